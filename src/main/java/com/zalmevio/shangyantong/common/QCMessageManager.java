/*
 * Asks the server to clear message badges and, when all badges were cleared, sends an app-wide
 * broadcast so badge views can refresh. The instance lives in a nested holder class, so it is
 * created on the first getInstance call.
 */
package com.zalmevio.shangyantong.common;

import android.content.Intent;
import android.text.TextUtils;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.utils.BroadcastAction;

import java.util.HashMap;

public class QCMessageManager implements RequestHandler<ApiRequest, ApiResponse> {

    private QCMessageManager() {

    }

    private static class SingletonHolder {
        private static QCMessageManager INSTANCE = new QCMessageManager();
    }

    public static QCMessageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }



    /**
     * 移除消息角标(小红点)
     */
    public void removeBadgeRequest(String messageType) {
        this.removeBadgeRequest(messageType, "");
    }

    /**
     * @param messageType 可空，为空时取 ALL
     * @param messageId 可空，为空时取 -1
     */
    public void removeBadgeRequest(String messageType, String messageId) {
        // Example: removeBadgeRequest(null) sends message_type ALL and message_id -1. Only
        // requests with type ALL trigger the broadcast in onRequestFinish.
        messageType = TextUtils.isEmpty(messageType) ? "ALL" : messageType;
        messageId = TextUtils.isEmpty(messageId) ? "-1" : messageId;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("message_type", messageType);
        params.put("message_id", messageId);

        BaseApiRequest request = new BaseApiRequest("/server/removeBadge", "POST");
        request.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(request, QCMessageManager.this);
    }



    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int index, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel result = resp.getResultModel();
        // The request's own params identify it, so a reply to a single-type removal updates
        // nothing, and a nonzero status also suppresses the broadcast. The cast holds because this
        // handler is given only BaseApiRequest objects here.
        if (result.status == 0
                && ((BaseApiRequest) req).getParams().get("message_type").equals("ALL")) {
            //校验参数
            Intent stateIntent = new Intent(BroadcastAction.MESSAGE_BADGE_UPDATE);
            AppContext.getInstance().sendBroadcast(stateIntent);
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {

    }
}

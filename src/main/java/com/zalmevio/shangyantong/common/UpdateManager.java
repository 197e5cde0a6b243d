/*
 * Asks the server whether a newer app version exists and shows an update dialog when it does.
 * getUpdate posts the check and registers this object as the handler. onRequestFinish decodes the
 * reply into an UpdateModel and opens the dialog on the current activity. isRequestSuccess blocks
 * further checks until a network failure or updateDialogDismiss clears it.
 */
package com.zalmevio.shangyantong.common;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.dialog.UpdateAppDialog;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.UpdateModel;

import java.util.List;

/**
 * 版本更新管理类
 */
public class UpdateManager implements RequestHandler<ApiRequest, ApiResponse> {

    private static UpdateManager instance;

    private boolean isRequestSuccess = false; //防止重复请求
    /**
     * Set for each check and cleared on dismiss. onRequestFinish drops any reply whose request
     * object is not this one.
     */
    private BaseApiRequest updateApiRequest;

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    private UpdateManager() {
    }

    public void getUpdate() {
        // The flag is set before sending, so a second call made while the first is still in flight
        // also returns here.
        if (isRequestSuccess) return;
        isRequestSuccess = true;

        updateApiRequest = new BaseApiRequest("/tool/checknew", "POST");
        HttpServiceUtil.Companion.postApiByOld(updateApiRequest, this);
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int current, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        if (req != updateApiRequest) return;
        ResultModel resultModel = resp.getResultModel();
        // Only status 0 shows a dialog. Any other status leaves isRequestSuccess true, so no new
        // check runs until updateDialogDismiss.
        if (resultModel.status == 0) {
            UpdateModel model = GsonConverter.decode(resultModel.data, UpdateModel.class);
            showNewUpdateDialog(model);
        }
    }


    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // A network failure reopens the guard so a later getUpdate can retry.
        isRequestSuccess = false;
    }


    private UpdateAppDialog updateAlertDialog;
    private List<String> updateItemList;
    private List<String> addItemList;

    public void showNewUpdateDialog(UpdateModel model) {
        // Unless a dialog is already showing, a new one is built against the activity that is
        // current now.
        if (updateAlertDialog != null && updateAlertDialog.isShowing()) return;
        updateAlertDialog = new UpdateAppDialog(AppContext.getInstance().getCurrentActivity());
        updateAlertDialog.setUpdateModel(model);
        updateAlertDialog.showPopupWindow();
    }

    public void updateDialogDismiss() {
        updateApiRequest = null;
        // The dialog reference is dropped only if it is no longer showing. A visible dialog keeps
        // its reference, so showNewUpdateDialog still refuses to open a second one.
        if (updateAlertDialog != null && !updateAlertDialog.isShowing()) {
            updateAlertDialog = null;
        }
        isRequestSuccess = false;
    }
}

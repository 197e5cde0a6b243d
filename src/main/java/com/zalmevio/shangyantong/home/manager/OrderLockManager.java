/*
 * Asks the server for order counts by type with a POST to the order-lock endpoint, decodes the
 * reply into an OrderLockModel and reports the result to the listener. Later, skipActivity uses
 * the stored counts to open one of the order list screens. checkOrder must have completed with
 * onSuccess before skipActivity is called, because the model field stays null until a successful
 * reply is decoded.
 */
package com.zalmevio.shangyantong.home.manager;

import android.content.Context;
import android.content.Intent;

import com.zalmevio.app.QCActivity;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.home.model.OrderLockModel;
import com.zalmevio.shangyantong.order.activity.OrderListActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderListActivity;

public class OrderLockManager implements RequestHandler<ApiRequest, ApiResponse> {
    private OrderLockListener listener;
    private BaseApiRequest lockRequest;
    private QCActivity qcActivity;
    private ApiService apiService;

    private OrderLockModel model;

    public OrderLockManager(Context context, OrderLockListener listener) {
        // The context must be a QCActivity; any other Context type fails this cast with a
        // ClassCastException.
        qcActivity = (QCActivity) context;
        this.apiService = qcActivity.getApiService();
        this.listener = listener;
    }


    public interface OrderLockListener {

        void onSuccess(OrderLockModel model);

        void onError();
    }

    public void checkOrder() {
        lockRequest = new BaseApiRequest(WholeApi.ORDER_LOCK, "POST");
        HttpServiceUtil.Companion.postApiByOld(lockRequest, this);
    }


    @Override
    public void onRequestStart(ApiRequest request) {

    }

    @Override
    public void onRequestProgress(ApiRequest request, int arg1, int arg2) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse result) {
        ResultModel resultModel = result.getResultModel();
        // Identity check: only the reply to the request most recently sent by checkOrder is
        // handled.
        if (request == lockRequest) {
            // A non-zero status triggers neither onSuccess nor onError, so the listener hears
            // nothing in that case.
            if (resultModel.status == 0) {
                model = GsonConverter.decode(resultModel.data, OrderLockModel.class);
                if (listener != null) {
                    // When decoding gives no model, the listener gets onError and model stays
                    // null.
                    if (model == null) {
                        listener.onError();
                    } else {
                        listener.onSuccess(model);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse result) {
        if (listener != null) {
            listener.onError();
            // Once this is cleared, a later finish callback for the old request no longer passes
            // the identity check in onRequestFinish.
            lockRequest = null;
        }
    }


    public void skipActivity() {
        // Example: booking 0, unsigned 2 opens the order list; booking 0, unsigned 0, takeaway 3
        // opens the takeout list; all three 0 falls through to the tea list.
        if (model.booking > 0 || model.unsigned > 0)//booking 或 unsigned 大于0时显示订单列表
        {
            Intent intent = new Intent(qcActivity, OrderListActivity.class);
            qcActivity.startActivity(intent);
        } else {
            if (model.takeaway > 0)//外卖订单大于0，显示外卖订单
            {
                Intent intent = new Intent(qcActivity, TakeoutOrderListActivity.class);
                qcActivity.startActivity(intent);
            } else//茶歇订单大于0，显示茶歇订单。都为0时显示茶歇订单
            {
                // The same takeout list screen is reused, with the tea business type passed as an
                // extra.
                Intent intent = new Intent(qcActivity, TakeoutOrderListActivity.class);
                intent.putExtra("biz_type", TakeoutOrderListActivity.BIZ_TYPE_TEA);
                qcActivity.startActivity(intent);
            }
        }
    }
}

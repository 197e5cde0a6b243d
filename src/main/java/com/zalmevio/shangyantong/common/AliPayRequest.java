/*
 * Handles the response of a request that prepares an Alipay payment. On status 0 it reads the
 * signed order string and a callback from the data object. It then runs PayTask.payV2 on a new
 * thread, because payV2 blocks until the user finishes paying. Success opens the callback in the
 * activity; any other result shows the SDK's memo as a toast. Every path that ends the request
 * sets activity to null, so an instance cannot be reused after one response.
 */
package com.zalmevio.shangyantong.common;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalmevio.app.QCActivity;
import com.zalmevio.app.QCApplication;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ExecutorUtil;
import com.zalmevio.shangyantong.pay.model.AlipayResultModel;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.utils.ToastUtils;

import java.util.Map;

public class AliPayRequest implements RequestHandler<ApiRequest, ApiResponse> {

    public QCActivity activity;

    public AliPayRequest(QCActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRequestStart(ApiRequest request) {
    }

    @Override
    public void onRequestProgress(ApiRequest request, int progress,
                                  int total) {
    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        // The dialog is closed before branching, so it disappears on both the success and the
        // error path.
        DialogUtils.closeProgressDialog();
        ResultModel resultModel = response.getResultModel();
        if (resultModel.status == 0) {
            final String orderInfo = resultModel.data.getAsJsonObject().get("sign").getAsString();
            final String callback = resultModel.data.getAsJsonObject().get("callback").getAsString();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    final AlipayResultModel payResult = new AlipayResultModel(result);
                    payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        activity.startActivity(callback);
                    } else {
                        // The toast is posted to the main thread because this code runs on
                        // payThread.
                        ExecutorUtil.MAIN_THREAD_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showCenterToast(QCApplication.getInstance(), payResult.getMemo());
                            }
                        });

                    }
                    // Cleared only after the payment ends, because PayTask and startActivity still
                    // need the activity while the thread runs.
                    activity = null;
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else {
            if (!TextUtils.isEmpty(resultModel.message)) {
                // A non-zero status with an empty message ends silently, apart from the dialog
                // already closed above.
                ToastUtils.showCenterToast(activity, resultModel.message);
            }
            activity = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        // The activity is used for the message before it is cleared; the dialog is closed last,
        // unlike in onRequestFinish where it is closed first.
        ToastUtils.showCenterToast(activity, activity.getString(com.zalmevio.shangyantong.R.string.network_abnormity));
        activity = null;
        DialogUtils.closeProgressDialog();
    }

}

/*
 * A modal dialog where the user enters a verification code to pay an order. The host first calls
 * setValue with the order id and number. Building the view binds the widgets and starts a
 * 60-second countdown on the get-code text. Once the countdown ends, tapping that text asks the
 * server for a new code, and a successful reply restarts the countdown. Submitting, from the
 * button or the keyboard action, posts the code with the order to the payment endpoint. Both
 * replies arrive in onRequestFinish, which tells them apart by request object. A single Handler
 * drives the countdown ticks and a delayed keyboard toggle, and its messages are cleared when the
 * view is destroyed.
 */
package com.zalmevio.shangyantong.pay.fragement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class VerifyFragmentDialog extends DialogFragment implements RequestHandler<ApiRequest,ApiResponse>
        ,View.OnClickListener{

    /**
     * Set in onActivityCreated by casting the host, so the dialog only works inside a
     * BasicActivity, and clicks and replies depend on it being set.
     */
    private BasicActivity basicActivity;

    /**
     * Must be set through setValue before any request is sent; otherwise null values go into the
     * request parameters.
     */
    private String orderId, orderNum;

    @InjectView(R.id.verify_code_edit_text)
    ClearEditText codeEditText;

    @InjectView(R.id.verify_code_text)
    TextView getVerifyCodeText;

    /**
     * Kept so onRequestFinish can match replies by reference. Each new request replaces its field,
     * so a reply to an older request object matches neither branch.
     */
    BaseApiRequest requestPay, requestVerifyCode;

    public VerifyFragmentDialog() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        basicActivity = (BasicActivity) getActivity();
    }

    public void setValue(String orderId, String orderNum){
        this.orderId = orderId;
        this.orderNum = orderNum;
    }


    @Override
    public void onResume() {
        super.onResume();
        int screenWidth = ScreenUtils.getScreenWidthPixels(getActivity());
        // For example, a 1080 px wide screen gives a 972 px wide dialog; the height wraps its
        // content.
        int dialogWidth = (int) (screenWidth * 0.9);
        getDialog().getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_wi);
        getDialog().setCanceledOnTouchOutside(false);
        // Neither an outside tap nor the back key closes the dialog, so the cancel button's
        // dismiss is the dialog's own way out.
        getDialog().setCancelable(false);
        // The 300 ms delay lets the window appear before the keyboard toggle runs.
        handler.sendEmptyMessageDelayed(KETBOARD_MESSAGE,300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置dialog无标题
        View view = inflater.inflate(R.layout.verify_fragement, null);
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes pending countdown and keyboard messages so none of them touch the views or the
        // activity after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void initView(){
        // Any editor action, whatever its actionId, submits the payment, and returning true
        // consumes the event.
        codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                requestPay();
                return true;
            }
        });
        // The countdown starts as soon as the view is built, so the get-code text stays disabled
        // for the first 60 seconds.
        handler.sendEmptyMessage(TIMER_MESSAGE);
    }

    @Override
    @OnClick({R.id.verify_cancel_btn, R.id.verify_code_text, R.id.verify_submit_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_cancel_btn:
                dismiss();
                break;
            case R.id.verify_code_text:
                // The progress dialog is closed again in onRequestFinish or onRequestFailed.
                basicActivity.showProgressDialog(false);
                Map<String, String> map = new HashMap<>();
                map.put("order_num", orderNum);

                requestVerifyCode = new BaseApiRequest("/qcpay/getVerifyCode", "POST");
                requestVerifyCode.setParams(map);
                HttpServiceUtil.Companion.postApiByOld(requestVerifyCode, this);
                break;
            case R.id.verify_submit_btn:
                requestPay();
                break;
        }
    }

    public void requestPay() {
        // A code that is empty or only whitespace shows a toast and sends nothing. Otherwise the
        // trimmed code is sent.
        if (TextUtils.isEmpty(codeEditText.getText().toString().trim())) {
            basicActivity.showCenterToast("请输入验证码");
            return;
        }
        basicActivity.showProgressDialog(true);
        Map<String, String> maps = new HashMap<>();
        maps.put("paymentType", "2");
        maps.put("orderId", orderId);
        maps.put("orderNum", orderNum);
        maps.put("verifyCode", codeEditText.getText().toString().trim());
        maps.put("clientId", "1");

        requestPay = new BaseApiRequest(WholeApi.YEEPAY_PAYMENT, "POST");
        requestPay.setParams(maps);
        HttpServiceUtil.Companion.postApiByOld(requestPay, this);
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // Closes the progress dialog for both request types before branching.
        basicActivity.closeProgressDialog();
        ResultModel resultModel = resp.getResultModel();
        if (req == requestVerifyCode) {
            // Only status 0 restarts the countdown, while any non-empty server message is shown
            // whatever the status.
            if (resultModel.status == 0) {
                //重新获取计时
                handler.sendEmptyMessage(TIMER_MESSAGE);
            }
            if (!TextUtils.isEmpty(resultModel.message))
                basicActivity.showCenterToast(resultModel.message);
        }
        if (req == requestPay) {
            // The broadcast goes out for every payment reply, successful or not, before the status
            // is checked.
            basicActivity.sendBroadcast(new Intent(BroadcastAction.PAY_ACTION));
            if (resultModel.status == 0) {
                // On success, data must be a JSON object holding payment_state and callback.
                // States 1 and 2 open the callback URL with a view intent, and any other state
                // shows the server message.
                int paymentState = resultModel.data.getAsJsonObject().get("payment_state").getAsInt();
                String url = resultModel.data.getAsJsonObject().get("callback").getAsString();
                if (paymentState == 1) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (paymentState == 2) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    basicActivity.showCenterToast(resultModel.message);
                }
            } else {
                basicActivity.showCenterToast(resultModel.message);
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        basicActivity.closeProgressDialog();
        // A failure of either request shows the same network error toast.
        basicActivity.showCenterToast(getString(R.string.network_abnormity));
    }

    private static final int TIMER_MESSAGE = 1;
    /**
     * Seconds left in the countdown; each tick shows the value and lowers it by one, then it is
     * reset to 60 when it reaches 0.
     */
    int recLen = 60;

    /**
     * The callback returns true for the two known messages and false otherwise, which leaves
     * unknown messages to the Handler's own handling.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case KETBOARD_MESSAGE:
                    getVerifyCodeText.setFocusable(true);
                    getVerifyCodeText.setFocusableInTouchMode(true);
                    //这里应该强制弹出软键盘
                    InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard's visibility, using the window token of the
                    // get-code text.
                    imm.toggleSoftInputFromWindow(getVerifyCodeText.getWindowToken(), 0, 0);
                    break;
                case TIMER_MESSAGE:
                    // Trace: the first tick shows "60S", disables the text, schedules the next
                    // tick in 1 s and leaves 59. After "1S" the value is 0, so the next tick shows
                    // the retry text, enables the view and resets to 60. While disabled, the view
                    // ignores taps, so no new code can be requested mid-countdown.
                    if (recLen > 0) {
                        getVerifyCodeText.setText(recLen + "S");
                        getVerifyCodeText.setEnabled(false);
                        handler.sendEmptyMessageDelayed(TIMER_MESSAGE, 1000);
                        recLen--;
                    } else {
                        getVerifyCodeText.setText("点击重新获取");
                        recLen = 60;
                        getVerifyCodeText.setEnabled(true);
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    });

    private static final int KETBOARD_MESSAGE = 2;

}

/*
 * Collects a phone number and an SMS verification code, requests a code from the server with a
 * one-minute resend countdown, and checks the entered code on demand. Both requests go through
 * HttpServiceUtil with this fragment as RequestHandler; the finish and failure callbacks tell them
 * apart by comparing the request object with the two stored request fields, which are cleared once
 * handled. The type value is sent as kind with both requests, so setType must be called before
 * either. A passing check is reported through OnVerifyCodeListener; onDestroy stops the countdown
 * and aborts any stored request.
 */
package com.zalmevio.shangyantong.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.widget.ClearEditText;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeFragment extends BasicFragment implements RequestHandler<ApiRequest, ApiResponse>, View.OnClickListener {

    private OnVerifyCodeListener verifyCodeListener;
    @InjectView(R.id.verification_code_phone_edit_text)
    ClearEditText phoneEditText;
    @InjectView(R.id.verification_code_get_code_text)
    TextView getCodeText;
    @InjectView(R.id.verification_code_code_edit_text)
    ClearEditText codeEditText;
    private Timer timer = new Timer();
    private TimerTask task = null;
    /**
     * Seconds left on the resend countdown; decremented once per tick and restored to 60 when the
     * countdown ends or initView runs.
     */
    private int time = 60;
    /**
     * Sent as the kind parameter with both requests; defaults to TYPE_ALTER_PHONE.
     */
    private int type = 1;
    public static final int TYPE_ADD_INFORMATION = 4;
    public static final int TYPE_ALTER_PHONE = 1;
    public static final int TYPE_ALTER_PWD = 2;
    public static final int TYPE_REGISTER = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verification_code_fragment, null);
        ButterKnife.inject(this, view);
        return view;
    }

    public void setVerifyCodeListener(OnVerifyCodeListener listener) {
        this.verifyCodeListener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhone() {
        return phoneEditText.getText().toString().trim();
    }

    public String getCode() {
        return codeEditText.getText().toString().trim();
    }

    /**
     * Resets the form for reuse: stops any running countdown, clears the code, and re-enables the
     * get-code text with its default label. The phone field is left as it is.
     */
    public void initView() {
        getCodeText.setText("");
        time = 60;
        if (task != null) {
            task.cancel();
        }
        codeEditText.setText("");
        getCodeText.setText("获取验证码");
        getCodeText.setEnabled(true);
    }

    private void getVerificationCode() {
        String phone = phoneEditText.getText().toString().trim();
        if (!verifyPhone(phone)) {
            return;
        }
        // Disabled before sending so taps cannot start a second request; either response callback
        // re-enables it.
        getCodeText.setEnabled(false);
        HashMap<String, String> param = new HashMap<>();
        param.put("kind", String.valueOf(type));
        param.put("mobile", phoneEditText.getText().toString().trim());
        phoneCodeApiRequest = new BaseApiRequest(WholeApi.USER_PHONE_CODE, "POST");
        phoneCodeApiRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(phoneCodeApiRequest, this);
    }

    /**
     * A local check only, showing a toast for the first problem found without contacting the
     * server.
     */
    public boolean verifyData() {
        if (!verifyPhone(phoneEditText.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(codeEditText.getText().toString().trim())) {
            showCenterToast("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Sends mobile, code and kind for checking on the server, with no local validation; the reply
     * arrives in onRequestFinish, which calls onVerifySucceed on status 0.
     */
    public void requestVerifyCode() {
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", getPhone());
        param.put("code", getCode());
        param.put("kind", String.valueOf(type));
        confirmCodeApiRequest = new BaseApiRequest(WholeApi.USER_CHECK_VERIFY_CODE, "POST");
        confirmCodeApiRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(confirmCodeApiRequest, this);
        ((BasicActivity) getActivity()).showProgressDialog(true, "验证码核对中……");
    }

    /**
     * An empty number and a number rejected by StringUtils.isPhoneCode each get their own toast;
     * only a non-empty valid number passes.
     */
    private boolean verifyPhone(String phone) {
        if (phone.length() == 0) {
            showCenterToast("请输入手机号");
            return false;
        } else if (!StringUtils.isPhoneCode(phone)) {
            showCenterToast("手机号码错误，请重新输入");
            return false;
        }
        return true;
    }

    @Override
    public void onRequestStart(ApiRequest request) {
        ((BasicActivity) getActivity()).showProgressDialog(true);
    }

    @Override
    public void onRequestProgress(ApiRequest request, int percentage, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse result) {
        // The progress dialog is closed for either request before the request is identified.
        ResultModel resultModel = result.getResultModel();
        ((BasicActivity) getActivity()).closeProgressDialog();
        // A get-code reply re-enables the text and, on status 0, starts the countdown, whose first
        // tick disables it again right away; any other status only shows the server message.
        if (request == phoneCodeApiRequest) {
            getCodeText.setEnabled(true);
            if (resultModel.status == 0) {
                getTime();
                codeEditText.requestFocus();
                showCenterToast("验证码已发送，请查看手机");
            } else if (resultModel.status == 30031) {
                showCenterToast(resultModel.message);
            } else {
                showCenterToast(resultModel.message);
            }
            phoneCodeApiRequest = null;
        }
        // On status 0 the trimmed phone and code go to the listener; on failure a toast appears
        // only when the server sent a message.
        if (request == confirmCodeApiRequest) {
            if (resultModel.status == 0) {
                if (verifyCodeListener != null) {
                    verifyCodeListener.onVerifySucceed(phoneEditText.getText().toString().trim(), codeEditText.getText().toString().trim());
                }
            } else {
                if (!TextUtils.isEmpty(resultModel.message)) {
                    showCenterToast(resultModel.message);
                }
            }
            confirmCodeApiRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        ((BasicActivity) getActivity()).closeProgressDialog();
        // Failure clears the matching stored request; only the get-code path re-enables the text,
        // and the network message is shown in every case.
        if (request == phoneCodeApiRequest) {
            getCodeText.setEnabled(true);
            phoneCodeApiRequest = null;
        }
        if (request == confirmCodeApiRequest) {
            confirmCodeApiRequest = null;
        }

        showCenterToast(getString(R.string.network_abnormity));
    }

    /**
     * Schedules a task that fires at once and then every second; each tick moves to the UI thread,
     * shows the remaining seconds and decrements time. Starting from 60 the label shows 60, 59
     * down to 1, and on the tick where time is 0 it shows the resend label, restores 60 and
     * cancels itself.
     */
    public void getTime() {
        task = new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (time <= 0) {
                            getCodeText.setText("重新获取验证码");
                            getCodeText.setEnabled(true);
                            time = 60;
                            task.cancel();
                            return;
                        } else {
                            getCodeText.setText(time + "秒");
                            getCodeText.setEnabled(false);
                        }
                        time--;
                    }
                });
            }
        };
        timer.schedule(task, 0, 1000);
    }

    @OnClick({R.id.verification_code_get_code_text})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.verification_code_get_code_text) {
            getVerificationCode();
        }
    }

    /**
     * Hold the pending requests so the callbacks can match replies by identity and onDestroy can
     * abort them; null means nothing pending.
     */
    BaseApiRequest phoneCodeApiRequest;
    BaseApiRequest confirmCodeApiRequest;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the task and the shared timer are cancelled and the timer set to null, so getTime
        // cannot run after this point.
        if (task != null) {
            task.cancel();
            task = null;
        }
        timer.cancel();
        timer = null;
        // Any request still stored is aborted through the api service with this fragment as its
        // handler.
        if (phoneCodeApiRequest != null) {
            getApiService().abort(phoneCodeApiRequest, this, false);
        }
        if (confirmCodeApiRequest != null) {
            getApiService().abort(confirmCodeApiRequest, this, false);
        }
    }

    /**
     * Called only after the server accepts the code, with the trimmed phone and code shown at that
     * moment.
     */
    public interface OnVerifyCodeListener {
        void onVerifySucceed(String phone, String code);
    }
}

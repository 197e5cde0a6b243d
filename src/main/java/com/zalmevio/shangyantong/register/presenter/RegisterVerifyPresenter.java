/*
 * Validates the registration form and picks the next step from QCVersionManager build flags. In
 * SAML or Lilly builds the password row is hidden, and onNextClick goes straight to requesting a
 * verify code once the phone passes. In other builds the password must match the pattern and equal
 * its confirmation. GSK builds then post the register request directly, while the rest request a
 * verify code. The reply is matched to registerRequest by reference and either opens the success
 * screen or shows the server's message.
 */
package com.zalmevio.shangyantong.register.presenter;

import android.text.TextUtils;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.register.view.IRegisterVerifyView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterVerifyPresenter extends BasePresenter<IRegisterVerifyView> implements RequestHandler<ApiRequest, ApiResponse> {
    private BaseApiRequest registerRequest;
    private ApiService apiService;

    public RegisterVerifyPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * The same SAML-or-Lilly test sets the title, hides the password row and shows the base hint,
     * so all three agree with onNextClick's shortcut.
     */
    public void initView() {
        getView().initView();
        String titleText = "注册";
        boolean llRegisterPasswordVisibility = true;
        if (QCVersionManager.getInstance().enableSaml() || QCVersionManager.getInstance().isSytLilly()) {
            titleText = "完善信息";
            llRegisterPasswordVisibility = false;
        }
        getView().setTitleBar(titleText);
        getView().setLlRegisterPasswordVisibility(llRegisterPasswordVisibility);
        getView().setBaseHintVisible(QCVersionManager.getInstance().enableSaml() || QCVersionManager.getInstance().isSytLilly());
    }

    /**
     * Checks run in order and stop at the first one that fails.
     */
    public void onNextClick(String phone, String code, String password, String repassword) {
        if (!getView().verifyPhone()) {
            return;
        }
        // SAML / Lilly builds skip the password step and go straight to the verify code
        if (QCVersionManager.getInstance().enableSaml() || QCVersionManager.getInstance().isSytLilly()) {
            getView().requestVerifyCode();
            return;
        }
        if (!validatePassword(password)) {
            return;
        }
        // Runs after validatePassword, so a missing confirmation is reported only once the
        // password itself is valid.
        if (TextUtils.isEmpty(repassword)) {
            getView().showCenterToast("请输入确认密码");
            return;
        }
        if (!repassword.equals(password)) {
            getView().showCenterToast("两次密码输入不一致");
            return;
        }
        if (QCVersionManager.getInstance().isGSK()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("code", code);
            // Both password fields carry password; the confirmation was already checked equal
            // above.
            params.put("repassword", password);
            params.put("password", password);
            registerRequest = new BaseApiRequest(WholeApi.USER_REGISTER, "POST");
            registerRequest.setParams(params);
            // The dialog is shown after posting; onRequestFinish and onRequestFailed close it when
            // the reply matches.
            HttpServiceUtil.Companion.postApiByOld(registerRequest, this);
            getView().showProgressDialog(true);
        } else {
            getView().requestVerifyCode();
        }
    }

    /***
     * 验证密码
     */
    private boolean validatePassword(String pwd) {
        // Needs at least 8 characters of any kind, including at least one digit and at least one
        // letter of either case. For example, "abc12345" passes, "abcdefgh" fails for lack of a
        // digit, and "ab1" fails on length.
        String strPattern = "((?=.*[\\d])((?=.*[A-Z])|(?=.*[a-z]))).{8,}";
        Pattern p = Pattern.compile(strPattern);
        // pwd must not be null: the matcher is created before the emptiness check, and
        // Pattern.matcher throws on null.
        Matcher pwdMatcher = p.matcher(pwd);

        if (TextUtils.isEmpty(pwd)) {
            getView().showCenterToast("请输入密码");
            return false;
        }
        if (!pwdMatcher.matches()) {
            getView().showCenterToast("密码必须由至少8位字符组成，需包含字母和数字");
            return false;
        }
        return true;
    }

    @Override
    public void onRequestStart(ApiRequest request) {

    }

    @Override
    public void onRequestProgress(ApiRequest request, int soFarBytes, int totalBytes) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        // Replies for other requests are ignored. Clearing registerRequest afterwards means a
        // later reply for this same request no longer matches.
        if (request == registerRequest) {
            getView().closeProgressDialog();
            ResultModel resultModel = response.getResultModel();
            if (resultModel.status == 0) {
                getView().startRegisterSuccessActivity();
            } else {
                // A non-zero status with an empty message closes the dialog without any toast.
                if (!TextUtils.isEmpty(resultModel.message)) {
                    getView().showCenterToast(resultModel.message);
                }
            }
            registerRequest = null;
        }

    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        if (request == registerRequest) {
            getView().closeProgressDialog();
            // The failure text comes from the view, not from the response.
            getView().showCenterToast(getView().getNetworkErrorString());
            registerRequest = null;
        }
    }
}

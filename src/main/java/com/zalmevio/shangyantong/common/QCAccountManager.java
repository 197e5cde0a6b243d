/*
 * Keeps the signed-in user's profile, token and last account name in shared preferences and drives
 * the login sequence against the server. A login call posts credentials or a code. On success,
 * onRequestFinish stores the token and chains a user-info request, and only when that second
 * request returns does it notify each registered LoginResultListener; isLoginProcess tells a login
 * apart from a plain profile refresh. Request callbacks match the response to loginRequest or
 * getUserInfoRequest by identity and clear that field afterwards. logout wipes the stored profile
 * and sends the user back to the login screen.
 */
package com.zalmevio.shangyantong.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.QCLog;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QCAccountManager implements RequestHandler<ApiRequest, ApiResponse> {

    public static final String TOKEN = "token";
    private static final String KEY_USER_MODEL = "user_profile_model";
    private static final String KEY_USER_ACCOUNT = "account";

    public static QCAccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The nested holder defers building the instance, and so the preference read, until the first
     * getInstance call; class initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static QCAccountManager INSTANCE = new QCAccountManager();
    }

    public interface LoginResultListener {
        void onLoginSuccess();

        void onLoginFailed(ResultModel resultModel);
    }

    private BaseApiRequest loginRequest;
    private BaseApiRequest getUserInfoRequest;

    /**
     * True from a login or getUserInfo call until the user-info response or a failure arrives; it
     * decides whether a user-info result reaches the listeners.
     */
    private boolean isLoginProcess = false;

    private ArrayList<LoginResultListener> loginListenerList = new ArrayList<>();

    private UserProfileModel userModel;

    private QCAccountManager() {
        // Restores the profile saved as JSON by setUserProfile; with nothing stored, an empty
        // model is used so userModel is not null.
        String userModelData = PreferenceUtils.getPrefString(AppContext.getInstance(), KEY_USER_MODEL, "");
        if (!TextUtils.isEmpty(userModelData)) {
            userModel = GsonConverter.decode(userModelData, UserProfileModel.class);
        } else {
            userModel = new UserProfileModel();
        }
    }

    public boolean getLoginStatus() {
        // getUserProfile refreshes userModel from preferences first, so the check reflects what
        // was last saved; a profile without a uid counts as logged out.
        return getUserProfile() != null && !TextUtils.isEmpty(userModel.uid);
    }

    public String getToken() {
        return PreferenceUtils.getPrefString(AppContext.getInstance(), TOKEN, "");
    }

    public String getEmail(){
        return userModel.email;
    }


    public String getUserId(){
        return userModel.uid == null ? "" : userModel.uid;
    }

    public String getName(){
        return userModel.realName;
    }

    public String getInvoiceTitle(){
        return userModel.invoiceTitle == null ? "" : userModel.invoiceTitle;
    }

    private void setToken(String token) {
        // Null or empty tokens are ignored, leaving the stored value as it was.
        if (TextUtils.isEmpty(token)) return;
        PreferenceUtils.setPrefString(AppContext.getInstance(), TOKEN, token);
    }

    public String setInvoiceTitle(String invoiceTitle) {
        // Changes only the in-memory model; the next getUserProfile call that finds a stored
        // profile replaces userModel and drops this value.
        userModel.invoiceTitle = invoiceTitle;
        return invoiceTitle;
    }

    public UserProfileModel getUserProfileModel(){
        return userModel;
    }

    public String getLoginAccount() {
        return PreferenceUtils.getPrefString(AppContext.getInstance(), KEY_USER_ACCOUNT, "");
    }

    private void setLoginAccount(String account) {
        PreferenceUtils.setPrefString(AppContext.getInstance(), KEY_USER_ACCOUNT, account);
    }

    public void login(String code) {
        login(null, null, code);
    }
    public void login(String username, String password) {
        login(username, password, null);
    }

    public void login(String username, String password, String code) {
        isLoginProcess = true;
        String loginApi = "/oauth2/getAccessToken";
        // The SAML endpoint is used whenever the version manager enables SAML or a code is given,
        // e.g. login(code) always goes there.
        if (QCVersionManager.getInstance().enableSaml() || !TextUtils.isEmpty(code)) {
            loginApi = "/saml/login";
        }
        loginRequest = new BaseApiRequest(loginApi, "POST", 0, 40000);
        HashMap<String, String> params = new HashMap<>();
        // Only non-empty values are sent, so the code-only overload posts just "code".
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        loginRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(loginRequest, this);
    }

    public void getUserInfo(String token) {
        // Starting from a token the caller already holds skips the credential step but still sets
        // isLoginProcess, so listeners hear the outcome of the user-info request.
        isLoginProcess = true;
        setToken(token);
        requestUserInfo();
    }

    public void logout() {
        logout(null);
    }

    public void logout(Bundle binder) {
        // The profile is cleared first, so the screens started below see a logged-out state.
        clearAccountInfo();
        Intent intentMain = new Intent(AppContext.getInstance(), MainFragmentActivity.class);
        // These activities are started from the application context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().startActivity(intentMain);
        PreferenceUtils.setPrefString(AppContext.getInstance(), "PHPSESSID", "");
        Intent intent = new Intent(BroadcastAction.LOGOUT_ACTION);
        AppContext.getInstance().sendBroadcast(intent);
        Intent intent1 = new Intent(AppContext.getInstance(), HomeLoginActivity.class);
        // A null bundle becomes an empty one, so callers may pass extras to the login screen or
        // nothing at all.
        intent1.putExtras(binder == null ? new Bundle() : binder);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().startActivity(intent1);
    }

    public void setBindDevice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("push_device_id", AppContext.getInstance().deviceId);
        BaseApiRequest bindPushDeviceRequest = new BaseApiRequest("/my/bindDevice", "POST");
        bindPushDeviceRequest.setParams(params);
        // No handler is given, so the bind result is neither checked nor reported.
        HttpServiceUtil.Companion.postApiByOld(bindPushDeviceRequest, null);
    }

    public void addLoginResultListener(LoginResultListener loginResultListener) {
        // The same listener instance is kept only once, so it is notified at most once per result.
        if (loginListenerList.contains(loginResultListener)) {
            QCLog.d("Login listener with same instance already exits");
            return;
        }
        loginListenerList.add(loginResultListener);
    }

    public void removeLoginResultListener(LoginResultListener loginResultListener) {
        loginListenerList.remove(loginResultListener);
    }

    public void requestUserInfo() {
        // Each call replaces getUserInfoRequest, so only the response to the latest request is
        // recognized in the callbacks.
        getUserInfoRequest = new BaseApiRequest(WholeApi.USER_UPDATE_USER_INFO, "POST");
        HttpServiceUtil.Companion.postApiByOld(getUserInfoRequest,this);
    }

    protected UserProfileModel getUserProfile() {
        String userModelData = PreferenceUtils.getPrefString(AppContext.getInstance(), KEY_USER_MODEL, "");
        if (!TextUtils.isEmpty(userModelData)) {
            // Overwrites userModel whenever a stored profile exists, discarding in-memory edits
            // that were never saved.
            userModel = GsonConverter.decode(userModelData, UserProfileModel.class);
        }
        return userModel;
    }

    protected void setUserProfile(JsonElement data) {
        if (data == null) {
            return;
        }
        userModel = GsonConverter.decode(data, UserProfileModel.class);

        // The uid is also saved under its own key, beside the full JSON that later reads decode
        // back into userModel.
        PreferenceUtils.setPrefString(AppContext.getInstance(), "user_id", userModel.uid);
        PreferenceUtils.setPrefString(AppContext.getInstance(), KEY_USER_MODEL, data.toString());
    }

    protected void clearAccountInfo() {
        userModel = new UserProfileModel();
        PreferenceUtils.setPrefString(AppContext.getInstance(), KEY_USER_MODEL, "");
        // Also empties the API service cache; the saved token and account name are left in place.
        AppContext.getInstance().getApiService().clearCache();
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int currentState, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // Status 0 is success for both requests; any other status on a login ends it through
        // loginFailed.
        ResultModel resultModel = resp.getResultModel();
        if (req == loginRequest) {
            if (resultModel.status == 0) {
                Map<String, Object> params = loginRequest.getParams();
                Object username = params.get("username");
                if (username != null) {
                    // The account name is kept so getLoginAccount can return it later; code-only
                    // logins have no username and leave it unchanged.
                    setLoginAccount(params.get("username").toString());
                }
                // The token sits in the data object under "token"; isLoginProcess stays true, so
                // the chained user-info response completes the login.
                String token = (String) GsonConverter.decode(resultModel.data, Map.class)
                        .get("token");
                setToken(token);
                requestUserInfo();
            } else {
                loginFailed(resultModel);
            }
            loginRequest = null;
        }

        if (req == getUserInfoRequest) {
            if (resultModel.status == 0) {
                // A successful response always refreshes and saves the profile, even outside a
                // login.
                setUserProfile((JsonElement) resp.getResultModel().data);
            }
            // Listeners are told only during a login; a plain requestUserInfo refresh finishes
            // silently.
            if (isLoginProcess) {
                isLoginProcess = false;
                if (resultModel.status == 0) {
                    for (LoginResultListener listener : loginListenerList) {
                        listener.onLoginSuccess();
                    }
                } else {
                    loginFailed(resultModel);
                }
            }
            getUserInfoRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = new ResultModel();
        // Without a response the status becomes -1; either way the message is the localized
        // network error text.
        if (resp != null) {
            resultModel.status = resp.getStatusCode();
        } else {
            resultModel.status = -1;
        }
        resultModel.message = AppContext.getInstance().getString(com.zalmevio.shangyantong.R.string.network_abnormity);
        if (req == loginRequest) {
            loginFailed(resultModel);
            loginRequest = null;
        }
        if (req == getUserInfoRequest) {
            // A failed refresh outside a login is dropped without notifying anyone.
            if (isLoginProcess) {
                loginFailed(resultModel);
            }
            getUserInfoRequest = null;
        }
    }

    private void loginFailed(ResultModel resultModel) {
        // Resets the flag so a later plain refresh does not notify listeners.
        isLoginProcess = false;
        setToken("");
        for (LoginResultListener listener : loginListenerList) {
            listener.onLoginFailed(resultModel);
        }
    }
}

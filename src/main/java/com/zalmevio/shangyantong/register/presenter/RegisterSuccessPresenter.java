/*
 * Drives the screen shown after registration in one of three modes chosen by status. Mode 0 is an
 * unactivated account with a resend-email button, mode 1 is plain success, and mode 2 shows the
 * user's profile with a login button. getEmail posts the resend request, and onRequestFinish
 * matches the reply to sendMailApiRequest. On status 0 it starts a countdown ticking once a second
 * from 60 before the button is re-enabled. login goes through QCAccountManager, whose result
 * arrives through the listener added in resume and removed in pause. destroy cancels the timer and
 * aborts any pending mail request.
 */
package com.zalmevio.shangyantong.register.presenter;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.dataservice.service.ExecutorUtil;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.interfaces.IBasePresenter;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.register.view.IRegisterSuccessView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterSuccessPresenter extends BasePresenter<IRegisterSuccessView> implements IBasePresenter, QCAccountManager.LoginResultListener, RequestHandler<ApiRequest, ApiResponse> {
    /**
     * Selects the layout in initView; when it is 2, resume also refreshes the displayed profile.
     */
    private int status;
    private UserProfileModel userProfileModel;

    private TimerTask task;
    private Timer timer = new Timer();
    private BaseApiRequest sendMailApiRequest;
    /**
     * Seconds left in the resend countdown. It is changed only inside the runnable posted to the
     * main thread and is reset to 60 once it reaches zero.
     */
    private int time = 60;
    private ApiService apiService;

    public RegisterSuccessPresenter(ApiService apiService, int status) {
        this.status = status;
        this.apiService = apiService;
        userProfileModel = QCAccountManager.getInstance().getUserProfileModel();
    }

    /**
     * Any status other than 0, 1 or 2 leaves the view unchanged.
     */
    public void initView() {
        switch (status) {
            case 0:
                getView().setHintText("您已注册，但未激活账号");
                getView().setIcon(R.drawable.icon_activation_succeed);
                getView().setUserInfoVisible(false);
                getView().setTitle("邮箱激活");
                break;
            case 1:
                getView().setHintText("祝贺您，注册成功");
                getView().setIcon(R.drawable.icon_register_succeed);
                getView().setUserInfoVisible(false);
                getView().setTitle("注册成功");
                break;
            case 2:
                getView().setHintText("注册成功!");
                getView().setLogBtn("信息无误，登录");
                getView().setEmailBtn(true, "拨打客服电话");
                getView().setExplainText("请核对您的员工信息");
                getView().setIcon(R.drawable.icon_register_succeed);
                getView().setUserInfoVisible(true);
                getView().setTitle("注册成功");
                break;
        }
    }

    public void getEmail(String userName) {
        // The button is disabled before posting so it cannot send a second request while this one
        // is pending. The finish and failure handlers re-enable it, except on success, where the
        // countdown keeps it disabled.
        getView().setEmailBtn(false, "重发激活邮件");
        getView().showProgressDialog(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("username", userName);
        sendMailApiRequest = new BaseApiRequest(WholeApi.USER_SEND_EMAIL, "POST");
        sendMailApiRequest.setParams(map);

        HttpServiceUtil.Companion.postApiByOld(sendMailApiRequest, this);
    }
    public void login(String userName,String userPassword) {
        getView().showProgressDialog(true);
        // Nothing is returned here. onLoginSuccess or onLoginFailed closes the dialog, but only
        // while this presenter is registered as a listener, between resume and pause.
        QCAccountManager.getInstance().login(userName, userPassword);
    }

    public void startTime() {
        // Each tick hops to the main thread so the view calls and the time field stay on one
        // thread. Starting from 60, the button shows 60, 59 … 1 over the first 60 ticks. On the
        // 61st tick it is re-enabled, time returns to 60 and the task stops.
        task = new TimerTask() {
            public void run() {
                ExecutorUtil.MAIN_THREAD_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (time <= 0) {
                            getView().setEmailBtn(true, "重发激活邮件");
                            time = 60;
                            // Only the task is cancelled, not the timer, so timer stays usable for
                            // the next startTime call.
                            task.cancel();
                        } else {
                            getView().setEmailBtn(false, time + "秒后点击重发");
                            time = time - 1;
                        }
                    }
                });
            }
        };
        // The first tick runs at once, then one every 1000 ms. startTime must not be called after
        // destroy, because timer is null then.
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void resume() {
        // Only mode 2 shows the profile, so only that mode re-reads the account's current profile.
        if (status == 2) {
            userProfileModel = QCAccountManager.getInstance().getUserProfileModel();
            getView().setUserProfile(userProfileModel);
        }
        QCAccountManager.getInstance().addLoginResultListener(this);
    }

    @Override
    public void pause() {
        QCAccountManager.getInstance().removeLoginResultListener(this);
    }

    @Override
    public void destroy() {
        // The null check and the nulling below make a repeated destroy call do nothing.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (sendMailApiRequest != null) {
            apiService.abort(sendMailApiRequest, this, false);
        }
    }

    @Override
    public void onLoginSuccess() {
        getView().closeProgressDialog();
        getView().startHomeLoginActivity();
    }

    @Override
    public void onLoginFailed(ResultModel resultModel) {
        getView().closeProgressDialog();
        // A null result shows the generic failure toast. Otherwise the server's message is shown,
        // whatever its status.
        if (resultModel == null) {
            getView().showRequestFailedToast();
        } else {
            if (resultModel.status == 30031) {
                getView().showCenterToast(resultModel.message);
            } else {
                getView().showCenterToast(resultModel.message);
            }
        }
    }

    @Override
    public void onRequestStart(ApiRequest apiRequest) {
    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int soFarBytes, int totalBytes) {

    }

    @Override
    public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
        getView().closeProgressDialog();
        ResultModel resultModel = apiResponse.getResultModel();
        // The identity comparison ties the reply to the current resend request; replies for any
        // other request are ignored.
        if (apiRequest == sendMailApiRequest) {
            if (resultModel.status == 0) {
                // Status 0 starts the countdown, which keeps the button disabled; every other
                // status re-enables it right away.
                startTime();
                getView().showCenterToast("邮件已发送，请登陆企业邮箱激活");
            } else if (resultModel.status == 30036) {
                getView().setEmailBtn(true, "重发激活邮件");
                getView().showCenterToast("该账号已激活");
            } else {
                getView().setEmailBtn(true, "重发激活邮件");
                getView().showCenterToast(resultModel.message);
            }

            // Clearing the field lets destroy skip the abort once this request has completed.
            sendMailApiRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        // Unlike onRequestFinish, this closes the dialog only for the resend request.
        if (apiRequest == sendMailApiRequest) {
            getView().closeProgressDialog();
            getView().setEmailBtn(true, "重发激活邮件");
            getView().showRequestFailedToast();
            sendMailApiRequest = null;
        }
    }
}

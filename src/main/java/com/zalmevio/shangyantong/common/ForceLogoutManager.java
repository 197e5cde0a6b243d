/*
 * A process-wide singleton that forces a new login once too long has passed since the last time
 * stamp. updateForceTime saves the current time under "resume_interval" while no forced logout is
 * pending. showForceLogout() checks the stamp against a 15-minute limit. When the limit is passed,
 * or when the two-argument overload is called directly, the text is stored and a runnable is
 * posted. The runnable waits for a usable activity and shows a dialog that the back key cannot
 * close; its button clears all activities.
 */
package com.zalmevio.shangyantong.common;

import android.os.Handler;
import android.view.View;

import com.zalmevio.app.QCApplication;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.SplashScreenActivity;
import com.zalmevio.shangyantong.common.dialog.ContentDialog;
import com.zalmevio.utils.PreferenceUtils;

public class ForceLogoutManager {
    private ContentDialog contentDialog;
    private boolean isShow = false;
    private String message;
    private String conformText;

    public static ForceLogoutManager getInstance() {
        return SingletonHolder.instance;
    }
    private static class SingletonHolder{
        private static final ForceLogoutManager instance=new ForceLogoutManager();
    }

    public void showForceLogout(){
        jnjForceLogout();
    }

    public void updateForceTime(){
        // While a forced logout is pending the stamp is frozen, so later calls cannot push the
        // deadline back before the user confirms.
        if (!isShow){
            PreferenceUtils.setSettingLong(QCApplication.getInstance(),"resume_interval",System.currentTimeMillis());
        }
    }

    private void jnjForceLogout(){
        // Does nothing when the version settings turn the feature off or no one is logged in.
        if (!QCVersionManager.getInstance().enableForceLogout()
                || !QCAccountManager.getInstance().getLoginStatus()){
            return;
        }
        long time = PreferenceUtils.getPrefLong(QCApplication.getInstance(),"resume_interval",0);
        // A stamp of 0 (never saved) never triggers. A stamp 16 minutes old gives 960000 ms, which
        // is over the 900000 ms limit.
        if (time>0 && System.currentTimeMillis()-time>15*60*1000){
            showForceLogout("为保护信息安全，请重新登录","确定");
        }

    }

    public synchronized void showForceLogout(String message,String conformText){
        isShow = true;
        this.message = message;
        this.conformText = conformText;
        postShowDialog();

    }

    private void postShowDialog(){
        postShowDialog(0L);
    }

    private void postShowDialog(long delayTime){
        // new Handler() binds to the calling thread's Looper, so the runnable and its retries run
        // on that thread.
        Handler handler = new Handler();
        handler.postDelayed(runnable,delayTime);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With no current activity it retries every 200 ms, and on the splash screen every
            // 2000 ms, until another activity is in front.
            if (AppContext.getInstance().getCurrentActivity()==null){
                postShowDialog(200);
                return;
            }else if (AppContext.getInstance().getCurrentActivity() instanceof SplashScreenActivity){
                postShowDialog(2000);
                return;
            }
            // If a dialog is already showing, a repeated call only updates message and conformText
            // and does not add a second dialog.
            if (contentDialog!=null) {
                return;
            }
            contentDialog = new ContentDialog(AppContext.getInstance().getCurrentActivity());
            contentDialog.setBackPressEnable(false);
            contentDialog.setContent(message);
            contentDialog.setOkBtnText(conformText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShow = false;
                    AppContext.getInstance().clearAllActivities();
                    // Clearing the reference lets a later forced logout build a new dialog.
                    contentDialog = null;
                }
            });
            contentDialog.showPopupWindow();
        }
    };

    public boolean isShowForceLogout(){
        return isShow;
    }
}

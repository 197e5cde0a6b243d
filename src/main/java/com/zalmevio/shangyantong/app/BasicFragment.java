/*
 * Base fragment with the same page timing and loading-view helpers as the base activity, adapted
 * to fragments shown and hidden inside a host. The time is recorded in onCreate. A view becomes
 * visible through onResume while not hidden, or through onHiddenChanged(false), and either path
 * runs onFragmentShow. The reverse paths run onFragmentHidden, which reports the durations to
 * MobclickManager. The fragment registers itself as the loading view's dismiss listener, so the
 * first dismissal stamps the finish time.
 */
package com.zalmevio.shangyantong.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.app.QCApplication;
import com.zalmevio.app.QCFragment;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.utils.PermissionUtil;
import com.zalmevio.shangyantong.widget.QCLoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements QCLoadingView.OnDismissListener itself rather than using an anonymous listener; see
 * dismiss below.
 */
public class BasicFragment extends QCFragment implements PermissionUtil.PermissionCallbacks, QCLoadingView.OnDismissListener {

    private QCLoadingView loadingView;
    private long createPageTime;
    private long nativeLoading;
    private long dismissLoadingTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Baseline for both durations, taken when the fragment is created, not when its view is.
        createPageTime = System.currentTimeMillis();
    }

    public void showProgressDialog(boolean isScreenLock, String content) {
        // Uses getActivity() as the dialog context, so it needs the fragment to be attached.
        DialogUtils.showProgressDialog(getActivity(), isScreenLock, content);
    }

    public void showProgressDialog(boolean isScreenLock) {
        this.showProgressDialog(isScreenLock, "请稍候...");
    }

    public void closeProgressDialog() {
        DialogUtils.closeProgressDialog();
    }

    public void showCenterToast(String text) {
        // Uses the QCApplication instance's context instead of the host activity; the newlines pad
        // the toast vertically.
        Toast toast = Toast.makeText(QCApplication.getInstance().getApplicationContext(), "\n" + text + "\n", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void startActivity(String urlSchema) {
        // Zero means no custom enter animation.
        this.startActivity(urlSchema, 0);
    }

    @Override
    public void startActivity(String urlSchema, int inAnimationResId) {
        // A null or empty schema is ignored instead of being passed to the base class.
        if (TextUtils.isEmpty(urlSchema)) return;
        super.startActivity(urlSchema, inAnimationResId);
    }

    /**
     * 初始化友盟统计页面标记
     */
    public String initTag() {
        return "";
    }

    public void initLoadingView(QCLoadingView loadingView) {
        initLoadingView(loadingView, null);
    }

    public void initLoadingView(QCLoadingView loadingView, OnLoadingFailedClickListener listener) {
        this.loadingView = loadingView;
        if (listener != null) {
            loadingView.setOnLoadingFailedClickListener(listener);
        }
        // Routes dismissals to this fragment's dismiss method, which keeps only the first
        // timestamp.
        loadingView.setOnDismissListener(this);
    }

    public AlertDialog showAlertDialog(String message, String okText,
                                       View.OnClickListener yesOnClickListener, String cancelText, View.OnClickListener cancelOnClickListener) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog);

        TextView dialogMessage = (TextView) window.findViewById(R.id.dialog_content_text);
        dialogMessage.setText(message);

        dialog.setCancelable(false);
        Button okBtn = (Button) window.findViewById(R.id.btn_ok);
        okBtn.setText(okText);
        if (yesOnClickListener != null) {
            okBtn.setOnClickListener(yesOnClickListener);
        } else {
            // Unlike the activity version, a null OK listener here still closes the dialog.
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
        }

        Button cancelBtn = (Button) window.findViewById(R.id.btn_cancel);
        cancelBtn.setText(cancelText);
        if (cancelOnClickListener != null) {
            cancelBtn.setOnClickListener(cancelOnClickListener);
        } else {
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume from its host, so only a visible one is reported
        // as shown.
        if (!isHidden()) {
            onFragmentShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume so each reported show is paired with a hide.
        if (!isHidden()) {
            onFragmentHidden();
        }
    }

    public void onFragmentShow() {
        // Measured once, from creation to the first time the fragment is shown.
        if (nativeLoading == 0) {
            nativeLoading = System.currentTimeMillis() - createPageTime;
        }
        MobclickManager.onResume(getContext(), initTag());
    }

    public void onFragmentHidden() {
        Map<String, Object> map = new HashMap<>();
        map.put("nativeLoading", String.valueOf(nativeLoading));

        // Dismissal minus creation, or 0 if loading never finished.
        map.put("serviceReponse", String.valueOf(dismissLoadingTime != 0 ? dismissLoadingTime - createPageTime : 0));
        MobclickManager.onPause(getContext(), initTag(), map);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Skipped before the view exists, so show and hide are not reported for a fragment that
        // was never laid out.
        if (getView() == null) return;
        if (!hidden) {//当前Fragment是show的状态
            onFragmentShow();
        } else {  //当前Fragment是hide的状态
            onFragmentHidden();
        }
    }

    /**
     * 请求权限回调
     *
     * @param requestCode  权限请求标志
     * @param permissions  权限列表
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to PermissionUtil, with this fragment receiving the granted or
        // denied callbacks.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 申请权限失败
     *
     * @param requestCode 权限请求标志
     * @param perms       拒绝权限列表
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 申请权限成功
     *
     * @param requestCode 权限请求标志
     * @param perms       通过授权权限列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void dismiss(QCLoadingView loadingView) {
        // Any loading-view dismissal counts as the page finishing its load.
        initDismissLoadingTime();
    }

    public void initDismissLoadingTime() {
        if (dismissLoadingTime > 0) {
            return;
        }
        // The first call wins; later dismissals keep the original time.
        dismissLoadingTime = System.currentTimeMillis();
    }


    public void showLoadingView() {
        // The loading helpers act only after initLoadingView has stored a view.
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    /**
     * 显示空视图
     *
     * @param iconDrawableRes 图标资源
     */
    public void showLoadingEmpty(int iconDrawableRes, CharSequence title, CharSequence subTitle) {
        if (loadingView != null) {
            loadingView.showLoadingEmpty(iconDrawableRes, title, subTitle);
        }
    }


    /**
     * 显示加载失败视图
     */
    public void showLoadingFailure() {
        if (loadingView != null) {
            loadingView.showLoadingFailure();
        }
    }

    /**
     * 显示网络错误
     */
    public void showLoadingNetError() {
        if (loadingView != null) {
            loadingView.showLoadingNetError();
        }
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }
}

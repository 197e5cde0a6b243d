/*
 * Base activity that adds page timing, a loading-state view, several dialog builders, a popup, a
 * dial prompt and permission-result forwarding for its subclasses. The time is recorded in
 * onCreate, and the first onResume turns it into a native-loading duration. The first dismissal of
 * the loading view, or a call to initDismissLoadingTime, marks when the page finished loading. On
 * every onPause, MobclickManager receives both durations, tagged with whatever initTag returns.
 * The loading helpers do nothing until initLoadingView has stored a view. The popup is kept in
 * popView so dismissPopupWindow can close it later.
 */
package com.zalmevio.shangyantong.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.utils.PermissionUtil;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PermissionUtil.PermissionCallbacks so permission results routed through
 * onRequestPermissionsResult come back to the grant and deny hooks, which subclasses override.
 */
public class BasicActivity extends QCActivity implements PermissionUtil.PermissionCallbacks {

    /**
     * Set only by initLoadingView; while it is null, every show and dismiss helper below is a
     * no-op.
     */
    private QCLoadingView loadingView;
    /**
     * Holds the popup most recently opened by showPopupWindow, and is cleared to null by
     * dismissPopupWindow.
     */
    private PopupWindow popView = null;
    /**
     * Wall-clock milliseconds at onCreate, the baseline both reported durations are measured from.
     */
    private long createPageTime;
    /**
     * Milliseconds from onCreate to the first onResume; 0 means it has not been measured yet.
     */
    private long nativeLoading;
    /**
     * Wall-clock time of the first loading dismissal; 0 means the page never reported finishing
     * its load.
     */
    private long dismissLoadingTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured after super.onCreate, so the measured durations exclude the base class setup.
        createPageTime = System.currentTimeMillis();
        // 标题样式不为 2 时使用自定义标题栏背景色
        if(getTitleBar().getTitleStyle() != 2) {
            getTitleBar().setBackground(R.color.custom_title_background);
        }
    }

    /**
     * 初始化友盟统计页面标记
     */
    public String initTag() {
        // Page tag passed to MobclickManager on resume and pause; subclasses override it, and the
        // default is an empty tag.
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Measured only once: if created at 1000 ms and first resumed at 1250 ms, nativeLoading
        // becomes 250, and later resumes leave it at 250.
        if (nativeLoading == 0) {
            nativeLoading = System.currentTimeMillis() - createPageTime;
        }
        MobclickManager.onResume(this, initTag());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Built fresh on each pause, so every report carries the current values of both durations
        // as strings.
        Map<String, Object> map = new HashMap<>();
        map.put("nativeLoading", String.valueOf(nativeLoading));

        // Reports dismissal minus creation, for example 3000 − 1000 = 2000 ms, or 0 when no
        // dismissal was recorded.
        map.put("serviceReponse", String.valueOf(dismissLoadingTime != 0 ? dismissLoadingTime - createPageTime : 0));
        MobclickManager.onPause(this, initTag(), map);
    }

    public QCLoadingView getLoadingView() {
        return loadingView;
    }

    public void initLoadingView(int layoutId) {
        initLoadingView(layoutId, null);
    }

    /**
     * Looks the view up by id in this activity's layout, so setContentView must already have run.
     */
    public void initLoadingView(int layoutId, OnLoadingFailedClickListener listener) {
        QCLoadingView loadingView = (QCLoadingView) findViewById(layoutId);
        initLoadingView(loadingView, listener);
    }

    public void initLoadingView(QCLoadingView loadingView) {
        initLoadingView(loadingView, null);
    }

    /**
     * Stores the view for the show and dismiss helpers, attaches the optional retry listener, and
     * hooks dismissal to the timing report.
     */
    public void initLoadingView(QCLoadingView loadingView, OnLoadingFailedClickListener listener) {
        this.loadingView = loadingView;
        if (listener != null) {
            loadingView.setOnLoadingFailedClickListener(listener);
        }
        loadingView.setOnDismissListener(new QCLoadingView.OnDismissListener() {
            @Override
            public void dismiss(QCLoadingView loadingView) {
                // Keeps only the first dismissal, so later loads on the same page do not move the
                // reported time.
                if (dismissLoadingTime == 0) {
                    dismissLoadingTime = System.currentTimeMillis();
                }
            }
        });
    }

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    /**
     * 显示空视图
     *
     * @param iconDrawableRes 图标资源
     */
    public void showLoadingEmpty(int iconDrawableRes, CharSequence title) {
        showLoadingEmpty(iconDrawableRes, title, null);
    }

    /**
     * 显示空视图
     *
     * @param iconDrawableRes 图标资源
     */
    public void showLoadingEmpty(int iconDrawableRes, CharSequence title, CharSequence subTitle) {
        // Each loading-state helper forwards to the stored view and is silently skipped if
        // initLoadingView was never called.
        if (loadingView != null) {
            loadingView.showLoadingEmpty(iconDrawableRes, title, subTitle);
        }
    }

    /**
     * 显示空视图
     *
     * @param url url String
     */
    public void showLoadingEmpty(String url, CharSequence title, CharSequence subTitle) {
        if (loadingView != null) {
            loadingView.showLoadingEmpty(url, title, subTitle);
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

    /**
     * 显示加载失败视图
     */
    public void showLoadingFailure() {
        if (loadingView != null) {
            loadingView.showLoadingFailure();
        }
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    /**
     * Two-button dialog on R.layout.dialog. With a null OK listener the OK button gets no handler,
     * and with a null cancel listener the cancel button simply dismisses.
     */
    public AlertDialog showAlertDialog(String message, String okText,
                                       View.OnClickListener yesOnClickListener, String cancelText, View.OnClickListener cancelOnClickListener) {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Shown before setContentView because an AlertDialog installs its own layout while
        // showing, which would replace content set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog);

        TextView dialogMessage = (TextView) window.findViewById(R.id.dialog_content_text);
        dialogMessage.setText(message);

        // Not cancelable, so Back cannot close it; only the button handlers can.
        dialog.setCancelable(false);
        Button okBtn = (Button) window.findViewById(R.id.btn_ok);
        okBtn.setText(okText);
        if (yesOnClickListener != null) {
            okBtn.setOnClickListener(yesOnClickListener);
        }

        Button cancelBtn = (Button) window.findViewById(R.id.btn_cancel);
        cancelBtn.setText(cancelText);
        if (cancelOnClickListener != null) {
            cancelBtn.setOnClickListener(cancelOnClickListener);
        } else {
            // Default cancel action, used when the caller supplied no cancel listener.
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    /**
     * Single-button variant on R.layout.dialog1. It stays cancelable, and the OK button has no
     * handler unless one is passed.
     */
    public AlertDialog showAlertDialog(String message, String okText,
                                       View.OnClickListener yesOnClickListener) {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog1);

        TextView dialogMessage = (TextView) window.findViewById(R.id.dialog_content_text);
        dialogMessage.setText(message);

        Button okBtn = (Button) window.findViewById(R.id.btn_ok);
        okBtn.setText(okText);
        if (yesOnClickListener != null) {
            okBtn.setOnClickListener(yesOnClickListener);
        }

        return dialog;
    }

    /**
     * Holo Light 主题的系统弹窗，取消按钮名为空时不显示取消按钮
     *
     * @param message
     * @param positiveBtnName
     * @param positiveOnClick
     * @param negativeBtnName
     * @param negativeOnClick
     */
    public void showAlertDialog(String message, String positiveBtnName, DialogInterface.OnClickListener positiveOnClick, String negativeBtnName, DialogInterface.OnClickListener negativeOnClick) {
        // Holo Light platform dialog, which the caller cannot get back; a null or empty negative
        // name leaves out the negative button entirely.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light));
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(positiveBtnName, positiveOnClick);
        if (!TextUtils.isEmpty(negativeBtnName)) {
            alertDialog.setNegativeButton(negativeBtnName, negativeOnClick);
        }
        alertDialog.show();
    }

    /**
     * 使用自定义view的弹窗
     *
     * @param handle_layout
     * @param leftButId
     * @param leftButText
     * @param leftOnClickListener
     * @param rightButId
     * @param rightButText
     * @param rightOnClickListener
     */
    public AlertDialog showAlertDialog(View handle_layout, int leftButId, String leftButText, View.OnClickListener leftOnClickListener, int rightButId, String rightButText, View.OnClickListener rightOnClickListener) {
        // Set before show so a touch outside the custom view does not close it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false); //从外面点击不自动消失
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(handle_layout);

        // The left button is looked up, labelled and wired only when a listener is given;
        // otherwise it keeps whatever the layout defines.
        if (leftOnClickListener != null) {
            Button okBtn = (Button) window.findViewById(leftButId);
            okBtn.setText(leftButText);
            okBtn.setOnClickListener(leftOnClickListener);
        }

        if (rightOnClickListener != null) {
            Button cancelBtn = (Button) window.findViewById(rightButId);
            cancelBtn.setText(rightButText);
            cancelBtn.setOnClickListener(rightOnClickListener);
        } else {
            // The right button id must exist in handle_layout, because it is always looked up;
            // without a listener it cancels the dialog.
            Button cancelBtn = (Button) window.findViewById(rightButId);
            cancelBtn.setText(rightButText);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
        }
        return dialog;
    }

    /**
     * Convenience chain: defaults to no screen lock and a fixed waiting message, then delegates to
     * DialogUtils with this activity as the context.
     */
    public void showProgressDialog() {
        this.showProgressDialog(false);
    }

    public void showProgressDialog(boolean isScreenLock) {
        this.showProgressDialog(isScreenLock, "请稍候...");
    }

    public void showProgressDialog(boolean isScreenLock, String content) {
        DialogUtils.showProgressDialog(this, isScreenLock, content);
    }

    public void closeProgressDialog() {
        DialogUtils.closeProgressDialog();
    }

    public void showCenterToast(String text) {
        // Surrounding newlines make the centered toast taller than a single line of text.
        Toast toast = Toast.makeText(this, "\n" + text + "\n", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Passes -1 as the right id, which the id > 0 check in the full overload skips.
     */
    public void showPopupWindow(View view, int leftBtnId, View.OnClickListener leftOnclick) {
        showPopupWindow(view, leftBtnId, leftOnclick, -1, null);
    }

    public void showPopupWindow(View view, int leftBtnId, View.OnClickListener leftOnclick, int rightBtnId, View.OnClickListener rightOnclick) {
        // Fills the whole window, so the given view acts as a full-screen overlay.
        popView = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // 使其聚集
        popView.setFocusable(true);
        // 设置允许在外点击消失
        popView.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且不会影响你的背景
        popView.setFocusable(true);
        popView.setTouchable(true);

        // Translucent black with alpha 0xb0 (176 of 255) dims the page behind. A non-null
        // background is also what lets outside touches and Back dismiss a PopupWindow on older
        // platform versions.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        popView.setBackgroundDrawable(dw);
        popView.getContentView().setFocusableInTouchMode(true);
        popView.getContentView().setFocusable(true);
        // Anchored to the activity's content root and centered, with no offset.
        popView.showAtLocation((View) findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
        // Listeners are attached after showing, by id inside the passed view; only positive ids
        // are wired.
        if (leftBtnId > 0) {
            view.findViewById(leftBtnId).setOnClickListener(leftOnclick);
        }
        if (rightBtnId > 0) {
            view.findViewById(rightBtnId).setOnClickListener(rightOnclick);
        }
    }

    public void dismissPopupWindow() {
        if (popView != null) {
            // Cleared after dismissing, so a repeated call does nothing.
            popView.dismiss();
            popView = null;
        }
    }

    public void showPhonePopupView() {
        // Confirmation dialog with a fixed number; Cancel only closes it.
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light)).setMessage(
                "400-000-0000").setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("拨打", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int i) {

                try {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call
                    // itself. Any failure, such as no dialer being present, is printed and
                    // swallowed.
                    Intent PhoneIntent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + "400-000-0000"));
                    PhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(PhoneIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Same prompt as above, but it shows and dials the number the caller passes.
     */
    public void showPhonePopupView(final String phone) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light)).setMessage(
                phone).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("拨打", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int i) {

                try {
                    Intent PhoneIntent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + phone));
                    PhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(PhoneIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Thread Handler 处理.
     *
     * @param msgWhat 标识
     */
    public void sendMsg(Handler handler, int msgWhat) {
        // Takes a pooled Message instead of allocating one; only what is set, so the handler must
        // switch on that value.
        Message msg = Message.obtain();
        msg.what = msgWhat;
        handler.sendMessage(msg);
    }

    /**
     * activity 返回事件.
     *
     * @param view
     */
    public void retreat(View view) {
        // Hides the soft keyboard for the given view before the activity closes.
        hideKeyboard(view);
        finish();
    }

    /**
     * textColor is a color resource id. Width 0 with the given weight makes buttons share a
     * horizontal LinearLayout by weight, at 50dp tall with 5dp side margins. The caller must add
     * the button to a layout.
     */
    public Button addBottomButton(String text, int textColor, int background, int weight) {
        LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(0, ScreenUtils.dip2px(this, 50), weight);
        bParams.setMargins(ScreenUtils.dip2px(this, 5), 0, ScreenUtils.dip2px(this, 5), 0);
        Button button = new Button(this);
        button.setLayoutParams(bParams);
        button.setText(text);
        button.setTextColor(getResources().getColor(textColor));
        button.setBackgroundResource(background);
        button.setTextSize(17);
        return button;
    }

    /**
     * 请求权限回调
     *
     * @param requestCode 权限请求标志
     * @param permissions 权限列表
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to PermissionUtil with this activity as the callback target, which
        // leads to onPermissionsGranted or onPermissionsDenied.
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

    /**
     * Manual stamp for pages that finish loading without a loading view; like the dismiss
     * listener, only the first stamp counts.
     */
    public void initDismissLoadingTime() {
        if (dismissLoadingTime > 0) {
            return;
        }
        dismissLoadingTime = System.currentTimeMillis();
    }
}

/*
 * Builds the app's modal dialogs: an alert with optional icon, title, content and up to two
 * buttons, a progress spinner, a single-button popup window and a dial prompt. Every
 * showAlertDialog overload forwards to the eight-argument version, which inflates
 * popup_window_utils_view, has ViewHolder fill it and wire the buttons, then shows an AlertDialog
 * and puts the view into its window. The latest alert, popup and progress dialog are held in
 * static fields; the progress field is how closeProgressDialog finds what showProgressDialog
 * opened.
 */
package com.zalmevio.shangyantong.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCPopupWindow;
import com.zalmevio.widget.utils.ScreenUtils;

public class DialogUtils {
    private static AlertDialog alertDialog;
    private static QCPopupWindow popupWindow;
    /**
     * Non-null while a progress dialog is open; closeProgressDialog resets it to null.
     */
    private static ProgressDialog progressDialog;

    /**
     * Single-button overloads pass their title and listener as the right button and leave the left
     * one null, so ViewHolder hides the left button.
     */
    public static AlertDialog showAlertDialog(QCActivity context, String content, String buttonTitle, View.OnClickListener onPositiveClickListener) {
        return showAlertDialog(context, 0, null, content, null, null, buttonTitle, onPositiveClickListener);
    }

    public static AlertDialog showAlertDialog(QCActivity context, String title, String content, String buttonTitle, View.OnClickListener negativeOnClickListener) {
        return showAlertDialog(context, 0, title, content, null, null, buttonTitle, negativeOnClickListener);
    }

    public static AlertDialog showAlertDialog(QCActivity context, int iconId, String content, String buttonTitle, View.OnClickListener negativeOnClickListener) {
        return showAlertDialog(context, iconId, null, content, null, null, buttonTitle, negativeOnClickListener);
    }

    /**
     * Two-button overloads keep left and right in order; iconId 0 and a null title hide the icon
     * and title rows.
     */
    public static AlertDialog showAlertDialog(QCActivity context, String content, String buttonLeftTitle, View.OnClickListener buttonLeft, String buttonRightTitle, View.OnClickListener buttonRight) {
        return showAlertDialog(context, 0, null, content, buttonLeftTitle, buttonLeft, buttonRightTitle, buttonRight);
    }

    public static AlertDialog showAlertDialog(QCActivity context, int iconId, String content, String buttonLeftTitle, View.OnClickListener buttonLeft, String buttonRightTitle, View.OnClickListener buttonRight) {
        return showAlertDialog(context, iconId, null, content, buttonLeftTitle, buttonLeft, buttonRightTitle, buttonRight);
    }

    public static AlertDialog showAlertDialog(QCActivity context, String title, String content, String buttonLeftTitle, View.OnClickListener buttonLeft, String buttonRightTitle, View.OnClickListener buttonRight) {
        return showAlertDialog(context, 0, title, content, buttonLeftTitle, buttonLeft, buttonRightTitle, buttonRight);
    }

    public static AlertDialog showAlertDialog(QCActivity context, int iconId, String title, String content, String buttonLeftTitle, View.OnClickListener buttonLeft, String buttonRightTitle, View.OnClickListener buttonRight) {
        // Inflated without a parent; the view is attached only later through
        // window.setContentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_utils_view, null);
        ViewHolder viewHolder = new ViewHolder(contentView);
        viewHolder.initView(iconId, title, content, buttonLeftTitle, buttonLeft, buttonRightTitle, buttonRight);

        alertDialog = new AlertDialog.Builder(context).create();
        // The holder's click listeners read this field at click time, so it must be set before a
        // button can be pressed, which holds because the dialog is shown only afterwards.
        viewHolder.dialog = alertDialog;
        // Not cancelable, so the back key and outside touches do not close it; the ViewHolder
        // button listeners dismiss it, as can the caller through the returned dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
        // 注意此处要放在show之后 否则会报空指针
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sized in code rather than by the layout: the screen width less a 30 margin converted by
        // ScreenUtils.dip2px.
        params.width = ScreenUtils.getScreenWidthPixels(context) - ScreenUtils.dip2px(context, 30);
        window.setAttributes(params);
        // Setting the content after show places the custom layout in the window instead of the
        // default AlertDialog body.
        window.setContentView(contentView);
        return alertDialog;
    }

    /**
     * While a progress dialog is already showing, the call does nothing, so the earlier message
     * stays and no second spinner is stacked.
     */
    public static void showProgressDialog(Context context, boolean isScreenLock, String progressMsg) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            // Created indeterminate and not cancelable; the next lines then allow back-key cancel
            // only when isScreenLock is false.
            progressDialog = ProgressDialog.show(context, null, progressMsg, true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(!isScreenLock);
        }
    }

    /**
     * Once the field is null, further calls do nothing; clearing it lets the next
     * showProgressDialog create a fresh dialog.
     */
    public static void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Shows a centered popup from popup_window_utils_single_view whose one button runs
     * clickListener; no dismiss step is added here, so closing is left to the caller through the
     * returned window.
     */
    public static QCPopupWindow show(QCActivity host, View.OnClickListener clickListener) {
        View contentView = LayoutInflater.from(host).inflate(R.layout.popup_window_utils_single_view, null);
        Button okBtn = (Button) contentView.findViewById(R.id.popup_window_btn);

        // Width is the screen width less a 50 margin via dip2px; height wraps the content.
        popupWindow = new QCPopupWindow(host, contentView,
                ScreenUtils.getScreenWidthPixels(host) - ScreenUtils.dip2px(host, 50), WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.initPopupWindow();
        popupWindow.setGravity(Gravity.CENTER);
        popupWindow.setBackgroundDrawable(null);
        okBtn.setOnClickListener(clickListener);
        popupWindow.show();
        return popupWindow;
    }

    /**
     * Asks before dialing: 取消 only dismisses, while 拨打 opens the dialer prefilled with the number
     * via ACTION_DIAL, which does not place the call itself.
     */
    public static void showPhonePopupView(final Context context, final String phone) {
        // ContextThemeWrapper forces the Holo light theme on this dialog whatever the caller's
        // theme is.
        new android.app.AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light))
                .setMessage(phone)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                    // NEW_TASK lets the intent start from a context that is not an Activity.
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(phoneIntent);
                } catch (Exception e) {
                    // Failures such as no app handling the dial intent are printed and dropped.
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Holds the five views of popup_window_utils_view, bound by ButterKnife in the constructor,
     * plus the dialog its buttons close.
     */
    public static class ViewHolder {
        @InjectView(R.id.popup_window_icon_image_view)
        ImageView iconImageView;
        @InjectView(R.id.popup_window_title_text)
        TextView titleText;
        @InjectView(R.id.popup_window_content_text)
        TextView contentText;
        @InjectView(R.id.popup_window_right_btn)
        Button rightBtn;
        @InjectView(R.id.popup_window_left_btn)
        Button leftBtn;
        /**
         * Set by showAlertDialog after construction; both button listeners dismiss it.
         */
        AlertDialog dialog;

        public ViewHolder(View view) {
            ButterKnife.inject(ViewHolder.this, view);
        }

        /**
         * The icon needs a positive resource id, and an empty title or content hides its view, so
         * iconId 0 with a null title gives a content-only dialog.
         */
        public void initView(int iconId, String title, String content, String buttonLeftTitle, final View.OnClickListener buttonLeft, String buttonRightTitle, final View.OnClickListener buttonRight) {
            if (iconId > 0) {
                iconImageView.setImageResource(iconId);
                iconImageView.setVisibility(View.VISIBLE);
            } else {
                iconImageView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(title)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
            }

            if (TextUtils.isEmpty(content)) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(content);
            }

            // An empty title hides the button; the listener below is attached either way.
            if (!TextUtils.isEmpty(buttonLeftTitle)) {
                leftBtn.setText(buttonLeftTitle);
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog these views belong to, and then runs the caller's
                    // callback.
                    dialog.dismiss();
                    if (buttonLeft != null)
                        buttonLeft.onClick(v);
                }
            });

            if (!TextUtils.isEmpty(buttonRightTitle)) {
                rightBtn.setText(buttonRightTitle);
            } else {
                rightBtn.setVisibility(View.GONE);
            }

            // Same order as the left button: close first, then the caller's callback, which is
            // skipped when null.
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (buttonRight != null)
                        buttonRight.onClick(v);
                }
            });
        }
    }
}

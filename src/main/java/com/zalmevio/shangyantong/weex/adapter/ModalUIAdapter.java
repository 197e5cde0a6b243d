/*
 * Bridges the Weex modal interface onto a WeexActivity. Toasts, alerts, progress and loading
 * states are forwarded to the activity or to shared dialog helpers, while action sheets are built
 * here as a vertical stack of buttons inside a SheetDialog. Every method works through the
 * activity passed to the constructor, so the adapter must not be used after that activity is gone.
 * Choices travel back to JavaScript through the JSCallback handed in: "left" or "right" for
 * alerts, the button index for sheet items, and null for the sheet's cancel button.
 */
package com.zalmevio.shangyantong.weex.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.utils.ToastUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.weex.interfaces.IModalUIAdapter;
import com.zalmevio.widget.SheetDialog;
import com.zalmevio.widget.utils.ScreenUtils;
import com.taobao.weex.bridge.JSCallback;

public class ModalUIAdapter implements IModalUIAdapter {
    /**
     * Activity that owns every dialog and loading view; it is both the Context for views built
     * here and the target of the forwarded calls.
     */
    private WeexActivity context;

    public ModalUIAdapter(WeexActivity context) {
        this.context = context;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showCenterToast(context, message);
    }

    @Override
    public void showAlert(String title, String message, String leftTitle, String rightTitle, final JSCallback jsCallback) {
        // Each button reports its side to JavaScript as "left" or "right", and a null callback
        // only drops the answer; setCancelable(true) is applied to the dialog that showAlertDialog
        // returns.
        DialogUtils.showAlertDialog(context, -1, title, message, leftTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jsCallback != null) {
                    jsCallback.invoke("left");
                }
            }
        }, rightTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jsCallback != null) {
                    jsCallback.invoke("right");
                }
            }
        }).setCancelable(true);
    }

    @Override
    public void showProgress() {
        context.showProgressDialog(true);
    }

    @Override
    public void dismissProgress() {
        context.closeProgressDialog();
    }

    @Override
    public void showLoading() {
        context.showLoadingView();
    }

    @Override
    public void showLoadingEmpty(String tips, String url) {
        // The activity takes its arguments in a different order from this method, url before tips,
        // after a leading -1 passed unchanged.
        context.showLoadingEmpty(-1, url, tips);
    }

    @Override
    public void showLoadingFailure() {
        context.showLoadingFailure();
    }

    @Override
    public void dismissLoading() {
        context.dismissLoading();
    }

    @Override
    public void showSheet(String[] buttons, String cancelButton, final JSCallback callback, final JSCallback cancelCallback) {
        // The dialog is captured by every button listener, so a tap dismisses the sheet before the
        // matching callback runs.
        final SheetDialog dialog = new SheetDialog(context);

        final LinearLayout contentView = new LinearLayout(context);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.TRANSPARENT);

        // buttons must not be null; an empty array yields a sheet holding only the cancel button,
        // if one is given.
        for (int i = 0; i < buttons.length; i++) {
            Button button = createSheetButton(buttons[i]);
            // Every button after the first gets a 1-pixel top margin, which leaves a thin gap
            // between the white buttons over the transparent container.
            if(i>0) {
                LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams) button.getLayoutParams();
                buttonLp.topMargin = 1;
            }
            // Final copy of the loop index for the anonymous listener, so the third button reports
            // 2 to callback.
            final int temp = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.invoke(temp);
                    }
                }
            });

            contentView.addView(button);
        }

        // The cancel button is added only for a non-empty title, always last and with the same
        // 1-pixel gap, and it reports null to cancelCallback.
        if (!TextUtils.isEmpty(cancelButton)) {
            Button button = createSheetButton(cancelButton);
            LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams) button.getLayoutParams();
            buttonLp.topMargin = 1;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelCallback != null) {
                        cancelCallback.invoke(null);
                    }
                }
            });

            contentView.addView(button);
        }

        dialog.setCustomContentView(contentView);
        dialog.show();
    }

    /**
     * Builds one full-width row that is 50dp high, with a white background and 16sp theme-colored
     * text. Its LinearLayout.LayoutParams lets callers cast them back and adjust the top margin.
     */
    private Button createSheetButton(String title) {
        Button button = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 50.0F));
        button.setLayoutParams(lp);
        button.setBackgroundColor(Color.WHITE);
        button.setText(title);
        button.setTextColor(context.getResources().getColor(R.color.theme_color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        return button;
    }

    @Override
    public void destroy() {

    }
}

/*
 * Shows a popup with a text message and up to two buttons. onCreatePopupView supplies the
 * dialog_content layout, and initView looks up its views after the base constructor has run, so
 * setContent and the button setters work only on a constructed dialog. Each button dismisses the
 * popup first and then calls the listener given to its setter, which may be null.
 */
package com.zalmevio.shangyantong.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCBasePopupWindow;

public class ContentDialog extends QCBasePopupWindow {

    private TextView tvContent;
    private Button btnOk;
    private Button btnCancel;

    public ContentDialog(Context context) {
        this(context, -1, -1);
    }

    public ContentDialog(Context context, int w, int h) {
        super(context, w, h);
        initView();
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.dialog_content_text);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        // Both buttons stay hidden until their setter gives them a label, so a message-only dialog
        // shows no button.
        btnOk.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
    }
    @Override
    protected Animation initShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation initExitAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.dialog_content);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.ll_content);
    }

    public void setContent(String content) {
        this.tvContent.setText(content);
    }

    /**
     * Each call replaces the OK button's previous click listener and makes the button visible.
     */
    public void setOkBtnText(String text,final View.OnClickListener listener){
        this.btnOk.setText(text);
        setOkBtnClickListener(listener);
        this.btnOk.setVisibility(View.VISIBLE);
    }

    private void setOkBtnClickListener(final View.OnClickListener listener){
        this.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the caller's listener runs, so the listener sees
                // it already closing.
                dismiss();
                if(listener!=null){
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Works like setOkBtnText, but for the cancel button.
     */
    public void setCanceBtnText(String text,final View.OnClickListener listener){
        this.btnCancel.setText(text);
        setCancelBtnClickListener(listener);
        this.btnCancel.setVisibility(View.VISIBLE);
    }

    private void setCancelBtnClickListener(final View.OnClickListener listener){
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.onClick(v);
                }
            }
        });
    }
}

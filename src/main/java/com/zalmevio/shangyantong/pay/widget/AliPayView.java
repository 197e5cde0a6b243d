/*
 * Full-screen popup that offers two ways to open Alipay. Each button launches an alipayqr deep
 * link with a different saId, and the popup then closes. onCreatePopupView inflates the layout and
 * creates the data binding. initView uses that binding to send clicks to onClick, so the binding
 * must exist before the constructor reaches initView.
 */
package com.zalmevio.shangyantong.pay.widget;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.databinding.AliPayViewBinding;
import com.zalmevio.shangyantong.widget.QCBasePopupWindow;

public class AliPayView extends QCBasePopupWindow implements View.OnClickListener {


    private AliPayViewBinding binding;

    public AliPayView(Context context) {
        this(context, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    }


    public AliPayView(Context context, int width, int height) {
        super(context, width, height);
        setBackPressEnable(true);
        initView();
    }

    private void initView(){
        binding.setClickListener(this);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    public View getClickToDismissView() {
        // No separate tap-to-dismiss view; background taps are handled in onClick instead.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the background closes the popup without launching anything.
            case R.id.alert_alipay_bg:
                dismiss();
                break;
            case R.id.btn_scan:
                toAliPay(10000007);
                break;
            case R.id.btn_qr_code:
                toAliPay(20000056);
                break;
        }
    }

    /**
     * The launch uses the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK
     * is required.
     */
    private void toAliPay(int saId){
        try {
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId="+saId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().startActivity(intent);
        }catch (Exception e){
                    Toast.makeText(AppContext.getInstance(),
                            "请先安装支付宝，或线下支付后再回app报备"
                            , Toast.LENGTH_SHORT).show();
        }
        // Runs after success and after failure alike, so the popup always closes.
        dismiss();
    }

    @Override
    public View onCreatePopupView() {

        View convertView = createPopupById(R.layout.view_alipay_dialog);
        binding =
                (AliPayViewBinding) DataBindingUtil.bind(convertView);
        return convertView;
    }

    @Override
    public View initAnimaView() {
        // The dialog container, not the full-screen root, is the view that gets the show
        // animation.
        return binding.llDialog;
    }

}

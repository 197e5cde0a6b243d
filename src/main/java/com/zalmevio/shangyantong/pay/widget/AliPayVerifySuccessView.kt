/*
 * Popup window built from the view_alipay_verify_success_dialog layout that fades in with the base
 * class's default alpha animation, applied to the ll_dialog container, and supplies no view for
 * click-to-dismiss by returning null.
 */
package com.zalmevio.shangyantong.pay.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.zalmevio.shangyantong.R
import com.zalmevio.shangyantong.widget.QCBasePopupWindow

class AliPayVerifySuccessView(context: Context): QCBasePopupWindow(context){

    override fun getClickToDismissView(): View? {
        return null
    }

    override fun initShowAnimation(): Animation {
        return defaultAlphaAnimation
    }

    override fun onCreatePopupView(): View {
        return createPopupById(R.layout.view_alipay_verify_success_dialog)
    }

    @SuppressLint("WrongViewCast")
    override fun initAnimaView(): View {
        return findViewById<View>(R.id.ll_dialog)
    }


}

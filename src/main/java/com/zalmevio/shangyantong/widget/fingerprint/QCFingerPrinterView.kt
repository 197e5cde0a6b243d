/*
 * Shows a fingerprint prompt popup and runs a fingerprint scan while it is open, reporting the
 * outcome through CheckCallback. Showing the window starts authenticate with a new
 * CancellationSignal kept in cancel. The cancel button dismisses the popup and then cancels that
 * signal. A scan error shows a toast and dismisses if the popup is still up, then reports false,
 * while a match reports true and dismisses. isAvailable tells whether the hardware exists and at
 * least one fingerprint is enrolled.
 */
package com.zalmevio.shangyantong.widget.fingerprint

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.support.v4.os.CancellationSignal
import android.view.View
import android.view.animation.Animation

import com.zalmevio.shangyantong.R
import com.zalmevio.shangyantong.app.BasicActivity
import com.zalmevio.shangyantong.databinding.FingerPrinterViewBinding
import com.zalmevio.shangyantong.widget.QCBasePopupWindow

class QCFingerPrinterView(context: Context, callback: CheckCallback) : QCBasePopupWindow(context), View.OnClickListener {

    lateinit var binding: FingerPrinterViewBinding
    var manager: FingerprintManagerCompat = FingerprintManagerCompat.from(context)
    var cancel = CancellationSignal()
    var callback: CheckCallback = callback

    override fun getClickToDismissView(): View? {
        return null
    }

    override fun initShowAnimation(): Animation {
        return defaultAlphaAnimation
    }

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.view_finger_printer_dialog)
        binding = DataBindingUtil.bind<FingerPrinterViewBinding>(view)!!
        binding.clickListener = this
        return view
    }

    @SuppressLint("WrongViewCast")
    override fun initAnimaView(): View? {
        return binding.llDialog
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
        // Scanning starts once the window is shown, with no crypto object, flags 0, a fresh
        // cancel signal and no handler.
        cancel = CancellationSignal()
        manager.authenticate(null, 0, cancel, FingerPrintCallback(), null)
    }

    /*指纹是否可用*/
    fun isAvailable(): Boolean {
        return manager.isHardwareDetected && manager.hasEnrolledFingerprints()
    }

    inner class FingerPrintCallback : FingerprintManagerCompat.AuthenticationCallback() {
        override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
            super.onAuthenticationError(errMsgId, errString)
            // If the cancel button ran first, dismiss has already happened, so any error that
            // follows skips the toast but still reports false. The toast cast requires context to
            // be a BasicActivity.
            if (isShowing) {
                (context as BasicActivity).showCenterToast("指纹验证失败，请使用密码登录")
                dismiss()
            }
            callback.onResult(false)
        }

        /**
         * A finger that does not match only reaches super here, so the popup stays open and the
         * callback is not called.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
        }

        override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
            super.onAuthenticationHelp(helpMsgId, helpString)
        }

        override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
            super.onAuthenticationSucceeded(result)
            callback.onResult(true)
            dismiss()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cancel -> {
                dismiss()
                cancellationSignal()
            }
        }
    }

    fun cancellationSignal() {
        cancel.cancel()
    }

    interface CheckCallback {
        fun onResult(isSuccess: Boolean)
    }

}

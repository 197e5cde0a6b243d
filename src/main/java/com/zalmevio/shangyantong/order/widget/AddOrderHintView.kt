/*
 * Builds a popup dialog that shows the order hints from OrderHintModel in a list, with a title and
 * two buttons that the caller labels and wires up. The base popup gets its layout from
 * onCreatePopupView, which stores the binding. The init block then sizes the content area from the
 * hint count, so the binding must already exist when init runs.
 */
package com.zalmevio.shangyantong.order.widget

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.DataBindingUtil
import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout
import com.zalmevio.shangyantong.R
import com.zalmevio.shangyantong.databinding.AddOrderHintViewBinding
import com.zalmevio.shangyantong.order.adapter.OrderHintAdapter
import com.zalmevio.shangyantong.order.model.OrderHintModel
import com.zalmevio.shangyantong.widget.QCBasePopupWindow
import com.zalmevio.widget.utils.ScreenUtils

class AddOrderHintView(context: Context) : QCBasePopupWindow(context) {

    private lateinit var binding: AddOrderHintViewBinding

    init {
        initHintView()
    }

    override fun getClickToDismissView(): View? {
        return null
    }

    override fun initShowAnimation(): Animation {
        return defaultAlphaAnimation
    }


    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.add_order_roche_hitn_layout)
        // The !! makes a layout without data binding fail here at once, not later at the first use
        // of binding.
        binding = DataBindingUtil.bind<AddOrderHintViewBinding>(view)!!
        return view
    }

    @SuppressLint("WrongViewCast")
    override fun initAnimaView(): View {
        return binding.contentLayout
    }

    private fun initHintView() {
        val list = OrderHintModel.getHintList()
        // With no hints, the content layout keeps its XML size and the list gets no adapter, so it
        // shows nothing.
        if (list.size == 0) {
            return
        }
        // Content takes 40% of the screen height, 70% when there are four or more hints
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenHeightPixels(context) * 0.4).toInt())
        if (list.size >= 4) {
            // For example, on a 1920 px tall screen three hints give 768 px and four give 1344 px,
            // since toInt drops any fraction.
            params.height = (ScreenUtils.getScreenHeightPixels(context) * 0.7).toInt()
        }
        // The 15 dp side margins are converted to pixels for the current screen density.
        params.leftMargin = ScreenUtils.dip2px(context, 15f)
        params.rightMargin = ScreenUtils.dip2px(context, 15f)
        binding.contentLayout.layoutParams = params
        binding.listView.adapter = OrderHintAdapter(context, list)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * Each call replaces both the text and any click listener set on this button before.
     */
    fun setLeftBtnText(text: String, click: View.OnClickListener) {
        binding.cancelBtn.text = text
        binding.cancelBtn.setOnClickListener(click)
    }

    fun setRightBtnText(text: String, click: View.OnClickListener) {
        binding.determineBtn.text = text
        binding.determineBtn.setOnClickListener(click)
    }

}

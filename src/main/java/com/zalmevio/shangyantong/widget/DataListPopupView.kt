/*
 * Shows a popup listing phone numbers, with one centred row for each string in dataList and a thin
 * line between rows. Tapping a row closes this popup and hands that number to
 * DialogUtils.showPhonePopupView. Tapping the background area ll_bg only closes it. The rows are
 * built in initView, which runs from init and reads binding, so onCreatePopupView must have
 * assigned binding before that point.
 */
package com.zalmevio.shangyantong.widget

import android.content.Context
import android.databinding.DataBindingUtil
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView

import com.zalmevio.shangyantong.R
import com.zalmevio.shangyantong.databinding.ViewDataListBinding
import com.zalmevio.shangyantong.utils.DialogUtils
import com.zalmevio.widget.utils.ScreenUtils

/**
 * 电话号码列表弹出框
 */
class DataListPopupView(context: Context, private val dataList: Array<String>) :
        QCBasePopupWindow(context), View.OnClickListener {

    lateinit var binding: ViewDataListBinding

    init {
        setBackPressEnable(true)
        initView()
    }

    /**
     * Adds views to llPhone on every call, so calling it a second time would duplicate every row.
     */
    fun initView() {
        binding.llBg.setOnClickListener(this)
        for (i in 0 until dataList.size) {
            val phone = dataList[i]
            // Row height is 50dp converted to pixels for the current screen. Separators are a
            // fixed 1 pixel high.
            val tvLLParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 50f))
            val lineParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
            // 电话
            val tvPhone = TextView(context)
            tvPhone.gravity = Gravity.CENTER
            tvPhone.text = phone
            tvPhone.setTextColor(context.resources.getColor(R.color.text_color))
            tvPhone.textSize = 16f
            tvPhone.layoutParams = tvLLParam
            tvPhone.setOnClickListener { dismiss(); DialogUtils.showPhonePopupView(context, phone) }
            binding.llPhone.addView(tvPhone)

            // Separators go only between rows: three numbers give three rows and two lines, and a
            // single number gives no line at all.
            if (i < dataList.size - 1) {
                val lineView = View(context)
                lineView.setBackgroundColor(context.resources.getColor(R.color.line_color))
                lineView.layoutParams = lineParam
                binding.llPhone.addView(lineView)
            }
        }

    }

    override fun getClickToDismissView(): View? {
        return null
    }

    override fun initShowAnimation(): Animation {
        return defaultAlphaAnimation
    }

    override fun onCreatePopupView(): View {
        val view = createPopupById(R.layout.view_data_lilst)
        binding = DataBindingUtil.bind<ViewDataListBinding>(view)!!
        return view
    }

    override fun initAnimaView(): View {
        return binding.llContent
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ll_bg) {
            dismiss()
        }
    }

}

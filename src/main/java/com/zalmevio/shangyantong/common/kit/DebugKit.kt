/*
 * Registers a debug-tool entry that opens DebugActivity when tapped. It supplies the tool panel
 * with a label string, an icon drawable and a fixed category value.
 */
package com.zalmevio.shangyantong.common.kit

import android.content.Context
import android.content.Intent
import com.didichuxing.doraemonkit.kit.IKit
import com.zalmevio.shangyantong.R
import com.zalmevio.shangyantong.activity.DebugActivity

/**
 * 打开调试页面的工具入口
 */
class DebugKit : IKit {
    override fun onAppInit(context: Context?) {
        //kit初始化
    }

    override fun onClick(context: Context?) {
        val intent = Intent(context, DebugActivity::class.java)
        // The context must be non-null; a null context makes this line throw.
        context!!.startActivity(intent)
    }

    override fun getName(): Int {
        return R.string.debug_kit
    }

    override fun getIcon(): Int {
        return R.drawable.hotel_detail_facility_icon
    }

    override fun getCategory(): Int {
        return 1
    }
}

/*
 * Base tab activity that gives the title bar the custom background unless the title style is 2,
 * and provides an initTag hook whose default is an empty tag.
 */
package com.zalmevio.shangyantong.app;

import android.os.Bundle;

import com.zalmevio.app.QCFragmentTabActivity;
import com.zalmevio.shangyantong.R;

public class BasicFragmentTabActivity extends QCFragmentTabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题样式不为 2 时使用自定义标题栏背景色
        if(getTitleBar().getTitleStyle() != 2) {
            getTitleBar().setBackground(R.color.custom_title_background);
        }
    }

    /**
     * 初始化友盟统计页面标记
     */
    public String initTag() {
        return "";
    }
}

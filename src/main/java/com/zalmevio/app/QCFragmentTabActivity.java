package com.zalmevio.app;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

/**
 * A QCActivity whose content is a bottom tab bar over fragments. setOnContentView sets the
 * content (by default layout fragment_qctabs_bottom); it must hold a support FragmentTabHost with
 * id android:id/tabhost (with android:id/tabs and android:id/tabcontent) and the fragment frame
 * R.id.realtabcontent. Tabs are added with addTab; each tab's indicator is inflated from a layout.
 */
public class QCFragmentTabActivity extends QCActivity implements TabHost.OnTabChangeListener {

    protected FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnContentView();
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.setOnTabChangedListener(this);
    }

    protected void setOnContentView() {
        setContentView(R.layout.fragment_qctabs_bottom);
    }

    /**
     * Adds a tab showing the fragment class; indicatorLayoutId is the layout of its button.
     */
    public void addTab(String tag, int indicatorLayoutId, Class<?> fragmentClass, Bundle args) {
        View indicator = LayoutInflater.from(this).inflate(indicatorLayoutId, mTabHost.getTabWidget(), false);
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, args);
    }

    /**
     * Adds a tab and sets its button's icon (a state drawable in imageViewId) and text colours
     * (in textViewId).
     */
    public void addTab(String tag, int indicatorLayoutId, Class<?> fragmentClass, Bundle args,
                       int imageViewId, Drawable icon, int textViewId, ColorStateList textColors) {
        View indicator = LayoutInflater.from(this).inflate(indicatorLayoutId, mTabHost.getTabWidget(), false);
        ((ImageView) indicator.findViewById(imageViewId)).setImageDrawable(icon);
        ((TextView) indicator.findViewById(textViewId)).setTextColor(textColors);
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, args);
    }

    /**
     * Runs after the tab host committed the switch: the switch is carried out first, so a
     * subclass finds the chosen tab's fragment (by its tag) once this returns.
     */
    @Override
    public void onTabChanged(String tabId) {
        getSupportFragmentManager().executePendingTransactions();
    }
}

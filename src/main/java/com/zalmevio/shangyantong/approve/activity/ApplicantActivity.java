/*
 * Order-approval screen built as a tabbed activity with two fragment tabs: pending users and
 * already approved users. The base class calls setOnContentView() for the layout. onCreate() then
 * binds contentFrameLayout with ButterKnife, sets the title, and registers the tabs in initView().
 */
package com.zalmevio.shangyantong.approve.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicFragmentTabActivity;
import com.zalmevio.shangyantong.approve.fragment.AlreadyApproveUserFragment;
import com.zalmevio.shangyantong.approve.fragment.UnApproveUserFragment;

public class ApplicantActivity extends BasicFragmentTabActivity {

    @InjectView(R.id.realtabcontent) FrameLayout contentFrameLayout;

    @Override
    protected void setOnContentView() {
        setContentView(R.layout.fragment_qctabs_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView(), which dereferences contentFrameLayout.
        ButterKnife.inject(this);
        setTitleBar();
        initView();
    }

    private void setTitleBar() {
        getTitleBar().setTitle("订单审批");
    }

    private void initView() {
        contentFrameLayout.setBackgroundResource(R.color.background_color);
        // Tag, tab layout and fragment class for each tab; no arguments bundle is passed.
        addTab("un_approve",R.layout.un_approve, UnApproveUserFragment.class,null);
        addTab("already_approve",R.layout.already_approve, AlreadyApproveUserFragment.class,null);
    }

    @Override
    public String initTag() {
        // Page tag string handed back to the base class.
        return "app_page_order_form";
    }
}

/*
 * Hosts the order-approval screen as two tabs over a shared content frame, one showing
 * JNJUnApproveFragment and one showing JNJAlreadyApproveFragment. BasicFragmentTabActivity
 * receives the layout through setOnContentView; onCreate then injects the frame, sets the title
 * and adds both tabs.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicFragmentTabActivity;
import com.zalmevio.shangyantong.approve.jnj.fragment.JNJAlreadyApproveFragment;
import com.zalmevio.shangyantong.approve.jnj.fragment.JNJUnApproveFragment;

public class JNJApplicantActivity extends BasicFragmentTabActivity {
	@InjectView(R.id.realtabcontent)
	FrameLayout contentFrameLayout;

	@Override
	protected void setOnContentView() {
		setContentView(R.layout.fragment_qctabs_bottom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection looks up realtabcontent, so it must come after the content view exists.
		ButterKnife.inject(this);
		setTitleBar();
		initView();
	}

	private void setTitleBar() {
		getTitleBar().setTitle("订单审批");
	}

	private void initView() {
		contentFrameLayout.setBackgroundResource(R.color.background_color);
		addTab("un_approve", R.layout.un_approve, JNJUnApproveFragment.class,
				null);
		addTab("already_approve", R.layout.already_approve,
				JNJAlreadyApproveFragment.class, null);
	}

	@Override
	public String initTag() {
		return "app_page_order_form";
	}
}

/*
 * Hosts two tabs, one for applied stores and one for followed stores, each a child
 * FollowStoreListFragment placed in R.id.fragment_content by the child FragmentManager. Switching
 * tabs hides one child and shows or adds the other, so each child keeps its loaded list instead of
 * being rebuilt. On a restore, the children the manager already holds are found by tag and take
 * the place of the fresh instances made in the fields. NewMyStorePresenter controls the header
 * rows through INewMyStoreView.
 */
package com.zalmevio.shangyantong.aglaia.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.activity.SearchAglaiaActivity;
import com.zalmevio.shangyantong.aglaia.presenter.NewMyStorePresenter;
import com.zalmevio.shangyantong.aglaia.view.INewMyStoreView;
import com.zalmevio.shangyantong.app.MvpFragment;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.NewMyStoreBinding;

public class NewMyStoreFragment extends MvpFragment<NewMyStorePresenter>
		implements INewMyStoreView, View.OnClickListener {

	private NewMyStoreBinding binding;
	/**
	 * Both children are created up front with the typed constructor; onActivityCreated replaces
	 * them with restored ones when they exist.
	 */
	private FollowStoreListFragment myFollowListFragment = new FollowStoreListFragment(
			FollowStoreListFragment.TYPE_FOLLOW);
	private FollowStoreListFragment myApplyListFragment = new FollowStoreListFragment(
			FollowStoreListFragment.TYPE_APPLY);
	/**
	 * These tags are used both when adding the children and when looking them up after recreation.
	 */
	private static final String TAG_FOLLOW = "my_follow_list";
	private static final String TAG_APPLY = "my_apply_list";

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.initView();
		// After recreation the manager already holds rebuilt children. A fresh field instance
		// reports isAdded false, so without this lookup a second copy would be added into the same
		// container.
		FollowStoreListFragment restoredFollow = (FollowStoreListFragment) getChildFragmentManager()
				.findFragmentByTag(TAG_FOLLOW);
		if (restoredFollow != null) {
			myFollowListFragment = restoredFollow;
		}
		FollowStoreListFragment restoredApply = (FollowStoreListFragment) getChildFragmentManager()
				.findFragmentByTag(TAG_APPLY);
		if (restoredApply != null) {
			myApplyListFragment = restoredApply;
		}
		// The apply tab is selected each time onActivityCreated runs.
		showMyApplyList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		binding = DataBindingUtil.inflate(inflater,
				R.layout.fragment_new_my_store, container, false);
		binding.setOnClickListener(this);
		// The add button's label depends on a QCVersionManager version flag.
		binding.tvSpecialHomeAddAglaia.setText(
				QCVersionManager.getInstance().isJNJ() ? "添加编外餐厅" : "添加特许商户");
		return binding.getRoot();
	}

	@Override
	public NewMyStorePresenter createPresenter() {
		return new NewMyStorePresenter(getApiService());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_my_apply:
				showMyApplyList();
				break;
			case R.id.fl_my_follow:
				showMyFollowList();
				break;
			case R.id.tv_special_home_add_aglaia:
				presenter.clickAddAglaia();
				break;
			default:
				break;
		}
	}

	public void showMyFollowList() {
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();

		// The first visit adds the child with its tag; later visits only show it, which keeps its
		// list and loading state.
		if (!myFollowListFragment.isAdded()) {
			transaction.add(R.id.fragment_content, myFollowListFragment, TAG_FOLLOW);
		} else {
			transaction.show(myFollowListFragment);
		}

		// The other child is hidden only if it has been added.
		if (myApplyListFragment.isAdded()) {
			transaction.hide(myApplyListFragment);
		}

		// Shows the underline under the selected tab and sets the two title colours to mark it.
		binding.vMyApplyLine.setVisibility(View.GONE);
		binding.vMyFollowLine.setVisibility(View.VISIBLE);
		binding.tvMyFollow
				.setTextColor(getResources().getColor(R.color.custom_title_background));
		binding.tvMyApply.setTextColor(
				getResources().getColor(R.color.color_34394C));

		// commit queues the transaction and does not run it at once.
		transaction.commit();
	}

	public void showMyApplyList() {
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();

		if (!myApplyListFragment.isAdded()) {
			transaction.add(R.id.fragment_content, myApplyListFragment, TAG_APPLY);
		} else {
			transaction.show(myApplyListFragment);
		}

		if (myFollowListFragment.isAdded()) {
			transaction.hide(myFollowListFragment);
		}

		binding.tvMyApply
				.setTextColor(getResources().getColor(R.color.custom_title_background));
		binding.tvMyFollow.setTextColor(
				getResources().getColor(R.color.color_34394C));
		binding.vMyApplyLine.setVisibility(View.VISIBLE);
		binding.vMyFollowLine.setVisibility(View.GONE);

		transaction.commit();
	}

	@Override
	public void startSearchAglaiaActivity() {
		// Unlike MyStoreFragment, no type extra is passed to the search screen.
		Intent intent = new Intent(getContext(), SearchAglaiaActivity.class);
		startActivity(intent);
	}

	@Override
	public void setHideApplyItem(boolean isHide) {
		binding.rlAglaiaHomeApplyItem.setVisibility(isHide ? View.GONE
				: View.VISIBLE);
	}

	@Override
	public void setHideSpecialHomePlus(boolean isHide) {
		binding.tvSpecialHomeAddAglaia.setVisibility(isHide ? View.GONE : View.VISIBLE);
	}

	/**
	 * Left empty because each child list sets up its own loading view.
	 */
	@Override
	public void initLoadingView() {

	}

	@Override
	public void setApplyHintText(String applyHintText) {
		binding.tvSpecialApplyHint.setText(applyHintText);
	}
}

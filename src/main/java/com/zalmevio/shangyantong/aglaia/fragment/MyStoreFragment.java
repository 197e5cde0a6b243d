/*
 * Lists the stores for the "type" argument (such as "aglaia" or "recommend") and sends taps to the
 * matching detail screen, using MyStorePresenter for texts and actions through IMyStoreView.
 * onActivityCreated registers the refresh receiver, reads type, then calls presenter.initView, so
 * every view method that reads type sees it set. AglaiaHomeDataSource loads rows into a
 * LoadRefreshListView and reports the empty state and the apply counts back through its listener.
 * Several texts and visibility rules change with QCVersionManager version flags.
 */
package com.zalmevio.shangyantong.aglaia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.aglaia.activity.SearchAglaiaActivity;
import com.zalmevio.shangyantong.aglaia.adapter.AglaiaHomeAdapter;
import com.zalmevio.shangyantong.aglaia.dataSource.AglaiaHomeDataSource;
import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.aglaia.presenter.MyStorePresenter;
import com.zalmevio.shangyantong.aglaia.view.IMyStoreView;
import com.zalmevio.shangyantong.app.MvpFragment;
import com.zalmevio.shangyantong.app.loadrefresh.LoadRefreshListView;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.MyStoreBinding;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.utils.BroadcastAction;

public class MyStoreFragment extends MvpFragment<MyStorePresenter> implements
		IMyStoreView, AdapterView.OnItemClickListener,View.OnClickListener {

	private MyStoreBinding binding;
	private LoadRefreshListView loadRefreshListView;
	/**
	 * Read from the arguments, then passed to the data source, the adapter and the search screen,
	 * and compared with "aglaia" and "recommend".
	 */
	private String type;

	/**
	 * Reloads the list when the refresh broadcast arrives; it needs initListView to have created
	 * loadRefreshListView.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastAction.REFRESH_AGLAIA_LIST)) {
				loadRefreshListView.refresh();
			}

		}
	};

	private void registerBroadcast() {
		getActivity().registerReceiver(receiver,
				new IntentFilter(BroadcastAction.REFRESH_AGLAIA_LIST));
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		binding = DataBindingUtil.inflate(inflater,
				R.layout.fragment_my_store, container, false);
		// The layout sends its click handlers to this fragment; onClick handles only the add
		// button.
		binding.setOnClickListener(this);
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		registerBroadcast();
		// type has to be set before presenter.initView, because the view methods here
		// (setHideApplyItem, initListView, item clicks) call equals on it.
		initData();
		presenter.initView();

	}

	@Override
	public MyStorePresenter createPresenter() {
		return new MyStorePresenter(getApiService());
	}

	private void initData() {
		// The arguments must exist; if they have no "type" key, type is null and the later equals
		// calls on it throw.
		type = getArguments().getString("type");
	}

	@Override
	public void initListView() {
		initLoadingView();

		loadRefreshListView = new LoadRefreshListView(getContext(),
				binding.loadingView, binding.lvSpecialShopsHome);

		AglaiaHomeDataSource dataSource = new AglaiaHomeDataSource(getApiService(), type);

		// The data source calls back here when a load returns no rows or brings apply counts.
		dataSource.setOnUpdateListViewListener(new AglaiaHomeDataSource.OnUpdateListViewListener() {
			@Override
			public void onLoadingEmpty() {
				// Starts from the presenter's texts. The Mundi version with type "aglaia" replaces
				// the title and drops the subtitle, the Lilly version only drops the subtitle, and
				// all other versions keep both.
				String title = presenter.getLoadingEmptyTitleText();
				Spanned subTitle = presenter.getLoadingEmptySubTitleText();
				if (QCVersionManager.getInstance().isSytMundi()){
					if(type.equals("aglaia")){
						title = "您还未关注特许商户";
						subTitle = null;
					}
				}else if (QCVersionManager.getInstance().isSytLilly()){
					subTitle = null;
				}
				showLoadingEmpty(R.drawable.loading_empty,
						title,
						subTitle
				);

			}

			@Override
			public void updateApplyInfoView(String todayAmount,
											String couldConfirmAmount) {
				// An empty or null amount counts as 0, so ("3", "") gives 3 and 0; a non-numeric
				// string makes parseInt throw NumberFormatException.
				int todayInt = 0;
				int couldConfirmInt = 0;

				if (!TextUtils.isEmpty(todayAmount)) {
					todayInt = Integer.parseInt(todayAmount);
				}
				if (!TextUtils.isEmpty(couldConfirmAmount)) {
					couldConfirmInt = Integer.parseInt(couldConfirmAmount);
				}

				presenter.setApplyHintText(todayInt, couldConfirmInt);

			}
		});


		loadRefreshListView.setDataSource(dataSource);
		// Unlike FollowStoreListFragment, the adapter gets this fragment's own type.
		loadRefreshListView.setAdapter(new AglaiaHomeAdapter(getContext(), 
				type));
		binding.lvSpecialShopsHome.setOnItemClickListener(this);

		loadRefreshListView.refresh();
	}

	@Override
	public void startSearchAglaiaActivity() {
		Intent intent = new Intent(getContext(), SearchAglaiaActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);

	}

	@Override
	public void setHideApplyItem(boolean isHide) {

		// On the Mundi version the presenter's value is overridden: the apply row is hidden only
		// for "recommend" and shown for every other type.
		if (QCVersionManager.getInstance().isSytMundi()){
			if(type.equals("recommend")){
				isHide = true;
			}else {
				isHide = false;
			}
		}

		binding.rlAglaiaHomeApplyItem.setVisibility(isHide ? View.GONE
				: View.VISIBLE);

	}

	@Override
	public void setHideSpecialHomePlus(boolean isHide) {
		binding.tvSpecialHomeAddAglaia.setVisibility(isHide ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setApplyHintText(String applyHintText) {

		binding.tvSpecialApplyHint.setText(applyHintText);
	}

	@Override
	public void initLoadingView() {
		// Tapping the failed-loading view retries through the same refresh the broadcast uses.
		initLoadingView(binding.loadingView,
				new OnLoadingFailedClickListener() {
					@Override
					public void OnLoadingFailedClick() {
						loadRefreshListView.refresh();
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
		// Assumes initListView has already created loadRefreshListView.
		loadRefreshListView.destroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		// View type 1 is the hint footer; every other row is cast to a store model.
		if (parent.getAdapter().getItemViewType(position) == 1) {
			// list hint footer click
			startActivity(presenter.getHintUrl());

		} else {
			AglaiaStoreDetailModel storeModel = (AglaiaStoreDetailModel) parent
					.getAdapter().getItem(position);
			if (storeModel != null) {
				// Only stores whose status is "VALIDATION_SUCCESS_ONLINE" open the restaurant
				// StoreDetailActivity, with rid sent as a String store_id; every other status
				// opens AglaiaStoreDetailActivity.
				if(!TextUtils.isEmpty(storeModel.status) && storeModel.status.equals("VALIDATION_SUCCESS_ONLINE")){

					Intent intent = new Intent(getContext(), StoreDetailActivity.class);

					intent.putExtra("store_id", String.valueOf(storeModel.rid));

					startActivity(intent);
				}else{
					Intent intent = new Intent(getContext(),
							AglaiaStoreDetailActivity.class);
					// 1签协议商户 2免签商户
					if (QCVersionManager.getInstance().enableUnsigned()) {
						// With the unsigned mode on, the detail screen gets isAglaia "2" and the
						// rid; otherwise it gets "1" and the sourceId.
						intent.putExtra("isAglaia", String.valueOf(2));
						intent.putExtra("rid", storeModel.rid);
					} else {
						intent.putExtra("isAglaia", String.valueOf(1));
						intent.putExtra("sourceId", storeModel.sourceId);
					}

					// The flag is sent as the string "true" or "false", not as a boolean extra.
					intent.putExtra("isRecommend", type.equals("recommend")?"true":"false");
					startActivity(intent);
				}
			}
		}
	}

	public void clickAddAglaia(){
		presenter.clickAddAglaia();
	}


	@Override
	public void onClick(View view) {
		// Only the add button is handled here; any other id is ignored.
		switch (view.getId()){
			case R.id.tv_special_home_add_aglaia:
				clickAddAglaia();
				break;
		}
	}
}

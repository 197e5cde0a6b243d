/*
 * Shows a pull-to-refresh list of stores for one type, either TYPE_APPLY or TYPE_FOLLOW, with rows
 * filled by FollowStoreDataSource and drawn by AglaiaHomeAdapter through a LoadRefreshListView.
 * The type comes in through the one-argument constructor, is written to the saved state, and is
 * read back in onCreate when the system rebuilds the fragment with the no-argument constructor.
 * onCreateView must run before onActivityCreated, because initListView reads the binding. A
 * REFRESH_AGLAIA_LIST broadcast reloads the list, and a tap opens either the footer hint or the
 * store detail screen.
 */
package com.zalmevio.shangyantong.aglaia.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.aglaia.adapter.AglaiaHomeAdapter;
import com.zalmevio.shangyantong.aglaia.dataSource.FollowStoreDataSource;
import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.aglaia.presenter.BaseMyStorePresenter;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.app.loadrefresh.LoadRefreshListView;
import com.zalmevio.shangyantong.databinding.FollowStoreBinding;
import com.zalmevio.shangyantong.utils.BroadcastAction;

@SuppressLint("ValidFragment")
public class FollowStoreListFragment extends BasicFragment implements
		AdapterView.OnItemClickListener {

	private FollowStoreBinding binding;
	/**
	 * Either TYPE_APPLY or TYPE_FOLLOW; the data source uses it to pick which stores to load.
	 */
	private String type;
	private LoadRefreshListView loadRefreshListView;
	private BaseMyStorePresenter presenter = new BaseMyStorePresenter();
	/**
	 * The label for the type, used only in the empty-list title that the presenter builds.
	 */
	private String typeText;
	public static final String TYPE_APPLY = "APPLY";
	public static final String TYPE_FOLLOW = "FOLLOW";
	private static final String KEY_TYPE = "type";

	/**
	 * The system uses this constructor when it rebuilds the fragment, so type stays null until
	 * onCreate reads it from the saved state.
	 */
	public FollowStoreListFragment() {
	}

	@SuppressLint("ValidFragment")
	public FollowStoreListFragment(String type) {
		this.type = type;
		// type must not be null because equals is called on it; any value other than TYPE_APPLY
		// gets the follow label.
		if (type.equals(TYPE_APPLY)) {
			typeText = "申请";
		} else {
			typeText = "关注";
		}
	}

	/**
	 * Reloads the list when the refresh broadcast arrives; loadRefreshListView is only set once
	 * initListView has run.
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
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is read only when type is still null, so a type given to the constructor
		// wins; the null-safe equals gives the follow label if the key is missing.
		if (savedInstanceState != null && type == null) {
			type = savedInstanceState.getString(KEY_TYPE);
			typeText = TYPE_APPLY.equals(type) ? "申请" : "关注";
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_TYPE, type);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater,
				R.layout.fragment_follow_store_list, container, false);
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The receiver is registered before the list is built and is unregistered in onDestroy.
		registerBroadcast();
		initListView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	public void initListView() {
		// The loading view has to be set up before LoadRefreshListView takes control of it.
		initLoadingView(binding.loadingView);

		loadRefreshListView = new LoadRefreshListView(getContext(),
				binding.loadingView, binding.lvSpecialShopsHome);

		loadRefreshListView.setLoadingEmptyMessage(R.drawable.loading_empty,
				presenter.getLoadingEmptyTitleText(typeText),
				presenter.getLoadingEmptySubTitleText()
		);
		// Gives the data source the type so it fetches either applied or followed stores.
		FollowStoreDataSource followStoreDataSource = new FollowStoreDataSource(
				type, getApiService());

		loadRefreshListView.setDataSource(followStoreDataSource);
		// The adapter always gets the fixed "aglaia" key here, whatever this fragment's type is.
		loadRefreshListView.setAdapter(new AglaiaHomeAdapter(getContext(),
				 "aglaia"));
		binding.lvSpecialShopsHome.setOnItemClickListener(this);

		// Starts the first load; later reloads come from the broadcast.
		loadRefreshListView.refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		// Item view type 1 is the hint footer and every other type is a store row.
		if (parent.getAdapter().getItemViewType(position) == 1) {
			// list hint footer click
			startActivity(presenter.getHintUrl());
		} else {
			AglaiaStoreDetailModel storeModel = (AglaiaStoreDetailModel) parent
					.getAdapter().getItem(position);
			// A null item does nothing; otherwise the store's sourceId opens its detail screen.
			if (storeModel != null) {

				Intent intent = new Intent(getContext(),
						AglaiaStoreDetailActivity.class);
				intent.putExtra("sourceId", storeModel.sourceId);
				startActivity(intent);
			}
		}

	}

}

/*
 * Shows restaurants for approval, filtered by the "type" argument, with select-all and batch agree
 * or reject. The list is fed by a RestaurantListDatasource through LoadRefreshListView, and the
 * ApprovalAdapter holds which rows are chosen. The fragment keeps the select-all flag and its
 * checkbox icon in step with the adapter after clicks and after each refresh or load-more. Agree
 * and reject send the chosen ids to the ApprovalPresenter.
 */
package com.zalmevio.shangyantong.lillyrestaurant.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zalmevio.mvp.loadrefresh.OnLoadRefreshListener;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpFragment;
import com.zalmevio.shangyantong.app.loadrefresh.LoadRefreshListView;
import com.zalmevio.shangyantong.databinding.ApprovalListBinding;
import com.zalmevio.shangyantong.lillyrestaurant.adapter.ApprovalAdapter;
import com.zalmevio.shangyantong.lillyrestaurant.datasource.RestaurantListDatasource;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.shangyantong.lillyrestaurant.presenter.ApprovalPresenter;
import com.zalmevio.shangyantong.lillyrestaurant.view.IApprovalView;
import com.zalmevio.widget.utils.ScreenUtils;

public class ApprovalListFragment extends MvpFragment<ApprovalPresenter> implements IApprovalView,AdapterView.OnItemClickListener, OnLoadRefreshListener,View.OnClickListener {

  /**
   * Mirrors whether every row is chosen; it is re-read from the adapter after row clicks and
   * loads, and flipped directly by the select-all button.
   */
  private boolean isChooseAll = false;
  private ApprovalAdapter adapter;
  private RestaurantListDatasource datasource;
  private LoadRefreshListView loadRefreshListView;
  private ApprovalListBinding binding;
  /**
   * Comes from the fragment arguments in onCreateView and picks both the data filter and the
   * pending or approved layout.
   */
  private String type;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lilly_approval_list, container, false);
    binding.setOnClickListener(this);
    // getArguments must hold "type"; onActivityCreated compares it with a string, so a missing
    // value fails there.
    type = getArguments().getString("type");
    return binding.getRoot();
  }

  @Override
  public ApprovalPresenter createPresenter() {
    ApprovalPresenter presenter = new ApprovalPresenter(getApiService());
    return presenter;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A blank 20dp footer keeps space below the last row.
    View footerView = new View(getActivity());
    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getActivity(), 20));
    footerView.setLayoutParams(layoutParams);
    binding.listView.getRefreshableView().addFooterView(footerView);

    adapter = new ApprovalAdapter(getActivity(), type);

    loadRefreshListView = new LoadRefreshListView(getActivity(), binding.loadingView, binding.listView);
    datasource = new RestaurantListDatasource(getApiService());
    // Only type is sent, so the server returns the list for that approval state with no keyword or
    // city filter.
    datasource.setParams(type);
    loadRefreshListView.setDataSource(datasource);
    loadRefreshListView.setAdapter(adapter);
    loadRefreshListView.setOnItemClickListener(this);
    loadRefreshListView.setOnLoadRefreshListener(this);

    // Only the pending list shows the approval button bar; approved lists hide it and get their
    // own empty message.
    if (type.equals("RESTAURANT_WAIT_APPROVE")) {
      loadRefreshListView.setLoadingEmptyMessage(R.drawable.order_none, "无待审批餐厅");
      binding.llApproval.setVisibility(View.VISIBLE);
    } else {
      loadRefreshListView.setLoadingEmptyMessage(R.drawable.order_none, "无已审批餐厅");
      binding.llApproval.setVisibility(View.GONE);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    RestaurantModel model = (RestaurantModel) parent.getAdapter().getItem(position);
    // Positions without a model item, such as the spacer footer, are ignored.
    if (model != null) {
      adapter.setChooseId(model.rid);
      // After the adapter takes the clicked id, the select-all state is read back so the icon
      // matches the new selection.
      isChooseAll = adapter.isChooseAll();
      initChooseView();
    }
  }

  @Override
  public void onFragmentShow() {
    super.onFragmentShow();
    // Reloads each time the fragment is shown, so approvals made elsewhere appear.
    loadRefreshListView.refresh();
  }

  @Override
  public void onStartRefresh() {
  }

  @Override
  public void onFinishRefresh(int statusCode, Object data, boolean hasMore, Exception exception) {
    // New rows can change whether everything is chosen, so the flag and icon are synced after
    // every refresh.
    isChooseAll = adapter.isChooseAll();
    initChooseView();
  }

  @Override
  public void onStartLoadMore() {
  }

  @Override
  public void onFinishLoadMore(int statusCode, Object data, Exception exception) {
    // Same sync after load-more, since appended rows are not chosen until the adapter marks them.
    isChooseAll = adapter.isChooseAll();
    initChooseView();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_choose_all:
        // Toggles the flag, redraws the icon, then tells the adapter to select or clear every row.
        if (!isChooseAll) {
          isChooseAll = true;
        } else {
          isChooseAll = false;
        }
        initChooseView();
        adapter.setChooseAll(isChooseAll);
        break;
      case R.id.tv_approved_reject:
        // Both actions hand the adapter's current chosen ids to the presenter; nothing here checks
        // for an empty selection.
        presenter.onApprovedReject(adapter.getChooseIds());
        break;
      case R.id.tv_approved_agree:
        presenter.onApprovedAgree(adapter.getChooseIds());
        break;
    }
  }

  private void initChooseView() {
    Drawable chooseDrawable = null;
    if (isChooseAll) {
      chooseDrawable = getResources().getDrawable(R.drawable.choose_checked);
    } else {
      chooseDrawable = getResources().getDrawable(R.drawable.choose_unchecked);
    }
    // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum size
    // first or the icon would not show.
    chooseDrawable.setBounds(0, 0, chooseDrawable.getMinimumWidth(), chooseDrawable.getMinimumHeight());
    binding.tvChooseAll.setCompoundDrawables(chooseDrawable, null, null, null);
  }

  @Override
  public void update() {
    // Reloads the list when the presenter asks the view to update.
    loadRefreshListView.refresh();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the list helper when the fragment is destroyed.
    loadRefreshListView.destroy();
  }
}

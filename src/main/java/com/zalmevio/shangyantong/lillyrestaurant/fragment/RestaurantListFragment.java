/*
 * Shows either the followed-restaurants list or the restaurant library, chosen by the "type"
 * argument. onActivityCreated wires a RestaurantListDatasource, the empty-state text and a
 * RestaurantLibraryAdapter into a LoadRefreshListView, and the list reloads each time the fragment
 * is shown. Tapping a row opens a RestaurantLibraryDialog for it. When that dialog closes, a
 * restaurant that is no longer followed is removed from the followed list.
 */
package com.zalmevio.shangyantong.lillyrestaurant.fragment;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.app.loadrefresh.LoadRefreshListView;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.databinding.FragmentMyListBinding;
import com.zalmevio.shangyantong.lillyrestaurant.adapter.RestaurantLibraryAdapter;
import com.zalmevio.shangyantong.lillyrestaurant.datasource.RestaurantListDatasource;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.shangyantong.lillyrestaurant.widget.RestaurantLibraryDialog;

/**
 *餐厅库+关注商户page
 */
public class RestaurantListFragment extends BasicFragment implements AdapterView.OnItemClickListener{

  private String type;
  private RestaurantLibraryAdapter adapter;
  private LoadRefreshListView loadRefreshListView;
  private FragmentMyListBinding binding;
  /**
   * Keeps the last dialog opened; each row click replaces it.
   */
  private RestaurantLibraryDialog dialog;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_list, container, false);
    initView();
    return binding.getRoot();
  }

  private void initView(){
    // Read before onActivityCreated, which uses it to choose filters and messages.
    type = getArguments().getString("type");
    binding.lvMyList.setOnItemClickListener(this);
  }

  @Override
  public void onFragmentShow() {
    super.onFragmentShow();
    loadRefreshListView.refresh();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Setup runs only while the fragment is attached, because it needs the activity and the API
    // service.
    if (isAdded()) {
      loadRefreshListView = new LoadRefreshListView(getActivity(), binding.loadingView, binding.lvMyList);
      RestaurantListDatasource datasource = new RestaurantListDatasource(getApiService());
      loadRefreshListView.setDataSource(datasource);
      if ("RESTAURANT_COLLECTION".equals(type)) {
        // The followed list is filtered by type only; the library adds the current city from
        // QCCityHelper, read once at setup.
        datasource.setParams(type);
        loadRefreshListView.setLoadingEmptyMessage(R.drawable.search_restaurant, "您还没有关注商家", "您可以使用搜索框搜索商家，并申请使用");
      } else if ("RESTAURANT_LIBRARY".equals(type)) {
        // Any other type leaves every filter unset, so the request carries only the page number.
        datasource.setParams(type, QCCityHelper.getInstance().getCityId());
        loadRefreshListView.setLoadingEmptyMessage(R.drawable.search_restaurant, "暂无可使用商家", "您可以使用搜索框搜索商家，并申请使用");
      }

      adapter = new RestaurantLibraryAdapter(getActivity(), type);
      loadRefreshListView.setAdapter(adapter);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // 类型为 1 的项不弹出餐厅弹层
    if (parent.getAdapter().getItemViewType(position) == 1) {
      return;
    }
    RestaurantModel model = (RestaurantModel) parent.getAdapter().getItem(position);
    dialog = new RestaurantLibraryDialog(getActivity(),model);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
          //若是关注商户且已取消关注，删除item
          if ("RESTAURANT_COLLECTION".equals(type)) {
            // The dialog's model field holds the restaurant as it stood when the dialog closed;
            // isCollection 0 means it was unfollowed, so it leaves this list.
            RestaurantModel newModel = ((RestaurantLibraryDialog) dialog).model;// 获取弹层回传的数据
            if (newModel != null) {
              if (newModel.isCollection == 0) {
                adapter.removeData(newModel);
              }
            }
          }

          // Redraws rows after every dismissal, whatever the type.
          adapter.notifyDataSetChanged();
      }
    });

    dialog.show();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    loadRefreshListView.destroy();
  }

}

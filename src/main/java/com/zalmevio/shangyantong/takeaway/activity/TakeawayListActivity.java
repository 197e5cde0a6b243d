/*
 * Shows the takeaway restaurant list for a delivery point and lets the user filter it by hospital,
 * category and sort order. onCreate reads the intent extras and hands them to presenter.initView.
 * The ITakeawayListView methods below are the callbacks the presenter drives: building the filter
 * bar and its popups, filling the condition lists, setting button labels, and calling refreshList
 * to reload with new query parameters. Filter choices, picked addresses and hospitals, and
 * location broadcasts go back to the presenter. The addressModel field carries the current
 * delivery address into TakeawayMenuActivity.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.mvp.loadrefresh.OnLoadRefreshListener;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.app.loadrefresh.LoadRefreshListView;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.ActivityTakeawayListBinding;
import com.zalmevio.shangyantong.datamodel.LocationModel;
import com.zalmevio.shangyantong.datamodel.RestaurantModel;
import com.zalmevio.shangyantong.restaurant.adapter.ConditionListAdapter;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.takeaway.adapter.TakeawayListAdapter;
import com.zalmevio.shangyantong.takeaway.datasource.TakeawayListDataSource;
import com.zalmevio.shangyantong.takeaway.model.LandmarkModel;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.shangyantong.takeaway.presenter.TakeawayListPresenter;
import com.zalmevio.shangyantong.takeaway.view.ITakeawayListView;
import com.zalmevio.shangyantong.utils.BroadcastAction;

import java.util.List;

/**
 * 外卖餐厅列表页(MVP模式)
 */
public class TakeawayListActivity extends MvpActivity<TakeawayListPresenter> implements ITakeawayListView,
        View.OnClickListener, TakeawayListDataSource.OnInitCategoryData {

    private TakeawayListAdapter adapter;
    private LoadRefreshListView loadRefreshListView;
    /**
     * Paged source for the list; refreshList sets its query parameters, and it reports loaded
     * categories back through onInitData.
     */
    private TakeawayListDataSource dateSource;

    private Button hospitalBtn, categoryBtn, defaultBtn;
    private LinearLayout categoryLayout, sortLayout;
    private ListView categoryListView, sortListView;
    private Animation operatingAnim;
    private ActivityTakeawayListBinding binding;

    /**
     * Hold the lists last passed to setCategoryData and setSortData; the popup item handlers index
     * them by position, so they must be set before any item can be tapped.
     */
    private List<ConditionModel> categoryList,sortList;
    private ConditionListAdapter sortAdapter, categoryAdapter;
    /**
     * The user's current category and sort choices; categoryModel survives category reloads in
     * onInitData so the selection is kept.
     */
    private ConditionModel categoryModel, sortModel;
    /**
     * Delivery address sent to the menu page. It is built from the extras when type is 1, replaced
     * by the address picker's result, and set to null when a hospital is picked.
     */
    private TakeoutAddressModel addressModel;

    @Override
    public String initTag() {
        return "app_page_takeaway_res_list";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_takeaway_list);
        binding.setOnClickListener(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver leaks or the unregister throws.
        registerBroadcastReceiver();

        Intent intent = getIntent();
        // type defaults to 2 when the extra is absent, and only type 1 builds an addressModel from
        // the extras.
        int type = intent.getIntExtra("type", 2);
        String title = intent.getStringExtra("title");
        String address = intent.getStringExtra("address");

        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");

        String hospitalId = intent.getStringExtra("hospitalId");
        String hospitalName = intent.getStringExtra("hospitalName");

        if (type == 1) {
            addressModel = new TakeoutAddressModel();
            addressModel.landmark = new LandmarkModel();
            LocationModel location = new LocationModel();
            location.lat = lat;
            location.lng = lng;
            addressModel.landmark.location = location;
            addressModel.landmark.title = title;
            addressModel.address = address;
        }

        presenter.initView(type, title, hospitalId, hospitalName, lat, lng);
    }

    @Override
    public TakeawayListPresenter createPresenter() {
        return new TakeawayListPresenter(getApiService());
    }

    @Override
    public void setTitleBar() {
        getTitleBar().setTitle("商户列表");
        getTitleBar().setLeftView(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickManager.onEvent(TakeawayListActivity.this,"btn_takeaway_list_nav_back");
                // The back arrow does not finish this page; it opens the main screen through the
                // scheme-based link, as onBackPressed does.
                startActivity(QCVersionManager.getInstance().getSchemeValue() + "://main", null, 5);
            }
        });
    }

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastAction.ACTION_LOCATION_CHANGED);
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the two-argument
        // overload; on 33+ the receiver gets only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(switchCityReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(switchCityReceiver, myIntentFilter);
        }
    }

    /**
     * 内部类用于刷新商家列表
     */
    public BroadcastReceiver switchCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only ACTION_LOCATION_CHANGED, so this check always passes for
            // registered deliveries. A delivery without a Bundle under "bundle" is ignored.
            if (intent.getAction().equals(BroadcastAction.ACTION_LOCATION_CHANGED)) {
                // Stops the spinner started by the ll_location_err click before the bundle check,
                // so it stops even when the delivery is ignored.
                binding.ivLocationErr.clearAnimation();
                Bundle bundle = intent.getBundleExtra("bundle");
                if (bundle == null) {
                    return;
                }
                // The location is read under the key "baidu" and is passed to the presenter even
                // if that key is missing and it comes back null.
                BDLocation bdLocation = bundle.getParcelable("baidu");
                presenter.onRefreshLocate(bdLocation);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(switchCityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view mark on every resume, including each return from the picker pages and
        // the menu.
        AnalysisService.addNewMarkPoint("订外卖", "页面展示", "外卖", "外卖列表页", null);
    }

    @Override
    public void setAddressHint(String address) {
        binding.tvAddress.setText(address);
    }

    @Override
    public void initView() {
        // Loaded once here and replayed by the ll_location_err click.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.location_update);
        binding.filterBar.setShowLayout(binding.filterBarShowLayout);
        binding.filterBar.setGravity(Gravity.BOTTOM);
        // The keys "hospital", "CategoryModel" and "sort" are used both to fetch each tab's title
        // view and to open its popup with filterBar.show, so the two places must keep the same key
        // strings.
        hospitalBtn = (Button) binding.filterBar.getTitleView("hospital");
        hospitalBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalysisService.addNewMarkPoint("订外卖", "点击事件", "外卖",
                        getString(R.string.pre_restaurant_hospital_name) + "TAB", null);
                MobclickManager.onEvent(TakeawayListActivity.this,"btn_takeaway_list_toolbar_hospital");
                Intent intent = new Intent();
                intent.setClass(TakeawayListActivity.this, HospitalSearchActivity.class);
                intent.putExtra("type", 2);
                // Request code 1111 is matched in onActivityResult, where the picked hospital is
                // read back.
                startActivityForResult(intent, 1111, 1);
                // Closes any category or sort popup that is still open before leaving for the
                // hospital search.
                dismissTagPopupWindow();
            }
        });

        categoryBtn = (Button) binding.filterBar.getTitleView("CategoryModel");
        categoryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalysisService.addNewMarkPoint("订外卖", "点击事件", "外卖", "全部品类TAB", null);
                MobclickManager.onEvent(TakeawayListActivity.this,"btn_takeaway_list_toolbar_cuisines");
                // categoryLayout only exists after initCategoryView has run, so that method must
                // be called before this tab can be used.
                binding.filterBar.show("CategoryModel", categoryLayout);
            }
        });

        defaultBtn = (Button) binding.filterBar.getTitleView("sort");
        defaultBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalysisService.addNewMarkPoint("订外卖", "点击事件", "外卖", "默认排序TAB", null);
                MobclickManager.onEvent(TakeawayListActivity.this,"btn_takeaway_list_toolbar_sort");
                binding.filterBar.show("sort", sortLayout);
            }
        });
        binding.lvTakeaway.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose adapter item is null are skipped, so no menu page opens for them.
                RestaurantModel model = (RestaurantModel) parent.getAdapter().getItem(position);
                if (model != null) {
                    AnalysisService.addNewMarkPoint("订外卖", "点击事件", "外卖", "查看-" + model.storeName, null);
                    MobclickManager.onEvent(TakeawayListActivity.this,"btn_takeaway_list_restaurant_list");
                    Intent intent = new Intent(TakeawayListActivity.this, TakeawayMenuActivity.class);
                    intent.putExtra("name", model.storeName);
                    intent.putExtra("id", model.rid);
                    // This may be null, either after a hospital pick or when the page was opened
                    // with a type other than 1.
                    intent.putExtra("address_model", addressModel);
                    startActivity(intent);
                }
            }
        });
        // The loading overlay shown here stays up until the first refresh finishes or
        // setLocationErr dismisses it.
        initLoadingView(binding.loadingView);
        binding.loadingViewInner.showLoadingView();
        adapter = new TakeawayListAdapter(this);
        loadRefreshListView = new LoadRefreshListView(this, binding.loadingView, binding.lvTakeaway);
        dateSource = new TakeawayListDataSource(getApiService());
        // Registering this activity lets the data source hand loaded categories to onInitData,
        // which fills the category popup.
        dateSource.setOnInitCategoryData(this);
        loadRefreshListView.setDataSource(dateSource);
        loadRefreshListView.setAdapter(adapter);
        loadRefreshListView.setOnLoadRefreshListener(new OnLoadRefreshListener() {

            @Override
            public void onStartRefresh() {

            }

            @Override
            public void onFinishRefresh(int size, Object object, boolean isFromCache, Exception e) {
                // Dismissed on every finished refresh, including failed and cached ones, so the
                // overlay never stays up after a load.
                binding.loadingViewInner.dismiss();
            }

            @Override
            public void onStartLoadMore() {
                // Each extra page loaded counts as one more screen viewed in the analytics.
                AnalysisService.addNewMarkPoint("订外卖", "页面展示", "外卖", "外卖屏数", null);
            }

            @Override
            public void onFinishLoadMore(int size, Object object, Exception e) {

            }
        });
        loadRefreshListView.setLoadingEmptyMessage(R.drawable.business_listings_none, "暂无商户能配送到当前地址", "请点击 \"右上角按钮\" 选择准确配送地址");
    }

    @Override
    public void setHospitalBtnText(String text) {
        // The hospital placeholder label gets the service_text colour and any chosen hospital name
        // gets the normal filter colour; text must not be null.
        if (text.equals(getHospitalNameString())) {
            hospitalBtn.setTextColor(getResources().getColor(R.color.service_text));
        } else {
            hospitalBtn.setTextColor(getResources().getColor(R.color.filter_bar_text_color));
        }
        hospitalBtn.setText(text);
    }

    @Override
    public void addFilterBtn(String key, String hint, boolean clearable) {
        binding.filterBar.addFilterButton(key, hint, clearable);
    }

    @Override
    public String getHospitalNameString() {
        return getString(R.string.pre_restaurant_hospital_name);
    }

    @Override
    public void setCategoryBtnText(String text) {
        categoryBtn.setText(text);
        // The default label "全部菜系" is shown in the tab colour and any picked category in the
        // filter colour, in the same way setSortBtnText handles "默认排序".
        categoryBtn.setTextColor(getResources().getColor(
                text.equals(("全部菜系")) ? R.color.text_color_tab : R.color.filter_bar_text_color));
    }

    @Override
    public void setLocationErr(boolean locationErr) {
        // The loading overlay is dismissed whether the error banner is being shown or hidden.
        binding.loadingViewInner.dismiss();
        binding.llLocationErr.setVisibility(locationErr ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshList(String tag, String lat, String lng, String hospitalId, String categoryId, String sort) {
        // The order matters: the new parameters are stored first, then old rows are cleared so
        // they never show under the new filter, and only then does refresh reload using those
        // parameters.
        dateSource.setParams(tag, lat, lng, hospitalId, categoryId, sort);
        adapter.clearData();
        loadRefreshListView.refresh();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both address controls open the same picker with request code 1000, which is handled
            // in onActivityResult.
            case R.id.btn_search_address:
            case R.id.ll_address: {
                AnalysisService.addNewMarkPoint("订外卖", "点击事件", "外卖", "配送区域", null);
                MobclickManager.onEvent(TakeawayListActivity.this,"btn_takeaway_list_location_input");
                Intent intent = new Intent(this, TakeoutAddressActivity.class);
                startActivityForResult(intent, 1000, 1);
                break;
            }
            case R.id.btn_settings_location: {
                // Opens this app's system settings page, built from its package name, so the user
                // can change the app's permissions there.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                break;
            }
            case R.id.ll_location_err:
                // The icon keeps spinning until switchCityReceiver gets the next location
                // broadcast and clears it.
                binding.ivLocationErr.startAnimation(operatingAnim);
                QCLocateHelper.getInstance().updateLocation();
                break;
            default:
                break;
        }

    }

    @Override
    public void dismissTagPopupWindow() {
        binding.filterBar.dismiss();
    }

    @Override
    public void initSortView() {
        // The sort and category popups inflate the same layout and list id, but each gets its own
        // view and adapter instance.
        sortLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pre_restaurant_all_condition, null);
        sortListView = (ListView) sortLayout.findViewById(R.id.pre_restaurant_all_condititon_ListView);
        sortAdapter = new ConditionListAdapter(this);
        sortAdapter.setOnBusinessAreaItemClickListener(new ConditionListAdapter.OnBusinessAreaItemClickListener() {

            @Override
            public void OnBusinessAreaItemClick(int position) {
                // The chosen model's toString is used as the selected id, the same form onInitData
                // uses for the category default, so the adapter can mark the tapped row.
                sortModel = sortList.get(position);
                sortAdapter.setDefaultId(sortModel.toString());
                sortAdapter.notifyDataSetChanged();
                presenter.onChoiceSort(sortModel);
            }
        });
        sortListView.setAdapter(sortAdapter);
    }

    @Override
    public void initCategoryView() {
        categoryLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pre_restaurant_all_condition, null);
        categoryListView = (ListView) categoryLayout.findViewById(R.id.pre_restaurant_all_condititon_ListView);
        categoryAdapter = new ConditionListAdapter(this);
        categoryAdapter.setOnBusinessAreaItemClickListener(new ConditionListAdapter.OnBusinessAreaItemClickListener() {

            @Override
            public void OnBusinessAreaItemClick(int position) {
                categoryModel = categoryList.get(position);
                categoryAdapter.setDefaultId(categoryModel.toString());
                categoryAdapter.notifyDataSetChanged();
                presenter.onChoiceCategory(categoryModel);
            }
        });
        categoryListView.setAdapter(categoryAdapter);
    }

    @Override
    public void setSortData(List<ConditionModel> data, String defaultId) {
        this.sortList = data;
        sortAdapter.setData(data, defaultId);
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSortBtnText(String text) {
        defaultBtn.setTextColor(getResources().getColor(
                text.equals(("默认排序")) ? R.color.text_color_tab : R.color.filter_bar_text_color));
        defaultBtn.setText(text);
    }

    public void setCategoryData(List<ConditionModel> data, String defaultId) {
        this.categoryList = data;
        categoryAdapter.setData(data, defaultId);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open popup; a back press with nothing open goes to
        // the main screen instead of finishing.
        if (binding.filterBar.isShowing()) {
            dismissTagPopupWindow();
            return;
        }
        startActivity(QCVersionManager.getInstance().getSchemeValue() + "://main", null, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The tag is the landmark title and the coordinates are its location; the whole model
            // is also kept so the menu page gets this address.
            addressModel = data.getParcelableExtra("model");
            String tag = addressModel.landmark.title;
            String lat = addressModel.landmark.location.lat;
            String lng = addressModel.landmark.location.lng;
            presenter.onChoiceAddress(tag, lat, lng);
        }
        //点击切换医院
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            // Picking a hospital drops any picked delivery address, so later menu pages receive
            // null for address_model.
            addressModel = null;
            String lat = data.getStringExtra("lat");
            String lng = data.getStringExtra("lng");
            String id = data.getStringExtra("hospitalId");
            String name = data.getStringExtra("hospitalName");

            presenter.onChoiceHospital(id, name, lat, lng);
        }

    }

    @Override
    public void onInitData(List<ConditionModel> conditionModels) {
        ConditionModel model;
        // On the first load no category is chosen, so the first entry becomes the default and
        // conditionModels must not be empty. Later reloads keep the user's pick: with [A, B, C]
        // and B chosen, B stays marked.
        if (categoryModel == null) {
            model = conditionModels.get(0);
        } else {
            model = categoryModel;
        }
        setCategoryData(conditionModels, model.toString());
    }
}

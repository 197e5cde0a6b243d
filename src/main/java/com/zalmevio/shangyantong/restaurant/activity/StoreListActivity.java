/*
 * Runs a restaurant-booking screen that shows stores either as a paged list or on a map, with a
 * filter bar for district and business area, nearby hospital, cuisine and sort order. The activity
 * is the passive view of an MVP pair: it forwards every click, retry, paging request and location
 * broadcast to StoresListPresenter, which answers through the IStoreListView callbacks implemented
 * here. The init* callbacks create the adapters, popup views and map fragment that the set*,
 * update* and show* callbacks later change, so they must run before any data arrives. Two loading
 * views share the page: the outer one covers the first load, the inner one is used once the outer
 * one is gone. The title-bar label also marks the current mode, and the filter tabs read it to
 * choose their analytics event names.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.adapter.RestaurantAdapter;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.StoreListBinding;
import com.zalmevio.shangyantong.databinding.TitleBarRightBinding;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.adapter.ConditionListAdapter;
import com.zalmevio.shangyantong.restaurant.adapter.DistrictListAdapter;
import com.zalmevio.shangyantong.restaurant.fragment.StoreMapFragment;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;
import com.zalmevio.shangyantong.restaurant.presenter.StoresListPresenter;
import com.zalmevio.shangyantong.restaurant.view.IStoreListView;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.utils.BroadcastAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view interface so the presenter can push data and UI state into it. The click,
 * item-click, paging and refresh listener interfaces turn user actions into presenter calls.
 */
public class StoreListActivity extends MvpActivity<StoresListPresenter> implements IStoreListView, View.OnClickListener, AdapterView.OnItemClickListener, BasicAdapter.OnAddNextDataListener, BasicAdapter.OnRefreshDataListener {
    public static final String PAGE_TYPE = "waimai";
    private RestaurantAdapter adapter;
    private AlertDialog alertDialog;
    private StoreListBinding binding;
    private ConditionListAdapter businessAreaListAdapter;
    private Button cookStyleBtn;
    private ConditionListAdapter cookStyleListAdapter;
    private DistrictListAdapter districtAdapter;
    private LinearLayout districtConditionView;
    private Button hospitalNearbyBtn;
    private LinearLayout mapContainer;
    private StoreMapFragment mapFragment;
    private Button myDistrictBtn;
    private Animation operatingAnim;
    private ObjectAnimator performTranslateAnimator;
    private ObjectAnimator resumeTranslateAnimator;
    private Button sortBtn;
    private LinearLayout sortConditionView;
    private ConditionListAdapter sortListAdapter;
    private LinearLayout tagsConditionView;
    private ListView tagsListView;
    /**
     * Despite its name, this holds the first visible row position of the cuisine list, not a
     * horizontal offset. It is saved when scrolling stops and restored in setCookStyleData.
     */
    private int tagsListViewScrolledX;
    /**
     * Pixel top of the first visible cuisine row, saved with the position above so
     * setSelectionFromTop can restore the exact scroll offset.
     */
    private int tagsListViewScrolledY;
    private TitleBarRightBinding titleBarRightBinding;
    /**
     * Extra pixels, beyond the list's own height, that the list is moved up when switching to map
     * mode. A list 1000 px tall ends at translationY -1200.
     */
    public final int TranslateOffset = 200;
    /**
     * Stays empty unless the launch URI supplies a "type" query parameter in the isSytLilly build.
     * It is then passed to the presenter and on to the Aglaia detail screen.
     */
    private String pageType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播
        registerBroadcastReceiver();
        //初始化DataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_store_list);
        // Routes the layout's bound click handlers to onClick below, which dispatches on the view
        // id.
        binding.setOnClickListener(this);
        //初始化标题
        initTitle();
        //设置加载视图
        initLoadingView(binding.loadingViewStoreOutside);
        //初始化presenter
        presenter.initView();
        //初始化数据
        Intent intent = getIntent();
        // Read with a default of false, so a launch without the "Temp" extra runs initData(false).
        boolean isTemp = getIntent().getBooleanExtra("Temp", false);
        String hospitalName = intent.getStringExtra("hospitalName");
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");
        // Only the isSytLilly build reads the page type from the launch URI. Other builds, or a
        // launch without data, keep the empty default.
        if (QCVersionManager.getInstance().isSytLilly()) {
            Uri data = intent.getData();
            if (null != data) {
                pageType = data.getQueryParameter("type");
            }
        }
        // The presenter is configured before initData runs. hospitalName, lat and lng are null
        // when the launching intent lacks those extras.
        presenter.setPageType(pageType);
        presenter.setKeywords(hospitalName);
        presenter.setLatLng(lat, lng);
        presenter.initData(isTemp);
    }

    @Override
    public StoresListPresenter createPresenter() {
        return new StoresListPresenter(getApiService());
    }

    @Override
    public String initTag() {
        return "app_page_book_res_list";
    }

    /**
     * 注册广播
     */
    public void registerBroadcastReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BroadcastAction.ACTION_LOCATION_CHANGED);//注册百度坐标定位
        // On API 33 and above the receiver is registered as not exported, so only broadcasts sent
        // from inside the app reach it. Older versions use the two-argument overload. onDestroy
        // unregisters it, pairing with this call from onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, mFilter);
        }
    }

    //定位回调
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == BroadcastAction.ACTION_LOCATION_CHANGED) {
                // A location result ends either way of retrying, so both rotating icons started in
                // onClick and any loading view are stopped here.
                binding.ivLocationUpdateIcon.clearAnimation();
                binding.ivStoreLoadingFailed.clearAnimation();
                dismissLoading();
                // On the success state the failure panel is hidden, then the first list page (0),
                // the district data and the field update are requested again.
                if (QCLocateHelper.getInstance().getLocateState() == 2) {//定位成功回调
                    setLocationFailureViewVisibility(false);

                    presenter.requestData(0);
                    presenter.getDistrictData(1, "", "");
                    presenter.updateFieldsRequest();
                } else {//定位失败回调
                    // On failure only a toast and the location text change. The failure panel
                    // keeps its current visibility.
                    showCenterToast("定位失败");
                    binding.tvStoreLocationText.setText("定位获取失败，请检查是否打开系统定位");
                }
            }
        }
    };

    /**
     * 初始化标题
     */
    public void initTitle() {
        getTitleBar().setTitle("餐厅订座");
        // The right-hand title item is a separately inflated layout. Its icon and text are toggled
        // by switchMapPattern and switchListPattern.
        titleBarRightBinding = (TitleBarRightBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.ll_store_title_bar_right, null, false);
        getTitleBar().addRightViewItem("btn", titleBarRightBinding.getRoot(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode switching is ignored while either loading view is visible, so the list and
                // map animations cannot start during a load.
                if (binding.loadingViewStoreOutside.getVisibility() == View.VISIBLE || binding.loadingViewStoreInner.getVisibility() == View.VISIBLE)
                    return;
                MobclickManager.onEvent(StoreListActivity.this, "btn_rese_list_nav_map");
                //地图模式，移除筛选条件弹出框
                binding.btnScreeningStore.dismiss();
                //切换样式
                presenter.switchPattern();
            }
        });
        // Initial state is list mode, with the icon shown and the label "地图". A label of "列表模式"
        // means map mode is active.
        titleBarRightBinding.ivIcon.setVisibility(View.VISIBLE);
        titleBarRightBinding.tvText.setText("地图");
        // The back arrow goes through onBackPressed, so an open filter popup is closed first
        // rather than leaving the screen.
        getTitleBar().setLeftView(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MobclickManager.onEvent(StoreListActivity.this, "btn_rese_list_nav_back");
                onBackPressed();
            }
        });
    }

    /**
     * 初始化筛选条件
     */
    @Override
    public void initFilterView() {
        // The filter popup is anchored to the filter bar layout and opens below it.
        binding.btnScreeningStore.setShowLayout(binding.filterBarLayout);
        binding.btnScreeningStore.setGravity(Gravity.BOTTOM);

        //区域选择
        binding.btnScreeningStore.addFilterButton("district", "全城", true);
        myDistrictBtn = (Button) binding.btnScreeningStore.getTitleView("district");
        myDistrictBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisService.addNewMarkPoint("餐厅订座", "点击事件", "订座", "区域TAB", null);
                // Chooses the analytics event by mode. The label "列表模式" is only shown in map mode,
                // so that branch logs the map event. Each of the filter tabs repeats this check.
                if ("列表模式".equals(titleBarRightBinding.tvText.getText())) {
                    MobclickManager.onEvent(StoreListActivity.this, "btn_rese_map_toolbar_km");
                } else {
                    MobclickManager.onEvent(StoreListActivity.this, "btn_rese_list_toolbar_km");
                }
                // districtConditionView is built in initDistrictView. The tab shows that view in
                // the filter popup rather than a list of its own.
                binding.btnScreeningStore.show("district", districtConditionView);
            }
        });
        //医院附近
        binding.btnScreeningStore.addFilterButton("hospital", getString(R.string.pre_restaurant_hospital_name), true);
        hospitalNearbyBtn = (Button) binding.btnScreeningStore.getTitleView("hospital");
        hospitalNearbyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisService.addNewMarkPoint("餐厅订座", "点击事件", "订座", getString(R.string.pre_restaurant_hospital_name) + "－TAB", null);
                if ("列表模式".equals(titleBarRightBinding.tvText.getText())) {
                    MobclickManager.onEvent(StoreListActivity.this, "btn_rese_map_toolbar_hospital");
                } else {
                    MobclickManager.onEvent(StoreListActivity.this, "btn_rese_list_toolbar_hospital");
                }

                // The hospital tab opens no popup. It launches the hospital search with type 2 and
                // request code 1111, and onActivityResult handles the result with that code.
                Intent intent = new Intent();
                intent.setClass(StoreListActivity.this, HospitalSearchActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1111, 1);

                // Any filter popup still open is closed once the search screen is launched.
                binding.btnScreeningStore.dismiss();
            }
        });
        //全部菜系
        binding.btnScreeningStore.addFilterButton("tags", "菜系", true);
        cookStyleBtn = (Button) binding.btnScreeningStore.getTitleView("tags");
        cookStyleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisService.addNewMarkPoint("餐厅订座", "点击事件", "订座", "全部菜系TAB", null);
                if ("列表模式".equals(titleBarRightBinding.tvText.getText())) {
                    MobclickManager.onEvent(StoreListActivity.this, "btn_rese_map_toolbar_cuisines");
                } else {
                    MobclickManager.onEvent(StoreListActivity.this, "btn_rese_list_toolbar_cuisines");
                }
                binding.btnScreeningStore.show("tags", tagsConditionView);
            }
        });
        //默认排序
        binding.btnScreeningStore.addFilterButton("sort", "默认排序", false);
        sortBtn = (Button) binding.btnScreeningStore.getTitleView("sort");
        sortBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisService.addNewMarkPoint("餐厅订座", "点击事件", "订座", "默认排序TAB", null);
                if ("列表模式".equals(titleBarRightBinding.tvText.getText())) {
                    MobclickManager.onEvent(StoreListActivity.this, "btn_rese_map_toolbar_sort");
                } else {
                    MobclickManager.onEvent(StoreListActivity.this, "btn_rese_list_toolbar_sort");
                }
                binding.btnScreeningStore.show("sort", sortConditionView);
            }
        });
    }

    /**
     * 初始化列表视图
     */
    @Override
    public void initShopListView() {
        // Retrying from the inner loading view only reloads the list. It is used after the first
        // load has succeeded.
        binding.loadingViewStoreInner.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                presenter.requestData();
            }
        });
        //设置loadingview重试监听
        binding.loadingViewStoreOutside.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {

            @Override
            public void OnLoadingFailedClick() {
                // Retrying from the outer view requests the fields before the list, the same pair
                // the location success branch runs.
                presenter.updateFieldsRequest();
                presenter.requestData();
            }
        });
        // The outer view starts visible. showLoadingView, showLoadingEmpty and showNetworkFailure
        // check its visibility to decide which loading view to drive.
        binding.loadingViewStoreOutside.showLoadingView();
        binding.lvStoreList.setOnItemClickListener(this);
        // One rotating animation is shared by the location refresh icon and the failure-panel
        // icon.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.location_update);
        adapter = new RestaurantAdapter(this);
        // Pull-to-refresh and load-more from the adapter both come back to this activity and end
        // in presenter.requestData.
        adapter.setOnRefreshDataListener(this);
        adapter.setOnAddNextDataListener(this);
        binding.lvStoreList.setAdapter(adapter);
    }


    /**
     * 初始化地图视图
     */
    @Override
    public void initShopMapView() {
        // A new map fragment replaces whatever the container holds, under a fixed tag. The
        // container reference is kept so the switch animations can show and hide it.
        mapFragment = new StoreMapFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ll_store_map_fragment, mapFragment, "HISTORY_RESTAURANT_FRAGMENT");
        transaction.commit();
        mapContainer = (LinearLayout) findViewById(R.id.ll_store_map_fragment);
    }

    /**
     * 列表模式上移切换动画
     */
    private void performSwitchAnimation() {
        // Cancels the opposite animation first so two animators never drive translationY at once
        // when the mode is toggled mid-slide.
        if (resumeTranslateAnimator != null) {
            resumeTranslateAnimator.cancel();
        }
        binding.lvStoreList.setPivotX(binding.lvStoreList.getHeight() / 2.0f);
        binding.lvStoreList.setPivotY(binding.lvStoreList.getHeight() / 2.0f);

        // The animator is built once, so its end value is taken from the list height at the first
        // switch. A list 1200 px tall slides from 0 to -1400 over 500 ms, speeding up.
        if (performTranslateAnimator == null) {
            performTranslateAnimator = ObjectAnimator.ofFloat(binding.lvStoreList, "translationY",
                    0, -binding.lvStoreList.getHeight() - TranslateOffset).setDuration(500);
            performTranslateAnimator.setInterpolator(new AccelerateInterpolator());
            performTranslateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    //更新Mapfragment中心点
                    presenter.updateMapFocusLocation();
                    presenter.requestData();
                    binding.lvStoreList.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    // The map container is shown as the slide starts so the map is visible behind
                    // the departing list.
                    mapContainer.setVisibility(View.VISIBLE);
                }
            });
        }
        performTranslateAnimator.start();

    }

    /**
     * 地图模式下移切换动画
     */
    private void resumeSwitchAnimation() {
        if (performTranslateAnimator != null) {
            performTranslateAnimator.cancel();
        }
        if (resumeTranslateAnimator == null) {
            // Mirrors the upward slide, from -(height + 200) back to 0. 200 equals
            // TranslateOffset, so the list returns from where performSwitchAnimation left it.
            resumeTranslateAnimator = ObjectAnimator.ofFloat(binding.lvStoreList, "translationY",
                    -binding.lvStoreList.getHeight() - 200, 0).setDuration(500);
            resumeTranslateAnimator.setInterpolator(new AccelerateInterpolator());
            resumeTranslateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    //更新列表数据
                    presenter.updateListData();
                    mapContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    // The list must be visible before it slides in, because the map-mode animation
                    // left it GONE.
                    binding.lvStoreList.setVisibility(View.VISIBLE);
                }
            });
        }
        resumeTranslateAnimator.start();
    }

    /**
     * 初始化菜系视图
     */
    @Override
    public void initCookStyleView() {
        // Inflated without a parent because the filter popup hosts it. The list view is kept in a
        // field so its scroll position can be saved and restored.
        tagsConditionView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pre_restaurant_all_condition, null);
        tagsListView = (ListView) tagsConditionView.findViewById(R.id.pre_restaurant_all_condititon_ListView);
        tagsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Saved only when scrolling stops. With no rows the offset falls back to 0.
                    // For example, row 5 at top -30 is restored by setSelectionFromTop(5, -30).
                    tagsListViewScrolledX = absListView.getFirstVisiblePosition();
                    View firstChild = absListView.getChildAt(0);
                    tagsListViewScrolledY = firstChild == null ? 0 : firstChild.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

            }
        });
        cookStyleListAdapter = new ConditionListAdapter(this);
        cookStyleListAdapter.setOnBusinessAreaItemClickListener(new TagsListItemClick());
        tagsListView.setAdapter(cookStyleListAdapter);
    }

    @Override
    public void setCookStyleBtn(ConditionModel model, boolean isDefaultConfig) {
        // The button shows the model's value. The text colour tells the default selection apart
        // from a chosen one. The adapter marks its selected row by model.toString().
        cookStyleBtn.setText(model.value);
        cookStyleBtn.setTextColor(getResources().getColor(isDefaultConfig ? R.color.filter_bar_text_color : R.color.text_color_tab));
        cookStyleListAdapter.setDefaultId(model.toString());
        cookStyleListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCookStyleData(List<ConditionModel> cookStyleList, String tagName) {
        // A null list becomes an empty one so the adapter is never given null.
        if (cookStyleList == null) {
            cookStyleList = new ArrayList<ConditionModel>();
        }
        cookStyleListAdapter.setData(cookStyleList, tagName);
        cookStyleListAdapter.notifyDataSetChanged();
        // Restores the scroll position saved in the idle listener, so reloading cuisines does not
        // jump back to the top.
        tagsListView.setSelectionFromTop(tagsListViewScrolledX, tagsListViewScrolledY);
    }

    @Override
    protected void onResume() {
        // A page-view mark is logged on every resume, before the framework's own onResume.
        AnalysisService.addNewMarkPoint("餐厅订座", "页面展示", "订座", "订座列表页", null);
        super.onResume();
    }

    public class TagsListItemClick implements ConditionListAdapter.OnBusinessAreaItemClickListener {
        @Override
        public void OnBusinessAreaItemClick(int position) {
            // Only the row position is passed on. The presenter maps it to a cuisine.
            presenter.onCookStyleItemClick(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_store_business_area:
                binding.btnScreeningStore.show("district", districtConditionView);
                break;
            // Opens the system app-details screen for this package, where the app's settings can
            // be changed.
            case R.id.btn_store_unpack_locate:// 去解锁
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.iv_location_update_icon:
                MobclickManager.onEvent(this, "btn_rese_list_location_refresh");
                // Starts the rotating icon and the outer loading view, then asks for a new
                // location. The receiver stops both when the location broadcast arrives.
                binding.ivLocationUpdateIcon.startAnimation(operatingAnim);
                binding.tvStoreLocationText.setText("定位中...");

                binding.loadingViewStoreOutside.showLoadingView();
                QCLocateHelper.getInstance().updateLocation();
                break;
            case R.id.ll_store_location_failure:
                // Tapping the failure panel only spins its own icon and retries location. No
                // loading view is shown.
                binding.ivStoreLoadingFailed.startAnimation(operatingAnim);
                QCLocateHelper.getInstance().updateLocation();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化排序视图
     */
    @Override
    public void initSortView() {
        sortConditionView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pre_restaurant_all_condition, null);
        // This local list shadows the cuisine list field, so the sort list's scroll position is
        // not tracked.
        ListView tagsListView = (ListView) sortConditionView.findViewById(R.id.pre_restaurant_all_condititon_ListView);
        sortListAdapter = new ConditionListAdapter(this);
        sortListAdapter.setOnBusinessAreaItemClickListener(new SortListItemClick());
        tagsListView.setAdapter(sortListAdapter);
    }

    @Override
    public void setSortData(List<ConditionModel> data, String defaultId) {
        // defaultId is the key of the row the adapter marks as selected.
        sortListAdapter.setData(data, defaultId);
        sortListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMapFocusLocation(int zoomLevel, double latitude, double longitude) {
        // Both map calls go to the fragment created in initShopMapView, which must have run first.
        mapFragment.setMapFocusLocation(zoomLevel, latitude, longitude);
    }

    @Override
    public void setBaiduMapLocation(boolean isSwitchPattern) {
        mapFragment.setBaiduMapLocation(isSwitchPattern);
    }


    public class SortListItemClick implements ConditionListAdapter.OnBusinessAreaItemClickListener {
        @Override
        public void OnBusinessAreaItemClick(int position) {
            presenter.onSortItemClick(position);
        }
    }

    @Override
    public void setSortBtn(ConditionModel model, boolean isDefaultConfig) {
        // The sort button shows the model's title, whereas the cuisine button shows its value.
        // Selection in both adapters is keyed by model.toString().
        sortBtn.setText(model.title);
        sortBtn.setTextColor(getResources().getColor(isDefaultConfig ? R.color.filter_bar_text_color : R.color.text_color_tab));
        sortListAdapter.setDefaultId(model.toString());
        sortListAdapter.notifyDataSetChanged();
    }

    /**
     * 列表模式餐厅详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // View type 0 is a store row. View type 1 opens a web page. Any other type does nothing.
        int itemViewType = parent.getAdapter().getItemViewType(position);
        switch (itemViewType) {
            case 0:
                RestaurantDetailModel info = (RestaurantDetailModel) parent.getAdapter().getItem(position);
                // A null item at the clicked position is ignored.
                if (info == null) {
                    return;
                }
                AnalysisService.addNewMarkPoint("餐厅订座", "点击事件", "订座", " 查看-" + info.storeName, null);
                MobclickManager.onEvent(this, "btn_rese_list_restaurant_list");
                // For isAglaia 1 the store id is sent as "sourceId", for 2 as "rid". Both also
                // carry pageType and isAglaia as a string.
                if (info.isAglaia == 1 || info.isAglaia == 2) {
                    Intent intentAglaia = new Intent(this, AglaiaStoreDetailActivity.class);
                    if (info.isAglaia == 1) {
                        intentAglaia.putExtra("sourceId", info.rid);
                    } else {
                        intentAglaia.putExtra("rid", info.rid);
                    }
                    intentAglaia.putExtra("pageType", pageType);
                    intentAglaia.putExtra("isAglaia", String.valueOf(info.isAglaia));
                    startActivity(intentAglaia);
                } else {
                    // Any other isAglaia value opens the standard detail screen with the whole
                    // model as an extra.
                    Intent intent2 = new Intent(this, StoreDetailActivity.class);
                    intent2.putExtra("store_model", info);
                    startActivity(intent2);
                }
                break;
            case 1:
                // Builds an in-app web route from the build's URL scheme and opens it with the
                // base class's string overload of startActivity.
                String mWeb = QCVersionManager.getInstance().getSchemeValue() + "://web?url=" + "http://cdn.app.example/page/aglaia_page.html";
                startActivity(mWeb);
                break;
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onAddNextData() {
        presenter.requestData();
        // Every next-page load also logs a "screens viewed" page mark.
        AnalysisService.addNewMarkPoint("餐厅订座", "页面展示", "订座", "订座屏数", null);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefreshData() {
        presenter.requestData();
    }

    @Override
    public void switchMapPattern() {
        // Entering map mode hides the map icon and relabels the item "列表模式", which the filter tabs
        // read as the map-mode flag.
        titleBarRightBinding.ivIcon.setVisibility(View.GONE);
        titleBarRightBinding.tvText.setText("列表模式");
        performSwitchAnimation();
        AnalysisService.addNewMarkPoint("餐厅订座", "点击事件", "订座", "地图模式", null);
        MobclickManager.onEvent(this, "btn_rese_list_nav_back");
    }

    @Override
    public void switchListPattern() {
        // Back in list mode the icon and the "地图" label return.
        titleBarRightBinding.ivIcon.setVisibility(View.VISIBLE);
        titleBarRightBinding.tvText.setText("地图");
        resumeSwitchAnimation();
    }

    @Override
    public void showLoadingView() {
        // Scrolls the list to the top, then shows loading in the outer view while it is still
        // visible, otherwise in the inner one.
        binding.lvStoreList.smoothScrollToPosition(0);
        if (binding.loadingViewStoreOutside.getVisibility() == View.VISIBLE) {
            binding.loadingViewStoreOutside.showLoadingView();
        } else {
            binding.loadingViewStoreInner.showLoadingView();
        }
    }

    @Override
    public void showLoadingEmpty() {
        // Once the outer view is gone the empty state uses the inner view. The isRoche build uses
        // its own drawable and the two-argument variant.
        if (binding.loadingViewStoreOutside.getVisibility() == View.GONE) {
            // 定制版本页面
            if (QCVersionManager.getInstance().isRoche())
                binding.loadingViewStoreInner.showLoadingEmpty(R.drawable.search_restaurant, "未查找到商户");
            else
                binding.loadingViewStoreInner.showLoadingEmpty(R.drawable.hospital, "未查找到商户", "");
        } else {
            binding.loadingViewStoreOutside.showLoadingEmpty(R.drawable.hospital, "未查找到商户", "");
        }
    }

    @Override
    public void showNetworkFailure() {
        // The failure state follows the same outer or inner choice. The retry listeners set in
        // initShopListView then decide what is reloaded.
        if (binding.loadingViewStoreOutside.getVisibility() == View.GONE) {
            binding.loadingViewStoreInner.showLoadingFailure();
        } else {
            binding.loadingViewStoreOutside.showLoadingFailure();
        }
    }

    @Override
    public void dismissLoading() {
        // Both views are dismissed because the caller cannot tell which one is showing.
        binding.loadingViewStoreInner.dismiss();
        binding.loadingViewStoreOutside.dismiss();
    }

    @Override
    public void updateMapMarkers(List<RestaurantDetailModel> data) {
        mapFragment.updateMapMarkers(data);
    }

    @Override
    public void updateListData(int totalPage, List<RestaurantDetailModel> data, int whichQuery) {
        // totalPage and whichQuery are passed on so the adapter can decide whether to append or
        // replace and whether more pages remain.
        adapter.setDate(totalPage, data, whichQuery);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadingErr() {
        // Sets the adapter's loading type to NETWORK_ERR instead of showing a full-page failure.
        adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDistrictAdapter(String districtId) {
        /**
         * 区域选择默认选中
         */
        districtAdapter.setId(districtId);
        districtAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBusinessAreaAdapter(String businessAreaId) {
        businessAreaListAdapter.setDefaultId(businessAreaId);
        businessAreaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLocationLayout(String locationContent, boolean isUpdateVisibility) {
        // The refresh icon is shown only when asked for, next to the new location text.
        binding.ivLocationUpdateIcon.setVisibility(isUpdateVisibility ? View.VISIBLE : View.GONE);
        binding.tvStoreLocationText.setText(locationContent);
    }

    @Override
    public void setDistrictBtn(String city, boolean isDefaultConfig) {
        myDistrictBtn.setText(city);
        // As with the other filter buttons, the default colour is used for the default selection
        // and the tab colour otherwise.
        myDistrictBtn.setTextColor(getResources().getColor(isDefaultConfig ? R.color.filter_bar_text_color : R.color.text_color_tab));
    }

    @Override
    public void setBusinessAreaData(List<ConditionModel> businessAreaList, ConditionModel model) {
        // A null model becomes an empty one so toString() still supplies a selection key.
        if (model == null) {
            model = new ConditionModel();
        }
        // A null or empty list is ignored, leaving the previous business areas on screen.
        if (businessAreaList != null && businessAreaList.size() != 0) {
            businessAreaListAdapter.setData(businessAreaList, model.toString());
            businessAreaListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 医院附近的商圈按钮赋值
     */
    @Override
    public void setHospitalBtn(String hosNearbyName, boolean isDefault) {
        // When isDefault is true the given hospital name is shown in the default colour. Otherwise
        // the fixed hospital-tab label is restored in the tab colour.
        if (isDefault) {
            hospitalNearbyBtn.setTextColor(getResources().getColor(R.color.filter_bar_text_color));
            hospitalNearbyBtn.setText(hosNearbyName);
        } else {
            hospitalNearbyBtn.setTextColor(getResources().getColor(R.color.text_color_tab));
            hospitalNearbyBtn.setText(getString(R.string.pre_restaurant_hospital_name));
        }
    }

    @Override
    public void dismissFilterBarPopupWindow() {
        binding.btnScreeningStore.dismiss();
    }

    @Override
    public void setLocationFailureViewVisibility(boolean visible) {
        binding.llStoreLocationFailure.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isChoiceCity() {

        // True only while the district button still shows "全城", the label it is created with.
        // setDistrictBtn replaces it.
        return myDistrictBtn.getText().equals("全城");
    }


    public class BusinessAreaListItemClick implements ConditionListAdapter.OnBusinessAreaItemClickListener {
        @Override
        public void OnBusinessAreaItemClick(int position) {
            presenter.onBusinessAreaItemClick(position);
        }
    }

    /**
     * 提示切换地图模式的对话框
     */
    @Override
    public void showSwitchMapPatternDialog() {
        // The dialog is kept in alertDialog so DialogOnClickListener can dismiss it. Its OK button
        // opens the district tab. Cancel has no listener.
        View root = LinearLayout.inflate(this, R.layout.dialog_title, null);
        TextView title = (TextView) root.findViewById(R.id.dialog_title_txt);
        title.setText("温馨提示");
        TextView content = (TextView) root.findViewById(R.id.dialog_content_txt);
        content.setText("地图模式暂不支持\"地图\"浏览请选择行政区域");
        alertDialog = showAlertDialog(root, R.id.dialog_ok_but, "选择行政区", new DialogOnClickListener(), R.id.dialog_cancel_btn, "取消", null);
    }

    @Override
    public void initDistrictView() {
        // The district popup holds two lists: districts, and the business areas for them. Each
        // forwards the clicked position to its own presenter method.
        districtConditionView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pre_restaurant_district_condition, null);
        ListView districtListView = (ListView) districtConditionView.findViewById(R.id.district_condition_district_list);
        districtAdapter = new DistrictListAdapter(this);
        districtAdapter.setOnConditionItemClickListener(new DistrictListItemClick());
        districtListView.setAdapter(districtAdapter);

        ListView businessAreaListView = (ListView) districtConditionView.findViewById(R.id.district_condition_business_area_list);
        businessAreaListAdapter = new ConditionListAdapter(this);
        businessAreaListAdapter.setOnBusinessAreaItemClickListener(new BusinessAreaListItemClick());
        businessAreaListView.setAdapter(businessAreaListAdapter);
    }

    @Override
    public void setDistrictData(List<ConditionModel> districtList) {
        // As with business areas, a null or empty district list keeps the current entries.
        if (districtList != null && districtList.size() != 0) {
            districtAdapter.setData(districtList);
            districtAdapter.notifyDataSetChanged();
        }
    }

    public class DialogOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the district popup opens so the popup is not shown
            // under it.
            alertDialog.dismiss();
            binding.btnScreeningStore.show("district", districtConditionView);
        }
    }

    public class DistrictListItemClick implements DistrictListAdapter.OnConditionItemClickListener {
        @Override
        public void OnConditionItemClick(int position) {
            presenter.onDistrictItemClick(position);
        }
    }

    public void setMapCenter(LatLng center) {
        // Converts the LatLng to strings and passes longitude first, then latitude.
        presenter.setMapCenter(String.valueOf(center.longitude), String.valueOf(center.latitude));
    }

    @Override
    public void onBackPressed() {
        // An open filter popup takes the first back press. After that the presenter decides
        // whether the activity finishes.
        if (binding.btnScreeningStore.isShowing()) {
            binding.btnScreeningStore.dismiss();
            return;
        }
        if (presenter.backPressed()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the framework's onDestroy and removes the receiver registered in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the hospital search launched with code 1111 is handled.
        // The "hospitalName" extra is passed as the presenter's hospital id along with its
        // coordinates.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            String hospitalId = data.getStringExtra("hospitalName");
            setLocationFailureViewVisibility(false);
            String lat = data.getStringExtra("lat");
            String lng = data.getStringExtra("lng");
            presenter.getHospitalListData(hospitalId, lat, lng);
        }
    }
}

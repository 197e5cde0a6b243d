/*
 * Home screen fragment that shows a list. The list has three header views (module entries, pending
 * orders, a section title) and a footer (a "more" link and an inline loading view). A
 * HomepagePresenter fills the list through the IHomePageView callbacks implemented here.
 * onCreateView inflates the binding, then onActivityCreated sets the context, registers a local
 * broadcast receiver, styles the title bar, builds the list and asks the presenter for the city. A
 * city can be picked in SelectCityActivity or confirmed in the located-city dialog; either way
 * SWITCH_CITY_ACTION is broadcast locally, and the receiver reloads the page. Several methods cast
 * the host to MainFragmentActivity, so no other activity can host this fragment.
 */
package com.zalmevio.shangyantong.home.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.BuildConfig;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpFragment;
import com.zalmevio.shangyantong.common.ForceLogoutManager;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCMiceUrlHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.CityRegionDialogBinding;
import com.zalmevio.shangyantong.databinding.HomeBinding;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.datamodel.RecommendNavigationModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.home.activity.SelectCityActivity;
import com.zalmevio.shangyantong.home.adapter.CityRegionAdapter;
import com.zalmevio.shangyantong.home.adapter.HomepageAdapter;
import com.zalmevio.shangyantong.home.presenter.HomepagePresenter;
import com.zalmevio.shangyantong.home.view.IHomePageView;
import com.zalmevio.shangyantong.home.widget.HomeModuleEntryView;
import com.zalmevio.shangyantong.home.widget.HomeWaitOrderView;
import com.zalmevio.shangyantong.messagecenter.activity.MessageListActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.rn.activity.RNActivity;
import com.zalmevio.shangyantong.rn.activity.ScannerActivity;
import com.zalmevio.shangyantong.rn.model.DownloadFileModel;
import com.zalmevio.shangyantong.rn.util.QCStringUtil;
import com.zalmevio.shangyantong.search.activity.SearchActivity;
import com.zalmevio.shangyantong.usercenter.activity.PersonalCenterActivity;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.widget.utils.ScreenUtils;

import java.net.URI;
import java.util.List;

/**
 * Acts as its own listener for layout clicks, list item clicks, list scrolling, loading-failure
 * retries and root touches.
 */
public class HomePageFragment extends MvpFragment<HomepagePresenter>
        implements IHomePageView, View.OnClickListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, OnLoadingFailedClickListener, View.OnTouchListener {
    private HomepageAdapter adapter;
    public HomeBinding binding;

    private Context context;

    /**
     * One drawable shared by initTitle, which sets the fill, and onScroll, which fades its white
     * stroke in as the list scrolls.
     */
    private GradientDrawable cityGd;
    private TextView tvEntrance;
    private TextView tvListTitle;
    /**
     * Footer loading view shown inside the list, separate from the full-screen
     * binding.loadingViewHome used by showLoadingView.
     */
    private QCLoadingView loadingView;
    /**
     * Read by onTouch, so root touches are consumed only while this dialog is showing.
     */
    private AlertDialog switchCityDialog;
    /**
     * Replaced on every showCityOpenAreaHintDialog call; setCityRegionData and the layout listener
     * read whichever binding was inflated last.
     */
    private CityRegionDialogBinding cityRegionDialogBinding;

    private HomeModuleEntryView moduleEntryView;

    private HomeWaitOrderView waitOrderView;

    // 接收切换城市广播，刷新首页数据
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.SWITCH_CITY_ACTION)) {
                // Reads the city back from QCCityHelper, because both senders store the new city
                // there before broadcasting.
                binding.setCity(QCCityHelper.getInstance().getCity());
                showLoadingView();

                // Shows the full-screen loader, reloads the presenter and URL data, then asks the
                // host activity to refresh its badges and service list.
                presenter.updateRequest();
                QCMiceUrlHelper.getInstance().initData();
                ((MainFragmentActivity) getActivity()).getBadgeInfo();
                ((MainFragmentActivity) getActivity()).getServiceList();
            }
        }
    };

    /**
     * Uses the context field, so it must run after onActivityCreated assigns it; onDestroy
     * unregisters the receiver with the same context.
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastAction.SWITCH_CITY_ACTION);
        intentFilter.addAction(BroadcastAction.ACTION_LOCATION_CHANGED);
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver,
                intentFilter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: context is needed by the receiver registration and every view built in
        // initView. initView also needs the binding from onCreateView and getView(). The presenter
        // call comes last because it may call back into setCity, startCityListActivity or
        // showExitAlert.
        context = getActivity();
        registerBroadcastReceiver();
        initTitle();
        initView();
        presenter.initCity();
    }

    @Override
    public String initTag() {
        // The same string is used as the page id in every analysis mark point in this class.
        return "app_page_home";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_homepage, container, false);
        // Layout click handlers bound through the binding all land in onClick below.
        binding.setClickListener(this);

        return binding.getRoot();
    }

    @Override
    public HomepagePresenter createPresenter() {
        return new HomepagePresenter(getApiService());
    }

    /**
     * Kept apart from 1001, the city picker's request code, so onActivityResult can tell the two
     * results apart.
     */
    private static final int SCAN_REQUEST_CODE = 10001;

    private void initTitle() {
        cityGd = new GradientDrawable();
        int color = getResources().getColor(R.color.custom_title_background);
        // Keeps the RGB of the title colour but forces alpha 0x66 (102 of 255, about 40% opacity).
        cityGd.setColor(Color.argb(0x66, Color.red(color), Color.green(color), Color.blue(color)));
        cityGd.setCornerRadius(15);
        binding.include.tvHomeCity.setBackgroundDrawable(cityGd);

        // A single oval drawable is set on both icons, so any later change to it shows on both.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(getResources().getColor(R.color.custom_title_background));
        gd.setAlpha(0x66);
        binding.include.ivHomeUser.setBackgroundDrawable(gd);
        binding.include.ivHomeMessage.setBackgroundDrawable(gd);
        // The message entry is shown only when QCVersionManager reports isRoche.
        binding.include.flHomeMessage.setVisibility(
                QCVersionManager.getInstance().isRoche() ? View.VISIBLE :View.GONE
        );
        // The scanner button appears only in debug builds; its result can change the saved
        // debug_http_host.
        binding.include.ivScan.setVisibility(BuildConfig.DEBUG ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        AnalysisService.addNewMarkPoint("app_page_home", "页面展示", "首页", "启动App进入首页，或任何点击跳转到首页", null);
        presenter.onFragmentShow();
    }

    private void initView() {
        // 模块入口
        moduleEntryView = new HomeModuleEntryView(context);
        // The module entry view reports its own load result: success hides the full-screen loader
        // and failure shows the failure state, whose retry calls OnLoadingFailedClick.
        moduleEntryView.setOnRequestFinish(new HomeModuleEntryView.OnRequestFinish() {
            @Override
            public void onRequestFinish() {
                dismissLoading();
            }

            @Override
            public void onRequestFailed() {
                showLoadingFailure();
            }
        });
        // Headers are added in this order: module entries, pending orders, title. List positions
        // therefore include these three rows before adapter items.
        binding.lvHome.addHeaderView(moduleEntryView);

        // 待处理订单
        waitOrderView = new HomeWaitOrderView(context);
        binding.lvHome.addHeaderView(waitOrderView);

        // 添加一个头标题
        AbsListView.LayoutParams listParams =
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
        tvListTitle = new TextView(context);
        tvListTitle.setLayoutParams(listParams);
        tvListTitle.setPadding(ScreenUtils.dip2px(context, 15), ScreenUtils.dip2px(context, 20), 0,
                ScreenUtils.dip2px(context, 10));
        tvListTitle.setTextSize(13);
        tvListTitle.setTextColor(context.getResources().getColor(R.color.color_30354E));
        tvListTitle.setText("热门与推荐");
        // Hidden until the presenter calls setTvListTitleVisibility.
        tvListTitle.setVisibility(View.GONE);
        binding.lvHome.addHeaderView(tvListTitle);

        // 添加一个脚布局
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dip2px(context, 55));
        tvEntrance = new TextView(context);
        tvEntrance.setGravity(Gravity.CENTER);
        tvEntrance.setLayoutParams(layoutParams);
        tvEntrance.setBackgroundResource(R.color.white);
        tvEntrance.setTextSize(16);
        tvEntrance.setTextColor(context.getResources().getColor(R.color.text_color));
        // Taps on the footer link are logged, then passed to the presenter.
        tvEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisService.addNewMarkPoint("app_page_home", "点击事件", "首页", "查看更多餐厅",
                        null);
                MobclickManager.onEvent(getActivity(), "btn_home_hot_restaurant_list");
                presenter.entranceClick();
            }
        });
        tvEntrance.setVisibility(View.GONE);

        // 添加一个加载视图
        LinearLayout.LayoutParams loadingViewParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dip2px(context, 220));
        loadingView = new QCLoadingView(context);
        loadingView.setLayoutParams(loadingViewParams);

        // A 1-pixel-wide spacer placed under the loading view in the footer.
        LinearLayout.LayoutParams lineViewParams =
                new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        View lineView = new View(context);
        lineView.setLayoutParams(lineViewParams);

        LinearLayout fllayout = new LinearLayout(context);
        fllayout.setPadding(0, 0, 0, ScreenUtils.dip2px(context, 30));
        fllayout.setOrientation(LinearLayout.VERTICAL);
        fllayout.addView(tvEntrance);
        fllayout.addView(loadingView);
        fllayout.addView(lineView);

        binding.lvHome.addFooterView(fllayout);

        // Starts with no data; setHomeStoreData supplies the list later.
        adapter = new HomepageAdapter((QCActivity) getActivity(), null);
        binding.lvHome.setAdapter(adapter);
        binding.lvHome.setOnScrollListener(this);
        binding.lvHome.setOnItemClickListener(this);

        // Root touches go to onTouch, which blocks them while the switch-city dialog is up.
        getView().setOnTouchListener(this);

        // Passing this as the listener routes failure retries to OnLoadingFailedClick.
        initLoadingView(binding.loadingViewHome, this);
        showLoadingView();
    }

    @Override
    public void setTvEntranceVisibility(boolean visibility) {
        tvEntrance.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTvEntranceText(String title) {
        tvEntrance.setText(title);
    }

    @Override
    public void setTvListTitleVisibility(boolean visibility) {
        tvListTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingViewData(boolean visibility, String title) {
        // In the empty state the section title turns grey and the footer loader shows an empty
        // icon with the given text. Otherwise the loader is dismissed and the normal title colour
        // restored.
        if (visibility) {
            tvListTitle.setTextColor(getResources().getColor(R.color.color_858894));
            loadingView.showLoadingEmpty(R.drawable.icon_order_none, "", title);
        } else {
            loadingView.dismiss();
            tvListTitle.setTextColor(getResources().getColor(R.color.color_30354E));
        }
    }

    @Override
    public void setTvListTitleText(String title) {
        tvListTitle.setText(title);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Acts only while the first header row is the top visible row; once it scrolls off, the
        // last alpha set stays.
        if (firstVisibleItem == 0) {
            View firstVisibleItemView = view.getChildAt(0);
            if (firstVisibleItemView == null) return;
            int itemTop = firstVisibleItemView.getTop();
            // alpha grows as the first row scrolls up past 70dp. Example: at density 3, 70dp is
            // 210px; a row top of -105 gives alpha 0.5, so stroke alpha is (int)(255*0.5)=127. A
            // row top of -300 clamps to 1.
            float alpha = -(float) itemTop / (float) ScreenUtils.dip2px(context, 70);
            if (alpha > 1) alpha = 1;
            cityGd.setStroke(2, Color.argb((int) (255 * alpha), 255, 255, 255));
            binding.viewTitleBg.setAlpha(alpha);
        }
    }

    /**
     * Requires cityRegionDialogBinding to be already inflated. One grid gets notneedList and the
     * other needList, each with its own adapter.
     */
    private void setCityRegionData(List<String> notneedList, List<String> needList) {
        cityRegionDialogBinding.tvTitle.setText(QCCityHelper.getInstance().getCity());

        CityRegionAdapter notneedAdapter = new CityRegionAdapter(getContext());
        cityRegionDialogBinding.gvNotNeed.setAdapter(notneedAdapter);
        notneedAdapter.setData(notneedList);

        CityRegionAdapter needAdapter = new CityRegionAdapter(getContext());
        cityRegionDialogBinding.gvNeed.setAdapter(needAdapter);
        needAdapter.setData(needList);
    }

    @Override
    public void showCityOpenAreaHintDialog(List<String> notneedList, List<String> needList) {
        final AlertDialog cityRegionDialog = new AlertDialog.Builder(getContext()).create();
        // Not cancelable, so only the binding's click listener, which dismisses, closes it.
        cityRegionDialog.setCancelable(false);

        cityRegionDialogBinding =
                DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_city_region, null, false);
        cityRegionDialogBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityRegionDialog.dismiss();
            }
        });

        // Screen width minus 30dp, matching the 15dp decor padding applied on each side below.
        final int dialogWidth = ScreenUtils.getScreenWidthPixels(context) - ScreenUtils.dip2px(context, 30);
        // The window is laid out and given content after show(). The layout listener then caps the
        // height once real sizes are known.
        cityRegionDialog.show();
        Window window = cityRegionDialog.getWindow();
        int padding = ScreenUtils.dip2px(context, 15);
        window.getDecorView().setPadding(padding, 0, padding, 0); // 填充对话框的四边
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(cityRegionDialogBinding.getRoot());
        cityRegionDialogBinding.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 当布局填充后，再对布局尺寸进行判断
                int contentHeight = cityRegionDialogBinding.getRoot().getHeight();
                // Example: on a 2000px-tall screen the cap is 1400px. Content 1600px tall is
                // resized to dialogWidth x 1400; content 1200px tall is left alone.
                int needHeight = (int)(ScreenUtils.getScreenHeightPixels(getContext()) * 0.7f); // 最大高度
                if (contentHeight > needHeight) {
                    cityRegionDialogBinding.getRoot().setLayoutParams(new FrameLayout.LayoutParams(dialogWidth, needHeight));
                }
            }
        });
        setCityRegionData(notneedList, needList);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_home_user://个人中心
                MobclickManager.onEvent(getContext(), "btn_home_nav_personal");
                AnalysisService.addNewMarkPoint("app_page_home", "点击事件", "首页", "个人中心",
                        null);
                intent.setClass(context, PersonalCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.et_home_search: // 搜索框
                AnalysisService.addNewMarkPoint("app_page_home", "点击事件", "首页", "搜索", null);
                MobclickManager.onEvent(getContext(), "btn_home_nav_search_input");
                intent.setClass(context, SearchActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_home_city: // 当前城市和城市切换
                MobclickManager.onEvent(getContext(), "btn_home_nav_location");
                AnalysisService.addNewMarkPoint("app_page_home", "点击事件", "首页", "切换城市", null);

                intent.setClass(context, SelectCityActivity.class);
                intent.putExtra("type", "HOME");
                // The result comes back in onActivityResult under request code 1001.
                startActivityForResult(intent, 1001, 1);
                break;
            case R.id.fl_home_message: // 消息中心
                // 直接进入消息中心时需要把消息badge数量清零
                ((MainFragmentActivity) getActivity()).badgeModel.serviceBadge.count -=
                        ((MainFragmentActivity) getActivity()).badgeModel.messageBadge.count;
                ((MainFragmentActivity) getActivity()).badgeModel.messageBadge.count = 0;
                ((MainFragmentActivity) getActivity()).initBadgeView();

                intent.setClass(getActivity(), MessageListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_scan:
                // The scan result is handled in onActivityResult under SCAN_REQUEST_CODE.
                Intent scanIntent = new Intent(context, ScannerActivity.class);
                startActivityForResult(scanIntent, SCAN_REQUEST_CODE, 1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcastReceiver; moduleEntryView gets its own teardown call.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        moduleEntryView.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The adapter returned here wraps the headers and footer, so positions match it directly.
        // Header and footer rows report a type other than 0 or 1 and fall to default. Type 0 rows
        // open a restaurant; type 1 rows open an ad URL.
        int type = adapterView.getAdapter().getItemViewType(position);
        switch (type) {
            case 0: {
                RestaurantDetailModel model =
                        (RestaurantDetailModel) adapterView.getAdapter().getItem(position);
                AnalysisService.addNewMarkPoint("app_page_home", "点击事件", "首页", model.title, null);
                Intent intent = new Intent(context, StoreDetailActivity.class);
                intent.putExtra("store_model", model);
                startActivity(intent);
            }
            break;
            case 1:
                // 首页广告区
                AnalysisService.addNewMarkPoint("app_page_home", "点击事件", "首页", "广告", null);
                RecommendNavigationModel model = (RecommendNavigationModel) adapterView.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(model.url)) {
                    // Only a non-empty URL is opened; the string overload of startActivity is
                    // defined outside this class.
                    startActivity(model.url);
                }
            break;
            default:
                break;
        }
    }

    @Override
    public void setCity(String city) {
        binding.setCity(city);
    }

    @Override
    public void startCityListActivity() {
        Intent intent = new Intent();
        intent.setClass(context, SelectCityActivity.class);
        // Same request code as the city tap in onClick, plus the DISABLE_FINISH extra.
        intent.putExtra("DISABLE_FINISH", "DISABLE_FINISH");
        intent.putExtra("type", "HOME");
        startActivityForResult(intent, 1001, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // A missing model returns early, and the whole method exits with it.
                        CityModel model = data.getParcelableExtra("model");
                        if (model == null) {
                            return;
                        }
                        // The city is stored before the broadcast because the receiver reads it
                        // from QCCityHelper, not from the "city" extra.
                        QCCityHelper.getInstance().setCity(model.name);
                        QCCityHelper.getInstance().setCityId(model.regionId);
                        Intent intent = new Intent();
                        intent.putExtra("city", model.name);
                        intent.setAction(BroadcastAction.SWITCH_CITY_ACTION);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        ((MainFragmentActivity) getActivity()).checkIsShowActivityDialog(1);
                        break;
                }
                break;

        }

        // Checked separately from the switch above, so a city result never reaches this branch.
        if(requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra(ScannerActivity.Companion.getSCAN_RESULT_CODE());
            if (!TextUtils.isEmpty(result)) {
                // Expects JSON for DownloadFileModel; a null decode result stops here without
                // opening RNActivity.
                DownloadFileModel model = (DownloadFileModel) GsonConverter.decode(result, DownloadFileModel.class);
                if (model == null) {
                    return;
                }
                Intent rnIntent = new Intent(getActivity(), RNActivity.class);
                rnIntent.putExtra("download_model", model);
                startActivity(rnIntent);
                // Only the authority part (host and optional port) of the formatted host is saved
                // as debug_http_host.
                if (!TextUtils.isEmpty(model.getHost())) {
                    URI uri = QCStringUtil.Companion.formatUrl(model.getHost());
                    PreferenceUtils.setPrefString(getActivity(), "debug_http_host", uri.getAuthority());
                }
            }
        }
    }

    @Override
    public void showExitAlert(final CityModel model) {
        // Not shown while a forced logout is on screen.
        if (ForceLogoutManager.getInstance().isShowForceLogout()) {
            return;
        }
        switchCityDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced with R.layout.dialog.
        switchCityDialog.show();
        switchCityDialog.setCancelable(false);
        Window window = switchCityDialog.getWindow();
        // 加载切换城市dialog
        window.setContentView(R.layout.dialog);
        window.setGravity(Gravity.CENTER);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        TextView dialogtext = (TextView) window.findViewById(R.id.dialog_content_text);
        dialogtext.setText("系统定位您在: " +model.name +"，\n是否切换城市?");
        // 点击确定切换城市
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends SWITCH_CITY_ACTION without a "city" extra, which is fine because the
                // receiver never reads it.
                presenter.switchCity(model);

                Intent intent = new Intent();
                intent.setAction(BroadcastAction.SWITCH_CITY_ACTION);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                switchCityDialog.dismiss();
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCityDialog.dismiss();
            }
        });
    }

    @Override
    public void setHomeStoreData(List<Object> list) {
        // The whole list is replaced and redrawn in one call.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateHomeModuleEntryView() {
        moduleEntryView.updateRequest();
    }

    @Override
    public void updateWaitOrderView() {
        waitOrderView.updateRequest();
    }

    @Override
    public void setUserHintText(String text) {
        moduleEntryView.setHintText(text);
    }

    @Override
    public void OnLoadingFailedClick() {
        // Retry reloads the pending-orders header and the presenter data together.
        waitOrderView.updateRequest();

        presenter.updateRequest();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so touches behind an open switch-city dialog do
        // nothing.
        return switchCityDialog != null && switchCityDialog.isShowing();
    }
}

/*
 * Hosts the app's main screen as three bottom tabs (home, order, service), styled either from
 * bundled resources or from a downloaded skin, and routes incoming intents and deep links to a tab
 * or to another screen. Network results for the service list, badge info and approval order count
 * all come back through the single onRequestFinish callback, which tells them apart by comparing
 * the request object with the fields that issued it. At startup a new notice popup, if any, is
 * shown first and the order checks wait for it to close. Otherwise the approval-count request, or
 * OrderLockManager.checkOrder directly, runs and may end in one of two dialogs that share the
 * hintOrderDialog slot.
 */
package com.zalmevio.shangyantong.home.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.app.TitleBar;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicFragmentTabActivity;
import com.zalmevio.shangyantong.common.ForceLogoutManager;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCActivityChangeManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCMessageManager;
import com.zalmevio.shangyantong.common.QCMiceUrlHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.model.ParameterModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.ServiceListModel;
import com.zalmevio.shangyantong.datamodel.ServiceTitleListModel;
import com.zalmevio.shangyantong.home.fragment.HomePageFragment;
import com.zalmevio.shangyantong.home.fragment.OrderContainerFragment;
import com.zalmevio.shangyantong.home.fragment.ServiceFragment;
import com.zalmevio.shangyantong.home.manager.OrderLockManager;
import com.zalmevio.shangyantong.home.model.HomeBadgeModel;
import com.zalmevio.shangyantong.home.model.OrderLockModel;
import com.zalmevio.shangyantong.home.widget.EventPopups;
import com.zalmevio.shangyantong.rn.manager.QCReactManager;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.ImageOrStyleUtil;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.utils.PreferenceUtils;

import io.sentry.Sentry;
import io.sentry.event.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragmentActivity extends BasicFragmentTabActivity implements RequestHandler<ApiRequest, ApiResponse>, OrderLockManager.OrderLockListener {

    /**
     * Page types passed to checkIsShowActivityDialog; only PAGE_TYPE_CITY triggers the one-time
     * reset of the remembered notice.
     */
    public static final int PAGE_TYPE_NORML = 0;
    public static final int PAGE_TYPE_CITY = 1;
    /**
     * Flattened service list rebuilt on each successful response: each group's name is followed by
     * that group's items, hence the Object element type. Example: groups A{a1,a2} and B{b1} become
     * [A, a1, a2, B, b1].
     */
    public List<Object> services = new ArrayList<>();
    public List<ServiceListModel.HeaderModel> servicesHeader = new ArrayList<>();

    /**
     * Last decoded service-list response, replaced on every successful reply.
     */
    public ServiceListModel decode = new ServiceListModel();
    public HomeBadgeModel badgeModel = new HomeBadgeModel();

    /**
     * Created in onCreate before any order check runs; its results arrive in onSuccess or onError
     * below.
     */
    OrderLockManager manager;

    private BadgeView badgeView;

    /**
     * Request fields are kept so onRequestFinish can recognise replies by reference; each new call
     * overwrites the field, so a late reply to an older request of the same kind no longer matches
     * and is ignored.
     */
    private BaseApiRequest serviceListApiRequest;
    private BaseApiRequest requestBadgeInfo;
    private BaseApiRequest requestOrderCount;

    /**
     * Non-null while either the overdue-approval or the unpaid-order dialog is on screen;
     * showDialog refuses to open another until a button handler clears it.
     */
    private AlertDialog hintOrderDialog;

    EventPopups eventPopups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Error-report user context is filled in only for a logged-in account.
        QCAccountManager account = QCAccountManager.getInstance();
        if (account.getLoginStatus()) {
            User user = new User(account.getUserId(), account.getName(), "", account.getEmail());
            Sentry.getContext().setUser(user);
            Sentry.getContext().addTag("mobile", account.getUserProfileModel().mobile);
            Map<String, String> extra = new HashMap<>();
            Sentry.getContext().addExtra("jobNum", account.getUserProfileModel().jobNum);
            Sentry.getContext().addExtra("city", account.getUserProfileModel().city);
            Sentry.getContext().addExtra("title", account.getUserProfileModel().title);
            Sentry.getContext().addExtra("deviceId", AppContext.getInstance().deviceId);

        }
        QCReactManager.Companion.getInstance().getRnVersion();

        // Tabs must exist before processExtraData selects one by tag or index, and before the
        // badge lookup below, which takes tab child 2, the service tab.
        initTab();
        processExtraData(getIntent());
        badgeView = (BadgeView) mTabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_service_dot_view);

        //超额逻辑
        QCAccountManager.getInstance().setBindDevice();
        getBadgeInfo();
        manager = new OrderLockManager(this, this);
        eventPopups = new EventPopups(MainFragmentActivity.this);
        // When a new notice popup is shown, the order checks are skipped here and run from the
        // popup's close listener instead.
        if (checkIsShowActivityDialog(PAGE_TYPE_NORML)) return;
        if (QCVersionManager.getInstance().isJNJ()) {
            requestApiOrderCount();
        } else {
            manager.checkOrder();
        }
    }

    /**
     * Shows the home notice popup once per distinct image URL by comparing it with the URL stored
     * under "home_notice"; returns true only when the popup was shown, so callers can defer other
     * prompts. On the first city-page call the stored URL is cleared first, so the current notice
     * is compared against nothing remembered.
     */
    public boolean checkIsShowActivityDialog(int pageType) {
        if (pageType == PAGE_TYPE_CITY) {
            boolean isCityFirst = PreferenceUtils.getPrefBoolean(this, "isCityFirst", true);
            if (isCityFirst) {
                PreferenceUtils.setPrefString(this, "home_notice", "");
                PreferenceUtils.setPrefBoolean(this, "isCityFirst", false);
            }
        }
        if (QCActivityChangeManager.getInstance().getHomeNoticeModel() != null) {
            String defUrl = PreferenceUtils.getPrefString(this, "home_notice", "");
            if (!defUrl.equals(QCActivityChangeManager.getInstance().getHomeNoticeModel().imgUrl)) {
                // The URL is stored before showing, so the same notice is not shown again on later
                // calls.
                PreferenceUtils.setPrefString(this, "home_notice", QCActivityChangeManager.getInstance().getHomeNoticeModel().imgUrl);
                showActivityDialog();
                return true;
            }
        }
        return false;
    }

    /**
     * Reuses the current popup or builds one, and does nothing while one is already showing.
     * Closing it runs the deferred order check, the approval count for JNJ builds and
     * OrderLockManager otherwise, then drops the popup so the next call builds a new one.
     */
    public void showActivityDialog() {
        if (eventPopups == null) {
            eventPopups = new EventPopups(MainFragmentActivity.this);
        }
        if (eventPopups.isShowing()) {
            return;
        }
        eventPopups.setImageUrl(QCActivityChangeManager.getInstance().getHomeNoticeModel().imgUrl);
        eventPopups.setCloseListener(new EventPopups.CloseListener() {
            @Override
            public void onClose() {
                if (!QCVersionManager.getInstance().isJNJ()) {
                    manager.checkOrder();
                } else {
                    requestApiOrderCount();
                }
                eventPopups = null;
            }
        });
        eventPopups.showPopupWindow();
    }


    /**
     * Each tab image pair and the bar background come from resources when there is no skin config,
     * else from files under the skin's local path. imgNames indices: 0/1 home normal/selected, 2/3
     * order, 4/5 service, 6 background. Tabs are added as home, order, service, giving child
     * indexes 0, 1 and 2, which the badge lookup and the "index" extra rely on.
     */
    private void initTab() {
        String[] imgNames = QCActivityChangeManager.getInstance().getImgNames();
        String localPath = QCActivityChangeManager.getInstance().getLocalPath();
        int colorNormal;
        int colorSelected;
        if (QCActivityChangeManager.getInstance().getSkinConfigModel() == null) {
            colorNormal = getResources().getColor(R.color.home_normal);
            colorSelected = getResources().getColor(R.color.custom_title_background);
        } else {
            // Color.parseColor throws IllegalArgumentException if the skin's color string cannot
            // be parsed.
            colorNormal = Color.parseColor(QCActivityChangeManager.getInstance().getSkinConfigModel().tabBar.fontColor);
            colorSelected = Color.parseColor(QCActivityChangeManager.getInstance().getSkinConfigModel().tabBar.fontColorSelected);
        }

        ColorStateList colors = ImageOrStyleUtil.getColorStateList(colorNormal, colorSelected);
        Drawable homeDrawableNormal;
        Drawable homeDrawableSelected;
        if (QCActivityChangeManager.getInstance().getSkinConfigModel() == null) {
            homeDrawableNormal = getResources().getDrawable(R.drawable.indicator_home_normal);
            homeDrawableSelected = getResources().getDrawable(R.drawable.indicator_home_press);
        } else {
            homeDrawableNormal = ImageOrStyleUtil.fileToDrawable(localPath + imgNames[0]);
            homeDrawableSelected = ImageOrStyleUtil.fileToDrawable(localPath + imgNames[1]);
        }
        Drawable homeDrawable = ImageOrStyleUtil.getDrawableStyle(homeDrawableNormal, homeDrawableSelected);

        Drawable orderDrawableNormal;
        Drawable orderDrawableSelected;
        if (QCActivityChangeManager.getInstance().getSkinConfigModel() == null) {
            orderDrawableNormal = getResources().getDrawable(R.drawable.indicator_order_normal);
            orderDrawableSelected = getResources().getDrawable(R.drawable.indicator_order_press);
        } else {
            orderDrawableNormal = ImageOrStyleUtil.fileToDrawable(localPath + imgNames[2]);
            orderDrawableSelected = ImageOrStyleUtil.fileToDrawable(localPath + imgNames[3]);
        }
        Drawable orderDrawable = ImageOrStyleUtil.getDrawableStyle(orderDrawableNormal, orderDrawableSelected);

        Drawable serviceDrawableNormal;
        Drawable serviceDrawableSelected;
        if (QCActivityChangeManager.getInstance().getSkinConfigModel() == null) {
            serviceDrawableNormal = getResources().getDrawable(R.drawable.indicator_service_normal);
            serviceDrawableSelected = getResources().getDrawable(R.drawable.indicator_service_press);
        } else {
            serviceDrawableNormal = ImageOrStyleUtil.fileToDrawable(localPath + imgNames[4]);
            serviceDrawableSelected = ImageOrStyleUtil.fileToDrawable(localPath + imgNames[5]);
        }
        Drawable serviceDrawable = ImageOrStyleUtil.getDrawableStyle(serviceDrawableNormal, serviceDrawableSelected);

        Drawable tabBg;
        if (QCActivityChangeManager.getInstance().getSkinConfigModel() == null) {
            tabBg = getResources().getDrawable(R.color.white);
        } else {
            tabBg = ImageOrStyleUtil.fileToDrawable(localPath + imgNames[6]);
        }
        mTabHost.getTabWidget().setBackground(tabBg);
        addTab("home",
                R.layout.tab_home,
                HomePageFragment.class,
                null,
                R.id.img_tab_home,
                homeDrawable,
                R.id.tv_tab_home,
                colors);

        addTab("order",
                R.layout.tab_order,
                OrderContainerFragment.class,
                null,
                R.id.img_tab_order,
                orderDrawable,
                R.id.tv_tab_order,
                colors);
        addTab("service",
                R.layout.tab_service,
                ServiceFragment.class,
                null,
                R.id.img_tab_service,
                serviceDrawable,
                R.id.tv_tab_service,
                colors);
    }


    /**
     * Asks for the count of approvals with status "needReason"; onRequestFinish then shows the
     * overdue hint when the count is above zero and falls back to checkOrder otherwise or on
     * error.
     */
    private void requestApiOrderCount() {
        Map<String, Object> params = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("needReason");
        params.put("approveStatuses", list);
        requestOrderCount = new BaseApiRequest(WholeApi.APPROVAL_ORDER_COUNT, "POST");
        requestOrderCount.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestOrderCount, this);
    }


    /**
     * Called from onStart and whenever the service tab is selected, using the currently chosen
     * city; the reply rebuilds services and servicesHeader.
     */
    public void getServiceList() {
        serviceListApiRequest = new BaseApiRequest("/server/getServiceList", "POST", 5);
        HashMap<String, String> map = new HashMap<>();
        map.put("city", QCCityHelper.getInstance().getCity());
        map.put("cityId", QCCityHelper.getInstance().getCityId());
        serviceListApiRequest.setParams(map);
        HttpServiceUtil.Companion.postApiByOld(serviceListApiRequest, this);
    }

    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);
        // Selecting the service tab refreshes both its list and its badges, besides recording the
        // click.
        if (tabId.equals("service")) {
            getServiceList();
            getBadgeInfo();
            AnalysisService.addNewMarkPoint("app_page_home", "点击事件", "首页", "服务TAB", null);
            MobclickManager.onEvent(this, "btn_tab_serve");
        }
        if (tabId.equals("home")) {
            AnalysisService.addNewMarkPoint("app_page_home", "点击事件", "首页", "首页TAB", null);
            MobclickManager.onEvent(this, "btn_tab_home");
        }
        if (tabId.equals("order")) {
            MobclickManager.onEvent(this, "btn_tab_order");
            AnalysisService.addNewMarkPoint("app_page_home", "点击事件", "首页", "订单TAB", null);
            // The "order" tag is the one given to addTab in initTab.
            OrderContainerFragment fragment = ((OrderContainerFragment) getSupportFragmentManager().findFragmentByTag("order"));
            // None yet when a link selects the tab in onCreate, before the tab host is attached:
            // the fragment is then created afterwards and loads its lists itself.
            if (fragment != null) {
                fragment.sendOrderUpdateBroadcast();
            }
        }

        // Runs on every tab change, whichever tab was chosen.
        QCMiceUrlHelper.getInstance().initData();
    }

    /**
     * A new intent delivered to this existing instance is routed the same way as the launch
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processExtraData(intent);
    }

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    protected void setOnContentView() {
        // The receiver registered here is unregistered in onDestroy; the two calls must stay
        // paired.
        this.setContentView(R.layout.fragment_qctabs_bottom);
        registerBroadcastReceiver();
    }

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastAction.LOGOUT_ACTION);
        myIntentFilter.addAction(BroadcastAction.MESSAGE_BADGE_UPDATE);
        registerReceiver(broadcastReceiver, myIntentFilter);
    }

    /**
     * Logout closes this activity and those below it in the task with the same affinity; a badge
     * update broadcast triggers a fresh badge request.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastAction.LOGOUT_ACTION.equals(intent.getAction())) {
                ActivityCompat.finishAffinity(MainFragmentActivity.this);
            }
            if (intent.getAction().equals(BroadcastAction.MESSAGE_BADGE_UPDATE)) {
                getBadgeInfo();
            }

        }
    };

    /**
     * Handles three independent inputs in order: a URI "title" query naming a tab tag, an "index"
     * extra giving a tab position, and a parcelable parameter model carrying a scheme to open.
     * Example: ?title=order selects the order tab, and index "2" then selects the service tab. A
     * non-numeric index makes Integer.parseInt throw NumberFormatException.
     */
    private void processExtraData(Intent intent) {
        if (intent.getData() != null) {
            String title = intent.getData().getQueryParameter("title");

            if (!TextUtils.isEmpty(title) && (title.equals("home") || title.equals("order") || title.equals("service"))) {
                mTabHost.setCurrentTabByTag(title);
            }
        }

        String index = intent.getStringExtra("index");
        if (!TextUtils.isEmpty(index)) {
            mTabHost.setCurrentTab(Integer.parseInt(index));
        }

        ParameterModel model = intent.getParcelableExtra("parameter_model");
        if (model != null && !TextUtils.isEmpty(model.scheme)) {
            // Opening a message clears its badge before navigating.
            QCMessageManager.getInstance().removeBadgeRequest(model.messageType, model.messageId);
            // The match is done on the decoded scheme so an encoded link still matches; the
            // embedded "url" value is then read from the parsed scheme and split into sourceId and
            // isAglaia for the store detail screen.
            if (Uri.decode(model.scheme).indexOf("aglaiaDetails.weex.js") != -1) {
                String url = Uri.parse(model.scheme).getQueryParameter("url");
                String sourceId = (String) StringUtils.getParameters(url).get("sourceId");
                String isAglaia = (String) StringUtils.getParameters(url).get("isAglaia");
                Intent intent1 = new Intent(MainFragmentActivity.this, AglaiaStoreDetailActivity.class);
                intent1.putExtra("sourceId", sourceId);
                intent1.putExtra("isAglaia", isAglaia);
                startActivity(intent1);
                // The stored intent is replaced on this early-return path as well, so a later
                // getIntent does not replay the same navigation.
                setIntent(new Intent());
                return;
            }
            startActivity(model.scheme);

        }

        // Replacing the intent with an empty one stops the same extras from being handled again.
        setIntent(new Intent());
    }

    /**
     * Only the service-list request is aborted here; the badge and order-count fields are left as
     * they are.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        if (serviceListApiRequest != null) {
            getApiService().abort(serviceListApiRequest, this, false);
            serviceListApiRequest = null;
        }
    }

    @Override
    protected void onStart() {
        // Refreshes the service list each time the activity becomes visible, including the first
        // start.
        super.onStart();
        getServiceList();
    }

    public void getBadgeInfo() {
        requestBadgeInfo = new BaseApiRequest("/tool/getBadgeInfo", "POST");
        HttpServiceUtil.Companion.postApiByOld(requestBadgeInfo, this);
    }

    /**
     * Time of the last back press in milliseconds; zero means no earlier press.
     */
    private long time = 0L;

    /**
     * Exits only on a second press within 2000 ms. Example: presses at 10,000 and 11,500 differ by
     * 1,500, so the app exits; a press at 13,000 after one at 10,000 differs by 3,000, so the
     * timer restarts and the prompt toast shows again.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - time <= 2000) {
            finish(2);
        } else {
            time = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    /**
     * Dispatches by request identity; replies to requests that no field still holds fall through
     * every branch unhandled.
     */
    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = resp.getResultModel();

        // Only status 0 replies update state.
        if (req == this.serviceListApiRequest && resultModel.status == 0) {

            decode = GsonConverter.decode(resultModel.data, ServiceListModel.class);
            services.clear();
            if (decode.list != null) {
                for (ServiceTitleListModel titleListModel : decode.list) {
                    services.add(titleListModel.groupName);
                    services.addAll(titleListModel.groupList);
                }
            }
            // The header is replaced only when the reply carries one; otherwise the previous
            // header list is kept.
            if (decode.header != null) {
                servicesHeader = decode.header;
            }

            // The broadcast lets listeners reread services and servicesHeader from this activity.
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(BroadcastAction.SERVICE_FRAGMENT_DATA_REFRESH);
            sendBroadcast(broadcastIntent);
        }

        if (req == requestBadgeInfo && resultModel.status == 0) {
            badgeModel = GsonConverter.decode(resultModel.data, HomeBadgeModel.class);
            initBadgeView();
        }

        // Any non-zero status falls back to checkOrder. When the count is positive, checkOrder is
        // not called here; on JNJ builds it runs later from the dialog's "got it" button.
        if (req == requestOrderCount) {
            if (resultModel.status == 0) {
                if (resultModel.data.getAsJsonObject().get("count").getAsInt() > 0) {
                    showHintOrderDialog();
                } else {
                    manager.checkOrder();
                }
            } else {
                manager.checkOrder();
            }

        }


    }

    public void showHintOrderDialog() {
        // Nothing is shown while the forced-logout prompt is up, and in that case no order check
        // follows either.
        if (ForceLogoutManager.getInstance().isShowForceLogout()) {
            return;
        }
        String message = "您有用餐申请未填写超额说明，为了不影响您的报销流程，请前往\"我的申请\"列表中补充超额说明";
        String rightBtnTxt = "前往";
        String leftBtnTxt = "我知道了";
        showDialog(message, rightBtnTxt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going to the applications list does not call checkOrder; only the other button
                // does.
                Intent intent = new Intent(getBaseContext(), WeexActivity.class);
                intent.putExtra("url", "newAglaia/myApply.weex.js");
                startActivity(intent);
                hintOrderDialog.dismiss();
                hintOrderDialog = null;
            }
        }, leftBtnTxt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintOrderDialog.dismiss();
                hintOrderDialog = null;
                if (QCVersionManager.getInstance().isJNJ()) {
                    manager.checkOrder();
                }
            }
        });
    }

    /**
     * Opens a non-cancelable two-button dialog so only the buttons close it, and each handler must
     * dismiss it and clear hintOrderDialog. show() comes before setContentView because AlertDialog
     * installs its own content when first shown; setting the window content afterwards replaces it
     * with the custom layout.
     */
    private void showDialog(String message, String rightBtnTxt, View.OnClickListener rightListener, String leftBtnTxt, View.OnClickListener leftListener) {
        if (hintOrderDialog != null) {
            return;
        }
        hintOrderDialog = new AlertDialog.Builder(this).create();
        hintOrderDialog.show();
        hintOrderDialog.setCancelable(false);
        Window window = hintOrderDialog.getWindow();
        window.setContentView(R.layout.dialog);
        window.setGravity(Gravity.CENTER);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        TextView dialogText = (TextView) window.findViewById(R.id.dialog_content_text);
        dialogText.setText(message);
        ok.setText(rightBtnTxt);
        ok.setOnClickListener(rightListener);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setText(leftBtnTxt);
        cancel.setOnClickListener(leftListener);
    }

    /**
     * Sets the service tab dot from serviceBadge, then the message dots on the home and service
     * fragments. If the home fragment or its binding is missing it returns before touching the
     * service fragment, and the home message container is hidden whenever it is reached.
     */
    public void initBadgeView() {
        badgeView.setBadgeModel(badgeModel.serviceBadge);
        HomePageFragment homeFragment = (HomePageFragment) getSupportFragmentManager().findFragmentByTag("home");
        if (homeFragment != null && homeFragment.binding != null && homeFragment.binding.include != null) {
            // TextUtils.isEmpty is true for null, so this turns null into "" and keeps the later
            // toUpperCase call from failing.
            if (TextUtils.isEmpty(badgeModel.enableMessageEntrance)) {
                badgeModel.enableMessageEntrance = "";
            }
            homeFragment.binding.include.dotView.setBadgeModel(badgeModel.messageBadge);
            homeFragment.binding.include.flHomeMessage.setVisibility(View.GONE);
        } else {
            return;
        }
        ServiceFragment fragment = (ServiceFragment) getSupportFragmentManager().findFragmentByTag("service");
        if (fragment != null && fragment.binding != null) {
            if (TextUtils.isEmpty(badgeModel.enableMessageEntrance)) {
                badgeModel.enableMessageEntrance = "";
            }
            fragment.binding.dotView.setBadgeModel(badgeModel.messageBadge);
            fragment.binding.flMessageIcon.setVisibility(
                    "DISPLAY".equals(badgeModel.enableMessageEntrance.toUpperCase()) ? View.VISIBLE : View.GONE
            );
        } else {
            return;
        }
    }

    /**
     * Only a failed order-count request on JNJ builds falls back to checkOrder; other failures are
     * ignored.
     */
    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {

        if (req == requestOrderCount && QCVersionManager.getInstance().isJNJ()) {
            manager.checkOrder();
        }
    }

    /**
     * A total of zero shows nothing. Otherwise the unpaid-order dialog names the count, and "pay"
     * hands over to manager.skipActivity. If the approval hint is still open, showDialog drops
     * this dialog.
     */
    @Override
    public void onSuccess(OrderLockModel model) {
        if (model.total == 0) {
            return;
        }
        String message = "您有" + model.total + "笔订单超过未支付，将无法继续下单。";
        String rightBtnTxt = "去支付";
        String leftBtnTxt = "暂不支付";
        showDialog(message, rightBtnTxt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.skipActivity();
                hintOrderDialog.dismiss();
                hintOrderDialog = null;
            }
        }, leftBtnTxt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintOrderDialog.dismiss();
                hintOrderDialog = null;
            }
        });
    }

    /**
     * Order-lock failures are ignored.
     */
    @Override
    public void onError() {

    }

}

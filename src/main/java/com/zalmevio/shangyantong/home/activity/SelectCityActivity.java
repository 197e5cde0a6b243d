/*
 * Lets the user pick a city, either from a server list with a section index or from the device's
 * located city, and returns the choice as an activity result. onCreate reads a type from the
 * intent, then starts locating and sends the /tool/getRegion request with that type. The location
 * comes from QCLocateHelper at once or later through the ACTION_LOCATION_CHANGED broadcast, and
 * the list comes back in onRequestFinish. setLocateCity matches the located name against the list,
 * so it runs after both, and whichever arrives last completes the match. Each pick is stored in a
 * local store and returned as an activity result.
 */
package com.zalmevio.shangyantong.home.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.CityListModel;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.home.adapter.CityListAdapter;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.shangyantong.utils.PermissionUtil;
import com.zalmevio.shangyantong.widget.ListIndexBar;
import com.zalmevio.shangyantong.widget.PinnedSectionListView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>, View.OnClickListener {

    /**
     * These values are sent as the "type" parameter of the region request; onCreate replaces the
     * HOME default with whatever the intent carries.
     */
    public static final String TYPE_RESTAURANT_LIBRARY = "RESTAURANT_LIBRARY";    // 餐厅库
    public static final String TYPE_RECOMMEND_RESTAURANT = "RECOMMEND_RESTAURANT";// 推荐餐厅
    public static final String TYPE_OFFSTAFF_RESTAURANT = "OFFSTAFF_RESTAURANT";  // 员工餐厅列表
    public static final String TYPE_HOME = "HOME";                                // 首页

    /**
     * Serves as both the extra key and its expected value: only the extra
     * DISABLE_FINISH="DISABLE_FINISH" locks the screen, removing the close action and ignoring
     * back.
     */
    public static final String DISABLE_FINISH = "DISABLE_FINISH";

    public String type = TYPE_HOME;

    @InjectView(R.id.select_city_loading_view)
    QCLoadingView loadingView;

    @InjectView(R.id.select_city_locate_layout)
    LinearLayout locateLayout;
    @InjectView(R.id.select_city_city_text)
    TextView cityText;
    @InjectView(R.id.select_city_progress_bar)
    ProgressBar progressBar;
    @InjectView(R.id.city_list)
    PinnedSectionListView cityListView;
    @InjectView(R.id.index_bar)
    public ListIndexBar indexBar;

    private BaseApiRequest cityRequest;

    public OnCityItemClick onCityItemClick;
    private String cityId;
    private CityListAdapter cityListAdapter;
    public List<CityModel> list;
    private String city = "";
    public boolean isDisableFinish = false;

    private static int TYPE_LOCATE_TRYING = 0;
    private static int TYPE_LOCATE_DONE = 1;
    private static int TYPE_LOCATE_DONE_NO_CITY = 2;
    private static int TYPE_LOCATE_FAILED = 3;


    /**
     * Starts as TRYING; setLocateCity, setLocateFailed and startLocation move it between the four
     * states above, and onClick reads it to decide what a tap on the locate row does.
     */
    private int locateType = TYPE_LOCATE_TRYING;

    private LocalStoreManage localStoreManage = null;
    /**
     * Loaded once in initView and handed to the adapter, so cities recorded by addLocalCatch
     * during this visit are not shown until the screen is opened again.
     */
    private List<CityModel> commonCityList;// 已选中的城市列表

    //动态注册广播
    private void registerBroadcastReceiver() {
        // Registered in onCreate and unregistered in onDestroy; from Android 13 the receiver is
        // registered as not exported, so broadcasts from other apps are not delivered to it.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastAction.ACTION_LOCATION_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(CityReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(CityReceiver, myIntentFilter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcity);
        ButterKnife.inject(this);
        getTitleBar().setTitle("选择城市");
        // Registered before startLocation, because the location update that method may trigger
        // reports back through this broadcast.
        registerBroadcastReceiver();

        Intent intent = getIntent();
        String finish = intent.getStringExtra(DISABLE_FINISH);

        String weexData = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(weexData)) {
            Map<String, Object> map = GsonConverter.decode(weexData, Map.class);
            // String.valueOf turns a missing "type" key into the text "null", which is then sent
            // as the request parameter.
            type = String.valueOf(map.get("type"));
        } else {
            Uri data = intent.getData();
            // The "type" extra wins over the URI's "type" query parameter; if both are absent,
            // type stays null.
            type = intent.getStringExtra("type");
            if (TextUtils.isEmpty(type)) {
                if (data != null) {
                    type = data.getQueryParameter("type");
                }
            }
        }
        isDisableFinish = DISABLE_FINISH.equals(finish) ? true : false;
        setTitleBar();
        initView();
        startLocation();
        requestCityList();
    }

    @Override
    public String initTag() {
        return "app_page_home_select_city";
    }

    //拉取城市列表
    private void requestCityList() {
        loadingView.showLoadingView();
        cityRequest = new BaseApiRequest("/tool/getRegion", "POST", 5);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        cityRequest.setParams(params);
        // Responses arrive in onRequestFinish or onRequestFailed with this activity as handler;
        // cityRequest is kept so those callbacks can recognise it and onDestroy can abort it.
        HttpServiceUtil.Companion.postApiByOld(cityRequest, this);
    }

    //设置标题栏
    private void setTitleBar() {
        if (isDisableFinish) {
            // In locked mode no close action is installed, and onBackPressed also returns early,
            // so a selection is the way out of the screen.
            getTitleBar().setLeftView(-1, null);
        } else {
            getTitleBar().setLeftView(R.drawable.close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish(4);
                }
            });
        }
    }

    //设置页面
    public void initView() {
        // Runs after ButterKnife.inject in onCreate, since every line here uses the injected
        // views.
        initLoadingView(loadingView);
        locateLayout.setOnClickListener(this);

        cityListView.setShadowVisible(false);
        onCityItemClick = new OnCityItemClick();
        cityListView.setOnItemClickListener(onCityItemClick);

        indexBar.setIndexBarTextSize(ScreenUtils.dip2px(this, 10.0f));

        indexBar.setIndexBarItemHeight(130);
        indexBar.setListView(cityListView);

        localStoreManage = new LocalStoreManage<CityModel>(LocalStoreManage.Title.COMMON_CITY_RECODE);
        // The store is keyed by regionId, and the resulting list is passed to CityListAdapter when
        // the region response arrives.
        commonCityList = localStoreManage.getAll(CityModel.class, "desc");

        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                // Tapping the failure view sends the region request again, which shows the loading
                // view first.
                requestCityList();
            }
        });
    }

    // 获取广播中的位置信息实现控件的改变
    private BroadcastReceiver CityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads a BDLocation only when the helper reports state 2, the same state
            // startLocation treats as having a location; any other state, or a missing "bundle"
            // extra, shows the failure text.
            if (QCLocateHelper.getInstance().getLocateState() == 2) {
                Bundle bundle = intent.getBundleExtra("bundle");
                if (bundle == null) {
                    setLocateFailed();
                    return;
                }
                BDLocation bdLocation = (BDLocation) bundle.getParcelable("baidu");
                // Stripping "市" makes the name comparable to list entries, e.g. "杭州市" becomes
                // "杭州", which setLocateCity must find as an exact CityModel.name.
                city = bdLocation.getCity().replace("市", "");
                setLocateCity();
            } else {
                setLocateFailed();
            }
        }
    };

    /**
     * First marks the city as located but not open (DONE_NO_CITY), then scans the list for an
     * exact name match; a match records its regionId and switches to DONE. If the list has not
     * loaded yet, the state stays DONE_NO_CITY until onRequestFinish calls this again. An empty
     * city only hides the progress bar.
     */
    public void setLocateCity() {
        progressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(city)) {
            cityText.setBackgroundResource(R.drawable.choose_city_text_background);
            cityText.setTextColor(0x333333);
            cityText.setTextSize(14.0f);
            cityText.setText(city + "(城市未开放)");
            cityText.setTextColor(getResources().getColor(R.color.hint_color));
            progressBar.setVisibility(View.GONE);
            locateType = TYPE_LOCATE_DONE_NO_CITY;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    CityModel cityModel = list.get(i);
                    if (city.equals(cityModel.name)) {
                        cityText.setTextColor(getResources().getColor(R.color.service_text));
                        cityText.setText(city);
                        cityId = cityModel.regionId;
                        locateType = TYPE_LOCATE_DONE;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Resets the row to the TRYING look. A location the helper already holds (state 2) is applied
     * at once; for state -1 an update is requested, and in other states the result is left to the
     * broadcast. A missing fine-location permission is requested with code 2, which the permission
     * callbacks check.
     */
    public void startLocation() {

        locateType = TYPE_LOCATE_TRYING;
        progressBar.setVisibility(View.VISIBLE);
        ColorDrawable strokeDrawable = new ColorDrawable(0xffffff);
        cityText.setBackgroundDrawable(strokeDrawable);
        cityText.setTextColor(getResources().getColor(R.color.text_color));
        cityText.setTextSize(16.0f);
        cityText.setText("定位中...");

        if (QCLocateHelper.getInstance().getLocateState() == 2) {
            city = QCLocateHelper.getInstance().getBDLocation().getCity().replace("市", "");
            setLocateCity();
        } else if (QCLocateHelper.getInstance().getLocateState() == -1) {
            QCLocateHelper.getInstance().updateLocation();
        }

        if(!PermissionUtil.hasPermissions(this, android.Manifest.permission.ACCESS_FINE_LOCATION)){
            PermissionUtil.requestPermissions(this, 2, android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a fresh location on every resume, e.g. after returning from the settings page
        // the denial dialog opens; the result arrives through CityReceiver.
        QCLocateHelper.getInstance().updateLocation();
    }


    public void setLocateFailed() {
        ColorDrawable strokeDrawable = new ColorDrawable(0xffffff);
        cityText.setBackground(strokeDrawable);
        cityText.setTextSize(16.0f);
        cityText.setText("定位失败,请点击重试");
        Spannable spannable = new SpannableString(cityText.getText());
        // Colours from index 8 to the end: in the ten-character text set above, that is the last
        // two characters, "重试", drawn in 0xffff5000.
        spannable.setSpan(new ForegroundColorSpan(0xffff5000), 8, cityText.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cityText.setText(spannable);
        locateType = TYPE_LOCATE_FAILED;
        progressBar.setVisibility(View.GONE);
    }

    //记录选择城市
    public void addLocalCatch(CityModel cityModel) {
        // Putting under regionId replaces an earlier record of the same city rather than adding a
        // duplicate. When a new entry raises the count to 7, the first entry returned by getAll is
        // deleted, bringing the count back to 6.
        localStoreManage.put(cityModel.regionId, cityModel);
        List<Object> list = localStoreManage.getAll(CityModel.class);
        if (list != null && list.size() > 6) {
            localStoreManage.delete(((CityModel) list.get(0)).regionId);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the locate row acts only in DONE (return the city) or FAILED (retry); TRYING
        // and DONE_NO_CITY ignore it.
        if (view.getId() == R.id.select_city_locate_layout && locateType == TYPE_LOCATE_DONE) {
            CityModel cityModel = new CityModel();
            // cityId is set together with DONE in setLocateCity; if either value were null, an
            // empty CityModel would still be returned but not recorded.
            if (cityId != null && city != null) {
                cityModel.regionId = cityId;
                cityModel.name = city;
                addLocalCatch(cityModel);
            }
            Intent intent = new Intent();
            intent.putExtra("model", cityModel);
            // The choice is returned twice: as the object under "model" and as a fastjson string
            // under "data".
            intent.putExtra("data", JSON.toJSONString(cityModel));
            setResult(RESULT_OK, intent);
            finish(4);
        } else if (view.getId() == R.id.select_city_locate_layout && locateType == TYPE_LOCATE_FAILED) {
            startLocation();
        }
    }

    @Override
    public void onBackPressed() {
        if (isDisableFinish) {
            return;
        }
        finish(4);
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int progress, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        //网络请求完成
        if (req == cityRequest) {
            loadingView.dismiss();
            ResultModel resultModel = resp.getResultModel();
            // Status 0 builds the adapter and index from the decoded list; a list that decodes to
            // null shows the default view instead.
            if (resultModel.status == 0) {
                CityListModel cityListModel = GsonConverter.decode(resp.getResultModel().data, CityListModel.class);
                if (cityListModel != null) {
                    list = cityListModel.list;
                    cityListAdapter = new CityListAdapter(this, cityListModel, commonCityList);
                    cityListView.setAdapter(cityListAdapter);
                    indexBar.setSectionIndexer(cityListAdapter);
                } else {
                    loadingView.showDefaultView();
                }
                // Runs the name match again now that the list exists, which covers a location that
                // arrived before the response.
                setLocateCity();
            } else {
                // The loading view is already dismissed here, so a non-zero status leaves only the
                // server's message as a toast.
                showCenterToast(resultModel.message);
            }
        }
        cityRequest = null;
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        //在网络请求失败时回调
        if (req == cityRequest) {
            // The full failure view appears only when no cities are shown yet; an existing list
            // stays in place and a toast is shown instead.
            if (cityListAdapter == null || cityListAdapter.getCount() == 0) {
                loadingView.showLoadingFailure();
            } else {
                showCenterToast("网络异常,请稍后重试");
            }
            cityRequest = null;
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Restarts location, which resets the row to "定位中..." and reads or requests the position
        // now that it is allowed.
        startLocation();
    }

    AlertDialog.Builder permissionsDialog;
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only for the location request (code 2). The dialog is shown only when the permission is
        // permanently denied. The builder is created once and reused on later denials.
        if(requestCode==2 && PermissionUtil.somePermissionPermanentlyDenied(this, perms)) {
            if(permissionsDialog==null) {
                permissionsDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light));
                permissionsDialog.setTitle("权限设置");
                permissionsDialog.setMessage("此功能需要「定位权限」，是否打开设置？");
                permissionsDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system details page for this package so the user can grant
                        // location there.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                permissionsDialog.setNegativeButton("否", null);
            }
            permissionsDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcastReceiver in onCreate; a region request still pending is
        // aborted with this handler.
        unregisterReceiver(CityReceiver);
        if (cityRequest != null) {
            getApiService().abort(cityRequest, this, true);
        }

    }

    /**
     * The private constructor means only the enclosing activity creates it, in initView.
     */
    public class OnCityItemClick implements AdapterView.OnItemClickListener {

        private OnCityItemClick() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {
            // Only CityModel items return a result; any other item in the list is ignored.
            if (adapterView.getAdapter().getItem(pos) instanceof CityModel) {
                hideKeyboard(view);
                CityModel cityModel = (CityModel) adapterView.getAdapter().getItem(pos);
                Intent intent = new Intent();
                intent.putExtra("model", cityModel);
                intent.putExtra("data", JSON.toJSONString(cityModel));
                setResult(RESULT_OK, intent);
                finish(4);
                // finish does not stop this method, so the pick is still recorded after the screen
                // is closed.
                addLocalCatch(cityModel);
            }
        }
    }
}

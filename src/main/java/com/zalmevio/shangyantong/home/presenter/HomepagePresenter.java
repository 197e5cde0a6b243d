/*
 * Drives the home page: it checks the selected city, loads the region list and the home store
 * list, optionally loads city open-area info, and pushes the results into IHomePageView. Each
 * outgoing request is kept in its own field. onRequestFinish tells the replies apart by comparing
 * object identity against those fields and clears each field after handling, while destroy aborts
 * whichever requests are still pending. entranceUrl is shared state: it is written from the store
 * reply and read by entranceClick.
 */
package com.zalmevio.shangyantong.home.presenter;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.IBasePresenter;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.CityListModel;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.datamodel.HomeHotRestaurantModel;
import com.zalmevio.shangyantong.home.view.IHomePageView;
import com.zalmevio.shangyantong.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomepagePresenter extends BasePresenter<IHomePageView> implements IBasePresenter,
        RequestHandler<ApiRequest, ApiResponse> {

    /**
     * Each request field holds the in-flight request so that replies can be matched by identity;
     * null means none is pending.
     */
    private BaseApiRequest requestCityList;//城市列表
    private BaseApiRequest requestHomeStore;
    private BaseApiRequest requestCityOpenArea;
    private ApiService apiService;
    /**
     * Taken from the last successful store reply; it stays null until one arrives.
     */
    private String entranceUrl;


    public HomepagePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // Each pending request is aborted with this presenter as its handler, then cleared so that
        // a repeated destroy does nothing.
        if (requestCityList != null) {
            apiService.abort(requestCityList, this, false);
            requestCityList = null;
        }
        if (requestHomeStore != null) {
            apiService.abort(requestHomeStore, this, false);
            requestHomeStore = null;
        }
        if (requestCityOpenArea != null) {
            apiService.abort(requestCityOpenArea, this, false);
            requestCityOpenArea = null;
        }

    }


    /**
     * 用于更新城市名称
     */
    public void initCity() {
        getView().setCity(QCCityHelper.getInstance().getCity());
        // With no city chosen, the user is sent to pick one and no requests are made.
        if (TextUtils.isEmpty(QCCityHelper.getInstance().getCity())) {
            getView().startCityListActivity();

        } else {
            getCityList(); //获取城市列表
            updateRequest();

        }
    }

    /**
     * 用于更新首页模块入口及门店列表
     */
    public void updateRequest() {
        getHomeStoreList();//获取门店列表
        getView().updateHomeModuleEntryView();


    }

    //城市切换
    public void getCityList() {
        // The region list is fetched only when the locate helper reports state 2; otherwise it
        // asks for a location update and sends no request.
        if (QCLocateHelper.getInstance().getLocateState() == 2) {
            requestCityList = new BaseApiRequest("/tool/getRegion", "POST", 5);
            HttpServiceUtil.Companion.postApiByOld(requestCityList, this);
        } else {
            //需要开启定位
            QCLocateHelper.getInstance().updateLocation();
        }
    }


    /**
     * 城市切换
     */
    void showSwitchCityDialog(List<CityModel> list) {

        if (list == null) {
            return;
        }
        BDLocation location;
        // Without a known location, a fresh BDLocation is used so the city check below runs on an
        // object rather than null.
        if (QCLocateHelper.getInstance().getBDLocation() == null) {
            location = new BDLocation();
        } else {
            location = QCLocateHelper.getInstance().getBDLocation();
        }
        String city = location.getCity();
        if (TextUtils.isEmpty(city)) {
            return;
        }

        // Example: if the located city is "Shanghai City", a list entry named "Shanghai" matches;
        // if the current city is "Beijing", the alert is shown for that first match and the loop
        // stops. If the located city already starts with the current city, no alert is shown.
        for (final CityModel model : list) {
            if (city.startsWith(model.name)) {
                if (!city.startsWith(QCCityHelper.getInstance().getCity())) {
                    getView().showExitAlert(model);
                    return;
                }
            }
        }

    }

    /**
     * 切换城市
     *
     * @param model
     */
    public void switchCity(CityModel model) {
        // Stores only the id and name; callers must trigger any refresh themselves.
        QCCityHelper.getInstance().setCityId(model.regionId);
        QCCityHelper.getInstance().setCity(model.name);

    }

    /**
     * 获取首页门店
     */
    void getHomeStoreList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("city_id", QCCityHelper.getInstance().getCityId());
        // Reassigning the field means a reply to an earlier store request no longer matches and is
        // ignored.
        requestHomeStore = new BaseApiRequest("/server/guide", "POST", 5);
        requestHomeStore.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestHomeStore, this);
    }

    /**
     * 获取城市开放区域信息
     */
    public void getCityOpenArea() {
        //非 Lilly 版本不需要请求
        if (!QCVersionManager.getInstance().isSytLilly()) {
            // Without this, the open-area request is never sent, so its reply branch never runs.
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("city_id", QCCityHelper.getInstance().getCityId());
        requestCityOpenArea = new BaseApiRequest("/europe/tool/getCityOpenArea", "POST");
        requestCityOpenArea.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestCityOpenArea, this);
    }

    public void onFragmentShow() {
        //个性化欢迎词
        String hintText = StringUtils.getDate(StringUtils.getTime_hour()) + "，" + QCAccountManager.getInstance().getName();
        // The greeting is built from the current hour's period text plus the account name.
        getView().setUserHintText(hintText);
        //刷新待支付订单数量
        getView().updateWaitOrderView();

        // The store list is refreshed every time the fragment is shown.
        getHomeStoreList();
    }


    @Override
    public void onRequestStart(ApiRequest request) {

    }

    @Override
    public void onRequestProgress(ApiRequest request, int arg1, int arg2) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse result) {


        // The three checks are independent ifs. Each handles only the reply whose request object
        // matches its field.
        if (request == requestCityList) {
            ResultModel resultModel = result.getResultModel();
            if (resultModel.status == 0) {
                CityListModel cityListModel = GsonConverter.decode(resultModel.data, CityListModel.class);
                this.showSwitchCityDialog(cityListModel.list);
            }
            // Cleared whatever the status was, so a failed status still ends this request.
            requestCityList = null;
        }

        if (request == requestHomeStore) {
            ResultModel resultModel = result.getResultModel();
            if (resultModel.status == 0) {
                HomeHotRestaurantModel storeModel = GsonConverter.decode(resultModel.data, HomeHotRestaurantModel.class);
                this.entranceUrl = storeModel.entranceUrl;
                // Recommended entries come first, then stores. For example, 2 recommended and 3
                // stores give 5 items, with the recommended ones at indexes 0 and 1.
                List<Object> list = new ArrayList<>();
                if (storeModel.recommendList != null) {
                    list.addAll(storeModel.recommendList);
                }
                if (storeModel.storeList != null) {
                    list.addAll(storeModel.storeList);
                }

                getView().setTvListTitleVisibility(true);
                getView().setTvListTitleText(storeModel.title);


                // The entrance is shown only when there is at least one item and the entrance name
                // is non-empty.
                if (list.size() == 0 || TextUtils.isEmpty(storeModel.entranceName)) {
                    getView().setTvEntranceVisibility(false);
                } else {
                    getView().setTvEntranceVisibility(true);
                    getView().setTvEntranceText(storeModel.entranceName);
                }
                //设置空白页面默认值
                getView().setLoadingViewData(list.size() == 0 ? true : false, storeModel.defaultHint);
                //设置列表数据
                getView().setHomeStoreData(list);
            }
            // A cached reply leaves the field set, so the later non-cached reply to the same
            // request still passes the identity check and updates the view again.
            if (!result.isFromCache()) {
                requestHomeStore = null;
            }

        }

        if (request == requestCityOpenArea) {
            ResultModel resultModel = result.getResultModel();
            if (resultModel.status == 0) {
                JsonObject data = resultModel.data.getAsJsonObject();
                // Both lists are decoded as raw ArrayLists from the "notneed" and "need" members
                // of the data object.
                List<String> notneedList = GsonConverter.decode(data.get("notneed"), ArrayList.class);
                List<String> needList = GsonConverter.decode(data.get("need"), ArrayList.class);
                // The dialog is shown only when at least one of the two lists has entries.
                if ((notneedList != null && notneedList.size() > 0) || (needList != null && needList.size() > 0)) {
                    getView().showCityOpenAreaHintDialog(notneedList, needList);
                }
            }
            requestCityOpenArea = null;
        }
    }


    /**
     * Failures are not handled here, so the request fields stay set until the next request or
     * destroy.
     */
    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse result) {

    }

    /**
     * Passes whatever URL the last store reply gave, which is null if none has arrived yet.
     */
    public void entranceClick() {
        getView().startActivity(this.entranceUrl);
    }
}

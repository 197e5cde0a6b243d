/*
 * Drives a restaurant search screen by keeping the current filter state (search type, coordinates,
 * district or business area, sort, cuisine tag, keywords and page counter) and turning it into
 * POST requests. Each request is sent through HttpServiceUtil with this presenter as the handler.
 * Click and filter methods change that state, reset the page counter and call requestData.
 * onRequestFinish tells the three request fields apart by reference, decodes their results and
 * pushes filter options or restaurant lists to the IStoreListView. The located city is compared
 * with the chosen city to decide which filters are allowed, and destroy aborts any request still
 * pending.
 */
package com.zalmevio.shangyantong.restaurant.presenter;

import android.text.TextUtils;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.log.QCLog;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.IBasePresenter;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.BusinessAreaFieldsModel;
import com.zalmevio.shangyantong.datamodel.ConditionListModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantListModel;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;
import com.zalmevio.shangyantong.restaurant.view.IStoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoresListPresenter extends BasePresenter<IStoreListView> implements IBasePresenter, RequestHandler<ApiRequest, ApiResponse> {
    /**
     * Last decoded page of results; updateListData reads its total, so a stores response must have
     * arrived before that call.
     */
    RestaurantListModel listModel;
    //定位成功
    public final int TYPE_LOCATE_SUCCEED = 1;

    //定位失败
    public final int TYPE_LOCATE_FAILURE = 0;

    //定位成功，定位结果不在当前城市
    public final int TYPE_LOCATE_SUCCEED_CITY = -1;

    //我的附近
    public final int TYPE_LOCATE = 1;

    //医院附近
    public final int TYPE_HOSPITAL = 3;

    //全城餐厅
    public final int TYPE_DISTRICT = 2;

    /**
     * In map mode requestData forces the page counter to -1, which is sent as "p" and is treated
     * like a first page when results arrive.
     */
    private final int PATTERN_MAP = 0;

    private final int PATTERN_LIST = 1;

    private int pattern = PATTERN_LIST;

    private ConditionModel sortDefaultModel;

    private ConditionModel selectedDistrictModel;

    private ConditionModel selectedBusinessModel;

    private ConditionModel categoryModel;

    /**
     * Restaurants accumulated across pages; cleared when a first-page response (count 0 or -1)
     * arrives.
     */
    private List<RestaurantDetailModel> list = new ArrayList<>();

    /**
     * Filled from the region-fields response: the distance model always comes first, followed by
     * any regions.
     */
    private List<ConditionModel> districtList = new ArrayList<>();

    private List<ConditionModel> sortList;

    private List<ConditionModel> categoryList = new ArrayList<>();

    private String sort = "";

    private String lat;

    private String lng;

    private String mapCenterLat;

    private String mapCenterLng;

    /**
     * Parameter name for the cuisine tag, taken from the selected category's type; the tag is only
     * sent when tags is non-empty.
     */
    private String tagsKey = "";

    private String tags = "";

    private String keywords = "";

    /**
     * Page index sent as "p". At 0 the loading view is shown and failures show the full
     * network-failure view. It is incremented after each page with a non-null list and is -1 in
     * map mode.
     */
    private int count = 0;

    private int type = TYPE_LOCATE;

    private String businessArea = "";

    /**
     * Parameter name for the business-area filter; it is only sent when both it and businessArea
     * are non-empty.
     */
    private String businessAreaKye = "radius";

    private ApiService apiService;
    /**
     * Responses are matched to these fields by identity in onRequestFinish. A field is set to null
     * once its response is handled, so a non-null field marks a pending request.
     */
    private BaseApiRequest businessAreaFieldsApiRequest;
    private BaseApiRequest storesListRequest;
    private BaseApiRequest sortFieldsApiRequest;
    /**
     * Set when the user moves the map centre, cleared when a hospital search starts, and passed to
     * setBaiduMapLocation.
     */
    boolean isMoveMap = false;
    /**
     * When it equals "waimai" and the version manager reports isSytLilly, requestData switches to
     * the points-by-restaurant-type endpoint.
     */
    private String pageType;

    public StoresListPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLatLng(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Asks the view to build the filter bar, list, map and the cuisine, district and sort panels.
     */
    public void initView() {
        getView().initFilterView();
        getView().initShopListView();
        getView().initShopMapView();
        getView().initCookStyleView();
        getView().initDistrictView();
        getView().initSortView();
    }

    /**
     * Hospital mode searches around the keywords and coordinates set earlier through setKeywords
     * and setLatLng. Otherwise the locate state chooses a nearby search, only the location-failure
     * view, or a citywide search. Filter options are fetched in every case.
     */
    public void initData(boolean isHospital) {
        if (isHospital) {
            getHospitalListData(keywords, lat, lng);
        } else {
            if (getLocateState() == TYPE_LOCATE_SUCCEED) {
                getDistrictData(TYPE_LOCATE, "", "");
            } else if (getLocateState() == TYPE_LOCATE_FAILURE) {
                getView().setLocationFailureViewVisibility(true);
            } else {
                getDistrictData(TYPE_DISTRICT, "", "");
            }
        }
        updateFieldsRequest();
    }

    public void setPageType(String pageType){
        this.pageType = pageType;
    }
    /**
     * Going from list to map outside hospital mode asks the view first when isChoiceCity is true,
     * and the dialog then decides. Going from map to list is always immediate.
     */
    public void switchPattern() {
        if (pattern == PATTERN_LIST) {
            if (type != TYPE_HOSPITAL && getView().isChoiceCity()){
                getView().showSwitchMapPatternDialog();
            } else {
                pattern = PATTERN_MAP;
                getView().switchMapPattern();
            }
        } else {
            pattern = PATTERN_LIST;
            getView().switchListPattern();
        }
    }

    public boolean isMapPattern(){
        return pattern == PATTERN_MAP;
    }


    /**
     * Starts both option requests; their responses arrive independently in onRequestFinish.
     */
    public void updateFieldsRequest(){
        getBusinessAreaFields();
        getSortFields();
    }
    public void getBusinessAreaFields(){
        businessAreaFieldsApiRequest = new BaseApiRequest("/tool/getRegionFields", "POST", 3);
        HashMap<String,String> map = new HashMap<>();
        // "1" only when located inside the chosen city; an out-of-city location and a failed
        // location both send "0".
        map.put("type", getLocateState() == TYPE_LOCATE_SUCCEED ? "1" : "0");
        map.put("city", QCCityHelper.getInstance().getCity());
        businessAreaFieldsApiRequest.setParams(map);
        HttpServiceUtil.Companion.postApiByOld(businessAreaFieldsApiRequest,this);
    }

    public void getSortFields(){
        sortFieldsApiRequest = new BaseApiRequest("/tool/getSortFields", "POST", 3);
        HttpServiceUtil.Companion.postApiByOld(sortFieldsApiRequest,this);
    }

    /**
     * Returns TYPE_LOCATE_FAILURE unless the locate helper reports state 2. In that case it checks
     * whether the located city name starts with the chosen city. For example, a located "Shanghai
     * City" with a chosen "Shanghai" gives success, while a chosen "Beijing" gives
     * TYPE_LOCATE_SUCCEED_CITY.
     */
    public int getLocateState() {
        int code = 0;
        if (QCLocateHelper.getInstance().getLocateState() == 2) {
            String BDcity = QCLocateHelper.getInstance().getBDLocation().getCity();
            String city = QCCityHelper.getInstance().getCity();
            if (BDcity.startsWith(city)) {
                code = TYPE_LOCATE_SUCCEED;
            } else {
                code = TYPE_LOCATE_SUCCEED_CITY;
            }
        }
        return code;
    }

    /**
     * 获取医院附近的餐厅列表
     */
    public void getHospitalListData(String hospitalName, String lat, String lng) {
        getView().setHospitalBtn(hospitalName, true);
        getView().setLocationLayout(hospitalName + "附近的餐厅", false);
        isMoveMap = false;
        // Only when entering hospital mode from another type are the district and sort buttons
        // reset, so repeated hospital searches keep their sort.
        if (type != TYPE_HOSPITAL) {
            initDistrictBtnText();
            updateSortView(sortDefaultModel);
        }
        // A zero page counter makes this a first-page request, so its results replace the list.
        count = 0;
        type = TYPE_HOSPITAL;
        this.lat = lat;
        this.lng = lng;
        keywords = hospitalName;
        // Clearing businessArea drops any area filter from the request.
        businessArea = "";
        requestData();
    }

    /**
     * 更新区域或者附近的数据
     */
    public void getDistrictData(int type, String businessAreaKye, String businessArea) {
        this.type = type;
        count = 0;
        // Uses current-location coordinates only when located inside the chosen city; otherwise
        // empty strings are sent.
        if (getLocateState() == TYPE_LOCATE_SUCCEED) {
            this.lat = QCLocateHelper.getInstance().getBDLocation().getLatitude() + "";
            this.lng = QCLocateHelper.getInstance().getBDLocation().getLongitude() + "";
        } else {
            this.lat = "";
            this.lng = "";
        }
        this.businessAreaKye = businessAreaKye;
        this.businessArea = businessArea;
        // Clears keywords so a previous hospital name is not sent with a district or nearby
        // search.
        keywords = "";
        requestData();

    }

    /**
     * 获取排序数据
     */
    public void getSortData(String sortId) {
        // Resetting count makes the sorted results replace the current list instead of being
        // appended.
        count = 0;
        sort = sortId;
        requestData();
    }


    /**
     * Resets paging and stores the tag value; the parameter name must already be in tagsKey.
     */
    public void getTagsData(String tagsId) {
        count = 0;
        tags = tagsId;
        requestData();
    }

    /**
     * Loads a specific page, for example the next page after a response has advanced count.
     */
    public void requestData(int count){
        this.count = count;
        requestData();
    }
    /**
     * The centre replaces lat and lng in the request only in map mode and only when non-empty;
     * localLat and localLng still carry the own position.
     */
    public void setMapCenter(String mapCenterLng, String mapCenterLat){
        this.mapCenterLng = mapCenterLng;
        this.mapCenterLat = mapCenterLat;
        isMoveMap = true;
        requestData();
    }
    public void requestData() {
        // Map mode never pages, and because count becomes -1 the loading view below is skipped.
        if (isMapPattern()){
            count = -1;
        }
        if (count == 0) {
            getView().showLoadingView();
        }
        HashMap<String, Object> map = new HashMap<>();
        // The endpoint depends on the version manager; the restaurantTypes parameter is only added
        // for the waimai page.
        if (QCVersionManager.getInstance().enableUnsigned()) {
            storesListRequest = new BaseApiRequest("/europe/search/shops", "POST");
            if (QCVersionManager.getInstance().isSytLilly() && !TextUtils.isEmpty(pageType) && pageType.equals("waimai")){
                map.put("restaurantTypes",new String[]{"unsigned"});
                storesListRequest = new BaseApiRequest("/europe/search/pointsByResType", "POST");
            }
        } else {
            storesListRequest = new BaseApiRequest("/search/shops", "POST");
        }
        map.put("type", String.valueOf(type));
        // For example, in map mode with a centre set, lng is the map centre; in list mode it is
        // always the own or hospital longitude.
        map.put("lng", isMapPattern() && !TextUtils.isEmpty(mapCenterLng) ? mapCenterLng :lng);
        map.put("lat", isMapPattern() && !TextUtils.isEmpty(mapCenterLat) ?mapCenterLat :lat);
        map.put("localLng", lng);
        map.put("localLat", lat);
        if (!TextUtils.isEmpty(businessAreaKye) && !TextUtils.isEmpty(businessArea)) {
            map.put(businessAreaKye, businessArea);
        }
        map.put("p", "" + count);
        if (!TextUtils.isEmpty(sort))
            map.put("sort", sort);
        if (!TextUtils.isEmpty(tags))
            map.put(tagsKey, tags);
        if (!TextUtils.isEmpty(keywords))
            map.put("keywords", keywords);
        map.put("city", QCCityHelper.getInstance().getCity());
        if (QCVersionManager.getInstance().enableUnsigned()){
            map.put("needUnsigned","true");
        }

        storesListRequest.setParams(map);
        HttpServiceUtil.Companion.postApiByOld(storesListRequest,this);
        // Logs the final parameter map for debugging.
        QCLog.d(map.toString());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Each pending request is aborted through apiService and its field is cleared, so nothing
        // is left marked pending.
        if (businessAreaFieldsApiRequest != null){
            apiService.abort(businessAreaFieldsApiRequest,this,false);
            businessAreaFieldsApiRequest = null;
        }
        if (sortFieldsApiRequest != null){
            apiService.abort(sortFieldsApiRequest,this,false);
            sortFieldsApiRequest = null;
        }
        if (storesListRequest != null){
            apiService.abort(storesListRequest,this,false);
            storesListRequest = null;
        }

    }


    
    @Override
    public void onRequestStart(ApiRequest apiRequest) {

    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int percent, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
        // All three branches below share this result; a response matches at most one request
        // field.
        ResultModel resultModel =apiResponse.getResultModel();
        if (apiRequest == businessAreaFieldsApiRequest){
            // Region options are only decoded when the status is 0 and the data is a JSON object.
            if (resultModel.status ==0 && !TextUtils.isEmpty(""+resultModel.data) && resultModel.data != null && resultModel.data.isJsonObject()) {
                BusinessAreaFieldsModel fieldsModel = GsonConverter.decode(resultModel.data, BusinessAreaFieldsModel.class);
                districtList.clear();
                // The distance entry's distance choices are reused as its business areas, so
                // "nearby" shows radius options in the area panel.
                fieldsModel.distance.businessAreaList = (fieldsModel.distance.distanceList);
                districtList.add(fieldsModel.distance);
                if (fieldsModel.regionList != null){
                    districtList.addAll(fieldsModel.regionList);
                }
                getView().setDistrictData(districtList);
                getView().setDistrictAdapter("-1");
                selectedDistrictModel = fieldsModel.distance;
                // In hospital mode the district button and location text are left as the hospital
                // search set them.
                if (type != TYPE_HOSPITAL) {
                    if (getLocateState() == TYPE_LOCATE_FAILURE) {
                        getView().setDistrictBtn("我的附近", false);
                    } else {
                        // Selects the distance option whose sid equals the distance model's
                        // default. If several match, the last one wins; if none matches, the
                        // previous selection stays.
                        for (int i = 0; i < fieldsModel.distance.distanceList.size(); i++) {
                            if (fieldsModel.distance.distanceList.get(i).sid.equals(fieldsModel.distance.getDefault())) {
                                selectedBusinessModel = fieldsModel.distance.distanceList.get(i);
                                getView().setDistrictBtn(selectedBusinessModel.title, true);
                            }
                        }
                    }
                    getView().setLocationLayout(getDistrictText(), type == TYPE_LOCATE);
                }
                getView().setBusinessAreaData(selectedDistrictModel.businessAreaList, selectedBusinessModel);
            }
            businessAreaFieldsApiRequest = null;
        }
        if (apiRequest == sortFieldsApiRequest){
            if (resultModel.status ==0 && !TextUtils.isEmpty(""+resultModel.data) && resultModel.data != null && resultModel.data.isJsonObject()) {
                ConditionListModel sortModel = GsonConverter.decode(resultModel.data, ConditionListModel.class);
                if (sortModel.list == null || sortModel.list.size() == 0) {
                    return;
                }

                sortList = sortModel.list;
                // The first sort option becomes the default; updateSortView highlights the button
                // whenever another option is chosen.
                sortDefaultModel = sortModel.list.get(0);
                getView().setSortData(sortModel.list, sortDefaultModel.toString());
            }
            sortFieldsApiRequest = null;
        }
        if (apiRequest == storesListRequest){
            if (resultModel.status  ==0 && !TextUtils.isEmpty(""+resultModel.data)) {
                getView().dismissLoading();
                listModel = GsonConverter.decode(resultModel.data,RestaurantListModel.class);
                // A first page, in list mode (0) or map mode (-1), clears the list and refreshes
                // the cuisine options. An empty result stops here, and the empty view is shown
                // only in list mode.
                if (count == 0 || count == -1) {
                    list.clear();
                    if (listModel != null && listModel.categoryList != null && listModel.categoryList.size() > 0) {
                        categoryList = listModel.categoryList;
                        getView().setCookStyleData(listModel.categoryList, listModel.categoryList.get(0).value);
                        // Shows the user's chosen cuisine, highlighted, if there is one; otherwise
                        // the first option, not highlighted.
                        getView().setCookStyleBtn(categoryModel==null?categoryList.get(0):categoryModel,categoryModel == null?false:true);
                    }
                    if (listModel == null || listModel.list == null || listModel.list.size() == 0) {
                        if (!isMapPattern()) {
                            getView().showLoadingEmpty();
                        }
                        return;
                    }
                }
                if (listModel != null && listModel.list != null) {
                    // For example, a first list page moves count from 0 to 1, and a later failure
                    // at count 1 shows setLoadingErr instead of the network-failure view; in map
                    // mode -1 becomes 0.
                    count++;
                    list.addAll(listModel.list);
                }
                if (isMapPattern()){
                    updateMapFocusLocation();
                } else {
                    getView().updateListData(listModel.total, list, type == TYPE_HOSPITAL ? 2 : 3);
                }
            } else {
                if (count == 0) {
                    getView().showNetworkFailure();
                } else {
                    getView().setLoadingErr();
                }
            }
            storesListRequest = null;
        }
        // Loading is dismissed once none of the three requests is still pending.
        if (storesListRequest == null && sortFieldsApiRequest == null && businessAreaFieldsApiRequest == null && getView() != null) {
            getView().dismissLoading();
        }

    }

    /**
     * Does not tell requests apart; the page counter alone decides which error view is shown.
     */
    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        if (count == 0) {
            getView().showNetworkFailure();
        } else {
            getView().setLoadingErr();
        }
    }

    /**
     * 商圈/附近过滤点击
     */
    public void onBusinessAreaItemClick(int position) {
        // This local shadows the field and starts as a district search.
        int type = TYPE_DISTRICT;
        ConditionModel item = selectedDistrictModel.businessAreaList.get(position);
        // Radius items mean "nearby"; they are rejected with a toast when location failed or lies
        // outside the chosen city.
        if (item.type.equals("radius")) {
            AnalysisService.addNewMarkPoint("餐厅订座", "点击事件", "订座", "我的附近" + selectedDistrictModel.businessAreaList.get(position).sid + "-筛选", null);
            if (getLocateState() == TYPE_LOCATE_FAILURE) {
                this.getView().showCenterToast("未开启定位，无法查看附近餐厅");
                return;
            } else if (getLocateState() == TYPE_LOCATE_SUCCEED_CITY) {
                this.getView().showCenterToast("定位不在当前城市，无法查看附近餐厅");
                return;
            }
            type = TYPE_LOCATE;
        }

        // The citywide item is refused in map mode.
        if (item.title.equals("全城")) {
            if (isMapPattern()) {
                this.getView().showCenterToast("地图模式下暂不支持“全城”");
                return;
            } else {
                type = TYPE_DISTRICT;
            }
        }

        // Leaving hospital mode clears the hospital button and restores the default sort
        // highlight.
        if (this.type == TYPE_HOSPITAL) {
            getView().setHospitalBtn("", false);
            updateSortView(sortDefaultModel);
        }
        getView().setDistrictBtn(item.title, true);
        if (type == TYPE_LOCATE) {
            getView().setLocationLayout(getDistrictText(), true);
        }
        if (type == TYPE_DISTRICT) {
            String locationText;
            // If the item does not belong to the selected district, the text names only the
            // district; otherwise it shows the district title followed by the item title.
            if (!item.pid.equals(this.selectedDistrictModel.sid)) {
                locationText = selectedDistrictModel.title + "所有的餐厅";
            } else {
                locationText = this.selectedDistrictModel.title + item.title + "所有的餐厅";
            }
            if (item.title.equals("全城")){
                locationText = QCCityHelper.getInstance().getCity() + "市全城的餐厅";
            }
            getView().setLocationLayout(locationText, false);
        }
        getView().setBusinessAreaAdapter(item.toString());
        // The item's type and sid become the business-area parameter name and value in the
        // request.
        getDistrictData(type, item.type, item.sid);
        this.selectedBusinessModel = item;
        getView().setLocationFailureViewVisibility(false);
        getView().dismissFilterBarPopupWindow();
    }

    /**
     * 区域过滤选中
     */
    public void onDistrictItemClick(int position) {
        updateDistrictView(position, selectedBusinessModel);
    }

    /**
     * Does nothing for an empty district list; otherwise it selects the district at position and
     * refreshes the area panel with the given business selection.
     */
    private void updateDistrictView(int position, ConditionModel selectedBusinessModel) {
        if (districtList == null || districtList.size() == 0) {
            return;
        }
        this.selectedBusinessModel = selectedBusinessModel;
        selectedDistrictModel = districtList.get(position);
        getView().setDistrictAdapter(districtList.get(position).sid);
        getView().setBusinessAreaData(selectedDistrictModel.businessAreaList, selectedBusinessModel);
    }

    /**
     * 选中菜系
     */
    public void onCookStyleItemClick(int position) {
        this.categoryModel = categoryList.get(position);
        AnalysisService.addNewMarkPoint("餐厅订座", "点击事件", "订座", categoryModel.title + "-筛选", null);
        getView().setCookStyleBtn(categoryModel, true);
        getView().dismissFilterBarPopupWindow();
        // The category's type names the request parameter and its value is the tag value sent.
        this.tagsKey = categoryModel.type;
        getTagsData(categoryModel.value);
    }


    /**
     * 排序过滤选中
     */
    public void onSortItemClick(int position) {
        ConditionModel condition = sortList.get(position);
        // Sorting by nearest distance is blocked outside hospital mode when location failed or is
        // out of city; hospital mode searches around the hospital's own coordinates.
        if (getLocateState() == TYPE_LOCATE_FAILURE && condition.title.equals("距离最近") && type !=  TYPE_HOSPITAL) {
            this.getView().showCenterToast("定位失败，无法按距离最近排序");
            return;
        } else if (TYPE_HOSPITAL != type && (getLocateState() == TYPE_LOCATE_SUCCEED_CITY) && condition.title.equals("距离最近")) {
            this.getView().showCenterToast("不在当前城市，无法按距离筛选");
            return;
        }
        AnalysisService.addNewMarkPoint("餐厅订座", "点击事件", "订座", condition + "-筛选", null);
        getView().dismissFilterBarPopupWindow();
        updateSortView(condition);
        getSortData(condition.sid);
    }

    /**
     * 更新排序状态
     */
    public void updateSortView(ConditionModel condition) {
        // Null is ignored; the sort button is highlighted whenever the condition differs from the
        // default.
        if (condition == null) {
            return;
        }
        getView().setSortBtn(condition, !sortDefaultModel.equals(condition));
    }

    /**
     * Markers are updated first, then the focus icon. Hospital mode centres on the search
     * coordinates. Located in city with a non-nearby type, it uses the lat and lng that
     * getDistrictData filled from the location; nearby reads the location afresh. When location
     * failed or is out of city, no focus marker is set.
     */
    public void updateMapFocusLocation(){
        getView().updateMapMarkers(list);
        if (type == TYPE_HOSPITAL){
            getView().setMapFocusLocation(R.drawable.map_hospital_icon,Double.parseDouble(lat),Double.parseDouble(lng));
        } else if (getLocateState() == TYPE_LOCATE_SUCCEED) {
            if (type != TYPE_LOCATE){
                getView().setBaiduMapLocation(isMoveMap);
                getView().setMapFocusLocation(R.drawable.add_address_me,Double.parseDouble(lat),Double.parseDouble(lng));
                return;
            }
            double mLat = QCLocateHelper.getInstance().getBDLocation().getLatitude();
            double mLng = QCLocateHelper.getInstance().getBDLocation().getLongitude();
            getView().setMapFocusLocation(R.drawable.add_address_me,mLat,mLng);
        }
        getView().setBaiduMapLocation(isMoveMap);
    }

    /**
     * An empty list shows the empty view but still passes the list and last total to the view.
     */
    public void updateListData(){
        if (list == null || list.size() == 0) {
            getView().showLoadingEmpty(R.drawable.hospital, "未查找到商户", "");
        }
        getView().updateListData(listModel.total, list, type == TYPE_HOSPITAL ? 2 : 3);
    }

    /**
     * When located in city, joins district, street and street number while skipping empty parts;
     * out of city it names the chosen city; otherwise it shows a location-failure hint.
     */
    private String getDistrictText() {
        String text;
        if (getLocateState() == TYPE_LOCATE_SUCCEED) {
            String mDistrict = QCLocateHelper.getInstance().getBDLocation().getDistrict();
            String mStreet = QCLocateHelper.getInstance().getBDLocation().getStreet();
            String mStreetNumber = QCLocateHelper.getInstance().getBDLocation().getStreetNumber();
            text = (TextUtils.isEmpty(mDistrict)?"":mDistrict) + (TextUtils.isEmpty(mStreet)?"":mStreet) + (TextUtils.isEmpty(mStreetNumber)?"":mStreetNumber) + "附近的餐厅";
        } else if (getLocateState() == TYPE_LOCATE_SUCCEED_CITY) {
            text = QCCityHelper.getInstance().getCity() + "全城的餐厅";
        } else {
            text = "定位获取失败，请检查是否打开系统定位";
        }
        return text;
    }

    /**
     * Resets the district panel to the first district with a blank business selection.
     */
    private void initDistrictBtnText() {
        if (getLocateState() == TYPE_LOCATE_SUCCEED) {
            getView().setDistrictBtn("我的附近", false);
        } else {
            getView().setDistrictBtn("全城", false);
        }
        getView().setDistrictAdapter("-1");
        updateDistrictView(0, new ConditionModel());
    }

    /**
     * In map mode, switches back to the list and returns false; in list mode returns true.
     */
    public boolean backPressed(){
        if (isMapPattern()){
            switchPattern();
            return false;
        }
        return true;
    }
}

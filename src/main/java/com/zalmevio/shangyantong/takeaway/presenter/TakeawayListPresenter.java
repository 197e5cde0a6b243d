/*
 * Presents the takeaway list screen: it builds the filter bar, loads sort options from the server
 * and holds the current filters (address, lat, lng, hospitalId, category, sort). Every filter
 * change goes through one of the request* setters, which store the new value and call requestList,
 * so the view always receives the full filter set in refreshList. initView is the entry point and
 * picks hospital, address or device-location mode. Location comes from QCLocateHelper, where state
 * 2 is treated as a usable fix and anything else as failure.
 */
package com.zalmevio.shangyantong.takeaway.presenter;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.ConditionListModel;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;
import com.zalmevio.shangyantong.takeaway.view.ITakeawayListView;

public class TakeawayListPresenter extends BasePresenter<ITakeawayListView> implements RequestHandler<ApiRequest, ApiResponse>{

    private ApiService apiService;
    private BaseApiRequest waimaiGetSortRequest;
    /**
     * Kept as text because they are passed straight to refreshList; empty until a hospital,
     * address or location fix sets them.
     */
    private String address = "", lat = "", lng = "";
    /**
     * requestAddress clears this, so switching from a hospital to an address never keeps the old
     * hospital filter.
     */
    private String hospitalId = "";//根据医院请求时传递
    private String category = "";//分类关键字
    private String sort = "";//排序关键字

    public TakeawayListPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Sets up the view first, then starts the sort-tag request, then applies the chosen mode; a
     * locateState outside the three TYPE_ values builds the screen but asks for no list.
     */
    public void initView(int locateState, String newAddress, String hospitalId, String hospitalName, String hospitalLat, String hospitalLng){
        getView().setTitleBar();
        getView().addFilterBtn("hospital", getView().getHospitalNameString(), true);
        getView().addFilterBtn("CategoryModel", "全部菜系", true);
        getView().addFilterBtn("sort", "默认排序", false);
        getView().initView();
        getView().initSortView();
        getView().initCategoryView();
        requestTagData();
        switch (locateState) {
            case ITakeawayListView.TYPE_HOSPITAL:
                onChoiceHospital(hospitalId, hospitalName, hospitalLat, hospitalLng);
                break;
            case ITakeawayListView.TYPE_ADDRESS:
                onChoiceAddress(newAddress, hospitalLat, hospitalLng);
                break;
            case ITakeawayListView.TYPE_COMMON:
                initLocateData();
                getView().setLocationErr(ITakeawayListView.TYPE_LOCATE_FAILURE == getLocateState());
                // In a different city the located address still loads the list, but the hint is
                // overwritten afterwards with a manual-entry prompt, so this call order must stay.
                if( ITakeawayListView.TYPE_LOCATE_SUCCEED_CITY == getLocateState() ){
                    onChoiceAddress(address, lat, lng);
                    getView().setAddressHint("请手动输入配送位置");
                } else if( ITakeawayListView.TYPE_LOCATE_FAILURE == getLocateState() ){
                    getView().setAddressHint("定位失败，请手动输入配送位置");
                } else {
                    onChoiceAddress(address, lat, lng);
                }
                break;
            default:
                break;
        }
    }

    public void initLocateData(){
        if( QCLocateHelper.getInstance().getLocateState() == 2 ){
            BDLocation mLocation = QCLocateHelper.getInstance().getBDLocation();
            // Joins district, street and street number, using empty text for missing parts; e.g.
            // district A, no street and number 12 give A12.
            address = String.format("%s%s%s",
                    TextUtils.isEmpty(mLocation.getDistrict())?"":mLocation.getDistrict(),
                    TextUtils.isEmpty(mLocation.getStreet())?"":mLocation.getStreet(),
                    TextUtils.isEmpty(mLocation.getStreetNumber())?"":mLocation.getStreetNumber());
            lat = "" + mLocation.getLatitude();
            lng = "" + mLocation.getLongitude();
        }else {
            // Without a fix the fields are left unchanged and only a location update is requested.
            QCLocateHelper.getInstance().updateLocation();
        }
    }

    /**
     * Ignores fixes in another city. On success it calls requestAddress directly, so the list
     * refreshes but the hospital button text is not reset as onChoiceAddress would do.
     */
    public void onRefreshLocate( BDLocation bdLocation ){
        if( getLocateState() == ITakeawayListView.TYPE_LOCATE_SUCCEED_CITY ){
            return;
        }
        if( QCLocateHelper.getInstance().getLocateState() != 2 ){
            getView().setAddressHint("定位失败，请手动输入配送位置");
            getView().setLocationErr(true);
        }else{
            getView().setLocationErr(false);
            StringBuilder addressBuilder = new StringBuilder();
            requestAddress(
                          addressBuilder.append(TextUtils.isEmpty(bdLocation.getDistrict())?"":bdLocation.getDistrict())
                                  .append(TextUtils.isEmpty(bdLocation.getStreet())?"":bdLocation.getStreet())
                                  .append(TextUtils.isEmpty(bdLocation.getStreetNumber())?"":bdLocation.getStreetNumber()).toString(),
                          String.valueOf(bdLocation.getLatitude()),
                          String.valueOf(bdLocation.getLongitude()) );
        }
    }

    public int getLocateState(){
        int type = ITakeawayListView.TYPE_LOCATE_SUCCEED;
        if( QCLocateHelper.getInstance().getLocateState() == 2 ){
            // Every 市 is removed before comparing, so a located city 上海市 matches a stored city 上海;
            // a mismatch gives TYPE_LOCATE_SUCCEED_CITY.
            String city = QCLocateHelper.getInstance().getBDLocation().getCity().replace("市","");
            if (!city.equals(QCCityHelper.getInstance().getCity())) {
                type =  ITakeawayListView.TYPE_LOCATE_SUCCEED_CITY ;
            }
        }else {
            type = ITakeawayListView.TYPE_LOCATE_FAILURE;
        }
        return type;
    }

    public void requestTagData(){
        waimaiGetSortRequest = new BaseApiRequest("/waimai/getSort","POST",5);
        HttpServiceUtil.Companion.postApiByOld(waimaiGetSortRequest,this);
    }

    @Override
    public void onRequestStart(ApiRequest request) {

    }

    @Override
    public void onRequestProgress(ApiRequest request, int bytesWritten, int totalSize) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        // Matched by identity; the field is nulled after handling whatever the status, so one
        // request yields at most one setSortData.
        if( request == waimaiGetSortRequest ){
            ResultModel resultModel = response.getResultModel();
            if (resultModel.status == 0) {// 请求成功
                ConditionListModel model= GsonConverter.decode(resultModel.data,ConditionListModel.class);
                if( model != null && model.list != null && model.list.size() != 0){
                    // Needs a non-empty list; the first entry's toString is passed as the default
                    // tag.
                    getView().setSortData(model.list, model.list.get(0).toString());
                }
            }
            waimaiGetSortRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {

    }

    public void requestSortTag(String sort){
        this.sort = sort;
        requestList();
    }

    public void requestCategoryTag( String category ){
        this.category = category;
        requestList();
    }

    public void requestHospitalTag( String hspId, String hospital, String hospitalLat, String hospitalLng){
        this.hospitalId = hspId;
        this.lat = hospitalLat;
        this.lng = hospitalLng;
        // The hospital name fills address, so refreshList gets it in that slot together with the
        // hospital id.
        this.address = hospital;
        requestList();
    }

    public void requestAddress( String address, String lat, String lng ){
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.hospitalId = "";
        requestList();
    }

    public void requestList(){
        getView().refreshList(address, lat, lng, hospitalId, category, sort);
    }

    /**
     * Sort sends the entry's sid but shows its title; category below uses value for both.
     */
    public void onChoiceSort(ConditionModel model){
        getView().setSortBtnText( model.title );
        requestSortTag( model.sid );
        getView().dismissTagPopupWindow();
    }

    public void onChoiceCategory( ConditionModel model){
        getView().setCategoryBtnText( model.value );
        requestCategoryTag( model.value );
        getView().dismissTagPopupWindow();
    }

    public void onChoiceAddress(String address, String lat, String lng){
        getView().setHospitalBtnText(getView().getHospitalNameString());
        getView().setAddressHint(address + "附近");
        getView().setLocationErr(false);
        requestAddress(address, lat, lng);
    }

    /**
     * Unlike onChoiceAddress, the hint and button show the hospital name.
     */
    public void onChoiceHospital(String hospitalId, String hospitalName, String lat, String lng){
        getView().setAddressHint(hospitalName + "附近");
        getView().setHospitalBtnText( hospitalName );
        getView().setLocationErr(false);
        requestHospitalTag(hospitalId, hospitalName, lat, lng);
    }
}

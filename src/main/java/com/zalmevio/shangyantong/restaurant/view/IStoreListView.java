/*
 * Declares the operations a store list screen offers to its callers. These set up the district,
 * cuisine, sort and filter bars and fill them with condition data. They show pages of results
 * either as a list or as map markers, and switch between those two patterns. They also report
 * loading, empty, network and location states.
 */
package com.zalmevio.shangyantong.restaurant.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

public interface IStoreListView extends IBaseView {
    //初始化地区条件View
    void initDistrictView();

    //初始化菜系View
    void initCookStyleView();

    //初始化排序方式View
    void initSortView();

    //初始化筛选View
    void initFilterView();

    //设置百度地图初始位置
    void setMapFocusLocation(int level, double lat, double lon);

    //取消筛选View
    void dismissFilterBarPopupWindow();

    //初始化列表View
    void initShopListView();

    //初始化地图View
    void initShopMapView();

    //初始化地区数据
    void setDistrictData(List<ConditionModel> districtData);

    //支持连锁门店View
    void setHospitalBtn(String businessAreaName, boolean isShow);

    //初始化地区筛选
    void setDistrictAdapter(String districtName);

    //初始化商圈
    void setBusinessAreaAdapter(String businessAreaName);

    //地区UI控件数据改变
    void setDistrictBtn(String name, boolean needRecover);

    //地区UI控件数据改变
    void setBusinessAreaData(List<ConditionModel> list, ConditionModel defaultDistrict);

    //菜系UI控件数据改变
    void setCookStyleBtn(ConditionModel conditionModel, boolean needChanged);

    //菜系UI控件数据改变
    void setCookStyleData(List<ConditionModel> list, String topList);

    //排序方式UI控件数据改变
    void setSortBtn(ConditionModel sortModel, boolean needChanged);

    //排序方式UI控件数据改变
    void setSortData(List<ConditionModel> list, String newDistrictId);

    //列表数据请求成功
    void updateListData(int currentPage, List<RestaurantDetailModel> storeListModels, int nextIndex);

    //列表请求失败
    void setLoadingErr();

    /**
     * Shows the state used when a request returns no stores.
     */
    void showLoadingEmpty();

    //切换列表方式
    void switchListPattern();

    //切换地图方式
    void switchMapPattern();

    //地图方式下，更新地图mark点,每次更新mark点都要调用
    void updateMapMarkers(List<RestaurantDetailModel> storeListModels);

    /**
     * Reports whether a city has been chosen, so callers can branch on it.
     */
    boolean isChoiceCity();

    //无法加载该结果/dialog
    void showSwitchMapPatternDialog();

    /**
     * Shows the loading indicator; dismissLoading hides it again.
     */
    void showLoadingView();

    void dismissLoading();

    /**
     * Shows the state for a failed network request.
     */
    void showNetworkFailure();

    /**
     * Shows or hides the view reported when locating the user fails.
     */
    void setLocationFailureViewVisibility(boolean visibility);

    void setBaiduMapLocation(boolean visibility);

    /**
     * Sets the location text and whether its layout is visible.
     */
    void setLocationLayout(String locationText, boolean isVisible);
}

package com.zalmevio.shangyantong.restaurant.view;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;

/**
 * 门店地图
 */
public interface IStoreMapView {
    //设置地图的当前焦点
    void setMapFocusLocation(int zoom, double lat, double lon);
    //设置每一个点的mark图标
    BitmapDescriptor getIcon(RestaurantDetailModel storeListModel, int position);
}

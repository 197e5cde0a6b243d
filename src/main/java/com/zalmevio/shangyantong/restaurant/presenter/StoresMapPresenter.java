/*
 * Presenter for the restaurant map view; its only method hands the marker icon for a restaurant at
 * a given position straight back from the attached IStoreMapView.
 */
package com.zalmevio.shangyantong.restaurant.presenter;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.common.interfaces.IBasePresenter;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.view.IStoreMapView;

public class StoresMapPresenter extends BasePresenter<IStoreMapView> implements IBasePresenter {
    public BitmapDescriptor getIcon(RestaurantDetailModel restaurantModel,int position){
        return getView().getIcon(restaurantModel,position);
    }
}

/*
 * Shows nearby restaurants as Baidu map markers and lets the user select one to open its detail
 * screen. The host passes a store list to updateMapMarkers, which draws a priced marker per store
 * and records each marker title against its model in a shared map. onMarkerClick looks up that
 * model to swap icons and show a tappable info bubble. Map moves are reported back to the host
 * StoreListActivity as a new center. setBaiduMapLocation recenters on either that reported center
 * or the focus point stored by setMapFocusLocation.
 */
package com.zalmevio.shangyantong.restaurant.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.app.MvpFragment;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.databinding.PreStoreMapBinding;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreListActivity;
import com.zalmevio.shangyantong.restaurant.presenter.StoresMapPresenter;
import com.zalmevio.shangyantong.restaurant.view.IStoreMapView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 附近门店的地图展示
 */
public class StoreMapFragment extends MvpFragment<StoresMapPresenter> implements IStoreMapView, View.OnClickListener, BaiduMap.OnMarkerClickListener {
    private PreStoreMapBinding binding;
    private BaiduMap baiduMap;
    /**
     * Marker currently shown in its selected icon, or null when nothing is selected.
     */
    private Marker recordMarker;
    /**
     * Marker title to store model; entries are only overwritten by title, never removed, so titles
     * from earlier lists can remain.
     */
    private HashMap<String, RestaurantDetailModel> map = new HashMap<>();
    private Context context;
    private RestaurantDetailModel model;
    /**
     * Reused for every recenter; target and zoom are overwritten on each call.
     */
    private MapStatus.Builder builder;
    /**
     * Status from the last finished map move; its zoom is kept when recentering.
     */
    private MapStatus changeFinishStatus;
    /**
     * centerLatLng is the last map center reported to the host; latLng is the focus point set by
     * setMapFocusLocation.
     */
    private LatLng centerLatLng, latLng;
    //以防地图抖动
    DecimalFormat decimalFormat = new DecimalFormat("###.######");

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_store_map, container, false);
        binding.setOnClickListener(this);
        context = getActivity();
        initView();
        return binding.getRoot();
    }

    @Override
    public StoresMapPresenter createPresenter() {
        return new StoresMapPresenter();
    }

    private void initView() {
        baiduMap = binding.mvPreStoreMap.getMap();
        binding.mvPreStoreMap.showZoomControls(false);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The first finished move only seeds centerLatLng, so the comparison below finds
                // no change and nothing is reported.
                changeFinishStatus = mapStatus;
                if (centerLatLng == null) {
                    centerLatLng = mapStatus.target;
                }

                //以防地图抖动
                if (!decimalFormat.format(centerLatLng.latitude).equals(decimalFormat.format(mapStatus.target.latitude))
                        || !decimalFormat.format(centerLatLng.longitude).equals(decimalFormat.format(mapStatus.target.longitude))) {
                    // Reports the center only when latitude or longitude differs at six decimals.
                    // Sub-micro-degree drift from repeated status events is ignored this way, and
                    // the host is not refreshed for it. The cast requires the host activity to be
                    // StoreListActivity.
                    centerLatLng = mapStatus.target;
                    ((StoreListActivity) getActivity()).setMapCenter(centerLatLng);
                }
            }
        });
        builder = new MapStatus.Builder();
    }

    @Override
    public BitmapDescriptor getIcon(RestaurantDetailModel model, int img) {
        //身位Marker设置自定义icon
        View viewMarker = LayoutInflater.from(context).inflate(R.layout.map_marker_mean, null);
        ImageView ivIcon = (ImageView) viewMarker.findViewById(R.id.img_map_mean_background);
        ivIcon.setImageResource(img);
        TextView meanText = (TextView) viewMarker.findViewById(R.id.tv_map_mean);
        meanText.setText("¥" + model.consume);
        BitmapDescriptor icon = BitmapDescriptorFactory
                .fromView(viewMarker);
        return icon;
    }

    @Override
    public void setMapFocusLocation(int img, double lat, double lng) {
        latLng = new LatLng(lat, lng);
        View markerCentre = LayoutInflater.from(context).inflate(R.layout.map_marker_centre, null);
        ImageView centerIcon = (ImageView) markerCentre.findViewById(R.id.map_center_icon);
        centerIcon.setImageResource(img);
        BitmapDescriptor locationCurrentMarker = BitmapDescriptorFactory.fromView(markerCentre);
        OverlayOptions locationOptions = new MarkerOptions().position(latLng)
                .icon(locationCurrentMarker)
                .zIndex(9).draggable(false);
        baiduMap.addOverlay(locationOptions);
    }

    public void updateMapMarkers(List<RestaurantDetailModel> list) {
        if (baiduMap == null) {
            return;
        }
        // Removes every overlay, including a focus marker added earlier, before redrawing the
        // list.
        baiduMap.clear();
        BitmapDescriptor marker;
        List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                RestaurantDetailModel restaurantDetailModel = list.get(i);
                // Stores without a location or with an empty coordinate are skipped. A non-numeric
                // coordinate makes parseDouble throw.
                if (restaurantDetailModel == null || restaurantDetailModel.location == null) {
                    continue;
                }
                if (TextUtils.isEmpty(restaurantDetailModel.location.lat) || TextUtils.isEmpty(restaurantDetailModel.location.lng)) {
                    continue;
                }
                double lng = Double.parseDouble(restaurantDetailModel.location.lng);
                double lat = Double.parseDouble(restaurantDetailModel.location.lat);
                // isAglaia 1 gets the special icon; every other value uses the standard one.
                if (restaurantDetailModel.isAglaia == 1) {
                    marker = presenter.getIcon(restaurantDetailModel, R.drawable.add_address_te);
                } else {
                    marker = presenter.getIcon(restaurantDetailModel, R.drawable.icon_map_address);
                }
                LatLng latLng = new LatLng(lat, lng);
                // Titles use the list index, so skipped entries leave gaps. For a list of three
                // where the second has no location, the titles are "oo0" and "oo2".
                String title = "oo" + i;
                OverlayOptions overlayOption = new MarkerOptions().position(latLng)
                        .icon(marker).zIndex(9).draggable(false).title(title);
                overlays.add(overlayOption);
                map.put(title, restaurantDetailModel);
            }
            // Added in one batch only when the list is non-empty; an empty or null list leaves the
            // map cleared.
            baiduMap.addOverlays(overlays);
        }
    }

    public void setBaiduMapLocation(boolean isMoveMap) {
        // Uses the focus point when no center has been reported yet or when isMoveMap is false;
        // otherwise it returns to the last reported center.
        builder.target(centerLatLng == null || !isMoveMap ? latLng : centerLatLng);
        if (changeFinishStatus == null) {
            // Zoom 16 until the first move finishes, then the user's last zoom is preserved.
            builder.zoom(16);
        } else {
            builder.zoom(changeFinishStatus.zoom);
        }
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(builder.build());
        // Animated transition, which in turn fires onMapStatusChangeFinish.
        baiduMap.animateMapStatus(mMapStatusUpdate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_map_zoom_in:
                // The event is logged even when the zoom limit blocks the change.
                MobclickManager.onEvent(getActivity(), "btn_rese_map_toolbar_big");
                // 地图放大
                if (baiduMap.getMapStatus().zoom <= 18)
                    baiduMap.animateMapStatus(MapStatusUpdateFactory
                            .zoomIn());
                break;
            case R.id.iv_map_zoom_out:
                MobclickManager.onEvent(getActivity(), "btn_rese_map_toolbar_small");
                // 地图缩小
                if (baiduMap.getMapStatus().zoom > 4)
                    baiduMap.animateMapStatus(MapStatusUpdateFactory
                            .zoomOut());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Titles not in the map, such as the focus marker's, yield null and the click is consumed
        // without change.
        model = map.get(marker.getTitle());
        if (model == null) {
            return true;
        }
        // Restores the previous selection's normal icon before anything else, so at most one
        // marker shows the selected look.
        if (recordMarker != null) {
            //切换到默认图片
            RestaurantDetailModel recordModel = map.get(recordMarker.getTitle());
            BitmapDescriptor bitmap;
            if (recordModel.isAglaia == 1) {
                bitmap = presenter.getIcon(recordModel, R.drawable.add_address_te);
            } else {
                bitmap = presenter.getIcon(recordModel, R.drawable.icon_map_address);
            }
            recordMarker.setIcon(bitmap);

            // Tapping the selected marker again toggles it off and hides the bubble.
            if (recordMarker == marker) {
                recordMarker = null;
                baiduMap.hideInfoWindow();
                return true;
            }
        }
        recordMarker = marker;
        LatLng position = marker.getPosition();
        LinearLayout baiduLayout = (LinearLayout) LayoutInflater
                .from(context).inflate(R.layout.popup_window_baidu, null);
        TextView nameText = (TextView) baiduLayout.findViewById(R.id.popup_window_name_text);
        nameText.setText(model.title);
        TextView distanceText = (TextView) baiduLayout.findViewById(R.id.popup_window_distance_text);
        // Only isAglaia 0 stores show distance. The value is taken as metres: 2345 becomes "2.3km"
        // with one decimal, while 850 is shown as "850m" unchanged. Other stores, or an empty
        // distance, show the address instead.
        if (!TextUtils.isEmpty(model.distance) && model.isAglaia == 0) {
            double distance = Double.parseDouble(model.distance);
            if (distance >= 1000) {
                Format distanceFormat = new DecimalFormat("#.#");
                distanceText.setText(model.cookStyle + "  距离" + distanceFormat.format(distance / 1000) + "km");
            } else {
                distanceText.setText(model.cookStyle + "  距离" + model.distance + "m");
            }
        } else {
            distanceText.setText(model.address);
        }
        //气泡点击事件
        baiduLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the model field at tap time. isAglaia 1 sends the id as
                // "sourceId" and 2 sends it as "rid", both to the Aglaia detail screen. Any other
                // value passes the whole model to StoreDetailActivity.
                if (model.isAglaia == 1 || model.isAglaia == 2) {
                    Intent intent = new Intent(context, AglaiaStoreDetailActivity.class);
                    if (model.isAglaia == 1) {
                        intent.putExtra("sourceId", model.rid);
                    } else {
                        intent.putExtra("rid", model.rid);
                    }
                    intent.putExtra("isAglaia", String.valueOf(model.isAglaia));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, StoreDetailActivity.class);
                    intent.putExtra("store_model", model);
                    startActivity(intent);
                }
            }
        });
        //气泡坐标
        InfoWindow infoWindow = new InfoWindow(baiduLayout, position,
                -ScreenUtils.dip2px(context, 48));
        baiduMap.showInfoWindow(infoWindow);
        //切换对应marker图片
        BitmapDescriptor bitmap;
        // Selected icons use the "_pitch" drawables; as with the normal icon, only isAglaia 1 gets
        // the special variant.
        if (model.isAglaia == 1) {
            bitmap = presenter.getIcon(model, R.drawable.add_address_te_pitch);
        } else {
            bitmap = presenter.getIcon(model, R.drawable.icon_map_address_pitch);
        }
        marker.setIcon(bitmap);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(position);
        // Centers on the tapped marker without animation. Returning true stops the map's default
        // marker handling.
        baiduMap.setMapStatus(mMapStatusUpdate);
        return true;
    }

    @Override
    public void onResume() {
        // MapView has to receive the fragment's lifecycle calls to resume and pause its rendering.
        if (binding.mvPreStoreMap != null) {
            binding.mvPreStoreMap.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (binding.mvPreStoreMap != null) {
            binding.mvPreStoreMap.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (binding.mvPreStoreMap != null) {
            // Releases the map view's resources before the fragment is destroyed.
            binding.mvPreStoreMap.onDestroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows one place on a Baidu map, with a marker and an info window for its name and address, and
 * offers route options in a bottom dialog. The place comes either from a JSON string in the data
 * extra, parsed into a map with name, latitude, longitude, consume and address keys, or from
 * separate extras when data is empty. The title bar's route item opens the dialog only when the
 * shared locator reports state 2. The dialog can launch the Baidu Map app with a driving route
 * from the current position to the address, or open a web geocoder page for that address. The map
 * view's lifecycle is forwarded in onPause, onResume and onDestroy.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.widget.utils.ScreenUtils;

import java.io.File;
import java.util.Map;

public class BaiDuRouteActivity extends BasicActivity implements OnClickListener {

    public static final int ROOM_TYPE = 1;
    public static final int HOTEL_TYPE = 2;
    /**
     * Built lazily on the first route tap and reused on later taps.
     */
    private Dialog dialog ;
    private LatLng restaurantLatLng;
    /**
     * Tracks whether the info window is showing. It starts true because
     * setRestaurantLocationOverlay shows the window right away.
     */
    private boolean isShow = true;
    private MyLocationConfiguration.LocationMode currentMode;
    private String name, address, consume;
    private double lat;
    private double lng;
    private int type;
    /**
     * Rebuilt from the current location's district, street and street number on every dialog tap.
     */
    StringBuilder stringBuilder;
    MapView mapView;
    BaiduMap baiduMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidu_route_activity);
        getTitleBar().setTitle("地图位置");
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();

        Intent intent = getIntent();
        String data = intent.getStringExtra("data");

        // Without a data string, each field comes from its own extra; a missing lat or lng becomes
        // 0.
        if (TextUtils.isEmpty(data)) {
            lat = intent.getDoubleExtra("lat", 0);
            lng = intent.getDoubleExtra("lng", 0);
            address = intent.getStringExtra("address");
            consume = intent.getStringExtra("consume");
            name = intent.getStringExtra("name");
            type = intent.getIntExtra("type", 0);
        }
        else {
            Map<String, String> model = (Map<String, String>) JSON.parse(data);
            // Returning here skips the marker and the route item, leaving only the toast on an
            // empty map.
            if (model == null) {
                showCenterToast("地址信息有误");
                return;
            }

            name = model.get("name");
            // A missing or empty latitude or longitude is read as "0". Text that is not numeric
            // makes parseDouble throw a NumberFormatException.
            lat = Double.parseDouble(TextUtils.isEmpty(model.get("latitude"))?"0":model.get("latitude"));
            lng = Double.parseDouble(TextUtils.isEmpty(model.get("longitude"))?"0":model.get("longitude"));
            consume = model.get("consume");
            address = model.get("address");
        }

        currentMode = MyLocationConfiguration.LocationMode.NORMAL;

        // The marker and info window are set up before the route item and dialog.
        setRestaurantLocationOverlay();
        setDialogView();
    }

    @Override
    public String initTag() {
        return "app_page_baidu_map";
    }

    public void setRestaurantLocationOverlay() {
        //将marker布局转换为bitmap
        View markerView = LayoutInflater.from(this).inflate(R.layout.map_marker_mean, null);
        // The marker image is taken from a layout with its text hidden; fromView then renders that
        // view into the marker bitmap.
        ImageView img = (ImageView) markerView.findViewById(R.id.img_map_mean_background);
        img.setImageDrawable(getResources().getDrawable(R.drawable.add_address_empty));
        TextView tv = (TextView) markerView.findViewById(R.id.tv_map_mean);
        tv.setVisibility(View.GONE);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(markerView);
        //构建MarkerOption，用于在地图上添加Marker
        restaurantLatLng = new LatLng(lat, lng);
        // The marker is placed at the parsed coordinates, so a 0/0 fallback puts it at latitude 0,
        // longitude 0.
        OverlayOptions ooA = new MarkerOptions().position(restaurantLatLng).icon(icon).zIndex(9).draggable(true);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(ooA);
        //设置地图中心点和缩放级别
        MapStatus mapStatus = (new MapStatus.Builder()).target(restaurantLatLng).zoom(17).build();
        //使用动画将地图移动到新的中心点和缩放级别
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        // Animates the camera to centre on the place at zoom 17.
        baiduMap.animateMapStatus(mMapStatusUpdate);
        final LinearLayout baiduLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_window_baidu, null);
        ImageView imgIcon = (ImageView) baiduLayout.findViewById(R.id.iv_icon);
        imgIcon.setVisibility(View.GONE);
        TextView nameText = (TextView) baiduLayout.findViewById(R.id.popup_window_name_text);
        nameText.setText(name);
        TextView distanceText = (TextView) baiduLayout.findViewById(R.id.popup_window_distance_text);
        distanceText.setText(address);
        // The negative offset, 48 dp converted to pixels, lifts the window above the marker.
        InfoWindow infoWindow = new InfoWindow(baiduLayout, restaurantLatLng,-ScreenUtils.dip2px(getApplicationContext(), 48));
        baiduMap.showInfoWindow(infoWindow);

        baiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                // Marker taps toggle the window. The first tap hides it because isShow starts
                // true, and the next tap shows it again at the tapped marker. Returning true
                // consumes the tap.
                if (isShow) {
                    baiduMap.hideInfoWindow();
                    isShow = false;
                    return true;
                }
                LatLng position = marker.getPosition();
                InfoWindow infoWindow = new InfoWindow(baiduLayout, position, -ScreenUtils.dip2px(getApplicationContext(), 48));
                baiduMap.showInfoWindow(infoWindow);
                isShow = true;

                return true;
            }
        });
    }

    /**
     * With locator state 2, a marker is added at the current location. Otherwise a progress dialog
     * is shown and a location update is requested.
     */
    public void setOneselfLocationOverlay() {
        if(QCLocateHelper.getInstance().getLocateState() == 2) {
            View markerSelfView ;
            markerSelfView = LayoutInflater.from(this).inflate(R.layout.map_marker_centre, null);
            BitmapDescriptor locationCurrentMarker = BitmapDescriptorFactory.fromView(markerSelfView);
            LatLng oneselfLatLng = new LatLng(QCLocateHelper.getInstance().getBDLocation().getLatitude(),QCLocateHelper.getInstance().getBDLocation().getLongitude());
            OverlayOptions locate = new MarkerOptions().position(oneselfLatLng).icon(locationCurrentMarker).zIndex(9).draggable(true);
            baiduMap.addOverlay(locate);
        }
        else {
            // This progress dialog is closed in onRestart.
            showProgressDialog(false, "定位中，请稍候");
            QCLocateHelper.getInstance().updateLocation();
        }
    }

    public void setDialogView() {
        // Inflated once. The route item's listener captures it as the dialog content, and the
        // entry listeners are bound to it below.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_map, null);
        getTitleBar().addRightViewItem("item", "查看路线", new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Routing needs the current position, so any locator state other than 2 just shows
                // a toast.
                if(QCLocateHelper.getInstance().getLocateState() != 2) {
                    showCenterToast("定位失败");
                    return;
                }

                if (dialog == null) {
                    dialog = new Dialog(BaiDuRouteActivity.this, R.style.dialog_background);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setContentView(dialogView);
                    // Full width and anchored to the bottom of the screen.
                    dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                }
                dialog.show();
            }
        });

        TextView dialogBaiduText = (TextView) dialogView.findViewById(R.id.dialog_map_baidu);
        TextView dialogWebText = (TextView) dialogView.findViewById(R.id.dialog_map_web);
        TextView dialogCancelText = (TextView) dialogView.findViewById(R.id.dialog_map_cancel);
        // The Baidu app entry is hidden when the app's data directory does not exist at this path.
        if (!new File("/data/data/com.baidu.BaiduMap").exists()) {
            dialogBaiduText.setVisibility(View.GONE);
        }
        else {
            // Dialog entries are handled by this activity's onClick.
            dialogBaiduText.setOnClickListener(this);
        }
        dialogWebText.setOnClickListener(this);
        dialogCancelText.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        closeProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // The current location is read on every tap, so the route starts from wherever the locator
        // last placed the user.
        BDLocation locationData = QCLocateHelper.getInstance().getBDLocation();
        stringBuilder = new StringBuilder();
        stringBuilder.append(locationData.getDistrict());
        stringBuilder.append(locationData.getStreet());
        stringBuilder.append(locationData.getStreetNumber());

        LatLng oneselfLatLng = new LatLng(QCLocateHelper.getInstance().getBDLocation().getLatitude(),QCLocateHelper.getInstance().getBDLocation().getLongitude());

        try {
            // intent is only set for the web entry; the Baidu entry starts its own activity inside
            // the switch.
            Intent intent = null;

            switch (v.getId()) {
                case R.id.dialog_map_baidu:
                    // This progress dialog is closed in onRestart when the user comes back from
                    // the Baidu app.
                    showProgressDialog(false);
                    // The origin uses the current latitude and longitude labelled 我的位置, and the
                    // destination is the address text.
                    String origin = "origin=latlng:"+oneselfLatLng.latitude+","+oneselfLatLng.longitude+"|name:我的位置";
                    String destination = "&destination=" + address + "&mode=driving#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                    // Intent.getIntent parses the intent: URI, whose fragment sets the bdapp
                    // scheme and the Baidu Map package.
                    startActivity(Intent.getIntent("intent://map/direction?"+origin+destination));
                    break;
                case R.id.dialog_map_web:
                    // The web entry opens Baidu's geocoder page with HTML output for the address.
                    Uri uri = Uri.parse("http://api.map.baidu.com/geocoder?address=" + address + "&output=html");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setData(uri);
                    break;
            }
            startActivity(intent);

        }
        catch (Exception e) {
        }

        // Any exception from parsing or starting an activity is swallowed above, so the dialog is
        // still dismissed here.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // The map view is paused and resumed along with the activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}

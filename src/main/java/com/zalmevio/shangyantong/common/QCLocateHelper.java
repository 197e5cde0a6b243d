/*
 * Wraps the Baidu location client in a singleton that tracks a locate state and passes each result
 * to the rest of the app as a broadcast. updateLocation starts the client and sets the state to
 * trying. The inner listener stores the result, sets the state to done or failed, and calls
 * activateBroadcast, which sends the location and stops the client. Callers can also poll
 * getLocateState and getBDLocation instead of listening for the broadcast.
 */
package com.zalmevio.shangyantong.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalmevio.app.QCApplication;
import com.zalmevio.shangyantong.utils.BroadcastAction;

/**
 * 百度定位帮助类，定位结果通过广播发出.
 */
public class QCLocateHelper {

    /**
     * Values returned by getLocateState: failed, not yet started, waiting for a result, and a
     * location with an address received.
     */
    public static final int kLocateFailed = -1;
    public static final int kLocateIdle   = 0;
    public static final int kLocateTrying = 1;
    public static final int kLocateDone   = 2;

    private static QCLocateHelper location;
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private LocationClient mLocationClient;
    private QCBDLocationListener mMyLocationListener;

    private int locateState;//定位状态
    private BDLocation mLocation;

    private QCLocateHelper(){
        initBDLocationClient();
        locateState = kLocateIdle;
    }

    public static QCLocateHelper getInstance(){
        if (location == null) {
            location = new QCLocateHelper();
        }
        return location;
    }

    // 初始化百度定位客户端
    private void initBDLocationClient(){
        if(mLocationClient == null) {
            mLocationClient = new LocationClient(QCApplication.getInstance());//声明LocationClient类
            mMyLocationListener = new QCBDLocationListener();
            mLocationClient.registerLocationListener(mMyLocationListener);//注册监听函数

            //配置启动之前的定位参数
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(tempMode);//设置定位模式
            option.setCoorType("bd09ll");//设置返回的定位结果坐标系
            // Interval in milliseconds between location requests; activateBroadcast stops the
            // client after the first result, so the periodic requests end there.
            int span = 5000;
            option.setScanSpan(span);//设置发起定位请求的间隔
            option.setIsNeedAddress(true);//需要地址信息
            mLocationClient.setLocOption(option);
        }
    }

    public void updateLocation(){
        mLocationClient.requestLocation();
        mLocationClient.start();
        locateState = kLocateTrying;
    }

    //激活广播
    public void activateBroadcast() {
        Intent broadcastIntent = new Intent();

        Bundle bundle = new Bundle();
        // On failure mLocation is null, so receivers must handle a null "baidu" extra.
        bundle.putParcelable("baidu", mLocation);

        broadcastIntent.putExtra("bundle", bundle);
        broadcastIntent.setAction(BroadcastAction.ACTION_LOCATION_CHANGED);
        // Limiting the broadcast to this app's package keeps other apps from receiving the
        // location.
        broadcastIntent.setPackage(QCApplication.getInstance().getPackageName());
        QCApplication.getInstance().sendBroadcast(broadcastIntent);
        mLocationClient.stop();
    }

    public BDLocation getBDLocation(){
        return mLocation;
    }

    public int getLocateState(){
        return locateState;
    }


    /**
     * 定位SDK监听函数
     */
    private class QCBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix without an address string is treated as failed, and its location is discarded.
            if (!TextUtils.isEmpty(location.getAddrStr())){
                locateState = kLocateDone;
                mLocation = location;
            }else{
                mLocation = null;
                locateState = kLocateFailed;
            }
            activateBroadcast();
        }
    }

}

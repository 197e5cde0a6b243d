/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu Location SDK (native AAR, not
 * served here). It stands in for the device's positioning: while started it reports, on the main
 * thread, the position given by these Java system properties (set them with -D or
 * System.setProperty before start()):
 *
 *   baidu.location.latitude      default 31.230416
 *   baidu.location.longitude     default 121.473701
 *   baidu.location.city          default 上海市
 *   baidu.location.district      default 黄浦区
 *   baidu.location.street        default 人民大道
 *   baidu.location.streetNumber  default 200号
 *   baidu.location.address       default 中国上海市黄浦区人民大道200号
 *
 * Setting baidu.location.address to "" gives a report without an address, which the app counts
 * as a failed location. Address fields are only filled when the option asks for them.
 * The first report comes right after start(); with a scan span of 1000 ms or more it repeats at
 * that interval until stop(). requestLocation() asks a started client for one more report.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private final Runnable once = new Runnable() {
        @Override
        public void run() {
            if (started) {
                report();
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        handler.removeCallbacks(once);
    }

    /** 0 when a report is on its way; 1 when the client has not been started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(once);
        return 0;
    }

    private void report() {
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "31.230416"));
        location.longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "121.473701"));
        if (option.isNeedAddress) {
            location.city = System.getProperty("baidu.location.city", "上海市");
            location.district = System.getProperty("baidu.location.district", "黄浦区");
            location.street = System.getProperty("baidu.location.street", "人民大道");
            location.streetNumber = System.getProperty("baidu.location.streetNumber", "200号");
            location.addrStr = System.getProperty("baidu.location.address", "中国上海市黄浦区人民大道200号");
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}

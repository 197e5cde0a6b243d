/*
 * Stand-in for com.baidu.mapapi.map.MyLocationConfiguration of the Baidu Map SDK (not served
 * here); the project only names its NORMAL location mode.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }
}

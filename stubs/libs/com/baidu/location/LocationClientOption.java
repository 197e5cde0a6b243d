/*
 * Stand-in for com.baidu.location.LocationClientOption of the Baidu Location SDK (native AAR,
 * not served here): the settings of a LocationClient.
 */
package com.baidu.location;

public class LocationClientOption {

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    /** Milliseconds between reports while started; below 1000 there is one report per start. */
    int scanSpan;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}

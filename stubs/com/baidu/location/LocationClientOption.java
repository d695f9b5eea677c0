/*
 * 代替百度定位 SDK 的 LocationClientOption（LocationClient 的设置）。
 */
package com.baidu.location;

/**
 * Six setters store their value; the other setters ignore their argument, unlike the SDK, which
 * records each option.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean openGps;
    int timeOut;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
    public void setLocationNotify(boolean notify) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void setEnableSimulateGps(boolean enable) { }
    public void SetIgnoreCacheException(boolean ignore) { }
}

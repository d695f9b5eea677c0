/*
 * 代替百度定位 SDK 的 BDLocation：LocationClient 替身报出的一次定位（失败时坐标为 Double.MIN_VALUE）。
 */
package com.baidu.location;

public class BDLocation {
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String province;
    private String city;
    private String district;
    private String street;
    private String addrStr;
    private float radius;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    /** 精度半径，米（系统属性 location.radius，否则 0） */
    public float getRadius() { return radius; }
    /** 方向，度，只有 GPS 定位才有：这里为 -1 */
    public float getDirection() { return -1; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getAddrStr() { return addrStr; }

    void setRadius(float radius) { this.radius = radius; }

    void setAddress(String province, String city, String district, String street, String addrStr) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.addrStr = addrStr;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + " " + addrStr + "]";
    }
}

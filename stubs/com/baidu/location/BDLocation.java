/*
 * Stands in for the Baidu location SDK's BDLocation: one fix as the LocationClient stand-in reports it
 * (coordinates Double.MIN_VALUE when the fix failed).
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
    /** Accuracy radius in metres (system property location.radius, else 0). */
    public float getRadius() { return radius; }
    /** Heading in degrees, only known from GPS fixes: -1 here. */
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

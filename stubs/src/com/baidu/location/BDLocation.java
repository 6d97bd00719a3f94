/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which is not served.
 * One location fix: coordinates, province and city, and the result type.
 */
package com.baidu.location;

public class BDLocation {

    /** A fix computed from the network (Wi-Fi/cell). */
    public static final int TypeNetWorkLocation = 161;
    /** A fix from the GPS receiver. */
    public static final int TypeGpsLocation = 61;
    /** A fix the SDK computed offline. */
    public static final int TypeOffLineLocation = 66;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;

    public BDLocation(int locType, double latitude, double longitude, String province, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}

/*
 * Can be built only within its package, unlike the SDK's public class.
 */
package com.baidu.location;

import android.location.Address;

/**
 * Stand-in for Baidu's location SDK: one fix, its type and, when asked for, its address.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeServerError = 167;

    private final int locType;
    private double longitude;
    private double latitude;
    private Address address;

    BDLocation(int locType) {
        this.locType = locType;
    }

    /**
     * Any fix, from whatever provider, is typed as GPS.
     */
    BDLocation(android.location.Location fix, Address address) {
        this(TypeGpsLocation);
        longitude = fix.getLongitude();
        latitude = fix.getLatitude();
        this.address = address;
    }

    public int getLocType() {
        return locType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddrStr() {
        return address == null ? null : address.getAddressLine(0);
    }

    public String getProvince() {
        return address == null ? null : address.getAdminArea();
    }

    public String getCity() {
        return address == null ? null : address.getLocality();
    }

    public String getDistrict() {
        return address == null ? null : address.getSubLocality();
    }
}

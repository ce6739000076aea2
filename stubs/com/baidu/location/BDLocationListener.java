/*
 * LocationClient here never calls onConnectHotSpotMessage.
 */
package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (the device and Baidu's server can't be had here): what a
 * LocationClient answers to.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}

package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK: what a LocationClient is asked for.
 */
public class LocationClientOption {
    boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}

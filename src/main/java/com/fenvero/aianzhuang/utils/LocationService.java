/*
 * Wraps one LocationClient made per instance: listeners and options pass straight through, and
 * start and stop control the client's updates.
 */
package com.fenvero.aianzhuang.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu LocationClient for the whole app.
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /** Asks for the address with the coordinates, as the listeners send both to the page. */
    public LocationClientOption getDefaultLocationClientOption() {
        // Only the address flag is set; every other field keeps the LocationClientOption defaults,
        // and the option is not applied to the client until it is passed to setLocationOption.
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}

/*
 * A node of the place tree that AreaCaptureView.toBeans builds; getChildren returns the live list,
 * which that parser fills and which stays empty for the lowest level.
 */
package com.briribex.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province, city or area, with the places that lie below it.
 */
public class CityBean {
    private final String id;
    private final String name;
    private final List<CityBean> children = new ArrayList<>();

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getChildren() {
        return children;
    }
}

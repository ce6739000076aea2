/*
 * Called once per pick, on the UI thread, after the last level the mode asks for.
 */
package com.briribex.common.area;

import com.briribex.data.bean.CityBean;

public interface AreaCaptureCallback {
    /** The chosen places; null for a level the AreaCaptureMode leaves out. */
    void onAreaChangeFinished(CityBean provinceBean, CityBean cityBean, CityBean areaBean);
}

/*
 * AreaCaptureView reads the ordinal, 0 to 2, as the index of the last level shown.
 */
package com.briribex.common.area;

/**
 * How deep the area picker goes: province only, down to the city, or down to the area.
 */
public enum AreaCaptureMode {
    PROVINCE, PROVINCE_CITY, PROVINCE_CITY_AREA
}

/*
 * Reads the place tree from a JSON asset once and keeps it, then chains list dialogs level by
 * level. Each tap stores the place in a three-slot array and either opens that place's children
 * or, at the level the mode's ordinal names, hands all three slots to the callback. The array is
 * new for every showAreaPop, so an earlier pick never leaks into a later one.
 */
package com.briribex.common.area;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.briribex.data.bean.CityBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Pops up the provinces, then the cities, then the areas of the chosen one, as deep as the mode
 * asks, and hands the choice to the callback. The places come from assets/area.json.
 */
public class AreaCaptureView {
    private final Activity activity;
    private AreaCaptureCallback areaCaptureCallback;
    /**
     * Defaults to all three levels; showAreaPop overwrites it with its own mode on every call.
     */
    private AreaCaptureMode areaCaptureMode = AreaCaptureMode.PROVINCE_CITY_AREA;
    private Map<String, Object> paramMap;
    /**
     * Null until the first showAreaPop; after that the parsed tree is reused, so a changed asset
     * needs a new instance.
     */
    private List<CityBean> provinces;

    public AreaCaptureView(Activity activity, AreaCaptureCallback callback) {
        this.activity = activity;
        this.areaCaptureCallback = callback;
    }

    public void setAreaCaptureCallback(AreaCaptureCallback callback) {
        this.areaCaptureCallback = callback;
    }

    /** Kept as given, for the caller's own use. */
    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public void setAreaCaptureMode(AreaCaptureMode mode) {
        this.areaCaptureMode = mode;
    }

    public void showAreaPop(View clickView, AreaCaptureMode mode) {
        areaCaptureMode = mode;
        if (provinces == null) {
            provinces = readAreas();
        }
        showLevel(provinces, new CityBean[3], 0);
    }

    private void showLevel(final List<CityBean> places, final CityBean[] chosen, final int level) {
        String[] names = new String[places.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = places.get(i).getName();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosen[level] = places.get(which);
                // The level index is compared with the mode's ordinal: with PROVINCE_CITY (1), a
                // tap at level 0 opens the cities and a tap at level 1 ends the pick, leaving
                // chosen[2] null.
                if (level < areaCaptureMode.ordinal()) {
                    showLevel(chosen[level].getChildren(), chosen, level + 1);
                } else {
                    areaCaptureCallback.onAreaChangeFinished(chosen[0], chosen[1], chosen[2]);
                }
            }
        }).show();
    }

    private List<CityBean> readAreas() {
        try (InputStream in = activity.getAssets().open("area.json")) {
            // The \A delimiter makes Scanner return the whole stream as one token, the full JSON
            // text.
            return toBeans(new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (IOException | JSONException e) {
            // A missing or malformed asset throws from showAreaPop rather than showing an empty
            // picker.
            throw new IllegalStateException("assets/area.json can't be read", e);
        }
    }

    /**
     * Builds the tree depth first; each object must carry id and name or getString throws, while
     * children is optional and a leaf keeps an empty list.
     */
    private static List<CityBean> toBeans(JSONArray array) throws JSONException {
        List<CityBean> beans = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject place = array.getJSONObject(i);
            CityBean bean = new CityBean(place.getString("id"), place.getString("name"));
            JSONArray children = place.optJSONArray("children");
            if (children != null) {
                bean.getChildren().addAll(toBeans(children));
            }
            beans.add(bean);
        }
        return beans;
    }
}

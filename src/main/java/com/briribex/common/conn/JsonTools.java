/*
 * Turns a JSON array text into a list of its elements as strings; an empty array gives an empty
 * list, and any parse failure gives null rather than throwing.
 */
package com.briribex.common.conn;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class JsonTools {
    /** The strings of a JSON array; null when the text is not a JSON array. */
    public static List<String> getStringList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}

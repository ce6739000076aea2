package com.briribex.common.conn;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET request: the url and the parameters put into its query.
 */
public class Request {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public Request addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}

/*
 * Holds only the url, which BaseActivity.fetch opens as given.
 */
package com.briribex.common.conn;

/**
 * A GET request; its parameters are in the url's query.
 */
public class Request {
    private final String url;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

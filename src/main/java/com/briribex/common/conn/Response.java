/*
 * Pairs a request with its outcome: on success the body text (empty when the body was empty), on
 * failure the exception's text with failed set, as BaseActivity.fetch builds it.
 */
package com.briribex.common.conn;

/**
 * The answer to a Request: the text that came back, or, when it failed, the reason.
 */
public class Response {
    private final Request request;
    private final String text;
    private final boolean failed;

    public Response(Request request, String text, boolean failed) {
        this.request = request;
        this.text = text;
        this.failed = failed;
    }

    public Request getRequest() {
        return request;
    }

    public String getText() {
        return text;
    }

    public boolean isFailed() {
        return failed;
    }
}

/*
 * Overrides nothing, so WebViewClient's defaults apply; the stored EcWebView is there for
 * subclasses to use.
 */
package com.briribex.org.widget.webview.webkit;

import android.webkit.WebViewClient;

import com.briribex.org.widget.webview.EcWebView;

/**
 * With this client set, links open in the EcWebView itself rather than in a browser.
 */
public class EcWebViewClient extends WebViewClient {
    protected final EcWebView ecWebView;

    public EcWebViewClient(EcWebView ecWebView) {
        this.ecWebView = ecWebView;
    }
}

/*
 * Forwards progress, 0 to 100, to the stored EcWebView rather than to the view argument;
 * subclasses reach it through the protected field.
 */
package com.briribex.org.widget.webview.webkit;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.briribex.org.widget.webview.EcWebView;

/**
 * Hands the page's loading progress to its EcWebView.
 */
public class EcWebChromeClient extends WebChromeClient {
    protected final EcWebView ecWebView;

    public EcWebChromeClient(EcWebView ecWebView) {
        this.ecWebView = ecWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ecWebView.setPageProgress(newProgress);
    }
}

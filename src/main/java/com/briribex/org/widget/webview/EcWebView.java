/*
 * Carries answers from the app to the page by loading a javascript: url. Page progress arrives
 * through the chrome client and drives an optional bar.
 */
package com.briribex.org.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.briribex.org.widget.webview.webkit.EcWebChromeClient;

/**
 * A WebView with JavaScript on, whose page gets the app's answers through its JavaScript
 * function ecEventCallBack(event, data).
 */
public class EcWebView extends WebView {
    private ProgressBar progressBar;

    public EcWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public EcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setEcWebChromeClient(EcWebChromeClient client) {
        setWebChromeClient(client);
    }

    /** Calls the page's ecEventCallBack(event, object); on the UI thread only. */
    public void loadPriceExcEventCallBack(String event, String json) {
        // The event is quoted and json is inserted as is: ("AliPayResult", {"a":1}) runs
        // ecEventCallBack('AliPayResult',{"a":1}), so json must be a JavaScript expression.
        loadUrl("javascript:ecEventCallBack('" + event + "'," + json + ")");
    }

    /** The bar that shows the loading progress of pages; none by default. */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setPageProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // The bar shows below 100 and hides at 100, so it comes back when the next page starts
            // loading.
            progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Binds the layout's web view to the app's clients and publishes it as the page that answers go
 * to. The progress bar choice waits until onPostCreate, after the subclass has run.
 */
package com.fenvero.aianzhuang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.briribex.common.conn.Response;
import com.briribex.org.widget.webview.EcWebView;
import com.briribex.org.widget.webview.webkit.EcWebChromeClient;
import com.briribex.org.widget.webview.webkit.EcWebViewClient;
import com.fenvero.aianzhuang.R;
import com.fenvero.aianzhuang.activity.pay.ParamPublic;

/**
 * The host of a web page: a title bar over an EcWebView. The newest page is the one that the app's
 * answers (location, pay) go to, through ParamPublic.ecWebView.
 */
public abstract class WebBaseActivity extends BaseActivity {
    protected EcWebView ecWebView;
    protected View vTitleLayout;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Context context, Bundle paramBundle) {
        vTitleLayout = findViewById(R.id.title_layout);
        progressBar = findViewById(R.id.progressBar);
        ecWebView = findViewById(R.id.ecWebView);
        ecWebView.setWebViewClient(new EcWebViewClient(ecWebView));
        ecWebView.setEcWebChromeClient(new EcWebChromeClient(ecWebView));
        // Overwritten by every new web page, so after going back, answers still go to the page
        // created last.
        ParamPublic.ecWebView = ecWebView;
    }

    /** Runs after the page's onCreate has set its url, which isShowProgressWithPageLoad reads. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // False hides the bar for good; true lets setPageProgress show and hide it.
        if (isShowProgressWithPageLoad()) {
            ecWebView.setProgressBar(progressBar);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** True shows a progress bar while a page loads. */
    public abstract boolean isShowProgressWithPageLoad();

    @Override
    public int getLayoutId() {
        // The layout must hold title_layout, progressBar and ecWebView, which onCreate looks up.
        return R.layout.activity_web;
    }

    @Override
    public String setTitle() {
        return null;
    }

    /**
     * Web pages take no request answers; the body is left empty.
     */
    @Override
    public void DealData(Response msg) {
    }
}

/*
 * A static slot shared by all pages; WebBaseActivity.onCreate sets it.
 */
package com.fenvero.aianzhuang.activity.pay;

import com.briribex.org.widget.webview.EcWebView;

public class ParamPublic {
    /** The web page that the app's answers go to: the one opened last. */
    public static EcWebView ecWebView;
}

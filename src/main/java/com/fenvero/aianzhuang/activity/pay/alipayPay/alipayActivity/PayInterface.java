/*
 * Declares one callback that receives a parsed PayResult together with a BaseActivity and an
 * EcWebView.
 */
package com.fenvero.aianzhuang.activity.pay.alipayPay.alipayActivity;

import com.briribex.org.widget.webview.EcWebView;
import com.fenvero.aianzhuang.activity.BaseActivity;

public interface PayInterface {
    public void aliayPayResult(PayResult payResult,BaseActivity activity,EcWebView ecWebView);
}

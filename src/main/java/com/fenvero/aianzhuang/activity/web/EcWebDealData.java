/*
 * Turns a parsed pay result into a JSON object and delivers it to the given web view; the activity
 * is used only to reach the UI thread.
 */
package com.fenvero.aianzhuang.activity.web;

import com.briribex.org.widget.webview.EcWebView;
import com.fenvero.aianzhuang.activity.BaseActivity;
import com.fenvero.aianzhuang.activity.pay.alipayPay.alipayActivity.PayInterface;
import com.fenvero.aianzhuang.activity.pay.alipayPay.alipayActivity.PayResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a pay result to the page as the "AliPayResult" event: returncode "0" when paid
 * (resultStatus 9000), "-1" otherwise, with Alipay's status, memo and result.
 */
public class EcWebDealData implements PayInterface {
    @Override
    public void aliayPayResult(PayResult payResult, BaseActivity activity, final EcWebView ecWebView) {
        Map<String, String> answer = new HashMap<>();
        // Comparing from the constant means a null status gives "-1" instead of throwing; every
        // status other than 9000 gives "-1" too.
        answer.put("returncode", "9000".equals(payResult.getResultStatus()) ? "0" : "-1");
        answer.put("resultStatus", payResult.getResultStatus());
        answer.put("memo", payResult.getMemo());
        answer.put("result", payResult.getResult());
        // Built before leaving this thread, so the UI runnable only loads the finished text.
        final String json = new JSONObject(answer).toString();
        // The result comes from the pay thread; the web view is only touched on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ecWebView.loadPriceExcEventCallBack("AliPayResult", json);
            }
        });
    }
}

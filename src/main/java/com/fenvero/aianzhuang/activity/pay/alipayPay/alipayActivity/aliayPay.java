/*
 * Runs an Alipay payment off the main thread and passes the parsed outcome to an EcWebDealData,
 * along with the activity and web view given at construction. pay starts a new thread that blocks
 * in PayTask.pay, wraps the returned string in a PayResult stored on the shared payResult field,
 * then calls the handler from that same worker thread.
 */
package com.fenvero.aianzhuang.activity.pay.alipayPay.alipayActivity;

import com.alipay.sdk.app.PayTask;
import com.briribex.org.widget.webview.EcWebView;
import com.fenvero.aianzhuang.activity.BaseActivity;
import com.fenvero.aianzhuang.activity.web.EcWebDealData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class aliayPay {
    public BaseActivity baseActivity;
    public PayResult payResult;
    public EcWebDealData ecWebDealData;
    public EcWebView ecWebView;
    public aliayPay(BaseActivity activity) {
        baseActivity = activity;
    }
    public aliayPay(BaseActivity activity,EcWebDealData ecWeb,EcWebView ecWView) {
        baseActivity = activity;
        ecWebDealData=ecWeb;
        ecWebView=ecWView;
    }
    /**
     * Returns true as soon as the thread starts; the real outcome arrives later through the
     * handler, never through this return value.
     */
    public boolean pay(final String payInfoStr) {

        /**
         * 完整的符合支付宝参数规范的订单信息
         *
         */
        final String payInfo = payInfoStr;
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(baseActivity);
                // PayTask.pay blocks until the user finishes or leaves the payment, which is why
                // it runs off the UI thread; true asks the SDK to show its loading indicator.
                String returnString = alipay.pay(payInfo, true);
                payResult=new PayResult(returnString);
                // The handler is called on the worker thread, not the UI thread.
                ecWebDealData.aliayPayResult(payResult,baseActivity,ecWebView);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        return true;
    }

    /**
     * get the out_trade_no for an order. 生成商户订单号，该值在商户APP端应保持唯一（可自定义格式规范）
     *
     */
    private String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        // Ten-digit MMddHHmmss stamp plus a random int, cut to 15 characters: 0314153000 followed
        // by 123456789 gives 031415300012345.
        key = key.substring(0, 15);

        return key;
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }
}

/*
 * Ignores the order and shows no cashier.
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's pay SDK (a billing service that can't be had here): every order is
 * answered unpaid, as when the user leaves the cashier without paying. It never answers paid.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}

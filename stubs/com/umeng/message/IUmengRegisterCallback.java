package com.umeng.message;

/**
 * Stand-in for Umeng's push SDK (the push service can't be had here): the answer to register().
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}

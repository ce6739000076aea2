package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's push SDK: one push message. after_open says what a click on it does:
 * go_app, go_url, go_activity, go_custom or go_appurl (an update to fetch).
 */
public class UMessage {
    public String msg_id;
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
    public String after_open;
    public String url;
    public String activity;
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}

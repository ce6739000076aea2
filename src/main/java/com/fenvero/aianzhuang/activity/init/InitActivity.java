/*
 * Passes "index.html" under the ec_url extra and finishes at once, so back from the opened page
 * does not return here.
 */
package com.fenvero.aianzhuang.activity.init;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvero.aianzhuang.activity.web.OpenWebActivity;

/**
 * The launcher: opens the home page, the local index.html, and steps aside.
 */
public class InitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, OpenWebActivity.class).putExtra("ec_url", "index.html"));
        finish();
    }
}

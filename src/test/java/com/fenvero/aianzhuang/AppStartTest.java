/*
 * Checks the app's launch path. The application object must already exist when the test starts.
 * The launcher activity must finish itself after asking for OpenWebActivity, and that page must
 * load the bundled index page.
 */
package com.fenvero.aianzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvero.aianzhuang.activity.init.InitActivity;
import com.fenvero.aianzhuang.activity.web.OpenWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, as the README runs it: the host has created MyApplication; the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensTheHomePage() {
        assertTrue(MyApplication.getInstance() != null);
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // Robolectric does not run the intent InitActivity fires. The test takes it from the
        // shadow and builds OpenWebActivity with it by hand, so the intent's extras reach the
        // page.
        Intent next = shadowOf(init).getNextStartedActivity();
        OpenWebActivity home = Robolectric.buildActivity(OpenWebActivity.class, next).setup().get();
        System.out.println("InitActivity opened " + next.getComponent().getShortClassName() + ": " + Hosts.lastUrl(home));
        assertTrue(init.isFinishing());
        assertEquals("file:///android_asset/web/index.html", Hosts.lastUrl(home));
    }
}

/*
 * Feeds hand-built UMessage objects to PushAgent's receive and click, then checks the outcome
 * through Robolectric shadows. A received message is found by the notification id the test derives
 * from the hash of its message id. A click is judged by the next activity the application was
 * asked to start.
 */
package com.fenvero.aianzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvero.aianzhuang.activity.init.InitActivity;
import com.fenvero.aianzhuang.activity.web.OpenWebActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every message gets the same title and text, so the tests tell notifications apart only by
     * their id.
     */
    private static UMessage message(String id, String afterOpen) {
        UMessage msg = new UMessage();
        msg.msg_id = id;
        msg.after_open = afterOpen;
        msg.title = "T1";
        msg.text = "hello";
        return msg;
    }

    @Test
    public void builderIdOneBuildsTheCustomNotification() {
        UMessage custom = message("m1", "go_app");
        // Only the first message sets builder_id to 1 and must get the custom layout. The second
        // leaves builder_id unset and must get a standard notification.
        custom.builder_id = 1;
        PushAgent.getInstance(app).receive(custom);
        UMessage plain = message("m2", "go_app");
        PushAgent.getInstance(app).receive(plain);

        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // Objects.hashCode of the message id is the notification id the test expects, so "m1" and
        // "m2" map to separate notifications.
        Notification shown = shadowOf(manager).getNotification(Objects.hashCode("m1"));
        assertEquals(R.layout.notification_view, shown.contentView.getLayoutId());
        // Inflating the RemoteViews shows whether the title and text were bound into the layout's
        // own TextViews.
        View view = shown.contentView.apply(app, null);
        assertEquals("T1", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("hello", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());

        Notification standard = shadowOf(manager).getNotification(Objects.hashCode("m2"));
        // A standard notification has no custom content view, so its title is read from the extras
        // instead.
        assertNull(standard.contentView);
        assertEquals("T1", standard.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void clicksOpenWhatTheMessageAsks() {
        ShadowApplication host = shadowOf(app);
        UMessage msg = message("m3", "go_custom");
        // With after_open go_custom, custom "0" is expected to open InitActivity. Custom "1" must
        // open the web page at the jumpurl extra, and an empty value must open nothing.
        msg.custom = "0";
        PushAgent.getInstance(app).click(msg);
        assertEquals(InitActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());

        msg.custom = "1";
        msg.extra.put("jumpurl", "http://127.0.0.1:8080/p");
        PushAgent.getInstance(app).click(msg);
        Intent web = host.getNextStartedActivity();
        assertEquals(OpenWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/p", web.getStringExtra("ec_url"));

        msg.custom = "";
        PushAgent.getInstance(app).click(msg);
        // getNextStartedActivity gives null once every started intent has been taken, which is how
        // the empty case shows.
        assertNull(host.getNextStartedActivity());

        // A message with after_open go_app opens InitActivity although its custom field is unset.
        PushAgent.getInstance(app).click(message("m4", "go_app"));
        assertEquals(InitActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
    }
}

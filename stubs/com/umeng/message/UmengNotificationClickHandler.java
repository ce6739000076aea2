package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

import java.util.Objects;

/**
 * Stand-in for Umeng's push SDK: what a click on a notification, or its dismissal, does by default.
 */
public class UmengNotificationClickHandler {
    public void dismissNotification(Context context, UMessage msg) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(Objects.hashCode(msg.msg_id));
    }

    public void launchApp(Context context, UMessage msg) {
        start(context, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    public void openActivity(Context context, UMessage msg) {
        start(context, new Intent().setClassName(context, msg.activity));
    }

    public void openUrl(Context context, UMessage msg) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)));
    }

    /** The app's own action; none by default. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    /** Opens the update's download url. */
    public void autoUpdate(Context context, UMessage msg) {
        openUrl(context, msg);
    }

    private void start(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

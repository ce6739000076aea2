package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng's push SDK: turns an arriving message into its notification.
 */
public class UmengMessageHandler {
    /** A message with no notification to show; nothing is done with it by default. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** The plain notification: the message's title, text and ticker with the app's icons. */
    public Notification getNotification(Context context, UMessage msg) {
        // builder_id is ignored here, while the SDK can choose a notification style by it.
        return new Notification.Builder(context)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setSmallIcon(getSmallIconId(context, msg))
                .setLargeIcon(getLargeIcon(context, msg))
                .setAutoCancel(true)
                .build();
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, msg));
    }

    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }
}

package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.Objects;
import java.util.UUID;

/**
 * Stand-in for Umeng's push SDK (the push service can't be had here). It keeps the handlers and
 * settings it is given; receive() and click() are its entries, where the service would deliver a
 * message and a click on its notification.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    /**
     * These three settings are only stored here, while the SDK acts on them (logging, sound,
     * showing notifications with the app in front).
     */
    boolean debugMode;
    int notificationPlaySound;
    boolean notificationOnForeground = true;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One agent an application. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setNotificationPlaySound(int notificationPlaySound) {
        this.notificationPlaySound = notificationPlaySound;
    }

    /** The service counts app starts; there is no service here to count them. */
    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setNotificaitonOnForeground(boolean notificationOnForeground) {
        this.notificationOnForeground = notificationOnForeground;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * Calls back at once on the caller's thread with a random token, while the SDK registers with
     * Umeng's servers and answers later.
     */
    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }

    /** A message arrives: its notification is posted. */
    public void receive(UMessage msg) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(Objects.hashCode(msg.msg_id), messageHandler.getNotification(context, msg));
    }

    /** The user clicks the message's notification. */
    public void click(UMessage msg) {
        switch (String.valueOf(msg.after_open)) {
            case "go_url":
                clickHandler.openUrl(context, msg);
                break;
            case "go_activity":
                clickHandler.openActivity(context, msg);
                break;
            case "go_custom":
                clickHandler.dealWithCustomAction(context, msg);
                break;
            case "go_appurl":
                clickHandler.autoUpdate(context, msg);
                break;
            default:
                clickHandler.launchApp(context, msg);
        }
    }
}

/*
 * Holds the running application in a static field so any code can reach it without a Context;
 * getInstance returns null until onCreate has run, and subclasses choose the activity for each
 * notification kind.
 */
package com.briribex.activity.application;

import android.app.Application;

import com.briribex.common.notification.EcNoticeClass;

/**
 * The application every page reaches through getInstance(); it is set in onCreate.
 */
public abstract class ApplicationBase extends Application {
    private static ApplicationBase instance;

    public static ApplicationBase getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The activity that a notification of this kind opens.
     */
    public abstract Class<?> onReadNotifyClass(EcNoticeClass ecNoticeClass);
}

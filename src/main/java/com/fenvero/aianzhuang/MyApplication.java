/*
 * Process-wide application object that installs MultiDex, starts Fresco image loading and the
 * Umeng push agent, and exposes a static instance to other code. Push setup installs a message
 * handler that builds a custom notification layout for builder id 1. It also installs a click
 * handler that opens a screen chosen by the message's custom field. The application owns a
 * location service that is created on first use. startGPS registers the shared listener, which
 * turns the first fix into a JSON string for the web view's GPSLocation callback and then stops
 * the service, so each start reports one location.
 */
package com.fenvero.aianzhuang;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.widget.RemoteViews;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.briribex.activity.application.ApplicationBase;
import com.briribex.common.notification.EcNoticeClass;
import com.briribex.common.util.StringUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvero.aianzhuang.activity.init.InitActivity;
import com.fenvero.aianzhuang.activity.pay.ParamPublic;
import com.fenvero.aianzhuang.activity.web.OpenWebActivity;
import com.fenvero.aianzhuang.utils.LocationService;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class MyApplication extends ApplicationBase {
    private static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Assigned in onCreate, so getInstance returns null until the application's onCreate has run.
     */
    public static MyApplication instance = null;

    private Handler handler = null;

    //百度定位
    public LocationService locationService;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the time startup code uses them.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

     @Override
    public void onCreate() {
         super.onCreate();
         Fresco.initialize(this);
        instance=this;

         PushAgent mPushAgent = PushAgent.getInstance(this);

        mPushAgent.setDebugMode(true);
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.onAppStart();
        CustomNotificationHandler notificationClickHandler = new CustomNotificationHandler();
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        mPushAgent.setNotificaitonOnForeground(false);


        /**
         * 通知方式构建
         */
        UmengMessageHandler messageHandler = new UmengMessageHandler(){
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
            }

            /**
             * 自定义通知栏样式的回调方法
             * */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Only builder id 1 gets the custom RemoteViews layout; any other id, including 0
                // or an id that does not exist, falls back to the library's default notification.
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                        // Auto-cancel removes the notification from the status bar once the user
                        // taps it.
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);
                        return builder.getNotification();
                    default:
                        //默认为0，若填写的builder_id并不存在，也使用默认。
                        return super.getNotification(context, msg);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

         //注册推送服务 每次调用register方法都会回调该接口
         mPushAgent.register(new IUmengRegisterCallback() {
             // Called with the device token after each successful registration; the token is only
             // printed to standard output, not stored.
             @Override
             public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                 System.out.println("==============================================");
                 System.out.println("==============================================");
                 System.out.println("==============================================");
                 System.out.println("手机 Token: " + deviceToken);
                 System.out.println("==============================================");
                 System.out.println("==============================================");
                 System.out.println("==============================================");
             }

             @Override
             public void onFailure(String s, String s1) {
                System.out.println("Failed: "+s+" "+s1);
             }
         });
    }

    @Override
    public Class<?> onReadNotifyClass(EcNoticeClass ecNoticeClass) {
        return null;
    }

    /********************
     * 百度定位相关
     *******************/
    public void initBDMap() {
        locationService = new LocationService(getApplicationContext());
    }

    /**
     * Creates the service on first use; each call registers the listener, resets the options to
     * the service's defaults and starts it.
     */
    public void startGps(BDLocationListener mListener) {
        if (locationService == null) {
            initBDMap();
        }
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService
                .getDefaultLocationClientOption());
        locationService.start();
    }

    public void stopGps(BDLocationListener mListener) {
        // Before any startGps the service is null and this does nothing.
        if (null != locationService) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }

    }

    //百度地图定位监听
    public BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Three outcomes are possible. A null fix or a server error sends returncode -1, and
            // so does a network or criteria exception. Any other type sends returncode 0 with
            // address, coordinates, province, city and district as string fields.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                if ( location.getLocType() == BDLocation.TypeNetWorkException
                        || location.getLocType() == BDLocation.TypeCriteriaException) {
                    String sInfo = "{ \"returncode\": \"-1\"}";
                    ParamPublic.ecWebView.loadPriceExcEventCallBack("GPSLocation", sInfo);
                } else {
                    // Example: longitude 116.4 and latitude 39.9 produce "lng":"116.4",
                    // "lat":"39.9"; values are concatenated as they are, so a null address appears
                    // as null inside the quotes.
                    String sInfo = "{ \"info\": \"" + location.getAddrStr()
                            + "\", \"returncode\": \"0\", \"lng\":\"" + location.getLongitude()
                            + "\", \"lat\":\"" + location.getLatitude()
                            + "\", \"province\":\"" + location.getProvince()
                            + "\", \"city\":\"" + location.getCity()
                            + "\", \"area\":\"" + location.getDistrict() + "\"}";
                    ParamPublic.ecWebView.loadPriceExcEventCallBack("GPSLocation", sInfo);
                }

            } else {
                String sInfo = "{ \"returncode\": \"-1\"}";
                ParamPublic.ecWebView.loadPriceExcEventCallBack("GPSLocation", sInfo);
            }
            // Stopping after the first callback makes each startGPS deliver a single result, and
            // unregistering lets a later start register the listener again.
            getInstance().stopGps(mListener);
        }


        // Hot-spot messages are ignored.
        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }

    };

    /**
     * Both wrappers use the shared mListener, so a stop always matches what the start registered.
     */
    public void startGPS() {
        startGps(mListener);
    }

    public void stopGPS() {
        stopGps(mListener);
    }

    /**
     * Returns true for any activity without checking anything.
     */
    public boolean checkNeteaseVideoPermission(Activity activity) {
        return true;
    }

    /**
     * Each override first runs the library's default behaviour and then logs the message;
     * dealWithCustomAction also opens a screen.
     */
    public class CustomNotificationHandler extends UmengNotificationClickHandler {

        @Override
        public void dismissNotification(Context context, UMessage msg) {
            super.dismissNotification(context, msg);
            System.out.println("dismissNotification "+msg.toString());
        }

        @Override
        public void launchApp(Context context, UMessage msg) {
            super.launchApp(context, msg);
                System.out.println("launchApp " + msg.toString());
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            super.openActivity(context, msg);
            System.out.println("openActivity "+msg.toString());
        }

        @Override
        public void openUrl(Context context, UMessage msg) {
            super.openUrl(context, msg);
            System.out.println("openUrl " + msg.toString());
        }

        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            super.dealWithCustomAction(context, msg);
            // extra holds the sender's key/value pairs; jumpurl is read here even when type 0 does
            // not use it.
            Map<String, String> m = msg.extra; // 用户的自定义的键值对
            String type = msg.custom;
            String url = m.get("jumpurl");
            // Example: custom "0" opens InitActivity; "1" or any other non-empty value opens
            // OpenWebActivity with ec_url set to jumpurl; when StringUtil.isEmpty reports the type
            // empty, nothing is started.
            if (!StringUtil.isEmpty(type)){
                Intent detail = new Intent();
                if ("0".equals(type)){
                    detail.setClass(getApplicationContext(), InitActivity.class);
                } else {
                    detail.setClass(getApplicationContext(), OpenWebActivity.class);
                    detail.putExtra("ec_url", url); //传递url参数
                }

                // NEW_TASK is needed because the activity is started from the application context,
                // which is not an activity.
                detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(detail);
            }

        }

        @Override
        public void autoUpdate(Context context, UMessage msg) {
            super.autoUpdate(context, msg);
            System.out.println("autoUpdate "+msg.toString());
        }
    }
}

/*
 * Opens the app's web activities on Robolectric and checks how they resolve addresses and report
 * location to the page through ecEventCallBack JavaScript. It also checks how they ask the user
 * about geolocation and hand Alipay results back. A shadow Geocoder with one fixed Beijing address
 * makes the location answers predictable.
 */
package com.fenvero.aianzhuang.activity.web;

import static com.fenvero.aianzhuang.Hosts.lastUrl;
import static com.fenvero.aianzhuang.Hosts.open;
import static com.fenvero.aianzhuang.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.briribex.org.widget.webview.EcWebView;
import com.fenvero.aianzhuang.MyApplication;
import com.fenvero.aianzhuang.R;
import com.fenvero.aianzhuang.activity.pay.alipayPay.alipayActivity.PayResult;
import com.fenvero.aianzhuang.activity.pay.alipayPay.alipayActivity.aliayPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Config installs HostGeocoder for every test here, so any Geocoder.getFromLocation call, the
 * location client's included, returns the same address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageTest.HostGeocoder.class)
public class WebPageTest {
    /** The host's geocoder knows one address. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Coordinates and maxResults are ignored. Each field set here reappears in the
            // expected JSON as info, province, city and area.
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "东城区正义路");
            address.setAdminArea("北京市");
            address.setLocality("北京");
            address.setSubLocality("东城区");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void httpPagesShowTheTitleBarAndLocalPagesJoinTheWeblocalHead() {
        // An http address is expected to load unchanged, with the title bar shown in
        // title_bg_black and the progress bar visible, even with a statbarcolor parameter present.
        String http = "http://127.0.0.1:8080/a.html?x=1&statbarcolor=ff7000&y=2";
        OpenWebActivity web = open(OpenWebActivity.class, http);
        View title = web.findViewById(R.id.title_layout);
        assertEquals(http, lastUrl(web));
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(web.getColor(R.color.title_bg_black), ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(View.VISIBLE, web.findViewById(R.id.progressBar).getVisibility());

        OpenWebActivity local = open(OpenWebActivity.class, "index.html");
        assertEquals("file:///android_asset/web/index.html", lastUrl(local));
        assertEquals(View.GONE, local.findViewById(R.id.title_layout).getVisibility());
        assertEquals(View.GONE, local.findViewById(R.id.progressBar).getVisibility());

        assertEquals("file:///android_asset/web/", lastUrl(open(OpenWebActivity.class, null)));
    }

    @Test
    public void startGpsAnswersTheFrontPageOncePerStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting fine location lets the last known fix be read. The first start has no fix yet
        // and must answer returncode -1.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        OpenWebActivity web = open(OpenWebActivity.class, "index.html");

        MyApplication.getInstance().startGPS();
        // The location answer is posted to the main looper, so the page's last URL changes only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:ecEventCallBack('GPSLocation',{ \"returncode\": \"-1\"})", lastUrl(web));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        // With a GPS fix set, its coordinates and the HostGeocoder fields must appear as lng, lat,
        // info, province, city and area with returncode 0.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MyApplication.getInstance().startGPS();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:ecEventCallBack('GPSLocation',{ \"info\": \"东城区正义路\", \"returncode\": \"0\", "
                + "\"lng\":\"116.4\", \"lat\":\"39.9\", \"province\":\"北京市\", \"city\":\"北京\", \"area\":\"东城区\"})",
                lastUrl(web));

        // The answered listener has left: starting again brings nothing.
        ((WebView) web.findViewById(R.id.ecWebView)).loadUrl("about:blank");
        // locationService.start is called directly, not through startGPS, so no new listener is
        // registered before the check.
        MyApplication.getInstance().locationService.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("about:blank", lastUrl(web));
    }

    @Test
    public void gpsPageAsksTheUserAndGetsItsOwnLocation() {
        // RoboWebSettings is cast because WebSettings exposes no getter for the geolocation flag
        // this page is expected to turn on.
        OpenGPSWebActivity gps = open(OpenGPSWebActivity.class, "index.html");
        EcWebView view = gps.findViewById(R.id.ecWebView);
        assertTrue(((RoboWebSettings) view.getSettings()).getGeolocationEnabled());
        assertTrue(view.getSettings().getDomStorageEnabled());

        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + allow + retain);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // The page's prompt must open the app's own dialog. Back must not close it, OK grants with
        // retain true, and cancel refuses with retain false.
        chrome.onGeolocationPermissionsShowPrompt("http://a", callback);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("是否允许手机查询地理位置？", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.onBackPressed();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.dialog_ok).performClick();
        assertFalse(ask.isShowing());
        chrome.onGeolocationPermissionsShowPrompt("http://a", callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertEquals(List.of("http://atruetrue", "http://afalsefalse"), answers);

        open(OpenWebActivity.class, "index.html");
        // A newer OpenWebActivity was opened first, yet startGps with the GPS page's own listener
        // must still answer the GPS page.
        MyApplication.getInstance().startGps(gps.mListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastUrl(gps).startsWith("javascript:ecEventCallBack('GPSLocation',"));
    }

    @Test
    public void alipayAnswersUnpaidAndThePageHearsIt() throws Exception {
        OpenWebActivity web = open(OpenWebActivity.class, "index.html");
        EcWebView view = web.findViewById(R.id.ecWebView);
        // pay is expected to return true at once and the result arrives later, hence the wait on
        // the page's last URL. The PayTask in this build answers every order unpaid with status
        // 6001.
        assertTrue(new aliayPay(web, new EcWebDealData(), view).pay("out_trade_no=\"1\"&total_fee=\"0.01\""));
        waitFor(() -> lastUrl(web).startsWith("javascript:ecEventCallBack('AliPayResult',"));
        assertTrue(lastUrl(web).contains("\"returncode\":\"-1\""));
        assertTrue(lastUrl(web).contains("\"resultStatus\":\"6001\""));
        assertTrue(lastUrl(web).contains("\"memo\":\"用户中途取消\""));

        // A paid answer keeps the braces of its result.
        new EcWebDealData().aliayPayResult(new PayResult(
                "resultStatus={9000};memo={};result={{\"code\":\"10000\"}}"), web, view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastUrl(web).contains("\"returncode\":\"0\""));
        // Status 9000 must map to returncode 0. The result {"code":"10000"} then reaches the page
        // as a JSON string with its inner quotes escaped.
        assertTrue(lastUrl(web).contains("\"result\":\"{\\\"code\\\":\\\"10000\\\"}\""));
    }
}

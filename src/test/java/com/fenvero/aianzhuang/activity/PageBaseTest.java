/*
 * Builds a minimal BaseActivity and BaseFragment pair and checks the tools the base classes give a
 * page: title bar, requests answered into DealData, area and date pickers, confirm dialogs,
 * runtime permissions and the countdown timer. The subclasses record what their callbacks receive
 * in lists, so the tests can assert on them. Every test starts from openPage, which creates the
 * activity and attaches the fragment synchronously.
 */
package com.fenvero.aianzhuang.activity;

import static com.fenvero.aianzhuang.Hosts.serve;
import static com.fenvero.aianzhuang.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briribex.common.area.AreaCaptureMode;
import com.briribex.common.conn.Request;
import com.briribex.common.conn.Response;
import com.briribex.data.bean.CityBean;
import com.fenvero.aianzhuang.EcPermission;
import com.fenvero.aianzhuang.R;
import com.fenvero.aianzhuang.utils.TimerControl;
import com.fenvero.aianzhuang.utils.TimerControlInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A page as the app builds one: a BaseFragment in a BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class PageBaseTest {
    /**
     * Uses the title bar layout as its whole content, so the title view and back button exist. The
     * answers to the fragment's sendData are collected here, in the activity's DealData, not in
     * the fragment's own DealData.
     */
    public static class Host extends BaseActivity {
        final List<Response> answers = new ArrayList<>();

        @Override public void onCreate(Context context, Bundle savedInstanceState) { }
        @Override public int getLayoutId() { return R.layout.title_bar; }
        @Override public String setTitle() { return null; }
        @Override public void DealData(Response msg) { answers.add(msg); }
    }

    /**
     * getLayoutId gives 0, so the fragment must work without a layout of its own. The title it
     * returns is the one the activity's title bar is expected to show.
     */
    public static class Page extends BaseFragment {
        final List<String> chosen = new ArrayList<>();

        @Override public void cacheTask(Response r) { }
        @Override public int getLayoutId() { return 0; }
        @Override public String setTitle() { return "订单"; }
        @Override public void onCreate(Context context, Bundle savedInstanceState) { }
        @Override public void DealData(Response r) { }

        @Override
        public void onAreaChangeFinished(CityBean province, CityBean city, CityBean area) {
            // A null city or area prints as "null", so a province-only pick reads "北京市/null/null".
            chosen.add(province.getName() + "/" + (city == null ? null : city.getName()) + "/" + (area == null ? null : area.getName()));
        }

        @Override
        public void onDataFinished(String format, int year, int month, int day, int hour, int minute, int second) {
            // The month is recorded as it arrives. The date test sets updateDate(2024, 2, 5) and
            // expects "2024-2-5", which is DatePicker's 0-based month with no shift on the way.
            chosen.add(format + " " + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second);
        }
    }

    private Host host;
    private Page page;

    @Before
    public void openPage() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        page = new Page();
        // commitNow attaches the fragment before any test runs. It is added by tag with no
        // container because the page has no view of its own.
        host.getFragmentManager().beginTransaction().add(page, "page").commitNow();
    }

    @Test
    public void titleBarShowsTheTitleAndGoesBack() {
        assertEquals("订单", ((TextView) host.findViewById(R.id.title_text)).getText().toString());
        // leftBtn is expected to finish the hosting activity.
        host.findViewById(R.id.leftBtn).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void sendDataBringsTheAnswerToDealData() throws Exception {
        // The server echoes the query string, so the answer text proves the query "city=bj"
        // reached it.
        String server = serve(uri -> ("answer to " + uri.getQuery()).getBytes());
        page.sendData(new Request(server + "/q?city=bj"));
        // Right after the one-argument sendData, the newest dialog is the progress dialog, and it
        // must close once the answer arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> host.answers.size() == 1);
        assertFalse(progress.isShowing());
        assertEquals("answer to city=bj", host.answers.get(0).getText());
        assertFalse(host.answers.get(0).isFailed());

        int closedPort;
        // Binding port 0 and closing the socket yields a port with likely no listener. The request
        // then fails to connect, and its answer must still reach DealData, marked failed.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        page.sendData(new Request("http://127.0.0.1:" + closedPort + "/q"), false);
        waitFor(() -> host.answers.size() == 2);
        assertTrue(host.answers.get(1).isFailed());
    }

    @Test
    public void areaPickerGoesAsDeepAsTheModeAsks() {
        View anchor = host.findViewById(R.id.title_text);
        // Each clickOnItem picks an entry of the newest list dialog. With PROVINCE_CITY_AREA three
        // picks are needed, and indices 1, 1, 0 are expected to give 广东省/深圳市/福田区.
        page.showAreaPop(anchor, AreaCaptureMode.PROVINCE_CITY_AREA, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // With PROVINCE a single pick ends the choice, and city and area arrive as null.
        page.showAreaPop(anchor, AreaCaptureMode.PROVINCE, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(List.of("广东省/深圳市/福田区", "北京市/null/null"), page.chosen);
    }

    @Test
    public void datePickerHandsOnTheChosenDate() {
        page.showDatePicker(null, "yyyy-MM-dd");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate only sets the picker. The positive button then runs the dialog's listener,
        // and idling the main looper lets anything it posted run.
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hour, minute and second are expected to be 0, since only a date is picked.
        assertEquals(List.of("yyyy-MM-dd 2024-2-5 0:0:0"), page.chosen);
    }

    @Test
    public void confirmDialogHasCancelOnlyWhenGivenAndCannotBeCancelled() {
        // The last argument is the cancel listener. Passing null is expected to hide the negative
        // button, and both dialogs must refuse being cancelled.
        page.showConfirmDialog("t", "m", (d, w) -> { }, (d, w) -> { });
        AlertDialog both = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, both.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(both).isCancelable());
        page.showConfirmDialog("t", "m", (d, w) -> { }, null);
        AlertDialog okOnly = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, okOnly.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, okOnly.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void permissionsAreAskedOnlyWhenDeniedAndTheAnswerIsHandedOn() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        List<Boolean> results = new ArrayList<>();
        // Robolectric starts with the permission not granted, so the system must be asked. Each
        // result call is expected to hand its own grant state to the callback, giving false and
        // then true.
        EcPermission.requestPermissions(host, 7, location, results::add);
        assertEquals(location[0], shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        host.onRequestPermissionsResult(7, location, new int[]{PackageManager.PERMISSION_DENIED});
        host.onRequestPermissionsResult(7, location, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted, a new request is expected to answer true at once, which
        // gives the third entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        EcPermission.requestPermissions(host, 8, location, results::add);
        assertEquals(List.of(false, true, true), results);
    }

    @Test
    public void timerTicksWithTheTimeLeftThenFinishes() {
        List<String> events = new ArrayList<>();
        // Counts 3000 ms in 1000 ms steps. The ticks are expected to report the time left as 3000,
        // 2000 and 1000, then finish.
        new TimerControl(3000, 1000, new TimerControlInterface() {
            @Override public void TimerOnFinish() { events.add("finish"); }
            @Override public void TimerOnTick(long millisUntilFinished) { events.add(String.valueOf(millisUntilFinished)); }
        }).start();
        // A second timer with no listener runs alongside and must not break the first while the
        // clock advances.
        new TimerControl(1000, 500).start();
        // Advances Robolectric's clock four seconds, past the 3000 ms end, running every tick due
        // on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("3000", "2000", "1000", "finish"), events);
    }
}

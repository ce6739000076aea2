/*
 * Runs a fixed start-up order in onCreate: window flags, layout, title bar, then the subclass's
 * own onCreate, so by then every view of the layout can be found. Each request runs on a new
 * thread, and its answer always comes back through DealData on the UI thread, after any progress
 * dialog is dismissed. Back handling goes through onReturnBack and then onFinish, so a page can
 * change either step.
 */
package com.fenvero.aianzhuang.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.briribex.common.conn.Request;
import com.briribex.common.conn.Response;
import com.fenvero.aianzhuang.EcPermission;
import com.fenvero.aianzhuang.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * The host of every page: it sets the layout and the title bar, runs requests off the UI thread
 * and hands their answers back on it, then lets the page build itself in onCreate(Context, Bundle).
 */
public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the platform throws.
        if (getFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        initTitle();
        // Called last, so a page's onCreate can use its views and finds the title bar already set.
        onCreate(this, savedInstanceState);
    }

    protected void initTitle() {
        Button btnTitleBack = findViewById(R.id.leftBtn);
        // A layout without the back button skips this step; the title bar is optional.
        if (btnTitleBack != null) {
            btnTitleBack.setBackgroundResource(R.drawable.btn_arrow_left);
            btnTitleBack.setVisibility(View.VISIBLE);
            btnTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onReturnBack();
                }
            });
        }
        // A null title leaves the title text as the layout set it.
        String title = setTitle();
        TextView titleTextView = findViewById(R.id.title_text);
        if (title != null && titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public abstract void onCreate(Context context, Bundle savedInstanceState);

    public abstract int getLayoutId();

    /** The page's title, or null to keep the one in the layout. */
    public abstract String setTitle();

    /** Gets the answer of each request sent by sendData on the UI thread, failed ones too. */
    public abstract void DealData(Response msg);

    public boolean getFullScreen() {
        return false;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** Finishes the page; true: the back press is handled. */
    protected boolean onReturnBack() {
        // Pages override onFinish to add work on close; onReturnBack always reports the press as
        // handled.
        onFinish();
        return true;
    }

    public void onFinish() {
        finish();
    }

    /** Runs the request off the UI thread, with a progress dialog meanwhile when isShowDlg. */
    public void sendData(final Request request, boolean isShowDlg) {
        // The dialog is shown here, on the calling thread, so sendData must be called on the UI
        // thread when isShowDlg is true.
        final ProgressDialog dialog = isShowDlg ? ProgressDialog.show(this, null, getString(R.string.loading)) : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Response response = fetch(request);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Called after the dialog is gone, for failed responses too, so DealData
                        // must check isFailed before using the text.
                        DealData(response);
                    }
                });
            }
        }).start();
    }

    private static Response fetch(Request request) {
        try (InputStream in = new URL(request.getUrl()).openStream()) {
            // The \A delimiter reads the whole body as one token; an empty body has no token,
            // hence the "" branch.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return new Response(request, scanner.hasNext() ? scanner.next() : "", false);
        } catch (IOException e) {
            // MalformedURLException is an IOException too, so a bad url also comes back as a
            // failed Response instead of throwing on the worker thread.
            return new Response(request, e.toString(), true);
        }
    }

    /** The code names no place a newer version is read from, and the pages need nothing back. */
    public void onDealVersionUpdate(boolean isShowTip) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission answer is also passed to EcPermission, after the platform's handling.
        EcPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

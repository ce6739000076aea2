/*
 * Abstract base for fragments hosted in a BaseActivity. It inflates the layout a subclass names,
 * wires up the shared title bar, and then hands control to the subclass's onCreate(Context,
 * Bundle) once the activity exists. Requests, back navigation and finishing are forwarded to the
 * host activity. The area and date pickers are created on first use and call back into
 * onAreaChangeFinished and onDataFinished, which subclasses override. Views are looked up in the
 * fragment's own layout first, and in the activity when no layout was inflated.
 */
package com.fenvero.aianzhuang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.briribex.activity.application.ApplicationBase;
import com.briribex.common.area.AreaCaptureCallback;
import com.briribex.common.area.AreaCaptureMode;
import com.briribex.common.area.AreaCaptureView;
import com.briribex.common.conn.Request;
import com.briribex.common.conn.Response;
import com.briribex.common.datepicker.DatePickerView;
import com.briribex.data.bean.CityBean;
import com.fenvero.aianzhuang.R;

import java.util.Map;

public abstract class BaseFragment extends Fragment implements
        DatePickerView.OnDataChangeFinishedListenr, AreaCaptureCallback {
    private AreaCaptureView areaCaptureView;
    private DatePickerView datePickerView;
    protected BaseActivity activity;
    private View currentView;
    protected Button btnTitleBack;
    protected Button btnTitleRight;
    protected TextView titleTextView;
    protected static boolean isVisiable = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host is not a BaseActivity, so every
        // subclass must be hosted by one.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Example: a getLayoutId result of 0 becomes -1, so nothing is inflated, the default
        // Fragment view (null for a plain Fragment) is returned, and currentView stays null.
        int layoutId = getLayoutIdByAbs();
        View currentView;
        if (layoutId != -1) {
            // Kept in the field so that findViewById searches this layout rather than the whole
            // activity.
            this.currentView = inflater.inflate(layoutId, container, false);
            currentView = this.currentView;
        } else {
            currentView = super.onCreateView(inflater, container, savedInstanceState);
        }

        return currentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set up before the subclass's onCreate, so the title views are already found
        // when it runs; if activity is null, the application instance's context is used.
        initTitle();
        onCreate(
                activity == null ? ApplicationBase.getInstance()
                        .getApplicationContext() : activity
                        .getApplicationContext(), savedInstanceState
        );
    }

    public abstract void cacheTask(Response r);

    public abstract int getLayoutId();

    /**
     * Maps 0 to -1, the value onCreateView treats as having no layout.
     */
    private int getLayoutIdByAbs() {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = -1;
        }
        return layoutId;
    }

    protected View findViewById(int nResId) {
        // With no inflated layout the lookup goes to the host activity, which relies on onAttach
        // having set activity.
        return currentView != null ? currentView.findViewById(nResId) : activity.findViewById(nResId);
    }

    /**
     * 初始化title
     */
    protected void initTitle() {
        // Both buttons are optional: a missing id gives null and its setup is skipped; the right
        // button is only looked up here, not configured.
        btnTitleBack = (Button) findViewById(R.id.leftBtn);
        btnTitleRight = (Button) findViewById(R.id.rightBtn);
        if (btnTitleBack != null) {
            btnTitleBack.setBackgroundResource(R.drawable.btn_arrow_left);
            btnTitleBack.setVisibility(View.VISIBLE);
            btnTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The return value of onReturnBack is ignored here; overriding that method
                    // changes what the back button does.
                    onReturnBack();
                }
            });
        }
        // Calls the abstract no-argument setTitle; a null result leaves the title text from the
        // layout unchanged.
        setTitle(setTitle());
    }

    /**
     * 设置title
     *
     * @param strTitle
     */
    public void setTitle(String strTitle) {
        if (strTitle != null) {
            titleTextView = (TextView) findViewById(R.id.title_text);
            if (titleTextView != null) {
                titleTextView.setText(strTitle);
            }
        }
    }

    /**
     * Set title for page.
     *
     * @return If return null, no need set title to header or set title in layout.
     */
    public abstract String setTitle();

    public void sendData(Request request) {
        // The one-argument form always shows the dialog by passing true.
        sendData(request, true);
    }

    public void sendData(Request request, boolean isShowDlg) {
        activity.sendData(request, isShowDlg);
    }

    protected boolean onReturnBack() {
        // By default this finishes the host activity and returns false.
        activity.onFinish();
        return false;
    }

    /**
     * 返回
     */
    protected void onFinish() {
        activity.onFinish();
    }

    /**
     * 页面初始化
     */
    public abstract void onCreate(Context context, Bundle savedInstanceState);

    public abstract void DealData(Response r);

    /**
     * This and the hooks below are empty defaults that subclasses override as needed; canGoBack
     * reports false and goBack does nothing.
     */
    public void onReceive(int what, int arg1, Object obj) {
    }

    @Override
    public void onDataFinished(String dateFormat, int year, int monthOfYear, int dayOfMonth, int hour,
                               int minute, int second) {
    }

    @Override
    public void onAreaChangeFinished(CityBean provinceBean, CityBean cityBean, CityBean areaBean) {
    }

    public boolean canGoBack() {
        return false;
    }

    public void goBack() {
    }

    public void showAreaPop(View clickView, AreaCaptureMode areaCaptureMode, Map<String, Object> paramMap) {
        // The picker is built once and reused; callback, parameters and mode are set again on
        // every call, so each popup reflects the latest arguments.
        if (areaCaptureView == null) {
            areaCaptureView = new AreaCaptureView(activity, this);
        }
        areaCaptureView.setAreaCaptureCallback(this);
        areaCaptureView.setParamMap(paramMap);
        areaCaptureView.setAreaCaptureMode(areaCaptureMode);
        areaCaptureView.showAreaPop(clickView, areaCaptureMode);
    }

    public void showDatePicker(View clickView, String format) {
        // Reused in the same way; the chosen value comes back through onDataFinished.
        if (datePickerView == null) {
            datePickerView = new DatePickerView(activity, this);
        }
        datePickerView.setOnDataChangeFinishedListenr(this);
        datePickerView.showDatePop(clickView, format);
    }

    protected BitmapDrawable getBitDrawable(int drawableId) {
        // The cast throws ClassCastException for any drawable that is not a BitmapDrawable.
        return (BitmapDrawable) getResources().getDrawable(drawableId);
    }

    /**
     * 弹出确认信息对话框
     *
     * @param title        标题
     * @param message      消息
     * @param okEvent      确认事件
     * @param cancelEvent  取消事件
     */
    protected void showConfirmDialog(String title, String message, DialogInterface.OnClickListener okEvent, DialogInterface.OnClickListener cancelEvent) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(getContext());
        localBuilder.setTitle(title);
        localBuilder.setMessage(message);
        localBuilder.setPositiveButton(R.string.ok, okEvent);
        // The cancel button is added only when cancelEvent is not null, so passing null gives an
        // OK-only dialog.
        if (cancelEvent != null) {
            localBuilder.setNegativeButton(R.string.cancel, cancelEvent);
        }

        // Not cancelable, so the back key or an outside touch cannot close it; the user has to
        // press a button.
        localBuilder.setCancelable(false);
        localBuilder.show();
    }
}

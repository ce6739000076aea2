/*
 * Chains up to two platform dialogs, both opened at the current date and time. OK in the date
 * dialog either reports at once or opens a 24-hour time dialog, whose OK reports the date and the
 * time together. Cancelling either dialog reports nothing.
 */
package com.briribex.common.datepicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Pops up a date picker, and then a time picker when the format has hours ("HH" or "hh"); OK hands
 * the chosen values to the listener. monthOfYear counts from 0, as in DatePicker.
 */
public class DatePickerView {
    private final Activity activity;
    /**
     * Called on the UI thread from the dialog callbacks; it must be set before OK is pressed.
     */
    private OnDataChangeFinishedListenr listener;

    public interface OnDataChangeFinishedListenr {
        void onDataFinished(String dateFormat, int year, int monthOfYear, int dayOfMonth, int hour,
                            int minute, int second);
    }

    public DatePickerView(Activity activity, OnDataChangeFinishedListenr listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setOnDataChangeFinishedListenr(OnDataChangeFinishedListenr listener) {
        this.listener = listener;
    }

    public void showDatePop(View clickView, final String format) {
        // Read once when the picker opens, so the time dialog starts at the time the date dialog
        // opened, not the time its OK was pressed.
        final Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                // Case matters: "yyyy-MM-dd HH:mm" opens the time dialog, while "yyyy-MM-dd"
                // reports hour, minute and second as 0.
                if (!format.contains("HH") && !format.contains("hh")) {
                    listener.onDataFinished(format, year, month, day, 0, 0, 0);
                    return;
                }
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // The time dialog has no seconds, so second is always 0.
                        listener.onDataFinished(format, year, month, day, hour, minute, 0);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}

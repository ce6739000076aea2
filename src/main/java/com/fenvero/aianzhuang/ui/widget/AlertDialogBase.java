/*
 * A fixed layout with no platform title. The text setters and the two button adders write straight
 * into the layout's views, so they work only after the constructor has set the content.
 */
package com.fenvero.aianzhuang.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvero.aianzhuang.R;

/**
 * The app's dialog: a title, a message and the buttons that are added; a button not added stays
 * hidden.
 */
public class AlertDialogBase extends Dialog {
    public AlertDialogBase(Context context) {
        super(context);
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog_base);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
    }

    @Override
    public void setTitle(int titleId) {
        ((TextView) findViewById(R.id.dialog_title)).setText(titleId);
    }

    public void addPositiveButton(String text, View.OnClickListener listener) {
        addButton(R.id.dialog_ok, text, listener);
    }

    public void addNegativeButton(String text, View.OnClickListener listener) {
        addButton(R.id.dialog_cancel, text, listener);
    }

    private void addButton(int id, String text, View.OnClickListener listener) {
        Button button = findViewById(id);
        button.setText(text);
        // The listener replaces any earlier one, and nothing here dismisses the dialog, so the
        // listener must call dismiss itself.
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}

/*
 * create() gives a framework AlertDialog, not appcompat's.
 */
package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for appcompat-v7's AlertDialog (served only as an AAR): the framework's builder does the work.
 */
public class AlertDialog {
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}

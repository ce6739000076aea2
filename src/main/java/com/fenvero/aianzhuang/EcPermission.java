/*
 * Requests only those runtime permissions that are still denied, and reports one combined result
 * to a single listener. requestPermissions keeps the listener and request code in static fields
 * and asks the activity for the missing permissions; if none are missing it reports true at once.
 * The host activity must pass its own permission result to the static onRequestPermissionsResult,
 * which checks the stored code and reports whether every result was granted. Because this state is
 * static, a second request made before the first is answered replaces the listener and the code.
 */
package com.fenvero.aianzhuang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EcPermission {
    /**
     * -1 means no request has been sent yet, so onRequestPermissionsResult ignores callbacks until
     * a real request code is stored here.
     */
    private static int nRequestCode = -1;
    private static OnEcPermissionListener mOnEcPermissionListener;

    public interface OnEcPermissionListener{
        public void onPermissionResult(boolean result);
    }

    @SuppressLint("NewApi")
    public static void requestPermissions(Context context, int requestCode, String[] permissions, OnEcPermissionListener onEcPermissionListener){
        // A context that is not an activity is ignored entirely: no request is made, and the
        // listener is neither stored nor called.
        if (context instanceof Activity) {
            mOnEcPermissionListener = onEcPermissionListener;
            List<String> needGrantedPer = filterDeniedPermission(context, permissions);
            // Example: asking for camera and storage when only storage is denied sends just
            // storage; when nothing is denied the listener gets true immediately and nRequestCode
            // keeps its previous value.
            if ( needGrantedPer != null && needGrantedPer.size() > 0) {
                nRequestCode = requestCode;
                ((Activity) context).requestPermissions(needGrantedPer.toArray(new String[needGrantedPer.size()]), requestCode);
            } else {
                if ( mOnEcPermissionListener != null) {
                    mOnEcPermissionListener.onPermissionResult(true);
                }
            }
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Callbacks that carry a different code, or that arrive before any request, are dropped.
        if (nRequestCode != -1 && requestCode == nRequestCode && mOnEcPermissionListener != null) {
            if (verifyPermissions(grantResults)) {
                mOnEcPermissionListener.onPermissionResult(true);
            } else {
                mOnEcPermissionListener.onPermissionResult(false);
            }
        }
    }

    /**
     * An empty result array yields true, because the loop finds no entry that was not granted.
     */
    private static boolean verifyPermissions(int[] grantResult) {
        for (int item : grantResult) {
            if (item != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    private static List<String> filterDeniedPermission(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Only PERMISSION_DENIED entries are collected, so the returned list is never null,
            // though it can be empty.
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

}

/*
 * Empty, unlike the library below API 21.
 */
package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the multidex library (served only as an AAR): since API 21 the platform loads every
 * dex file of the app itself, so there is nothing left to install.
 */
public class MultiDex {
    public static void install(Context context) {
    }
}

package com.facebook.drawee.backends.pipeline;

import android.content.Context;

/**
 * Stand-in for Fresco (served only as an AAR): no view of this app draws through Fresco, so there
 * is no image pipeline to set up.
 */
public class Fresco {
    /**
     * Does nothing here, unlike Fresco, whose initialize sets up the image pipeline that drawee
     * views draw through.
     */
    public static void initialize(Context context) {
    }
}

/*
 * One shared list, filled by the static init from the media store and emptied by clearPaths.
 */
package com.briribex.common.photocapture.mult;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths of the pictures on the device, as the media store lists them, newest first.
 */
public class PhotoLocalImageHelper {
    private static final PhotoLocalImageHelper instance = new PhotoLocalImageHelper();
    private final List<String> paths = new ArrayList<>();

    public static PhotoLocalImageHelper getInstance() {
        return instance;
    }

    public void clearPaths() {
        paths.clear();
    }

    /** Reads the paths again from the media store. */
    public static void init(Context context) {
        // init appends to the list, so a second call without clearPaths first lists every picture
        // twice; a null cursor adds nothing.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is DATA, the only column asked for.
                instance.paths.add(cursor.getString(0));
            }
        }
    }
}

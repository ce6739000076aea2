/*
 * Each loadDrawable starts its own thread, which copies the source byte for byte into localPath
 * and then posts to the main looper, the only place the ImageView is touched. The url chooses the
 * source: the asset prefix reads from the app's assets, and anything else is opened as a URL.
 */
package com.briribex.common.imgsync;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads one picture (or copies an app asset) to a local file in the background; then, on the
 * UI thread, shows it in the ImageView when one is given and calls the callback. A failed download
 * calls nothing.
 */
public class AsyncImageLoaderLocal {
    private static final String ASSETS = "file:///android_asset/";
    private final Context context;
    private final String url;
    private final String localPath;

    public interface ImageCallback {
        void imageLoaded(ImageView imageView, String imageUrl);
    }

    public AsyncImageLoaderLocal(Context context, String url, String localPath) {
        this.context = context;
        this.url = url;
        this.localPath = localPath;
    }

    public void loadDrawable(final ImageView imageView, final ImageCallback callback) {
        // Bound to the main looper at call time, so loadDrawable may be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(localPath);
                // Creates the cache folders on first use; folders that already exist are left as
                // they are.
                file.getParentFile().mkdirs();
                try (InputStream in = url.startsWith(ASSETS) ? context.getAssets().open(url.substring(ASSETS.length())) : new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    Log.w("AsyncImageLoaderLocal", "download failed: " + url, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView != null) {
                            imageView.setImageBitmap(BitmapFactory.decodeFile(localPath));
                        }
                        // Runs even when imageView is null, so callback must never be null.
                        callback.imageLoaded(imageView, url);
                    }
                });
            }
        }).start();
    }
}

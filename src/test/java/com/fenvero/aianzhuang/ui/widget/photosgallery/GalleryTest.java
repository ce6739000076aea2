/*
 * Opens the photo gallery with its picture list in tab_bigpic_url and its start position in
 * tag_bigpic_index. It then checks the page indicator, saving the shown picture over HTTP into
 * download/aaz, and the ways the gallery closes.
 */
package com.fenvero.aianzhuang.ui.widget.photosgallery;

import static com.fenvero.aianzhuang.Hosts.serve;
import static com.fenvero.aianzhuang.Hosts.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fenvero.aianzhuang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static PhotosGalleryActivity gallery(String urls, int index) {
        Intent intent = new Intent().putExtra("tab_bigpic_url", urls).putExtra("tag_bigpic_index", index);
        return Robolectric.buildActivity(PhotosGalleryActivity.class, intent).setup().get();
    }

    private static String indicator(PhotosGalleryActivity gallery) {
        return ((TextView) gallery.findViewById(R.id.photoGalleryIndicator)).getText().toString();
    }

    @Test
    public void pagesFromTheIndexAndSavesTheCurrentPictureOnce() throws Exception {
        String host = serve(uri -> ("picture " + uri.getPath()).getBytes());
        // The index is 0-based, so 1 opens the second of three pictures and the indicator reads
        // 2/3.
        PhotosGalleryActivity gallery = gallery("[\"" + host + "/1.jpg\",\"" + host + "/2.jpg\",\"" + host + "/3.jpg\"]", 1);
        assertEquals("2/3", indicator(gallery));
        ((ViewPager) gallery.findViewById(R.id.photoGalleryViewPager)).setCurrentItem(2);
        // Changing the page is expected to update the indicator to 3/3.
        assertEquals("3/3", indicator(gallery));

        gallery.findViewById(R.id.savebtn).performClick();
        // The download runs off the main thread, and the success toast marks its end.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "download/aaz").listFiles();
        assertEquals(1, saved.length);
        // The server's body names the path, so the file's bytes prove the current picture, /3.jpg,
        // was saved as the only file.
        assertArrayEquals("picture /3.jpg".getBytes(), Files.readAllBytes(saved[0].toPath()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must ask the media scanner to index the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());

        gallery.findViewById(R.id.savebtn).performClick();
        Thread.sleep(300);
        waitFor(() -> true);
        // The toast count staying at one means the second tap on save showed no further toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void takesACommaListOrNoUrlAtAll() {
        // Without JSON brackets the extra is expected to be split on commas, giving two pictures.
        assertEquals("1/2", indicator(gallery("http://127.0.0.1:1/a.jpg,http://127.0.0.1:1/b.jpg", 0)));
        PhotosGalleryActivity empty = Robolectric.buildActivity(PhotosGalleryActivity.class).setup().get();
        // With no extras at all the pager is expected to hold no pages.
        assertEquals(0, ((ViewPager) empty.findViewById(R.id.photoGalleryViewPager)).getChildCount());
    }

    @Test
    public void aTapTheBackButtonOrTheBackKeyCloses() {
        PhotosGalleryActivity tapped = gallery("http://127.0.0.1:1/a.jpg", 0);
        ((ViewPager) tapped.findViewById(R.id.photoGalleryViewPager)).getChildAt(0).performClick();
        // Tapping the picture itself must finish the gallery, as the back button and the back key
        // must too.
        assertTrue(tapped.isFinishing());
        PhotosGalleryActivity back = gallery("http://127.0.0.1:1/a.jpg", 0);
        back.findViewById(R.id.backbtn).performClick();
        assertTrue(back.isFinishing());
        PhotosGalleryActivity key = gallery("http://127.0.0.1:1/a.jpg", 0);
        key.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(key.isFinishing());
    }
}

/*
 * Each page builds a fresh ImageView, adds it to the pager and starts a download for it. The view
 * itself is the page's key, and destroyItem removes it again.
 */
package com.fenvero.aianzhuang.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briribex.common.imgsync.AsyncImageLoaderLocal;
import com.briribex.common.util.StringUtil;
import com.briribex.common.widget.photosgallery.OnImgClickListener;
import com.briribex.data.cfg.ConfigUtil;

import java.io.File;
import java.util.List;

/**
 * One page a picture url (joined to the weblocal head unless http): the picture is downloaded
 * into the app's cache and shown; a tap on it closes the gallery.
 */
public class LargePicturesPargeAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> urls;
    private final String head;
    private final OnImgClickListener onImgClickListener;

    public LargePicturesPargeAdapter(Context context, List<String> urls, OnImgClickListener onImgClickListener) {
        this.context = context;
        this.urls = urls;
        // Read from the config asset once per adapter, not once per page.
        this.head = ConfigUtil.newInstance(context).getLinkUrlHeadByType("weblocal");
        this.onImgClickListener = onImgClickListener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so the page object and its view are the
        // same.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImgClickListener.onImgClose();
            }
        });
        container.addView(imageView);
        String url = StringUtil.joinLocalUrl(head, urls.get(position));
        // The cache name is the url's hashCode in hex: url "a" (hashCode 97) gives gallery/61, so
        // the same url always reuses one file.
        String cachePath = new File(context.getCacheDir(), "gallery/" + Integer.toHexString(url.hashCode())).getPath();
        // Downloads again every time the page is built, overwriting the cached file; the empty
        // callback is passed because the loader always calls it.
        new AsyncImageLoaderLocal(context, url, cachePath).loadDrawable(imageView, new AsyncImageLoaderLocal.ImageCallback() {
            @Override
            public void imageLoaded(ImageView imageView, String imageUrl) {
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Here instantiateItem and destroyItem are abstract, unlike the library's.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for support-v4's PagerAdapter (served only as an AAR): the pages a ViewPager shows.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page at position to the container and returns its key. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);
}

/*
 * Declares what a view that follows a ViewPager must offer: binding to a pager with an optional
 * starting page, jumping to a page, taking a page-change listener and refreshing after the data
 * changes.
 */
package com.android.developerbase.view.banner;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

}

/*
 * Displays comment photos in a ViewPager that is inflated from a layout into this LinearLayout.
 * setItems wraps the image list and item listener in a new CommentPagerAdapter, and refresh makes
 * that adapter redraw. A page-change listener copies each selected position into currentPage, so
 * setCurrentPage moves the pager while currentPage follows once the pager reports the selection.
 */
package com.norsabex.android.msky.activity.flightcomment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.bean.ImageItem;

import java.util.List;

/**
 * 航班点评照片浏览
 * 
 */
public class FlightCommentPagerView extends LinearLayout {
    private Context context;
    private CommentPagerAdapter pagerAdapter;

    private ViewPager viewPager = null;

    private int selectedIndex = 0;

    /**
     * Changed only by the page-change listener, not directly by setCurrentPage.
     */
    int currentPage = 0;

    public final int getCurrentPage() {
        return currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        this.viewPager.setCurrentItem(currentPage);
    }

    /**
     * This two-argument constructor is the one used when inflating from XML. It inflates the pager
     * layout and attaches the listener.
     */
    public FlightCommentPagerView(final Context context, AttributeSet attributes) {
        super(context, attributes);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_flight_comment_pager, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public FlightCommentPagerView(Context context) {
        super(context);
    }

    /**
     * Each call replaces the adapter with a new one built over the given items.
     */
    public final void setItems(List<ImageItem> items, PagerItemListener itemListener) {
        pagerAdapter = new CommentPagerAdapter(this, context, items, itemListener);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Requires setItems to have been called first, because pagerAdapter is created there.
     */
    public final void refresh() {
        pagerAdapter.notifyDataSetChanged();
    }
}

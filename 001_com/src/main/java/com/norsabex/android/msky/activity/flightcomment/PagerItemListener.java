package com.norsabex.android.msky.activity.flightcomment;

import android.widget.ImageView;

import com.norsabex.android.msky.bean.ImageItem;

/** Fills a page of FlightCommentPagerView: the screen loads the item's picture into the page's view. */
public interface PagerItemListener {
	void bindImage(ImageItem item, ImageView imageView);
}

package com.norsabex.android.msky.activity.flightcomment;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norsabex.android.msky.bean.ImageItem;

/**
 * Pages of FlightCommentViewPagerActivity: a picked picture loads from its file, one on the server
 * from its address, with the screen's display options and load listener.
 */
class CommentPagerItemListener implements PagerItemListener {
	private final FlightCommentViewPagerActivity activity;

	CommentPagerItemListener(FlightCommentViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void bindImage(ImageItem item, ImageView imageView) {
		String uri = TextUtils.isEmpty(item.getImagePath()) ? item.getImageUrl() : "file://" + item.getImagePath();
		ImageLoader.getInstance().displayImage(uri, imageView, activity.displayOptions, activity.loadListener);
	}
}

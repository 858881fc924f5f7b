package com.norsabex.android.msky.activity.flightcomment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsabex.android.msky.bean.ImageItem;

import java.util.List;

/**
 * Pages of FlightCommentPagerView: one picture each, filled by the screen's PagerItemListener.
 * Every page is rebuilt on a refresh.
 */
class CommentPagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<ImageItem> items;
	private final PagerItemListener itemListener;

	CommentPagerAdapter(FlightCommentPagerView pagerView, Context context, List<ImageItem> items,
			PagerItemListener itemListener) {
		this.context = context;
		this.items = items;
		this.itemListener = itemListener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		container.addView(imageView);
		itemListener.bindImage(items.get(position), imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}

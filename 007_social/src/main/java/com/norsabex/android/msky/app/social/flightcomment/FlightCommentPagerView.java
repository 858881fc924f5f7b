/*
 * Horizontal image pager for comment pictures. setImages builds an adapter whose pages are
 * ImageViews filled by a caller-supplied ImageBindListener. Views are recycled through a pool when
 * pages are destroyed. A page-change listener keeps the current index for getIndex. setImages must
 * be called before notifyImagesChanged, because the adapter only exists after it.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.s2c.CommentImage;
import com.norsabex.android.msky.social.R;

import java.util.ArrayList;
import java.util.List;

public class FlightCommentPagerView extends LinearLayout {

	private ViewPager viewPager = null;
	/**
	 * Current page position, updated only when the user or setImageIndex selects a page; it starts
	 * at 0.
	 */
	private int index = 0;
	private Context context;
	private ImagePagerAdapter adapter;

	public FlightCommentPagerView(Context context1, AttributeSet attrs) {
		super(context1, attrs);
		this.context = context1;
		LayoutInflater.from(context1).inflate(R.layout.image_cycle_view, this);
		viewPager = (ViewPager) findViewById(R.id.adv_pager);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pageIndex) {
				index = pageIndex;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	public int getIndex() {
		return index;
	}

	public void notifyImagesChanged() {
		// Needs setImages first, since adapter is null until then.
		adapter.notifyDataSetChanged();
	}

	public void setImageIndex(int i) {
		viewPager.setCurrentItem(i);
	}

	public void setImages(List<CommentImage> images, ImageBindListener listener) {
		// Each call builds a new adapter with an empty view pool, replacing any previous adapter.
		adapter = new ImagePagerAdapter(context, images, listener);
		viewPager.setAdapter(adapter);
	}

	private class ImagePagerAdapter extends PagerAdapter {

		/**
		 * Pool of ImageViews taken off the pager in destroyItem, reused by instantiateItem before
		 * any new view is created.
		 */
		private final ArrayList<ImageView> recycledViews;
		private final Context context;
		private List<CommentImage> images = new ArrayList<CommentImage>();
		private final ImageBindListener listener;

		public ImagePagerAdapter(Context context2, List<CommentImage> images2,
				ImageBindListener listener1) {
			this.context = context2;
			this.images = images2;
			this.listener = listener1;
			recycledViews = new ArrayList<ImageView>();
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImageView newView;
			if (recycledViews.isEmpty()) {
				newView = new ImageView(context);
				newView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				// A reused view may still show its old picture, so bindImage below always rebinds
				// it.
				newView = recycledViews.remove(0);
			}
			container.addView(newView);

			// The listener must fill the view for this position; the adapter itself loads nothing.
			listener.bindImage(images.get(position), newView);
			return newView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			final ImageView view = (ImageView) object;
			container.removeView(view);
			recycledViews.add(view);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes every page be recreated on notifyDataSetChanged, so
			// changed images are rebound through the listener.
			return POSITION_NONE;
		}
	}

	public static interface ImageBindListener {
		public void bindImage(CommentImage ad, ImageView image);
	}

}

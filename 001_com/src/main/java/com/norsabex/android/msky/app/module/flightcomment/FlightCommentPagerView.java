/*
 * Pages through comment images in a ViewPager hosted in this layout. setImages builds a new
 * PagerImageAdapter over the list and installs it. Each page is an ImageView that the caller's
 * OnImageBindListener fills, and pages the pager removes are kept for reuse. Only the attribute
 * constructor inflates the layout, finds viewPager and installs a PagerPageChangeListener on this
 * view. setImages has to run before notifyAdapterChanged, because the adapter is null until then.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.CommentImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评图片翻页视图
 */
public class FlightCommentPagerView extends LinearLayout {
	private ViewPager viewPager = null;
	private PagerImageAdapter pagerAdapter;
	/**
	 * Package-visible; nothing in this class writes it, and getIndex returns it unchanged.
	 */
	int currentIndex = 0;
	private Context context;

	public FlightCommentPagerView(Context context) {
		super(context);
	}

	public FlightCommentPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.image_cycle_view, this);
		viewPager = (ViewPager) findViewById(R.id.adv_pager);
		viewPager.setOnPageChangeListener(new PagerPageChangeListener(FlightCommentPagerView.this));
	}

	public int getIndex() {
		return currentIndex;
	}

	public void notifyAdapterChanged() {
		pagerAdapter.notifyDataSetChanged();
	}

	public void setImageIndex(int index) {
		viewPager.setCurrentItem(index);
	}

	public void setImages(List<CommentImage> imgs, OnImageBindListener listener) {
		// Each call makes a fresh adapter, so views recycled by the previous adapter are dropped
		// along with it.
		pagerAdapter = new PagerImageAdapter(context, imgs, listener);
		viewPager.setAdapter(pagerAdapter);
	}

	private class PagerImageAdapter extends PagerAdapter {
		private final Context context;
		private List<CommentImage> images = new ArrayList<CommentImage>();
		/**
		 * destroyItem puts removed pages here and instantiateItem takes them back first, so a new
		 * ImageView is created only when this list is empty.
		 */
		private final ArrayList<ImageView> recycledViews;
		private final OnImageBindListener binder;

		public PagerImageAdapter(Context context, List<CommentImage> imgs, OnImageBindListener listener) {
			this.context = context;
			this.images = imgs;
			this.binder = listener;
			this.recycledViews = new ArrayList<ImageView>();
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own ImageView, so pages are matched by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImageView imageView;
			if (recycledViews.isEmpty()) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			} else {
				// A reused view still shows its previous image until the binder sets the new one.
				imageView = recycledViews.remove(0);
			}
			container.addView(imageView);
			binder.bindImage(images.get(position), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			final ImageView view = (ImageView) object;
			container.removeView(view);
			recycledViews.add(view);
		}

		/**
		 * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so each image
		 * is bound again after the list changes.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	public interface OnImageBindListener {
		void bindImage(CommentImage image, ImageView imageView);
	}
}

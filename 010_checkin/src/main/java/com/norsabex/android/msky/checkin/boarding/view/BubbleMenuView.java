/*
 * Lays out a tip image above a list of names and sizes itself to show at most six rows. setData
 * finds or creates the RecyclerView child, gives it a new adapter that forwards taps to the
 * caller's listener, and requests layout. updateData then swaps the names but keeps that
 * forwarding listener. onMeasure and onLayout both size the list from the stored names, using the
 * fixed pixel boxes in LayoutConfig.
 */
package com.norsabex.android.msky.checkin.boarding.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 用户名选择器
 */
public class BubbleMenuView extends ViewGroup {

	private List<String> names;
	private RecyclerView recyclerView;

	public interface OnNameSelectListener {
		void onNameSelected(String name);
	}

	public interface BubbleMenuListener {
		void onItemSelected(String name);
	}

	/**
	 * Shows the names in the list under the tip image; a tapped name goes to the listener.
	 */
	public void setData(List<String> names, final BubbleMenuListener listener) {
		this.names = names;
		if (recyclerView == null) {
			// Reuses a RecyclerView already placed in this group; if there are several, the last
			// one found is kept.
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof RecyclerView) {
					recyclerView = (RecyclerView) getChildAt(i);
				}
			}
			if (recyclerView == null) {
				recyclerView = new RecyclerView(getContext());
				addView(recyclerView);
			}
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		}
		BubbleListAdapter adapter = new BubbleListAdapter();
		// The inner listener null-checks the caller's listener, so passing null still shows the
		// names but ignores taps.
		adapter.setNames(names, new OnNameSelectListener() {
			@Override
			public void onNameSelected(String name) {
				if (listener != null) {
					listener.onItemSelected(name);
				}
			}
		});
		recyclerView.setAdapter(adapter);
		requestLayout();
	}

	/**
	 * Shows new names in the list set up by setData; before setData it only keeps them.
	 */
	public void updateData(List<String> names) {
		this.names = names;
		if (recyclerView != null && recyclerView.getAdapter() instanceof BubbleListAdapter) {
			BubbleListAdapter adapter = (BubbleListAdapter) recyclerView.getAdapter();
			// Passing the adapter's own listener back keeps taps reaching the listener given to
			// setData.
			adapter.setNames(names, adapter.listener);
		}
		requestLayout();
	}

	public static class LayoutConfig {
		public static int imageLeft = 280;
		public static int imageTop = 0;
		public static int imageWidth = 23;
		public static int imageHeight = 9;
		public static int listLeft = 0;
		/**
		 * The list starts right under the tip image.
		 */
		public static int listTop = imageHeight;
		public static int listWidth = 360;
		public static int itemHeight = 102;
		public static int listPadding = 15;

	}

	public BubbleMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BubbleMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// Width is fixed at 360; height covers the image, the shown rows and padding above and
		// below, e.g. 3 names give 9 + 3*102 + 2*15 = 345.
		setMeasuredDimension(360, LayoutConfig.imageHeight + getNameNumberShouldShow() * LayoutConfig.itemHeight + LayoutConfig.listPadding * 2);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child instanceof ImageView) {
				layoutChild(child, LayoutConfig.imageLeft, LayoutConfig.imageTop, LayoutConfig.imageWidth, LayoutConfig.imageHeight);
			} else if (child instanceof RecyclerView) {
				// List height counts rows only, without the padding added in onMeasure; children
				// that are neither ImageView nor RecyclerView are not laid out.
				layoutChild(child, LayoutConfig.listLeft, LayoutConfig.listTop, LayoutConfig.listWidth, getNameNumberShouldShow() * LayoutConfig.itemHeight);
			}
		}
	}

	private void layoutChild(View child, int l, int t, int w, int h) {
		child.layout(l, t, l + w, t + h);
	}

	/**
	 * Caps visible rows at six; any names beyond six lie below the list's laid-out height.
	 */
	private int getNameNumberShouldShow() {
		if (names == null) {
			return 0;
		} else if (names.size() < 6) {
			return names.size();
		} else {
			return 6;
		}
	}

}

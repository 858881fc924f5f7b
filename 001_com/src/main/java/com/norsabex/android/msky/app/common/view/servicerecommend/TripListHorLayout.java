/*
 * Inflates a layout and stacks the given views into its add_layout container, spacing every view
 * after the first by a left margin.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.app.R;

import java.util.List;

/**
 * 行程单横线布局
 */
public class TripListHorLayout extends HomeHorLayout {

	private LinearLayout tripHor;

	public TripListHorLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.home_triplist_horlayout);
	}

	public TripListHorLayout(Context context, AttributeSet attrs, int res) {
		super(context, attrs);

		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(res, this);

		tripHor = (LinearLayout) findViewById(R.id.add_layout);
	}

	/**
	 * The first view keeps its own layout params, and each later one gets new MATCH_PARENT by
	 * WRAP_CONTENT params that replace whatever it had. With three views and a margin of 10, views
	 * 1 and 2 get a 10-pixel left margin and view 0 gets none. An empty list adds nothing, and
	 * views are appended after any already in the container.
	 */
	@Override
	public void setHor(List<View> viewList, int margin) {
		AppLog.log("viewList.size", "size:" + viewList.size());
		for (int i = 0; i < viewList.size(); i++) {
			if (i != 0) {
				// every view after the first gets a left margin
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(margin, 0, 0, 0);
				viewList.get(i).setLayoutParams(params);
			}
			tripHor.addView(viewList.get(i));
		}
	}
}

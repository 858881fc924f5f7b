/*
 * A LinearLayout that inflates a layout into itself and appends views one at a time to the
 * container with id add_layout, looked up once in the constructor.
 */
package com.norsabex.android.msky.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.log.AppLog;

public class HomeVerLayout extends LinearLayout {
	private LinearLayout add;

	public HomeVerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.homeverlayout);
	}

	/**
	 * Subclasses can pass another layout id, but that layout must contain a LinearLayout with id
	 * add_layout for setAdd to work.
	 */
	protected HomeVerLayout(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);
		add = (LinearLayout) this.findViewById(R.id.add_layout);
	}

	public void setAdd(View view) {
		AppLog.log("HomeVerLayout", "setAdd??"+view.toString());
		add.addView(view);
	}

}

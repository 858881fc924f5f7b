/*
 * Inflates a layout into itself and appends views to its add_layout container through setAdd,
 * which RoboBinding calls for the add attribute via HomeVerLayoutBinding$$VB.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norsabex.android.msky.app.R;

public class HomeVerLayout extends LinearLayout{
	private LinearLayout add;
	public HomeVerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.homeverlayout);
	}

	protected HomeVerLayout(Context context, AttributeSet attrs,int custom) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(custom, this);
		add = (LinearLayout) this.findViewById(R.id.add_layout);
	}
	
	public void setAdd(View view) {
		// view.toString() runs before addView, so a null view throws NullPointerException here;
		// each call appends another child.
		Log.e("HomeVerLayout","setAdd??"+view.toString());	
		add.addView(view);
	}

}

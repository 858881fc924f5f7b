/*
 * Inflates a layout into itself and lines up a supplied list of views side by side in its
 * add2_layout row, each with an equal share of the width. Callers pass the views and the gap to
 * setHor; each call appends, so earlier children stay.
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

public class HomeHorLayout extends LinearLayout{
	private LinearLayout hor;

	public HomeHorLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.homehorlayout);
	}

	public HomeHorLayout(Context context, AttributeSet attrs,int custom) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(custom, this);
		hor = (LinearLayout) findViewById(R.id.add2_layout);
	}
	
	public void setHor(List<View> viewList,int margin) {
		
		AppLog.log("viewList.size", "size:" + viewList.size());
		// Width 0 with weight 1 splits the row evenly: three views in a 300px row with margin 10
		// get (300 - 20) / 3, about 93px each, and only views after the first get the left gap.
		for (int i = 0; i < viewList.size(); i++) {
			if(i!=0){
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1f);
				layoutParams.setMargins(margin, 0, 0, 0);
				viewList.get(i).setLayoutParams(layoutParams);
			}else{
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1f);
				viewList.get(i).setLayoutParams(layoutParams);
			}	
			hor.addView(viewList.get(i));				
		}
	}
}

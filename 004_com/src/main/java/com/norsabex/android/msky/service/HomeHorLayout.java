/*
 * A LinearLayout that inflates a layout into itself and fills the horizontal container found there
 * with a caller's views. setHor gives every view zero width and weight 1 so they share the row
 * evenly, separating them with a left margin.
 */
package com.norsabex.android.msky.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.log.AppLog;

import java.util.List;

public class HomeHorLayout extends LinearLayout{
	private LinearLayout hor;
	
	public HomeHorLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.homehorlayout);
	}

	public HomeHorLayout(Context context, AttributeSet attrs,
			int layoutId) {
		super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
        hor = (LinearLayout) this.findViewById(R.id.add2_layout);  
	}

	public void setHor(List<View> viewList,int margin){
		AppLog.d("viewList.size", "size:"+viewList.size());
		
		for(int index = 0;index<viewList.size();index++){
			LayoutParams params;
			// The first view gets no left margin, so margins appear only between views; three
			// views with margin 8 yield two 8-pixel gaps.
			if(index != 0){
				params = new LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f); 
				params.setMargins(margin, 0, 0, 0);
				viewList.get(index).setLayoutParams(params);
			}else{
				params = new LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f); 
				viewList.get(index).setLayoutParams(params);
			}
			hor.addView(viewList.get(index));
		}
	}

}

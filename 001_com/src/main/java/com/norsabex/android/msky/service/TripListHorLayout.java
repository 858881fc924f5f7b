/*
 * Inflates a horizontal trip layout and fills its add_layout container with the views handed to
 * setHor, spacing them with a left margin.
 */
package com.norsabex.android.msky.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.log.Logger;

import java.util.List;

/**
 * 行程横向布局
 */
public class TripListHorLayout extends HomeHorLayout {
	private LinearLayout tripHor;
	public TripListHorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.home_triplist_horlayout);
    }

	public TripListHorLayout(Context context, AttributeSet attrs, int layoutId) {
		super(context,attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
        // Container that setHor appends to; views added earlier stay, so each call adds to what is
        // already there, and an empty list adds nothing.
        tripHor=(LinearLayout)findViewById(R.id.add_layout);
	
	}
	@Override
	public void setHor(List<View> viewList, int margin) {
		Logger.d("viewList.size","size:"+viewList.size());
		for (int i=0;i<viewList.size();i++){
			// The first view keeps its own layout params. Later views get full width, wrap-content
			// height and the left margin. For example, with margin 10 and three views, views two
			// and three each sit 10 pixels after the one before.
			if(i!=0){
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				params.setMargins(margin, 0, 0, 0);
				viewList.get(i).setLayoutParams(params);
			}
			tripHor.addView(viewList.get(i));
		}
	}

}

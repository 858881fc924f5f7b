/*
 * Row container that drawViewInContainer uses when horizontalParam is 3. It inflates its own
 * layout into itself, finds the add_layout container, and setHor adds the given views to it in
 * order.
 */
package com.norsabex.android.msky.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.log.AppLog;

import java.util.List;

/**
 * @ClassName TripListHorLayout
 */
public class TripListHorLayout extends HomeHorLayout {
    private LinearLayout tripHor;

    public TripListHorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.home_triplist_horlayout);
    }

    public TripListHorLayout(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
        tripHor = (LinearLayout) findViewById(R.id.add_layout);
    }

    /**
     * Each view after the first gets new params (MATCH_PARENT width, wrap-content height, left
     * margin of pandding pixels) that replace any it had; the first view keeps its own. Example:
     * three views with pandding 3 get margins 0, 3, 3.
     */
    @Override
    public void setHor(List<View> viewList, int pandding) {
        AppLog.d("viewList.size", "size:" + viewList.size());
        for (int i = 0; i < viewList.size(); i++) {
            if (i == 0) {
                //第一个不需要分割
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(pandding, 0, 0, 0);
                viewList.get(i).setLayoutParams(layoutParams);
            }
            tripHor.addView(viewList.get(i));
        }
    }
}

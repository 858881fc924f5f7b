/*
 * Builds the third page. onCreateView inflates fragment_page_3, stores seven image views and calls
 * setPageVisible(true), which clears each view, makes it transparent and schedules its return on a
 * timeline counted in AnimationHelper.unit.
 */
package com.norsabex.android.msky.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.AnimationHelper;

public class PageThreeFragment extends BasePageFragment {

	ImageView imageTree;
	ImageView imageSky;
	ImageView imageBoat;
	ImageView imageSail;
	ImageView imageTower;
	ImageView imageBird;
	ImageView imageCloud;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_page_3, container,
				false);
		this.imageTree = (ImageView) rootView.findViewById(R.id.img_tree);
		this.imageSky = (ImageView) rootView.findViewById(R.id.img_sky);
		this.imageCloud = (ImageView) rootView.findViewById(R.id.img_car);
		this.imageSail = (ImageView) rootView.findViewById(R.id.img_page_3_sail);
		this.imageTower = (ImageView) rootView.findViewById(R.id.img_page_3_tower);
		this.imageBird = (ImageView) rootView.findViewById(R.id.img_page_3_bird);
		this.imageBoat = (ImageView) rootView.findViewById(R.id.img_page_3_boat);
		setPageVisible(true);
		return rootView;
	}

	/**
	 * Each call sets all seven views back to alpha 0 before rescheduling, so every run starts from
	 * the same state. It needs the fields that onCreateView sets.
	 */
	@Override
	public final void setPageVisible(boolean visible) {
		this.imageTree.clearAnimation();
		this.imageSky.clearAnimation();
		this.imageBoat.clearAnimation();
		this.imageCloud.clearAnimation();
		this.imageSail.clearAnimation();
		this.imageTower.clearAnimation();
		this.imageBird.clearAnimation();
		
		this.imageTree.setAlpha(0.0f);
		AnimationHelper.animate(this.imageTree, 7 * AnimationHelper.unit,
				Long.valueOf(5 * AnimationHelper.unit), visible);
		
		this.imageSky.setAlpha(0.0f);
		AnimationHelper.animate(this.imageSky, 13 * AnimationHelper.unit,
				Long.valueOf(4 * AnimationHelper.unit), visible);
		
		this.imageBoat.setAlpha(0.0f);
		// ViewPropertyAnimator starts by itself on the next frame. The boat fades to full opacity
		// 11 units in, over 1 unit, whatever the value of visible.
		this.imageBoat.animate().alpha(1.0f)
				.setStartDelay(11 * AnimationHelper.unit)
				.setDuration(1 * AnimationHelper.unit);
		
		this.imageCloud.setAlpha(0.0f);
		AnimationHelper.animate(this.imageCloud, 18 * AnimationHelper.unit,
				 Long.valueOf(4 * AnimationHelper.unit), visible);
		
		this.imageTower.setAlpha(0.0f);
		// The tower takes two calls: 0 to 1.15 starting at 23 units, then 1.15 back to 1 starting
		// at 28 units. The second call resumes from the first call's end value.
		AnimationHelper.animate(this.imageTower, 23 * AnimationHelper.unit,
				6 * AnimationHelper.unit, false, -1, 0.0f, 1.15f);
		AnimationHelper.animate(this.imageTower, 28 * AnimationHelper.unit,
				3 * AnimationHelper.unit, false, -1, 1.15f, 1.0f);
		
		this.imageSail.setAlpha(0.0f);
		// The sail is the only view on this page whose call depends on !visible, paired with 2.
		// Its start of 35 units is the latest on the page.
		AnimationHelper.animate(this.imageSail, 35 * AnimationHelper.unit,
				4 * AnimationHelper.unit, !visible, 2, 0.0f, 1.0f);
		
		this.imageBird.setAlpha(0.0f);
		AnimationHelper.animate(this.imageBird, 23 * AnimationHelper.unit,
				8 * AnimationHelper.unit, visible);
	}

}

/*
 * Builds the second page. onCreateView inflates fragment_page_2, stores seven image views and one
 * layout, then calls setPageVisible(true). That method clears and reschedules six of these views
 * through AnimationHelper, timed in multiples of AnimationHelper.unit, and writes verbose logs as
 * it goes.
 */
package com.norsabex.android.msky.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.AnimationHelper;

public class PageTwoFragment extends BasePageFragment {

	ImageView imageSign;
	ImageView imageSky;
	ImageView imageTree;
	ImageView imagePeople;
	ImageView imageBuilding;
	ImageView imageBridge;
	ImageView imageLamp;
	RelativeLayout layoutRoot;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_page_2, container,
				false);
		this.imageSign = (ImageView) rootView.findViewById(R.id.img_tree);
		this.imageSky = (ImageView) rootView.findViewById(R.id.img_sky);
		this.imageTree = (ImageView) rootView.findViewById(R.id.img_car);
		this.imagePeople = (ImageView) rootView
				.findViewById(R.id.img_page_2_people);
		this.imageBuilding = (ImageView) rootView
				.findViewById(R.id.img_flower);
		this.imageBridge = (ImageView) rootView.findViewById(R.id.img_plane);
		this.imageLamp = (ImageView) rootView.findViewById(R.id.img_page_2_lamp);
		this.layoutRoot = (RelativeLayout) rootView
				.findViewById(R.id.layout_cloud);
		setPageVisible(true);
		return rootView;
	}

	/**
	 * Needs the fields that onCreateView binds. Each run clears animations first, so the schedule
	 * starts over.
	 */
	@Override
	public final void setPageVisible(boolean visible) {
		this.imageSky.clearAnimation();
		this.layoutRoot.clearAnimation();
		this.imageBuilding.clearAnimation();
		this.imagePeople.clearAnimation();
		this.imageSign.clearAnimation();
		this.imageBridge.clearAnimation();

		this.imageSky.setAlpha(0.0f);
		AnimationHelper.animate(this.imageSky, 13 * AnimationHelper.unit,
				Long.valueOf(4 * AnimationHelper.unit), visible);

		this.layoutRoot.setAlpha(0.0f);
		AnimationHelper.animate(this.layoutRoot, 7 * AnimationHelper.unit,
				Long.valueOf(12 * AnimationHelper.unit), visible);

		this.layoutRoot.clearAnimation();
		this.layoutRoot.setAlpha(0.0f);

		this.imageBuilding.setAlpha(0.0f);
		// Writes verbose logs, tagged pagetwo:, of the screen width and the current X positions.
		// The logs only report values and change nothing on screen.
		Log.v("pagetwo:","getScreenWidth"+AnimationHelper.getScreenWidth(this.getActivity()));
		Log.v("pagetwo:","imageBuilding.getX()"+this.imageBuilding.getX());
		// The offsets -100 here and 1000 below are fixed values, not taken from the logged screen
		// width.
		AnimationHelper.animate(this.imageBuilding, -100, 13 * AnimationHelper.unit,
				Long.valueOf(4 * AnimationHelper.unit), visible);

		this.imagePeople.setAlpha(0.0f);
		Log.v("pagetwo:","imagePeople.getX()"+this.imagePeople.getX());
		AnimationHelper.getScreenWidth(getActivity());
		AnimationHelper.animate(this.imagePeople, 1000,
				17 * AnimationHelper.unit, Long.valueOf(4 * AnimationHelper.unit), visible);

		// The sign gets no alpha reset. Its stops 0, -28, 15 and 0 span 23 and 15 units, with
		// !visible paired with 1.
		AnimationHelper.animateRotation(this.imageSign, 23 * AnimationHelper.unit,
				 15 * AnimationHelper.unit, !visible, 1, 0, -28, 15, 0);

		this.imageBridge.setAlpha(0.0f);
		// Uses the same -60 and 60 values and the same 12 and 13 unit timings as the plane calls
		// on the other pages.
		AnimationHelper.animate(this.imageBridge, -60, 60, 12
				* AnimationHelper.unit, 13 * AnimationHelper.unit, visible);
	}
}

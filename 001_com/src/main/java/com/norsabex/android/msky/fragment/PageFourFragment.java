/*
 * Builds the fourth page. onCreateView inflates fragment_page_4, stores six views in fields and
 * calls setPageVisible(true), which clears and restarts their animations on a timeline counted in
 * AnimationHelper.unit. The page ends with three chained rotations of the wheel.
 */
package com.norsabex.android.msky.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.AnimationHelper;

public class PageFourFragment extends BasePageFragment {

	ImageView imageSky;
	RelativeLayout layoutCloud;
	ImageView imageWheel;
	ImageView imageFlag;
	ImageView imagePlane;
	ImageView imageBird;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_page_4, container,
				false);
		this.imageWheel = (ImageView) rootView.findViewById(R.id.img_wheel);
		this.imageFlag = (ImageView) rootView
				.findViewById(R.id.img_page_4_flag);
		this.imageSky = (ImageView) rootView.findViewById(R.id.img_sky);
		this.imageBird = (ImageView) rootView.findViewById(R.id.img_page_2_people);
		this.imagePlane = (ImageView) rootView.findViewById(R.id.img_plane);
		this.layoutCloud = (RelativeLayout) rootView
				.findViewById(R.id.layout_cloud);
		setPageVisible(true);
		return rootView;
	}

	/**
	 * Each call clears all six views, makes every view except the wheel transparent and reissues
	 * the timeline. It needs the fields that onCreateView sets.
	 */
	@Override
	public final void setPageVisible(boolean visible) {
		this.imageSky.clearAnimation();
		this.layoutCloud.clearAnimation();
		this.imagePlane.clearAnimation();
		this.imageBird.clearAnimation();
		this.imageFlag.clearAnimation();
		this.imageWheel.clearAnimation();

		this.imageSky.setAlpha(0.0f);
		AnimationHelper.animate(this.imageSky, 13 * AnimationHelper.unit,
				Long.valueOf(4 * AnimationHelper.unit), visible);

		this.layoutCloud.setAlpha(0.0f);
		AnimationHelper.getScreenWidth(getActivity());
		AnimationHelper.animate(this.layoutCloud, 1000, 0,
				Long.valueOf(13 * AnimationHelper.unit), visible);

		this.imagePlane.setAlpha(0.0f);
		AnimationHelper.animate(this.imagePlane, -60, 60,
				12 * AnimationHelper.unit, 13 * AnimationHelper.unit, visible);

		this.imageBird.setAlpha(0.0f);
		// Uses the platform ViewPropertyAnimator, which starts by itself on the next frame. After
		// a 13-unit delay the bird fades to full opacity over 1 unit, whatever the value of
		// visible.
		this.imageBird.animate().alpha(1.0f).setStartDelay(13 * AnimationHelper.unit)
				.setDuration(1 * AnimationHelper.unit);

		this.imageFlag.setAlpha(0.0f);
		// This is a flag chain: 16 + 5 gives the second call's start of 21 units. That call takes
		// 1.2 back to 1 after the first call's 0 to 1.2.
		AnimationHelper.animate(this.imageFlag, 16 * AnimationHelper.unit,
				5 * AnimationHelper.unit, false, -1, 0f, 1.2f);
		AnimationHelper.animate(this.imageFlag, 21 * AnimationHelper.unit,
				3 * AnimationHelper.unit, false, -1, 1.2f, 1f);
		
		// The pivot is at bottom centre. The width is halved with integer arithmetic, so 101 px
		// gives 50, and both sizes are 0 before layout.
		this.imageWheel.setPivotX(this.imageWheel.getWidth()/2);
		this.imageWheel.setPivotY(this.imageWheel.getHeight());
		this.imageWheel.invalidate();
		// Three chained rotations, starting at 24, 24 + 4 = 28 and 28 + 7 = 35 units, pass through
		// 0, -8, 8 and back to 0. Only the last one depends on visible, passing !visible with 3.
		AnimationHelper.animateRotation(this.imageWheel, 24 * AnimationHelper.unit,
				4 * AnimationHelper.unit, false, -1, 0, -8);
		AnimationHelper.animateRotation(this.imageWheel, 28 * AnimationHelper.unit,
				7 * AnimationHelper.unit, false, -1, -8, 8);
		AnimationHelper.animateRotation(this.imageWheel, 35 * AnimationHelper.unit,
				4 * AnimationHelper.unit, !visible, 3,  8,0);

	}

}

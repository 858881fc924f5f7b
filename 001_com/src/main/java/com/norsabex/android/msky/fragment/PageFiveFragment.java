/*
 * Builds the fifth page of an animated sequence. onCreateView inflates fragment_page_5, stores
 * twelve views in fields and calls setPageVisible(true), which schedules each view's entrance
 * through AnimationHelper on a timeline counted in AnimationHelper.unit. Those fields are the only
 * state, and every later setPageVisible call depends on them, so onCreateView must run first. The
 * next button sends its clicks to a PageFiveClickListener that is given this fragment.
 */
package com.norsabex.android.msky.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.AnimationHelper;

public class PageFiveFragment extends BasePageFragment {

	/**
	 * Each field is set once in onCreateView. setPageVisible dereferences all of them, so calling
	 * it before the view exists throws a NullPointerException.
	 */
	ImageView imageSky;
	RelativeLayout layoutCloud;
	RelativeLayout layoutBanner;
	Button buttonNext;
	ImageView imageWheel;
	ImageView imageFlag;
	ImageView imagePlane;
	ImageView imageCloud1;
	ImageView imageCloud2;
	ImageView imageCloud3;
	ImageView imageCloud4;
	ImageView imageCloud5;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_page_5, container,
				false);
		this.imageSky = (ImageView) rootView.findViewById(R.id.img_sky);
		this.layoutCloud = (RelativeLayout) rootView
				.findViewById(R.id.layout_cloud);
		this.layoutBanner = (RelativeLayout) rootView
				.findViewById(R.id.layout_banner);
		this.buttonNext = (Button) rootView.findViewById(R.id.but_page5_next);
		this.imageWheel = (ImageView) rootView.findViewById(R.id.img_page_5_wheel);
		this.imageFlag = (ImageView) rootView
				.findViewById(R.id.img_page_5_flag);
		this.imageCloud1 = (ImageView) rootView
				.findViewById(R.id.img_page_5_cloud1);
		this.imageCloud2 = (ImageView) rootView
				.findViewById(R.id.img_page_5_cloud2);
		this.imageCloud3 = (ImageView) rootView
				.findViewById(R.id.img_page_5_cloud3);
		this.imageCloud4 = (ImageView) rootView
				.findViewById(R.id.img_page_5_cloud4);
		this.imageCloud5 = (ImageView) rootView
				.findViewById(R.id.img_page_5_cloud5);
		this.imagePlane = (ImageView) rootView.findViewById(R.id.img_plane);
		setPageVisible(true);

		buttonNext.setOnClickListener(new PageFiveClickListener(this));
		return rootView;
	}

	/**
	 * Resets and replays the page. It clears each view's current View animation, sets every view
	 * except the wheel fully transparent, and then issues fresh AnimationHelper calls, so each
	 * call starts from the same zero-alpha state.
	 */
	@Override
	public final void setPageVisible(boolean visible) {
		this.imageSky.clearAnimation();
		this.imagePlane.clearAnimation();
		this.layoutCloud.clearAnimation();
		this.imageWheel.clearAnimation();
		this.layoutBanner.clearAnimation();
		this.buttonNext.clearAnimation();
		this.imageCloud1.clearAnimation();
		this.imageCloud2.clearAnimation();
		this.imageCloud3.clearAnimation();
		this.imageCloud4.clearAnimation();
		this.imageCloud5.clearAnimation();
		this.imageFlag.clearAnimation();

		this.imageSky.setAlpha(0.0f);
		AnimationHelper.animate(this.imageSky, 13 * AnimationHelper.unit,
				Long.valueOf(4 * AnimationHelper.unit), visible);

		this.imagePlane.setAlpha(0.0f);
		AnimationHelper.animate(this.imagePlane, -60,
				60, 12 * AnimationHelper.unit,
				13 * AnimationHelper.unit, visible);

		this.layoutCloud.setAlpha(0.0f);
		AnimationHelper.animate(this.layoutCloud,
				-1000, 14 * AnimationHelper.unit,
				Long.valueOf(3 * AnimationHelper.unit), visible);

		// The pivot sits at 10% of the width and 75% of the height, for example 20 and 150 on a
		// 200 by 200 view. When this runs from onCreateView the wheel is not laid out yet, so both
		// sizes are 0 and so is the pivot.
		this.imageWheel.setPivotX(((float)this.imageWheel.getWidth())*0.1f);
		this.imageWheel.setPivotY(((float)this.imageWheel.getHeight())*0.75f);
		this.imageWheel.invalidate();
		// This call passes false and -1 instead of visible, so the wheel call is the same on every
		// run. Its rotation stops are 0, -15 and 0.
		AnimationHelper.animateRotation(this.imageWheel, 24 * AnimationHelper.unit,
				7 * AnimationHelper.unit, false, -1, 0, -15,0);

		this.layoutBanner.setAlpha(0.0f);
		AnimationHelper.animate(this.layoutBanner, 0, 12 * AnimationHelper.unit,
				false, -1, visible);

		this.buttonNext.setAlpha(0.0f);
		AnimationHelper.animate(this.buttonNext, 30 * AnimationHelper.unit,
				5 * AnimationHelper.unit, !visible, 4, visible);

		this.imageFlag.setAlpha(0.0f);
		// The flag gets two chained calls. The second starts at 28 units, which is 24 + 4, and
		// takes 1.45 back to 1, where the first call ends. If one timing changes, the other has to
		// move with it.
		AnimationHelper.animate(this.imageFlag, 24 * AnimationHelper.unit,
				4 * AnimationHelper.unit, false, -1, 1f, 1.45f);
		AnimationHelper.animate(this.imageFlag, 28 * AnimationHelper.unit,
				3 * AnimationHelper.unit, false, -1, 1.45f, 1f);

		this.imageCloud1.setAlpha(0.0f);
		// The five clouds share the 17 and 7 unit timings and differ only in their two leading
		// values, from 28, 34 on the first to -28, 34 on the last.
		AnimationHelper.animate(this.imageCloud1,
				28, 34 , 17 * AnimationHelper.unit,
				7 * AnimationHelper.unit, visible);
		this.imageCloud2.setAlpha(0.0f);
		AnimationHelper.animate(this.imageCloud2,
				26, 38 , 17 * AnimationHelper.unit,
				7 * AnimationHelper.unit, visible);
		this.imageCloud3.setAlpha(0.0f);
		AnimationHelper.animate(this.imageCloud3,
				0, 40, 17 * AnimationHelper.unit,
				7 * AnimationHelper.unit, visible);
		this.imageCloud4.setAlpha(0.0f);
		AnimationHelper.animate(this.imageCloud4,
				-18, 36, 17 * AnimationHelper.unit,
				7 * AnimationHelper.unit, visible);
		this.imageCloud5.setAlpha(0.0f);
		AnimationHelper.animate(this.imageCloud5,
				-28, 34, 17 * AnimationHelper.unit,
				7 * AnimationHelper.unit, visible);

	}
}

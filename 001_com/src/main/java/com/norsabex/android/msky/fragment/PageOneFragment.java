/*
 * Builds the first page. onCreateView inflates fragment_page_1, stores eight image views and calls
 * setPageVisible(true). That method clears each view, makes it transparent and schedules its
 * return through AnimationHelper or the platform ViewPropertyAnimator, timed in multiples of
 * AnimationHelper.unit.
 */
package com.norsabex.android.msky.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.AnimationHelper;

public class PageOneFragment extends BasePageFragment {

	private ImageView imageTree;
	private ImageView imageSun;
	private ImageView imageHouse;
	private ImageView imageSky;
	private ImageView imageBuilding;
	private ImageView imageMountain;
	private ImageView imageCar;
	private ImageView imageFlower;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_page_1, container,
				false);

		this.imageTree = (ImageView) rootView.findViewById(R.id.img_tree);
		this.imageSun = (ImageView) rootView.findViewById(R.id.img_sun);
		this.imageHouse = (ImageView) rootView.findViewById(R.id.img_house);
		this.imageSky = (ImageView) rootView.findViewById(R.id.img_sky);
		this.imageBuilding = (ImageView) rootView
				.findViewById(R.id.img_building);
		this.imageCar = (ImageView) rootView.findViewById(R.id.img_car);
		this.imageFlower = (ImageView) rootView.findViewById(R.id.img_flower);
		this.imageMountain = (ImageView) rootView.findViewById(R.id.img_plane);
		setPageVisible(true);

		return rootView;
	}

	@Override
	public final void setPageVisible(boolean visible) {
		this.imageTree.clearAnimation();
		this.imageSun.clearAnimation();
		this.imageBuilding.clearAnimation();
		this.imageSky.clearAnimation();
		this.imageCar.clearAnimation();
		this.imageMountain.clearAnimation();
		this.imageHouse.clearAnimation();
		this.imageFlower.clearAnimation();

		this.imageTree.setAlpha(0.0f);
		AnimationHelper.animate(this.imageTree, 7 * AnimationHelper.unit,
				Long.valueOf(5 * AnimationHelper.unit), visible);

		this.imageSun.setAlpha(0.0f);
		// Passes false and -1 instead of visible, so the sun's 0 to 1 call is the same on every
		// run.
		AnimationHelper.animate(this.imageSun, 7 * AnimationHelper.unit,
				5 * AnimationHelper.unit, false, -1, 0f, 1f);

		this.imageBuilding.setAlpha(0.0f);
		// The building's offset is 30% of the screen width, so 1080 px gives 324.0. Because of
		// getActivity(), this line depends on the fragment being attached.
		AnimationHelper.animate(this.imageBuilding, (float)(AnimationHelper.getScreenWidth(this.getActivity())*0.3), 12 * AnimationHelper.unit,
				Long.valueOf(13 * AnimationHelper.unit), visible);

		this.imageSky.setAlpha(0.0f);
		AnimationHelper.animate(this.imageSky, 13 * AnimationHelper.unit,
				Long.valueOf(4 * AnimationHelper.unit), visible);

		this.imageCar.setAlpha(0.0f);
		// ViewPropertyAnimator starts by itself. The car and the flower fade in together after 12
		// units, over 1 unit, whatever the value of visible.
		this.imageCar.animate().alpha(1.0f)
				.setStartDelay(12 * AnimationHelper.unit)
				.setDuration(1 * AnimationHelper.unit);

		this.imageFlower.setAlpha(0.0f);
		this.imageFlower.animate().alpha(1.0f)
				.setStartDelay(12 * AnimationHelper.unit)
				.setDuration(1 * AnimationHelper.unit);

		this.imageMountain.setAlpha(0.0f);
		// Uses the same -60 and 60 values and the same 12 and 13 unit timings as the plane calls
		// on the other pages.
		AnimationHelper.animate(this.imageMountain, -60, 60,
				12 * AnimationHelper.unit, 13 * AnimationHelper.unit, visible);

		this.imageHouse.setAlpha(0.0f);
		// The house has the page's largest timing values, 19 and 17 units. Its stops are 0, 1.2,
		// 1, 1.2 and 1, and it passes !visible paired with 0.
		AnimationHelper.animate(this.imageHouse, 19 * AnimationHelper.unit,
				17 * AnimationHelper.unit, !visible, 0, 0.0f, 1.2f, 1.0f, 1.2f,
				1.0f);

	}
}

/*
 * Connects the car-service free main screen's fields to the views in its layout, and clears them
 * again. bind looks up each required view by id in the given source, casts it to the field's
 * declared type and stores it on the target. Three of the views also get a debouncing click
 * listener that forwards to target.onClick. unbind nulls every field that bind set, so it only
 * makes sense after bind has run on the same target.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

/**
 * T is bounded to the activity so that bind can write the activity's fields directly, which means
 * those fields must stay non-private.
 */
public class CarServiceFreeMainActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.carservice.CarServiceFreeMainActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from source, so every id here must exist in
		// the inflated layout. The quoted description only names the field in that failure
		// message.
		view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
		target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
		view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
		target.banner = finder.castView(view, R.id.banner, "field 'banner'");
		view = finder.findRequiredView(source, R.id.empty_banner, "field 'emptyBanner'");
		// emptyBanner is declared as a plain View, so it is stored without a cast.
		target.emptyBanner = view;
		view = finder.findRequiredView(source, R.id.tv_service_title, "field 'tvServiceTitle'");
		target.tvServiceTitle = finder.castView(view, R.id.tv_service_title, "field 'tvServiceTitle'");
		view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
		target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
		view = finder.findRequiredView(source, R.id.iv_plane, "field 'ivPlane'");
		target.ivPlane = finder.castView(view, R.id.iv_plane, "field 'ivPlane'");
		view = finder.findRequiredView(source, R.id.iv_free, "field 'ivFree'");
		target.ivFree = finder.castView(view, R.id.iv_free, "field 'ivFree'");
		view = finder.findRequiredView(source, R.id.tv_car_desc, "field 'tvCarDesc'");
		target.tvCarDesc = finder.castView(view, R.id.tv_car_desc, "field 'tvCarDesc'");
		view = finder.findRequiredView(source, R.id.tv_service_desc, "field 'tvServiceDesc'");
		target.tvServiceDesc = finder.castView(view, R.id.tv_service_desc, "field 'tvServiceDesc'");
		view = finder.findRequiredView(source, R.id.tv_free_desc, "field 'tvFreeDesc'");
		target.tvFreeDesc = finder.castView(view, R.id.tv_free_desc, "field 'tvFreeDesc'");
		view = finder.findRequiredView(source, R.id.tv_warning, "field 'tvWarning'");
		target.tvWarning = finder.castView(view, R.id.tv_warning, "field 'tvWarning'");
		view = finder.findRequiredView(source, R.id.tv_pickup_desc, "field 'tvPickupDesc'");
		target.tvPickupDesc = finder.castView(view, R.id.tv_pickup_desc, "field 'tvPickupDesc'");
		// The description names both the field and onClick because this view is used for both. The
		// same view object then receives the click listener below.
		view = finder.findRequiredView(source, R.id.ll_pickup, "field 'llPickup' and method 'onClick'");
		target.llPickup = finder.castView(view, R.id.ll_pickup, "field 'llPickup'");
		// The debouncing listener ignores a second click that arrives before it re-enables itself
		// on the main thread, so a fast double tap reaches onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_dropoff_desc, "field 'tvDropoffDesc'");
		target.tvDropoffDesc = finder.castView(view, R.id.tv_dropoff_desc, "field 'tvDropoffDesc'");
		view = finder.findRequiredView(source, R.id.ll_dropoff, "field 'llDropoff' and method 'onClick'");
		target.llDropoff = finder.castView(view, R.id.ll_dropoff, "field 'llDropoff'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The service-rule text is the third click target. All three listeners call the same
		// onClick, which branches on the view id.
		view = finder.findRequiredView(source, R.id.tv_service_rule, "field 'tvServiceRule' and method 'onClick'");
		target.tvServiceRule = finder.castView(view, R.id.tv_service_rule, "field 'tvServiceRule'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_dropoff_icon, "field 'ivDropoffIcon'");
		target.ivDropoffIcon = finder.castView(view, R.id.iv_dropoff_icon, "field 'ivDropoffIcon'");
		view = finder.findRequiredView(source, R.id.iv_pickup_icon, "field 'ivPickupIcon'");
		target.ivPickupIcon = finder.castView(view, R.id.iv_pickup_icon, "field 'ivPickupIcon'");
	}

	@Override
	public void unbind(T target) {
		// Dropping the references lets the views be collected once the activity releases them;
		// each field stays null until the next bind.
		target.commonToolbar = null;
		target.banner = null;
		target.emptyBanner = null;
		target.tvServiceTitle = null;
		target.ivCar = null;
		target.ivPlane = null;
		target.ivFree = null;
		target.tvCarDesc = null;
		target.tvServiceDesc = null;
		target.tvFreeDesc = null;
		target.tvWarning = null;
		target.tvPickupDesc = null;
		target.llPickup = null;
		target.tvDropoffDesc = null;
		target.llDropoff = null;
		target.tvServiceRule = null;
		target.ivDropoffIcon = null;
		target.ivPickupIcon = null;
	}
}

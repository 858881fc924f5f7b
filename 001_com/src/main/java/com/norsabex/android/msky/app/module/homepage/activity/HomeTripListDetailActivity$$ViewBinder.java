/*
 * Binds the activity's three view fields to views in its layout and releases them. bind looks up
 * each one by id as a required view, casts it into its field and sets the click listener on the
 * travel assistant view, while unbind sets the same fields back to null.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class HomeTripListDetailActivity$$ViewBinder<T extends HomeTripListDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.travel_assistant_ll, "field 'travelAssistantLl' and method 'jumpToTravelAssistant'");
    target.travelAssistantLl = finder.castView(view, R.id.travel_assistant_ll, "field 'travelAssistantLl'");
    view.setOnClickListener(new TravelAssistantClickListener(this, target));

    view = finder.findRequiredView(source, R.id.fight_status_remain_days, "field 'flightStatusRemainDays'");
    target.flightStatusRemainDays = finder.castView(view, R.id.fight_status_remain_days, "field 'flightStatusRemainDays'");
    view = finder.findRequiredView(source, R.id.tv_cabin, "field 'cabinTv'");
    target.cabinTv = finder.castView(view, R.id.tv_cabin, "field 'cabinTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views that bind stored.
    target.travelAssistantLl = null;
    target.flightStatusRemainDays = null;
    target.cabinTv = null;
  }
}

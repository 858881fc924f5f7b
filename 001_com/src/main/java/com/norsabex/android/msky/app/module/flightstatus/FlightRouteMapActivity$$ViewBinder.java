/*
 * Looks up three required views by id in the given source and stores them, cast to their field
 * types, in the activity's fields; unbind sets the same fields back to null.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

/**
 * Binds the Butter Knife annotated views of {@link FlightRouteMapActivity}.
 */
public class FlightRouteMapActivity$$ViewBinder<T extends FlightRouteMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // these ids must exist in the inflated layout.
    target.tvTrackTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_track_tips, "field 'tvTrackTips'"), R.id.tv_track_tips, "field 'tvTrackTips'");
    target.rlTrackTips = finder.castView((View) finder.findRequiredView(source, R.id.rl_track_tips, "field 'rlTrackTips'"), R.id.rl_track_tips, "field 'rlTrackTips'");
    target.ivCancelBtn = finder.castView((View) finder.findRequiredView(source, R.id.iv_cancel_btn, "field 'ivCancelBtn'"), R.id.iv_cancel_btn, "field 'ivCancelBtn'");
  }

  @Override public void unbind(T target) {
    target.tvTrackTips = null;
    target.rlTrackTips = null;
    target.ivCancelBtn = null;
  }
}

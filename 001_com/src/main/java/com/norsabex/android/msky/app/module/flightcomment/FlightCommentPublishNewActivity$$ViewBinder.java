/*
 * Butter Knife binder for FlightCommentPublishNewActivity: bind looks up flight_comment_desc,
 * which must exist in the layout, and stores it as a TextView in topFlightCommentDesc; unbind
 * clears that field.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class FlightCommentPublishNewActivity$$ViewBinder<T extends FlightCommentPublishNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flight_comment_desc, "field 'topFlightCommentDesc'");
    target.topFlightCommentDesc = finder.castView(view, R.id.flight_comment_desc, "field 'topFlightCommentDesc'");
  }

  @Override public void unbind(T target) {
    target.topFlightCommentDesc = null;
  }
}

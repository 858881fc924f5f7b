/*
 * Wires FlightCommentPublishSuccessActivity to its layout for ButterKnife. bind looks up each
 * required view by id and casts it into the matching target field, then hooks the submit button to
 * jumpToPublishComment. unbind clears the view fields so the activity no longer holds them. bind
 * must run after the content view is set, because every lookup is required.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

public class FlightCommentPublishSuccessActivity$$ViewBinder<T extends FlightCommentPublishSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so a renamed layout id shows up here rather than as a later null.
    view = finder.findRequiredView(source, R.id.success_desc_1, "field 'successDescTv1'");
    target.successDescTv1 = finder.castView(view, R.id.success_desc_1, "field 'successDescTv1'");
    view = finder.findRequiredView(source, R.id.success_desc_2, "field 'successDescTv2'");
    target.successDescTv2 = finder.castView(view, R.id.success_desc_2, "field 'successDescTv2'");
    view = finder.findRequiredView(source, R.id.questionnaire_desc_1, "field 'questionnaireDescTv1'");
    target.questionnaireDescTv1 = finder.castView(view, R.id.questionnaire_desc_1, "field 'questionnaireDescTv1'");
    view = finder.findRequiredView(source, R.id.questionnaire_desc_2, "field 'questionnaireDescTv2'");
    target.questionnaireDescTv2 = finder.castView(view, R.id.questionnaire_desc_2, "field 'questionnaireDescTv2'");
    view = finder.findRequiredView(source, R.id.questionnaire_ll, "field 'questionnaireLl'");
    target.questionnaireLl = finder.castView(view, R.id.questionnaire_ll, "field 'questionnaireLl'");
    view = finder.findRequiredView(source, R.id.submit, "method 'jumpToPublishComment'");
    // DebouncingOnClickListener ignores a click that arrives while a prior click is still being
    // handled, which limits repeated taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.jumpToPublishComment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.successDescTv1 = null;
    target.successDescTv2 = null;
    target.questionnaireDescTv1 = null;
    target.questionnaireDescTv2 = null;
    target.questionnaireLl = null;
  }
}

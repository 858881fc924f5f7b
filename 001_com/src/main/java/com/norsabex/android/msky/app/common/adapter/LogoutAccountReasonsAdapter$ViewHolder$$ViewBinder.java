/*
 * Looks up the three row views of a LogoutAccountReasonsAdapter.ViewHolder by id when the holder
 * is bound, and nulls them on unbind. A missing id or a view of the wrong type throws, with the
 * quoted field name in the message.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class LogoutAccountReasonsAdapter$ViewHolder$$ViewBinder<T extends LogoutAccountReasonsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reason_content_tv, "field 'reasonContentTv'");
    target.reasonContentTv = finder.castView(view, R.id.reason_content_tv, "field 'reasonContentTv'");
    view = finder.findRequiredView(source, R.id.reason_choose_iv, "field 'reasonChooseIv'");
    target.reasonChooseIv = finder.castView(view, R.id.reason_choose_iv, "field 'reasonChooseIv'");
    view = finder.findRequiredView(source, R.id.reason_line_view, "field 'reasonLineView'");
    // The divider field is typed as a plain View, so it is assigned directly without a cast.
    target.reasonLineView = view;
  }

  @Override public void unbind(T target) {
    target.reasonContentTv = null;
    target.reasonChooseIv = null;
    target.reasonLineView = null;
  }
}

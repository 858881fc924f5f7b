/*
 * Wires the gift-detail screen's views into the activity's fields by resource id and attaches the
 * exchange button's click listener; unbind clears the same fields. The fields are package-visible,
 * which lets this class in the same package assign them directly.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.module.util.AlwaysMarqueeTextView;

public class SkypeasGiftDetailsNewActivity$$ViewBinder<T extends SkypeasGiftDetailsNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is missing from source; the quoted text names the
   * field in that error, and castView converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.tv_gift_name, "field 'tvGiftName'");
    target.tvGiftName = finder.castView(view, R.id.tv_gift_name, "field 'tvGiftName'");
    view = finder.findRequiredView(source, R.id.tv_peas_cost, "field 'tvPeasCost'");
    target.tvPeasCost = finder.castView(view, R.id.tv_peas_cost, "field 'tvPeasCost'");
    view = finder.findRequiredView(source, R.id.tv_gift_value, "field 'tvGiftValue'");
    target.tvGiftValue = finder.castView(view, R.id.tv_gift_value, "field 'tvGiftValue'");
    // The description also names onClick, because this one lookup feeds both the button field and
    // the listener set below.
    view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'onClick'");
    target.btnExchange = finder.castView(view, R.id.btn_exchange, "field 'btnExchange'");
    // The listener is set on the found view itself and receives both this binder and the target
    // activity.
    view.setOnClickListener(new GiftExchangeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_exchange_desc, "field 'tvExchangeDesc'");
    target.tvExchangeDesc = finder.castView(view, R.id.tv_exchange_desc, "field 'tvExchangeDesc'");
    view = finder.findRequiredView(source, R.id.tv_exchange_result, "field 'tvExchangeResult'");
    target.tvExchangeResult = finder.castView(view, R.id.tv_exchange_result, "field 'tvExchangeResult'");
    view = finder.findRequiredView(source, R.id.tv_gift_intro, "field 'tvGiftIntro'");
    target.tvGiftIntro = finder.castView(view, R.id.tv_gift_intro, "field 'tvGiftIntro'");
    view = finder.findRequiredView(source, R.id.tv_gift_explain, "field 'tvGiftExplain'");
    target.tvGiftExplain = finder.castView(view, R.id.tv_gift_explain, "field 'tvGiftExplain'");
    view = finder.findRequiredView(source, R.id.iv_gift_pic, "field 'ivGiftPic'");
    target.ivGiftPic = finder.castView(view, R.id.iv_gift_pic, "field 'ivGiftPic'");
    view = finder.findRequiredView(source, R.id.ptrs_gift_detail, "field 'ptrsGiftDetail'");
    target.ptrsGiftDetail = finder.castView(view, R.id.ptrs_gift_detail, "field 'ptrsGiftDetail'");
  }

  /**
   * Nulls all eleven fields bound above; the listener set on the button is not removed here.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.tvGiftName = null;
    target.tvPeasCost = null;
    target.tvGiftValue = null;
    target.btnExchange = null;
    target.tvExchangeDesc = null;
    target.tvExchangeResult = null;
    target.tvGiftIntro = null;
    target.tvGiftExplain = null;
    target.ivGiftPic = null;
    target.ptrsGiftDetail = null;
  }
}

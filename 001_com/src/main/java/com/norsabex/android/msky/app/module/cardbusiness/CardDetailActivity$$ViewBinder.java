/*
 * Connects CardDetailActivity's view fields to the views in its inflated layout, and sends four
 * views' clicks to the activity's single onClick handler. bind looks up each id in the source
 * through the Finder, casts the view to the field's declared type and stores it on the target.
 * unbind later sets those same fields back to null. Every lookup is for a required view, so bind
 * can only succeed after the layout has been set; the activity calls ButterKnife.bind(this) right
 * after setContentView.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

/**
 * The type parameter lets the same binder serve CardDetailActivity or any subclass of it, since
 * every write goes through the target reference.
 */
public class CardDetailActivity$$ViewBinder<T extends CardDetailActivity>
	implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView finds the view by id and fails with the quoted
   * description if the layout lacks it. castView then converts the view to the field type and
   * reports the same description if the type does not match. The description strings only feed
   * those error messages, and no step depends on an earlier one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.common_toolbar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.vp_background, "field 'vpBackground'");
    target.vpBackground = finder.castView(view, R.id.vp_background, "field 'vpBackground'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.vp_indicator, "field 'vpIndicator'");
    target.vpIndicator = finder.castView(view, R.id.vp_indicator, "field 'vpIndicator'");
    view = finder.findRequiredView(source, R.id.card_rights_ll, "field 'cardRightsLl'");
    target.cardRightsLl = finder.castView(view, R.id.card_rights_ll, "field 'cardRightsLl'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.card_expire_tv, "field 'cardExpireTv'");
    target.cardExpireTv = finder.castView(view, R.id.card_expire_tv, "field 'cardExpireTv'");
    view = finder.findRequiredView(source, R.id.status_normal_ll, "field 'statusNormalLl'");
    target.statusNormalLl = finder.castView(view, R.id.status_normal_ll, "field 'statusNormalLl'");
    view = finder.findRequiredView(source, R.id.status_unnormal_ll, "field 'statusUnnormalLl'");
    target.statusUnnormalLl = finder.castView(view, R.id.status_unnormal_ll, "field 'statusUnnormalLl'");
    // This id has both a field and a click handler, so the found view is stored and then given a
    // listener, and the description names both uses. DebouncingOnClickListener drops a repeat
    // click that arrives before it re-enables itself. Otherwise it calls doClick, which passes the
    // view to target.onClick so the activity can switch on its id.
    view = finder.findRequiredView(source, R.id.add_ok_bt, "field 'addOkBt' and method 'onClick'");
    target.addOkBt = finder.castView(view, R.id.add_ok_bt, "field 'addOkBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_card_pw_ll, "field 'addCardPwLl'");
    target.addCardPwLl = finder.castView(view, R.id.add_card_pw_ll, "field 'addCardPwLl'");
    view = finder.findRequiredView(source, R.id.add_card_pw_et, "field 'addCardPwEt'");
    target.addCardPwEt = finder.castView(view, R.id.add_card_pw_et, "field 'addCardPwEt'");
    view = finder.findRequiredView(source, R.id.add_code_et, "field 'addCodeEt'");
    target.addCodeEt = finder.castView(view, R.id.add_code_et, "field 'addCodeEt'");
    view = finder.findRequiredView(source, R.id.add_card_code_rl, "field 'addCardCodeRl'");
    target.addCardCodeRl = finder.castView(view, R.id.add_card_code_rl, "field 'addCardCodeRl'");
    // Same field-plus-click pattern; in the activity, a click here refreshes the verification
    // image at most once every three seconds.
    view = finder.findRequiredView(source, R.id.add_code_iv, "field 'addCodeIv' and method 'onClick'");
    target.addCodeIv = finder.castView(view, R.id.add_code_iv, "field 'addCodeIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Third field-plus-click view; the activity opens the reset-password page from it only when a
    // reset URL has been received.
    view = finder.findRequiredView(source, R.id.add_forgetpw_ll, "field 'addForgetpwLl' and method 'onClick'");
    target.addForgetpwLl = finder.castView(view, R.id.add_forgetpw_ll, "field 'addForgetpwLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_detail_rights_ll, "field 'cardDetailRightsLl'");
    target.cardDetailRightsLl = finder.castView(view, R.id.card_detail_rights_ll, "field 'cardDetailRightsLl'");
    // This field is declared as a plain View, so no cast is needed and the found view is assigned
    // directly; the border view further down is handled the same way.
    view = finder.findRequiredView(source, R.id.card_expire_horizontal_line, "field 'cardExpireHorizontalLine'");
    target.cardExpireHorizontalLine = view;
    view = finder.findRequiredView(source, R.id.card_detail_level_content, "field 'cardDetailLevelContent'");
    target.cardDetailLevelContent = finder.castView(view, R.id.card_detail_level_content, "field 'cardDetailLevelContent'");
    view = finder.findRequiredView(source, R.id.card_detail_order_list, "field 'cardDetailOrderList'");
    target.cardDetailOrderList = finder.castView(view, R.id.card_detail_order_list, "field 'cardDetailOrderList'");
    view = finder.findRequiredView(source, R.id.card_detail_order_ll, "field 'cardDetailOrderLl'");
    target.cardDetailOrderLl = finder.castView(view, R.id.card_detail_order_ll, "field 'cardDetailOrderLl'");
    view = finder.findRequiredView(source, R.id.card_detail_thin_border, "field 'cardDetailThinBorder'");
    target.cardDetailThinBorder = view;
    view = finder.findRequiredView(source, R.id.card_detail_order_detail, "field 'cardDetailOrderDetail'");
    target.cardDetailOrderDetail = finder.castView(view, R.id.card_detail_order_detail, "field 'cardDetailOrderDetail'");
    view = finder.findRequiredView(source, R.id.item_hotel_logo_iv, "field 'itemHotelLogoIv'");
    target.itemHotelLogoIv = finder.castView(view, R.id.item_hotel_logo_iv, "field 'itemHotelLogoIv'");
    view = finder.findRequiredView(source, R.id.item_hotel_name_tv, "field 'itemHotelNameTv'");
    target.itemHotelNameTv = finder.castView(view, R.id.item_hotel_name_tv, "field 'itemHotelNameTv'");
    view = finder.findRequiredView(source, R.id.item_hotel_status_tv, "field 'itemHotelStatusTv'");
    target.itemHotelStatusTv = finder.castView(view, R.id.item_hotel_status_tv, "field 'itemHotelStatusTv'");
    view = finder.findRequiredView(source, R.id.item_hotel_price_tv, "field 'itemHotelPriceTv'");
    target.itemHotelPriceTv = finder.castView(view, R.id.item_hotel_price_tv, "field 'itemHotelPriceTv'");
    view = finder.findRequiredView(source, R.id.item_hotel_staty_tv, "field 'itemHotelStatyTv'");
    target.itemHotelStatyTv = finder.castView(view, R.id.item_hotel_staty_tv, "field 'itemHotelStatyTv'");
    view = finder.findRequiredView(source, R.id.item_hotel_room_tv, "field 'itemHotelRoomTv'");
    target.itemHotelRoomTv = finder.castView(view, R.id.item_hotel_room_tv, "field 'itemHotelRoomTv'");
    // This id has a click handler but no field, so the view is looked up only to attach the
    // listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.add_agree_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds its views. The click
   * listeners set in bind stay on the views themselves, and any code that reads these fields after
   * this call gets null.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.vpBackground = null;
    target.viewPager = null;
    target.vpIndicator = null;
    target.cardRightsLl = null;
    target.refreshView = null;
    target.cardExpireTv = null;
    target.statusNormalLl = null;
    target.statusUnnormalLl = null;
    target.addOkBt = null;
    target.addCardPwLl = null;
    target.addCardPwEt = null;
    target.addCodeEt = null;
    target.addCardCodeRl = null;
    target.addCodeIv = null;
    target.addForgetpwLl = null;
    target.cardDetailRightsLl = null;
    target.cardExpireHorizontalLine = null;
    target.cardDetailLevelContent = null;
    target.cardDetailOrderList = null;
    target.cardDetailOrderLl = null;
    target.cardDetailThinBorder = null;
    target.cardDetailOrderDetail = null;
    target.itemHotelLogoIv = null;
    target.itemHotelNameTv = null;
    target.itemHotelStatusTv = null;
    target.itemHotelPriceTv = null;
    target.itemHotelStatyTv = null;
    target.itemHotelRoomTv = null;
  }
}

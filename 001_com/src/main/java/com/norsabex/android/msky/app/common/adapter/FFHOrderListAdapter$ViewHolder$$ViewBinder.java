/*
 * Connects the nine view fields of an FFHOrderListAdapter.ViewHolder to the views with matching
 * ids inside a list row, and clears them again. bind runs once per holder, when its constructor
 * calls ButterKnife.bind. Each lookup-then-cast pair fills one field. unbind nulls the same nine
 * fields, so the holder stops referring to the row's views.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class FFHOrderListAdapter$ViewHolder$$ViewBinder<T extends FFHOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row given to ButterKnife.bind. findRequiredView throws if an id is
   * absent, and castView throws if the view's type does not fit the field, each with the quoted
   * field name in the message. A layout missing any of these nine ids therefore fails while
   * binding rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_hotel_logo_iv, "field 'itemHotelLogoIv'");
    target.itemHotelLogoIv = finder.castView(view, R.id.item_hotel_logo_iv, "field 'itemHotelLogoIv'");
    view = finder.findRequiredView(source, R.id.item_hotel_arrow_iv, "field 'itemHotelArrowIv'");
    target.itemHotelArrowIv = finder.castView(view, R.id.item_hotel_arrow_iv, "field 'itemHotelArrowIv'");
    view = finder.findRequiredView(source, R.id.item_hotel_name_tv, "field 'itemHotelNameTv'");
    target.itemHotelNameTv = finder.castView(view, R.id.item_hotel_name_tv, "field 'itemHotelNameTv'");
    view = finder.findRequiredView(source, R.id.item_hotel_info_rl, "field 'itemHotelInfoRl'");
    target.itemHotelInfoRl = finder.castView(view, R.id.item_hotel_info_rl, "field 'itemHotelInfoRl'");
    view = finder.findRequiredView(source, R.id.item_hotel_status_tv, "field 'itemHotelStatusTv'");
    target.itemHotelStatusTv = finder.castView(view, R.id.item_hotel_status_tv, "field 'itemHotelStatusTv'");
    view = finder.findRequiredView(source, R.id.item_hotel_price_tv, "field 'itemHotelPriceTv'");
    target.itemHotelPriceTv = finder.castView(view, R.id.item_hotel_price_tv, "field 'itemHotelPriceTv'");
    view = finder.findRequiredView(source, R.id.item_hotel_staty_tv, "field 'itemHotelStatyTv'");
    target.itemHotelStatyTv = finder.castView(view, R.id.item_hotel_staty_tv, "field 'itemHotelStatyTv'");
    view = finder.findRequiredView(source, R.id.item_hotel_room_tv, "field 'itemHotelRoomTv'");
    target.itemHotelRoomTv = finder.castView(view, R.id.item_hotel_room_tv, "field 'itemHotelRoomTv'");
    view = finder.findRequiredView(source, R.id.item_hotel_action_ll, "field 'itemHotelActionLl'");
    target.itemHotelActionLl = finder.castView(view, R.id.item_hotel_action_ll, "field 'itemHotelActionLl'");
  }

  /**
   * Must clear exactly the fields bind sets; a field added to bind but not here stays pointing at
   * its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.itemHotelLogoIv = null;
    target.itemHotelArrowIv = null;
    target.itemHotelNameTv = null;
    target.itemHotelInfoRl = null;
    target.itemHotelStatusTv = null;
    target.itemHotelPriceTv = null;
    target.itemHotelStatyTv = null;
    target.itemHotelRoomTv = null;
    target.itemHotelActionLl = null;
  }
}

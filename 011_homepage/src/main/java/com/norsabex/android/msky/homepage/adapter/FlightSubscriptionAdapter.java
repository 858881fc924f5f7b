/*
 * Binds flight cards. Each card shows the airline logo, the flight number and date, departure and
 * arrival times with optional time zones, airports with terminals, and a status whose color also
 * tints the status background and the two side images. A tap routes to the card's target page with
 * its parameters and flags. convert only delegates to bindFlightCard, which does all the binding
 * for one row.
 */
package com.norsabex.android.msky.homepage.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.ShadowDrawable;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.jsondata.CustomTemplate7Data;
import com.norsabex.android.umeutils.DisplayUtil;

import java.util.List;

/**
 * @desc: 首页模板7
 */
public class FlightSubscriptionAdapter extends BaseQuickAdapter<CustomTemplate7Data, BaseViewHolder> {
  public FlightSubscriptionAdapter(List<CustomTemplate7Data> flightCards) {
    super(R.layout.layout_flight_subscription_item, flightCards);
  }

  @Override
  protected void convert(BaseViewHolder helper, final CustomTemplate7Data data) {
    bindFlightCard(helper, data);
  }

  protected void bindFlightCard(final BaseViewHolder holder, final CustomTemplate7Data data) {
    // 设置阴影
    ShadowDrawable.setShadowDrawable((LinearLayout) holder.getView(R.id.ll_flight_subscription),
        Color.parseColor("#FFFFFF"), DisplayUtil.dip2px(3), Color.parseColor("#33999999"),
        DisplayUtil.dip2px(16), 0, 0);
    Glide.with(UmeSystem.getApp()).load(data.getAirlineLogo())
        .into((ImageView) holder.getView(R.id.custom7_card_item_airlineLogo));
    // Airline name and flight number are joined with one space, as are date and weekday. Below,
    // terminals are appended to airport names with no separator.
    holder.setText(R.id.custom7_card_item_flightInfo, new StringBuilder(data.getAirlineName()).append(" ")
        .append(data.getFlightNo()));
    holder.setText(R.id.custom7_card_item_flightTimeInfo,
        new StringBuilder(data.getFlightDate()).append(" ").append(data.getWeekDay()));
    //起飞时间
    holder.setText(R.id.custom7_card_item_deptTimeType, data.getDeptTimeType());
    // Both branches set the visibility, so a recycled row never keeps a time zone from the flight
    // it showed before.
    if (data.getDeptTimeZone() != null && !"".equals(data.getDeptTimeZone().trim())) {
      // In this library's setGone, true makes the view visible and false hides it, so the zone
      // shows only when it is non-blank after trimming.
      holder.setGone(R.id.custom7_card_item_deptTimeZone, true);
      holder.setText(R.id.custom7_card_item_deptTimeZone, data.getDeptTimeZone());
    } else {
      holder.setGone(R.id.custom7_card_item_deptTimeZone, false);
    }
    //到达时间
    holder.setText(R.id.custom7_card_item_destTimeType, data.getDestTimeType());
    if (data.getDestTimeZone() != null && !"".equals(data.getDestTimeZone().trim())) {
      holder.setGone(R.id.custom7_card_item_destTimeZone, true);
      holder.setText(R.id.custom7_card_item_destTimeZone, data.getDestTimeZone());
    } else {
      holder.setGone(R.id.custom7_card_item_destTimeZone, false);
    }
    //状态 颜色
    String flightStatusColor = data.getFlightStatusColor();
    // A null or empty status color falls back to a fixed default, so the parseColor calls below
    // always receive a color string.
    if (TextUtils.isEmpty(flightStatusColor)) {
      flightStatusColor = "#41B24E";
    }
    holder.setText(R.id.custom7_card_item_deptTime, data.getDeptTime());
    holder.setText(R.id.custom7_card_item_flightStatus, data.getFlightStatus());
    holder.setTextColor(R.id.custom7_card_item_flightStatus, Color.parseColor(flightStatusColor));
    holder.getView(R.id.custom7_card_item_left).setAlpha(0.9f);
    holder.getView(R.id.custom7_card_item_right).setAlpha(0.9f);
    // 26 out of 255 is about 10% opacity, so the status label sits on a faint wash of the status
    // color while its text uses the full color.
    holder.getView(R.id.custom7_card_item_flightStatus).getBackground().setAlpha(26);//0~255透明度值
    // SRC_IN keeps each drawable's shape and replaces its pixels with the status color. The same
    // tint goes on the left and right images, which are drawn at 0.9 alpha.
    holder.getView(R.id.custom7_card_item_flightStatus)
        .getBackground()
        .setColorFilter(Color.parseColor(flightStatusColor), PorterDuff.Mode.SRC_IN);
    ((ImageView) holder.getView(R.id.custom7_card_item_left)).setColorFilter(Color.parseColor(flightStatusColor),
        PorterDuff.Mode.SRC_IN);
    ((ImageView) holder.getView(R.id.custom7_card_item_right)).setColorFilter(Color.parseColor(flightStatusColor),
        PorterDuff.Mode.SRC_IN);
    holder.setText(R.id.custom7_card_item_destTime, data.getDestTime());

    holder.setText(R.id.custom7_card_item_passOver, data.getPassOver());
    holder.setText(R.id.custom7_card_item_deptInfo, new StringBuilder(data.getDeptAirportName()).append(data.getDeptTerminal()));
    holder.setText(R.id.custom7_card_item_destInfo, new StringBuilder(data.getDestAirportName()).append(data.getDestTerminal()));
    // The listener captures this row's data, so it is set again on every bind.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UmeRouter.getInstance()
            .from(holder.itemView.getContext())
            .setPmJson(data.getParameter())
            .setServiceId(data.getServiceId())
            .setGroupStyle(data.getGroupStyle())
            .setNeedIdentify(data.isNeedIdentify())
            .setNeedLogin(data.isNeedLogin())
            .open(data.getTargetPageId());
      }
    });
  }
}

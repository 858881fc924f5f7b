/*
 * Binds airport cards. Each card shows the airport name and code, a status pill colored from the
 * data, distance, temperature, weather with an icon, an optional background image, two key/value
 * pairs read from JSON, and an optional news row. Taps on the airport area and on the news row
 * route to separate target pages with their own parameters. Both share the card's service id,
 * group style and login flags and use the constructor's Context as origin.
 */
package com.norsabex.android.msky.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.jsondata.CustomTemplate8Data;

import java.util.HashMap;
import java.util.List;

/**
 * @desc: 首页模板8
 */
public class SubscribeFlightAdapter extends BaseQuickAdapter<CustomTemplate8Data, BaseViewHolder> {
  private Context context;

  public SubscribeFlightAdapter(List<CustomTemplate8Data> data, Context context) {
    super(R.layout.layout_subscribe_flight_8_item, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, final CustomTemplate8Data data) {
    bindSubscription(helper, data);
  }

  protected void bindSubscription(final BaseViewHolder holder, final CustomTemplate8Data data) {
    // Name and code are joined, then cut to 10 characters plus an ellipsis. A 14-character result
    // keeps its first 10 characters and ends up 11 long.
    StringBuilder stringBuilder = new StringBuilder(data.getAirportName());
    stringBuilder.append(data.getAirportCode());
    if (stringBuilder.length() > 10) {
      stringBuilder.replace(10, stringBuilder.length(), "…");
    }
    holder.setText(R.id.custom8_item_airportInfo, stringBuilder.toString());

    //机场状态
    holder.setText(R.id.custom8_item_status, data.getStatus());
    // A new drawable on each bind keeps rows from sharing one background. Its corner radius is in
    // pixels.
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setCornerRadius(90);
    // A missing or malformed status color makes parseColor throw, and the catch then uses the
    // green_41 resource so the pill still gets a background.
    try {
      gradientDrawable.setColor(Color.parseColor(data.getStatusColor()));
      holder.getView(R.id.custom8_item_status).setBackground(gradientDrawable);
    } catch (Exception e) {
      e.printStackTrace();
      gradientDrawable.setColor(holder.itemView.getResources().getColor(R.color.green_41));
      holder.getView(R.id.custom8_item_status).setBackground(gradientDrawable);
    }

    //距离
    holder.setText(R.id.custom8_item_distance, data.getDistance());
    //气温
    holder.setText(R.id.custom8_item_temperature, data.getTemperature());
    //天气
    holder.setText(R.id.custom8_item_weather, data.getWeather());
    // Selecting the weather view lets its text scroll as a marquee, if the layout enables that.
    holder.getView(R.id.custom8_item_weather).setSelected(true);
    Glide.with(UmeSystem.getApp()).load(data.getWeatherIcon())
        .into((ImageView) holder.getView(R.id.custom8_item_weatherIcon));
    List<JsonObject> jsonObjectList = data.getItemList();
    // A non-blank background URL loads into the whole row with a #eeeeee placeholder; otherwise
    // the row is filled with that same color.
    if (data.getBackgroundImg() != null && !"".equals(data.getBackgroundImg().trim())) {
      Glide.with(UmeSystem.getApp()).load(data.getBackgroundImg())
          .placeholder(new android.graphics.drawable.ColorDrawable(Color.parseColor("#eeeeee")))
          .into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
              holder.itemView.setBackground(resource);
            }
          });
    } else {
      holder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
    }
    // Pairs show only when exactly two JSON objects are present. Each becomes a map whose key is
    // shown as text and whose value goes through String.valueOf, so a JSON number 5 shows as 5.0
    // after Gson's default number parsing.
    if (jsonObjectList != null && jsonObjectList != null && jsonObjectList.size() == 2) {
      JsonObject obj = jsonObjectList.get(0);
      HashMap map = new GsonBuilder().create().fromJson(obj, HashMap.class);
      if (map != null) {
        holder.setText(R.id.custom8_item_itemList0, (CharSequence) map.get("key"));
        holder.setText(R.id.custom8_item_itemList1, map.get("value") == null ? null : String.valueOf(map.get("value")));
      }

      JsonObject obj1 = jsonObjectList.get(1);
      HashMap map1 = new GsonBuilder().create().fromJson(obj1, HashMap.class);
      if (map1 != null) {
        holder.setText(R.id.custom8_item_itemList2, (CharSequence) map1.get("key"));
        holder.setText(R.id.custom8_item_itemList3, map1.get("value") == null ? null : String.valueOf(map1.get("value")));
      }
    }
    if (data.isNews()) {
      holder.getView(R.id.custom8_item_news_container).setVisibility(View.VISIBLE);
      Glide.with(UmeSystem.getApp()).load(data.getNewsIcon())
          .into((ImageView) holder.getView(R.id.custom8_item_newsIcon));
      holder.setText(R.id.custom8_item_newsValue, data.getNewsValue());
    } else {
      // With no news, the dotted view is hidden along with the news container.
      holder.getView(R.id.custom8_item_dotted).setVisibility(View.GONE);
      holder.getView(R.id.custom8_item_news_container).setVisibility(View.GONE);
    }

    // This listener uses the news parameter and the news target page, and it is attached even when
    // the container is hidden.
    holder.getView(R.id.custom8_item_news_container).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UmeRouter.getInstance()
            .from(context)
            .setPmJson(data.getNewsParameter())
            .setServiceId(data.getServiceId())
            .setGroupStyle(data.getGroupStyle())
            .setNeedIdentify(data.isNeedIdentify())
            .setNeedLogin(data.isNeedLogin())
            .open(data.getNewsTargetPageId());
      }
    });

    // The airport area routes with the airport parameter and the airport target page instead.
    holder.getView(R.id.rl_custom8_item_airportInfo).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UmeRouter.getInstance()
            .from(context)
            .setPmJson(data.getAirportParameter())
            .setServiceId(data.getServiceId())
            .setGroupStyle(data.getGroupStyle())
            .setNeedIdentify(data.isNeedIdentify())
            .setNeedLogin(data.isNeedLogin())
            .open(data.getAirportTargetPageId());
      }
    });
  }
}

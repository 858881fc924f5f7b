/*
 * Shows a greeting card built from one home-page group: a welcome line, an optional flight-data
 * line and an optional hotel row, over a background image from the group. The group is parsed into
 * a template object; if parsing throws, the row is hidden. The title area and the hotel row each
 * open their own page through UmeRouter, passing that target's JSON parameter and the template's
 * login and identity flags. Context comes from onCreateViewHolder and is used by those listeners.
 */
package com.norsabex.android.msky.homepage.binder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CustomTemplate4Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

//我的航班统计分组
@SuppressLint("StaticFieldLeak")
public class FlightStatisticsBinder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, FlightStatisticsBinder.ViewHolder> {
    /**
     * Holds the data from the latest bind. Each bind copies it for its own click listeners.
     */
    private CustomTemplate4Data templateData;
    private View rootView;
    private Context context;

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        rootView = inflater.inflate(R.layout.layout_flight_statistics, parent, false);
        context = parent.getContext();
        return new ViewHolder(rootView);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull S2cHomePage.TemplateService.GroupListBean bean) {
        try {
            templateData = JsonDataParser.parseTemplate(bean, CustomTemplate4Data.class);
        } catch (Exception e) {
            // Hides the row and returns; a later successful bind makes it visible again.
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("FlightStatisticsBinder",e);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // Listeners capture this local copy, because the field is replaced by whatever group is
        // bound next on any holder.
        final CustomTemplate4Data templateData = this.templateData;

        // The whole row takes the loaded image as its background once Glide delivers it. With no
        // URL the row's background is cleared, so a recycled holder does not show the previous
        // group's image.
        if (bean.getBackgroundImg() != null && !"".equals(bean.getBackgroundImg())) {
            Glide.with(UmeSystem.getApp()).load(bean.getBackgroundImg()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    holder.itemView.setBackground(resource);
                }
            });
        } else {
            holder.itemView.setBackground(null);
        }

        // A null template leaves texts, listeners and the hotel row as a previous bind set them.
        if (templateData!= null){
            // One flag drives the label, value and icon together, so the flight-data line is shown
            // or hidden as a unit.
            holder.flightDataPreText.setVisibility(templateData.isShowFlightData() ? View.VISIBLE : View.GONE);
            holder.flightDataText.setVisibility(templateData.isShowFlightData() ? View.VISIBLE : View.GONE);
            holder.flightDataIcon.setVisibility(templateData.isShowFlightData() ? View.VISIBLE : View.GONE);

            // Welcome word and user tag are joined with nothing between them, e.g. "Hi " and
            // "Traveller" give "Hi Traveller".
            holder.welcomeText.setText(new StringBuilder(templateData.getWelcomeWord()).append(templateData.getUserTag()));
            holder.flightDataPreText.setText(templateData.getFlightDataPre());
            holder.flightDataText.setText(templateData.getFlightData());

            // Set on every bind regardless of the flag above, so the title area opens the
            // flight-data page even when that line is hidden.
            holder.titleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmeRouter.getInstance()
                          .from(context)
                          .setPmJson(templateData.getFlightDataParameter())
                          .setNeedIdentify(templateData.isNeedIdentify())
                          .setNeedLogin(templateData.isNeedLogin())
                          .open(templateData.getFlightDataTargetPageId());
                }
            });

            // The hotel row is hidden only when icon and name are both null; with a name but no
            // icon it is still shown.
            if (templateData.getHotelIcon() == null && templateData.getHotelName() == null) {
                holder.hotelInfoContainer.setVisibility(View.GONE);
            } else {
                holder.hotelInfoContainer.setVisibility(View.VISIBLE);
                Glide.with(UmeSystem.getApp()).load(templateData.getHotelIcon()).into(holder.hotelIcon);
                holder.hotelNameText.setText(templateData.getHotelName());
                holder.hotelInfoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmeRouter.getInstance()
                                .from(context)
                                .setPmJson(templateData.getHotelParameter())
                                .setNeedIdentify(templateData.isNeedIdentify())
                                .setNeedLogin(templateData.isNeedLogin())
                                .open(templateData.getHotelTargetPageId());
                    }
                });
            }
        }
    }

    /**
     * Views looked up once per inflated card; titleContainer and hotelInfoContainer are the two
     * click targets.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView welcomeText;
        private TextView flightDataPreText;
        private TextView flightDataText;
        private ImageView flightDataIcon;
        private ImageView hotelIcon;
        private TextView hotelNameText;
        private LinearLayout hotelInfoContainer;
        private FrameLayout titleContainer;

        ViewHolder(View view) {
            super(view);
            welcomeText = (TextView) view.findViewById(R.id.custom4_welcomeWord);
            flightDataPreText = (TextView) view.findViewById(R.id.custom4_flightDataPre);
            flightDataText = (TextView) view.findViewById(R.id.custom4_flightData);
            flightDataIcon = (ImageView) view.findViewById(R.id.iv_flightData);
            hotelIcon = (ImageView) view.findViewById(R.id.custom4_hotel_icon);
            hotelNameText = (TextView) view.findViewById(R.id.custom4_hotelName);
            hotelInfoContainer = (LinearLayout) view.findViewById(R.id.custom4_hotel_info_container);
            titleContainer = (FrameLayout) view.findViewById(R.id.custom4_title_container);
        }
    }
}

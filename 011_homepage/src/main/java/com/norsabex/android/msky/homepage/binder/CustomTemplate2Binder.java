/*
 * Binds one home-page group, parsed as a whole into CustomTemplate2Data, into a row showing the
 * destination city, airline line, an optional hotel row and an optional next-activity row, each
 * opening its own target through UmeRouter. onCreateViewHolder inflates the view and stores the
 * parent's context; onBindViewHolder passes to fillViewHolder, which parses, sets visibility and
 * background, then fills the views. Pending background loads are not cancelled; instead the holder
 * records the URL it expects, and a finished load is applied only if that URL still matches. A
 * parse exception hides the row.
 */
package com.norsabex.android.msky.homepage.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norsabex.android.msky.homepage.jsondata.CustomTemplate2Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

public class CustomTemplate2Binder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, CustomTemplate2Binder.Template2ViewHolder> {
    private View view;
    /**
     * Context of the parent last inflated into; every click handler routes from it.
     */
    private Context context;
    /**
     * One binder instance serves every holder and stores the parsed data here. The click handlers
     * below keep the data of the item they were bound with.
     */
    private CustomTemplate2Data data;

    @Override
    protected void onBindViewHolder(@NonNull Template2ViewHolder holder, @NonNull S2cHomePage.TemplateService.GroupListBean item) {
        fillViewHolder(holder, item);
    }

    @NonNull
    @Override
    protected Template2ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * Inflates without attaching, since RecyclerView adds the item view itself.
     */
    protected Template2ViewHolder inflateViewHolder(LayoutInflater inflater, @NonNull  ViewGroup parent) {
        this.view = inflater.inflate(R.layout.layout_custom_template_2, parent, false);
        this.context = parent.getContext();
        return new Template2ViewHolder(this.view);
    }

    protected void fillViewHolder(final Template2ViewHolder holder, @NonNull S2cHomePage.TemplateService.GroupListBean groupListBean) {
        // Recorded on the holder before loading starts: if the holder is rebound from URL A to B
        // before A finishes, A's callback sees B and does nothing.
        final String backgroundImg = groupListBean.getBackgroundImg();
        holder.backgroundImg = backgroundImg;
        // On an exception the row is hidden and the background is left untouched.
        try {
            data = JsonDataParser.parseTemplate(groupListBean,CustomTemplate2Data.class);
        }catch (Exception e){
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("CustomTemplate2Binder",e);
            return;
        }
        // Visibility is set on every bind, so a recycled holder hidden earlier shows again once
        // parsing succeeds.
        holder.itemView.setVisibility(data != null ? View.VISIBLE : View.GONE);

        if (groupListBean.getBackgroundImg() != null && !"".equals(groupListBean.getBackgroundImg())) {
            Glide.with(UmeSystem.getApp()).load(groupListBean.getBackgroundImg()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // backgroundImg is non-null here because the load only starts after the check
                    // above.
                    if (backgroundImg.equals(holder.backgroundImg)) {
                        holder.itemView.setBackground(resource);
                    }
                }
            });
        }else {
            // Removes a background left from a previous item.
            holder.itemView.setBackground(null);
        }

        // When parsing returns null, the item is hidden and only the background is applied.
        if (data != null){
            // The local shadows the field, and everything below reads the local.
            final CustomTemplate2Data data = this.data;
            holder.destCityName.setText(data.getDestCityName());
            // Tapping the city name opens the activity target with the activity parameter.
            holder.destCityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmeRouter.getInstance().from(context)
                            .setServiceId(data.getServiceId())
                            .setGroupStyle(data.getGroupStyle())
                            .setPmJson(data.getActivityParameter())
                            .setNeedIdentify(data.isNeedIdentify())
                            .setNeedLogin(data.isNeedLogin())
                            .open(data.getActivityTargetPageId());
                }
            });

            Glide.with(UmeSystem.getApp()).load(data.getAirlineLogo()).into(holder.airlineLogo);

            // Airline name and flight number are joined with no separator, then " · ", date and
            // weekday; new StringBuilder(String) throws on null, so the airline name must be
            // present.
            StringBuilder stringBuilder = new StringBuilder(data.getAirlineName())
                    .append(data.getFlightNo())
                    .append(" · ")
                    .append(data.getFlightDate())
                    .append(data.getWeekDay());
            holder.flightInfo.setText(stringBuilder);

            // Hidden only when icon and name are both null; empty strings still show the row.
            if (data.getHotelIcon() == null && data.getHotelName() == null){
                holder.hotelInfoContainer.setVisibility(View.GONE);
            }else {
                holder.hotelInfoContainer.setVisibility(View.VISIBLE);
                holder.hotelInfoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmeRouter.getInstance().from(context)
                                .setServiceId(data.getServiceId())
                                .setGroupStyle(data.getGroupStyle())
                                .setPmJson(data.getHotelParameter())
                                .setNeedIdentify(data.isNeedIdentify())
                                .setNeedLogin(data.isNeedLogin())
                                .open(data.getHotelTargetPageId());
                    }
                });
                Glide.with(UmeSystem.getApp()).load(data.getHotelIcon()).into(holder.hotelIcon);
                holder.hotelName.setText(data.getHotelName());
            }

            // Same rule for the next-activity row: hidden only when text and icon are both null;
            // its click uses the next-activity parameter and page.
            if (data.getNextActivity() == null && data.getNextActivityIcon() == null){
                holder.nextFlightInfoContainer.setVisibility(View.GONE);
            }else {
                holder.nextFlightInfoContainer.setVisibility(View.VISIBLE);
                holder.nextFlightInfoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmeRouter.getInstance().from(context)
                                .setServiceId(data.getServiceId())
                                .setGroupStyle(data.getGroupStyle())
                                .setPmJson(data.getNextActivityParameter())
                                .setNeedIdentify(data.isNeedIdentify())
                                .setNeedLogin(data.isNeedLogin())
                                .open(data.getNextActivityTargetPageId());
                    }
                });

                Glide.with(UmeSystem.getApp()).load(data.getNextActivityIcon()).into(holder.nextActivityIcon);
                holder.nextActivity.setText(data.getNextActivity());
            }

        }

    }

    /**
     * Holds the looked-up views plus the background URL the row currently expects.
     */
    public static class Template2ViewHolder extends RecyclerView.ViewHolder {
        private TextView destCityName;//目的城市名
        private ImageView airlineLogo;//航司logo
        private TextView flightInfo;//航班信息

        private LinearLayout hotelInfoContainer;//酒店信息容器
        private ImageView hotelIcon;//酒店图标
        private TextView hotelName;//酒店名称

        private LinearLayout nextFlightInfoContainer;//下一行程信息容器
        private ImageView nextActivityIcon;//下一行程图标
        private TextView nextActivity;//下一行程
        /**
         * URL requested by the latest bind, compared in the load callback.
         */
        private String backgroundImg;

        /**
         * Every id must exist in layout_custom_template_2, or the matching field stays null and
         * binding fails on it.
         */
        Template2ViewHolder(View itemView) {
            super(itemView);
            destCityName = itemView.findViewById(R.id.custom2_destCityName);
            airlineLogo = itemView.findViewById(R.id.custom2_airlineLogo);
            flightInfo = itemView.findViewById(R.id.custom2_flightInfo);

            hotelInfoContainer = itemView.findViewById(R.id.custom2_hotel_info_container);
            hotelIcon = itemView.findViewById(R.id.custom2_hotel_icon);
            hotelName = itemView.findViewById(R.id.custom2_hotelName);

            nextFlightInfoContainer = itemView.findViewById(R.id.custom2_next_flight_info_container);
            nextActivityIcon = itemView.findViewById(R.id.custom2_nextActivity_icon);
            nextActivity = itemView.findViewById(R.id.custom2_nextActivity);
        }
    }
}

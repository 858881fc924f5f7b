/*
 * Renders a flight itinerary status card from a group bean. The title and status line come from
 * the bean, while airports, terminals, time zones, actual and planned times, day-crossing marks,
 * stopover and check-in or boarding deadlines come from its template parsed into TravelDetailData.
 * bindHolder parses, sets visibility and background, then fills the header, departure, stop and
 * arrival sections in that order, hiding parts whose data is missing. Two click targets route
 * differently: the header container uses the bean's style, parameter and target page, and the rest
 * of the card uses the parsed data's service id, parameter JSON and login or identify flags. The
 * parsed data sits in a shared field, so the card listener captures a local copy.
 */
package com.norsabex.android.msky.homepage.binder;

import android.content.Context;
import android.graphics.Color;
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
import com.norsabex.android.msky.homepage.jsondata.TravelDetailData;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

public class TravelDetailBinder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, TravelDetailBinder.TravelDetailHolder> {

    /**
     * Set from the parent on each inflate and shared by all holders. Both click routes read it.
     */
    private Context          context;
    /**
     * Shared by every holder. The item click listener keeps its own copy taken at bind time, so it
     * routes with the data of its own card.
     */
    private TravelDetailData detailData;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((TravelDetailHolder) holder, (S2cHomePage.TemplateService.GroupListBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    /**
     * Holds every view of the status layout, looked up once when the view is inflated. The stop
     * line, the check-in line and the boarding line are toggled separately during binding.
     */
    static class TravelDetailHolder extends RecyclerView.ViewHolder {
        private LinearLayout containerView;
        //航班信息视图
        private TextView     nameView;
        private TextView     flightStatusView;
        private ImageView    arrowView;

        //中转
        private TextView stopView;

        //出发视图
        private TextView deptInfoView;//机场名+航站楼
        private TextView deptTimeZoneView;//出发城市时区
        //出发时间
        private TextView deptTimeDescRealView;//出发真实时间描述
        private TextView deptTimeRealView;//出发真实时间
        private TextView deptTimeRealAddView;//出发真实时间跨天
        private TextView deptTimeDescPlaneView;//起飞时间描述
        private TextView deptTimePlaneView;//计划起飞时间

        //中途停留视图
        private TextView deptStopView;//值机截止时间
        private TextView stopCityView;//停留城市
        private TextView deptStopEndView;//登机截止时间
        private LinearLayout deptStopContainer;

        //到达视图
        private TextView destInfoView;
        private TextView destTimeZoneView;
        //到达时间
        private TextView destTimeDescRealView;//到达真实时间描述
        private TextView destTimeRealView;//到达真实时间
        private TextView destTimeDescPlaneView;//计划到达时间描述
        private TextView destTimePlaneView;//计划到达时间
        private TextView destTimeAddView;//计划到达跨天
        private TextView destRealTimeAddView;//真实到达跨天


        /**
         * The boarding-deadline text and its container are looked up last but belong to the stop
         * section.
         */
        TravelDetailHolder(View itemView) {
            super(itemView);
            containerView = (LinearLayout) itemView.findViewById(R.id.travel_detail_status_container);
            //航班信息视图
            nameView = (TextView) itemView.findViewById(R.id.travel_detail_status_name);
            flightStatusView = (TextView) itemView.findViewById(R.id.travel_detail_status_flight_status);
            arrowView = (ImageView) itemView.findViewById(R.id.travel_detail_status_arrow);

            //中转
            stopView = (TextView) itemView.findViewById(R.id.status_stop);

            //出发视图
            deptInfoView = (TextView) itemView.findViewById(R.id.travel_detail_status_dept_info);
            deptTimeZoneView = (TextView) itemView.findViewById(R.id.travel_detail_status_dept_time_zone);
            //出发时间
            deptTimeDescRealView = (TextView) itemView.findViewById(R.id.status_dept_time_desc_real);
            deptTimeRealView = (TextView) itemView.findViewById(R.id.travel_detail_status_dept_time_real);
            deptTimeRealAddView = (TextView) itemView.findViewById(R.id.travel_detail_status_dept_time_real_add);
            deptTimeDescPlaneView = (TextView) itemView.findViewById(R.id.status_dept_time_desc_plane);
            deptTimePlaneView = (TextView) itemView.findViewById(R.id.travel_detail_status_dept_time_plane);

            //中途停留视图
            deptStopView = (TextView) itemView.findViewById(R.id.travel_detail_status_dept_stop);
            stopCityView = (TextView) itemView.findViewById(R.id.travel_detail_status_stop_city);

            //到达视图
            destInfoView = (TextView) itemView.findViewById(R.id.travel_detail_status_dest_info);
            destTimeZoneView = (TextView) itemView.findViewById(R.id.travel_detail_status_dest_time_zone);
            //到达时间
            destTimeDescRealView = (TextView) itemView.findViewById(R.id.status_dest_time_desc_real);
            destTimeRealView = (TextView) itemView.findViewById(R.id.travel_detail_status_dest_time_real);
            destTimeDescPlaneView = (TextView) itemView.findViewById(R.id.status_dest_time_desc_plane);
            destTimePlaneView = (TextView) itemView.findViewById(R.id.travel_detail_status_dest_time_plane);
            destTimeAddView = (TextView) itemView.findViewById(R.id.travel_detail_status_dest_time_add);
            destRealTimeAddView = (TextView) itemView.findViewById(R.id.travel_detail_status_dest_real_time_add);
            deptStopEndView = (TextView) itemView.findViewById(R.id.travel_detail_status_dept_stop_end);
            deptStopContainer = (LinearLayout) itemView.findViewById(R.id.travel_detail_status_dept_stop_container);
        }

    }


    /**
     * Every new holder overwrites the shared context with its parent's context.
     */
    protected TravelDetailHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.activity_layout_travel_detail_status, parent, false);
        context = parent.getContext();
        return new TravelDetailHolder(mView);
    }

    /**
     * Reads the shared field throughout. Binds run one after another on the main thread, so the
     * field holds this bean's data until the method returns.
     */
    protected void bindHolder(TravelDetailHolder holder, final S2cHomePage.TemplateService.GroupListBean bean) {
        try {
            detailData = JsonDataParser.parseTemplate(bean, TravelDetailData.class);
            // A null parse result returns before any view changes, so the holder keeps whatever it
            // last showed. Only an exception hides it.
            if (detailData == null) return;
        } catch (Exception e) {
            // Hides the card so stale values from an earlier bind are not shown after a failed
            // parse.
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("TravelDetailBinder", e);
            return;
        }
        // Needed because a recycled holder may still be GONE from a previous failure.
        holder.itemView.setVisibility(View.VISIBLE);
        if (bean.getBackgroundImg() != null && !"".equals(bean.getBackgroundImg())) {
            final TravelDetailHolder travelDetailHolder = holder;
            Glide.with(UmeSystem.getApp())
                    .load(bean.getBackgroundImg())
                    .into(new SimpleTarget<GlideDrawable>() {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            travelDetailHolder.itemView.setBackground(resource);
                        }
                    });
        } else {
            // Clears any image left from an earlier card when this bean has no background URL.
            holder.itemView.setBackground(null);
        }

        // The header container routes with the bean's group style, parameter and target page. A
        // tap inside it is handled here, not by the card listener set below.
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmeRouter.getInstance().from(context).setGroupStyle(bean.getGroupStyle()).setParameter(bean.getParameter()).open(bean
                        .getTargetPageId());
            }
        });

        //航班信息视图
        holder.nameView.setText(bean.getTitle());
        // The bean's sub-title is the text of the status line.
        holder.flightStatusView.setText(bean.getViceTitle());
        try{
            // The color string must parse with Color.parseColor (a #RRGGBB or #AARRGGBB form, or a
            // named color). A bad or missing value throws, is caught and printed, and leaves the
            // text with its previous color.
            holder.flightStatusView.setTextColor(Color.parseColor(detailData.getFlightStatusColor()));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The arrow appears only when the bean asks for it.
        holder.arrowView.setVisibility(bean.isHasArrow() ? View.VISIBLE : View.GONE);

        //中转点
        if (detailData.getStopoverSign() == null && detailData.getStopoverCityDesc() == null) {
            // Both stop views are hidden only when the sign and the city description are both
            // null. If either is present both are shown, and a null one displays as empty text.
            holder.stopView.setVisibility(View.GONE);
            holder.stopCityView.setVisibility(View.GONE);
        } else {
            holder.stopView.setVisibility(View.VISIBLE);
            holder.stopCityView.setVisibility(View.VISIBLE);
            holder.stopView.setText(detailData.getStopoverSign());
            holder.stopCityView.setText(detailData.getStopoverCityDesc());
        }

        //出发视图
        holder.deptInfoView.setText(new StringBuilder(detailData.getDeptAirportName()).append(detailData.getDeptTerminal()));
        // The departure info above is the airport name with the terminal appended directly, with
        // no separator.
        holder.deptTimeZoneView.setText(detailData.getDeptTimeZone());
        holder.deptTimeDescRealView.setText(detailData.getDeptTimeType());
        holder.deptTimeRealView.setText(detailData.getDeptTime());
        // A missing day-crossing value becomes empty text, so a recycled holder drops the marker
        // of an earlier flight.
        holder.deptTimeRealAddView.setText(detailData.getDeptCrossDays() == null ? "" : detailData.getDeptCrossDays());
        holder.deptTimeDescPlaneView.setText(detailData.getPlannedDeptDesc());
        holder.deptTimePlaneView.setText(detailData.getPlannedDeptTime());


        //中途停留
        if (detailData.getCheckInEndDesc() == null && detailData.getBoardEndDesc() == null) {
            // The deadline container is hidden only when both the check-in and the boarding
            // descriptions are null.
            holder.deptStopContainer.setVisibility(View.GONE);
        } else{
            holder.deptStopContainer.setVisibility(View.VISIBLE);
            // Each deadline line needs both its description and its time. They are joined with one
            // space, e.g. a description "Check-in closes" and time "10:20" give "Check-in closes
            // 10:20". If either is missing the line is hidden.
            if (detailData.getCheckInEndDesc() != null && detailData.getCheckInEndTime() != null) {
                holder.deptStopView.setVisibility(View.VISIBLE);
                holder.deptStopView.setText(new StringBuilder("").append(detailData.getCheckInEndDesc())
                        .append(" ").append(detailData.getCheckInEndTime()));
            } else {
                holder.deptStopView.setVisibility(View.GONE);
            }

            // Same rule for the boarding deadline, and it is independent of the check-in line, so
            // either can show alone.
            if (detailData.getBoardEndDesc() != null && detailData.getBoardEndTime() != null) {
                holder.deptStopEndView.setVisibility(View.VISIBLE);
                holder.deptStopEndView.setText(new StringBuilder("").append(detailData.getBoardEndDesc())
                        .append(" ").append(detailData.getBoardEndTime()));
            } else {
                holder.deptStopEndView.setVisibility(View.GONE);
            }
        }

        //到达视图
        holder.destInfoView.setText(new StringBuilder(detailData.getDestAirportName()).append(detailData.getDestTerminal()));
        // The arrival info above joins airport name and terminal the same way as departure.
        holder.destTimeZoneView.setText(detailData.getDestTimeZone());
        holder.destTimeDescRealView.setText(detailData.getDestTimeType());
        holder.destTimeRealView.setText(detailData.getDestTime());
        holder.destTimeDescPlaneView.setText(detailData.getPlannedDestDesc());
        holder.destTimePlaneView.setText(detailData.getPlannedDestTime());

        // Planned and actual arrival each have their own day-crossing marker, and a null value
        // gives empty text.
        holder.destTimeAddView.setText(detailData.getPlannedDestCrossDays() == null ?
                "" : detailData.getPlannedDestCrossDays());
        holder.destRealTimeAddView.setText(detailData.getDestCrossDays() == null ? "" : detailData.getDestCrossDays());

        // Captured locally because the field will hold another card's data after the next bind.
        final TravelDetailData clickData = detailData;
        // Covers taps on the card outside the header container, which keeps its own route.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes with the parsed service id, group style, parameter JSON, identify and
                // login flags, then opens the target page from the same data.
                UmeRouter.getInstance().from(context)
                        .setServiceId(clickData.getServiceId())
                        .setGroupStyle(clickData.getGroupStyle())
                        .setPmJson(clickData.getParameter())
                        .setNeedIdentify(clickData.isNeedIdentify())
                        .setNeedLogin(clickData.isNeedLogin())
                        .open(clickData.getTargetPageId());
            }
        });

    }
}

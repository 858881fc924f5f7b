/*
 * Binds one home-page group into a recycler row made of two cards, and only when the group's card
 * list holds exactly two entries. The first card is parsed as CustomTemplate1_1Data and fills the
 * route header, airline line and optional hotel row; the second is parsed as CustomTemplate1_2Data
 * and fills the flight-detail panel. onCreateViewHolder inflates the layout and stores the
 * parent's context, which every click handler later hands to UmeRouter; onBindViewHolder passes
 * straight to fillViewHolder. The Glide targets for the row and panel backgrounds live on the
 * holder and are cleared at the start of each bind, so a recycled row is not painted with an
 * earlier item's image.
 */
package com.norsabex.android.msky.homepage.binder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CustomTemplate1_1Data;
import com.norsabex.android.msky.homepage.jsondata.CustomTemplate1_2Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter binder for the first custom template; one instance serves every holder the list creates
 * for this item type.
 */
public class CustomTemplate1Binder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, CustomTemplate1Binder.Template1ViewHolder> {

    private View headerView;
    private View card2View;
    /**
     * Context of the parent last inflated into, shared by all holders; click handlers read it, so
     * onCreateViewHolder must have run before any click.
     */
    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull Template1ViewHolder holder, @NonNull S2cHomePage.TemplateService.GroupListBean item) {
        fillViewHolder(holder, item);
    }

    @NonNull
    @Override
    protected Template1ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * Inflates without attaching (false) because RecyclerView adds the item view itself; also
     * captures the context used for routing.
     */
    protected Template1ViewHolder inflateViewHolder(LayoutInflater inflater, @NonNull  ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_custom_template_1, parent, false);
        context = parent.getContext();
        return new Template1ViewHolder(view);
    }

    protected void fillViewHolder(final Template1ViewHolder holder, @NonNull S2cHomePage.TemplateService.GroupListBean groupListBean) {
        headerView = holder.headerContainer;
        card2View = holder.card2Container;
        // A reused holder may have been hidden by an earlier parse failure, so every bind starts
        // by making it visible again.
        holder.itemView.setVisibility(View.VISIBLE);
        // Cancels image loads still pending from the item this holder showed before, so their late
        // results cannot land on the new item.
        if (holder.backgroundTarget != null) {
            Glide.clear(holder.backgroundTarget);
        }
        if (holder.flightImgTarget != null) {
            Glide.clear(holder.flightImgTarget);
        }

        List<? extends S2cHomePage.TemplateService.GroupListBean.CardListBean> cardListBeans = groupListBean.getCardList();
        // Only a non-null, non-empty URL is loaded; the target is stored so the next bind can
        // clear it.
        if (groupListBean.getBackgroundImg() != null && !"".equals(groupListBean.getBackgroundImg())) {
            holder.backgroundTarget = Glide.with(UmeSystem.getApp()).load(groupListBean.getBackgroundImg()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    holder.itemView.setBackground(resource);

                }
            });
        } else {
            // No image for this group, so any background left from a previous item is removed.
            holder.itemView.setBackground(null);
        }
        // The background is already set at this point; with null or any count other than two
        // cards, the method returns and leaves the card views as they were.
        if (cardListBeans == null || cardListBeans.size() != 2) {
            return;
        }

        //头卡片数据
        S2cHomePage.TemplateService.GroupListBean.CardListBean cardListBean = cardListBeans.get(0);
        // A null first card skips the header but still lets the second card bind.
        if (cardListBean != null) {
            final CustomTemplate1_1Data data;
            // A parse exception hides the whole row and stops, so the second card is not bound
            // either.
            try {
                data = JsonDataParser.parseCard(cardListBean, CustomTemplate1_1Data.class);

            } catch (Exception e) {
                holder.itemView.setVisibility(View.GONE);
                SystemLog.error("CustomTemplate1Binder", e);
                return;
            }

            // Null data leaves the header views unchanged and continues with the second card.
            if (data != null) {
                String deptCityName = data.getDeptCityName();
                String destCityName = data.getDestCityName();
                // With a stop city the row shows "-stop-" in small gray text, and each city name
                // longer than 5 characters becomes its first 4 plus "...", e.g. "ABCDEF" gives
                // "ABCD..."; a name of exactly 5 is kept.
                if (data.getStopCity() != null && !"".equals(data.getStopCity())) {
                    holder.stopCity.setText("-" + data.getStopCity() + "-");
                    holder.stopCity.setTextSize(13);
                    holder.stopCity.setTextColor(Color.parseColor("#999999"));
                    if (!TextUtils.isEmpty(deptCityName) && deptCityName.length() > 5){
                        deptCityName = deptCityName.substring(0, 4) + "...";
                    }
                    if (!TextUtils.isEmpty(destCityName) && destCityName.length() > 5){
                        destCityName = destCityName.substring(0, 4) + "...";
                    }
                    holder.deptCityName.setText(deptCityName);
                    holder.destCityName.setText(destCityName);
                } else {
                    // Without a stop city a large dark dash joins the two names, and setCityNames
                    // shares the space between them.
                    holder.stopCity.setText("-");
                    holder.stopCity.setTextSize(25);
                    holder.stopCity.setTextColor(Color.parseColor("#333333"));
                    setCityNames(holder, data);
                }

                // Opens the itinerary target with the activity parameter; data is final, so the
                // listener keeps this bind's card.
                holder.jumpToTravelDetailLayout.setOnClickListener(new View.OnClickListener() {//跳转至行程详情页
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

                // Loading into the ImageView lets Glide replace any earlier request on the same
                // view.
                Glide.with(UmeSystem.getApp()).load(data.getAirlineLogo()).into(holder.airlineLogo);

                // Airline name and flight number are joined with no separator, then " · ", then
                // date and weekday with no separator; new StringBuffer(String) throws on null, so
                // the airline name must be present.
                StringBuffer stringBuffer = new StringBuffer(data.getAirlineName())
                        .append(data.getFlightNo())
                        .append(" · ")
                        .append(data.getFlightDate())
                        .append(data.getWeekDay());
                holder.flightInfo.setText(stringBuffer);

                // The hotel row is hidden only when icon and name are both null; empty strings
                // still show it.
                if (data.getHotelIcon() == null && data.getHotelName() == null) {
                    holder.hotelInfoContainer.setVisibility(View.GONE);
                } else {
                    holder.hotelInfoContainer.setVisibility(View.VISIBLE);
                    // Same routing as the itinerary click, but with the hotel parameter and hotel
                    // target page.
                    holder.hotelInfoContainer.setOnClickListener(new View.OnClickListener() {//跳转至酒店详情页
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
            }
        }


        //第二个卡片数据
        cardListBean = cardListBeans.get(1);
        // A null second card ends binding with only the header filled.
        if (cardListBean != null) {
            final CustomTemplate1_2Data data;
            // A null result returns silently; an exception hides the row even though the header is
            // already filled.
            try {
                data = JsonDataParser.parseCard(cardListBean, CustomTemplate1_2Data.class);
                if (data == null) {
                    return;
                }
            } catch (Exception e) {
                holder.itemView.setVisibility(View.GONE);
                SystemLog.error("CustomTemplate1Binder", e);
                return;
            }


            // The loaded flight image becomes the panel's background; the target is kept so the
            // next bind can clear it.
            holder.flightImgTarget = Glide.with(UmeSystem.getApp()).load(data.getFlightImg()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    holder.card2Container.setBackground(resource);
                }
            });

            // Time zones use INVISIBLE rather than GONE, so they keep their space and the times
            // beside them do not shift.
            if (data.getDeptTimeZone() != null && !"".equals(data.getDeptTimeZone())) {
                holder.deptTimeZone.setVisibility(View.VISIBLE);
                holder.deptTimeZone.setText(data.getDeptTimeZone());
            } else {
                holder.deptTimeZone.setVisibility(View.INVISIBLE);
            }

            if (data.getDestTimeZone() != null && !"".equals(data.getDestTimeZone())) {
                holder.destTimeZone.setVisibility(View.VISIBLE);
                holder.destTimeZone.setText(data.getDestTimeZone());
            } else {
                holder.destTimeZone.setVisibility(View.INVISIBLE);
            }

            holder.ptd.setText(data.getPtd());
            holder.flightStatusDesc.setText(data.getFlightStatusDesc());
            holder.pta.setText(data.getPta());

            // Whitespace-only text counts as absent here, and the view collapses (GONE) instead of
            // keeping its space.
            if (data.getPassOver() != null && !"".equals(data.getPassOver().trim())) {
                holder.passOver.setVisibility(View.VISIBLE);
                holder.passOver.setText(data.getPassOver());
            } else {
                holder.passOver.setVisibility(View.GONE);
            }

            // Airport name plus terminal, cut to 9 characters plus a single "…"; e.g. 12
            // characters become 9 plus "…", 10 in all.
            StringBuilder deptInfo = new StringBuilder(data.getDeptAirportName());
            deptInfo.append(data.getDeptTerminal());
            if (deptInfo.length() > 9) {
                deptInfo.replace(9, deptInfo.length(), "…");
            }

            StringBuilder destInfo = new StringBuilder(data.getDestAirportName());
            destInfo.append(data.getDestTerminal());
            if (destInfo.length() > 9) {
                destInfo.replace(9, destInfo.length(), "…");
            }

            holder.deptInfo.setText(deptInfo.toString());
            holder.destInfo.setText(destInfo.toString());

            // Entries fill up to four key/value rows by index; entries past index 3 fall to the
            // default branch.
            List<JsonObject> itemList = data.getItemList();
            if (itemList != null && itemList.size() > 0) {
                for (int i = 0; i < itemList.size(); i++) {
                    JsonObject jsonObject = itemList.get(i);
                    // Each entry is read as a plain map. "key" must be a JSON string or absent,
                    // because the cast below fails on any other JSON type; a number as "value"
                    // shows as its text.
                    HashMap itemMap = new GsonBuilder().create().fromJson(jsonObject, HashMap.class);
                    // A JSON null entry gives a null map and is skipped.
                    if (itemMap != null) {
                        String key = (String) itemMap.get("key");
                        // Gson reads untyped JSON numbers as Double, so a value of 5 shows as
                        // "5.0".
                        String value = itemMap.get("value") == null ? null : String.valueOf(itemMap.get("value"));
                        // Width limit for the value view: key length plus one, only when both are
                        // non-empty and the key is shorter, e.g. key of 4 and value of 8 give 5;
                        // otherwise 0.
                        int byteNum = 0;
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && key.length() < value.length()) {
                            byteNum = key.length() + 1;
                        }
                        switch (i) {
                            // Row 0 ignores the width limit and instead cuts the value to twice
                            // the key length plus "...", e.g. key of 3 and value of 10 give 6
                            // characters plus "..."; an empty key leaves the value whole.
                            case 0:

                                holder.itemList0.setText(key);

                                if (!TextUtils.isEmpty(key)) {
                                    int k = key.length();
                                    int v = value == null ? 0 : value.length();
                                    if (v > 2 * k) {
                                        value = value.substring(0, 2 * k) + "...";
                                    }
                                }
                                holder.itemList1.setText(value);
                                break;
                            case 1:
                                holder.itemList2.setText(key);
                                holder.itemList3.setText(value);
                                // A non-zero limit caps the value at that many ems; otherwise the
                                // cap is reset to Integer.MAX_VALUE so a recycled view drops an
                                // earlier limit.
                                if (byteNum != 0) {
                                    holder.itemList3.setMaxEms(byteNum);
                                } else {
                                    holder.itemList3.setMaxWidth(Integer.MAX_VALUE);
                                }
                                break;
                            case 2:
                                holder.itemList4.setText(key);
                                holder.itemList5.setText(value);
                                if (byteNum != 0) {
                                    holder.itemList5.setMaxEms(byteNum);
                                } else {
                                    holder.itemList5.setMaxWidth(Integer.MAX_VALUE);
                                }
                                break;
                            case 3:
                                holder.itemList6.setText(key);
                                holder.itemList7.setText(value);
                                if (byteNum != 0) {
                                    holder.itemList7.setMaxEms(byteNum);
                                } else {
                                    holder.itemList7.setMaxWidth(Integer.MAX_VALUE);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            // Clears the previous item's icon first so it is not shown while the new one loads.
            holder.statusIcon.setImageResource(0);
            Glide.with(UmeSystem.getApp()).load(data.getStatusIcon()).into(holder.statusIcon);
            holder.flightStatusDesc.setText(data.getFlightStatusDesc());
            holder.airplaneStatusDesc.setText(data.getAirplaneStatusDesc());
            holder.flightTimeDesc.setText(data.getFlightTimeDesc());

            // The whole panel opens the generic target page with the card's own parameter.
            holder.card2Container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmeRouter.getInstance().from(context)
                            .setServiceId(data.getServiceId())
                            .setGroupStyle(data.getGroupStyle())
                            .setPmJson(data.getParameter())
                            .setNeedIdentify(data.isNeedIdentify())
                            .setNeedLogin(data.isNeedLogin())
                            .open(data.getTargetPageId());
                }
            });
        }

    }

    /**
     * Used only without a stop city; keeps the two names within about 10 characters together.
     * Either null: both are set as given. Total of 10 or less: unchanged. Both over 5: each
     * becomes 4 plus "...". Only one over 5: it is cut to 10 minus the other's length minus 1,
     * then "...", e.g. departure 8 and destination 4 give 5 plus "...". Two names of 5 or less sum
     * to at most 10, so these branches cover every case.
     */
    private void setCityNames(Template1ViewHolder holder, CustomTemplate1_1Data data){
        String deptCityName = data.getDeptCityName();
        String destCityName = data.getDestCityName();
        if (deptCityName==null||destCityName==null){
            holder.deptCityName.setText(data.getDeptCityName());
            holder.destCityName.setText(data.getDestCityName());
        }else{
            int deptCityLength = deptCityName.length();
            int destCityLength = destCityName.length();
            if (deptCityLength + destCityLength <= 10){
                holder.deptCityName.setText(data.getDeptCityName());
                holder.destCityName.setText(data.getDestCityName());
            }else if (deptCityLength>5&&destCityLength>5){
                deptCityName = deptCityName.substring(0,4)+"...";
                holder.deptCityName.setText(deptCityName);
                destCityName = destCityName.substring(0,4)+"...";
                holder.destCityName.setText(destCityName);
            }else if (deptCityLength>5){
                holder.destCityName.setText(destCityName);
                deptCityName = deptCityName.substring(0,10-destCityLength-1)+"...";
                holder.deptCityName.setText(deptCityName);
            }else if (destCityLength>5){
                holder.deptCityName.setText(deptCityName);
                destCityName = destCityName.substring(0,10-deptCityLength-1)+"...";
                holder.destCityName.setText(destCityName);
            }
        }
    }


    /**
     * Looks up every view of both cards once per inflate and keeps the pending Glide targets for
     * this row.
     */
    public static class Template1ViewHolder extends RecyclerView.ViewHolder {
        private TextView deptCityName;//出发城市名
        private TextView stopCity;//中转城市名
        private TextView destCityName;//目的城市名
        private LinearLayout jumpToTravelDetailLayout; //跳转至行程详情
        private ImageView airlineLogo;//航司logo
        private TextView flightInfo;//航班信息
        private ImageView hotelIcon;//酒店图标
        private TextView hotelName;//酒店名称
        private LinearLayout hotelInfoContainer;//酒店信息容器

        private TextView deptTimeZone;//出发地时区
        private TextView destTimeZone;//目的地时区
        private TextView ptd;//计划出发时间
        private TextView flightStatusDesc;//航班状态描述
        private TextView pta;//计划到达时间
        private TextView passOver;//经停信息
        private TextView deptInfo;//出发地信息
        private TextView destInfo;//目的地信息
        private TextView itemList0;//航班信息0
        private TextView itemList2;//航班信息2
        private TextView itemList4;//航班信息4
        private TextView itemList6;//航班信息6
        private TextView itemList1;//航班信息1
        private TextView itemList3;//航班信息3
        private TextView itemList5;//航班信息5
        private TextView itemList7;//航班信息7

        private ImageView statusIcon; //状态图标
        private TextView airplaneStatusDesc;//飞机状态描述
        private TextView flightTimeDesc;//航班时间描述

        private RelativeLayout card2Container;//第二个卡片（航班详情）
        private LinearLayout headerContainer;//第一个卡片

        /**
         * Targets of the last background loads requested for this holder; fillViewHolder clears
         * them before starting new ones.
         */
        private SimpleTarget<GlideDrawable> backgroundTarget;
        private SimpleTarget<GlideDrawable> flightImgTarget;


        /**
         * Every id must exist in layout_custom_template_1; findViewById returns null for a missing
         * one, and binding would then fail on that field.
         */
        Template1ViewHolder(View itemView) {
            super(itemView);

            //第一个卡片信息（行程信息）
            deptCityName = itemView.findViewById(R.id.custom1_deptCityName);
            stopCity = itemView.findViewById(R.id.custom1_stopCity);
            destCityName = itemView.findViewById(R.id.custom1_destCityName);
            jumpToTravelDetailLayout = itemView.findViewById(R.id.custom1_jumpToTravelDetail_ll);
            airlineLogo = itemView.findViewById(R.id.custom1_airlineLogo);
            flightInfo = itemView.findViewById(R.id.custom1_flightInfo);
            hotelIcon = itemView.findViewById(R.id.custom1_hotel_icon);
            hotelName = itemView.findViewById(R.id.custom1_hotelName);
            hotelInfoContainer = itemView.findViewById(R.id.custom1_hotel_info_container);

            //第二个卡片信息（航班详情）
            deptTimeZone = itemView.findViewById(R.id.custom1_deptTimeZone);
            destTimeZone = itemView.findViewById(R.id.custom1_destTimeZone);
            ptd = itemView.findViewById(R.id.custom1_ptd);
            flightStatusDesc = itemView.findViewById(R.id.custom1_flightStatusDesc);
            pta = itemView.findViewById(R.id.custom1_pta);
            passOver = itemView.findViewById(R.id.passOver);
            deptInfo = itemView.findViewById(R.id.custom1_deptInfo);
            destInfo = itemView.findViewById(R.id.custom1_destInfo);
            itemList0 = itemView.findViewById(R.id.custom1_itemList_0);
            itemList2 = itemView.findViewById(R.id.custom1_itemList_2);
            itemList4 = itemView.findViewById(R.id.custom1_itemList_4);
            itemList6 = itemView.findViewById(R.id.custom1_itemList_6);
            itemList1 = itemView.findViewById(R.id.custom1_itemList_1);
            itemList3 = itemView.findViewById(R.id.custom1_itemList_3);
            itemList5 = itemView.findViewById(R.id.custom1_itemList_5);
            itemList7 = itemView.findViewById(R.id.custom1_itemList_7);
            statusIcon = itemView.findViewById(R.id.custom1_statusIcon);

            airplaneStatusDesc = itemView.findViewById(R.id.custom1_airplaneStatusDesc);
            flightTimeDesc = itemView.findViewById(R.id.custom1_flightTimeDesc);

            card2Container = itemView.findViewById(R.id.custom1_card2_container);
            headerContainer = itemView.findViewById(R.id.custom1_header_container);
        }
    }
}

/*
 * Fills a fixed-layout card from one home-page group: a background image, temperature, weather and
 * airport name, and up to three key/value rows, each of which can open its own page. The group is
 * parsed into a template object, and a parse failure hides the row. Background images are fetched
 * with Glide into callbacks that set view backgrounds once loaded. The rows come from a list of
 * raw JSON objects, each turned into a map. Its "key", "value", "mapIcon", "targetPageId" and
 * "parameter" entries drive texts, the icon and a UmeRouter route, which also carries the
 * template's service id, group style, and login and identity flags.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CustomTemplate3Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

import java.util.HashMap;
import java.util.List;

// 自定义模板3
@SuppressLint("StaticFieldLeak")
public class CustomTemplate3Binder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, CustomTemplate3Binder.ViewHolder> {

    /**
     * Holds the data from the latest bind. Each bind copies it for its own click listeners.
     */
    private CustomTemplate3Data templateData;
    /**
     * Overwritten by each onCreateViewHolder call with the card inflated last.
     */
    private View rootView;
    /**
     * Taken from the parent in onCreateViewHolder and used by every click listener to start
     * routing.
     */
    private Context context;

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        rootView = inflater.inflate(R.layout.layout_custom_template_3, parent, false);
        context = parent.getContext();
        return new ViewHolder(rootView);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull S2cHomePage.TemplateService.GroupListBean bean) {
        try {
            templateData = JsonDataParser.parseTemplate(bean, CustomTemplate3Data.class);
        } catch (Exception e) {
            // Hides the row and stops the bind; nothing else on the holder is touched, so its
            // views keep whatever a previous bind put there.
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("CustomTemplate3Binder",e);
            return;
        }
        // A recycled holder may have been hidden by an earlier failed bind, so visibility is
        // restored on every successful one.
        holder.itemView.setVisibility(View.VISIBLE);
        // The field is replaced by the next bind on any holder, so the listeners below capture
        // this local copy to keep routing with the data of the group they were set for.
        final CustomTemplate3Data templateData = this.templateData;

        // The group's background goes into the frame once Glide has loaded it, showing the bundled
        // placeholder until then. Without a URL the container's background is cleared instead, and
        // the arrival-service image loaded further down may set it again.
        if (bean.getBackgroundImg() != null && !"".equals(bean.getBackgroundImg())) {
            Glide.with(UmeSystem.getApp()).load(bean.getBackgroundImg()).placeholder(R.drawable.custom3_default_background)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            holder.backgroundFrame.setBackground(resource);
                        }
                    });
        } else {
            holder.containerView.setBackground(null);
        }

        // Parsing can succeed with no template object; then only visibility and background are
        // updated.
        if (templateData!= null){

            // The container only routes when the template names a flight-status target page.
            // Otherwise its listener is removed so a recycled card does not keep the previous
            // group's route.
            if (templateData.getFlightStatusTargetPageId() != null && !"".equals(templateData.getFlightStatusTargetPageId())) {
                holder.containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmeRouter.getInstance()
                                .from(context)
                                .setServiceId(templateData.getServiceId())
                                .setGroupStyle(templateData.getGroupStyle())
                                .setParameter(String.valueOf(templateData.getFlightStatusParameter()))
                                .setNeedIdentify(templateData.isNeedIdentify())
                                .setNeedLogin(templateData.isNeedLogin())
                                .open(templateData.getFlightStatusTargetPageId());
                    }
                });
            } else {
                holder.containerView.setOnClickListener(null);
            }

            holder.temperatureText.setText(templateData.getTemperature());
            holder.weatherText.setText(templateData.getWeather());
            holder.airportNameText.setText(new StringBuilder(templateData.getAirportName()));
            // Loaded asynchronously, so the container's background changes when the download
            // finishes, after this method has returned.
            Glide.with(UmeSystem.getApp()).load(templateData.getArrivalServiceBackgroundImg()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    holder.containerView.setBackground(resource);
                }
            });

            // Only the first three entries are shown, one per slot by position; with five entries,
            // entries 3 and 4 are parsed but fall through the switch unused.
            List<JsonObject> itemList = templateData.getItemList();
            if (itemList != null && itemList.size() > 0) {
                for (int i = 0; i < itemList.size(); i++) {
                    JsonObject object = itemList.get(i);
                    // Gson fills an untyped HashMap with its default types, so nested objects
                    // become maps and JSON numbers become Double; a value of 5 is displayed as
                    // "5.0".
                    final HashMap map = new Gson().fromJson(object, HashMap.class);

                    // A JSON null yields no map, and that slot keeps the texts and listener from
                    // the holder's previous bind.
                    if (map == null) {
                        continue;
                    }

                    switch (i) {
                        case 0:
                            // The "key" entry is cast straight to text, so it has to be a JSON
                            // string or absent.
                            holder.itemTitle0.setText((CharSequence) map.get("key"));
                            holder.itemTitle1.setText(String.valueOf(map.get("value")));
                            // Only the first slot has an icon, shown when "mapIcon" is present and
                            // not empty; INVISIBLE keeps its space otherwise.
                            if (map.get("mapIcon") != null && !map.get("mapIcon").equals("")) {
                                holder.itemIcon6.setVisibility(View.VISIBLE);
                                Glide.with(UmeSystem.getApp())
                                        .load(String.valueOf(map.get("mapIcon")))
                                        .into(holder.itemIcon6);
                            } else {
                                holder.itemIcon6.setVisibility(View.INVISIBLE);
                            }

                            // A slot is clickable only with a non-empty "targetPageId". Its
                            // listener captures this slot's map and the local template copy, and
                            // sends the "parameter" entry re-serialised to JSON by Gson.
                            if (map.get("targetPageId") != null && !"".equals(map.get("targetPageId"))) {
                                holder.itemContainer01.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UmeRouter.getInstance()
                                              .from(context)
                                              .setServiceId(templateData.getServiceId())
                                              .setGroupStyle(templateData.getGroupStyle())
                                              .setParameter(new Gson().toJson(map.get("parameter")))
                                              .setNeedIdentify(templateData.isNeedIdentify())
                                              .setNeedLogin(templateData.isNeedLogin())
                                              .open(String.valueOf(map.get("targetPageId")));
                                    }
                                });
                            } else {
                                // Clearing the listener stops a recycled holder from opening the
                                // page of an earlier group's first row.
                                holder.itemContainer01.setOnClickListener(null);
                            }
                            break;
                        case 1:
                            holder.itemTitle2.setText((CharSequence) map.get("key"));
                            // A missing value clears this text.
                            holder.itemTitle3.setText(map.get("value") == null ? null : String.valueOf(map.get("value")));

                            if (map.get("targetPageId") != null && !"".equals(map.get("targetPageId"))) {
                                holder.itemContainer23.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UmeRouter.getInstance()
                                              .from(context)
                                              .setServiceId(templateData.getServiceId())
                                              .setGroupStyle(templateData.getGroupStyle())
                                              .setParameter(new Gson().toJson(map.get("parameter")))
                                              .setNeedIdentify(templateData.isNeedIdentify())
                                              .setNeedLogin(templateData.isNeedLogin())
                                              .open(String.valueOf(map.get("targetPageId")));
                                    }
                                });
                            } else {
                                holder.itemContainer23.setOnClickListener(null);
                            }
                            break;
                        case 2:
                            holder.itemTitle4.setText((CharSequence) map.get("key"));
                            // The third slot follows the same rules as the second, with its own
                            // texts and container.
                            holder.itemTitle5.setText(map.get("value") == null ? null : String.valueOf(map.get("value")));
                            if (map.get("targetPageId") != null && !"".equals(map.get("targetPageId"))) {
                                holder.itemContainer45.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UmeRouter.getInstance()
                                              .from(context)
                                              .setServiceId(templateData.getServiceId())
                                              .setGroupStyle(templateData.getGroupStyle())
                                              .setParameter(new Gson().toJson(map.get("parameter")))
                                              .setNeedIdentify(templateData.isNeedIdentify())
                                              .setNeedLogin(templateData.isNeedLogin())
                                              .open(String.valueOf(map.get("targetPageId")));
                                    }
                                });
                            } else {
                                holder.itemContainer45.setOnClickListener(null);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Views looked up once per inflated card; the three containers are the click targets of the
     * three rows, each holding a title and value text pair.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout backgroundFrame;
        private RelativeLayout containerView;
        private TextView temperatureText;
        private TextView weatherText;
        private TextView airportNameText;
        private TextView itemTitle0;
        private TextView itemTitle1;
        private TextView itemTitle2;
        private TextView itemTitle3;
        private TextView itemTitle4;
        private TextView itemTitle5;
        private ImageView itemIcon6;
        private RelativeLayout itemContainer01;
        private LinearLayout itemContainer23;
        private LinearLayout itemContainer45;


        ViewHolder(View view) {
            super(view);
            temperatureText = (TextView) view.findViewById(R.id.custom3_temperature);
            weatherText     = (TextView) view.findViewById(R.id.custom3_weather);
            airportNameText = (TextView) view.findViewById(R.id.custom3_airportName);
            itemTitle0  = (TextView) view.findViewById(R.id.custom3_itemList_0);
            itemTitle2  = (TextView) view.findViewById(R.id.custom3_itemList_2);
            itemTitle4  = (TextView) view.findViewById(R.id.custom3_itemList_4);
            itemTitle1  = (TextView) view.findViewById(R.id.custom3_itemList_1);
            itemTitle3  = (TextView) view.findViewById(R.id.custom3_itemList_3);
            itemTitle5  = (TextView) view.findViewById(R.id.custom3_itemList_5);
            itemIcon6   = (ImageView) view.findViewById(R.id.custom3_itemList_6);
            itemContainer01  = (RelativeLayout) view.findViewById(R.id.custom3_itemList_01);
            itemContainer23  = (LinearLayout) view.findViewById(R.id.custom3_itemList_23);
            itemContainer45  = (LinearLayout) view.findViewById(R.id.custom3_itemList_45);
            containerView   = (RelativeLayout) view.findViewById(R.id.custom3_container);
            backgroundFrame = (FrameLayout) view.findViewById(R.id.fl_bg);
        }
    }
}

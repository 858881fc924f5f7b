/*
 * Renders one home-page group as an image banner with one slide per parsed CommonTemplate9Data
 * entry and a page indicator. onCreateViewHolder stores the parent's context. bindGroup parses the
 * group, decides whether the banner auto-plays and shows its indicator, and builds the image list.
 * It then wires scroll events to the indicator and slide taps to UmeRouter, which opens the tapped
 * service's target page.
 */
package com.norsabex.android.msky.homepage.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.recyclerview.AutoRecyclerViewBanner;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate9Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage.TemplateService.GroupListBean;
import com.norsabex.android.msky.homepage.view.PagerIndicator;
import com.norsabex.android.msky.homepage.view.RecyclerViewBanner;

import java.util.ArrayList;
import java.util.List;

public class CommonTemplate9Binder extends ItemViewBinder<GroupListBean, CommonTemplate9Binder.CommonTemplate9ViewHolder> {

    private List<CommonTemplate9Data> services;
    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object o) {
        bindGroup((CommonTemplate9ViewHolder) holder, (GroupListBean) o);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    protected CommonTemplate9ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.layout_common_template_9, parent, false);
        // The context is kept for the click handler, which routes from it; a holder must therefore
        // be created before a bind.
        context = parent.getContext();
        return new CommonTemplate9ViewHolder(root);
    }

    protected void bindGroup(@NonNull CommonTemplate9ViewHolder holder,
                             @NonNull GroupListBean service) {
        // A parse failure hides the card and logs the error; a later successful bind on the same
        // holder makes it visible again.
        try {
            services = JsonDataParser.parseList(service, CommonTemplate9Data.class);
        } catch (Exception e) {
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("CommonTemplate9Binder", e);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.cutlineView.setVisibility(service.isCutlineSymbol() ? View.VISIBLE : View.GONE);

        // Auto-play and the indicator are used only with two or more slides; one slide or none
        // gives a static banner with no indicator.
        if (services != null && services.size() > 1) {
            holder.indicator.setIndicator(0, services.size());
            holder.indicator.setVisibility(View.VISIBLE);
            holder.banner.setAutoPlaying(true);
        } else {
            holder.indicator.setVisibility(View.GONE);
            holder.banner.setAutoPlaying(false);
        }
        // One image per service in list order, so banner position pos corresponds to
        // services.get(pos).
        final List<String> images = new ArrayList<>();
        if(services != null) {
            for (CommonTemplate9Data tmp : services) {
                images.add(tmp.getFindPageAdImg());
            }
            holder.banner.setOnItemScrolledListener(new RecyclerViewBanner.OnItemScrolledListener() {
                @Override
                public void onItemScrolled(int currentPosition) {
                    // The position is wrapped by the image count, so a banner position past the
                    // last image still maps to a valid dot; for example, three images and position
                    // 7 give dot 1.
                    holder.indicator.setCurrentItem(currentPosition % images.size());
                }
            });
        }
        // Captured per bind, so this card's click listener keeps its own list even after another
        // bind replaces the field.
        final List<CommonTemplate9Data> services = this.services;
        holder.banner.setCardNine(true);
        holder.banner.initBannerImageView(images, new AutoRecyclerViewBanner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Opens the tapped service's target page with its parameter JSON, id, group style
                // and identity and login requirements.
                if(services.get(pos)!=null){
                    UmeRouter.getInstance()
                            .from(context)
                            .setPmJson(services.get(pos).getParameter())
                            .setServiceId(services.get(pos).getServiceId())
                            .setGroupStyle(services.get(pos).getGroupStyle())
                            .setNeedIdentify(services.get(pos).isNeedIdentify())
                            .setNeedLogin(services.get(pos).isNeedLogin())
                            .open(services.get(pos).getTargetPageId());
                }
            }
        });
    }

    /**
     * Holds the banner, its page indicator and the divider line found in the card layout.
     */
    static class CommonTemplate9ViewHolder extends RecyclerView.ViewHolder {

        RecyclerViewBanner banner;

        private PagerIndicator indicator;
        private TextView cutlineView;

        CommonTemplate9ViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.rv_service_content);
            indicator = (PagerIndicator) itemView.findViewById(R.id.pager_indicator);
            cutlineView = itemView.findViewById(R.id.underline);
        }
    }
}

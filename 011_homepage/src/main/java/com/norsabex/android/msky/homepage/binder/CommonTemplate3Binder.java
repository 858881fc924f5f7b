/*
 * Binds one home-page group as an image banner whose pages come from the group's cards, with a
 * page indicator beneath it. bindData parses the cards into the shared data field and hides the
 * item if parsing throws. It turns the indicator and auto-play on only when there is more than one
 * card. It then collects each card's ad image into a URL list, links banner scrolling to the
 * indicator, and hands the URLs to the banner with a click listener that opens the tapped card's
 * target page through UmeRouter.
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
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate3Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;
import com.norsabex.android.msky.homepage.view.PagerIndicator;
import com.norsabex.android.msky.homepage.view.RecyclerViewBanner;

import java.util.ArrayList;
import java.util.List;

public class CommonTemplate3Binder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, CommonTemplate3Binder.ViewHolder> {

    private List<CommonTemplate3Data> data;
    private Context context;

    @Override
    protected CommonTemplate3Binder.ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent) {
        ViewHolder holder = createHolder(inflater, parent);
        return holder;
    }

    protected ViewHolder createHolder(LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_common_template_3, parent, false);
        context = parent.getContext();
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull S2cHomePage.TemplateService.GroupListBean item) {
        bindData(holder, item);
    }

    protected void bindData(final ViewHolder holder, S2cHomePage.TemplateService.GroupListBean item) {
        try {
            data = JsonDataParser.parseList(item, CommonTemplate3Data.class);
        }  catch (Exception e){
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("CommonTemplate3Binder",e);
            return;
        }
        // Made visible again because a recycled holder may have been hidden by an earlier failed
        // parse.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(item.isCutlineSymbol() ? View.VISIBLE : View.GONE);
        //banner显示
        if (data != null && data.size() > 1) {
            // Example: one card leaves the indicator hidden and the banner still; three cards give
            // an indicator sized 3 starting at index 0, with auto-play on.
            holder.indicator.setIndicator(0, data.size());
            holder.indicator.setVisibility(View.VISIBLE);
            holder.banner.setAutoPlaying(true);
        } else {
            holder.indicator.setVisibility(View.GONE);
            holder.banner.setAutoPlaying(false);
        }
        // URLs are collected in card order, so index i of imageUrls matches index i of data.
        final List<String> imageUrls = new ArrayList<>();
        if (data != null) {
            for (CommonTemplate3Data data : data) {
                imageUrls.add(data.getAdImg());
            }
            holder.banner.setOnItemScrolledListener(new RecyclerViewBanner.OnItemScrolledListener() {
                @Override
                public void onItemScrolled(int position) {
                    int mRealSize = imageUrls.size();
                    // The scroll position is folded into the image count with a modulo: with 3
                    // images, position 7 gives indicator index 1.
                    int index = position % mRealSize;
                    holder.indicator.setCurrentItem(index);
                }
            });
        }
        holder.banner.setCardNine(false);
        // The list parsed for this item is captured here, so a tap uses the list from this bind.
        final List<CommonTemplate3Data> items = data;
        // Each tap reads the card at the tapped position and passes its parameter JSON, service
        // id, group style and its identity and login requirements to UmeRouter before opening its
        // target page.
        holder.banner.initBannerImageView(imageUrls, new AutoRecyclerViewBanner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击处理
                if (items.get(position) != null) {
                    // position indexes items directly. serviceId and groupStyle were filled in by
                    // the parser.
                    UmeRouter.getInstance().from(context).setPmJson(items.get(position).getParameter())
                            .setServiceId(items.get(position).getServiceId())
                            .setGroupStyle(items.get(position).getGroupStyle())
                            .setNeedIdentify(items.get(position).isNeedIdentify())
                            .setNeedLogin(items.get(position).isNeedLogin())
                            .open(items.get(position).getTargetPageId());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerViewBanner banner;
        private PagerIndicator indicator;
        private TextView divider;

        /**
         * Banner, indicator and divider are looked up once here and reused on every bind of this
         * holder.
         */
        ViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.rv_service_content);
            indicator = itemView.findViewById(R.id.pager_indicator);
            divider = itemView.findViewById(R.id.underline);
        }
    }
}

/*
 * Renders a card with a header row that opens the group's target page and a horizontal carousel of
 * CustomTemplate7Data items shown one page at a time with a dot indicator. bindHolder parses the
 * bean's list, sets visibility and background, and fills the header. It then builds a new
 * FlightSubscriptionAdapter and horizontal layout manager on every bind. A snap helper is attached
 * at most once per RecyclerView, checked through its fling listener, and it moves the holder's
 * PagerIndicator on page change. context and subscriptionList are fields shared by all holders and
 * reassigned on each inflate and bind.
 */
package com.norsabex.android.msky.homepage.binder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.recyclerview.RPagerSnapHelper;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.FlightSubscriptionAdapter;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CustomTemplate7Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;
import com.norsabex.android.msky.homepage.view.HomeHorizontalRecyclerView;
import com.norsabex.android.msky.homepage.view.PagerIndicator;

import java.util.List;

public class FlightSubscriptionBinder
        extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, FlightSubscriptionBinder.FlightSubscriptionHolder> {
    /**
     * Taken from the parent at each inflate and shared by all holders. The layout manager and the
     * header click both use it.
     */
    private Context                   context;
    /**
     * Overwritten by every bind and read only later in the same bind, so each adapter receives the
     * list parsed for its own bean.
     */
    private List<CustomTemplate7Data> subscriptionList;


    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((FlightSubscriptionHolder) holder, (S2cHomePage.TemplateService.GroupListBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }


    /**
     * Caches the carousel, header views and indicator found in the inflated layout.
     */
    static class FlightSubscriptionHolder extends RecyclerView.ViewHolder {
        HomeHorizontalRecyclerView recyclerView;
        TextView          titleView;
        TextView          viceTitleView;
        ImageView         arrowView;
        LinearLayout      containerView;
        PagerIndicator pagerIndicator;

        FlightSubscriptionHolder(View itemView) {
            super(itemView);
            recyclerView = (HomeHorizontalRecyclerView) itemView.findViewById(R.id.custom7_rv);
            titleView = (TextView) itemView.findViewById(R.id.custom7_card_header_name);
            viceTitleView = (TextView) itemView.findViewById(R.id.custom7_card_header_viceName);
            arrowView = (ImageView) itemView.findViewById(R.id.universal_five_header_arrow);
            containerView = (LinearLayout) itemView.findViewById(R.id.universal_seven_header_container);
            pagerIndicator = (PagerIndicator) itemView.findViewById(R.id.pager_indicator);
        }
    }

    protected FlightSubscriptionHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.layout_flight_subscription, parent, false);
        // Grey is set at inflate and matches the fallback in bindHolder, so a card without an
        // image looks the same whether fresh or recycled.
        mView.setBackgroundColor(mView.getResources().getColor(R.color.grey_fa));
        context = parent.getContext();
        return new FlightSubscriptionHolder(mView);
    }

    protected void bindHolder(final FlightSubscriptionHolder holder, final S2cHomePage.TemplateService.GroupListBean bean) {
        try {
            // A parse exception hides the card and returns before the adapter is replaced.
            subscriptionList = JsonDataParser.parseList(bean, CustomTemplate7Data.class);
        } catch (Exception e) {
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("FlightSubscriptionBinder", e);
            return;
        }
        // A null list is not rejected here; it still reaches the adapter, and the size check
        // further down hides the indicator for it.
        holder.itemView.setVisibility(View.VISIBLE);

        if (bean.getBackgroundImg() != null && !"".equals(bean.getBackgroundImg())) {
            final FlightSubscriptionHolder flightSubscriptionHolder = holder;
            Glide.with(UmeSystem.getApp())
                    .load(bean.getBackgroundImg())
                    .into(new SimpleTarget<GlideDrawable>() {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            flightSubscriptionHolder.itemView.setBackground(resource);
                        }
                    });
        } else {
            // Without an image URL, the grey set at inflate is restored, replacing any image a
            // recycled holder still shows.
            holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(R.color.grey_fa));
        }

        holder.titleView.setText(bean.getTitle());
        holder.viceTitleView.setText(bean.getViceTitle());
        // The arrow shows only when the bean asks for it, and GONE frees its space in the header.
        holder.arrowView.setVisibility(bean.isHasArrow() ? View.VISIBLE : View.GONE);
        // The header row routes with the bean's own group style, parameter and target page, not
        // with the per-item data inside the carousel.
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmeRouter.getInstance().from(context)
                        .setGroupStyle(bean.getGroupStyle())
                        .setParameter(bean.getParameter())
                        .open(bean.getTargetPageId());
            }
        });

        // A new adapter on each bind makes the carousel show exactly this bean's list.
        FlightSubscriptionAdapter adapter = new FlightSubscriptionAdapter(subscriptionList);
        holder.recyclerView.setAdapter(adapter);

        // Horizontal and not reversed, so item 0 is the leftmost page and the indicator starts
        // there.
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL,
                false);

        // 开启圆点指示器，同时开启拦截touch事件
        if(subscriptionList != null && subscriptionList.size() > 1){
            // With more than one item, the carousel intercepts touches and the indicator shows one
            // dot per item with the first selected, e.g. 3 items give 3 dots starting at 0. With
            // null, zero or one item, touches are not intercepted and the dots are hidden.
            holder.recyclerView.setInterceptTouch(true);
            holder.pagerIndicator.setIndicator(0, subscriptionList.size());
            holder.pagerIndicator.setVisibility(View.VISIBLE);
        } else{
            holder.recyclerView.setInterceptTouch(false);
            holder.pagerIndicator.setVisibility(View.GONE);
        }
        // A fresh layout manager is assigned on every bind, after the adapter.
        holder.recyclerView.setLayoutManager(linearLayoutManagerWrapper);

        // 此处绑定RecyclerView后，仅允许按单个Item滑动
        if (holder.recyclerView.getOnFlingListener() == null) {
            // The null check on the fling listener limits this to a view that has none yet. A
            // recycled holder keeps the helper and page listener from its first bind instead of
            // stacking another.
            RPagerSnapHelper rPagerSnapHelper = new RPagerSnapHelper();
            rPagerSnapHelper.attachToRecyclerView(holder.recyclerView);
            rPagerSnapHelper.setOnPageListener(new RPagerSnapHelper.OnPageListener() {
                @Override
                public void onPageSelector(int position) {
                    // The captured holder stays bound to this RecyclerView for its lifetime, so
                    // the listener still moves the right indicator after later rebinds.
                    holder.pagerIndicator.setCurrentItem(position);
                }
            });
        }
    }
}

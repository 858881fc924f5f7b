/*
 * Renders a titled horizontal carousel of CustomTemplate8Data items that snaps one page at a time,
 * with a dot indicator. bindHolder parses the bean's list, sets visibility, background and title,
 * then installs a new SubscribeFlightAdapter and horizontal layout manager. It also attaches a
 * snap helper that drives the indicator, but only on a RecyclerView that has no fling listener
 * yet. context and subscribeList are fields shared by all holders, set at inflate and at bind
 * respectively.
 */
package com.norsabex.android.msky.homepage.binder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.recyclerview.RPagerSnapHelper;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.SubscribeFlightAdapter;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CustomTemplate8Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;
import com.norsabex.android.msky.homepage.view.HomeHorizontalRecyclerView;
import com.norsabex.android.msky.homepage.view.PagerIndicator;

import java.util.List;

public class SubscribeFlightBinder
        extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, SubscribeFlightBinder.SubscribeFlightHolder> {
    /**
     * Taken from the parent at each inflate. bindHolder passes it to the adapter and the layout
     * manager.
     */
    private Context           context;

    /**
     * Overwritten by every bind and read only within that same call.
     */
    private List<CustomTemplate8Data> subscribeList;


    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((SubscribeFlightHolder) holder, (S2cHomePage.TemplateService.GroupListBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }


    static class SubscribeFlightHolder extends RecyclerView.ViewHolder {
        HomeHorizontalRecyclerView recyclerView;
        TextView titleView;

        PagerIndicator pagerIndicator;

        /**
         * Looks up the carousel, title and indicator once for the life of the view.
         */
        SubscribeFlightHolder(View itemView) {
            super(itemView);
            recyclerView = (HomeHorizontalRecyclerView) itemView.findViewById(R.id.custom8_rv);
            titleView = (TextView) itemView.findViewById(R.id.custom8_header_name);
            pagerIndicator = (PagerIndicator) itemView.findViewById(R.id.pager_indicator);
        }
    }

    protected SubscribeFlightHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.layout_subscribe_flight, parent, false);
        context = parent.getContext();
        return new SubscribeFlightHolder(mView);
    }

    protected void bindHolder(final SubscribeFlightHolder holder, S2cHomePage.TemplateService.GroupListBean bean) {
        try {
            // A parse exception hides the card and returns. Otherwise the list, possibly null, is
            // used below.
            subscribeList = JsonDataParser.parseList(bean, CustomTemplate8Data.class);
        } catch (Exception e) {
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("CustomTemplate8Binder", e);
            return;
        }
        // Restores visibility in case an earlier failed bind hid this recycled holder.
        holder.itemView.setVisibility(View.VISIBLE);

        if (bean.getBackgroundImg() != null && !"".equals(bean.getBackgroundImg())) {
            final SubscribeFlightHolder subscribeFlightHolder = holder;
            Glide.with(UmeSystem.getApp())
                    .load(bean.getBackgroundImg())
                    .into(new SimpleTarget<GlideDrawable>() {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            subscribeFlightHolder.itemView.setBackground(resource);
                        }
                    });
        } else {
            // No image URL clears the background, so a recycled card shows no stale picture.
            holder.itemView.setBackground(null);
        }
        holder.titleView.setText(bean.getTitle());

        // Unlike the other carousel, this adapter also receives the context recorded at inflate.
        SubscribeFlightAdapter adapter = new SubscribeFlightAdapter(subscribeList, context);
        holder.recyclerView.setAdapter(adapter);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false
        );

        // 开启圆点指示器，同时开启拦截touch事件
        if(subscribeList != null && subscribeList.size() > 1){
            // Touches are intercepted and dots shown only when there are at least two pages; null,
            // empty or single-item lists hide the indicator. For example, 4 items give 4 dots with
            // index 0 selected.
            holder.recyclerView.setInterceptTouch(true);
            holder.pagerIndicator.setIndicator(0, subscribeList.size());
            holder.pagerIndicator.setVisibility(View.VISIBLE);
        } else{
            holder.recyclerView.setInterceptTouch(false);
            holder.pagerIndicator.setVisibility(View.GONE);
        }

        // A new manager each bind, set after the adapter and indicator state.
        holder.recyclerView.setLayoutManager(linearLayoutManagerWrapper);

        // 仅允许按单个Item滑动
        if (holder.recyclerView.getOnFlingListener() == null) {
            // Attached only on a view without a fling listener, so rebinding a recycled holder
            // keeps the single helper from its first bind.
            RPagerSnapHelper rPagerSnapHelper = new RPagerSnapHelper();
            rPagerSnapHelper.attachToRecyclerView(holder.recyclerView);
            rPagerSnapHelper.setOnPageListener(new RPagerSnapHelper.OnPageListener() {
                @Override
                public void onPageSelector(int position) {
                    // The listener captures this holder, which stays tied to the same
                    // RecyclerView, so page changes always reach its own indicator.
                    holder.pagerIndicator.setCurrentItem(position);
                }
            });
        }
    }
}

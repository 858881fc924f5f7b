/*
 * Turns one home-page group into a card with a clickable header and a horizontally paging list of
 * entries, built from the group's own JSON. onCreateViewHolder inflates the card and keeps the
 * parent's context in a field. onBindViewHolder parses the group and hides the whole row if
 * parsing throws; otherwise it wires a layout manager, snap helper, page indicator and adapter
 * onto the holder's recycler view. The snap helper reports each settled page to the indicator, and
 * a tap on the header opens the group's target page through UmeRouter with its style and
 * parameter.
 */
package com.norsabex.android.msky.homepage.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.recyclerview.RPagerSnapHelper;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.CommonTemplate4Adapter;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate4Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;
import com.norsabex.android.msky.homepage.view.HomeHorizontalRecyclerView;
import com.norsabex.android.msky.homepage.view.PagerIndicator;

import java.util.List;

// 专属权益模块
public class CommonTemplate4Binder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, CommonTemplate4Binder.ViewHolder> {
    /**
     * Overwritten by every bind, so it only holds the list of the group bound most recently; the
     * adapter built in the same bind is what keeps each card's own list.
     */
    private List<CommonTemplate4Data> templateList;
    private Context context;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.layout_common_template_4, parent, false);
        // Kept for the layout manager built in each bind and for the header click, so a bind
        // relies on onCreateViewHolder having run first.
        this.context = parent.getContext();
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final S2cHomePage.TemplateService.GroupListBean bean) {
        // Set before parsing, so the underline follows the group's flag even when parsing fails
        // and the row is hidden.
        holder.underlineView.setVisibility(bean.isCutlineSymbol() ? View.VISIBLE : View.GONE);
        try {
            templateList = JsonDataParser.parseList(bean, CommonTemplate4Data.class);
            holder.itemView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // On a parse failure the row is hidden and the bind stops here, leaving the holder's
            // list, texts and listeners as the previous bind set them. The visibility call on
            // success undoes this for a recycled holder.
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("ExclusiveInterestBinder",e);
            return;
        }
        LinearLayoutManagerWrapper layoutManager  = new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false);
        // More than one entry means more than one page. With three entries the indicator starts at
        // page 0 of 3 and is shown; with a null list or a single entry it is hidden and touch
        // interception is turned off.
        if (templateList != null && templateList.size() > 1) {
            holder.serviceRecyclerView.setInterceptTouch(true);
            holder.pagerIndicator.setIndicator(0, templateList.size());
            holder.pagerIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.serviceRecyclerView.setInterceptTouch(false);
            holder.pagerIndicator.setVisibility(View.GONE);
        }
        holder.serviceRecyclerView.setLayoutManager(layoutManager);
        // A recycled holder already has a fling listener from its first bind, so the helper is
        // attached once per recycler view. Its page listener captured that same holder, so it
        // keeps driving the right indicator.
        if (holder.serviceRecyclerView.getOnFlingListener() == null) {
            RPagerSnapHelper rPagerSnapHelper = new RPagerSnapHelper();
            rPagerSnapHelper.attachToRecyclerView(holder.serviceRecyclerView);
            rPagerSnapHelper.setOnPageListener(new RPagerSnapHelper.OnPageListener() {
                @Override
                public void onPageSelector(int position) {
                    holder.pagerIndicator.setCurrentItem(position);
                }
            });
        }

        // A new adapter per bind, fed the list just parsed, which may be null when the parser
        // returns none.
        CommonTemplate4Adapter adapter = new CommonTemplate4Adapter(templateList);
        holder.serviceRecyclerView.setAdapter(adapter);
        holder.titleText.setText(bean.getTitle());
        holder.subtitleText.setText(bean.getViceTitle());
        // INVISIBLE rather than GONE keeps the arrow's space in the header layout when it is
        // hidden.
        holder.arrowIcon.setVisibility(bean.isHasArrow() ? View.VISIBLE : View.INVISIBLE);

        // The listener captures this bind's bean, so each rebind replaces it with one for the new
        // group.
        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UmeRouter.getInstance()
                        .from(context)
                        .setGroupStyle(bean.getGroupStyle())
                        .setParameter(bean.getParameter())
                        .open(bean.getTargetPageId());

            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        ImageView arrowIcon;
        LinearLayout headerLayout;
        HomeHorizontalRecyclerView serviceRecyclerView;
        PagerIndicator pagerIndicator;
        TextView underlineView;

        ViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            subtitleText = (TextView) view.findViewById(R.id.tv_subtitle);
            arrowIcon = (ImageView) view.findViewById(R.id.iv_right_arrow);
            headerLayout  = (LinearLayout) view.findViewById(R.id.ll_card_header);
            serviceRecyclerView = (HomeHorizontalRecyclerView) view.findViewById(R.id.rv_service_content);
            pagerIndicator = (PagerIndicator) view.findViewById(R.id.pager_indicator);
            underlineView = (TextView) view.findViewById(R.id.underline);
        }
    }
}

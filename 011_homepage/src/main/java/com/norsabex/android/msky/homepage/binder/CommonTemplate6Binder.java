/*
 * Binds one home-page group as a horizontally paged strip in which each page holds up to four
 * cards, with a page indicator. bindData parses the cards and hides the item if parsing throws. It
 * then groups the cards into pages with splitIntoPages and gives those pages to a new adapter on a
 * horizontal RecyclerView. With more than one page, the view's touch interception and the
 * indicator are turned on. A snap helper attached once per holder reports page changes to the
 * indicator.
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
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.recyclerview.RPagerSnapHelper;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.CommonTemplate6Adapter;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate6Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;
import com.norsabex.android.msky.homepage.view.HomeHorizontalRecyclerView;
import com.norsabex.android.msky.homepage.view.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class CommonTemplate6Binder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, CommonTemplate6Binder.ViewHolder> {

    private List<CommonTemplate6Data> data;
    private Context context;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent) {
        ViewHolder holder = createHolder(inflater, parent);
        return holder;
    }

    protected ViewHolder createHolder(LayoutInflater inflater, @NonNull ViewGroup parent) {
         View root = inflater.inflate(R.layout.layout_universal_card_six, parent, false);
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
            data = JsonDataParser.parseList(item, CommonTemplate6Data.class);
        } catch (Exception e){
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("CommonTemplate6Binder",e);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(item.isCutlineSymbol() ? View.VISIBLE : View.GONE);
        // pages is null when the group has no cards, and that null goes straight to the adapter.
        List<List<CommonTemplate6Data>> pages = splitIntoPages(data);
        // orientation 0: horizontal
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context, 0, false);
        // Example: 6 cards make 2 pages, so interception is on and the indicator has 2 positions
        // starting at 0; 3 cards make one page and hide the indicator.
        if (pages != null && pages.size() > 1) {
            holder.recyclerView.setInterceptTouch(true);
            holder.indicator.setIndicator(0, pages.size());
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerView.setInterceptTouch(false);
            holder.indicator.setVisibility(View.GONE);
        }
        holder.recyclerView.setLayoutManager(layoutManager);
        CommonTemplate6Adapter adapter = new CommonTemplate6Adapter(pages);
        // A null fling listener is taken to mean no snap helper is attached yet, so a recycled
        // holder keeps the helper and page listener from its first bind instead of getting a
        // second one.
        if (holder.recyclerView.getOnFlingListener() == null) {
            RPagerSnapHelper pagerSnapHelper = new RPagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(holder.recyclerView);
            pagerSnapHelper.setOnPageListener(new RPagerSnapHelper.OnPageListener() {
                @Override
                public void onPageSelector(int position) {
                    holder.indicator.setCurrentItem(position);
                }
            });
        }
        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * Splits cards into consecutive pages of pageSize and copies each slice into its own
     * ArrayList, so no page is a live view of the source list; returns null for a null or empty
     * list.
     */
    private List<List<CommonTemplate6Data>> splitIntoPages(List<CommonTemplate6Data> data) {
        if (data != null && data.size() > 0) {
            int pageSize = 4;
            List<List<CommonTemplate6Data>> pages = new ArrayList<>();
            // Example: 10 cards with pageSize 4 give ceil(2.5) = 3 pages.
            int totalPages = (int) Math.ceil((float) data.size() / (float) pageSize);
            for (int i = 0; i < totalPages; i++) {
                // The last page takes whatever remains, here indices 8 to 9, so a short final page
                // never reads past the end of the list.
                if (i + 1 == totalPages) {
                    List<CommonTemplate6Data> pageData = new ArrayList<>();
                    pageData.addAll(data.subList(i * pageSize, data.size()));
                    pages.add(pageData);
                    break;
                }
                List<CommonTemplate6Data> pageData = new ArrayList<>();
                pageData.addAll(data.subList(i * pageSize, i * pageSize + pageSize));
                pages.add(pageData);
            }
            return pages;
        }
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private HomeHorizontalRecyclerView recyclerView;
        private PagerIndicator indicator;
        private TextView divider;
        /**
         * The recycler view, indicator and divider are looked up once per holder and reused on
         * each bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.universal_five_rv);
            indicator = itemView.findViewById(R.id.pager_indicator);
            divider = itemView.findViewById(R.id.underline);
        }
    }
}

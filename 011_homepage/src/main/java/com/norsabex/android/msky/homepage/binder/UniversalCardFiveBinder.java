/*
 * Shows one home-page group as a two-column grid of entries under a header with title, subtitle
 * and arrow, which opens the group's target page. Each holder inflates its header once in
 * onCreateViewHolder and keeps it. Every bind parses the group into a list, builds a new adapter
 * for it, moves the kept header into that adapter and installs a fresh two-column layout manager.
 * A parse failure hides the row.
 */
package com.norsabex.android.msky.homepage.binder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.CommonTemplate5Adapter;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate5Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

import java.util.List;

// 分组双列
public class UniversalCardFiveBinder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, UniversalCardFiveBinder.ViewHolder> {
    private Context context;
    /**
     * Replaced by every bind; the adapter made in that bind keeps the list for its own card.
     */
    private List<CommonTemplate5Data> templateList;

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.layout_universal_card_five, parent, false);
        this.context = parent.getContext();
        ViewHolder holder = new ViewHolder(rootView);
        // Inflated with the parent for layout params but not attached; it belongs to this holder
        // and is reused by every bind of it.
        holder.headerView = inflater.inflate(R.layout.layout_universal_card_five_header, parent, false);
        return holder;
    }

    /**
     * Parses the group's list and shows it in a two-column grid, with the holder's header view added
     * on top.
     */
    @SuppressLint("CheckResult")
    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final S2cHomePage.TemplateService.GroupListBean bean) {

        try {
            templateList = JsonDataParser.parseList(bean, CommonTemplate5Data.class);
        } catch (Exception e) {
            // Hides the row and returns before the underline, header or adapter are touched.
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("FeaturedInterestBinder",e);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);

        holder.underlineView.setVisibility(bean.isCutlineSymbol() ? View.VISIBLE : View.GONE);

        CommonTemplate5Adapter adapter = new CommonTemplate5Adapter(templateList);
        final View headerView = holder.headerView;

        if (headerView != null) {
            // After an earlier bind the header is still inside the old adapter's item view, and
            // Android refuses to add a view that already has a parent, so that parent is emptied
            // first. removeAllViews takes out any siblings too.
            if (headerView.getParent() != null) {
                ((ViewGroup)headerView.getParent()).removeAllViews();
            }

            final TextView titleText = (TextView) headerView.findViewById(R.id.universal_five_header_name);
            TextView subtitleText = (TextView) headerView.findViewById(R.id.universal_five_header_viceName);
                ImageView arrowIcon = (ImageView) headerView.findViewById(R.id.universal_five_header_arrow);
                // Header texts are reset from the bean on each bind, since the same header view
                // serves every group this holder shows.
                titleText.setText(bean.getTitle());
                subtitleText.setText(bean.getViceTitle());
                arrowIcon.setVisibility(bean.isHasArrow() ? View.VISIBLE : View.INVISIBLE);

            headerView.findViewById(R.id.universal_five_header_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmeRouter.getInstance()
                            .from(context)
                            .setGroupStyle(bean.getGroupStyle())
                            .setParameter(bean.getParameter())
                            .open(bean.getTargetPageId());
                }
            });

            adapter.addHeaderView(headerView);
        }

        // Two spans per row, so entries fill the grid two at a time.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        holder.contentRecyclerView.setLayoutManager(manager);
        holder.contentRecyclerView.setAdapter(adapter);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView contentRecyclerView;
        private TextView underlineView;
        private View headerView;

        ViewHolder(View view) {
            super(view);
            contentRecyclerView = (RecyclerView) view.findViewById(R.id.universal_five_rv);
            // Keeps the inner grid out of nested scrolling with the list that contains it.
            contentRecyclerView.setNestedScrollingEnabled(false);
            underlineView = (TextView) view.findViewById(R.id.underline);
        }
    }
}

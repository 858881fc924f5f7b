/*
 * Binds a home-page group bean to a card with a header row and a four-column grid of entries.
 * onCreateViewHolder inflates the card, keeps the parent's context and builds a holder that looks
 * up each child view once. onBindViewHolder parses the bean into a list, fills the header, sets or
 * clears the header tap, and gives the list to a fresh adapter on the inner grid. The context and
 * the parsed list are fields shared by every row this binder serves, so each bind overwrites them.
 */
package com.norsabex.android.msky.homepage.binder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.CommonTemplate7Adapter;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate7Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage.TemplateService.GroupListBean;

import java.util.List;

public class CommonTemplate7Binder extends ItemViewBinder<GroupListBean, CommonTemplate7Binder.CommonTemplate7Holder> {
    /**
     * Taken from the parent in onCreateViewHolder and read during binds to build the grid's layout
     * manager.
     */
    private Context context;
    private List<CommonTemplate7Data> dataList;

    @Override
    protected CommonTemplate7Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_universal_card_seven, parent, false);
        context = parent.getContext();
        return new CommonTemplate7Holder(view);
    }

    @Override
    protected void onBindViewHolder(final CommonTemplate7Holder holder, final GroupListBean bean) {
        holder.underline.setVisibility(bean.isCutlineSymbol() ? View.VISIBLE : View.GONE);
        // A parse failure hides the whole row and ends the bind, so the header and grid keep what
        // the holder last showed.
        try {
            dataList = JsonDataParser.parseList(bean, CommonTemplate7Data.class);
        } catch (Exception e) {
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("TravelServiceBinder", e);
            return;
        }
        // Needed because a recycled holder may have been hidden by an earlier failed bind.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.headerName.setText(bean.getTitle());
        holder.headerViceName.setText(bean.getViceTitle());
        // INVISIBLE keeps the arrow's space, so the header texts do not shift when the arrow is
        // off.
        holder.headerArrow.setVisibility(bean.isHasArrow() ? View.VISIBLE : View.INVISIBLE);
        if (bean.isIsJump()) {
            holder.headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmeRouter.getInstance().from(holder.itemView.getContext()).setParameter(bean.getParameter())
                            .open(bean.getTargetPageId());
                }
            });
        } else {
            // Clears a listener that a recycled holder may still carry from a bean that did jump.
            holder.headerContainer.setOnClickListener(null);
        }

        // A new adapter and layout manager are made on every bind; with four columns, six entries
        // lay out as one row of four and one row of two.
        CommonTemplate7Adapter adapter = new CommonTemplate7Adapter(dataList);
        GridLayoutManager manager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setLayoutManager(manager);

    }

    static class CommonTemplate7Holder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView headerName;
        private TextView headerViceName;
        private ImageView headerArrow;
        private TextView underline;
        private LinearLayout headerContainer;

        CommonTemplate7Holder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.universal_five_rv);
            // The grid does not scroll on its own, so the surrounding list handles all scroll
            // gestures.
            recyclerView.setNestedScrollingEnabled(false);
            headerName = (TextView) itemView.findViewById(R.id.universal_7_header_name);
            headerViceName = (TextView) itemView.findViewById(R.id.universal_7_header_viceName);
            headerArrow = (ImageView) itemView.findViewById(R.id.universal_7_header_arrow);
            underline = (TextView) itemView.findViewById(R.id.underline);
            headerContainer = (LinearLayout) itemView.findViewById(R.id.universal_7_header_container);
        }
    }

}

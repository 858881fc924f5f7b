/*
 * Binds one home-page group as a vertical list of cards under a tappable header that shows the
 * group's title, subtitle and an optional arrow. createHolder inflates both the card layout and
 * the header once per holder and records the parent's Context for later binds. bindData parses the
 * cards with JsonDataParser.parseList and hides the item on failure. Otherwise it builds a new
 * adapter on every bind, re-attaches the holder's header to it and sets it on the inner
 * RecyclerView. Tapping the header routes through UmeRouter with the group's parameter, group
 * style and target page id.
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
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.CommonTemplate2Adapter;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate2Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

import java.util.List;

public class CommonTemplate2Binder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, CommonTemplate2Binder.ViewHolder> {

    private List<CommonTemplate2Data> data;
    private Context context;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent) {
        ViewHolder holder = createHolder(inflater, parent);
        return holder;
    }

    protected ViewHolder createHolder(LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_common_template_2, parent, false);
        context = parent.getContext();
        ViewHolder holder = new ViewHolder(root);
        // The header is kept on the holder and reused for every later bind of this holder, not
        // inflated again per bind.
        holder.headerView = inflater.inflate(R.layout.layout_common_template_card_2_header, parent, false);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull S2cHomePage.TemplateService.GroupListBean item) {
        bindData(holder, item);
    }

    protected void bindData(ViewHolder holder, final S2cHomePage.TemplateService.GroupListBean bean) {
        try {
            data = JsonDataParser.parseList(bean, CommonTemplate2Data.class);
        } catch (Exception e){
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("CommonTemplate2Binder",e);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(bean.isCutlineSymbol() ? View.VISIBLE : View.GONE);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context);
        holder.recyclerView.setLayoutManager(layoutManager);
        CommonTemplate2Adapter adapter = new CommonTemplate2Adapter(data);
        View headerView = holder.headerView;
        if (headerView != null) {
            // A view can have only one parent, so the header is detached from whatever parent it
            // got on an earlier bind before it is added again; removeAllViews clears every child
            // of that old parent, not just the header.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeAllViews();
            }
            ((TextView) headerView.findViewById(R.id.tv_title)).setText(bean.getTitle());
            ((TextView) headerView.findViewById(R.id.tv_subtitle)).setText(bean.getViceTitle());
            // INVISIBLE keeps the arrow's space, so the header's layout does not shift when the
            // arrow is hidden.
            headerView.findViewById(R.id.iv_right_arrow).setVisibility(bean.isHasArrow() ? View.VISIBLE : View.INVISIBLE);
            headerView.findViewById(R.id.ll_card_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is the final parameter of this bind, so a tap opens the group most
                    // recently bound to this holder.
                    UmeRouter.getInstance().from(context).setParameter(bean.getParameter()).setGroupStyle(bean.getGroupStyle()).open(bean.getTargetPageId());
                }
            });
            adapter.addHeaderView(headerView);
        }
        holder.recyclerView.setAdapter(adapter);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView divider;
        View headerView;

        ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_service_content);
            recyclerView.setNestedScrollingEnabled(false);
            divider = itemView.findViewById(R.id.underline);
        }
    }
}

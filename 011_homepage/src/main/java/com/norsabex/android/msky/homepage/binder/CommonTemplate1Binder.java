/*
 * Binds one home-page group whose cards render as a two-column grid inside a nested RecyclerView.
 * onCreateViewHolder delegates to createHolder, which inflates the layout and records the parent's
 * Context in a field that bindData later uses for the layout manager. bindData parses the group's
 * cards with JsonDataParser.parseList and hides the whole item if parsing throws. Otherwise it
 * shows the item, sets the divider from the group's cut-line flag and installs a fresh adapter.
 * The parsed list and the Context are fields shared by every holder this binder serves, so each
 * bind overwrites them.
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
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.CommonTemplate1Adapter;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate1Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;
import com.norsabex.android.msky.homepage.view.DividerItemDecoration;

import java.util.List;

public class CommonTemplate1Binder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, CommonTemplate1Binder.ViewHolder> {

    private List<CommonTemplate1Data> data;
    private Context context;
    /**
     * One decoration instance is shared by every holder this binder binds.
     */
    private DividerItemDecoration decoration = new DividerItemDecoration(2);

    @Override
    protected CommonTemplate1Binder.ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent) {
        ViewHolder holder = createHolder(inflater, parent);
        return holder;
    }

    protected ViewHolder createHolder(LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_common_template_1, parent, false);
        context = parent.getContext();
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull S2cHomePage.TemplateService.GroupListBean item) {
        bindData(holder, item);
    }

    protected void bindData(ViewHolder holder, S2cHomePage.TemplateService.GroupListBean item) {
        try {
            data = JsonDataParser.parseList(item, CommonTemplate1Data.class);
        } catch (Exception e){
            // GONE rather than INVISIBLE, so a group whose cards fail to parse takes no space on
            // the page.
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("CommonTemplate1Binder",e);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(item.isCutlineSymbol() ? View.VISIBLE : View.GONE);
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(context, 2);
        holder.recyclerView.setLayoutManager(layoutManager);
        CommonTemplate1Adapter adapter = new CommonTemplate1Adapter(data);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setHasFixedSize(true);
        // Removing before adding keeps a recycled holder from collecting the same decoration twice
        // when it is bound again.
        holder.recyclerView.removeItemDecoration(decoration);
        holder.recyclerView.addItemDecoration(decoration);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView divider;

        ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_service_content);
            // Nested scrolling is off so the inner grid does not scroll on its own inside the
            // outer list.
            recyclerView.setNestedScrollingEnabled(false);
            divider = itemView.findViewById(R.id.underline);
        }
    }
}

/*
 * Fallback binder for home-page groups: it inflates a fixed default layout and binds none of the
 * group's data. onCreateViewHolder delegates to inflateViewHolder, and onBindViewHolder delegates
 * to the empty bindGroup.
 */
package com.norsabex.android.msky.homepage.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

public class DefaultTemplateBinder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, DefaultTemplateBinder.DefaultTemplateViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object o) {
        bindGroup((DefaultTemplateViewHolder) holder, (S2cHomePage.TemplateService.GroupListBean) o);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    protected DefaultTemplateViewHolder inflateViewHolder(@NonNull LayoutInflater inflater,
                                                          @NonNull ViewGroup parent) {

        // The layout is inflated without attaching it, since RecyclerView adds the item view
        // itself.
        View root = inflater.inflate(R.layout.layout_common_template_default, parent, false);

        return new DefaultTemplateViewHolder(root);
    }

    /**
     * Intentionally binds nothing, so every group shown by this binder looks the same, whatever
     * its title, services or cutline flag.
     */
    protected void bindGroup(@NonNull DefaultTemplateViewHolder holder,
                             @NonNull S2cHomePage.TemplateService.GroupListBean service) {

    }

    /**
     * Keeps no view references, because the bind step never touches the item view.
     */
    static class DefaultTemplateViewHolder extends RecyclerView.ViewHolder {

        DefaultTemplateViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

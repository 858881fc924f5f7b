/*
 * Shows a home-page list row that only inflates the blank footer layout and takes nothing from its
 * item. onCreateViewHolder inflates the view and onBindViewHolder casts the item and passes it to
 * an empty bindHolder, so every row looks the same.
 */
package com.norsabex.android.msky.homepage.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

public class BlankFooterBinder
        extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, BlankFooterBinder.BlankFooterHolder> {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((BlankFooterHolder) holder, (S2cHomePage.TemplateService.GroupListBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }


    static class BlankFooterHolder extends RecyclerView.ViewHolder {


        public BlankFooterHolder(View itemView) {
            super(itemView);
        }
    }

    protected BlankFooterHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        // The last argument false leaves attaching to the RecyclerView, while passing parent still
        // lets the root's layout params be resolved against it.
        View mView = inflater.inflate(R.layout.layout_blank_footer, parent, false);
        return new BlankFooterHolder(mView);
    }

    /**
     * Does nothing, so a recycled footer keeps the view exactly as it was inflated.
     */
    protected void bindHolder(BlankFooterHolder holder, S2cHomePage.TemplateService.GroupListBean bean) {

    }
}

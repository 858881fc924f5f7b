/*
 * Shows a platform header row: the platform name as text and its icon loaded from a URL with
 * Glide, center-cropped into the image view.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.SalableHeaderEntity;

public class SalableHeaderBinder extends ItemViewBinder<SalableHeaderEntity, SalableHeaderBinder.ViewHolder> {


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.layout_salable_header, group, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, SalableHeaderEntity item) {
        holder.hostName.setText(item.getPlatformName());
        // The request uses the application context from UmeSystem.getApp(), so it is not tied to
        // an activity or fragment lifecycle. Loading into the same ImageView again replaces the
        // earlier request on that view.
        Glide.with(UmeSystem.getApp()).load(item.getPlatformIconUrl()).centerCrop().into(holder.hostIcon);
    }

    /**
     * Looks up both views once, when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView hostIcon;
        private TextView hostName;

        ViewHolder(View itemView) {
            super(itemView);
            hostIcon = itemView.findViewById(R.id.iv_host);
            hostName = itemView.findViewById(R.id.tv_host);
        }
    }

}

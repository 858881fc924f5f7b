/*
 * Feeds a banner RecyclerView whose items are ArcView images loaded from URL strings. With two or
 * more URLs, getItemCount reports Integer.MAX_VALUE, and bindBannerItem folds every adapter
 * position back into the list with a modulo, so the banner can keep scrolling while clicks still
 * report a real list index. onCreateViewHolder and onBindViewHolder only delegate to the public
 * create and bind methods.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.view.recyclerview.AutoRecyclerViewBanner;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.view.ArcView;

import java.util.List;

/**
 * Endlessly scrolling banner adapter that shows each image in an ArcView.
 */

public class ArcBannerAdapter extends RecyclerView.Adapter<ArcBannerAdapter.ArcBannerViewHolder> {

    /**
     * Image URLs in display order, stored as passed in; a null list is treated by getItemCount as
     * zero items.
     */
    private List<String> bannerUrls;
    /**
     * Optional; it receives the wrapped list index, not the raw adapter position.
     */
    private AutoRecyclerViewBanner.OnBannerItemClickListener itemClickListener;
    private Context context;

    @Override
    public void onBindViewHolder(ArcBannerViewHolder holder, int position) {
       bindBannerItem(holder,position);
    }

    @Override
    public ArcBannerViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createBannerViewHolder(parent,i);
    }

    public ArcBannerAdapter(Context context,List<String> bannerUrls, AutoRecyclerViewBanner.OnBannerItemClickListener itemClickListener) {
        this.context = context;
        this.bannerUrls = bannerUrls;
        this.itemClickListener = itemClickListener;
    }


    /**
     *create viewHolder
     */

    public ArcBannerViewHolder createBannerViewHolder(ViewGroup parent,int viewType){
        // Inflated with attachToRoot false so that RecyclerView can attach the item view itself.
        View viewHold = LayoutInflater.from(context).inflate(R.layout.item_top_arc_view, parent, false);
        return new ArcBannerViewHolder(viewHold);
    }

    /**
     * bind dataForView
     * @param holder
     * @param position
     */
    public void bindBannerItem(ArcBannerViewHolder holder, final int position) {
        if(bannerUrls != null && !bannerUrls.isEmpty()) {
            // Positions run far past the list size, so the modulo folds them back: with 3 URLs,
            // position 7 loads index 1.
            String imageUrl = bannerUrls.get(position % bannerUrls.size());
            // Glide is bound to the object returned by UmeSystem.getApp() rather than to the
            // adapter's context, and asBitmap decodes the image as a bitmap before it is set on
            // the ArcView.
            Glide.with(UmeSystem.getApp())
                    .load(imageUrl)
                    .asBitmap()
                    .into(holder.arcView);
            // A new listener is set on every bind, replacing the one left on a recycled holder
            // from its earlier position.
            holder.arcView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {                    if (itemClickListener != null) {
                    itemClickListener.onItemClick(position % bannerUrls.size());
                }
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Returns zero for a null list and the real size for zero or one URL, where no wrapping is
        // needed; otherwise it returns Integer.MAX_VALUE so the banner can scroll on practically
        // without end.
        return bannerUrls == null ? 0 : bannerUrls.size() <= 1 ? bannerUrls.size() : Integer.MAX_VALUE;
    }


     class ArcBannerViewHolder extends RecyclerView.ViewHolder {

         ArcView arcView;
        ArcBannerViewHolder(View itemView) {
            super(itemView);
            // The view with id top_arc_view is cast to ArcView, so in this layout it has to be
            // one.
            arcView = (ArcView) itemView.findViewById(R.id.top_arc_view);
        }
    }
}

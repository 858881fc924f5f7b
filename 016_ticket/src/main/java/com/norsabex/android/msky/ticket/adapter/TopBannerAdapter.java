/*
 * Binds banner beans to rows through BaseQuickAdapter, with convert delegating to loadBannerImage.
 * The image from getImgUrl is fetched by Glide into a SimpleTarget, so the view is updated by hand
 * in the success and failure callbacks instead of by Glide itself.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch;

public class TopBannerAdapter extends BaseQuickAdapter<S2cHomeSearch.BannerBean,BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, S2cHomeSearch.BannerBean item) {
        loadBannerImage(helper,item);
    }

    /**
     * Loads the banner image into the arc view; on failure a solid background colour is shown.
     * @param helper
     * @param item
     */
    protected void loadBannerImage(final BaseViewHolder helper, S2cHomeSearch.BannerBean item) {
        // Glide is scoped to the item view's context; the holder is final so that both callbacks
        // can reach its views.
        Glide.with(helper.itemView.getContext())
                .load(item.getImgUrl())
                .into(new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    // On success, the drawable is placed on the top_arc_view ImageView looked up
                    // through the holder.
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                        ((ImageView) helper.getView(R.id.top_arc_view)).setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The super call runs SimpleTarget's inherited failure handling before the
                        // fallback colour is applied.
                        super.onLoadFailed(e, errorDrawable);
                        helper.getView(R.id.top_arc_view).setBackgroundColor(Color.parseColor("#0bA3E2"));
                    }
                });
    }

    protected TopBannerAdapter() {
        super(0, null);
    }
}

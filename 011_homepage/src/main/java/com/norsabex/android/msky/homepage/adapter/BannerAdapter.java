/*
 * Supplies image pages to a looping banner list: each row shows an image that Glide loads from a
 * URL, and tapping it reports that URL's index to a click listener. When more than one URL is
 * present, the adapter reports an effectively endless item count. It maps each adapter position
 * back onto the list with a modulo, so scrolling wraps around. The layout of every row is chosen
 * by the large-card flag given at construction.
 */
package com.norsabex.android.msky.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.view.recyclerview.AutoRecyclerViewBanner;
import com.norsabex.android.msky.homepage.R;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    
    private Context context;
    private List<String> imageUrls;
    private AutoRecyclerViewBanner.OnBannerItemClickListener listener;
    /**
     * Read only in createBannerHolder and never changed after construction, so all rows of one
     * adapter share one layout.
     */
    private boolean useLargeCard; // 标记是否使用9格子卡片的大小
    
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;
        
        BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.iv_card_banner);
        }
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        bindBannerItem(holder, position);
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerHolder(parent, viewType);
    }

    public BannerAdapter(Context context, List<String> imageUrls, 
                        AutoRecyclerViewBanner.OnBannerItemClickListener listener,
                        boolean useLargeCard) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.listener = listener;
        this.useLargeCard = useLargeCard;
    }
    
    public BannerViewHolder createBannerHolder(ViewGroup parent, int viewType) {
        // 根据是否使用9格子卡片的大小来加载不同的布局
        View view;
        if (useLargeCard) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_common_template_card_9_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_common_template_card_3_item, parent, false);
        }
        return new BannerViewHolder(view);
    }
    
    /**
     * Does nothing for a null or empty list, leaving a recycled view as it was. With 3 URLs,
     * position 7 loads URL index 1 (7 % 3).
     */
    public void bindBannerItem(BannerViewHolder holder, int position) {
        if (imageUrls != null && !imageUrls.isEmpty()) {
            String imageUrl = imageUrls.get(position % imageUrls.size());
            Glide.with(UmeSystem.getApp())
              .load(imageUrl)
              .asBitmap()
              .into(holder.bannerImage);
            
            holder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The index is recomputed at click time from the captured position, so the
                        // listener gets the same 0-based list index that was loaded, not the large
                        // adapter position.
                        listener.onItemClick(position % imageUrls.size());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero or one URL gives an exact count of 0 or 1, so a single image does not scroll. Two
        // or more give Integer.MAX_VALUE pages, which bindBannerItem folds back onto the list with
        // the modulo.
        return imageUrls == null ? 0 : imageUrls.size() <= 1 ? imageUrls.size() : Integer.MAX_VALUE;
    }
}

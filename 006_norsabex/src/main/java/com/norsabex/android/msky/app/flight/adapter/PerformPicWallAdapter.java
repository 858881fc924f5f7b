/*
 * Shows a photo wall as one list that mixes title rows with image tiles, chosen per entry by its
 * type. getItemViewType returns 1 for type 1 and 0 for every other type, for type 0 directly and
 * otherwise through the base adapter's default of 0. onCreateViewHolder inflates a tile for 0 and
 * a title for anything else, and onBindViewHolder fills that holder from the same entry. Tiles can
 * be made square by initPicParam and report taps through the listener set by setItemClickListener.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.flight.s2c.S2cPerformPlanePicWall;
import com.norsabex.android.msky.flight.R;

import java.util.List;

public class PerformPicWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    LayoutInflater mLayoutInflater;
    ItemClickListener mItemClickListener;
    int picWidth;
    /**
     * Null until initPicParam runs; one instance is shared by every tile.
     */
    LinearLayout.LayoutParams params;
    List<S2cPerformPlanePicWall.PhotoMapBean> data;

    /**
     * The list is kept by reference, so later changes to it need the usual notify calls before the
     * view shows them.
     */
    public PerformPicWallAdapter(Context context,List<S2cPerformPlanePicWall.PhotoMapBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        data = list;
    }

    /**
     * The side length equals the width passed in, so 360 gives 360 by 360 tiles; only tiles bound
     * after this call are resized.
     */
    public void initPicParam(int screenWidth) {
        picWidth = screenWidth;
        params = new LinearLayout.LayoutParams(picWidth, picWidth);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 0 inflates an image tile, and any other value inflates a title row.
        return viewType == 0 ? new PicWallImageViewHolder(mLayoutInflater.inflate(R.layout.perform_pic_content_item, parent, false)) :
                new PicWallTitleViewHolder(mLayoutInflater.inflate(R.layout.perform_pic_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final S2cPerformPlanePicWall.PhotoMapBean photoMapBean = data.get(position);
        if (holder instanceof PicWallImageViewHolder) {
            ImageLoaderUtil.loadeImage(photoMapBean.getUrlshort(), ((PicWallImageViewHolder) holder).picIv);
            ((PicWallImageViewHolder) holder).picContainerLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setItemClickListener must have been called before a tile is tapped, since
                    // the listener is called directly.
                    mItemClickListener.onItemClick(holder.itemView, position, photoMapBean);
                }
            });

            // Without initPicParam the image keeps the size from its layout file.
            if (params != null)
                ((PicWallImageViewHolder) holder).picIv.setLayoutParams(params);

        } else if (holder instanceof PicWallTitleViewHolder) {
            // The first row hides its divider so the list does not start with a line; every other
            // title row shows it, and resets it on recycled views.
            if (position == 0){
                ((PicWallTitleViewHolder) holder).dividerView.setVisibility(View.GONE);
            }else {
                ((PicWallTitleViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
            }
            ((PicWallTitleViewHolder) holder).picTitleTv.setText(photoMapBean.getTitle());
        }
    }

    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType() == 0 ? 0 :
                data.get(position).getType() == 1 ? 1 : super.getItemViewType(position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    public class PicWallImageViewHolder extends RecyclerView.ViewHolder {

        ImageView picIv;
        LinearLayout picContainerLl;

        public PicWallImageViewHolder(View itemView) {
            super(itemView);
            picIv = (ImageView) itemView.findViewById(R.id.iv_pic);
            picContainerLl = (LinearLayout) itemView.findViewById(R.id.ll_pic_container);
        }
    }

    public class PicWallTitleViewHolder extends RecyclerView.ViewHolder {

        TextView picTitleTv;
        View dividerView;

        public PicWallTitleViewHolder(View itemView) {
            super(itemView);
            picTitleTv = (TextView) itemView.findViewById(R.id.tv_pic_title);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }


    public interface ItemClickListener {
        void onItemClick(View view, int position, S2cPerformPlanePicWall.PhotoMapBean photoMapBean);
    }

}

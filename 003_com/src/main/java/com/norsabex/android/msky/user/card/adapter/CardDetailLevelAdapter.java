/*
 * Binds card detail entries to RecyclerView rows, each showing a logo, a title and a data string.
 * onCreateView inflates one layout per row and LevelViewHolder caches its views. onBindViewHolder
 * fills them from the entry at that position. Taps on a row's inner layout are forwarded to the
 * listener stored by setOnItemClickListener, together with the row's current adapter position.
 */
package com.norsabex.android.msky.user.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.s2c.S2cCardDetail;

import java.util.List;

public class CardDetailLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The caller's list, held by reference. Changes made through the caller's reference need a
     * notify call before they show.
     */
    List<S2cCardDetail.MileageListBean> items;
    LayoutInflater inflater;

    /**
     * Set through setOnItemClickListener. It must be set before any row is tapped, because the
     * click handler calls it without a check.
     */
    OnItemClickListener2 itemClickListener;

    public interface OnItemClickListener2{
        public void onItemClick(View view, int postion);
    }

    public CardDetailLevelAdapter(Context context,List<S2cCardDetail.MileageListBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.context=context;
        this.items=items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelViewHolder(inflater.inflate(R.layout.card_detail_level_detail,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(items!=null){
            S2cCardDetail.MileageListBean item=items.get(position);
            // A placeholder drawable is passed so the row has an image even when the logo is
            // missing or still loading.
            ImageLoaderUtil.loadeImage(item.getLogo(),((LevelViewHolder)holder).logoIv,R.drawable.default_card_detail_level);
            ((LevelViewHolder)holder).titleTv.setText(item.getTitle());
            ((LevelViewHolder)holder).descTv.setText(item.getData());
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from items, so it follows whatever the caller has put in that
        // list.
        return items.size();
    }

    public class LevelViewHolder extends RecyclerView.ViewHolder{
        ImageView logoIv;
        TextView titleTv;
        TextView descTv;
        LinearLayout layout;

        public LevelViewHolder(View itemView) {
            super(itemView);
            logoIv=(ImageView)itemView.findViewById(R.id.card_detail_level_iv);
            titleTv=(TextView)itemView.findViewById(R.id.card_detail_level_tv);
            descTv=(TextView)itemView.findViewById(R.id.card_detail_level_desc_tv);
            layout=(LinearLayout)itemView.findViewById(R.id.card_detail_level_ll);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time, not at bind time.
                    // It can be RecyclerView.NO_POSITION (-1) while a layout is pending.
                    itemClickListener.onItemClick(v,getAdapterPosition());
                }
            });
        }
    }

    /**
     * 设置监听事件
     */
    public void setOnItemClickListener(OnItemClickListener2 listener){
        itemClickListener=listener;
    }
}

/*
 * Binds recommended group cards through BaseQuickAdapter, which inflates item_rec_group_card for
 * each entry and passes each bean to convert. Each card shows an icon chosen by room type, along
 * with the flight date, name and description. Close and join taps are forwarded to the
 * GroupRecCallBack given at construction, together with the bean and the holder's adapter
 * position.
 */
package com.norsabex.android.msky.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.interf.ChatContract;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.s2c.S2cGroupRecCard;

import java.util.List;

public class RecommendedGroupCardAdapter extends BaseQuickAdapter<S2cGroupRecCard.GroupCardsBean, BaseViewHolder> {

    private Context mContext;
    private ChatContract.GroupRecCallBack groupRecCallBack;

    public RecommendedGroupCardAdapter(Context context, List<S2cGroupRecCard.GroupCardsBean> data,
            ChatContract.GroupRecCallBack recCallBack) {
        super(R.layout.item_rec_group_card, data);
        this.mContext = context;
        this.groupRecCallBack = recCallBack;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, S2cGroupRecCard.GroupCardsBean groupCardsBean) {
        // A null bean leaves the recycled card's contents and listeners unchanged.
        if (groupCardsBean != null) {
            ImageView imageView = baseViewHolder.getView(R.id.iv_group_avatar);
            // Room types 1 and 2 have their own icons. Any other type leaves the image view as it
            // is.
            if (groupCardsBean.getRoomType() == 1) {
                baseViewHolder.setImageResource(R.id.iv_group_avatar, R.drawable.chat_flight_group_group);
            } else if (groupCardsBean.getRoomType() == 2) {
                baseViewHolder.setImageResource(R.id.iv_group_avatar, R.drawable.chat_flight_travel_group);
            }
            baseViewHolder.setText(R.id.tv_group_date, groupCardsBean.getFlightDate());
            baseViewHolder.setText(R.id.tv_group_name, groupCardsBean.getRoomName());
            baseViewHolder.setText(R.id.tv_group_desc, groupCardsBean.getRoomDesc());
            baseViewHolder.getView(R.id.iv_group_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not at bind time, so it reflects
                    // later inserts and removals. It can be RecyclerView.NO_POSITION (-1) if the
                    // holder has been detached.
                    groupRecCallBack.closeClicked(groupCardsBean, baseViewHolder.getAdapterPosition());
                }
            });

            // The join listener is reattached on each bind, so it always refers to the bean most
            // recently bound to this holder.
            baseViewHolder.getView(R.id.btn_join_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    groupRecCallBack.groupJoinClicked(groupCardsBean, baseViewHolder.getAdapterPosition());
                }
            });
        }
    }
}

/*
 * Backs an adapter view with a list of S2cFFCCard and reuses row views through a ViewHolder stored
 * as each view's tag. getView reads the card at a position and fills its background image, card
 * number and level. setCards swaps the list and asks the view to redraw.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.s2c.S2cFFCCard;

import java.util.List;

public class FFCCardListAdapter extends BaseAdapter {

    /**
     * Held by reference and must not be null, since getCount and getView use it without a check.
     */
    private List<S2cFFCCard> cards;
    private Context context;


    public FFCCardListAdapter(Context context, List<S2cFFCCard> cards) {
        this.cards = cards;
        this.context = context;
    }

    public void setCards(List<S2cFFCCard> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    /**
     * Always null, so callers must look the card up in their own list by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions and change when setCards
        // reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder kept in the tag. Otherwise the tag from the earlier inflation is reused, so the
        // lookup by id happens once per row view.
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout params are not resolved against
            // the list at this point.
            convertView = View.inflate(context, R.layout.ffc_card_list_item_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image is loaded only when the card has a non-empty URL; the default card background
        // drawable id goes in as the last argument.
        if (!TextUtils.isEmpty(cards.get(position).getImage())) {
            ServiceInitializer.loadImage(cards.get(position).getImage(),holder.cardBgIv,null,R.drawable.ffc_card_bg_default);
        }
        // Cards of type 2 always get an empty number. Other types show the number, or an empty
        // one when it is empty.
        if (cards.get(position).getType() != 2) {
            if (!TextUtils.isEmpty(cards.get(position).getCardNo())) {
                holder.tvCardNum.setText(cards.get(position).getCardNo());
            } else {
                holder.tvCardNum.setText("");
            }
        } else {
            holder.tvCardNum.setText("");
        }
        // The level is written only when non-empty; otherwise the text view keeps what it already
        // shows.
        if (!TextUtils.isEmpty(cards.get(position).getLevel())) {
            holder.tvCardType.setText(cards.get(position).getLevel());
        }
        return convertView;
    }

    /**
     * Holds the row's views, bound once per inflated row through ButterKnife in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.card_bg_iv)
        ImageView cardBgIv;

        @Bind(R.id.tv_airline_name)
        TextView tvAirlineName;
        @Bind(R.id.tv_airline_detail)
        TextView tvAirlineDetail;

        @Bind(R.id.tv_card_type)
        TextView tvCardType;
        @Bind(R.id.tv_card_num)
        TextView tvCardNum;
        @Bind(R.id.iv_card_logo)
        ImageView ivCardLogo;
        @Bind(R.id.rl_cardbg)
        RelativeLayout rlCardbg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

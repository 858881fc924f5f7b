/*
 * Binds a list of S2cFFCCard objects to rows inflated from a single layout, for an AdapterView.
 * getView reuses a recycled row together with its CardViewHolder, which is stored in the view tag,
 * so each row's child views are looked up only once. Every displayed field is written on every
 * call, even when it is empty text or GONE, because a reused row still shows the previous card's
 * values. setCards swaps in a new list and asks the attached view to redraw.
 */
package com.norsabex.android.msky.checkin.virtualcabin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class CabinCardAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's later changes to the list appear after the next
     * notifyDataSetChanged. It must not be null while attached, since getCount calls size() on it.
     */
    private List<S2cFFCCard> cards;
    private Context context;

    /**
     * @param context
     * @param cards   航司常旅卡列表
     */
    public CabinCardAdapter(Context context, List<S2cFFCCard> cards) {
        this.cards = cards;
        this.context = context;
    }

    /**
     * Replaces the backing list, then calls notifyDataSetChanged so the attached view asks again
     * for the count and the rows.
     */
    public void setCards(List<S2cFFCCard> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot and not the card when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardViewHolder cardViewHolder;
        // A new row is inflated only when no recycled view is passed in. The holder is saved as
        // the tag so that later reuses skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ffc_card_list_item_new, null);
            cardViewHolder = new CardViewHolder(convertView);
            convertView.setTag(cardViewHolder);
        } else {
            cardViewHolder = (CardViewHolder) convertView.getTag();
        }

        S2cFFCCard card = cards.get(position);

        //在这里设置常旅客卡卡面的背景图片
        if (!TextUtils.isEmpty(card.getImage())) {
            ImageLoaderUtil.loadeImage(card.getImage(), cardViewHolder.cardBackground, null, R.drawable.ffc_card_bg_default);
        } else {
            cardViewHolder.cardBackground.setImageResource(R.drawable.ffc_card_bg_default);
        }
        // Type 2 cards and cards without a number clear the number text, so a recycled row never
        // keeps another card's number.
        if (card.getType() != 2) {//显示卡号
            if (!TextUtils.isEmpty(card.getCardNo())) {
                cardViewHolder.cardNumber.setText(card.getCardNo());
            } else {
                cardViewHolder.cardNumber.setText("");
            }
        } else {//类型2不显示卡号
            cardViewHolder.cardNumber.setText("");
        }

        // The level falls back to empty text so that a recycled row never keeps the previous
        // card's level.
        if (!TextUtils.isEmpty(card.getLevel())) {
            cardViewHolder.cardType.setText(card.getLevel());
        } else {
            cardViewHolder.cardType.setText("");
        }

        // Only an isUse of exactly 0 shows the tag. Any other value hides it, for example 1 or -1.
        if (card.getIsUse() == 0)//显示待启用提示
            cardViewHolder.noUsedTag.setVisibility(View.VISIBLE);
        else
            cardViewHolder.noUsedTag.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Caches the row's child views once, when the row is inflated, so getView can update them on
     * each reuse without searching the layout again.
     */
    static class CardViewHolder {
        ImageView cardBackground;//卡背景图片
        TextView airlineName;//航空公司名称
        TextView airlineDetail;//航空公司卡名称
        TextView cardType;//卡级别
        TextView cardNumber;//卡号
        ImageView cardLogo;//卡logo
        RelativeLayout cardLayout;//卡背景布局
        TextView noUsedTag;//待启用提示

        CardViewHolder(View view) {
            cardBackground = (ImageView) view.findViewById(R.id.card_bg_iv);
            airlineName = (TextView) view.findViewById(R.id.tv_airline_name);
            airlineDetail = (TextView) view.findViewById(R.id.tv_airline_detail);
            cardType = (TextView) view.findViewById(R.id.tv_card_type);
            cardNumber = (TextView) view.findViewById(R.id.tv_card_num);
            cardLogo = (ImageView) view.findViewById(R.id.iv_card_logo);
            cardLayout = (RelativeLayout) view.findViewById(R.id.rl_cardbg);
            noUsedTag = (TextView) view.findViewById(R.id.tv_no_used);
        }
    }

}

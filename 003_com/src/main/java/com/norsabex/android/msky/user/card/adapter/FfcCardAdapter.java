/*
 * Fills a ListView with card rows, one per S2cFFCCard: a background image, a card number and a
 * level. getView reuses a recycled row when one is offered, using the ViewHolder stored in its
 * tag, and builds a new row only otherwise. setCards swaps in a new list and asks the list to
 * redraw. getCount and getItem read the current list directly.
 */
package com.norsabex.android.msky.user.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.user.R;

import java.util.List;

public class FfcCardAdapter extends BaseAdapter {
    /**
     * Replaced as a whole by setCards. It is never copied, so edits made through the caller's
     * reference also change this adapter's rows.
     */
    private List<S2cFFCCard> cards;
    private Context context;
    
    public FfcCardAdapter(Context context, List<S2cFFCCard> cards) {
		this.cards = cards;
		this.context = context;
	}
    
    /**
     * Without notifyDataSetChanged the ListView would keep drawing rows from the old list.
     */
    public void setCards(List<S2cFFCCard> cards){
    	this.cards = cards;
    	notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cards.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position is used as the id, so ids are not stable when the list changes.
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// A new row is inflated only when none is recycled. Its holder is stored in the tag so
		// later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ffc_card_list_item_new, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Image and level are set only when non-empty. Otherwise a recycled row keeps what it last
		// showed.
		if (!TextUtils.isEmpty(cards.get(arg0).getImage())) {
			ImageLoaderUtil.loadeImage(cards.get(arg0).getImage(), holder.bgImage, null, R.drawable.ffc_card_bg_default);
		}
		// Type 2 cards always show a blank number. Other types show cardNo, or a blank one when it
		// is empty.
		if (cards.get(arg0).getType() != 2) {
			if (!TextUtils.isEmpty(cards.get(arg0).getCardNo())) {
				holder.cardNum.setText(cards.get(arg0).getCardNo());
			} else {
				holder.cardNum.setText("");
			}
		} else {
			holder.cardNum.setText("");
		}
		if (!TextUtils.isEmpty(cards.get(arg0).getLevel())) {
			holder.cardType.setText(cards.get(arg0).getLevel());
		}
		return convertView;
	}

	/**
	 * Looks up each child view once when a row is inflated. getView then reuses these references
	 * on every bind.
	 */
	static class ViewHolder {
		ImageView bgImage;
		TextView airlineName;
		TextView airlineDetail;
		TextView cardType;
		TextView cardNum;
		ImageView logoImage;
		RelativeLayout cardBgLayout;
		ViewHolder(View convertView){
			bgImage=(ImageView)convertView.findViewById(R.id.card_bg_iv);
			airlineName=(TextView)convertView.findViewById(R.id.tv_airline_name);
			airlineDetail=(TextView)convertView.findViewById(R.id.tv_airline_detail);
			cardType=(TextView)convertView.findViewById(R.id.tv_card_type);
			cardNum=(TextView)convertView.findViewById(R.id.tv_card_num);
			logoImage=(ImageView)convertView.findViewById(R.id.iv_card_logo);
			cardBgLayout=(RelativeLayout)convertView.findViewById(R.id.rl_cardbg);
		}
	}
}

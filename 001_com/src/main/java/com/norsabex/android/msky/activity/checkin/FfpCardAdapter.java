package com.norsabex.android.msky.activity.checkin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norsabex.android.msky.R;

/** Rows of FFPCardListActivity: airline logo, card name, holder and number, and the card's status. */
class FfpCardAdapter extends BaseAdapter {
	private final FFPCardListActivity activity;

	FfpCardAdapter(FFPCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cards.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CardViewHolder holder;
		if (view == null) {
			view = View.inflate(activity, R.layout.ffp_card_list_item, null);
			holder = new CardViewHolder();
			holder.logoImage = (ImageView) view.findViewById(R.id.iv_aircorp);
			holder.nameText = (TextView) view.findViewById(R.id.tv_aircorp);
			holder.cardNoText = (TextView) view.findViewById(R.id.tv_ffp_no);
			holder.mileageText = (TextView) view.findViewById(R.id.tv_card_name);
			holder.statusText = (TextView) view.findViewById(R.id.tv_ffp_status);
			view.setTag(holder);
		} else {
			holder = (CardViewHolder) view.getTag();
		}
		S2cGetFFP card = activity.cards.get(position);
		if (card.getFfpAndPicUrl() != null) {
			ImageLoader.getInstance().displayImage(card.getFfpAndPicUrl(), holder.logoImage, activity.imageOptions, null);
		} else {
			holder.logoImage.setImageResource(R.drawable.ffp_logo_default);
		}
		holder.nameText.setText(card.getFfpAirlineName());
		holder.cardNoText.setText(card.getFfpNo());
		holder.mileageText.setText(card.getFfpUserName());
		FFPCardListActivity.showCardStatus(activity, card.getStatus(), card.getDisplayMsg(), holder);
		return view;
	}
}

package com.norsabex.android.msky.activity.checkin;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one FFPCardListActivity row (layout ffp_card_list_item). */
class CardViewHolder {
	ImageView logoImage;
	TextView nameText;
	TextView cardNoText;
	TextView mileageText;
	/** The card's status, or "查看详情" when it answered (FFPCardListActivity.showCardStatus). */
	TextView statusText;
}

package com.norsabex.android.msky.activity.checkin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Views of one FFCCardListActivity row (layout ffc_card_list_item). */
class FfpViewHolder {
	ImageView airlineIcon;
	TextView airlineNameText;
	TextView nameText;
	TextView cardNumText;
	TextView updateText;
	/** The status text (querying, no password, failed...). */
	TextView statusText;
	/** The mileage, shown when the card answered. */
	TextView mileageText;
	/** The row's detail part, shown with the mileage. */
	View detailView;
}

package com.norsabex.android.msky.activity.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norsabex.android.msky.app.R;

/**
 * The exchange centre's firstTab: marks it as the chosen tab (white text on the selected art, the
 * other tab grey-blue) and shows the presents of the exchange centre data.
 */
class GiftTabClickListener implements View.OnClickListener {
	private final SkypeasConvertCentreActivity activity;
	private final Context context;

	GiftTabClickListener(SkypeasConvertCentreActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		activity.firstTab.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.convert_tab_left_selected));
		activity.secondTab.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.convert_tab_right_normal));
		activity.firstTabText.setTextColor(-1);
		activity.secondTabText.setTextColor(-14130121);
		if (activity.exchangeCentre == null) {
			return;
		}
		SkypeasGiftFragment fragment = new SkypeasGiftFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", activity.exchangeCentre);
		fragment.setArguments(bundle);
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, fragment);
		transaction.commitAllowingStateLoss();
	}
}

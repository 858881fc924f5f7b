package com.norsabex.android.msky.activity.skypeas;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * "投注": the amount must be at least the smallest bet and at most the user's points; then the
 * bet is sent.
 */
class BetSubmitClickListener implements View.OnClickListener {
	private final SkypeasPredictBetActivity activity;

	BetSubmitClickListener(SkypeasPredictBetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.peasInput.getText().toString();
		long peas = TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
		if (peas < activity.minPeas) {
			Toast.makeText(activity, "最少投注" + activity.minPeas + "旅豆", Toast.LENGTH_SHORT).show();
			return;
		}
		if (peas > activity.userPeas) {
			Toast.makeText(activity, "旅豆不足", Toast.LENGTH_SHORT).show();
			return;
		}
		SkypeasPredictBetActivity.submitBet(activity);
	}
}

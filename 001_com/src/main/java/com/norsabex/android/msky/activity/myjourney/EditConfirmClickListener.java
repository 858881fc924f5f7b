package com.norsabex.android.msky.activity.myjourney;

import android.view.View;
import android.widget.Toast;

/**
 * The confirm button of the trip-details editor: reads the values, checks seat, cabin and gate
 * and sends the update when all three pass.
 */
class EditConfirmClickListener implements View.OnClickListener {
	private final EditTravelDetailsActivity activity;

	EditConfirmClickListener(EditTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditTravelDetailsActivity.collectInput(activity);
		if (!EditTravelDetailsActivity.isSeatNumValid(activity)) {
			Toast.makeText(activity, "座位号格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!EditTravelDetailsActivity.isCabinValid(activity)) {
			Toast.makeText(activity, "舱位格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!EditTravelDetailsActivity.isGateNumValid(activity)) {
			Toast.makeText(activity, "登机口格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		EditTravelDetailsActivity.submitUpdate(activity);
	}
}

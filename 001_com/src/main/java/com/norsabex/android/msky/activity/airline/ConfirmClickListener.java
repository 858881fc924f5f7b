package com.norsabex.android.msky.activity.airline;

import android.view.View;
import android.widget.Toast;

import com.norsabex.android.msky.data.AirCorpData;

/**
 * "确定" of SelectAirCropActivity: the airline whose name (or code) was typed is chosen; text that
 * names no airline says so.
 */
class ConfirmClickListener implements View.OnClickListener {
	private final SelectAirCropActivity activity;

	ConfirmClickListener(SelectAirCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.aircorpInput.getText().toString().trim();
		if (activity.aircorpNames != null && activity.cityCodes != null) {
			for (int i = 0; i < activity.cityCodes.length && i < activity.aircorpNames.length; i++) {
				if (text.equals(activity.aircorpNames[i]) || text.equalsIgnoreCase(activity.cityCodes[i])) {
					AirCorpData data = new AirCorpData();
					data.setAircorpCode(activity.cityCodes[i]);
					data.setAircorpName(activity.aircorpNames[i]);
					SelectAirCropActivity.returnAircorp(activity, data);
					return;
				}
			}
		}
		Toast.makeText(activity.getApplicationContext(), "请选择正确的航空公司", Toast.LENGTH_SHORT).show();
	}
}

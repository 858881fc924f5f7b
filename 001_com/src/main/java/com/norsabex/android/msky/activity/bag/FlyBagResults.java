package com.norsabex.android.msky.activity.bag;

import android.content.Intent;
import android.widget.Toast;

import com.norsabex.android.msky.airline.s2c.S2cFlybags;
import com.norsabex.android.msky.data.PreferenceData;

/**
 * What QueryFlyBagActivity does with a baggage allowance answer (200116): code "0" opens the
 * result (QueryFlyBagResultActivity, with the form's places, airline and cabin); a search
 * started here is also kept first among the recent searches ("FLYBAG": start code-name-civil, end
 * code-name-civil, airline code-name; equal older ones dropped, at most five older kept). Any other
 * code says nothing was found.
 */
final class FlyBagResults {
	private FlyBagResults() {
	}

	static void show(QueryFlyBagActivity activity, Object data, boolean keepSearch) {
		if (!(data instanceof S2cFlybags)) {
			return;
		}
		S2cFlybags result = (S2cFlybags) data;
		if (!"0".equalsIgnoreCase(result.getCode())) {
			Toast.makeText(activity, "很抱歉，暂时未查询到该行李限额信息！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (keepSearch) {
			String record = activity.startCity + "-" + activity.fromCityText.getText() + "-" + activity.startIsCivil + "-"
					+ activity.endCity + "-" + activity.toCityText.getText() + "-" + activity.endIsCivil + "-"
					+ activity.aircorpCode + "-" + activity.aircorpText.getText();
			StringBuilder records = new StringBuilder(record);
			String before = PreferenceData.getMQCString("FLYBAG", "");
			if (before != null && before.length() > 0) {
				String[] older = before.split(",");
				for (int i = 0; i < older.length && i < 5; i++) {
					if (!older[i].equals(record)) {
						records.append(',').append(older[i]);
					}
				}
			}
			PreferenceData.putMQCString("FLYBAG", records.toString());
		}
		Intent intent = new Intent(activity, QueryFlyBagResultActivity.class);
		intent.putExtra("s2cFlybags", result);
		intent.putExtra("start_city", activity.fromCityText.getText());
		intent.putExtra("end_city", activity.toCityText.getText());
		intent.putExtra("aircorp", activity.aircorpText.getText());
		intent.putExtra("cabin", activity.cabinText.getText());
		intent.putExtra("startCityCode", activity.startCity);
		intent.putExtra("endCityCode", activity.endCity);
		intent.putExtra("aircorpCode", activity.aircorpCode);
		intent.putExtra("cabinCode", activity.cabinCode);
		activity.startActivity(intent);
	}
}

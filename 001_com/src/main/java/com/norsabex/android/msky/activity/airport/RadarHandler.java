package com.norsabex.android.msky.activity.airport;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cIfhaveexchangecode;
import com.braranor.android.lib.common.s2c.S2cVerifyexchangecode;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PreferenceData;

/**
 * Answers of the radar map: 111 the radar access (310111; granted: kept as "RadarP" and the flights
 * are asked for, else the exchange code dialog), 101 the exchange code's check (310101; accepted:
 * kept and the flights asked for, else the server's text), 154 the flights (200154), 27 the status
 * of a tapped flight (its detail page).
 */
class RadarHandler extends Handler {
	private final RadarMapActivity activity;

	RadarHandler(RadarMapActivity activity) {
		this.activity = activity;
	}

	private void granted() {
		PreferenceData.putBoolean("RadarP", true);
		activity.requestRadarData(activity.getCityCode(), this);
	}

	private void showExchangeDialog() {
		Dialog dialog = new Dialog(activity);
		dialog.setTitle("雷达图");
		dialog.setContentView(R.layout.radar_exchange_code_dialog);
		activity.exchangeCodeInput = (EditText) dialog.findViewById(R.id.exchange_code_input);
		View sure = dialog.findViewById(R.id.btn_sure);
		sure.setOnClickListener(activity);
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(activity);
		activity.dialog = dialog;
		dialog.show();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			if (msg.obj instanceof S2cIfhaveexchangecode && ((S2cIfhaveexchangecode) msg.obj).getHavecode() == 1) {
				granted();
			} else {
				showExchangeDialog();
			}
			break;
		case 101:
			if (msg.obj instanceof S2cVerifyexchangecode) {
				S2cVerifyexchangecode result = (S2cVerifyexchangecode) msg.obj;
				if (result.getIsSuccess() == 1) {
					if (activity.dialog != null) {
						activity.dialog.dismiss();
					}
					granted();
				} else {
					Toast.makeText(activity.getApplicationContext(), result.getDescription(), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 154:
			activity.handleRadarResponse(msg.getData());
			break;
		case 27:
			RadarMapActivity.showFlightDetail(activity, msg.getData());
			break;
		default:
			break;
		}
	}
}

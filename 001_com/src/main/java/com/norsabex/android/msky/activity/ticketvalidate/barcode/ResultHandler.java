package com.norsabex.android.msky.activity.ticketvalidate.barcode;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificateScan;

import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;
import com.norsabex.android.msky.activity.ticketvalidate.IntineryActivity;

/**
 * Answers to the scanner's two requests: a travel certificate (1011011) is shown, or its error told
 * in a dialog; a scanned itinerary (114) opens the itinerary page, as the ticket check screen does.
 */
class ResultHandler extends Handler {
	private final CaptureActivity activity;

	ResultHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 1011011 && data instanceof S2cAirTravelCertificateScan) {
			S2cAirTravelCertificateScan scan = (S2cAirTravelCertificateScan) data;
			if (scan.getErrorCode() != 0) {
				CaptureActivity.showErrorDialog(activity, scan.getErrorMsg());
			} else if (scan.getAirTravelCertificateQRCodeInfo() != null) {
				activity.showCertificate(scan);
			}
		} else if (msg.what == 114 && data instanceof S2cGetIntineryDetail) {
			Intent intent = new Intent(activity, IntineryActivity.class);
			intent.putExtra("s2cGetIntineryDetail", (S2cGetIntineryDetail) data);
			activity.startActivity(intent);
		}
	}
}

package com.norsabex.android.msky.activity.ticketvalidate;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sVerifyETk;
import com.braranor.android.lib.common.constant.ConstNet;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sVerifyNote;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * The query button. On the ticket tab the e-ticket number, the passenger name and the flight
 * number go out as the ticket verification (REQ_VERIFYETK, answer S2cETkVerify); on the itinerary
 * tab the itinerary's number and its identification code go out as the itinerary verification
 * (REQ_VERIFYNOTE, answer S2cGetIntineryDetail). Both answers reach the screen's responseHandler.
 * Without a number the field's label is shown and nothing is sent.
 */
class QueryClickListener implements View.OnClickListener {
	/** Request ids of the two verifications, after their REQ_ numbers as the older requests are. */
	static final String RPID_VERIFYETK = "100029";
	static final String RPID_VERIFYNOTE = "100030";

	private final TicketValidateActivity activity;

	QueryClickListener(TicketValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String number = activity.codeField.getText().toString().trim();
		if (number.length() == 0) {
			Toast.makeText(activity, ((TextView) activity.findViewById(R.id.tv_code_hint)).getText(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.currentMode == 1) {
			activity.verifyNote = new C2sVerifyNote();
			activity.verifyNote.setRticketno(number);
			activity.verifyNote.setRnotecode(activity.inputField.getText().toString().trim());
			activity.doBusiness(new BusinessRequest("verifynote", RPID_VERIFYNOTE, activity.verifyNote, 1),
					new BusinessCallback(ConstNet.REQ_VERIFYNOTE, null,
							"com.braranor.android.lib.common.s2c.S2cGetIntineryDetail", activity.responseHandler));
		} else {
			activity.eTkRequest = new C2sVerifyETk();
			activity.eTkRequest.setRetkcode(number);
			activity.eTkRequest.setRname(activity.loginNameField.getText().toString().trim());
			activity.eTkRequest.setRflightno(activity.flightNoField.getText().toString().trim().toUpperCase());
			activity.doBusiness(new BusinessRequest("verifyetk", RPID_VERIFYETK, activity.eTkRequest, 1),
					new BusinessCallback(ConstNet.REQ_VERIFYETK, null,
							"com.braranor.android.lib.common.s2c.S2cETkVerify", activity.responseHandler));
		}
	}
}

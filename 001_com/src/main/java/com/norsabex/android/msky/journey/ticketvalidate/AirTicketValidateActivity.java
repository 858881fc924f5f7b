/*
 * Shows a form with a name field and a code field. A click listener on the submit button gets this
 * activity. submitCheck reads both fields as typed and sends them in a C2sVerifyEtkRuler through
 * OkHttpWrapper, with the reply typed as S2cVerifyEtkRuler. The reply goes to a VerifyCallback
 * that also holds this activity.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.c2s.C2sVerifyEtkRuler;
import com.norsabex.android.msky.journey.ticketvalidate.s2c.S2cVerifyEtkRuler;

public class AirTicketValidateActivity extends AbstractActivity {

	EditText nameEdit;
	EditText codeEdit;
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.air_ticket_validate);
		// initViews must run after setContentView, because findViewById needs the inflated layout.
		initViews();
		initTitleBar();
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.ticket_check_name_ed);
		codeEdit = (EditText) findViewById(R.id.ticket_check_code_ed);
		submitButton = (Button) findViewById(R.id.ticket_check_submit);
		submitButton
				.setOnClickListener(new CheckSubmitClickListener(
						AirTicketValidateActivity.this));
	}

	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("机票验真");
	}

	final void submitCheck() {

		C2sVerifyEtkRuler c2sQueryEt = new C2sVerifyEtkRuler();
		// The text is sent as entered, with no trimming or empty check.
		c2sQueryEt.setRname(nameEdit.getText().toString());
		c2sQueryEt.setRetkcode(codeEdit.getText().toString());

		VerifyCallback ticketCallBack = new VerifyCallback(
				AirTicketValidateActivity.this);
		OkHttpWrapper netUtil = new OkHttpWrapper(AirTicketValidateActivity.this);
	
		// The callback is set before request, so the reply has a handler when it arrives.
		netUtil.setCallBack(ticketCallBack);
		netUtil.request(S2cVerifyEtkRuler.class, "1011024", true, c2sQueryEt);

	}

}

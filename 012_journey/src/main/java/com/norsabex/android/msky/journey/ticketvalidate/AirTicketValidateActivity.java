/*
 * Lets the user check a ticket by entering a passenger name and a ticket code. The submit button
 * stops empty input with a toast; otherwise submitValidate sends both fields in a
 * C2sVerifyEtkRuler through UmeHttp. A response with reCode 0 opens
 * AirTicketValidateDetailActivity, carrying the response under "data". A response with reCode -1
 * shows the server's prompt, and a request error shows a generic failure toast.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cVerifyEtkRuler;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.c2s.C2sVerifyEtkRuler;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

public class AirTicketValidateActivity extends AbstractActivity {

	EditText nameEdit, codeEdit;
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.air_ticket_validate);
		initViews();
		initTitleBar();
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.ticket_check_name_ed);
		codeEdit = (EditText) findViewById(R.id.ticket_check_code_ed);
		submitButton = (Button) findViewById(R.id.ticket_check_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String name = nameEdit.getText().toString();
				String code = codeEdit.getText().toString();
				// Either field left empty stops the submit here; text made only of spaces still
				// passes.
				if (null == name || null == code || "".equals(name)
						|| "".equals(code)) {
					UmeSystem.showToast(getApplicationContext(), "请输入完整信息");
					return;
				}
				submitValidate();
			}
		});
	}

	private void initTitleBar() {
		final CommonTitleBar headerBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		headerBar.setReturnOrRefreshClick(systemBack);
		headerBar.setReturn(true);
		headerBar.setLogoVisible(false);
		headerBar.setTitle("机票验真");
	}

	private void submitValidate() {
		C2sVerifyEtkRuler entity = new C2sVerifyEtkRuler();
		entity.setRname(nameEdit.getText().toString());
		entity.setRetkcode(codeEdit.getText().toString());
		UmeHttp.defaultRequest().pid("1011024").data(entity)
				.request(new RequestCallback<S2cVerifyEtkRuler>(this, true) {
					public void onRequestSuccess(
							S2cVerifyEtkRuler s2cVerifyEtkRuler,
							boolean fromSynCache) {
						handleRuler(s2cVerifyEtkRuler, fromSynCache);
					}

					public void handleRuler(S2cVerifyEtkRuler s2cVerifyEtkRuler,
							boolean fromSynCache) {
						// A null response, or a reCode other than 0 and -1, gives the user no
						// feedback.
						if (s2cVerifyEtkRuler != null) {
							Intent intent = new Intent(
									AirTicketValidateActivity.this,
									AirTicketValidateDetailActivity.class);
							// The key "data" must match the one read by
							// AirTicketValidateDetailActivity.bindData.
							intent.putExtra("data", s2cVerifyEtkRuler);
							if (s2cVerifyEtkRuler.getReCode() == 0) {
								startActivity(intent);
							} else if (s2cVerifyEtkRuler.getReCode() == -1) {
								UmeSystem.showToast(getApplicationContext(),
										s2cVerifyEtkRuler.getPrompt());
							}
						}
					}

					@Override
					public void onRequestError(int requestId, String errorMessage) {
						Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Fixed page identifier for this screen.
	 */
	public String getPageId() {
		return "111201";
	}

}

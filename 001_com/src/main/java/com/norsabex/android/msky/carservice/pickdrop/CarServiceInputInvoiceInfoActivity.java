/*
 * Collects invoice details for a car-service order and submits them. The CarServiceParam extra
 * supplies the agent id, order id and price. Every text field gets a FormTextWatcher that re-runs
 * isFormValid after each edit and enables the submit button only when the form is complete for the
 * chosen header type. submitReceipt gathers the fields into a C2sWriteReceiptParam, and
 * showReceiptResult shows the server message and closes the screen on success.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sWriteReceiptParam;
import com.norsabex.android.msky.carservice.s2c.S2cWriteReceiptParam;

public class CarServiceInputInvoiceInfoActivity extends AbstractActivity {

	private EditText headerInput;

	private EditText typeInput;
	private EditText ownerInput;

	EditText mobileInput;
	private EditText addressInput;
	private EditText streetInput;

	EditText taxNumberInput;
	LinearLayout taxNumberLayout;

	private RadioButton companyRadio;
	private RadioButton peopleRadio;
	private RadioGroup headerTypeGroup;
	private Button submitButton;

	/**
	 * Defaults to 0 when the extra has no CarServiceParam; submitReceipt chooses where the amount
	 * comes from based on this value.
	 */
	private int agentId;

	private CarServiceParam serviceParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carservice_invoice_apply_information);
		initTitleBar();
		// getExtras must be non-null here. The param itself may be absent, but submitReceipt
		// dereferences it.
		serviceParam = (CarServiceParam) getIntent().getExtras()
				.getSerializable("CarServiceParam");
		if (serviceParam != null)
			agentId = serviceParam.getAgentId();
		initViews();

	}

	private void initViews() {
		headerInput = (EditText) findViewById(R.id.invoice_header);

		typeInput = (EditText) findViewById(R.id.invoice_type);
		ownerInput = (EditText) findViewById(R.id.invoice_owner);

		mobileInput = (EditText) findViewById(R.id.invoice_owner_mobile);
		addressInput = (EditText) findViewById(R.id.owner_address);
		streetInput = (EditText) findViewById(R.id.owner_address_street);

		taxNumberInput = (EditText) findViewById(R.id.invoice_num_et);
		taxNumberLayout = (LinearLayout) findViewById(R.id.invoice_num_ll);

		companyRadio = (RadioButton) findViewById(R.id.invoice_header_type_commpany_rb);
		peopleRadio = (RadioButton) findViewById(R.id.invoice_header_type_people_rb);
		headerTypeGroup = (RadioGroup) findViewById(R.id.invoice_header_type_rg);

		submitButton = (Button) findViewById(R.id.submit);

		// Each watcher re-checks the whole form, so the order of edits does not matter.
		headerInput.addTextChangedListener(new FormTextWatcher());
		typeInput.addTextChangedListener(new FormTextWatcher());
		ownerInput.addTextChangedListener(new FormTextWatcher());
		mobileInput.addTextChangedListener(new FormTextWatcher());
		addressInput.addTextChangedListener(new FormTextWatcher());
		streetInput.addTextChangedListener(new FormTextWatcher());
		taxNumberInput.addTextChangedListener(new FormTextWatcher());

		submitButton.setOnClickListener(new SubmitClickListener(this));

		// The watchers are attached before this prefill, so setting the mobile number already runs
		// validation.
		mobileInput.setText(getIntent().getExtras().getString("mobile"));

		headerTypeGroup
				.setOnCheckedChangeListener(new HeaderTypeCheckListener(this));

	}

	final void submitReceipt() {
		C2sWriteReceiptParam param = new C2sWriteReceiptParam();
		param.setAgentId(agentId);
		// The amount source depends on the agent: 1 takes the int extra invoiceAmount as a string
		// (150 becomes "150"), 5 takes realPrice, and any other agent leaves the amount unset.
		if (agentId == 1) {
			param.setAmount(getIntent().getExtras().getInt("invoiceAmount")
					+ "");
		} else if (agentId == 5) {
			param.setAmount(serviceParam.getRealPrice());
		}
		param.setContent(typeInput.getText().toString());
		param.setPostRegion(addressInput.getText().toString());

		param.setPostStreet(streetInput.getText().toString());
		param.setReceiverName(ownerInput.getText().toString());
		param.setReceiverPhone(mobileInput.getText().toString());

		param.setTitle(headerInput.getText().toString());
		// 1 for a company header, 2 otherwise.
		param.setTitleType(companyRadio.isChecked() ? 1 : 2);

		// An empty or null order id is sent as an empty string.
		param.setOrderId(!TextUtils.isEmpty(serviceParam.getOrderId()) ? serviceParam.getOrderId() : "");

		// The tax number is sent only for company headers, matching isFormValid, which requires it
		// only then.
		if (companyRadio.isChecked()) {
			param.setTaxpayerIdentiNumber(taxNumberInput.getText().toString());
		}

		WriteReceiptCallBack callBack = new WriteReceiptCallBack(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callBack);
		okHttpWrapper.request(S2cWriteReceiptParam.class,
				"1090021",
				true, param,
				1, "2.0");

	}

	private class FormTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The enabled state is recomputed from scratch on every change, so clearing any
			// required field disables submit again.
			if (isFormValid()) {
				submitButton.setEnabled(true);
			} else {
				submitButton.setEnabled(false);
			}

		}

	}

	private boolean isFormValid() {

		int headerCount = headerInput.length();
		int typeCount = typeInput.length();

		int ownerCount = ownerInput.length();
		int mobileCount = mobileInput.length();
		int addressCount = addressInput.length();
		int streetCount = streetInput.length();

		int phoneCount = mobileInput.length();
		int taxNumCount = taxNumberInput.length();
		// && binds tighter than ||, so this reads as: company checked with all eight lengths
		// non-zero, or person checked with all but the tax number non-zero. With neither radio
		// checked the result is false.
		return companyRadio.isChecked() && headerCount != 0 && typeCount != 0
				&& ownerCount != 0 && mobileCount != 0 && addressCount != 0
				&& streetCount != 0 && phoneCount != 0 && taxNumCount != 0
				|| peopleRadio.isChecked() && headerCount != 0
				&& typeCount != 0 && ownerCount != 0 && mobileCount != 0
				&& addressCount != 0 && streetCount != 0 && phoneCount != 0;

	}

	final void showReceiptResult(S2cWriteReceiptParam result) {
		if (result != null) {
			// Code 0 shows the message and closes the form, and code 1 only shows the message; a
			// null result or any other code does nothing.
			if (result.getCode() == 0) {
				Toast.makeText(getApplicationContext(), result.getMsg(),
						Toast.LENGTH_LONG).show();
				finish();
			} else if (result.getCode() == 1) {
				Toast.makeText(getApplicationContext(), result.getMsg(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("开票信息");

	}
}

/*
 * Collects bank card details: the bank, card number, account name, phone and the bank's province
 * and city. The bank and the area come back from TaxBankListActivity and SelectTaxCityActivity
 * through onActivityResult, using request codes 100 and 1. On submit, onClick checks the fields in
 * order and stops at the first empty one. If all are set, it shows progress, clears verifying and
 * starts the first of the four validators created in onCreate. uploadImage sends a file with its
 * image type to the upload URL, and the result goes to uploadHandler.
 */
package com.norsabex.android.msky.activity.tax;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交银行卡信息
 * 
 */
public class TaxBankCardActivity extends AbstractActivity 
		implements View.OnClickListener {

	private TextView bankNameText;// 开户行名称
	EditText cardNumberEdit;
	EditText accountNameEdit;
	private String bankName;

	private TextView areaText;
	String bankCode;
	EditText phoneEdit;

	/**
	 * Filled in onCreate in the order bank name, card number, account name, phone; a submission
	 * starts at index 0.
	 */
	BankCardValidator[] validators = new BankCardValidator[4];
	BankCardValidator currentValidator;
	String provCode;
	String cityCode;
	/**
	 * Cleared at the start of each submission and set by markVerifying.
	 */
	boolean verifying;

	Handler uploadHandler = new UploadResultHandler(this);
	Handler verifyHandler = new BankCardVerifyHandler(this);

	// 上传图片，结果交给 uploadHandler 处理
	void uploadImage(int imageType, File file) {
		Map<String, String> params = new HashMap<>();
		// The request parameters are service id 1140001 and the image type written as a decimal
		// string.
		params.put("rpid", "1140001");
		params.put("imagetype", String.valueOf(imageType));
		Context applicationContext = getApplicationContext();
		Handler handler = uploadHandler;
		new UploadPhotoTask(getString(R.string.tax_upload_url), file, params, applicationContext, handler).start();
	}

	final void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	boolean markVerifying() {
		verifying = true;
		return true;
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// Any other result code, such as a cancelled pick, leaves the earlier choice in place.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {// 银行选择页面
				bankName = data.getStringExtra("name");
				bankCode = data.getStringExtra("code");
				bankNameText.setText(bankName);
			} else if (requestCode == 1) {// 城市选择页面
				String provName = data.getStringExtra("provName");
				provCode = data.getStringExtra("provCode");
				String cityName = data.getStringExtra("cityName");
				cityCode = data.getStringExtra("cityCode");
				// Shows the province and the city separated by one space, so a province A and a
				// city B display as "A B".
				areaText.setText(provName.concat(" ").concat(cityName));
			}
		}
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case android.R.id.button1:// 提交按钮
			// The bank check reads the displayed bank name, which only onActivityResult sets.
			String bankNameStr = bankNameText.getText().toString();
			String cardNumber = cardNumberEdit.getText().toString();
			String accountName = accountNameEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			boolean ok = true;
			// The checks run in on-screen order, and only the first missing field gets a toast.
			if (TextUtils.isEmpty(bankNameStr)) {
				showToast("请选择银行");
				ok = false;
			} else if (TextUtils.isEmpty(cardNumber)) {
				showToast("请输入银行卡号");
				ok = false;
			} else if (TextUtils.isEmpty(accountName)) {
				showToast("请输入账户名");
				ok = false;
			} else if (TextUtils.isEmpty(phone)) {
				showToast("请输入联系电话");
				ok = false;
			} else if (TextUtils.isEmpty(provCode) || TextUtils.isEmpty(cityCode)) {
				showToast("请选择开户行所在城市");
				ok = false;
			}

			if (ok) {
				ProgressHelper.show(getApplicationContext(), new BankCardSubmitCallback(this));
				// Reset so that each submission begins with verifying false, before validator 0
				// runs.
				verifying = false;
				currentValidator = validators[0];
				currentValidator.validate();
			}
			break;
		case R.id.button2:// 选择银行按钮
			startActivityForResult(new Intent(this, TaxBankListActivity.class), 100);
			break;
		case R.id.layout2:// 开户省市选择按钮
			Intent intent = new Intent(this, SelectTaxCityActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_bank_card);
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		((TextView) findViewById(R.id.center_title)).setText("银行卡信息");
		findViewById(android.R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.layout2).setOnClickListener(this);
		bankNameText = (TextView) findViewById(R.id.bankname);
		cardNumberEdit = (EditText) findViewById(R.id.bankcard_no);
		accountNameEdit = (EditText) findViewById(R.id.bankcard_name);
		phoneEdit = (EditText) findViewById(R.id.tel);
		areaText = (TextView) findViewById(R.id.prov_city);
		
		validators[0] = new BankNameValidator(this);
		validators[1] = new CardNumberValidator(this);
		validators[2] = new AccountNameValidator(this);
		validators[3] = new PhoneValidator(this);
	}

}

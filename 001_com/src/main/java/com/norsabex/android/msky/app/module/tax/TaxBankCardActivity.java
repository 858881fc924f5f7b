/*
 * Collects bank card details for a tax refund, uploads four images and submits everything. Tapping
 * confirm validates the fields, shows a progress dialog and starts a chain of four steps: each
 * step uploads one file named by an intent extra, and its onUploaded keeps the returned file key,
 * makes the next step current and starts it. The last step gathers the card fields and all four
 * keys and passes them to resultHandler. The uploadCancelled flag is checked before each upload
 * and before the final submission.
 */
package com.norsabex.android.msky.app.module.tax;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSubmitTaxRefundRuler;
import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxBankCardActivity extends AbstractActivity implements
		View.OnClickListener {
	private EditText cardNumberEdit, nameEdit, phoneEdit;
	private TextView bankNameView, cityView;
	/**
	 * Bank name and code come from TaxBankListActivity, and province and city codes from
	 * SelectTaxCityActivity, through onActivityResult.
	 */
	private String bankCode, bankName, provinceCode, cityCode;

	/**
	 * Fixed order: tax list, bill, identification, passport; the submitted key list follows this
	 * order.
	 */
	private UploadStep[] uploadSteps = new UploadStep[4];

	/**
	 * The step whose upload is in flight; each onUploaded moves it forward.
	 */
	UploadStep currentStep;

	boolean uploadCancelled;

	/**
	 * Created at construction, before onCreate, and given to every upload task as its callback
	 * target.
	 */
	Handler uploadHandler = new UploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_backcard_layout);
		initViews();

		// Index order here drives the chain, since each step's onUploaded hard-codes the index of
		// the next step.
		uploadSteps[0] = new TaxListUploadStep();
		uploadSteps[1] = new BillUploadStep();
		uploadSteps[2] = new IdentificationUploadStep();
		uploadSteps[3] = new PassportUploadStep();
	}

	/**
	 * title bar, buttons, edits, textviews
	 */
	private void initViews() {
		initTitleBar();
		findViewById(android.R.id.button1).setOnClickListener(this);
		findViewById(R.id.ll_select_bank).setOnClickListener(this);
		findViewById(R.id.ll_select_bank_city).setOnClickListener(this);

		bankNameView = (TextView) findViewById(R.id.tv_bank);
		cardNumberEdit = (EditText) findViewById(R.id.et_cardnum);
		nameEdit = (EditText) findViewById(R.id.et_name);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		cityView = (TextView) findViewById(R.id.tv_bank_city);
	}

	private void initTitleBar() {
		CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		common_toolbar.setReturnOrRefreshClick(systemBack);
		common_toolbar.setReturn(true);
		common_toolbar.setLogoVisible(false);
		common_toolbar.setTitle("银行卡信息");
	}

	/**
	 * submit information
	 */
	private void submit() {
		if (validateInput(bankNameView.getText().toString(), cardNumberEdit
				.getText().toString(), nameEdit.getText().toString(), phoneEdit
				.getText().toString())) {
			ActivityUtils.showProgress(getApplicationContext(), new UploadCancelListener(this));
			// Reset so that a new submission after a cancelled one can run.
			uploadCancelled = false;
			// Always restarts from the first step; keys from an earlier run are overwritten as the
			// steps complete.
			currentStep = uploadSteps[0];
			currentStep.startUpload();
		}
	}

	/**
	 * 上传文件
	 */
	private void uploadFile(int imageType, File oldfile) {
		// Each upload posts the file, together with the image type and the fixed rpid, to the tax
		// upload URL.
		new UploadPhotoTask(getString(R.string.tax_upload_url), oldfile,
				buildUploadParams(imageType), getApplicationContext(),
				uploadHandler).start();
	}

	private Map<String, String> buildUploadParams(int imageType) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("rpid", "1140001");
		data.put("imagetype", String.valueOf(imageType));
		return data;
	}

	/**
	 * 
	 * @return true on OK, otherwise false
	 */
	private boolean validateInput(String bankName, String bankNum, String name,
			String phone) {
		// Checks run in screen order and only the first gap is reported: with bank and card number
		// filled but no name, only the account name prompt shows. The bank is checked through the
		// shown text, while province and city are checked by their codes.
		boolean flag = false;
		if (TextUtils.isEmpty(bankName)) {
			showToast("请选择银行");
		} else if (TextUtils.isEmpty(bankNum)) {
			showToast("请输入银行卡号");
		} else if (TextUtils.isEmpty(name)) {
			showToast("请输入账户名");
		} else if (TextUtils.isEmpty(phone)) {
			showToast("请输入联系电话");
		} else if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode)) {
			showToast("请选择开户行所在城市");
		} else {
			flag = true;
		}
		return flag;
	}

	private void showToast(String content) {
		Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 is the bank list and 1 is the city picker, matching the codes onClick
		// passes.
		if (resultCode == RESULT_OK) {
			// select bank
			if (requestCode == 100) {
				bankName = data.getStringExtra("name");
				bankCode = data.getStringExtra("code");
				bankNameView.setText(bankName);
			}
			// select bank city
			else if (requestCode == 1) {
				String provName = data.getStringExtra("provName");
				provinceCode = data.getStringExtra("provCode");
				String cityName = data.getStringExtra("cityName");
				cityCode = data.getStringExtra("cityCode");
				// Shows province and city joined by a space, so "A" and "B" give "A B".
				cityView.setText(provName.concat(" ").concat(cityName));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.button1:
			submit();
			break;
		case R.id.ll_select_bank:
			startActivityForResult(new Intent(this,
					TaxBankListActivity.class), 100);
			break;
		case R.id.ll_select_bank_city:
			startActivityForResult(new Intent(this,
					SelectTaxCityActivity.class), 1);
			break;
		default:
			break;
		}
	}

	private class TaxListUploadStep implements UploadStep {
		private String fileKey;

		@Override
		public void startUpload() {
			// A cancelled run stops here, and no later step starts.
			if (!uploadCancelled)
				uploadFile(1, new File(getIntent().getStringExtra(
						"taxListPath")));
		}

		@Override
		public void onUploaded(S2cUploadFile result) {
			this.fileKey = result.getFilekey();
			// The next index is fixed, so reordering uploadSteps means changing these jumps too.
			currentStep = uploadSteps[1];
			currentStep.startUpload();
		}
		
		@Override
		public String getFileKey() {
			return fileKey;
		}
	}

	private class BillUploadStep implements UploadStep {
		private String fileKey;

		@Override
		public void startUpload() {
			if (!uploadCancelled)
				uploadFile(2, new File(getIntent().getStringExtra("billPath")));
		}

		@Override
		public void onUploaded(S2cUploadFile result) {
			fileKey = result.getFilekey();
			currentStep = uploadSteps[2];
			currentStep.startUpload();
		}
		
		@Override
		public String getFileKey() {
			return fileKey;
		}
	}

	private class IdentificationUploadStep implements UploadStep {
		private String fileKey;

		@Override
		public void startUpload() {
			if (!uploadCancelled)
				uploadFile(3, new File(getIntent().getStringExtra("identificationPath")));
		}

		@Override
		public void onUploaded(S2cUploadFile result) {
			fileKey = result.getFilekey();
			currentStep = uploadSteps[3];
			currentStep.startUpload();
		}
		
		@Override
		public String getFileKey() {
			return fileKey;
		}
	}

	private class PassportUploadStep implements UploadStep {
		private String fileKey;

		@Override
		public void startUpload() {
			if (!uploadCancelled)
				uploadFile(4, new File(getIntent().getStringExtra("passportPath")));
		}

		@Override
		public void onUploaded(S2cUploadFile result) {
			// Checked again so that a cancel during the last upload still skips the submission.
			if (!uploadCancelled) {
				fileKey = result.getFilekey();
				C2sSubmitTaxRefundRuler param = new C2sSubmitTaxRefundRuler();
				param.setTransAcctBankCode(bankCode);
				param.setTransAcctNo(cardNumberEdit.getText().toString());
				param.setTransAcctOwner(nameEdit.getText().toString());
				param.setCustomTel(phoneEdit.getText().toString());
				param.setTransAcctProv(provinceCode);
				param.setTransAcctCity(cityCode);
				// By now each earlier step has stored its key in this run, so the list holds four
				// keys in upload order.
				List<String> fileKeyList = new ArrayList<String>(4);
				for(UploadStep step : uploadSteps) {
					fileKeyList.add(step.getFileKey());
				}
				param.setFileKeyList(fileKeyList);
				((UploadResultHandler) resultHandler).submit(param);
			}
		}

		@Override
		public String getFileKey() {
			return fileKey;
		}
	}

	static interface UploadStep {
		void startUpload();

		void onUploaded(S2cUploadFile result);
		
		String getFileKey();
	}
	
	/**
	 * Receives the final submission; like uploadHandler, it is created at construction.
	 */
	private Handler resultHandler = new UploadResultHandler(this);
}

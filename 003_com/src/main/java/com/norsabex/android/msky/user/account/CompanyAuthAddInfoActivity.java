/*
 * Collects a company name and tax number before applying for authorization. When the tax-number
 * field gains focus while a name is present, the server is asked for the matching tax number, and
 * a non-empty answer fills the field. The request button checks both trimmed fields, then sends
 * them. A reply with errorCode 1 and agreement data opens CompanyAuthAgreementActivity for result
 * with request code 1101, and any other reply shows the server message in a dialog. When that
 * screen returns RESULT_OK, this one passes RESULT_OK to its own caller and closes.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sCompanyAuth;
import com.norsabex.android.msky.user.account.s2c.S2cCompanyAuthAgreement;
import com.norsabex.android.msky.user.account.s2c.S2cCompanyDutyCode;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

/**
 * [添加信息界面]
 */
public class CompanyAuthAddInfoActivity extends AbstractActivity implements
		View.OnClickListener {

	private CommonTitleBar titleBar;
	private EditText companyNameEdit;
	private EditText dutyCodeEdit;
	private TextView requestAuthButton;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_company_add_info_activity);
		// context is set before initTitleBar and initViews, so every listener and request callback
		// can use it.
		context = this;
		initTitleBar();
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Applied in onStart rather than onCreate, so it runs again each time the screen comes
		// back into view.
		StatusBarUtil.setColor(this,
				getResources().getColor(R.color.white), 0, 2);
	}

	private void initViews() {
		companyNameEdit = (EditText) findViewById(R.id.et_company_name);
		dutyCodeEdit = (EditText) findViewById(R.id.et_company_duty_code);
		requestAuthButton = (TextView) findViewById(R.id.tv_request_auth);
		requestAuthButton.setOnClickListener(this);

		dutyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The lookup runs on every focus gain while a name is present, so refocusing the
				// field queries again and can overwrite a tax number the user typed.
				if (hasFocus
						&& !TextUtils.isEmpty(companyNameEdit.getText()
								.toString())) {
					requestCompanyDutyCode();
				}
			}
		});
	}

	private void requestCompanyDutyCode() {
		C2sCompanyAuth c2s = new C2sCompanyAuth();
		// The name is sent untrimmed here, unlike in requestCompanyAuth.
		c2s.setCompanyName(companyNameEdit.getText().toString());
		UmeHttp
				.defaultRequest()
				.pid("1011205")
				.data(c2s)
				.request(
						new RequestCallback<S2cCompanyDutyCode>(context, true) {
							@Override
							public void onRequestSuccess(S2cCompanyDutyCode obj,
									boolean fromCache) {
								onDutyCodeResult(obj,
										fromCache);
							}

							public void onDutyCodeResult(
									S2cCompanyDutyCode result, boolean fromCache) {
								// A null reply or empty data leaves the field as it is.
								if (result != null
										&& !TextUtils.isEmpty(result.getData())) {
									dutyCodeEdit.setText(result.getData());
								}
							}
						});
	}

	/**
	 * 初始化Title
	 */
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setTitleBarWhiteStyle();
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setCenterTitle("申请授权");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_request_auth) {
			// 申请授权
			if (TextUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
				ToastUtil.showToast(context, "企业名称不能为空");
			} else if (TextUtils.isEmpty(dutyCodeEdit.getText().toString()
					.trim())) {
				ToastUtil.showToast(context, "企业税号不能为空");
			} else {
				requestCompanyAuth(companyNameEdit.getText().toString().trim(),
						dutyCodeEdit.getText().toString().trim());
			}
		}
	}

	/**
	 * The parameters are final so the callback can pass them on to the agreement screen.
	 */
	private void requestCompanyAuth(final String companyName,
			final String dutyCode) {
		C2sCompanyAuth c2s = new C2sCompanyAuth();
		c2s.setCompanyName(companyName);
		c2s.setTfnNum(dutyCode);
		UmeHttp
				.defaultRequest()
				.pid("1011204")
				.data(c2s)
				.request(
						new RequestCallback<S2cCompanyAuthAgreement>(context,
								true) {
							@Override
							public void onRequestSuccess(S2cCompanyAuthAgreement obj,
									boolean fromCache) {
								onAuthResult(obj,
										fromCache);
							}

							public void onAuthResult(
									S2cCompanyAuthAgreement data,
									boolean fromCache) {
								// errorCode 1 means success. A success without agreement data is
								// still shown as an error with the server's message.
								if (data.getErrorCode() == 1) {
									if (data.getData() != null) {
										openAgreement(companyName, dutyCode,
												data.getData());
									} else {
										showErrorDialog(context,
												data.getErrorMsg());
									}
								} else {
									showErrorDialog(context, data.getErrorMsg());
								}
							}
						});
	}

	/**
	 * [打开协议界面]
	 * 
	 * @param companyName
	 * @param dutyCode
	 * @param data
	 */
	private void openAgreement(String companyName, String dutyCode,
			S2cCompanyAuthAgreement.Data data) {
		// false marks a first-time application, so the agreement screen submits a new
		// authorization rather than a re-authorization.
		CompanyAuthAgreementActivity.start(context, companyName, dutyCode,
				data, false);
	}

	private void showErrorDialog(Context context, String content) {
		// The dialog has a single green confirm button and no callback, so it only closes. Nothing
		// is shown when context is null.
		if (context != null) {
			new MaterialDialog.Builder(context).content(content)
					.positiveColor(context.getResources().getColor(R.color.green_39))
					.positiveText("确定").build().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1101 matches the request code used by CompanyAuthAgreementActivity.start. Any other
		// result, such as RESULT_CANCELED from its back button, leaves this screen open.
		super.onActivityResult(requestCode, resultCode, data);
		// 申请授权成功
		if (requestCode == 1101
				&& resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public String getPageId() {
		return "110141";
	}
}

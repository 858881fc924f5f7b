/*
 * Collects a certificate number for the certificate kind given by the "certType" intent extra (0
 * to 5), validates it and sends it to the server as request "300316". The field certType drives
 * four things: which fields and prompts setupCertTypeUi shows, which rules validateInput applies,
 * the type code that onClick passes to submitCertificate, and the follow-up step in
 * handleCertResult. That follow-up is Alipay authorization, a WeChat payment, or AuthActivity for
 * manual review. Names arrive as intent extras and can be replaced through
 * AccountChangeInfoActivity, using request code 1 for the Chinese name and 2 for the English name.
 * onResume continues a pending Alipay or WeChat flow when the user returns to this screen.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.MobileSecurePayer;
import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.user.account.c2s.C2sWeChatAuth;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatAuth;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatAuthDesc;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatPayParm;

public class AddCertDetailActivity extends AbstractActivity implements
		View.OnClickListener {
	/** 证件类型 */
	private int certType = 0; // 默认证件类型:支付宝实名认证
	Button submitButton;
	TextView certDescView, chnNameTips;

	private CommonTitleBar titleBar;
	EditText certNoInput;
	TextView certTipsView, certTypeView, chnNameView, engNameView;
	private TextView certTitleTips;

	/**
	 * Read only by requestWeChatAuth, which refuses to send without it; it is package-private and
	 * is not assigned anywhere in this class.
	 */
	String orderId;
	/**
	 * engName is built from surName and givenName in initViews, or replaced as a whole by the
	 * English-name result in onActivityResult, which also refreshes the two parts.
	 */
	private String chnName, surName, givenName, engName;

	/**
	 * Set right after the Alipay auth screen is launched, so the next onResume returns to the
	 * account list instead of running the WeChat checks.
	 */
	private boolean alipayAuthPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_cert_detail_layout);
		initViews();
		setupCertTypeUi();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (alipayAuthPending) {
			// 支付宝授权返回后回到证件列表
			alipayAuthPending = false;
			goToAccountList();
		} else {
			// The shared flag is cleared only after the request is issued; a result value of "0"
			// is cleared before requesting, so a later resume does not send the same query again.
			if (AppContext.weChatAuthPending) {
				requestWeChatAuth();
				AppContext.weChatAuthPending = false;
			}
			if (!TextUtils.isEmpty(AppContext.weChatAuthResult)
					&& AppContext.weChatAuthResult.equals("0")) {
				AppContext.weChatAuthResult = null;
				requestWeChatAuth();
			}
		}
	}

	private void initViews() {
		// A missing extra falls back to 0, the Alipay layout.
		certType = getIntent().getIntExtra("certType", 0);
		submitButton = (Button) findViewById(R.id.account_add_submit);
		certDescView = (TextView) findViewById(R.id.tv_cert_desc);
		titleBar = ((CommonTitleBar) findViewById(R.id.common_toolbar));

		titleBar.setReturnOrRefreshClick(this);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);

		certTypeView = (TextView) findViewById(R.id.account_add_no_type);
		certNoInput = (EditText) findViewById(R.id.account_add_no_et);

		chnNameTips = (TextView) findViewById(R.id.tv_chnname_tips);
		chnNameView = (TextView) findViewById(R.id.account_add_name_tv);
		engNameView = (TextView) findViewById(R.id.account_add_enname_tv);
		certTipsView = (TextView) findViewById(R.id.tv_cert_tips);
		certTitleTips = (TextView) findViewById(R.id.tv_cert_title_tips);

		// 监听按钮
		submitButton.setOnClickListener(this);

		// 姓名可能由上一页面带过来
		if (getIntent() != null) {
			// Any of these extras may be null; setupCertTypeUi shows a name only when it is
			// non-empty.
			chnName = getIntent().getStringExtra("chnName");
			surName = getIntent().getStringExtra("surName");
			givenName = getIntent().getStringExtra("givenName");
			engName = StringUtils.joinEngName(surName, givenName);
		}
	}

	/**
	 * 配置View显示
	 */
	private void setupCertTypeUi() {
		// A value outside 0 to 5 matches no case and keeps the layout defaults.
		switch (certType) {
		// 支付宝实名认证
		case 0:
			titleBar.setTitle(getResources()
					.getString(R.string.cert_alipay_title));
			submitButton
					.setText(getResources()
							.getString(
									R.string.cert_alipay_title));
			setupChinaIdCardFields();
			certDescView.setText("通过您本人的支付宝授权后即可快速完成认证");
			certTitleTips.setText("请输入您支付宝帐号绑定的姓名和身份证号");
			break;

		// 微信认证
		case 1:
			titleBar.setTitle(getResources()
					.getString(R.string.cert_wechat_title));
			setupChinaIdCardFields();
			requestWeChatAuthDesc();
			certDescView.setText("通过您本人的微信支付0.01元后即可快速完成认证");
			certTitleTips.setText("请输入您微信支付帐号绑定的姓名和身份证号");
			break;

		// 身份证认证
		case 2:
			titleBar.setTitle(getResources()
					.getString(R.string.cert_idcard_add_tips));
			submitButton.setText(getResources().getString(
					R.string.next_step));
			setupChinaIdCardFields();
			certDescView.setText("按要求上传证件照片后1~2个工作日内完成人工审核");
			certTitleTips.setText("请输入与您身份证信息一致的姓名和身份证号");
			break;

		// 护照认证
		case 3:
			titleBar.setTitle(getResources()
					.getString(R.string.cert_passport_add_tips));
			submitButton.setText(getResources().getString(
					R.string.next_step));
			// Passports use only the English name, so the Chinese-name row and its divider are
			// hidden; the English-name row stays visible.
			findViewById(R.id.account_add_name_ll).setVisibility(View.GONE);
			findViewById(R.id.view_chnname_line).setVisibility(View.GONE);

			certTypeView.setText(R.string.cert_type_passport);
			engNameView.setText(getResources().getString(
					R.string.account_engname_input));
			certNoInput
					.setHint(getString(R.string.account_add_cert_type1_hint));
			certDescView.setText("按要求上传证件照片后1~2个工作日内完成人工审核");
			certTitleTips.setText("·请输入与您护照信息一致的英文姓名和护照号\n·若有多张证件请分别添加");
			break;

		// 其它证件
		case 4:
			// Both name rows stay visible here, because validateInput accepts either name for this
			// type.
			titleBar.setTitle(getResources()
					.getString(R.string.cert_other_add_tips));
			submitButton.setText(getResources().getString(
					R.string.next_step));
			engNameView.setText(getResources().getString(
					R.string.account_engname_input));
			certTypeView.setText(R.string.cert_type);
			certNoInput
					.setHint(getString(R.string.account_add_cert_type2_hint));
			certDescView.setText("按要求上传证件照片后1~2个工作日内完成人工审核");
			certTitleTips
					.setText("·请输入与您证件信息一致的姓名和证件号\n·支持港澳通行证、台胞证、军官证等\n·若有多张证件请分别添加");
			break;

		// 电信认证
		case 5:
			titleBar.setTitle(getResources()
					.getString(R.string.cert_chinatelecom_auth));
			// The tip is formatted with the mobile number stored on AppContext.userInfo.
			certTipsView.setVisibility(View.VISIBLE);
			certTipsView.setText(String.format(getResources().getString(
					R.string.cert_telecom_tips), AppContext.userInfo
					.getPmob()));
			setupChinaIdCardFields();
			submitButton.setText(getResources()
					.getString(
							R.string.cert_chinatelecom_auth));
			break;
		}

		// This runs after the switch so that a name passed in replaces the input prompts set
		// above.
		if (!StringUtils.isEmpty(chnName)) {
			chnNameView.setText(chnName);
		}
		if (!StringUtils.isEmpty(engName)) {
			engNameView.setText(engName);
		}
		// validateChnName 为0时可进入修改姓名的页面
		if (getIntent().getIntExtra("validateChnName", 0) == 0) {
			// 点击可以修改姓名
			findViewById(R.id.account_add_name_ll).setOnClickListener(this);
		}
		// validateEngName 为0时可进入修改英文姓名的页面
		if (getIntent().getIntExtra("validateEngName", 0) == 0) {
			// 点击可以修改姓名
			findViewById(R.id.account_add_enname_ll).setOnClickListener(this);
		}
	}

	/**
	 * 支付宝、微信、身份证与电信认证都使用大陆身份证,共用此UI
	 */
	private void setupChinaIdCardFields() {
		// Hides the English-name row and its divider, since these types check only the Chinese
		// name.
		findViewById(R.id.account_add_enname_ll).setVisibility(View.GONE);
		findViewById(R.id.view_engname_line).setVisibility(View.GONE);

		certTypeView.setText(R.string.account_add_cert_type0);
		certNoInput
				.setHint(getString(R.string.account_add_cert_type0_hint));
		chnNameView.setText(getResources().getString(
				R.string.account_chnname_idcard_input));
		chnNameTips.setText(getResources().getString(R.string.cert_name));

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The && means validation and its toasts run only for submit clicks.
		if (viewId == R.id.account_add_submit && validateInput()) {
			// 按证件类型提交
			if (certType <= 2) {
				// Maps the UI type to the server code: 0, 1, 2 and 5 send 0, passport (3) sends 1,
				// and other documents (4) send 2.
				submitCertificate(0);
			} else if (certType == 3) {
				submitCertificate(1);
			} else if (certType == 4) {
				submitCertificate(2);
			} else if (certType == 5) {
				submitCertificate(0);
			}
		} else if (viewId == R.id.titlebar_iv_return) {
			DialogUtil2.showDialog(AddCertDetailActivity.this,
					getResources().getString(R.string.tip),
					getResources().getString(R.string.cert_cancel_dialog_desc),
					getResources().getString(R.string.dialog_ok),
					getResources().getString(R.string.dialog_cancel),
					new CancelDialogListener(this), null);
		} else if (viewId == R.id.account_add_enname_ll) {
			// Request code 2 routes the result to the English-name branch of onActivityResult.
			Intent enNameIntent = new Intent(this, AccountChangeInfoActivity.class);
			enNameIntent.putExtra("type", "engname");
			enNameIntent.putExtra("surname", getIntent().getStringExtra(
					"surName"));
			enNameIntent.putExtra("givenname", getIntent().getStringExtra(
					"givenName"));
			startActivityForResult(enNameIntent, 2);
		} else if (viewId == R.id.account_add_name_ll) {
			Intent cnNameIntent = new Intent(this, AccountChangeInfoActivity.class);
			cnNameIntent.putExtra("type", "chnname");
			cnNameIntent.putExtra("data", getIntent().getStringExtra("chnName"));
			// Request code 1 routes the result to the Chinese-name branch of onActivityResult.
			startActivityForResult(cnNameIntent, 1);
		}

	}

	/**
	 * The checks run in order; the first one that fails shows a toast and the method returns
	 * false. For example, a passport (3) with a number but no engName stops at the English-name
	 * check, before any number format check.
	 */
	private boolean validateInput() {
		boolean flag = false;
		// 证件号验证
		if (TextUtils.isEmpty(certNoInput.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_no_fail,
					Toast.LENGTH_SHORT).show();
		}
		// 除护照、其它证件外,检测中文姓名有效性
		else if ((certType < 3 || certType == 5) && TextUtils.isEmpty(chnName)) {
			// Types 0, 1, 2 and 5 all use a mainland ID card, so a Chinese name is required.
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_need_chnname,
					Toast.LENGTH_SHORT).show();
		}
		else if (certType == 3 && TextUtils.isEmpty(engName)) {
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_need_enname,
					Toast.LENGTH_SHORT).show();
		}
		else if (certType == 4 && TextUtils.isEmpty(chnName)
				&& TextUtils.isEmpty(engName)) {
			// Other documents need at least one name, Chinese or English.
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_need_name,
					Toast.LENGTH_SHORT).show();
		}
		else if (certType == 4
				&& (!StringUtils.isValidEngName(certNoInput.getText()
						.toString().trim())||certNoInput.getText().toString()
						.trim().length()>=15)) {
			// For other documents the number must pass isValidEngName and have fewer than 15
			// characters after trimming; a 15-character entry is rejected and a 14-character one
			// passes this check.
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_no_fail,
					Toast.LENGTH_SHORT).show();
		}
		// 护照、其它证件比较宽泛，无需校验
		else if (((certType < 3 || certType == 5) && !StringUtils
				.isValidCertNo(certNoInput.getText().toString().trim()))) {
			// Only ID-card types get the format check; a passport number only has to be non-empty.
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_no_fail,
					Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * 修改姓名页面返回后回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// For the English name, "result" is the display string and the surName and givenName
			// extras are kept separately, so that AuthActivity later receives the parts.
			String dataString = data.getStringExtra("result");
			if (requestCode == 1) {
				chnName = dataString;
				chnNameView.setText(dataString);
			} else if (requestCode == 2) {
				engName = dataString;
				surName = data.getStringExtra("surName");
				givenName = data.getStringExtra("givenName");
				engNameView.setText(dataString);
			}
		}
	}

	/**
	 * 提交证件信息
	 */
	private void submitCertificate(int certType) {
		// The parameter shadows the field: this is the server code from onClick, while the field
		// certType still drives handleCertResult.
		C2sAddCert params = new C2sAddCert();
		params.setCertNo(certNoInput.getText().toString().trim());
		params.setCertType(certType);
		final AddCertDetailCallback callback = new AddCertDetailCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callback);
		wrapper.request(S2cAddCert.class, "300316", true, params);
	}

	/**
	 * 处理证件提交结果
	 */
	void handleCertResult(S2cAddCert response) {
		// Status 1 means added and 3 means bound to another user; any other status shows a failure
		// toast, and a null response does nothing.
		if (response != null) {
			// 证件添加成功
			if (response.getStatus() == 1) {

				// 护照、其它证件不保存到用户信息
				if (certType < 3 || certType == 5) {
					// 保存证件信息
					saveCertToUser();
				}

				// 支付宝授权认证
				if (certType == 0) {
					// Alipay auth starts only when the installed wallet version is accepted;
					// otherwise a toast asks the user to install it.
					if (new MobileSecurePayer()
							.aliWalletVersionSatisfied(AddCertDetailActivity.this)) {
						startAlipayAuth("YOUR_ALIPAY_APP_ID", "WAP_FAST_LOGIN",
								"YOUR_ALIPAY_PID");
					} else {
						Toast.makeText(getApplicationContext(), "请安装支付宝钱包",
								0).show();
					}
				}
				// 微信支付认证
				else if (certType == 1) {
					IWXAPI api = WXAPIFactory.createWXAPI(this,
							AppContext.payConfig.wechatAppId, true);
					api.registerApp(AppContext.payConfig.wechatAppId);
					// Payment is requested only when the installed WeChat reports an API level at
					// or above this value; otherwise the user is told to choose another method.
					if (api.getWXAppSupportAPI() >= 570425345) {
						requestWeChatPay();
					} else {
						Toast.makeText(getApplicationContext(),
								"微信版本过低，不支持支付，请选择其他认证方式", 0).show();
					}

				}
				else {
					// 人工认证
					Intent intent = getIntent();
					// Reusing the incoming intent carries its extras forward. The "type" value is
					// certType - 2, so the ID card (2) becomes 0, the passport (3) becomes 1 and
					// other documents (4) become 2.
					intent.setClass(this, AuthActivity.class);
					intent.putExtra("type", certType - 2);

					// rushflag 0 marks a normal review; the conflict branch below sends 1.
					intent.putExtra("rushflag", 0);
					intent.putExtra("no", certNoInput.getText().toString()
							.trim());
					intent.putExtra("chnName", chnName);
					intent.putExtra("surName", surName);
					intent.putExtra("givenName", givenName);
					intent.putExtra("backtoList", true);

					startActivity(intent);
				}

			}

			// 证件与其他用户绑定
			else if (response.getStatus() == 3) {
				// 支付宝、微信与电信认证的证件与其他用户冲突，提示用户
				if (certType == 0 || certType == 1 || certType == 5) {
							// For Alipay, WeChat and telecom, a certificate bound to another user
							// only shows a dialog, and no review is started.
							DialogUtil2.showDialog(
							this,
							getResources().getString(R.string.tip),
							getResources().getString(R.string.cert_alipay_overlap),
							getResources().getString(R.string.dialog_ok),
							null, new OverlapDialogListener(this),null);
				}

				// 其它证件进入人工认证，并标记冲突
				else {
					// ID card, passport and other documents still go to manual review, flagged as
					// a conflict with rushflag 1.
					Intent intent = getIntent();
					intent.setClass(this, AuthActivity.class);
					intent.putExtra("type", certType - 2);
					intent.putExtra("rushflag", 1);
					intent.putExtra("no", certNoInput.getText().toString()
							.trim());
					intent.putExtra("chnName", chnName);
					intent.putExtra("surName", surName);
					intent.putExtra("givenName", givenName);
					intent.putExtra("backtoList", true);
					startActivity(intent);
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.cert_add_fail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void saveCertToUser() {
		// Stores the trimmed number on the shared AppContext.userInfo and persists that object
		// through SqliteUserInfoAdapter.
		AppContext.userInfo.setPcert(certNoInput.getText().toString().trim());
		SqliteUserInfoAdapter.insertOrUpdate(AppContext.userInfo);
	}

	private void startAlipayAuth(final String appid,
			final String productCode, final String targetId) {
		AlipaySDK.auth(AddCertDetailActivity.this, new APAuthInfo(appid,
				productCode, "authresult://com.alipayauth.callback", targetId));
		// The preference keeps the pending state beyond this activity instance, while
		// alipayAuthPending drives this instance's onResume.
		PreferenceStorage.putBoolean("alipayAuth", true);
		alipayAuthPending = true;
	}

	private void requestWeChatAuthDesc() {
		WeChatDescCallback callback = new WeChatDescCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callback);
		// The empty anonymous C2sParamInf sends a request with no fields of its own.
		wrapper.request(S2cWeChatAuthDesc.class, "1100067", true,
				new C2sParamInf() {
				});
	}

	private void requestWeChatPay() {
		C2sAddCert params = new C2sAddCert();
		params.setCertNo(certNoInput.getText().toString().trim());
		// validateInput requires chnName for this type, and both name paths write it to this view,
		// so the view holds the name and not the prompt.
		params.setName(chnNameView.getText().toString().trim());
		WeChatPayCallback callback = new WeChatPayCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callback);
		wrapper.request(S2cWeChatPayParm.class, "1100065", true, params);
	}

	private void requestWeChatAuth() {
		C2sWeChatAuth params = new C2sWeChatAuth();
		// Without an order id no query is sent and a failure toast is shown.
		if (StringUtils.isEmpty(orderId)) {
			Toast.makeText(getApplicationContext(), "认证失败,请稍后再试",
					Toast.LENGTH_SHORT).show();
		} else {
			params.setOrderId(orderId);
			WeChatAuthCallback callback = new WeChatAuthCallback(this);
			OkHttpWrapper wrapper = new OkHttpWrapper(this);
			wrapper.setCallBack(callback);
			wrapper.request(S2cWeChatAuth.class, "1100066", true, params);
		}
	}

	final void goToAccountList() {
		Intent intent = new Intent(this, AccountListActivity.class);
		// CLEAR_TOP finishes every activity above an existing AccountListActivity in the task,
		// including this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

}

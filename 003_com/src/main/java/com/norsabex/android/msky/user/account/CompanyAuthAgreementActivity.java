/*
 * Shows the agreement for a company authorization and submits it once the user ticks the agree
 * box. start packs the company name, tax number, Serializable agreement data and a reAuth flag
 * into an Intent, and launches this screen for result with request code 1101. onCreate reads these
 * back before binding the views. The data fills two logos, two names, a description with bold
 * phrases, two list adapters and a tappable agreement link that opens a web page. The agree button
 * sends either a re-authorization or a new authorization. errorCode 1 toasts the server message
 * and finishes with RESULT_OK, and anything else shows it in a dialog.
 */
package com.norsabex.android.msky.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sCompanyAuth;
import com.norsabex.android.msky.user.account.s2c.S2cCompanyAuth;
import com.norsabex.android.msky.user.account.s2c.S2cCompanyAuthAgreement;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.List;

/**
 * [授权协议]
 */
public class CompanyAuthAgreementActivity extends AbstractActivity implements
		View.OnClickListener {
	private CommonTitleBar titleBar;
	private Context context;
	// 申请方logo
	private ImageView fromLogo;
	// 被申请方logo
	private ImageView toLogo;
	// 申请方名称
	private TextView fromNameText;
	// 被申请方名称
	private TextView toNameText;
	// 描述
	private TextView agreementText;
	// 服务列表
	private ListView agreementList;
	// 更多细节标题
	private TextView moreTitleText;
	// 更多细节列表
	private ListView moreDetailList;
	// 同意授权checkbox
	private CheckBox agreeCheckBox;
	// 协议内容
	private TextView protocolText;
	// 同意授权按钮
	private Button agreeButton;
	// 数据
	private S2cCompanyAuthAgreement.Data authData;
	// 公司名称
	private String companyName;
	// 公司税号
	private String companyDutyCode;
	// 是否是重新申请授权
	private boolean reAuth = false;

	/**
	 * Extras are read before bindAgreementData runs, because it reads authData. A launch without
	 * the data extra leaves authData null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_company_agreement_activity);
		context = this;
		companyDutyCode = getIntent().getStringExtra("companyDutyCode");
		companyName = getIntent().getStringExtra("companyName");
		reAuth = getIntent().getBooleanExtra("reAuth", false);
		authData = (S2cCompanyAuthAgreement.Data) getIntent()
				.getSerializableExtra("data");
		initTitleBar();
		initViews();
		bindAgreementData();
	}

	/**
	 * context must be an Activity because it is cast to one for startActivityForResult, and that
	 * caller's onActivityResult then receives request code 1101.
	 */
	public static void start(Context context, String companyName,
			String companyDutyCode, S2cCompanyAuthAgreement.Data data,
			boolean reAuth) {
		Intent intent = new Intent(context, CompanyAuthAgreementActivity.class);
		intent.putExtra("companyName", companyName);
		intent.putExtra("companyDutyCode", companyDutyCode);
		intent.putExtra("data", data);
		intent.putExtra("reAuth", reAuth);
		((Activity) context).startActivityForResult(intent,
				1101);
	}

	private void bindAgreementData() {
		ImageLoaderUtil.loadeImage(authData.getLogoFromUrl(), fromLogo);
		ImageLoaderUtil.loadeImage(authData.getLogoToUrl(), toLogo);

		fromNameText.setText(authData.getBasicCompanyName());
		toNameText.setText(authData.getCompanyName());
		moreTitleText.setText(authData.getFocusOnTitle());

		// The bold phrases are located by their text inside the description, so both must come
		// from the same data.
		setBoldText(agreementText, authData.getDescString(),
				authData.getStrongFontList());
		bindAgreementList(authData.getServiceList());
		bindMoreDetail(authData.getFocusOnSteps());
		setLinkText(protocolText,
				"点击“同意授权“即表示接受《云途出行服务协议》",
				authData.getLawUrl());
	}

	private void bindMoreDetail(List<String> moreDetailList1) {
		com.norsabex.android.msky.user.account.adapter.MoreAdapter adapter = new com.norsabex.android.msky.user.account.adapter.MoreAdapter(
				context, moreDetailList1);
		moreDetailList.setAdapter(adapter);
	}

	private void bindAgreementList(List<String> agreementList1) {
		com.norsabex.android.msky.user.account.adapter.AgreementAdapter adapter = new com.norsabex.android.msky.user.account.adapter.AgreementAdapter(
				context, agreementList1);
		agreementList.setAdapter(adapter);
	}

	private void setLinkText(TextView textView, String text, String url) {
		SpannableString spannableString = new SpannableString(text);
		WebLinkSpan span = new WebLinkSpan(url);
		// Both spans cover the same range, from the first 《 to the end of the text, so the whole
		// bracketed title is tappable.
		spannableString.setSpan(span, text.indexOf("《"),
				spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// This span draws no underline: it only sets its range green and turns underlining off.
		UnderlineSpan underlineSpan = new UnderlineSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.parseColor("#53AB39"));
				ds.setUnderlineText(false);
			}
		};
		spannableString.setSpan(underlineSpan, text.indexOf("《"),
				spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannableString);
	}

	/**
	 * Non-static so onClick can use the activity's context and startActivity.
	 */
	private class WebLinkSpan extends ClickableSpan {

		private String url;

		WebLinkSpan(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			// The URL reaches WebViewActivity under the key "url".
			Intent intent = new Intent();
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	private void setBoldText(TextView textView, String text,
			List<String> strongStringList) {
		SpannableString stringBuffer = new SpannableString(text);
		// Each phrase is bolded at its first occurrence only. Example: for the description "A and
		// B" with the list [B], the span covers index 6 up to 7 exclusive.
		for (String strong : strongStringList) {
			StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
			stringBuffer.setSpan(styleSpan, text.indexOf(strong),
					text.indexOf(strong) + strong.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		textView.setText(stringBuffer);
	}

	@Override
	protected void onStart() {
		super.onStart();
		StatusBarUtil.setColor(this,
				getResources().getColor(R.color.white), 0, 2);
	}

	/**
	 * 初始化Title
	 */
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setTitleBarWhiteStyle();
		// This back button reports RESULT_CANCELED, so the add-info screen stays open instead of
		// finishing too.
		titleBar.setReturnOrRefreshClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setCenterTitle("添加信息");
	}

	private void initViews() {
		fromLogo = (ImageView) findViewById(R.id.iv_auth_from);
		toLogo = (ImageView) findViewById(R.id.iv_auth_to);
		fromNameText = (TextView) findViewById(R.id.tv_auth_from);
		toNameText = (TextView) findViewById(R.id.tv_auth_to);
		agreementText = (TextView) findViewById(R.id.tv_agreement);
		agreementList = (ListView) findViewById(R.id.lv_agreement);
		moreTitleText = (TextView) findViewById(R.id.tv_more_title);
		moreDetailList = (ListView) findViewById(R.id.lv_more_detail);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
		protocolText = (TextView) findViewById(R.id.tv_agreement_protocol);
		agreeButton = (Button) findViewById(R.id.btn_agree_auth);
		agreeButton.setOnClickListener(this);
		// The button starts disabled and then follows the checkbox, so nothing can be submitted
		// until the user agrees.
		agreeButton.setEnabled(false);
		agreeCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							agreeButton.setEnabled(true);
						} else {
							agreeButton.setEnabled(false);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_agree_auth) {
			// reAuth comes from the launch Intent and decides which request is sent.
			if (reAuth) {
				submitReAuth();
			} else {
				submitAuth();
			}
		}
	}

	private void submitReAuth() {
		C2sCompanyAuth c2s = new C2sCompanyAuth();
		c2s.setTfnNum(companyDutyCode);
		// This method is only reached when reAuth is true, so type "1" is always set, and only the
		// tax number goes with it, without the company name.
		if (reAuth) {
			c2s.setType("1");
		}
		UmeHttp
				.defaultRequest()
				.data(c2s)
				.pid("1011202")
				.request(
						new RequestCallback<S2cCompanyAuth>(context, true) {
							@Override
							public void onRequestSuccess(S2cCompanyAuth obj,
									boolean fromCache) {
								onReAuthResult(obj, fromCache);
							}

							public void onReAuthResult(S2cCompanyAuth data,
									boolean fromCache) {
								// RESULT_OK reaches the caller through request code 1101. The
								// server message is shown as a toast because this screen finishes
								// at once.
								if (data.getErrorCode() == 1) {
									ToastUtil
											.showToast(context, data.getErrorMsg());
									setResult(RESULT_OK);
									finish();
								} else {
									showErrorDialog(context, data.getErrorMsg());
								}
							}
						});
	}

	/**
	 * First-time application: sends both name and tax number, with no type set.
	 */
	private void submitAuth() {
		C2sCompanyAuth c2s = new C2sCompanyAuth();
		c2s.setCompanyName(companyName);
		c2s.setTfnNum(companyDutyCode);
		UmeHttp
				.defaultRequest()
				.pid("1011201")
				.data(c2s)
				.request(
						new RequestCallback<S2cCompanyAuth>(context,true) {
							@Override
							public void onRequestSuccess(S2cCompanyAuth obj,
									boolean fromCache) {
								onSubmitResult(obj, fromCache);
							}

							public void onSubmitResult(S2cCompanyAuth data,
									boolean fromCache) {
								// Same success rule as the re-authorization path: only errorCode 1
								// finishes the screen.
								if (data.getErrorCode() == 1) {
									ToastUtil
											.showToast(context, data.getErrorMsg());
									setResult(RESULT_OK);
									finish();
								} else {
									showErrorDialog(context, data.getErrorMsg());
								}
							}
						});
	}

	private void showErrorDialog(Context context, String content) {
		// One green confirm button and no callback, so the dialog only closes. Nothing is shown
		// when context is null.
		if (context != null) {
			new MaterialDialog.Builder(context).content(content)
					.positiveColor(context.getResources().getColor(R.color.green_39))
					.positiveText("确定").build().show();
		}
	}

	@Override
	public String getPageId() {
		return "110142";
	}
}

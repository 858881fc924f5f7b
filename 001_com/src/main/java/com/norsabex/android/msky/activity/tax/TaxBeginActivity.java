/*
 * Shows the quick tax refund intro: an agreement checkbox that enables the agree button, a
 * tutorial button and a refund history button. onCreate wires up the buttons and requests service
 * 1140005, with handler as the target. showAgreement turns the agreement text into a link, stores
 * the tutorial URL and reveals the description layout. Agreeing opens TaxInfoSubmitActivity.
 */
package com.norsabex.android.msky.activity.tax;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTaxRefundUrlRuler;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 退税说明页面
 */
public class TaxBeginActivity extends AbstractActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private Button agreeButton;
	TextView agreementText;// 退税服务协议
	/**
	 * Null until showAgreement runs, so before then the tutorial button opens the web view without
	 * a URL.
	 */
	String descUrl;

	private Handler handler = new TaxBeginHandler(this);

	// 协议文字整体作为链接，点击打开服务协议页面
	void showAgreement(S2cGetTaxRefundUrlRuler ruler) {
		SpannableString agreement = new SpannableString("我同意快捷退税服务协议");
		// The range 0 to 11 covers all eleven characters of the text; 33 is
		// Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
		agreement.setSpan(new TaxBeginActivity$MYURLSpan(this, ruler.getTaxRefundServiceUrl()), 0, 11, 33);
		agreementText.setText(agreement);
		// Without LinkMovementMethod the span would not receive clicks.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		descUrl = ruler.getTaxRefundDescUrl();
		findViewById(R.id.tax_begin_refund_desc_layout).setVisibility(View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The agree button is enabled only while the checkbox is checked.
		if (isChecked) {
			agreeButton.setEnabled(true);
		} else {
			agreeButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case android.R.id.button1:// 同意按钮
			startActivity(new Intent(this, TaxInfoSubmitActivity.class));
			break;

		case android.R.id.button2:// 退税教程按钮
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", "退税教程");
			intent.putExtra("url", descUrl);
			startActivity(intent);
			break;
		// The right title button, which onCreate registers with this listener.
		case R.id.systemtitle_button_text:// 退税记录按钮
			startActivity(new Intent(this, TaxHistoryActivity.class));
			break;
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_begin);

		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		systemTitle.rightButton.setVisibility(View.VISIBLE);
		systemTitle.rightButton.setText("退税记录");
		systemTitle.rightButton.setOnClickListener(this);
		((TextView) findViewById(R.id.center_title)).setText("快速退税");

		agreeButton = (Button) findViewById(android.R.id.button1);
		agreeButton.setOnClickListener(this);
		findViewById(android.R.id.button2).setOnClickListener(this);

		CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox);
		checkBox.setOnCheckedChangeListener(this);
		
		agreementText = (TextView) findViewById(R.id.textView1);
		
		doBusiness(new BusinessRequest("query",
				"1140005", 3),
				new BusinessCallback(0, "获取退税说明失败",
						"cn.hx.msky.mob.p1.s2c.data.S2cGetTaxRefundUrlRuler", handler));

	}

}

/*
 * Entry screen for the quick tax refund flow. onCreate wires the buttons, checkbox and title bar,
 * then requests the agreement and guide addresses; the answer goes through handler to
 * showAgreement, which turns the agreement sentence into a link, stores the guide address and
 * reveals the agreement row. Confirm opens TaxInfoSubmitActivity, the second button opens the
 * guide in WebViewActivity, and the title bar's right text opens TaxHistoryActivity.
 */
package com.norsabex.android.msky.app.module.tax;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxRefundUrlRuler;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

public class TaxBeginActivity extends AbstractActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private TextView linkView;
	private Button confirmButton;
	/**
	 * Guide address, set by showAgreement; until then the guide button passes null as the url.
	 */
	private String descUrl;
	
	private Handler handler = new BeginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_begin_layout);
		initViews();
		initListeners();
		// the agreement and the guide's address (1140005) come to the handler
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(new AnswerToHandler(handler));
		wrapper.request(S2cGetTaxRefundUrlRuler.class, "1140005", false, null);
	}

	private void initListeners() {
	}

	/**
	 * title bar | buttons
	 */
	private void initViews() {
		initTitleBar();
		confirmButton = (Button) findViewById(android.R.id.button1);
		confirmButton.setOnClickListener(this);
		findViewById(android.R.id.button2).setOnClickListener(this);
		// checkbox
		((CheckBox) findViewById(R.id.cb)).setOnCheckedChangeListener(this);
		linkView = (TextView) findViewById(R.id.tv_href);
	}

	private void initTitleBar() {
		CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		common_toolbar.setReturnOrRefreshClick(systemBack);
		common_toolbar.setReturn(true);
		common_toolbar.setLogoVisible(false);
		common_toolbar.setTitle("快速退税");
		// The right text view is looked up inside the title bar so that its click reaches this
		// activity's onClick.
		TextView titlebar_tv_right = (TextView) common_toolbar.findViewById(R.id.titlebar_tv_right);
		common_toolbar.setRightText("退税记录");
		titlebar_tv_right.setOnClickListener(this);
	}
	
	final void showAgreement(S2cGetTaxRefundUrlRuler resp) {
		String link = "我同意快捷退税服务协议";
		SpannableString string = new SpannableString(link);
		// The span covers the whole sentence, from 0 to its length, so a tap anywhere in it opens
		// the agreement; SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either end out of the link.
		string.setSpan(new MYURLSpan(resp.getTaxRefundServiceUrl()), 0, link.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		linkView.setText(string);
		// Without LinkMovementMethod, the TextView would not deliver taps to the span.
		linkView.setMovementMethod(LinkMovementMethod.getInstance());
		
		this.descUrl = resp.getTaxRefundDescUrl();
		
		// The row is shown only once the agreement link is ready.
		findViewById(R.id.ll_1).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.button1:
			startActivity(new Intent(this,
					TaxInfoSubmitActivity.class));
			break;
		case android.R.id.button2:
			Intent i = new Intent(this,
					WebViewActivity.class);
			i.putExtra("title", "退税教程");
			i.putExtra("url", descUrl);
			startActivity(i);
			break;
		case R.id.titlebar_tv_right:
			startActivity(new Intent(this,
					TaxHistoryActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * check box
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Confirm follows the checkbox, so the submit screen opens only while the agreement is
		// accepted.
		if (isChecked) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
	}

	/**
	 * Opens the link inside the app's WebViewActivity in place of URLSpan's default view intent.
	 */
	private class MYURLSpan extends URLSpan {
		public MYURLSpan(String url) {
			super(url);
		}

		@Override
		public void onClick(View widget) {
			Intent i = new Intent(TaxBeginActivity.this,
					WebViewActivity.class);
			i.putExtra("title", "退税服务协议");
			i.putExtra("url", getURL());
			TaxBeginActivity.this.startActivity(i);
		}
	}
}

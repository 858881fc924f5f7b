/*
 * A link span that opens its URL inside WebViewActivity, titled as the refund service agreement,
 * instead of URLSpan's default view intent.
 */
package com.norsabex.android.msky.activity.tax;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import com.norsabex.android.msky.activity.util.WebViewActivity;

class TaxBeginActivity$MYURLSpan extends URLSpan {
	/**
	 * Used as the context that starts the web view screen.
	 */
	final TaxBeginActivity activity;

	public TaxBeginActivity$MYURLSpan(TaxBeginActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("title", "退税服务协议");
		intent.putExtra("url", getURL());
		activity.startActivity(intent);
	}
}

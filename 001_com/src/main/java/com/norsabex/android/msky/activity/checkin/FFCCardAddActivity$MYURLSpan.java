/*
 * Link span for the frequent-flyer disclaimer text. Clicking it opens WebViewActivity inside the
 * app, passing a fixed title and this span's URL as the "title" and "url" extras, instead of
 * URLSpan's default link handling.
 */
package com.norsabex.android.msky.activity.checkin;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import com.norsabex.android.msky.activity.util.WebViewActivity;

/**
 * 常客卡免责声明
 *
 */
class FFCCardAddActivity$MYURLSpan extends URLSpan {
	final FFCCardAddActivity activity;

	public FFCCardAddActivity$MYURLSpan(FFCCardAddActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("title", "常客免责声明");
		intent.putExtra("url", getURL());
		activity.startActivity(intent);
	}
}

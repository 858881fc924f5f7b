/*
 * Screen for following an account: it sets up the title bar with back navigation and a header
 * label. It then shows a right-hand button whose clicks go to a listener built from this activity.
 * The description area gets two bold HTML parts in different colors.
 */
package com.norsabex.android.msky.activity.weixin;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;

public class AttentionWeixinActivity extends AbstractActivity {

	boolean running = false;

	Handler handler = new WeixinHandler(this);

	/**
	 * 线程
	 */
	Thread worker;

	/**
	 * 监听
	 */
	private View.OnClickListener saveQrListener = new SaveQrClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_weixin_activity);
		SystemTitle title = (SystemTitle) findViewById(R.id.title);
		title.init();
		title.setBackListener(systemBack);
		title.requestFocus();

		TextView content = (TextView) this.findViewById(R.id.content);
		content.setText("关注微信");

		// The right button is hidden by default in this layout path until made visible here, and
		// its clicks go to saveQrListener.
		title.rightButton.setText("保存二维码");
		title.rightButton.setVisibility(View.VISIBLE);
		title.rightButton.setOnClickListener(saveQrListener);

		TextView desc = (TextView) findViewById(R.id.up_text);
		// Html.fromHtml turns the font and bold tags into styled spans, so the two phrases render
		// in separate colors.
		desc.setText(Html
				.fromHtml("<font color=\"#333333\"><b>关注微信公共帐号</b></font><font color=\"#599d23\"><b>【云途出行】</b></font>"));
	}
}

/*
 * Screen that asks the user to follow a WeChat public account. Its title bar has a right-hand text
 * button that saves the QR code. onCreate sets the layout, wires up the title bar and shows a
 * heading built from HTML. The save listener, the handler and the thread made by createWorker are
 * each given this activity.
 */
package com.norsabex.android.msky.app.module.weixin;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

public class AttentionWeixinActivity extends AbstractActivity{

	Thread worker;

	boolean isLoaded = false;

	Handler handler = new WeixinActivityHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.attentionweixin_activity);
		initViews();


		TextView tv_showtitle = (TextView) this.findViewById(R.id.tv_showtitle);
		final String text = "<font color=\"#333333\"><b>关注微信公共帐号</b></font><font color=\"#599d23\"><b>【航旅纵横】</b></font>";
		// Html.fromHtml turns the font tags into styled spans, so the heading has a dark grey bold
		// part and a green bold part.
		tv_showtitle.setText(Html.fromHtml(text));

	}


	private void initViews(){
		initTitleBar();
	}

	private void initTitleBar() {
		CommonTitleBar t = (CommonTitleBar) findViewById(R.id.common_toolbar);
		t.setReturnOrRefreshClick(systemBack);
		t.setReturn(true);
		t.setLogoVisible(false);
		t.setTitle("关注微信");
		t.setRightText("保存二维码");
		TextView saveQrTv = (TextView) t.findViewById(R.id.titlebar_tv_right);
		// The listener is a field, so it already exists when initTitleBar runs from onCreate.
		saveQrTv.setOnClickListener(saveQrClickListener);
	}

	/**
	 * 保存二维码点击事件
	 */
	private View.OnClickListener saveQrClickListener = new WeixinSaveQrClickListener(AttentionWeixinActivity.this);

	/**
	 * This only builds the thread and does not start it; each call replaces the earlier worker
	 * reference.
	 */
	final void createWorker() {
		worker = new WeixinAttentionThread(AttentionWeixinActivity.this);
	}

}

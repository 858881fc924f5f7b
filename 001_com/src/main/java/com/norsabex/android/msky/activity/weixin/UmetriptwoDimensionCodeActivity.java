/*
 * Download screen: onCreate fills the header, two numbered instruction lines and an HTML-styled
 * description. It then starts a BarcodeThread that receives the handler built from this activity,
 * the download link and a character set. The encoding work runs off the main thread, so onCreate
 * returns without waiting for it.
 */
package com.norsabex.android.msky.activity.weixin;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.checkin.passbook.barcode.BarcodeThread;
import com.norsabex.android.msky.view.SystemTitle;

public class UmetriptwoDimensionCodeActivity extends AbstractActivity {

	/**
	 * 二维码
	 */
	ImageView qrImage;

	private Handler handler = new QrCodeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norsabex_two_dimension_code_activity);
		SystemTitle title = (SystemTitle) findViewById(R.id.title);
		title.init();
		title.setBackListener(systemBack);
		title.requestFocus();

		TextView titleText = (TextView) this.findViewById(R.id.content);
		titleText.setText("扫我下载");

		TextView step1 = (TextView) this.findViewById(R.id.step1);
		TextView step2 = (TextView) this.findViewById(R.id.step2);

		TextView desc = (TextView) findViewById(R.id.up_text);

		step1.setText(CommonUtil
				.formatText("1.在AppStore或各主流应用商店中搜索“云途出行”下载."));
		step2.setText(CommonUtil
				.formatText("2.直接访问 http://m.travelapp.example/i/a 下载(Iphone、Android用户均可)."));
		desc.setText(Html
				.fromHtml("<font color=\"#333333\"><b>扫描二维码，下载</b></font><font color=\"#599d23\"><b>【云途出行】</b></font>"));

		// qrImage is looked up before the thread starts, so the field is already set before any
		// result the thread can send back.
		qrImage = (ImageView) findViewById(R.id.two_dimension_code);

		// The link text and the charset name are handed to the thread together; start() returns at
		// once and the work continues in the background.
		new BarcodeThread(handler, "http://m.travelapp.example/i/a",
				"ISO-8859-1").start();

	}

}

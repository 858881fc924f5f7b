/*
 * Screen that asks users to download the app by scanning a QR code. initViews fills the two
 * instruction lines and the heading and looks up qrImageView. onCreate then starts a BarcodeThread
 * with the handler and the download address, so the image view is found before the thread runs.
 */
package com.norsabex.android.msky.app.module.weixin;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.checkin.passbook.barcode.BarcodeThread;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

public class UmetriptwoDimensionCodeActivity extends AbstractActivity {

	ImageView qrImageView;

	private Handler handler = new QrCodeActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.umetriptwodimensioncode_activity);
		initViews();

		// The address and the ISO-8859-1 charset are passed to BarcodeThread; the same address
		// appears in the second instruction line, so change both together.
		new BarcodeThread(handler,
				"http://m.app.example/i/a", "ISO-8859-1").start();
	}
	private void initViews(){
		initTitleBar();


		TextView tv_one = (TextView) this.findViewById(R.id.tv_one);
		TextView tv_two = (TextView) this.findViewById(R.id.tv_two);
		TextView tv_showtitle = (TextView) this.findViewById(R.id.tv_showtitle);
		
		// Both instruction strings go through AppUtils.formatText before they are shown.
		tv_one.setText(AppUtils
				.formatText("1.在AppStore或各主流应用商店中搜索“航旅纵横”下载."));
		tv_two.setText(AppUtils
				.formatText("2.直接访问 http://m.app.example/i/a 下载(Iphone、Android用户均可)."));
		
		final String text = "<font color=\"#333333\"><b>扫描二维码，下载</b></font><font color=\"#599d23\"><b>【航旅纵横】</b></font>";
		tv_showtitle.setText(Html.fromHtml(text));
		// The QR image goes into this view; the field is package-visible.
		qrImageView = (ImageView) this.findViewById(R.id.iv_twodimension);
	}

	private void initTitleBar() {
		CommonTitleBar t = (CommonTitleBar) findViewById(R.id.common_toolbar);
		t.setReturnOrRefreshClick(systemBack);
		t.setReturn(true);
		t.setLogoVisible(false);

		t.setTitle("扫我下载");
	}
}

package com.norsabex.android.msky.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 位置详细信息
 */
public class LocationInfo extends Activity implements View.OnClickListener {
	/**
	 * Style flag passed to DialogUtil.showDialog for the call confirmation; the dialog's result is
	 * delivered to handler.
	 */
	static int callDialogType = 2; // 电话对话框的样式标识

	private SystemTitle titleBar = null;

	private Button mapButton = null;

	private TextView phoneText = null; // 电话文本

	private LinearLayout navigateLayout = null; // 导航

	private LinearLayout phoneLayout = null; // 电话

	private LinearLayout routeLayout = null; // 路线

	private View.OnClickListener backListener = new BackClickListener(LocationInfo.this);

	private View.OnClickListener mapListener = new MapClickListener(LocationInfo.this);

	Handler handler = new CallHandler(LocationInfo.this);

	String phoneNumber = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_navigate:
			// The "locationinfo" extra makes LocationNavigateActivity open the nearby list as soon
			// as it is created; this screen finishes so Back does not return here.
			Intent intent = new Intent(LocationInfo.this, LocationNavigateActivity.class);
			intent.putExtra("locationinfo", "locationinfo");
			startActivity(intent);
			LocationInfo.this.finish();
			break;
		case R.id.layout_call:
			phoneNumber = phoneText.getText().toString();
			// The placeholder set in onStart marks "no number", so the dialog opens only for a
			// real number; both strings must stay identical for this check to work.
			if (!"暂无联系方式".equals(phoneNumber)) {
				DialogUtil.showDialog(LocationInfo.this, handler, null, "     拨打的电话号码：\n\n          " + phoneNumber,
						getResources().getString(R.string.dialogBtn_cancel), getResources().getString(
								R.string.dialogBtn_call), callDialogType);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationinfo);

		titleBar = (SystemTitle) findViewById(R.id.libray_title_bar_self);
		titleBar.showBackButton(); // 显示标题左面按钮
		titleBar.setBackListener(backListener); // back键标题开启回退
		titleBar.init();
		titleBar.requestFocus();

		TextView txtInfo = (TextView) findViewById(R.id.text_info_title);
		txtInfo.setText(R.string.title_location);

		mapButton = (Button) findViewById(R.id.btnInfo);
		mapButton.setText(" 地图 ");
		mapButton.setVisibility(View.INVISIBLE);
		mapButton.setOnClickListener(mapListener);

		navigateLayout = (LinearLayout) findViewById(R.id.layout_navigate);
		navigateLayout.setOnClickListener(this);
		phoneLayout = (LinearLayout) findViewById(R.id.layout_call);
		phoneLayout.setOnClickListener(this);
		routeLayout = (LinearLayout) findViewById(R.id.layout_route);
		routeLayout.setOnClickListener(this);

		// Same view as the one onStart fills, so onClick reads back the number or the placeholder.
		phoneText = (TextView) findViewById(R.id.text_call);
	}

	@Override
	protected void onStart() {
		super.onStart();
		TextView name = (TextView) findViewById(R.id.text_name);
		// Extras are read again on every onStart, so the starting intent must carry extras or this
		// line throws.
		name.setText(this.getIntent().getExtras().getString("name"));

		TextView address = (TextView) findViewById(R.id.text_address);
		address.setText(this.getIntent().getExtras().getString("address"));

		TextView call = (TextView) findViewById(R.id.text_call);
		String csttelTxt = getIntent().getExtras().getString("pitemtel");
		// A null, empty or whitespace-only number becomes the placeholder that onClick skips.
		if (csttelTxt == null || "".equals(csttelTxt.trim())) {
			csttelTxt = "暂无联系方式";
		}
		call.setText(csttelTxt);
	}
}

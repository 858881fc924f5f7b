/*
 * First step for adding a trip. The user types an electronic ticket number, which is checked
 * locally and then sent to the server. The reply goes to queryHandler, and altHandler is kept for
 * the detail-query result. The activity is its own click listener for the search button and both
 * links, and the title's right button opens the record screen through a separate listener. A
 * "jump2Record" extra opens the record list as soon as the screen is created.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sAddTripByDetr;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加行程，第一屏
 */
public class AddTravelByTktnumActivity extends AbstractActivity implements
		View.OnClickListener {
	private EditText tktNumInput;
	
	private Button searchButton;
	private TextView helpLink;
	private TextView recordLink;
	
	Context context;
	/**
	 * Text exactly as typed, dashes included. tktNum holds the dash-free form that is sent to the
	 * server.
	 */
	String rawTktNum;
	// 电子客票号
	String tktNum;

	// 主线程Handler
	private Handler queryHandler = new TktnumQueryHandler(this);
	Handler altHandler = new TktnumDetrResultHandler(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 returning OK opens the record list. The record link starts with request
		// 2, which falls into the default case and does nothing here.
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent(this, AddTravelRecordListActivity.class);
			switch (requestCode) {
			case 1:
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_query:
			rawTktNum = tktNumInput.getText().toString();
			// Dashes are stripped before validation, so "123-4567890123" becomes "1234567890123"
			// and passes. The digits-only pattern also matches an empty string, but the exact
			// length of 13 rejects it.
			this.tktNum = rawTktNum.replaceAll("-", "");
			String tktNum = this.tktNum;
			Matcher is=Pattern.compile("[0-9]*").matcher(tktNum);
			if(is.matches()!=true||tktNum.length()!=13){
				Toast.makeText(context, "请输入正确的电子客票号",Toast. LENGTH_LONG).show();
			}else {
			// 发送电子客票信息到服务端
			C2sAddTripByDetr param = new C2sAddTripByDetr();
			param.setTktnum(this.tktNum);
			BusinessRequest br = new BusinessRequest(
					"query",
					"1011003", param,
					3);
			// Service "1011003" takes only the ticket number. The reply is parsed as
			// S2cAddTripByDetr and handled by queryHandler.
			doBusiness(
					br,
					new BusinessCallback(
							0,
							"网络异常，请稍后再试",
							"com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByDetr",
							queryHandler));
			}

			break;
		case R.id.add_travel_by_tktnum_help_link:
			// 打开webview
			intent.setClass(this, WebViewActivity.class);
			// The help page URL and title both come from string resources, so the page can change
			// without code changes.
			intent.putExtra("url", context
					.getString(R.string.add_travel_ticketnum_help_url));
			intent.putExtra("title", context.getResources().getString(
					R.string.add_travel_ticketnum_help_title));
			startActivity(intent);
			break;
		case R.id.add_travel_by_tktnum_record_link:
			intent.setClass(this, AddTravelSearchFlightnumActivity.class);
			startActivityForResult(intent,
					2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymsky_travel_add_trip_first_screen_with_title);

		context = this;
		SystemTitle title = (SystemTitle) findViewById(R.id.info_navigation);
		title.showBackButton();
		title.setBackListener(new TktnumTitleListener(this));
		title.hideRightButton();
		title.requestFocus();
		TextView titletv = (TextView) findViewById(R.id.infotext_title);
		titletv.setText("添加行程");
		title.rightButton.setText("添加记录");
		title.rightButton.setVisibility(View.VISIBLE);
		title.rightButton.setOnClickListener(new TktnumRecordButtonListener(this));

		searchButton = (Button) findViewById(R.id.btn_query);
		searchButton.setOnClickListener(this);

		tktNumInput = (EditText) findViewById(R.id.add_journey_ticket_text_1);

		helpLink = (TextView) findViewById(R.id.add_travel_by_tktnum_help_link);
		helpLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		helpLink.setOnClickListener(this);

		recordLink = (TextView) findViewById(R.id.add_travel_by_tktnum_record_link);
		recordLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		recordLink.setOnClickListener(this);

		// With "jump2Record" set, the record list opens on top right after setup, and this screen
		// stays beneath it in the back stack.
		if (getIntent().getBooleanExtra("jump2Record", false)) {
			Intent intent = new Intent(this, AddTravelRecordListActivity.class);
			startActivity(intent);
		}
	}
}

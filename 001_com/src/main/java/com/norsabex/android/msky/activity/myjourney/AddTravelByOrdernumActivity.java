/*
 * Adds a trip by order number, using a ticket number passed in by the previous screen. onCreate
 * shows the incoming "input" code and wires the submit and help listeners. queryOrder sends the
 * ticket number and order ID to the server. The reply goes to queryHandler, and errorHandler is
 * kept for error handling elsewhere.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sAddTripByWeb;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 
 * 添加行程，订单号查询
 */
public class AddTravelByOrdernumActivity extends AbstractActivity {
	private TextView inputView;
	EditText orderNumInput;
	private Button submitButton;
	private TextView helpLink;

	private String inputCode;
	/**
	 * tktNum comes straight from the "tktnum" extra, while orderId is not set in onCreate. It must
	 * be assigned before queryOrder runs.
	 */
	String tktNum;
	String orderId;

	Context context;

	// 按钮监听
	private View.OnClickListener submitListener = new OrdernumSubmitClickListener(
			this);
	private View.OnClickListener helpListener = new OrdernumHelpClickListener(this);

	Handler queryHandler = new OrdernumQueryHandler(this);

	Handler errorHandler = new OrdernumErrorHandler(this);

	// 按电子客票号和订单号查询行程
	static void queryOrder(AddTravelByOrdernumActivity activity) {
		C2sAddTripByWeb param = new C2sAddTripByWeb();
		param.setTktnum(activity.tktNum);
		param.setOrderid(activity.orderId);
		activity.doBusiness(new BusinessRequest("query", "1011004", param, 3),
				new BusinessCallback(0, "网络异常，请稍后再试",
						"com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByWeb",
						activity.queryHandler));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_travel_pnr);

		context = this;
		inputCode = getIntent().getStringExtra("input");
		tktNum = getIntent().getStringExtra("tktnum");

		SystemTitle title = (SystemTitle) findViewById(R.id.info_navigation);
		title.showBackButton();
		title.setBackListener(new OrdernumTitleListener(this));
		title.hideRightButton();
		title.requestFocus();
		TextView titletv = (TextView) findViewById(R.id.infotext_title);
		titletv.setText("添加行程");

		inputView = (TextView) findViewById(R.id.ticketnum);
		// The code shown here is the raw "input" extra, not the dash-stripped tktNum.
		inputView.setText(inputCode);

		orderNumInput = (EditText) findViewById(R.id.add_travel_number_input);

		submitButton = (Button) findViewById(R.id.btn_query);
		submitButton.setOnClickListener(submitListener);

		helpLink = (TextView) findViewById(R.id.unknown_order_number);
		helpLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		helpLink.setOnClickListener(helpListener);
	}
}

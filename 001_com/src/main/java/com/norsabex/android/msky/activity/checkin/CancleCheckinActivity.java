/*
 * Shows a cancel-check-in form for one passenger. onCreate takes the check-in request from the
 * request_data extra, strips dashes from its ticket number, and fills the flight, name, cabin and
 * seat views from the request and the intent extras. Clicks go to MessageHandler and
 * ConfirmClickListener, which are built on this activity and can reach checkinRequest and
 * inputField. The load started by queryTicket reports to resultHandler. Without a request, the
 * screen closes with a toast.
 */
package com.norsabex.android.msky.activity.checkin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sPwCheckIns;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.net.request.ImageLoader;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

public class CancleCheckinActivity extends AbstractActivity{
	
	/******************* member instance ***************************/
	C2sPwCheckIns checkinRequest;
	
	/**
	 * One listener instance serves both the header cancel button and the clear icon.
	 */
	private OnClickListener cancelClickListener = new MessageHandler(this);

	private OnClickListener confirmListener = new ConfirmClickListener(this);
	
	EditText inputField;
	
	ImageView clearButton;
	
	String titleText;
	/******************* member function ***************************/
	
	final void queryTicket(String pnr){
		ProgressHelper.show(this, resultHandler);
		new ImageLoader().load(pnr, resultHandler);
	}
	
	/******************* life cycle function ***********************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_cancelcheckin);
		// A localized prefix followed by the user's mobile number; the same string is passed to
		// queryTicket.
		titleText = getResources().getString(R.string.c_mulcheckin) + UserSession.userMobile;
		queryTicket(titleText);
		if(getIntent().getExtras()!=null){
			if(getIntent().getExtras().containsKey("request_data")){
				checkinRequest = (C2sPwCheckIns) getIntent()
					.getExtras().get("request_data");
				// Removes every dash from the ticket number, e.g. 123-4567890 becomes 1234567890.
				checkinRequest.setTktNo(checkinRequest.getTktNo().replace("-",""));
			}
		}
		
		if(checkinRequest==null){
			finish();
			// Uses the application context, so the toast can still show while the activity is
			// finishing.
			Toast.makeText(getApplicationContext(), "出错啦，请联系客服人员或者到机场办理", Toast.LENGTH_SHORT).show();
		}
		
		SystemTitle systemTitle = (SystemTitle)this.findViewById(R.id.form_system_title);
		systemTitle.init();

		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		
		systemTitle.requestFocus();
		
		((TextView)findViewById(R.id.customTitle)).setText("取消值机");
		Button addInputRuleBtn=(Button)findViewById(R.id.head_button);
		addInputRuleBtn.setOnClickListener(cancelClickListener);
		addInputRuleBtn.setText(R.string.system_cancle);
		addInputRuleBtn.setVisibility(View.VISIBLE);
		
		clearButton = (ImageView) findViewById(R.id.alter_ureport_clear_delete_button);
		clearButton.setOnClickListener(cancelClickListener);
		
		inputField = (EditText)findViewById(R.id.alter_ureport_account_now_value);
		
		Button submitButton = (Button) this
				.findViewById(R.id.alter_ureport_account_confirm);
		submitButton.setOnClickListener(confirmListener);
		
		TextView flightInfoTV = (TextView)findViewById(R.id.passenger_flightInfo);
		
		// If formatting the flight line throws, the exception is swallowed and the view keeps its
		// layout text.
		try {
			flightInfoTV.setText(String.format(getString(R.string.checkin_fltInfo), CommonUtil.nullToEmpty(checkinRequest.getFltno()),CommonUtil.nullToEmpty(checkinRequest.getFlightDate())));// 航班信息
		} catch (Exception e) {
		}

		((TextView) findViewById(R.id.passenger_name)).setText(getIntent().getStringExtra("name"));
		
		TextView cabinView=	(TextView) findViewById(R.id.passenger_cabin);
		// The cabin line is set only for a non-empty cabin extra; otherwise the layout text stays.
		if(!CommonUtil.isEmpty(CommonUtil.nullToEmpty(getIntent().getStringExtra("cabin"))))
		cabinView.setText("舱位  "+CommonUtil.nullToEmpty(getIntent().getStringExtra("cabin")));
		((TextView) findViewById(R.id.passenger_seat)).setText(CommonUtil.nullToEmpty(getIntent().getStringExtra("seat")));
	}
	
	/**
	 * As a field initializer, this runs before onCreate, so queryTicket already has a handler.
	 */
	Handler resultHandler = new ServiceState(this);
}

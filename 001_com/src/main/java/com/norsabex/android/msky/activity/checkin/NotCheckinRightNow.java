/*
 * Tells the passenger why check-in is not available right now and asks the server for reminder
 * text for the airline and airport passed in the intent. The headline is picked from the iscancel
 * and isTimeout extras, and the response goes to remindHandler under callback id 153.
 * formatHighlight turns text in square brackets into orange bold HTML.
 */
package com.norsabex.android.msky.activity.checkin;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sGetCheckinRemind;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

public class NotCheckinRightNow extends AbstractActivity{

	TextView cutoffLabel;
	TextView airportLabel;
	TextView flightLabel;
	TextView hintLabel;
	private Handler remindHandler = new CheckinRemindHandler(this);

	/**
	 * 将文本中[]括起的部分替换为橙色粗体的html
	 */
	static String formatHighlight(String text) {
		// Each bracket is replaced on its own, e.g. "closes [45] min" becomes closes <font
		// color="#ff6106"><b>45</b></font> min; text that CommonUtil.isEmpty reports as empty
		// gives "".
		return CommonUtil.isEmpty(text) ? ""
				: text.replace("[", "<font color=\"#ff6106\"><b>").replace("]", "</b></font>");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.not_checkin);
		
		SystemTitle systemTitle = (SystemTitle)findViewById(R.id.remind_bar);
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		((TextView)findViewById(R.id.tv_title)).setText("值机说明");
		systemTitle.requestFocus();
		
		cutoffLabel = (TextView)findViewById(R.id.cutoff_time);
		airportLabel = (TextView)findViewById(R.id.airport);
		flightLabel = (TextView)findViewById(R.id.flight);
		hintLabel = (TextView)findViewById(R.id.text4);
		String cancelCheckin=getIntent().getStringExtra("iscancel");
		// The iscancel extra must be present; "1" selects the cancel-deadline text, and any other
		// value selects the not-yet-open text.
		if(cancelCheckin.equals("1")){
		((TextView)findViewById(R.id.text1)).setText("目前已超过办理该航班取消值机的时间");
		}
		else{
		((TextView)findViewById(R.id.text1)).setText("目前还没到该航班办理手机值机时间");
		}
		
		// This runs after the iscancel choice, so isTimeout -1 overrides that text; a missing
		// extra reads as 0 and changes nothing.
		int timeout=getIntent().getIntExtra("isTimeout", 0);
		if(timeout==-1){
			((TextView)findViewById(R.id.text1)).setText("目前已过值机时间");
			}
		
		
		String airline = getIntent().getStringExtra("airline");
		String airport = getIntent().getStringExtra("airport");
		C2sGetCheckinRemind param = new C2sGetCheckinRemind();
		param.setAirline(airline);
		param.setAirport(airport);
		BusinessRequest br = new BusinessRequest("getcheckinremind",
				"200152", param, 2);
		BusinessCallback bc =new BusinessCallback(153,
						"获取值机说明失败",
						"com.norsabex.android.msky.checkin.checkin.s2c.S2cGetCheckinRemind",
						remindHandler);
		doBusiness(br, bc);
	}

}

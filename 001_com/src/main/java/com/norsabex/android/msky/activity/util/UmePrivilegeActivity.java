/*
 * Screen for a travel privilege that is checked and unlocked with an exchange code. Unless the
 * "RadarP" preference is set, onCreate asks the server through doBusiness (business code 310111)
 * whether the privilege is held. If the preference is set, it marks the query button and blocks
 * further queries through querying. The verify button sends the typed code under code 310101, and
 * both requests report to handler, which only clears requested. The title's right button opens a
 * web page about getting a code.
 */
package com.norsabex.android.msky.activity.util;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sVerifyexchangecode;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

public class UmePrivilegeActivity extends AbstractActivity implements View.OnClickListener{

	EditText codeInput;
	Dialog dialog;
	ImageView queryButton;
	/**
	 * Once true, taps on the query button are ignored. It is set only in onCreate, when the
	 * "RadarP" preference is already true.
	 */
	boolean querying;
	boolean requested;
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			requested=false;
		}
	};
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.fly_privilege){
			if(!querying){
				requested=true;
				queryPrivilege();
			}
		}else if(v.getId()==R.id.systemtitle_button_text){
			Intent intent=new Intent(this,WebViewActivity.class);
			intent.putExtra("url", "http://www.airtravel.example/app/ucode.html");
			intent.putExtra("title", "我要U码");
			startActivity(intent);
		}else if(v.getId()==R.id.verify){
			String code=codeInput.getText().toString();
			if(TextUtils.isEmpty(code)){
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(getApplicationContext(), "请输入验证码", 0).show();
			}else{
				C2sVerifyexchangecode req=new C2sVerifyexchangecode();
				req.setExchangeCode(code);
				doBusiness(new BusinessRequest("query", "310101", req, 3), 
						new BusinessCallback(101,"获取雷达图数据失败","com.braranor.android.lib.common.s2c.S2cVerifyexchangecode",handler));
			}
		}else if(v.getId()==R.id.fixerror){
			if(dialog!=null)
			dialog.dismiss();
		}
		
	}
	
	 private void queryPrivilege()
	 {
		 doBusiness(new BusinessRequest("query", "310111", 3), 
					new BusinessCallback(111,"读取权限失败","com.braranor.android.lib.common.s2c.S2cIfhaveexchangecode",handler));
	 }
	 
	 
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeprivilege);
		SystemTitle titlebar = (SystemTitle) findViewById(R.id.title);
		titlebar.showBackButton();
		titlebar.setBackListener(systemBack);
		titlebar.init();
		titlebar.requestFocus();
		((TextView)findViewById(R.id.titleText)).setText("航旅特权");
		titlebar.rightButton.setVisibility(View.VISIBLE);
		titlebar.rightButton.setText("我要U码");
		titlebar.rightButton.setOnClickListener(this);
		queryButton=((ImageView)findViewById(R.id.fly_privilege));
		queryButton.setOnClickListener(this);
		boolean radarP=PreferenceData.getBoolean("RadarP",false);
		if(!radarP){
			// Without the stored flag the query runs at once. Otherwise the button shows the
			// granted image and further queries are blocked.
			queryPrivilege();
		}else{querying=true;queryButton.setImageResource(R.drawable.zylyetixikaugntong);}
	}
}

/*
 * Shows whether the user already holds an exchange code and lets them redeem one. On creation the
 * activity reads the cached "RadarP" flag and, if it is not set, asks the server whether a code
 * exists. A positive answer or a successful verification stores the flag, sets isexchange and
 * turns the status image gray. A tap on the status image repeats the check with isShowDialog set,
 * so a negative answer opens an input dialog whose OK button sends the typed code for
 * verification. The title bar's right text opens an in-app web page.
 */
package com.norsabex.android.msky.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sVerifyexchangecode;
import com.braranor.android.lib.common.s2c.S2cIfhaveexchangecode;
import com.braranor.android.lib.common.s2c.S2cVerifyexchangecode;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.HashMap;
import java.util.Map;

public class UmePrivilegeActivity extends AbstractActivity implements View.OnClickListener{

	/**
	 * Status image: red once a tapped check finds no code, gray once a code is known; it is also
	 * the click target that triggers the check.
	 */
	private ImageView iv_status;
	private Context context;
	/**
	 * Stays false until the first tap on the status image, so the automatic check from onCreate
	 * never pops the dialog; it is never reset to false.
	 */
	private boolean isShowDialog; 
	/**
	 * Replaced by a new dialog on every negative check; bt_ok and bt_cancel act on the latest one.
	 */
	private Dialog dialog;
	/**
	 * Input field of the latest dialog, read when bt_ok is pressed.
	 */
	private EditText ed_pwd_again;
	/**
	 * True once the user is known to hold a code; taps on the status image are then ignored.
	 */
	private boolean isexchange;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeprivilege_layout);
		context = this;
		// initPanel must run first because initData and its callback set the image on iv_status.
		initPanel();
		initData();
	}
	
	
	
	/**
	 * 校验是否有U码
	 * */
	private void initData() {
		// Once the flag is stored as true the network check is skipped entirely.
		if(!PreferenceData.getMQCBoolean("RadarP", false)){
			checkPermission();
		}else{
			isexchange = true;
			iv_status.setImageResource(R.drawable.umeprivilege_gray);
		}
		
	}

	private void checkPermission() {


			UmeHttp.defaultRequest().pid("310111").data(null).request(new RequestCallback<S2cIfhaveexchangecode>(this,true) {
                @Override
                public void onRequestSuccess(S2cIfhaveexchangecode response,boolean isCacheData) {
                	
                	// Only havecode 1 counts as holding a code; any other value takes the negative
                	// branch.
                	if(response.getHavecode() == 1){
                		PreferenceData.putMQCBoolean("RadarP", true);
                		isexchange = true;
                		iv_status.setImageResource(R.drawable.umeprivilege_gray);
                	}else{
                		// During the automatic first check a negative answer changes nothing on
                		// screen; the red image and dialog appear only after a tap.
                		if(!isShowDialog){
                			return;
                		}
                		
						// The response arrives asynchronously, so no dialog is built for an
						// activity that is already finishing.
						if(!isFinishing()){
                			isexchange = false;
							iv_status.setImageResource(R.drawable.umeprivilege_red);
							View view = View.inflate(UmePrivilegeActivity.this, R.layout.dialog_layout, null);
							dialog = new Dialog(UmePrivilegeActivity.this, R.style.Theme_dialog);
							dialog.setContentView(view);
							View submit = view.findViewById(R.id.bt_ok);
							submit.setOnClickListener(UmePrivilegeActivity.this);
							View cancel = view.findViewById(R.id.bt_cancel);
							cancel.setOnClickListener(UmePrivilegeActivity.this);
							ed_pwd_again = (EditText) view.findViewById(R.id.ed_pwd_again);
							ed_pwd_again.setHint("请输入兑换码");
							DialogUtil.showDialog(context,dialog);
                		}
                	}

                }
            });

		
	}



	private void initPanel() {
		initTitleBar();
		
		iv_status = (ImageView) findViewById(R.id.iv_status);
		iv_status.setOnClickListener(this);
		
		
	}

	private void initTitleBar() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("航旅特权");
		commonTitleBar.setRightText("我要U码");
		
		TextView rightTV = (TextView)commonTitleBar.findViewById(R.id.titlebar_tv_right);
		rightTV.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_status){//查询权限，获取兑换码
			if(isexchange){
				return;
			}
			isShowDialog = true;
			checkPermission();
		}else if(v.getId() == R.id.titlebar_tv_right){//获取U码
			Intent intent = new Intent();
			intent.setClassName(this, UmeClass.WEB_VIEW);
			intent.putExtra("url", "http://www.travel-app.example/app/ucode.html");
			intent.putExtra("title", "我要U码");
			startActivity(intent);
		}else if(v.getId() == R.id.bt_ok){//兑换码兑换
			// bt_ok exists only in the dialog, and building that dialog also sets ed_pwd_again, so
			// the field is set when this branch runs.
			String exchangCode = ed_pwd_again.getText().toString();
			// Empty input stops here without sending a request.
			if(TextUtils.isEmpty(exchangCode)){
				Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			C2sVerifyexchangecode body = new C2sVerifyexchangecode();
			body.setExchangeCode(exchangCode);
			UmeHttp.defaultRequest().pid("310101").data(body).request(new RequestCallback<S2cVerifyexchangecode>(this,true) {
                @Override
                public void onRequestSuccess(S2cVerifyexchangecode response,boolean isCacheData) {
                	// On failure the dialog stays open for another try and the server's
                	// description is shown instead.
                	if(response.getIsSuccess() == 1){
                		DialogUtil.dismissDialog(context,dialog);
                		PreferenceData.putMQCBoolean("RadarP", true);
                		isexchange = true;
                		iv_status.setImageResource(R.drawable.umeprivilege_gray);
                	}else{
                		Toast.makeText(getApplicationContext(), response.getDescription(), 0).show();
                	}
                }
        	});
		}else if(v.getId() == R.id.bt_cancel){//取消
			DialogUtil.dismissDialog(context,dialog);
		}	
	}

	

	/**
	 * Fixed page id for this screen.
	 */
	public String getPageId() {
		return "198012";
	}

    /**
     * Returns a new, empty raw map on each call.
     */
    public static Map getParameters(){
        return new HashMap();
    }
}

/*
 * Lets the user pick one of three verification routes: Alipay authorization, the manual
 * AuthActivity, or EIDNFCActivity. The manual route reuses this screen's starting intent and its
 * extras. The Alipay route spans two launches: the tap sets the "alipayAuth" preference and starts
 * Alipay auth. A later onCreate that finds the flag clears it, reads authCode from the intent's
 * data URI, sends request 1105002 and finishes. onNewIntent only calls super, so an intent
 * delivered to an existing instance sends no request.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sAlipayInfo;

import com.alipay.MobileSecurePayer;
import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.user.eid.EIDNFCActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 用户选择身份认证方式的界面
 */
public class AuthIDModeActivity extends AbstractActivity implements View.OnClickListener{
 
	private LinearLayout alipayLayout;
	private LinearLayout manualLayout;
	private LinearLayout nfcLayout;
	private TextView chnNameView;
	private TextView numberView;
	
	/**
	 * Passed as the first argument of the 1105002 callback, whose reply goes to alipayHandler.
	 */
	private static int INFO_REQUEST_CODE = 1; 
	
	private Intent authIntent;
	
	private Handler alipayHandler=new AlipayAuthHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_id_mode);
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.id_type_top);
 		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
 		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		TextView titleTxt = ((TextView) findViewById(R.id.system_title_text));
		titleTxt.setText("身份认证");
		
		alipayLayout = (LinearLayout) findViewById(R.id.auth_id_mode_alipay);
		manualLayout = (LinearLayout) findViewById(R.id.auth_id_mode_manual);
		nfcLayout = (LinearLayout) findViewById(R.id.auth_id_mode_nfc);
		
		alipayLayout.setOnClickListener(this);
		manualLayout.setOnClickListener(this);
		nfcLayout.setOnClickListener(this);
		
		authIntent = getIntent(); 
		chnNameView = (TextView) findViewById(R.id.auth_id_mode_chnname);
		numberView = (TextView) findViewById(R.id.auth_id_mode_idnumber);
		
		//获取传递过来的数据
		chnNameView.setText(authIntent.getStringExtra("chnName"));
		numberView.setText(authIntent.getStringExtra("no"));
		
		if (PreferenceData.getMQCBoolean("alipayAuth",false)) {
			// The flag is cleared before the data URI is checked, so a launch without an auth
			// result does not retry on a later creation.
			PreferenceData. putMQCBoolean("alipayAuth", false);
			Uri authData = getIntent().getData();
			// 未带回授权结果时不发起请求
			if (authData != null) {
				// getQueryParameter returns null when the URI has no authCode, and that null is
				// sent as the user key.
				String authCode = authData.getQueryParameter("authCode");
				C2sAlipayInfo body = new C2sAlipayInfo();
				body.setPeriod("0");
				body.setRcerttype(4);
				body.setRuserkey(authCode);
				BusinessRequest request = new BusinessRequest("query", "1105002", body, 3);
				BusinessCallback callback = new BusinessCallback(INFO_REQUEST_CODE, getString(R.string.idauth_progress_dialog),
						"com.braranor.android.lib.common.s2c.S2cInviteFriend", alipayHandler);
				doBusiness(request, callback);
				this.finish();
			}
		}	
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.auth_id_mode_alipay) {  
			// The Alipay route needs both the session real name and the certificate number saved
			// first.
			if(TextUtils.isEmpty(UserSession.userInfo.getPrealname())||TextUtils.isEmpty(UserSession.userInfo.getPcert())){
				Toast.makeText(this.getApplicationContext(), "请填写并保存中文名称和身份证号码后，再进行操作", Toast.LENGTH_LONG).show();
				return;
			}
			MobileSecurePayer msp = new MobileSecurePayer();
	        // Auth starts only when MobileSecurePayer reports a suitable Alipay wallet version.
	        // Otherwise the user is asked to install it.
	        boolean bRet = msp.aliWalletVersionSatisfied(this);
	        if(bRet){
				AlipaySDK.auth(this,new APAuthInfo("YOUR_ALIPAY_APP_ID","WAP_FAST_LOGIN","authresult://com.alipayauth.callback","YOUR_ALIPAY_PID"));
				PreferenceData.putMQCBoolean("alipayAuth", true);
	        }else{
	        	Toast.makeText(this.getApplicationContext(), "请安装支付宝钱包", Toast.LENGTH_SHORT).show();
	        }
		} else if (view.getId() == R.id.auth_id_mode_manual) {
			// The starting intent is reused, so chnName, no, type and rushflag reach AuthActivity
			// unchanged.
			authIntent.setClass(this, AuthActivity.class);
			startActivity(authIntent);
		}else if (view.getId() == R.id.auth_id_mode_nfc) {
			// The NFC screen gets a fresh intent with no extras.
			Intent intent = new Intent();
			intent.setClass(this, EIDNFCActivity.class);
			startActivity(intent);
		}	
	}

}

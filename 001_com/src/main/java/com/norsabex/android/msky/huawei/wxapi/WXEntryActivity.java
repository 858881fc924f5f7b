/*
 * Receives WeChat SDK callbacks for this build: each intent, at creation or when the activity is
 * reused, goes through an IWXAPI that calls back onReq or onResp. A successful auth leaves its
 * code in UmeSystem.code. A successful share is announced both by a system broadcast and by an
 * EventBus ShareResult event. Other outcomes show a toast, and every path ends by finishing the
 * activity.
 */
package com.norsabex.android.msky.huawei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.ShareEvent;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.startup.MSkyApplication;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi; //微信api

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.white_layout);

		wxApi = WXAPIFactory.createWXAPI(this, UmeSystem.ConstShareKey.WECHAT_ID, true);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() matching the intent being handled when the activity is
		// reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}


	@Override
	public void onReq(BaseReq req) {
		// Requests from WeChat are not acted on; the screen only closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Stays errcode_unknown unless a branch below chooses a message, for example an unmatched
		// errCode in the fallback switch.
		int result = R.string.errcode_unknown;

		if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
			if(((SendAuth.Resp)resp).errCode == BaseResp.ErrCode.ERR_OK){
				// The cast requires the application object to be an MSkyApplication, otherwise it
				// throws ClassCastException.
				MSkyApplication myApp = (MSkyApplication) getApplicationContext();
		        // The auth code is handed over through the static UmeSystem.code, and no toast is
		        // shown on success; a denied auth also closes silently.
		        UmeSystem.code = ((SendAuth.Resp)resp).code;
                finish();  //关闭
                return;
			} else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                finish();  //关闭
                return;
            }

			// Reached only by auth errors other than ERR_OK and ERR_AUTH_DENIED.
			result = R.string.wx_auth_fail; 
		}else if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX ){ //分享完成
			
			 SendMessageToWX.Resp shareResp = (SendMessageToWX.Resp) resp;
		     if(shareResp.errCode == 0) {
		    	 // Success is sent on two channels, a broadcast and a posted
		    	 // ShareEvent.ShareResult(0), so listeners on either one are notified.
		    	 sendBroadcast(new Intent("com.braranor.wxshare.success"));
		    	 EventBus.getDefault().post(new ShareEvent.ShareResult(0));
		     } 	
		     shareResp.toBundle(new Bundle());
		     finish();
		     return;
		  
		}else{
			// Other response types map errCode to a message: ERR_OK to success, cancel to cancel,
			// denied to deny, and anything else keeps the unknown text.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
					result = R.string.errcode_success;
					break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
					result = R.string.errcode_cancel;
					break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
					result = R.string.errcode_deny;
					break;
			default:
					break;
			}
		
		}

		Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
		finish();
	}
}

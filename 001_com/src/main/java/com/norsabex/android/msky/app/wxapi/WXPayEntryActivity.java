/*
 * Receives WeChat payment callbacks: each intent is dispatched through IWXAPI, and onResp clears
 * UmeSystem.isReqWechatPay for pay responses before acting on errCode. Success stores "0" in
 * UmeSystem.payCode and closes. Cancel (-2) or error (-1) shows a toast and then, depending on the
 * extData carried back in the PayResp, either closes or goes back to the account list.
 */
package com.norsabex.android.msky.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi; // 微信api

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
		// Keeps getIntent() in step with the intent being handled when the activity is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests from WeChat are not handled; the screen just closes.
		finish();

	}

	/**
	 * 微信支付结果回调
	 * */
	@Override
	public void onResp(BaseResp resp) {
		
		// Responses of any other type are ignored, and in that case the activity is not finished
		// here.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			UmeSystem.isReqWechatPay = false;
			switch (resp.errCode) {
			// Codes other than 0, -1 and -2 change nothing beyond the flag cleared above.
			case -2:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.wechat_pay_cancel), Toast.LENGTH_LONG).show();
				handlePayResult(resp);  
				break;
			case -1:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.wechat_pay_err), Toast.LENGTH_LONG).show();
				handlePayResult(resp);
				break;
			case 0:
				// errCode is 0 in this branch, so payCode becomes the string "0".
				UmeSystem.payCode = resp.errCode + "";
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * extData 为 finish 时直接关闭，否则回到账户列表页
	 * @param resp
	 */
	private void handlePayResult(BaseResp resp){
		// extData equal to "finish" closes this screen; any other value starts the activity named
		// by UmeClass.ACCOUNT_LIST instead.
		if(((PayResp) resp).extData.equals("finish")){
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClassName(this, UmeClass.ACCOUNT_LIST);
			// With FLAG_ACTIVITY_CLEAR_TOP, if that activity is already in the task, the
			// activities above it are finished and it is brought to the top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
}

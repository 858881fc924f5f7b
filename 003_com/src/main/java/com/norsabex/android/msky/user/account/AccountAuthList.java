/*
 * Screen where the user picks an identity verification route. The Alipay row checks the stored
 * profile, then hands resultHandler to AlipayAuth. A message arriving there with status 9000 has
 * its auth code and Alipay user id sent to the server as a login request, and the reply's status
 * picks the success or failure toast. The eID row opens the NFC activity. The other three rows
 * reuse this activity's own intent with a type extra of 0, 1 or 2 to open AuthActivity.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.android.app.lib.Result;
import com.braranor.android.lib.common.global.GlobalInfo;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sTwitterLogin;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.alipay.AlipayAuth;
import com.norsabex.android.msky.user.eid.EIDNFCActivity;

public class AccountAuthList extends AbstractActivity implements View.OnClickListener
{
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_auth_list);
		initViews();
	}

	private void initViews()
	{
		initTitleBar();
		findViewById(R.id.account_auth_alipay_ll).setOnClickListener(this);
		findViewById(R.id.account_auth_eid_ll).setOnClickListener(this);
		findViewById(R.id.account_auth_id_ll).setOnClickListener(this);
		findViewById(R.id.account_auth_other_ll).setOnClickListener(this);
		findViewById(R.id.account_auth_pp_ll).setOnClickListener(this);
	}
	
	/**
	 * Builds a login request with cert type 4 and period "0", with the Alipay user id in both the
	 * id and the password fields and the auth code as the user key. The request is sent with code
	 * "300097", and the reply is cast to S2cInviteFriend; only status 1 counts as success, and a
	 * network error shows the same failure toast as any other status.
	 */
	private void startAuth(String userKey,String userId)
	{
		C2sTwitterLogin twitterLogin = new C2sTwitterLogin();
		twitterLogin.setPeriod("0");
		twitterLogin.setRcerttype(4);
		twitterLogin.setRtwitterId(userId);
		twitterLogin.setRuserkey(userKey);
		twitterLogin.setRuserpwd(userId);
		OkRequestCallBack callBack = new OkRequestCallBack()
		{
			@Override
			public void onError(String errorMsg, Exception exp, String... tip) {
				Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(Object result, String msg, String... tip) {
				S2cInviteFriend s2cInviteFriend = (S2cInviteFriend) result;
				if(s2cInviteFriend.getStatus() == 1)
				{
					Toast.makeText(getApplicationContext(), "认证成功", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
		
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(AccountAuthList.this);
		okHttpWrapper.setCallBack(callBack);
		okHttpWrapper.request(S2cInviteFriend.class, "300097", true, twitterLogin);
	}

	/**
	 * msg.obj must be a String here, or the cast throws. Result parses it into the status, auth
	 * code, user id and memo read below, and any status other than 9000 shows the memo as a toast.
	 */
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Result result = new Result((String) msg.obj);
			String resultStatus = result.getResultStatus();

			// 状态码为“9000”时，用授权码发起认证
			if (TextUtils.equals(resultStatus, "9000")) {
				startAuth(result.getAuthCode(),result.getAlipayUserId());
			} else {
				Toast.makeText(getApplicationContext(), result.getMemo(),
						Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	/**
	 * 初始化顶部标题栏
	 */
	private void initTitleBar(){
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("身份认证");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.account_auth_alipay_ll)
		{
			// The Alipay route is blocked until the profile has both a real name and an ID number.
			// TextUtils.isEmpty treats null and "" alike, so either missing value shows the long
			// toast instead.
			if(TextUtils.isEmpty(GlobalInfo.userInfo.getPrealname()) || TextUtils.isEmpty(GlobalInfo.userInfo.getPcert())) {
				Toast.makeText(getApplicationContext(), "请填写并保存中文名称和身份证号码后，再进行操作", Toast.LENGTH_LONG).show();
			} else {
				new AlipayAuth().start(AccountAuthList.this, resultHandler);
			}
		}
		else if(id == R.id.account_auth_eid_ll)
		{
			Intent intent = new Intent();
			intent.setClass(this,EIDNFCActivity.class);
			startActivity(intent);
		}
		else if(id == R.id.account_auth_id_ll)
		{
			// getIntent returns this activity's own launch intent, so any extras it already
			// carries travel on to AuthActivity together with the type value.
			Intent intent = getIntent();
			intent.putExtra("type", 0);
			intent.setClass(this,AuthActivity.class);
			startActivity(intent);
		}
		else if(id == R.id.account_auth_other_ll)
		{
			Intent intent = getIntent();
			intent.putExtra("type", 2);
			intent.setClass(this,AuthActivity.class);
			startActivity(intent);
		}
		else if(id == R.id.account_auth_pp_ll)
		{
			Intent intent = getIntent();
			intent.putExtra("type", 1);
			intent.setClass(this,AuthActivity.class);
			startActivity(intent);
		}
	}
}

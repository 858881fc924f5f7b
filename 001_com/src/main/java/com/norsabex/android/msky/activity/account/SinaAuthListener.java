package com.norsabex.android.msky.activity.account;

import android.os.Bundle;
import android.widget.Toast;

import com.norsabex.android.msky.data.Twitterdata;
import com.braranor.android.lib.common.c2s.C2sTwitterLogin;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * Answer of a Weibo sign-in. On the binding screens the Weibo token is bound to the user (bindTwitterdata);
 * on the log-in screen the user logs in with it (1101010). A failed or cancelled sign-in says so.
 */
class SinaAuthListener implements com.sina.weibo.sdk.a.WeiboAuthListener {

	private final AccountBindActivity bindActivity;
	private final AccountInfoActivity infoActivity;
	private final LoginActivity loginActivity;

	SinaAuthListener(AccountBindActivity activity) {
		this.bindActivity = activity;
		this.infoActivity = null;
		this.loginActivity = null;
	}

	SinaAuthListener(AccountInfoActivity activity) {
		this.bindActivity = null;
		this.infoActivity = activity;
		this.loginActivity = null;
	}

	SinaAuthListener(LoginActivity activity) {
		this.bindActivity = null;
		this.infoActivity = null;
		this.loginActivity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		com.sina.weibo.sdk.a.Oauth2AccessToken token = com.sina.weibo.sdk.a.Oauth2AccessToken.parseAccessToken(values);
		if (!token.isSessionValid()) {
			onWeiboException(new com.sina.weibo.sdk.c.WeiboException("授权失败"));
			return;
		}
		Twitterdata data = new Twitterdata();
		data.setPtype(0);
		data.setPkey(token.getToken());
		data.setPpwd("");
		data.setPtwitterid(token.getUid());
		data.setPeriod(String.valueOf(token.getExpiresTime()));
		if (bindActivity != null) {
			bindActivity.twitterData = data;
			AccountBindActivity.bindTwitterdata(bindActivity, data);
		} else if (infoActivity != null) {
			infoActivity.twitterData = data;
			AccountInfoActivity.bindTwitterdata(infoActivity, data);
		} else if (loginActivity != null) {
			C2sTwitterLogin request = new C2sTwitterLogin();
			request.setRtwitterType(0);
			request.setRtwitterKey(token.getToken());
			request.setRtwitterId(token.getUid());
			request.setRtwitterPeriod(String.valueOf(token.getExpiresTime()));
			loginActivity.loginType = 0;
			loginActivity.thirdPartyId = token.getUid();
			loginActivity.thirdPartyKey = token.getToken();
			loginActivity.thirdPartyPeriod = String.valueOf(token.getExpiresTime());
			loginActivity.doBusiness(new BusinessRequest("query", "1101010", request, 3),
					new BusinessCallback(LoginActivity.loginTypeSina, "登录失败",
							"com.braranor.android.lib.common.s2c.S2cUserinfo", loginActivity.callbackHandler));
		}
	}

	@Override
	public void onWeiboException(com.sina.weibo.sdk.c.WeiboException exception) {
		android.app.Activity activity = bindActivity != null ? bindActivity : infoActivity != null ? infoActivity : loginActivity;
		Toast.makeText(activity, "新浪微博授权失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		android.app.Activity activity = bindActivity != null ? bindActivity : infoActivity != null ? infoActivity : loginActivity;
		Toast.makeText(activity, "已取消授权", Toast.LENGTH_SHORT).show();
	}
}

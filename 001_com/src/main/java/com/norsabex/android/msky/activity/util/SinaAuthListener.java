package com.norsabex.android.msky.activity.util;

import android.os.Bundle;

import com.braranor.android.lib.common.data.share.data.Twitterdata;
import com.braranor.android.lib.common.session.UserSession;

/**
 * Answer of the "more functions" screen's Weibo sign-in: the token is kept as the user's Weibo data
 * (what the Weibo button checks) and the follow question opens; a failed or cancelled sign-in is
 * told through the screen's message handler.
 */
class SinaAuthListener implements com.sina.weibo.sdk.a.WeiboAuthListener {
	private final MoreFunctionActivity activity;

	SinaAuthListener(MoreFunctionActivity activity) {
		this.activity = activity;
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
		if (UserSession.loginData != null) {
			UserSession.loginData.setSinaTwitterdata(data);
		}
		activity.showFollowWeiboDialog();
	}

	@Override
	public void onWeiboException(com.sina.weibo.sdk.c.WeiboException exception) {
		activity.postMessage("新浪微博授权失败");
	}

	@Override
	public void onCancel() {
		activity.postMessage("已取消授权");
	}
}

package com.norsabex.android.msky.task.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.config.UmeSystem;
import com.google.gson.Gson;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.bean.WXLoginBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Exchanges the code a WeChat sign-in left (UmeSystem.code) for the access token at the token
 * address of the setting wechat_access_token_url, and hands the WXLoginBean to the screen's handler
 * (what WX_LOGIN, obj the bean); a failed exchange sends WX_LOGIN_FAILED.
 */
public class LoginSyncThread extends Thread {

	public static final int WX_LOGIN = 100;
	public static final int WX_LOGIN_FAILED = 101;

	private final String code;
	private final Handler handler;

	public LoginSyncThread(String code, Handler handler) {
		this.code = code;
		this.handler = handler;
	}

	@Override
	public void run() {
		WXLoginBean bean = null;
		HttpURLConnection connection = null;
		try {
			Context context = UmeSystem.getApp();
			String address = context.getString(R.string.wechat_access_token_url) + "?appid="
					+ URLEncoder.encode(context.getString(R.string.wechat_app_id), "UTF-8") + "&code="
					+ URLEncoder.encode(code == null ? "" : code, "UTF-8") + "&grant_type=authorization_code";
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				in.close();
				bean = new Gson().fromJson(out.toString("UTF-8"), WXLoginBean.class);
			}
		} catch (Exception e) {
			bean = null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		if (handler == null) {
			return;
		}
		Message message = handler.obtainMessage();
		if (bean != null && bean.getAccess_token() != null) {
			message.what = WX_LOGIN;
			message.obj = bean;
		} else {
			message.what = WX_LOGIN_FAILED;
		}
		handler.sendMessage(message);
	}
}

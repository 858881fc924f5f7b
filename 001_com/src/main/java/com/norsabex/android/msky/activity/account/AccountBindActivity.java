/*
 * Shows which of four third-party accounts (Sina Weibo, Tencent Weibo, QQ, WeChat) are bound to
 * the signed-in user, and lets the user bind or unbind each one. Each row's status is first taken
 * from the cached UserSession data in onCreate, then from the server's bound list, which
 * showBoundStatus reads and which can only add bound marks. Tapping an unbound row starts that
 * provider's login; the tokens that come back are stored in twitterData and sent as request
 * 300127. Tapping a bound row opens one shared confirm dialog that records the server type in
 * pendingUnbindType, and its OK button sends request 300104. Every request hands its reply to the
 * single handler field, with a callback code that tells the replies apart.
 */
package com.norsabex.android.msky.activity.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sTwitterAppkey;
import com.norsabex.android.msky.app.entity.c2s.param.C2sTwitterBundelHasLgn;
import com.norsabex.android.msky.app.entity.c2s.param.C2sTwitterCancelBound;
import com.norsabex.android.msky.app.entity.s2c.data.S2cBoundlistinit;
import com.braranor.android.lib.common.s2c.S2cUserinfoTwitterSub;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.application.MSkyApplication;
import com.norsabex.android.msky.bean.WXLoginBean;
import com.norsabex.android.msky.data.Twitterdata;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.task.login.LoginSyncThread;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.util.ThirdPartyKeys;
import com.norsabex.android.msky.view.SystemTitle;

import org.json.JSONObject;

public class AccountBindActivity extends AbstractActivity implements View.OnClickListener
{
	/**
	 * Tencent Weibo OAuth state, read from the result Intent in onActivityResult when requestCode
	 * is 4.
	 */
	private com.tencent.weibo.e.OAuthV1 tencentOauth;
	/**
	 * Kept while a Sina login is running so onActivityResult can forward the result to it; it is
	 * cleared after one forward.
	 */
	com.sina.weibo.sdk.a.a.SsoHandler weiboAuth;
	/**
	 * QQ SDK instance created on a QQ row tap; onActivityResult forwards the result to it once and
	 * then clears it.
	 */
	private com.tencent.tauth.Tencent tencentAuth;
	Twitterdata twitterData;

	/**
	 * Server type (0 Sina, 1 Tencent Weibo, 2 QQ, 3 WeChat) that the OK button will unbind; it is
	 * set only by showUnbindDialog.
	 */
	int pendingUnbindType;
	/**
	 * Private codes for tagging QQ, WeChat, Tencent Weibo and Sina work; they are constant
	 * variables, so showUnbindDialog can use them as switch labels.
	 */
	private final int sinaRequestCode = 10203040;
	private final int qqRequestCode = 10203041;
	private final int wxRequestCode = 10203042;
	private final int tencentRequestCode = 10203043;
	private Dialog dialog;

	/**
	 * The bound flags decide whether a row tap opens the unbind dialog or starts a login; nothing
	 * in this class sets them back to false.
	 */
	boolean sinaBound;
	boolean qqBound;
	boolean wxBound;
	boolean tencentBound;

	TextView sinaStatusView;
	TextView qqStatusView;
	TextView wxStatusView;
	TextView tencentStatusView;

	/**
	 * Gates bindWeixin; onResume sets it to true when a login tag is pending.
	 */
	boolean loginEnabled = true;
	Handler handler = new BindHandler(this);

	/**
	 * Copies the five fields of a server sub-record into a local Twitterdata; these are the same
	 * fields that bindTwitterdata sends back.
	 */
	static Twitterdata toTwitterdata(S2cUserinfoTwitterSub sub)
	{
		Twitterdata twitterdata = new Twitterdata();
		twitterdata.setPeriod(sub.getPeriod());
		twitterdata.setPkey(sub.getPkey());
		twitterdata.setPpwd(sub.getPpwd());
		twitterdata.setPtwitterid(sub.getPtwitterid());
		twitterdata.setPtype(sub.getPtype());
		return twitterdata;
	}

	/**
	 * Asks the server (request 100037) for a provider app key. The callback code is 0 for rtype 0
	 * and 1 for any other value, so requestAppKey(1) for Tencent Weibo is tagged 1.
	 */
	private void requestAppKey(int rtype)
	{
		C2sTwitterAppkey c2s = new C2sTwitterAppkey();
		c2s.setRtype(rtype);
		doBusiness(new BusinessRequest("query", "100037", c2s,
				3), new BusinessCallback(
						rtype == 0 ? 0 : 1,
						getString(R.string.login_request_failed), "cn.hx.msky.mob.p1.s2c.data.S2cTwitterAppkey", handler));
	}

	// Bound types from the server: 0 Sina, 1 Tencent Weibo, 2 QQ, 3 WeChat
	static void showBoundStatus(AccountBindActivity activity, S2cBoundlistinit boundlistinit)
	{
		// If the array is null or empty, nothing changes; a type that is missing from the array
		// also leaves its row as it is.
		int[] boundedStatus = boundlistinit.getBoundedStatus();
		if (boundedStatus != null && boundedStatus.length > 0)
		{
			if (contains(boundedStatus, 0))
			{
				activity.sinaBound = true;
				activity.sinaStatusView.setText("已绑定");
				activity.sinaStatusView.setTextColor(Color.BLACK);
			}
			if (contains(boundedStatus, 1))
			{
				activity.tencentBound = true;
				activity.tencentStatusView.setText("已绑定");
				activity.tencentStatusView.setTextColor(Color.BLACK);
			}
			if (contains(boundedStatus, 2))
			{
				activity.qqBound = true;
				activity.qqStatusView.setText("已绑定");
				activity.qqStatusView.setTextColor(Color.BLACK);
			}
			if (contains(boundedStatus, 3))
			{
				activity.wxBound = true;
				activity.wxStatusView.setText("已绑定");
				activity.wxStatusView.setTextColor(Color.BLACK);
			}
		}
	}

	/**
	 * Binds a WeChat login; it does nothing when the bean is null or loginEnabled is false. The
	 * expiry is sent as a seconds count, unlike the absolute milliseconds that bindQQ sends.
	 */
	static void bindWeixin(AccountBindActivity activity, WXLoginBean bean)
	{
		if (bean != null && activity.loginEnabled)
		{
			activity.twitterData = new Twitterdata();
			activity.twitterData.setPtype(3);
			activity.twitterData.setPkey(bean.getAccess_token());
			activity.twitterData.setPtwitterid(bean.getOpenid());
			activity.twitterData.setPeriod(String.valueOf(bean.getExpires_in()));
			// The access token goes in as the key and the openid as the id, with certificate type
			// 3.
			C2sTwitterBundelHasLgn c2s = new C2sTwitterBundelHasLgn();
			c2s.setRcerttype(3);
			c2s.setRtwitterkey(bean.getAccess_token());
			c2s.setRtwitterId(bean.getOpenid());
			c2s.setPeriod(String.valueOf(bean.getExpires_in()));
			activity.doBusiness(new BusinessRequest("query", "300127", c2s, 3), new BusinessCallback(
					activity.wxRequestCode, activity.getString(R.string.user_info_query_failed),
					"com.braranor.android.lib.common.s2c.S2cUserinfo", activity.handler));
		}
	}

	static void bindQQ(AccountBindActivity activity, JSONObject object)
	{
		try
		{
			// JSONObject.getString throws JSONException for a missing key; the catch below then
			// swallows it, and nothing is sent.
			String accessToken = object.getString("access_token");
			if (accessToken != null)
			{
				// A non-numeric expires_in makes Long.parseLong throw NumberFormatException, which
				// is also caught, so no request goes out.
				String expiresIn = object.getString("expires_in");
				// expires_in is in seconds; the server expects an absolute time in milliseconds
				String expireTime = String.valueOf(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
				activity.twitterData = new Twitterdata();
				activity.twitterData.setPtype(2);
				activity.twitterData.setPkey(accessToken);
				activity.twitterData.setPpwd(object.getString("openid"));
				// The stored record keeps the raw seconds, while the request gets the absolute
				// time: expires_in "3600" at clock T is stored as "3600" but sent as T+3600000.
				activity.twitterData.setPeriod(object.getString("expires_in"));
				activity.twitterData.setPtwitterid("");
				C2sTwitterBundelHasLgn c2s = new C2sTwitterBundelHasLgn();
				c2s.setRcerttype(2);
				c2s.setRtwitterkey(accessToken);
				// For QQ the openid travels in the password slot, and the id is left empty.
				c2s.setRtwitterpwd(object.getString("openid"));
				c2s.setPeriod(expireTime);
				activity.doBusinessNoProgress(new BusinessRequest("query", "300127", c2s, 3), new BusinessCallback(
						activity.qqRequestCode, activity.getString(R.string.user_info_query_failed),
						"com.braranor.android.lib.common.s2c.S2cUserinfo", activity.handler));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Linear scan that stops at the first match; contains({0,3}, 3) is true, and an empty array
	 * gives false. A null array would throw, so callers check for null first.
	 */
	static boolean contains(int[] iarray, int b)
	{
		boolean isexist = false;
		for (int i = 0; i < iarray.length; i++)
		{
			if (iarray[i] == b)
			{
				isexist = true;
				break;
			}
		}
		return isexist;
	}

	private void showUnbindDialog(int requestCode)
	{
		// Defaults are the Sina values, so a code matching no case unbinds type 0.
		int textResId = R.string.account_unbind_sina_tip;
		int pendingUnbindType = 0;
		switch (requestCode)
		{
		case sinaRequestCode:
			textResId = R.string.account_unbind_sina_tip;
			pendingUnbindType = 0;
			break;
		case qqRequestCode:
			textResId = R.string.account_unbind_qq_tip;
			pendingUnbindType = 2;
			break;
		case tencentRequestCode:
			textResId = R.string.account_unbind_tencent_tip;
			pendingUnbindType = 1;
			break;
		case wxRequestCode:
			textResId = R.string.account_unbind_wx_tip;
			pendingUnbindType = 3;
			break;
		}

		// The dialog is built once and then reused; only the tip text changes on later calls. Both
		// buttons route to onClick with this activity as listener.
		if (dialog == null)
		{
			dialog = new Dialog(this, R.style.app_dialog);
			dialog.setContentView(R.layout.dialog_two_button_tip);
			dialog.setCancelable(true);

			((TextView) dialog.findViewById(R.id.text_tip)).setText(textResId);
			Button ok = (Button) dialog.findViewById(R.id.btn_ok);
			ok.setText("确定");
			ok.setOnClickListener(this);
			dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
		}
		else
			((TextView) dialog.findViewById(R.id.text_tip)).setText(textResId);

		// The local variable shadows the field; this assignment is what the OK branch of onClick
		// later reads.
		this.pendingUnbindType = pendingUnbindType;
		dialog.show();
	}

	/**
	 * Sends every field of the given record as request 300127 with Sina's request code.
	 */
	static void bindTwitterdata(AccountBindActivity activity, Twitterdata twitterdata)
	{
		C2sTwitterBundelHasLgn c2s = new C2sTwitterBundelHasLgn();
		c2s.setRcerttype(twitterdata.getPtype());
		c2s.setRtwitterkey(twitterdata.getPkey());
		c2s.setRtwitterpwd(twitterdata.getPpwd());
		c2s.setRtwitterId(twitterdata.getPtwitterid());
		c2s.setPeriod(twitterdata.getPeriod());
		activity.doBusiness(new BusinessRequest("query", "300127", c2s, 3), new BusinessCallback(
				activity.sinaRequestCode, activity.getString(R.string.user_info_query_failed),
				"com.braranor.android.lib.common.s2c.S2cUserinfo", activity.handler));
	}

	static void startSinaAuth(AccountBindActivity activity)
	{
		com.sina.weibo.sdk.a.AuthInfo authInfo = new com.sina.weibo.sdk.a.AuthInfo(activity, ThirdPartyKeys.SINA_APP_KEY,
				ThirdPartyKeys.SINA_REDIRECT_URL, ThirdPartyKeys.SINA_SCOPE);
		// Stored on the activity so that onActivityResult can pass the SSO result to it.
		activity.weiboAuth = new com.sina.weibo.sdk.a.a.SsoHandler(activity, authInfo);
		activity.weiboAuth.authorize(new SinaAuthListener(activity));
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// The pending QQ and Sina handlers each get the result and are then set to null, so a
		// later result is not passed to a finished login.
		super.onActivityResult(requestCode, resultCode, data);
		if (tencentAuth != null)
		{
			tencentAuth.onActivityResult(requestCode, resultCode, data);
			tencentAuth = null;
		}
		if (weiboAuth != null)
		{
			weiboAuth.authorizeCallBack(requestCode, resultCode, data);
			weiboAuth = null;
		}
		// Code 4 with RESULT_OK carries a serialized Tencent Weibo OAuth under "oauth"; the
		// access-token exchange replaces it.
		if (resultCode == RESULT_OK && requestCode == 4)
		{
			tencentOauth = (com.tencent.weibo.e.OAuthV1) data.getExtras().getSerializable("oauth");
			try
			{
				tencentOauth = com.tencent.weibo.e.OAuthV1Client.accessToken(tencentOauth);
			}
			catch (Exception e)
			{
				// Only a stack trace is printed, and the code goes on with the OAuth object read
				// from the extras.
				e.printStackTrace();
			}
			twitterData = new Twitterdata();
			twitterData.setPtype(1);
			twitterData.setPkey(tencentOauth.e());
			twitterData.setPpwd(tencentOauth.f());
			twitterData.setPtwitterid("");
			// Tencent Weibo sends an empty id and an empty period; only the key and the secret
			// fields are filled.
			twitterData.setPeriod("");
			C2sTwitterBundelHasLgn c2s = new C2sTwitterBundelHasLgn();
			c2s.setRcerttype(1);
			c2s.setRtwitterkey(twitterData.getPkey());
			c2s.setRtwitterpwd(twitterData.getPpwd());
			c2s.setPeriod(twitterData.getPeriod());
			c2s.setRtwitterId(twitterData.getPtwitterid());
			doBusinessNoProgress(new BusinessRequest("query",
					"300127", c2s, 3), new BusinessCallback(
							tencentRequestCode,
							getString(R.string.user_info_query_failed), "com.braranor.android.lib.common.s2c.S2cUserinfo", handler));

		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.sina_item:
			// Each row follows the same rule: if it is bound, confirm the unbind; if not, start
			// that provider's login.
			if (sinaBound)
				showUnbindDialog(sinaRequestCode);
			else
				requestAppKey(0);
			break;
		case R.id.tencent_item:
			if (tencentBound)
				showUnbindDialog(tencentRequestCode);
			else
				requestAppKey(1);
			break;
		case R.id.weixin_item:
			if (wxBound)
			{
				showUnbindDialog(wxRequestCode);
			}
			else
			{
				// WeChat login is started as a SendAuth request with scope snsapi_userinfo; this
				// method handles no reply to it.
				IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
				api.registerApp("YOUR_WECHAT_APP_ID");
				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "weixin";
				api.sendReq(req);
			}
			break;
		case R.id.qq_item:
			if (qqBound)
			{
				showUnbindDialog(qqRequestCode);
			}
			else
			{
				tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this);
				// Logs in only when no QQ session is valid; a valid session is logged out instead,
				// and nothing is sent.
				if (!tencentAuth.isSessionValid())
				{
					TencentAuthListener iUiListenerd = new TencentAuthListener(this);
					tencentAuth.login(this,
							"get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album",
							iUiListenerd);
				}
				else
				{
					tencentAuth.logout(this);
				}
			}
			break;
		case R.id.btn_ok:
			dialog.dismiss();
			C2sTwitterCancelBound c2s = new C2sTwitterCancelBound();
			// Sends the type that the last showUnbindDialog stored, tagged with callback code 3.
			c2s.setRcerttype(this.pendingUnbindType);
			doBusiness(new BusinessRequest("query",
					"300104", c2s, 3), new BusinessCallback(
							3, "解绑失败", "com.norsabex.android.msky.app.entity.s2c.data.S2cCancelBoundThirdParty", handler));
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_bind);
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.custom_title);
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		TextView titleTV = (TextView) findViewById(R.id.systemtitle);
		titleTV.setText("帐号绑定");
		findViewById(R.id.sina_item).setOnClickListener(this);
		findViewById(R.id.qq_item).setOnClickListener(this);
		findViewById(R.id.weixin_item).setOnClickListener(this);
		findViewById(R.id.tencent_item).setOnClickListener(this);
		sinaStatusView = (TextView) findViewById(R.id.sina_status);
		qqStatusView = (TextView) findViewById(R.id.qq_status);
		wxStatusView = (TextView) findViewById(R.id.wx_status);
		tencentStatusView = (TextView) findViewById(R.id.tencent_status);
		// Rows are first marked from the cached session so they show at once, before the server
		// list arrives.
		if (UserSession.userInfo.getSinaTwitterdata() != null)
		{
			sinaBound = true;
			sinaStatusView.setText(R.string.binded);
			sinaStatusView.setTextColor(Color.BLACK);
		}
		if (UserSession.userInfo.getTencentTwitterdata() != null)
		{
			tencentBound = true;
			tencentStatusView.setText(R.string.binded);
			tencentStatusView.setTextColor(Color.BLACK);
		}
		if (UserSession.userInfo.getQQTwitterdata() != null)
		{
			qqBound = true;
			qqStatusView.setText(R.string.binded);
			qqStatusView.setTextColor(Color.BLACK);
		}
		if (UserSession.userInfo.getWXTwitterdata() != null)
		{
			wxBound = true;
			wxStatusView.setText(R.string.binded);
			wxStatusView.setTextColor(Color.BLACK);
		}
		// Request 300167 fetches the bound list (S2cBoundlistinit, the type showBoundStatus
		// reads), tagged 6 and with no failure message.
		doBusiness(new BusinessRequest("query", "300167", 3),
				new BusinessCallback(6, null,
						"com.norsabex.android.msky.app.entity.s2c.data.S2cBoundlistinit", handler));

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A non-empty appTag means a login is pending: show progress, sync it on a background
		// thread, then clear the tag so the next resume does not run it again.
		if (!TextUtils.isEmpty(MSkyApplication.appTag))
		{
			loginEnabled = true;
			ProgressHelper.show(this, new ProgressCallback(this));
			new LoginSyncThread(MSkyApplication.appTag, handler).start();
			MSkyApplication.appTag = null;
		}
	}
}

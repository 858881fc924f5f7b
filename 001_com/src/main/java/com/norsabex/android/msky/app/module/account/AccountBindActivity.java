/*
 * Shows the bound state of four third-party accounts and lets the user bind or unbind each one.
 * State lives in four boolean flags plus four status labels, with the same type codes used
 * throughout: 0 for Sina, 1 for the tx blog, 2 for QQ and 3 for WeChat. On create, rows are marked
 * from the session's cached data, then the server is asked for the bound list. A row click either
 * starts that provider's login, whose token is posted in a bind request, or opens a confirm dialog
 * whose OK sends an unbind request. An unbind reply rebuilds all four rows and the session data,
 * then saves the session.
 */
package com.norsabex.android.msky.app.module.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.data.share.data.Twitterdata;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.task.login.LoginSyncThread;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.bean.WXLoginBean;
import com.norsabex.android.msky.app.entity.c2s.param.C2sTwitterBundelHasLgn;
import com.norsabex.android.msky.app.entity.c2s.param.C2sTwitterCancelBound;
import com.norsabex.android.msky.app.entity.s2c.data.S2cBoundlistinit;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCancelBoundThirdParty;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.braranor.android.lib.common.s2c.S2cUserinfoTwitterSub;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.startup.MSkyApplication;

import com.norsabex.android.msky.util.ThirdPartyKeys;

/**
 * 第三方账号绑定界面
 */
public class AccountBindActivity extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * tencentAuth and weiboAuth hold a login in progress. onActivityResult forwards the result to
	 * whichever is non-null and then clears it, so a later result is not routed to a finished
	 * login.
	 */
	private com.tencent.tauth.Tencent tencentAuth;
	private com.tencent.weibo.e.OAuthV1 tencentWeiboOAuth;
	private com.sina.weibo.sdk.a.a.SsoHandler weiboAuth;
	TextView sinaStatusView;
	TextView txBlogStatusView;
	TextView qqStatusView;
	TextView wechatStatusView;
	/**
	 * True when the row is bound; onClick uses these flags to choose between starting a bind and
	 * showing the unbind dialog.
	 */
	boolean sinaBound;
	boolean txBlogBound;
	boolean qqBound;
	boolean wechatBound;
	/**
	 * Type code of the row whose unbind dialog is open; showCancelDialog sets it, and the OK click
	 * reads it.
	 */
	private int pendingCancelType;
	private Dialog dialog;
	/**
	 * Set to true again on each resume that finds a login code; onWechatLoginResult only sends a
	 * bind request while it is true.
	 */
	boolean canBind = true;

	/**
	 * Row flags passed to showCancelDialog. They differ from the type codes and, being constants,
	 * can serve as its switch labels.
	 */
	private final int sinaBlogId = 10203040;
	private final int qqId = 10203041;
	private final int wechatId = 10203042;
	private final int txBlogId = 10203043;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_bind_layout);
		initViews();
		initBindStatus();
	}

	/**
	 * Marks rows bound from cached session data first, so the screen is right before the server
	 * answers, then requests the server's bound list through BoundListCallback. Rows are only ever
	 * set to bound here, never cleared.
	 */
	private void initBindStatus() {
		// 初始化每个Item的状态
		if (UserSession.UserManager.getSinaTwitterdata() != null) {

			sinaBound = true;
			sinaStatusView.setText(R.string.setting_twitter_bind);
			sinaStatusView.setTextColor(Color.BLACK);
		}
		if (UserSession.UserManager.getTencentTwitterdata() != null) {

			txBlogBound = true;
			txBlogStatusView.setText(R.string.setting_twitter_bind);
			txBlogStatusView.setTextColor(Color.BLACK);
		}
		if (UserSession.UserManager.getQQTwitterdata() != null) {

			qqBound = true;
			qqStatusView.setText(R.string.setting_twitter_bind);
			qqStatusView.setTextColor(Color.BLACK);
		}
		if (UserSession.UserManager.getWXTwitterdata() != null) {

			wechatBound = true;
			wechatStatusView.setText(R.string.setting_twitter_bind);
			wechatStatusView.setTextColor(Color.BLACK);
		}

		// 查询绑定结果
		BoundListCallback boundCallback = new BoundListCallback(this);
        OkHttpWrapper helper = new OkHttpWrapper(this);
        helper.setCallBack(boundCallback);
        // Request code "300167" is sent with no parameters, and the reply is parsed as
        // S2cBoundlistinit.
        helper.request(S2cBoundlistinit.class, "300167", true, null);
	}

	private void initViews() {
		findViewById(R.id.rl_sina_blog).setOnClickListener(this);
		findViewById(R.id.rl_qq).setOnClickListener(this);
		findViewById(R.id.rl_wechat).setOnClickListener(this);
		findViewById(R.id.rl_tx_blog).setOnClickListener(this);

		sinaStatusView = (TextView) findViewById(R.id.tv_sina_blog_status);
		qqStatusView = (TextView) findViewById(R.id.tv_qq_status);
		wechatStatusView = (TextView) findViewById(R.id.tv_wechat_status);
		txBlogStatusView = (TextView) findViewById(R.id.tv_tx_blog_status);
	}

	/**
	 * UmeSystem.code is checked on every resume. When a code is present, a progress indicator is
	 * shown and LoginSyncThread runs with that code and bindHandler. The code is cleared right
	 * after, so the next resume does not start a second sync.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MSkyApplication application = (MSkyApplication) getApplicationContext();
		String appKey = UmeSystem.code;
		if (!TextUtils.isEmpty(UmeSystem.code)) {
			canBind = true;
			ActivityUtils.showProgress(this, new LoginStateCallback(this));
			new LoginSyncThread(appKey, bindHandler).start();
			UmeSystem.code = null;
		}
	}

	private Handler bindHandler = new BindHandler(this);


	/**
	 * A null bundle leaves everything untouched. Otherwise all four rows are first reset to
	 * unbound and their session data cleared. Each entry in the reply's list then marks its row
	 * bound again and stores a converted copy, so any row missing from the reply ends up unbound.
	 * Example: a reply listing only ptype 2 leaves just QQ bound. The session is saved at the end
	 * even when the list is null.
	 */
	void onCancelBoundResult(Bundle resultData) {
		if (resultData != null) {
			sinaStatusView.setTextColor(Color.BLACK);
			qqStatusView.setTextColor(Color.BLACK);
			txBlogStatusView.setTextColor(Color.BLACK);
			wechatStatusView.setTextColor(Color.BLACK);
			sinaStatusView.setText("未绑定");
			qqStatusView.setText("未绑定");
			txBlogStatusView.setText("未绑定");
			wechatStatusView.setText("未绑定");

			qqBound = false;
			sinaBound = false;
			txBlogBound = false;
			wechatBound = false;

			UserSession.UserManager.setSinaTwitterdata(null);
			UserSession.UserManager.setQQTwitterdata(null);
			UserSession.UserManager.setTencentTwitterdata(null);
			UserSession.UserManager.setWXTwitterdata(null);

			S2cCancelBoundThirdParty result = (S2cCancelBoundThirdParty) resultData
					.get("data");
			S2cUserinfoTwitterSub sifo[] = result.getPtwitterdata();
			if (sifo != null) {
				for (int i = 0; i < sifo.length; i++) {
					Twitterdata bindInfo = convertToBindInfo(sifo[i]);
					// Bound rows are shown gray here, while initBindStatus and applyBoundList use
					// black. An entry with any other ptype is skipped.
					if (sifo[i].getPtype() == 0) {
						sinaBound = true;
						UserSession.UserManager.setSinaTwitterdata(bindInfo);
						sinaStatusView.setText("已绑定");
						sinaStatusView.setTextColor(Color.GRAY);
					} else if (sifo[i].getPtype() == 2) {
						qqBound = true;
						qqStatusView.setText("已绑定");
						qqStatusView.setTextColor(Color.GRAY);
						UserSession.UserManager.setQQTwitterdata(bindInfo);
					} else if (sifo[i].getPtype() == 1) {
						txBlogBound = true;
						txBlogStatusView.setText("已绑定");
						txBlogStatusView.setTextColor(Color.GRAY);
						UserSession.UserManager.setTencentTwitterdata(bindInfo);
					} else if (sifo[i].getPtype() == 3) {
						wechatBound = true;
						wechatStatusView.setText("已绑定");
						wechatStatusView.setTextColor(Color.GRAY);
						UserSession.UserManager.setWXTwitterdata(bindInfo);
					}
				}
			}
			// 保存数据
			SqliteUserInfoAdapter.insertOrUpdate(UserSession.UserManager);
		}

	}

	/**
	 * Copies the five bind fields one by one into a new Twitterdata.
	 */
	private Twitterdata convertToBindInfo(S2cUserinfoTwitterSub userinfo) {
		Twitterdata bindInfo = new Twitterdata();
		bindInfo.setPeriod(userinfo.getPeriod());
		bindInfo.setPkey(userinfo.getPkey());
		bindInfo.setPpwd(userinfo.getPpwd());
		bindInfo.setPtwitterid(userinfo.getPtwitterid());
		bindInfo.setPtype(userinfo.getPtype());

		return bindInfo;
	}

	/**
	 * A null bean, or canBind being false, sends nothing. Otherwise bindInfo records type 3 with
	 * the access token as key and the openid as id, and the same values go to the server as
	 * request "300127". The expiry is sent as text, so 7200 becomes "7200".
	 */
	void onWechatLoginResult(WXLoginBean bean) {
		if (bean != null) {
			if (canBind) {
				bindInfo = new Twitterdata();
				bindInfo.setPtype(3);
				bindInfo.setPkey(bean.getAccess_token());
				bindInfo.setPtwitterid(bean.getOpenid());
				bindInfo.setPeriod(String.valueOf(bean.getExpires_in()));
				C2sTwitterBundelHasLgn params = new C2sTwitterBundelHasLgn();
				params.setRcerttype(3);
				params.setRtwitterkey(bean.getAccess_token());
				params.setRtwitterId(bean.getOpenid());
				params.setPeriod(String.valueOf(bean.getExpires_in()));
				WeChatBindCallback callback = new WeChatBindCallback(this);
                OkHttpWrapper helper = new OkHttpWrapper(this);
                helper.setCallBack(callback);
                helper.request(S2cUserinfo.class, "300127", true, params);
			}
		}

	}

	/**
	 * Only adds bound marks; a row not in the status array keeps its current flag. Example: status
	 * {0, 3} marks Sina and WeChat bound and leaves the tx blog and QQ rows as they were.
	 */
	void applyBoundList(S2cBoundlistinit result) {
		int[] status = result.getBoundedStatus();
		if (status != null && status.length > 0) {
			if (containsStatus(status, 0)) {
				sinaBound = true;
				sinaStatusView.setText("已绑定");
				sinaStatusView.setTextColor(Color.BLACK);
			}
			if (containsStatus(status, 1)) {
				txBlogBound = true;
				txBlogStatusView.setText("已绑定");
				txBlogStatusView.setTextColor(Color.BLACK);
			}
			if (containsStatus(status, 2)) {
				qqBound = true;
				qqStatusView.setText("已绑定");
				qqStatusView.setTextColor(Color.BLACK);
			}
			if (containsStatus(status, 3)) {
				wechatBound = true;
				wechatStatusView.setText("已绑定");
				wechatStatusView.setTextColor(Color.BLACK);
			}
		}
	}

	/**
	 * Linear scan that stops at the first match; an empty array gives false.
	 */
	private boolean containsStatus(int[] status, int n) {
		boolean ret = false;
		for (int i = 0; i < status.length; i++) {
			if (status[i] == n) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Builds the SSO handler and starts authorization. The result comes back through
	 * onActivityResult and then WeiboAuthListener.
	 */
	final void bindSinaBlog() {
		// 初始化新浪SSO
		final String REDIRECT_URL = "http://callback.example";
		com.sina.weibo.sdk.a.AuthInfo authInfo = new com.sina.weibo.sdk.a.AuthInfo(this,
				ThirdPartyKeys.SINA_APP_KEY, REDIRECT_URL, ThirdPartyKeys.SINA_SCOPE);
		weiboAuth = new com.sina.weibo.sdk.a.a.SsoHandler(this, authInfo);
		weiboAuth.authorize(new WeiboAuthListener());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (tencentAuth != null) {
			tencentAuth.onActivityResult(requestCode, resultCode, data);
			tencentAuth = null;
		}
		if (weiboAuth != null) {
			weiboAuth.authorizeCallBack(requestCode, resultCode, data);
			weiboAuth = null;
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 4 with RESULT_OK carries a serialized OAuth object under "oauth", which
			// is then exchanged for an access token. If that exchange throws, the unexchanged
			// object is used below.
			case 4:
				tencentWeiboOAuth = (com.tencent.weibo.e.OAuthV1) data.getExtras()
						.getSerializable("oauth");
				try {
					tencentWeiboOAuth = com.tencent.weibo.e.OAuthV1Client.accessToken(tencentWeiboOAuth);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The tx blog bind uses type 1 with an empty id and period, passing the d() and
				// e() values as key and password. TencentUserInfoCallback handles the reply.
				bindInfo = new Twitterdata();
				bindInfo.setPtype(1);
				bindInfo.setPkey(tencentWeiboOAuth.d());
				bindInfo.setPpwd(tencentWeiboOAuth.e());
				bindInfo.setPtwitterid("");
				bindInfo.setPeriod("");
				C2sTwitterBundelHasLgn params = new C2sTwitterBundelHasLgn();
				params.setRcerttype(1);
				params.setRtwitterkey(bindInfo.getPkey());
				params.setRtwitterpwd(bindInfo.getPpwd());
				params.setPeriod(bindInfo.getPeriod());
				params.setRtwitterId(bindInfo.getPtwitterid());
				TencentUserInfoCallback callback = new TencentUserInfoCallback(this);
                OkHttpWrapper helper = new OkHttpWrapper(this);
                helper.setCallBack(callback);
				helper.request(S2cUserinfo.class, "300127", false, params);
				break;
			}
		}
	}

	/**
	 * The most recent pending bind; each login path overwrites it.
	 */
	Twitterdata bindInfo;

	/**
	 * Turns a Twitterdata into bind request "300127", copying type, key, password, id and period.
	 * TwitterBindCallback handles the S2cUserinfo reply.
	 */
	void bindThirdPartyAccount(Twitterdata bindInfo) {
		C2sTwitterBundelHasLgn params = new C2sTwitterBundelHasLgn();
		params.setRcerttype(bindInfo.getPtype());
		params.setRtwitterkey(bindInfo.getPkey());
		params.setRtwitterpwd(bindInfo.getPpwd());
		params.setRtwitterId(bindInfo.getPtwitterid());
		params.setPeriod(bindInfo.getPeriod());
		TwitterBindCallback callback = new TwitterBindCallback(this);
        OkHttpWrapper helper = new OkHttpWrapper(this);
        helper.setCallBack(callback);
        helper.request(S2cUserinfo.class, "300127", true, params);
	}

	/**
	 * Sends unbind request "300104" with the given type code; CancelBoundCallback receives the
	 * S2cCancelBoundThirdParty reply.
	 */
	private void cancelBound(int type) {
		C2sTwitterCancelBound params = new C2sTwitterCancelBound();
		params.setRcerttype(type);
		CancelBoundCallback callback = new CancelBoundCallback(this);
        OkHttpWrapper helper = new OkHttpWrapper(this);
        helper.setCallBack(callback);
        helper.request(S2cCancelBoundThirdParty.class, "300104", true, params);
	}

	/**
	 * Also serves the dialog buttons, since showCancelDialog registers this activity on bt_ok and
	 * bt_cancel. A bound row opens the dialog, and an unbound one starts its login.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_sina_blog:
			if (sinaBound) {
				showCancelDialog(sinaBlogId);
			} else {
				bindSinaBlog();
			}
			break;
		case R.id.rl_qq:
			if (qqBound) {
				showCancelDialog(qqId);
			} else {
				bindQq();

			}
			break;
		case R.id.rl_wechat:
			if (wechatBound) {
				showCancelDialog(wechatId);
			} else {
				bindWechat();
			}
			break;
		case R.id.bt_cancel:
			dialog.dismiss();
			break;
		// Dismisses first, then unbinds the type saved by the last showCancelDialog call.
		case R.id.bt_ok:
			dialog.dismiss();
			cancelBound(pendingCancelType);
			break;
		default:
			break;
		}

	}

	/**
	 * Maps the row flag to a title string and type code; for example, qqId gives the QQ title and
	 * type 2. An unmatched flag falls back to the Sina title and type 0. The dialog is built once
	 * and reused, and later calls only swap its title.
	 */
	private void showCancelDialog(int flag) {
		int type = 0;
		int title = R.string.cancel_account_sina_blog_title;
		switch (flag) {
		case sinaBlogId:
			title = R.string.cancel_account_sina_blog_title;
			type = 0;
			break;
		case qqId:
			title = R.string.cancel_account_qq_title;
			type = 2;
			break;
		case wechatId:
			title = R.string.cancel_account_wechat_title;
			type = 3;
			break;
		case txBlogId:
			title = R.string.cancel_account_tx_blog_title;
			type = 1;
			break;
		default:
			break;
		}
		if (dialog == null) {
			dialog = new Dialog(this, R.style.Theme_dialog);
			dialog.setContentView(R.layout.dialog_layout_new);
			dialog.setCancelable(true);
			((TextView) dialog.findViewById(R.id.tv_1)).setText(title);
			Button btOk = (Button) dialog.findViewById(R.id.bt_ok);
			btOk.setText("确定");
			btOk.setOnClickListener(this);
			dialog.findViewById(R.id.bt_cancel).setOnClickListener(this);
		} else {
			((TextView) dialog.findViewById(R.id.tv_1)).setText(title);
		}
		// Stored before show, so the OK click reads the type that belongs to this dialog.
		pendingCancelType = type;

		dialog.show();
	}

	/**
	 * Registers the app id, then sends an authorization request with scope "snsapi_userinfo" and
	 * state "weixin".
	 */
	private void bindWechat() {
		IWXAPI api = WXAPIFactory.createWXAPI(this, ThirdPartyKeys.WECHAT_APP_ID, true);
		api.registerApp(ThirdPartyKeys.WECHAT_APP_ID);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "weixin";
		api.sendReq(req);
	}

	/**
	 * Creates a new client on each call. With no valid session it starts login with the listed
	 * scopes and TencentAuthListener; otherwise it only logs out, and no bind starts.
	 */
	private void bindQq() {
		tencentAuth = com.tencent.tauth.Tencent.createInstance(ThirdPartyKeys.QQ_APP_ID,
				AccountBindActivity.this);
		if (!tencentAuth.isSessionValid()) {
			TencentAuthListener listener = new TencentAuthListener(this);
			tencentAuth.login(AccountBindActivity.this,
					"get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,"
							+ "add_album", listener);
		} else {
			tencentAuth.logout(AccountBindActivity.this);
		}
	}

	class WeiboAuthListener implements com.sina.weibo.sdk.a.WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// A valid token becomes a type 0 bind, with ThirdPartyKeys.SINA_APP_SECRET as password
			// and the expiry divided by 1000, so 86400000 becomes "86400". An invalid token
			// instead shows the bundle's "code" value in a toast.
			com.sina.weibo.sdk.a.Oauth2AccessToken uid = com.sina.weibo.sdk.a.Oauth2AccessToken.parseAccessToken(values);
			if (uid.isSessionValid()) {
				String accessToken = uid.getToken();
				long expires_in = uid.getExpiresTime();
				String userID = uid.getUid();
				bindInfo = new Twitterdata();
				bindInfo.setPkey(accessToken);
				bindInfo.setPpwd(ThirdPartyKeys.SINA_APP_SECRET);
				bindInfo.setPtype(0);
				bindInfo.setPtwitterid(userID);
				bindInfo.setPeriod(String.valueOf(expires_in / 1000));
				bindThirdPartyAccount(bindInfo);

			} else {
				String code = values.getString("code");
				Toast.makeText(getApplicationContext(), code, Toast.LENGTH_LONG)
						.show();
			}
		}

		/**
		 * Both errors and cancellation are ignored, so the row stays as it was.
		 */
		@Override
		public void onWeiboException(com.sina.weibo.sdk.c.WeiboException e) {
		}

		@Override
		public void onCancel() {
		}
	}

}

/*
 * Runs the login screen: it shows a login or register fragment and a row of third-party sign-in
 * icons, and finishes the user's session setup once the server accepts a login. A server-side
 * login config decides which icons stay visible. A tap on an icon starts that provider's SDK. Its
 * result becomes a bind-check request, and handleRegistResult either completes the login or opens
 * the account-bind screen. Alipay authorisation leaves the app: a stored preference flag lets the
 * next onCreate pick up the returned auth code. The fields rcertType, thirdPartyId, secret,
 * accessKey, period, pageFlag and wxCode are written by recordBindInfo or loginByAlipayCode and
 * read later by openThirdAccountBind and openThirdPartyAuth.
 */
package com.norsabex.android.msky.user.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.chinatelecom.account.lib.auth.AuthResultListener;
import cn.com.chinatelecom.account.lib.auth.CtAuth;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;

import com.alipay.MobileSecurePayer;
import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.c2s.C2sAlipayInfo;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.LoginEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cTwitter;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoNew;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.BoardingCardAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.HomePage;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.UserConfigApi;
import com.norsabex.android.msky.user.eid.EidController;
import com.norsabex.android.msky.user.login.c2s.C2sIsThirdAccountBinded;
import com.norsabex.android.msky.user.login.entity.BindMode;
import com.norsabex.android.msky.user.login.fragment.LoginFragment;
import com.norsabex.android.msky.user.login.fragment.MoreLoginModeFragmentDialog;
import com.norsabex.android.msky.user.login.fragment.RegisterFragment;
import com.norsabex.android.msky.user.login.s2c.S2cLoginConfig;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umehttp.util.DeviceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.shaohui.shareutil.login.LoginResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends AbstractActivity {

	/**
	 * Set to this activity in onCreate and used as the Context for HTTP callbacks and CtAuth
	 * calls.
	 */
	private Context context = null;
	/**
	 * Assigned only when the screen opens in login mode; it stays null when setupLoginFragment
	 * shows the register fragment instead.
	 */
	private LoginFragment loginFragment;

	private ImageView wxImage, sinaImage, qqImage, alipayImage, esurfingImage, eidLoginImage;
	private LinearLayout qqLoginLayout;
	private RelativeLayout alipayLayout;
	/**
	 * Type codes taken from the server login config. It stays null until a non-empty method list
	 * arrives, and duplicate codes collapse into one entry.
	 */
	private Set<Integer> loginTypes;
	public CommonTitleBar titleBar;
	/**
	 * Read from the intent extra "type". The value 99 hides the return button and also closes
	 * UmeSystem.lastActivity on back; 100 makes back simply finish; any other value, including the
	 * default 0, goes to the home page on back.
	 */
	private int loginType = 0;

	/** 第三方类型 */
	private int rcertType;
	/** 第三方用户id */
	private String thirdPartyId;
	/** 第三方密码 */
	private String secret;
	/** 第三方用户token */
	private String accessKey;
	/** 期限 */
	private String period;
	/** 来源页面 */
	private String pageFlag;
	/**
	 * 微信授权码
	 */
	private String wxCode;
	private static int REQUEST_CODE = 0x01;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before setupTitleBar and the findViewById calls below, which
		// look up views inside it.
		setContentView(R.layout.loginnew);
		context = this;
		CtAuth.getInstance().init(getApplicationContext(), "YOUR_CTAUTH_APP_SECRET");

		setupTitleBar();
		setupLoginFragment();

		wxImage = (ImageView) findViewById(R.id.wx_image);
		wxImage.setOnClickListener(wechatClickListener);
		sinaImage = (ImageView) findViewById(R.id.sina_image);
		sinaImage.setOnClickListener(sinaClickListener);
		eidLoginImage=(ImageView)findViewById(R.id.iv_eid_login);
		eidLoginImage.setOnClickListener(eidClickListener);
		qqLoginLayout = (LinearLayout) findViewById(R.id.qq_login_ll);
		qqImage = (ImageView) findViewById(R.id.qq_image);
		qqImage.setOnClickListener(qqClickListener);
		alipayImage = (ImageView) findViewById(R.id.alipay);
		alipayImage.setOnClickListener(alipayClickListener);
		alipayLayout = (RelativeLayout) findViewById(R.id.zhifubao);

		esurfingImage = (ImageView) findViewById(R.id.esurfing_image);
		esurfingImage.setOnClickListener(esurfingClickListener);

		SpannableString content = new SpannableString("更多方式");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

		// The config arrives asynchronously and applyLoginConfig changes the visibility of the
		// views found above, so all lookups have to finish before this request is sent.
		loadLoginConfig();
		// Runs on every creation, but it does nothing unless alipayAuth set the stored flag before
		// the app handed control to Alipay.
		handleAlipayLoginReturn();
		// Clears all data held by BoardingCardAdapter storage each time the login screen is
		// created.
		BoardingCardAdapter.deleteAllDatas();
		showErrorMessage();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs in onStart rather than onCreate, so the transparent status bar is applied again
		// each time the screen becomes visible.
		StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent),0,2);
	}

	private void loadLoginConfig() {
		UserConfigApi.requestLoginConfig(context, new RequestCallback<S2cLoginConfig>(this, false) {

			@Override
			public void onRequestSuccess(S2cLoginConfig t, boolean cachedData) {
				// Called for both cached and fresh responses, so the visibility of the icons can
				// change a second time when fresh data replaces a cached copy.
				applyLoginConfig(t);
			}
		});
	}

	/**
	 * Nothing changes when the config is null or its list is empty, and the layout's default
	 * visibility stays. Code 0 controls the Alipay row, 2 the QQ row, 3 the WeChat icon and 6 the
	 * eID icon. The Sina and CtAuth icons are never touched here. Example: types [0, 3] leave
	 * Alipay shown (unless the stored channel matches), hide QQ, show WeChat and hide eID.
	 */
	private void applyLoginConfig(S2cLoginConfig loginConfig) {
		if (loginConfig != null) {
			List<S2cLoginConfig.LoginMethod> list = loginConfig.getLoginMethodList();
			if (list != null && !list.isEmpty()) {
				loginTypes = new HashSet<Integer>();
				for (int i = 0; i < list.size(); i++) {
					loginTypes.add(list.get(i).getType());
				}
				if (!loginTypes.isEmpty()) {
					// Only when code 0 is present is this replaced by the stored "channelId"
					// preference. The QQ channel check below therefore compares the stored value
					// in that case and the device default otherwise.
					String channelId = DeviceUtil.getDefaultChannelId();

					if (loginTypes.contains(0)) {
						channelId = PreferenceData.getMQCString("channelId", "10000000");
						if (channelId.equals("10001200")) {
							// INVISIBLE keeps the Alipay row's space in the layout, while the GONE
							// branch below removes it.
							findViewById(R.id.zhifubao).setVisibility(View.INVISIBLE);
						}
					} else {
						alipayLayout.setVisibility(View.GONE);
					}

					if (loginTypes.contains(2)) {
						// QQ stays hidden for paid builds or for this channel value, even when the
						// server lists code 2.
						if (UmeSystem.isPaid(context) || "10000022".equals(channelId) ) {
							qqLoginLayout.setVisibility(View.GONE);
						} else {
							qqLoginLayout.setVisibility(View.VISIBLE);
						}
					} else {
						qqLoginLayout.setVisibility(View.GONE);
					}

					if (loginTypes.contains(3)) {
						wxImage.setVisibility(View.VISIBLE);
					} else {
						wxImage.setVisibility(View.GONE);
					}

					if (loginTypes.contains(6)) {
						eidLoginImage.setVisibility(View.VISIBLE);
					} else {
						eidLoginImage.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	private void showErrorMessage() {
		String errorMessage = getIntent().getStringExtra("errorMessage");
		// An empty extra shows nothing, and the exact text "session不存在" is suppressed on purpose;
		// any other message appears in a dialog that cannot be dismissed by cancelling.
		if (!TextUtils.isEmpty(errorMessage) && !errorMessage.equals("session不存在")) {
			DialogUtil.showMaterialDialogNotCancelable(this,null,errorMessage,"确定",null,null,null);
		}
	}

	private void setupLoginFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// A true "isRegister" extra shows the register fragment. Both choices use replace on the
		// same container, so only one fragment is ever hosted there.
		boolean isRegiste = getIntent().getBooleanExtra("isRegister", false);
		if (isRegiste){
			RegisterFragment registerFragment = new RegisterFragment();
			ft.replace(R.id.login_top,registerFragment);
		}else{
			loginFragment = new LoginFragment();
			ft.replace(R.id.login_top, loginFragment);
		}
		ft.commit();
	}

	private void setupTitleBar(){
		if (getIntent().getExtras() != null) {
			// getInt yields 0 when the "type" key is absent, and the extras check guards against a
			// null Bundle.
			loginType = getIntent().getExtras().getInt("type");
		}
		titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturn(true);
		titleBar.setTitleBarWhiteStyle();
		// This finish listener stays in effect only for type 99, where the return button is
		// hidden; every other type replaces it with the base class's systemBack listener below.
		titleBar.setReturnOrRefreshClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginActivity.this.finish();
			}
		});
		if (loginType == 99) {
			titleBar.setReturn(false);
		} else {
			titleBar.setReturn(true);
			titleBar.setReturnOrRefreshClick(systemBack);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the logout-in-progress flag in UmeSystem whenever this screen is destroyed.
		UmeSystem.setProcessingLogout(false);
	}

	/**
	 * 处理支付宝登录回跳
	 */
	private void handleAlipayLoginReturn() {

		// The flag is cleared before the code checks for data, so it is used only once. If the
		// intent carries no data URI, the Alipay attempt is dropped silently.
		boolean loginFlag = PreferenceData.getMQCBoolean("alipayLogin", false);
		if (loginFlag) {
			PreferenceData.putMQCBoolean("alipayLogin", false);
			if (getIntent() != null && getIntent().getData() != null) {
				// The "authCode" query parameter may be absent, in which case null is sent as the
				// user key.
				String authcode = getIntent().getData().getQueryParameter("authCode");
				loginByAlipayCode(authcode);
			}
		}
	}

	/**
	 * 回调函数接收值
	 * 
	 * @param requestCode
	 *            请求标识
	 * @param resultCode
	 *            结果标识
	 * @param data
	 *            传递数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 is handled: a returned "iscertmob" of "0" means a phone check is
		// needed, and the registration screen opens.
		if (data != null) {
			// 接收跳转注册返回参数 是否需要移动注册 iscertmob（是否需要手机验证）
			if (requestCode == 2) {
				String certmob = data.getStringExtra("iscertmob");
				if (certmob != null && "0".equals(certmob)) {
					// 打开注册页
					openRegist();
				}
			}
		}
	}

	/**
	 * 调起第三方登录
	 */
	private void loginWithShareMode(BindMode mode) {
		// The platform codes 1, 5 and 3 used here must match the codes that
		// shareCallback.loginSuccess maps back to BindMode.
		switch (mode) {
			case BindQQ:
				me.shaohui.shareutil.LoginUtil.login(this, 1, shareCallback);
				break;
			case BindSina:
				me.shaohui.shareutil.LoginUtil.login(this, 5, shareCallback);
				break;
			case BindWeChat:
				me.shaohui.shareutil.LoginUtil.login(this, 3, shareCallback);
				break;
			default:
				break;
		}
	}


	/**
	 * eID登录的点击监听事件
	 */
	public View.OnClickListener eidClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// A new EidController is created for each tap, and it runs the eID signing flow with
			// this activity.
			EidController eidController=new EidController(LoginActivity.this);
			eidController.startSigning();
		}
	};
	/**
	 * 微信登录的点击监听事件
	 */
	private View.OnClickListener wechatClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loginWithShareMode(BindMode.BindWeChat);
		}
	};
	/**
	 * 新浪微博登录的点击监听事件
	 */
	public View.OnClickListener sinaClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loginWithShareMode(BindMode.BindSina);
		}
	};
	/**
	 * qq登录的点击监听事件
	 */
	private View.OnClickListener qqClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loginWithShareMode(BindMode.BindQQ);
		}
	};
	/**
	 * 电信认证登录的点击监听事件
	 */
	public View.OnClickListener esurfingClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			esurfingAuthLogin();
		}
	};
	/**
	 * 更多登录方式的点击事件
	 */
	private View.OnClickListener moreLoginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Bundle args = new Bundle();
			args.putSerializable("typeSet", (Serializable) loginTypes);
			MoreLoginModeFragmentDialog moreLoginModeFragmentDialog = new MoreLoginModeFragmentDialog();
			moreLoginModeFragmentDialog.setArguments(args);
			moreLoginModeFragmentDialog.show(getSupportFragmentManager(), "MoreLoginModeFragmentDialog");
		}
	};
	private me.shaohui.shareutil.login.LoginListener shareCallback = new me.shaohui.shareutil.login.LoginListener() {
		@Override
		public void loginSuccess(LoginResult shareResult) {
			// Maps the SDK platform code back to the BindMode that started the login; any other
			// code is ignored with no feedback.
			switch (shareResult.getPlatform()){
				case 1:
					bindThirdAccount(BindMode.BindQQ, shareResult);
					break;
				case 5:
					bindThirdAccount(BindMode.BindSina, shareResult);
					break;
				case 3:
					bindThirdAccount(BindMode.BindWeChat, shareResult);
					break;
				default :
					break;
			}
		}
		@Override
		public void loginFailure(Exception e) {
			Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void loginCancel() {
			Toast.makeText(LoginActivity.this, "登录取消", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 支付宝登陆的点击监听事件
	 */
	private View.OnClickListener alipayClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			MobileSecurePayer msp = new MobileSecurePayer();
			// Authorisation starts only when MobileSecurePayer accepts the installed Alipay wallet
			// version; otherwise a toast asks the user to install it.
			if (msp.aliWalletVersionSatisfied(LoginActivity.this)) {
				alipayAuth("YOUR_ALIPAY_APP_ID", "WAP_FAST_LOGIN", "YOUR_ALIPAY_PARTNER_ID");
			} else {
				Toast.makeText(getApplicationContext(), "请安装支付宝钱包", Toast.LENGTH_SHORT).show();
			}
		}

	};

	/**
	 * 调用支付宝授权接口
	 * 
	 * @param app_id
	 * @param app_name
	 * @param scope
	 */
	private void alipayAuth(String app_id, String app_name, String scope) {

		// 构造authInfo对象
		APAuthInfo authInfo = new APAuthInfo(app_id, app_name, "weibo4andriod://OAuthActivity", scope);
		// 执行授权流程
		AlipaySDK.auth(this, authInfo);
		// Marks a pending Alipay login so that handleAlipayLoginReturn, run in onCreate, reads
		// "authCode" from the returning intent's data URI.
		PreferenceData.putMQCBoolean("alipayLogin", true);

	};

	/**
	 * 支付宝登陆处理
	 * 
	 * @param authcode
	 */
	private void loginByAlipayCode(String authcode) {

		final C2sAlipayInfo c2sAlipayInfo = new C2sAlipayInfo();
		c2sAlipayInfo.setPeriod("0");
		c2sAlipayInfo.setRcerttype(4);
		c2sAlipayInfo.setRuserkey(authcode);
		// Recorded so that openThirdPartyAuth passes the same cert type 4 on to
		// ThirdPartyAuthActivity.
		rcertType = 4;
		UmeHttp.defaultRequest().pid("1105001").data(c2sAlipayInfo).request(new RequestCallback<S2cUserinfoNew>(this, true) {
			@Override
			public void onRequestSuccess(S2cUserinfoNew s2cUserinfoNew, boolean cachedData) {
				// toTwitter converts the new user-info model into the S2cTwitter shape that
				// LoginUtil.processAliLoginSuccess expects; a null response ends with a failure
				// toast.
				S2cTwitter s2cTwitter = s2cUserinfoNew == null ? null : toTwitter(s2cUserinfoNew);
				if (s2cTwitter == null) {
					Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_LONG).show();
					return;
				}
				// 没有手机号时转到第三方认证页
				if (TextUtils.isEmpty(s2cTwitter.getS2cUserinfo().getMobile())) {
					openThirdPartyAuth(s2cTwitter, s2cTwitter.getS2cUserinfo().getSessionId());
					finish();
				} else {
					LoginUtil.processAliLoginSuccess(s2cTwitter, LoginActivity.this);
					setLoginResultOk();
					onBack();
				}
			}

			@Override
			public void onRequestError(int errorCode, String errorDesc) {
				Toast.makeText(getApplicationContext(), R.string.login_error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(Response<CommonResponse<S2cUserinfoNew>> response) {
				Toast.makeText(getApplicationContext(), R.string.login_error, Toast.LENGTH_SHORT).show();
			}
		});
	};

	/**
	 * 电信认证登陆
	 */
	private void esurfingAuthLogin() {
		CtAuth auth = new CtAuth();
		// A fresh CtAuth instance is initialised here with the activity context, separate from the
		// singleton set up in onCreate.
		auth.init(context, "YOUR_CTAUTH_APP_SECRET");
		ArrayList list = new ArrayList();
		auth.openAuthActivity(context, "", list, new AuthResultListener() {
			@Override
			public void onSuccess(AuthResultModel authResultModel) {
				// Only a successful authorisation continues; a failure or a custom-deal callback
				// leaves the screen as it is.
				loginWithEsurfingToken(authResultModel);
			}

			@Override
			public void onFail(AuthResultModel authResultModel) {
				
			}

			@Override
			public void onCustomDeal() {
				
			}
		});
	};

	/**
	 * Sends the CtAuth access token with type 4 to the same request id as bindThirdAccount. On
	 * success it completes the login directly, without the session-id check that
	 * handleRegistResult makes. A null model sends nothing.
	 */
	private void loginWithEsurfingToken(AuthResultModel authResultModel) {
		if (authResultModel != null) {
			C2sIsThirdAccountBinded isThirdAccountBinded = new C2sIsThirdAccountBinded();
			isThirdAccountBinded.setId("YOUR_ESURFING_APP_ID");
			isThirdAccountBinded.setKey(authResultModel.accessToken);
			isThirdAccountBinded.setType(4);
			UmeHttp.defaultRequest().pid("1100063").data(isThirdAccountBinded).request(new RequestCallback<S2cUserRegist>(context, true) {

				@Override
				public void onRequestSuccess(S2cUserRegist t, boolean cachedData) {
					if (t == null) {
						Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_LONG).show();
					} else {
						LoginUtil.processNormalLoginSuccess(t, LoginActivity.this);
						setLoginResultOk();
						Intent intent = new Intent();
						intent.setAction(User.refreshTrip);
						sendBroadcast(intent);
						finish();
					}
				}

				@Override
				public void onError(Response<CommonResponse<S2cUserRegist>> response) {
					Toast.makeText(getApplicationContext(), "服务器忙，登陆失败", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onRequestError(int errorCode, String errorDesc) {
					Toast.makeText(getApplicationContext(), "服务器忙，登陆失败", Toast.LENGTH_LONG).show();
				}

			});
		}
	}

	/**
	 * 设置登陆结果
	 */
	private void setLoginResultOk() {
		// Marks the result as RESULT_OK for a caller that started this screen for a result; it is
		// skipped when there is no intent.
		if (getIntent() != null) {
			setResult(Activity.RESULT_OK);
		}
	}

	/**
	 * 跳转到第三方登陆页面
	 * 
	 * @param s2cTwitter
	 * @param sessionId
	 */
	private void openThirdPartyAuth(S2cTwitter s2cTwitter, String sessionId) {
		// The reg type is stored on the global user info before the session id is checked, so it
		// is set even when navigation fails.
		UmeSystem.userInfo.setRegType(s2cTwitter.getS2cUserinfo().getRegType());

		Intent intent = new Intent(LoginActivity.this, ThirdPartyAuthActivity.class);
		String str = s2cTwitter.getS2cUserinfo().getSessionId();
		// An empty session id shows a parse-failure toast and starts nothing; loginByAlipayCode
		// still finishes this activity afterwards.
		if (TextUtils.isEmpty(str)) {
			Toast.makeText(getApplicationContext(), "解析数据失败", Toast.LENGTH_LONG).show();
		} else {
			intent.putExtra("sessionid", s2cTwitter.getS2cUserinfo().getSessionId());
			intent.putExtra("rcerttype", rcertType);
			UmeSystem.setSid(sessionId);
			startActivity(intent);
		}
	}

	/*
	 * 处理注册返回结果
	 */
	private void handleRegistResult(S2cUserRegist s2cReg) {
		// A null response keeps the screen open with a toast. Every non-null response finishes it:
		// an empty session id means the third-party account is not yet bound and opens the bind
		// flow, while a session id completes the login and broadcasts User.refreshTrip.
		if (s2cReg == null) {
			Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_LONG).show();
		} else {
			if (Tools.isEmptyString(s2cReg.getSessionId())) {
				// 没有sessionId时打开第三方账户绑定
				openThirdAccountBind(s2cReg);
			} else {
				LoginUtil.processNormalLoginSuccess(s2cReg, this);
				setLoginResultOk();
				Intent intent = new Intent();
				intent.setAction(User.refreshTrip);
				sendBroadcast(intent);
			}
			finish();
		}
	}

	/**
	 * 打开第三方账户绑定业务流程
	 */
	private void openThirdAccountBind(S2cUserRegist s2cUserRegist) {
		// Passes on the fields written by recordBindInfo. Fields that the current BindMode does
		// not set keep whatever they held before, which is null the first time.
		UmeSystem.userInfo.setRegType(s2cUserRegist.getRegType());
		UmeSystem.setSid(s2cUserRegist.getSessionId());
		Intent intent = new Intent(this, ThirdAccountBindActivity.class);
		intent.putExtra("id", thirdPartyId);
		intent.putExtra("key", accessKey);
		intent.putExtra("pwd", secret);
		intent.putExtra("period", period);
		intent.putExtra("type", rcertType);
		intent.putExtra("pageFlag", pageFlag);
		intent.putExtra("wxCode", wxCode);
		startActivity(intent);
	}


	/**
	 * Mirrors buildBindRequest. QQ stores the access token as key and the openid as secret; Sina
	 * stores the openid as id and the access token as key; WeChat stores only the auth code.
	 * pageFlag records which input-phone path the bind screen follows.
	 */
	private void recordBindInfo(BindMode mode,LoginResult shareResult){
		period = "period";
		rcertType = mode.getType();
		switch (mode){
			case BindWeChat:
				pageFlag = "loginClick_weChat_inputPhone";
				wxCode = shareResult.getCode();
				break;
			case BindQQ:
				accessKey = shareResult.getToken().getAccessToken();
				secret = shareResult.getToken().getOpenid();
				pageFlag = "loginClick_QQ_inputPhone";
				break;
			case BindSina:
				thirdPartyId = shareResult.getToken().getOpenid();
				accessKey = shareResult.getToken().getAccessToken();
				pageFlag = "loginClick_Weibo_inputPhone";
				break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog id 0 produces a progress dialog; any other id returns null.
		Dialog dialog = null;
		switch (id) {
			case 0:
				dialog = new ProgressDialog(this);
				((ProgressDialog) dialog).setMessage("请求中,请稍等...");
				break;
		}
		return dialog;
	}

	/**
	 * 打开注册页面
	 */
	private void openRegist() {
		Intent intent = new Intent();
		intent.setClass(this, RegistActivityNew.class);
		startActivity(intent);
		// Posts LoginSuccess(1) on the event bus before this screen finishes, while registration
		// opens on top.
		EventBus.getDefault().post(new LoginEvent.LoginSuccess(1));
		finish();
	}

	@Override
	protected boolean onBack() {
		// Always returns true, so the base class treats back as handled. Type 100 only finishes.
		// Type 99 also finishes UmeSystem.lastActivity when one is set. Every other type opens the
		// home page and posts LoginSuccess(1) first.
		if (loginType == 100) {
			finish();
		}else if (loginType == 99) {
			SystemLog.debug("LoginActivity", "onBack99");
			if (UmeSystem.lastActivity != null) {
				UmeSystem.lastActivity.finish();
			}
			finish();
		} else {
			HomePage.open(this);
			EventBus.getDefault().post(new LoginEvent.LoginSuccess(1));
			finish();
		}
		return true;
	}

	/**
	 * Copies the fields into a new S2cUserinfo. The session id comes from the uuid, and the reg
	 * type becomes a string by concatenation (4 becomes "4"). The pen name joins the given name
	 * and surname with no separator, so "A" and "B" give "AB".
	 */
	private S2cTwitter toTwitter(S2cUserinfoNew s2cUserinfoNew) {
		S2cTwitter s2cTwitter = new S2cTwitter();
		S2cUserinfo s2cUserinfo = new S2cUserinfo();

		s2cUserinfo.setUserId(s2cUserinfoNew.getUserId());
		s2cUserinfo.setLoginTime(s2cUserinfoNew.getTimeStamp());
		s2cUserinfo.setUserName(s2cUserinfoNew.getUserName());
		s2cUserinfo.setNickName(s2cUserinfoNew.getNickName());
		s2cUserinfo.setMobile(s2cUserinfoNew.getMobile());
		s2cUserinfo.setChnName(s2cUserinfoNew.getChnName());
		s2cUserinfo.setPcity(s2cUserinfoNew.getCity());
		s2cUserinfo.setSessionId(s2cUserinfoNew.getUuid());
		s2cUserinfo.setRegType(s2cUserinfoNew.getRegType() + "");
		s2cUserinfo.setPenname(s2cUserinfoNew.getGivenName() + s2cUserinfoNew.getSurName());
		s2cUserinfo.setIsMsgOpen(s2cUserinfoNew.getIsMsgOpen());
		s2cUserinfo.setNoticeLevel(s2cUserinfoNew.getNoticeLevel());
		s2cUserinfo.setIsSendAtNight(s2cUserinfoNew.getIsSendAtNight());
		s2cUserinfo.setAuthenStatus(s2cUserinfoNew.getAuthenStatus());

		s2cTwitter.setS2cUserinfo(s2cUserinfo);

		return s2cTwitter;
	}

	private void bindThirdAccount(BindMode mode,LoginResult shareResult) {
		// The request is built from the same shareResult that recordBindInfo then stores, so the
		// bind screen later receives the same credentials that this check sends.
		C2sIsThirdAccountBinded requestModel = buildBindRequest(mode,shareResult);
		recordBindInfo(mode,shareResult);
		UmeHttp.defaultRequest().pid("1100063").data(requestModel).request(new RequestCallback<S2cUserRegist>(context, true) {

			@Override
			public void onRequestSuccess(S2cUserRegist t, boolean cachedData) {
				// Only success is overridden here; error responses fall back to RequestCallback's
				// default handling.
				handleRegistResult(t);
			}
		});
	}

	private C2sIsThirdAccountBinded buildBindRequest(BindMode mode,LoginResult shareResult){
		// Paid builds send app id type 1 and all others send 0.
		int appIdType = UmeSystem.isPaid(this) ? 1 : 0;
		C2sIsThirdAccountBinded requestModel = new C2sIsThirdAccountBinded();
		requestModel.setAppIdType(appIdType);
		requestModel.setType(mode.getType());
		switch (mode){
			case BindQQ:
				requestModel.setKey(shareResult.getToken().getAccessToken());
				requestModel.setPwd(shareResult.getToken().getOpenid());
				break;
			case BindSina:
				requestModel.setId(shareResult.getToken().getOpenid());
				requestModel.setKey(shareResult.getToken().getAccessToken());
				// Sina sends the fixed UmeSystem.ConstShareKey.WEIBO_SECRET as its password, where
				// QQ sends its openid.
				requestModel.setPwd(UmeSystem.ConstShareKey.WEIBO_SECRET);
				break;
			case BindWeChat:
				requestModel.setType(mode.getType());
				requestModel.setCode(shareResult.getCode());
				break;
		}
		return requestModel;
	}


	/**
	 * Returns this screen's fixed page identifier string.
	 */
	public String getPageId() {
		return "110300";
	}
}

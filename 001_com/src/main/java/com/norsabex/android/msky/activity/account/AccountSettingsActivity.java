/*
 * Account home screen that shows the user's profile, role icons and entry points to related
 * screens. onCreate binds views and registers this activity as the click listener. Every onResume
 * sends two requests, user info (300378) and the social card (1100056), and both replies go to
 * userInfoHandler. onClick builds an Intent for the tapped view and starts it, except for the
 * mileage entry when the user is not authenticated, where a dialog shows instead. putAccountExtras
 * passes the user's name, validation and auth values to AccountListActivity under the keys that
 * activity reads.
 */
package com.norsabex.android.msky.activity.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoinit;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.checkin.FFPCardListActivity;
import com.norsabex.android.msky.activity.setting.SettingsActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.analytics.PageTracker;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.ImageOptionsUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 账号设置
 */
@SuppressLint("ResourceAsColor")
public class AccountSettingsActivity extends AbstractActivity implements
		View.OnClickListener {

	static String TAG = AccountSettingsActivity.class.getSimpleName();
	/** 用户信息 */
	S2cUserinfoinit userInfo;
	/** 昵称 */
	TextView nameView;
	/** 性别 */
	TextView genderView;

	/** 角色图标layout */
	LinearLayout roleIconLayout;
	private TextView roleCountView;
	/** 用户id */
	private TextView idView;
	/** 头像 */
	private ImageView avatarView;
	ImageView qrImage;

	/** 手机号码*/
	TextView phoneView;
	/** email*/
	TextView emailView;

	/** 订单url*/
	String orderBaseUrl = "";
	/** context*/
	Context context;

    ImageView arrowImage;

	private View divider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_settings_activity);

		PageTracker.onPageCreate(this, "AccountSettingsActivity");
		context = this;

		SystemTitle title = (SystemTitle) findViewById(R.id.systemTitle);
		title.init();
		title.setBackListener(systemBack);
		title.showBackButton();

		title.requestFocus();

		findViewById(R.id.myFlyMileage).setOnClickListener(this);
		findViewById(R.id.personalInformationLayout).setOnClickListener(this);
		findViewById(R.id.myOrderLayout).setOnClickListener(this);
		findViewById(R.id.opinionFeedback).setOnClickListener(this);
		findViewById(R.id.settings).setOnClickListener(this);
		findViewById(R.id.exchangeBtn).setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.accountNameTextView);
		genderView = (TextView) findViewById(R.id.accountGenderTextView);
		roleCountView = (TextView) findViewById(R.id.consumptionCountTextView);
		idView = (TextView) findViewById(R.id.accountIdTextView);
		avatarView = (ImageView) findViewById(R.id.accountIconImageView);
		qrImage = (ImageView) findViewById(R.id.personalCloudCardImage);
		getApplicationContext();

		CommonUtil.loadImage(null, qrImage, true);
		arrowImage = (ImageView) findViewById(R.id.arrowImage);
		phoneView = (TextView) findViewById(R.id.personalInformationTextView);
		emailView = (TextView) findViewById(R.id.emailTextView);
		roleIconLayout = (LinearLayout) findViewById(R.id.accountRoleLayout);
		divider = findViewById(R.id.divider);
	}


	/**
	 * userInfo must already be set, or these calls throw NullPointerException.
	 */
	private void putAccountExtras(final Intent intent) {
		intent.putExtra("validateChnName", userInfo.getValidateChnName());
		intent.putExtra("validateEngName", userInfo.getValidateEngName());
		intent.putExtra("chnName", userInfo.getChnName());
		intent.putExtra("surName", userInfo.getSurName());
		intent.putExtra("givenName", userInfo.getGivenName());
		intent.putExtra("authStatus", userInfo.getAuthenStatus());
		intent.setClass(this, AccountListActivity.class);
	}

	/** 显示角色图标 */
	static void showRoleIcons(AccountSettingsActivity activity, S2cSocialCard card) {
		// Clearing first keeps repeated loads on each resume from stacking duplicate icons.
		activity.roleIconLayout.removeAllViews();
		int size = card.getRoleList().size();
		Logger.debug(TAG, "role list size:" + size);
		// The sizes are in pixels, and one params object is shared by every icon view.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, 80);
		params.setMargins(8, 0, 0, 0);
		// 最多显示前5个已获得的角色图标
		for (int i = 0; i < size; i++) {
			// Only indexes 0 to 4 are checked, and only roles with isGet 1 are shown. For example,
			// 7 roles with index 1 not obtained show icons 0, 2, 3 and 4, followed by the dots.
			if (i < 5 && card.getRoleList().get(i).getIsGet() == 1) {
				ImageView iconView = new ImageView(activity.context);
				ImageLoader.getInstance().displayImage(card.getRoleList().get(i).getRoleIcon(), iconView,
						ImageOptionsUtil.getDefaultOptions(), null);
				iconView.setLayoutParams(params);
				activity.roleIconLayout.addView(iconView);
			}
		}
		// The dots depend on the total role count, not on how many roles were obtained.
		if (size > 5) {
			LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			moreParams.gravity = Gravity.BOTTOM;
			TextView moreView = new TextView(activity.context);
			moreView.setText("......");
			moreView.setTextSize(10.0F);
			moreView.setTextColor(activity.context.getResources().getColor(R.color.account_role_more_text));
			moreView.setLayoutParams(moreParams);
			activity.roleIconLayout.addView(moreView);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Cleared only in the mileage branch, so every other tap reaches startActivity.
		boolean isPutIntent = true;
		StringBuilder url = null ;

		switch (v.getId()) {
		case R.id.personalInformationLayout: //个人信息
			intent.setClass(this, AccountInfoActivity.class);
			intent.putExtra("data", userInfo);
			break;
		case R.id.reservationLayout://常乘机人
				 putAccountExtras(intent);
			break;
		case R.id.certManageLayout: //证件管理
			putAccountExtras(intent);
			break;
		case R.id.myOrderLayout: // 我的订单
			// Appends the session id, or "cid_" plus the client id when there is no session.
			String orderUrl = orderBaseUrl;
			if (TextUtils.isEmpty(UserSession.getSessionId())) {
				orderUrl += "cid_" + UserSession.cid;
			} else {
				orderUrl += UserSession.getSessionId();
			}
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("title", "我的订单");
			intent.putExtra("url", orderUrl);
			break;
		case R.id.myFlyMileage: //我的飞行里程
			// Before the user-info reply arrives, userInfo is null, so the dialog path is taken.
			if(userInfo != null && userInfo.getAuthenStatus() == 1){
				intent.setClass(this, FFPCardListActivity.class);
			}else{
				isPutIntent = false;
				String msg = getResources().getString(R.string.account_dialog_ffpcard_cert_msg);
				DialogUtil.showDialog(UserSession.currentActivity, dialogHandler, null, msg
						,getResources().getString(R.string.payment_confirm_bt_ok), null, 1);
			}
			break;
		case R.id.opinionFeedback://意见反馈
			intent.setClass(this, WebViewActivity.class);
			url = new StringBuilder();
			// The query string is appended straight onto the resource URL, so that string must end
			// ready for parameters.
			url.append(
					getString(R.string.account_opinion_feedback_url))
					.append("rcid=").append(UserSession.clientId)
					.append("&rsid=").append(UserSession.getSessionId());
			intent.putExtra("url", url.toString());
			intent.putExtra("title", "意见反馈");
			break;
		case R.id.settings://设置
			intent.setClass(this, SettingsActivity.class);
			break;
		case R.id.exchangeBtn: // 兑换码
			String exchangeUrl = getString(R.string.account_exchange_code_url);
			// The sid parameter is added only when a session id exists.
			if(!TextUtils.isEmpty(UserSession.getSessionId())){
				exchangeUrl += "sid=" + UserSession.getSessionId();
			}
			Logger.debug("AccountSettingsActivity", "exchange_url:" + exchangeUrl);
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("url", exchangeUrl);
			intent.putExtra("title", "兑换码");
			break;

		case R.id.cert_cardLayout: //账号绑定
			intent.setClass(this, AccountBindActivity.class);
			break;
		case R.id.personalCloudCardLayout://个人云卡
			intent.setClass(this, AccountSocialCardActivity.class);
			intent.putExtra("data", userInfo);
			break;

		default:
			break;
		}
		if (isPutIntent) {
			startActivity(intent);
		}
	}

	/**
	 * Built at construction, so it exists before any click can pass it to DialogUtil.
	 */
	private Handler dialogHandler = new DialogHandler(this);

	/**
	 * 请求账户信息的handler
	 */
	private Handler userInfoHandler = new UserInfoHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
		// Re-fetched on every resume so returning from sub-screens refreshes the page. The two
		// callbacks differ in id and response class but share one handler.
		doBusiness(new BusinessRequest("query", "300378", 3),
				new BusinessCallback(0, "获取用户信息失败",
						"cn.hx.msky.mob.p1.s2c.data.S2cUserinfoinit", userInfoHandler));
		// The social-card request carries the current session's user id.
		C2sSocialCard card = new C2sSocialCard();
		card.setUserId(UserSession.getUserId());
		doBusiness(new BusinessRequest("query", "1100056", card, 3),
				new BusinessCallback(1100056, "获取用户信息失败",
						"cn.hx.msky.mob.p1.s2c.data.S2cSocialCard", userInfoHandler));
	}
}

/*
 * Shows the signed-in user's personal centre: a title bar, a profile header with name, gender,
 * occupation, avatar, phone number, verification status and up to five role icons, and rows that
 * open other screens. Every onResume sends two network requests, one for the account record and
 * one for the social card, so the header refreshes each time the user returns. The responses go to
 * UserInfoCallback and SocialCardCallback, and the protected showUserInfo and showSocialCard
 * methods fill the views. onClick turns a row tap into an Intent, and the shared userInfo field
 * gates or feeds several of those screens.
 */
package com.norsabex.android.msky.app.module.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.DialogUtils;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.EventTracker;
import com.braranor.android.lib.common.view.CommonTitleBar;
import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;
import com.norsabex.android.msky.checkin.checkin.FFPCardListActivity;
import com.norsabex.android.msky.app.module.setting.SettingsActivity;
import com.norsabex.android.msky.user.account.AccountListActivity;

/**
 * 个人中心
 */
@SuppressLint("ResourceAsColor")
public class AccountSettingsActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Holds the class's simple name and is used as the log tag for the role-list debug output.
	 */
	private static String TAG = AccountSettingsActivity.class.getSimpleName();
	private TextView nameView;
	private ImageView genderView;
	private TextView authStatusView;
	private TextView phoneNumView;
	private TextView occupationView;
	private ImageView headView;
	/**
	 * Package-private and only read in this class, never assigned here; it stays null until
	 * something else in the package sets it, and onClick and putUserInfoExtras depend on it.
	 */
	S2cUserinfoinit userInfo;
	private LinearLayout medalIconsLayout;
	/**
	 * Holds the activity itself so that views created later in showRoleIcons have a Context.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setting_main_layout);
		EventTracker.onPageCreate(this, "AccountSettingsActivity");
		context = this;
		// initViews must run after setContentView, because it looks up views in that layout.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both loads run on every resume, not only on create, so edits made on child screens show
		// up when the user comes back.
		loadUserInfo();
		loadSocialCard();
	}

	private void loadUserInfo() {
		UserInfoCallback callback = new UserInfoCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callback);
		// The last argument is null, so this request sends no request parameter object, unlike
		// loadSocialCard.
		okHttpWrapper.request(S2cUserinfoinit.class, "300378", true, null);
	}

	private void loadSocialCard() {
		C2sSocialCard param = new C2sSocialCard();
		// The social card is fetched for the current session's user id.
		param.setUserId(UserSession.getUserId());
		SocialCardCallback callback = new SocialCardCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callback);
		okHttpWrapper.request(S2cSocialCard.class, "1100056", true, param);
	}

	private void initViews() {
		// 设置顶部标题栏
		initTitleBar();
		findViewById(R.id.rl_ffc).setOnClickListener(this);
		findViewById(R.id.rl_account_info).setOnClickListener(this);
		findViewById(R.id.rl_settings).setOnClickListener(this);
		findViewById(R.id.rl_exchangecode).setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.tv_name);
		occupationView = (TextView) findViewById(R.id.tv_occupation);
		headView = (ImageView) findViewById(R.id.iv_head);
		// Passing a null URL shows the default avatar until showSocialCard loads the real one.
		AppUtils.loadHeadImage(getApplicationContext(), null, headView, true);
		genderView = (ImageView) findViewById(R.id.iv_user_gender);
		phoneNumView = (TextView) findViewById(R.id.tv_user_phonenum);
		authStatusView = (TextView) findViewById(R.id.tv_auth_status);
		medalIconsLayout = (LinearLayout) findViewById(R.id.ll_medal_icons);
	}

	private void initTitleBar() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setVisibility(View.VISIBLE);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("我的");
	}

	protected void showUserInfo(S2cUserinfoinit data) {
		// The social-card row becomes clickable only after the account data has arrived, so it
		// cannot be opened before userInfo can be filled.
		findViewById(R.id.rl_accountinfo).setOnClickListener(this);
		// The area code is written to the shared UserSession before it is read back for display.
		// With area code A and stored mobile M, the line shows "A M".
		UserSession.userManager.setpAreaCode(data.getAreaCode());
		phoneNumView.setText(UserSession.userManager.getpAreaCode() + " " + UserSession.userManager.getPmob());
		// Status 0 means not verified, 1 verified, 2 under review and -1 failed. Every state
		// except "verified" uses the same warning colour. Any other value leaves the previous text
		// and colour unchanged.
		switch (data.getAuthenStatus()) {
			case 0:
				authStatusView.setText("未认证");
				authStatusView.setTextColor(0xFFEC841F);
				break;
			case 1:
				authStatusView.setText("已认证");
				authStatusView.setTextColor(0xFF606366);
				break;
			case 2:
				authStatusView.setText("认证审核中");
				authStatusView.setTextColor(0xFFEC841F);
				break;
			case -1:
				authStatusView.setText("认证失败");
				authStatusView.setTextColor(0xFFEC841F);
				break;
			default:
				break;
		}
	}

	protected void showSocialCard(S2cSocialCard data) {
		// Each field is applied only when present, so a partial response keeps what is already on
		// screen. Gender 1 shows the female icon and every other value shows the male icon.
		if (data.getOccupationItem() != null) {
			occupationView.setText(data.getOccupationItem().getName()); // 职业
		}
		if (!AppUtils.isBlank(data.getNickName()))
			nameView.setText(data.getNickName());
		if (data.getGender() == 1)
			genderView.setImageResource(R.drawable.female_icon); // 设置性别为女
		else
			genderView.setImageResource(R.drawable.male_icon); // 设置性别为男
		AppUtils.loadHeadImage(getApplicationContext(), data.getHeadUrl(), headView, true);
		// With a null or empty role list the old icons stay in place, because only showRoleIcons
		// clears the layout.
		if (data.getRoleList() != null && data.getRoleList().size() > 0)
			showRoleIcons(data);
	}

	private void showRoleIcons(S2cSocialCard data) {
		// Clearing first stops icons from piling up, since this runs again on every resume.
		medalIconsLayout.removeAllViews();
		int roleSize = data.getRoleList().size();
		LogUtils.debug(TAG, "role list size:" + roleSize);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(50, 50);
		lp.setMargins(8, 0, 0, 0);
		for (int i = 0; i < roleSize; i++) {
			// Only the first five positions are checked, and of those only roles with isGet 1 get
			// an icon. With 7 roles where positions 1 and 3 are not obtained, three icons appear
			// and the ellipsis follows. With 3 roles, two of them obtained, two icons appear and
			// no ellipsis.
			if (i < 5 && data.getRoleList().get(i).getIsGet() == 1) {
				ImageView im = new ImageView(context);
				ServiceInitializer.loadeImage(data.getRoleList().get(i).getRoleIcon(), im, R.drawable.default_role_icon_small);
				im.setLayoutParams(lp);
				medalIconsLayout.addView(im);
			}
		}
		// The ellipsis depends on the total role count, not on how many icons were drawn.
		if (roleSize > 5) {
			LinearLayout.LayoutParams d_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			d_lp.gravity = Gravity.BOTTOM;
			TextView dTView = new TextView(context);
			dTView.setText("......");
			dTView.setTextSize(10);
			dTView.setTextColor(context.getResources().getColor(R.color.fligt_plan_info_text));
			dTView.setLayoutParams(d_lp);
			medalIconsLayout.addView(dTView);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.rl_ffc: // 飞行常客
				// Frequent-flyer cards open only for a verified user. A missing userInfo is
				// treated as unverified, and the early return skips startActivity.
				if (userInfo == null || userInfo.getAuthenStatus() != 1) {
					showMessageDialog(getResources().getString(R.string.ffp_card_not_authed));
					return;
				}
				intent.setClass(this, FFPCardListActivity.class);
				break;
			case R.id.rl_papers:
				putUserInfoExtras(intent);
				break;
			case R.id.rl_account_info:
				intent.setClass(this, AccountInfoActivity.class);
				// userInfo is passed as a Serializable extra; AccountSocialCardActivity reads it
				// back under the same "data" key.
				intent.putExtra("data", userInfo);
				break;
			case R.id.rl_bindAccount:
				intent.setClass(this, AccountBindActivity.class);
				break;
			case R.id.rl_settings:
				intent.setClass(this, SettingsActivity.class);
				break;
			case R.id.rl_accountinfo:
				intent.setClass(this, AccountSocialCardActivity.class);
				intent.putExtra("data", userInfo);
				break;
			case R.id.rl_exchangecode:
				String url = this.getString(R.string.social_card_exchange_url);
				// 日志中不输出会话标识
				LogUtils.debug("AccountSettingsActivity", "exchange_url:" + url);
				// The session id is appended as it is, with no separator added here, and only when
				// a session exists.
				if (!TextUtils.isEmpty(UserSession.getSessionId())) url = url + "sid=" + UserSession.getSessionId();
				intent.setClass(this, WebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "兑换码");
				break;
			case R.id.ll_auth:
				putUserInfoExtras(intent);
				break;
			default:
				break;
		}
		// Every case that doesn't return reaches here, so each case only has to fill in the
		// Intent.
		startActivity(intent);
	}

	/**
	 * userInfo must be non-null here, because it is read directly. The Intent is always sent to
	 * AccountListActivity with the name fields and verification status.
	 */
	private void putUserInfoExtras(Intent intent) {
		intent.putExtra("validateChnName", userInfo.getValidateChnName());
		intent.putExtra("validateEngName", userInfo.getValidateEngName());
		intent.putExtra("chnName", userInfo.getChnName());
		intent.putExtra("surName", userInfo.getSurName());
		intent.putExtra("givenName", userInfo.getGivenName());
		intent.putExtra("authStatus", userInfo.getAuthenStatus());
		intent.setClass(this, AccountListActivity.class);
	}

	private void showMessageDialog(String content) {
		// A one-button dialog: no title, only the localized OK label, and no listeners.
		DialogUtils.showDialog(this, null, content, getResources().getString(R.string.dialog_ok), null, null, null);
	}
}

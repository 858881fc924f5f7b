/*
 * Runs the account center ("我的") screen, which shows the user's phone, verification status,
 * nickname, occupation, gender, avatar and earned role icons. Its rows open other activities.
 * onResume sends two requests each time the screen comes to the front: user info ("300378") and
 * the social card ("1100056") for AppContext's user id. Each request has a callback bound to this
 * activity, so the data is refreshed after returning from an edit screen. showUserInfo and
 * showSocialCard render the two responses, and onClick passes the userInfo field on to the screens
 * it opens.
 */
package com.norsabex.android.msky.user.account;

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

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sSocialCard;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.RoleItem;
import com.braranor.android.lib.common.s2c.S2cSocialCard;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.util.ActivityClassUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;

/**
 * 账户中心
 */
@SuppressLint("ResourceAsColor")
public class AccountSettingsActivity extends AbstractActivity implements View.OnClickListener {
	private static String TAG = AccountSettingsActivity.class.getSimpleName();
	private TextView phoneText;
	private TextView authStatusText;
	private ImageView headImage;
	S2cUserinfoinit userInfo;
	private TextView nameText;
	private ImageView genderImage;
	private TextView occupationText;
	private LinearLayout medalIcons;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setting_main_layout);
		context = this;
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate keeps the screen current after a child activity
		// changes data.
		loadUserInfo();
		loadSocialCard();
	}

	private void loadUserInfo() {
		UserInfoCallback callBack = new UserInfoCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callBack);
		wrapper.request(S2cUserinfoinit.class, "300378", true, null);
	}

	/**
	 * 请求用户社交名片{@link S2cSocialCard}
	 */
	private void loadSocialCard() {
		C2sSocialCard c2sSocialCard = new C2sSocialCard();
		c2sSocialCard.setUserId(AppContext.getUserId());
		SocialCardCallback callBack = new SocialCardCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callBack);
		wrapper.request(S2cSocialCard.class, "1100056", true, c2sSocialCard);
	}

	private void initViews() {
		setupTitleBar();
		findViewById(R.id.rl_ffc).setOnClickListener(this);
		findViewById(R.id.rl_account_info).setOnClickListener(this);
		findViewById(R.id.rl_settings).setOnClickListener(this);
		findViewById(R.id.rl_exchangecode).setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.tv_name);
		occupationText = (TextView) findViewById(R.id.tv_occupation);
		headImage = (ImageView) findViewById(R.id.iv_head);
		StringUtils.loadImage(getApplicationContext(), null, headImage, true);
		genderImage = (ImageView) findViewById(R.id.iv_user_gender);
		phoneText = (TextView) findViewById(R.id.tv_user_phonenum);
		authStatusText = (TextView) findViewById(R.id.tv_auth_status);
		medalIcons = (LinearLayout) findViewById(R.id.ll_medal_icons);
	}

	private void setupTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("我的");
	}

	protected void showUserInfo(S2cUserinfoinit userinfoinit) {
		// The account-info row only gets its click listener once user info has been shown.
		findViewById(R.id.rl_accountinfo).setOnClickListener(this);
		// Writes the area code into the shared AppContext.loginUser, so the phone text reads
		// "<areaCode> <mobile>".
		AppContext.loginUser.setpAreaCode(userinfoinit.getAreaCode());
		phoneText.setText(AppContext.loginUser.getpAreaCode() + " " + AppContext.loginUser.getPmob());
		// Status 1 (verified) is shown in grey. Statuses -1, 0 and 2 are shown in orange. Any
		// other value leaves the text as it was.
		switch (userinfoinit.getAuthenStatus()) {
		case -1:
			authStatusText.setText("认证失败");
			authStatusText.setTextColor(0xffec841f);
			break;
		case 0:
			authStatusText.setText("未认证");
			authStatusText.setTextColor(0xffec841f);
			break;
		case 1:
			authStatusText.setText("已认证");
			authStatusText.setTextColor(0xff606366);
			break;
		case 2:
			authStatusText.setText("认证审核中");
			authStatusText.setTextColor(0xffec841f);
			break;
		default:
			break;
		}
	}

	protected void showSocialCard(S2cSocialCard socialCard) {
		if (socialCard.getOccupationItem() != null)
			occupationText.setText(socialCard.getOccupationItem().getName());
		if (!StringUtils.isEmpty(socialCard.getNickName()))
			nameText.setText(socialCard.getNickName());
		// Gender 1 shows the female icon, and every other value shows the male icon.
		if (socialCard.getGender() == 1) {
			genderImage.setImageResource(R.drawable.female_icon);
		} else {
			genderImage.setImageResource(R.drawable.male_icon);
		}
		StringUtils.loadImage(getApplicationContext(), socialCard.getHeadUrl(), headImage, true);
		// Icons are only redrawn for a non-empty role list. An empty or null list leaves any icons
		// already shown.
		if (socialCard.getRoleList() != null && socialCard.getRoleList().size() > 0)
			showRoleIcons(socialCard);
	}

	private void showRoleIcons(S2cSocialCard socialCard) {
		// Cleared first because onResume reloads the card, and icons would otherwise pile up.
		medalIcons.removeAllViews();
		int roleSize = socialCard.getRoleList().size();
		Logger.d(TAG, "role list size:" + roleSize);
		// A single 50x50 pixel LayoutParams with an 8 pixel left margin is shared by every icon.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(50, 50);
		lparams.setMargins(8, 0, 0, 0);
		for (int i = 0; i < roleSize; i++) {
			// Only the first five roles are checked, and only those with getIsGet() == 1 get an
			// icon. For example, 7 roles with 3 earned among the first five show 3 icons followed
			// by the ellipsis.
			if (i < 5) {
				if (((RoleItem) socialCard.getRoleList().get(i)).getIsGet() == 1) {
					ImageView roleImage = new ImageView(context);
					ImageUtil.loadeImage(((RoleItem) socialCard.getRoleList().get(i)).getRoleIcon(), roleImage,
							R.drawable.default_role_icon_small);
					roleImage.setLayoutParams(lparams);
					medalIcons.addView(roleImage);
				}
			}
		}
		// The ellipsis depends on the total role count being over five, not on how many roles were
		// earned.
		if (roleSize > 5) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			TextView subText = new TextView(context);
			subText.setText("......");
			subText.setTextSize(10);
			subText.setTextColor(context.getResources().getColor(R.color.fligt_plan_info_text));
			subText.setLayoutParams(params);
			medalIcons.addView(subText);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Set to false when a row must show a dialog instead of opening a screen.
		boolean success = true;
		int id = v.getId();
		if (id == R.id.rl_accountinfo) {
			intent.setClass(this, AccountSocialCardActivity.class);
			intent.putExtra("data", userInfo);
		} else if (id == R.id.rl_papers) {
			putUserInfoExtras(intent);
		} else if (id == R.id.rl_ffc) {
			// The FFC card row needs user info with authentication status 1. Otherwise it shows
			// the not-authenticated message.
			if (userInfo == null || userInfo.getAuthenStatus() != 1) {
				success = false;
				showDialog(getResources().getString(R.string.ffp_card_not_authed));
			} else
				intent.setClass(this, ActivityClassUtil.getFfpCardActivity());
		} else if (id == R.id.ll_auth) {
			putUserInfoExtras(intent);
		} else if (id == R.id.rl_settings) {
			intent.setClass(this, ActivityClassUtil.getSettingsActivity());
		} else if (id == R.id.rl_exchangecode) {
			String exchangeUrl = getString(R.string.social_card_exchange_url);
			// The session id is appended directly to the resource URL as "sid=...". Nothing is
			// appended when the id is empty.
			if (!TextUtils.isEmpty(AppContext.getSessionId()))
				exchangeUrl += "sid=" + AppContext.getSessionId();
			Logger.d("AccountSettingsActivity", "exchange_url:" + exchangeUrl);
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("url", exchangeUrl);
			intent.putExtra("title", "兑换码");
		} else if (id == R.id.rl_account_info) {
			intent.setClass(this, AccountInfoActivity.class);
			intent.putExtra("data", userInfo);
		}
		if (success == true)
			startActivity(intent);
	}

	/**
	 * Copies the name fields and authentication status from userInfo, then points the intent at
	 * AccountListActivity.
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

	private void showDialog(String message) {
		// Shows the message with no title and a single OK button.
		DialogUtil.showDialog(this, null, message, getResources().getString(R.string.dialog_ok), null, null, null);
	}
}

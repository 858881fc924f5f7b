/*
 * Shows the account page: login state, phone number, authentication status, social-card details
 * (nickname, gender, avatar, medals) and a menu of entries. The presenter is created in onAttach,
 * so it exists before onCreateView calls initLoginView. initLoginView, also called from onResume,
 * either hides the not-logged-in view and asks the presenter for user info, or resets the page to
 * its logged-out state. The presenter hands results back through initData, which stores the user
 * info in s2c and updates the view, and initData1, which fills in the social card. onClick acts
 * only while the session id is non-empty. Red-dot state is kept in PreferenceStore flags, and
 * onPause cancels pending requests.
 */
package com.norsabex.android.msky.service.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.base.WebViewActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.s2c.S2cSocialCard;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.UmePage;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.business.PageRouter;
import com.norsabex.android.msky.business.contract.AccountSettingView;
import com.norsabex.android.msky.business.barcode.CaptureActivity;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.activity.HomeContainerActivity;
import com.norsabex.android.msky.service.homepage.presenter.HomeAccountSettingPresenterImpl;

public class HomeMineFragment extends BaseFragment implements View.OnClickListener,AccountSettingView{
	
	private static final String TAG = "HomeMineFragment";
	
	private ImageView iv_head,authIv,genderIv;
	private TextView tv_name;
	private View notLogin;
	private EditText editText;
	private Button jumpBtn;
	private Context mContext;
	private View rootView = null;
	/**
	 * Latest user info from initData, and null until the first result arrives. Click branches
	 * treat a null value as not authenticated.
	 */
	private S2cUserinfoinit s2c;
	private HomeAccountSettingPresenterImpl presenter;
	private TextView authStatusTv;
	private TextView occupationTv;
	private View dividerDisappearWhenAuthGuideShow;
	private LinearLayout authGuide;
	private TextView phoneNumTv;
	private LinearLayout medalsLl;
	private View redPointView;
	
	@Override
	public void initHomeFragmentData() {
		initUI();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The activity context is kept for building intents and views. The presenter is built
		// here, ahead of any view creation.
		mContext = getActivity();
		presenter = new HomeAccountSettingPresenterImpl(mContext, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.account_setting_main_layout, container, false);

		// rl_accountinfo is not registered here; showUserInfoView registers it once user info
		// arrives.
		rootView.findViewById(R.id.rl_settings).setOnClickListener(this);
		rootView.findViewById(R.id.rl_account_info).setOnClickListener(this);
		rootView.findViewById(R.id.rl_papers).setOnClickListener(this);
		rootView.findViewById(R.id.rl_ffc).setOnClickListener(this);
		rootView.findViewById(R.id.rl_exchangecode).setOnClickListener(this);
		rootView.findViewById(R.id.rl_scan).setOnClickListener(this);
		rootView.findViewById(R.id.r1_voucher).setOnClickListener(this);
		rootView.findViewById(R.id.r1_order).setOnClickListener(this);
		rootView.findViewById(R.id.rl_cmd).setOnClickListener(this);
		// Finds and hides the page-id jump controls, so they never appear.
		initTestJump();
		authIv = (ImageView) rootView.findViewById(R.id.iv_auth);
		authIv.setOnClickListener(this);
		/*User_name*/
		tv_name = ((TextView)rootView.findViewById(R.id.tv_name));
		occupationTv = ((TextView)rootView.findViewById(R.id.tv_occupation));
		iv_head = (ImageView)rootView.findViewById(R.id.iv_head);
		// No URL is known yet, so the avatar is loaded with null until a social card supplies one.
		BusinessUtils.loadAvatar(mContext.getApplicationContext(), null, iv_head, true);
		genderIv = (ImageView)rootView.findViewById(R.id.iv_user_gender);
		phoneNumTv =  (TextView)rootView.findViewById(R.id.tv_user_phonenum);
		authStatusTv =  (TextView)rootView.findViewById(R.id.tv_auth_status);
		medalsLl = (LinearLayout) rootView.findViewById(R.id.ll_medal_icons);
		
		redPointView = rootView.findViewById(R.id.red_point_view);
		// isClickMine defaults to true, so the host's initUnRead gets (4,2) until the card-wallet
		// entry has been tapped once, and (4,0) after that.
		if (PreferenceStore.getBoolean("isClickMine",true)) {
			((HomeContainerActivity)getActivity()).initUnRead(4,2);
		}else{
			((HomeContainerActivity)getActivity()).initUnRead(4,0);
		}
		// Same default of true: the red point shows until the rl_ffc branch in onClick stores
		// false.
		if (PreferenceStore.getBoolean("isClickFFC",true)) {
			redPointView.setVisibility(View.VISIBLE);
		}else{
			redPointView.setVisibility(View.GONE);
		}
		notLogin = rootView.findViewById(R.id.view_not_login);
		notLogin.setOnClickListener(this);
		dividerDisappearWhenAuthGuideShow = rootView.findViewById(R.id.divider_when_no_user_login);
		authGuide = (LinearLayout) rootView.findViewById(R.id.auth_guide);
		
		// Must run after every view above is found, because it touches notLogin, authGuide, the
		// divider and both text views.
		initLoginView();
		
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void getUserInfo() {
		presenter.initialize();
	}

	private void gotoLogin() {
		Intent intent = new Intent();
		intent.setClassName(mContext, UmeClass.LOGIN);
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v){
		Intent intent = new Intent();
		// Logged in means a non-null, non-empty session id; initLoginView and initUI use the same
		// test.
		if(AppSession.getSid() != null && AppSession.getSid().length() > 0){

			// Branches that launch through setIntentForAccountList or a dialog leave this false,
			// so the shared intent is not started as well.
			boolean needStartActivity = false;
			
			if (v.getId() == R.id.rl_accountinfo) {
				intent.setClassName(mContext, UmeClass.PERSONAL_CENTER);
				needStartActivity = true;
			}else if(v.getId() == (R.id.iv_auth)){
				if(s2c != null && s2c.getAuthenStatus() == -1){
					// Records an analytics event tagged "个人中心页面" (personal center page) with
					// "认证失败" (authentication failed) when the status is -1.
					CountlyHelper.recordEventWithTag("个人中心页面", "认证失败");
				}
				setIntentForAccountList();
			}else if(v.getId() == R.id.rl_papers){
				if(s2c != null && s2c.getAuthenStatus() == -1){
					CountlyHelper.recordEventWithTag("个人中心页面", "认证失败");
				} else if (s2c != null && s2c.getAuthenStatus() == 0) {
					CountlyHelper.recordEventWithTag("个人中心页面", "未认证");
				}
				setIntentForAccountList();
			}else if (v.getId() == R.id.rl_ffc) {
				CountlyHelper.recordEventWithTag("个人中心页面", "我的卡包");
				
				// Both flags are saved as false, so the red point and the unread count stay
				// cleared the next time the view is built.
				PreferenceStore.putBoolean("isClickFFC", false);
				PreferenceStore.putBoolean("isClickMine", false);
				redPointView.setVisibility(View.GONE);
				((HomeContainerActivity)getActivity()).initUnRead(4,0);
				
				// Only status 1 (authenticated) opens the card list. A null s2c or any other
				// status shows a dialog that leads to the account list instead.
				if(s2c != null && s2c.getAuthenStatus() == 1){
					intent.setClassName(mContext, UmeClass.FFC_CARD_LIST);
					needStartActivity = true;
				}else{
					showErrorMsgDialog("需要认证", getResources().getString(R.string.ffp_card_not_authed));
				}
			}else if (v.getId() == R.id.ll_auth) {
				setIntentForAccountList();
			}else if (v.getId() == R.id.rl_settings) {
				intent.setClassName(mContext, UmeClass.SETTINGS);
				needStartActivity = true;
			}else if (v.getId() == R.id.rl_exchangecode) {
				// Appends "sid=" and the session id to the configured URL. The log records the URL
				// from before the id was added.
				String exchange_url= getString(R.string.social_card_exchange_url);
				String logged_url = exchange_url;
				if(!TextUtils.isEmpty(AppSession.getSid())){
					exchange_url = exchange_url +"sid="+AppSession.getSid();
				}
				AppLog.d("AccountSettingsActivity", "exchange_url:"+logged_url);
				intent.setClass(mContext, WebViewActivity.class);
				intent.putExtra("url", exchange_url);
				intent.putExtra("title", "航旅口令");
				needStartActivity = true;
			}else if (v.getId() == R.id.rl_scan) {
				intent.setClass(mContext, CaptureActivity.class);
				intent.putExtra("type", "common");
				needStartActivity = true;
			}else if (v.getId() == R.id.rl_account_info) {
				intent.setClassName(mContext, UmeClass.ACCOUNT_INFO);
				// Passes s2c as "data", which can be null if no user info has arrived yet.
				intent.putExtra("data", s2c);
				needStartActivity = true;
			}else if (v.getId() == R.id.r1_order) {
				intent.setClassName(mContext, UmeClass.MY_ORDER);
				needStartActivity = true;
			}else if (v.getId() == R.id.r1_voucher) {
				intent.setClassName(mContext, UmeClass.COUPON);
				needStartActivity = true;
			}else {
				// Only rl_cmd gets a target here; any other id reaching this branch starts the
				// intent exactly as built.
				if (v.getId() == R.id.rl_cmd) {
				    intent.setClassName(mContext, UmeClass.COMMAND);
				}
			    needStartActivity = true;
			}
			
			if(needStartActivity){
				// Any exception from startActivity, such as an unresolvable class name, is printed
				// and swallowed.
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			// Logged out: shows a "请先登录" (please log in first) toast and opens the login activity,
			// whichever view was tapped.
			ToastUtil.showToast(mContext, "请先登录");
			gotoLogin();
		}
	}

	public void showError(String msg) {
		
	}

	public void hideLoading() {
		
	}

	public void showLoading() {
		
	}

	@Override
	public void initData(S2cParamInf s2cParamInf) {
		try {
			// s2c is assigned before the null check, so a null result clears the stored info. A
			// wrong type throws ClassCastException, which is caught below.
			s2c = (S2cUserinfoinit) s2cParamInf;
			S2cUserinfoinit info = (S2cUserinfoinit)s2cParamInf;
			if(info != null){
				showUserInfoView(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData1(S2cParamInf s2cParamInf) {
		try {
			// A result of another type fails this cast and is only printed.
			S2cSocialCard card = (S2cSocialCard) s2cParamInf;
			if(card != null){
				showScocialCardView(card);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void showUserInfoView(S2cUserinfoinit s2c) {
		rootView.findViewById(R.id.rl_accountinfo).setOnClickListener(this);
		// When an area code is present it is put in front of the number with a space, so code "A"
		// and mobile "M" show as "A M".
		if(BusinessUtils.isEmpty(AppSession.userInfo.getpAreaCode())){
			phoneNumTv.setText(AppSession.userInfo.getPmob());
		}else{
			phoneNumTv.setText(AppSession.userInfo.getpAreaCode() + " " + AppSession.userInfo.getPmob());
		}
		// Status -1 is failed, 0 is not authenticated, 1 is authenticated and 2 is under review.
		// For -1, 0 and 2 the guide shows and the divider hides; only 2 disables the auth icon.
		// Case 1 leaves authIv as it was, and any other value changes nothing.
		switch (s2c.getAuthenStatus()) {
		case -1:
			authStatusTv.setText("认证失败");
			authStatusTv.setTextColor(0xffec841f);			
			dividerDisappearWhenAuthGuideShow.setVisibility(View.GONE);
			authGuide.setVisibility(View.VISIBLE);
			authIv.setImageResource(R.drawable.auth_fail);
			authIv.setEnabled(true);
			break;
		case 0:
			authStatusTv.setText("未认证");
			authStatusTv.setTextColor(0xffec841f);
			dividerDisappearWhenAuthGuideShow.setVisibility(View.GONE);
			authGuide.setVisibility(View.VISIBLE);
			authIv.setImageResource(R.drawable.go_to_auth);
			authIv.setEnabled(true);
			break;
		case 1:
			authStatusTv.setText("已认证");
			authStatusTv.setTextColor(0xff606366);
			dividerDisappearWhenAuthGuideShow.setVisibility(View.VISIBLE);
			authGuide.setVisibility(View.GONE);
			break;
		case 2:
			authStatusTv.setText("认证审核中");
			authStatusTv.setTextColor(0xffec841f);
			dividerDisappearWhenAuthGuideShow.setVisibility(View.GONE);
			authGuide.setVisibility(View.VISIBLE);
			authIv.setImageResource(R.drawable.authing);
			authIv.setEnabled(false);
			break;
		}
	}

	protected void showScocialCardView(S2cSocialCard card) {
		if(card.getOccupationItem() != null){
			occupationTv.setText(card.getOccupationItem().getName());
		}
		if(!BusinessUtils.isEmpty(card.getNickName())){
			tv_name.setText(card.getNickName());
		}
		// Gender 1 picks the female icon; every other value, including 0, picks the male icon.
		if(card.getGender() == 1){
			genderIv.setImageResource(R.drawable.female_icon);
		} else {
			genderIv.setImageResource(R.drawable.male_icon);
		}
		AppLog.d("HomeMineFragment", "homemine_headurl"+card.getHeadUrl());
		
		BusinessUtils.loadAvatar(mContext.getApplicationContext(), card.getHeadUrl(), iv_head, true);
		// With a null or empty role list, the medals already shown are left in place.
		if(card.getRoleList()!=null && card.getRoleList().size()>0) {
			initMedals(card);
		}
		
	}

	private void initMedals(S2cSocialCard card) {
		// Cleared first so that repeated card results do not stack icons.
		medalsLl.removeAllViews();
		int size = card.getRoleList().size();
		AppLog.d(TAG, "role list size:"+size);
		// Sizes are raw pixels: 50×50 with an 8px left margin. One params object is shared by
		// every icon.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(50, 50);
		lp.setMargins(8, 0, 0, 0);
		for(int i=0;i<size;i++){
			// 最多显示5个徽章
			if(i<5&& card.getRoleList().get(i).getIsGet() == 1){
			ImageView iv = new ImageView(mContext);
			ImageLoaderUtil.loadeImage(card.getRoleList().get(i).getRoleIcon(), iv, R.drawable.default_role_icon_small);
			iv.setLayoutParams(lp);
			medalsLl.addView(iv);
			}
		}
		
		// The dots depend on the total role count, not on how many icons were drawn: 6 roles
		// always add dots.
		if( size>5 ) {
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp1.gravity = Gravity.BOTTOM;
			TextView dots = new TextView(mContext);
			dots.setText("......");
			dots.setTextSize(10);
			dots.setTextColor(mContext.getResources().getColor(R.color.fligt_plan_info_text));
			dots.setLayoutParams(lp1);
			medalsLl.addView(dots);
		}
	}
	
	private void setIntentForAccountList() {
		Intent intent = new Intent();
		// Extras are added only when user info exists, but the account list is opened either way.
		if(s2c!=null){
			intent.putExtra("validateChnName", s2c.getValidateChnName());
			intent.putExtra("validateEngName", s2c.getValidateEngName());
			intent.putExtra("chnName", s2c.getChnName());
			intent.putExtra("surName", s2c.getSurName());
			intent.putExtra("givenName", s2c.getGivenName());
			intent.putExtra("authStatus", s2c.getAuthenStatus());
		}
		intent.setClassName(mContext, UmeClass.ACCOUNT_LIST);
		startActivity(intent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(presenter!=null){
			presenter.cancelRequest();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Checks the login state again on every resume, so logging in or out elsewhere updates the
		// page and fetches user info again.
		initLoginView();
	}

	@Override
	public void onDestroyView() {
		AppLog.d("HomeMineFragment", "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		AppLog.d("HomeMineFragment", "onDestroy");
		super.onDestroy();
	}

	private void initLoginView() {
		// notLogin is null until onCreateView has run, so earlier calls do nothing.
		if (notLogin != null) {
			if (AppSession.getSid() != null && AppSession.getSid().length() > 0) {	//已登录
				notLogin.setVisibility(View.GONE);
				getUserInfo();
			} else {
				notLogin.setVisibility(View.VISIBLE);
				// The logged-out reset clears only the phone and status texts; the name, gender,
				// avatar and medals keep their last values.
				authGuide.setVisibility(View.GONE);
				dividerDisappearWhenAuthGuideShow.setVisibility(View.VISIBLE);
				phoneNumTv.setText("");
				authStatusTv.setText("");
			}
		}
	}
	
	private void initTestJump() {
		jumpBtn = (Button)rootView.findViewById(R.id.jump_btn);
		editText = (EditText)rootView.findViewById(R.id.pageIdEt);
		// The button sends the typed page id through PageRouter.resolvePath and UmePage.open.
		jumpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pageId = editText.getText().toString();
				testAPI(pageId);
			}
		});
		jumpBtn.setVisibility(View.GONE);
		editText.setVisibility(View.GONE);
	}
	
	private void showErrorMsgDialog(String title, String message) {
		// The "去认证" (go authenticate) button opens the account list with no extras; the cancel
		// button has a null callback.
		DialogUtil.showMaterialDialog(getContext(), title, message, "去认证", getContext().getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						Intent intent = new Intent();
						intent.setClassName(mContext, UmeClass.ACCOUNT_LIST);
						startActivity(intent);
					}
				}, null);
	}
	
	private void testAPI(String pageId) {
		PageRouter router = new PageRouter();
		UmePage.open(getActivity(), pageId, router.resolvePath(pageId));
	}
	
	/**
	 * When logged in, fetches user info through initialize() and requests the social card for the
	 * current user id with getData. When logged out, it only resets the view. Any exception is
	 * printed and swallowed.
	 */
	public void initUI() {
		try {
			if(AppSession.getSid() != null && AppSession.getSid().length() > 0) {
				// presenter is null before onAttach, and then no request is sent.
				if(presenter!=null){
					presenter.initialize();
					C2sSocialCard c2s = new C2sSocialCard();
					c2s.setUserId(AppSession.getUserId());
					presenter.getData(0, "", c2s, true);
				}
			} else {
				initLoginView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

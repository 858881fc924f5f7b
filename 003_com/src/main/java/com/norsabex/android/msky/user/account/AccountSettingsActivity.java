/*
 * Builds the account home screen: phone number with area code, verification status, and a social
 * card with nickname, gender icon, occupation, avatar and up to five medal icons. Every onResume
 * sends two requests, one for user info and one for the social card, and each reply fills its own
 * views. The user-info reply is stored in userInfo, which onClick passes to child screens and
 * checks before opening the rl_ffc row. Some rows get click listeners only after that reply
 * arrives. onClick builds one Intent per row and starts it unless navigation was cancelled.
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

import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cSocialCard;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

/**
 * 我的模块首页
 *
 */
@SuppressLint("ResourceAsColor")
public class AccountSettingsActivity extends AbstractActivity implements
        View.OnClickListener{
    private static String TAG = AccountSettingsActivity.class.getSimpleName();
    /**
     * Null until the user-info request returns a bean; onClick passes it as an extra and tests it
     * for the rl_ffc row.
     */
    private S2cUserinfoinit userInfo;

    private TextView nameView;
    private LinearLayout medalIconsLayout;//勋章图展示
    private Context context;
    private TextView phoneView;// 手机号绑定信息
    private TextView authStatusView;// 认证状态
    private ImageView headView;
    private ImageView genderView;
    private TextView occupationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_setting_main_layout);
        context=this;
        initViews();
    }

    @Override
    protected void onResume() {
        // Reloading on every resume makes changes made in screens opened from here show up on
        // return.
        super.onResume();

        //获取用户信息
        loadUserInfo();
        //获取社交卡信息
        loadSocialCard();
    }

    private void loadUserInfo() {
        UmeHttp.defaultRequest().pid("300378").data(null).request(new RequestCallback<S2cUserinfoinit>(this,true){

			public void onRequestSuccess(S2cUserinfoinit bean,boolean status) {

				final S2cUserinfoinit response = bean;
				onUserInfo(response, status);
			}

			public void onUserInfo(S2cUserinfoinit response,	boolean status) {
				// The papers row becomes clickable only after the user-info request has returned
				// user info, because its click handler reads userInfo.
				userInfo = response;
				if (userInfo != null) {
					findViewById(R.id.rl_papers).setOnClickListener(AccountSettingsActivity.this);
					findViewById(R.id.rl_papers).setBackgroundResource(R.drawable.account_setting_item_selector);
					showUserInfo(userInfo);
				} else {
					findViewById(R.id.rl_papers).setOnClickListener(null);
				}
			}
		});
    }

    private void loadSocialCard() {
    	C2sSocialCard c2sSocialCard = new C2sSocialCard();
    	// The card is requested for the current user id held by UmeSystem.
    	c2sSocialCard.setUserId(UmeSystem.getUserid());
    	UmeHttp.defaultRequest().pid("1100056").data(c2sSocialCard).request(new RequestCallback<S2cSocialCard>(this,true){

			public void onRequestSuccess(S2cSocialCard bean, boolean status) {
				final S2cSocialCard response = bean;
				onSocialCard(response, status);
			}

			public void onSocialCard(S2cSocialCard response, boolean status) {
				if (response!=null) {
					showSocialCard(response);
					// Only a non-empty head url is written to preferences, so a blank reply keeps
					// the stored value.
					if(!TextUtils.isEmpty(response.getHeadUrl())) {
						PreferenceData.putMQCString(User.HEAD_IMG_SMALL, response.getHeadUrl());
					}
				}
			}
		});
    }

    private void initViews() {
        initTitleBar();
        findViewById(R.id.rl_ffc).setOnClickListener(this);
        findViewById(R.id.rl_account_info).setOnClickListener(this);
        findViewById(R.id.rl_settings).setOnClickListener(this);
        findViewById(R.id.rl_exchangecode).setOnClickListener(this);
        
        nameView = (TextView) findViewById(R.id.tv_name);
        occupationView = (TextView) findViewById(R.id.tv_occupation);
        headView = (ImageView) findViewById(R.id.iv_head);
        // Called with a null url before the card arrives; showSocialCard calls it again with the
        // card's head url.
        Tools.getHeadPhoto(getApplicationContext(), null , headView,true);
        genderView = (ImageView) findViewById(R.id.iv_user_gender);
        phoneView = (TextView) findViewById(R.id.tv_user_phonenum);
        authStatusView = (TextView) findViewById(R.id.tv_auth_status);
        medalIconsLayout = (LinearLayout)findViewById(R.id.ll_medal_icons);
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) this
                .findViewById(R.id.common_toolbar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setReturnOrRefreshClick(this.systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("我的");
    }

    /**
     * 展示用户手机号及认证状态
     *
     * @param userInfo
     */
	protected void showUserInfo(S2cUserinfoinit userInfo) {
        // This row becomes clickable only once user info has been received.
        findViewById(R.id.rl_accountinfo).setOnClickListener(this);
        // The area code is copied into the shared UmeSystem.userInfo, and the phone text is built
        // from that shared object as area code, a space, then the mobile number.
        UmeSystem.userInfo.setpAreaCode(userInfo.getAreaCode());
        phoneView.setText(UmeSystem.userInfo.getpAreaCode() + " " + UmeSystem.userInfo.getPmob());

        // Status -1 is failed, 0 unverified, 1 verified and 2 under review; only verified uses
        // grey, the others orange, and unknown values leave the view as it was.
        switch (userInfo.getAuthenStatus()) {
            case -1:
                authStatusView.setText("认证失败");
                authStatusView.setTextColor(0xFFEC841F);
                break;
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
            default:
                break;
        }
    }

    protected void showSocialCard(S2cSocialCard socialCard) {
    	
    	if(socialCard.getOccupationItem()!=null) {
    		occupationView.setText(socialCard.getOccupationItem().getName());
    	}
    
    	if(!Tools.isEmptyString(socialCard.getNickName())) {
    		nameView.setText(socialCard.getNickName());
    	}
    
    	// Gender 1 shows the female icon; every other value, including 0, shows the male icon.
    	if(socialCard.getGender()==1) {
    		genderView.setImageResource(R.drawable.female_icon);
    	}else {
    		genderView.setImageResource(R.drawable.male_icon);
    	}
    	
    	Tools.getHeadPhoto(getApplicationContext(), socialCard.getHeadUrl() , headView,true);
    	
    	//展示勋章列表
    	if(null != socialCard.getRoleList() && socialCard.getRoleList().size()>0) {
    		showMedalIcons(socialCard);
    	}
    }
    
    /**
     *展示用户角色信息
     */
    private void showMedalIcons(S2cSocialCard socialCard) {
    	// Cleared first so that repeated resumes do not stack duplicate icons.
    	medalIconsLayout.removeAllViews();
    	int size = socialCard.getRoleList().size();
		SystemLog.debug(TAG,"role list size:"+size);
		// One params object is shared by all icons: 50 by 50 in pixels with an 8-pixel left
		// margin.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(50,50);
		layoutParams.setMargins(8, 0, 0, 0);
    	for(int i=0;i<size;i++) {
			// Only the first five roles are checked, and of those only roles with isGet 1 are
			// drawn; with 7 roles of which 3 of the first five are obtained, 3 icons appear
			// followed by the dots.
			if(i<5) {	//最多展示5个图片
				if(socialCard.getRoleList().get(i).getIsGet()==1){
					ImageView imageView = new ImageView(context);
					ImageLoaderUtil.loadeImage(socialCard.getRoleList().get(i).getRoleIcon(), imageView, R.drawable.default_role_icon_small);
					imageView.setLayoutParams(layoutParams);
					medalIconsLayout.addView(imageView);
				}
			}
		}
    	
    	// The dots depend on the total role count, not on how many icons were drawn.
    	if(size>5) {
    		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    		textLayoutParams.gravity = Gravity.BOTTOM;
    		TextView dottView = new TextView(context);
    		dottView.setText("......");
    		dottView.setTextSize(10);
    		dottView.setTextColor(context.getResources().getColor(R.color.fligt_plan_info_text));
    		dottView.setLayoutParams(textLayoutParams);
    		medalIconsLayout.addView(dottView);
    	}
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Cleared only on the rl_ffc row when the user is not verified; a dialog is shown instead
		// of starting a screen.
		boolean navigate = true;
		int id = v.getId();
		if (id == R.id.rl_accountinfo) {
			intent.setClass(this, AccountSocialCardActivity.class);
			intent.putExtra("data", userInfo);
		} else if (id == R.id.rl_papers) {
			putUserInfoExtras(intent);
		} else if (id == R.id.rl_ffc) {
			// Needs user info to have arrived and the status to be 1 (verified).
			if(userInfo!=null && userInfo.getAuthenStatus()==1) {
				intent.setClassName(this, UmeClass.CARD_LIST);
			}else {
				navigate = false;
				showMessage(getResources().getString(R.string.ffp_card_not_authed));
			}
		} else if (id == R.id.ll_auth) {
			putUserInfoExtras(intent);
		} else if (id == R.id.rl_settings) {
			intent.setClassName(this, UmeClass.SETTINGS);
		} else if (id == R.id.rl_exchangecode) {
			String exchange_url = getString(R.string.social_card_exchange_url);
			String sid = UmeSystem.getSid();
			// The sid is appended as "sid=" plus its value directly onto the resource url; with no
			// sid the url is used unchanged.
			if(!TextUtils.isEmpty(sid)) {
				exchange_url += "sid="  + sid;
			}
			// Logs the base url from resources, without the sid.
			SystemLog.debug(TAG,"exchange_url:"+getString(R.string.social_card_exchange_url));
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("url", exchange_url);
			intent.putExtra("title", "兑换码");
		} else if (id == R.id.rl_account_info) {		//个人资料
			intent.setClass(this, AccountInfoActivity.class);
			intent.putExtra("data", userInfo);
		}
		if(navigate) {
			startActivity(intent);
		}
	}

    private void putUserInfoExtras(Intent intent) {
        // Reads userInfo directly; the rl_papers listener is set only after a non-null user-info
        // reply.
        intent.putExtra("validateChnName", userInfo.getValidateChnName());
        intent.putExtra("validateEngName", userInfo.getValidateEngName());
        intent.putExtra("chnName", userInfo.getChnName());
        intent.putExtra("surName", userInfo.getSurName());
        intent.putExtra("givenName", userInfo.getGivenName());
        intent.putExtra("authStatus", userInfo.getAuthenStatus());
        intent.setClass(this, AccountListActivity.class);
    }

    private void showMessage(String message) {
        DialogUtil.showMaterialDialog(this, null, message, getResources().getString(R.string.dialog_ok),
                null, null, null);

    }

	public String getPageId() {
		return "";
	}

}

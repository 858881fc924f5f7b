/*
 * Shows the signed-in user's account details and lets the user edit the login name, mobile and
 * names, bind or unbind QQ, WeChat and Sina accounts, and request account closing. On create it
 * registers with EventBus, fills views from AppContext.currentUser and the serialized "data"
 * extra, shows the cached bind states, then asks the server for the bound list. Each platform's
 * bind flag is cached in PreferenceStorage under the user key plus the mode string: setBoundState
 * and setUnboundState write it, while updateBindStatus and onBindClick read it. Edits return
 * through onActivityResult with request codes 5 to 8, and network calls go through OkHttpWrapper
 * with callback objects that are given this activity.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sEmptyRequest;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.event.AccountEvents.LogoutEvent;
import com.norsabex.android.msky.user.account.c2s.C2sTwitterBundelHasLgn;
import com.norsabex.android.msky.user.account.c2s.C2sTwitterCancelBound;
import com.norsabex.android.msky.user.account.s2c.S2cBoundlistinit;
import com.norsabex.android.msky.user.account.s2c.S2cCancelBoundThirdParty;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutTips;
import com.norsabex.android.msky.user.account.s2c.S2cTwitterBundelHasLgnP3Ruler;
import com.norsabex.android.msky.user.login.entity.BindMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import share.config.AppIdUtil;

public class AccountInfoActivity extends AbstractActivity implements View.OnClickListener {

    private TextView  loginNameView;      
    private TextView  mobileView;        
    private TextView  chnNameView;       
    private TextView  engNameView;        
    private TextView  sinaBlogStatusView;   
    private TextView  qqStatusView;         
    private TextView  wechatStatusView;    
    private RelativeLayout unregisterLayout;
    
    /**
     * Profile from the "data" extra, which may be null. Its surname and given name are rewritten
     * after an English name edit so the next edit starts from the current values.
     */
    private S2cUserinfoinit userInfo;
    private CommonTitleBar titleBar;
    /**
     * One listener instance is shared by every third-party login started from
     * startThirdPartyLogin.
     */
    private me.shaohui.shareutil.login.LoginListener shareCallback = new ShareLoginCallback(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info_layout);
        // Registered before any request goes out and paired with unregister in onDestroy, so a
        // LogoutEvent can close this screen while it is alive.
        EventBus.getDefault().register(this);
        initViews();
        // initViews has already shown the cached bind states; this server list can then mark
        // further platforms as bound.
        loadBoundList();
    }

    private void initViews() {
        initTitleBar();
        loginNameView = (TextView) findViewById(R.id.tv_logname);
        mobileView = (TextView) findViewById(R.id.tv_mobile);
        chnNameView = (TextView) findViewById(R.id.tv_chnname);
        engNameView = (TextView) findViewById(R.id.tv_engname);
        unregisterLayout = (RelativeLayout)findViewById(R.id.logout_account_rl);

        loginNameView.setText(AppContext.currentUser.getPnickname());
        // Area code and number are joined with one space, so area code "86" and number "123" show
        // as "86 123".
        mobileView.setText(AppContext.currentUser.getpAreaCode()+" "+AppContext.currentUser.getPmob());
        
        findViewById(R.id.rl_mobile).setOnClickListener(this);

        userInfo = (S2cUserinfoinit) getIntent().getSerializableExtra("data");
        // With no extra, this whole block is skipped: the name views keep their layout text and
        // the name rows get no click listener.
        if(userInfo!=null){
        	 // A complete flag of 1 shows the stored name. Any other value shows the placeholder
        	 // "未设置", which onClick later sends to the editor as an empty string.
        	 if(userInfo.getChnNameComplete()==1){
                 chnNameView.setText(userInfo.getChnName());
             }else{
            	 chnNameView.setText("未设置");
             }
             // A validated name (flag 1) cannot be edited, so its arrow is hidden and no listener
             // is attached.
             if(userInfo.getValidateChnName()==1){
                 findViewById(R.id.iv_chnname_arrow).setVisibility(View.INVISIBLE);
             }else{
                 findViewById(R.id.rl_chnname).setOnClickListener(this);
             }
             if(userInfo.getEngNameComplete()==1){
            	 // Given name and surname are joined with a single space only when both are
            	 // present. For example, "Ann" and "Lee" give "Ann Lee", and a surname of "Lee"
            	 // alone gives "Lee". This matches the split done for request code 8.
            	 StringBuilder sb=new StringBuilder();
            	 if(!TextUtils.isEmpty(userInfo.getGivenName())){
            		 sb.append(userInfo.getGivenName());
            	 }
            	 if(!TextUtils.isEmpty(userInfo.getSurName())){
            		 if(sb.length()>0){
            			 sb.append(" ");
            		 }
            		 sb.append(userInfo.getSurName());
            	 }
            	 
                 engNameView.setText(sb.toString());
             }else{
            	 engNameView.setText("未设置");
             }
             if(userInfo.getValidateEngName()==1){
                 findViewById(R.id.iv_engname_arrow).setVisibility(View.INVISIBLE);
             }else{
                 findViewById(R.id.rl_engname).setOnClickListener(this);
             }
             // Only 0 hides the unregister row; 1 and any other value show it.
             if(userInfo.getUnRegSwitch()==0){
                 unregisterLayout.setVisibility(View.GONE);
             }else if(userInfo.getUnRegSwitch()==1){
            	 unregisterLayout.setVisibility(View.VISIBLE);
             }else{
            	 unregisterLayout.setVisibility(View.VISIBLE);
             }
        }
       
        // An empty registration type leaves the login name fixed: the arrow is hidden and no
        // listener is set.
        if(TextUtils.isEmpty(AppContext.currentUser.getRegType())){
            findViewById(R.id.iv_logname_arrow).setVisibility(View.INVISIBLE);
        }else{
            findViewById(R.id.rl_loginname).setOnClickListener(this);
        }

        RelativeLayout rlQQ = (RelativeLayout) findViewById(R.id.rl_qq);
        if (AppContext.isQQHidden(this)) {
            rlQQ.setVisibility(View.GONE);
        } else {
            rlQQ.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.rl_sina_blog).setOnClickListener(this);
        findViewById(R.id.rl_qq).setOnClickListener(this);
        findViewById(R.id.rl_wechat).setOnClickListener(this);
        // This is the same view as unregisterLayout, so its visibility comes from the switch
        // above.
        findViewById(R.id.logout_account_rl).setOnClickListener(this);

        sinaBlogStatusView = (TextView) findViewById(R.id.tv_sina_blog_status);
        qqStatusView = (TextView) findViewById(R.id.tv_qq_status);
        wechatStatusView = (TextView) findViewById(R.id.tv_wechat_status);

        // Must run after the three status views are looked up, because setStatusView writes to
        // them.
        refreshBindStatus();
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("账户信息");
    }

    private void refreshBindStatus() {
        updateBindStatus(BindMode.BindWeChat);
        updateBindStatus(BindMode.BindQQ);
        updateBindStatus(BindMode.BindSina);
    }
    
    private void updateBindStatus(BindMode bindMode) {
        // The flag is false when nothing has been stored yet. Either branch writes the value back
        // through setBoundState or setUnboundState.
        if (PreferenceStorage.getBoolean(AppContext.getUserKey() + bindMode.getString(), false)) {
            setBoundState(bindMode);
        }else{
        	setUnboundState(bindMode);
        }
    }
    private void loadBoundList( ) {
        BoundListCallback bl = new BoundListCallback(this);  
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(bl);
        // Sent with no request body; BoundListCallback holds this activity to act on the result.
        httpWrapper.request(S2cBoundlistinit.class, "300167", true, null);
    }
 
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored, and on RESULT_OK the code reads data without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5: // login name
                    loginNameView.setText(data.getStringExtra("result"));
                    // A login name change is one-time: after success, the row loses its listener
                    // and the arrow is hidden.
                    findViewById(R.id.rl_loginname).setOnClickListener(null);
                    findViewById(R.id.iv_logname_arrow).setVisibility(View.INVISIBLE);
                    break;
                case 6: // mobile
                    mobileView.setText(data.getStringExtra("result"));
                    break;
                case 7: // chnname
                    chnNameView.setText(data.getStringExtra("result"));
                    break;
                case 8: // engname
                    String engnames = data.getStringExtra("result");
                    // Expects the "given surname" form built in initViews, so "Ann Lee" stores
                    // given name "Ann" and surname "Lee".
                    String[] en=engnames.split(" ");
                    userInfo.setSurName(en[1]);
                    userInfo.setGivenName(en[0]);
                    engNameView.setText(data.getStringExtra("result"));
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // One Intent is built for every click but used only by the branches that start an editor.
        Intent intent = new Intent();
        int id = view.getId();
        if (id == R.id.rl_loginname) {
            intent.setClass(this, AccountChangeInfoActivity.class);
            intent.putExtra("type", "loginname");
            startActivityForResult(intent, 5);
        } else if (id == R.id.rl_mobile) {
            intent.setClass(this, ModifyMobileActivity.class);
            startActivityForResult(intent, 6);
        } else if (id == R.id.rl_chnname) {
            intent.setClass(this, AccountChangeInfoActivity.class);
            intent.putExtra("type", "chnname");
            // The placeholder text is sent as "", so the editor opens blank rather than showing
            // "未设置".
            intent.putExtra("data", !chnNameView.getText().toString().equals("未设置") ? chnNameView.getText().toString():"");
            startActivityForResult(intent, 7);
        } else if (id == R.id.rl_engname) {
            intent.setClass(this, AccountChangeInfoActivity.class);
            intent.putExtra("type", "engname");
            intent.putExtra("surname", userInfo.getSurName());  
            intent.putExtra("givenname", userInfo.getGivenName());
            startActivityForResult(intent, 8);
        } else if (id == R.id.rl_sina_blog) {
            onBindClick(BindMode.BindSina);
        } else if (id == R.id.rl_qq) {
            onBindClick(BindMode.BindQQ);
        } else if (id == R.id.rl_wechat) {
            onBindClick(BindMode.BindWeChat);
        } else if (id == R.id.logout_account_rl) {
            requestLogout();
        }
    }

    private void onBindClick(BindMode bindmode) {
        // Reads the same cached flag as updateBindStatus. A bound platform gets a confirmation
        // dialog, and an unbound one starts a third-party login.
        if (PreferenceStorage.getBoolean(AppContext.getUserKey() + bindmode.getString(), false)) {
            showCancelDialog(bindmode); // cancel bind
        } else {
            startThirdPartyLogin(bindmode); // bind
        }
    }

    private void requestLogout() {
        C2sEmptyRequest paras = new C2sEmptyRequest();
        LogoutCallback callback = new LogoutCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cLogoutTips.class, "1100073", true, paras);
    }

    /**
     * Only marks platforms as bound. Any mode missing from the server list keeps its current
     * cached state, and nothing is ever unbound here.
     */
    private void applyBoundStatus(S2cBoundlistinit bs) {
        int[] status = bs.getBoundedStatus();
        // A null or empty status array changes nothing.
        if (status == null || status.length <= 0) {
            return;
        }

        if (containsStatus(status,0)) setBoundState(BindMode.valueOf(0));
        if (containsStatus(status,2)) setBoundState(BindMode.valueOf(2));
        if (containsStatus(status,3)) setBoundState(BindMode.valueOf(3));
    }
    
    /**
     * Linear scan that returns true on the first match. An empty array gives false.
     */
    private boolean containsStatus(int[] stat,int type){
    	boolean contain = false;
    	for(int i=0;i<stat.length;i++){
    		if(stat[i]==type){
    			contain=true;
    			break;
    		}
    	}
    	return contain;
    }
    
    /**
     * Package-visible rather than private. It sends the mode's type as the certificate type, and
     * CancelBoundCallback keeps the mode so the result applies to that platform.
     */
    final void cancelBound(BindMode bindmode) {
        C2sTwitterCancelBound paras = new C2sTwitterCancelBound();
        paras.setRcerttype(bindmode.getType());
        CancelBoundCallback callback = new CancelBoundCallback(this, bindmode);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cCancelBoundThirdParty.class, "300104", true, paras);
    }

    private void showCancelDialog(final BindMode bindmode) {
        int stringId;
        // Any mode other than the three platforms falls back to the generic unbind message.
        switch (bindmode) {
            case BindQQ:
                stringId = R.string.cancel_account_qq_title;
                break;
            case BindWeChat:
                stringId = R.string.cancel_account_wechat_title;
                break;
            case BindSina:
                stringId = R.string.cancel_account_sina_blog_title;
                break;
            default:
                stringId = R.string.cancel_account_bind;
        }
        String message = getString(stringId);
        // Only the confirm button gets a listener, built from this activity and the mode. The
        // cancel button just closes the dialog.
        DialogUtil2.showDialog(this, null, message, "确定", "取消", new CancelDialogListener2(this,bindmode), null);
    }

    private void startThirdPartyLogin(BindMode bindmode) {
        // Modes other than the three platforms start nothing; the platform number is passed to
        // LoginUtil as given.
        switch (bindmode) {
            case BindQQ:
                me.shaohui.shareutil.LoginUtil.login(this, 1, shareCallback);
                break;
            case BindWeChat:
                me.shaohui.shareutil.LoginUtil.login(this, 3, shareCallback);
                break;
            case BindSina:
                me.shaohui.shareutil.LoginUtil.login(this, 5, shareCallback);
                break;
        }
    }

    /**
     * Modes other than the three platforms leave every status view unchanged.
     */
    private void setStatusView(BindMode bindmode, String text, int color) {
        switch (bindmode) {
            case BindQQ:
                qqStatusView.setText(text);
                qqStatusView.setTextColor(color);
                break;
            case BindWeChat:
                wechatStatusView.setText(text);
                wechatStatusView.setTextColor(color);
                break;
            case BindSina:
                sinaBlogStatusView.setText(text);
                sinaBlogStatusView.setTextColor(color);
                break;
        }
    }

    /**
     * Updates the view and also persists the flag, so later calls to updateBindStatus and
     * onBindClick see the new state.
     */
    final void setBoundState(BindMode mode) {
        setStatusView(mode, "已绑定", Color.BLACK);
        PreferenceStorage.putBoolean(AppContext.getUserKey() + mode.getString(), true);
    }

    final void setUnboundState(BindMode mode) {
        setStatusView(mode, "未绑定", Color.GRAY);
        PreferenceStorage.putBoolean(AppContext.getUserKey() + mode.getString(), false);
    }

    private void requestBundleLogin(BindMode bindmode, me.shaohui.shareutil.login.LoginResult loginResult) {
        C2sTwitterBundelHasLgn bundle = buildBundleRequest(bindmode, loginResult);
        BundleCallback callback = new BundleCallback(this, bindmode);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cTwitterBundelHasLgnP3Ruler.class, "300173", true, bundle);
    }

    private C2sTwitterBundelHasLgn buildBundleRequest(BindMode bindmode, me.shaohui.shareutil.login.LoginResult loginResult) {
        // The app id type is 1 in the secondary app and 0 otherwise.
        int ispkg = 0;
        if (AppIdUtil.isSecondaryApp(this)) {
            ispkg = 1;
        }
        C2sTwitterBundelHasLgn bundle = new C2sTwitterBundelHasLgn();
        bundle.setAppIdType(ispkg);
        bundle.setRtwitterType(bindmode.getType());
        // QQ sends the access token as the key and the openid as the password. WeChat sends only
        // the auth code. Sina sends the token, the configured Sina password and the openid as the
        // id. The period is the fixed literal "period".
        switch (bindmode) {
            case BindQQ:
                bundle.setRtwitterKey(loginResult.getToken().getAccessToken());
                bundle.setRtwitterPwd(loginResult.getToken().getOpenid());
                bundle.setRtwitterPeriod("period");
                break;

            case BindWeChat:
                bundle.setCode(loginResult.getCode());
                bundle.setAppIdType(ispkg);
                break;
            case BindSina:
                bundle.setRtwitterKey(loginResult.getToken().getAccessToken());
                bundle.setRtwitterPwd(AppContext.ThirdParty.sinaTwitterPwd);
                bundle.setRtwitterId(loginResult.getToken().getOpenid());
                bundle.setRtwitterPeriod("period");
                break;
        }
        return bundle;
    }
    
    @Subscribe
    public void onEventMainThread(LogoutEvent event) {
        // Only code 1 closes the screen; other codes are ignored.
        if (event.code == 1) {
            finish();
        }
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering after super.onDestroy keeps the EventBus registration balanced with the
		// one made in onCreate.
		EventBus.getDefault().unregister(this);
	}
    
}

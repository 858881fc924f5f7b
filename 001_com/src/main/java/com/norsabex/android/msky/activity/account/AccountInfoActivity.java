/*
 * Shows the signed-in user's account details, lets the user edit mobile, nickname, Chinese name
 * and English name through child screens started for a result, and binds or unbinds four
 * third-party accounts. onCreate fills the views from UserSession.user and the serialized
 * S2cUserinfoinit extra, marks accounts already held in the session as bound, and asks the server
 * for the bound list with request 300167. Each bind flow fills twitterData and sends a 300127
 * request whose reply goes to callbackHandler. Unbinding goes through one reused dialog whose
 * confirm button sends 300104 with the type kept in boundType. The four bound flags decide whether
 * a bind button starts authorization or opens that dialog.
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
import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoinit;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.application.MSkyApplication;
import com.norsabex.android.msky.bean.WXLoginBean;
import com.norsabex.android.msky.data.Twitterdata;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.task.login.LoginSyncThread;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.ThirdPartyKeys;
import com.norsabex.android.msky.view.SystemTitle;

import org.json.JSONObject;

/**
 * 账户信息界面
 * @category Account
 */
public class AccountInfoActivity extends AbstractActivity implements View.OnClickListener {
	
    private TextView nicknameView;
    private TextView accountView;
    private TextView mobileView;
    private TextView chnNameView;
    private TextView engNameView;
    /**
     * Read from the "data" intent extra in onCreate and may stay null. The name-edit rows only get
     * click listeners when it is non-null, so onClick and onActivityResult reach it only in that
     * case.
     */
    private S2cUserinfoinit userInfo;
    TextView sinaStatusView;
    TextView qqStatusView;
    TextView wxStatusView;
    TextView tencentStatusView;
    /**
     * Bound flags start false, are set by onCreate from the session and by updateBoundStatus from
     * the server list, and steer each bind button to unbind or authorize.
     */
    boolean tencentBound;
    boolean sinaBound;
    boolean wxBound;
    boolean qqBound;
    
    /**
     * Codes passed to BusinessCallback and used as switch labels in showUnbindDialog; they must
     * stay distinct compile-time constants for the switch to compile.
     */
    private final int sinaRequestCode = 10203040;
    private final int qqRequestCode = 10203041;
    private final int wxRequestCode = 10203042;
    private final int tencentRequestCode = 10203043;
    /**
     * Third-party type chosen by showUnbindDialog (Sina 0, Tencent 1, QQ 2, WeChat 3) and read by
     * the confirm button when it builds the cancel-bound request.
     */
    int boundType;
    com.sina.weibo.sdk.a.a.SsoHandler weiboAuth;
    private com.tencent.tauth.Tencent qqAuth;
    /**
     * Cleared by cancelLogin and set again by onResume when MSkyApplication.appTag is non-empty;
     * bindWeixin does nothing while it is false.
     */
    boolean canLogin = true;
    private com.tencent.weibo.e.OAuthV1 tencentOAuth;
    private Dialog unbindDialog;
    /**
     * Holds the credentials of the binding in progress, built by bindWeixin, bindQQ or the Tencent
     * branch of onActivityResult just before the 300127 request.
     */
    Twitterdata twitterData;
    /**
     * Shared target for every BusinessCallback and for LoginSyncThread, so server replies and the
     * login sync both come back through this one handler.
     */
    Handler callbackHandler = new MessageHandler(this);

    /**
     * 将服务端返回的第三方账号信息转换为Twitterdata
     */
    static Twitterdata toTwitterdata(S2cUserinfoTwitterSub sub) {
    	// Copies the five credential fields one by one; nothing else in the reply is carried over.
    	Twitterdata data = new Twitterdata();
    	data.setPeriod(sub.getPeriod());
    	data.setPkey(sub.getPkey());
    	data.setPpwd(sub.getPpwd());
    	data.setPtwitterid(sub.getPtwitterid());
    	data.setPtype(sub.getPtype());
    	return data;
    }
    
    /**
	 * 辅助查询整数是否在整数数组中
	 * @param target
	 * @param item
	 * @return
	 */
	static boolean contains(int[] target, int item) { 
		// Linear scan; an empty array yields false.
		for(int i=0;i<target.length;i++) { 
			if (target[i] == item) 
				return true; 
		} 
		return false; 
	}
	
	/**
	 * rtype 0 comes from the Sina button and 1 from the Tencent button; any rtype other than 0
	 * maps to callback code 1.
	 */
	private void requestTwitterAppkey(int rtype){
    	C2sTwitterAppkey param = new C2sTwitterAppkey();
    	param.setRtype(rtype);
    	BusinessRequest req = new BusinessRequest("query",
				"100037", param, 3);
		doBusiness(req, new BusinessCallback(rtype==0?0:1,
				getString(R.string.title_account_binding),
				"cn.hx.msky.mob.p1.s2c.data.S2cTwitterAppkey", callbackHandler));
    }

	/**
	 * 根据服务端返回的绑定列表更新绑定状态
	 */
	static void updateBoundStatus(AccountInfoActivity activity, S2cBoundlistinit boundlistinit){
		int[] boundedStatus = boundlistinit.getBoundedStatus();
		// Only sets accounts to bound and never clears a flag, so a type missing from the list
		// keeps whatever onCreate set from the session.
		if(boundedStatus != null && boundedStatus.length > 0){
			// Type numbers match showUnbindDialog: 0 Sina, 1 Tencent, 2 QQ, 3 WeChat.
			if(contains(boundedStatus, 0)){
				activity.sinaBound = true;
				activity.sinaStatusView.setText("已绑定");
				activity.sinaStatusView.setTextColor(Color.BLACK);
			}
			if(contains(boundedStatus, 1)){
				activity.tencentBound = true;
				activity.tencentStatusView.setText("已绑定");
				activity.tencentStatusView.setTextColor(Color.BLACK);
			}
			if(contains(boundedStatus, 2)){
				activity.qqBound = true;
				activity.qqStatusView.setText("已绑定");
				activity.qqStatusView.setTextColor(Color.BLACK);
			}
			if(contains(boundedStatus, 3)){
				activity.wxBound = true;
				activity.wxStatusView.setText("已绑定");
				activity.wxStatusView.setTextColor(Color.BLACK);
			}
		}
	}

	/**
	 * 使用微信授权结果绑定账号
	 */
	static void bindWeixin(AccountInfoActivity activity, WXLoginBean bean){
		// A null bean or a cleared canLogin skips binding entirely, so no request is sent.
		if(bean != null && activity.canLogin){
			activity.twitterData = new Twitterdata();
			activity.twitterData.setPtype(3);
			activity.twitterData.setPkey(bean.getAccess_token());
			activity.twitterData.setPtwitterid(bean.getOpenid());
			// expires_in is passed as its decimal string, with no conversion to an absolute time.
			activity.twitterData.setPeriod(String.valueOf(bean.getExpires_in()));
			C2sTwitterBundelHasLgn p = new C2sTwitterBundelHasLgn();
			p.setRcerttype(3);
			p.setRtwitterkey(bean.getAccess_token());
			p.setRtwitterId(bean.getOpenid());
			p.setPeriod(String.valueOf(bean.getExpires_in()));
			BusinessRequest req = new BusinessRequest("query", "300127", p, 3);
			activity.doBusiness(req, new BusinessCallback(activity.wxRequestCode,
					activity.getString(R.string.query_uncompensated),
					"com.braranor.android.lib.common.s2c.S2cUserinfo", activity.callbackHandler));
		}
	}

	/**
	 * 使用QQ授权结果绑定账号
	 */
	static void bindQQ(AccountInfoActivity activity, JSONObject object){
		// getString throws JSONException when a key is absent; the catch prints it and no request
		// is sent.
		try {
			String accessToken = object.getString("access_token");
			if(accessToken != null){
				String expiresIn = object.getString("expires_in");
				//过期时间换算为绝对时间(毫秒)
				String period = String.valueOf(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
				activity.twitterData = new Twitterdata();
				activity.twitterData.setPtype(2);
				activity.twitterData.setPkey(accessToken);
				activity.twitterData.setPpwd(object.getString("openid"));
				activity.twitterData.setPeriod(object.getString("expires_in"));
				activity.twitterData.setPtwitterid("");
				C2sTwitterBundelHasLgn p = new C2sTwitterBundelHasLgn();
				p.setRcerttype(2);
				p.setRtwitterkey(accessToken);
				p.setRtwitterpwd(object.getString("openid"));
				p.setPeriod(period);
				BusinessRequest req = new BusinessRequest("query", "300127", p, 3);
				// Sent without the progress dialog, unlike the Sina and WeChat bindings.
				activity.doBusinessNoProgress(req, new BusinessCallback(activity.qqRequestCode,
						activity.getString(R.string.query_uncompensated),
						"com.braranor.android.lib.common.s2c.S2cUserinfo", activity.callbackHandler));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always returns false after clearing canLogin, so a later bindWeixin is ignored until
	 * onResume re-arms it.
	 */
	static boolean cancelLogin(AccountInfoActivity activity){
		activity.canLogin = false;
		return false;
	}

	private void showUnbindDialog(int requestCode){
		// The local boundType shadows the field until it is copied across below.
		int titleResId, boundType;
		switch(requestCode){
		case sinaRequestCode:
			titleResId = R.string.account_unbind_sina_tip;
			boundType = 0;
			break;
		case qqRequestCode:
			titleResId = R.string.account_unbind_qq_tip;
			boundType = 2;
			break;
		case wxRequestCode:
			titleResId = R.string.account_unbind_wx_tip;
			boundType = 3;
			break;
		case tencentRequestCode:
			titleResId = R.string.account_unbind_tencent_tip;
			boundType = 1;
			break;
		// Any other code falls back to the Sina title and type 0.
		default:
			titleResId = R.string.account_unbind_sina_tip;
			boundType = 0;
		}

		// The dialog is built once and reused; later calls only swap the title, and the listeners
		// added here stay attached.
		if(unbindDialog == null){
			unbindDialog = new Dialog(this, R.style.MyDialog);
			unbindDialog.setContentView(R.layout.dlg_noticerobservice);
			unbindDialog.setCancelable(true);
			TextView textView = (TextView) unbindDialog.findViewById(R.id.tv_dlg_title);
			textView.setText(titleResId);
			
			Button button = (Button) unbindDialog.findViewById(R.id.btn_blue_longer);
			button.setText("确定");
			button.setOnClickListener(this);
			unbindDialog.findViewById(R.id.iv_dlg_close).setOnClickListener(this);
		}else{
			TextView textView = (TextView) unbindDialog.findViewById(R.id.tv_dlg_title);
			textView.setText(titleResId);
		}
		// Must be stored before the dialog shows, because the confirm button reads this field to
		// choose which type to unbind.
		this.boundType = boundType;
		unbindDialog.show();
	}

	/**
	 * 使用已有的第三方账号信息绑定账号
	 */
	static void bindTwitterdata(AccountInfoActivity activity, Twitterdata data){
		C2sTwitterBundelHasLgn p = new C2sTwitterBundelHasLgn();
		p.setRcerttype(data.getPtype());
		p.setRtwitterkey(data.getPkey());
		p.setRtwitterpwd(data.getPpwd());
		p.setRtwitterId(data.getPtwitterid());
		p.setPeriod(data.getPeriod());
		BusinessRequest req = new BusinessRequest("query", "300127", p, 3);
		// The callback is tagged with sinaRequestCode whatever type data holds.
		activity.doBusiness(req, new BusinessCallback(activity.sinaRequestCode,
				activity.getString(R.string.query_uncompensated),
				"com.braranor.android.lib.common.s2c.S2cUserinfo", activity.callbackHandler));
	}

	/**
	 * 发起新浪微博授权
	 */
	static void authorizeSina(AccountInfoActivity activity){
		com.sina.weibo.sdk.a.AuthInfo authInfo = new com.sina.weibo.sdk.a.AuthInfo(activity, ThirdPartyKeys.SINA_APP_KEY,
				ThirdPartyKeys.SINA_REDIRECT_URL, ThirdPartyKeys.SINA_SCOPE);
		activity.weiboAuth = new com.sina.weibo.sdk.a.a.SsoHandler(activity, authInfo);
		// The SsoHandler is kept in weiboAuth so onActivityResult can forward the authorization
		// result to it.
		activity.weiboAuth.authorize(new SinaAuthListener(activity));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// The QQ and Sina SDK objects get every result first and are then dropped, so each
		// authorization is forwarded once only.
		if(qqAuth != null){
			qqAuth.onActivityResult(requestCode, resultCode, data);
			qqAuth = null;
		}
		if(weiboAuth != null){
			weiboAuth.authorizeCallBack(requestCode, resultCode, data);
			weiboAuth = null;
		}
		
		if(resultCode == RESULT_OK){
            switch (requestCode) {
			case 7:
				chnNameView.setText(data.getStringExtra("result"));
				break;
			case 8:
				// The result is read as given name, a space, then surname, matching how onCreate
				// builds the text; for example, "Ming Li" sets given name Ming and surname Li.
				String[] engNames = data.getStringExtra("result").split(" ");
				userInfo.setSurName(engNames[1]);
				userInfo.setGivenName(engNames[0]);
				engNameView.setText(data.getStringExtra("result"));
				break;
			case 5:
				nicknameView.setText(data.getStringExtra("result"));
				//不再响应点击
				findViewById(R.id.ll_info_nickname).setOnClickListener(null);
				//隐藏箭头
				findViewById(R.id.iv_info_nickname_arr).setVisibility(View.INVISIBLE);
				break;
			case 6:
				mobileView.setText(data.getStringExtra("result"));
				break;
				
			case 4:
				// 取到授权对象
            	tencentOAuth = (com.tencent.weibo.e.OAuthV1) data
						.getExtras().getSerializable("oauth");
            	// 获取accessToken等数据
            	try {
					// If the exchange throws, the exception is printed and the object read from
					// the intent is used as is.
					tencentOAuth = com.tencent.weibo.e.OAuthV1Client.accessToken(tencentOAuth);
				} catch (Exception e) {
					e.printStackTrace();
				}
            	twitterData = new Twitterdata();
        		twitterData.setPtype(1);
        		twitterData.setPkey(tencentOAuth.e());
        		twitterData.setPpwd(tencentOAuth.f());
        		twitterData.setPtwitterid("");
        		// Tencent bindings carry an empty period and twitter id, and only the key and
        		// password are filled.
        		twitterData.setPeriod("");
            	C2sTwitterBundelHasLgn p = new C2sTwitterBundelHasLgn();
    			p.setRcerttype(1);
    			p.setRtwitterkey(twitterData.getPkey());
    			p.setRtwitterpwd(twitterData.getPpwd());
    			p.setPeriod(twitterData.getPeriod());
    			p.setRtwitterId(twitterData.getPtwitterid());
    			BusinessRequest req = new BusinessRequest("query",
    					"300127", p, 3);
    			doBusinessNoProgress(req, new BusinessCallback(tencentRequestCode,
    					getString(R.string.query_uncompensated),
    					"com.braranor.android.lib.common.s2c.S2cUserinfo", callbackHandler));

				break;
            }
		}
	}

	public void onClick(View view) {
		BusinessRequest req = null;
		// Built for every click, but only the rows that open a child screen use it.
		Intent intent = new Intent();
		
		switch (view.getId()) {
		case R.id.ll_info_mobile:
			//支持手机修改
			intent.setClass(this, ModifyMobileActivity.class);
			// Request code 6 routes the new mobile number to mobileView in onActivityResult.
			startActivityForResult(intent, 6);
			break;
		case R.id.btn_bind_sina:
			if(sinaBound){
				showUnbindDialog(sinaRequestCode);
			}else{
				requestTwitterAppkey(0);
			}
			break;
		case R.id.btn_bind_qq:
			if(qqBound){
				showUnbindDialog(qqRequestCode);
			}else{
				qqAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", AccountInfoActivity.this);
				// A fresh instance with no valid session starts login with QQLoginListener; an
				// already valid session is logged out instead, and no login starts.
				if(!qqAuth.isSessionValid()){
					QQLoginListener loginListener = new QQLoginListener(this);
					qqAuth.login(this, "get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album", loginListener);
				}else{
					qqAuth.logout(this);
				}
			}
			break;
		case R.id.btn_bind_wx:
			if(wxBound){
				showUnbindDialog(wxRequestCode);
			}else{
				IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
			    api.registerApp("YOUR_WX_APP_ID");
				SendAuth.Req rq = new SendAuth.Req();
			    rq.scope = "snsapi_userinfo";
			    rq.state = "weixin";
				// No reply is handled here; bindWeixin is the step that takes a WXLoginBean and
				// sends the bind request.
				api.sendReq(rq);
			}
			break;
		case R.id.btn_bind_tencent:
			if(tencentBound){
				showUnbindDialog(tencentRequestCode);
			}else{

				requestTwitterAppkey(1);
			}
			break;
		case R.id.ll_info_chn_name:
			//支持中文姓名修改
			intent.setClass(this, AccountChangeInfoActivity.class);
			intent.putExtra("type","chnname");
			intent.putExtra("data",userInfo.getChnName());
			// Request codes 7, 8 and 5 choose the field that onActivityResult updates from the
			// "result" extra.
			startActivityForResult(intent, 7);
			break;
		case R.id.ll_info_eng_name:
			//支持英文姓名修改
			intent.setClass(this, AccountChangeInfoActivity.class);
			intent.putExtra("type","engname");
			
			intent.putExtra("surname",userInfo.getSurName());
			intent.putExtra("givenname",userInfo.getGivenName());
			
			startActivityForResult(intent, 8);
			break;
		case R.id.ll_info_nickname:
			//支持昵称修改
			intent.setClass(this, AccountChangeInfoActivity.class);
			intent.putExtra("type","loginname");
			startActivityForResult(intent, 5);
			break;
			
		case R.id.iv_dlg_close:
			// The dialog exists here because only showUnbindDialog registers this listener.
			unbindDialog.dismiss();
			break;
		case R.id.btn_blue_longer:{
			unbindDialog.dismiss();
			// boundType was set when the dialog was last shown, so this unbinds the account whose
			// button opened it.
			int type = boundType;
			C2sTwitterCancelBound p = new C2sTwitterCancelBound();
			p.setRcerttype(type);
			req = new BusinessRequest("query", "300104", p, 3);
			doBusiness(req, new BusinessCallback(3, "解绑失败", "com.norsabex.android.msky.app.entity.s2c.data.S2cCancelBoundThirdParty", callbackHandler));
			break;
		}

		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// UserSession.user is dereferenced throughout, so a signed-in user must exist before this
		// screen opens.
		setContentView(R.layout.ac_account_info);

		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.systemTitle);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		
		((TextView) findViewById(R.id.tv_head_title)).setText("账户信息");

		nicknameView = (TextView) findViewById(R.id.tv_info_nickname);
		accountView = (TextView) findViewById(R.id.tv_info_account);
		mobileView = (TextView) findViewById(R.id.tv_info_mobile);
		chnNameView = (TextView) findViewById(R.id.tv_info_chn_name);
		engNameView = (TextView) findViewById(R.id.tv_info_eng_name);
		
		nicknameView.setText(UserSession.user.getPnickname());
		mobileView.setText(UserSession.user.getPmob());
		findViewById(R.id.ll_info_mobile).setOnClickListener(this);
		
		Intent intent = getIntent();
		userInfo = (S2cUserinfoinit) intent.getSerializableExtra("data");
		if(userInfo != null){
			StringBuilder sBuilder = new StringBuilder();
			//中文姓名
			if(userInfo.getChnNameComplete()==1) chnNameView.setText(userInfo.getChnName());
			else chnNameView.setText("未设置");

			//中文姓名是否修改
			if(userInfo.getValidateChnName()==1){
				findViewById(R.id.iv_info_chn_name_arr).setVisibility(View.INVISIBLE);
			}else{
				findViewById(R.id.ll_info_chn_name).setOnClickListener(this);
			}

			//英文姓名
			if(userInfo.getEngNameComplete()==1){
				// Given name comes first with a single space before the surname, e.g. given "Ming"
				// and surname "Li" give "Ming Li", and a missing part leaves no stray space.
				if(!TextUtils.isEmpty(userInfo.getGivenName())){
					sBuilder.append(userInfo.getGivenName());
				}
				if(!TextUtils.isEmpty(userInfo.getSurName())){
					if(sBuilder.length()>0){
						sBuilder.append(" ");
					}
					sBuilder.append(userInfo.getSurName());
				}
				engNameView.setText(sBuilder.toString());
			}else{
				engNameView.setText("未设置");
			}

			//英文姓名是否修改
			if(userInfo.getValidateEngName()==1){
				findViewById(R.id.iv_info_eng_name_arr).setVisibility(View.INVISIBLE);
			}else{
				findViewById(R.id.ll_info_eng_name).setOnClickListener(this);
			}
		}
		
		//根据注册类型决定登录名是否可修改
		if(CommonUtil.isBlank(UserSession.user.getRegType())){
			findViewById(R.id.iv_info_nickname_arr).setVisibility(View.INVISIBLE);
		}else{
			findViewById(R.id.ll_info_nickname).setOnClickListener(this);
		}
		
		findViewById(R.id.btn_bind_sina).setOnClickListener(this);
		findViewById(R.id.btn_bind_qq).setOnClickListener(this);
		findViewById(R.id.btn_bind_wx).setOnClickListener(this);
		findViewById(R.id.btn_bind_tencent).setOnClickListener(this);

		sinaStatusView = (TextView) findViewById(R.id.tv_bind_sina);
		qqStatusView = (TextView) findViewById(R.id.tv_bind_qq);
		wxStatusView = (TextView) findViewById(R.id.tv_bind_wx);
		tencentStatusView = (TextView) findViewById(R.id.tv_bind_tencent);
		
		// The first bound state comes from the session's stored credentials; the server list
		// requested below can only add to it.
		if(UserSession.user.getSinaTwitterdata() != null){
			sinaBound = true;
			sinaStatusView.setText(R.string.binded);
			sinaStatusView.setTextColor(Color.BLACK);
		}
		
		if(UserSession.user.getTencentTwitterdata() != null){
			tencentBound = true;
			tencentStatusView.setText(R.string.binded);
			tencentStatusView.setTextColor(Color.BLACK);
		}
		
		if(UserSession.user.getQQTwitterdata() != null){
			qqBound = true;
			qqStatusView.setText(R.string.binded);
			qqStatusView.setTextColor(Color.BLACK);
		}
		
		if(UserSession.user.getWXTwitterdata() != null){
			wxBound = true;
			wxStatusView.setText(R.string.binded);
			wxStatusView.setTextColor(Color.BLACK);
		}
		// The reply class named in the callback is S2cBoundlistinit, the type updateBoundStatus
		// reads.
		BusinessRequest req = new BusinessRequest("query",
				"300167", 3);
		doBusiness(req, new BusinessCallback(6,
				null, "com.norsabex.android.msky.app.entity.s2c.data.S2cBoundlistinit", callbackHandler));
	}
	
	protected void onResume(){
		super.onResume();
		getApplicationContext();
		// A non-empty appTag starts a login sync on a new thread with a progress dialog; clearing
		// the tag afterwards keeps a later resume from starting it again.
		if(!TextUtils.isEmpty(MSkyApplication.appTag)){
			canLogin = true;
			ProgressHelper.show(AccountInfoActivity.this, new UserInfoCallback(this));
			//开辟线程请求登录信息
			LoginSyncThread thread = new LoginSyncThread(MSkyApplication.appTag, callbackHandler);  
            thread.start();
            MSkyApplication.appTag = null;
		}
	}

	
}

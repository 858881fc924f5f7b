/*
 * A menu screen for extra features. onCreate wires eight buttons to onClick, which starts the
 * activity matching the tapped id and passes a feedback URL or the session id where needed. The
 * Weibo button first checks the network. If session login data lacks Weibo data, it shows a
 * progress dialog tied to loginHandler and requests the app key through doBusiness, with the reply
 * going to messageHandler; otherwise it asks the user to confirm following. authorizeSina starts
 * SSO authorization and keeps the handler so that onActivityResult can pass one result back.
 */
package com.norsabex.android.msky.activity.util;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sTwitterAppkey;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.airline.AirLineActivity;
import com.norsabex.android.msky.activity.feedback.FAQActivity;
import com.norsabex.android.msky.app.social.friend.FriendContactStaticActivity;
import com.norsabex.android.msky.activity.ticketvalidate.TravelValidateSearchActivity;
import com.norsabex.android.msky.activity.weixin.AttentionWeixinActivity;
import com.norsabex.android.msky.activity.weixin.UmetriptwoDimensionCodeActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.ThirdPartyKeys;
import com.norsabex.android.msky.view.SystemTitle;

public class MoreFunctionActivity extends AbstractActivity implements View.OnClickListener {
	
	/**标题栏*/
	private SystemTitle systemTitle = null;

	/**报文消息*/
	private final int messageWhat = 20000000;
	
	/**
	 * 新浪授权
	 */
	com.sina.weibo.sdk.a.a.SsoHandler weiboSsoHandler;

	/**
	 * new sina authorization
	 */
	static int requestCode = 333;

	/**
	 * 报文消息 Handler
	 */
	Handler messageHandler = new ShowMessageHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.util_morefunction);
		systemTitle = (SystemTitle) findViewById(R.id.system_title);
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		TextView titleTextView = (TextView) systemTitle.findViewById(R.id.system_title_text);
		titleTextView.setText("更多功能");
		// 机票验证
		findViewById(R.id.btn_mf_checkticket).setOnClickListener(this);
		// 意见反馈
		findViewById(R.id.btn_mf_amadeus).setOnClickListener(this);
		// 微博
		findViewById(R.id.btn_mf_weibo).setOnClickListener(this);
		// 微信
		findViewById(R.id.btn_mf_weixin).setOnClickListener(this);
		// 好友
		findViewById(R.id.btn_mf_friend).setOnClickListener(this);
		// 航线图
		findViewById(R.id.btn_air_line).setOnClickListener(this);
		// 帮助中心
		findViewById(R.id.btn_question).setOnClickListener(this);
		// 二维码
		findViewById(R.id.btn_wx).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {			   	
		int id = v.getId();
		// A single Intent is shared by the branches; the Weibo branch never uses it.
		Intent intent = new Intent();		
		switch(id){
		case R.id.btn_mf_checkticket: //机票验证
			intent.setClass(this, TravelValidateSearchActivity.class);
			startActivity(intent);
			break;
			
		case R.id.btn_mf_amadeus:// 意见反馈
			intent.setClass(this, WebViewActivity.class);
			// The query string is appended straight after the feedback_server string with no
			// separator added, for example rcid=U1&rsid=S1 built from the session user id and sid.
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.feedback_server));
			sb.append("rcid=").append(UserSession.getUserId()).append("&rsid=").append(UserSession.getSid());
			intent.putExtra("url", sb.toString());
			intent.putExtra("title", "意见反馈");
			startActivity(intent);
			break;
			
		case R.id.btn_mf_weibo://微博
			if (checkNet()) {
				// The app key is fetched only when there is no login data or it has no Weibo data;
				// otherwise the follow dialog is shown directly.
				if (UserSession.loginData == null
						|| UserSession.loginData.getSinaTwitterdata() == null) {
					// The progress dialog is shown before the request starts so that it covers the
					// whole call.
					ProgressHelper.show(this, loginHandler);
					C2sTwitterAppkey appkey = new C2sTwitterAppkey();
					appkey.setRtype(0);
					doBusiness(new BusinessRequest("twitterappkey", "100037", appkey, 1),
							new BusinessCallback(
									37,
									getString(R.string.user_info_obtain_value),
									"cn.hx.msky.mob.p1.s2c.data.S2cTwitterAppkey",
									messageHandler));
				} else {

					showFollowWeiboDialog();
				}
			}
			break;
			
		case R.id.btn_mf_weixin://微信
			intent.setClass(this, AttentionWeixinActivity.class);
			startActivity(intent);
			
			break;

        case R.id.btn_mf_friend:
            //好友
                intent.setClass(this, FriendContactStaticActivity.class);
                startActivity(intent);
            break;
            case R.id.btn_air_line:
                //航线图
                intent.setClass(this, AirLineActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_question:
                //帮助中心
                intent.setClass(this, FAQActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_wx:
            	// 二维码
    			intent.setClass(this, UmetriptwoDimensionCodeActivity.class);		
    			// The code screen receives the current session id.
    			intent.putExtra("sid", UserSession.getSid());
    			startActivity(intent);

                break;
		default:
			break;
		}

	}


	/**
	 * 登录返回 Handler
	 */
	private Handler loginHandler = new LoginHandler(this);

	/**
	 * 增加请求新浪Handler返回授权。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards only when result data exists and an SSO request is pending; nulling the handler
		// keeps a later result from being passed to it a second time.
		if (null != data) {
			/**
			 * 本地授权返回
			 */
			if (null != weiboSsoHandler) {
				weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				weiboSsoHandler = null;
			}
		}
	}

	/**
	 * 发起新浪授权
	 */
	void authorizeSina() {
		// App key, redirect URL and scope come from ThirdPartyKeys. The handler is kept so
		// onActivityResult can pass the result back.
		com.sina.weibo.sdk.a.AuthInfo weiboAuth = new com.sina.weibo.sdk.a.AuthInfo(this, ThirdPartyKeys.SINA_APP_KEY,
				ThirdPartyKeys.SINA_REDIRECT_URL, ThirdPartyKeys.SINA_SCOPE);
		// Stored before authorize is called so that onActivityResult can route the returned result
		// to it.
		weiboSsoHandler = new com.sina.weibo.sdk.a.a.SsoHandler(this, weiboAuth);
		weiboSsoHandler.authorize(new SinaAuthListener(this));
	}

	/**
	 * 向报文消息 Handler 发送提示信息
	 */
	void postMessage(String msg) {
		// The text travels in the message's Bundle under the key "msg".
		Message message = messageHandler.obtainMessage();
		message.what = messageWhat;
		Bundle bundle = new Bundle();
		bundle.putString("msg", msg);
		message.setData(bundle);
		messageHandler.sendMessage(message);
	}

	/**
	 * 提示关注微博
	 */

	final void showFollowWeiboDialog() {
		// Both button listeners hold this activity; the dialog shows at once and does not block.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您确定要关注云途出行微博吗？")
				.setPositiveButton("确定",
						new FollowWeiboClickListener(this))
				.setNegativeButton("取消",
						new CancelFollowClickListener(this))
				.show();
	}


}

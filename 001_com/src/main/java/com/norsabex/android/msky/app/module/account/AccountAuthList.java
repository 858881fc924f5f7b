/*
 * Lists the identity verification options and routes each row click. One option starts AlipayAuth
 * with a shared handler, three open AuthActivity with a numeric type, and one opens
 * EIDNFCActivity. A separate login method posts a cert-type-4 login to the server, and
 * AuthCallback handles the reply.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sTwitterLogin;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.user.account.alipay.AlipayAuth;
import com.norsabex.android.msky.app.module.eId.EIDNFCActivity;

public class AccountAuthList extends AbstractActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_auth_list);
		initViews();
	}

	/**
	 * The activity is the single click listener for all five rows; onClick tells them apart by
	 * view id.
	 */
	private void initViews() {
		initTitleBar();
		this.findViewById(R.id.account_auth_alipay_ll).setOnClickListener(this);
		this.findViewById(R.id.account_auth_eid_ll).setOnClickListener(this);
		this.findViewById(R.id.account_auth_id_ll).setOnClickListener(this);
		this.findViewById(R.id.account_auth_other_ll).setOnClickListener(this);
		this.findViewById(R.id.account_auth_pp_ll).setOnClickListener(this);
	}

	private void initTitleBar() {
		CommonTitleBar mCommonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		mCommonTitleBar.setReturnOrRefreshClick(systemBack);
		mCommonTitleBar.setReturn(true);
		mCommonTitleBar.setLogoVisible(false);
		mCommonTitleBar.setTitle("身份认证");
	}

	/**
	 * Built with the field, so it exists before any click hands it to AlipayAuth.
	 */
	Handler authHandler = new AuthHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_auth_alipay_ll:// 支付宝认证，需要中文名和身份证号

			// Both the real name and the cert number in the session must be non-empty before
			// AlipayAuth starts. Otherwise a long toast asks the user to fill them in, and nothing
			// else happens.
			if (!TextUtils.isEmpty(UserSession.UserManager.getPrealname())
					&& !TextUtils.isEmpty(UserSession.UserManager.getPcert())) {
				new AlipayAuth().start(this, authHandler);
			} else {
				Toast.makeText(getApplicationContext(),
						"请填写并保存中文名称和身份证号码后，再进行操作", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.account_auth_id_ll:// id认证
			// getIntent returns the intent that launched this screen, so AuthActivity receives its
			// extras plus type 0 here; the pp and other rows do the same with 1 and 2.
			Intent id_auth = getIntent();
			id_auth.putExtra("type", 0);
			id_auth.setClass(this, AuthActivity.class);
			startActivity(id_auth);
			break;
		case R.id.account_auth_pp_ll:// pp认证
			Intent pp_auth = getIntent();
			pp_auth.putExtra("type", 1);
			pp_auth.setClass(this, AuthActivity.class);
			startActivity(pp_auth);
			break;
		case R.id.account_auth_eid_ll:// eid认证
			// Unlike the other rows, a fresh intent is used here, so no launch extras or type are
			// passed on.
			Intent eidIntent = new Intent();
			eidIntent.setClass(this, EIDNFCActivity.class);
			startActivity(eidIntent);
			break;
		case R.id.account_auth_other_ll:// 其他证件认证
			Intent other_auth = getIntent();
			other_auth.putExtra("type", 2);
			other_auth.setClass(this, AuthActivity.class);
			startActivity(other_auth);
			break;

		default:
			break;
		}

	}

	/**
	 * 将推特的 ID和授权 做登录 的请求
	 * 
	 * @param key
	 *            --授权密钥
	 * @param twitterId
	 *            --推特id
	 */
	final void requestTwitterLogin(String key, String twitterId) {
		// Period is sent as "0" and the cert type as 4. The twitter id fills both the id and the
		// password field, and key becomes the user key.
		C2sTwitterLogin params = new C2sTwitterLogin();
		params.setPeriod("0");
		params.setRcerttype(4);
		params.setRtwitterId(twitterId);
		params.setRuserkey(key);
		params.setRuserpwd(twitterId);
        AuthCallback callback = new AuthCallback(this);
        // The reply is parsed as S2cInviteFriend under request code "300097" and delivered to
        // AuthCallback.
        OkHttpWrapper helper = new OkHttpWrapper(this);
        helper.setCallBack(callback);
        helper.request(S2cInviteFriend.class, "300097", true, params);
	}
}

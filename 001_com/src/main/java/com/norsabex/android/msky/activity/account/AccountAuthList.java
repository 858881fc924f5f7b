/*
 * Lets the user choose an identity check: AlipayAuth, an eID reader, or AuthActivity in passport,
 * ID-card or manual mode. The three AuthActivity buttons reuse this screen's own Intent, so every
 * extra it arrived with is forwarded along with a type of 0, 1 or 2. Alipay results go to
 * verifyHandler. requestTwitterLogin sends a login whose reply goes to inviteHandler.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sTwitterLogin;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.user.eid.EIDNFCActivity;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.user.account.alipay.AlipayAuth;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 认证列表
 *
 */
public class AccountAuthList extends AbstractActivity implements View.OnClickListener {

	Handler verifyHandler = new VerifyHandler(this);

    Handler inviteHandler = new InviteHandler(this);

	/**
	 * Sends period 0 and certificate type 4, and uses twitterId both as the id and as the
	 * password. Request 300097 shows the loading message, and its reply is parsed as
	 * S2cInviteFriend.
	 */
	void requestTwitterLogin(String userKey, String twitterId) {
		C2sTwitterLogin login = new C2sTwitterLogin();
		login.setPeriod("0");
		login.setRcerttype(4);
		login.setRtwitterId(twitterId);
		login.setRuserkey(userKey);
		login.setRuserpwd(twitterId);

		BusinessRequest request = new BusinessRequest("query", "300097", login, 3);
		BusinessCallback back = new BusinessCallback(0, getString(R.string.loading_message),
				"com.braranor.android.lib.common.s2c.S2cInviteFriend", inviteHandler);
		doBusiness(request, back);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

        case R.id.btn_auth_scan:
            // The Alipay check needs a real name and an ID-card number already stored on the
            // session user; otherwise it shows a toast and returns without starting.
            if(TextUtils.isEmpty(UserSession.currentUser.getPrealname())||TextUtils.isEmpty(UserSession.currentUser.getPcert())){
                Toast.makeText(getApplicationContext(), "请填写并保存中文名称和身份证号码后，再进行操作", Toast.LENGTH_LONG).show();
                return;
            }
			AlipayAuth login = new AlipayAuth();
            login.start(this, verifyHandler);
			break;

		case R.id.btn_eid_scan:
			Intent key_eIntent = new Intent();
			key_eIntent.setClass(this, EIDNFCActivity.class);
			startActivity(key_eIntent);
			break;

		case R.id.btn_passport_n_scan:
			// getIntent() gives the same Intent object each time, so setting type and class here
			// changes it for later presses too. Each button writes its own type first, so the
			// value sent matches the button pressed.
			Intent passport_nIntent = getIntent();
			passport_nIntent.putExtra("type", 0);
			passport_nIntent.setClass(this, AuthActivity.class);
			startActivity(passport_nIntent);
			break;

            case R.id.btn_idcard_scan:
                Intent i = getIntent();
                i.putExtra("type", 1);
                i.setClass(this, AuthActivity.class);
                startActivity(i);
			break;

		case R.id.btn_manual_input:
			Intent manualIntent = getIntent();
			manualIntent.putExtra("type", 2);
			manualIntent.setClass(this, AuthActivity.class);
			startActivity(manualIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_enter_ui);

		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.list_add_cert_system_title);
		systemTitle.init();
        systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		TextView title = (TextView)systemTitle.findViewById(R.id.system_title_text);
		title.setText(R.string.auth_enter_title);

		// All five buttons share this activity's onClick, which dispatches on the view id.
		findViewById(R.id.btn_auth_scan).setOnClickListener(this);

        findViewById(R.id.btn_eid_scan).setOnClickListener(this);

        findViewById(R.id.btn_idcard_scan).setOnClickListener(this);

        findViewById(R.id.btn_passport_n_scan).setOnClickListener(this);

        findViewById(R.id.btn_manual_input).setOnClickListener(this);

	}
}

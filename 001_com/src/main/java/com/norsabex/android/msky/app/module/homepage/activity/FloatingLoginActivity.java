/*
 * Shows one button that sends the user to the login screen or, when launched with the string extra
 * "TYPE" equal to "auth", to the account list with "authStatus" 0. initViews reads the mode once
 * and relabels the button for auth, and onClick repeats the same check to choose the target, then
 * finishes.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.AccountListActivity;
import com.norsabex.android.msky.user.login.LoginActivity;

public class FloatingLoginActivity extends Activity implements View.OnClickListener{
	private Button button;
	private String loginType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floating_login);
		
		initViews();
	}

	private void initViews() {
		this.button = (Button) findViewById(R.id.btn);
		this.button.setOnClickListener(this);

		// With no extras, loginType stays null, which makes both checks fall through to the login
		// path.
		if (getIntent().getExtras() != null) {
			this.loginType = getIntent().getStringExtra("TYPE");
			if (this.loginType != null && this .loginType.equals("auth")) {
				// The label is replaced only in auth mode; otherwise the layout's own text is
				// kept.
				this.button.setText("立即认证");
			}
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
	  switch (v.getId()){
	  	case R.id.btn :
            if (this.loginType != null && this.loginType.equals("auth")) {
            	intent.putExtra("authStatus", 0);
            	intent.setClass(this, AccountListActivity.class);
            } else {
            	intent.setClass(this, LoginActivity.class);
            }
            this.startActivity(intent);
	  		// Finishing here removes this screen from the back stack, so pressing back from the
	  		// next screen skips it.
	  		this.finish();
	  		break;

	  	default:
	  		break;
	  }
	}
}

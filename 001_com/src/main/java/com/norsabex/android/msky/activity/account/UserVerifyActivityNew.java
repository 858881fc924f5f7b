/*
 * Hosts VerifyCodeFragment as the root of a support fragment back stack, passing it the verify
 * type, phone number and password from the launching intent. Both the title back button and the
 * hardware back key go through goBack, which pops nested fragments and finishes the activity only
 * at the root.
 */
package com.norsabex.android.msky.activity.account;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.fragment.VerifyCodeFragment;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 验证码界面
 */
public class UserVerifyActivityNew extends AbstractActivity {

	private int verifyType;
	private String phoneNum;
	private String pwd;

	private FragmentManager fragmentManager;

	private View.OnClickListener backClickListener = new BackClickListener(this);

	/**
	 * onCreate puts the root fragment on the back stack, so a count of 1 means only it remains and
	 * the activity closes; with A then B stacked (count 2), one press returns to A.
	 */
	final void goBack() {
		if (fragmentManager.getBackStackEntryCount() == 1) {
			finish();
		} else {
			fragmentManager.popBackStack();
		}
	}

	public final void setTitleText(String title) {
		((TextView) findViewById(R.id.textTitle)).setText(title);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only ACTION_DOWN is acted on, so one press calls goBack once; the matching ACTION_UP
		// goes on to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			goBack();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_verify_activity_new);

		SystemTitle title = (SystemTitle) findViewById(R.id.user_verify_system_title);

		title.showBackButton();
		title.setBackListener(backClickListener);
		title.hideRightButton();
		title.requestFocus();
		TextView titleTxt = (TextView) findViewById(R.id.textTitle);
		titleTxt.setText(getResources().getString(R.string.check_code));

		// verifyType defaults to 0; a missing phoneNum or pwd extra arrives as null and is
		// forwarded as null.
		verifyType = getIntent().getIntExtra("verifyType", 0);
		phoneNum = getIntent().getStringExtra("phoneNum");
		pwd = getIntent().getStringExtra("pwd");

		fragmentManager = this.getSupportFragmentManager();
		// After recreation the FragmentManager restores the saved back stack, so adding the
		// fragment again would stack a duplicate.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		VerifyCodeFragment f = new VerifyCodeFragment();
		Bundle bn = new Bundle();
		bn.putInt("verifyType", verifyType);
		bn.putString("phoneNum", phoneNum);
		bn.putString("pwd", pwd);
		f.setArguments(bn);
		transaction.replace(R.id.root_frag, f);
		transaction.addToBackStack(null);
		transaction.commit();

	}
}

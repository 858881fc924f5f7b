/*
 * Hosts the registration screens. onCreate binds ButterKnife and puts an InputPhoneNumFragment in
 * R.id.ll_content as the first back-stack entry. The back key goes through handleBack, which pops
 * one fragment, or finishes when only the first page remains. updateTitle lets callers replace the
 * title text.
 */
package com.norsabex.android.msky.app.module.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.fragment.InputPhoneNumFragment;

public class RegistActivityNew extends AbstractActivity {

	private FragmentManager fragmentManager;
	private CommonTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_new);
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * 初始化最初的一些view
	 */
	private void initView() {

		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(backClickListener);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getResources().getString(R.string.regist_phone_tip));
		fragmentManager = getSupportFragmentManager();
		// A back stack that already has entries, as after the fragment manager restores state,
		// keeps its fragments instead of getting a second first page.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.ll_content, new InputPhoneNumFragment());
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	private View.OnClickListener backClickListener = new RegistBackClickListener(this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN of the back key is consumed here; the matching up event and all other
		// keys go to super.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			handleBack();
			return true;
		}
		return super.dispatchKeyEvent(event);
	};

	final void handleBack() {
		// The first page is back-stack entry 1, so popping it would leave an empty container; the
		// activity finishes instead.
		if (fragmentManager.getBackStackEntryCount() == 1) {
			finish();
		} else {
			fragmentManager.popBackStack();
		}
	}
	
	public void updateTitle(String s) {
		titleBar.setTitle(s);
	}
}

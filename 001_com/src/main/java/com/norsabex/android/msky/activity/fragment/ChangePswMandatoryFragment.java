/*
 * Shows a screen that forces a password change: it collects one new password, then logs in with
 * the phone number from the fragment arguments and that password. onCreate reads the phone number.
 * onCreateView inflates the layout and attaches the click, toggle and text-change listeners, each
 * built with this fragment. The static helpers login and setWebResult read the fragment's
 * package-visible fields, so they need onCreate and onCreateView to have run first. The login
 * reply is delivered to loginHandler.
 */
package com.norsabex.android.msky.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sUserLoginNew;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.fragment.BaseFragment;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;
import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * 强制修改密码界面
 */
public class ChangePswMandatoryFragment extends BaseFragment {
	
	private TextView titleLabel;
	EditText passwordEdit;
	private TogglePswSwitch passwordToggle;
	Button nextButton;
	Context hostContext;
	String phoneNum;
	
	/**
	 * Built by the field initialisers, before onCreate runs, and attached to the next button in
	 * onCreateView.
	 */
	private View.OnClickListener nextClickListener = new ChangePswClickListener(this);
	
	/**
	 * Receives the login reply, because the BusinessCallback built in login is given this handler.
	 */
	Handler loginHandler = new ChangePswHandler(this);
	
	/**
	 * Logs in with the phone number and the newly entered password.
	 */
	static void login(ChangePswMandatoryFragment fragment)
	{
		// The request body takes phoneNum and the current text of passwordEdit, so onCreateView
		// must have set passwordEdit before this runs.
		C2sUserLoginNew culn = new C2sUserLoginNew();
		culn.setuserName(fragment.phoneNum);
		culn.setpassWord(fragment.passwordEdit.getText().toString());
		// The failure message is read from string resources, so the fragment must be attached to
		// an activity when login is called.
		fragment.sendRequest(new BusinessRequest("userlogin", "1100033", culn, 3),
				new BusinessCallback(31, fragment.getString(R.string.login_request_failed),
				"com.braranor.android.lib.common.s2c.S2cUserLgnNew", fragment.loginHandler));
	}
	
	/**
	 * Reports success to the caller when the screen was opened from a web page.
	 */
	static void setWebResult(ChangePswMandatoryFragment fragment)
	{
		Intent intent = fragment.getActivity().getIntent();
		// Comparing from the literal side means a missing fromActivity extra skips the result
		// instead of throwing.
		if ( intent != null && "Web".equals(intent.getStringExtra("fromActivity")) )
		{
			fragment.getActivity().setResult(Activity.RESULT_OK);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if ( b != null )
		{
			// phoneNum stays null when no arguments were set, and login then sends a null user
			// name.
			phoneNum = b.getString("phoneNum");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.fragment_commit, container,false);
		hostContext = getActivity();
		titleLabel = (TextView)view.findViewById(R.id.tv_title);
		titleLabel.setText(getResources().getString(R.string.changepsw_title));
		TextView tipsText = (TextView)view.findViewById(R.id.fragment_tip_label);
		tipsText.setText(getResources().getString(R.string.passwd_rule));
		passwordEdit = (EditText)view.findViewById(R.id.edit_fragment_commit_psw);
		passwordToggle = (TogglePswSwitch)view.findViewById(R.id.fragment_commit_psw_toggle);
		nextButton = (Button)view.findViewById(R.id.btn_fragment_commit_next);
		nextButton.setOnClickListener(nextClickListener);
		// The toggle starts switched off before its listener is attached, so this initial state
		// cannot reach that listener.
		passwordToggle.setSwithchState(false);
		passwordToggle.setOnToggleListener(new ChangePswToggleListener(this));
		passwordEdit.addTextChangedListener(new ChangePswTextWatcher(this));
		return view;
	}
	
	
}

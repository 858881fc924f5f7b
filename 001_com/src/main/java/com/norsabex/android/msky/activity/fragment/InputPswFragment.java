/*
 * Holds the registration step where the user enters and confirms a password for the phone number
 * passed in the fragment arguments. onCreate reads that number and records a page event.
 * onCreateView sets the host title and wires the submit button, the show-password toggle and a
 * watcher on the first password field. onResume and onPause report page visibility to PageTracker,
 * each after the matching super call.
 */
package com.norsabex.android.msky.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.activity.account.RegistActivityNew;
import com.norsabex.android.msky.fragment.BaseFragment;
import com.braranor.android.lib.common.view.TogglePswSwitch;

public class InputPswFragment extends BaseFragment {
	
	EditText passwordEdit;
	EditText confirmEdit;
	private TogglePswSwitch passwordToggle;
	Button submitButton;
	String phoneNum;
	
	/**
	 * A package-visible flag that is not written anywhere in this file.
	 */
	boolean pswValid;
	
	private View.OnClickListener submitClickListener = new InputPswSubmitListener(this);
	
	Handler registHandler = new InputPswHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if ( b != null )
		{
			phoneNum = b.getString("phoneNum");
		}
		
		// This event is logged every time onCreate runs, which includes re-creation after a
		// configuration change.
		PageTracker.trackEvent(getActivity(), "registClick_inputPsw");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.fragment_inputpsw, container,false);
		((RegistActivityNew)getActivity()).setTitleText(getResources().getString(R.string.regist_process_pwd));
		passwordToggle = (TogglePswSwitch)view.findViewById(R.id.fragment_inputpsw_toggle);
		passwordEdit = (EditText)view.findViewById(R.id.edit_fragment_inputpsw_pwd);
		confirmEdit = (EditText)view.findViewById(R.id.edit_fragment_inputpsw_conf);
		submitButton = (Button)view.findViewById(R.id.btn_fragment_inputpsw_submit);
		submitButton.setOnClickListener(submitClickListener);
		passwordToggle.setSwithchState(false);
		passwordToggle.setOnToggleListener(new InputPswToggleListener(this));
		// Only the first password field gets a watcher here; confirmEdit has none.
		passwordEdit.addTextChangedListener(new InputPswTextWatcher(this));
		return view;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		PageTracker.onPause(getActivity());
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		PageTracker.onResume(getActivity());
	}
	
	
}

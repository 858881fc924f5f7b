/*
 * Holds the registration step where the user types a phone number and a code, with buttons to
 * clear input, go on, or switch to login. onCreateView inflates the layout, sets the host
 * activity's title, and attaches a listener or text watcher to each input and button. Each of
 * these, and both response handlers, is built with this fragment. The host activity must be a
 * RegistActivityNew, or the cast in onCreateView throws ClassCastException.
 */
package com.norsabex.android.msky.activity.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.account.RegistActivityNew;
import com.norsabex.android.msky.fragment.BaseFragment;

public class InputPhoneNumFragment extends BaseFragment {
	EditText phoneEdit;
	EditText codeEdit;
	Context hostContext;
	Button clearButton;
	Button nextButton;
	private View rootView;	
	private TextView loginLinkText;
	
	/**
	 * Set to true once onCreateView has run. phoneValid and codeValid are package-visible and are
	 * not written anywhere in this file.
	 */
	boolean viewCreated;
	boolean phoneValid,codeValid;
	
	private View.OnClickListener nextClickListener = new PhoneNextClickListener(this);
	private View.OnClickListener loginLinkListener = new PhoneLoginLinkListener(this);
	private View.OnClickListener clearClickListener = new PhoneClearClickListener(this);
	
	/**
	 * There are two separate handlers, one for phone replies and one for code replies, and both
	 * are bound to this fragment.
	 */
	Handler phoneHandler = new PhoneResponseHandler(this);
	Handler codeHandler = new CodeResponseHandler(this);
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_inputphonenum, container,false);
		viewCreated = true;
		hostContext = getActivity();
		clearButton = (Button)rootView.findViewById(R.id.btn_fragment_phonenum_clear);
		clearButton.setOnClickListener(clearClickListener);
		nextButton = (Button)rootView.findViewById(R.id.btn_fragment_inputnum_next);
		nextButton.setOnClickListener(nextClickListener);
		((RegistActivityNew)getActivity()).setTitleText(getResources().getString(R.string.regist_register_btn));
		phoneEdit = (EditText)rootView.findViewById(R.id.edit_fragment_inputnum_phone);
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		codeEdit = (EditText)rootView.findViewById(R.id.edit_fragment_inputnum_code);
		codeEdit.addTextChangedListener(new CodeTextWatcher(this));
		loginLinkText = (TextView)rootView.findViewById(R.id.haveLogin);
		// Underlines the login link by setting its paint flags to the underline flag.
		loginLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		loginLinkText.setOnClickListener(loginLinkListener);
		return rootView;
	}
	
}

/*
 * Abstract feedback dialog with a text field, a submit button and a cancel image; submit hands the
 * field's text to onSubmit and cancel closes the dialog. onCreate sets the layout, binds the
 * views, then makes the window accept keyboard input and asks the input method to show the
 * keyboard. closeKeyboard relies on the text field bound in onCreate, so it only works after the
 * dialog has been created.
 */
package com.norsabex.android.msky.service.homepage.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norsabex.android.msky.service.R;

/**
 * 旅行管家的意见反馈提示框
 * 
 */
public abstract class TravelAssistantDialog extends AlertDialog implements View.OnClickListener {

	private ImageView cancelIv;
	private EditText adviceEt;
	private Button submitBtn;
	private Context context;

	public TravelAssistantDialog(Context context) {
		super(context);
		this.context = context;
	}

	private void initKeyboard() {
		// AlertDialog windows can block the soft keyboard, and clearing these two flags lets the
		// text field receive input method focus.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private void initView() {
		submitBtn = (Button) findViewById(R.id.btn_submit);
		adviceEt = (EditText) findViewById(R.id.et_advice);
		cancelIv = (ImageView) findViewById(R.id.iv_cancel);
		cancelIv.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	private void showKeyboard() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so this call shows the keyboard only when it
		// is currently hidden.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 关闭键盘
	 */
	public void closeKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(adviceEt.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_cancel) {
			dismiss();
		} else if (id == R.id.btn_submit) {
			// The text may be empty, and the dialog stays open after submit, so closing it is left
			// to the subclass.
			onSubmit(adviceEt.getText().toString());
		}
	}

	/**
	 * 反馈提交按钮回调
	 * 
	 * @param advice
	 */
	public abstract void onSubmit(String advice);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_travel_assistant);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initView();
		initKeyboard();
		showKeyboard();

	}

}

/*
 * Runs the first forgot-password screen, which asks for an activation code and shows an image
 * loaded from the server. onCreate builds a URL from a string resource plus the session id and
 * passes it to sendRequest. ImageLoader reports back through handler, which puts the Bitmap from
 * the message into imageView. The submit button closes the keyboard and opens ForgetPassActivity2.
 * The reset-account link and the title's text button open ResetAccountActivity with request code
 * 1. The listeners use context, which is only set in onCreate.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.loader.image.ImageLoader;
import com.norsabex.android.umeutils.ToastUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 忘记密码-获取激活码
 */
public class ForgetPassActivity extends AbstractActivity implements
		OnClickListener {
	/**
	 * Set to this in onCreate; the listeners and hideSoftInput read it, so they depend on onCreate
	 * having run first.
	 */
	Context context = null;
	private SystemTitle title = null;
	private Button submitButton = null;

	ImageView imageView = null;
	String message = null;

	/**
	 * Shared by the title's text button and the image view, but it acts only when the tapped
	 * view's id is the title button's. A tap on the image matches no branch and does nothing.
	 */
	private OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.systemtitle_button_text) {
				Intent intent = new Intent(context, ResetAccountActivity.class);
				startActivityForResult(intent, 1);
			}
		}
	};

	private OnClickListener submitClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both inputs' keyboards are closed before the next screen starts.
			hideSoftInput();
			Intent intentNext = new Intent(context, ForgetPassActivity2.class);

			startActivity(intentNext);

		}
	};

	/**
	 * Treats msg.obj as the loaded Bitmap. An object of another type throws ClassCastException,
	 * and a null obj leaves the image view empty.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg1) {
			Bitmap bitmap = (Bitmap) msg1.obj;

			imageView.setImageBitmap(bitmap);
		}
	};

	Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String responseText = (String) msg.obj;
			ToastUtil.show(responseText);
		}
	};

	/**
	 * Looks up both inputs by id on each call, so layout forget_pswd1 must contain
	 * forget_pass_first_input and forget_pass_second_input.
	 */
	private void hideSoftInput() {
		EditText firstInput = (EditText) findViewById(R.id.forget_pass_first_input);
		EditText secondInput = (EditText) findViewById(R.id.forget_pass_second_input);
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				firstInput.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(
				secondInput.getWindowToken(), 0);
	}

	/**
	 * The same handler goes to the progress helper and the loader, so the loader's result reaches
	 * handleMessage above.
	 */
	final void sendRequest(String url) {
		ProgressHelper.show(this, handler);
		ImageLoader loader = new ImageLoader();

		loader.load(url, handler);
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Logger.debug("ForgetPassActivity", "onCreate()");

		setContentView(R.layout.forget_pswd1);

		context = this;

		title = (SystemTitle) findViewById(R.id.form_system_title);
		title.init();
		title.setBackListener(systemBack);
		title.init();
		title.requestFocus();
		Button resetButton = (Button) findViewById(R.id.systemtitle_button_text);
		TextView tv = (TextView) findViewById(R.id.title_txt);
		tv.setText("获取激活码");
		submitButton = (Button) findViewById(R.id.forget_pass_submit_button);
		submitButton.setOnClickListener(submitClickListener);

		imageView = (ImageView) findViewById(R.id.imageView);
		// The image view gets buttonClickListener, whose id check ignores it.
		findViewById(R.id.imageView).setOnClickListener(buttonClickListener);
		findViewById(R.id.forget_pass_reset_account_link).setOnClickListener(this);

		resetButton.setOnClickListener(buttonClickListener);
		resetButton.setText(R.string.reset_account);
		resetButton.setVisibility(View.VISIBLE);

		// The session id is appended directly after the resource text, with no separator. If
		// sessionId is null, Java string concatenation appends the text "null".
		message = getResources().getString(R.string.field_get_smscheckcode)
				+ UserSession.sessionId;

		// Runs on every onCreate, so the image is requested again each time the activity is
		// recreated.
		sendRequest(message);
	}

	/**
	 * Handles only the reset-account link, the same way buttonClickListener handles the title
	 * button. Any other view falls to default.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_pass_reset_account_link:
			Intent intent = new Intent(context, ResetAccountActivity.class);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}

	}
}

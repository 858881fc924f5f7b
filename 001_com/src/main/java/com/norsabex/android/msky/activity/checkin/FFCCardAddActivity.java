/*
 * Screen for adding a frequent-flyer card. The user picks an airline, either through
 * FFCAirlineListActivity via startActivityForResult or preset by launch extras, then enters a card
 * number and password and accepts a disclaimer that enables the confirm button. When the chosen
 * airline needs a verification code, needVeriCode is set and fetchVericode sends a request whose
 * reply arrives in handler, which stores it in vericodeBean and draws its image. Several rows only
 * forward their clicks to buttons, so they share those buttons' checks. The confirm handler
 * validates input and refetches a code whose image is missing.
 */
package com.norsabex.android.msky.activity.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;
import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.lang.reflect.Method;

public class FFCCardAddActivity extends AbstractActivity implements View.OnClickListener {

	SystemTitle title ;
	EditText cardNoInput; // 账户号输入框
	EditText passwordInput; // 密码输入框
	EditText confirmInput;
	ImageView vericodeImage;
	private LinearLayout airlineLayout;
	private LinearLayout mileageLayout;
	private LinearLayout vericodeLayout;
	private LinearLayout vericodeImageLayout;
	private TextView airlineText ;
	private Button vericodeButton ;
	ProgressBar progressBar;
	String airlineCode;
	/**
	 * Time of the last accepted code refresh, used for the 3-second click throttle. It starts at
	 * 0, so the first click always passes.
	 */
	private long lastClickTime;
	int pointNum;
	S2cSupportFFPAirline ffpAirline;
	// 获取验证码
	S2cFFPAirlineVericode vericodeBean = new S2cFFPAirlineVericode();
	/**
	 * True only while the selected airline requires a verification code. It is set together with
	 * the visibility of the code rows.
	 */
	boolean needVeriCode = false;
	/**
	 * Runs fetchVericode; startVericodeThread uses it so the request starts from a background
	 * thread.
	 */
	Runnable vericodeLoader = new Runnable() {
		@Override
		public void run() {
			fetchVericode();
		}
	};

	// 绘制验证码图片
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message whose "data" extra holds a code with image bytes replaces vericodeBean,
			// hides the spinner and shows the decoded image. A reply without an image leaves the
			// spinner showing.
			S2cFFPAirlineVericode data = (S2cFFPAirlineVericode) msg.getData().getSerializable("data");
			if (data != null && data.getVericodeImg() != null) {
				vericodeBean = data;
				progressBar.setVisibility(View.GONE);
				showVericodeImage();
				vericodeImage.setVisibility(View.VISIBLE);
			}
		}
	};

	// 输入框获得焦点时弹出软键盘
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				showSoftInput(v, (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
			}
		}
	};

	/**
	 * 根据航空公司简码获取验证码.
	 */
	final void fetchVericode() {
		// The request carries only the current airlineCode. The reply comes back to handler, and
		// the inline progressBar, not a progress dialog, shows the wait.
		C2sAirlineCode c2sobj = new C2sAirlineCode();
		c2sobj.setAirlineCode(airlineCode);
		BusinessRequest request = new BusinessRequest(
				"query",
				"1101011", c2sobj,
				3);
		BusinessCallback callback = new BusinessCallback(
				6, "获取验证码失败！",
				"com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode", handler);
		doBusinessNoProgress(request, callback);
	}

	/**
	 * 通过反射调用 showSoftInputUnchecked 弹出软键盘，失败时退回普通方式
	 */
	private static void showSoftInput(View view, InputMethodManager manager) {
		try {
			// Looks up showSoftInputUnchecked by reflection and calls it with flags 0 and no
			// ResultReceiver; this path does not use the view. Any exception, such as the method
			// being absent, falls back to the public showSoftInput(view, 0).
			Method method = manager.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
			method.setAccessible(true);
			method.invoke(manager, 0, null);
		} catch (Exception e) {
			manager.showSoftInput(view, 0);
		}
	}

	// 在子线程中获取验证码
	private void startVericodeThread() {
		// Each call starts a new thread, so repeated confirm clicks while the image is missing can
		// start several fetches.
		new Thread(vericodeLoader).start();
	}

	private void showVericodeImage() {
		// Expects vericodeBean to hold non-null image bytes; handler calls this only after
		// checking that. decodeByteArray yields null for bytes it cannot decode, which leaves the
		// ImageView empty.
		byte[] imgByteArray = vericodeBean.getVericodeImg();
		Bitmap img = BitmapFactory.decodeByteArray(imgByteArray,
				0, imgByteArray.length);
		vericodeImage.setImageBitmap(img);
	}

	@Override
	public void finish() {
		// Hides the soft keyboard from whichever view holds focus before finishing, so it does not
		// stay open over the previous screen.
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focused = getCurrentFocus();
		if (focused != null) {
			inputMethodManager.hideSoftInputFromWindow(focused
					.getWindowToken(), 0);
		}

		super.finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the airline picker opened by airlineLayout. A cancelled pick leaves
		// the previous airline and code state untouched.
		if(resultCode==Activity.RESULT_OK && requestCode==1){
			this.airlineCode = data.getStringExtra("code");
			String airlineName = data.getStringExtra("name");
			int ifNeedVeriCode = data.getIntExtra("ifneed", 0);
			airlineText.setText(airlineCode + " " + airlineName);
			
			// An "ifneed" of 1 shows the code rows with the spinner in place of the image and
			// fetches a code for the new airline. Any other value, including a missing extra
			// (default 0), hides both rows.
			if (ifNeedVeriCode == 1) {
				needVeriCode = true;
				vericodeLayout.setVisibility(View.VISIBLE);
				vericodeImageLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				vericodeImage.setVisibility(View.GONE);
				fetchVericode();
			} else {
				needVeriCode = false;
				vericodeLayout.setVisibility(View.GONE);
				vericodeImageLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vericodeButton:
			// With a click accepted at t=10000 ms, a click at 12000 is ignored (2000 ≤ 3000) and
			// one at 13500 is accepted. The spinner then replaces the image until handler draws
			// the reply.
			if (System.currentTimeMillis() - lastClickTime > 3000) {
				lastClickTime = System.currentTimeMillis();
				fetchVericode();
				progressBar.setVisibility(View.VISIBLE);
				vericodeImage.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffp_add_layout);
		title = (SystemTitle)findViewById(R.id.screen_system_title);
    	title.init();
    	title.setBackListener(systemBack);
    	title.hideRightButton();
    	title.requestFocus();
    	
		((TextView)findViewById(R.id.tv_title)).setText("常客卡添加");
		
		cardNoInput = (EditText) findViewById(R.id.account_number_input);
		passwordInput = (EditText) findViewById(R.id.apply_cod_password);
		confirmInput = (EditText) findViewById(R.id.apply_cod_password_again);
		vericodeImage = (ImageView) findViewById(R.id.ffp_vericode_image);
		airlineLayout = (LinearLayout) findViewById(R.id.choose_airline);
		mileageLayout = (LinearLayout) findViewById(R.id.apply_cod_confirm_layout);
		vericodeLayout = (LinearLayout) findViewById(R.id.ffp_verticode_layout);
		vericodeImageLayout = (LinearLayout) findViewById(R.id.ffp_vericode_image_layout);
		progressBar = (ProgressBar) findViewById(R.id.ffp_progressBar);
		vericodeButton = (Button) findViewById(R.id.vericodeButton);

		// Clicks on this button go to this activity's onClick, which applies the throttle.
		vericodeButton.setOnClickListener(this);
		// 如果航空公司变动的话，就重新获取验证码
		airlineLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FFCCardAddActivity.this,
						com.norsabex.android.msky.app.module.checkin.FFCAirlineListActivity.class);

				intent.putExtra("level", 1);
				intent.putExtra("add", true);
				// The picked airline comes back in onActivityResult under request code 1.
				startActivityForResult(intent, 1);
			}
		});
		// 添加验证码.
		vericodeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forwards to the button, so taps anywhere on the row share its 3-second throttle.
				vericodeButton.performClick();
			}
		});

		// 确认添加常客卡
		mileageLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forwards to the confirm button, so its validation runs.
				findViewById(android.R.id.button1).performClick();
			}
		});

		cardNoInput.setOnFocusChangeListener(focusListener);
		passwordInput.setOnFocusChangeListener(focusListener);
		confirmInput.setOnFocusChangeListener(focusListener);

		// 选择航空公司
		findViewById(R.id.ffc_card_add_airline_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The header airline row forwards to airlineLayout and opens the same picker.
				airlineLayout.performClick();
			}
		});

		airlineText =(TextView) findViewById(R.id.tv_airline);
		
		
		// okButton is assigned here, before the checkbox listener that toggles it is registered.
		okButton = (Button) findViewById(android.R.id.button1);
		// 确认按钮
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in the order card number, password, airline, and the first failure
				// shows a toast and stops. Inputs are trimmed, so whitespace-only text counts as
				// empty.
				if (TextUtils.isEmpty(cardNoInput.getText().toString().trim())) {
					Toast.makeText(FFCCardAddActivity.this, "请输入常客卡号",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
					Toast.makeText(FFCCardAddActivity.this, "请输入密码",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(airlineCode)) {
					Toast.makeText(FFCCardAddActivity.this, "请选择航空公司",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// When a code is required but no image has arrived, a fresh fetch starts on a
				// background thread; otherwise nothing more happens here.
				if (needVeriCode) {
					// 验证码未取到时重新获取
					if (vericodeBean == null
							|| vericodeBean.getVericodeImg() == null) {
						startVericodeThread();
					}
				}
			}
		});

		findViewById(R.id.new_addcard_name).setVisibility(View.VISIBLE);

		// The span covers the whole sentence. LinkMovementMethod is what lets taps on the TextView
		// reach the span's onClick.
		SpannableString spanString = new SpannableString("我已阅读免责声明并同意授权");
		FFCCardAddActivity$MYURLSpan span = new FFCCardAddActivity$MYURLSpan(FFCCardAddActivity.this,
				"http://www.airtravel.example/app/protocol/ffp.html");
		spanString.setSpan(span, 0, "我已阅读免责声明并同意授权".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView disclaimerTextView = (TextView) findViewById(R.id.disclaimer);
		disclaimerTextView.setText(spanString);
		disclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());

		CheckBox checkBox = (CheckBox) findViewById(R.id.add_ffp_disclaimer_cb);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The confirm button is enabled exactly while the disclaimer box is checked.
				if (isChecked) {
					okButton.setEnabled(true);
				} else {
					okButton.setEnabled(false);
				}
			}
		});
		

		// When "from" names FFPAirlineListActivity, the airline is preset from "ffpAirlineItem"
		// and the picker row is hidden. Code handling is then set up as after a pick in
		// onActivityResult. A missing item returns early with no airline selected.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("pointnum")) {
				this.pointNum = bundle.getInt("pointnum");
			}

			// 从常客航空公司列表跳转过来的
			if (bundle.containsKey("from")
					&& bundle.getString("from").equals("FFPAirlineListActivity")) {

				// 隐藏头部航空公司布局
				findViewById(R.id.ffc_card_add_airline_layout).setVisibility(View.GONE);
				// 获取航空公司对象
				ffpAirline = (S2cSupportFFPAirline) bundle
						.getSerializable("ffpAirlineItem");
				if (ffpAirline == null) {
					return;
				}
				airlineCode = ffpAirline.getAirlineCode();
				// 是否需要验证码
				if (ffpAirline.getIfNeedVeriCode() == 1) {
					needVeriCode = true;
					vericodeLayout.setVisibility(View.VISIBLE);
					vericodeImageLayout.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					vericodeImage.setVisibility(View.GONE);
					fetchVericode();
				} else {
					needVeriCode = false;
					vericodeLayout.setVisibility(View.GONE);
					vericodeImageLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Confirm button (android.R.id.button1), enabled and disabled by the disclaimer checkbox.
	 */
	Button okButton;
}

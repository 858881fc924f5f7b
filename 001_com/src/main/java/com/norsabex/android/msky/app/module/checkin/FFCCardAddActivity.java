/*
 * Form for adding a frequent-flyer card with a card number, a password and, for airlines that
 * require one, a verification code read from an image. The airline can come from the launching
 * intent, which also hides the airline row, or from an onActivityResult with request code 1. Both
 * paths set airlineCode and needVericode, and when a code is required they call requestVericode.
 * showVericodeImage decodes the image bytes held in vericode. Manual image refreshes are limited
 * to one every three seconds, and finish hides the keyboard before closing.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSupportFFPAirline;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.lang.reflect.Method;

/**
 * 常客卡添加
 */
public class FFCCardAddActivity extends AbstractActivity implements View.OnClickListener {

	EditText cardNumEdit;
	EditText passwordEdit;
	EditText vericodeEdit;
	ImageView vericodeImage;

	/**
	 * Taken from the pointnum extra when present; otherwise it stays 0.
	 */
	int pointNum;

	private CommonTitleBar titleBar;

	private TextView contentText;

	S2cSupportFFPAirline airlineItem;

	// 上次刷新验证码的时间
	private long lastVericodeTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffccard_add_layout);
		initViews();

		// Extras are optional. Only a from value of FFPAirlineListActivity preselects the airline
		// from the serialized ffpAirlineItem.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("pointnum")) {
				pointNum = getIntent().getExtras().getInt("pointnum");
			}
			if (getIntent().getExtras().containsKey("from")
					&& getIntent().getExtras().getString("from").equals("FFPAirlineListActivity")) {
				findViewById(R.id.ll_airline).setVisibility(View.GONE);

				airlineItem = (S2cSupportFFPAirline) getIntent().getExtras().getSerializable("ffpAirlineItem");
				updateVericodeVisibility();
			}
		}
	}

	/**
	 * Does nothing while airlineItem is null. An ifNeedVeriCode of 1 shows the code fields, hides
	 * any old image behind the progress bar and requests a new image; any other value hides the
	 * code fields.
	 */
	private void updateVericodeVisibility() {
		if (airlineItem != null) {
			airlineCode = airlineItem.getAirlineCode();
			if (airlineItem.getIfNeedVeriCode() == 1) {
				needVericode = true;
				vericodeLayout.setVisibility(View.VISIBLE);
				vericodeImgLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				vericodeImage.setVisibility(View.GONE);
				requestVericode();
			} else {
				needVericode = false;
				vericodeLayout.setVisibility(View.GONE);
				vericodeImgLayout.setVisibility(View.GONE);
			}
		}
	}

	// 客户端选择的航空公司代码
	String airlineCode;

	Button confirmButton;

	/**
	 * Has to run before onCreate reads the extras, because updateVericodeVisibility uses the
	 * layouts and progress bar looked up here. The whole consent sentence becomes a single link
	 * opened by MYURLSpan.
	 */
	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("常客卡添加");

		cardNumEdit = (EditText) findViewById(R.id.et_cardnum);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		vericodeEdit = (EditText) findViewById(R.id.et_vericode);
		vericodeImage = (ImageView) findViewById(R.id.vericodeimg);
		cardNumLayout = (LinearLayout) findViewById(R.id.ll_cardnum);
		passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
		vericodeLayout = (LinearLayout) findViewById(R.id.ll_vericode);
		vericodeImgLayout = (LinearLayout) findViewById(R.id.ll_vericodeimg);
		progressBar = (ProgressBar) findViewById(R.id.vericode_progressbar);
		vericodeImgButton = (Button) findViewById(R.id.vericodeimg_btn);
		vericodeImgButton.setOnClickListener(this);
		cardNumLayout.setOnClickListener(new CardNumLayoutClickListener(this));
		vericodeLayout.setOnClickListener(new VericodeLayoutClickListener(this));
		passwordLayout.setOnClickListener(new PasswordLayoutClickListener(this));

		cardNumEdit.setOnFocusChangeListener(focusListener);
		passwordEdit.setOnFocusChangeListener(focusListener);
		vericodeEdit.setOnFocusChangeListener(focusListener);

		findViewById(R.id.ll_airline).setOnClickListener(new AirlineLayoutClickListener(this));

		contentText = (TextView) findViewById(R.id.tv_content);
		confirmButton = (Button) findViewById(android.R.id.button1);
		confirmButton.setOnClickListener(new ItemAdapter(this));

		findViewById(R.id.ll_1).setVisibility(View.VISIBLE);
		String string = "我已阅读免责声明并同意授权";
		SpannableString spannableString = new SpannableString(string);
		spannableString.setSpan(new MYURLSpan("http://www.travelapp.example/app/protocol/ffp.html"), 0, string.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView view = (TextView) findViewById(R.id.tv_href1);
		view.setText(spannableString);
		view.setMovementMethod(LinkMovementMethod.getInstance());
		((CheckBox) findViewById(R.id.cb_1)).setOnCheckedChangeListener(new AgreeCheckedChangeListener(this));
	}

	private class MYURLSpan extends URLSpan {
		public MYURLSpan(String url) {
			super(url);
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(FFCCardAddActivity.this, WebViewActivity.class);
			intent.putExtra("title", "常客免责声明");
			intent.putExtra("url", getURL());
			startActivity(intent);
		}
	}

	/**
	 * Each call starts a separate plain thread for vericodeTask; calls neither wait for nor cancel
	 * earlier ones.
	 */
	final void startVericodeFetch() {
		new Thread(vericodeTask).start();
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * already exists when initViews attaches it to the three inputs.
	 */
	private View.OnFocusChangeListener focusListener = new FocusChangeListener(this);

	private LinearLayout vericodeLayout;
	private LinearLayout vericodeImgLayout;
	private LinearLayout cardNumLayout;
	private LinearLayout passwordLayout;
	/**
	 * Starts as an empty response object; showVericodeImage reads its image bytes.
	 */
	S2cFFPAirlineVericode vericode = new S2cFFPAirlineVericode();

	private Button vericodeImgButton;

	private Runnable vericodeTask = new VericodeTask(this);

	/**
	 * 是否需要填写验证码字段
	 */
	boolean needVericode = false;

	ProgressBar progressBar;

	// 通过反射调用隐藏方法弹出软键盘，失败时退回普通方法
	static void showSoftInput(final View editText, InputMethodManager imm, int resultCode) {
		// resultCode is passed as the flags argument both in the reflective call and in the
		// fallback.
		Class<?> iimClass = imm.getClass();
		try {
			Method method = iimClass.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
			method.setAccessible(true);
			method.invoke(imm, resultCode, null);
		} catch (Exception e) {
			imm.showSoftInput(editText, resultCode);
		}
	}

	/**
	 * decodeByteArray returns null for bytes it cannot decode, and passing null to setImageBitmap
	 * clears the image.
	 */
	final void showVericodeImage() {

		byte[] imgBytes = vericode.getVericodeImg();

		Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);

		vericodeImage.setImageBitmap(bitmap);

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Request code 1 is the airline picker's result, whose data carries code, name and ifneed.
		// ifneed defaults to 0, so a missing flag hides the code fields.
		if (resultCode == RESULT_OK && requestCode == 1) {
			airlineCode = data.getStringExtra("code");
			String name = data.getStringExtra("name");
			int ifneed = data.getIntExtra("ifneed", 0);
			contentText.setText(airlineCode + " " + name);

			if (ifneed == 1) {
				needVericode = true;
				vericodeLayout.setVisibility(View.VISIBLE);
				vericodeImgLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				vericodeImage.setVisibility(View.GONE);
				requestVericode();
			} else {
				needVericode = false;
				vericodeLayout.setVisibility(View.GONE);
				vericodeImgLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sends the current airlineCode as the request parameter. The callback object receives this
	 * activity.
	 */
	final void requestVericode() {
		C2sAirlineCode param = new C2sAirlineCode();
		param.setAirlineCode(airlineCode);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(new ffpTipsView(this));
		httpWrapper.request(S2cFFPAirlineVericode.class, "1101011", true, param);
	}

	/**
	 * Hides the keyboard through the focused view's window token before closing. When nothing has
	 * focus, the keyboard is left as it is.
	 */
	@Override
	public void finish() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = getCurrentFocus();
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Since lastVericodeTime starts at 0, the first tap passes. After a refresh at time t, a
		// tap at t+2500 ms is ignored and one at t+3001 ms fetches a new image. Automatic requests
		// do not update lastVericodeTime.
		case R.id.vericodeimg_btn:
			// 3秒内不重复刷新验证码
			if (System.currentTimeMillis() - lastVericodeTime > 3000) {
				lastVericodeTime = System.currentTimeMillis();
				requestVericode();
				progressBar.setVisibility(View.VISIBLE);
				vericodeImage.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}

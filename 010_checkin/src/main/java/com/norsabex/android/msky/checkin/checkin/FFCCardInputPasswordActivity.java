/*
 * Collects a frequent-flyer card password and, when the launching intent asks for it, a captcha,
 * then sends them to the server and closes with RESULT_OK on success. initViews reads the intent
 * extras: "ifNeedVeriCode" equal to 1 selects the captcha flow, which fetches an image through
 * requestVericode and submits through submitCardPassword; any other value submits through
 * submitPassword. "modifyno" equal to 1 makes the card number editable; otherwise it is shown
 * read-only, and cardNumber reads whichever view holds it. The airlineVericode field holds the
 * latest captcha response, and its uuid goes out with the typed code.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sSetffppwd;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cSetffppwd;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FFCCardInputPasswordActivity extends  AbstractActivity implements OnClickListener {

    private CommonTitleBar titleBar;
    /**
	 * 所有上方单号布局
	 */
	LinearLayout topLayout;
	/**
	 * 所有下方密码布局
	 */

	LinearLayout bottomLayout;
	private LinearLayout cardNumLayout;
	private LinearLayout passwordLayout;
	/**
	 * Captcha rows, shown only in the captcha flow; vericodeImgLayout holds the image, its spinner
	 * and the refresh button.
	 */
	private LinearLayout vericodeLayout,vericodeImgLayout;
	private EditText cardNumInput;
	private EditText passwordInput,vericodeInput;
	private ProgressBar vericodeProgress;
	private ImageView vericodeImage;
	/**
	 * 验证码
	 */
	S2cFFPAirlineVericode airlineVericode = new S2cFFPAirlineVericode();
	/**
	 * Time in milliseconds of the last accepted captcha refresh; it starts at 0, so the first tap
	 * always passes the 3000 ms check.
	 */
	private long lastRefreshTime;
	/**
	 * 空白区域
	 */
	View spacer;
	/**
	 * Set after the first window focus so the spacer is sized once, not on every focus change.
	 */
	boolean layoutAdjusted = false;
    private String airlineCode;
    /**
     * Value 1 selects the captcha flow; 0, the default when the extra is absent, and any other
     * value select the plain flow.
     */
    private int needVeriCode = 0;
    private int modifyMode;
    private TextView tipsText;
    private Button vericodeImgButton,confirmButton;
	/**
	 * Casts the focused view's parent to LinearLayout, so every input given this listener must sit
	 * directly inside one; the parent's underline turns active on focus and gray on blur.
	 */
	private OnFocusChangeListener focusListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View arg0, boolean hasFocus) {
			if (hasFocus) {
				((LinearLayout) arg0.getParent()).setBackgroundResource(R.drawable.line_active);
			} else {
				((LinearLayout) arg0.getParent()).setBackgroundResource(R.drawable.linegray);

			}
		}
	};
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there depends on it.
		setContentView(R.layout.ffccard_add_layout);
		initViews();
	}
    
    private void initViews(){
    	
    	titleBar=findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
  		titleBar.setReturn(true);
  		titleBar.setLogoVisible(false);
    	topLayout = (LinearLayout) findViewById(R.id.ll1);
    	spacer = findViewById(R.id.ll2);
    	bottomLayout = (LinearLayout) findViewById(R.id.ll3);
    	findViewById(R.id.iv_arrow).setVisibility(View.GONE);
    	confirmButton=(Button)findViewById(android.R.id.button1);
    	vericodeLayout=(LinearLayout)findViewById(R.id.ll_vericode);
    	vericodeImgLayout=(LinearLayout)findViewById(R.id.ll_vericodeimg);
    	vericodeProgress=(ProgressBar)findViewById(R.id.vericode_progressbar);
    	vericodeImage=(ImageView)findViewById(R.id.vericodeimg);
    	needVeriCode=getIntent().getIntExtra("ifNeedVeriCode", 0);
    	modifyMode=getIntent().getIntExtra("modifyno",0);
    	tipsText=(TextView)findViewById(R.id.tv_update_psw_tips);
    	tipsText.setVisibility(View.VISIBLE);
    	cardNumInput=(EditText)findViewById(R.id.et_cardnum);
    	passwordInput=(EditText)findViewById(R.id.et_password);
    	vericodeInput=(EditText)findViewById(R.id.et_vericode);
    	// In the captcha flow the spinner shows until the first image arrives, and airlineCode
    	// must be read from "fpNo" before requestVericode uses it.
    	if(needVeriCode==1){
    		titleBar.setTitle("查看里程");
    		vericodeLayout.setVisibility(View.VISIBLE);
    		vericodeImgLayout.setVisibility(View.VISIBLE);
    		vericodeProgress.setVisibility(View.VISIBLE);
    		vericodeImage.setVisibility(View.GONE);
    		confirmButton.setText("查看里程");
    		airlineCode=getIntent().getStringExtra("fpNo");
    		requestVericode();
    	}else{
    		titleBar.setTitle("常客卡信息");
    		vericodeLayout.setVisibility(View.GONE);
    		vericodeImgLayout.setVisibility(View.GONE);
    		confirmButton.setText("添加");
    	}
          // In modify mode the card number is typed into cardNumInput, pre-filled from "cardnum";
          // otherwise the editable row is hidden and the airline row is reused to display
          // "cardnum" as plain text.
          if(modifyMode==1){
             findViewById(R.id.ll_airline).setVisibility(View.GONE);
             cardNumInput.setText(getIntent().getStringExtra("cardnum"));
          }else {
        	  findViewById(R.id.ll_cardnum).setVisibility(View.GONE);
        	  ((TextView)findViewById(R.id.tv_title)).setText(R.string.card_num);
        	  ((TextView)findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("cardnum"));
        	  findViewById(R.id.ll_airline).setBackgroundResource(R.drawable.linegray);
          }
    	findViewById(R.id.iv_bottom).setVisibility(View.VISIBLE);
		passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
		cardNumLayout = (LinearLayout) findViewById(R.id.ll_cardnum);
		vericodeImgButton=(Button)findViewById(R.id.vericodeimg_btn);
		vericodeImgButton.setOnClickListener(this);
		cardNumInput.setOnFocusChangeListener(focusListener);
		passwordInput.setOnFocusChangeListener(focusListener);
		vericodeInput.setOnFocusChangeListener(focusListener);
		// Tapping anywhere on a row focuses its field and opens the keyboard, so the whole row
		// acts as the touch target.
		cardNumLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				cardNumInput.setFocusable(true);
				cardNumInput.requestFocus();
				showKeyboard();
			}
			
		});
		vericodeLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				vericodeInput.setFocusable(true);
				vericodeInput.requestFocus();
				showKeyboard();
			}
			
		});
		passwordLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				passwordInput.setFocusable(true);
				passwordInput.requestFocus();
				showKeyboard();
			}
			
		});
		findViewById(android.R.id.button1).setOnClickListener(this);
	
    }

	@Override
	public void onClick(View v) {
		int id= v.getId();
		// The confirm button routes by flow: captcha flow to submitCardPassword, plain flow to
		// submitPassword.
		if(id==android.R.id.button1){
			if(needVeriCode==1){
				submitCardPassword();
			}else{
		        submitPassword();
			}

		}else if(id==R.id.vericodeimg_btn){
			// 限制刷新验证码的频率
			if (System.currentTimeMillis() - lastRefreshTime > 3000) {
				lastRefreshTime = System.currentTimeMillis();
				vericodeProgress.setVisibility(View.VISIBLE);
				vericodeImage.setVisibility(View.GONE);
				requestVericode();
			}
		}
		
		
	}
    
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
			// Runs on the first focus gain only, once the views have been laid out and have real
			// heights.
			if (!layoutAdjusted) {
				adjustSpacerHeight();
				layoutAdjusted = true;
			}
	}
	
	/**
	 * 调整空白区域高度
	 */
	private void adjustSpacerHeight() {
		// Spacer height is the screen height minus the top block, the bottom block, the status bar
		// and the title bar, clamped at 0; e.g. 1920 - 600 - 500 - 72 - 144 = 604 px.
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
		int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		
		int statusBarHeight=0;
		// The status bar height comes from the internal dimen resource read by reflection; on any
		// exception it stays 0 and the spacer ends up that much taller.
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}

		topLayout.measure(width, height);
		// The height is read with getHeight, the size from the last layout pass, not the measured
		// height.
		int topHeight = topLayout.getHeight();// 上方所有单号区域高度
		bottomLayout.measure(width, height);
		int bottomHeight = bottomLayout.getHeight();// 下方密码区域高度
		titleBar.measure(width, height);// 标题栏高度
		int actionBarHeight = titleBar.getHeight();
		int spacerHeight = screenHeight - topHeight - bottomHeight - statusBarHeight - actionBarHeight;// 空白区域高度
		spacerHeight = spacerHeight > 0 ? spacerHeight : 0;
		LayoutParams layoutParams = spacer.getLayoutParams();
		// The new height is written into the spacer's existing LayoutParams object.
		layoutParams.height = spacerHeight;// 设置空白区域高度
	}
	
    /**
     * For messages with what 1, request ids 0 and 4 both close the screen with RESULT_OK; any
     * other id or what value is ignored.
     */
    private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int requestId = msg.getData().getInt("requestid");
			switch (msg.what) {
			case 1:
				switch (requestId) {
				case 0:
					setResult(RESULT_OK);
					finish();
					break;
				case 4:
					setResult(RESULT_OK);
					finish();
					break;
				}
				
				break;
		}}
	};
	
	/** The card number: typed in modify mode, else the one the card row shows. */
	private String cardNumber() {
		// Trimmed, so a value of only spaces counts as empty in the checks below.
		return modifyMode == 1 ? cardNumInput.getText().toString().trim()
				: ((TextView) findViewById(R.id.tv_content)).getText().toString().trim();
	}

	/**
	 * 提交后台
	 */
	private void submitCardPassword() {
		final String cardNum = cardNumber();
		final String pwd = passwordInput.getText().toString().trim();
		final String veriCode = vericodeInput.getText().toString().trim();
		// Checks run in order: card number (modify mode only), password, captcha code; the first
		// empty one shows a toast and nothing is sent.
		if(modifyMode==1&&TextUtils.isEmpty(cardNum)){
			   Toast.makeText(getApplication(), "请输入卡号", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(pwd)){
		   Toast.makeText(getApplication(), R.string.empty_password, Toast.LENGTH_SHORT).show();
	    }else  if (TextUtils.isEmpty(veriCode)) {
			Toast.makeText(getApplication(), "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The uuid identifies which captcha image the typed code answers, so it must come from
			// the same response whose image is on screen.
			String uuid=airlineVericode.getUuid().trim();
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(getApplication(), R.string.empty_password, Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(veriCode)) {
				Toast.makeText(getApplication(), "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			} 
			
			C2sSetffppwd pwdData = new C2sSetffppwd();
			// When the "cardId" extra is missing, -1 is sent as the card id.
			pwdData.setFfpId(getIntent().getLongExtra("cardId", -1));
			pwdData.setFfpPwd(pwd);
			pwdData.setVeriCode(veriCode);
			pwdData.setUuid(uuid);
			pwdData.setFfpNo(cardNum);
			UmeHttp.defaultRequest()
			.pid("1101051")
			.data(pwdData)
			.request(new RequestCallback<S2cSetffppwd>(this,true) {

				@Override
				public void onRequestSuccess(S2cSetffppwd response,boolean silent) {
					handleSuccess(response, silent);
				}

				// On success the screen closes with RESULT_OK so the caller can react to the
				// change.
				public void handleSuccess(S2cSetffppwd result, boolean silent) {
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}
	
	/**
	 * 提交后台
	 */
	private void submitPassword() {
		// Only the password is validated here; the card number is sent as cardNumber returns it.
		final String pwd = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(getApplication(), R.string.empty_password, Toast.LENGTH_SHORT).show();
		} else {
			C2sSetffppwd pwdData = new C2sSetffppwd();
			pwdData.setFfpId(getIntent().getLongExtra("cardId", -1));
			pwdData.setFfpPwd(pwd);
			pwdData.setFfpNo(cardNumber());
			UmeHttp.defaultRequest()
			.pid("300912")
			.data(pwdData)
			.request(new RequestCallback<S2cSetffppwd>(this,true) {

				@Override
				public void onRequestSuccess(S2cSetffppwd response,boolean silent) {
					handleSuccess(response, silent);
				}

				public void handleSuccess(S2cSetffppwd result, boolean silent) {
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}
	
	
	
	
	/**
	 * The keyboard request runs on a new thread, started each time a row is tapped.
	 */
	private void showKeyboard() {
		Thread t = new Thread(keyboardRunnable);
		t.start();
	}

	/**
	 * Tries the hidden showSoftInputUnchecked method by reflection with a null ResultReceiver; if
	 * the lookup or call throws, it falls back to the public showSoftInput on baseView.
	 */
	private static void forceShowKeyboard(View baseView, InputMethodManager manager, int flags) {
		try {
			Method method = manager.getClass().getMethod("showSoftInputUnchecked", Integer.TYPE, ResultReceiver.class);
			method.setAccessible(true);
			method.invoke(manager, flags, null);
		} catch (Exception e) {
			// fallback to public API
			manager.showSoftInput(baseView, flags);
		}
	}
	private Runnable keyboardRunnable = new Runnable() {
		@Override
		public void run() {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				// passwordInput is passed for every row; which field receives input depends on the
				// focus the row's click handler requested just before.
				forceShowKeyboard(passwordInput, imm, 0);
			}

		}
	};
	
	@Override
	public void finish() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden using the window token of the view that has focus before the
		// activity closes.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		super.finish();
	}
	
private void requestVericode(){
		
		C2sAirlineCode c2sAirlineCode = new C2sAirlineCode();
		c2sAirlineCode.setAirlineCode(airlineCode);
		// On success with result code 0 the image replaces the spinner; a null response or any
		// other code starts a new request straight away and keeps the spinner up, repeating until
		// a request returns code 0.
		UmeHttp.defaultRequest().pid("1101011").data(c2sAirlineCode).request(new RequestCallback<S2cFFPAirlineVericode>(this,false){

			@Override
			public void onRequestSuccess(S2cFFPAirlineVericode response,boolean silent) {
				handleSuccess(response, silent);
			}

			public void handleSuccess(S2cFFPAirlineVericode result, boolean silent) {
				// Replacing the shared response here means a later submit sends this response's
				// uuid.
				airlineVericode = result;
				
				if (null != airlineVericode && airlineVericode.getResultCode() == 0) {
					vericodeProgress.setVisibility(View.GONE);
					vericodeImage.setVisibility(View.VISIBLE);
					showVericodeImage();

				} else {
					requestVericode();
					vericodeProgress.setVisibility(View.VISIBLE);
					vericodeImage.setVisibility(View.GONE);

				}
			
			}
		});
	}
	
	private void showVericodeImage(){
		// BitmapFactory.decodeByteArray returns null for bytes it cannot decode, which leaves the
		// image view empty.
		byte[] b = airlineVericode.getVericodeImg();
		Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
		vericodeImage.setImageBitmap(bitmap);
	}

	@Override
	public String getPageId() {
		// Fixed page id string returned to AbstractActivity for this screen.
		return "211008";
	}
}

/*
 * Screen where the user sets a frequent-flyer card password, optionally together with an editable
 * card number and an image verification code, and submits it to the server. onCreate reads the
 * "ifNeedVeriCode" and "modifyno" intent extras to choose which rows, labels and button text
 * appear; in verification mode it fetches the first code image at once through requestVericode,
 * whose result goes to the shared handler. onClick validates the inputs and sends one of two
 * set-password requests, using uuid from vericodeInfo in verification mode. The static helpers
 * take the activity as an argument, and onWindowFocusChanged sizes the spacer view once.
 */
package com.norsabex.android.msky.activity.checkin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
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

import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import cn.hx.msky.mob.p1.c2s.param.C2sSetffppwd;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.lang.reflect.Method;

/**
 * 输入密码
 */
public class FFCCardInputPasswordActivity extends AbstractActivity implements OnClickListener {
	/** 式样标题 */
	SystemTitle systemTitle;
	/** 最上部页面主体内容 */
	LinearLayout topLayout;
	/** 空洞区域 */
	View spacerView;
	/** 最底部页面主体内容 */
	LinearLayout bottomLayout;
	/** 卡号段 */
	private LinearLayout cardNumRow;
	/** 密码段 */
	private LinearLayout passwordRow;
	/** 图像验证码段 */
	private LinearLayout veriCodeRow;
	/** 查询段 */
	private LinearLayout queryRow;

	/** 卡号输入框 */
	EditText cardNumInput;
	/** 密码输入框 */
	EditText passwordInput;
	/** 图像验证码输入框 */
	EditText veriCodeInput;
	/** 确定 */
	private Button confirmButton;
	/** 图像验证码刷新按钮 */
	private Button veriCodeRefreshButton;

	/** 图像验证码页面 获取验证码时覆盖显示 */
	ProgressBar veriCodeProgress;
	/** 验证码获取时显示图像 */
	ImageView veriCodeImage;

	/** 图像验证码 */
	S2cFFPAirlineVericode vericodeInfo = new S2cFFPAirlineVericode();

	/** 上次刷新验证码的时间 */
	private long lastClickTime;

	/** 需要验证码 */
	private int ifNeedVeriCode = 0;

	/** 航空代码 */
	private String ffpNo;

	/** 是否可修改卡号 1:可修改 */
	private int modifyMode;

	/**
	 * Looked up and made visible in onCreate in every mode.
	 */
	private TextView noticeText;

	/**
	 * 密码焦点监听
	 */
	private OnFocusChangeListener focusListener = new PasswordFocusListener(this);
	/**
	 * 只做一次窗口变化处理
	 */
	boolean layoutAdjusted = false;

	/** 线程工具类 */
	private Handler handler = new VericodeHandler(this);
	/**
	 * 图片加载
	 */
	Runnable imageLoader = new VericodeImageLoader(this);

	/**
	 * 服务器端请求验证码
	 */
	final void requestVericode() {
		// ffpNo is assigned only in the verification branch of onCreate, from the "fpNo" extra, so
		// it stays null outside that mode.
		C2sAirlineCode request = new C2sAirlineCode();
		request.setAirlineCode(ffpNo);
		BusinessRequest businessRequest = new BusinessRequest("query", "1101011", request, 3);
		final String errorDesContent = "获取验证码失败！";
		// The response class is passed by name and the result is delivered to handler; while
		// waiting, the image row shows veriCodeProgress instead of the image.
		BusinessCallback callback = new BusinessCallback(6, errorDesContent,
				"com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode", handler);
		doBusinessNoProgress(businessRequest, callback);
	}

	/**
	 * 弹出软键盘，优先使用隐藏的 showSoftInputUnchecked
	 */
	static void showSoftInputUnchecked(View view, InputMethodManager manager) {
		try {
			// Looks up the hidden (int, ResultReceiver) overload and calls it with flags 0 and a
			// null receiver, so the view argument is not used on this path; any exception, such as
			// the method being absent or access failing, falls back to the public showSoftInput on
			// the given view.
			Method method = manager.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
			method.setAccessible(true);
			method.invoke(manager, 0, null);
		} catch (Exception e) {
			manager.showSoftInput(view, 0);
		}
	}

	/**
	 * 启动图片加载线程
	 */
	static void startImageLoader(FFCCardInputPasswordActivity activity) {
		// Each call starts a new thread, but every thread runs the same shared Runnable instance.
		new Thread(activity.imageLoader).start();
	}

	/**
	 * 显示获取到的验证码图像
	 */
	static void showVericodeImage(FFCCardInputPasswordActivity activity) {
		// Requires vericodeInfo to hold non-null image bytes, since their length is read;
		// BitmapFactory returns null for bytes it cannot decode, which leaves the ImageView empty,
		// and setImageBitmap must run on the UI thread.
		byte[] vericodeImg = activity.vericodeInfo.getVericodeImg();
		Bitmap bitmap = BitmapFactory.decodeByteArray(vericodeImg, 0, vericodeImg.length);
		activity.veriCodeImage.setImageBitmap(bitmap);
	}

	/**
	 * 关闭时隐藏软键盘
	 */
	@Override
	public void finish() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View currentFocus = getCurrentFocus();
		// The window token comes from the focused view, so the keyboard is hidden only when some
		// view has focus.
		if (currentFocus != null) {
			imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}

		super.finish();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// 图像验证码刷新按钮声明。
		case R.id.common_btnRefresh: {
			// Throttles refreshes to one per 3000 ms; lastClickTime starts at 0, so the first tap
			// always passes. After a tap at t=10000, a tap at 12500 is ignored (2500 ≤ 3000) and
			// one at 13001 goes through, hiding the old image behind the progress bar until the
			// new one arrives.
			if (System.currentTimeMillis() - lastClickTime > 3000) {
				lastClickTime = System.currentTimeMillis();
				veriCodeProgress.setVisibility(View.VISIBLE);
				veriCodeImage.setVisibility(View.GONE);
				requestVericode();
			}
		}
			break;
		case android.R.id.button1: {
			if (ifNeedVeriCode == 1) {
				// In modify mode 1 the number comes from the editable input; otherwise it comes
				// from the read-only card_num text filled in onCreate.
				String cardNum = modifyMode == 1 ? cardNumInput.getText().toString().trim()
						: ((TextView) findViewById(R.id.card_num)).getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				String vericode = veriCodeInput.getText().toString().trim();
				// Checks run in order: card number (only in modify mode 1), then password, then
				// code; each failure shows a toast and breaks out of the switch before any request
				// is built.
				if (modifyMode == 1 && TextUtils.isEmpty(cardNum)) {
					Toast.makeText(getApplication(), "请输入卡号", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(getApplication(), R.string.ffp_password_is_empty, Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(vericode)) {
					Toast.makeText(getApplication(), "请输入验证码", Toast.LENGTH_SHORT).show();
					break;
				}
				// The uuid from the latest verification response in vericodeInfo ties the typed
				// code to the image it was read from.
				String uuid = vericodeInfo.getUuid().trim();
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(getApplication(), R.string.ffp_password_is_empty, Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(vericode)) {
					Toast.makeText(getApplication(), "请输入验证码", Toast.LENGTH_SHORT).show();
					break;
				}
				// 设置常旅卡密码
				C2sSetffppwd c2sSetffppwd = new C2sSetffppwd();
				// Falls back to -1 when the starting intent has no "cardId" extra.
				c2sSetffppwd.setFfpId(getIntent().getLongExtra("cardId", -1));
				c2sSetffppwd.setFfpPwd(password);
				c2sSetffppwd.setVeriCode(vericode);
				c2sSetffppwd.setUuid(uuid);
				c2sSetffppwd.setFfpNo(cardNum);
				BusinessRequest businessRequest = new BusinessRequest("query", "1101051", c2sSetffppwd, 3);
				BusinessCallback businessCallback = new BusinessCallback(4, "设置常客卡密码失败",
						"com.norsabex.android.msky.checkin.checkin.s2c.S2cSetffppwd", handler);
				doBusiness(businessRequest, businessCallback);
			} else {
				// Without verification only the password is checked, so the card number may be
				// sent empty, and no code or uuid is set on the request.
				String password = passwordInput.getText().toString().trim();
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(getApplication(), R.string.ffp_password_is_empty, Toast.LENGTH_SHORT).show();
					break;
				}

				// 设置常旅卡密码
				C2sSetffppwd c2sSetffppwd = new C2sSetffppwd();
				c2sSetffppwd.setFfpId(getIntent().getLongExtra("cardId", -1));
				c2sSetffppwd.setFfpPwd(password);
				c2sSetffppwd.setFfpNo(modifyMode == 1 ? cardNumInput.getText().toString().trim()
						: ((TextView) findViewById(R.id.card_num)).getText().toString().trim());
				// Uses a different request code and callback code from the verification branch,
				// but the same response class and handler.
				BusinessRequest businessRequest = new BusinessRequest("query", "300912", c2sSetffppwd, 3);
				final String errorDesContent = "设置密码失败";
				BusinessCallback businessCallback = new BusinessCallback(0, errorDesContent,
						"com.norsabex.android.msky.checkin.checkin.s2c.S2cSetffppwd", handler);
				doBusiness(businessRequest, businessCallback);
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fcc_input_password);
		systemTitle = (SystemTitle) findViewById(R.id.system_title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.init();
		systemTitle.requestFocus();

		topLayout = (LinearLayout) findViewById(R.id.content_top);
		spacerView = findViewById(R.id.content_spacer);
		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom);

		// 无证件类型选择表示
		findViewById(R.id.fcc_certification_spinner_line).setVisibility(View.GONE);

		// 确定按钮
		confirmButton = (Button) findViewById(android.R.id.button1);

		// 查询段
		queryRow = (LinearLayout) findViewById(R.id.query_item);
		// 验证码图像段
		veriCodeRow = (LinearLayout) findViewById(R.id.vericode_item);
		// 验证码图像ImageView
		veriCodeImage = (ImageView) findViewById(R.id.veriCode);
		// 验证码图像progress
		veriCodeProgress = (ProgressBar) findViewById(R.id.progress);

		// 是否需要验证码、是否可修改卡号
		ifNeedVeriCode = getIntent().getIntExtra("ifNeedVeriCode", 0);
		// Both extras default to 0; any value other than 1 means no verification code and a
		// read-only card number.
		modifyMode = getIntent().getIntExtra("modifyno", 0);

		noticeText = (TextView) findViewById(R.id.notice_text);
		noticeText.setVisibility(View.VISIBLE);
		cardNumInput = (EditText) findViewById(R.id.cardnum2);
		passwordInput = (EditText) findViewById(R.id.password);
		veriCodeInput = (EditText) findViewById(R.id.vericode_input);
		if (ifNeedVeriCode == 1) {
			// 头部模块名称
			((TextView) findViewById(R.id.ffp_module_name)).setText("查看里程");
			// 查询段
			queryRow.setVisibility(View.VISIBLE);
			// 验证码图像段
			veriCodeRow.setVisibility(View.VISIBLE);

			// Starts with the progress bar shown and the image hidden, because the first image is
			// requested immediately below.
			veriCodeProgress.setVisibility(View.VISIBLE);
			veriCodeImage.setVisibility(View.GONE);
			// 确定
			confirmButton.setText("查看里程");

			ffpNo = getIntent().getStringExtra("fpNo");
			requestVericode();
		} else {
			// 头部模块名称
			((TextView) findViewById(R.id.ffp_module_name)).setText("常客卡信息");
			// 查询段
			queryRow.setVisibility(View.GONE);
			// 验证码图像段
			veriCodeRow.setVisibility(View.GONE);
			// 确定
			confirmButton.setText("添加");
		}

		// Modify mode shows the editable card input pre-filled from "cardnum"; otherwise the input
		// row is hidden and the same number is shown in card_num, which onClick reads.
		if (modifyMode == 1) {
			findViewById(R.id.fcc_line).setVisibility(View.GONE);
			cardNumInput.setText(getIntent().getStringExtra("cardnum"));
		} else {
			findViewById(R.id.cardnum_item).setVisibility(View.GONE);

			// 卡号输入框修改
			TextView cardNum = (TextView) findViewById(R.id.cardnum);
			cardNum.setText(R.string.ffp_dialog_title_modify);
			((TextView) findViewById(R.id.card_num)).setText(getIntent().getStringExtra("cardnum"));

			// 下划线修改
			findViewById(R.id.fcc_line).setBackgroundResource(R.drawable.item_line_single);

		}
		findViewById(R.id.fcc_text_line).setVisibility(View.VISIBLE);
		passwordRow = (LinearLayout) findViewById(R.id.password_item);
		// Looked up after the row may have been hidden, so it still gets a click listener even
		// when it is not visible.
		cardNumRow = (LinearLayout) findViewById(R.id.cardnum_item);

		// 图像验证码刷新按钮声明
		veriCodeRefreshButton = (Button) findViewById(R.id.common_btnRefresh);
		veriCodeRefreshButton.setOnClickListener(this);

		// One focus listener instance is shared by all three input fields.
		cardNumInput.setOnFocusChangeListener(focusListener);
		passwordInput.setOnFocusChangeListener(focusListener);
		veriCodeInput.setOnFocusChangeListener(focusListener);

		// Each row gets its own listener object that holds a reference to this activity.
		cardNumRow.setOnClickListener(new CardNumRowClickListener(this));
		queryRow.setOnClickListener(new QueryRowClickListener(this));
		passwordRow.setOnClickListener(new PasswordRowClickListener(this));

		// 确定
		findViewById(android.R.id.button1).setOnClickListener(this);

	}

	/**
	 * 窗口变化处理
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on the first window focus change only, because layoutAdjusted is set to true at the
		// end and is never reset.
		if (!layoutAdjusted) {
			int statusBarHeight = 0;
			// 显示屏的高度
			int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
			// 最上部页面主体内容
			int topLayoutHeight;
			// 最底部页面主体内容
			int bottomLayoutHeight;
			// 系统标题栏
			int systemTitleHeight;

			int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

			try {
				// 反射 R.java
				Class<?> localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				// Reads the status bar dimension id by reflecting the internal R$dimen class; any
				// failure leaves statusBarHeight at 0, so no status bar is subtracted.
				int resourceId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
				// 状态栏 高度
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			} catch (Exception e) {
				statusBarHeight = 0;
				e.printStackTrace();
			}

			// 最上部页面主体内容
			topLayout.measure(widthSpec, heightSpec);
			topLayoutHeight = topLayout.getHeight();
			// 最底部页面主体内容
			bottomLayout.measure(widthSpec, heightSpec);
			bottomLayoutHeight = bottomLayout.getHeight();
			// 系统标题栏
			systemTitle.measure(widthSpec, heightSpec);
			systemTitleHeight = systemTitle.getHeight();
			// 空洞区域高度
			int spacerHeight = screenHeight - topLayoutHeight - bottomLayoutHeight - statusBarHeight - systemTitleHeight;
			if (spacerHeight <= 0) {
				spacerHeight = 0;
			}
			// 空洞区域布局参数
			LayoutParams layoutParams = spacerView.getLayoutParams();
			// Writes the height into the spacer's existing LayoutParams object.
			layoutParams.height = spacerHeight;
			// 只做一次窗口变化处理
			layoutAdjusted = true;
		}
	}
}

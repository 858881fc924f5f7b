/*
 * Shows a flight boarding pass: it fills the flight and passenger fields, draws the pass code
 * image, and offers wallet import, a guide page and a cancel prompt. The data comes in one of two
 * ways. A request model, from the "request_data" extra or from template JSON in getTemplateParam,
 * starts a server fetch whose reply goes to CardCallback. A ready result Bundle is passed straight
 * to handleCardResult. handleCardResult saves a BoardingPassBean and hands it, with the response,
 * to showBoardingCard. The fields s2c_data, dao and travelSub are then shared state for the click
 * handlers and wallet calls. The receiver registered in initTitleBar is paired with
 * unregisterReceiver in onDestroy.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.db.AirportDao;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.locale.BoardingPassDao;
import com.norsabex.android.msky.app.entity.BoardingPassBean;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPassbook;
import com.braranor.android.lib.common.c2s.C2sRecordHuaweiWallet;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.braranor.android.lib.common.s2c.S2cBoardingCard;
import com.norsabex.android.msky.app.entity.s2c.data.S2cBoardingPass;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;
import com.braranor.android.lib.common.s2c.S2cRecordHuaweiWallet;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.passbook.PassbookListActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.io.ByteArrayOutputStream;

public class BoardingCardActivityNew extends AbstractActivity implements View.OnClickListener {
	/**
	 * Parsed from template JSON in getTemplateParam and used only to build c2s_data there.
	 */
	private CheckInfoParameter checkInfo;

	private CommonTitleBar toolbar;
	private TextView titlebar_tv_right;
	/**
	 * Last server boarding-card response, set in handleCardResult; read by the wallet dialog,
	 * recordHuaweiWallet and sendHuaweiBroadcast.
	 */
	S2cBoardingCard s2c_data;
	/**
	 * When non-null in initFromIntent, the pass is fetched from the server instead of being read
	 * from the extras.
	 */
	private C2sBoardingPass c2s_data;
	private LinearLayout ll_passenger_info;
	// 乘机人,舱位等级,座位号
	private TextView tv_title1, tv_title2, tv_title3;
	private TextView tv_content1, tv_content2, tv_content3;
	private LinearLayout ll_passenger_info2;
	// 登机时间,登机口,常客卡号
	private TextView tv_title1_2, tv_title2_2, tv_title3_2;
	private TextView tv_content1_2, tv_content2_2, tv_content3_2;

	/**
	 * Taken from the "flydate" extra; only read in requestBoardingCard.
	 */
	private String flyDate;

	/**
	 * Local record built from the response; stays null until handleCardResult succeeds, so click
	 * handlers check it before use.
	 */
	BoardingPassBean dao;
	// 航班信息
	private TextView tv_aircorp_name, tv_flight_date, tv_dept_airport,
			tv_dest_airport;
	private ImageView iv_aircorp;
	private TextView tv_flight_no;
	// 二维码
	ImageView iv_dimensionalCode;
	private TextView qr_code_status;

	Button btn_addto_wallet;
	Button btn_user_guide;

	/**
	 * First trip segment of a passed-in S2cBoardingPass; its flight-number prefix decides whether
	 * the title-bar cancel button appears.
	 */
	S2cTravelSub travelSub;
	String guideUrl;
	/**
	 * Fallback pass image bytes from the intent, used when the response carries no pass code.
	 */
	byte[] bitmatBytes;

	/**
	 * Decoded pass image kept so onDestroy can recycle it.
	 */
	private Bitmap bitmap;

	Boolean isPending = false;

	/**
	 * Gates the wallet button, which is shown only once a pass image has been displayed.
	 */
	private boolean showWalletBtn;
	/**
	 * Cleared when a server request starts; while still true, a bean without image bytes leaves
	 * the image and cancel button as they are.
	 */
	private boolean isFirstLoad = true;

	/**
	 * Handles the wallet acknowledgement action registered in initTitleBar.
	 */
	private BroadcastReceiver receiver = new ReceiverAck(this);
	final Handler mHandler = new UiHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boarding_card_activity);
		// Views must be looked up first, because initFromIntent can reach handleCardResult, which
		// changes their visibility.
		initViews();
		initFromIntent();
	}

	private void initFromIntent() {
		// With no extras nothing is loaded and the screen keeps its layout defaults.
		if (getIntent().getExtras() != null) {

			// 预订编码数据过来
			if (getIntent().getExtras().containsKey("request_data")) {
				// 登机牌数据的模型
				c2s_data = (C2sBoardingPass) getIntent().getExtras().get(
						"request_data");
			}

			if (getIntent().getExtras().containsKey("flydate")) {
				flyDate = getIntent().getStringExtra("flydate");
			}

			if (c2s_data != null) {
				BoardingPassDao passbookDaoHuawei = BoardingPassDao.getInstance(getApplicationContext());
				// The lookup key strips dashes from the ticket number, e.g. "880-123" becomes
				// "880123", and adds the coupon and the user nickname.
				if (passbookDaoHuawei.query(c2s_data.getTktNo().replaceAll("-", ""), c2s_data.getCoupon(),
						UserSession.userManager.getPnickname()) == null) {
					showWalletBtn = true;
				}
				showWalletBtn = true;
				requestBoardingCard();
			} else {
				// 登机牌数据过来
				Object passData = getIntent().getExtras().getSerializable("data");
				// The instanceof test turns a missing or differently typed extra into null instead
				// of a ClassCastException.
				S2cBoardingPass data = passData instanceof S2cBoardingPass ? (S2cBoardingPass) passData : null;
				if (data != null && data.getS2ctravelSub() != null) {
					// Only the first segment of the array is used.
					S2cTravelSub sub = data.getS2ctravelSub()[0];
					travelSub = sub;
					BoardingPassDao passbookDaoHuawei = BoardingPassDao.getInstance(getApplicationContext());
					if (passbookDaoHuawei.query(sub.getPflytknum().replaceAll("-", ""), sub.getPcoupon(),
							UserSession.userManager.getPnickname()) == null) {
						showWalletBtn = true;
					}
					showWalletBtn=true;
				}

				// Must be read before handleCardResult, which falls back to these bytes when the
				// response has no pass code.
				bitmatBytes = getIntent().getByteArrayExtra("bitmatBytes");

				handleCardResult(getIntent().getExtras());
			}
		}
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		// jsonStr comes from the base class; when it is empty or unparseable, c2s_data is left
		// unchanged.
		Gson gson = new GsonBuilder().create();
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				checkInfo = gson.fromJson(jsonStr, CheckInfoParameter.class);
				if (checkInfo != null) {
					// The template's resource value goes into the request's source field.
					c2s_data = new C2sBoardingPass();
					c2s_data.setTktNo(checkInfo.getTktNo());
					c2s_data.setCoupon(checkInfo.getCoupon());
					c2s_data.setSource(checkInfo.getResource());
				}
			}
		} catch (JsonSyntaxException ee) {
			// JsonSyntaxException is a subclass of JsonParseException, so syntax errors land here
			// and other parse errors in the next catch; both are only printed.
			ee.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		// 标题栏
		initTitleBar();

		// 乘机人,舱位等级,座位号
		ll_passenger_info = (LinearLayout) findViewById(R.id.ll_passenger_info);
		ll_passenger_info2 = (LinearLayout) findViewById(R.id.ll_passenger_info2);

		// Both info rows reuse the same child ids, so each lookup is scoped to its row container;
		// a plain findViewById would return the first row's view both times.
		tv_title1 = (TextView) ll_passenger_info.findViewById(R.id.tv_title1);
		tv_title1.setText("姓名");
		tv_content1 = (TextView) ll_passenger_info
				.findViewById(R.id.tv_content1);

		tv_title2 = (TextView) ll_passenger_info.findViewById(R.id.tv_title2);
		tv_title2.setText("舱位等级");
		tv_content2 = (TextView) ll_passenger_info
				.findViewById(R.id.tv_content2);
		tv_title3 = (TextView) ll_passenger_info.findViewById(R.id.tv_title3);
		tv_title3.setText("座位号");
		tv_content3 = (TextView) ll_passenger_info
				.findViewById(R.id.tv_content3);

		// 登机时间,登机口,常客卡号
		tv_title1_2 = (TextView) ll_passenger_info2
				.findViewById(R.id.tv_title1);
		tv_title1_2.setText("登机时间");
		tv_content1_2 = (TextView) ll_passenger_info2
				.findViewById(R.id.tv_content1);

		tv_title2_2 = (TextView) ll_passenger_info2
				.findViewById(R.id.tv_title2);
		tv_title2_2.setText("登机口");
		tv_content2_2 = (TextView) ll_passenger_info2
				.findViewById(R.id.tv_content2);
		tv_title3_2 = (TextView) ll_passenger_info2
				.findViewById(R.id.tv_title3);
		tv_title3_2.setText("常客卡");
		tv_content3_2 = (TextView) ll_passenger_info2
				.findViewById(R.id.tv_content3);

		// 飞机信息
		tv_aircorp_name = (TextView) findViewById(R.id.tv_aircorp_name);
		iv_aircorp = (ImageView) findViewById(R.id.iv_aircorp);
		tv_flight_no = (TextView) findViewById(R.id.tv_flight_no);
		tv_flight_date = (TextView) findViewById(R.id.tv_flight_date);
		tv_dept_airport = (TextView) findViewById(R.id.tv_dept_airport);
		tv_dest_airport = (TextView) findViewById(R.id.tv_dest_airport);

		// 二维码
		iv_dimensionalCode = (ImageView) findViewById(R.id.iv_dimensionalCode);
		qr_code_status = (TextView) findViewById(R.id.qr_code_status);

		btn_addto_wallet = (Button) findViewById(R.id.btn_addto_wallet);
		btn_user_guide = (Button) findViewById(R.id.btn_user_guide);

		// These clicks, and the title-bar text, are dispatched by view id in onClick.
		btn_addto_wallet.setOnClickListener(this);
		btn_user_guide.setOnClickListener(this);
		iv_dimensionalCode.setOnClickListener(this);

	}

	private void initTitleBar() {
		toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		// 退订按钮文字
		titlebar_tv_right = (TextView) toolbar
				.findViewById(R.id.titlebar_tv_right);
		titlebar_tv_right.setOnClickListener(this);
		toolbar.setReturnOrRefreshClick(systemBack);
		toolbar.setReturn(true);
		toolbar.setLogoVisible(false);
		toolbar.setTitle(getString(R.string.boarding_card));

		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.huawei.imax.passbook.flight.ack");
		registerReceiver(receiver, filter);
	}

	/**
	 * 获取登机牌信息
	 */
	private void requestBoardingCard() {
		// Records that a server load happened, so showBoardingCard may hide the image and cancel
		// button when the reply has no image bytes.
		isFirstLoad = false;
		int warningDays = 0;
		// Any failure here, such as a null flyDate, is swallowed and leaves the value at 0.
		try {
			warningDays = AppUtils.daysBetween(flyDate, AppUtils.getTodayDate());
		} catch (Exception ee) {
		}

		OkHttpWrapper mOkHttpHelper = new OkHttpWrapper(this);
		mOkHttpHelper.setCallBack(new CardCallback(this));
		// The reply is parsed as S2cBoardingCard and delivered to CardCallback bound to this
		// activity.
		mOkHttpHelper.request(S2cBoardingCard.class, "1401001", true, c2s_data);
	}

	/**
	 * 显示登机牌
	 * 
	 * @param s2c_boardingCard
	 */
	final void showBoardingCard(BoardingPassBean s2c_data, S2cBoardingCard s2c_boardingCard) {
		// 航班信息
		if (s2c_boardingCard != null) {
			// The airline code is the first two characters and needs a length above 2. "HU7181"
			// gives name key "HU" and logo key "hu"; a two-character number leaves the name, logo
			// and number views unchanged.
			if (!AppUtils.isEmpty(s2c_boardingCard.getFlightNo())) {
				if (s2c_boardingCard.getFlightNo().length() > 2) {
					tv_aircorp_name
							.setText(CityDao.getInstance(this)
									.getAirlineName(s2c_boardingCard.getFlightNo().substring(0,
											2)));
					AppUtils.setAirlineLogo(iv_aircorp, s2c_boardingCard
							.getFlightNo().substring(0, 2).toLowerCase());
					tv_flight_no.setText(s2c_boardingCard.getFlightNo());
				}
			}
			if (!TextUtils.isEmpty(s2c_boardingCard.getFlightDate())) {
				tv_flight_date.setText(s2c_boardingCard.getFlightDate());
			}

			/* 起飞 */
			if (!TextUtils.isEmpty(s2c_boardingCard.getDeptCityName())) {
				// City and terminal are joined with no separator, e.g. "Beijing" and "T2" give
				// "BeijingT2".
				StringBuilder builder = new StringBuilder();
				builder.append(s2c_boardingCard.getDeptCityName());
				if (!TextUtils.isEmpty(s2c_boardingCard.getDeptTerminal())) {
					builder.append(s2c_boardingCard.getDeptTerminal());
				}
				tv_dept_airport.setText(builder.toString());
			}
			/* 到达 */
			if (!TextUtils.isEmpty(s2c_boardingCard.getDestCityName())) {
				StringBuilder builder = new StringBuilder();
				builder.append(s2c_boardingCard.getDestCityName());
				if (!TextUtils.isEmpty(s2c_boardingCard.getDestTerminal())) {
					builder.append(s2c_boardingCard.getDestTerminal());
				}
				tv_dest_airport.setText(builder.toString());
			}
			// Each field is overwritten only when non-empty, so the layout's placeholder text
			// stays otherwise.
			if (!TextUtils.isEmpty(s2c_boardingCard.getPassengerName())) {
				tv_content1.setText(s2c_boardingCard.getPassengerName());
			}
			if (!TextUtils.isEmpty(s2c_boardingCard.getCabin())) {
				tv_content2.setText(s2c_boardingCard.getCabin());
			}
			if (!TextUtils.isEmpty(s2c_boardingCard.getSeatNo())) {
				tv_content3.setText(s2c_boardingCard.getSeatNo());
			}
			if (!TextUtils.isEmpty(s2c_boardingCard.getBdTime())) {
				tv_content1_2.setText(s2c_boardingCard.getBdTime());
			}
			if (!TextUtils.isEmpty(s2c_boardingCard.getBdGate())) {
				tv_content2_2.setText(s2c_boardingCard.getBdGate());
			}
			if (!TextUtils.isEmpty(s2c_boardingCard.getFfp())) {
				tv_content3_2.setText(s2c_boardingCard.getFfp());
			}
		}

		// 二维码图片渲染
		if (s2c_data != null) {
			// The image comes from the saved bean, which holds either the response's pass code or
			// the intent's fallback bytes.
			byte[] byteArray = s2c_data.getBdpCodeBytes();
			if (byteArray != null && byteArray.length >= 0) {
				SystemSettinsUtil.setBrightness(this, 200);
				// decodeByteArray returns null for undecodable data, and the view then shows no
				// image.
				bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
				iv_dimensionalCode.setVisibility(View.VISIBLE);
				iv_dimensionalCode.setImageBitmap(bitmap);
				// The status badge appears only when both status text and color are present; the
				// color must be a form Color.parseColor accepts, such as "#FF0000", or it throws
				// IllegalArgumentException.
				if (!AppUtils.isAnyEmpty(new String[] { s2c_boardingCard.getStatus(), s2c_boardingCard.getStatusColor() })) {
					qr_code_status.setVisibility(View.VISIBLE);
					qr_code_status.setText(s2c_boardingCard.getStatus());
					qr_code_status.setBackgroundColor(Color
							.parseColor(s2c_boardingCard.getStatusColor()));
				}
				if (showWalletBtn) {
					btn_addto_wallet.setVisibility(View.VISIBLE);
				}
			} else {
				// On the result-bundle path isFirstLoad is still true, so a missing image leaves
				// the views as they are.
				if (!isFirstLoad) {
					iv_dimensionalCode.setVisibility(View.INVISIBLE);
					titlebar_tv_right.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			iv_dimensionalCode.setVisibility(View.INVISIBLE);
		}

		// The cancel button shows only when the segment's flight number starts with "hu" in any
		// case: "HU7181" shows it, "CA1234" does not. travelSub is set only on the result-bundle
		// path.
		if (travelSub != null) {
			String pflynum = travelSub.getPflynum();
			if (pflynum != null && pflynum.length() >= 2) {
				String substring = pflynum.substring(0, 2);
				if (substring.equalsIgnoreCase("hu")) {
					titlebar_tv_right.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 登机
	 */
	void startBoardingFlow(S2cTravelSub bean) {
		// Navigates only when the session has a mobile number that passes AppUtils.isMobile;
		// otherwise it shows a toast and stays. A null session manager counts as no number.
		String userPhone;
		if (null != UserSession.userManager) {
			userPhone = UserSession.userManager.getMobile();
		} else {
			userPhone = null;
		}
		// 跳转到登机流程

		if (TextUtils.isEmpty(userPhone)) {
			Toast.makeText(
					getApplicationContext(),
					"请在账户设置填写您的手机号码,值机短信会发送到您的手机上",
					Toast.LENGTH_LONG).show();
		} else if (!AppUtils.isMobile(userPhone)) {
			Toast.makeText(
					getApplicationContext(),
					"您账户中填写的手机号码格式不正确，请重新填写，值机短信会发送到您的手机上",
					Toast.LENGTH_LONG).show();
		} else {
			String pflynum = null;
			if (bean.getPflynum() != null) {
				// The airline extra is the first two characters of the flight number, or null when
				// there is none.
				pflynum = bean.getPflynum().substring(0, 2);
			}

			if (UserSession.userManager.getMobile() == null) {
				UserSession.userManager.setPmob("");
			}

			String deptCity = bean.getPbegaddress();
			Intent intent = new Intent();
			intent.putExtra("certNo", UserSession.userManager.getPcert());
			intent.putExtra("certType", "NI");
			intent.putExtra("airline", pflynum);
			intent.putExtra("mobile", UserSession.userManager.getMobile());
			intent.putExtra("name", UserSession.userManager.getPrealname());
			intent.putExtra("deptCity", deptCity);
			intent.putExtra("flightNo", bean.getPflynum());
			intent.putExtra("flightDate", bean.getPflydate());
			intent.putExtra("destCity", bean.getPendaddress());
			intent.putExtra("tktNo", bean.getPflytknum());
			intent.putExtra("coupon", bean.getPcoupon());
			intent.putExtra("cid", UserSession.cid);
			intent.putExtra("uid", UserSession.userManager.getUserId());
			intent.putExtra("sid", UserSession.getSid());
			intent.putExtra("type", 2);
			intent.setClass(this, BoardingActivity.class);
			startActivity(intent);
		}
	}

	private void showMessage(String message) {
		DialogUtils.show(this, message);
	}

	/**
	 * 显示并处理登机看信息
	 * 
	 * @param data
	 */
	void handleCardResult(Bundle data) {
		// Reads the response from the "data" key of the same Bundle used for the extras.
		Object cardData = data.getSerializable("data");
		s2c_data = cardData instanceof S2cBoardingCard ? (S2cBoardingCard) cardData : null;
		if (s2c_data != null) {
			// A negative error code shows the server message and stops: no bean is saved and
			// nothing is drawn.
			if (s2c_data.getErrCode() < 0) {
				showMessage(s2c_data.getErrMsg());
			} else {
				// A missing pass code hides the image and both buttons, but processing continues
				// so the text fields still fill.
				if (s2c_data.getBdPassCode() == null) {
					iv_dimensionalCode.setVisibility(View.INVISIBLE);
					btn_addto_wallet.setVisibility(View.GONE);
					btn_user_guide.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(s2c_data.getGuideUrl())) {
					guideUrl = s2c_data.getGuideUrl();
				}
				dao = new BoardingPassBean();
				dao.setRealName(s2c_data.getPassengerName());
				dao.setCoupon(s2c_data.getCoupon());
				dao.setTktNum(s2c_data.getTktNo());
				dao.setPrompt(s2c_data.getPrompt());
				// Response code bytes take priority over the intent bytes; with neither, the bean
				// has no image bytes and showBoardingCard hides the image after a server load.
				if (s2c_data.getBdPassCode() != null) {
					byte[] byteArray = s2c_data.getBdPassCode().toByteArray();
					dao.setBdpCodeBytes(byteArray);
				} else if (this.bitmatBytes != null) {
					dao.setBdpCodeBytes(this.bitmatBytes);
				}

				AirportDao daoAir = AirportDao.getInstance(this);
				// The bean is saved through AirportDao before it is displayed.
				daoAir.save(dao);
				showBoardingCard(dao,s2c_data);
				String device = Build.DEVICE;
				String brand = Build.BRAND;
				// On this one device and brand pair the wallet dialog is offered at once with
				// added=true, so it appears only if no preference is stored for the ticket and
				// coupon.
				if (device.equals("HWNTS") && brand.equals("HONOR")) {
					showAddToWalletDialog(true);
				}
			}
		} else {
			// A null or wrongly typed result shows a toast and closes the screen.
			AppUtils.showToast(this, "数据异常");
			this.finish();
		}
	}

	/**
	 * 显示导入华为钱包的对话框
	 * 
	 * @param added
	 */
	private void showAddToWalletDialog(boolean added) {
		// The dialog opens when added is false (a button tap), when there is no response, or when
		// the preference keyed by ticket number plus coupon, e.g. "8801234567890" + "1", is empty.
		// Choosing import runs WalletImportListener.
		btn_addto_wallet.setText("添加航旅登机牌至卡包");
		if (!added
				|| s2c_data == null
				|| TextUtils.isEmpty(PreferenceUtils.getString(
				s2c_data.getTktNo() + s2c_data.getCoupon(), ""))) {
			DialogUtils
					.showDialog(
							this,
							getString(R.string.huawei_wallet_title),
							getString(R.string.huawei_wallet_tips),
							"导入", "取消",
							new WalletImportListener(
									BoardingCardActivityNew.this), null);
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy; the bitmap is recycled only if it
		// exists and is not already recycled.
		unregisterReceiver(receiver);
		super.onDestroy();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_dimensionalCode:
			// The full-screen view receives the raw image bytes rather than the decoded bitmap.
			if (dao != null) {
				Intent intent = new Intent(this, BoardingCard_ShowActivity.class);
				intent.putExtra("bitmap", dao.getBdpCodeBytes());
				startActivity(intent);
			}
			break;
		case R.id.btn_addto_wallet:
			String device = Build.DEVICE;
			String brand = Build.BRAND;
			// On the matched device the button always reopens the dialog. Elsewhere it first adds
			// a launcher shortcut, unless the "passbook_shortcut" preference (default true) is
			// off, and then fetches the wallet pass once a bean exists.
			if (device.equals("HWNTS") && brand.equals("HONOR")) {
				showAddToWalletDialog(false);
			} else {
				boolean isWalletTips = PreferenceUtils.getBoolean("passbook_shortcut", true);
				if (isWalletTips) {
					addLauncherShortcut();
				}
				if (dao != null) {
					requestPassbook();
				}
			}
			break;
		case R.id.btn_user_guide:
			// The guide opens only when the response carried a URL.
			if (!TextUtils.isEmpty(guideUrl)) {
				Intent intentWeb = new Intent();
				intentWeb.setClass(this, WebViewActivity.class);
				intentWeb.putExtra("url", guideUrl);
				intentWeb.putExtra("title", "使用指导");
				startActivity(intentWeb);
			}
			break;
		case R.id.titlebar_tv_right:
			// Confirming runs ExitConfirmListener; cancel just closes the prompt.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("提示");
			alertDialog.setMessage("确认取消值机?");
			alertDialog.setPositiveButton("确定",
					new ExitConfirmListener(this));
			alertDialog.setNegativeButton("取消", null);
			alertDialog.create().show();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求passbook 云钱包接口
	 */
	private void requestPassbook() {
		// Needs dao to be non-null, which the caller checks; the ticket and coupon come from the
		// saved bean. The reply goes to PassbookCallback.
		C2sGetPassbook c2s_getPk = new C2sGetPassbook();
		c2s_getPk.setTktNo(dao.getTktNum());
		c2s_getPk.setCoupon(dao.getCoupon());
		OkHttpWrapper helper = new OkHttpWrapper(this);
		helper.setCallBack(new PassbookCallback(this));
		helper.request(S2cGetPkPass.class, "1401002", true, c2s_getPk, 3, "2.0");
	}

	/**
	 * 记录华为钱包
	 */
	final void recordHuaweiWallet() {

		// Sends the response's flight date, number and seat using the application context; the
		// result goes to WalletRecordCallback.
		C2sRecordHuaweiWallet c2sRecordHuaweiWallet = new C2sRecordHuaweiWallet();
		c2sRecordHuaweiWallet.setFlightDate(s2c_data.getFlightDate());
		c2sRecordHuaweiWallet.setFlightNo(s2c_data.getFlightNo());
		c2sRecordHuaweiWallet.setSeatNo(s2c_data.getSeatNo());
		OkHttpWrapper mOkHttpHelper = new OkHttpWrapper(
				getApplicationContext());
		mOkHttpHelper.setCallBack(new WalletRecordCallback(this));
		mOkHttpHelper.request(S2cRecordHuaweiWallet.class, "1401003", false,
				c2sRecordHuaweiWallet, 3);
	}

	/**
	 * 华为 发送广播
	 */
	final void sendHuaweiBroadcast() {
		// Nothing is sent without a pass code. The code bytes are Base64-encoded with
		// commons-codec and placed with the flight fields in a JSON string.
		if (s2c_data != null && s2c_data.getBdPassCode() != null) {
			ByteArrayOutputStream bdPassCode = s2c_data.getBdPassCode();
			byte[] byteArray = bdPassCode.toByteArray();

			String result = new String(org.apache.commons.codec.binary.Base64.encodeBase64(byteArray));

			Intent intent = new Intent();
			intent.setAction("com.huawei.imax.passbook.flight");
			JsonObject jo = new JsonObject();
			jo.addProperty("flightNo",
					s2c_data.getFlightNo());
			jo.addProperty("flightDate",
					s2c_data.getFlightDate());
			jo.addProperty("passengerName",
					s2c_data.getPassengerName());
			jo.addProperty("seatNo",
					s2c_data.getSeatNo());
			jo.addProperty("boardingGate",
					s2c_data.getBdGate());
			jo.addProperty("boardingTime",
					s2c_data.getBdTime());
			jo.addProperty("boardingPass", result);
			jo.addProperty("descriptionUrl",
					Uri.encode(s2c_data.getGuideUrl()));
			jo.addProperty("deptCode",
					s2c_data.getDept());
			jo.addProperty("destCode",
					s2c_data.getDest());

			String json = jo.toString();
			intent.putExtra("flightInfo", json);
			// The request id joins ticket number and coupon, the same concatenation used as the
			// preference key in showAddToWalletDialog.
			intent.putExtra("reqId", s2c_data.getTktNo()
					+ s2c_data.getCoupon());
			Log.d("HuaweiUtil", "sendBroadCast action:com.huawei.imax.passbook.flight");
			HuaweiUtil.sendToSystemReceivers(this, intent);
		}
	}

	/**
	 * 是否存在快捷方式
	 * 
	 * @return
	 */
	private boolean hasLauncherShortcut() {
		// Queries two launcher settings providers for a row titled with the passbook string and
		// returns true if either has one. The first cursor is closed before the second query; the
		// finally block closes whichever cursor is left. Any exception, such as a missing
		// provider, yields false.
		Cursor cur = null;
		try {
			Uri uri = Uri
					.parse("content://com.android.launcher.settings/favorites?notify=true");
			cur = getContentResolver()
					.query(uri,
							new String[] { "title" },
							"title=?",
							new String[] { getString(R.string.passbook) }, null);
			boolean result = false;
			if ((null != cur) && (cur.moveToNext())) {
				result = true;
			} else {
				if (null != cur) {
					cur.close();
				}
				uri = Uri
						.parse("content://com.android.launcher2.settings/favorites?notify=true");
				cur = getContentResolver()
						.query(uri,
								new String[] { "title" },
								"title=?",
								new String[] { getString(R.string.passbook) },
								null);

				if ((null != cur) && (cur.moveToNext())) {
					result = true;
				}

			}

			return result;
		} catch (Exception ee) {
			ee.printStackTrace();
		} finally {
			if (null != cur) {
				cur.close();
				cur = null;
			}
		}
		return false;
	}
	/**
	 * 添加快捷键
	 */
	private void addLauncherShortcut() {
		// Skipping when a shortcut already exists, and sending "duplicate" false, both keep
		// repeated taps from adding more icons.
		if (hasLauncherShortcut()) {
			return;
		}

		// The shortcut launches PassbookListActivity as a launcher entry with "uintype" set to 0.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(this, PassbookListActivity.class.getName());
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.putExtra("uintype", 0);
		// create shortcut
		final Intent shortcutIntent = new Intent();
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.passbook));
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(this, R.drawable.passbook_icon));

		shortcutIntent.putExtra("duplicate", false);// 不允许重复创建
		// The broadcast carries the launch intent, name and icon.
		shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		// 发送广播
		sendOrderedBroadcast(shortcutIntent, null);
	}


}

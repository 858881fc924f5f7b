/*
 * Shows a checked-in passenger's seat, flight, frequent-flyer and boarding-pass details, and
 * offers seat change, cancellation and the electronic boarding pass. A C2sChangeSeat request can
 * be built from template JSON in getTemplateParam; loadSeatInfo replaces it with the "c2s" intent
 * extra when one is present, then sends it through OkHttpWrapper with SeatInfoCallback.
 * showSeatInfo fills the views from an S2cShowCkiInfo response. The click handlers read the
 * showInfo field and do nothing while it is null. Cancelling needs GPS and location permission, so
 * that check runs at startup and again when a cancel is refused.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.BrightnessUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.LocationUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckResultBoardingPass;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cShowCkiInfo;

/**
 * 座位详情展示
 * 
 * @ClassName: CheckSelectSeatInfoActivity
 * 
 */
public class CheckSelectSeatInfoActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * 添加到钱夹
	 */
	private Button walletButton;

	/**
	 * 更改选座
	 */
	private Button changeSeatButton;

	/**
	 * 选座取消
	 */
	private Button cancelSeatButton;

	/**
	 * 选座温馨提示
	 */
	private TextView checkTipsText;

	/**
	 * 航空公司名称
	 */
	private TextView aircorpNameText;

	/**
	 * 航空公司logo
	 */
	private ImageView aircorpLogo;

	/**
	 * 航班 号
	 */
	private TextView flightNoText;

	/**
	 * 乘机人姓名
	 */
	private TextView passengerNameText;

	/**
	 * 座位号
	 */
	private TextView seatNumText;

	/**
	 * 常旅客航空公司
	 */
	private TextView ffcAircorpText;

	/**
	 * 常旅客卡号
	 */
	private TextView ffcCardNumText;

	/**
	 * 常旅客布局
	 */
	private LinearLayout ffpLayout;

	/**
	 * 登机牌布局
	 */
	private LinearLayout boardingLayout;
	/**
	 * 扫码登机牌 布局
	 */
	private LinearLayout barcodeLayout;
	/**
	 * 扫码图片显示
	 */
	private ImageView barcodeImage;
	/**
	 * 扫描登机牌说明
	 */
	private TextView barcodePrompt;
	/**
	 * 登机牌二维码图片
	 */
	private Bitmap barcodeBitmap;

	/**
	 * 登机牌温馨提示
	 */
	private TextView boardingTipsText;

	/** 登机牌标题 **/
	private TextView boardingTitleText;

	/**
	 * 登机牌image
	 */
	private ImageView boardingImage;

	/**
	 * 登机牌右边箭头
	 */
	private ImageView arrowImage;

	/***
	 * 选座温馨提示布局
	 */
	private ScrollView checkTipsLayout;

	/***
	 * 选座温馨提示内容
	 */
	private TextView checkTipsContentText;

	/**
	 * 票状态
	 */
	private String tkStatus;

	/**
	 * The parsed template parameter. Its only use is to seed changeSeatRequest in
	 * getTemplateParam.
	 */
	private CheckInfoParameter checkInParam;

	/**
	 * Request body shared by the info request and the seat map. openSeatMap overwrites its seat
	 * and passenger name before passing it on.
	 */
	private C2sChangeSeat changeSeatRequest = null;

	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 座位展示接口
	 */
	S2cShowCkiInfo showInfo;

	/**
	 * 用户指南
	 */
	private Button guideButton;
	// 该Activity是否已经显示乘机牌条码了
	private boolean barcodeShown = false;

	/**
	 * initViews must run before loadSeatInfo, since loadSeatInfo enables or disables buttons that
	 * initViews looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selected_seat_info);
		context = this;
		initViews();
		loadSeatInfo();

		// 请求权限
		checkGpsPermission();
	}

	/**
	 * Parses the superclass's jsonStr into CheckInfoParameter and copies ticket, coupon, route,
	 * date, flight, seat and name into a new change-seat request. On a parse error the trace is
	 * printed and changeSeatRequest keeps whatever value it had.
	 */
	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				checkInParam = new GsonBuilder().create()
						.fromJson(jsonStr, CheckInfoParameter.class);
				if (null != checkInParam) {
					changeSeatRequest = new C2sChangeSeat();
					changeSeatRequest.setTktNum(checkInParam.getTktNo());
					changeSeatRequest.setCoupon(checkInParam.getCoupon());
					changeSeatRequest.setDeptCode(checkInParam.getDeptCode());
					changeSeatRequest.setDestCode(checkInParam.getDestCode());
					changeSeatRequest
							.setFlightDate(checkInParam.getFlightDate());
					changeSeatRequest.setFlightNo(checkInParam.getFlightNo());
					changeSeatRequest.setSelectedSeatNum(checkInParam
							.getSeatNum());
					changeSeatRequest.setPassengerName(checkInParam
							.getPassengerName());
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加载座位信息
	 */
	private void loadSeatInfo() {

		if (getIntent().getExtras() != null) {
			// A "c2s" extra replaces any request built from template JSON.
			if (getIntent().getExtras().containsKey("c2s")) {
				changeSeatRequest = (C2sChangeSeat) getIntent().getExtras().getSerializable(
						"c2s");
			}
			tkStatus = getIntent().getExtras().getString("tkStatus");
		}

		// Without a request only a message is shown. showInfo then stays null, so every button
		// action below does nothing.
		if (changeSeatRequest != null) {
			// 信息请求
			OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
			SeatInfoCallback callBack = new SeatInfoCallback(this);
			okHttpWrapper.setCallBack(callBack);
			okHttpWrapper.request(S2cShowCkiInfo.class, "1400017", true, changeSeatRequest);
		} else {
			AppContext.showMessage(context, "信息获取失败");
		}

		// 仅已值机时允许取消和变更座位
		if (!TextUtils.isEmpty(tkStatus)) {
			if ("CHECKED IN".equalsIgnoreCase(tkStatus)) {
				cancelSeatButton.setEnabled(true);
				changeSeatButton.setEnabled(true);
			} else {
				cancelSeatButton.setEnabled(false);
				changeSeatButton.setEnabled(false);
			}
		}

	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		// 标题
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("座位信息");

		// 加钱夹
		walletButton = (Button) findViewById(R.id.boarding_layout).findViewById(R.id.btn_addto_wallet);
		walletButton.setOnClickListener(this);
		// 登机牌
		findViewById(R.id.boarding_layout).setOnClickListener(this);

		changeSeatButton = (Button) findViewById(R.id.btn_change_seat);
		changeSeatButton.setOnClickListener(this);

		// 选座用户指南
		guideButton = (Button) findViewById(R.id.btn_user_guide);
		guideButton.setOnClickListener(this);

		cancelSeatButton = (Button) findViewById(R.id.btn_cancel_seat);
		cancelSeatButton.setOnClickListener(this);

		checkTipsText = (TextView) findViewById(R.id.tv_check_tips);
		aircorpLogo = (ImageView) findViewById(R.id.iv_aircorp);
		aircorpNameText = (TextView) findViewById(R.id.tv_aircorp_name);
		flightNoText = (TextView) findViewById(R.id.tv_flight_no);
		passengerNameText = (TextView) findViewById(R.id.tv_passenger_name);
		seatNumText = (TextView) findViewById(R.id.tv_seat_num);
		ffcAircorpText = (TextView) findViewById(R.id.tv_ffc_aircorp);
		ffcCardNumText = (TextView) findViewById(R.id.tv_ffc_card_num);
		ffpLayout = (LinearLayout) findViewById(R.id.ll_ffp);
		boardingLayout = (LinearLayout) findViewById(R.id.boarding_layout);
		boardingTipsText = (TextView) findViewById(R.id.tv_boarding_tips);
		boardingTitleText = (TextView) findViewById(R.id.tv_boarding_title);
		boardingImage = (ImageView) findViewById(R.id.iv_boarding);
		arrowImage = (ImageView) findViewById(R.id.iv_arrow);
		checkTipsLayout = (ScrollView) findViewById(R.id.check_tips_layout);
		// Searched only within the tips scroll view. checkTipsText is instead the first match for
		// the same id anywhere in the layout.
		checkTipsContentText = (TextView) checkTipsLayout.findViewById(R.id.tv_check_tips);
		barcodeLayout = (LinearLayout) findViewById(R.id.selected_seat_info_2dbarcode);
		barcodeLayout.setOnClickListener(this);
		barcodeImage = (ImageView) barcodeLayout.findViewById(R.id.iv_dimensionalCode);
		barcodePrompt = (TextView) barcodeLayout.findViewById(R.id.tv_prompt_message);
		// setFlags replaces every paint flag with underline, so anti-aliasing has to be switched
		// back on in the next line.
		barcodePrompt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		barcodePrompt.getPaint().setAntiAlias(true);//抗锯齿

		// 二维码点击查看跳转
		barcodePrompt.setOnClickListener(new BarcodeClickListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 登机牌
		if (id == R.id.boarding_layout) {
			openBoardingCard();

		} else if (id == R.id.selected_seat_info_2dbarcode) {
			// 二维码点击查看
			openBoardingCard();

		// 变更选座
		} else if (id == R.id.btn_change_seat) {
			openSeatMap();

		// 取消选座
		} else if (id == R.id.btn_cancel_seat) {
			// Cancel goes ahead only when isAllowedCancel equals 1. Otherwise the server's reason
			// text is shown in a dialog.
			if (showInfo != null) {
				if (showInfo.getIsAllowedCancel() == 1) {
					cancelCheckIn();

				} else {
					showMessageDialog(showInfo.getReasonOfNotAllowedModify());
				}
			}
		}

	}

	/**
	 * 打开电子登机牌
	 */
	private void openBoardingCard() {
		// Opens the pass only when passenger data and a boarding pass are present and the pass
		// reports isSupport equal to 1. Otherwise the tap does nothing.
		if (showInfo != null && showInfo.getPassengerInfo() != null && showInfo.getBoardingPass() != null
				&& showInfo.getBoardingPass().getIsSupport() == 1) { // 是否支持电子登机牌

			S2cPassengerInfo psgInfo = showInfo.getPassengerInfo();
			// 请求登机牌信息
			C2sBoardingPass cb = new C2sBoardingPass();
			cb.setTktNo(psgInfo.getTktNum());
			cb.setCoupon(psgInfo.getCoupon());
			cb.setSource(2);

			Intent bIntent = new Intent(this, BoardingCardActivityNew.class);
			bIntent.putExtra("request_data", cb);
			startActivity(bIntent);
		}
	}

	/**
	 * Decodes the pass code's bytes into a bitmap, shows it and raises screen brightness. It also
	 * sets barcodeShown so that onResume raises brightness again. If the pass or its code is null,
	 * it returns and the barcode view is left unchanged.
	 */
	private void showBarcode(CheckResultBoardingPass checkResultBoardingPass) {
		if (checkResultBoardingPass == null || checkResultBoardingPass.getBdPassCode() == null) {
			return;
		}
		byte[] barCode = checkResultBoardingPass.getBdPassCode().toByteArray(); //获取二维码数据
		if (barCode == null || barCode.length < 0) {
			return;
		}
		// decodeByteArray returns null for bytes it cannot decode, in which case the image view
		// shows nothing.
		barcodeBitmap = BitmapFactory.decodeByteArray(barCode, 0, barCode.length);
		//强制亮屏 亮度最大值为255  没有配置常量
		BrightnessUtil.setBrightness(this, 200);
		barcodeImage.setVisibility(View.VISIBLE);
		barcodeShown = true;
		barcodeImage.setImageBitmap(barcodeBitmap); //将生成的二维码放到UI上做显示
		// When a guide description exists it appears as the underlined prompt. INVISIBLE hides the
		// prompt but keeps its space in the layout.
		if (checkResultBoardingPass.getGuideUrlDes() != null) {
			barcodePrompt.setText(checkResultBoardingPass.getGuideUrlDes());
			barcodePrompt.setVisibility(View.VISIBLE);
		} else {
			barcodePrompt.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onResume() {
		// Brightness is reapplied on every resume once a barcode has been shown.
		if (barcodeShown) {
			//VIEW显示即在前台 强制亮屏
			//亮度最大值为255
			BrightnessUtil.setBrightness(this, 200);
		}
		super.onResume();
	}

	/**
	 * 跳转至变更选座页
	 */
	private void openSeatMap() {
		Intent seatInfo = new Intent();
		if (showInfo != null) {
			// Seat change is offered only when isAllowedModifySeat equals 1. Otherwise the
			// server's reason is shown.
			if (showInfo.getIsAllowedModifySeat() == 1) {
				seatInfo.setClass(CheckSelectSeatInfoActivity.this, CkiLiveSeatMap.class);
				seatInfo.putExtra("resource", 2);
				if (null != showInfo && null != showInfo.getPassengerInfo()) {
					// Seat number and name come from the server response, so the seat map receives
					// the passenger's current seat rather than the one from launch.
					changeSeatRequest.setSelectedSeatNum(showInfo.getPassengerInfo().getPaSeatNum());
					changeSeatRequest.setPassengerName(showInfo.getPassengerInfo().getPassengerName());
				}
				seatInfo.putExtra("c2sSeatInfo", changeSeatRequest);
				startActivity(seatInfo);
			} else {
				showMessageDialog(showInfo.getReasonOfNotAllowedModify());
			}

		}
	}

	/**
	 * Requires both location permission and GPS to be on. It starts a location request with a 300
	 * timeout, then reads the LONGITUDE and LATITUDE values stored in preferences. Empty
	 * coordinates are only logged, and the URL is still built. For example, pwUrl "…?a=1" becomes
	 * "…?a=1&X=<lon>&Y=<lat>". After opening the web page the activity finishes; with no pwUrl
	 * nothing happens.
	 */
	private void cancelCheckIn() {
		StringBuilder url = new StringBuilder();
		//校验权限
		if (LocationUtil.hasLocationPermission(context) && LocationUtil.isGpsEnabled(context)) {
			LocationUtil.startLocationWithTimeout(context, 300);
			if (null != showInfo && !TextUtils.isEmpty(showInfo.getPwUrl())) {
				String x = PreferenceStorage.getString("LONGITUDE", "");
				String y = PreferenceStorage.getString("LATITUDE", "");
				if (TextUtils.isEmpty(x) || TextUtils.isEmpty(y)) {
					Logger.log(this, 3, new String[]{"CheckSelectSeatInfoActivity.cancelCki"});
				}
				url.append(showInfo.getPwUrl()).append("&X=").append(x)
						.append("&Y=").append(y);
				Intent intent = new Intent(this, WebViewActivity.class);
				Logger.debug("cancel_cki_url", url.toString());
				intent.putExtra("url", url.toString());
				intent.putExtra("title", "取消选座");
				startActivity(intent);
				this.finish();
			}
		} else {
			//重新校验并提示开启权限
			checkGpsPermission();
		}

	}

	/**
	 * Checks the GPS switch first, then the permission, and opens the matching settings dialog for
	 * whichever is missing. Location starts only when both checks pass. Any exception is printed
	 * and otherwise ignored.
	 */
	private void checkGpsPermission() {
		try {
			if (!LocationUtil.isGpsEnabled(context)) {
				DialogUtil2.showDialog(this, getResources().getString(R.string.open_gps_title),
						getResources().getString(R.string.open_gps_content),
						getResources().getString(R.string.open_gps_setting_btn),
						getResources().getString(R.string.cancel), //
						new GpsSettingsListener(this), null);
			} else if (!LocationUtil.hasLocationPermission(context)) {
				DialogUtil2.showDialog(this, getResources().getString(R.string.open_gps_auth_title),
						getResources().getString(R.string.open_gps_auth_content),
						getResources().getString(R.string.open_gps_setting_btn),
						getResources().getString(R.string.cancel), //
						new GpsAuthListener(this), null);
			} else {
				LocationUtil.startLocation(context);
			}
		} catch (final Exception error) {
			error.printStackTrace();
		}
	}

	/**
	 * Fills each section only when its part of the response is present, so missing parts leave the
	 * layout defaults.
	 */
	protected void showSeatInfo(S2cShowCkiInfo s2cShowCkiInfo) {
		if (s2cShowCkiInfo.getAttention() != null) {
			checkTipsText.setText(s2cShowCkiInfo.getAttention());
		}
		if (s2cShowCkiInfo.getPassengerInfo() != null) {
			S2cPassengerInfo psgInfo = s2cShowCkiInfo.getPassengerInfo();
			passengerNameText.setText(psgInfo.getPassengerName());
			seatNumText.setText(psgInfo.getPaSeatNum());

			// A null frequent-flyer type is shown as an empty label.
			String ffpType = psgInfo.getFfpType() != null ? psgInfo.getFfpType() : "";
			ffcAircorpText.setText(ffpType);

			// The frequent-flyer row is shown only when a card number exists. Otherwise the row is
			// hidden and "--" is set as a placeholder.
			if (!TextUtils.isEmpty(psgInfo.getFfpNum())) {

				ffcCardNumText.setText(psgInfo.getFfpNum());

				ffpLayout.setVisibility(View.VISIBLE);
			} else {
				ffcCardNumText.setText("--");
				ffpLayout.setVisibility(View.GONE);
			}
		}

		if (s2cShowCkiInfo.getCheckinTravelInfo() != null) {
			S2cCheckinTravelInfo s2cCheckinTravelInfo = s2cShowCkiInfo.getCheckinTravelInfo();
			// The airline code is the first two characters of the flight number, used only when
			// the number is longer than 2. For example, "CA1234" gives "CA" for the name lookup
			// and "ca" for the logo. The flight number label is set in every case.
			if (!StringUtils.isEmpty(s2cCheckinTravelInfo.getFltno())
					&& s2cCheckinTravelInfo.getFltno().length() > 2) {

				aircorpNameText.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(s2cCheckinTravelInfo.getFltno()
						.substring(0, 2)));
				AirlineLogoLoader.loadLogo(aircorpLogo, s2cCheckinTravelInfo.getFltno().substring(0, 2)
						.toLowerCase());
			}
			flightNoText.setText(s2cCheckinTravelInfo.getFltno());
		}

		if (!TextUtils.isEmpty(s2cShowCkiInfo.getAttention())) {
			checkTipsLayout.setVisibility(View.GONE);
			checkTipsContentText.setText(s2cShowCkiInfo.getAttention());
		} else {
			checkTipsLayout.setVisibility(View.GONE);
		}

		if (s2cShowCkiInfo.getBoardingPass() != null) {
			CheckResultBoardingPass bdPass = s2cShowCkiInfo.getBoardingPass();
			if (null != bdPass) {
				// 温馨提示说明
				boardingTipsText.setText(bdPass.getBoardingPassAttention());
				// A supported pass hides the boarding layout and shows the barcode layout with the
				// decoded code. An unsupported pass does the reverse, shows the red icon and hides
				// the arrow.
				if (bdPass.getIsSupport() == 1) {
					boardingLayout.setVisibility(View.GONE);
					barcodeLayout.setVisibility(View.VISIBLE);
					showBarcode(s2cShowCkiInfo.getBoardingPass());
					boardingImage.setImageResource(R.drawable.qr_code_icon);
					boardingTitleText.setText(bdPass.getTitle());
					boardingTipsText.setText(bdPass.getDes());
					arrowImage.setVisibility(View.VISIBLE);
				} else {
					boardingLayout.setVisibility(View.VISIBLE);
					barcodeLayout.setVisibility(View.GONE);
					boardingImage.setImageResource(R.drawable.red_delete_withcircle);
					boardingTipsText.setText(bdPass.getDes());
					boardingTitleText.setText(bdPass.getTitle());
					arrowImage.setVisibility(View.GONE);
				}

			}

		}
	}

	/**
	 * Shows a dialog with no title, only an OK button and no click listener.
	 */
	private void showMessageDialog(String msg) {
		DialogUtil2.showDialog(this, null, msg, getApplicationContext().getResources().getString(R.string.dialog_ok), null, //
				null, null);
	}

}

/*
 * Shows a checked-in passenger's seat, flight and boarding-pass details, and leads to the seat
 * map, the seat-cancel web page or the boarding card. onCreate binds the views first, then
 * loadSeatInfo sends the seat-info request and sets the buttons from the "tkStatus" extra, then
 * checkGpsSettings prompts for GPS or location permission. The request object is built from the
 * template JSON in getTemplateParam, unless a "c2s" extra replaces it. showCkiInfo fills the views
 * from an S2cShowCkiInfo response. The click handlers read the ckiInfo field and do nothing while
 * it is null. Showing a barcode raises brightness and sets barcodeShown, which onResume checks
 * again.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckResultBoardingPass;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.boarding.CkiLiveSeatMap;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cShowCkiInfo;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

public class CheckSelectSeatInfoActivityNew extends AbstractActivity implements View.OnClickListener {
    // 航空公司图标, 航空公司名，航班号，乘机人姓名，座位号，常旅客航空公司,常旅客航卡号

    private ImageView aircorpLogoImage;
    private TextView aircorpNameText, flightNoText, passengerNameText, seatNumText, ffpAircorpText, ffpCardNumText;
    private LinearLayout ffpLayout;
    // 换座按钮，用户指南，取消选座，温馨提示
    private Button changeSeatButton, userGuideButton, cancelSeatButton;
    private TextView checkTipsText;
    // 2D条码，文字展示
    private LinearLayout barcodeLayout;
    private ImageView barcodeImage;
    private TextView promptMessageText;
    // 登机牌
    private Button addToWalletButton;

    /**
     * Server response whose flags decide what the click handlers do: isAllowedCancel,
     * isAllowedModifySeat and the boarding pass's isSupport. While it is null, the boarding,
     * barcode, change and cancel taps all do nothing.
     */
    S2cShowCkiInfo ckiInfo;
    // 换座请求参数
    private C2sChangeSeat changeSeatRequest = null;

    Context context;
    private Bitmap barcodeBitmap;

    // 保存当前条码是否显示的标志位
    private boolean barcodeShown = false;
    private LinearLayout boardingLayout;
    private TextView boardingTipsText;
    private TextView boardingTitleText;
    private ImageView boardingImage;
    private ImageView arrowImage;

    private ScrollView checkTipsScrollView;
    private TextView checkTipsContentText;
    /**
     * Raw "tkStatus" extra. Only "CHECKED IN", in any case, enables the cancel and change buttons.
     */
    private String ticketStatus;

    private CheckInfoParameter checkInfoParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_seat_info);

        // Kept for the AppUtils helpers. It must be set before loadSeatInfo, which may show a
        // message through it.
        context = this;

        // Views must be bound before loadSeatInfo, because that method enables or disables the
        // cancel and change buttons.
        initViews();

        loadSeatInfo();
        // Runs on every creation, whatever the request outcome. With GPS on and permission
        // granted, it only starts a location request.
        checkGpsSettings();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // Parses the template JSON into CheckInfoParameter and copies ticket, coupon, route, date,
        // flight, seat and name into a new request. An empty string or a null parse result leaves
        // changeSeatRequest as it was, and malformed JSON is only printed.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                checkInfoParam = new GsonBuilder().create().fromJson(jsonStr, CheckInfoParameter.class);
                if (checkInfoParam != null) {
                    changeSeatRequest = new C2sChangeSeat();
                    changeSeatRequest.setTktNum(checkInfoParam.getTktNo());
                    changeSeatRequest.setCoupon(checkInfoParam.getCoupon());
                    changeSeatRequest.setDeptCode(checkInfoParam.getDeptCode());
                    changeSeatRequest.setDestCode(checkInfoParam.getDestCode());
                    changeSeatRequest.setFlightDate(checkInfoParam.getFlightDate());
                    changeSeatRequest.setFlightNo(checkInfoParam.getFlightNo());
                    changeSeatRequest.setSelectedSeatNum(checkInfoParam.getSeatNum());
                    changeSeatRequest.setPassengerName(checkInfoParam.getPassengerName());
				}
			}
		} catch (com.google.gson.JsonSyntaxException e) {
			e.printStackTrace();
		} catch (com.google.gson.JsonParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载信息，并更新
	 */
	private void loadSeatInfo() {
		// 从Intent获取换座参数和客票状态
		if (getIntent().getExtras() != null) {
			// A "c2s" extra takes precedence over the request built from the template JSON.
			if (getIntent().getExtras().containsKey("c2s")) {
				changeSeatRequest = (C2sChangeSeat) getIntent().getExtras().getSerializable("c2s");
			}
			// May be null. In that case the check below is skipped and both buttons keep their
			// layout-defined enabled state.
			ticketStatus = getIntent().getExtras().getString("tkStatus");
		}
		if (changeSeatRequest != null) {
			// 请求数据
			OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(new ShowCkiInfoCallBack(this));
			// Sends the request with a fixed request code and S2cShowCkiInfo as the expected
			// response type, and hands the reply to ShowCkiInfoCallBack.
			wrapper.request(S2cShowCkiInfo.class, "1400017", true, changeSeatRequest);
		} else {
			// With no request, nothing is fetched and the views keep their layout defaults.
			AppUtils.showMessage(context, "信息获取失败");

		}

		// "checked in" enables both buttons, and any other non-empty status disables both. The
		// case of the text doesn't matter.
		if (!TextUtils.isEmpty(ticketStatus)) {
			if ("CHECKED IN".equalsIgnoreCase(ticketStatus)) {
				cancelSeatButton.setEnabled(true);
				changeSeatButton.setEnabled(true);
			} else {
				cancelSeatButton.setEnabled(false);
				changeSeatButton.setEnabled(false);
			}
		}
	}


	/**
	 * 初始化视图
	 */
	private void initViews() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		// The return button uses the base class's shared systemBack handler.
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("座位信息");
		// The wallet button is found inside boarding_layout. The layout itself is also registered
		// as a click target, and onClick sends it to openBoardingCard.
		addToWalletButton = (Button) findViewById(R.id.boarding_layout).findViewById(R.id.btn_addto_wallet);
		addToWalletButton.setOnClickListener(this);
		findViewById(R.id.boarding_layout).setOnClickListener(this);

		changeSeatButton = (Button) findViewById(R.id.btn_change_seat);
		changeSeatButton.setOnClickListener(this);

		userGuideButton = (Button) findViewById(R.id.btn_user_guide);
		userGuideButton.setOnClickListener(this);

		cancelSeatButton = (Button) findViewById(R.id.btn_cancel_seat);
		cancelSeatButton.setOnClickListener(this);

		checkTipsText = (TextView) findViewById(R.id.tv_check_tips);

		aircorpLogoImage = (ImageView) findViewById(R.id.iv_aircorp);
		aircorpNameText = (TextView) findViewById(R.id.tv_aircorp_name);
		flightNoText = (TextView) findViewById(R.id.tv_flight_no);
		passengerNameText = (TextView) findViewById(R.id.tv_passenger_name);
		seatNumText = (TextView) findViewById(R.id.tv_seat_num);
		ffpAircorpText = (TextView) findViewById(R.id.tv_ffc_aircorp);
		ffpCardNumText = (TextView) findViewById(R.id.tv_ffc_card_num);
		ffpLayout = (LinearLayout) findViewById(R.id.ll_ffp);

		boardingLayout = (LinearLayout) findViewById(R.id.boarding_layout);
		boardingTipsText = (TextView) findViewById(R.id.tv_boarding_tips);
		boardingTitleText = (TextView) findViewById(R.id.tv_boarding_title);
		boardingImage = (ImageView) findViewById(R.id.iv_boarding);
		arrowImage = (ImageView) findViewById(R.id.iv_arrow);

		// ScrollView内容，初始化
		checkTipsScrollView = (ScrollView) findViewById(R.id.check_tips_layout);
		// The tips text is looked up inside the ScrollView. The same id tv_check_tips was already
		// resolved from the whole tree for checkTipsText, and that lookup may return a different
		// view.
		checkTipsContentText = (TextView) checkTipsScrollView.findViewById(R.id.tv_check_tips);
		
		// 2D条码，文字展示
		barcodeLayout = (LinearLayout) findViewById(R.id.selected_seat_info_2dbarcode);
		barcodeLayout.setOnClickListener(this);
		barcodeImage = (ImageView) barcodeLayout.findViewById(R.id.iv_dimensionalCode);
		promptMessageText = (TextView) barcodeLayout.findViewById(R.id.tv_prompt_message);
		
		// 给文字添加下划线
		promptMessageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 给文字添加抗锯齿
		promptMessageText.getPaint().setAntiAlias(true);
		promptMessageText.setOnClickListener(new PromptMessageClickListener(this));

	}

	@Override
	public void onClick(View v) {
		// The boarding layout and the 2D barcode layout both route to openBoardingCard.
		switch (v.getId()){
			case R.id.boarding_layout: {
				openBoardingCard();
				break;
			}
			case R.id.selected_seat_info_2dbarcode: {
				openBoardingCard();
				break;
			}
			case R.id.btn_change_seat: {
				// 在线改座
				changeSeat();
				break;
			}

			case R.id.btn_cancel_seat: {
				if (ckiInfo != null) {
					// 取消选座
					if (ckiInfo.getIsAllowedCancel() == 1) {
						cancelSeat();
					} else {
						showReasonDialog(ckiInfo.getReasonOfNotAllowedModify());
					}
				}
				break;
			}
		}
	}

	/**
	 * 跳转到登机牌界面
	 */
	private void openBoardingCard() {
		// Opens BoardingCardActivityNew only when the response has passenger info and a boarding
		// pass with isSupport equal to 1. The request carries the passenger's ticket number and
		// coupon. In every other case the tap does nothing.
		if (ckiInfo != null && ckiInfo.getPassengerInfo() != null) {
			if (ckiInfo.getBoardingPass() != null) {
				if (ckiInfo.getBoardingPass().getIsSupport() == 1) {
					S2cPassengerInfo checkinfoPassenger = ckiInfo.getPassengerInfo();
					C2sBoardingPass requestBD = new C2sBoardingPass();
					requestBD.setTktNo(checkinfoPassenger.getTktNum());
					requestBD.setCoupon(checkinfoPassenger.getCoupon());
					requestBD.setSource(2);
					Intent intent = new Intent(this, BoardingCardActivityNew.class);
					intent.putExtra("request_data", requestBD);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * 获取二维码条码并设置
	 * 
	 * @param boardingPass
	 */
	private void showBarcode(CheckResultBoardingPass boardingPass) {
		// A null pass or null code leaves the barcode views untouched. If the bytes can't be
		// decoded, decodeByteArray returns null, so the image view is cleared but still made
		// visible.
		if (boardingPass != null) {
			if (boardingPass.getBdPassCode() != null) {

				// 获取字节数组
				byte[] barcodeBytes = boardingPass.getBdPassCode().toByteArray();
				if (barcodeBytes != null && barcodeBytes.length >= 0) {
					barcodeBitmap = BitmapFactory.decodeByteArray(barcodeBytes, 0, barcodeBytes.length);

					// Passes 200 to SystemSettinsUtil.setBrightness each time a barcode is shown.
					// onResume repeats the same call while barcodeShown is set.
					SystemSettinsUtil.setBrightness(this, 200);

					barcodeImage.setVisibility(View.VISIBLE);
					// barcodeShown is never reset, so once a barcode has been shown every later
					// onResume raises the brightness again.
					barcodeShown = true;
					barcodeImage.setImageBitmap(barcodeBitmap);
					if (boardingPass.getGuideUrlDes() != null) {
						promptMessageText.setText(boardingPass.getGuideUrlDes());
						promptMessageText.setVisibility(View.VISIBLE);
					} else {
						// INVISIBLE, not GONE, so the prompt keeps its space in the layout.
						promptMessageText.setVisibility(View.INVISIBLE);
					}
				}
			}
		}

	}

	@Override
	protected void onResume() {
		// 条码已显示时再次调用
		if (barcodeShown) {
			SystemSettinsUtil.setBrightness(this, 200);
		}
		super.onResume();
	}
	/**
	 * 换座
	 */
	private void changeSeat() {
		Intent intent = new Intent();
		if (ckiInfo != null) {
			// 换座
			if (ckiInfo.getIsAllowedModifySeat() == 1) {
				intent.setClass(this, CkiLiveSeatMap.class);
				intent.putExtra("resource", 2);
				if (ckiInfo != null && ckiInfo.getPassengerInfo() != null) {
					changeSeatRequest.setSelectedSeatNum(ckiInfo.getPassengerInfo().getPaSeatNum());
                    changeSeatRequest.setPassengerName(ckiInfo.getPassengerInfo().getPassengerName());
				}

				intent.putExtra("c2sSeatInfo", changeSeatRequest);
				startActivity(intent);
			} else {
				showReasonDialog(ckiInfo.getReasonOfNotAllowedModify());
			}
		}
	}

	/**
	 * 取消选座
	 */
	private void cancelSeat() {
		StringBuilder sb = new StringBuilder();
		// Needs both location permission and GPS on. It then builds the cancel URL from the
		// server's pwUrl plus "&X=" longitude and "&Y=" latitude. For example, pwUrl "cancel?id=7"
		// with stored "116.4" and "39.9" gives "cancel?id=7&X=116.4&Y=39.9". An empty pwUrl does
		// nothing.
		if (AppUtils.hasLocationPermission(context) && AppUtils.isGpsEnabled(context)) {
			AppUtils.requestLocation(context);
			// 用服务端返回的pwUrl打开网页
			if (ckiInfo != null && !TextUtils.isEmpty(ckiInfo.getPwUrl())) {
				// Coordinates come from the LONGITUDE and LATITUDE preferences, not from the
				// request just made. Missing keys give empty values, producing "&X=&Y=".
				String longtitude = PreferenceUtils.getString("LONGITUDE", "");
				String latitude = PreferenceUtils.getString("LATITUDE", "");
				sb.append(ckiInfo.getPwUrl()).append("&X=").append(longtitude).append("&Y=").append(latitude);
				Intent webviewIntent = new Intent(this, WebViewActivity.class);
				LogUtils.log("cancel_cki_url", sb.toString());
				webviewIntent.putExtra("url", sb.toString());
				webviewIntent.putExtra("title", "取消选座");
				startActivity(webviewIntent);
				// Finishing after launching the page means back from the web view does not return
				// to this seat screen.
				finish();
			}
		} else {
			// Without GPS or permission, only the prompts run again, and the user must tap cancel
			// a second time.
			checkGpsSettings();
		}
	}

	/**
	 * 开启GPS
	 */
	private void checkGpsSettings() {
		try {
			// GPS is checked before permission, so a call shows at most one dialog. If GPS is off
			// it links to location settings, and if permission is missing it links to this app's
			// details page. Otherwise it just requests a location. Exceptions are caught and only
			// printed.
			if (!AppUtils.isGpsEnabled(context)) {
				DialogUtils.showDialog(this, getResources().getString(R.string.open_gps_title),
						getResources().getString(R.string.open_gps_content),
						getResources().getString(R.string.open_gps_setting_btn),
						getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent locationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(locationIntent);
							}
						}, null);

			} else if (!AppUtils.hasLocationPermission(context)) {
				DialogUtils.showDialog(this, getResources().getString(R.string.open_gps_auth_title),
						getResources().getString(R.string.open_gps_auth_content),
						getResources().getString(R.string.open_gps_auth_btn),
						getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent appDetailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								appDetailsIntent.setData(Uri.fromParts("package", getPackageName(), null));
								startActivity(appDetailsIntent);
							}
						}, null);
			} else {
				AppUtils.requestLocation(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示信息
	 * 
	 * @param ckiInfo
	 */
	protected void showCkiInfo(S2cShowCkiInfo ckiInfo) {
		// Fills the passenger, flight, tips and boarding-pass views. Each section is skipped when
		// its part of the response is null, so earlier text stays in place. The parameter hides
		// the ckiInfo field, and this method only reads the parameter.
		if (ckiInfo.getAttention() != null) {
			checkTipsText.setText(ckiInfo.getAttention());
		}

		String aircorp = "";
		if (ckiInfo.getPassengerInfo() != null) {
			S2cPassengerInfo passenger = ckiInfo.getPassengerInfo();

			passengerNameText.setText(passenger.getPassengerName());
			seatNumText.setText(passenger.getPaSeatNum());

			// A null FFP type shows as empty text. The FFP row is shown only when a card number
			// exists; otherwise "--" is set and the row is hidden.
			if (passenger.getFfpType() != null) {
				aircorp = passenger.getFfpType();
			}
			ffpAircorpText.setText(aircorp);

			if (!TextUtils.isEmpty(passenger.getFfpNum())) {
				ffpCardNumText.setText(passenger.getFfpNum());
				ffpLayout.setVisibility(View.VISIBLE);
			} else {
				ffpCardNumText.setText("--");
				ffpLayout.setVisibility(View.GONE);
			}
		}

		String flightNo = ""; // 航班号
		if (ckiInfo.getCheckinTravelInfo() != null) {
			S2cCheckInTravelInfo travelinfo = ckiInfo.getCheckinTravelInfo();
			if (!AppUtils.isEmpty(travelinfo.getFltno())) {
				// The first two characters of the flight number serve as the airline code. For
				// example, "AB1234" gives "AB" for the name lookup and "ab" for the logo. Numbers
				// of two characters or fewer skip both.
				if (travelinfo.getFltno().length() > 2) {
					aircorpNameText.setText(CityDao.getInstance(this).getAirlineName(travelinfo.getFltno().substring(0, 2)));
					AppUtils.setAirlineLogo(aircorpLogoImage, travelinfo.getFltno().substring(0, 2).toLowerCase());
				}
			}

			flightNo = travelinfo.getFltno();
			flightNoText.setText(flightNo);
		}

		if (!TextUtils.isEmpty(ckiInfo.getAttention())) {
			checkTipsScrollView.setVisibility(View.GONE);
			checkTipsContentText.setText(ckiInfo.getAttention());
		} else {
			checkTipsScrollView.setVisibility(View.GONE);
		}

		if (ckiInfo.getBoardingPass() != null) {
			CheckResultBoardingPass boardingPass = ckiInfo.getBoardingPass();
			if (boardingPass != null) {
				boardingTipsText.setText(boardingPass.getBoardingPassAttention());
				// An isSupport of 1 hides the boarding row and shows the barcode with a QR icon
				// and arrow. Any other value hides the barcode and shows the row with the delete
				// icon and no arrow.
				if (boardingPass.getIsSupport() == 1) {
					boardingLayout.setVisibility(View.GONE);
					// 2D条码，文字展示
					barcodeLayout.setVisibility(View.VISIBLE);
					showBarcode(ckiInfo.getBoardingPass());
					boardingImage.setImageResource(R.drawable.qr_code_icon);
					boardingTitleText.setText(boardingPass.getTitle());
					boardingTipsText.setText(boardingPass.getDes());
					arrowImage.setVisibility(View.VISIBLE);

				} else {
					boardingLayout.setVisibility(View.VISIBLE);
					// 2D条码，文字展示
					barcodeLayout.setVisibility(View.GONE);
					boardingImage.setImageResource(R.drawable.red_delete_withcircle);
					boardingTipsText.setText(boardingPass.getDes());
					boardingTitleText.setText(boardingPass.getTitle());
					arrowImage.setVisibility(View.GONE);
				}
			}
		}
	}


	/**
	 * 弹窗显示提示信息
	 * 
	 * @param message
	 */
	private void showReasonDialog(String message) {
		// Passes a null title, a single OK label and null listeners to DialogUtils.
		DialogUtils.showDialog(this, null, message, getApplicationContext().getResources().getString(R.string.dialog_ok), null, null, null);
	}

}

/*
 * Shows the seat held by an international check-in and offers passenger-detail, boarding-pass,
 * seat-change and cancel actions. onCreate binds the views, then loadSeatInfo queries pid
 * "1402009" with a check-in id from the "checkinId" extra, or else the id getTemplateParam may
 * have read from jsonStr. A non-null reply is stored in showCkiInfo and drawn by showCheckInInfo.
 * Cancelling runs a chain: a confirmation dialog, a location-permission check with request code
 * 1009, then openCancelCheckInPage, which needs GPS on and the permission granted before it
 * appends cached coordinates to the reply's pwUrl. The seat-map and boarding-pass actions do
 * nothing while showCkiInfo2 is null.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.UmeLocation;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.BoardingCardInternationalParam;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cInternationalShowCkiInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cShowCkiInfo;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * 国际值机可进行选、换、退座的界面
 */
public class InternationalCheckSelectSeatInfoActivity extends AbstractActivity
		implements View.OnClickListener {
	private ImageView aircorpImage, barcodeImage, boardingImage, arrowImage;
	private TextView aircorpNameText, promptMessageText, flightNoText, passengerNameText, seatNumText,
			ffcAircorpText, ffcCardNumText, boardingTipsText, boardingTitleText,
			checkTipsText, checkTipsContentText;
	private ScrollView checkTipsLayout;
	private Button addToWalletButton, changeSeatButton, cancelSeatButton, userGuideButton;
	private Context context;

	/**
	 * When true, onResume sets screen brightness to 200 before resuming. It starts false.
	 */
	private boolean brightnessRaised = false;
	/**
	 * Passenger info JSON copied from the reply in showCheckInInfo. openPassengerDetail uses it
	 * only when it has to create checkInParam itself.
	 */
	private String apiInfo;
	/**
	 * Id of the check-in record. A non-empty intent extra overrides any value taken from the
	 * template JSON.
	 */
	private String checkinId;
	private C2sChangeSeat changeSeatInfo = null;
	/**
	 * Created by whichever of showCheckInInfo and openPassengerDetail runs first. Later calls keep
	 * that instance, and only openPassengerDetail overwrites its check-in id.
	 */
	private InternationalCheckInParam checkInParam;

	/**
	 * Compared case-insensitively with "CHECKED IN" in loadSeatInfo to enable or disable the
	 * change and cancel buttons. A null or empty value leaves both buttons as they are.
	 */
	private String checkinStatus;

	private RelativeLayout passengerInfoLayout;//乘机人信息

	/**
	 * Gates the seat map, boarding pass and guide link: each of those handlers returns without
	 * acting while this is null.
	 */
	private S2cShowCkiInfo showCkiInfo2;
	private List<CheckinInterActivityInfo> activityInfoList;

	/**
	 * Last non-null reply from the 1402009 query. The cancel button and openCancelCheckInPage read
	 * its isAllowedCancel, reasonOfNotAllowedCancel and pwUrl.
	 */
	private S2cInternationalShowCkiInfo showCkiInfo;

	private LinearLayout ffpLayout, boardingLayout, barcodeLayout;

	/**
	 * initViews has to come first, because loadSeatInfo touches cancelSeatButton and
	 * changeSeatButton and the reply handler writes into the text views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internationl_selected_seat_info);
		context = this;
		initViews();
		loadSeatInfo();
	}

	/**
	 * 获取模板参数
	 */
	@Override
	protected void getTemplateParam() {
		// jsonStr is read after the superclass call, and only checkinId is taken from it.
		// Malformed JSON is printed and ignored, leaving checkinId unchanged.
		super.getTemplateParam();
		String input = jsonStr;
		try {
			if (!TextUtils.isEmpty(input)) {
				BoardingCardInternationalParam paramInternational = new GsonBuilder().create().fromJson(input, BoardingCardInternationalParam.class);
				if (paramInternational != null) {
					checkinId = paramInternational.getCheckinId();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求值机数据
	 */
	private void loadSeatInfo() {

		HashMap<String, String> maps = new HashMap<String, String>();
		//从外界传入的数据
		if (!Tools.isEmptyString(getIntent().getStringExtra("checkinId"))){
			checkinId = getIntent().getStringExtra("checkinId");
		}
		maps.put("checkinId", checkinId);
		// Only a non-null reply reaches showCheckInInfo. onRequestError is not overridden here, so
		// failures get the callback's default handling.
		UmeHttp.defaultRequest().pid("1402009")
				.data(maps).request(new RequestCallback<S2cInternationalShowCkiInfo>(this,true){
			public void onRequestSuccess(S2cInternationalShowCkiInfo data, boolean encrpt) {
				InternationalCheckSelectSeatInfoActivity.this.showCkiInfo  = data;
				if (showCkiInfo != null){
					showCheckInInfo(showCkiInfo);
				}
			}
		});
		// Runs when the request is issued, outside the callback, so the reply has no effect on the
		// button states set here.
		if(!TextUtils.isEmpty(checkinStatus)) {
			if("CHECKED IN".equalsIgnoreCase(checkinStatus)) {
				cancelSeatButton.setEnabled(true);
				changeSeatButton.setEnabled(true);
			}else {
				cancelSeatButton.setEnabled(false);
				changeSeatButton.setEnabled(false);
			}
		}
	}

	private void initViews() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("座位信息");
		// The wallet button is looked up inside boarding_layout, so the id resolves to that
		// layout's own copy.
		addToWalletButton = (Button)findViewById(R.id.boarding_layout).findViewById(R.id.btn_addto_wallet);
		addToWalletButton.setOnClickListener(this);
		// Hidden on entry while still keeping its layout space.
		findViewById(R.id.btn_change_seat).setVisibility(View.INVISIBLE);
		findViewById(R.id.boarding_layout).setOnClickListener(this);
		changeSeatButton = (Button) findViewById(R.id.btn_change_seat);
		changeSeatButton.setOnClickListener(this);
		userGuideButton = (Button) findViewById(R.id.btn_user_guide);
		userGuideButton.setOnClickListener(this);
		cancelSeatButton = (Button) findViewById(R.id.btn_cancel_seat);
		cancelSeatButton.setOnClickListener(this);
		checkTipsText = (TextView) findViewById(R.id.tv_check_tips);
		aircorpImage = (ImageView) findViewById(R.id.iv_aircorp);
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
		checkTipsContentText = (TextView) checkTipsLayout.findViewById(R.id.tv_check_tips);

		barcodeLayout = (LinearLayout) findViewById(R.id.selected_seat_info_2dbarcode); // 2维码条码登机牌
		barcodeLayout.setOnClickListener(this);
		barcodeImage = (ImageView) barcodeLayout.findViewById(R.id.iv_dimensionalCode);
		promptMessageText = (TextView) barcodeLayout.findViewById(R.id.tv_prompt_message);

		//乘机人信息查看
		this.passengerInfoLayout = (RelativeLayout)this.findViewById(R.id.rl_psg_info);
		this.passengerInfoLayout.setOnClickListener(this);


		// Underlined and anti-aliased so the prompt reads as a link. Its click opens the guide
		// page only when showCkiInfo2 holds a boarding pass with a non-empty guide URL.
		promptMessageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
		promptMessageText.getPaint().setAntiAlias(true);// 抗锯齿
		promptMessageText.setOnClickListener(new View.OnClickListener() {  //使用说明
			@Override
			public void onClick(View v) {
				if (showCkiInfo2 != null && showCkiInfo2.getBoardingPass() != null
						&& !TextUtils.isEmpty(showCkiInfo2.getBoardingPass().getGuideUrl())) {
					Intent intent = new Intent();
					intent.setClass(InternationalCheckSelectSeatInfoActivity.this,
							WebViewActivity.class);
					intent.putExtra("url", showCkiInfo2.getBoardingPass().getGuideUrl());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		// boarding_layout and the barcode area both lead to openBoardingPass; ids not listed are
		// ignored.
		int id = view.getId();
		if (id == R.id.btn_change_seat) { //换座
			openSeatMap();
		} else if (id == R.id.btn_cancel_seat) {   //取消座位
			if (showCkiInfo != null) {
				// An isAllowedCancel value of 1 allows cancelling; any other value shows the
				// server's reason instead. On confirm, the location permission is checked first
				// because the cancel page receives coordinates.
				if(showCkiInfo.isAllowedCancel == 1){
					DialogUtil.showMaterialDialog(this, null, "因航空公司业务要求，多段行程座位需要全部取消，请您知晓", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(MaterialDialog dialog, DialogAction which) {
									if (PermissionUtils2.isPermissionGranted(InternationalCheckSelectSeatInfoActivity.this,
											"android.permission.ACCESS_FINE_LOCATION")) {
										openCancelCheckInPage();
									}else {
										// Request code 1009 ties this request to
										// onRequestPermissionsResult, which resumes the cancel
										// flow once the permission is granted.
										PermissionUtils2.requestPermission(InternationalCheckSelectSeatInfoActivity.this, "android.permission.ACCESS_FINE_LOCATION", 1009);
									}
								}
							},
							null);
				}else {
					showMessageDialog(showCkiInfo.reasonOfNotAllowedCancel);
				}
			}
		} else if (id == R.id.boarding_layout) {  // tips
			openBoardingPass();
		}  else if (id == R.id.selected_seat_info_2dbarcode) {  // 带条码的tips
			openBoardingPass();
		}else if(id == R.id.rl_psg_info){//乘机人信息跳转：
			this.openPassengerDetail();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A denial leads to a dialog that points the user to the settings, rather than asking
		// again.
		if (requestCode == 1009) {
			if (PermissionUtils2.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
				openCancelCheckInPage();
			} else {
				PermissionUtils2.showSettingsDialog(this, "android.permission.ACCESS_FINE_LOCATION", "请到设置中为飞客助手开启获取位置权限！");
			}
		}
	}

	/**
	 * Reuses checkInParam if showCheckInInfo already built it. Otherwise it builds one from the
	 * stored apiInfo and activity list, with changes not allowed. The id from the extra is
	 * preferred; when that extra is missing or empty, the field value is used.
	 */
	private void openPassengerDetail() {
		Intent intent = new Intent();
		intent.setClass(this, CheckInfoPassengerDetailActivity.class);
		if(checkInParam == null) {
			checkInParam = new InternationalCheckInParam();
			checkInParam.setPassengerInfoJson(apiInfo);
			checkInParam.setActivityInfoList(activityInfoList);
			checkInParam.setAllowChange(false);
		}
		checkInParam.setCheckinId(getIntent().getStringExtra("checkinId"));
		if (TextUtils.isEmpty(checkInParam.getCheckinId())) {
			checkInParam.setCheckinId(checkinId);
		}
		intent.putExtra("InternationalCheckInParam", checkInParam);
		startActivity(intent);
	}

	private void openBoardingPass() {
		// All four conditions must hold, including getIsSupport() equal to 1, or the click does
		// nothing. The request carries the ticket number, the coupon and the fixed source value 2.
		if (showCkiInfo2 != null && showCkiInfo2.getPassengerInfo() != null && showCkiInfo2.getBoardingPass() != null &&
				showCkiInfo2.getBoardingPass().getIsSupport() == 1) {
			S2cPassengerInfo passengerInfo = showCkiInfo2.getPassengerInfo();
			C2sBoardingPass c2sBoardingPass = new C2sBoardingPass();
			c2sBoardingPass.setTktNo(passengerInfo.getTktNum());
			c2sBoardingPass.setCoupon(passengerInfo.getCoupon());
			c2sBoardingPass.setSource(2);

			Intent intent = new Intent(this, BoardingCardActivityNew.class);
			intent.putExtra("request_data", c2sBoardingPass);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		// Reapplies the raised brightness after the user returns to this screen.
		if (brightnessRaised) {
			SystemSettinsUtil.setBrightness(this, 200);
		}
		super.onResume();
	}

	private void openSeatMap() {
		Intent intent = new Intent();
		if (showCkiInfo2 != null) {
			// An allowed modification opens the live seat map with resource 2, and the current
			// seat and passenger name are copied into changeSeatInfo. Any other value shows the
			// server's reason.
			if (showCkiInfo2.getIsAllowedModifySeat() == 1) {
				intent.setClass(this, CkiLiveSeatMap.class);
				intent.putExtra("resource", 2);
				if (showCkiInfo2 != null && showCkiInfo2.getPassengerInfo() != null) {
					changeSeatInfo.setSelectedSeatNum(showCkiInfo2.getPassengerInfo().getPaSeatNum());
					changeSeatInfo.setPassengerName(showCkiInfo2.getPassengerInfo().getPassengerName());
				}
				intent.putExtra("c2sSeatInfo", changeSeatInfo);
				startActivity(intent);
			} else {
				showMessageDialog(showCkiInfo2.getReasonOfNotAllowedModify());
			}
		}
	}

	private void openCancelCheckInPage() {
		StringBuilder urlData = new StringBuilder();

		// Coordinates are attached only when the permission is granted and GPS is on. Otherwise
		// checkLocationSettings guides the user to whichever of the two is missing.
		if (UmeLocation.isLocationGranted(context) && UmeLocation.isGpsOpen(context)) {
			// Starts a location request with 300 as its argument. The URL below is built straight
			// after it from whatever LONGITUDE and LATITUDE the preferences hold at that moment.
			UmeLocation.getLocation(300);
			if(showCkiInfo != null) {
				if (!TextUtils.isEmpty(showCkiInfo.pwUrl)) {
					String longitude = PreferenceData.getMQCString("LONGITUDE", "");
					String latitude = PreferenceData.getMQCString("LATITUDE", "");
					// Missing coordinates are reported through SystemLog.upload but do not stop
					// the page. The parameters are then sent empty, ending the URL in "&X=&Y=".
					if(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
						SystemLog.upload(this,3,new String[]{"InternationalCheckSelectSeatInfoActivity.cancelCki"});
					}
					// Parameters are joined with "&", so pwUrl must already carry a query string.
					// For example, pwUrl "p?a=1" with longitude 121.5 and latitude 31.2 becomes
					// "p?a=1&X=121.5&Y=31.2".
					urlData.append(showCkiInfo.pwUrl)
							.append("&X=" ).append(longitude)
							.append("&Y=" ).append(latitude);
					Intent intent = new Intent(this, WebViewActivity.class);
					SystemLog.debug("cancel_cki_url", urlData.toString());
					intent.putExtra("url", urlData.toString());
					intent.putExtra("title","取消值机");
					intent.putExtra("no_cache",true);
					startActivity(intent);
					// Finishing here means that backing out of the cancel page skips this screen.
					finish();
				}
			}
		} else {
			checkLocationSettings();
		}

	}

	/**
	 * GPS is checked before permission, so one call shows at most one dialog. Button value 2 is
	 * the settings button and jumps to the GPS or app settings. If both are in place, it only
	 * requests a location and does not reopen the cancel page.
	 */
	private void checkLocationSettings() {
		try {
			if (!UmeLocation.isGpsOpen(context)) {
				MessageDialog.showMessageDialog(InternationalCheckSelectSeatInfoActivity.this,
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								Bundle data = msg.getData();
								if (data != null) {
									int button = data.getInt("button");
									if (button == 2) {
										UmeLocation
												.goToGPSSettings(InternationalCheckSelectSeatInfoActivity.this);
									}
								}
							}
						},
						getResources().getString(R.string.open_gps_title),
						getResources().getString(R.string.open_gps_content),
						getResources().getString(R.string.cancel),
						getResources().getString(R.string.open_gps_setting_btn), 1);
			} else {
				if (!UmeLocation.isLocationGranted(context)) {
					MessageDialog.showMessageDialog(InternationalCheckSelectSeatInfoActivity.this,
							new Handler() {
								@Override
								public void handleMessage(Message msg) {
									Bundle data = msg.getData();
									if (data != null) {
										int button = data.getInt("button");
										if (button == 2) {
											UmeLocation
													.goToAppSetting(InternationalCheckSelectSeatInfoActivity.this);
										}
									}
								}
							},
							getResources().getString(R.string.open_gps_auth_title),
							getResources().getString(R.string.open_gps_auth_content),
							getResources().getString(R.string.cancel),
							getResources().getString(R.string.open_gps_auth_btn), 1);
				} else {
					UmeLocation.getLocation();
				}
			}
		} catch (Exception e) {
			// Any exception from the dialogs or location calls is printed and swallowed.
			e.printStackTrace();
		}
	}

	/**
	 * 国际航班值机信息显示
	 */
	protected void showCheckInInfo(S2cInternationalShowCkiInfo showCkiInfo ) {
		// Only errCode -1 counts as an error, and its dialog leaves the screen open. Any other
		// code fills the views.
		if(showCkiInfo.errCode == -1) {
			DialogUtil.showMaterialDialog(this, null, showCkiInfo.errMsg, "确定", null, new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
						}
					},null);
		}else {
			passengerNameText.setText(showCkiInfo.passengerName);
			seatNumText.setText(showCkiInfo.seatNo);
			ffcAircorpText.setText(showCkiInfo.ffpType);
			// The first two characters of flightNo give the carrier code: "XY123" yields "XY" for
			// the name lookup and "xy" for the icon. A flightNo shorter than two characters throws
			// StringIndexOutOfBoundsException.
			aircorpNameText.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(showCkiInfo.flightNo.substring(0, 2)));
			Airline.setAirCorpIcon(aircorpImage, showCkiInfo.flightNo.substring(0, 2).toLowerCase());
			flightNoText.setText(showCkiInfo.flightNo);

			apiInfo = showCkiInfo.apiInfo;
			activityInfoList = showCkiInfo.activityInfoList;
			// Only the first reply seeds checkInParam. If openPassengerDetail created it earlier,
			// these reply values are not applied.
			if (checkInParam == null) {
				checkInParam = new InternationalCheckInParam();
				checkInParam.setPassengerInfoJson(showCkiInfo.apiInfo);
				checkInParam.setActivityInfoList(showCkiInfo.activityInfoList);
				checkInParam.setAllowChange(false);
			}
		}
	}
	/**
	 * Single-button dialog labelled with dialog_ok and no callback, so the button only closes it.
	 */
	private void showMessageDialog(String msg) {
		DialogUtil.showMaterialDialog(this, null, msg, getApplicationContext().getResources()
				.getString(R.string.dialog_ok), null, null,null);
	}




	/**
	 * Constant identifier of this screen, different from the one the result screen returns.
	 */
	public String getPageId() {
		return "104108";
	}
}

/*
 * Shows the seat already chosen for an international check-in and the actions that follow from it.
 * onCreate binds the views first, then loadData sends request 1402009 with the checkin id, and
 * SeatInfoCallback handles the reply. displayInfo fills the flight, passenger and seat views from
 * an S2cInternationalShowCkiInfo and keeps the passenger JSON and activity list for the passenger
 * detail screen. onClick routes taps to the live seat map, a cancel confirmation, the boarding
 * pass screen or passenger details. cancelCki opens the server-given cancel page with stored
 * coordinates appended, but only when location permission is granted and GPS is on.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.ConfirmDialogUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.GpsUtil;
import com.braranor.android.lib.common.util.RefreshUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cInternationalShowCkiInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cShowCkiInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国际值机 已选座信息页面
 *
 */
public class InternationalCheckSelectSeatInfoActivity extends AbstractActivity implements View.OnClickListener {

	private TextView promptMessageView;
	private Button addToWalletButton;
	private TextView checkTipsView;
	private LinearLayout boardingLayout;
	private TextView boardingTipsView;
	private TextView boardingTitleView;
	private ImageView boardingImage;
	private ImageView arrowImage;
	private ScrollView checkTipsLayout;
	private TextView checkTipsContent;
	private ImageView aircorpLogo;
	private TextView aircorpNameView;
	private TextView flightNoView;
	private TextView passengerNameView;
	private TextView seatNumView;
	private TextView ffpAircorpView;// 常旅客积分航司
	private TextView ffpCardNumView;// 常旅客卡号
	private LinearLayout ffpLayout;
	private ImageView barcodeImage;// 2d图像
	private LinearLayout barcodeLayout;
	private Context context;
	private Button changeSeatButton;// 改选座
	private Button cancelSeatButton;// 取消选座
	private Button userGuideButton;// 使用指南
	private C2sChangeSeat changeSeatRequest = null;
	/**
	 * Activity list from the last successful displayInfo, passed on to the passenger detail
	 * screen.
	 */
	private List<CheckinInterActivityInfo> activityInfoList;
	/** 乘机人信息json */
	private String passengerInfoJson;
	/**
	 * Checkin id sent with request 1402009; getTemplateParam sets it from template JSON, and
	 * loadData replaces it with a non-empty intent extra.
	 */
	private String checkinId;
	private RelativeLayout passengerInfoLayout;
	/**
	 * Built once, by whichever of displayInfo or checkInParam() runs first, and reused after that;
	 * only its checkin id is refreshed, on every visit to passenger details.
	 */
	private CheckInInterParam checkInParam;
	/**
	 * Seat info that gates cancelling: while it is null, the cancel tap does nothing; cancelCki
	 * also takes the cancel page URL pwUrl from it.
	 */
	S2cInternationalShowCkiInfo showCkiInfo;
	/**
	 * Check-in details that gate changing seats and viewing the boarding pass; while null, both
	 * actions do nothing.
	 */
	S2cShowCkiInfo ckiInfo;
	/**
	 * When true, onResume asks RefreshUtil to refresh this page with the value 200 before the base
	 * class resumes.
	 */
	private boolean needRefresh = false;
	/**
	 * Compared case-insensitively with CHECKED IN to decide whether the change and cancel seat
	 * buttons are enabled.
	 */
	private String checkinStatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internationl_selected_seat_info);
		context = this;
		// Views must be bound before loadData, because loadData may enable or disable the change
		// and cancel buttons.
		initViews();
		loadData();
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		// Reads the checkin id from the inherited jsonStr. Malformed JSON is printed and ignored,
		// and a null parse result changes nothing, so checkinId keeps its earlier value in both
		// cases.
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				Gson gson = new GsonBuilder().create();
				CheckinIdParam tmp = gson.fromJson(jsonStr, CheckinIdParam.class);
				if (tmp != null) {
					checkinId = tmp.getCheckinId();
				}
			}
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
	}
	/**
	 * 根据cki id 请求接口获取选座信息
	 */
	private void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		// A non-empty intent extra takes priority over the id from template JSON; a missing or
		// empty extra keeps that id.
		if (!StringUtils.isEmpty(getIntent().getStringExtra("checkinId"))) {
			checkinId = getIntent().getStringExtra("checkinId");
		}

		params.put("checkinId", checkinId);
		OkHttpWrapper uTo = new OkHttpWrapper(this);
		uTo.setCallBack(new SeatInfoCallback(this));
		// The reply is parsed as S2cInternationalShowCkiInfo and handled by SeatInfoCallback,
		// which holds this activity.
		uTo.request(S2cInternationalShowCkiInfo.class, "1402009", true, params);
		// Uses checkinStatus as it stands when loadData runs. An empty status leaves both buttons
		// as the layout set them. Example: checked in, in any letter case, enables both buttons;
		// any other text disables both.
		if(!TextUtils.isEmpty(checkinStatus)){
			if("CHECKED IN".equalsIgnoreCase(checkinStatus)){
				cancelSeatButton.setEnabled(true);
				changeSeatButton.setEnabled(true);
			}else{
				cancelSeatButton.setEnabled(false);
				changeSeatButton.setEnabled(false);
			}
		}
		
	}

	private void initViews() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_toolbar);
		title.setReturnOrRefreshClick(systemBack);
		title.setReturn(true);
		title.setLogoVisible(false);
		title.setTitle("座位信息");
		// The wallet button is looked up inside boarding_layout, so its id resolves within that
		// container.
		addToWalletButton = (Button) findViewById(R.id.boarding_layout).findViewById(R.id.btn_addto_wallet);
		addToWalletButton.setOnClickListener(this);

		// The change-seat button starts invisible, although it still gets a click listener below.
		findViewById(R.id.btn_change_seat).setVisibility(View.INVISIBLE);
		// A tap on the boarding area or on the 2D barcode area leads to the same CaptureModule
		// call.
		findViewById(R.id.boarding_layout).setOnClickListener(this);
		changeSeatButton = (Button) findViewById(R.id.btn_change_seat);
		changeSeatButton.setOnClickListener(this);
		userGuideButton = (Button) findViewById(R.id.btn_user_guide);
		userGuideButton.setOnClickListener(this);
		cancelSeatButton = (Button) findViewById(R.id.btn_cancel_seat);
		cancelSeatButton.setOnClickListener(this);
		checkTipsView = (TextView) findViewById(R.id.tv_check_tips);
		aircorpLogo = (ImageView) findViewById(R.id.iv_aircorp);
		aircorpNameView = (TextView) findViewById(R.id.tv_aircorp_name);
		flightNoView = (TextView) findViewById(R.id.tv_flight_no);
		passengerNameView = (TextView) findViewById(R.id.tv_passenger_name);
		seatNumView = (TextView) findViewById(R.id.tv_seat_num);
		ffpAircorpView = (TextView) findViewById(R.id.tv_ffc_aircorp);
		ffpCardNumView = (TextView) findViewById(R.id.tv_ffc_card_num);
		ffpLayout = (LinearLayout) findViewById(R.id.ll_ffp);
		boardingLayout = (LinearLayout) findViewById(R.id.boarding_layout);
		boardingTipsView = (TextView) findViewById(R.id.tv_boarding_tips);
		boardingTitleView = (TextView) findViewById(R.id.tv_boarding_title);
		boardingImage = (ImageView) findViewById(R.id.iv_boarding);
		arrowImage = (ImageView) findViewById(R.id.iv_arrow);
		checkTipsLayout = (ScrollView) findViewById(R.id.check_tips_layout);
		checkTipsContent = (TextView) checkTipsLayout.findViewById(R.id.tv_check_tips);
		barcodeLayout = (LinearLayout) findViewById(R.id.selected_seat_info_2dbarcode);
		barcodeLayout.setOnClickListener(this);
		barcodeImage = (ImageView) barcodeLayout.findViewById(R.id.iv_dimensionalCode);
		promptMessageView = (TextView) barcodeLayout.findViewById(R.id.tv_prompt_message);
		passengerInfoLayout = (RelativeLayout) findViewById(R.id.rl_psg_info);
		passengerInfoLayout.setOnClickListener(this);
		// 给 提示按钮加下划线...
		promptMessageView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		promptMessageView.getPaint().setAntiAlias(true);

		promptMessageView.setOnClickListener(new PromptMessageClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; any id not listed here is ignored.
		int id = v.getId();
		if (id == R.id.btn_change_seat) {
			// 改选座
			changeSeat();
		} else if (id == R.id.btn_cancel_seat) {
			// 取消选座
			// 弹出dialog 询问是否取消
			if(showCkiInfo!=null){
				if(showCkiInfo.isAllowedCancel==1){
					DialogUtil.showDialog(this, null, "因航空公司业务要求，多段行程座位需要全部取消，请您知晓", "确定", "取消", new CancelSeatConfirmListener(this), null);
				}else{
					showDialog(showCkiInfo.reasonOfNotAllowedCancel);
				}
			}
		} else if (id == R.id.boarding_layout) {
			// 查看登机牌
			CaptureModule();
		} else if (id == R.id.selected_seat_info_2dbarcode) {
			// 查看登机牌
			CaptureModule();
		} else if (id == R.id.rl_psg_info) {
			// 跳转 乘机人信息
			checkInParam();
		}

	}

	/**
	 * Opens passenger details with a CheckInInterParam. If displayInfo has not built one yet, it
	 * is built here from the stored passenger JSON and activity list, with changes disallowed. The
	 * checkin id is always copied from the intent extra, not from the checkinId field.
	 */
	private void checkInParam() {
		Intent x = new Intent();
		x.setClass(this, CheckInfoPassengerDetailActivity.class);
		if (checkInParam == null) {
			checkInParam = new CheckInInterParam();
			checkInParam.setPassengerInfoJson(passengerInfoJson);
			checkInParam.setActivityInfoList(activityInfoList);
			checkInParam.setAllowChange(false);
		}
		checkInParam.setCheckinId(getIntent().getStringExtra("checkinId"));
		x.putExtra("CheckInInterParam", checkInParam);
		startActivity(x);
	}

	/**
	 * 查看登机牌
	 */
	private void CaptureModule() {
		// Returns without navigating unless the check-in info, its passenger and its boarding pass
		// all exist and the pass reports isSupport 1.
		if(ckiInfo == null || ckiInfo.getPassengerInfo() == null || ckiInfo.getBoardingPass() == null) return;
		if(ckiInfo.getBoardingPass().getIsSupport() != 1) return;
		S2cPassengerInfo s2cPassenger = ckiInfo.getPassengerInfo();
		// The boarding pass request is keyed by ticket number and coupon; source is fixed at 2 for
		// this page.
		C2sBoardingPass request = new C2sBoardingPass();
		request.setTktNo(s2cPassenger.getTktNum());
		request.setCoupon(s2cPassenger.getCoupon());
		request.setSource(2);
		Intent intent = new Intent(this,BoardingCardActivityNew.class);
		intent.putExtra("request_data",request);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		// The refresh check runs before the base class's onResume.
		if(needRefresh)
			RefreshUtil.refresh(this,200);
		
		super.onResume();
	}

	private void changeSeat() {
		Intent intent = new Intent();
		// With no check-in info, nothing happens. An isAllowedModifySeat of 1 opens the live seat
		// map, with the current seat number and passenger name copied into changeSeatRequest; any
		// other value shows the server's reason.
		if (ckiInfo != null) {
			if (ckiInfo.getIsAllowedModifySeat() == 1) {
				intent.setClass(this, CkiLiveSeatMap.class);
				intent.putExtra("resource", 2);// 改选座标识
				if (ckiInfo != null && ckiInfo.getPassengerInfo() != null) {
					changeSeatRequest.setSelectedSeatNum(ckiInfo.getPassengerInfo().getPaSeatNum());
					changeSeatRequest.setPassengerName(ckiInfo.getPassengerInfo().getPassengerName());
				}
				intent.putExtra("c2sSeatInfo", changeSeatRequest);
				startActivity(intent);
			} else {
				showDialog(ckiInfo.getReasonOfNotAllowedModify());
			}
		}
	}

	final void cancelCki(){
			StringBuilder sb = new StringBuilder();
			// 验证gps开启并已授权后再跳转取消选座页面
			if (GpsUtil.hasLocationPermission(context) && GpsUtil.isGpsEnabled(context)) {
				// Asks for a location after a delay of 300. The coordinates below are read from
				// preferences straight away without waiting, so they hold whatever values were
				// last stored.
				GpsUtil.requestLocationDelayed(context, 300);
				if( showCkiInfo!= null && !TextUtils.isEmpty(showCkiInfo.pwUrl)){
					String longitude = PreferenceStorage.getString(
							"LONGITUDE", "");
					String latitude = PreferenceStorage.getString("LATITUDE", "");

					// Missing coordinates are only reported through Logger.upload; the URL is
					// still built with an empty X or Y.
					if (TextUtils.isEmpty(longitude)
							|| TextUtils.isEmpty(latitude)) {

						Logger.upload(this, 3, new String[] {
								"InternationalCheckSelectSeatInfoActivity.cancelCki"
								 });
					}
					// X carries the longitude and Y the latitude. Example: a pwUrl ending in ?id=7
					// with longitude 121.4 and latitude 31.2 becomes ?id=7&X=121.4&Y=31.2, so
					// pwUrl is expected to already contain a query string.
					sb.append(showCkiInfo.pwUrl).append("&X=").append(longitude).append("&Y=")
							.append(latitude);
					Intent nintent = new Intent(this,
							WebViewActivity.class);
					Logger.d("cancel_cki_url", sb.toString());
					nintent.putExtra("url", sb.toString());
					nintent.putExtra("title", "取消选座");
					startActivity(nintent);
					// This page finishes once the cancel page starts, so going back from the web
					// page does not return here.
					finish();
				}
				
			} else {
				showGpsDialog();
			}

		
	}
	/**
	 * GPS开启确认框
	 */
	private void showGpsDialog() {
		// Checks GPS before permission, so with both off the user is sent to GPS settings first.
		// With both in place it only requests a location. Any exception is printed and swallowed.
		try {
			// 判断是否需要打开设置界面
			if (!GpsUtil.isGpsEnabled(context)) {
				ConfirmDialogUtil.showConfirmDialog(this,
						new OpenGpsSettingListener(this),
						getResources().getString(R.string.open_gps_title),
						getResources().getString(R.string.open_gps_content),
						getResources().getString(R.string.cancel),
						getResources().getString(R.string.open_gps_setting_btn),
						1);

			} else if (!GpsUtil.hasLocationPermission(context)) {
				ConfirmDialogUtil.showConfirmDialog(this,
						new OpenGpsAuthListener(this),
						getResources().getString(
								R.string.open_gps_auth_title),
						getResources().getString(
								R.string.open_gps_auth_content),
						getResources().getString(R.string.cancel),
						getResources().getString(R.string.open_gps_auth_btn),
						1);

			} else {
				GpsUtil.requestLocation(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 负责界面显示
	 * 
	 * @param showCkiInfo
	 */
	protected void displayInfo(S2cInternationalShowCkiInfo showCkiInfo) {
		// An errCode of -1 shows the server message, and ErrorDialogListener handles the dialog;
		// any other code is treated as success.
		if (showCkiInfo.errCode == -1) {
			DialogUtil.showDialog(this, null, showCkiInfo.errMsg, "确定", null, new ErrorDialogListener(this), null);
		} else {
			passengerNameView.setText(showCkiInfo.passengerName);
			seatNumView.setText(showCkiInfo.seatNo);
			ffpAircorpView.setText(showCkiInfo.ffpType);
			// The first two characters of flightNo serve as the airline code, as they are for the
			// name lookup and lowercased for the logo. flightNo must therefore be non-null with at
			// least two characters. Example: AB123 gives AB and ab.
			aircorpNameView.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(showCkiInfo.flightNo.substring(0, 2)));
			AirlineLogoLoader.loadLogo(aircorpLogo,showCkiInfo.flightNo.substring(0, 2).toLowerCase());
			flightNoView.setText(showCkiInfo.flightNo);
			// Stores the passenger JSON and activity list for checkInParam(). The param object is
			// built only on the first call, so later replies do not change it.
			passengerInfoJson = showCkiInfo.apiInfo;
			activityInfoList = showCkiInfo.activityInfoList;
			if (checkInParam == null) {
				checkInParam = new CheckInInterParam();
				checkInParam.setPassengerInfoJson(showCkiInfo.apiInfo);
				checkInParam.setActivityInfoList(showCkiInfo.activityInfoList);
				checkInParam.setAllowChange(false);
			}
		}
	}
	private void showDialog(String msg){
		// Shows a dialog with a single OK button and no listeners; it is used for the server's
		// refusal reasons.
		DialogUtil.showDialog(InternationalCheckSelectSeatInfoActivity.this,null,msg,getApplicationContext().getResources().getString(R.string.dialog_ok),null, null, null);
	}
}

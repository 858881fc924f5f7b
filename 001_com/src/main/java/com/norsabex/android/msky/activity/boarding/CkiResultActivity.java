/*
 * Shows the outcome of a seat selection or seat change and lets the user open a boarding pass for
 * a passenger who succeeded. onCreate wires the views, then reads the "resource" extra. Resource
 * 2, the default, sends a seat-change request; any other value sends a check-in request from the
 * "c2s" extra. Both responses go to checkInHandler. Tapping the boarding-card row opens a picker
 * of successful passengers, or goes straight to boardPassenger when there is only one.
 * checkInResult is read throughout, so it must hold the response before that row is used.
 */
package com.norsabex.android.msky.activity.boarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sBoardingPass;
import cn.hx.msky.mob.p1.c2s.param.C2sChangeSeat;
import cn.hx.msky.mob.p1.c2s.param.C2sPaCheckInMessage;
import cn.hx.msky.mob.p1.c2s.param.C2sPaCheckIns;
import cn.hx.msky.mob.p1.s2c.data.S2cPaCheckIns;
import cn.hx.msky.mob.p1.s2c.data.S2cPassengerInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.skypeas.SkypeasConvertCentreActivity;
import com.norsabex.android.msky.adapter.PassengerResultAdapter;
import com.norsabex.android.msky.bean.PassengerBean;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 选座结果
 */
public class CkiResultActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Response of the check-in or seat change. The picker, boardPassenger and onClick read its
	 * passenger list and boarding-pass support flag.
	 */
	S2cPaCheckIns checkInResult;
	/**
	 * Starts empty and is the same list given to resultAdapter below.
	 */
	List<PassengerBean> passengers;

	private ListView passengerListView;
	private Context context;
	private LinearLayout bottomLayout;
	LinearLayout pickerTrigger;
	private Button primaryButton, secondaryButton;
	TextView flightText, seatText, tipText;
	ImageView statusIcon, qrIcon;
	private PopupWindow passengerPopup;
	private LinearLayout passengerPopupView;
	private Button popupCancelButton;
	private ListView popupListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cki_result_success);
		context = this;
		SystemTitle titleView = (SystemTitle) findViewById(R.id.titlebar);
		titleView.showBackButton();
		titleView.setBackListener(systemBack);
		titleView.hideRightButton();
		titleView.requestFocus();
		TextView titleCenter = (TextView) findViewById(R.id.main_top_title_tv);
		titleCenter.setText("选座结果");

		// 从布局文件初始化对象
		passengerListView = (MyListView) findViewById(R.id.checkin_result_list);
		passengers = new ArrayList<PassengerBean>();
		resultAdapter = new PassengerResultAdapter(context, passengers);
		passengerListView.setAdapter(resultAdapter);

		scrollView = (ScrollView) findViewById(R.id.cki_result_scroll_view);
		tipText = (TextView) scrollView.findViewById(R.id.cki_result_tip);

		pickerTrigger = (LinearLayout) findViewById(R.id.checkin_go_boarding_card);
		pickerTrigger.setOnClickListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.cki_result_operation);
		flightText = (TextView) findViewById(R.id.flightinfo);
		seatText = (TextView) findViewById(R.id.seatinfo);
		statusIcon = (ImageView) findViewById(R.id.result_statusicon);
		qrIcon = (ImageView) findViewById(R.id.result_qrcode);
		primaryButton = (Button) findViewById(R.id.labels_tv);
		secondaryButton = (Button) findViewById(R.id.skyseats_and_sales_tv);

		primaryButton.setOnClickListener(this);
		secondaryButton.setOnClickListener(this);

		// The backdrop of the full-screen picker is clickable. Its clicks reach onClick, which
		// dismisses the popup first.
		passengerPopupView = (LinearLayout) LinearLayout.inflate(this, R.layout.dialog_passenger_picker, null);
		passengerPopupView.setOnClickListener(this);

		popupListView = (ListView) passengerPopupView.findViewById(R.id.passenger_list);
		popupCancelButton = (Button) passengerPopupView.findViewById(R.id.btn_cancel);
		popupCancelButton.setOnClickListener(this);

		// 获取请求数据
		C2sPaCheckIns c2s = (C2sPaCheckIns) getIntent().getSerializableExtra("c2s");
		// A missing "resource" extra counts as 2. Callers that omit it therefore get the
		// seat-change path, and the c2s read above is then unused.
		if (getIntent().getIntExtra("resource", 2) == 2) {
			C2sChangeSeat c2sChangeSeat = (C2sChangeSeat) getIntent().getSerializableExtra(
					"c2sChangeSeat");
			if (c2sChangeSeat != null) {
				BusinessRequest baseRequest = new BusinessRequest("paCheckIn", "1400018", c2sChangeSeat, 3);
				BusinessCallback baseCallback = new BusinessCallback(6, "更换座位失败",
						"cn.hx.msky.mob.p1.s2c.data.S2cPaCheckIns", checkInHandler);
				doBusiness(baseRequest, baseCallback);
			} else {
				// Missing seat-change data only shows a toast, and the screen stays open. The
				// check-in path below finishes instead.
				CommonUtil.showToast(getApplicationContext(), "更换座位失败");
			}
		} else {
			if (c2s != null) {
				doCheckIn();
			} else {
				// 选座失败，Intent中缺少数据
				Toast.makeText(getApplicationContext(), "选座失败", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	/**
	 * Re-reads the c2s extra and clears the auth code and its session id on every check-in message
	 * before sending request 1400016. Any exception, such as a null extra or a null message array,
	 * is printed and no request is sent.
	 */
	private void doCheckIn() {
		try {
			C2sPaCheckIns c2s = (C2sPaCheckIns) getIntent().getSerializableExtra("c2s");
			Logger.debug("CkiResult", "c2s:" + c2s.getDataFromH5());
			for (int i = 0; i < c2s.getC2sPaCheckInMessages().length; i++) {
				C2sPaCheckInMessage c2sPaCheckInMessage = c2s.getC2sPaCheckInMessages()[i];
				c2sPaCheckInMessage.setAuthCode(null);
				c2sPaCheckInMessage.setAuthCodeSessionId(null);
			}
			BusinessRequest baseRequest = new BusinessRequest("paCheckIn", "1400016", c2s, 3);
			BusinessCallback baseCallback = new BusinessCallback(5, "选座失败",
					"cn.hx.msky.mob.p1.s2c.data.S2cPaCheckIns", checkInHandler);
			doBusiness(baseRequest, baseCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Handler checkInHandler = new CheckInResultHandler(this);
	Handler dialogHandler = new TipDialogHandler(this);

	PassengerResultAdapter resultAdapter;
	ScrollView scrollView;

	private Dialog skypeasDialog;
	Dialog addContactDialog;

	/**
	 * Collects the names of passengers whose resultCode is "0" and remembers the index of the
	 * first such passenger. Two or more names show the popup, one name boards that passenger
	 * directly, and none does nothing. Example: codes ["1","0","0"] give two names, so the popup
	 * opens. ["1","0","1"] gives one name, so index 1 goes to boardPassenger.
	 */
	private void showPassengerPicker(View anchorView) {
		List<String> names = new ArrayList<String>();
		if (checkInResult != null && checkInResult.getPassengerInfos() != null) {
			// 记录第一个选座成功的乘客
			boolean found = false;
			int index = 0;
			for (int i = 0; i < checkInResult.getPassengerInfos().length; i++) {
				//选座成功的乘客才会参与选择
				if (checkInResult.getPassengerInfos()[i].getResultCode().equals("0")) {
					names.add(checkInResult.getPassengerInfos()[i].getPassengerName());
					if (!found) {
						found = true;
						index = i;
					}
				}
			}
			// The adapter is rebuilt on every call, so the list reflects the current
			// checkInResult.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_text,
					R.id.text, names);
			popupListView.setAdapter(adapter);
			popupListView.setOnItemClickListener(new PassengerItemClickListener(this));
			if (names.size() > 1) {
				// Created once and reused: dismissPassengerPopup keeps the reference.
				if (passengerPopup == null) {
					passengerPopup = new PopupWindow(passengerPopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					passengerPopup.setAnimationStyle(R.style.PopupWindowAnimation);
				}
				passengerPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
				// A background drawable together with outside-touchable lets touches outside the
				// window dismiss it.
				passengerPopup.setBackgroundDrawable(new BitmapDrawable());
				passengerPopup.setOutsideTouchable(true);
				passengerPopup.setFocusable(true);
			} else if (names.size() == 1) {
				boardPassenger(checkInResult.getPassengerInfos()[index]);
			}
		}
	}

	/**
	 * Closes the picker, then proceeds only when the boarding pass is supported (isSupport 1). It
	 * then opens BoardingCardActivityNew with this passenger's ticket number and coupon. Source is
	 * 1 on the seat-change path and 0 on the check-in path, mirroring the resource check in
	 * onCreate.
	 */
	void boardPassenger(S2cPassengerInfo passenger) {
		dismissPassengerPopup();
		if (checkInResult.getBoardingPass() != null && checkInResult.getBoardingPass().getIsSupport() == 1) {
			C2sBoardingPass c2sBoardingPass = new C2sBoardingPass();
			c2sBoardingPass.setTktNo(passenger.getTktNum());
			c2sBoardingPass.setCoupon(passenger.getCoupon());
			if (getIntent().getIntExtra("resource", 2) == 2) {
				c2sBoardingPass.setSource(1);
			} else {
				c2sBoardingPass.setSource(0);
			}
			Intent intent = new Intent(CkiResultActivity.this, BoardingCardActivityNew.class);
			intent.putExtra("request_data", c2sBoardingPass);
			startActivity(intent);
		}
	}

	/**
	 * Uses UserSession.context rather than this activity, and the OK button's outcome goes to
	 * dialogHandler.
	 */
	void showTipDialog(String message) {
		DialogUtil.showDialog(UserSession.context, dialogHandler, null, message,
				getResources().getString(R.string.dialog_ok), null, 1);
	}

	private void dismissPassengerPopup() {
		if (passengerPopup != null) {
			passengerPopup.dismiss();
		}
	}

	// 询问是否将新乘客添加至常用联系人
	void showAddContactDialog() {
		// Built once. It is not cancelable, so the user must pick one of its two buttons, each
		// with its own listener rather than this class's onClick.
		if (addContactDialog == null) {
			addContactDialog = new Dialog(this, R.style.app_dialog);
			addContactDialog.setContentView(R.layout.dialog_add_contact_tip);
			addContactDialog.setCancelable(false);
			((TextView) addContactDialog.findViewById(R.id.two_button_dialog_message_text))
					.setText("您添加了新的乘客信息\n是否将新乘客自动添加至常用联系人?");
			addContactDialog.findViewById(R.id.btn_known).setOnClickListener(new AddContactCancelListener(this));
			Button confirmButton = (Button) addContactDialog.findViewById(R.id.view_today_skyrights);
			confirmButton.setText("确定");
			confirmButton.setOnClickListener(new AddContactConfirmListener(this));
		}
		// Showing only when hidden keeps repeat calls from re-showing an open dialog.
		if (addContactDialog != null && !addContactDialog.isShowing()) {
			addContactDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Every click first closes the picker. This includes the cancel button and the backdrop,
		// which have no branch of their own below.
		dismissPassengerPopup();
		// These two branches act on skypeasDialog and then close this screen. The first also opens
		// the exchange centre.
		if (v.getId() == R.id.view_today_skyrights) {
			startActivity(new Intent(this, SkypeasConvertCentreActivity.class));
			skypeasDialog.dismiss();
			finish();
		} else if (v.getId() == R.id.btn_known) {
			skypeasDialog.dismiss();
			finish();
		} else if (v.getId() == R.id.checkin_go_boarding_card) {
			// The boarding-card row does nothing unless the result has a supported boarding pass,
			// the same check boardPassenger repeats.
			if (checkInResult != null && checkInResult.getBoardingPass() != null && checkInResult.getBoardingPass().getIsSupport() == 1) {
				showPassengerPicker(v);
			}
		}
	}
}

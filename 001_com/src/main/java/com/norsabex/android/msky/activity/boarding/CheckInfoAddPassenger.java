/*
 * Collects a passenger's certificate number and mobile, either for seat selection or for saving a
 * frequent contact, chosen by the `type` extra, which defaults to 1. In type 1 the save button
 * validates the input and passes a `S2cFavoritePeople` to `CheckinfoListActvity`. When that screen
 * returns OK, this one finishes too. In any other type, a name is also required and an add-contact
 * request is sent with `handler` as the reply target. The certificate type is held only as the
 * label text of `certTypeView`. Both the save path and the prefill from the contact list translate
 * between that label and the numeric code.
 */
package com.norsabex.android.msky.activity.boarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.ContactSelectorPopup;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 合作航空值机填写常用乘机人信息类
 */
public class CheckInfoAddPassenger extends AbstractActivity implements
		View.OnClickListener, View.OnKeyListener {

	private SystemTitle titleBar;
	TextView certTypeView;
	EditText certNoEdit;
	private EditText mobileEdit;
	private EditText nameEdit;
	private RelativeLayout pickerAnchor;
	private ContactSelectorPopup contactPicker;
	InputMethodManager inputMethodManager;
	private Button saveButton;
	/**
	 * Rebuilt on every save tap; a validation failure leaves it only partly filled.
	 */
	S2cFavoritePeople passenger;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Result from the frequent-contact list opened with request code 9909; it fills every
			// field from the chosen person.
			if (requestCode == 9909) {
				S2cFavoritePeople personInfo = (S2cFavoritePeople) data
						.getSerializableExtra("people");
				certNoEdit.setText(personInfo.getCertNo());
				// Cert type "2" shows passport, "1" ticket number, "3" other, and any other code
				// shows ID card.
				certTypeView.setText(personInfo.getCertType().equals("2") ? "护照"
						: (personInfo.getCertType().equals("1") ? "客票号"
						: (personInfo.getCertType().equals("3") ? "其他" : "身份证")));
				mobileEdit.setText(personInfo.getUserMobile());
				nameEdit.setText(personInfo.getUserName());
			}
			// A successful result from the list screen also closes this one, so the user skips
			// past the entry form.
			if (requestCode == 6024) {
				this.finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.checkinfo_cti_layout) {
			// The certificate-type picker is anchored to the row that was tapped.
			contactPicker.show(pickerAnchor, this);
		} else if (v.getId() == R.id.checkin_addpassenter) {
			Intent intent = new Intent(this,
					CheckinfoCommonlyUsedContact.class);
			intent.putExtra("isGetPassenter", true);
			startActivityForResult(intent, 9909);
		} else if (v.getId() == R.id.GoonBoardingBtn) {
			passenger = new S2cFavoritePeople();
			String certNo = certNoEdit.getText().toString().trim();
			if (TextUtils.isEmpty(certNo)) {
				Toast.makeText(this, "请填写证件号码", Toast.LENGTH_LONG).show();
				return;
			}

			// The checks run in order: certificate number present, ID card format when the label
			// is "身份证", ticket format when it is "客票号", then mobile present and valid. The first
			// failure shows a toast and stops.
			if (certTypeView.getText().toString()
					.equals("身份证")
					&& !CommonUtil.isValidIdCard(certNo)) {
				Toast.makeText(this, "请输入正确格式的身份证号码", Toast.LENGTH_LONG).show();
				return;
			}
			
			if (certTypeView.getText().toString()
					.equals("客票号")
					&& !CommonUtil.isValidTicketNo(certNo)) {
				Toast.makeText(this, "请输入正确格式的客票号", Toast.LENGTH_LONG).show();
				return;
			}
			
			passenger.setCertNo(certNo);
			// Label to code: "护照"→2, "客票号"→1, "其他"→3, and anything else →0. This mirrors the
			// code-to-label mapping in onActivityResult, so code 0 round-trips through "身份证".
			passenger.setCertType(certTypeView.getText().toString()
					.equals("护照") ? "2" : (certTypeView
					.getText().toString().equals("客票号") ? "1"
					: (certTypeView.getText().toString()
							.equals("其他") ? "3" : "0")));
			String mobile = mobileEdit.getText().toString().trim();

			if (TextUtils.isEmpty(mobile)) {
				Toast.makeText(this, "请填写手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			
			if (!CommonUtil.isMobile(mobile)) {
				Toast.makeText(this, "手机号为11位数字，请正确填写", Toast.LENGTH_LONG).show();
				return;
			}
			passenger.setUserMobile(mobile);

			// Any type other than 1 saves a frequent contact and also requires a name, whose field
			// is shown only in this mode.
			if (getIntent().getIntExtra("type", 1) != 1) {
				String name = nameEdit.getText().toString();
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(this, "请填写姓名", Toast.LENGTH_LONG).show();
					return;
				}

				passenger.setUserName(name);

				C2sFavoritePeople params = new C2sFavoritePeople();
				// The passenger is sent with operator type 0 in an add-contact request; the reply
				// goes to `handler`.
				params.setOperatorType(0);

				params.setCertNo(passenger.getCertNo());
				params.setCertType(passenger.getCertType());

				params.setUserMobile(passenger.getUserMobile());
				params.setUserName(passenger.getUserName());

				doBusiness(new BusinessRequest("query",
						"300001", params,
						3), new BusinessCallback(
						1,
						"增加联系人失败",
						"cn.hx.msky.mob.p1.s2c.data.S2cFavoratePeopleList",
						handler));
			} else {
				// Hides the soft keyboard before leaving for the list screen.
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

				Intent intent = new Intent(this, CheckinfoListActvity.class);
				intent.putExtra("passenger", passenger);
				// Started for a result so the 6024 branch in onActivityResult can close this
				// screen afterwards.
				this.startActivityForResult(intent, 6024);
			}

		}
	}

	private Handler handler = new AddPassengerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkinfo_addpassenter);

		titleBar = (SystemTitle) findViewById(R.id.title);
		titleBar.showBackButton();
		titleBar.setBackListener(systemBack);
		titleBar.hideRightButton();
		titleBar.requestFocus();

		saveButton = (Button) findViewById(R.id.GoonBoardingBtn);
		// Both branches create `contactPicker`, so it is never null after onCreate; the flag
		// passed to it differs by mode.
		if (getIntent().getIntExtra("type", 1) == 1) {
			contactPicker = new ContactSelectorPopup(this, handler, true);
			titleBar.rightButton.setText("常用联系人");
			titleBar.rightButton.setVisibility(View.VISIBLE);
			titleBar.rightButton.setOnClickListener(this);
			((TextView) findViewById(R.id.innerTitle)).setText("选座旅客信息");

			saveButton.setVisibility(View.VISIBLE);
			saveButton.setOnClickListener(this);

		} else {
			contactPicker = new ContactSelectorPopup(this, handler, false);
			((TextView) findViewById(R.id.innerTitle)).setText("添加常用联系人");

			findViewById(R.id.name_container).setVisibility(View.VISIBLE);
			saveButton.setText("保存");
			saveButton.setVisibility(View.VISIBLE);
			saveButton.setOnClickListener(this);
		}

		certTypeView = (TextView) findViewById(R.id.checkinfo_cti_type);
		pickerAnchor = (RelativeLayout) findViewById(R.id.checkinfo_cti_layout);
		pickerAnchor.setOnClickListener(this);
		certNoEdit = (EditText) findViewById(R.id.checkinfo_editText);
		mobileEdit = (EditText) findViewById(R.id.checkinfo_phone);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		findViewById(R.id.checkinfo_phone).setOnKeyListener(this);

		Bundle bundle = getIntent().getExtras();
		// Prefills only when all three keys are present.
		if (bundle != null && bundle.containsKey("CHECKIN_SELECTED_TYPE")
				&& bundle.containsKey("CHECKIN_SELECTED_ID")
				&& bundle.containsKey("CHECKIN_MOBILE")) {
			// The selected type is queued to `handler` as the message code, so it is handled after
			// onCreate returns.
			handler.sendEmptyMessage(bundle.getInt("CHECKIN_SELECTED_TYPE"));
			certNoEdit.setText(bundle.getString("CHECKIN_SELECTED_ID"));
			mobileEdit.setText(bundle.getString("CHECKIN_MOBILE"));
		}
		
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Pressing Enter on the mobile field acts as the save button and runs the same validation.
		if ((event.getAction() == KeyEvent.ACTION_UP)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			// 监听android的软键盘的“完成”按钮
			saveButton.performClick();
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open certificate-type picker; only when it is closed does Back
		// leave the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP && contactPicker.isShowing()) {
			contactPicker.dismiss();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}

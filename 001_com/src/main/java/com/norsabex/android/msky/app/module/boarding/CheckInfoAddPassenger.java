/*
 * Collects a passenger's certificate type, certificate number and mobile number, then either
 * passes them to the seat-selection flow or saves them as a frequent contact. The Intent extra
 * "type" picks the mode and defaults to 1. Mode 1 shows the record icon, the contact picker and an
 * optional guide overlay. Any other value shows the name row and a save button. Values picked on
 * other screens come back through onActivityResult under 8002 (identity type), 9909 (contact
 * picker) and 6024 (passenger list). submitPassenger checks the fields, turns the shown
 * certificate label back into a code with certTypeCode, and then either calls requestAddPassenger
 * or starts the list screen.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.IdentityTypeEntity;
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFavoratePeopleList;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.checkin.CheckinRecordActivity;

import com.norsabex.android.msky.checkin.boarding.CheckinfoListActvity;
import zhy.com.highlight.HighLight;

/**
 * 手机选座获取值机旅客信息
 */
public class CheckInfoAddPassenger extends AbstractActivity implements
		OnClickListener, OnKeyListener {


	private RelativeLayout			cardTypeLayout;
	TextView						cardTypeText;
	private EditText				certNoEdit;
	private EditText				phoneEdit;
	InputMethodManager				inputMethodManager;
	S2cFavoritePeople				passenger;
	private CommonTitleBar			titleBar;
	private Intent					identityIntent;
	public FragmentManager			fragmentManager;
	private HighLight guideHighlight;
	Context							context;

	private ImageView				titleRightIcon;
	private ImageView				passengerIcon;
	private Button					nextButton;
	private EditText				nameEdit;


	/**
	 * Created when the field is initialised, so it already exists when restoreExtras posts to it
	 * during onCreate.
	 */
	private Handler handler = new AddPassengerHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkinfo_add_passenger_layout);
		context = this;
		// initViews must run before restoreExtras, because restoreExtras writes into certNoEdit
		// and phoneEdit.
		initViews();

		restoreExtras();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		fragmentManager = getSupportFragmentManager();
	}

	private void initViews() {
		passengerIcon = (ImageView) findViewById(R.id.iv_passenger);
		passengerIcon.setOnClickListener(this);

		initTitleBar();

		cardTypeText = (TextView) findViewById(R.id.tv_cardtype);
		cardTypeLayout = (RelativeLayout) findViewById(R.id.rl_cardtype);
		cardTypeLayout.setOnClickListener(this);
		certNoEdit = (EditText) findViewById(R.id.et_cert_no);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		nameEdit = (EditText) findViewById(R.id.et_name);
		// Only the phone field gets the key listener, so pressing Enter there acts like tapping
		// the next button.
		findViewById(R.id.et_phone).setOnKeyListener(this);
	}

	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleRightIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		nextButton = (Button) findViewById(R.id.bt_next);
		// The same intent is reused on every tap of the card-type row; tkno_enable is set on it
		// below according to the mode.
		identityIntent = new Intent(this,
				com.norsabex.android.msky.app.module.boarding.IdentityTypeActivity.class);
		// With no extra present this is 1, so seat-selection mode is the fallback.
		int type = getIntent().getIntExtra("type", 1);
		if (type == 1) {
			identityIntent.putExtra("tkno_enable", true);
			titleBar.setTitle("选座旅客信息");
			titleBar.setRightIcon(R.drawable.actionbar_record_selector,R.drawable.home_title_bg_selector);
			titleRightIcon.setOnClickListener(this);
			passengerIcon.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setOnClickListener(this);

			// The guide highlights the passenger icon and the title-bar right icon, and both are
			// only set up for use in this branch.
			if (getIntent().getBooleanExtra("showOverLay", false)) {
				showGuide();
			}
		} else {
			passengerIcon.setVisibility(View.GONE);
			identityIntent.putExtra("tkno_enable", false);
			titleBar.setTitle("添加常用联系人");
			findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
			nextButton.setText("保存");
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setOnClickListener(this);
		}
	}

	private void restoreExtras() {
		Bundle bundle = getIntent().getExtras();
		// restore cki info
		if (bundle != null && bundle.containsKey("CHECKIN_SELECTED_TYPE")
				&& bundle.containsKey("CHECKIN_SELECTED_ID")
				&& bundle.containsKey("CHECKIN_MOBILE")) {
			// The stored certificate-type value is sent to the handler as the message's what code;
			// AddPassengerHandler decides what to do with it.
			handler.sendEmptyMessage(bundle.getInt("CHECKIN_SELECTED_TYPE"));
			certNoEdit.setText(bundle.getString("CHECKIN_SELECTED_ID"));
			phoneEdit.setText(bundle.getString("CHECKIN_MOBILE"));
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored, so data is only read when the child screen returned
		// RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 9909) {
				S2cFavoritePeople favoriteUser = (S2cFavoritePeople) data
						.getSerializableExtra("people");
				// The chosen person fills every field, including nameEdit, even in seat mode where
				// the name row stays hidden.
				certNoEdit.setText(favoriteUser.getCertNo());
				cardTypeText.setText(certTypeName(favoriteUser.getCertType()));
				phoneEdit.setText(favoriteUser.getUserMobile());
				nameEdit.setText(favoriteUser.getUserName());
			}
			// 6024 is the request code submitPassenger uses for the list screen, so a successful
			// result there closes this screen as well.
			if (requestCode == 6024) {
				finish();
			}
			if (8002 == requestCode) {
				IdentityTypeEntity entity = (IdentityTypeEntity) data
						.getSerializableExtra("id_value");
				cardTypeText.setText(entity.getIdName());
				// Only these four ids change the hint and keyboard; any other id keeps the
				// previous hint and input type. 1003 switches to the phone keypad, and the others
				// use plain text.
				switch (entity.getIdNum()) {
					case 1001:
						certNoEdit.setHint("请输入凭证号码");
						certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
						break;
					case 1002:
						certNoEdit.setHint("请输入护照号");
						certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
						break;
					case 1003:
						certNoEdit.setHint("请输入客票号");
						certNoEdit.setInputType(InputType.TYPE_CLASS_PHONE);
						break;
					case 1004:
						certNoEdit.setHint("请输入其他证件号");
						certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Maps a code to a label: "2" gives 护照, "1" gives 客票号, "3" gives 其他, any other code gives 身份证.
	 */
	CharSequence certTypeName(String type) {
		String name = "身份证";
		// type must be non-null because equals is called on it. certTypeCode reverses this mapping
		// and turns 身份证 into "0".
		if (type.equals("2")) {
			name = "护照";
		} else if (type.equals("1")) {
			name = "客票号";
		} else if (type.equals("3")) {
			name = "其他";
		}
		return name;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.rl_cardtype) {
			startActivityForResult(identityIntent, 8002);
		} else if (view.getId() == R.id.iv_passenger) {
			Intent i = new Intent(this, CheckinfoCommonlyUsedContact.class);
			i.putExtra("isGetPassenter", true);
			// The chosen person is read back in onActivityResult under 9909 from the "people"
			// extra.
			startActivityForResult(i, 9909);
		} else if (view.getId() == R.id.bt_next) {
			submitPassenger(view);
		} else if (view.getId()== R.id.titlebar_iv_right) {
			Intent intent = new Intent();
			intent.setClass(this, CheckinRecordActivity.class);
			startActivity(intent);
		}
	}

	private void submitPassenger(View view) {
		// A new object is built on each attempt, so fields from an earlier, rejected submit never
		// carry over.
		passenger = new S2cFavoritePeople();
		String certNo = certNoEdit.getText().toString().trim();
		// Checks run in a fixed order and stop at the first failure with a toast: empty number,
		// ID-card format, ticket format, then the phone. Format checks depend on the label text,
		// so any other label only needs a non-empty number.
		if (TextUtils.isEmpty(certNo)) {
			AppUtils.showToast(CheckInfoAddPassenger.this, "请填写证件号码");
			return;
		} else if (cardTypeText.getText().toString().equals("身份证") && !AppUtils.isIdCardNo(certNo)) {
			AppUtils.showToast(CheckInfoAddPassenger.this, "请输入正确格式的身份证号码");
			return;
		} else if (cardTypeText.getText().toString().equals("客票号") && !AppUtils.isValidTicketNo(certNo)) {
			AppUtils.showToast(CheckInfoAddPassenger.this, "请输入正确格式的客票号");
			return;
		} else {
			passenger.setCertNo(certNo);
		}
		// The code comes from the visible label: 护照 gives "2", and any label not matched in
		// certTypeCode gives "0".
		passenger.setCertType(certTypeCode(cardTypeText.getText().toString()));
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			AppUtils.showToast(this, "请填写手机号码");
			return;
		} else if (!AppUtils.isMobile(phone)) {
			AppUtils.showToast(this, "手机号为11位数字，请正确填写");
			return;
		} else {
			passenger.setUserMobile(phone);
		}
		// Only type 2 saves the contact; every other value hands the passenger to the list screen.
		int type = getIntent().getIntExtra("type", 1);
		if (type == 2) {
			String name = nameEdit.getText().toString();
			if (TextUtils.isEmpty(name)) {
				AppUtils.showToast(this, "请填写姓名");
				return;
			} else {
				passenger.setUserName(name);
			}
			requestAddPassenger();
		} else {
			// The keyboard is hidden before leaving, so it does not stay over the next screen.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			Intent intent = new Intent(CheckInfoAddPassenger.this, CheckinfoListActvity.class);
			intent.putExtra("passenger", passenger);
			// Started for a result, so a RESULT_OK from the list screen reaches the 6024 branch
			// and finishes this one.
			startActivityForResult(intent, 6024);
		}
	}

	/**
	 * 请求添加常用联系人
	 */
	private void requestAddPassenger() {
		C2sFavoritePeople task = new C2sFavoritePeople();
		// The request copies the four passenger fields. Operator type 0 and code 300001 are sent
		// as they are, and the reply is parsed as S2cFavoratePeopleList for
		// AddPassengerRequestCallback.
		task.setOperatorType(0);
		task.setCertNo(passenger.getCertNo());
		task.setCertType(passenger.getCertType());
		task.setUserMobile(passenger.getUserMobile());
		task.setUserName(passenger.getUserName());
		OkHttpWrapper httpRequest = new OkHttpWrapper(this);
		httpRequest.setCallBack(new AddPassengerRequestCallback(this));
		httpRequest.request(S2cFavoratePeopleList.class, "300001", true, task);
	}

	// 将页面获取到的证件类型参数转换成接口参数
	private String certTypeCode(String types) {
		// Labels other than the three below, including 身份证, give "0"; types must be non-null.
		String type = "0";
		if (types.equals("护照")) {
			type = "2";
		} else if (types.equals("客票号")) {
			type = "1";
		} else if (types.equals("其他")) {
			type = "3";
		}
		return type;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Both the down and up events of a key arrive here; acting only on ACTION_UP fires the
		// button once per Enter press, and returning true consumes that event.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
			nextButton.performClick();
			return true;
		}
		return false;
	}
	private void showGuide() {
		// Removing any existing overlay first keeps repeated calls from stacking two guides.
		if (guideHighlight != null) {
			guideHighlight.remove();
		}
		// Highlights two rectangles, the passenger icon and the title-bar record icon, each with
		// its own guide layout and click listener, plus a shared click callback.
		guideHighlight = new HighLight(this).addHighLight(
				HighLight.SHAPE.RECTANGLE, R.id.iv_passenger,
				R.layout.function_guide_cki_add_passenger, new GuidePassengerClickListener(this))
				.addHighLight(HighLight.SHAPE.RECTANGLE, R.id.titlebar_iv_right, R.layout.function_guide_cki_record,
						new GuideRecordClickListener(this)).setClickCallback(
						new GuideDismissListener(this));
		guideHighlight.show();
	}
}

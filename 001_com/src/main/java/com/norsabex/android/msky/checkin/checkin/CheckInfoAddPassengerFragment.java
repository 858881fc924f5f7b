/*
 * Collects a certificate number, a phone number, an optional flight number and, in add-contact
 * mode, a name, then sends them as an S2cFavoritePeople to the check-in info list screen. onCreate
 * reads the fragment arguments, which hold two visibility flags and a JSON CheckInfoParameter;
 * initViews then uses them to show rows and prefill fields, so onCreate must run first. The host
 * activity's "type" extra switches between seat-selection mode (1, also the default) and
 * add-contact mode. The contact picker and the identity-type picker return through
 * onActivityResult. Pressing Enter in the phone field acts like the next button.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.entity.IdentityTypeEntity;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckinInternationalActivity;
import com.norsabex.android.msky.checkin.boarding.CheckinfoCommonlyUsedContact;
import com.norsabex.android.msky.checkin.boarding.CheckinfoListActvity;
import com.norsabex.android.msky.checkin.boarding.IdentityTypeActivity;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;

/**
 * 常用联系人信息界面
 */
public class CheckInfoAddPassengerFragment extends Fragment implements View.OnClickListener, View.OnKeyListener {

	private ImageView passengerIcon;
	private EditText certNoEdit;
	private EditText phoneEdit;
	private EditText nameEdit;
	private EditText flightNoEdit;
	private Button nextButton;
	/**
	 * Assigned in onCreateView before initViews, because initTitleBar builds an Intent from it.
	 */
	private Context context;

	private S2cFavoritePeople passenger;

	/**
	 * Receives the identity type from the host intent as the message's what value in
	 * fillFromExtras.
	 */
	private final Handler handler = new AddPassengerHandler(this);
	/**
	 * Read from the arguments in onCreate; both stay false when the arguments do not contain them.
	 */
	private boolean showIntlCki, showFlightNo;
	private InputMethodManager inputMethodManager;

	/**
	 * Stays null when no argument string is given or the JSON cannot be parsed.
	 */
	private CheckInfoParameter parameter;

	/**
	 * Only "argument" is set here, so a fragment made this way has showFlightNo and showIntlCki
	 * false unless the caller adds them to the arguments.
	 */
	public static CheckInfoAddPassengerFragment newInstance(String args0) {
		Bundle args = new Bundle();
		args.putString("argument", args0);
		CheckInfoAddPassengerFragment fragment = new CheckInfoAddPassengerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (null != args) {
			showFlightNo = args.getBoolean("showFlightNo", false);
			showIntlCki = args.getBoolean("showIntlCki", false);

			String data = args.getString("argument");
			try {
				if (!TextUtils.isEmpty(data)) {
					parameter = new GsonBuilder().create().fromJson(data, CheckInfoParameter.class);
				}
			} catch (JsonParseException e) {
				// A parse failure is only printed; parameter stays null and no field is prefilled
				// from it.
				e.printStackTrace();
			}

		}

	}

    private View rootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_add_passenger, container, false);
		context = getActivity();

		initViews();
		// Runs after initViews, so the host intent's values overwrite any certificate and phone
		// prefilled from parameter.
		fillFromExtras();

		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		return rootView;
	}

	private void initViews() {

        passengerIcon = (ImageView) rootView.findViewById(R.id.iv_passenger);
		passengerIcon.setOnClickListener(this);

		initTitleBar();

        RelativeLayout rlCardType = (RelativeLayout) rootView.findViewById(R.id.rl_cardtype);
		rlCardType.setOnClickListener(this);
        certNoEdit = (EditText) rootView.findViewById(R.id.et_cert_no);
        phoneEdit = (EditText) rootView.findViewById(R.id.et_phone);
        nameEdit = (EditText) rootView.findViewById(R.id.et_name);
        RelativeLayout cki = (RelativeLayout) rootView.findViewById(R.id.rl_cki);
		cki.setOnClickListener(this);
        // Lets the Enter key in the phone field submit through onKey.
        rootView.findViewById(R.id.et_phone).setOnKeyListener(this);

        LinearLayout flightLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_num);
        flightNoEdit = (EditText) rootView.findViewById(R.id.et_flight_num);
		if (showFlightNo) {
            flightLayout.setVisibility(View.VISIBLE);
		} else {
            flightLayout.setVisibility(View.GONE);
		}

		if (showIntlCki) {
			cki.setVisibility(View.VISIBLE);
		} else {
			cki.setVisibility(View.GONE);
		}

		// Only non-empty values are copied, so an empty parameter field leaves the view's own
		// text.
		if (parameter != null) {
			if (!TextUtils.isEmpty(parameter.getCertNo())) {
				certNoEdit.setText(parameter.getCertNo());
			}
			if (!TextUtils.isEmpty(parameter.getUserMobile())) {
				phoneEdit.setText(parameter.getUserMobile());
			}
			if (!TextUtils.isEmpty(parameter.getFlightNo())) {
				flightNoEdit.setText(parameter.getFlightNo());
			}
		}
	}

	private void initTitleBar() {
        CommonTitleBar titlebar = (CommonTitleBar) rootView.findViewById(R.id.common_toolbar);
		ImageView rightBtn = (ImageView) titlebar.findViewById(R.id.titlebar_iv_right);
		titlebar.setReturn(true);
		titlebar.setLogoVisible(false);

		titlebar.setVisibility(View.GONE);

		nextButton = (Button) rootView.findViewById(R.id.bt_next);
		Intent intent = new Intent(context, IdentityTypeActivity.class);
		// A missing "type" extra counts as 1, the seat-selection mode.
		int type = getActivity().getIntent().getIntExtra("type", 1);

		if (type == 1) {// 选座旅客信息
			intent.putExtra("tkno_enable", true);
			titlebar.setTitle("选座旅客信息");
			titlebar.setRightIcon(R.drawable.actionbar_record_selector, R.drawable.home_title_bg_selector);
			rightBtn.setOnClickListener(this);
            passengerIcon.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setOnClickListener(this);
		} else {// 添加常用联系人
            passengerIcon.setVisibility(View.GONE);
			intent.putExtra("tkno_enable", false);
			titlebar.setTitle("添加常用联系人");
            rootView.findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
			nextButton.setText("保存");
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setOnClickListener(this);
		}

	}

	private void fillFromExtras() {
		Bundle bundle = getActivity().getIntent().getExtras();
		// All three keys must be present; if any one is missing, none of the values are applied.
		if (bundle != null && bundle.containsKey("CHECKIN_SELECTED_TYPE")
				&& bundle.containsKey("CHECKIN_SELECTED_ID") && bundle.containsKey("CHECKIN_MOBILE")) {
			handler.sendEmptyMessage(bundle.getInt("CHECKIN_SELECTED_TYPE"));
			certNoEdit.setText(bundle.getString("CHECKIN_SELECTED_ID"));
			phoneEdit.setText(bundle.getString("CHECKIN_MOBILE"));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored, and data is read without a null check when
		// the result is OK.
		if (resultCode == android.app.Activity.RESULT_OK) {

			// The contact picker's result fills the certificate, phone and name fields from the
			// returned S2cFavoritePeople.
			if (requestCode == 9909) {
				S2cFavoritePeople people = (S2cFavoritePeople) data.getSerializableExtra("people");
				certNoEdit.setText(people.getCertNo());
				phoneEdit.setText(people.getUserMobile());
				nameEdit.setText(people.getUserName());
			}
			// The identity type sets the hint and keyboard of the certificate field. Id 1003 uses
			// a phone keypad, the other listed ids use plain text, and an unknown id leaves the
			// field unchanged.
			if (8002 == requestCode) {
				IdentityTypeEntity entity = (IdentityTypeEntity) data.getSerializableExtra("id_value");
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

	@Override
	public void onClick(View v) {
		// Request codes 9909 and 8002 started here are the ones onActivityResult matches.
		if (v.getId() == R.id.iv_passenger) {
			Intent intent = new Intent(context, CheckinfoCommonlyUsedContact.class);
			intent.putExtra("isGetPassenter", true);
			startActivityForResult(intent, 9909);
		} else if (v.getId() == R.id.bt_next) {
			submit(v);
		} else if (v.getId() == R.id.titlebar_iv_right) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), CheckinRecordActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.rl_cki) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), CheckinInternationalActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.rl_cardtype) {
			Intent intent = new Intent(context, IdentityTypeActivity.class);
			// Ticket-number entry is enabled only in seat-selection mode.
			intent.putExtra("tkno_enable", getActivity().getIntent().getIntExtra("type", 1) == 1);
			startActivityForResult(intent, 8002);
		}
	}

	/**
	 * Checks run in a fixed order: certificate, phone (non-empty and NetHelper.isMobile), then
	 * flight number, which is checked only when showFlightNo is set. The first failing check shows
	 * a message and returns without starting anything. Each call builds a new S2cFavoritePeople.
	 */
	private void submit(View v) {

		passenger = new S2cFavoritePeople();
		String certNo = certNoEdit.getText().toString().trim();
		if (TextUtils.isEmpty(certNo)) {
			AppContext.showMessage(context, "请输入凭证号码");
			return;
		} else {
			passenger.setCertNo(certNo);
		}

		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			AppContext.showMessage(context, "请填写手机号码");
			return;
		} else if (!NetHelper.isMobile(phone)) {
			AppContext.showMessage(context, "手机号为11位数字，请正确填写");
			return;
		}

		// Stored before the flight-number check, so a submit rejected for a missing flight number
		// still saves the phone.
		PreferenceStorage.putString("CHECKIN_PHONE_NUMBER", phone);
		// Unlike the certificate and phone values, the flight number is not trimmed.
		String filhtNo = flightNoEdit.getText().toString();
		if (showFlightNo && TextUtils.isEmpty(filhtNo)) {
			AppContext.showMessage(context, "请填写航班号");
			return;
		} else {
			passenger.setFlightNo(filhtNo);
		}

		passenger.setUserMobile(phone);
		// The name row is shown in the add-contact mode only.
		if (getActivity().getIntent().getIntExtra("type", 1) != 1) {
			passenger.setUserName(nameEdit.getText().toString());
		}
		// Hides the keyboard using the tapped button's window token before leaving the screen.
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		Intent intent = new Intent(context, CheckinfoListActvity.class);
		intent.putExtra("passenger", passenger);
		startActivity(intent);
	}

	@Override
	public boolean onKey(View view, int i, KeyEvent keyEvent) {
		boolean result = false;
		if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_ENTER) {
			nextButton.performClick();
			result = true;
		}
		return result;
	}

	/**
	 * Clears the certificate, phone and flight fields only; the name field and the certificate
	 * hint and input type stay as they were.
	 */
	public void clearInputs() {
		certNoEdit.setText("");
		phoneEdit.setText("");
		flightNoEdit.setText("");
	}
}

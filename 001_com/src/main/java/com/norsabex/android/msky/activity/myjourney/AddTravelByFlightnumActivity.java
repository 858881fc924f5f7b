/*
 * Lets a user add a trip by flight number and date, then routes the server result to the trip
 * details screen. onCreate reads the ticket number from the intent and may prefill flight fields.
 * The search button runs searchFromInput, which calls searchFlight. The reply arrives through
 * statusHandler at handleFlightStatus. Depending on the result, that opens
 * AddTravelDetailsActivity directly, shows a popup of routes, or shows a dialog of flight codes.
 * The flyStatuses and popupWindow fields carry state from the reply to the later click in the
 * popup.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sSearchFlyByCode;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlyCode;
import cn.hx.msky.mob.p1.s2c.data.S2cFlyStatusOrFlyList;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByArea;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.journey.myjourney.AddTravelDetailsActivity;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

public class AddTravelByFlightnumActivity extends AbstractActivity {
	

	EditText flightNumInput;
	TextView flightDateView;

	PopupWindow popupWindow;
	
	private Button searchButton;

	String flightDate = null;
	String defaultDate = null;
	String savedDate = null;
	
	/**
	 * Entered code forwarded to the details screen as "input"; when the intent has no
	 * "tktnumfromList", it is also the source of tktNum.
	 */
	String inputCode;//手工录入的电子客票号
	boolean canSearch = false;

	private Context context;
	
	private TextView tktNumView;// 电子客票号
	private TextView hintView;// 自动获取航班信息 的提示

	/**
	 * Last flight-status list from the server; FlightChoiceClickListener indexes into it with the
	 * position stored in each popup button's tag.
	 */
	S2cSearchFlyByCode[] flyStatuses;
	String tktNum;
	
	/**
	 * Turns a dashed date into its compact form by joining the first three "-" sections, so
	 * "A-B-C" becomes "ABC". It returns null for null or blank input, and callers treat null as
	 * "keep the current date". The input needs at least three sections or indexing throws.
	 */
	private static String toCompactDate(String date) {
		if ((date == null) || "".equals(date.trim())) {
			return null;
		}
		String[] dateSections = date.split("-");
		return dateSections[0] + dateSections[1] + dateSections[2];
	}
	
	/**
	 * checkflag 0 marks that a concrete flight record is attached under "data"; the no-result path
	 * uses 1 and sends the typed number and date instead.
	 */
	private void openDetails(S2cSearchFlyByCode flightInfo) {
		Intent intent = new Intent(this, AddTravelDetailsActivity.class);
		intent.putExtra("data", flightInfo);
		intent.putExtra("input", inputCode);
		intent.putExtra("tktnum", tktNum);
		// 是否为查询行程航班
		intent.putExtra("checkflag", 0);
		startActivity(intent);
	}

	// 处理航班查询结果：航班动态或航班号列表
	static void handleFlightStatus(AddTravelByFlightnumActivity activity,
			Bundle bundle) {
		try {
			S2cFlyStatusOrFlyList flightList = (S2cFlyStatusOrFlyList) bundle
					.getSerializable("data");
			// Ptype "1" means the reply holds flight statuses. Any other value means it holds a
			// list of matching flight codes for the user to pick from.
			if ("1".equals(flightList.getPtype())) {
				S2cSearchFlyByArea area = new S2cSearchFlyByArea();
				activity.flyStatuses = flightList.getPflystatus();
				area.setPcont(activity.flyStatuses);
				// An empty or null status list still opens the details screen, with checkflag 1,
				// the typed flight number in upper case and the displayed date. One status opens
				// its details directly, and several show a route-labelled popup.
				if (activity.flyStatuses != null
						&& activity.flyStatuses.length != 0) {
					if (activity.flyStatuses.length == 1) {
						activity.openDetails(activity.flyStatuses[0]);
					} else if (activity.flyStatuses.length > 1) {
						String[] choices = new String[activity.flyStatuses.length];
						for (int i = 0; i < activity.flyStatuses.length; i++) {
							S2cSearchFlyByCode flightInfo = activity.flyStatuses[i];
							// Each popup entry is labelled "departure city-arrival city". Its
							// array position matches the button tag that FlightChoiceClickListener
							// uses later.
							choices[i] = flightInfo.getPcity1() + "-"
									+ flightInfo.getPcity2();
						}
						activity.showFlightChoices(choices);
					}
				} else {
					Intent intent = new Intent(activity,
							AddTravelDetailsActivity.class);
					intent.putExtra("flightnum", activity.flightNumInput
							.getText().toString().toUpperCase());
					intent.putExtra("flightdate", activity.flightDateView
							.getText().toString());
					intent.putExtra("input", activity.inputCode);
					intent.putExtra("tktnum", activity.tktNum);
					intent.putExtra("checkflag", 1);
					activity.startActivity(intent);
				}
			} else {
				S2cFlyCode[] flyCodes = flightList.getPflycode();
				String[] choices = new String[flyCodes.length];
				for (int i = 0; i < flyCodes.length; i++) {
					String flyCode = flyCodes[i].getFlyCode();
					AirlineNameHelper.init(activity.getApplicationContext());
					// The airline name is looked up from the first two characters of the flight
					// code, so the code must be at least two characters long. A missing name
					// becomes an empty label suffix.
					String airlineName = AirlineNameHelper.getAirlineName(flyCode
							.substring(0, 2));
					if (airlineName == null) {
						airlineName = "";
					}
					choices[i] = flyCode + "  " + airlineName;
				}
				if (flyCodes != null && flyCodes.length != 0) {
					new AlertDialog.Builder(activity)
							.setTitle("请选择航班号")
							.setSingleChoiceItems(choices, 0,
									new FlightCodeChoiceListener(activity,
											flyCodes)).show();
				} else {
					Toast.makeText(activity, "查无此航班", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.showDialog(activity, new Handler(), null, activity
					.getResources().getString(R.string.flight_number_search_failed), activity
					.getResources().getString(R.string.dialog_ok), null, 1);
		}
	}

	// 点击查询按钮：收起键盘和弹窗，校验航班号后查询
	static void searchFromInput(AddTravelByFlightnumActivity activity) {
		((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						activity.flightNumInput.getWindowToken(), 0);
		// The route popup is closed before a new search so that a stale list cannot be clicked
		// after flyStatuses is replaced.
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		boolean hasFlightNum;
		if (TextUtils.isEmpty(activity.flightNumInput.getText().toString())) {
			Toast.makeText(activity.getApplicationContext(), "请填写航班号",
					Toast.LENGTH_SHORT).show();
			hasFlightNum = false;
		} else {
			hasFlightNum = true;
		}
		if (hasFlightNum) {
			// Only the typed flight number is checked here. The date comes from flightDate, which
			// onCreate sets to today and which the date picker or autofill may replace.
			activity.searchFlight(activity.flightNumInput.getText().toString(),
					activity.flightDate);
		}
	}
	
	private View.OnClickListener searchListener = new FlightnumSearchClickListener(
			this);
	
	private View.OnClickListener dateListener = new FlightDateClickListener(this);
	/**
	 * Builds and signs the flight-code search request. The flight number is upper-cased, dashes
	 * are removed from the date, and both city fields are sent empty.
	 */
	final void searchFlight(String flightNum, String date) {

		C2sSearchFlyByCode param = new C2sSearchFlyByCode();

		String up = flightNum.toUpperCase();
		String lowFlightNum = up;
		String lowDate = date.replace("-", "");

		// The values passed to the signer must match those set on param: the code, two empty
		// strings and the compact date. A mismatch would change the signature.
		String[] sign0Paras = new String[]{lowFlightNum, "", "",
				lowDate};

		param.setRflycode(lowFlightNum);
		param.setRdate(lowDate);
		param.setRendcity("");
		param.setRstartcity("");

		String sign = CommonUtil.sign(4,
				getApplicationContext(), sign0Paras);

		// An empty signature or the literal "ERROR" stops the search with a toast, and no request
		// is sent.
		if (TextUtils.isEmpty(sign) || sign.equals("ERROR")) {
			Toast.makeText(getApplicationContext(), "客户端数据错误",
					Toast.LENGTH_SHORT).show();
			return;
		}

		BusinessRequest br = new BusinessRequest(
				"searchflybycode",
				"310027", param, sign);
		// The reply is expected to deserialize as S2cFlyStatusOrFlyList and is handed to
		// statusHandler, which leads to handleFlightStatus.
		doBusiness(
				br,
				new BusinessCallback(
						27,
						getString(R.string.add_travel_searching_flight),
						"cn.hx.msky.mob.p1.s2c.data.S2cFlyStatusOrFlyList",
						statusHandler));
	}

	private Handler statusHandler = new FlightStatusHandler(this);

	private class FlightChoiceClickListener implements
			View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			// The tag is the index set in showFlightChoices, so it always refers to the same
			// flyStatuses array that built the popup.
			int choice = (Integer) v.getTag();
			openDetails(flyStatuses[choice]);
		}

	}

	private void showFlightChoices(String[] choices) {
		LinearLayout root = new LinearLayout(getApplicationContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundResource(R.drawable.popup_head_bg);
		// Padding is given in dp and scaled by screen density. With density 2.0, for example, 30
		// becomes 60 px at the sides and 10 becomes 20 px at the top.
		float times = context.getResources().getDisplayMetrics().density;

		root.setPadding((int)(30*times), (int)(10*times), (int)(30*times), 0);

		FlightChoiceClickListener listener = new FlightChoiceClickListener();

		for (int i = 0; i < choices.length; i++) {
			Button btn = new Button(getApplicationContext());
			btn.setBackgroundResource(R.drawable.popup_middle_bg);
			btn.setText(choices[i]);
			btn.setTextColor(Color.BLACK);
			btn.setTag(i);
			btn.setOnClickListener(listener);
			root.addView(btn);
		}

		popupWindow = new PopupWindow(root, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimBottom);
		// flightNumInput serves only to supply a window token. The popup is drawn full width at
		// the bottom of the activity window, and its reference is kept so it can be dismissed
		// later.
		popupWindow.showAtLocation(flightNumInput, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 1 carries a picked date in dashed form. A blank result leaves both the
			// stored and the displayed date unchanged, and otherwise the stored value is compact
			// and the shown value is dashed.
			case 1:
				String dateString = data.getStringExtra("date");
				if ((dateString == null) || "".equals(dateString.trim())) {
					return;
				}
				flightDate = toCompactDate(dateString);
				flightDateView.setText(dateString);
				canSearch = true;
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_travel_flightnum);

		context = this;
		SystemTitle title = (SystemTitle) findViewById(R.id.info_navigation);
		title.showBackButton();
		title.setBackListener(new FlightnumTitleListener(this));
		title.hideRightButton();
		title.requestFocus();
		TextView titletv = (TextView) findViewById(R.id.infotext_title);
		titletv.setText("添加行程");

		tktNumView = (TextView) findViewById(R.id.ticketnum);
		flightDateView = (TextView) findViewById(R.id.flight_date);
		flightNumInput = (EditText) findViewById(R.id.flight_number);

		defaultDate = CommonUtil.getTodayDate();
		flightDate = defaultDate;

		searchButton = (Button) findViewById(R.id.btn_query);
		searchButton.setOnClickListener(searchListener);

		flightDateView.setOnClickListener(dateListener);

		inputCode = getIntent().getStringExtra("input");
		hintView = (TextView) findViewById(R.id.hint);

		// Without "tktnumfromList", tktNum is derived from inputCode with its dashes removed. The
		// "tktnum" extra read first is overwritten, and inputCode must not be null here.
		if (CommonUtil.isEmpty(getIntent().getStringExtra("tktnumfromList"))) {
			// 电子客票号
			tktNum = getIntent().getStringExtra("tktnum");
			tktNumView.setText(inputCode);
			tktNum = inputCode.replaceAll("-", "");
		} else
		{
			tktNum = getIntent().getStringExtra("tktnumfromList");
			tktNumView.setText(tktNum);
			// The placeholder "--" hides the ticket row. Stripping dashes then leaves tktNum
			// empty, and inputCode falls back to that value only when it was empty.
			if (tktNum.equals("--")) {
				((TextView) findViewById(R.id.ticket_num_label))
						.setVisibility(View.GONE);
				tktNumView.setVisibility(View.GONE);
			}
			tktNum = tktNum.replaceAll("-", "");
			if (CommonUtil.isEmpty(inputCode)) {
				inputCode = tktNum;
			}
		
			if (getIntent().getBooleanExtra("autoInput", false)) {// 判断是否含有自动输入的信息
				flightDateView.setText(getIntent().getStringExtra("flightdate"));// 设置航班日期
				flightNumInput.setText(getIntent().getStringExtra("flightnum"));// 设置航班号
				hintView.setText("请确认航班信息");// 设置提示信息
				// The displayed date and number always take the extras, but flightDate changes
				// only when the extra is non-blank. canSearch is true only when both fields show
				// text.
				String autoDate = toCompactDate(getIntent().getStringExtra(
						"flightdate"));
				if (autoDate != null) {
					flightDate = autoDate;
				}
				canSearch = !(CommonUtil.isEmpty(flightDateView.getText()
						.toString()) || CommonUtil.isEmpty(flightNumInput
						.getText().toString())) ? true : false;
			}
		}
	}

}

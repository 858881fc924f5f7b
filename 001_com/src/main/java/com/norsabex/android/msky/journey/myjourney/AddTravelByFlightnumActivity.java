/*
 * Lets the user look up a flight by number and date, then opens the trip-details screen for it
 * with a ticket number taken from the Intent. submitQuery hides the keyboard, checks the number
 * and calls queryFlight. queryFlight builds a request with the upper-cased code and a date without
 * dashes, then sends it through OkHttpWrapper with a FlightQueryCallback. The response reaches
 * handleFlyStatus, which opens AddTravelDetailsActivity directly, asks the user to choose among
 * routes or flight codes, or shows an error. currentDate holds the query date without dashes,
 * while datePicker shows it with them.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.InputTransformationMethod;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sSearchFlyByCode;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cFlyCode;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cFlyStatusOrFlyList;

import java.util.Arrays;

public class AddTravelByFlightnumActivity extends AbstractActivity {

	Context context;
	private String inputNumber;

	private TextView tktNumView;
	private Button addButton;
	TextView datePicker;
	private EditText flightNumInput;

	private String tktNum;
	private View.OnClickListener datePickerListener = new DatePickerClickListener(this);
	private View.OnClickListener addClickListener = new AddClickListener(this);
	/**
	 * Query date in the form formatDate produces; it starts as today's date from DateUtils.
	 */
	String currentDate = null;
	String todayDate = null;
	/**
	 * Set true when a date is picked in onActivityResult, or on prefill when both date and number
	 * are non-empty.
	 */
	boolean dateSelected = false;
	S2cSearchFlyByCode[] flyByCodes;
	private TextView orderHint;

	// Accessors used by the callback classes
	static void access$4400(AddTravelByFlightnumActivity activity, S2cFlyStatusOrFlyList list) {
		activity.handleFlyStatus(list);
	}

	/**
	 * Opens the details screen for a chosen set of codes, the same path a single-result response
	 * takes.
	 */
	static void access$4600(AddTravelByFlightnumActivity activity, S2cSearchFlyByCode[] codes) {
		activity.openDetailsWithCodes(codes);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtravel_by_flightnum_activity_layout);
		initViews();
	}

	private void initViews() {
		context = this;
		CommonTitleBar commonTitleBarView = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
		commonTitleBarView.setReturnOrRefreshClick(systemBack);
		commonTitleBarView.setReturn(true);
		commonTitleBarView.setLogoVisible(false);
		commonTitleBarView.setTitle("添加行程");
		tktNumView = (TextView) findViewById(R.id.tv_tktnum);
		datePicker = (TextView) findViewById(R.id.tv_date_picker);
		flightNumInput = (EditText) findViewById(R.id.et_flightnum);
		flightNumInput.setTransformationMethod(new InputTransformationMethod());
		todayDate = DateUtils.getTodayDate();
		currentDate=todayDate;

		addButton = (Button) findViewById(R.id.btn_travel_add);
		addButton.setOnClickListener(addClickListener);
		datePicker.setOnClickListener(datePickerListener);

		// Ticket number as given, possibly with dashes; it is passed on unchanged as "input".
		inputNumber = getIntent().getStringExtra("input");

		orderHint = (TextView) findViewById(R.id.tv_order);

		// Without tktnumfromList, both the shown and the sent ticket number come from "input",
		// with dashes stripped for tktNum, so this branch needs "input" to be non-null.
		if (StringUtils.isEmpty(getIntent().getStringExtra("tktnumfromList"))) {
			tktNum = getIntent().getStringExtra("tktnum");
			tktNumView.setText(inputNumber);
			tktNum = inputNumber.replaceAll("-", "");
		} else {
			tktNum = getIntent().getStringExtra("tktnumfromList");
			tktNumView.setText(tktNum);
			// "--" hides the ticket label and value; stripping dashes afterwards leaves tktNum
			// empty.
			if (tktNum.equals("--")) {
				findViewById(R.id.tv_tkt).setVisibility(View.GONE);
				tktNumView.setVisibility(View.GONE);
			}
			tktNum = tktNum.replaceAll("-", "");
			// With no typed input, the listed ticket number stands in as "input".
			if (StringUtils.isEmpty(inputNumber)) {
				inputNumber = tktNum;
			}

			// autoInput prefills the date and number and runs the shown date through formatDate
			// for queries.
			if (getIntent().getBooleanExtra("autoInput", false)) {
				datePicker.setText(getIntent().getStringExtra("flightdate"));
				flightNumInput.setText(getIntent().getStringExtra("flightnum"));
				orderHint.setText("请确认航班信息");
				currentDate = formatDate(getIntent().getStringExtra("flightdate"));
				dateSelected = !(StringUtils.isEmpty(datePicker.getText().toString())
						|| StringUtils.isEmpty(flightNumInput.getText().toString()));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 carries the picked date in the "date" extra; a blank value leaves the
		// current date unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String valueTime = data.getStringExtra("date");
				if (valueTime != null && !"".equals(valueTime.trim())) {
					currentDate = formatDate(valueTime);
					datePicker.setText(valueTime);
					dateSelected = true;
				}
				break;
			default:
				break;
			}
		}
	}

	private String formatDate(String date) {
		// Joins the first three dash-separated parts, e.g. "a-b-c" becomes "abc"; null or blank
		// gives null, and fewer than three parts throws ArrayIndexOutOfBoundsException.
		if (date != null && !"".equals(date.trim())) {
			String valueTimeSplit[] = date.split("-");
			return valueTimeSplit[0] + valueTimeSplit[1] + valueTimeSplit[2];
		}
		return null;
	}

	final void queryFlight(final String code, String date) {
		String clientPwd = null;
		String code_capital = code.toUpperCase();
		// Dashes are removed again here, so both a formatted currentDate and a dashed date give
		// the same string.
		final String dateStr = date.replace("-", "");
		C2sSearchFlyByCode mC2sSearchFlyByCode = new C2sSearchFlyByCode();
		mC2sSearchFlyByCode.setRflycode(code_capital);
		mC2sSearchFlyByCode.setRdate(dateStr);
		mC2sSearchFlyByCode.setRendcity("");
		mC2sSearchFlyByCode.setRstartcity("");
		// The client key is computed from the same code and date as the request; an empty result
		// or "ERROR" shows a toast and sends nothing.
		clientPwd = AppContext.getClientPwd(4, getApplicationContext(), new String[] { code_capital, "", "",
				dateStr });
		if (TextUtils.isEmpty(clientPwd) || clientPwd.equals("ERROR")) {
			Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
			return;
		}

		FlightQueryCallback callBack = new FlightQueryCallback(this);
		OkHttpWrapper mOkHttpWrapper = new OkHttpWrapper(this);
		mOkHttpWrapper.setCallBack(callBack);
		mOkHttpWrapper.request(S2cFlyStatusOrFlyList.class, "310027", true, mC2sSearchFlyByCode,
				3, "1.0", clientPwd);
	}
	
	private void handleFlyStatus(S2cFlyStatusOrFlyList flyStatusOrFlyList){
		try {
			// ptype "1" means the response holds flight statuses; any other value is read as a
			// list of flight codes to choose from.
			if ("1".equals(flyStatusOrFlyList.getPtype())) {
				S2cSearchFlyByArea resultContent = new S2cSearchFlyByArea();
				flyByCodes = flyStatusOrFlyList.getPflystatus();
				resultContent.setPcont(flyByCodes);

				// No match opens the details screen for manual entry, one match opens it with that
				// flight, and several show a route list of "city1-city2" labels.
				if (flyByCodes == null || flyByCodes.length == 0) {
					openManualDetails();
				} else if (flyByCodes.length == 1) {
					openDetailsWithCodes(flyByCodes);
				} else if (flyByCodes.length > 1) {
					String[] flights = new String[flyByCodes.length];
					for (int i = 0; i < flyByCodes.length; i++) {
						S2cSearchFlyByCode flight = flyByCodes[i];
						flights[i] = flight.getPcity1() + "-" + flight.getPcity2();
					}
					showChoices(flights);
				}
			} else {
				// Labels read "CODE  airline", with the airline name looked up from the code's
				// first two characters, or left empty if it is unknown.
				S2cFlyCode[] choices = flyStatusOrFlyList.getPflycode();
				String[] codes = new String[choices.length];
				for(int i = 0;i < choices.length;i++){
					String currentCode = choices[i].getFlyCode();
					// A code shorter than two characters, or a null code list, throws inside this
					// loop and ends in the catch below.
					String corpCode = currentCode.substring(0, 2);
					String corpName = StaticDataAircorpAdapter.getAirCorpNameByCode(corpCode);
					if(corpName == null){
						corpName = "";
					}
					codes[i] = currentCode + "  " + corpName;
				}
				
				if(choices == null || choices.length == 0){
					Toast.makeText(this, "查无此航班", Toast.LENGTH_SHORT).show();
				}else{
					new AlertDialog.Builder(this).setTitle("请选择航班号")
					.setSingleChoiceItems(codes, 0, 
							new FlyCodeChoiceListener(this,choices)
							)
					.show();
				}
			}
		} catch (Exception e) {
			// Any failure while reading the response, including null fields, ends in the generic
			// search error dialog.
			e.printStackTrace();
			showSearchError();
		}
	}
	
	private void openDetailsWithCodes(S2cSearchFlyByCode[] codes){
		Intent intent = new Intent(this, AddTravelDetailsActivity.class);
		// Sends the server's flight data with checkflag 0; openManualDetails sends the typed
		// values with checkflag 1 instead.
		intent.putExtra("flyByCodes", codes);
		intent.putExtra("input", inputNumber);
		intent.putExtra("tktnum", tktNum);
		intent.putExtra("isNeedUploadTktPic", true);
		intent.putExtra("checkflag", 0);
		startActivity(intent);
	}
	
	private void showChoices(String[] flights) {
		// A null list shows nothing; ChoiceCallback receives the user's pick.
		if (flights != null) {
			DialogUtil2.showListDialog(this, Arrays.asList(flights), new ChoiceCallback(this));
		}
	}
	
	private boolean validateFlightNum() {
		if (TextUtils.isEmpty(flightNumInput.getText().toString())) {
			Toast.makeText(getApplicationContext(), "请填写航班号", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	private void openManualDetails() {
		Intent intent = new Intent(this, AddTravelDetailsActivity.class);
		// The typed number is upper-cased, the same way queryFlight upper-cases it.
		intent.putExtra("flightnum", flightNumInput.getText().toString().toUpperCase());
		intent.putExtra("flightdate", datePicker.getText().toString());
		intent.putExtra("input", inputNumber);
		intent.putExtra("tktnum", tktNum);
		intent.putExtra("isNeedUploadTktPic", true);
		intent.putExtra("checkflag", 1);
		startActivity(intent);
	}

	private void showSearchError() {
		DialogUtil.showDialog(this, new Handler(), null, getResources().getString(R.string.travel_flightnum_search_error),
				getResources().getString(R.string.dialog_ok), null, 1);
	}
	
	/**
	 * The keyboard is hidden before validation, so it closes even when the number is missing; the
	 * date is not checked and defaults to today.
	 */
	final void submitQuery(){
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
		.hideSoftInputFromWindow(flightNumInput.getWindowToken(),
				0);
		if (validateFlightNum()) {
			queryFlight(flightNumInput.getText().toString(), currentDate);
		}
	}
}

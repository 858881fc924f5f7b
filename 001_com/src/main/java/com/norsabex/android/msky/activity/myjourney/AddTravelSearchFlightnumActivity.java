/*
 * Lets the user look up a flight by number and date to add a trip. onCreate sets the date to
 * today, and onActivityResult replaces it when a date comes back under request code 1.
 * searchFlightNum sends the upper-cased number and the date as a business request whose result
 * goes to searchHandler. handleSearchResult then reads the status and opens the PNR entry screen
 * or the trip details screen, shows a popup of matching segments, or shows a dialog. Fields such
 * as matchedFlights, tktNum and flightDate are shared between these steps and are passed on to the
 * next screens.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sSearchFlyByCode;
import cn.hx.msky.mob.p1.s2c.data.S2cFlyStatusOrFlyList;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.journey.myjourney.AddTravelDetailsActivity;
import com.norsabex.android.msky.view.SystemTitle;

public class AddTravelSearchFlightnumActivity extends AbstractActivity {

	// //////////////////////////////////添加行程界面成员变量////////////////////////////
	private TextView hintText;
	TextView flightDateText;

	EditText flightNumInput;

	private TextView tipText;
	private Button searchButton;
	PopupWindow flightPopup;

	/**
	 * Date sent with the search and passed to the next screens; set to today in onCreate and
	 * replaced only by a non-blank date from onActivityResult.
	 */
	String flightDate = null;
	String todayDate = null;
	String lastDate = null;

	
	/**
	 * Set true only in onActivityResult, so it stays false while the default date is in use.
	 */
	boolean dateChosen = false;

	private View.OnClickListener searchClickListener = new SearchClickListener(
			this);
	private View.OnClickListener dateClickListener = new FlightnumDateClickListener(this);
	/**
	 * Flights from the latest successful search; popup buttons carry indexes into this array.
	 */
	S2cSearchFlyByCode[] matchedFlights;
	int resultStatus;
	boolean resultSuccess;
	/**
	 * Ticket number from the latest result, sent with every navigation intent this class builds.
	 */
	String tktNum;
	
	Context context;

	Handler searchHandler = new SearchResultHandler(this);

	/**
	 * 用户选择航班数据的列表项被点击。
	 */
	View.OnClickListener flightItemClickListener = new FlightItemClickListener(this);

	/**
	 * 跳转至录入行程详细信息界面。
	 */
	final void openTravelDetails(S2cSearchFlyByCode flightStatus) {
		// Sends checkflag 0 with the found flight object; the manual path in handleSearchResult
		// sends checkflag 1 with the number and date instead of a flight.
		Intent intent = new Intent(this, AddTravelDetailsActivity.class);
		intent.putExtra("data", flightStatus);
		intent.putExtra("tktnum", tktNum);
		intent.putExtra("checkflag", 0);
		startActivity(intent);
	}

	/**
	 * 处理按航班号查询的结果。
	 */
	static void handleSearchResult(AddTravelSearchFlightnumActivity activity, Bundle bundle) {
		// Any exception thrown while reading the result or opening a screen is caught here and
		// reported with the generic failure dialog below.
		try {
			int i = 0;
			S2cFlyStatusOrFlyList result = (S2cFlyStatusOrFlyList) bundle.getSerializable("data");
			// A null result does nothing at all.
			if (result != null) {
				activity.resultStatus = result.getStatus();
				activity.tktNum = result.getTktNum();
				activity.resultSuccess = result.isSuccess();
				// Status above zero routes to a screen: 1 leads to the PNR screen and any other
				// positive value to the details screen. Zero or below shows the server's
				// description in a dialog.
				if (activity.resultStatus > 0) {
					if (activity.resultStatus == 1) {
						if (activity.resultSuccess) {
							activity.matchedFlights = result.getPflystatus();
							// With exactly one flight the PNR screen opens directly. With three
							// flights, three "city1-city2" buttons are shown with tag 2, so they
							// use flightItemClickListener. An empty array does nothing.
							if (activity.matchedFlights.length == 1) {
								activity.openPnrPage(result.getPflystatus()[0]);
							} else if (activity.matchedFlights.length > 1) {
								String[] segments = new String[activity.matchedFlights.length];
								for (; i < activity.matchedFlights.length; i++) {
									S2cSearchFlyByCode flight = activity.matchedFlights[i];
									segments[i] = flight.getPcity1() + "-" + flight.getPcity2();
								}
								activity.showFlightPopup(segments, 2);
							}
						} else {
							// Status 1 without success still opens the PNR screen, only without a
							// flight status extra.
							activity.openPnrPage(null);
						}
					} else if (activity.resultSuccess) {
						activity.matchedFlights = result.getPflystatus();
						if (activity.matchedFlights.length == 1) {
							activity.openTravelDetails(activity.matchedFlights[0]);
						} else if (activity.matchedFlights.length > 1) {
							String[] segments = new String[activity.matchedFlights.length];
							for (int j = 0; j < activity.matchedFlights.length; j++) {
								S2cSearchFlyByCode flight = activity.matchedFlights[j];
								segments[j] = flight.getPcity1() + "-" + flight.getPcity2();
							}
							// Tag 1 makes the popup buttons use a FlightPopupItemClickListener
							// instead of flightItemClickListener.
							activity.showFlightPopup(segments, 1);
						}
					} else {
						// 未查到航班时手动录入行程详细信息
						Intent intent = new Intent(activity, AddTravelDetailsActivity.class);
						// The number is upper-cased as in the search request, so "ab123" is sent
						// on as "AB123".
						intent.putExtra("flightnum", activity.flightNumInput.getText().toString().toUpperCase());
						intent.putExtra("flightdate", activity.flightDate);
						intent.putExtra("tktnum", activity.tktNum);
						intent.putExtra("checkflag", 1);
						activity.startActivity(intent);
					}
				} else {
					DialogUtil.showDialog(activity.context, null, null, result.getDesc(),
							activity.getResources().getString(R.string.dialog_ok), null, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.showDialog(activity, new Handler(), null,
					activity.getResources().getString(R.string.flight_number_search_failed), activity.getResources().getString(R.string.dialog_ok), null,
					1);
		}
	}

	/**
	 * 展示所有可能的航段，供用户选择
	 */
	final void showFlightPopup(String[] flightNums, int btnTag) {
		LinearLayout popup = new LinearLayout(getApplicationContext());
		popup.setOrientation(LinearLayout.VERTICAL);
		popup.setBackgroundResource(R.drawable.flight_number_popup_bg);
		// 间隔
		float scale = getResources().getDisplayMetrics().density;
		popup.setPadding((int) (30 * scale), (int) (10 * scale),
				(int) (30 * scale), 0);

		// One listener instance is shared by all buttons of a tag-1 popup; the buttons are told
		// apart only by their tags.
		FlightPopupItemClickListener listener = new FlightPopupItemClickListener(this, (byte) 0);

		for (int i = 0; i < flightNums.length; i++) {
			Button button = new Button(getApplicationContext());
			button.setBackgroundResource(R.drawable.flight_number_choice_button_bg);
			button.setText(flightNums[i]);
			button.setTextColor(Color.BLACK);
			// The tag is the button's index, which matches the position in matchedFlights because
			// the labels were built in the same order.
			button.setTag(i);
			// 根据来源设置不同事件来响应。
			if (btnTag == 1) {
				button.setOnClickListener(listener);
			} else {
				button.setOnClickListener(flightItemClickListener);
			}

			popup.addView(button);
		}

		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the window is kept in
		// flightPopup so the next search can dismiss it.
		flightPopup = new PopupWindow(popup, -1, -2);
		flightPopup.setAnimationStyle(R.style.popup_slide_animation);
		flightPopup.showAtLocation(flightNumInput, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 跳转至按pnr录入行程界面，此时需要将已查询到的航班状态传递下去。
	 */
	final void openPnrPage(S2cSearchFlyByCode status) {
		Intent intent = new Intent(this, AddTravelByPnrActivity.class);
		// The flight status extra is added only when a flight was found; number, date and ticket
		// number are always sent.
		if (status != null) {
			intent.putExtra("flightStatus", status);
		}
		intent.putExtra("flightnum", flightNumInput.getText().toString()
				.toUpperCase());
		intent.putExtra("flightdate", flightDate);
		intent.putExtra("tktnum", tktNum);

		startActivity(intent);
		

	}

	/**
	 * 校验航班号并发起按航班号查询。
	 */
	static void searchFlightNum(AddTravelSearchFlightnumActivity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.flightNumInput.getWindowToken(), 0);
		// Closing an open popup first keeps old segment choices from staying on screen over a new
		// search.
		if (activity.flightPopup != null && activity.flightPopup.isShowing()) {
			activity.flightPopup.dismiss();
		}
		boolean valid;
		// Only emptiness is checked, so spaces or a malformed number still go to the server.
		if (TextUtils.isEmpty(activity.flightNumInput.getText().toString())) {
			Toast.makeText(activity.getApplicationContext(), "请填写航班号", Toast.LENGTH_SHORT).show();
			valid = false;
		} else {
			valid = true;
		}
		if (valid) {
			String flightNum = activity.flightNumInput.getText().toString();
			String date = activity.flightDate;
			String upperFlightNum = flightNum.toUpperCase();
			C2sSearchFlyByCode param = new C2sSearchFlyByCode();
			param.setFlightno(upperFlightNum);
			param.setFlightdate(date);
			// The result class named in the callback is the S2cFlyStatusOrFlyList type that
			// handleSearchResult reads from the bundle.
			activity.doBusiness(new BusinessRequest("searchflybycode", "1011012", param, 3),
					new BusinessCallback(27, activity.getString(R.string.flight_search_failed),
					"cn.hx.msky.mob.p1.s2c.data.S2cFlyStatusOrFlyList", activity.searchHandler));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultcode, Intent intent) {
		super.onActivityResult(requestCode, resultcode, intent);
		// Only request code 1 with RESULT_OK is handled. A blank or missing date keeps the current
		// one, so the label and flightDate stay in step.
		if (resultcode == RESULT_OK && requestCode == 1) {
			String s = intent.getStringExtra("date");
			if (s != null && !"".equals(s.trim())) {
				flightDate = s;
				flightDateText.setText(s);
				dateChosen = true;
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_travel_search_flightnum);
		context = this;
		SystemTitle title = (SystemTitle) findViewById(R.id.systemTitle);

		title.showBackButton();
		title.setBackListener(new TitleListener(this));
		title.hideRightButton();
		title.requestFocus();
		((TextView) findViewById(R.id.mainTextView)).setText("添加行程");
		hintText = (TextView) this.findViewById(R.id.text_hint);
		flightDateText = (TextView) this.findViewById(R.id.flight_date);
		flightNumInput = (EditText) this.findViewById(R.id.flight_num);

		tipText = (TextView) this.findViewById(R.id.text_tip1);

		// 设置系统时间为默认值
		todayDate = CommonUtil.getTodayDate();
		// A search run without picking a date therefore uses today's date.
		flightDate = todayDate;

		searchButton = (Button) this.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(searchClickListener);
		flightDateText.setOnClickListener(dateClickListener);

		 ((TextView)this.findViewById(R.id.noFlightHintTxt)).setVisibility(View.GONE);
		 hintText.setVisibility(View.GONE);	
		tipText.setText("请输入您的行程信息");

	}

}

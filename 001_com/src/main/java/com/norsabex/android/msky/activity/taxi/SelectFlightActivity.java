/*
 * Lets the user pick the flight to be met, either by typing a flight number for a date, which is
 * searched through service 300027, or by picking a flight from MyTravelFlightsActivity. A search
 * reply reaches the handler with what 27. A flight-number list opens a chooser that searches again
 * with the picked code, while a flight status list may open a segment chooser. The chosen flight
 * is accepted only when isTaxiServiceAvailable passes, and is then returned as a PickupFlightInfo
 * under "data" with RESULT_OK. selectedDate starts at today and is shared by the date picker, the
 * search and the date offset.
 */
package com.norsabex.android.msky.activity.taxi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sSearchFlyByCode;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFastTaxiCityCode;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlyCode;
import cn.hx.msky.mob.p1.s2c.data.S2cFlyStatusOrFlyList;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;
import com.norsabex.android.msky.app.entity.s2c.data.S2cTaxiCityList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.myjourney.MyTravelFlightsActivity;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.bean.PickupFlightInfo;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * 航班选择界面
 */
public class SelectFlightActivity extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * Created on first use and then reused, with its items replaced each time a chooser is shown.
	 */
	private FlightListAdapter adapter;
	/**
	 * Expected in yyyy-MM-dd form, since getDateByOffset parses that pattern and searchFlight
	 * strips its dashes.
	 */
	String selectedDate;
	private EditText flightNoEdit;
	private TextView dateView;
	/**
	 * One dialog serves both the segment chooser and the flight-number chooser.
	 */
	Dialog segmentDialog;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 27 matches the BusinessCallback built in searchFlight; any other what value is
			// ignored.
			if (msg.what == 27) {
				dealWithCodeSuccess(msg.getData());
			}
		}
	};

	/**
	 * 按偏移天数计算航班日期
	 * 
	 * @param dateStatus
	 */
	private String getDateByOffset(int dateStatus) {
		// Shifts selectedDate by dateStatus days, letting Calendar roll the month; for example,
		// the last day of a month plus 1 gives the 1st of the next month. An unparsable date is
		// returned unchanged.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		try {
			cal.setTime(sdf.parse(selectedDate));
		} catch (ParseException e) {
			return selectedDate;
		}
		cal.add(Calendar.DAY_OF_MONTH, dateStatus);
		return sdf.format(cal.getTime());
	}

	private void returnFlightResult(S2cSearchFlyByCode flightItem) {
		// A rejected flight only shows a toast, and the screen stays open for another choice.
		if (!isTaxiServiceAvailable(flightItem.getPairport2(),
				getDateByOffset(flightItem.getDateDif()))) {
			Toast.makeText(getApplicationContext(), "此航班暂不支持接机服务", 0).show();
			return;
		}
		PickupFlightInfo info = new PickupFlightInfo();
		info.setFlightNo(flightItem.getPflycode());
		info.setFlightDate(getDateByOffset(flightItem.getDateDif()));

		info.setAirportCode(flightItem.getPairport2());
		info.setCityName(flightItem.getPcity2());
		info.setTerminal(flightItem.getPterminal2());
		// The arrival time prefers Prealtime2, then Pta, then Pplantime2, and stays null when all
		// three are empty.
		String date = null;
		if (!TextUtils.isEmpty(flightItem.getPrealtime2())) {
			date = flightItem.getPrealtime2();
		} else if (!TextUtils.isEmpty(flightItem.getPta())) {
			date = flightItem.getPta();
		} else if (!TextUtils.isEmpty(flightItem.getPplantime2())) {
			date = flightItem.getPplantime2();
		}
		info.setArriveTime(date);
		info.setRecordId(-1L);
		Intent intent = new Intent();
		intent.putExtra("data", info);
		// Pickup2AirportAcitivity reads this result as request 1.
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 处理航班查询结果：ptype 为 "1" 时返回航段列表，否则返回航班号列表
	 */
	private void dealWithCodeSuccess(Bundle bundle) {
		// Any exception while reading the reply is logged and printed, with no message to the
		// user.
		try {
			S2cFlyStatusOrFlyList flyList = (S2cFlyStatusOrFlyList) bundle
					.getSerializable("data");
			if ("1".equals(flyList.getPtype())) {
				final S2cSearchFlyByCode[] flights = flyList.getPflystatus();
				if (flights == null || flights.length == 0) {
					Toast.makeText(getApplicationContext(), "没有查到此航班数据", 0)
							.show();
				}
				// Several segments open a chooser labelled "city1 - city2", and a single segment
				// is returned at once.
				if (flights.length > 1) {
					String[] segments = new String[flights.length];
					for (int i = 0; i < flights.length; i++) {
						S2cSearchFlyByCode flight = flights[i];
						segments[i] = flight.getPcity1() + " - "
								+ flight.getPcity2();
					}
					showChooseDialog("请选择航段",
							new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									segmentDialog.dismiss();
									returnFlightResult(flights[position]);
								}
							}, segments);
				} else {
					returnFlightResult(flights[0]);
				}
			} else {
				final S2cFlyCode[] flyCodes = flyList.getPflycode();
				String[] codes = new String[flyCodes.length];
				for (int i = 0; i < flyCodes.length; i++) {
					String flyCode = flyCodes[i].getFlyCode();
					AirlineNameHelper.init(getApplicationContext());
					// The airline name is looked up by the code's first two characters; for
					// example, "AB1234" uses "AB". A missing name becomes an empty string.
					String airlineName = AirlineNameHelper.getAirlineName(flyCode
							.substring(0, 2));
					if (airlineName == null) {
						airlineName = "";
					}
					codes[i] = flyCode + "  " + airlineName;
				}
				if (flyCodes.length == 0) {
					Toast.makeText(this, "查无此航班", 0).show();
				} else {
					showChooseDialog("请选择航班号",
							new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									segmentDialog.dismiss();
									// Picking a number repeats the search with that code and the
									// same date, and the reply comes back through the handler
									// again.
									searchFlight(flyCodes[position].getFlyCode(),
											selectedDate);
								}
							}, codes);
				}
			}
		} catch (Exception e) {
			Logger.debug("FlightNewsActivity.dealWithCodeSuccess", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Builds the dialog once. Each call then replaces the title, the list items and the click
	 * listener, so the latest caller's listener handles the pick.
	 */
	final void showChooseDialog(String title,
			AdapterView.OnItemClickListener clickListener, String[] contents) {
		if (segmentDialog == null) {
			segmentDialog = new Dialog(this, R.style.Dialog_Fullscreen);
			segmentDialog.setContentView(R.layout.flight_no_dialog);
			segmentDialog.setCancelable(true);
		}
		TextView titleView = (TextView) segmentDialog
				.findViewById(R.id.title_info);
		titleView.setText(title);
		ListView listView = (ListView) segmentDialog
				.findViewById(R.id.flight_no_list);
		if (adapter == null) {
			adapter = new FlightListAdapter(this, contents, this);
		} else {
			adapter.setItems(contents);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(clickListener);
		segmentDialog.show();
	}

	/**
	 * 查找航班信息
	 * 
	 * @param code
	 * @param date
	 */
	final void searchFlight(String code, String date) {
		// Turns yyyy-MM-dd into yyyyMMdd for the request.
		date = date.replace("-", "");
		C2sSearchFlyByCode search = new C2sSearchFlyByCode();

		search.setRflycode(code);
		search.setRdate(date);
		search.setRendcity("");
		search.setRstartcity("");
		// The request key is built from the code, two empty city fields and the date. An empty key
		// or "ERROR" stops the search with a toast.
		String uuid = CommonUtil.buildRequestKey(
				4,
				getApplicationContext(),
				new String[]{code, "", "", date});
		if (TextUtils.isEmpty(uuid) || uuid.equals("ERROR")) {
			Toast.makeText(getApplicationContext(), "客户端数据错误", 0).show();
			return;
		}
		doBusiness(
				new BusinessRequest("searchflybycode", "300027", search, uuid),
				new BusinessCallback(27, getString(R.string.qingshaoQuery),
						"cn.hx.msky.mob.p1.s2c.data.S2cFlyStatusOrFlyList",
						handler));
	}

	/**
	 * 航班日期需在今天起两天内，且到达机场在打车城市列表中（列表为空或解析失败时视为支持）
	 */
	private static boolean isTaxiServiceAvailable(String cityCode, String flightDate) {
		// The accepted window runs from today's midnight to the midnight two days later, both ends
		// included; for example, a flight dated the day after tomorrow parses to exactly endDate
		// and passes. An empty or unparsable date returns false before the city list is read.
		Gson gson = new GsonBuilder().create();
		boolean available = false;
		boolean isCityPermitted = false;
		String taxiCityList = PreferenceData.getMQCString("TAXICITYLIST", null);
		if (TextUtils.isEmpty(flightDate)) {
			return available;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date flyListDate = null;
		try {
			flyListDate = formatter.parse(flightDate);
			Time now = new Time();
			now.setToNow();
			now.hour = 0;
			now.minute = 0;
			now.second = 0;
			long startDate = now.toMillis(true);
			// toMillis normalizes a monthDay past the month's end into the next month.
			now.monthDay += 2;
			long endDate = now.toMillis(true);

			if (startDate <= flyListDate.getTime() && endDate >= flyListDate.getTime()) {
				available = true;
			} else {
				available = false;
			}
		} catch (Exception e) {
			available = false;
			return available;
		}

		if (available == true) {
			if (TextUtils.isEmpty(taxiCityList)) {
				available = true;
			} else {
				try {
					S2cTaxiCityList cityList = gson.fromJson(taxiCityList, S2cTaxiCityList.class);
					Iterator<S2cFastTaxiCityCode> iter = cityList.getFastTaxiCityCode().iterator();
					while (iter.hasNext()) {
						S2cFastTaxiCityCode element = iter.next();
						// Compares the airport code passed in against each listed city code; the
						// loop stops at the first match.
						if (cityCode.equals(element.getCityCode())) {
							isCityPermitted = true;
							break;
						}
					}
					if (isCityPermitted == true) {
						available = true;
					} else {
						available = false;
					}
				} catch (Exception e) {
				}
			}
		}
		return available;
	}

	/**
	 * 处理日期选择和行程航班选择结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				selectedDate = data.getStringExtra("date");
				// The shown date is followed by its weekday, separated by two spaces.
				String dateString = selectedDate
						+ "  "
						+ CommonUtil.getWeekDay(CommonUtil.parseDate(selectedDate));
				dateView.setText(dateString);
			} else if (requestCode == 2) {
				PickupFlightInfo flightInfo = (PickupFlightInfo) data
						.getSerializableExtra("data");
				// A trip flight goes through the same check. When it passes, the picker's Intent
				// is returned as it came.
				if (!isTaxiServiceAvailable(flightInfo.getAirportCode(), flightInfo.getFlightDate())) {
					Toast.makeText(getApplicationContext(), "此航班暂不支持接机服务",
							Toast.LENGTH_SHORT).show();
				} else {
					setResult(RESULT_OK, data);
					finish();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_flight_no:
			// The input is trimmed and upper-cased before searching.
			String flightNo = flightNoEdit.getText().toString().trim()
					.toUpperCase();
			if (TextUtils.isEmpty(flightNo)) {
				Toast.makeText(getApplicationContext(), "请输入航班号", 0).show();
			} else {
				searchFlight(flightNo, selectedDate);
			}
			break;
		case R.id.edit_flight_select_controller:
			Intent intent = new Intent(this, MyTravelFlightsActivity.class);
			// Passes this screen's name as fromActivity, and the pick comes back as request 2.
			intent.putExtra("fromActivity", "SelectFlightActivity");
			startActivityForResult(intent, 2);
			break;
		case R.id.date_select_layout:
			Intent intent2 = new Intent(this, DateSelectActivity.class);
			// The current selection goes to the picker, and the chosen date comes back as request
			// 1.
			intent2.putExtra("date", selectedDate);
			startActivityForResult(intent2, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_search);

		SystemTitle sysTitle = (SystemTitle) this
				.findViewById(R.id.search_title);
		sysTitle.showBackButton();
		sysTitle.setBackListener(systemBack);
		sysTitle.hideRightButton();
		sysTitle.requestFocus();
		TextView title = (TextView) findViewById(R.id.system_title_content);
		title.setText("接机航班");
		flightNoEdit = (EditText) findViewById(R.id.edit_flight_no);
		dateView = (TextView) findViewById(R.id.select_date_view);
		// Searches default to today's date until the user picks another.
		selectedDate = CommonUtil.getTodayDate();
		String dateString = selectedDate
				+ "  "
				+ CommonUtil.getWeekDay(CommonUtil.parseDate(selectedDate));
		dateView.setText(dateString);
		final Button searchFlightButton = (Button) findViewById(R.id.search_flight_no);
		searchFlightButton.setOnClickListener(this);
		findViewById(R.id.edit_flight_select_controller).setOnClickListener(
				this);
		findViewById(R.id.date_select_layout).setOnClickListener(this);

		View.OnKeyListener listener = new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter in the flight-number field runs the search button's click and consumes the
				// key.
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					searchFlightButton.performClick();
					return true;
				}

				return false;
			}
		};
		flightNoEdit.setOnKeyListener(listener);
	}

}

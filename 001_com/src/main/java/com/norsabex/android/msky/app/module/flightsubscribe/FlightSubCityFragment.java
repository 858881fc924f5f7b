/*
 * Lets the user pick a departure city, an arrival city and a travel date, then sends a by-area
 * flight search. On a non-empty result it opens a result screen and records the city pair in a
 * search history. The date and city pickers are separate activities started for result with
 * request codes 1 (date), 2 (departure) and 3 (arrival), and onActivityResult writes their answers
 * into the views, the two city-code fields and preferences. The history lives in the "flight_city"
 * preference as comma-separated code-name-code-name entries, newest first; refreshRecords builds
 * the list from it, and restoreSavedCities seeds the form from its first entry or from cached
 * single picks. The swap button changes exchangeCount and the two codes, and code that reads or
 * writes the city views checks the count's parity to decide which view holds which end.
 */
package com.norsabex.android.msky.app.module.flightsubscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.AnimSwopUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.app.dao.data.CityData;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.norsabex.android.msky.business.adapter.SearchRecordAdapter;
import com.norsabex.android.msky.app.module.homepage.fragment.HomeFlightFragment;
import com.norsabex.android.msky.app.module.util.DateSelectActivity;
import com.norsabex.android.msky.app.module.util.SelectAllCityActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightSubCityFragment extends HomeFlightFragment implements
		View.OnClickListener {

	private View rootView;

	private TextView titleText;

	/**
	 * Its height is sent to the result screen as "layoutheight", and it is read only when a search
	 * answer arrives, after layout has run.
	 */
	private LinearLayout sizeLayout;
	private ImageView exchangeButton;
	TextView leaveCityView;
	TextView arrivalCityView;
	private TextView dateView;
	private Button searchButton;
	/**
	 * Search date without separators, set from toCompactDate or formatDate; onClick checks only
	 * whether it is null before passing the shown date to the picker.
	 */
	String dateStr;

	private ListView recordList;
	/**
	 * recordCities holds the "name-name" labels shown in the list, and recordValues holds the full
	 * stored entry at the same index; refreshRecords fills both together and adds at most five.
	 */
	List<String> recordCities;
	List<String> recordValues;
	SearchRecordAdapter recordAdapter;

	Context context;
	// an odd count means the departure and arrival views are swapped
	int exchangeCount;
	String travelDate;
	final int searchCityLimit = 3;
	final int sameCityLimit = 4;
	public int noDataDialogType = 2;
	/**
	 * Codes of the departure (one) and arrival (two) cities; the swap button exchanges them, and
	 * saveCityRecord stores them as the first and third parts of a history entry.
	 */
	String cityOneCode = null;
	String cityTwoCode = null;
	/**
	 * Dialog type values passed to DialogHelper.showDialog together with dialogHandler, a
	 * different value for each kind of message.
	 */
	int paramNullDialogType = 1;
	int sameCityDialogType = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.flight_dynamics_city, container,
				false);
		titleText = (TextView) rootView.findViewById(R.id.tv);

		// initViews must run first: it creates the record lists and adapter that refreshRecords
		// fills, and the city views that restoreSavedCities writes into.
		initViews();
		refreshRecords();
		restoreSavedCities();
		return rootView;
	}

	private void initViews() {
		exchangeButton = (ImageView) rootView.findViewById(R.id.exchange);
		exchangeButton.setOnClickListener(this);

		leaveCityView = (TextView) rootView
				.findViewById(R.id.flight_dynamics_leave);
		arrivalCityView = (TextView) rootView
				.findViewById(R.id.flight_dynamics_arrival);
		dateView = (TextView) rootView.findViewById(R.id.flight_dynamics_date);
		searchButton = (Button) rootView
				.findViewById(R.id.flight_dynamics_search);

		// Shows today's date followed by its weekday name; dateStr is then replaced a few lines
		// down with the compact form from toCompactDate.
		String nowDate = AppUtils.getTodayDate();
		String dateText = nowDate + "  "
				+ AppUtils.getWeekName(AppUtils.getWeekIndex(nowDate));
		dateStr = nowDate;
		dateView.setText(dateText);

		leaveCityView.setOnClickListener(this);
		arrivalCityView.setOnClickListener(this);
		dateView.setOnClickListener(this);
		searchButton.setOnClickListener(searchClickListener);

		dateStr = AppUtils.toCompactDate(System.currentTimeMillis());
		sizeLayout = (LinearLayout) rootView.findViewById(R.id.ll_size);

		recordList = (ListView) rootView.findViewById(R.id.lv_search_record);
		recordCities = new ArrayList<String>();
		recordValues = new ArrayList<String>();
		// context is set in onAttach, which runs before onCreateView, so the adapter receives the
		// hosting activity.
		recordAdapter = new SearchRecordAdapter(recordCities, context);
		recordList.setAdapter(recordAdapter);
		recordList.setOnItemClickListener(itemClickListener);
		recordList.setOnItemLongClickListener(new RecordLongClickListener(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}

	@Override
	public void onItemSelected(int clickedId, String send) {
		// titleText is null until onCreateView has inflated the layout, so a call that comes
		// earlier is ignored.
		if (titleText != null) {
			titleText.setText(send);
		}
	}

	final void searchFlight(String departureCode, String arrivalCode,
			String travelDateStr) {
		C2sSearchFlyByArea c2sSearchfa = new C2sSearchFlyByArea();
		c2sSearchfa.setRstartcity(departureCode);
		c2sSearchfa.setRendcity(arrivalCode);
		c2sSearchfa.setRdate(travelDateStr);
		// The check code is computed over the three request values in this order; an empty result
		// or the literal "ERROR" stops the request and only shows a toast.
		String checkCode = AppUtils.getCheckCode(3,
				this.getActivity(), new String[] { departureCode, arrivalCode,
						travelDateStr });
		if (TextUtils.isEmpty(checkCode) || checkCode.equals("ERROR")) {
			Toast.makeText(getActivity(), "客户端数据错误", Toast.LENGTH_SHORT).show();
		} else {
			SearchCityCallBack callBack = new SearchCityCallBack(this);
			OkHttpWrapper wrapper = new OkHttpWrapper(getActivity());
			wrapper.setCallBack(callBack);
			wrapper.request(S2cSearchFlyByArea.class,
					"300028", true, c2sSearchfa,
					3, "1.0",
					checkCode);
		}
	}

	/**
	 * Only a response with at least one item saves the city pair and opens the result screen; an
	 * empty or null item array, or any exception while building the intent, shows the no-data
	 * dialog instead.
	 */
	void handleSearchResult(S2cSearchFlyByArea response) {
		try {
			S2cSearchFlyByCode[] items = response.getPcont();
			if (items != null && items.length > 0) {
				String st = null;
				String et = null;
				// When the swap count is odd, the departure name is read from arrivalCityView and
				// the arrival name from leaveCityView, matching where onActivityResult writes
				// them.
				if (exchangeCount % 2 == 1) {
					et = leaveCityView.getText().toString();
					st = arrivalCityView.getText().toString();
				} else if (exchangeCount % 2 == 0) {
					st = leaveCityView.getText().toString();
					et = arrivalCityView.getText().toString();
				}
				// Saved before the result screen starts, so when this fragment resumes and
				// onResume calls refreshRecords, the pair is already at the top of the history.
				saveCityRecord(st, et);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", response);
				bundle.putString("city1_code", cityOneCode);
				bundle.putString("city2_code", cityTwoCode);
				bundle.putString("city1_name", st);
				bundle.putString("city2_name", et);
				bundle.putString("date", travelDate);
				bundle.putInt("type", 1);
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						FasterSubRearchResultActivity.class);
				intent.putExtras(bundle);
				intent.putExtra("layoutheight", sizeLayout.getHeight());
				getActivity().startActivity(intent);
			} else {
				showNoDataDialog();
			}
		} catch (Exception e) {
			LogUtils.error("FlightNewsActivity.dealWithAreaSuccess", e.toString());
			showNoDataDialog();
		}
	}

	private void showNoDataDialog() {
		DialogHelper.showDialog(getActivity(), dialogHandler, null,
				getActivity().getResources().getString(R.string.no_data),
				getActivity().getResources().getString(R.string.dialog_ok),
				null, noDataDialogType);
	}

	final void showParamNullDialog() {
		DialogHelper.showDialog(getActivity(), dialogHandler, null,
				getActivity().getString(R.string.search_flight_param_not_null),
				getActivity().getResources().getString(R.string.dialog_ok),
				null, paramNullDialogType);
	}

	final void showSameCityDialog() {
		DialogHelper.showDialog(getActivity(), dialogHandler, null,
				getActivity().getString(R.string.search_flight_same_city_error),
				getActivity().getResources().getString(R.string.dialog_ok),
				null, sameCityDialogType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flight_dynamics_date:
			// The shown text is the date, two spaces and a weekday; its first ten characters are
			// taken as the date part and sent as the picker's starting date.
			String dateText = dateView.getText().toString();
			Intent dateIntent = new Intent(getActivity(),
					DateSelectActivity.class);
			dateIntent.putExtra("startActivity", 1);
			// The full displayed text is also stored in the shared AppState.
			AppState.selectedDateText = dateText;
			if (dateStr != null) {
				dateText = dateText.substring(0, 10);
				dateIntent.putExtra("date", dateText);
			}
			// Any open dialog is dismissed before each picker starts.
			DialogHelper.dismissDialog();
			startActivityForResult(dateIntent, 1);
			break;
		case R.id.flight_dynamics_leave: // 出发地
			Intent leaveIntent = new Intent(getActivity(),
					SelectAllCityActivity.class);
			DialogHelper.dismissDialog();
			startActivityForResult(leaveIntent, 2);
			break;

		case R.id.exchange:
			// Only the count and the two codes change here; the animation helper is given both
			// views. Later code that reads or writes the city views uses the count's parity to
			// know which view holds the departure.
			exchangeCount++;
			if (exchangeCount % 2 == 1) {
				AnimSwopUtil.setAnimFromLeftToRight(getActivity(), leaveCityView, arrivalCityView);
			} else if (exchangeCount % 2 == 0) {
				AnimSwopUtil.setAnimFromRightToLeft(getActivity(), leaveCityView, arrivalCityView);
			}
			// After the swap, cityOneCode still holds the code of whichever city
			// handleSearchResult will read as the departure.
			String tempCode = cityOneCode;
			cityOneCode = cityTwoCode;
			cityTwoCode = tempCode;
			LogUtils.debug("HomeFlightCityFragment.exchange",
					"HomeFlightCityFragment.exchangecityOne:" + cityOneCode
							+ "cityTwo:" + cityTwoCode);
			break;

		case R.id.flight_dynamics_arrival:
			Intent arivalIntent = new Intent(getActivity(),
					SelectAllCityActivity.class);
			DialogHelper.dismissDialog();
			startActivityForResult(arivalIntent, 3);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null result intent leaves the form unchanged.
		if (data == null) {
			return;
		} else {

			// 时间选择
			if (requestCode == 1) {
				String dateText = data.getStringExtra("date");
				if (dateText == null || "".equals(dateText.trim())) {
					return;
				} else {
					String weekNum = AppUtils.getWeekIndex(dateText);
					String showText = dateText + "  " + AppUtils.getWeekName(weekNum);
					// The picker's date gets its weekday appended for display and is compacted by
					// formatDate for dateStr; a blank date is ignored.
					dateStr = formatDate(dateText);
					dateView.setText(showText);
				}
			}

			// 关注-》出发城市
			if (requestCode == 2) {
				Serializable city = data.getSerializableExtra("city");
				if (city != null) {
					CityData c = (CityData) city;
					String name = c.getCityName();
					String airport = c.getAirport();
					// The label joins the city and airport names unless the airport name already
					// begins with the city name; e.g. city "X" with airport "X North" gives "X
					// North", and with airport "East" gives "XEast".
					if (airport.startsWith(name)) {
						name = airport;
					} else {
						name += airport;
					}

					cityOneCode = c.getCityCode();
					// These cached values seed the form in restoreSavedCities when the search
					// history is blank.
					PreferenceUtils.putString("BIGENCITYNAME", name);
					PreferenceUtils.putString("BIGENCITYCODE", c.getCityCode());
					// With an odd swap count the departure name goes into arrivalCityView, which
					// is where handleSearchResult reads it back.
					if (exchangeCount % 2 == 1) {
						arrivalCityView.setText(name);
					} else if (exchangeCount % 2 == 0) {
						leaveCityView.setText(name);
					}

					LogUtils.debug(
							"HomeFlightCityFragment",
							"onActivityResult cityCodeResult:" + c.getCityCode()
									+ "requestCode2:" + cityOneCode + "--"
									+ cityTwoCode);
				}
			} else if (requestCode == 3) {// 关注-》到达城市
				Serializable city = data.getSerializableExtra("city");
				if (city != null) {
					CityData c = (CityData) city;
					String name = c.getCityName();
					String airport = c.getAirport();
					if (airport.startsWith(name)) {
						name = airport;
					} else {
						name += airport;
					}
					cityTwoCode = c.getCityCode();
					PreferenceUtils.putString("ENDCITYNAME", name);
					PreferenceUtils.putString("ENDCITYCODE", c.getCityCode());

					// Mirror of the departure case: with an odd swap count the arrival name goes
					// into leaveCityView.
					if (exchangeCount % 2 == 1) {
						leaveCityView.setText(name);
					} else if (exchangeCount % 2 == 0) {
						arrivalCityView.setText(name);
					}
					LogUtils.debug(
							"HomeFlightCityFragment",
							"onActivityResult requestCode3:cityCodeResult:"
									+ c.getCityCode() + cityOneCode + "--"
									+ cityTwoCode);
				}
			}
		}
	}

	/**
	 * Prefers the newest history entry. Only when the history is blank does it fall back, for each
	 * end, to the cached pick and then to a fixed default, and take the date from
	 * AppState.flightDate if one is set.
	 */
	private void restoreSavedCities() {
		String savedCities = PreferenceUtils.getString(
				"flight_city", null);

		String cacheCityCodeOne = PreferenceUtils.getString("BIGENCITYCODE", null);

		String cacheCityCodeTwo = PreferenceUtils.getString("ENDCITYCODE", null);

		String cacheCityNameOne = PreferenceUtils.getString("BIGENCITYNAME", null);

		String cacheCityNameTwo = PreferenceUtils.getString("ENDCITYNAME", null);
		if (AppUtils.isBlank(savedCities)) {
			if (!AppUtils.isBlank(cacheCityNameOne)
					&& !AppUtils.isBlank(cacheCityCodeOne)) {
				cityOneCode = cacheCityCodeOne;
				leaveCityView.setText(cacheCityNameOne);
			} else {
				cityOneCode = "PEK";
				leaveCityView.setText("北京首都");
			}
			if (!AppUtils.isBlank(cacheCityNameTwo)
					&& !AppUtils.isBlank(cacheCityCodeTwo)) {
				cityTwoCode = cacheCityCodeTwo;
				arrivalCityView.setText(cacheCityNameTwo);
			} else {
				cityTwoCode = "SHA";
				arrivalCityView.setText("上海虹桥");
			}
			if (!AppUtils.isBlank(AppState.flightDate)) {
				String nowDate = AppState.flightDate;
				nowDate += "  " + AppUtils.getWeekName(AppUtils.getWeekIndex(AppState.flightDate));
				dateStr = formatDate(AppState.flightDate);
				dateView.setText(nowDate);
			}

		} else {
			// The first entry is the newest, because saveCityRecord always writes the current pair
			// first; its four dash-separated parts are code, name, code and name.
			String items[] = savedCities.split(",");
			if (items != null && items.length > 0) {
				String values[] = items[0].split("-");
				cityOneCode = values[0];
				leaveCityView.setText(values[1]);
				cityTwoCode = values[2];
				arrivalCityView.setText(values[3]);
			}
		}
	}

	/**
	 * Joins the first three dash-separated parts, so a value shaped like "yyyy-MM-dd" becomes
	 * "yyyyMMdd"; null or blank input returns null.
	 */
	private String formatDate(String temp) {
		String dateText = null;
		if (temp != null && !"".equals(temp.trim())) {
			String[] strs = temp.split("-");
			dateText = strs[0] + strs[1] + strs[2];
		}
		return dateText;
	}

	/**
	 * Rebuilds both lists from the stored history, reading at most the first five entries, and
	 * hides the list when there are none; called on create and on every resume.
	 */
	private void refreshRecords() {
		recordCities.clear();
		recordValues.clear();
		String saved_city = PreferenceUtils.getString(
				"flight_city", null);
		if (!AppUtils.isEmpty(saved_city)) {
			String c[] = saved_city.split(",");
			for (int i = 0; i < c.length; i++) {
				String values[] = c[i].split("-");
				if (i < 5) {
					recordCities.add(values[1] + "-" + values[3]);
					recordValues.add(c[i]);
				} else {
					break;
				}
			}
		}
		if (recordCities != null && recordCities.size() != 0) {
			recordList.setVisibility(View.VISIBLE);
		} else {
			recordList.setVisibility(View.GONE);
		}
		recordAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		refreshRecords();
		super.onResume();
	}

	/**
	 * Puts the current pair first, then copies up to the first five older entries, skipping any
	 * that equal the current pair, so at most six are stored; e.g. previous "A,B,C" with current
	 * "B" becomes "B,A,C".
	 */
	private void saveCityRecord(String leave, String arrival) {
		// records are stored as code1-name1-code2-name2, separated by ","
		String previous = PreferenceUtils.getString(
				"flight_city", "");
		String current = cityOneCode + "-" + leave + "-" + cityTwoCode + "-"
				+ arrival;

		StringBuffer successKeywords = new StringBuffer();
		successKeywords.append(current);
		if (!AppUtils.isEmpty(previous)) {
			// A single stored entry is handled apart: it is dropped if it equals the current pair
			// and otherwise kept after it.
			if (previous.indexOf(",") == -1) {
				if (previous.equals(current)) {
				} else {
					successKeywords.append("," + previous);
				}
			} else {
				String values[] = previous.split(",");
				for (int i = 0; i < values.length; i++) {
					if (i < 5) {
						String str = values[i];
						if (str.equals(current)) {
							continue;
						}
						successKeywords.append("," + str);
					} else {
						break;
					}
				}
			}
		}

		PreferenceUtils.putString(
				"flight_city",
				successKeywords.toString());
		LogUtils.debug("flight_city",
				successKeywords.toString());
	}

	/**
	 * These listeners are created in field initializers, which run during construction, so
	 * searchClickListener already exists when initViews attaches it; each one is given this
	 * fragment.
	 */
	private Handler dialogHandler = new DialogHandler(this);

	private View.OnClickListener searchClickListener = new SearchClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(
			this);
}

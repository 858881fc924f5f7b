/*
 * Drives a flight search form where the user picks a departure place, an arrival place and a date,
 * then searches flights by route. Place and date pickers are separate activities started for
 * results with request codes 1 (date), 2 (departure) and 3 (arrival), and onActivityResult writes
 * their answers into the codes cityone and citytwo, the labels and PrefStore. A search sends a
 * signed request; on a non-empty answer the route is prepended to a comma-separated history in
 * PrefStore under "flight_city" and the flight screen is opened. The same history feeds the list
 * of recent routes and the initial form values. mCountClickSwap is shared state: its parity says
 * which label currently holds the departure name.
 */
package com.norsabex.android.msky.service.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sSearchFlyByArea;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.util.AnimSwopUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.business.adapter.SearchRecordAdapter;
import com.norsabex.android.msky.business.fragment.HomeFlightFragment;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.service.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFlightCityFragment extends HomeFlightFragment implements View.OnClickListener {
	/**
	 * Message codes for the place dialogs read in dialogHandler's switch.
	 */
	final int CITY_DIALOG_ONE = 3;
	final int CITY_DIALOG_TWO = 4;
	public int DIALOG_NO_DATA = 2;
	private TextView flightLeave;
	private TextView flightArrival;
	private TextView flightDate;
	private Button flightSearch;
	private LinearLayout flightDateLayout;
	private View rootView;
	private ImageView exchangeView;

	private String cityone = null;
	private String citytwo = null;
	private String strflightDate;
	private Context mContext;
	private int DIALOG_PARAMS_NULL = 1;
	private int DIALOG_SAME_CITY = 3;
	/**
	 * Number of taps on the swap button. Odd means the codes have been exchanged and flightArrival
	 * holds the departure name; even means flightLeave does.
	 */
	private int mCountClickSwap;
	private LinearLayout ll_size;
	private TextView mTv;
	/**
	 * PrefStore keys for the last picked departure and arrival name and code, read by initHistory
	 * when no search history exists.
	 */
	private static final String bigenCityName = "BIGENCITYNAME";
	private static final String bigenCityCode = "BIGENCITYCODE";
	private static final String endCityName = "ENDCITYNAME";
	private static final String endCityCode = "ENDCITYCODE";

	private Handler dialogHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages with any of the three notice codes need no follow-up, so they stop here.
			if (msg.what == DIALOG_PARAMS_NULL || msg.what == DIALOG_NO_DATA || msg.what == DIALOG_SAME_CITY) {
				return;
			}
			Bundle bundle = msg.getData();
			if (bundle == null) {
				AppLog.error("FlightNewsActivity.dialogHandler", " data is null");
				return;
			}
			int button = msg.getData().getInt("button");
			// Button values -1 and 2 end handling without touching the form.
			if (button == -1 || button == 2) {

				return;
			}

			int index = bundle.getInt("index");
			String item = bundle.getString("item");

			switch (msg.what) {
			case CITY_DIALOG_ONE:
				// A negative index means nothing was chosen, so code and label stay unchanged.
				if (index > -1) {
					cityone = bundle.getString("value");
					flightLeave.setText(item);
				}
				break;
			case CITY_DIALOG_TWO:
				if (index > -1) {
					citytwo = bundle.getString("value");
					flightArrival.setText(item);
				}
				break;
			default:
				break;
			}
		}
	};
	private ListView mLvSearchRecord;
	/**
	 * Display strings "departureName-arrivalName" shown in the recent-route list, in the same
	 * order as listTemp.
	 */
	private List<String> listRecord;
	private SearchRecordAdapter recordAdapter;
	/**
	 * Raw stored entries "code1-name1-code2-name2" that match listRecord by position, kept so a
	 * long-press can find the exact text to remove from PrefStore.
	 */
	private List<String> listTemp;

	/***
	 * 当前时间
	 */
	@Override
	public void initHomeFragmentData() {
		// Resets the date to today whenever the host asks this fragment to reinitialize.
		super.initHomeFragmentData();
		initDate();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}

		// Request code 1 comes from the date picker started in onClick. The date keeps its dashes
		// on screen with the weekday appended, while strflightDate gets the dashless form from
		// dateUtils.
		if (requestCode == 1) {
			String dateResult = data.getStringExtra("date");
			if (dateResult != null && !"".equals(dateResult.trim())) {
				String week = UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(dateResult));
				String flightDate1 = dateResult + "  " + week;
				strflightDate = dateUtils(dateResult);
				flightDate.setText(flightDate1);

			}
		}
		if (requestCode == 2) {
			Serializable cityCodeResult = data.getSerializableExtra("city");
			if (cityCodeResult != null) {
				CityData cityData = (CityData) cityCodeResult;
				String cityName = cityData.getCityName();
				String airportName = cityData.getAirport();
				// Builds a full label: if the airport name does not already begin with the city
				// name, the city name is put in front.
				if (!airportName.startsWith(cityName)) {
					airportName = cityName.concat(airportName);
				}
				cityone = cityData.getCityCode();
				// Saved so that initHistory can restore this departure on a later launch when
				// there is no search history.
				PrefStore.putString(bigenCityName, airportName);
				PrefStore.putString(bigenCityCode, cityData.getCityCode());

				// After an odd number of swaps the departure name is shown in flightArrival, so
				// the new name goes into the label now on the departure side.
				if (mCountClickSwap % 2 == 1) {
					flightArrival.setText(airportName);
				} else if (mCountClickSwap % 2 == 0) {
					flightLeave.setText(airportName);
				}
				AppLog.d("HomeFlightCityFragment", "onActivityResult cityCodeResult:" + cityData.getCityCode() + "requestCode2:" + cityone + "--" + citytwo);
			}

		} else if (requestCode == 3) {
			Serializable cityCodeResult = data.getSerializableExtra("city");
			if (cityCodeResult != null) {
				CityData cityData = (CityData) cityCodeResult;
				String cityName = cityData.getCityName();
				String airportName = cityData.getAirport();
				if (!airportName.startsWith(cityName)) {
					airportName = cityName.concat(airportName);
				}
				// Same steps as for request code 2, for the arrival side and its own PrefStore
				// keys.
				citytwo = cityData.getCityCode();
				PrefStore.putString(endCityName, airportName);
				PrefStore.putString(endCityCode, cityData.getCityCode());

				if (mCountClickSwap % 2 == 1) {
					flightLeave.setText(airportName);
				} else if (mCountClickSwap % 2 == 0) {
					flightArrival.setText(airportName);
				}
				AppLog.d("HomeFlightCityFragment", "onActivityResult requestCode3:cityCodeResult:" + cityData.getCityCode() + cityone + "--" + citytwo);
			}
		}
	}

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// Kept for dialogs and the list adapter, which are created later in onCreateView and its
		// callbacks.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.flight_dynamics_city, null);
		// A new view starts unswapped, so the parity checks elsewhere match the freshly inflated
		// labels.
		mCountClickSwap = 0;
		mTv = (TextView) rootView.findViewById(R.id.tv);
		// Order matters: initView creates listRecord, listTemp and the adapter that initListRecord
		// fills, and initHistory writes into the labels that initView looked up.
		initView();
		initListRecord();
		initHistory();
		return rootView;
	}

	@Override
	public void onPageSelected(int currentPage, String title) {
		if (mTv != null) {
			mTv.setText(title);
		}
	}

	@Override
	public void onResume() {
		// Reloads the recent routes so a route saved by a search shows up when the user comes back
		// to this screen.
		initListRecord();
		super.onResume();
	}

	/**
	 * 加载历史
	 */
	private void initHistory() {
		// Starting values in order of priority: the newest search-history entry, then the
		// separately saved picks, then a fixed default pair of codes and labels.
		String history = PrefStore.getString("flight_city", null);
		String bigenCityCity = PrefStore.getString(bigenCityName, null);
		String bigenCityCode1 = PrefStore.getString(bigenCityCode, null);
		String endCityName1 = PrefStore.getString(endCityName, null);
		String endCityCode1 = PrefStore.getString(endCityCode, null);

		if (BusinessUtils.isNullOrBlank(history)) {
			if (BusinessUtils.isNullOrBlank(bigenCityCity) || BusinessUtils.isNullOrBlank(bigenCityCode1)) {
				cityone = "PEK";
				flightLeave.setText("北京首都");
			} else {
				cityone = bigenCityCode1;
				flightLeave.setText(bigenCityCity);
			}

			if (BusinessUtils.isNullOrBlank(endCityName1) || BusinessUtils.isNullOrBlank(endCityCode1)) {
				citytwo = "SHA";
				flightArrival.setText("上海虹桥");
			} else {
				citytwo = endCityCode1;
				flightArrival.setText(endCityName1);
			}
			// A date kept in AppSession replaces the current date set earlier by initView.
			if (!BusinessUtils.isNullOrBlank(AppSession.searchDate)) {
				String week = UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(AppSession.searchDate));
				String flightDate1 = AppSession.searchDate + "  " + week;
				strflightDate = dateUtils(AppSession.searchDate);
				flightDate.setText(flightDate1);
			}
		} else {

			// History is "PEK-A-SHA-B,CAN-C-PEK-A"; the first entry splits on '-' into departure
			// code, departure name, arrival code and arrival name.
			String[] cs = history.split(",");
			if (cs != null && cs.length > 0) {
				String[] strings = cs[0].split("-");
				cityone = strings[0];
				flightLeave.setText(strings[1]);
				citytwo = strings[2];
				flightArrival.setText(strings[3]);
			}

		}
	}

	/**
	 * 加载 listview 数据
	 */
	private void initListRecord() {
		// Both lists are cleared first because this runs on every resume and would otherwise add
		// duplicates.
		listRecord.clear();
		listTemp.clear();
		String history = PrefStore.getString("flight_city", null);
		if (!BusinessUtils.isEmpty(history)) {
			String[] cs = history.split(",");
			for (int i = 0; i < cs.length; i++) {
				String[] strings = cs[i].split("-");
				// Only the first five stored entries are listed; for "PEK-A-SHA-B" the list shows
				// "A-B" and listTemp keeps the full entry.
				if (i >= 5) {
					break;
				}
				listRecord.add(strings[1] + "-" + strings[3]);
				listTemp.add(cs[i]);
			}
		}
		if (listRecord != null && listRecord.size() != 0) {
			mLvSearchRecord.setVisibility(View.VISIBLE);
		} else {
			mLvSearchRecord.setVisibility(View.GONE);
		}
		// The adapter holds listRecord itself, so notifying is enough to redraw.
		recordAdapter.notifyDataSetChanged();
	}

	private void initView() {
		exchangeView = (ImageView) rootView.findViewById(R.id.exchange);
		exchangeView.setOnClickListener(this);
		flightLeave = (TextView) rootView.findViewById(R.id.flight_dynamics_leave);
		flightArrival = (TextView) rootView.findViewById(R.id.flight_dynamics_arrival);

		flightDate = (TextView) rootView.findViewById(R.id.flight_dynamics_date);
		flightSearch = (Button) rootView.findViewById(R.id.flight_dynamics_search);
		flightDateLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_dynamics_date);
		flightLeave.setOnClickListener(this);
		flightArrival.setOnClickListener(this);
		flightDateLayout.setOnClickListener(this);
		// The search button has its own listener; the swap, place and date views share this
		// fragment's onClick.
		flightSearch.setOnClickListener(searchCityClick);
		// Needs flightDate, so it must follow the lookup of that view.
		initDate();

		ll_size = (LinearLayout) rootView.findViewById(R.id.ll_size);
		mLvSearchRecord = (ListView) rootView.findViewById(R.id.lv_search_record);
		listRecord = new ArrayList<String>();
		listTemp = new ArrayList<String>();
		recordAdapter = new SearchRecordAdapter(listRecord, mContext);
		mLvSearchRecord.setAdapter(recordAdapter);

		mLvSearchRecord.setOnItemClickListener(historyItemClick);
		mLvSearchRecord.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				if (listRecord != null && listRecord.size() > 0) {
					DialogUtil.showMaterialDialog(mContext, getString(R.string.tip), getString(R.string.flight_search_history_delete), mContext.getResources().getString(R.string.dialog_ok), getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
							try {
								String history = PrefStore.getString("flight_city", null);
								// Removes the chosen entry from the stored history. With "X,Y,Z",
								// deleting Y finds "Y," and leaves "X,Z". Deleting Z finds no "Z,"
								// so the text is unchanged, and the code then removes ",Z" to give
								// "X,Y". With a single entry, replacing it leaves an empty string.
								if (history.contains(",")) {
									String entry = listTemp.get(position).toString();
									String rest = history.replace(entry + ",", "");
									// 最后一条记录后面没有逗号
									PrefStore.putString("flight_city", rest.equals(history) ? history.replace("," + entry, "") : rest);
								} else {
									PrefStore.putString("flight_city", history.replace(listTemp.get(position).toString(), ""));
								}
								// Both parallel lists lose the same position so they stay matched
								// for later long-presses.
								listRecord.remove(listRecord.get(position).toString());
								listTemp.remove(listTemp.get(position).toString());
								recordAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, null);

				}
				// Returning true consumes the long-press so the normal item click does not also
				// fire.
				return true;
			}
		});
	}

	/**
	 * 日期加载方法
	 * 
	 */

	private void initDate() {

		// 加载当前时间
		String curdate = UmeDateTime.getSysDateYyyymmdd();
		String week = UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(curdate));
		String flightDate1 = curdate + "  " + week;
		strflightDate = curdate;
		flightDate.setText(flightDate1);

		// 取当前时间的时间戳
		long data = System.currentTimeMillis();
		strflightDate = UmeDateTime.getDateYyyymmddNo(data);
	}

	/**
	 * 航班航班搜索方法
	 */

	private View.OnClickListener searchCityClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			AppLog.d("HomeFlightCityFragment.searchCityClick", "HomeFlightCityFragment.searchCityClickcityOne:" + cityone + "cityTwo:" + citytwo);
			// Stores the selected date under "flight_date" after passing strflightDate through
			// getDateFormat2 and getSysDateYyyymmdd.
			String sysDateYyyymmdd = UmeDateTime.getSysDateYyyymmdd(UmeDateTime.getDateFormat2(strflightDate).getTime());
			PrefStore.putString("flight_date", sysDateYyyymmdd);

			String startCity = flightLeave.getText().toString();
			String endCity = flightArrival.getText().toString();
			// The checks use the label texts, not the codes, so a blank label or two identical
			// labels block the search even if the codes differ.
			if (TextUtils.isEmpty(startCity) || TextUtils.isEmpty(endCity)) {

				showParamNullDialog();
				return;
			} else if (startCity.equals(endCity)) {
				showSameCityDialog();
			} else {
				searchByArea(cityone, citytwo, strflightDate);
			}

		}

	};

	/**
	 * Fills the form from a recent route, reading the stored entry at the same position as the
	 * tapped row.
	 */
	private AdapterView.OnItemClickListener historyItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String lvTxt = listRecord.get(position).toString();
			if (lvTxt != null && !"".equals(lvTxt.trim())) {
				String history = PrefStore.getString("flight_city", null);
				String[] cs = history.split(",");
				if (cs != null && cs.length > 0) {
					String[] strings = cs[position].split("-");
					cityone = strings[0];
					citytwo = strings[2];
					flightLeave.setText(strings[1].trim());
					flightArrival.setText(strings[3].trim());
					// Codes are set as stored, and the names go into the labels by swap parity so
					// the displayed sides stay consistent with the swapped layout.
					if (mCountClickSwap % 2 == 1) {
						flightArrival.setText(strings[1].trim());
						flightLeave.setText(strings[3].trim());
					} else if (mCountClickSwap % 2 == 0) {
						flightLeave.setText(strings[1].trim());
						flightArrival.setText(strings[3].trim());
					}
				}
			}
		}
	};

	// 日期转换器
	private String dateUtils(String inStr) {
		if (inStr == null || "".equals(inStr.trim())) {
			return null;
		}
		String[] strs = inStr.split("-");
		return strs[0] + strs[1] + strs[2];

	}

	/**
	 * 航线搜索方法
	 */
	private void searchByArea(String city1, String city2, String date) {

		C2sSearchFlyByArea c2s = new C2sSearchFlyByArea();
		c2s.setRstartcity(city1);
		c2s.setRendcity(city2);
		c2s.setRdate(date);

		// The signature is built from the same three values placed in the request; an empty result
		// or the text "ERROR" stops the search with a short toast.
		String sign = AppSession.createSign(3, getActivity(), new String[] { city1, city2, date });

		if (TextUtils.isEmpty(sign) || sign.equals("ERROR")) {
			Toast.makeText(getActivity().getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
			return;
		}

		OkRequestCallBack respCb = new OkRequestCallBack() {
			@Override
			public void onError(String errorCode, Exception e, String... errorType) {

			}

			@Override
			public void onSuccess(Object respObj, String errorCode, String... errorType) {
				// The wrapper hands back the response as an S2cSearchFlyByArea because that class
				// is passed to request below.
				S2cSearchFlyByArea s2cSearchFlyByArea = (S2cSearchFlyByArea) respObj;
				dealWithAreaSuccess(s2cSearchFlyByArea);
			}
		};
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
		okHttpWrapper.setCallBack(respCb);
		okHttpWrapper.request(S2cSearchFlyByArea.class, "300028", true, c2s, 3, "1.0", sign);
	}

	/**
	 * 航线查询成功处理
	 * 
	 * @param s2cSearchFlyByArea
	 */
	private void dealWithAreaSuccess(S2cSearchFlyByArea s2cSearchFlyByArea) {
		try {
			S2cSearchFlyByCode[] fly_list = s2cSearchFlyByArea.getPcont();

			// An empty or missing flight list shows the no-data dialog instead of saving history
			// or opening the flight screen.
			if (fly_list != null && fly_list.length > 0) {

				String startCity = null;
				String endCity = null;
				// Reads the names from the labels according to swap parity so startCity is always
				// the departure name.
				if (mCountClickSwap % 2 == 1) {
					endCity = flightLeave.getText().toString();
					startCity = flightArrival.getText().toString();
				} else if (mCountClickSwap % 2 == 0) {
					startCity = flightLeave.getText().toString();
					endCity = flightArrival.getText().toString();
				}

				String history = PrefStore.getString("flight_city", "");
				// The new route is written first, then older entries equal to it are skipped. With
				// history "B,A" and new route "A", the result is "A,B". Only the first five older
				// entries are scanned.
				String city = cityone + "-" + startCity + "-" + citytwo + "-" + endCity;

				StringBuffer strBuf = new StringBuffer();
				strBuf.append(city);
				if (!BusinessUtils.isEmpty(history)) {
					if (history.indexOf(",") == -1) {
						if (!history.equals(city)) {
							strBuf.append("," + history);
						}
					} else {
						String[] cs = history.split(",");
						for (int i = 0; i < cs.length; i++) {
							String timeDate = cs[i];
							if (i < 5) {
								if (!timeDate.equals(city)) {
									strBuf.append("," + timeDate);
								}
							} else {
								break;
							}
						}
					}
				}
				PrefStore.putString("flight_city", strBuf.toString());
				AppLog.d("flight_city", strBuf.toString());

				// Passes the raw response plus codes, names and date to the flight screen named by
				// UmeClass.FLIGHT.
				Bundle dataBundle = new Bundle();
				dataBundle.putSerializable("data", s2cSearchFlyByArea);
				dataBundle.putString("city1_code", cityone);
				dataBundle.putString("city2_code", citytwo);
				dataBundle.putString("city1_name", startCity);
				dataBundle.putString("city2_name", endCity);
				dataBundle.putString("date", strflightDate);
				Intent intent = new Intent();
				intent.setClassName(getActivity(), UmeClass.FLIGHT);
				intent.putExtras(dataBundle);
				// The height of the ll_size view is measured now and passed along as
				// "layoutheight".
				intent.putExtra("layoutheight", ll_size.getHeight());
				getActivity().startActivity(intent);
			} else {
				showNoDataDialog();
			}
		} catch (Exception e) {
			AppLog.error("FlightNewsActivity.dealWithAreaSuccess", e.toString());
			showNoDataDialog();
		}
	}

	/**
	 * 打开网络设置
	 */
	public void showNetSetting() {
		// Opens the system wireless settings screen from the current activity.
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		getActivity().startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_flight_dynamics_date) {// 时间选择
			String currentDate = flightDate.getText().toString();
			Intent intent = new Intent(getActivity(), DateSelectActivity.class);
			// 从航班顶级菜单入口进入
			intent.putExtra("startActivity", 1);
			AppSession.selectedDateText = currentDate;
			// Sends the first ten characters of the label, which is the date part before the two
			// spaces and weekday added elsewhere.
			if (strflightDate != null) {
				intent.putExtra("date", currentDate.substring(0, 10));
			}
			MessageDialog.cancelMessageDialog();
			// Started through the activity with request code 1, which onActivityResult handles as
			// a date result.
			getActivity().startActivityForResult(intent, 1);
		} else if (id == R.id.flight_dynamics_leave) {// 起飞城市
			Intent intent = new Intent(getActivity(), SelectAllCityActivity.class);
			MessageDialog.cancelMessageDialog();
			// Request code 2 marks a departure pick and 3 an arrival pick when onActivityResult
			// reads the returned CityData.
			getActivity().startActivityForResult(intent, 2);
		} else if (id == R.id.flight_dynamics_arrival) {// 抵达城市
			Intent intent = new Intent(getActivity(), SelectAllCityActivity.class);
			MessageDialog.cancelMessageDialog();
			getActivity().startActivityForResult(intent, 3);
		} else if (id == R.id.exchange) {
			// Only the counter's parity is used; AnimSwopUtil gets both labels and runs the
			// matching animation for that parity.
			mCountClickSwap++;
			if (mCountClickSwap % 2 == 1) {
				AnimSwopUtil.setAnimFromLeftToRight(getActivity(), flightLeave, flightArrival);
			} else if (mCountClickSwap % 2 == 0) {
				AnimSwopUtil.setAnimFromRightToLeft(getActivity(), flightLeave, flightArrival);
			}
			// The codes are exchanged here, while the labels are left as they are; later reads and
			// writes pick the label by parity.
			String mStrAcross = cityone;
			cityone = citytwo;
			citytwo = mStrAcross;
			AppLog.d("HomeFlightCityFragment.exchange", "HomeFlightCityFragment.exchangecityOne:" + cityone + "cityTwo:" + citytwo);
		}

	}

	/**
	 * Shown when the search finds no flights or its response cannot be handled.
	 */
	private void showNoDataDialog() {

		DialogUtil.showMaterialDialog(mContext, null, mContext.getString(R.string.no_data), mContext.getString(R.string.dialog_ok), null, null, null);
	}

	/**
	 * Shown when a place label is empty; the search is not sent.
	 */
	private void showParamNullDialog() {
		DialogUtil.showMaterialDialog(mContext, null, mContext.getString(R.string.search_flight_param_not_null), mContext.getString(R.string.dialog_ok), null, null,
				null);
	}

	/**
	 * Shown when both labels carry the same text; the search is not sent.
	 */
	private void showSameCityDialog() {
		DialogUtil.showMaterialDialog(mContext, null, mContext.getString(R.string.search_flight_same_city_error), mContext.getString(R.string.dialog_ok), null, null,
				null);
	}

}

/*
 * Lets the user pick a departure city, an arrival city and a date, search flights between them,
 * and keep a short history of past routes. onCreateView builds the views, loads the history list
 * and restores the last route from preferences. Taps on the cities or the date open picker
 * activities, whose results come back through onActivityResult. The search button checks the
 * fields, gets a request key from UmeSystem and sends the query through UmeHttp; a non-empty
 * answer is added to the history and handed to the results activity. The history lives in the
 * "flight_city" preference as comma-joined "code-name-code-name" entries, newest first, and is
 * shared by the list, the long-press delete, the item click and the restore step.
 */
package com.norsabex.android.msky.app.flight;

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
import com.braranor.android.lib.common.c2s.C2sSearchFlyByArea;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.AnimSwopUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.adapter.TravelFindCityHistoryAdapter;
import com.norsabex.android.msky.business.fragment.HomeFlightFragment;
import com.norsabex.android.msky.business.interactor.CommonPageSelectedListener;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightSubCityFragment extends HomeFlightFragment implements
		View.OnClickListener,CommonPageSelectedListener {

	private View rootView;
	private Context context;
	private TextView pageTitle;

	private ImageView exchange;// 交换首末站

	private TextView cityOne;// 首站

	private TextView cityTwo;// 末站

	private TextView startDate;// 起飞日期

	private Button search;// 搜索

	private LinearLayout ll_size;

	private ListView lv_history;// 历史记录
	private TravelFindCityHistoryAdapter historyAdapter;// 历史记录适配器
	private List<String> list_history;// 中间处理后的历史数据
	private int exchangeCount;// exchange的点击次数,保存历史记录和切换动画是都要使用

	private String flightDate;// 选择的日期

	private String searchDate;// 查询的日期格式
	/**
	 * travelRecord holds the raw "code-name-code-name" entries and list_history the "name-name"
	 * text shown for them, at the same positions; the item click and the long-press delete both
	 * rely on that shared index.
	 */
	private List<String> travelRecord;// 查询历史记录

	/**
	 * These are the msg.what values that dialogHandler compares against; the activity request
	 * codes used in onClick are separate literal numbers.
	 */
	final int cityOneRequest = 3;
	final int cityTwoRequest = 4;
	public int noDataWhat = 2;

	/**
	 * cityOneCode always holds the departure code and cityTwoCode the arrival code. The exchange
	 * button swaps these codes but leaves the two TextViews' text in place, so when exchangeCount
	 * is odd the departure name is the one in cityTwo.
	 */
	private String cityOneCode = null;
	private String cityTwoCode = null;

	private int paramErrorWhat = 1;

	/**
	 * 首末站相同提示对话框的消息值
	 */
	private int sameCityWhat = 3;

	/**
	 * 独立消息处理对象
	 */
	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 确认按钮没必要处理
			if (msg.what == paramErrorWhat || msg.what == noDataWhat
					|| msg.what == sameCityWhat) {
				return;
			}
			Bundle data = msg.getData();
			if (data == null) {
				SystemLog.error(
						"FlightNewsActivity.dialogHandler", " data is null");
			} else {
				// 按钮值为-1或2时不处理
				if (msg.getData().getInt("button") == -1
						|| msg.getData().getInt("button") == 2) {
					return;
				}
				// An index above -1 means a list entry was picked: its "item" text is shown in the
				// matching view and its "value" string becomes the stored code.
				int index = data.getInt("index");
				String item = data.getString("item");
				switch (msg.what) {
				case cityOneRequest:
					if (index > -1) {
						cityOneCode = data.getString("value");
						cityOne.setText(item);
					}
					break;
				case cityTwoRequest:
					if (index > -1) {
						cityTwoCode = data.getString("value");
						cityTwo.setText(item);
					}
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.flight_dynamics_city, null);
		pageTitle=(TextView) rootView.findViewById(R.id.tv);
		// initView must run first: it creates the lists and the adapter that initHistory fills,
		// and the cityOne/cityTwo views that restoreCityCacheFromSP writes into.
		initView();
		initHistory();
		restoreCityCacheFromSP();
		return rootView;
	}

	/**
	 * 加载布局解析
	 */
	private void initView() {
		// 交换按钮
		exchange = (ImageView) rootView
				.findViewById(R.id.exchange);
		exchange.setOnClickListener(this);

		// 起飞地，目的地
		cityOne = (TextView) rootView
				.findViewById(R.id.flight_dynamics_leave);
		cityTwo = (TextView) rootView
				.findViewById(R.id.flight_dynamics_arrival);
		// 日期
		startDate = (TextView) rootView
				.findViewById(R.id.flight_dynamics_date);
		// 查询
		search = (Button) rootView
				.findViewById(R.id.flight_dynamics_search);

		cityOne.setOnClickListener(this);
		cityTwo.setOnClickListener(this);
		startDate.setOnClickListener(this);
		search.setOnClickListener(searchClickListener);
		String date = UmeDateTime.getSysDateYyyymmdd();
		// The shown text is the date, two spaces, then the weekday; onClick later cuts the date
		// part back out of this text for the calendar.
		String show_date = date
				+ "  "
				+ UmeDateTime.getWeekOfDate(UmeDateTime
						.getDateFormat1(date));
		flightDate = date;
		startDate.setText(show_date);
		// flightDate is overwritten here from the current time, so the value assigned two lines
		// above is never used.
		flightDate = UmeDateTime
				.getDateYyyymmddNo(System
						.currentTimeMillis());
		ll_size = (LinearLayout) rootView
				.findViewById(R.id.ll_size);

		lv_history = (ListView) rootView
				.findViewById(R.id.lv_search_record);
		list_history = new ArrayList<String>();
		travelRecord = new ArrayList<String>();
		historyAdapter = new TravelFindCityHistoryAdapter(
				list_history, context);
		lv_history.setAdapter(historyAdapter);
		lv_history.setOnItemClickListener(lvhistory_click);
		lv_history
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(
							AdapterView<?> parent, View view,
							final int position, long id) {
						if (list_history != null
								&& list_history.size() > 0) {
							// 构建对话框对象
							if (isAdded() == false) {
								return true;
							}

							DialogUtil.showMaterialDialog(context,
									getString(R.string.tip),
									getString(R.string.flight_search_history_delete),
									context.getResources().getString(
													R.string.dialog_ok),
									getString(R.string.dialog_cancel),
									new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(
												MaterialDialog dialog,
												DialogAction which) {
											try {
												String city = PreferenceData
														.getMQCString(
																"flight_city",
																null);
												// With several entries, the chosen entry is removed
												// together with the comma after it, or, when it is
												// last, with the comma before it. For "A,B,C",
												// deleting C finds no "C," and replaces ",C",
												// leaving "A,B". A single entry is removed, leaving
												// an empty string.
												if (city.contains(",")) {
													String record = travelRecord
															.get(position)
															.toString();
													// 最后一条记录前面是逗号
													if (city.contains(record + ",")) {
														PreferenceData
																.putMQCString(
																		"flight_city",
																		city.replace(
																				record
																						+ ",",
																				""));
													} else {
														PreferenceData
																.putMQCString(
																		"flight_city",
																		city.replace(
																				","
																						+ record,
																				""));
													}
												} else {
													PreferenceData
															.putMQCString(
																	"flight_city",
																	city.replace(
																			travelRecord
																					.get(
																							position)
																					.toString(),
																			""));
												}
												// Both lists are updated by value, which removes the
												// first equal string; then the adapter redraws. Any
												// exception in this block is printed and the delete
												// is dropped.
												list_history.remove(list_history
														.get(position)
														.toString());
												travelRecord.remove(travelRecord
														.get(position)
														.toString());
												historyAdapter
														.notifyDataSetChanged();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}, null);
						}
						return true;
					}
				});
	}

	/**
	 * 历史记录item点击事件 //PEK-北京-SHA-上海
	 */
	private AdapterView.OnItemClickListener lvhistory_click = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The shown text is only checked for emptiness; the route itself is read again from
			// the preference at the same position, since initHistory built the lists in that same
			// order.
			String cityString = list_history.get(position).toString();
			if (cityString == null || "".equals(cityString.trim())) {
				return;
			}

			String[] cities = PreferenceData.getMQCString(
					"flight_city", null).split(",");
			if (cities != null && cities.length > 0) {
				cityString = cities[position].toString();
				String[] strings = cityString.split("-");
				cityOneCode = strings[0];
				// The split gives departure code, departure name, arrival code, arrival name, so
				// the codes go straight into their fields.
				cityTwoCode = strings[2];
				cityOne.setText(strings[1].trim());
				cityTwo.setText(strings[3].trim());
				// The names follow exchangeCount as the exchange button does: with an odd count
				// the departure name goes into cityTwo.
				if (exchangeCount % 2 == 1) {
					cityTwo.setText(strings[1].trim());
					cityOne.setText(strings[3].trim());
				} else if (exchangeCount % 2 == 0) {
					cityOne.setText(strings[1].trim());
					cityTwo.setText(strings[3].trim());
				}
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so the adapter built in initView gets this context.
		context = this.getActivity();
	}
	@Override
	public void onPageSelected(int index, String title) {
		// The page can be selected before onCreateView has built the title view, hence the null
		// check.
		if(pageTitle!=null){
			pageTitle.setText(title);
		}
	}
	/**
	 * 搜索各地到达某地
	 */
	private void searchArea(final String sstartcity, final String arendcity,
			String date) {
		final C2sSearchFlyByArea c2sSearchFlyByArea = new C2sSearchFlyByArea();
		c2sSearchFlyByArea.setRstartcity(sstartcity);
		c2sSearchFlyByArea.setRendcity(arendcity);
		c2sSearchFlyByArea.setRdate(date);

		// UmeSystem.getKey derives the request key from the two codes and the date; an empty
		// result or "ERROR" stops the search with a toast and no request is sent.
		String key = UmeSystem.getKey(3,
				getActivity(), new String[] { sstartcity, arendcity,
						date });
		if (TextUtils.isEmpty(key) || key.equals("ERROR")) {
			Toast.makeText(getActivity(), "客户端数据错误",
					Toast.LENGTH_SHORT).show();
			return;
		}
		UmeHttp.requestFor(3).pid("300028")
				.version("1.0").key(key)
				.data(c2sSearchFlyByArea)
				.request(new RequestCallback<S2cSearchFlyByArea>(getActivity()) {
					public void onRequestSuccess(S2cSearchFlyByArea response,
							boolean cached) {
						handleResponse(response, cached);
					}
					/**
					 * 处理到达某地信息
					 * 
					 * @param response
					 *            s2cSearchFlyByArea
					 */
					public void handleResponse(
							S2cSearchFlyByArea response, boolean cached) {
						// A null response shows the search-error dialog; anything else is checked
						// for content in dealWithAreaSuccess.
						if (response != null) {
							dealWithAreaSuccess(response);
						} else {
							DialogUtil
									.showMaterialDialog(
											FlightSubCityFragment.this.getActivity(),
											null,
											FlightSubCityFragment.this.getActivity()
													.getString(
															R.string.travel_flightstatus_search_error),
											"确定", null, null, null);
						}
					}
				});

	}

	/**
	 * 到达某地成功处理
	 * 
	 * @param s2cSearchFlyByArea
	 */
	private void dealWithAreaSuccess(S2cSearchFlyByArea s2cSearchFlyByArea) {

		try {
			S2cSearchFlyByCode[] s2cSearchFlyByCode = s2cSearchFlyByArea
					.getPcont();
			if (s2cSearchFlyByCode != null && s2cSearchFlyByCode.length > 0) {
				String dep = null;
				String arr = null;
				// The names are read from whichever view holds the departure for the current
				// exchange parity, matching the codes, which are always departure then arrival.
				if (exchangeCount % 2 == 1) {
					dep = cityTwo.getText().toString();
					arr = cityOne.getText().toString();
				} else if (exchangeCount % 2 == 0) {
					dep = cityOne.getText().toString();
					arr = cityTwo.getText().toString();
				}
				// 缓存城市历史记录
				cacheCityToSP(dep, arr);
				// 跳转航班搜索结果
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", s2cSearchFlyByArea);
				bundle.putString("city1_code", cityOneCode);
				bundle.putString("city2_code", cityTwoCode);
				bundle.putString("city1_name", dep);
				bundle.putString("city2_name", arr);
				bundle.putString("date", searchDate);
				bundle.putInt("type", 1);
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						FasterSubRearchResultActivity.class);
				intent.putExtras(bundle);
				// The results activity also receives the current height of the ll_size layout.
				intent.putExtra("layoutheight", ll_size.getHeight());
				getActivity().startActivity(intent);
			} else {
				showNoDataDialog();
			}
		} catch (Exception e) {
			SystemLog.error("FlightNewsActivity.dealWithAreaSuccess",
					e.toString());
			showNoDataDialog();
		}
	}

	private void showNoDataDialog() {
		// getActivity returns null once the fragment is detached, so the dialog is skipped then;
		// the other two dialog helpers use the same guard.
		if (isAdded() == false) {
			return;
		}
		MessageDialog.showMessageDialog(getActivity(), dialogHandler, null,
				getActivity().getResources().getString(R.string.no_data),
				getActivity().getResources().getString(R.string.dialog_ok),
				null, noDataWhat);
	}

	/**
	 * 跳转网络设置
	 */
	public void showNetSetting() {
		// Opens the system wireless settings screen.
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		getActivity().startActivity(intent);
	}

	private void showParamErrorDialog() {
		if (isAdded() == false) {
			return;
		}
		MessageDialog.showMessageDialog(getActivity(), dialogHandler, null,
				getActivity().getString(R.string.search_flight_param_not_null),
				getActivity().getResources().getString(R.string.dialog_ok),
				null, paramErrorWhat);
	}

	/**
	 * 各地到达某地或某地到达各地参数
	 * 
	 */
	private View.OnClickListener searchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SystemLog
					.debug("HomeFlightCityFragment.searchCityClick",
							"HomeFlightCityFragment.searchCityClick"
									+ "cityOne:" + cityOneCode + "cityTwo:"
									+ cityTwoCode);
			// searchDate is parsed back out of flightDate and formatted again; it is saved as
			// "flight_date" and passed to the results as "date", while the request itself uses
			// flightDate.
			searchDate = UmeDateTime
					.getSysDateYyyymmdd(UmeDateTime.getDateFormat2(flightDate)
							.getTime());
			// 保存选择的日期
			PreferenceData.putMQCString("flight_date", searchDate);
			String sstartcity = cityOne.getText().toString();
			String arendcity = cityTwo.getText().toString();
			// 判断是否选择了首末站
			if (!TextUtils.isEmpty(sstartcity)
					&& !TextUtils.isEmpty(arendcity)) {
				if (sstartcity.equals(arendcity)) {// 首末站不能相同
					showSameCityDialog();
				} else {

					searchArea(cityOneCode, cityTwoCode, flightDate);

				}
			} else {
				showParamErrorDialog();
			}
		}
	};

	private void showSameCityDialog() {
		if (isAdded() == false) {
			return;
		}
		MessageDialog.showMessageDialog(getActivity(), dialogHandler, null,
				getActivity().getString(R.string.search_flight_same_city_error),
				getActivity().getResources().getString(R.string.dialog_ok),
				null, sameCityWhat);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.flight_dynamics_date) {
			// 日期
			String time = startDate.getText().toString();
			Intent intent = new Intent(getActivity(), DateSelectActivity.class);
			intent.putExtra("startActivity", 1);
			UmeSystem.CALENDARDATE = time;
			if (flightDate != null) {
				intent.putExtra("Parameter", time.substring(0, 10));
			}
			// 打开日历之前取消等待动画
			MessageDialog.cancelMessageDialog();
			// The picked date returns with request code 1; the departure and arrival pickers below
			// use 2 and 3, all handled in onActivityResult.
			startActivityForResult(intent, 1);
		} else if (id == R.id.flight_dynamics_leave) {
			Intent cityOneIntent = new Intent(getActivity(),
					SelectAllCityActivity.class);
			// 打开首选城市列表之前取消等待动画
			MessageDialog.cancelMessageDialog();
			startActivityForResult(cityOneIntent, 2);
		} else if (id == R.id.flight_dynamics_arrival) {
			Intent cityTwoIntent = new Intent(getActivity(),
					SelectAllCityActivity.class);
			// 打开首选城市列表之前取消等待动画
			MessageDialog.cancelMessageDialog();
			startActivityForResult(cityTwoIntent, 3);
		} else if (id == R.id.exchange) {
			// 交换首末站
			exchangeCount++;
			if (exchangeCount % 2 == 1) {
				AnimSwopUtil.setAnimFromLeftToRight(getActivity(), cityOne, cityTwo);
			} else if (exchangeCount % 2 == 0) {
				AnimSwopUtil.setAnimFromRightToLeft(getActivity(), cityOne, cityTwo);
			}
			String t = cityOneCode;
			cityOneCode = cityTwoCode;
			cityTwoCode = t;
			SystemLog
					.debug("HomeFlightCityFragment.exchange",
							"HomeFlightCityFragment.exchange"
									+ "cityOne:" + cityOneCode + "cityTwo:"
									+ cityTwoCode);
		}
	}

	// 选择日期和城市的返回值
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String content = null;
			if (requestCode == 1) {
				content = data.getStringExtra("date");
				if (content != null && !"".equals(content.trim())) {
					String showDate = content
							+ "  "
							+ UmeDateTime.getWeekOfDate(UmeDateTime
									.getDateFormat1(content));
					// getDate strips the dashes from the picked date for flightDate, while the
					// view keeps the dashed form plus the weekday; the return skips the city
					// branches.
					flightDate = getDate(content);
					startDate.setText(showDate);
					return;
				}
			}
			if (requestCode == 2) {
				Serializable bigCity = data
						.getSerializableExtra("city");

				if (bigCity != null) { // 三字吗

					CityData city = (CityData) bigCity;
					String cityName = city.getCityName();
					String cityAir = city.getAirport();
					// The airport name is prefixed with the city name unless it already starts
					// with it, so the view always shows both.
					if (!cityAir.startsWith(cityName))
						cityAir = cityName.concat(cityAir);
					cityOneCode = city.getCityCode();

					// These keys are read back by restoreCityCacheFromSP when no search history
					// exists yet.
					PreferenceData.putMQCString(
							"BIGENCITYNAME", cityAir);
					PreferenceData.putMQCString(
							"BIGENCITYCODE",
							city.getCityCode());
					// A departure pick goes into cityTwo when exchangeCount is odd, since that
					// view then holds the departure.
					if (exchangeCount % 2 == 1) {
						cityTwo.setText(cityAir);
					} else if (exchangeCount % 2 == 0) {
						cityOne.setText(cityAir);
					}
					SystemLog
							.debug("HomeFlightCityFragment",
									"onActivityResult cityCodeResult:"
											+ city.getCityCode() + "requestCode2:"
											+ cityOneCode + "--" + cityTwoCode);
				}

			} else if (requestCode == 3) {
				Serializable smallCity = data
						.getSerializableExtra("city");
				if (smallCity != null) {// 三字吗

					CityData city = (CityData) smallCity;
					String cityName = city.getCityName();
					String cityAir = city.getAirport();
					if (!cityAir.startsWith(cityName))
						cityAir = cityName.concat(cityAir);
					// Same handling as the departure branch, for the arrival code and the ENDCITY
					// keys.
					cityTwoCode = city.getCityCode();

					PreferenceData.putMQCString(
							"ENDCITYNAME", cityAir);
					PreferenceData.putMQCString(
							"ENDCITYCODE",
							city.getCityCode());

					if (exchangeCount % 2 == 1) {
						cityOne.setText(cityAir);
					} else if (exchangeCount % 2 == 0) {
						cityTwo.setText(cityAir);
					}
					SystemLog
							.debug("HomeFlightCityFragment",
									"onActivityResult requestCode3:"
											+ "cityCodeResult:"
											+ city.getCityCode() + cityOneCode
											+ "--" + cityTwoCode);
				}
			}
		}
	}

	/**
	 * 初始化查询首末站信息
	 */
	private void restoreCityCacheFromSP() {
		// 历史记录
		String crecords = PreferenceData.getMQCString("flight_city", null);
		// 选择看城市
		String bigcity = PreferenceData.getMQCString("BIGENCITYNAME", null);
		String bigcitycode = PreferenceData.getMQCString("BIGENCITYCODE",
				null);
		String samllcity = PreferenceData.getMQCString("ENDCITYNAME", null);
		String smallcitycode = PreferenceData.getMQCString("ENDCITYCODE",
				null);
		// With no history, each side uses its last picked city only if both its name and code were
		// saved, otherwise PEK or SHA with their fixed labels.
		if (Tools.isStringEmpty(crecords)) {
			if (Tools.isStringEmpty(bigcity) || Tools.isStringEmpty(bigcitycode)) {
				cityOneCode = "PEK";
				cityOne.setText("北京首都");
			} else {
				cityOneCode = bigcitycode;
				cityOne.setText(bigcity);
			}
			if (Tools.isStringEmpty(samllcity) || Tools.isStringEmpty(smallcitycode)) {
				cityTwoCode = "SHA";
				cityTwo.setText("上海虹桥");
			} else {
				cityTwoCode = smallcitycode;
				cityTwo.setText(samllcity);
			}
			// A date in UmeSystem.FLIGHTSTATUESDATE replaces the shown date and flightDate, but
			// only in this no-history branch.
			if (!Tools.isStringEmpty(UmeSystem.FLIGHTSTATUESDATE)) {
				String date = UmeSystem.FLIGHTSTATUESDATE
						+ "  "
						+ UmeDateTime
								.getWeekOfDate(UmeDateTime
										.getDateFormat1(UmeSystem.FLIGHTSTATUESDATE));
				flightDate = getDate(UmeSystem.FLIGHTSTATUESDATE);
				startDate.setText(date);
			}

		} else {

			// With history, the first and newest entry fills both sides; the names are set
			// directly without checking exchange parity.
			String[] cities = crecords.split(",");
			if (cities != null && cities.length > 0) {
				String cityString = cities[0].toString();
				String[] strings = cityString.split("-");
				cityOneCode = strings[0];
				cityOne.setText(strings[1]);
				cityTwoCode = strings[2];
				cityTwo.setText(strings[3]);
			}
		}

	}

	/**
	 * Joins the first three dash-separated parts, so "yyyy-MM-dd" becomes "yyyyMMdd"; null or
	 * blank input returns null.
	 */
	private String getDate(String cpath) {

		if (cpath != null && !"".equals(cpath.trim())) {
			String[] cas = cpath.split("-");
			String date = cas[0] + cas[1] + cas[2];
			return date;
		}
		return null;
	}

	/**
	 * 初始化查询历史记录
	 */
	private void initHistory() {
		// Both lists are cleared and rebuilt from the preference on each call, so the list always
		// matches what is stored.
		list_history.clear();
		travelRecord.clear();
		// 历史记录
		String crecords = PreferenceData.getMQCString("flight_city", null);
		if (!Tools.isEmptyString(crecords)) {

			String[] cities = crecords.split(",");
			for (int i = 0; i < cities.length; i++) {
				String[] strings = cities[i].split("-");
				// Only the five newest entries are shown, although cacheCityToSP can keep up to
				// six.
				if (i < 5) {// 只显示5行
					list_history.add(strings[1] + "-" + strings[3]);
					travelRecord.add(cities[i]);
				} else {
					break;
				}
			}
		}

		// The list is hidden while there is no history.
		if (list_history == null || list_history.size() == 0) {
			lv_history.setVisibility(View.GONE);
		} else {
			lv_history.setVisibility(View.VISIBLE);
		}

		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * 页面回显
	 */
	@Override
	public void onResume() {
		// Reloads the history so a route saved during a search shows when the user comes back from
		// the results.
		initHistory();
		super.onResume();
	}

	/**
	 * 保存产看历史
	 */
	private void cacheCityToSP(String cityOne, String cityTwo) {
		String records = PreferenceData.getMQCString("flight_city", "");
		// The new route is placed first; up to the first five old entries follow, leaving out any
		// exact copy of the new one, so a repeated route moves to the front. For stored "X,Y" and
		// new "Y", the result is "Y,X".
		String city = cityOneCode + "-" + cityOne + "-" + cityTwoCode + "-"
				+ cityTwo;
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(city);
		if (Tools.isEmptyString(records)) {
		} else if (records.indexOf(",") != -1) {
			String[] cas = records.split(",");
			for (int i = 0; i < cas.length; i++) {
				if (i < 5) {
					if (!cas[i].equals(city))
						stringBuffer.append("," + cas[i]);
				} else {
					break;
				}
			}

		} else {
			// A single stored entry is kept after the new one unless it is the same route.
			if (!records.equals(city))
				stringBuffer.append("," + records);
		}
		PreferenceData.putMQCString("flight_city", stringBuffer
				.toString());
		SystemLog.debug("flight_city", stringBuffer.toString());
	}

}

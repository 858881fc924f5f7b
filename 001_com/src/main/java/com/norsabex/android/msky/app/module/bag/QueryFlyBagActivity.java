/*
 * Runs the baggage allowance search form and hands successful searches to
 * QueryFlyBagResultActivity. onCreate fills the form from the newest saved search under the
 * "FLYBAG" preference, or from a fixed default when nothing is saved. If the launching intent
 * carries a "from" extra, it overwrites the differing fields and sends a request at once. City and
 * airline choices come back through onActivityResult and update the codes and labels. On a reply
 * with code "0", handleQueryResult puts the current search first in the saved list and opens the
 * result page. The history list is rebuilt from that same preference in onCreate and again in
 * every onResume.
 */
package com.norsabex.android.msky.app.module.bag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.data.AirCorpData;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.norsabex.android.msky.business.adapter.SearchRecordAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlybags;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlybags;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行李查询主界面
 */
@SuppressLint("HandlerLeak")
public class QueryFlyBagActivity extends AbstractActivity {
	/**
	 * Static, so one value is shared by every instance of this activity and survives the activity
	 * being recreated.
	 */
	public static int queryFlag = 1;

	// 出发城市.到达城市
	TextView leaveCityText,arrivalCityText;
	// 航空公司
	TextView aircorpText;
	// 舱位
	TextView cabinText;

	private Button searchButton;

	Context context;

	private CommonTitleBar titleBar;

	// 用奇偶判断选中的城市显示在哪一边
	int selectedSide;

	// 出发城市代码，到达城市代码，航空公司代码
	String startCityCode = "", endCityCode = "", aircorpCode = "";
	// 舱位代码 默认经济舱
	String cabinCode = "Y";
	// 出发城市是否国内
	String startIsCivil = "";
	// 到达城市是否国内
	String endIsCivil = "";
	// 国内国际类型
	int searchType = 2;
	// 切换箭头
	private ImageView exchangeButton;

	// 历史纪录表
	private ListView historyList;
	private SearchRecordAdapter historyAdapter;
	/**
	 * The adapter holds this exact list, so refreshHistory clears and refills it in place;
	 * assigning a new list here would leave the adapter showing stale rows.
	 */
	List<String> historyItems;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("QueryFlyBagActivity", "onCreate()");
		setContentView(R.layout.queryflybag);

		initTitleBar();

		initViews();

		// The listener fields are built during field initialisation with this, so they already
		// exist before initViews attaches them above.
		context = this;

		// The "" default lets a single isEmpty check cover both a missing preference and an empty
		// one.
		String last_check_city = PreferenceUtils.getString("FLYBAG", "");

		if (AppUtils.isEmpty(last_check_city)) {
			startCityCode = "PEK";
			endCityCode = "LAX";
			aircorpCode = "CA";

			leaveCityText.setText("北京首都");
			arrivalCityText.setText("洛杉矶");
			aircorpText.setText("中国国际航空");

			startIsCivil = "1";
			endIsCivil = "0";
		} else {
			// Entry 0 is the newest search, because handleQueryResult writes the current search
			// ahead of the older ones.
			String arry[] = last_check_city.split(",");
			if (arry != null && arry.length > 0) {
				Log.e("sssssssss", arry[0].toString());
				// Fields by position: 0 start code, 1 start name, 2 start civil flag, 3 end code,
				// 4 end name, 5 end civil flag, 6 airline code, 7 airline name; for example
				// "PEK-北京首都-1-LAX-洛杉矶-0-CA-中国国际航空".
				String entryArr[] = arry[0].split("-");
				startCityCode = entryArr[0];
				endCityCode = entryArr[3];
				aircorpCode = entryArr[6];

				leaveCityText.setText(entryArr[1]);
				arrivalCityText.setText(entryArr[4]);
				aircorpText.setText(entryArr[7]);
				
				startIsCivil = entryArr[2];
				endIsCivil = entryArr[5];
			}
		}
		Bundle param = getIntent().getExtras();
		if (param != null && param.containsKey("from")) {
			String start = param.getString("from");
			String end = param.getString("to");
			String aircorp = param.getString("aircorp");
			String cabin = param.getString("cabin");
			// Each extra that differs from the prefilled search replaces it, so the saved search and
			// the result page show what was searched; the code stands in for the name.
			if (!TextUtils.equals(start, startCityCode)) {
				startCityCode = start;
				leaveCityText.setText(start);
				startIsCivil = "";
			}
			if (!TextUtils.equals(end, endCityCode)) {
				endCityCode = end;
				arrivalCityText.setText(end);
				endIsCivil = "";
			}
			if (!TextUtils.equals(aircorp, aircorpCode)) {
				aircorpCode = aircorp;
				aircorpText.setText(aircorp);
			}
			if (!TextUtils.equals(cabin, cabinCode)) {
				cabinCode = cabin;
				cabinText.setText(cabin);
			}
			// The request is built from the raw extras, so it matches the fields just updated
			// whether or not they were overwritten.
			C2sSearchFlybags reqData = new C2sSearchFlybags();
			reqData.setRdep(start);
			reqData.setRdest(end);
			reqData.setRairline(aircorp);
			reqData.setRclazz(cabin);
			OkHttpWrapper hwc = new OkHttpWrapper(this);
			hwc.setCallBack(new QueryResponseCallback(this));
			// The reply is delivered to a QueryResponseCallback that holds this activity.
			hwc.requestWithRname(S2cFlybags.class, "200116", true, reqData, 2, "searchflybags");
		}

		// This must run after initViews and before refreshHistory, which depends on historyItems,
		// historyAdapter and historyList being set here.
		initHistoryList();
		refreshHistory();
	}

	/***
	 * 事先titlbar
	 */
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("行李限额查询");
	}

	/**
	 * 事先控件
	 */
	private void initViews() {
		leaveCityText = (TextView) findViewById(R.id.flight_dynamics_leave);
		arrivalCityText = (TextView) findViewById(R.id.flight_dynamics_arrival);
		leaveCityText.setOnClickListener(cityClickListener);
		arrivalCityText.setOnClickListener(cityClickListener);

		exchangeButton = (ImageView) findViewById(R.id.exchange);
		exchangeButton.setOnClickListener(exchangeClickListener);

		aircorpText = (TextView) findViewById(R.id.flybag_aircorp_tv);
		cabinText = (TextView) findViewById(R.id.flybag_cabin_tv);
		cabinText.setOnClickListener(cabinClickListener);
		aircorpText.setOnClickListener(aircorpClickListener);
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(searchClickListener);
	}

	// 历史记录列表点击项事件
	private AdapterView.OnItemClickListener historyItemClickListener = new HistoryItemClickListener(
			this);

	private void initHistoryList() {
		historyList = (ListView) findViewById(R.id.lv_search_record);
		historyItems = new ArrayList<String>();

		historyAdapter = new SearchRecordAdapter(historyItems, this);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(historyItemClickListener);
	}

	/**
	 * Rebuilds the visible history from the same comma- and hyphen-separated format that
	 * handleQueryResult saves; with no preference, the list ends up empty and hidden.
	 */
	private void refreshHistory() {
		historyItems.clear();

		String lastChecked = PreferenceUtils.getString("FLYBAG", null);
		if (lastChecked != null) {
			String arry[] = lastChecked.split(",");
			String entry[];
			String trueDesc;
			for (int i = 0; i < arry.length; i++) {
				// String[0]出发城市代码,[1]出发城市,[2]出发城市否国内
				// [3]到达城市代码,[4]到达城市,[5]到达城市否国内
				// [6]航空公司,[7]航司名称													
				entry = arry[i].split("-");
				
				// Only the first five saved entries are shown; entry 0,
				// "PEK-北京首都-1-LAX-洛杉矶-0-CA-中国国际航空", is displayed as "北京首都-洛杉矶  中国国际航空".
				if (i < 5) {
					trueDesc = entry[1] + "-" + entry[4] + "  " + entry[7];
					historyItems.add(trueDesc);
				} else {
					break;
				}
			}
		}
		
		if(historyItems == null || historyItems.size() == 0) {
			historyList.setVisibility(View.GONE);
		} else {
			historyList.setVisibility(View.VISIBLE);
		}
		
		// Notify only after the list is rebuilt, so the ListView redraws once with the final rows.
		historyAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onResume() {

		// Refreshing here shows the entry saved by handleQueryResult when the user returns from
		// the result page.
		refreshHistory();

		super.onResume();
	}

	/**
	 * 切换城市的事件
	 */
	private View.OnClickListener exchangeClickListener = new ExchangeClickListener(this);

	/**
	 * 每个城市的点击事件
	 */
	private View.OnClickListener cityClickListener = new CityClickListener(this);

	/**
	 * 航司点击事件
	 */
	private View.OnClickListener aircorpClickListener = new AircorpClickListener(this);

	/**
	 * 舱位点击事件
	 */
	private View.OnClickListener cabinClickListener = new CabinClickListener(this);

	/**
	 * Request code 3 sets the start city, 4 sets the end city and 8 sets the airline; resultCode
	 * is not checked, so any returned intent carrying the extra is applied.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (intent == null)
			return;
		// 选择出发城市
		if (requestCode == 3) {
			Serializable city = intent.getSerializableExtra("city");
			if (city == null)
				return;

			CityData cityData = ((CityData) city);
			startCityCode = cityData.getCityCode();
			startIsCivil = cityData.getIscivil();

			// 选中出发城市在左
			if (selectedSide % 2 == 1) {
				arrivalCityText.setText(cityData.getCityName());
			}
			// 选中出发城市在右
			else if (selectedSide % 2 == 0) {
				leaveCityText.setText(cityData.getCityName());
			}

		}
		// 选择到达城市
		else if (requestCode == 4) {
			Serializable city = intent.getSerializableExtra("city");
			if (city == null)
				return;

			CityData cityData = ((CityData) city);
			endCityCode = cityData.getCityCode();
			endIsCivil = cityData.getIscivil();

			// Mirrors the start-city case: odd parity writes the end city name into leaveCityText.
			if (selectedSide % 2 == 1) {
				leaveCityText.setText(cityData.getCityName());
			} else if (selectedSide % 2 == 0) {
				arrivalCityText.setText(cityData.getCityName());
			}

		}

		
		// 回传过来航司信息
		else if (requestCode == 8 && intent != null) {
			Serializable aircorp = intent.getSerializableExtra("aircorp");
			if (aircorp == null)
				return;
			AirCorpData airCorp = (AirCorpData) aircorp;
			aircorpCode = airCorp.getAircorpCode();
			aircorpText.setText(airCorp.getAircorpName());
		}
	}

	/**
	 * 查询
	 */
	private View.OnClickListener searchClickListener = new SearchClickListener(this);

	/**
	 * 处理查询结果，成功时保存查询记录并跳转到结果页
	 * 
	 * @param data
	 */
	final void handleQueryResult(S2cFlybags data) {
		
		String result_code = data.getCode();

		// Any code other than "0", compared case-insensitively, falls through to the toast and
		// saves nothing.
		if ("0".equalsIgnoreCase(result_code)) {// 成功的查询调整到结果集页面
			/**
			 * 保存查询记录到本地，以便往后查询
			 */
			String last_check_city = PreferenceUtils.getString("FLYBAG", null);
	
			// Fields are written in the order that onCreate and refreshHistory read them back by
			// index; the cabin is not part of the saved entry.
			String current = startCityCode + "-" + leaveCityText.getText().toString() + "-"
					+ startIsCivil + "-" + endCityCode + "-"
					+ arrivalCityText.getText().toString() + "-"
					+ endIsCivil + "-" + aircorpCode + "-"
					+ aircorpText.getText().toString();
			
			StringBuffer sb = new StringBuffer();
			sb.append(current);

			// With one old entry, it is kept unless it equals current. With several, up to the
			// first five old entries are appended and any copy of current is skipped. So
			// "A,B,C,D,E,F" with current C becomes "C,A,B,D,E", which holds at most six entries.
			if (!AppUtils.isEmpty(last_check_city)) {
				if (last_check_city.indexOf(",") == -1) {
					if (!last_check_city.equals(current)) {
						sb.append("," + last_check_city);
					}
				} else {
					String tmpArr[] = last_check_city.split(",");
					for (int i = 0; i < tmpArr.length && i < 5; i++) {
						String entry = tmpArr[i];
						if(!entry.equals(current))
						{
							sb.append("," + entry);
						}
					}
				}
			}

			// 保存查询记录
			PreferenceUtils.putString("FLYBAG", sb.toString());
			// 调出当前查询记录
			Intent intent = new Intent();
			// The result page receives both the display labels and the codes for start, end,
			// airline and cabin.
			intent.setClass(this, QueryFlyBagResultActivity.class);
			intent.putExtra("s2cFlybags", data);
			intent.putExtra("start_city", leaveCityText.getText());
			intent.putExtra("end_city", arrivalCityText.getText());
			intent.putExtra("aircorp", aircorpText.getText());
			intent.putExtra("cabin", cabinText.getText());
			intent.putExtra("startCityCode", startCityCode);
			intent.putExtra("endCityCode", endCityCode);
			intent.putExtra("aircorpCode", aircorpCode);
			intent.putExtra("cabinCode", cabinCode);
			startActivity(intent);

		} else {
			Toast.makeText(this, "很抱歉，暂时未查询到该行李限额信息！",Toast.LENGTH_SHORT).show();
		}
	}
}

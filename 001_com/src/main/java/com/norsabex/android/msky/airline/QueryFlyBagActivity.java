/*
 * A search form for baggage allowances. It takes departure and arrival cities, airline and cabin,
 * each chosen through its click listener and the result screens it opens. saveRecordAndOpenResult
 * takes a search response. When the code is "0", it stores the search at the front of the "FLYBAG"
 * preference and opens QueryFlyBagResultActivity. The preference holds up to six comma-separated
 * records, and each record is eight fields joined by dashes: start code, start name, start flag,
 * end code, end name, end flag, airline code, airline name. onCreate fills the form from the
 * newest record, or from built-in defaults. When started with a "from" extra, it sends the search
 * at once. refreshSearchRecords shows the first five records and runs again on every resume.
 */
package com.norsabex.android.msky.airline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.bean.AirCorpData;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.adapter.SearchRecordAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlybags;
import com.norsabex.android.msky.airline.s2c.S2cFlybags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行李额查询页面
 *
 */
@SuppressLint("HandlerLeak")
public class QueryFlyBagActivity extends AbstractActivity
{

	public static int defaultType = 1;

	private CommonTitleBar titleBar;

	TextView leaveCityText, arrivalCityText, aircorpText, cabinText;
	private ImageView exchangeButton;

	private Button searchButton;

	private ListView recordListView;

	private SearchRecordAdapter recordAdapter;

	List<String> recordList;

	/**
	 * Its parity decides in onActivityResult which text view shows a returned city: with an odd
	 * value, each city name goes to the opposite view.
	 */
	int citySelector;

	/**
	 * Codes sent with the search and saved in the record. The cabin starts as "Y", and the civil
	 * flags are only stored and restored.
	 */
	String startCityCode = "", endCityCode = "", aircorpCode = "", cabinCode = "Y", startIsCivil = "",
			endIsCivil = "";

	int defaultMode = 2;

	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.d("QueryFlyBagActivity", "onCreate()");
		setContentView(R.layout.queryflybag);

		initTitleBar();
		// The views must exist before the prefill below sets their texts.
		initViews();

		context = this;

		//初始化城市和航空公司
		String records = PreferenceStorage.getString("FLYBAG", "");
		// With no stored record, the form starts on a fixed departure, arrival and airline.
		if (TextUtils.isEmpty(records))
		{
			startCityCode = "PEK";
			endCityCode = "LAX";
			aircorpCode = "CA";
			leaveCityText.setText("北京首都");
			arrivalCityText.setText("洛杉矶");
			aircorpText.setText("中国国际航空");
			startIsCivil = "1";
			endIsCivil = "0";
		}
		else
		{
			// split never returns null or an empty array here, so the newest record is always
			// parsed.
			String[] pnrArrays = records.split(",");
			if (pnrArrays != null && pnrArrays.length > 0)
			{
				Logger.c("sssssssss", pnrArrays[0].toString());
				// Fields 0, 3 and 6 are codes, 1, 4 and 7 are display names, and 2 and 5 are
				// flags. A record with fewer than eight fields throws here.
				String[] pnrArray = pnrArrays[0].split("-");
				startCityCode = pnrArray[0];
				endCityCode  = pnrArray[3];
				aircorpCode = pnrArray[6];
				leaveCityText.setText(pnrArray[1]);
				arrivalCityText.setText(pnrArray[4]);
				aircorpText.setText(pnrArray[7]);
				startIsCivil = pnrArray[2];
				endIsCivil = pnrArray[5];
			}
		}
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// A caller that passes "from" gets a search run at once with its from, to, aircorp and
		// cabin extras, which also fill the form fields.
		if (b != null && b.containsKey("from"))
		{
			String from = b.getString("from");
			String to = b.getString("to");
			String aircorp = b.getString("aircorp");
			String cabin = b.getString("cabin");
			// Each extra that differs from the prefilled search replaces it, so the saved search and
			// the result page show what was searched; the code stands in for the name.
			if (!TextUtils.equals(from, startCityCode)) {
				startCityCode = from;
				leaveCityText.setText(from);
				startIsCivil = "";
			}
			if (!TextUtils.equals(to, endCityCode)) {
				endCityCode = to;
				arrivalCityText.setText(to);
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

			// The request uses the extras as given; after the block above they equal the form's
			// fields.
			C2sSearchFlybags c2sSearchFlybags = new C2sSearchFlybags();
			c2sSearchFlybags.setRdep(from);
			c2sSearchFlybags.setRdest(to);
			c2sSearchFlybags.setRairline(aircorp);
			c2sSearchFlybags.setRclazz(cabin);
			
			OkHttpWrapper okhttp = new OkHttpWrapper(this);
			okhttp.setCallBack(new SearchResultCallback(this));
			// The response goes to a SearchResultCallback that holds this activity.
			okhttp.requestWithRname(S2cFlybags.class, "200116", true, c2sSearchFlybags, 2, "searchflybags");
			
		}
		// Must run before refreshSearchRecords, which uses the list and adapter created here.
		initRecordList();
		
		refreshSearchRecords();
	}

	private void initTitleBar()
	{
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("行李限额查询");
	}

	private void initViews()
	{
		
		leaveCityText = (TextView)findViewById(R.id.flight_dynamics_leave);
		arrivalCityText = (TextView)findViewById(R.id.flight_dynamics_arrival);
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

	private void initRecordList()
	{

		recordListView = (ListView) findViewById(R.id.lv_search_record);
		// The adapter keeps this same list object, so refreshSearchRecords changes it in place and
		// then notifies the adapter.
		recordList = new ArrayList<String>();
		recordAdapter = new SearchRecordAdapter(recordList, this);
		recordListView.setAdapter(recordAdapter);
		recordListView.setOnItemClickListener(recordItemClickListener);
	}

	private void refreshSearchRecords()
	{
		recordList.clear();

		String phoneNos = PreferenceStorage.getString("FLYBAG", null);
		if (phoneNos != null)
		{
			String[] mNum = phoneNos.split(",");
			for (int i = 0; i < mNum.length; i++)
			{
				String[] record = mNum[i].split("-");
				if (i < 5)
				{
					// Shows start name, end name and airline name, for example "A-B  C". Only the
					// first five records are shown, although six can be stored.
					String item = record[1] + "-" + record[4] + "  " + record[7];
					recordList.add(item);
				}
				else
				{
					break;
				}
			}
		}

		// The record list is hidden when there are no saved searches.
		if (recordList != null && recordList.size() != 0)
		{
			recordListView.setVisibility(View.VISIBLE);
		}
		else
		{
			recordListView.setVisibility(View.GONE);
		}
		recordAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so a search saved just before the result screen opened is listed
		// when the user comes back.
		refreshSearchRecords();
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Code 3 always sets the start code and flag. Code 4 always sets the end code and
			// flag. A negative citySelector leaves a remainder of -1, which matches neither
			// branch, so no name is shown.
			if (requestCode == 3) {
				Serializable cityData = data.getSerializableExtra("city");
				if (cityData != null) {
					CityData cd = (CityData) cityData;
					startCityCode = cd.getCityCode();
					startIsCivil = cd.getIscivil();
					if (citySelector % 2 == 1) {
						arrivalCityText.setText(cd.getCityName());
					} else if (citySelector % 2 == 0) {
						leaveCityText.setText(cd.getCityName());
					}
				}
			}
			else if (requestCode == 4) {
				Serializable cityData = data.getSerializableExtra("city");
				if (cityData != null) {
					CityData cd = (CityData) cityData;
					endCityCode = cd.getCityCode();
					endIsCivil = cd.getIscivil();
					if (citySelector % 2 == 1) {
						leaveCityText.setText(cd.getCityName());
					} else if (citySelector % 2 == 0) {
						arrivalCityText.setText(cd.getCityName());
					}
				}
			}else if (requestCode == 8) {
				if(data!=null){
					Serializable sear = data.getSerializableExtra("aircorp");
					if (sear != null) {
						AirCorpData acd = (AirCorpData) sear;
						// Code 8 returns an airline, whose code and name replace the form's.
						aircorpCode = acd.getAircorpCode();
						aircorpText.setText(acd.getAircorpName());
					}
				}
		} 
		}
	}


	
	final void saveRecordAndOpenResult(S2cFlybags s2cFlybags){
		// Any code other than "0", including null, shows a toast and saves nothing.
		if("0".equalsIgnoreCase(s2cFlybags.getCode())){
		String pre = PreferenceStorage.getString("FLYBAG", null);
		// The field order matches the parsing in onCreate, so the newest record refills the form
		// next time.
		String newPnrRecord = startCityCode + "-" + leaveCityText.getText().toString() + "-" +  startIsCivil + "-" +
				endCityCode + "-" + arrivalCityText.getText().toString() + "-" + endIsCivil + "-" + 
				aircorpCode + "-" + aircorpText.getText().toString();
		StringBuffer sb = new StringBuffer();
		sb.append(newPnrRecord);
		if (!TextUtils.isEmpty(pre))
		{
			// With one stored record, the old one is kept only if it differs from the new one.
			// With several, up to five old ones are kept and any equal to the new record is
			// dropped, so a repeated search moves to the front: "A,B,C" plus B gives "B,A,C".
			if (pre.indexOf(",") == -1)
			{
				if (!pre.equals(newPnrRecord))
				{
					sb.append("," + pre);
				}
			}
			else
			{
				String[] pnrArrays = pre.split(",");
				for (int i = 0; i < pnrArrays.length && i < 5; i++)
				{
					String tmp = pnrArrays[i];
					if (!tmp.equals(newPnrRecord))
					{
						sb.append("," + tmp);
					}
				}
			}
		}
		PreferenceStorage.putString("FLYBAG", sb.toString());
		Intent intent = new Intent();
		intent.setClass(QueryFlyBagActivity.this, QueryFlyBagResultActivity.class);
		// Passes both the displayed texts and the codes to the result screen.
		intent.putExtra("s2cFlybags", s2cFlybags);
		intent.putExtra("start_city", leaveCityText.getText());
		intent.putExtra("end_city", arrivalCityText.getText());
		intent.putExtra("aircorp", aircorpText.getText());
		intent.putExtra("cabin", cabinText.getText());
		intent.putExtra("startCityCode", startCityCode);
		intent.putExtra("endCityCode", endCityCode);
		intent.putExtra("aircorpCode", aircorpCode);
		intent.putExtra("cabinCode", cabinCode);
		startActivity(intent);
	}else{
		Toast.makeText(QueryFlyBagActivity.this, "很抱歉，暂时未查询到该行李限额信息！", Toast.LENGTH_SHORT).show();
	}
	}
		/**
		 * These field initializers run when the activity is constructed, before onCreate, so the
		 * listeners already exist when initViews assigns them.
		 */
		private AdapterView.OnItemClickListener recordItemClickListener = new RecordItemClickListener(
				this);

		
		private View.OnClickListener exchangeClickListener = new ExchangeClickListener(
				this);

		// 选择城市事件监听器
		private View.OnClickListener cityClickListener = new CityClickListener(this);

		
		private View.OnClickListener aircorpClickListener = new AircorpClickListener(
				this);
		private View.OnClickListener cabinClickListener = new CabinClickListener(
				this);
		private View.OnClickListener searchClickListener = new SearchClickListener(this);

}

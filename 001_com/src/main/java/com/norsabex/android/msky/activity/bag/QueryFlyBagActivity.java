/*
 * Search form for baggage allowance by departure city, arrival city, cabin and airline. The form
 * starts from the first entry of the "FLYBAG" preference string, or from fixed defaults when it is
 * empty. Results that return with request codes 3, 4 and 8 overwrite the departure city, the
 * arrival city and the airline. When the activity is opened with a "from" extra, onCreate fills
 * the form from the extras and sends a "searchflybags" request at once, with resultHandler in its
 * callback. onResume lists up to five stored entries in the drawer rows.
 */
package com.norsabex.android.msky.activity.bag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlybags;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.data.AirCorpData;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.Serializable;

/**
 * <p>
 * Title: QueryFlyBagActivity.java
 * </p>
 * 
 * <p>
 * Description: 超重行李查询页面
 * </p>
 * 
 */

public class QueryFlyBagActivity extends AbstractActivity {
	/**
	 * 页面控件
	 */
	private RelativeLayout row1;
	private RelativeLayout row2;
	private RelativeLayout row3;
	private RelativeLayout row4;
	TextView fromCityText;
	TextView toCityText;
	TextView aircorpText;
	TextView cabinText;
	private Button searchButton;
	private ImageView fromCityIcon;
	SlidingDrawer drawer;
	TextView recentText1;
	private ImageView recentIcon1;
	TextView recentText2;
	private ImageView recentIcon2;
	TextView recentText3;
	private ImageView recentIcon3;
	TextView bagText4;
	private ImageView bagIcon4;
	TextView bagText5;
	private ImageView bagIcon5;

	/**
	 * 页面数据
	 */
	String startCity = "";
	String endCity = "";
	String aircorpCode = "";
	/**
	 * The cabin is not part of a stored entry, so it starts at "Y" unless a "cabin" extra replaces
	 * it.
	 */
	String cabinCode = "Y";
	String startIsCivil = "";
	String endIsCivil = "";
	int pageIndex = 2;

	private SystemTitle systemTitle = null;

	private View.OnClickListener onStartCityClick = new StartCityClickListener(this);
	private View.OnClickListener onCityClick = new CityClickListener(this);
	private View.OnClickListener onAircorpClick = new AircorpClickListener(this);

	private View.OnClickListener onCabinClick = new CabinClickListener(this);
	Handler searchHandler = new SearchHandler(this);
	private View.OnClickListener onSearchClick = new SearchClickListener(this);
	Handler resultHandler = new ResultHandler(this);

	private View.OnClickListener onRecentClick = new RecentClickListener(this);

	/**
	 * Back with the drawer open only closes the drawer and is consumed; otherwise it goes to the
	 * default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& drawer.isOpened()) {
			if (drawer.isOpened()) {
				drawer.animateClose();
			}

			return true;
		}
		return super.dispatchKeyEvent(event);
	};

	/**
	 * Request 3 sets the departure city and 4 the arrival city, each from a CityData in the "city"
	 * extra; 8 sets the airline from an AirCorpData in "aircorp". A null intent or a missing extra
	 * leaves the form unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 3) {

				Serializable sObj = data.getSerializableExtra("city");
				if (sObj != null) {
					CityData city = (CityData) sObj;
					startCity = city.getCityCode();
					fromCityText.setText(city.getCityName());
					startIsCivil = city.getIscivil();
				}
			} else if (requestCode == 4) {
				Serializable sObj = data.getSerializableExtra("city");
				if (sObj != null) {
					CityData city = (CityData) sObj;
					endCity = city.getCityCode();
					toCityText.setText(city.getCityName());
					endIsCivil = city.getIscivil();
				}
			}

			else if (requestCode == 8) {
				if (data != null) {
					Serializable sObj = data.getSerializableExtra("aircorp");
					if (sObj != null) {
						AirCorpData aircorp = (AirCorpData) sObj;
						aircorpCode = aircorp.getAircorpCode();
						aircorpText.setText(aircorp.getAircorpName());
					}

				}
			}
		}
	}

	/**
	 * The title's back action always opens MainActivity and finishes, whatever screen came before
	 * this one.
	 */
	@Override
	protected boolean onBack() {
		Intent intent = new Intent();
		intent.setClass(QueryFlyBagActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("QueryFlyBagActivity", "onCreate()");
		setContentView(R.layout.querybaglayout);

		systemTitle = (SystemTitle) findViewById(R.id.query_bag_system_title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		TextView titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("行李查询");
		// The title's back button is labelled as home, which matches onBack going to MainActivity.
		systemTitle.backButton.setText("首页");
		row1 = (RelativeLayout) findViewById(R.id.row1);
		row1.setOnClickListener(onCityClick);

		row2 = (RelativeLayout) findViewById(R.id.row2);
		row2.setOnClickListener(onCityClick);

		row3 = (RelativeLayout) findViewById(R.id.row3);
		row3.setOnClickListener(onCabinClick);

		row4 = (RelativeLayout) findViewById(R.id.row4);
		row4.setOnClickListener(onAircorpClick);

		fromCityText = (TextView) findViewById(R.id.sourceCityText);
		toCityText = (TextView) findViewById(R.id.desCityText);
		aircorpText = (TextView) findViewById(R.id.aircorpText);
		cabinText = (TextView) findViewById(R.id.cabinText);
		searchButton = (Button) findViewById(R.id.search_bag);
		searchButton.setOnClickListener(onSearchClick);

		fromCityIcon = (ImageView) findViewById(R.id.icon_source_city);
		fromCityIcon.setOnClickListener(onStartCityClick);
		drawer = (SlidingDrawer) findViewById(R.id.drawer);

		recentText1 = (TextView) findViewById(R.id.text_1);
		recentText2 = (TextView) findViewById(R.id.text_2);
		recentText3 = (TextView) findViewById(R.id.text_3);
		bagText4 = (TextView) findViewById(R.id.text_4);
		bagText5 = (TextView) findViewById(R.id.text_5);

		recentText1.setOnClickListener(onRecentClick);
		recentText2.setOnClickListener(onRecentClick);
		recentText3.setOnClickListener(onRecentClick);
		bagText4.setOnClickListener(onRecentClick);
		bagText5.setOnClickListener(onRecentClick);

		recentIcon1 = (ImageView) findViewById(R.id.icon_1);
		recentIcon2 = (ImageView) findViewById(R.id.icon_2);
		recentIcon3 = (ImageView) findViewById(R.id.icon_3);
		bagIcon4 = (ImageView) findViewById(R.id.icon_4);
		bagIcon5 = (ImageView) findViewById(R.id.icon_5);

		// Entries are separated by ',' and fields by '-': code, name and civil flag of the start
		// city, the same three for the end city, then airline code and name. For example,
		// "PEK-北京首都-1-LAX-洛杉矶-0-CA-中国国际航空" matches the defaults below. Names must not contain '-'
		// or ','.
		String value = PreferenceData.getMQCString(
				"FLYBAG", "");
		if (CommonUtil.isEmpty(value)) {
			startCity = "PEK";
			endCity = "LAX";
			aircorpCode = "CA";
			fromCityText.setText("北京首都");
			toCityText.setText("洛杉矶");
			aircorpText.setText("中国国际航空");
			startIsCivil = "1";
			endIsCivil = "0";
		}

		else {
			String[] datas = value.split(",");

			// Only the first entry prefills the form. An entry with fewer than eight fields throws
			// ArrayIndexOutOfBoundsException here.
			if (datas != null && datas.length > 0) {
				String[] detailData = datas[0].split("-");

				startCity = detailData[0];
				endCity = detailData[3];
				aircorpCode = detailData[6];
				fromCityText.setText(detailData[1]);
				toCityText.setText(detailData[4]);
				aircorpText.setText(detailData[7]);
				startIsCivil = detailData[2];
				endIsCivil = detailData[5];
			}
		}

		Bundle bundle = getIntent().getExtras();

		// The extras "from", "to", "aircorp" and "cabin" hold codes; when "from" is present this
		// screen acts as an automatic search.
		if (bundle != null && bundle.containsKey("from")) {

			String startCity = bundle.getString("from");
			String endCity = bundle.getString("to");
			String aircorp = bundle.getString("aircorp");
			String cabin = bundle.getString("cabin");
			// Each extra that differs from the prefilled search replaces it, so the saved search and
			// the result page show what was searched; the code stands in for the name.
			if (!TextUtils.equals(startCity, this.startCity)) {
				this.startCity = startCity;
				fromCityText.setText(startCity);
				// The extra carries no civil flag, so the one from the prefilled city is blanked
				// instead of being kept with the wrong city.
				startIsCivil = "";
			}
			if (!TextUtils.equals(endCity, this.endCity)) {
				this.endCity = endCity;
				toCityText.setText(endCity);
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

			// The locals shadow the fields, so the request uses the extras exactly, even where
			// they matched the prefilled values.
			C2sSearchFlybags input = new C2sSearchFlybags();
			input.setRdep(startCity);
			input.setRdest(endCity);
			input.setRairline(aircorp);
			input.setRclazz(cabin);

			// The callback carries the S2cFlybags class name and resultHandler, and the progress
			// text comes from txt_flybag_sending.
			doBusiness(
					new BusinessRequest("searchflybags",
							"200116", input,
							2),
					new BusinessCallback(116,
							getString(R.string.txt_flybag_sending),
							"com.norsabex.android.msky.airline.s2c.S2cFlybags",
							resultHandler));
		}

	}

	@Override
	protected void onResume() {
		// All five rows are cleared first, so fewer stored entries than last time leaves no stale
		// rows.
		this.recentText1.setText("");
		this.recentText2.setText("");
		this.recentText3.setText("");
		this.bagText4.setText("");
		this.bagText5.setText("");
		this.recentIcon1.setVisibility(View.INVISIBLE);
		this.recentIcon2.setVisibility(View.INVISIBLE);
		this.recentIcon3.setVisibility(View.INVISIBLE);
		this.bagIcon4.setVisibility(View.INVISIBLE);
		this.bagIcon5.setVisibility(View.INVISIBLE);

		String value = PreferenceData.getMQCString(
				"FLYBAG", "");

		if (!CommonUtil.isEmpty(value)) {
			// A single entry fills row 1 only, shown as start name, end name and airline name,
			// e.g. "北京首都 - 洛杉矶   中国国际航空".
			if (value.indexOf(",") == -1) {// 仅有一条数据
				String[] datas = value.split("-");
				this.recentText1.setText(datas[1] + " - " + datas[4] + "   "
						+ datas[7]);
				this.recentIcon1.setVisibility(View.VISIBLE);
			} else// 多条数据
			{
				String[] datas = value.split(",");
				// Entry i goes to row i + 1; entries after the fifth are skipped by the default
				// case.
				for (int i = 0; i < datas.length; i++) {

					switch (i + 1) {
					case 1:
						String[] detailData = datas[i].split("-");
						recentText1.setText(detailData[1] + " - "
								+ detailData[4] + "   " + detailData[7]);
						recentIcon1.setVisibility(View.VISIBLE);
						break;
					case 2:

						String[] detailData1 = datas[i].split("-");
						recentText2.setText(detailData1[1] + " - "
								+ detailData1[4] + "   " + detailData1[7]);
						recentIcon2.setVisibility(View.VISIBLE);
						break;
					case 3:

						String[] detailData2 = datas[i].split("-");
						recentText3.setText(detailData2[1] + " - "
								+ detailData2[4] + "   " + detailData2[7]);
						recentIcon3.setVisibility(View.VISIBLE);
						break;
					case 4:

						String[] detailData3 = datas[i].split("-");
						bagText4.setText(detailData3[1] + " - "
								+ detailData3[4] + "   " + detailData3[7]);
						bagIcon4.setVisibility(View.VISIBLE);
						break;
					case 5:

						String[] detailData4 = datas[i].split("-");
						bagText5.setText(detailData4[1] + " - "
								+ detailData4[4] + "   " + detailData4[7]);
						bagIcon5.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
		}

		// The superclass onResume runs only after the rows are filled.
		super.onResume();
	}
}

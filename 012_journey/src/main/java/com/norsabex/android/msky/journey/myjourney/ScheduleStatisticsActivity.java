/*
 * Shows a flight statistics screen with totals, a title, up to three top cities and airlines, and
 * a percentage ring. onCreate runs three steps in order. It finds the views, then binds the
 * ScheduleDataSerializable passed in the intent under "scheduledata", then starts a network
 * request whose success result drives the ring. The city and airline lists are sorted by count,
 * highest first. The top entries fill three fixed rows from the bottom up, and unused upper rows
 * are hidden. The title-bar share button hands the same loaded schedule data to ShareManager.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;
import com.braranor.android.lib.common.s2c.ScheduleDataSerializable;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import me.shaohui.shareutil.ShareManager;
import com.braranor.android.lib.common.view.CommonTitleBar;
import app.share.ShareHelper;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTripStatistics;
import com.norsabex.android.msky.journey.myjourney.view.AnnualStatisticsCircleView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * 飞行统计页面。
 */
public class ScheduleStatisticsActivity extends AbstractActivity {
	private TextView showTitle;
	private TextView mileageText;
	private TextView flightCountText;
	private TextView flightTimeText;
	private TextView airlineOneText;
	private TextView airlineTwoText;
	private TextView airlineThreeText;
	private TextView airlineOneCountText;
	private TextView airlineTwoCountText;
	private TextView airlineThreeCountText;
	private TextView cityOneText;
	private TextView cityTwoText;
	private TextView cityThreeText;
	private TextView cityOneCountText;
	private TextView cityTwoCountText;
	private TextView cityThreeCountText;
	private LinearLayout cityOneLayout;
	private LinearLayout cityTwoLayout;
	private LinearLayout cityLayout;
	private LinearLayout airlineLayout;
	private LinearLayout airlineTwoLayout;
	private LinearLayout airlineOneLayout;

	/**
	 * Server reply from requestStatistics. It is set only in onSuccess and read by showPercentage
	 * right after.
	 */
	private S2cTripStatistics statistics;
	private ImageView shareImageView;
	private AnnualStatisticsCircleView circleView;
	/**
	 * Stays null when the intent carries no extra; the share click still passes it on.
	 */
	private ScheduleDataSerializable scheduleData;//传入的行程统计数据
	private ImageView titleShareView;

	/**
	 * Orders entries by value, largest first, so index 0 holds the top count; e.g. counts 5, 12, 3
	 * sort to 12, 5, 3. Equal counts compare as 0, and because Arrays.sort on objects is stable
	 * they keep their incoming order.
	 */
	private Comparator<S2cTripStatKeyValue> valueComparator = new Comparator<S2cTripStatKeyValue>() {
		@Override
		public int compare(S2cTripStatKeyValue obj1, S2cTripStatKeyValue obj2) {
			if (obj1.getValue() > (obj2.getValue())) {
				return -1;
			} else if (obj1.getValue() < obj2.getValue()) {
				return 1;
			}
			return 0;
		}
	};

	/**
	 * Fills the three city rows from the bottom, so row three always holds the last shown rank and
	 * unused rows above it are hidden. size must not exceed cities.length, and bindData caps it at
	 * 3. E.g. size 2 hides row one, puts cities[0] in row two and cities[1] in row three.
	 */
	private void showCities(int size, S2cTripStatKeyValue[] cities) {
		switch (size) {
		case 0:
			// With no cities, the whole city block is hidden instead of showing empty rows.
			cityLayout.setVisibility(View.GONE);
			break;
		case 1:
			cityTwoLayout.setVisibility(View.GONE);
			cityOneLayout.setVisibility(View.GONE);

			// AirlineNameHelper turns the city code into a display name, and string concatenation
			// turns the count into text.
			cityThreeText.setText(AirlineNameHelper.getCityName(cities[0].getKey()));
			cityThreeCountText.setText("" + cities[0].getValue());
			break;
		case 2:
			cityOneLayout.setVisibility(View.GONE);
			cityTwoText.setText(AirlineNameHelper.getCityName(cities[0].getKey()));
			cityTwoCountText.setText("" + cities[0].getValue());
			cityThreeText.setText(AirlineNameHelper.getCityName(cities[1].getKey()));
			cityThreeCountText.setText("" + cities[1].getValue());
			break;
		case 3:
			cityOneText.setText(AirlineNameHelper.getCityName(cities[0].getKey()));
			cityOneCountText.setText("" + cities[0].getValue());
			cityTwoText.setText(AirlineNameHelper.getCityName(cities[1].getKey()));
			cityTwoCountText.setText("" + cities[1].getValue());
			cityThreeText.setText(AirlineNameHelper.getCityName(cities[2].getKey()));
			cityThreeCountText.setText("" + cities[2].getValue());
			break;

		// bindData never passes sizes above 3, so nothing is drawn for them.
		default:
			break;
		}
	}

	/**
	 * Returns true only when the intent has a "scheduledata" extra and bindData accepts it. A
	 * missing extra leaves scheduleData null and the views at their layout defaults.
	 */
	private boolean loadScheduleData() {
		Bundle bundle = getIntent().getExtras();
		boolean isPass = false;
		if (bundle != null && bundle.containsKey("scheduledata")) {
			scheduleData = (ScheduleDataSerializable) bundle.getSerializable("scheduledata");
			AppLog.d("ScheduleStatisticsActivity", "s2cGetActivityList" + scheduleData);
			isPass = bindData(scheduleData);
		} else {
			AppLog.d("ScheduleStatisticsActivity", "s2cGetActivityListbundlenull");
			isPass = false;
		}
		return isPass;
	}

	/**
	 * Needs initViews to have run first, since every view field is written here. Returns false
	 * only for null input; a null city or company array just hides its block.
	 */
	private boolean bindData(ScheduleDataSerializable scheduleDataSerializable) {
		if (scheduleDataSerializable == null) {
			return false;
		}
		mileageText.setText(scheduleDataSerializable.getTotalMileage());
		flightTimeText.setText(scheduleDataSerializable.getTotalFlyTime());
		flightCountText.setText(scheduleDataSerializable.getTotalFlyCount());
		showTitle.setText(scheduleDataSerializable.getDesc());

		S2cTripStatKeyValue[] cities = scheduleDataSerializable.getCities();
		if (cities == null) {
			cityLayout.setVisibility(View.GONE);
		} else { 
			// The array the getter returned is sorted in place before the top three are taken.
			Arrays.sort(cities, valueComparator);
			// With more than three entries, only the first three after sorting are shown.
			if (cities.length > 3) {
				showCities(3, cities);
			} else {
				showCities(cities.length, cities);
			}
		}

		S2cTripStatKeyValue[] companies = scheduleDataSerializable.getAircompanies();
		if (companies == null) {
			airlineLayout.setVisibility(View.GONE);
		} else { 
			Arrays.sort(companies, valueComparator);
			if (companies.length > 3) {
				showAirlines(3, companies);
			} else {
				showAirlines(companies.length, companies);
			}
		}
		return true;
	}

	/**
	 * 请求接口.
	 */
	private void requestStatistics() {
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(new OkRequestCallBack() {

			@Override
			public void onSuccess(Object result, String msgCode, String... msgArgs) {
				// showPercentage reads this field, so it must be assigned before that call.
				statistics = (S2cTripStatistics) result;
				showPercentage();
			}

			// Failures are ignored, so the ring is never set up and statistics stays null.
			@Override
			public void onError(String errorCode, Exception exception, String... msgArgs) {
			}

		});
		// An empty parameter object, so the request adds no fields of its own.
		C2sParamInf paramInf = new C2sParamInf() {
		};

		wrapper.request(S2cTripStatistics.class, "1011020", true, paramInf);
	}

	/**
	 * Uses the same bottom-up row scheme as showCities. Each airline code is looked up in
	 * StaticDataAircorpAdapter. When the name comes back null or empty, the raw code is shown
	 * instead.
	 */
	private void showAirlines(int size, S2cTripStatKeyValue[] companies) {
		String companyTwoName, companyThreeName, companyName;
		switch (size) {
		case 0:
			airlineLayout.setVisibility(View.GONE);
			break;
		case 1:
			airlineTwoLayout.setVisibility(View.GONE);
			airlineOneLayout.setVisibility(View.GONE);
			companyThreeName = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[0].getKey());
			companyThreeName = TextUtils.isEmpty(companyThreeName) ? companies[0].getKey() : companyThreeName;
			airlineThreeText.setText(companyThreeName);
			airlineThreeCountText.setText("" + companies[0].getValue());
			break;
		case 2:
			airlineOneLayout.setVisibility(View.GONE);
			companyTwoName = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[0].getKey());
			companyTwoName = TextUtils.isEmpty(companyTwoName) ? companies[0].getKey() : companyTwoName;
			airlineTwoText.setText(companyTwoName);
			airlineTwoCountText.setText("" + companies[0].getValue());
			companyThreeName = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[1].getKey());
			companyThreeName = TextUtils.isEmpty(companyThreeName) ? companies[1].getKey() : companyThreeName;
			airlineThreeText.setText(companyThreeName);
			airlineThreeCountText.setText("" + companies[1].getValue());
			break;
		case 3:
			companyName = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[0].getKey());
			companyName = TextUtils.isEmpty(companyName) ? companies[0].getKey() : companyName;
			airlineOneText.setText(companyName);
			airlineOneCountText.setText("" + companies[0].getValue());
			companyTwoName = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[1].getKey());
			companyTwoName = TextUtils.isEmpty(companyTwoName) ? companies[1].getKey() : companyTwoName;
			airlineTwoText.setText(companyTwoName);
			airlineTwoCountText.setText("" + companies[1].getValue());
			companyThreeName = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[2].getKey());
			companyThreeName = TextUtils.isEmpty(companyThreeName) ? companies[2].getKey() : companyThreeName;
			airlineThreeText.setText(companyThreeName);
			airlineThreeCountText.setText("" + companies[2].getValue());
			break;
		default:
			break;
		}
	}

	/**
	 * Turns the percent string into the ring value. Example: "85.5%" gives title 85.5 and fraction
	 * 0.855. If the string is null or does not parse, percentage stays 0 and the raw string goes
	 * to setDefalt.
	 */
	private void showPercentage() {
		float percentage = 0;
		try {
			String percentStr = statistics.getPercent().replace("%", "");
			percentage = Float.parseFloat(percentStr);
		} catch (Exception e) {
			circleView.setDefalt(statistics.getPercent());
		}

		circleView.setTitle(percentage);
		circleView.setPercentage(percentage / 100);
		circleView.setTopInfo("飞行里程超过");
		circleView.setInfo("其他用户");
		// The animation starts only after the title, fraction and labels are set.
		circleView.playAnimation();
	}

	/**
	 * Must run before loadScheduleData and requestStatistics, which write into the views looked up
	 * here. It also depends on setContentView having run first.
	 */
	private void initViews() {
		CommonTitleBar titlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titlebar.setReturnOrRefreshClick(systemBack);
		titlebar.setReturn(true);
		titlebar.setLogoVisible(false);
		titlebar.setTitle("飞行统计");
		titlebar.setRightIcon(R.drawable.actionbar_share_selector,R.drawable.home_title_bg_selector);
		// The right icon is found inside the title bar by id so that its visibility and click can
		// be set.
		titleShareView = (ImageView) titlebar.findViewById(R.id.titlebar_iv_right);
		//分享按钮
		ShareHelper.setShareViewVisibility(this, "101105",titleShareView);
		titleShareView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			      ShareManager shareManager = new ShareManager();
			      // Passes whatever schedule data is loaded at click time, which is null when the
			      // intent had none.
			      shareManager.initData(ScheduleStatisticsActivity.this,"101105",scheduleData);
			      shareManager.showDialog();
			}
		});
		
		

		circleView = (AnnualStatisticsCircleView) findViewById(R.id.sc);
		shareImageView = (ImageView) findViewById(R.id.iv_share);

		mileageText = (TextView) findViewById(R.id.tv_flydistance);
		flightTimeText = (TextView) findViewById(R.id.tv_flytime);
		flightCountText = (TextView) findViewById(R.id.tv_flytimes);

		airlineOneText = (TextView) findViewById(R.id.tv_company_one);
		airlineTwoText = (TextView) findViewById(R.id.tv_company_two);
		airlineThreeText = (TextView) findViewById(R.id.tv_company_three);
		airlineOneCountText = (TextView) findViewById(R.id.tv_company_times_one);
		airlineTwoCountText = (TextView) findViewById(R.id.tv_company_times_two);
		airlineThreeCountText = (TextView) findViewById(R.id.tv_company_times_three);

		cityOneText = (TextView) findViewById(R.id.tv_city_one);
		cityTwoText = (TextView) findViewById(R.id.tv_city_two);
		cityThreeText = (TextView) findViewById(R.id.tv_city_three);
		cityOneCountText = (TextView) findViewById(R.id.tv_city_times_one);
		cityTwoCountText = (TextView) findViewById(R.id.tv_city_times_two);
		cityThreeCountText = (TextView) findViewById(R.id.tv_city_times_three);

		cityOneLayout = (LinearLayout) findViewById(R.id.ll_city1);
		cityTwoLayout = (LinearLayout) findViewById(R.id.ll_city2);
		cityLayout = (LinearLayout) findViewById(R.id.ll_city);
		airlineOneLayout = (LinearLayout) findViewById(R.id.ll_company1);
		airlineTwoLayout = (LinearLayout) findViewById(R.id.ll_company2);
		airlineLayout = (LinearLayout) findViewById(R.id.ll_company);

		showTitle = (TextView) findViewById(R.id.tv_showtitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedulestatistics_activity);

		initViews();
		loadScheduleData();
		// Runs after local binding, so the ring fills only when the reply arrives, whether or not
		// the intent data loaded.
		requestStatistics();
	}

}

/*
 * Shows the user's flight statistics: totals, top cities, top airlines and a percentage ring.
 * onCreate sets up the views first, because loadScheduleData binds the "scheduledata" extra
 * straight into them. The city and airline arrays are sorted with statComparator, and at most the
 * first three entries fill the rows. requestStatistics then sends a network request whose results
 * are handled by the StatisticsCallback and StatisticsResponseListener classes. updateCircle and
 * startShare depend on tripStatistics being set. Sharing starts from the title bar icon and
 * continues in onActivityResult, where two fixed result codes either start a ShareDialog or clear
 * the stored "share_image" preference.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.myjourney.view.AnnualStatisticsCircleView;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTripStatistics;
import com.braranor.android.lib.common.s2c.ScheduleDataSerializable;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.util.ShareDialog;

import java.util.Arrays;
import java.util.Comparator;

/**
 * 飞行统计页面。包括上方的圆环
 */
public class ScheduleStatisticsActivity extends AbstractActivity {
	S2cTripStatistics tripStatistics;
	private TextView titleText;
	private TextView mileageText;
	private TextView countText;
	private TextView flyTimeText;
	private TextView companyOne;
	private TextView companyTwo;
	private TextView companyThree;
	private TextView companyTimesOne;
	private TextView companyTimesTwo;
	private TextView companyTimesThree;
	private TextView cityOne;
	private TextView cityTwo;
	private TextView cityThree;
	private TextView cityTimesOne;
	private TextView cityTimesTwo;
	private TextView cityTimesThree;
	private LinearLayout cityLayoutOne;
	private LinearLayout cityLayoutTwo;
	private LinearLayout cityLayout;
	private LinearLayout companyLayout;
	private LinearLayout companyLayoutTwo;
	private LinearLayout companyLayoutOne;
	private ImageView rightIcon;
	private ImageView shareImage;
	private AnnualStatisticsCircleView circleView;
	private ShareDialog shareHelper;
	ScheduleDataSerializable scheduleData;
	private String shareText;
	

	/**
	 * Decides which entries count as the top three, since only the first three after sorting are
	 * bound.
	 */
	private Comparator<S2cTripStatKeyValue> statComparator = new StatKeyValueComparator(
			this);
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On this result code the incoming request code is reused as the share's request code.
		if (resultCode == 9527) {
			startShare(requestCode);
		}else if (resultCode==9528) {
			PreferenceUtils.putString("share_image", null);
		} 
		else if (shareHelper != null) {
			shareHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	private void startShare(int requestCode) {
		// Does nothing until tripStatistics is set, so an early share request produces no dialog.
		if (tripStatistics != null) {
			StringBuilder text = buildShareText();
			shareHelper = new ShareDialog(this, text.toString());
			shareHelper.share(requestCode);
		}
	}

	private StringBuilder buildShareText() {
		StringBuilder text = new StringBuilder();
		if (scheduleData!=null) {
			// Worked example: with count "12", mileage "8000" and fly time "20h", the text reads
			// "...飞行了12， 总共飞行了8000,有20h在天上度过，...". The values are appended exactly as the getters
			// return them, without adding units.
			text.append("在@航旅纵横 上发现,我已经"+"飞行了").append(scheduleData.getTotalFlyCount()).append("，").append(" 总共").append("飞行了").append(scheduleData.getTotalMileage())
			.append(",").append("有").append(scheduleData.getTotalFlyTime()).append("在天上度过").append("，").append("小伙伴们").append("快来秀一下自己的飞行成就吧！");
		}else {
			text.append("航旅纵横");
		}
		// Also stores the finished text in shareText, alongside returning the builder.
		shareText =text.toString();
		return text;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedulestatistics_activity);
		// Must come before loadScheduleData because bindSchedule writes to the views looked up
		// here.
		initViews();
		loadScheduleData();
		requestStatistics();
	}

	private boolean loadScheduleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("scheduledata")) {
			scheduleData = (ScheduleDataSerializable) bundle.getSerializable("scheduledata");
			LogUtils.debug("ScheduleStatisticsActivity","s2cGetActivityList"+scheduleData);
			return bindSchedule(scheduleData);
		}else {
			LogUtils.debug("ScheduleStatisticsActivity","s2cGetActivityListbundlenull");
			return false;
		}
	}
	
	private boolean bindSchedule(ScheduleDataSerializable scheduleData) {
		if (scheduleData == null) {
			return false;
		}
		mileageText.setText(scheduleData.getTotalMileage());
		flyTimeText.setText(scheduleData.getTotalFlyTime());
		countText.setText(scheduleData.getTotalFlyCount());
		titleText.setText(scheduleData.getDesc());
		S2cTripStatKeyValue[] cities = scheduleData.getCities();
		if (cities == null) {
			cityLayout.setVisibility(View.GONE);
		} else {
			// Sorts the returned array in place, so the bind methods see the comparator's order.
			Arrays.sort(cities, statComparator);
			// bind city
			if(cities.length>3){
				bindCities(3, cities);
			}else{
				bindCities(cities.length, cities);
			}
		}
		S2cTripStatKeyValue[] aircompanies = scheduleData.getAircompanies();
		if(aircompanies==null){
			companyLayout.setVisibility(View.GONE);
		}else{
			Arrays.sort(aircompanies, statComparator);
			if(aircompanies.length>3){
				bindAircompanies(3,aircompanies);
			}else{
				bindAircompanies(aircompanies.length,aircompanies);
			}
		}
		return true;
	}

	private void requestStatistics() {
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(new StatisticsCallback(this));
		// The response and error handling are done by the two listener objects, each given this
		// activity.
		httpWrapper.request(S2cTripStatistics.class, "1011020", true, new StatisticsResponseListener(this));
	}

	/**
	 * Package-visible, and it reads tripStatistics without a null check, so it must run only after
	 * that field is set.
	 */
	final void updateCircle() {
		float percent = 0.0f;
		try {
			// Example: "65.5%" parses to 65.5, giving title 65.5 and ring fraction 0.655. If the
			// value cannot be parsed, the raw string goes to setDefalt and percent stays 0.
			percent = Float.parseFloat(tripStatistics.getPercent().replace("%",""));
		} catch (Exception e) {
			circleView.setDefalt(tripStatistics.getPercent());
		}
		
		circleView.setTitle(percent);
		circleView.setPercentage(percent/100.0f);
		circleView.setTopInfo("飞行里程超过");
		circleView.setInfo("其他用户");
		circleView.playAnimation();
	}

	/**
	 * 填充城市统计数据
	 */
	private void bindCities(int controlNums, S2cTripStatKeyValue[] cities) {
		CityDao cityDao = CityDao.getInstance(
				getApplicationContext());
		// Rows fill from the bottom. One city uses only the third row and hides the first two, two
		// cities use rows two and three, and zero hides the whole city block. The default case is
		// not reached through bindSchedule, which caps the count at three.
		switch (controlNums) {
		case 0:
			cityLayout.setVisibility(View.GONE);
			break;
		case 1:
			cityLayoutOne.setVisibility(View.GONE);
			cityLayoutTwo.setVisibility(View.GONE);
			cityThree.setText(cityDao.getCityName(cities[0].getKey()));
			cityTimesThree.setText(String.valueOf(cities[0].getValue()));
			break;
		case 2:
			cityLayoutOne.setVisibility(View.GONE);
			cityTwo.setText(cityDao.getCityName(cities[0].getKey()));
			cityTimesTwo.setText(String.valueOf(cities[0].getValue()));
			cityThree.setText(cityDao.getCityName(cities[1].getKey()));
			cityTimesThree.setText(String.valueOf(cities[1].getValue()));
			break;
		case 3:
			cityOne.setText(cityDao.getCityName(cities[0].getKey()));
			cityTimesOne.setText(String.valueOf(cities[0].getValue()));
			cityTwo.setText(cityDao.getCityName(cities[1].getKey()));
			cityTimesTwo.setText(String.valueOf(cities[1].getValue()));
			cityThree.setText(cityDao.getCityName(cities[2].getKey()));
			cityTimesThree.setText(String.valueOf(cities[2].getValue()));
			break;
		default:
			break;
		}
	}

	/**
	 * 填充航空公司统计数据
	 * 
	 * @param controlNums 控件数
	 * @param airlines 统计数据
	 */
	private void bindAircompanies(int controlNums, S2cTripStatKeyValue[] airlines) {
		CityDao cityDao = CityDao.getInstance(
				getApplicationContext());
		// Uses the same bottom-aligned row layout as bindCities, with the whole company block
		// hidden for zero entries.
		switch (controlNums) {
		case 0:
			companyLayout.setVisibility(View.GONE);
			break;
		case 1:
			companyLayoutOne.setVisibility(View.GONE);
			companyLayoutTwo.setVisibility(View.GONE);
			String code = cityDao.getAirlineName(airlines[0].getKey());
			// TextUtils.isEmpty treats null and "" alike, so when no name is found the raw key is
			// shown instead.
			String airlineName= TextUtils.isEmpty(code) ? airlines[0].getKey() : code;
			companyThree.setText(airlineName);
			companyTimesThree.setText(String.valueOf(airlines[0].getValue()));
			break;
		case 2:
			companyLayoutOne.setVisibility(View.GONE);
			code = cityDao.getAirlineName(airlines[0].getKey());
			airlineName = TextUtils.isEmpty(code) ? airlines[0].getKey() : code;
			companyTwo.setText(airlineName);
			companyTimesTwo.setText(String.valueOf(airlines[0].getValue()));
			code = cityDao.getAirlineName(airlines[1].getKey());
			airlineName = TextUtils.isEmpty(code) ? airlines[1].getKey() : code;
			companyThree.setText(airlineName);
			companyTimesThree.setText(String.valueOf(airlines[1].getValue()));
			break;
		case 3:
			code = cityDao.getAirlineName(airlines[0].getKey());
			airlineName = TextUtils.isEmpty(code) ? airlines[0].getKey() : code;
			companyOne.setText(airlineName);
			companyTimesOne.setText(String.valueOf(airlines[0].getValue()));
			code = cityDao.getAirlineName(airlines[1].getKey());
			airlineName = TextUtils.isEmpty(code) ? airlines[1].getKey() : code;
			companyTwo.setText(airlineName);
			companyTimesTwo.setText(String.valueOf(airlines[1].getValue()));
			code = cityDao.getAirlineName(airlines[2].getKey());
			airlineName = TextUtils.isEmpty(code) ? airlines[2].getKey() : code;
			companyThree.setText(airlineName);
			companyTimesThree.setText(String.valueOf(airlines[2].getValue()));
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("飞行统计");
        titleBar.setRightIcon(R.drawable.actionbar_share_selector, R.drawable.home_title_bg_selector);
		// The share icon is looked up inside the title bar after setRightIcon has set its
		// drawables. It shows when page 101105 has share channels; its click goes to ShareClickListener.
		rightIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
		// The page id passed here decides the icon's visibility. Its click handler is set on the
		// next line whether or not the icon is shown.
		app.share.ShareHelper.setShareViewVisibility(this, "101105", rightIcon);
		rightIcon.setOnClickListener(new ShareClickListener(this));
        
		// The ring stays empty until updateCircle fills it.
		circleView = (AnnualStatisticsCircleView) findViewById(R.id.sc);
		shareImage= (ImageView) findViewById(R.id.iv_share);
		mileageText = (TextView) findViewById(R.id.tv_flydistance);//飞行里程
		flyTimeText = (TextView) findViewById(R.id.tv_flytime);//飞行时间
		countText = (TextView) findViewById(R.id.tv_flytimes);//飞行次数
		companyOne = (TextView) findViewById(R.id.tv_company_one);//航空公司类型  1
		companyTwo = (TextView) findViewById(R.id.tv_company_two);//航空公司类型 2
		companyThree = (TextView) findViewById(R.id.tv_company_three);//航空公司类型 3
		companyTimesOne = (TextView) findViewById(R.id.tv_company_times_one);//航空公司个数  1
		companyTimesTwo = (TextView) findViewById(R.id.tv_company_times_two);//航空公司个数  2
		companyTimesThree = (TextView) findViewById(R.id.tv_company_times_three);//航空公司个数 3
		cityOne = (TextView) findViewById(R.id.tv_city_one); //城市种类 1
		cityTwo = (TextView) findViewById(R.id.tv_city_two); //城市种类 2
		cityThree = (TextView) findViewById(R.id.tv_city_three); //城市种类 3
		cityTimesOne = (TextView) findViewById(R.id.tv_city_times_one); //城市 个数   1
		cityTimesTwo = (TextView) findViewById(R.id.tv_city_times_two); //城市  个数   2 
		cityTimesThree = (TextView) findViewById(R.id.tv_city_times_three); //城市 个数  3
		cityLayoutOne = (LinearLayout) findViewById(R.id.ll_city1); //城市 第一行
		cityLayoutTwo = (LinearLayout) findViewById(R.id.ll_city2);//城市第二行
		cityLayout = (LinearLayout) findViewById(R.id.ll_city);  //城市整体
		companyLayoutOne = (LinearLayout) findViewById(R.id.ll_company1); //航空公司第一行
		companyLayoutTwo = (LinearLayout) findViewById(R.id.ll_company2);//航空公司第二行
		companyLayout = (LinearLayout) findViewById(R.id.ll_company);//航空公司整体
		// The description from the schedule data is bound to this view.
		titleText = (TextView) findViewById(R.id.tv_showtitle);
	}
}

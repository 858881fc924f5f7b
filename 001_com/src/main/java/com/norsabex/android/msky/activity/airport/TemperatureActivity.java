/*
 * Shows an airport's live weather. onCreate binds the chart, the live labels and three forecast
 * rows, then sends an "airportlivetemp" request for the "airport" intent extra, with the
 * activity's handler and the S2cAirportlivetemp class name. showTemperature takes that response
 * and fills the temperature trend chart, the live wind, temperature, weather text, icon and
 * background, and three forecast rows labelled with weekday names. Icons and backgrounds come from
 * CommonUtil lookups keyed by the weather type text.
 */
package com.norsabex.android.msky.activity.airport;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAirportlivetemp;
import cn.hx.msky.mob.p1.s2c.data.S2cAirportFutureWeather;
import cn.hx.msky.mob.p1.s2c.data.S2cAirportTempThrend;
import cn.hx.msky.mob.p1.s2c.data.S2cAirportlivetemp;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.ChartSeries;
import com.norsabex.android.msky.view.LineChartView;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.List;

/**
 * 实时温度Activity<BR>
 * 实现机场实时温度数据的显示
 * 
 */
public class TemperatureActivity extends AbstractActivity {
	TextView temperatureView;// 温度
	TextView windView;// 风力
	TextView weatherView;// 天气
	TextView forecastDay1Label;
	TextView forecastDay2Label;
	TextView forecastDay3Label;
	TextView forecastDay1Range;
	TextView forecastDay2Range;
	TextView forecastDay3Range;
	ImageView liveIcon;
	ImageView forecastDay1Icon;
	ImageView forecastDay2Icon;
	ImageView forecastDay3Icon;
	RelativeLayout weatherBackground;
	LineChartView chart;
	/**
	 * Monday-first weekday names; showTemperature indexes them with the Sunday-based weekDay from
	 * Time.
	 */
	final String[] weekDayNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
	private Handler handler = new TemperatureHandler(this);

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temperaturelive_layout);
		SystemTitle systemTitle = (SystemTitle) this
				.findViewById(R.id.title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		TextView centerTitle = (TextView) findViewById(R.id.txv_centertitle);
		centerTitle.setText("实时温度");

		chart = (LineChartView) findViewById(R.id.plot);
		chart.setUnit("℃");
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The chart viewport matches the screen width in pixels.
		chart.setViewportWidth(metrics.widthPixels);

		temperatureView = (TextView) findViewById(R.id.tvl_temperature);
		windView = (TextView) findViewById(R.id.tvl_wind);
		weatherView = (TextView) findViewById(R.id.tvl_weather);
		forecastDay1Label = (TextView) findViewById(R.id.tvl_day1);
		forecastDay2Label = (TextView) findViewById(R.id.tvl_day2);
		forecastDay3Label = (TextView) findViewById(R.id.tvl_day3);
		forecastDay1Range = (TextView) findViewById(R.id.tvl_temp1);
		forecastDay2Range = (TextView) findViewById(R.id.tvl_temp2);
		forecastDay3Range = (TextView) findViewById(R.id.tvl_temp3);
		liveIcon = (ImageView) findViewById(R.id.icon_live);
		forecastDay1Icon = (ImageView) findViewById(R.id.icon_forecast1);
		forecastDay2Icon = (ImageView) findViewById(R.id.icon_forecast2);
		forecastDay3Icon = (ImageView) findViewById(R.id.icon_forecast3);
		weatherBackground = (RelativeLayout) findViewById(R.id.weather_ctrl);

		String airPortcode = getIntent().getStringExtra("airport");
		C2sAirportlivetemp param = new C2sAirportlivetemp();
		param.setAirPort(airPortcode);

		BusinessRequest req = new BusinessRequest(
				"airportlivetemp",
				"200355", param, 2);

		BusinessCallback callback = new BusinessCallback(
				355,
				"对不起,获取机场温度错误",
				"cn.hx.msky.mob.p1.s2c.data.S2cAirportlivetemp",
				handler);

		doBusiness(req, callback);

	}

	/**
	 * 显示温度曲线、实时天气和未来三天的预报
	 */
	static void showTemperature(TemperatureActivity activity,
			S2cAirportlivetemp airportlivetemp) {
		Time time = new Time();
		time.setToNow();
		// Time.weekDay counts from Sunday as 0 through Saturday as 6.
		int weekDay = time.weekDay;
		S2cAirportTempThrend tempThrend = airportlivetemp.getTempThrend();
		ChartSeries chartData = new ChartSeries(0, 10);
		// A null temperature list leaves the series empty, so the chart is refreshed with no
		// points.
		List<Integer> tempList = tempThrend.getTempList();
		if (tempList != null) {
			for (Integer temp : tempList) {
				chartData.add(temp);
			}
		}
		activity.chart.setPlanData(chartData);
		activity.chart.refresh();
		activity.weatherBackground.setBackgroundResource(CommonUtil
				.getWeatherBackground(airportlivetemp.getLiveType()));
		activity.windView.setText("风力 ：" + airportlivetemp.getLiveWind());
		// The live temperature is trimmed of surrounding whitespace before display, while the wind
		// and weather lines get fixed prefixes.
		activity.temperatureView.setText(airportlivetemp.getLiveTemp().trim());
		activity.weatherView.setText("天气 ：" + airportlivetemp.getLiveType());
		activity.liveIcon.setImageResource(CommonUtil
				.getWeatherIcon(airportlivetemp.getLiveType()));
		List<S2cAirportFutureWeather> futureWeathers = airportlivetemp
				.getFutureWeathers();
		S2cAirportFutureWeather weather = futureWeathers.get(0);
		// weekDay从周日(0)开始，weekDayNames从周一开始
		String[] dayNames = new String[3];
		// Because weekDay indexes a Monday-first array, each label names the following day. On a
		// Wednesday weekDay is 3, giving 周四, 周五 and 周六 for the three rows. On a Saturday weekDay
		// is 6, giving 周日, 周一 and 周二.
		dayNames[0] = activity.weekDayNames[(weekDay + 7) % 7];
		dayNames[1] = activity.weekDayNames[(weekDay + 8) % 7];
		dayNames[2] = activity.weekDayNames[(weekDay + 9) % 7];
		// A null forecast entry leaves that row's icon, label and range as laid out. The range
		// text is the low then the high temperature joined by "~", e.g. "12~20".
		if (weather != null) {
			activity.forecastDay1Icon.setImageResource(CommonUtil
					.getWeatherIcon(weather.getType()));
			activity.forecastDay1Label.setText("" + dayNames[0]);
			activity.forecastDay1Range.setText(weather.getLowTemp() + "~"
					+ weather.getHighTemp());
		}
		S2cAirportFutureWeather weather1 = futureWeathers.get(1);
		if (weather1 != null) {
			activity.forecastDay2Icon.setImageResource(CommonUtil
					.getWeatherIcon(weather1.getType()));
			activity.forecastDay2Label.setText("" + dayNames[1]);
			activity.forecastDay2Range.setText(weather1.getLowTemp() + "~"
					+ weather1.getHighTemp());
		}
		// The third forecast is read only when the list holds more than two entries, while the
		// first two are read by index directly.
		S2cAirportFutureWeather weather2 = futureWeathers.size() > 2
				? futureWeathers.get(2)
				: null;
		if (weather2 != null) {
			activity.forecastDay3Icon.setImageResource(CommonUtil
					.getWeatherIcon(weather2.getType()));
			activity.forecastDay3Label.setText("" + dayNames[2]);
			activity.forecastDay3Range.setText(weather2.getLowTemp() + "~"
					+ weather2.getHighTemp());
		}
	}
}

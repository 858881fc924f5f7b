package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cWeatherSub;
import com.norsabex.android.msky.R;

/**
 * One page of the older weather screen (WeatherForecastNewActivity): a city's three-day forecast
 * (date, description, low~high temperature, wind a day).
 */
public class WeatherDayView extends LinearLayout {
	private TextView cityText;
	private TextView[] dayTexts;

	public WeatherDayView(Context context) {
		super(context);
		init(context);
	}

	public WeatherDayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.weather_day_view, this);
		cityText = (TextView) findViewById(R.id.weather_day_city);
		dayTexts = new TextView[] { (TextView) findViewById(R.id.weather_day_1),
				(TextView) findViewById(R.id.weather_day_2), (TextView) findViewById(R.id.weather_day_3) };
	}

	public void setWeather(S2cWeatherSub weather) {
		cityText.setText(weather.getPcityname());
		dayTexts[0].setText(day(weather.getPdate1(), weather.getPdesc1(), weather.getPlowtemp1(),
				weather.getPhightemp1(), weather.getPwind1()));
		dayTexts[1].setText(day(weather.getPdate2(), weather.getPdesc2(), weather.getPlowtemp2(),
				weather.getPhightemp2(), weather.getPwind2()));
		dayTexts[2].setText(day(weather.getPdate3(), weather.getPdesc3(), weather.getPlowtemp3(),
				weather.getPhightemp3(), weather.getPwind3()));
	}

	private static String day(String date, String desc, String low, String high, String wind) {
		return date + " " + desc + " " + low + "~" + high + "℃ " + wind;
	}
}

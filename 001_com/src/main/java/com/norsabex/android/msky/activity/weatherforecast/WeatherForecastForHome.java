/*
 * Shows a home page with two weather cards. onCreate takes two city codes from the intent and
 * reads a JSON string stored under the "TRAVELRECORDE" preference key. It parses that JSON with
 * Gson into S2cGetIndex and picks the matching entries of its weather array. When the JSON or a
 * code is missing, it uses built-in sample forecasts made by buildWeather instead. Each forecast
 * is then passed to createWeatherView, and the two returned cards are added to the container in
 * order.
 */
package com.norsabex.android.msky.activity.weatherforecast;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cGetIndex;
import com.braranor.android.lib.common.s2c.S2cWeatherSub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**  
*@todo: 天气首页Activity
*/
public class WeatherForecastForHome extends AbstractActivity
{
	/**
	 * Application context set in onCreate; createWeatherView inflates, looks up names and loads
	 * bitmaps through it, so it must be set before any card is built.
	 */
	private Context context;
	S2cWeatherSub cityWeather;
	S2cWeatherSub marsWeather;
	LinearLayout         container;
	TextView textView;
	ImageView imageView;
	/**
	 * Overwritten on every createWeatherView call, so after onCreate it refers only to the second
	 * card.
	 */
	private View view;
	
    private GsonBuilder gsonBuilder = null;
    private Gson gson = null;
	
	/**
	 * Inflates a fresh card on each call and fills it from the forecast. A null forecast yields a
	 * card with only its three backgrounds set. Each text field is set only when its source values
	 * are not blank, so the layout's defaults stay otherwise.
	 */
	private View createWeatherView(S2cWeatherSub S2cWeatherSub)
	{
		view = LayoutInflater.from(context).inflate(R.layout.singleweatherview, null);
		
		// Backgrounds are set before the null check, so even an empty card gets them.
		view.findViewById(R.id.singleweatherview_firstview).setBackgroundDrawable(BitmapUtil.getDrawable(context, R.drawable.weather_record));
		view.findViewById(R.id.singleweatherview_twoview).setBackgroundDrawable(BitmapUtil.getDrawable(context, R.drawable.weather_item));
		view.findViewById(R.id.singleweatherview_third).setBackgroundDrawable(BitmapUtil.getDrawable(context, R.drawable.weather_item_last));

		if (S2cWeatherSub != null)
		{
			
			textView = (TextView) view.findViewById(R.id.weatherview_city);
			// The name from the data wins. Otherwise the name is looked up by city code, and any
			// exception during that lookup leaves the name empty.
			if (isNotBlank(S2cWeatherSub.getPcityname()))
			{
				textView.setText(S2cWeatherSub.getPcityname());
			} else
			{
				String cityName = "";
				try
				{
					AirlineNameHelper.init(context);
					cityName = AirlineNameHelper.getCityName(S2cWeatherSub.getPcitycode());
				}
				catch (Exception e)
				{
				}
				textView.setText(cityName);
			}

			textView = (TextView) view.findViewById(R.id.weatherview_temprange1);
			// The range is written when either end is present. For example, low "3℃" and high "9℃"
			// give "3℃ ~ 9℃".
			if (isNotBlank(S2cWeatherSub.getPlowtemp1())
					|| isNotBlank(S2cWeatherSub.getPhightemp1()))
			{
				textView.setText(S2cWeatherSub.getPlowtemp1() + " ~ " + S2cWeatherSub.getPhightemp1());
			}

			textView = (TextView) view.findViewById(R.id.weatherview_info_1);
			// Day one shows description, wind and formatted date on one line, with two spaces
			// after the description.
			if (isNotBlank(S2cWeatherSub.getPdesc1())
					|| isNotBlank(S2cWeatherSub.getPwind1()) || isNotBlank(CommonUtil.formatDate(S2cWeatherSub.getPdate1())))
			{
				textView.setText(S2cWeatherSub.getPdesc1() + "  "
									+ S2cWeatherSub.getPwind1() + " "
									+ CommonUtil.formatDate(S2cWeatherSub.getPdate1()));
			}

			imageView = (ImageView)view.findViewById(R.id.weatherview_icon_1);
			// The icon is chosen from the description text through CommonUtil.getWeatherIcon, and
			// is set whether or not the description is blank.
			imageView.setImageBitmap(BitmapUtil.getBitmap(context, CommonUtil.getWeatherIcon(S2cWeatherSub.getPdesc1())));

			textView = (TextView) view.findViewById(R.id.weatherview_temprange2);
			if (isNotBlank(S2cWeatherSub.getPlowtemp2())
					|| isNotBlank(S2cWeatherSub.getPhightemp2()))
			{
				textView.setText(S2cWeatherSub.getPlowtemp2() + " ~ " + S2cWeatherSub.getPhightemp2());
			}

			textView = (TextView) view.findViewById(R.id.weatherview_week_2);
			// Days two and three show a weekday derived from their date instead of the date
			// itself.
			if (isNotBlank(CommonUtil.toWeekday(S2cWeatherSub.getPdate2())))
			{
				textView.setText(CommonUtil.toWeekday(S2cWeatherSub.getPdate2()));

			}

			imageView = (ImageView)view.findViewById(R.id.weatherview_icon_2);
			imageView.setImageBitmap(BitmapUtil.getBitmap(context, CommonUtil.getWeatherIcon(S2cWeatherSub.getPdesc2())));

			textView = (TextView) view.findViewById(R.id.weatherview_temprange3);
			if (isNotBlank(S2cWeatherSub.getPlowtemp3())
					|| isNotBlank(S2cWeatherSub.getPhightemp3()))
			{
				textView.setText(S2cWeatherSub.getPlowtemp3() + " ~ " + S2cWeatherSub.getPhightemp3());
			}

			textView = (TextView) view.findViewById(R.id.weatherview_week_3);
			if (isNotBlank(CommonUtil.toWeekday(S2cWeatherSub.getPdate3())))
			{
				textView.setText(CommonUtil.toWeekday(S2cWeatherSub.getPdate3()));
			}

			imageView = (ImageView)view.findViewById(R.id.weatherview_icon_3);
			imageView.setImageBitmap(BitmapUtil.getBitmap(context, CommonUtil.getWeatherIcon(S2cWeatherSub.getPdesc3())));

		}

		return view;
	}
	
	// 构造没有数据时显示的示例天气
	private static S2cWeatherSub buildWeather(String cityName, String temp1Hi, String temp1Low,
			 String info1, String date1, String temp2Hi, String temp2Low, String temp3Hi, String temp3Low)
	{
		// The wind is set to empty, and the dates for days two and three are fixed here, so
		// callers supply only the first day's date.
		S2cWeatherSub S2cWeatherSub = new S2cWeatherSub();
		S2cWeatherSub.setPcityname(cityName);
		S2cWeatherSub.setPhightemp1(temp1Hi);
		S2cWeatherSub.setPlowtemp1(temp1Low);
		S2cWeatherSub.setPwind1("");
		S2cWeatherSub.setPdesc1(info1);
		S2cWeatherSub.setPdate1(date1);
		S2cWeatherSub.setPdate2("2012年12月22日");
		S2cWeatherSub.setPdate3("2012年12月23日");
		S2cWeatherSub.setPhightemp2(temp2Hi);
		S2cWeatherSub.setPlowtemp2(temp2Low);
		S2cWeatherSub.setPhightemp3(temp3Hi);
		S2cWeatherSub.setPlowtemp3(temp3Low);

		return S2cWeatherSub;
	}
	/**
	 * Blank here means whatever CommonUtil.isEmpty reports as empty.
	 */
	private static boolean isNotBlank(final String string)
	{
		return !CommonUtil.isEmpty(string);
	}
	
	@Override
	protected void onCreate( final Bundle savedInstanceState )
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weatherforecast);
		context = this.getApplicationContext();
		
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.singleSystemTitle);
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		systemTitle.titleText.setText("首页");
		
		// Either extra may be absent, and each absent code makes its card use sample data even
		// when stored JSON exists.
		final String cityCode1 = getIntent().getStringExtra("weatherCityCode1");
		final String cityCode2 = getIntent().getStringExtra("weatherCityCode2");
		// JSON text saved earlier under this key; null means nothing was saved, which sends both
		// cards to the sample branch.
		String charset = PreferenceData.getMQCString("TRAVELRECORDE",null);
		
		gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        S2cGetIndex s2cGetIndex ;
        if(charset != null)
        {	
        	s2cGetIndex = gson.fromJson(charset, S2cGetIndex.class);
        	
        	if (cityCode1 != null)
        	{
        		// Index 0 is used when its code matches cityCode1, otherwise index 1 when the
        		// array has a second entry.
        		cityWeather = s2cGetIndex.getPweatherdata()[0];
        		// For example, with stored codes ["A","B"] and cityCode1 "B", index 0 fails the
        		// match and index 1 is used; with only ["A"], index 0 is kept whatever cityCode1
        		// is.
        		if (!cityCode1.equals(cityWeather.getPcitycode()) && s2cGetIndex.getPweatherdata().length > 1)
        		{
        				cityWeather = s2cGetIndex.getPweatherdata()[1];
        		}
        	} else
        	{
        		// A missing first code gives the first card the sample "Earth" forecast.
        		cityWeather = buildWeather("地球","0℃","0℃","多雨，天气恶劣，请尽快离开","2012年12月21日","不知道"
        				  , "这个", "不知道", "真的");
        	}

        	if (cityCode2 != null)
        	{
        		// The second card starts at index 1 when two entries exist, otherwise at index 0.
        		// If the code does not match, it falls back to index 0. With one stored entry,
        		// both cards show the same forecast.
        		marsWeather = s2cGetIndex.getPweatherdata()[s2cGetIndex.getPweatherdata().length > 1 ? 1 : 0];
        		if (!cityCode2.equals(marsWeather.getPcitycode()))
        		{
        				marsWeather =s2cGetIndex.getPweatherdata()[0];
        		}
        	} else
        	{
        		marsWeather = buildWeather("火星","-32℃","-88℃","天气晴朗，就是有点冷，经常刮沙尘暴","2012年12月21日","不知道",
        				 "真的", "才知道", "去了");
        	}
        }else
        {
    		// No stored JSON: both cards use sample forecasts.
    		cityWeather = buildWeather("地球","0℃","0℃","多雨，天气恶劣，请尽快离开","2012年12月21日","不知道"
  				  , "这个", "不知道", "真的");
    		marsWeather = buildWeather("火星","-32℃","-88℃","天气晴朗，就是有点冷，经常刮沙尘暴","2012年12月21日","不知道",
    				 "真的", "才知道", "去了");
        }
        
        
		((TextView) findViewById(R.id.weatherview_Airportname)).setText("机场天气");
		
		container = (LinearLayout) this.findViewById(R.id.weatherforecast_container);
		// Cards are added in order: first city on top, second city below.
		container.addView(createWeatherView(cityWeather));
		container.addView(createWeatherView(marsWeather));
	}
	
	

}

/*
 * Renders one list card that combines a flight line and its carrier icon, the date, weather
 * readings and three arrival-service title/content pairs, and opens other screens when four of its
 * sections are tapped. The constructor inflates the layout into this view, and findView caches
 * every child and registers this object as the click listener of the four sections. The setters
 * fill the cached views from strings. setPm parses a JSON parameter string into map, and
 * setJump_url_a to setJump_url_d record class names. onClick reads both of these, so they only
 * take effect if they are set before the tap.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.Map;

public class ListItemView18 extends BaseListItemView implements View.OnClickListener{

	/**
	 * Used by onClick to build intents and start activities; it is assigned in the protected
	 * constructor, which every construction path runs.
	 */
	private Context context;

	/**
	 * Parsed form of the pm string. Its values under keys ja, jb, jc and jd become the Parameter
	 * extra for the matching section, and it stays null until setPm receives a non-empty string.
	 */
	private Map<String, Object> map;
	/**
	 * Class names for the next-trip, road, arrival and baggage sections in that order; an empty or
	 * null entry makes a tap on that section do nothing.
	 */
	private String jumpUrlA;
	private String jumpUrlB;
	private String jumpUrlC;
	private String jumpUrlD;

	TextView tvFlightInfo;
	TextView tvFlightDate;
	TextView tvTemperature;
	ImageView ivWeatherIcon;
	TextView tvWeatherLocation;
	TextView tvWeatherForecast;
	TextView tvArrserviceTitle1;
	TextView tvArrserviceContent1;;
	TextView tvArrserviceTitle2;
	TextView tvArrserviceContent2;
	TextView tvArrserviceTitle3;
	TextView tvArrserviceContent3;
	TextView tvArrserviceTips;
	ImageView ivArrserviceBg;
	TextView tvTripTitle;
	TextView tvTripDeptDest;
	ImageView ivAircorpIcon;
	LinearLayout llArrserviceNexttrip;
	LinearLayout llRoad;
	LinearLayout llArrival;
	LinearLayout llBaggage;
	
	public ListItemView18(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view18);
		this.context = context;
	}
	
	/**
	 * Subclasses may pass another layout id, but it must contain the four clickable section ids,
	 * because findView calls setOnClickListener on each result without a null check.
	 */
	protected ListItemView18(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflator.inflate(layoutId, this);
		findView();
	}
	
	/**
	 * Must run after inflation. The lookups happen once here so the setters can write straight
	 * into the fields.
	 */
	private void findView() {
		
		ivAircorpIcon = (ImageView) findViewById(R.id.iv_aircorp_icon);
		tvFlightInfo = (TextView) findViewById(R.id.tv_flight_info);
		tvFlightDate = (TextView) findViewById(R.id.tv_flight_date);
		tvTemperature = (TextView) findViewById(R.id.tv_temperature);
		ivWeatherIcon = (ImageView) findViewById(R.id.iv_weather_icon);
		tvWeatherLocation = (TextView) findViewById(R.id.tv_weather_location);
		tvWeatherForecast = (TextView) findViewById(R.id.tv_weather_forecast);
		tvArrserviceTitle1 = (TextView) findViewById(R.id.tv_arrservice_title1);
		tvArrserviceContent1 = (TextView) findViewById(R.id.tv_arrservice_content1);;
		tvArrserviceTitle2 = (TextView) findViewById(R.id.tv_arrservice_title2);
		tvArrserviceContent2 = (TextView) findViewById(R.id.tv_arrservice_content2);
		tvArrserviceTitle3 = (TextView) findViewById(R.id.tv_arrservice_title3);
		tvArrserviceContent3 = (TextView) findViewById(R.id.tv_arrservice_content3);
		tvArrserviceTips = (TextView) findViewById(R.id.tv_arrservice_tips);
		ivArrserviceBg = (ImageView) findViewById(R.id.iv_arrservice_bg);
		tvTripTitle = (TextView) findViewById(R.id.tv_trip_title);
		tvTripDeptDest = (TextView) findViewById(R.id.tv_trip_dept_dest);
		llArrserviceNexttrip = (LinearLayout) findViewById(R.id.ll_arrservice_nexttrip);
		llArrserviceNexttrip.setOnClickListener(this);
		llRoad = (LinearLayout) findViewById(R.id.ll_road);
		llRoad.setOnClickListener(this);
		llArrival = (LinearLayout) findViewById(R.id.ll_arrival);
		llArrival.setOnClickListener(this);
		llBaggage = (LinearLayout) findViewById(R.id.ll_baggage);
		llBaggage.setOnClickListener(this);
	
	}

	@Override
	public void onClick(View v) {
		// One intent serves whichever branch matches; an id outside the four sections leaves it
		// unused and nothing starts.
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.ll_arrservice_nexttrip) {// 呼叫ja的target，把ja的内容传过去
			if (!TextUtils.isEmpty(jumpUrlA)) {
				// setClassName resolves the class inside this app's package, so jumpUrlA must be a
				// fully qualified class name rather than a web address.
				intent.setClassName(context, jumpUrlA);
				// Without a parsed map or a ja value the activity still starts, just with no
				// Parameter extra.
				if (map != null && map.get("ja") != null) {
					intent.putExtra("Parameter", map.get("ja").toString());
					AppLog.d("ListItemView18:", "ja:" + map.get("ja").toString());
				}
				// Starting an activity from a context that is not an Activity requires this flag,
				// otherwise startActivity can throw.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else if (id == R.id.ll_road) {// 呼叫jb的target，把jb的内容传过去
			// Same steps as the next-trip branch, using jumpUrlB and the jb entry.
			if (!TextUtils.isEmpty(jumpUrlB)) {
				intent.setClassName(context, jumpUrlB);
				if (map != null && map.get("jb") != null) {
					intent.putExtra("Parameter", map.get("jb").toString());
					AppLog.d("ListItemView18:", "jb:" + map.get("jb").toString());
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else if (id == R.id.ll_arrival) {// 呼叫jc的target，把jc的内容传过去
			if (!TextUtils.isEmpty(jumpUrlC)) {
				intent.setClassName(context, jumpUrlC);
				if (map != null && map.get("jc") != null) {
					intent.putExtra("Parameter", map.get("jc").toString());
					AppLog.d("ListItemView18:", "jc:" + map.get("jc").toString());
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else if (id == R.id.ll_baggage) {// 呼叫jd的target，把jd的内容传过去
			if (!TextUtils.isEmpty(jumpUrlD)) {
				intent.setClassName(context, jumpUrlD);
				if (map != null && map.get("jd") != null) {
					intent.putExtra("Parameter", map.get("jd").toString());
					AppLog.d("ListItemView18:", "jd:" + map.get("jd").toString());
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	@Override
	public void setIcon_a(String iconUrl_a) {
		super.setIcon_a(iconUrl_a);
	}

	/**
	 * Fills the weather icon; an empty URL leaves the current image in place.
	 */
	@Override
	public void setIcon_b(String iconUrl_b) {
		if (!TextUtils.isEmpty(iconUrl_b)) {
			AppLog.d("ImageLoader", "iconUrl:" + iconUrl_b);
			ImageLoaderUtil.loadeImage(iconUrl_b, ivWeatherIcon, null,null);
		}
	}

	/**
	 * Loads the arrival-service background and passes the default background drawable to the
	 * loader along with the URL.
	 */
	@Override
	public void setIcon_m(String iconUrl_m) {
		if (!TextUtils.isEmpty(iconUrl_m)) {
			AppLog.d("ImageLoader", "iconUrl:" + iconUrl_m);
			ImageLoaderUtil.loadeImage(iconUrl_m, ivArrserviceBg,R.drawable.weather_arriveservice_default_bg);
		}
	}

	
	/**
	 * Calls the base implementation and then keeps its own copy, because onClick reads jumpUrlA
	 * from this class's field.
	 */
	@Override
	public void setJump_url_a(String jump_url_a) {
		super.setJump_url_a(jump_url_a);
		this.jumpUrlA = jump_url_a;
	}

	@Override
	public void setJump_url_b(String jump_url_b) {
		super.setJump_url_b(jump_url_b);
		this.jumpUrlB = jump_url_b;
	}

	@Override
	public void setJump_url_c(String jump_url_c) {
		super.setJump_url_c(jump_url_c);
		this.jumpUrlC = jump_url_c;
	}

	@Override
	public void setJump_url_d(String jump_url_d) {
		super.setJump_url_d(jump_url_d);
		this.jumpUrlD = jump_url_d;
	}

	/**
	 * An empty pm keeps the previous map, so Parameter extras from an earlier value stay in
	 * effect. The log line runs before the check, so a null value is logged too.
	 */
	@Override
	public void setPm(String pm) {
		AppLog.d("ListItemView18:", "parameter:" + pm);
		if (!TextUtils.isEmpty(pm)) {
			this.map = RecommendServiceUtil.getMapForJson(pm);
		}
	}

	/**
	 * An empty or null text_a leaves both the flight line and the carrier icon untouched.
	 */
	@Override
	public void setText_a(String text_a) {
		if (!TextUtils.isEmpty(text_a)) {
			tvFlightInfo.setText(text_a);
			// The first two characters of text_a go to Airline.setAirCorpIcon to pick the carrier icon,
			// so text_a needs at least two characters.
			Airline.setAirCorpIcon(ivAircorpIcon, text_a.substring(0, 2));
		}
	}

	@Override
	public void setText_b(String text_b) {
		if (!TextUtils.isEmpty(text_b)) {
			tvFlightDate.setText(text_b);
		}
	}

	/**
	 * Appends a degree sign, so "23" is shown as "23°"; the value is not checked or converted.
	 */
	@Override
	public void setText_c(String text_c) {
		if (!TextUtils.isEmpty(text_c)) {
			tvTemperature.setText(text_c + "°");
		}
	}

	@Override
	public void setText_d(String text_d) {
		super.setText_d(text_d);
	}

	@Override
	public void setText_e(String text_e) {
		if (!TextUtils.isEmpty(text_e)) {
			tvWeatherLocation.setText(text_e);
		}
	}

	@Override
	public void setText_f(String text_f) {
		if (!TextUtils.isEmpty(text_f)) {
			tvWeatherForecast.setText(text_f);
		}
	}

	

	/**
	 * text_g, text_h and text_i fill the three service titles, and text_j, text_k and text_l fill
	 * the matching contents, so g pairs with j, h with k and i with l.
	 */
	@Override
	public void setText_g(String text_g) {
		if (!TextUtils.isEmpty(text_g)) {
			tvArrserviceTitle1.setText(text_g);
		}
	}

	@Override
	public void setText_h(String text_h) {
		if (!TextUtils.isEmpty(text_h)) {
			tvArrserviceTitle2.setText(text_h);
		}
	}

	@Override
	public void setText_i(String text_i) {
		if (!TextUtils.isEmpty(text_i)) {
			tvArrserviceTitle3.setText(text_i);
		}
	}

	@Override
	public void setText_j(String text_j) {
		if (!TextUtils.isEmpty(text_j)) {
			tvArrserviceContent1.setText(text_j);
		}
	}

	@Override
	public void setText_k(String text_k) {
		if (!TextUtils.isEmpty(text_k)) {
			tvArrserviceContent2.setText(text_k);
		}
	}

	@Override
	public void setText_l(String text_l) {
		if (!TextUtils.isEmpty(text_l)) {
			tvArrserviceContent3.setText(text_l);
		}
	}
	@Override
	public void setText_m(String text_m) {
		if (!TextUtils.isEmpty(text_m)) {
			tvArrserviceTips.setText(text_m);
		}
	}
	
	/**
	 * text_n and text_o fill the next-trip title and its departure-destination line.
	 */
	@Override
	public void setText_n(String text_n) {
		if (!TextUtils.isEmpty(text_n)) {
			tvTripTitle.setText(text_n);
		}
	}
	
	@Override
	public void setText_o(String text_o) {
		if (!TextUtils.isEmpty(text_o)) {
			tvTripDeptDest.setText(text_o);
		}
	}
	
}

/*
 * Fills a weather and arrival-service card. It shows the flight number and date, temperature,
 * weather location and forecast, three service title and content pairs, a tip, trip details, a
 * weather icon and a background image. Each text setter writes to one cached view and ignores null
 * or empty input, so earlier text stays in place. Four tappable rows open activities: onClick
 * picks the row by view id, loads the class named by that row's jump url and passes the matching
 * "ja" to "jd" entry from the setPm map as the "Parameter" extra. The jump urls and setPm
 * therefore need to be set before the user taps.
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

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.ImageLoadUtil;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.Map;

/**
 * 
* <p>标题: ListItemView18.java</p>
 * <p>描述: 天气服务
 * stringA 航班号，前两位用来加载航空公司Logo
 * stringB 航班日期
 * stringC 温度，加上度数符号°
 * stringE 地点  stringF 天气预报
 * stringG/H/I 服务标题  stringJ/K/L 服务内容
 * stringM 小贴士
 * stringN 行程标题  stringO 航班起讫
 * iconB 天气图标  iconM 背景
 * jumpUrlA-D 分别对应下一站行程、道路交通、抵达服务、行李服务的跳转
 * </p>
 */
public class ListItemView18 extends BaseListItemView implements View.OnClickListener{
	ImageView ivAircorpIcon;//航空公司Logo		stringA 
	TextView tvFlightInfo;//航班号				stringA
	TextView tvFlightDate;//航班日期				stringB
	TextView tvTemperature;//温度				stringC
	ImageView ivWeatherIcon;//天气图标			iconB
	TextView tvWeatherLocation;//地点			stringE
	TextView tvWeatherForecast;//天气预报		stringF
	
	
	TextView tvArrserviceTitle1;//服务标题1								stringG
	TextView tvArrserviceContent1;//服务内容1								stringJ
	TextView tvArrserviceTitle2;//服务标题2								stringH
	TextView tvArrserviceContent2;//服务内容2								stringK
	TextView tvArrserviceTitle3;//服务标题3								stringI
	TextView tvArrserviceContent3;//服务内容3								stringL
	TextView tvArrserviceTips;//小贴士									stringM
	ImageView ivArrserviceBg;//背景										iconM
	
	TextView tvTripTitle;//行程标题				stringN
	TextView tvTripDeptDest;//航班起讫			stringO
	
	LinearLayout llArrserviceNexttrip;//下一站行程
	LinearLayout llRoad;//道路交通
	LinearLayout llArrival;//抵达服务		
	LinearLayout llBaggage;//行李服务
	/**
	 * Stored so onClick can start activities after construction.
	 */
	private Context	context;
	public ListItemView18(Context context, AttributeSet attrs) {
		this(context,attrs, R.layout.list_item_view18);
		this.context = context;
	}
	protected ListItemView18(Context context,AttributeSet attrs, int resid) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(resid, this);
		findView();
	}
	
	/**
	 * Looks every child up once after inflation. Only the four LinearLayout rows get this view as
	 * their click listener; the other views are just written by the setters.
	 */
	private void findView(){
		ivAircorpIcon = (ImageView) findViewById(R.id.iv_aircorp_icon);
		tvFlightInfo = (TextView) findViewById(R.id.tv_flight_info);
		tvFlightDate = (TextView) findViewById(R.id.tv_flight_date);
		tvTemperature = (TextView) findViewById(R.id.tv_temperature);
		ivWeatherIcon = (ImageView) findViewById(R.id.iv_weather_icon);
		tvWeatherLocation = (TextView) findViewById(R.id.tv_weather_location);
		tvWeatherForecast = (TextView) findViewById(R.id.tv_weather_forecast);
		
		tvArrserviceTitle1 = (TextView) findViewById(R.id.tv_arrservice_title1);
		tvArrserviceContent1 = (TextView) findViewById(R.id.tv_arrservice_content1);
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
	/**
	 * Class names for the next-trip, road, arrival and baggage rows, in that order, each set by
	 * the matching setJump_url override.
	 */
	private String jumpUrlA,jumpUrlB,jumpUrlC,jumpUrlD;
	/**
	 * Parameter map from setPm; it stays null until a non-empty string arrives.
	 */
	private Map<String,Object> map;
	@Override
	public void onClick(View v) {
		Intent targetIntent = new Intent();
		int id = v.getId();
		// All four branches share one pattern. Each skips if its url is null or empty, then
		// resolves the url as a class name. It adds the keyed map entry as a string extra only if
		// both map and entry exist. It then adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context
		// can start it, and starts it. A missing class is printed and the tap does nothing.
		if(id == R.id.ll_arrservice_nexttrip){
			if(!TextUtils.isEmpty(jumpUrlA)){
				try {
					Class<?> mainclass = Class.forName(jumpUrlA);
					targetIntent.setClass(context, mainclass);
					if(map != null){
						if(map.get("ja") != null){
							targetIntent.putExtra("Parameter", map.get("ja").toString());
							Logger.debug("ListItemView18:", "ja:" + map.get("ja").toString());
						}
					}
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(targetIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}else if(id == R.id.ll_road){
			// Road row pairs jumpUrlB with key "jb", just as the arrival row pairs jumpUrlC with
			// "jc" and the baggage row pairs jumpUrlD with "jd".
			if(!TextUtils.isEmpty(jumpUrlB)){
				try {
					Class<?> mainclass = Class.forName(jumpUrlB);
					targetIntent.setClass(context, mainclass);
					if(map != null){
						if(map.get("jb") != null){
							targetIntent.putExtra("Parameter", map.get("jb").toString());
							Logger.debug("ListItemView18:", "jb:" + map.get("jb").toString());
						}
					}
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(targetIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}else if(id == R.id.ll_arrival){
			if(!TextUtils.isEmpty(jumpUrlC)){
				try {
					Class<?> mainclass = Class.forName(jumpUrlC);
					targetIntent.setClass(context, mainclass);
					if(map != null){
						if(map.get("jc") != null){
							targetIntent.putExtra("Parameter", map.get("jc").toString());
							Logger.debug("ListItemView18:", "jc:" + map.get("jc").toString());
						}
					}
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(targetIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}else if(id == R.id.ll_baggage){
			if(!TextUtils.isEmpty(jumpUrlD)){
				try {
					Class<?> mainclass = Class.forName(jumpUrlD);
					targetIntent.setClass(context, mainclass);
					if(map != null){
						if(map.get("jd") != null){
							targetIntent.putExtra("Parameter", map.get("jd").toString());
							Logger.debug("ListItemView18:", "jd:" + map.get("jd").toString());
						}
					}
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(targetIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void setJump_url_a(String jumpUrl_a) {
		// The base class keeps its own copy, but only the field set here is read by onClick.
		super.setJump_url_a(jumpUrl_a);
		jumpUrlA = jumpUrl_a;
	}
	
	@Override
	public void setJump_url_b(String jumpUrl_b) {
		super.setJump_url_b(jumpUrl_b);
		jumpUrlB = jumpUrl_b;
	}
	
	@Override
	public void setJump_url_c(String jumpUrl_c) {
		super.setJump_url_c(jumpUrl_c);
		jumpUrlC = jumpUrl_c;
	}
	
	@Override
	public void setJump_url_d(String jumpUrl_d) {
		super.setJump_url_d(jumpUrl_d);
		jumpUrlD = jumpUrl_d;
	}
	
	@Override
	public void setText_a(String _stringA) {
		// Besides showing the flight number, its first two characters choose the airline logo:
		// "AB123" is shown as is, and the logo for "AB" is loaded. The string needs at least two
		// characters for the substring.
		if(!TextUtils.isEmpty(_stringA)){
			tvFlightInfo.setText(_stringA);
			AirlineLogoLoader.loadLogo(ivAircorpIcon, _stringA.substring(0, 2));
		}
	}
	
	@Override
	public void setText_b(String _stringB) {
		if(!TextUtils.isEmpty(_stringB)){
			tvFlightDate.setText(_stringB);
		}
	}
	
	@Override
	public void setText_c(String _stringC) {
		if(!TextUtils.isEmpty(_stringC)){
			// The degree sign is appended here, so callers pass the bare number: "25" shows as
			// "25°".
			tvTemperature.setText(_stringC+"°");
		}
	}
	
	@Override
	public void setText_d(String _stringD) {
		// No view in this layout takes stringD, so the value only goes to the base class.
		super.setText_d(_stringD);
	}
	
	@Override
	public void setText_e(String _stringE) {
		if(!TextUtils.isEmpty(_stringE)){
			tvWeatherLocation.setText(_stringE);
		}
	}
	
	@Override
	public void setText_f(String _stringF) {
		if(!TextUtils.isEmpty(_stringF)){
			tvWeatherForecast.setText(_stringF);
		}
	}
	
	@Override
	public void setText_g(String _stringG) {
		if(!TextUtils.isEmpty(_stringG)){
			tvArrserviceTitle1.setText(_stringG);
		}
	}
	
	@Override
	public void setText_h(String _stringH) {
		if(!TextUtils.isEmpty(_stringH)){
			tvArrserviceTitle2.setText(_stringH);
		}
	}
	
	@Override
	public void setText_i(String _stringI) {
		if(!TextUtils.isEmpty(_stringI)){
			tvArrserviceTitle3.setText(_stringI);
		}
	}
	
	@Override
	public void setText_j(String _stringJ) {
		if(!TextUtils.isEmpty(_stringJ)){
			tvArrserviceContent1.setText(_stringJ);
		}
	}
	
	@Override
	public void setText_k(String _stringK) {
		if(!TextUtils.isEmpty(_stringK)){
			tvArrserviceContent2.setText(_stringK);
		}
	}
	
	@Override
	public void setText_l(String _stringL) {
		if(!TextUtils.isEmpty(_stringL)){
			tvArrserviceContent3.setText(_stringL);
		}
	}
	
	@Override
	public void setText_m(String _stringM) {
		if(!TextUtils.isEmpty(_stringM)){
			tvArrserviceTips.setText(_stringM);
		}
	}
	
	@Override
	public void setText_n(String _stringN) {
		if(!TextUtils.isEmpty(_stringN)){
			tvTripTitle.setText(_stringN);
		}
	}
	
	@Override
	public void setText_o(String _stringO) {
		if(!TextUtils.isEmpty(_stringO)){
			tvTripDeptDest.setText(_stringO);
		}
	}
	
	@Override
	public void setIcon_a(String url) {
		// iconA has no view here because the airline logo comes from stringA; the url only goes to
		// the base class.
		super.setIcon_a(url);
	}
	
	@Override
	public void setIcon_b(String	url) {
		if(!TextUtils.isEmpty(url)){
			Logger.debug("ImageLoader", "iconUrl:" + url);
			ImageLoadUtil.loadImage(url,ivWeatherIcon,null,null);
		}
	}
	
	@Override
	public void setIcon_m(String	url) {
		if(!TextUtils.isEmpty(url)){
			Logger.debug("ImageLoader", "iconUrl:" + url);
			// Passes a default background drawable resource along with the url. An empty url skips
			// the call entirely, so this method then applies neither the image nor that default.
			ImageLoadUtil.loadImage(url,ivArrserviceBg,R.drawable.weather_arriveservice_default_bg);
		}
	}
	
	@Override
	public void setPm(String _pm) {
		Logger.debug("ListItemView18:", "parameter:" + _pm);
		// An empty parameter string keeps the previous map rather than clearing it, unlike
		// ListItemView17, which replaces its map on every call.
		if(!TextUtils.isEmpty(_pm)){
			map = RecommendServiceUtil.getMapForJson(_pm);
		}
	}
}

/*
 * Airport overview screen: it shows weather, traffic, queue, visibility and delay or cancel
 * counts, plus a list of function entries and tiles that open other screens. requestAirportData
 * sends the overview query with callback id 0. onDataLoaded handles request id 0 by filling the
 * views and rebuilding the functions list, which is shared with functionAdapter. onResume checks
 * community membership for a logged-in user, and the reply reaches handleCommunityUserExist
 * through userHandler, which sets notJoinedCommunity. onClick reads that flag, airportHome and
 * qrUrl to choose which activity to start.
 */
package com.norsabex.android.msky.activity.airport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAiportHome;
import cn.hx.msky.mob.p1.s2c.data.AirportFunctions;
import cn.hx.msky.mob.p1.s2c.data.S2cAirportHome;
import cn.hx.msky.mob.p1.s2c.data.S2cCommunityUserExist;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.community.CommunityInfoActivity;
import com.norsabex.android.msky.activity.community.CommunityListActivity;
import com.norsabex.android.msky.activity.radar.RadarActivity;
import com.norsabex.android.msky.activity.taxi.TaxiHomeActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.adapter.AirportFunctionAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 机场模块-机场概况
 * 新版机场模块主页面 
 *	AirPortHomeActivityNew
 */
 public class AirPortHomeActivityNew extends BaseAirportActivity implements View.OnClickListener{
	
	TextView tempText;
	
	private TextView weatherText;
	/** 滚动条布局 */
	private View noticeView;
	/** 滚动条右侧布局 */
	private RelativeLayout weatherLayout;
	
	private View emptyView;
	/**延误*/
	private TextView delayText;
	/**
	 * 取消*/
	private TextView cancelText;
	
	private ListView functionList;
	
	AirportFunctionAdapter functionAdapter;
	
	/**获取机场概况返回数据*/
	private S2cAirportHome airportHome;
	/**
	 * Starts as an empty object, so the community tile can pass something before any membership
	 * reply arrives.
	 */
	S2cCommunityUserExist userExist = new S2cCommunityUserExist();
	String businessBaseUrl = "";
	/** 机场退税url */
	String taxUrl = "";
	String qrUrl = "";
	/** 是否未加入社区 */
	boolean notJoinedCommunity =false;
	
	/**
	 * functionAdapter is built on this same list object, so processFunctions and
	 * initDefaultFunctions change what the adapter holds.
	 */
	List<AirportFunctions> functions = new ArrayList<AirportFunctions>();
	/**处理是否加入社区*/
	private Handler userHandler =new CommunityHandler(this);

	/**
	 * 处理是否加入社区的返回数据
	 */
	static void handleCommunityUserExist(AirPortHomeActivityNew activity, Bundle bundle) {
		// Any exception while reading the reply finishes the activity.
		try {
			activity.userExist = (S2cCommunityUserExist) bundle.getSerializable("data");
			if (activity.userExist != null) {
				// An exist value of 0 marks the user as not joined, and 1 marks them as joined and
				// stores "islogcommunity" so onResume stops re-querying; any other value leaves
				// the flag unchanged.
				if (activity.userExist.getExist() == 0) {
					activity.notJoinedCommunity = true;
				} else if (activity.userExist.getExist() == 1) {
					PreferenceData.putMQCBoolean("islogcommunity", true);
					activity.notJoinedCommunity = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
		}
	}
	
	private void processFunctions(AirportFunctions[] airportFunctions){
		
		Logger.debug("processHomePre", "funcs size():"+functions.size());
		// A null or empty array leaves the list unchanged, which keeps the three defaults set when
		// the request was sent.
		if(airportFunctions!=null&&airportFunctions.length>0){
			initDefaultFunctions();
			for (int i = 0; i < airportFunctions.length; i++) {
				// Codes f0, f3 and f4 need isOpen 1, isUrl 1 and a non-empty URL, while f1 and f2
				// need only isOpen 1; any other code is dropped. For example, f3 with isOpen 1 and
				// isUrl 0 is skipped.
				if(airportFunctions[i].getCode().equals("f0") || airportFunctions[i].getCode().equals("f3")|| airportFunctions[i].getCode().equals("f4")){
					if(airportFunctions[i].getIsOpen()==1&&airportFunctions[i].getIsUrl()==1 && !CommonUtil.isEmpty(airportFunctions[i].getUrl())){
						functions.add(airportFunctions[i]);
					}
				}else if((airportFunctions[i].getCode().equals("f1")||airportFunctions[i].getCode().equals("f2")) 
						&& airportFunctions[i].getIsOpen()==1){
					functions.add(airportFunctions[i]);
				}
			}
			// qrUrl is assigned just before this method is called, so a QR entry with code "3" is
			// added only when the reply carried a QR URL.
			if(!CommonUtil.isEmpty(qrUrl)){
				AirportFunctions tempfunction = new AirportFunctions();
				tempfunction.setType(1);
				tempfunction.setCode("3");
				functions.add(tempfunction);
			}
			functionAdapter.setData(functions);
			functionAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 加载默认按钮
	 */
	private void initDefaultFunctions(){
		// Clearing first keeps repeated calls from duplicating entries; the list then starts with
		// the three type-1 defaults, codes "0", "1" and "2".
		functions.clear();
		AirportFunctions tempfunction = new AirportFunctions();
		tempfunction.setType(1);
		tempfunction.setCode("0");
		functions.add(tempfunction);

		tempfunction = new AirportFunctions();
		tempfunction.setType(1);
		tempfunction.setCode("1");
		functions.add(tempfunction);

		tempfunction = new AirportFunctions();
		tempfunction.setType(1);
		tempfunction.setCode("2");
		functions.add(tempfunction);
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.airport_home_new;
	}
	@Override
	protected final void onDataLoaded(Bundle bundle) {
		// Only request id 0 is handled, which matches the callback id used in requestAirportData.
		if (bundle.getInt("requestid") == 0) {
			if (bundle != null) {
			    try	{
					S2cAirportHome airportHome = (S2cAirportHome) bundle
							.getSerializable("data");
					this.airportHome=airportHome;
					tempText = (TextView) findViewById(R.id.tempNub);
					tempText.setText(airportHome.getTemprature());
					tempText = (TextView) findViewById(R.id.weatherState);
					tempText.setText(airportHome.getType());
	
					ImageView img = (ImageView) findViewById(R.id.weatherIcon);
					img.setImageResource(CommonUtil.getWeatherIcon( airportHome.getType()));
					img = (ImageView) findViewById(R.id.trafficIcon);
					// The values 1, 2 and 3 choose a traffic icon; any other value leaves the
					// layout's image as it is.
					if (airportHome.getIsTrafficNormal() == 1)
						img.setImageResource(R.drawable.icon_traffic_normal);
					else if (airportHome.getIsTrafficNormal() == 2)
						img.setImageResource(R.drawable.icon_traffic_1);
					else if (airportHome.getIsTrafficNormal() == 3)
						img.setImageResource(R.drawable.icon_traffic_2);
					tempText = (TextView) findViewById(R.id.trafficPeople);
					tempText.setText(airportHome.getTraffic());
					
					String queueText;
					// A blank value or the literal no-data text shows the no-data text; otherwise
					// a prefix is added, so "35" becomes "正在排队:35".
					if (CommonUtil.isEmpty(CommonUtil.trimText(airportHome.getQueueNumber()))
							|| airportHome.getQueueNumber().equals("暂无数据")) {
						queueText = "暂无数据";
					} else {
						queueText = "正在排队:"
								+ airportHome.getQueueNumber();
					}
					tempText = (TextView) findViewById(R.id.tv_trafficPerson);
					tempText.setText(queueText);
					
					String levelText = airportHome.getVisi_leveltext();
					// Falls back to a fixed label when the server gives a blank visibility level
					// text.
					if(CommonUtil.isEmpty(CommonUtil.trimText(airportHome.getVisi_leveltext())))
						levelText = "能见度";
					tempText = (TextView) findViewById(R.id.tempPeople);
					tempText.setText(levelText);
					tempText = (TextView) findViewById(R.id.trafficPerson);
					tempText.setText(airportHome.getVisibility());
					
					delayText = (TextView) findViewById(R.id.tv_delay);
					cancelText = (TextView) findViewById(R.id.tv_cancel);
					// Delay and cancel texts are set only when non-empty; otherwise the layout's
					// own text stays.
					if(!TextUtils.isEmpty(airportHome.getDelayFlight())){
						delayText.setText(airportHome.getDelayFlight()+"延误");
						}
					if(!TextUtils.isEmpty(airportHome.getCancelFlight())){
						cancelText.setText(airportHome.getCancelFlight()+"取消");
					}
					AirportFunctions[] airportFunctions = airportHome.getAirportFunctions();
					// This must be set before processFunctions, which reads qrUrl to decide on the
					// QR entry.
					qrUrl = airportHome.getAirPortQR();
					processFunctions(airportFunctions);
					
					// When weather text is present, it fills the notice bar and hides emptyView;
					// when absent, emptyView is shown.
					if(!CommonUtil.isEmpty(airportHome.getAirportWeatherInformation())){
						weatherText.setText(airportHome.getAirportWeatherInformation());
						weatherLayout.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}else{
						emptyView.setVisibility(View.VISIBLE);
					}
					String timeStamp = airportHome.getTimeStamp();
					// The notice dot is hidden when the timestamp matches the stored one, and the
					// stored value is then overwritten, so a new timestamp shows the dot once.
					if (timeStamp.equals(PreferenceData.getMQCString("AirportNoticetimeStamp", ""))) {
						noticeView.setVisibility(View.GONE);
					} else {
						noticeView.setVisibility(View.VISIBLE);
					}
					PreferenceData.putMQCString("AirportNoticetimeStamp", timeStamp);
				}catch(Exception e){
						// On any failure the error is logged and the views already filled stay as
						// they are; the main layout is still made visible below.
						Logger.error("AirportHome", e.getMessage());
				}
			}
			// This layout is hidden in onCreate and revealed here after the first overview reply.
			findViewById(R.id.airporthomemain).setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected  final void requestAirportData(String cityCode,Handler handler) {
		// An empty city code sends nothing; otherwise the defaults are reset before the query goes
		// out.
		if(!TextUtils.isEmpty(cityCode)){
			initDefaultFunctions();
			C2sAiportHome param = new C2sAiportHome();
			param.setAirPort(cityCode);
			BusinessRequest request = new BusinessRequest("query","200350",
					param,3 );
			BusinessCallback callback = new BusinessCallback(
					0,getString(R.string.LoadAirportInfoNoti),
					"cn.hx.msky.mob.p1.s2c.data.S2cAirportHome",handler);
			doBusiness(request, callback);	
		}
	}
	@Override
	public boolean onBack() {
		// When the "isgoMainActivity" extra is true, MainActivity is opened before this screen
		// finishes.
		if(getIntent().getBooleanExtra("isgoMainActivity", false)){
			Intent intent=new Intent();
			intent.setClass(AirPortHomeActivityNew.this, MainActivity.class);
			startActivity(intent);
		}
		finish();
		return true;
	}
	
	
	@Override
	public void onClick(View v) {
		// Every branch except the overview tile with no data yet ends by starting this intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.airporthomemain:
			if(airportHome!=null){
				String url = "";
				if(airportHome.getAirportDetailUrl()!=null)
					url = airportHome.getAirportDetailUrl();
				intent.setClass(this,WebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title","机场信息");
			}else{
				return;
			}
			break;
		case R.id.layoutNotice:
			intent.setClass(this, AirPortNotice.class);
			// The airport code comes from the stored "AirPortHomeCityCode" preference, with "PEK"
			// as the default.
			intent.putExtra("AirportCode", PreferenceData.getMQCString("AirPortHomeCityCode", "PEK"));
			break;
		case R.id.layoutINO:
			intent.setClass(this, AirPortInOut.class);
			break;
		case R.id.layoutInfo:
			intent.putExtra("type", 0);
			intent.setClass(this,AirportTrafficAndBoardingGateActivity.class);
			break;
		case R.id.layoutSpecial:
			intent.setClass(this, WebViewActivity.class);
			boolean bo = false;
			// Tapping this tile clears the unread flag and hides its dot.
			PreferenceData.putMQCBoolean("AirportHomeBusinessUreaddot", bo);
			findViewById(R.id.specialRead).setVisibility(View.INVISIBLE);
			String url = businessBaseUrl;
			// A user with no id gets "cid_" plus the client id after the base URL; a logged-in
			// user gets their user id appended instead.
			if(TextUtils.isEmpty(CommonUtil.getUserId())){
				url = url+"cid_"+UserSession.clientId;
			}else{
				url = url+CommonUtil.getUserId();
			}
			intent.putExtra("url", url);
			intent.putExtra("title", "机场商业");
			break;
		case R.id.layoutInpass:
			// With no user id the tap opens login; otherwise it opens the radar screen for the
			// current city code.
			if (TextUtils.isEmpty(CommonUtil.getUserId())){
				intent.setClass(this, LoginActivity.class);
			}
			else{
				intent.setClass(this, RadarActivity.class);
				intent.putExtra("cityCode", getCityCode());
			}
			break;
		case R.id.layoutCar:
			if (CommonUtil.getUserId() != null && CommonUtil.getUserId().length() > 0) {
				intent.setClass(this, TaxiHomeActivity.class);
			} else {
				intent.setClass(this, LoginActivity.class);
			}
			break;
		case R.id.layoutCommunity:
			// A user who has not joined is sent to the info screen with the membership reply;
			// otherwise the community list opens.
			if (!notJoinedCommunity){
				intent.setClass(this, CommunityListActivity.class);
			}
			else if(notJoinedCommunity){
				intent.setClass(this, CommunityInfoActivity.class);
				intent.putExtra("data", userExist);
			}
			break;
		case R.id.layoutTW:
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("url", taxUrl);
			intent.putExtra("title", "机场退税");
			break;
		case R.id.layouQR:
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("url", qrUrl);
			intent.putExtra("title", "机场二维码");
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("机场概况");
		// Kept invisible until onDataLoaded fills it.
		findViewById(R.id.airporthomemain).setVisibility(View.INVISIBLE);
		weatherText = (TextView) findViewById(R.id.tv_weather);
		noticeView = findViewById(R.id.imgNotice);
		weatherLayout = (RelativeLayout) findViewById(R.id.layoutNotice);
		weatherLayout.setOnClickListener(this);
		
		emptyView = findViewById(R.id.emptyView);
		
		functionList = (ListView) findViewById(R.id.lv_function);
		functionList.setOnItemClickListener(itemClickListener);
		functionAdapter = new AirportFunctionAdapter(this,functions);
		functionList.setAdapter(functionAdapter);
		functionAdapter.notifyDataSetChanged();
	
		// Reset to false each time the screen is created.
		PreferenceData.putMQCBoolean("AirportPointFlag",false);
	}
	
	/** listview点击监听 */
	AdapterView.OnItemClickListener itemClickListener = new FunctionItemClickListener(this);
	
	@Override
	protected void onResume() {
		super.onResume();		
		// For a logged-in user the flag comes from the stored preference, and the server is
		// queried only when the user is not yet recorded as joined.
		if (CommonUtil.getUserId() != null && CommonUtil.getUserId().length() > 0) {
			notJoinedCommunity = !PreferenceData.getMQCBoolean("islogcommunity",false);
			if(!PreferenceData.getMQCBoolean("islogcommunity",false)){
				BusinessRequest request = new BusinessRequest("query","1701011",new CommunityUserParam(this),4);
				BusinessCallback callback = new BusinessCallback(0,getString(R.string.community_user),"cn.hx.msky.mob.p1.s2c.data.S2cCommunityUserExist",userHandler);
				doBusiness(request, callback);
			}
		}
		
		// On each resume, "AirportNoticeFlag" (default true) sets the notice dot's visibility.
		if(PreferenceData.getMQCBoolean("AirportNoticeFlag",true)){
			noticeView.setVisibility(View.VISIBLE);
		}else{
			noticeView.setVisibility(View.GONE);
		}
		functionAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Shows one international route's details. onCreate reads the route, request date and city names
 * from the intent extras, then sets up the title bar, the bottom toolbar, the leg list and the
 * stop queries, in that order. initLegList builds a header of per-leg views, plus a tab bar when
 * the route has more than one leg, and places it above a ListView that shows the cabins of the
 * selected leg. Airport and aircraft rows open other screens, and their codes are carried on view
 * tags. share, showBookingPhoneDialog and showAirlineChooser build their content from the same leg
 * list, and onActivityResult sends share results back into share or the share helper.
 */
package com.norsabex.android.msky.app.module.ticketbooking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.journey.ticketbooking.adapter.CabinListAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.ToolBardetail;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchStop;
import cn.hx.msky.mob.p1.s2c.data.S2cLegInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.airline.AirlineDetailActivity;
import com.norsabex.android.msky.app.module.airline.AirlineDetailContainerActivity;
import com.norsabex.android.msky.app.module.airport.AirportContainerActivity;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.util.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 国际机票航班详情。
 */
public class TicketInfoActivityInternational extends AbstractActivity {
	//分享
	private ShareDialog shareHelper;
	
	/**
	 * Read from the "data" extra. Every later method uses it and its leg list without a null
	 * check, and initLegList reads leg 0, so the route must exist and have at least one leg.
	 */
	S2cRouteInfoBean routeInfo;
	
	View.OnClickListener backClickListener = new BackClickListener(TicketInfoActivityInternational.this);
		
	/**
	 * Holds one inflated view per leg, at the same index as the leg in getLegInfos().
	 */
	private LinearLayout[] legViews;
	
	/**
	 * Replaced each time a tab is tapped, so it always holds the cabins of the leg that is shown.
	 */
	CabinListAdapter cabinAdapter;

    private LinearLayout frameAll;
    
    private ToolBardetail ticketInfoToolbar;
    
    private LinearLayout headerLayout;
    
    private CommonTitleBar titleBar;

	private TextView titleRightText;

	/**
	 * Sent as aircorp_code by openAirlineDetail.
	 */
	String aircorpCode = "";
	
	View.OnClickListener detailClickListener = new DetailClickListener(TicketInfoActivityInternational.this);
	
	/**
	 * These two city names are read only by share, to build the text summary.
	 */
	private String fromCityName;
	private String goCityName;
	
	private ListView cabinList;

	@Override
    public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		LogUtils.debug("TicketDetailActivity", "onCreate()");
		// context is set before the init methods run, because initLegList uses it for the
		// inflater, CityDao and the adapter.
		context = this;
		setContentView(R.layout.ticket_info_internatioinal);
		frameAll = (LinearLayout)findViewById(R.id.frameAll);
		Bundle bundle = getIntent().getExtras();
		// Without extras, routeInfo stays null and the calls below dereference it, so the extras
		// are required.
		if(bundle!=null){
			requestDate = bundle.getString("requestDate");
			routeInfo = (S2cRouteInfoBean) bundle.getSerializable("data");
			fromCityName = bundle.getString("fromCityName");
			goCityName = bundle.getString("goCityName");
		}
        initTitleBar();
        initToolBar();
        initLegList();
	    searchStops();
	}
	
	/**
	 * 为经停航班构造经停查询参数。
	 */
	private void searchStops() {
		// For each leg with a nonzero stop value, this builds a query whose date has its hyphens
		// removed, so "yyyy-MM-dd" becomes "yyyyMMdd", together with the flight number.
		for(S2cLegInfoBean leg:routeInfo.getLegInfos()) {
			if(leg.getStop()!=0) {
				C2sSearchStop c2sSearchStop = new C2sSearchStop();
				c2sSearchStop.setFlydate(leg.getFlightDate().replace("-", ""));
				c2sSearchStop.setFlyno(leg.getFlightNo());
			}
		}
	}

	/**
	 * 初始化各航段信息和舱位列表。
	 */
	private void initLegList() {
		cabinList  = (ListView) findViewById(R.id.cabinList);
		// The header is built in code so that any number of leg views, plus the optional tab bar,
		// can be stacked above the cabin rows as one ListView header.
		headerLayout = new LinearLayout(this);
		headerLayout.setOrientation(1);  //设置垂直布局
		// A gravity value of 1 is Gravity.CENTER_HORIZONTAL.
		headerLayout.setGravity(1);
		LayoutInflater inflater = LayoutInflater.from(context);
		int legCount = routeInfo.getLegInfos().size();
		legViews = new LinearLayout[legCount];	
		for (int i = 0; i < legCount; i++) {
			// currentLeg is a field that each pass overwrites, so it holds the last leg after the
			// loop. The click listeners read view tags instead, so each one keeps its own leg's
			// codes.
			currentLeg = routeInfo.getLegInfos().get(i);
			//初始化“航班i”栏，有几个航班显示几条栏目。
			legViews[i] = (LinearLayout)inflater.inflate(R.layout.ticket_info_leg_international, null);
			LinearLayout legView = legViews[i];
			
			RelativeLayout ll_top  = (RelativeLayout)legView.findViewById(R.id.ll_top);
			// The airport codes are stored as tags, so the two listeners can share the same logic
			// and read the code from the clicked view.
			ll_top.setTag(currentLeg.getDepartureAirport());

			RelativeLayout ll_blow  = (RelativeLayout)legView.findViewById(R.id.ll_blow);
			ll_blow.setTag(currentLeg.getArrivalAirport());
			
			//机型进入公司简介详细界面
			RelativeLayout ll_type  = (RelativeLayout)legView.findViewById(R.id.ll_type);
			// The tag is the first three characters of the aircraft plus the airline, so aircraft
			// "ABCD" with airline "XY" gives "ABC XY". An empty or shorter aircraft value gives
			// just "XY". getAirline() must not be null, because toString() is called on it.
			if(!TextUtils.isEmpty(currentLeg.getAircraft()) && currentLeg.getAircraft().length()>= 3){
				ll_type.setTag(currentLeg.getAircraft().substring(0, 3)+" "+currentLeg.getAirline().toString());
			}
			else {
				ll_type.setTag(currentLeg.getAirline().toString());
			}
			
			ll_top.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					openAirportContainer((String)v.getTag());
				}
			});
			
			ll_blow.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					openAirportContainer((String)v.getTag());
				}
			});
			
			ll_type.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					// openAirlineDetail replaces this "type" with 400 before launching, so the
					// detail screen receives 400.
					data.putInt("type", 6);
					data.putString("aircraft_code", ((String) v.getTag()));
					openAirlineDetail(data);
				}
			});

			ImageView airlogo = (ImageView)legView.findViewById(R.id.iv_flight_logo);
			AppUtils.setAirlineLogo(airlogo, currentLeg.getAirline());
			
			TextView fn = (TextView)legView.findViewById(R.id.tv_flight_num);
			fn.setText(" "+currentLeg.getAirLineShortName()+" "+currentLeg.getFlightNo());
			
			TextView sd = (TextView)legView.findViewById(R.id.tv_flight_date);
			sd.setText(currentLeg.getFlightDate());

			TextView dt = (TextView)legView.findViewById(R.id.tv_start_time);
			dt.setText(currentLeg.getDepartureTime());
			
			TextView da = (TextView)legView.findViewById(R.id.tv_start_airport);
			// If the lookup returns nothing, the raw airport code is shown. A terminal is appended
			// unless it is empty or "--", so name "X" with terminal "T2" shows "X T2".
			String departureName = CityDao.getInstance(context).getAirportName(currentLeg.getDepartureAirport());
			if(AppUtils.isEmpty(departureName)) departureName = currentLeg.getDepartureAirport();
			String airportTerm = currentLeg.getDepartureTerm();
			if(!AppUtils.isEmpty(airportTerm)&&!"--".equals(airportTerm)){
				departureName+=" "+airportTerm;
			}
			da.setText(departureName);
			
			TextView at = (TextView)legView.findViewById(R.id.tv_arrive_time);
			at.setText(currentLeg.getArrivalTime());
			
			TextView aa = (TextView)legView.findViewById(R.id.tv_arrive_airport);
			String arriveName = CityDao.getInstance(context).getAirportName(currentLeg.getArrivalAirport());
			if(AppUtils.isEmpty(arriveName)) arriveName = currentLeg.getArrivalAirport();
			String arriveTerm = currentLeg.getArrivalTerm();
			if(!AppUtils.isEmpty(arriveTerm)&&!"--".equals(arriveTerm)){
				arriveName+=" "+arriveTerm;
			}
			aa.setText(arriveName);
			
			TextView mile_time= (TextView)legView.findViewById(R.id.tv_mile_time);
			
			TextView mile= (TextView)legView.findViewById(R.id.tv_mile);
			
			// An empty distance shows "--". Otherwise the kilometre suffix is appended, so "850"
			// shows "850公里".
			if(TextUtils.isEmpty(currentLeg.getDistance())){
				mile.setText("--");
			}else{
				mile.setText(currentLeg.getDistance()+"公里");
			}
			
			// An elapsed time of 0 is treated as unknown and shown as "--". Otherwise the hours
			// suffix is appended.
			if(currentLeg.getElapsedTime() == 0){
				mile_time.setText("--");
			}else{
				mile_time.setText(currentLeg.getElapsedTime()+"小时");
			}
			
			TextView pt = (TextView)legView.findViewById(R.id.tv_plane_type);
			pt.setText("机型 "+currentLeg.getAircraft());
			

			TextView newmeal = (TextView)legView.findViewById(R.id.tv_meal);
			newmeal.setText(currentLeg.getMeal());
			// Leg views are added in route order, so the header lists legs in the same order as
			// the tabs.
			headerLayout.addView(legView);
		}
		
		//添加第几程栏
		LinearLayout liner_all = new LinearLayout(this);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margins and padding are raw pixel values, not dp.
		params1.setMargins(0, 20, 0, 10);
		liner_all.setLayoutParams(params1);//设置宽度和高度
		liner_all.setGravity(Gravity.CENTER); //设置居中对齐
		liner_all.setPadding(5, 5, 5, 0);
		
		int cnt = routeInfo.getLegInfos().size();
		
		//动态添加航班切换条
		List<LinearLayout> tabViews = new ArrayList<LinearLayout>();
		// Tabs appear only when there is more than one leg. A single leg shows only its own
		// cabins, with no way to switch.
		if(cnt!=1){
			for(int i=0;i<cnt;i++){
				LinearLayout childrenView = (LinearLayout) View.inflate(this, R.layout.tk_tab_view, null);
				// The tag is the leg index. A click hides every underline, shows the clicked one,
				// and swaps in an adapter for that leg's cabins. Tapping the second tab (tag 1)
				// underlines "第2程" and lists cabins of leg index 1.
				childrenView.setTag(i);
				TextView tab_tv = (TextView) childrenView.findViewById(R.id.tv_content);
				tab_tv.setText("  "+"第"+(i+1)+"程"+"  ");
				childrenView.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							for(int m = 0;m<tabViews.size();m++) {
								tabViews.get(m).findViewById(R.id.view_line).setVisibility(View.GONE);
							}
							(tabViews.get((Integer)v.getTag())).findViewById(R.id.view_line).setVisibility(View.VISIBLE);
							S2cLegInfoBean nextLeg = routeInfo.getLegInfos().get((Integer)v.getTag());
							cabinAdapter = new CabinListAdapter(context, nextLeg.getCabinInfos());
							cabinList.setAdapter(cabinAdapter);
						}
					});
				tabViews.add(childrenView);
				liner_all.addView(childrenView);
			}
			// The first tab starts underlined, to match the adapter set below, which shows leg 0.
			tabViews.get(0).findViewById(R.id.view_line).setVisibility(View.VISIBLE);
			headerLayout.addView(liner_all);
		}
		// The header is added before setAdapter. Older Android versions reject addHeaderView once
		// an adapter is set.
		cabinList.addHeaderView(headerLayout);
		cabinAdapter = new CabinListAdapter(context,routeInfo.getLegInfos().get(0).getCabinInfos());
		cabinList.setAdapter(cabinAdapter);
	}
	
	/**
	 * The airport code goes to the target screen only through this preference, since the intent
	 * carries no extras. It is written before startActivity.
	 */
	private void openAirportContainer(String airPortCode) {
		Intent intent = new Intent();
		intent.setClass(this, AirportContainerActivity.class);
		PreferenceUtils.putString("AirPortHomeCityCode", airPortCode);
		startActivity(intent);
	}
	
	/**
	 * 打开机型详情页面。
	 */
	final void openAirlineDetail(Bundle bundle) {
		// Any exception while building or launching the intent is only logged, so a failed launch
		// leaves the user on this screen.
		Intent intent;
		try {
			bundle.putInt("type", 400);
			bundle.putString("aircorp_code", aircorpCode);
			bundle.putBoolean("has_plane_detail_data", true);
			// 跳转到公司简介、机型信息页面
			intent = new Intent();
			intent.setClass(this, AirlineDetailActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			LogUtils.log("FlightInfoActivity.refreshPlaneDetailView", e.toString());
		}
	}

	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.messageinfo_title));
	}

	/**
	 * 初始化底部功能按钮栏。
	 */
	private void initToolBar() {
		ticketInfoToolbar = (ToolBardetail) findViewById(R.id.ticket_info_toolbar1);
		int[] imageId =null;
		// The share icon is second and there are three items only when page 111001 has share channels.
		// Otherwise the airport icon moves to the second position.
		if(app.share.ShareHelper.hasShareChannels(this, "111001")){
			imageId=new int[] { R.drawable.ticket_info_book_selected,
					R.drawable.flight_detail_share_selected,R.drawable.ticket_info_airport_selected};
		}else{
			imageId=new int[] { R.drawable.ticket_info_book_selected,
					R.drawable.ticket_info_airport_selected};
		}
		// The label array is chosen by icon count, so labels line up with icons: two icons use
		// ticket_info1 and three use ticket_info.
		String[] imageName = getResources().getStringArray(
				imageId.length == 2 ? R.array.ticket_info1 : R.array.ticket_info);
		ticketInfoToolbar.setView(imageId, imageName);
		ToolItemClickListener itemClickListener = new ToolItemClickListener(this);
		ticketInfoToolbar.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * 显示订票电话列表。
	 */
	final void showBookingPhoneDialog() {
		// tels and aicorps are parallel lists. Entry i of each describes the same phone number,
		// and DialogClickListener gets tels, so a dialog position maps to the same index in tels.
		List<String> tels = new ArrayList<String>();
		List<String> aicorps = new ArrayList<String>();

		//生成电话列表
		for (int i = 0; i < routeInfo.getLegInfos().size(); i++) {
			S2cLegInfoBean leg = routeInfo.getLegInfos().get(i);
			// Phone numbers are deduplicated. If legs A and B share tel1 and leg C has tel2, the
			// list shows "A  tel1" and "C  tel2", each labelled with the short name or, failing
			// that, the airline code.
			if (!AppUtils.isEmpty(leg.getTel()) && !tels.contains(leg.getTel())) {
				tels.add(leg.getTel());
				if (AppUtils.isEmpty(leg.getAirLineShortName())) {
					aicorps.add(leg.getAirline());
				} else {
					aicorps.add(leg.getAirLineShortName());
				}
			}
		}
		// With no phone numbers at all, a toast is shown and no dialog opens.
		if (tels.size() == 0) {
			Toast.makeText(context, "抱歉，暂时没有订票电话！", Toast.LENGTH_SHORT).show();
			return;
		}else{
			//进行联系人类别列表
			String[] numbers = new String[aicorps.size()];
			for(int i = 0;i<aicorps.size();i++){
				numbers[i] = aicorps.get(i)+"  "+tels.get(i);
			}
			
			DialogUtils.showListDialog(this, Arrays.asList(numbers), new DialogClickListener(this,tels));
		}
	}

	/**
	 * 按渠道分享航班信息。
	 */
	public void share(int channel){
		String flightLine = "";
		S2cLegInfoBean leg = null;
		int count = routeInfo.getLegInfos().size();
		StringBuilder sb = new StringBuilder();
		// A single leg produces a direct-flight sentence with its times. Otherwise the transfer
		// count is the leg count minus one, so 3 legs reads "可经过2次转机到达". After that, only the
		// first leg is described, followed by the literal "第2段...".
		if (count == 1) {
			leg = routeInfo.getLegInfos().get(0);
			sb.append("从").append(fromCityName).append("到").append(goCityName).append("可乘坐航班").append(leg.getFlightNo()).append("直达。该航班计划起飞时间是").append(leg.getDepartureTime()).append("，计划到达时间是").append(leg.getArrivalTime()).append("。");
			flightLine = leg.getFlightNo() + "  航旅纵横";
			String share_url = "type=ticketsearch&from="+leg.getDepartureAirport()+"&to="+leg.getArrivalAirport()+"&date="+leg.getFlightDate()+"&aircorp="+leg.getAirLineShortName();
		} else {
			sb.append("从").append(fromCityName).append("到").append(goCityName).append("可经过").append(count-1).append("次转机到达。");
			leg = routeInfo.getLegInfos().get(0);
			String depAirName = CityDao.getInstance(context).getAirportName(leg.getDepartureAirport());
			if (AppUtils.isEmpty(depAirName)) {
				depAirName = leg.getDepartureAirport();
			}
			String arrAirName = CityDao.getInstance(context).getAirportName(leg.getArrivalAirport());
			if (AppUtils.isEmpty(arrAirName)) {
				arrAirName = leg.getArrivalAirport();
			}
			sb.append("第" + (1) + "段，").append("乘坐").append(leg.getFlightNo()).append("航班从").append(depAirName).append("到").append(arrAirName).append("。");
			sb.append("第2段...");
			flightLine = leg.getFlightNo() + "  航旅纵横";
			// This branch reads requestDate, so it needs the "requestDate" extra to be present.
			String share_url = "type=ticketsearch&from="+leg.getDepartureAirport()+"&to="+leg.getArrivalAirport()+"&date="+requestDate.replace("-", "")+"&aircorp="+leg.getAirLineShortName();
		}
		LogUtils.log("SHARESTRING", sb.toString());
		// Channel 5 sends the text through the system chooser, channel 4 opens SMS with the text
		// in the body, channels 2 and 3 share an image of the header, and every other channel
		// sends the text through ShareDialog.
		if (5 == channel) {
			Intent intent=new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
			startActivity(Intent.createChooser(intent, "分享"));
		} else if (4 == channel) {
			Uri uri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", sb.toString());
			startActivity(intent);
		} else if (3 == channel|| 2 == channel) {
			// The drawing cache of the header is compressed to JPEG at quality 50 and decoded
			// again into a separate bitmap. That lets the cache bitmap be recycled and the cache
			// turned off before the copy goes to ShareDialog.
			headerLayout.setDrawingCacheEnabled(true);
			Bitmap kk = headerLayout.getDrawingCache();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			kk.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			byte[] bitmapByte = baos.toByteArray();
			kk.recycle();
			kk = BitmapFactory.decodeByteArray(bitmapByte, 0,bitmapByte.length);
			headerLayout.setDrawingCacheEnabled(false);
			shareHelper = new ShareDialog(this, kk, 0);
			shareHelper.share(channel);
		} else {
			shareHelper = new ShareDialog(this, sb.toString());
			shareHelper.share(channel);
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 9527 runs share again, using requestCode as the channel, and 9528 clears the
		// "share_image" preference. Only other result codes reach the switch on requestCode.
		if(resultCode==9527){
			share(requestCode);
		}else if(resultCode==9528){
			PreferenceUtils.putString("share_image", null);
		}else
		switch (requestCode) {
		case 32973:
			// Request codes 32973, 3 and 4 all go to the ShareDialog that share created most
			// recently.
			shareHelper.handleActivityResult(requestCode, resultCode, data);
			break;
		case 3:
		case 4:
			shareHelper.handleActivityResult(requestCode, resultCode, data);
			break;
		case 9009:
			showNetSetting();
			break;
		default:
			break;
		}
	}

	/**
	 * 选择航空公司并打开其简介。
	 */
	final void showAirlineChooser() {
		List<String> corpList = new ArrayList<String>();
		List<String> shortNames = new ArrayList<String>();
		// Airlines are deduplicated by code, with a parallel list of display names that falls back
		// to the code when the short name is empty.
		for (int i = 0; i < routeInfo.getLegInfos().size(); i++) {
			S2cLegInfoBean leg = routeInfo.getLegInfos().get(i);
			if (!corpList.contains(leg.getAirline())) {
				corpList.add(leg.getAirline());
				if (AppUtils.isEmpty(leg.getAirLineShortName())) {
					shortNames.add(leg.getAirline());
				} else {
					shortNames.add(leg.getAirLineShortName());
				}
			}
		}
		if (corpList.size() == 0) {
			return;
		}
		// A single airline opens its page directly. Two or more show a picker whose listener gets
		// both lists, so a picked position maps to the matching code.
		if(corpList.size() == 1){
			openAirlineDetailContainer(corpList.get(0),shortNames.get(0));
		}else{
			String[] tempShortNames = new String[shortNames.size()];
			shortNames.toArray(tempShortNames);
	
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setItems(tempShortNames, new AirlineChooserClickListener(this, corpList, shortNames));
			AlertDialog dlg = dialog.create();
			dlg.show();
		}
	}
	/**
	 * 打开航空公司简介容器。
	 */
	final void openAirlineDetailContainer(String code, String name) {
		Intent intent = new Intent();
		intent.setClass(this, AirlineDetailContainerActivity.class);
		CityDao.getInstance(this).getAirlineName(code);
		//跳转到公司简介页面
		intent.putExtra("aircorp_code", code);
		// The name extra comes from a CityDao lookup of the code, not from the name argument.
		intent.putExtra("aircorp_name", CityDao.getInstance(this).getAirlineName(code));
		startActivity(intent);
	}
	
	/**
	 * Set from the extras in onCreate and read by share for multi-leg routes, with its hyphens
	 * removed.
	 */
	String requestDate;
	Context context;
	private Handler handler = new MessageHandler();
	S2cLegInfoBean currentLeg;
	private class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
		}

	}
}

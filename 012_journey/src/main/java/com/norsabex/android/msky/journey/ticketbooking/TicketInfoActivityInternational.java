/*
 * Shows the details of an international flight route and its cabins. onCreate reads the route,
 * date and city names from the intent extras. It then builds one view per leg and adds them as the
 * header of a ListView whose adapter lists the cabins of one leg at a time, with numbered tabs to
 * switch legs when there is more than one. The toolbar offers booking by phone, sharing and an
 * airline page, and these actions read routeInfo. The fields phoneNumber and currentLeg carry
 * values from earlier steps into later callbacks, and the phone call runs only once CALL_PHONE is
 * granted, either directly or after the permission result.
 */
package com.norsabex.android.msky.journey.ticketbooking;

import app.share.ShareHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.braranor.android.lib.common.log.SystemLog;
import cn.hx.msky.mob.p1.s2c.data.S2cLegInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;
import com.braranor.android.lib.common.service.ActivityStartHelper;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.ToolBardetail;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Airport;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketbooking.adapter.CabinListAdapter;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

/***
 * 国际详情页
 */

public class TicketInfoActivityInternational extends AbstractActivity implements ShareStatusListener {

	/**
	 * Set when a number is picked in the phone dialog and read by callPhone, which may run later
	 * from onRequestPermissionsResult.
	 */
	private String phoneNumber;
	private Context context;
	/**
	 * Taken from the "data" extra; it stays null when the intent carries no extras.
	 */
	private S2cRouteInfoBean routeInfo;
	private ListView cabinList;
	private CommonTitleBar titleBar;

	/**
	 * One inflated leg view per entry of routeInfo's leg list, in the same order.
	 */
	private LinearLayout[] legLayouts;
	private LinearLayout legContainer;
	String requestDate;
	private CabinListAdapter cabinAdapter;
	/**
	 * Reassigned on each pass of the leg loop, so after initLegViews it holds the last leg;
	 * goToAirline reads it. It stays null if routeInfo or its leg list is null.
	 */
	S2cLegInfoBean currentLeg;
	private String goCityName;
	private String fromCityName;
	private ToolBardetail toolbar;
	@Override
	public String getPageId() {
		return "";
	}

	/**
	 * setContentView must run before the init methods, since each of them looks up views by id.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemLog.debug("TicketDetailActivity", "onCreate()");
		context = this;
		setContentView(R.layout.ticket_info_internatioinal);

		// Without extras, routeInfo stays null and initLegViews returns before building anything.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			requestDate = extras.getString("requestDate");
			routeInfo = (S2cRouteInfoBean) extras.getSerializable("data");
			fromCityName = extras.getString("fromCityName");
			goCityName = extras.getString("goCityName");
		}

		initTitleBar();
		initToolBar();
		initLegViews();
	}
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.messageinfo_title));
	}

	/**
	 * Saves the airport code under the "AirPortHomeCityCode" preference key before starting the
	 * airport container.
	 */
	private void openAirportHome(String lastAirport){
		PreferenceData.putMQCString("AirPortHomeCityCode", lastAirport);
		Airport.goToAirportContainer(this);

	}
	/**
	 * Builds a vertical container holding every leg view plus an optional tab row, attaches it as
	 * the list header, then shows the first leg's cabins.
	 */
	private void initLegViews() {
		cabinList = (ListView) findViewById(R.id.cabinList);
		legContainer = new LinearLayout(this);
		legContainer.setOrientation(LinearLayout.VERTICAL);
		legContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutInflater inflator = LayoutInflater.from(context);

		// On this early return the list gets no header and no adapter, and cabinAdapter stays
		// null.
		if (routeInfo == null || routeInfo.getLegInfos() == null)
			return;
		List<S2cLegInfoBean> legInfos = routeInfo.getLegInfos();//航段信息;
		int legCount = legInfos.size();
		legLayouts = new LinearLayout[legCount];
		for (int i = 0; i < legCount; i++) {
			currentLeg = legInfos.get(i);
			legLayouts[i] = (LinearLayout) inflator.inflate(
					R.layout.ticket_info_leg_international, null);

			LinearLayout alllegLayouts = legLayouts[i];
			RelativeLayout ll_top = (RelativeLayout)alllegLayouts.findViewById(R.id.ll_top);
			// The tags hold the departure and arrival airport codes, which the click listeners
			// read back and pass to openAirportHome.
			ll_top.setTag(currentLeg.getDepartureAirport());
			RelativeLayout ll_blow = (RelativeLayout)alllegLayouts.findViewById(R.id.ll_blow);
			ll_blow.setTag(currentLeg.getArrivalAirport());
			RelativeLayout ll_type = (RelativeLayout)alllegLayouts.findViewById(R.id.ll_type);
			// A final copy is needed for the anonymous listener; currentLeg itself changes on each
			// pass and would point at the last leg by click time.
			final S2cLegInfoBean typeLeg = currentLeg;
			// Takes the first three characters of the aircraft type plus the airline, e.g.
			// aircraft "B787" and airline "XY" give the tag "B78 XY"; a shorter or empty type
			// leaves just the airline.
			if(!TextUtils.isEmpty(currentLeg.getAircraft()) && currentLeg.getAircraft().length() >= 3){
				ll_type.setTag(currentLeg.getAircraft().substring(0,3)+" "+currentLeg.getAirline().toString());
			} else {
				ll_type.setTag(currentLeg.getAirline().toString());
			}
			ll_top.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					openAirportHome(arg0.getTag().toString());

				}
			});

			ll_blow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					openAirportHome(arg0.getTag().toString());
				}
			});

			ll_type.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (routeInfo != null) {
						ActivityStartHelper.start(TicketInfoActivityInternational.this,typeLeg.getJumpParams());
					} 

				}
			});
			ImageView flightLogo=(ImageView) alllegLayouts.findViewById(R.id.iv_flight_logo);
			Airline.setAirCorpIcon(flightLogo, currentLeg.getAirline());
			((TextView) alllegLayouts.findViewById(R.id.tv_flight_num)).setText(" "+currentLeg.getAirLineShortName()+" "+currentLeg.getFlightNo());
			((TextView) alllegLayouts.findViewById(R.id.tv_flight_date)).setText(currentLeg.getFlightDate());
			((TextView) alllegLayouts.findViewById(R.id.tv_start_time))
			.setText(currentLeg.getDepartureTime());
			TextView start_air_Tv=((TextView) alllegLayouts.findViewById(R.id.tv_start_airport));
			String fromAirPort = StaticDataCitycodeAdapter
					.getAirPortNameByCode(currentLeg.getDepartureAirport());
			String goAirPort = StaticDataCitycodeAdapter
					.getAirPortNameByCode(currentLeg.getArrivalAirport());
			// Falls back to the raw airport code when no name is found for it. The terminal is
			// appended unless it is empty or "--", e.g. a name plus "T3" becomes "name T3".
			if (Tools.isStringEmpty(fromAirPort)) {
				fromAirPort = currentLeg.getDepartureAirport();
			}
			if(!Tools.isStringEmpty(currentLeg.getDepartureTerm()) && !"--".equals(currentLeg.getDepartureTerm())){
				fromAirPort=fromAirPort+" "+currentLeg.getDepartureTerm();
			}
			start_air_Tv.setText(fromAirPort);

			((TextView) alllegLayouts.findViewById(R.id.tv_arrive_time))
			.setText(currentLeg.getArrivalTime());

			TextView arrive_aiport_tv=(TextView) alllegLayouts.findViewById(R.id.tv_arrive_airport);
			if (Tools.isStringEmpty(goAirPort)) {
				goAirPort = currentLeg.getArrivalAirport();
			}
			if(!Tools.isStringEmpty(currentLeg.getArrivalTerm())  && !"--".equals(currentLeg.getArrivalTerm())){
				goAirPort=goAirPort+" "+currentLeg.getArrivalTerm();
			}
			arrive_aiport_tv.setText(goAirPort);


			TextView mile_time=(TextView) alllegLayouts.findViewById(R.id.tv_mile_time);
			TextView mile_tv=(TextView) alllegLayouts.findViewById(R.id.tv_mile);
			String distance = currentLeg.getDistance();

			// An empty distance and an elapsed time of 0 are both shown as "--".
			if(TextUtils.isEmpty(distance)){
				mile_tv.setText("--");
			}else {
				mile_tv.setText(currentLeg.getDistance()+"");
			}

			if(currentLeg.getElapsedTime()==0){
				mile_time.setText("--");

			}else {
				mile_time.setText(currentLeg.getElapsedTime()+"");
			}

			((TextView) alllegLayouts.findViewById(R.id.tv_plane_type))
			.setText(currentLeg.getAircraft() + "");

			((TextView) alllegLayouts.findViewById(R.id.tv_meal)).setText(currentLeg
					.getMeal());


			legContainer.addView(alllegLayouts);


		}

		// The tab row holds one numbered tab per leg and is added only when there is more than one
		// leg.
		LinearLayout tabLayout = new LinearLayout(this);
		LayoutParams param=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 20, 0, 10);
		tabLayout.setLayoutParams(param);
		tabLayout.setGravity(Gravity.CENTER);
		tabLayout.setPadding(5, 5, 5, 0);

		final int legNum = legInfos.size();
		final List<LinearLayout> tabViews = new ArrayList<>();
		// With one leg no tabs are built, and that leg's cabins are shown directly.
		if (legNum == 1) {

		} else {
			for(int i = 0; i < legNum; ++i) {
				LinearLayout tabView = (LinearLayout) View.inflate(this, R.layout.tk_tab_view, null);
				// The tag stores the leg index, which the click handler reads back.
				tabView.setTag(i);

				TextView leg= (TextView)tabView.findViewById(R.id.tv_content);
				leg.setText(""+(i+1)+"");

				tabView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Points the adapter at the tapped leg's cabins, hides every tab
						// underline, then shows only the tapped one, so exactly one tab stays
						// marked.
						int i = (int)v.getTag();

						cabinAdapter.setCabinList(legInfos.get(i).getCabinInfos());
						cabinAdapter.notifyDataSetChanged();

						for (int j = 0; j < legInfos.size(); j++) {
							LinearLayout tabView = tabViews.get(j);
							View lineView = tabView.findViewById(R.id.view_line);
							lineView.setVisibility(View.INVISIBLE);
						}

						LinearLayout tabView = tabViews.get(i);
						View lineView = tabView.findViewById(R.id.view_line);
						lineView.setVisibility(View.VISIBLE);

					}
				});

				tabViews.add(tabView);
				tabLayout.addView(tabView);
			}
			// The first tab starts underlined to match the adapter, which starts on leg 0.
			LinearLayout tabView = tabViews.get(0);
			View lineView = tabView.findViewById(R.id.view_line);
			lineView.setVisibility(View.VISIBLE);
			legContainer.addView(tabLayout);
		}

		// The header is added before setAdapter, since older Android versions reject addHeaderView
		// after an adapter is set.
		cabinList.addHeaderView(legContainer);

		cabinAdapter = new CabinListAdapter(context, legInfos.get(0).getCabinInfos());
		cabinList.setAdapter(cabinAdapter);
	}
	/**
	 * Picks two or three toolbar icons depending on whether any share channels exist, and loads
	 * the label array whose size matches.
	 */
	private void initToolBar(){
		toolbar = (ToolBardetail)findViewById(R.id.ticket_info_toolbar1);
		int[] bit;
		if (ShareHelper.hasShareChannels(this, "")) {
			 bit = new int[] { R.drawable.ticket_info_book_selected,R.drawable.flight_detail_share_selected,R.drawable.ticket_info_airport_selected };
		}else {
			 bit = new int[] { R.drawable.ticket_info_book_selected,R.drawable.ticket_info_airport_selected};
		}

		String[] str = getResources().getStringArray(bit.length == 2 ? R.array.ticket_info1 : R.array.ticket_info);
		toolbar.setView(bit, str);


		ToolBardetail.OnItemClickListener listener = new ToolBardetail.OnItemClickListener() {

			@Override
			public void onItemClick(int position) {

				// The value passed as position is compared with the drawable ids given to setView,
				// so each branch is keyed by its icon.
				if (position == R.drawable.ticket_info_book_selected) {
					//订票
					showPhoneDialog();

				} else if (position == R.drawable.flight_detail_share_selected) {
					//分享
					ShareManager mShareManager = new ShareManager(TicketInfoActivityInternational.this);
					// The share dialog is built from the whole route.
					mShareManager.initData(TicketInfoActivityInternational.this,"",routeInfo);
					mShareManager.showDialog();

				} else if (position == R.drawable.ticket_info_airport_selected) {
					//机场
					showAirlineChooser();
				}
			}
		};
		toolbar.setOnItemClickListener(listener);
	}
	/**
	 * Collects each distinct non-empty booking phone number together with the airline label of the
	 * first leg that has it. For example, legs with tel A (XY), A (XY) and B (ZW) give two
	 * entries, "XY  A" and "ZW  B".
	 */
	private void showPhoneDialog(){
		final List<String> phoneList = new ArrayList<String>();
		List<String> airlineList = new ArrayList<String>();

		for(int i=0;i<routeInfo.getLegInfos().size();i++)
		{
			final S2cLegInfoBean legInfo=routeInfo.getLegInfos().get(i);

			if (!Tools.isStringEmpty(legInfo.getTel())&&!phoneList.contains(legInfo.getTel())) {
				phoneList.add(legInfo.getTel());
				// The airline code is used as the label when the short name is empty.
				if (Tools.isStringEmpty(legInfo.getAirLineShortName())) {
					airlineList.add(legInfo.getAirline());
				}else {
					airlineList.add(legInfo.getAirLineShortName());
				}
			}

		}

		// With no numbers at all, only a toast is shown.
		if (phoneList.size()==0) {
			Toast.makeText(context, "抱歉，暂时没有订票电话！", Toast.LENGTH_SHORT).show();
		}else {
			String[] phoneStrs=new String[airlineList.size()];
			for (int i = 0; i < airlineList.size(); i++) {
				phoneStrs[i]=airlineList.get(i)+"  "+phoneList.get(i);
			}
			DialogUtil.showMaterialList
					(TicketInfoActivityInternational.this, Arrays.asList(phoneStrs),new MaterialDialog.ListCallback() {

						@Override
						public void onSelection(MaterialDialog dialog,
												View view, int which, CharSequence text) {
							// which indexes both phoneList and the label list, because the two
							// lists always grow together.
							phoneNumber = phoneList.get(which);

							if (PermissionUtils2.isPermissionGranted(TicketInfoActivityInternational.this, Manifest.permission.CALL_PHONE)) {
								callPhone();
							} else {
								// Once the user answers the request, onRequestPermissionsResult
								// decides whether to call.
								PermissionUtils2.requestPermission(TicketInfoActivityInternational.this, Manifest.permission.CALL_PHONE, 1002);
							}

						}

					});
		}

	}


	/**
	 * Ignores the request code and result arrays and checks the permission again. If it is granted
	 * the stored number is dialled; otherwise the user is sent to a settings dialog.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
			callPhone();
		} else {
			PermissionUtils2.showSettingsDialog(this, Manifest.permission.CALL_PHONE, "请到设置中为航旅纵横开启打电话权限！");
		}
	}

	/**
	 * Uses the phoneNumber stored by the last dialog selection.
	 */
	private void callPhone() {
		UmeSystem.call(phoneNumber, context);
	}

	/**
	 * Collects the distinct airline codes across the legs, with short names as labels. No codes
	 * does nothing, one code opens that airline directly, and several show a chooser list.
	 */
	private void showAirlineChooser() {
		final List<String> libs = new ArrayList<String>();
		List<String> items=new ArrayList<String>();
		for(int i=0;i<routeInfo.getLegInfos().size();i++)
		{
			S2cLegInfoBean legInfo=routeInfo.getLegInfos().get(i);
			if(!libs.contains(legInfo.getAirline()))
			{
				libs.add( legInfo.getAirline());
				if (Tools.isStringEmpty(legInfo.getAirLineShortName())) {
					items.add(legInfo.getAirline());
				}else {
					items.add(legInfo.getAirLineShortName());
				}
			}
		}

		if(libs.size()==0)
		{
			return;
		}
		else if (libs.size()==1) {
			final String code =libs.get(0);
			String airLineName=items.get(0);
			goToAirline(code);
		} else {
			String[] airLineName =  new String[items.size()];
			items.toArray(airLineName);
			new AlertDialog.Builder(TicketInfoActivityInternational.this).setItems(airLineName,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							// which indexes libs, because libs and items are filled in the same
							// order.
							goToAirline(libs.get(which));
						}
					}).create().show();
		}
	}

	/**
	 * Looks up the airline's name by code and then uses currentLeg, the last leg built, to choose
	 * the target. If that leg's isInAirline is true, the airline home page opens with a
	 * SearchAirlineItem; otherwise, and when currentLeg is null, the airline phone page opens.
	 */
	private void goToAirline(String code)
	{
		String air_name = StaticDataAircorpAdapter.getAirCorpNameByCode(code);
		if (currentLeg != null) {
			if (currentLeg.isInAirline()) {
				SearchAirlineItem cityBean = new SearchAirlineItem();
				// A null code falls back to the airline of currentLeg.
				if(code!=null){
					cityBean.setAirlineCode(code);  
				}else {
					cityBean.setAirlineCode(currentLeg.getAirline()); 
				}
				cityBean.setAirlineName(air_name);
				Intent intent = new Intent();
				intent.setClassName(this,
						UmeClass.TICKET_AIRLINE_HOME_PAGE);
				intent.putExtra("citybean", cityBean);
				startActivity(intent);
			}else {
				Airline.goToAircorpPhone(TicketInfoActivityInternational.this, code, air_name);
			}
		}else {
			Airline.goToAircorpPhone(TicketInfoActivityInternational.this, code, air_name);
		}
	}

	/**
	 * Forwards each share result, with its channel and status, to ShareNotifyServerUtil.
	 */
	@Override
	public void notifyServerShareStatus(Activity activity, String extra, int shareClipId, int way, int status) {
		ShareNotifyServerUtil.staticstics(activity, extra, shareClipId, way, status);
	}


}

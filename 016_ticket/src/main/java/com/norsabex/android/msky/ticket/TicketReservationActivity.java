/*
 * Runs the flight-ticket search screen: origin and destination, one-way or round-trip dates, cabin
 * class, child and infant flags, recommended route grids and a top banner. All search criteria
 * live in the TicketSearchParams singleton, and the views mirror it. getTemplateParam can preset
 * airline and city codes from a JSON "Parameter" extra, and initViews reads the flags it sets.
 * After views are wired, loadSearchData fetches defaults and routes, and showSearchResult fills
 * the form. Swapping cities, picking a city or date, and switching trip type update the singleton
 * and then call loadSearchData again. search opens the result list, and onDestroy clears the
 * singleton's search fields.
 */
package com.norsabex.android.msky.ticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.AnimSwopUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.ticket.adapter.ReserveFlightRouteAdapter;
import com.norsabex.android.msky.ticket.adapter.ReserveFlightRouteTabAdapter;
import com.norsabex.android.msky.ticket.data.CalendarPriceRequester;
import com.norsabex.android.msky.ticket.data.TicketSearchParams;
import com.norsabex.android.msky.ticket.entity.RouteCardPmBean;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch.BannerBean;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch.BigCabinTypeBean;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch.ProviceListBean;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch.RouteListBean;
import com.norsabex.android.msky.ticket.view.ArcView;
import com.norsabex.android.msky.ticket.view.TipDialog;
import com.norsabex.android.msky.ticket.util.CalendarUtils;
import com.norsabex.android.umehttp.RequestCallback;
import com.yumi.calendar.model.DateSelection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen controller for the search form; it is its own click listener for the trip-type tabs, the
 * swap icon, the search button and the two city texts.
 */
public class TicketReservationActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Flipped on every tap of the swap icon. It picks which swap animation runs, and after a city
	 * pick it decides whether the departure or arrival TextView shows the chosen name.
	 */
	private boolean changed = false;
	/**
	 * Mirrors TicketSearchParams hasChild; toggleChild flips it, and saveSearchState writes it to
	 * the singleton again before a search.
	 */
	private boolean childSelected = false;
	/**
	 * Mirrors TicketSearchParams hasInfant; toggleBaby flips it, and saveSearchState writes it to
	 * the singleton again before a search.
	 */
	private boolean babySelected = false;
	/**
	 * Assigned only in the logged-in branch of onCreate; showSearchResult returns at once while it
	 * is null.
	 */
	private Context context;

	private TextView departDate;
	private TextView departWeekday;
	private TextView returnDate;
	private TextView returnWeekday;
	private TextView cabinText;
	private ImageView childIcon;
	private ImageView babyIcon;
	
	private CommonTitleBar titleBar;
	private OptionsPickerView cabinPicker;
	private List<BigCabinTypeBean> cabinList;
	private TextView onewayText;
	private TextView returnText;
	private LinearLayout dateRightLayout;
	private TextView departText;
	private TextView arrivalText;
	/**
	 * Filled with the city name from the picker result (getCityName), not its code, and written
	 * into the departure or arrival text; swapped with destCityCode on exchange.
	 */
	private String deptCityCode = "";
	private String destCityCode = "";
	/**
	 * Starts true; chooses singleDate versus departDate, the calendar mode, the tab styling and
	 * whether the return-date block shows.
	 */
	private boolean isOneWay = true;
	/**
	 * Set just before CitySelectActivity opens. Both pickers use request code 1109, so this flag
	 * and isSelectingDest tell onActivityResult which side the returned city fills.
	 */
	private boolean isSelectingDept = false;
	private boolean isSelectingDest = false;
	private LinearLayout tabLayout;
	/**
	 * Passed to TicketResultListActivity as "deptName"; taken from the response's default city
	 * name or from the picker, and swapped on exchange.
	 */
	private String deptCityName = "";
	private String destCityName = "";
	/**
	 * True only when the Parameter JSON has deptCode or destCode (airline alone does not count).
	 * It skips the default codes in initViews and is sent as the preset flag on the first request.
	 */
	private boolean hasPresetParam = false;

	/**
	 * Set only when the swap animation finishes, so it can lag behind changed while the animation
	 * runs; showSearchResult uses it to route default names to the opposite views.
	 */
	private boolean isSwapped = false; // 出发地和目的地是否已交换
	private boolean fromParameter = false;
	/**
	 * City code types from CityData.getCodeType; both start at 1, are swapped on exchange and go
	 * with every home-search request.
	 */
	private int deptCodeType = 1;
	private int destCodeType = 1;

	// 推荐线路相关
	private RecyclerView relatedTripView; // 推荐线路
	private RecyclerView allTripView; // 全部线路
	private RecyclerView tabRecyclerView; // 全部线路省份tab
	private ArcView bannerView; // 弧形
	private TextView bannerTitle; //横幅文案
	private ReserveFlightRouteAdapter relatedAdapter;
	private ReserveFlightRouteAdapter allTripAdapter;
	private ReserveFlightRouteTabAdapter tabAdapter;
	/**
	 * The same list instance is given to relatedAdapter, and the span lookup indexes it directly,
	 * so clear/addAll here must stay in step with the adapter's data.
	 */
	private List<RouteListBean> routeList; // 响应式推荐线路列表
	private List<ProviceListBean> provinceList; // 响应式省份列表
	private NestedScrollView scrollView;
	private LinearLayout mainTicketLayout;
	private View blankView;

	/**
	 * Reset to 0 on every successful response and set to the tapped index by the tab listener.
	 */
	private int selectedProvince; // 当前选中tab

	
	/**
	 * disableStatusBar runs before super.onStart, and the transparent status-bar color is applied
	 * after it.
	 */
	@Override
	protected void onStart() {
		disableStatusBar();
		super.onStart();
		StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent),0,2);
	}

	/**
	 * Reads the optional JSON string from the "Parameter" extra into the inherited jsonStr; when
	 * it is empty, nothing here changes.
	 */
	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		jsonStr = getIntent().getStringExtra("Parameter");
		if (!TextUtils.isEmpty(jsonStr)) {
			isOneWay = true; //默认单程
			// With fromParameter true and no dept/dest codes in the JSON, initViews clears both
			// codes instead of using its defaults.
			fromParameter = true; //标记字段，重新加载时不使用原有参数

			JsonObject jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
			// Each key is copied into the singleton only if present. Only destCode and deptCode
			// mark hasPresetParam.
			if (jsonObject.has("airline")) {
				String airline = jsonObject.get("airline").getAsString();
				TicketSearchParams.getInstance().setAirline(airline);
			}
			if (jsonObject.has("destCode")) {
				String destCode = jsonObject.get("destCode").getAsString();
				TicketSearchParams.getInstance().setDestCode(destCode);
				hasPresetParam = true;
			}
			if (jsonObject.has("deptCode")) {
				String deptCode = jsonObject.get("deptCode").getAsString();
				TicketSearchParams.getInstance().setDeptCode(deptCode);
				hasPresetParam = true;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A user who is not logged in is sent to the login screen and this activity finishes
		// without a layout, so no view field or context is ever assigned.
		if (User.isNotLogin()) {
			Intent intent = new Intent();
			intent.setClassName(this, UmeClass.LOGIN);
			startActivity(intent);
			finish();
		} else {
			context = this;
			setContentView(R.layout.activity_ticket_reservation);
			initViews();
		}
	}

	private void initViews() {

		tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
		onewayText = (TextView) findViewById(R.id.tv_oneway);
		returnText = (TextView) findViewById(R.id.tv_return);
		dateRightLayout = (LinearLayout) findViewById(R.id.ll_date_right);
		descriptionLayout = (LinearLayout) findViewById(R.id.ll_description);
		childIcon = (ImageView) findViewById(R.id.iv_child);
		babyIcon = (ImageView) findViewById(R.id.iv_baby);
		departText = (TextView) findViewById(R.id.flight_dynamics_leave);
		arrivalText = (TextView) findViewById(R.id.flight_dynamics_arrival);
		ImageView exchangeView = (ImageView) findViewById(R.id.exchange);
		TextView searchText = (TextView) findViewById(R.id.tv_search_ticket);
		departDate = (TextView) findViewById(R.id.tv_departure_date);
		departWeekday = (TextView) findViewById(R.id.tv_tv_departure_weekday);
		returnDate = (TextView) findViewById(R.id.tv_return_date);
		returnWeekday = (TextView) findViewById(R.id.tv_return_weekday);
		cabinText = (TextView) findViewById(R.id.tv_cabin);
		relatedTripView = (RecyclerView) findViewById(R.id.rv_related_trip);
		allTripView = (RecyclerView) findViewById(R.id.rv_all_trip);
		tabRecyclerView = (RecyclerView) findViewById(R.id.rv_all_trip_tab);
		scrollView = (NestedScrollView) findViewById(R.id.ticket_scrollview);
		bannerView = (ArcView) findViewById(R.id.top_arc_view);
		bannerTitle = (TextView) findViewById(R.id.tv_banner);
		mainTicketLayout = (LinearLayout) findViewById(R.id.ll_main_ticket);
		blankView = findViewById(R.id.blank_view);

		initTitleBar();
		// routeList is handed to relatedAdapter as its backing list; allTripAdapter starts empty
		// and gets a province's routes later.
		routeList = new ArrayList<>();
		provinceList = new ArrayList<>();
		relatedAdapter = new ReserveFlightRouteAdapter(routeList);
		allTripAdapter = new ReserveFlightRouteAdapter(new ArrayList<>());
		tabAdapter = new ReserveFlightRouteTabAdapter(this, new ArrayList<>());
		// Taps in either route grid go through jumpToRoute with request code 1119, which
		// onActivityResult handles like a date change: it refreshes the dates and reloads.
		relatedAdapter.setListener(new ReserveFlightRouteAdapter.OnRouteClickListener() {
			@Override
			public void onRouteClick(View view, RouteListBean listBean) {
				jumpToRoute(listBean.getJumpPage(), listBean.getPm(), 1119);
			}
		});
		allTripAdapter.setListener(new ReserveFlightRouteAdapter.OnRouteClickListener() {
			@Override
			public void onRouteClick(View view, RouteListBean listBean) {
				jumpToRoute(listBean.getJumpPage(), listBean.getPm(), 1119);
			}
		});
		//捕获布局时的数组越界异常，避免崩溃
		relatedTripView.setLayoutManager(new GridLayoutManagerWrapper(context, 2){
			@Override
			public boolean canScrollVertically() {
				return false;
			}

			@Override
			public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
				try {
					super.onLayoutChildren(recycler, state);
				} catch (IndexOutOfBoundsException e) {
					SystemLog.error("TicketReservationActivi", e);
				}
			}
		});
		allTripView.setLayoutManager(new GridLayoutManagerWrapper(context, 2));
		relatedAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
			@Override
			public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
				// A row of item type 1 fills both columns of the 2-span grid; any other row takes
				// one column, so two routes share a line.
				return routeList.get(i).getItemType() == 1 ? 2: 1;
			}
		});
		LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false);
		tabRecyclerView.setLayoutManager(manager);
		// A tab tap stores the index, highlights it and replaces the all-routes grid with that
		// province's route list.
		tabRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				selectedProvince = position;
				tabAdapter.setSelectedPosition(selectedProvince);
				ProviceListBean proviceListBean = (ProviceListBean) adapter.getData().get(position);
				if (allTripAdapter != null) {
					allTripAdapter.setNewData(proviceListBean.getProvinceRouteList());
				}
			}
		});
		relatedTripView.setAdapter(relatedAdapter);
		relatedTripView.setNestedScrollingEnabled(false);
		relatedTripView.setHasFixedSize(true);
		relatedTripView.setFocusable(false);
		allTripView.setAdapter(allTripAdapter);
		allTripView.setNestedScrollingEnabled(false);
		allTripView.setHasFixedSize(true);
		allTripView.setFocusable(false);
		tabRecyclerView.setAdapter(tabAdapter);
		tabRecyclerView.setNestedScrollingEnabled(false);
		tabRecyclerView.setHasFixedSize(true);
		tabRecyclerView.setFocusable(false);

		// 默认参数
		if (!hasPresetParam) {
			TicketSearchParams.getInstance().setDeptCode("");
			TicketSearchParams.getInstance().setDestCode("SHA");
			if (fromParameter) {
				TicketSearchParams.getInstance().setDeptCode("");
				TicketSearchParams.getInstance().setDestCode("");
				deptCityCode = "";
				destCityCode = "";
			}
		}
		// These fields are still empty on first layout, so the texts start blank until the
		// response or the city picker fills them.
		departText.setText(deptCityCode);
		arrivalText.setText(destCityCode);
		exchangeView.setOnClickListener(this);
		searchText.setOnClickListener(this);
		departText.setOnClickListener(this);
		arrivalText.setOnClickListener(this);
		returnText.setOnClickListener(this);
		onewayText.setOnClickListener(this);
		//空白占位高度设为状态栏高度
		ViewGroup.LayoutParams layoutParams = blankView.getLayoutParams();
		// The placeholder height is the status-bar height from UmeSystem, falling back to
		// Tools.getStatusBarHeight when that reports 0. When isVivoOrOppo() is true, the height is
		// 0.
		if(!StatusBarUtil.isVivoOrOppo()) {
			layoutParams.height  = UmeSystem.getStatusBarHeight() == 0 ? Tools.getStatusBarHeight(this) : UmeSystem.getStatusBarHeight();

		} else {
			layoutParams.height = 0;
		}


		findViewById(R.id.ll_child).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleChild();
			}
		});
		findViewById(R.id.ll_baby).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleBaby();
			}
		});
		findViewById(R.id.ll_calendar_select).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One-way asks the calendar for type 1 with no preset data. Round trip asks for
				// type 0 with a JSON range from now to 12 months ahead. Both return under request
				// code 1911.
				Calendar calendar = Calendar.getInstance();
				String dateParam = null;
				int type = 1;
				if (isOneWay) {
					type = 1;
				} else {
					calendar.add(Calendar.MONTH, 12);
					DateSelection rangeSelection = new DateSelection("range", new Date(), calendar.getTime());
					type = 0;
					dateParam = CalendarUtils.getJsonConverter().getAdapter(DateSelection.class).toJson(rangeSelection);
				}
				Intent intent = new Intent(context, CalendarPickActivity.class);
				intent.putExtra("date_pick_type", type);
				intent.putExtra("lastActivity", "TicketReservationActivity");
				if (isOneWay) {
					intent.putExtra("isSinglePass", true);
				} else {
					intent.putExtra("isSinglePass", false);
				}
				intent.putExtra("date_pick_data", dateParam);
				startActivityForResult(intent, 1911);
			}
		});
		cabinText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cabinPicker is built by setCabinOptions, which runs when the home-search request
				// succeeds or fails.
				cabinPicker.show(); //选择舱位
			}
		});
		findViewById(R.id.iv_ticket_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(context, UmeClass.TICKET_ORDER_LIST);
				intent.putExtra("frompage", 0);
				startActivity(intent);
			}
		});
		// The child/infant description row stays hidden until toggleChild or toggleBaby finds at
		// least one flag set.
		descriptionLayout.setVisibility(View.GONE);
		descriptionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTipDialog();
			}
		});
		// The first load passes the preset flag and changeDate false. Every later reload in this
		// class passes preset false and changeDate true.
		loadSearchData(TicketSearchParams.getInstance().getAirline(), hasPresetParam, false);
	}

	/**
	 * Opens a recommended route. param is a JSON string that is read into RouteCardPmBean so the
	 * round-trip, child and infant flags reach the singleton before routing. The router then opens
	 * jumpPage with that same string and the request code. An empty param does nothing, and any
	 * exception is uploaded to the log instead of navigating.
	 */
	private void jumpToRoute(String jumpPage, String param, int pickChildFlightrequestCode) {
		try {
			if(!TextUtils.isEmpty(param)){
				RouteCardPmBean paramJson = new GsonBuilder().create().fromJson(param, RouteCardPmBean.class);
				if(paramJson != null){
					TicketSearchParams.getInstance().setRoundTrip(paramJson.isIsRoundTrip());
					TicketSearchParams.getInstance().setHasChild(paramJson.isHasChild());
					TicketSearchParams.getInstance().setHasInfant(paramJson.isHasInfant());
				}
				UmeRouter.getInstance().from(this)
						.setParameter(param)
						.setRequestCode(pickChildFlightrequestCode)
						.open(jumpPage);
			}
		} catch (Exception e) {
			SystemLog.upload(UmeSystem.getApp(), new Exception("HomeTripListFragment - processParamJump", e));
		}
	}

	/**
	 * Opened from the description row; it has no title and closes on an outside touch.
	 */
	private void showTipDialog() {
		TipDialog dialog = new TipDialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Installs cabin choices. The response list is used when it has entries, otherwise two blank
	 * placeholder entries. The default cabin is the one given, or else the first entry. Its name
	 * goes to cabinText and its code to the singleton, and the picker's selection does the same by
	 * index into cabinList.
	 */
	private void setCabinOptions(List<BigCabinTypeBean> bigCabinType,BigCabinTypeBean defaultCabin) {
		// 无舱位数据时使用占位舱位
		if(bigCabinType != null && !bigCabinType.isEmpty()){
			cabinList = bigCabinType;
		}else{
			cabinList = new ArrayList<>();
			cabinList.add(new BigCabinTypeBean("",""));
			cabinList.add(new BigCabinTypeBean("",""));
		}

		//set default cabin & param
		if(defaultCabin == null){
			defaultCabin = cabinList.get(0);
		}
		cabinText.setText(defaultCabin.getCabinName());
		TicketSearchParams.getInstance().setCabinCode(defaultCabin.getCabinCode());

		cabinPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				cabinText.setText(cabinList.get(options1).getCabinName());
				TicketSearchParams.getInstance().setCabinCode(cabinList.get(options1).getCabinCode());
			}
		}).setSubmitText("").setLineSpacingMultiplier(2.5f).setSubmitColor(Color.parseColor("")).setCancelText("").setCancelColor(Color.parseColor(""))
				.setTitleText("").setTitleColor(Color.parseColor(""))
				.setGravity(Gravity.CENTER).setSubCalSize(15).setContentTextSize(17).setBgColor(Color.parseColor("")).setTitleBgColor(Color.parseColor("")).setOutSideCancelable(true).setCyclic(true).build();
		cabinPicker.setPicker(cabinList);
	}

	/**
	 * Sends the home-search request with airline, preset, changeDate and both code types. Success
	 * fills the whole form through showSearchResult; an error only restores default dates,
	 * placeholder cabins and the tab styling.
	 */
	private void loadSearchData(String airline, boolean preset, boolean changeDate) {

		CalendarPriceRequester.requestHomeSearch(context, airline, new RequestCallback<S2cHomeSearch>(this,true) {
			@Override
			public void onRequestSuccess(S2cHomeSearch s2c,boolean fromCache) {
				showSearchResult(s2c,fromCache);
			}

			public void showSearchResult(S2cHomeSearch s2cData,boolean fromCache){
				if(context == null ){
					return;
				}

					// Both supported keeps both rows; only child hides the infant row; only infant
					// hides the child row; neither hides the whole row. Nothing here makes a
					// hidden row visible again.
					if(s2cData.isSupportChild() || s2cData.isSupportInfant()){
						if(!s2cData.isSupportInfant() ){
							findViewById(R.id.ll_baby).setVisibility(View.GONE);
						} else if(!s2cData.isSupportChild()){
							findViewById(R.id.ll_child).setVisibility(View.GONE);
						}
					} else {
						findViewById(R.id.ll_child_baby).setVisibility(View.GONE);
					}

					// A default is applied only when both its name and code are non-empty. While
					// isSwapped is true, the departure default goes into the arrival view and the
					// reverse, but the singleton codes keep their dept/dest meaning.
					if (!TextUtils.isEmpty(s2cData.getDefaultDeptName()) && !TextUtils.isEmpty(s2cData.getDefaultDeptCode())) {//出发地
						if (isSwapped) {
							arrivalText.setText(s2cData.getDefaultDeptName());
						} else {
							departText.setText(s2cData.getDefaultDeptName());
						}
						TicketSearchParams.getInstance().setDeptCode(s2cData.getDefaultDeptCode());
					}
					if (!TextUtils.isEmpty(s2cData.getDefaultDestName()) && !TextUtils.isEmpty(s2cData.getDefaultDestCode())) {//目的地
						if (isSwapped) {
							departText.setText(s2cData.getDefaultDestName());
						} else {
							arrivalText.setText(s2cData.getDefaultDestName());
						}
						TicketSearchParams.getInstance().setDestCode(s2cData.getDefaultDestCode());
					}

					if(!TextUtils.isEmpty(s2cData.getDefaultDeptCityName())){
						deptCityName = s2cData.getDefaultDeptCityName();
					}
					if(!TextUtils.isEmpty(s2cData.getDefaultDestCityName())){
						destCityName = s2cData.getDefaultDestCityName();
					}
					if(!TextUtils.isEmpty(s2cData.getChildTicketUrl())){
						TicketSearchParams.getInstance().setChildTicketUrl(s2cData.getChildTicketUrl());
					}

					// setDates must run before updateTripTypeTab, because the tab update reads the
					// singleDate or departDate that setDates has just written.
					setDates(s2cData.getDefaultDeptDate(), s2cData.getDefaultReturnDate());
					setCabinOptions(s2cData.getBigCabinType(), s2cData.getDefaultBigCabin());
					updateTripTypeTab();
					//航线更新
					routeList.clear();
					// 根据s2c 配置更新双推荐线路列表
					if(s2cData.getPlaceRouteList() != null && !s2cData.getPlaceRouteList().isEmpty()){
						RouteListBean routeListBean = new RouteListBean();
						routeListBean.setTitle("");
						routeListBean.setDisPlayType(1);
						routeList.add(routeListBean);
						routeList.addAll(s2cData.getPlaceRouteList());
					}
					if(s2cData.getPopularRouteList() != null && !s2cData.getPopularRouteList().isEmpty()){
						RouteListBean routeListBean = new RouteListBean();
						routeListBean.setTitle("");
						routeListBean.setDisPlayType(1);
						routeList.add(routeListBean);
						routeList.addAll(s2cData.getPopularRouteList());
					}

					// routeList is never null at this point; only emptiness decides whether the
					// section hides.
					if (routeList == null || routeList.isEmpty()) {
						// 没有相关推荐则隐藏
						findViewById(R.id.ll_related_trip).setVisibility(View.GONE);

					} else {
						if (relatedAdapter != null) {
							relatedAdapter.setNewData(routeList);
						}
						findViewById(R.id.ll_related_trip).setVisibility(View.VISIBLE);
					}
					// 默认load 设置为第0个
					if (s2cData.getProvinceList() == null || s2cData.getProvinceList().isEmpty()) {
						findViewById(R.id.ll_all_trip).setVisibility(View.GONE);
					} else {
						// The province data is copied into provinceList, which backs the tab
						// adapter, and the first province's routes fill the all-routes grid.
						provinceList.clear();
						selectedProvince = 0;
						provinceList.addAll(s2cData.getProvinceList());
						if (allTripAdapter != null) {
							allTripAdapter.setNewData(provinceList.get(selectedProvince).getProvinceRouteList());
						}
						if (tabAdapter != null) {
							tabAdapter.setNewData(provinceList);
							tabAdapter.setSelectedPosition(selectedProvince);
						}
						findViewById(R.id.ll_all_trip).setVisibility(View.VISIBLE);
					}
					// Only the first banner entry is used; a null or empty banner list leaves the
					// banner untouched.
					BannerBean bannerBean = s2cData.getBanner() == null || s2cData.getBanner().isEmpty() ? null : s2cData.getBanner().get(0);
					if (bannerBean != null) {
						ImageLoaderUtil.loadeImage(bannerBean.getImgUrl(), bannerView);
						if (!TextUtils.isEmpty(bannerBean.getTitle())) {
							bannerTitle.setText(bannerBean.getTitle());
						}
						String jumpClass = null;
						if (bannerBean.getJumpParams() != null && !TextUtils.isEmpty(bannerBean.getJumpParams().getJumpPage())) {
							jumpClass = UmeRouter.getInstance().getClassName(bannerBean.getJumpParams().getJumpPage());
						}
						// A click listener is attached only when the jump page resolves to a class
						// name. It launches with the JSON of the jump pm as "Parameter" under
						// REQUEST_BANNER_JUMP, whose return onActivityResult handles whatever the
						// result code.
						if (!TextUtils.isEmpty(jumpClass)) {
							findViewById(R.id.fl_top_banner).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									String className = UmeRouter.getInstance().getClassName(bannerBean.getJumpParams().getJumpPage());
									intent.setClassName(context, className);
									intent.putExtra("Parameter", new Gson().toJson(bannerBean.getJumpParams().getPm()));
									startActivityForResult(intent, REQUEST_BANNER_JUMP);
								}
							});
						}
					}
				}


			@Override
			public void onRequestError(int errorType, String errorMessage) {
				// On failure, the same setup steps run with nulls, so today and today+4 become the
				// dates and the two placeholder cabins are offered.
				setDates((String)null, (String)null);
				setCabinOptions(null, null);
				updateTripTypeTab();
			}
		},preset,changeDate,deptCodeType,destCodeType);
	}

	/**
	 * An empty departure string becomes today. An empty return string becomes today plus four
	 * days; Calendar rolls the day into the next month, so for example the 30th of January gives
	 * the 3rd of February. The departure date is written to both singleDate and departDate, so
	 * both trip modes start from it.
	 */
	private void setDates(String departDateStr,  String returnDateStr) {
		Date departDate = null;
		if(TextUtils.isEmpty(departDateStr)){
			departDate = new Date();
		}else{
			departDate = CalendarUtils.parseDate(departDateStr);
		}

		Date returnDate = null;
		if(TextUtils.isEmpty(returnDateStr)){
			Calendar calendar = Calendar.getInstance();
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)+4);
			returnDate = calendar.getTime();
		}else{
			returnDate = CalendarUtils.parseDate(returnDateStr);
		}

		TicketSearchParams.getInstance().setSingleDate(CalendarUtils.formatDate(departDate));
		TicketSearchParams.getInstance().setDepartDate(CalendarUtils.formatDate(departDate));
		TicketSearchParams.getInstance().setReturnDate(CalendarUtils.formatDate(returnDate));
		this.departDate.setText(CalendarUtils.getDateText(departDate));
		this.departWeekday.setText(CalendarUtils.getWeekText(departDate));
		this.returnDate.setText(CalendarUtils.getDateText(returnDate));
		this.returnWeekday.setText(CalendarUtils.getWeekText(returnDate));
	}

	/**
	 * The title bar and status placeholder start fully transparent and fade in with scrolling.
	 */
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setTitleBarWhiteStyle();
		titleBar.setReturn(true);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setCenterTitle("");
		titleBar.setAlpha(0);
		blankView.setAlpha(0f);
		// Posted so that the padding is read after layout. An ACTION_UP above that padding on the
		// scroll view clicks the banner frame and consumes the event; other touches pass through.
		mainTicketLayout.post(new Runnable() {
			@Override
			public void run() {
				int topPadding = mainTicketLayout.getPaddingTop(); //点击位置在此高度以上时触发banner点击
				scrollView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (event.getY() < topPadding) {
								findViewById(R.id.fl_top_banner).callOnClick();
								return true;
							}
						}
						return false;
					}
				});
			}
		});
		// Posted so the title bar has a measured height. deltaOffset runs from -height to 0, and
		// alpha is (deltaOffset+height)/height. With a height of 100, scrolling down 40 gives an
		// offset of -60 and an alpha of 0.4. Upward scrolls only fade back while scrollY is within
		// the bar height, and the offset is floored at -height, which gives an alpha of 0.
		titleBar.post(new Runnable() {
			@Override
			public void run() {
				titleBarHeight = titleBar.getHeight();
				scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
					int deltaOffset = -titleBarHeight;
					@Override
					public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
						int delta = scrollY - oldScrollY;
						// 下滑
						if (delta >= 0) {
							deltaOffset += delta;
							if (deltaOffset > 0) deltaOffset = 0;
							titleBar.setAlpha((float) ((deltaOffset + titleBarHeight) / (titleBarHeight * 1.0)));
							blankView.setAlpha((float) ((deltaOffset + titleBarHeight) / (titleBarHeight * 1.0)));
						} else {
							// 归位
							if (scrollY <= titleBarHeight) {
								deltaOffset += delta;
								if (deltaOffset < -titleBarHeight) deltaOffset = -titleBarHeight;
								titleBar.setAlpha((float) ((deltaOffset + titleBarHeight) / (titleBarHeight * 1.0)));
								blankView.setAlpha((float) ((deltaOffset + titleBarHeight) / (titleBarHeight * 1.0)));
							}
						}
					}
				});
			}
		});
	}

	private LinearLayout descriptionLayout;
	private int titleBarHeight = 0;
	/**
	 * Request code for the banner jump; onActivityResult reloads on its return without checking
	 * resultCode.
	 */
	private static int REQUEST_BANNER_JUMP = 1319;

	/**
	 * Flips the child flag, writes it to the singleton, swaps the check icon, and shows the
	 * description while either flag is set.
	 */
	private void toggleChild() {
		childSelected = !childSelected;

		if (childSelected) {
			TicketSearchParams.getInstance().setHasChild(true);
			childIcon.setImageResource(R.drawable.icn_selected);
		} else {
			TicketSearchParams.getInstance().setHasChild(false);
			childIcon.setImageResource(R.drawable.icn_not_selected);
		}

		if (childSelected || babySelected) {
			descriptionLayout.setVisibility(View.VISIBLE);
		} else if (!childSelected) {
			descriptionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Same as toggleChild for the infant flag.
	 */
	private void toggleBaby() {
		babySelected = !babySelected;
		if (babySelected) {
			TicketSearchParams.getInstance().setHasInfant(true);
			babyIcon.setImageResource(R.drawable.icn_selected);
		} else {
			TicketSearchParams.getInstance().setHasInfant(false);
			babyIcon.setImageResource(R.drawable.icn_not_selected);
		}

		if (childSelected || babySelected) {
			descriptionLayout.setVisibility(View.VISIBLE);
		} else if (!babySelected) {
			descriptionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the trip type to the singleton's roundTrip, the tab colors and background, and the
	 * return-date block. It then redraws the departure date from singleDate for one-way or from
	 * departDate for round trip.
	 */
	private void updateTripTypeTab() {
		if (isOneWay) {
			TicketSearchParams.getInstance().setRoundTrip(false);
			onewayText.setTextColor(getResources().getColor(R.color.grey_33));
			returnText.setTextColor(getResources().getColor(R.color.white));
			tabLayout.setBackgroundResource(R.drawable.single_trip_tab);
			dateRightLayout.setVisibility(View.GONE);
			Date date = CalendarUtils.parseDate(TicketSearchParams.getInstance().getSingleDate());
			departDate.setText(CalendarUtils.getDateText(date));
			departWeekday.setText(CalendarUtils.getWeekText(date));
		} else {
			TicketSearchParams.getInstance().setRoundTrip(true);
			returnText.setTextColor(getResources().getColor(R.color.grey_33));
			onewayText.setTextColor(getResources().getColor(R.color.white));
			tabLayout.setBackgroundResource(R.drawable.double_trip_tab);
			dateRightLayout.setVisibility(View.VISIBLE);
			Date date = CalendarUtils.parseDate(TicketSearchParams.getInstance().getDepartDate());
			departDate.setText(CalendarUtils.getDateText(date));
			departWeekday.setText(CalendarUtils.getWeekText(date));
		}
	}

	public String getPageId() {
		return "";
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Switching trip type restyles at once, then reloads with changeDate true.
		if (id == R.id.tv_oneway) {
			isOneWay = true;
			updateTripTypeTab();
			// 重新加载相关推荐和直达
			loadSearchData(TicketSearchParams.getInstance().getAirline(), false, true);
		} else if (id == R.id.tv_return) {
			isOneWay = false;
			updateTripTypeTab();
			loadSearchData(TicketSearchParams.getInstance().getAirline(), false, true);
		} else if (id == R.id.tv_search_ticket) {
			// The flags are written again before search opens the result list.
			saveSearchState();
			search();
		} else if (id == R.id.exchange) {
			// The swap animation runs asynchronously, and isSwapped plus the reload are set only
			// in onAnimationEnd. The names, singleton codes and code types below are swapped right
			// away.
			changed = !changed;
			if (changed) {
				AnimSwopUtil.setAnimFromLeftToRight(this, departText, arrivalText, new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						isSwapped = true;
						// 重新加载相关推荐和直达
						loadSearchData(TicketSearchParams.getInstance().getAirline(), false, true);
					}
				});
			} else {
				AnimSwopUtil.setAnimFromRightToLeft(this, departText, arrivalText, new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						isSwapped = false;
						// 重新加载相关推荐和直达
						loadSearchData(TicketSearchParams.getInstance().getAirline(), false, true);
					}
				});
			}
			String tempCode = deptCityCode;
			deptCityCode = destCityCode;
			destCityCode = tempCode;
			String dept = TicketSearchParams.getInstance().getDeptCode();
			String dest = TicketSearchParams.getInstance().getDestCode();
			TicketSearchParams.getInstance().setDeptCode(dest);
			TicketSearchParams.getInstance().setDestCode(dept);
			String tempName = destCityName;
			destCityName = deptCityName;
			deptCityName = tempName;
			
			int temp = deptCodeType;
			deptCodeType = destCodeType;
			destCodeType = temp;
		} else if (id == R.id.flight_dynamics_leave) { // 选择出发地
			// Both city pickers receive the current airline and both codes and return under 1109;
			// the selecting flags are set after the launch.
			Intent intent = new Intent(context, CitySelectActivity.class);
			intent.putExtra("isDept", true);
			intent.putExtra("airline", TicketSearchParams.getInstance().getAirline());
			intent.putExtra("deptCode", TicketSearchParams.getInstance().getDeptCode());
			intent.putExtra("destCode", TicketSearchParams.getInstance().getDestCode());
			startActivityForResult(intent, 1109);
			isSelectingDept = true;
			isSelectingDest = false;
		} else if (id == R.id.flight_dynamics_arrival) { // 选择目的地
			Intent intentDest = new Intent(context, CitySelectActivity.class);
			intentDest.putExtra("isDept", false);
			intentDest.putExtra("airline", TicketSearchParams.getInstance().getAirline());
			intentDest.putExtra("deptCode", TicketSearchParams.getInstance().getDeptCode());
			intentDest.putExtra("destCode", TicketSearchParams.getInstance().getDestCode());
			startActivityForResult(intentDest, 1109);
			isSelectingDept = false;
			isSelectingDest = true;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A city result stores its code type, name and code for the side being picked. The name
		// goes to the arrival view for departure (and the reverse) while changed is true. A reload
		// follows whenever data is non-null, even if no city came back.
		if (requestCode == 1109 && resultCode == RESULT_OK) {
			if (data != null) {
				CityData cityData =  (CityData) data.getSerializableExtra("city");
				if(cityData != null){
					if (isSelectingDept) {
						deptCodeType = cityData.getCodeType();
						deptCityName = cityData.getCityName();
						deptCityCode = cityData.getCityName();
						TicketSearchParams.getInstance().setDeptCode(cityData.getCityCode());
						if (changed) {
							arrivalText.setText(deptCityCode);
						} else if (!changed) {
							departText.setText(deptCityCode);
						}
					} else if (isSelectingDest) {
						destCodeType = cityData.getCodeType();
						destCityName = cityData.getCityName();
						destCityCode = cityData.getCityName();
						TicketSearchParams.getInstance().setDestCode(cityData.getCityCode());
						if (changed) {
							departText.setText(destCityCode);
						} else if (!changed) {
							arrivalText.setText(destCityCode);
						}
					}
				}
				// 重新加载相关推荐和直达
				loadSearchData(TicketSearchParams.getInstance().getAirline(), false, true);
			}
		}else if (((requestCode == 1911 || requestCode == 1119) && resultCode == RESULT_OK)
				|| requestCode == REQUEST_BANNER_JUMP) {
			if (isOneWay) {
				String oneDate = CalendarUtils.getDateText(CalendarUtils.parseDate(TicketSearchParams.getInstance().getSingleDate()));
				String weekDay = CalendarUtils.getWeekText(CalendarUtils.parseDate(TicketSearchParams.getInstance().getSingleDate()));
				departDate.setText(oneDate);
				departWeekday.setText(weekDay); 
			} else {
				String dDate = CalendarUtils.getDateText(CalendarUtils.parseDate(TicketSearchParams.getInstance().getDepartDate()));
				String dWeekDay = CalendarUtils.getWeekText(CalendarUtils.parseDate(TicketSearchParams.getInstance().getDepartDate()));
				String rDate = CalendarUtils.getDateText(CalendarUtils.parseDate(TicketSearchParams.getInstance().getReturnDate()));
				String rWeekDay = CalendarUtils.getWeekText(CalendarUtils.parseDate(TicketSearchParams.getInstance().getReturnDate()));
				departDate.setText(dDate);
				departWeekday.setText(dWeekDay);
				returnDate.setText(rDate);
				returnWeekday.setText(rWeekDay);
			}
			// 重新加载相关推荐和直达
			loadSearchData(TicketSearchParams.getInstance().getAirline(), false, true);
		}
	}

	/**
	 * Copies the child, infant and trip-type state into the singleton.
	 */
	private void saveSearchState() {
		if (childSelected) {
			TicketSearchParams.getInstance().setHasChild(true);
		} else {
			TicketSearchParams.getInstance().setHasChild(false);
		}

		if (babySelected) {
			TicketSearchParams.getInstance().setHasInfant(true);
		} else {
			TicketSearchParams.getInstance().setHasInfant(false);
		}

		if (isOneWay) {
			TicketSearchParams.getInstance().setRoundTrip(false);
		} else {
			TicketSearchParams.getInstance().setRoundTrip(true);
		}

	}

	/**
	 * Compares the two displayed texts; equal text shows a dialog instead of searching. Otherwise
	 * the result list opens with the city names under request 1119.
	 */
	private void search() {
		if (departText.getText().equals(arrivalText.getText())) {
			DialogUtil.showMaterialDialog(context, null, "出发地和目的地不能相同", "", "", null, null);
		} else {
			Intent intent = new Intent(context, TicketResultListActivity.class);
			intent.putExtra("deptName", deptCityName);
			intent.putExtra("destName", destCityName);
			startActivityForResult(intent, 1119);
		}
	}
	
	/**
	 * Clears the singleton's dates, cabin, codes, trip flags and child-ticket URL so that the next
	 * screen instance starts from defaults; the airline is not reset.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		TicketSearchParams.getInstance().setSingleDate(null);
		TicketSearchParams.getInstance().setDepartDate((String) null);
		TicketSearchParams.getInstance().setReturnDate((String) null);
		TicketSearchParams.getInstance().setCabinCode(null);
		TicketSearchParams.getInstance().setDeptCode(null);
		TicketSearchParams.getInstance().setDestCode(null);
		TicketSearchParams.getInstance().setRoundTrip(false);
		TicketSearchParams.getInstance().setHasInfant(false);
		TicketSearchParams.getInstance().setHasChild(false);
		TicketSearchParams.getInstance().setChildTicketUrl(null);
	}
}

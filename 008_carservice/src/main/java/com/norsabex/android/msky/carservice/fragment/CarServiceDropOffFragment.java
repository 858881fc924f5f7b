/*
 * Drives the airport drop-off booking screen: it reads the "dropoffParam", "serviceRecomParam" and
 * "token" arguments and shows one of three states (service not supported, booking form, or an
 * existing order). In the booking form, tapping the address row opens
 * CarServiceSelectAddressActivity. The chosen address comes back as an EventBus SelectCityData
 * event and triggers a route-estimate request, whose answer fills the trip summary and, unless a
 * date was picked on the old picker, a default departure time. The inherited carParam collects
 * every user choice and is handed to handleCarButtonAction when the next button is pressed. The
 * event handlers only fire between register in onCreateView and unregister in onDestroyView.
 */
package com.norsabex.android.msky.carservice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.CarServiceEvent.SelectCityData;
import com.braranor.android.lib.common.event.CarServiceEvent.SelectDate;
import com.braranor.android.lib.common.event.CarServiceEvent.SelectDateNew;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cCarOrderDetailNew;
import com.braranor.android.lib.common.s2c.S2cCarServiceHomepageRefactor.CarServiceHomeList;
import com.braranor.android.lib.common.s2c.S2cCarServiceHomepageRefactor.CarServiceHomeList.TextHint;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sCarServiceHomepage;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceSelectAddressActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  送机服务
 */
public class CarServiceDropOffFragment extends CarServiceBaseFragment implements View.OnClickListener {
	
	/**
	 * Only requestEstimatePrice toggles these two: orderLayout holds an existing order's details
	 * and reserveLayout holds the booking form.
	 */
	LinearLayout orderLayout , reserveLayout;

	TextView nextOperationView; // 下一步

	/**
	 *  开始地址
	 */
	TextView startAddView;

	/**
	 *  预计行程
	 */
	TextView forecastInfoView;

	/**
	 * Clicking it opens the address picker through onClick.
	 */
	LinearLayout addSelectLayout; // 地址选择

	/**
	 * Shows the departure airport name directly followed by its terminal, with no separator.
	 */
	TextView destinationPlaceView; // 起飞地点

	TextView deptTimeView; // 起飞时间

	/**
	 * Its text is the chosen time; updateNextButton treats empty text as missing input, and
	 * onClick passes the text to selectTime as the current value.
	 */
	TextView timeSelectView;

	LinearLayout timeSelectLayout; // 时间选择

	TextView favourableView; // 优惠提示

	/**
	 *  开始地址 - 订单详情
	 */
	TextView startingAddView;

	/**
	 *  结束地址 - 订单详情
	 */
	TextView destinationAddView;

	/**
	 *  出发时间 - 订单详情
	 */
	TextView valueTimeView;

	/**
	 *  车型型号 - 订单详情
	 */
	TextView valueTypeView;

	/**
	 *  车辆描述 - 订单详情
	 */
	TextView valueInfoView;

	/**
	 *  车辆图示 - 订单详情
	 */
	ImageView carDiagramView;

	/**
	 *  订单状态 - 订单详情
	 */
	TextView serviceTitleView;

	/**
	 *  订单状态描述 - 订单详情
	 */
	TextView serviceDescView;
	
	/**
	 * Read from the "serviceRecomParam" argument and read without a null check, so it must be
	 * present before the next button or an estimate request runs; it supplies airport codes,
	 * flight number and flight date.
	 */
	C2sCarServiceHomepage homepageParam;

	/**
	 *  不支持服务页
	 */
	private LinearLayout notSupportLayout;

	/**
	 *  不支持服务的说明
	 */
	private TextView notSupportDescView;
	
	/**
	 *  路线估算
	 */
	private S2cEstimatePriceList estimatePriceList;
	
	/**
	 * One request object is reused for every estimate; each call to requestEstimatePrice2
	 * overwrites all the fields it sends.
	 */
	private C2sGetEstimatePriceList estimatePriceRequest = new C2sGetEstimatePriceList();
	/**
	 * Only the old-style SelectDate handler sets this to true; while it is false, showEstimate
	 * recomputes departureTime from the default departure time.
	 */
	private Boolean dateSelected = false; // 是否已经选择日期
	
	
	/**
	 *  出发时间
	 */
	private String departureTime;
	
	/**
	 * 是否已下单
	 */
	private int haveOrdered;
	
	/**
	 *  提示
	 */
	private LinearLayout tipsLayout;
	private TextView tipsView;
	private TextView delayWarningView;
	
	/**
	 *  是否使用订单详情中的出发时间
	 */
	boolean initialDeptPending = false;
	
	private S2cCarOrderDetailNew.OrderDetailBean orderDetail;
	
	/**
	 * 默认出发日期
	 */
	private String defaultDepartureDate = "09月01日 周一 11:00";

	/**
	 *  航班延误时间
	 */
	private String flightDelayTime = "60";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initViews must run here, before onViewCreated, because requestEstimatePrice only sets
		// visibility on views it finds already bound.
		View view = inflater.inflate(R.layout.carservice_dropoff_fragment_layout, container, false);
		// Paired with unregister in onDestroyView. The handlers below receive events only between
		// these two calls.
		EventBus.getDefault().register(this);
		initViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Despite its name, requestEstimatePrice makes no network call; it reads the arguments and
		// picks the visible state.
		requestEstimatePrice();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Caches every view once, then routes clicks on the address row, time row and next button to
	 * onClick.
	 */
	private void initViews(View view) {
		orderLayout = (LinearLayout)view.findViewById(R.id.ll_carservice_home_order);
		reserveLayout = (LinearLayout)view.findViewById(R.id.ll_reserve);
		nextOperationView = (TextView)view.findViewById(R.id.tv_next_operation);
		startAddView = (TextView)view.findViewById(R.id.tv_start_add);
		forecastInfoView = (TextView)view.findViewById(R.id.tv_forecast_info);
		addSelectLayout = (LinearLayout)view.findViewById(R.id.ll_add_select);
		destinationPlaceView = (TextView)view.findViewById(R.id.tv_destination_place);
		deptTimeView = (TextView)view.findViewById(R.id.tv_dept_time);
		timeSelectView = (TextView)view.findViewById(R.id.tv_time_select);
		timeSelectLayout = (LinearLayout)view.findViewById(R.id.ll_time_select);
		favourableView = (TextView)view.findViewById(R.id.tv_favourable);
		startingAddView = (TextView)view.findViewById(R.id.tv_starting_add);
		destinationAddView = (TextView)view.findViewById(R.id.tv_destination_add);
		valueTimeView = (TextView)view.findViewById(R.id.tv_value_time);
		valueTypeView = (TextView)view.findViewById(R.id.tv_value_type);
		valueInfoView = (TextView)view.findViewById(R.id.tv_value_info);
		carDiagramView = (ImageView)view.findViewById(R.id.iv_car_diagram);
		serviceTitleView = (TextView)view.findViewById(R.id.tv_service_title);
		serviceDescView = (TextView)view.findViewById(R.id.tv_service_desc);

		notSupportLayout = (LinearLayout)view.findViewById(R.id.ll_carservice_not_support);
		notSupportDescView = (TextView)view.findViewById(R.id.tv_nonsupport_desc);

		addSelectLayout.setOnClickListener(this);
		timeSelectLayout.setOnClickListener(this);
		nextOperationView.setOnClickListener(this);

		// 服务描述
		tipsLayout = (LinearLayout)view.findViewById(R.id.ll_tips);
		tipsView = (TextView)view.findViewById(R.id.tv_tips);

		// 延迟警告
		delayWarningView = (TextView)view.findViewById(R.id.tv_delay_warning);
	}

	/**
	 * Leaves every layout at its XML default when "dropoffParam" is absent; getArguments itself
	 * must be non-null.
	 */
	private void requestEstimatePrice() {

		homeList = (CarServiceHomeList)getArguments().getSerializable("dropoffParam");
		if(homeList != null){
			carTime = homeList.getCarTime();
		}


		
		homepageParam = (C2sCarServiceHomepage)getArguments().getSerializable("serviceRecomParam");

		// The "token" argument is forwarded as the token of both the order and the estimate
		// request.
		selectedTimeDesc = getArguments().getString("token");
		
		if(homeList != null){
			// Unsupported service shows only the explanation, hiding the form, the order and the
			// next button.
			if(!homeList.isSupportService()){
				notSupportLayout.setVisibility(View.VISIBLE);
				notSupportDescView.setText(homeList.getIsSupportServiceDesc());
				reserveLayout.setVisibility(View.GONE);
				orderLayout.setVisibility(View.GONE);
				nextOperationView.setVisibility(View.GONE);
			}else{
				// A value of 0 means no order yet; any other value shows the order card, and
				// updateNextButton then always enables the button.
				haveOrdered = homeList.getHaveOrdered();
				
				// Both supported branches share the same next button and tip binding from the base
				// class.
				bindCarButton(nextOperationView);
				bindServiceDescription(tipsLayout, tipsView);

				// 尚未下单
				if(haveOrdered == 0){
					reserveLayout.setVisibility(View.VISIBLE);
					orderLayout.setVisibility(View.GONE);
					notSupportLayout.setVisibility(View.GONE);
					nextOperationView.setVisibility(View.VISIBLE);

					showHomeList(homeList);
				}else{
					reserveLayout.setVisibility(View.GONE);
					orderLayout.setVisibility(View.VISIBLE);
					notSupportLayout.setVisibility(View.GONE);
					nextOperationView.setVisibility(View.VISIBLE);

					showOrderDetail(homeList.getHomeOrderDetail());
				}
			}
		}
	}

	/**
	 * A null detail leaves the order views untouched.
	 */
	private void showOrderDetail(CarServiceHomeList.HomeOrderDetail homeOrderDetail) {
		if(homeOrderDetail != null){
			startingAddView.setText(homeOrderDetail.getStartAddress());
			destinationAddView.setText(homeOrderDetail.getEndAddress());
			valueTimeView.setText(homeOrderDetail.getDepTime());
			valueTypeView.setText(homeOrderDetail.getVehicleModel());
			valueInfoView.setText(homeOrderDetail.getVehicleDesc());
			// Loads with the application context, so the request follows the application's
			// lifecycle rather than the fragment's; the placeholder shows until the image arrives.
			Glide.with(UmeSystem.getApp()).load(homeOrderDetail.getVehicleImg())
					.placeholder(R.drawable.carservice_car_diagram_def).into(carDiagramView);
			serviceTitleView.setText(homeOrderDetail.getOrderStatus());
			serviceDescView.setText(homeOrderDetail.getOrderStatusDesc());
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		Intent intent = new Intent();
		if(viewId == R.id.ll_add_select){
			Bundle bundle = new Bundle();

			// City data is copied only when homeList exists, but the picker is opened either way.
			if (homeList != null) {
				carParam.setCityCode(homeList.getCityCode());

				carParam.setCityName(homeList.getCityName());

				carParam.setServiceId(homeList.getServiceId());
			}

			intent.setClass(activity, CarServiceSelectAddressActivity.class);
			bundle.putSerializable("CarServiceParam", carParam);
			// 8 is the same value the event handlers filter on, so the picked address is delivered
			// back to this fragment.
			bundle.putInt("serviceId", 8);
			intent.putExtras(bundle);
			startActivity(intent);

			CountlyHelper.recordEventToCountly("预定送机页",
					new String[] { "预定送机页地址栏" });
			
		}else if(viewId == R.id.ll_time_select){
			CountlyHelper.recordEventToCountly("预定送机",
					new String[] { "时间控件" });
			
			// The current text is passed so the picker can start from the shown selection.
			selectTime(timeSelectView.getText().toString());
		}else if(viewId == R.id.tv_next_operation && homeList != null){
			carParam.setName(homeList.getName());
			carParam.setMobile(homeList.getMobile());
			carParam.setDepartureTime(formatCarTime());
			// For drop-off, the end address is the departure airport.
			carParam.setEndAddress(homeList.getDeptAirportName());
			carParam.setDeptAirportCode(homepageParam.deptAirportCode);
			carParam.setDeptTerminal(homeList.getDeptTerminal());
			carParam.setDestAirportCode(homepageParam.destAirportCode);
			carParam.setDestTerminal(homeList.getDestTerminal());
			carParam.setServiceId(homeList.getServiceId());
			carParam.setFlightNo(homepageParam.flightNo);
			carParam.setFlightDate(homepageParam.deptFlightDate);
			carParam.setToken(selectedTimeDesc);
			
			handleCarButtonAction(intent, carParam);
		}
	}

	/**
	 *  选择出发地址
	 */
	@Subscribe
	public void onEventMainThread(SelectCityData selectCityData) {
		// Ignores events for other service ids. It copies coordinates, label and detail into
		// carParam, switches the label to the filled-in colour, then re-checks the button and
		// requests a new estimate, so every address pick fetches a fresh route.
		if(selectCityData != null && selectCityData.getServiceId() == 8){

			carParam.setSlat(selectCityData.getLat());
			carParam.setSlng(selectCityData.getLng());
			carParam.setAddressLabel(selectCityData.getAddrLabel());
			carParam.setStartAddress(selectCityData.getAddrDetail());
			carParam.setStartName(selectCityData.getAddrLabel());

			startAddView.setText(selectCityData.getAddrLabel());
			startAddView.setTextColor(getResources().getColor(R.color.grey_33));
			updateNextButton();
			requestEstimatePrice2();
		}
	}

	/**
	 *  选择用车时间
	 */
	@Subscribe
	public void handleSelectDateEvent(SelectDateNew selectDateEvent) {
		// "立即用车" is sent as updateCarTime(0, 0) and any other text as (2, chosen millis). The
		// delay warning shows only when a positive recommended time exists and the chosen millis
		// exceed it; for example, recommended 1000 with chosen 1500 shows it, and recommended 0
		// always hides it.
		if(selectDateEvent != null && selectDateEvent.getServiceId() == 8){

			timeSelectView.setText(selectDateEvent.getDateStr());
			if ("立即用车".equals(selectDateEvent.getDateStr())) {
				updateCarTime(0, 0);
			} else {
				updateCarTime(2, selectDateEvent.getDateMills());
			}
			// carTime must be non-null here; it is set from homeList in requestEstimatePrice.
			long recommendTime = carTime.getTimePicker().getRecommendTime();
			if (recommendTime > 0 && selectDateEvent.getDateMills() > recommendTime) {
				delayWarningView.setVisibility(View.VISIBLE);
			} else {
				delayWarningView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 *  选择用车时间 老界面
	 */
	@Subscribe
	public void onEventMainThread(SelectDate selectedDate) {
		// Unlike the other handlers, this one has no serviceId filter, so every SelectDate posted
		// while registered reaches it.
		updateNextButton();
		if (!TextUtils.isEmpty(selectedDate.date)) {
			timeSelectView.setText(selectedDate.date);
			dateSelected = true;
			
			departureTime = selectedDate.realData;
			
			// Keeps tokens 0 and 2 of the space-separated text, appends seconds and turns the
			// Chinese date markers into dashes; for example "Y年M月D日 W HH:mm" becomes "Y-M-D
			// HH:mm:00".
			String[] strs = departureTime.split(" ");
			departureTime = strs[0] + " " + strs[2] + ":00";
			departureTime = departureTime.replace("年", "-").replace("月", "-").replace("日", "");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date d1 = null, d2 = null;
			try {
				d1 = format.parse(departureTime);
				// Compares against the text of the third hint, so the hint list needs at least
				// three entries.
				d2 = format.parse(homeList.getHintList().get(2).getHintText() + ":00");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Difference in seconds, chosen time minus hint time; negative means the chosen time
			// is earlier.
			long diff = (d1.getTime() - d2.getTime()) / 1000;
			
			// The integer hours of the remainder must be 0. For example, diff -1800 gives -1800 %
			// 86400 / 3600 = 0, so the dialog shows, while diff -7200 gives -2, so it does not.
			if (diff < 0&&(diff % (24 * 3600) / 3600>-1)) {
				DialogUtil.showMaterialDialog(activity, "", "距离航班起飞时间较近，请检查确认", "确定", null, null,
						null);
			}
			// A chosen time at or after the hint time shows the same warning.
			if (diff >= 0) {
				DialogUtil.showMaterialDialog(activity, "", "距离航班起飞时间较近，请检查确认", "确定", null, null,
						null);
			}
			
		}

	}

	/**
	 *  判断所有必须信息是否编辑完全
	 */
	private boolean updateNextButton() {
		// The button stays enabled whenever an order exists; otherwise both the address text and
		// the time text must be non-empty.
		boolean isDropOffInfoComplete = true;
		if(haveOrdered != 0){
			nextOperationView.setEnabled(true);
		}else if(TextUtils.isEmpty(startAddView.getText().toString()) || TextUtils.isEmpty(timeSelectView.getText().toString())){
			nextOperationView.setEnabled(false);
			isDropOffInfoComplete = false;
		}else{
			nextOperationView.setEnabled(true);
		}
		
		return isDropOffInfoComplete;
	}

	/**
	 *  路线估算
	 */
	private void requestEstimatePrice2() {
		// Terminals and service id come from homeList, coordinates from carParam, and flight data
		// from homepageParam, so all three must be populated first.
		estimatePriceRequest.setDeptTerminal(homeList.getDeptTerminal());
		estimatePriceRequest.setDestTerminal(homeList.getDestTerminal());
		estimatePriceRequest.setSlat(carParam.getSlat());
		estimatePriceRequest.setSlng(carParam.getSlng());
		estimatePriceRequest.setElat(carParam.getElat());
		estimatePriceRequest.setElng(carParam.getElng());
		estimatePriceRequest.setServiceId(homeList.getServiceId());
		
		estimatePriceRequest.setDeptAirportCode(homepageParam.deptAirportCode);
		estimatePriceRequest.setDestAirportCode(homepageParam.destAirportCode);
		estimatePriceRequest.setFlightNo(homepageParam.flightNo);
		estimatePriceRequest.setFlightDate(homepageParam.deptFlightDate);
		estimatePriceRequest.setToken(selectedTimeDesc);
				
		UmeHttp.defaultRequest().pid("1090024").version("2.0").data(estimatePriceRequest)
				.request(new RequestCallback<S2cEstimatePriceList>(context, true) {

					@Override
					public void onRequestSuccess(S2cEstimatePriceList result2, boolean isLast2) {
						handleEstimateList(result2, isLast2);
					}

					public void handleEstimateList(S2cEstimatePriceList result2,
                        boolean isLastMessage) {
						// A null result also overwrites the stored estimate, but display is
						// skipped.
						estimatePriceList = result2;
						if (estimatePriceList != null) {
							
							showEstimate();
						}
					}
				});
	}

	private void showHomeList(final CarServiceHomeList homeList) {

		// Any exception in this block is only logged, and every step after the failing one is
		// skipped; for example, a default departure time without "年" leaves the airport name and
		// time picker unbound.
		try {
			if (homeList.getDeptDestHint() != null && homeList.getDeptDestHint().size() > 0) {
				deptTimeView.setVisibility(View.VISIBLE);
				setHintHtml(homeList.getDeptDestHint(), deptTimeView);
			}

			if (homeList.getFavorableHint() != null && homeList.getFavorableHint().size() > 0) {
				final List<TextHint> tList = homeList.getFavorableHint();
				favourableView.setVisibility(View.VISIBLE);
				setHintHtml(tList, favourableView);
			}
			
			// Same token 0 and 2 conversion as the SelectDate handler, giving "yyyy-MM-dd
			// HH:mm:ss".
			String[] strs = homeList.getDefaultDepartureTime().split(" ");
			departureTime = strs[0] + " " + strs[2] + ":00";
			departureTime = departureTime.replace("年", "-").replace("月", "-").replace("日", "");
			
			defaultDepartureDate = homeList.getDefaultDepartureTime().split("年")[1];
			flightDelayTime = homeList.getFlightDelayTime() + "";

			destinationPlaceView.setText(homeList.getDeptAirportName() + homeList.getDeptTerminal());
			if(!TextUtils.isEmpty(homeList.getHintContent())){
				forecastInfoView.setVisibility(View.VISIBLE);
				forecastInfoView.setText(homeList.getHintContent());
			}else{
				forecastInfoView.setVisibility(View.GONE);
			}
			
			bindCarTime(homeList.getCarTime(), timeSelectView, delayWarningView);

		} catch (Exception e) {
			SystemLog.debug("DropOffServiceActivity", e.toString());
		}
	}


	/**
	 * Concatenates one font tag per hint, with colour and text inserted as-is, and renders the
	 * result as HTML; for example, hints (red, "A") and (blue, "B") produce "<font
	 * color='red'>A</font><font color='blue'>B</font>", and an empty list clears the view.
	 */
	public void setHintHtml(List<TextHint> tList, TextView textView) {

		String hintColor = "";
		for (int i = 0; i < tList.size(); i++) {
			hintColor = hintColor + "<font color='" + tList.get(i).getFontColor() + "'>" + tList.get(i).getHintText()
					+ "</font>";
		}
		textView.setText(Html.fromHtml(hintColor));

	}

	private void showEstimate() {

		// When either value is zero, only the server's error message is toasted and nothing else
		// changes.
		if (estimatePriceList.getEstDuration() == 0 || estimatePriceList.getEstDistance() == 0) {// 任一值为0时提示错误信息
			ToastUtil.showToast(context, estimatePriceList.getErrmsg());
		} else {

			String desc = "";
			if (estimatePriceList.getEstDuration() != 0) {
				// The duration is truncated to whole minutes, so 23.6 shows as 23 and is also
				// stored in carParam.
				desc = "预计行驶" + (int)estimatePriceList.getEstDuration() + "分钟";
				carParam.setEstDuration((int) estimatePriceList.getEstDuration());
			}

			if (estimatePriceList.getEstDistance() != 0) {
				DecimalFormat format = new DecimalFormat("0.0");
				// The distance is divided by 1000 and shown with one decimal under a kilometre
				// label; for example, 12345 becomes "12.3".
				desc += " ，距离" + format.format(estimatePriceList.getEstDistance() / 1000f) + "公里";
			}

			if(!TextUtils.isEmpty(desc)){
				forecastInfoView.setVisibility(View.VISIBLE);
				forecastInfoView.setText(desc);
			}else{
				forecastInfoView.setVisibility(View.GONE);
			}


			updateNextButton();
			
			if(!dateSelected){
				int drop_time = 0;
				// 行驶时长向上取整到10分钟
				if ((int)estimatePriceList.getEstDuration() % 10 > 0) {
					drop_time = (int)estimatePriceList.getEstDuration() / 10 * 10 + 10;
				} else {
					drop_time = 0;
				}
				
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = null;
				try {
					String[] strs = homeList.getDefaultDepartureTime().split(" ");
					
					String strDateTime = strs[0] + " " + strs[2] + ":00";
					strDateTime = strDateTime.replace("年", "-").replace("月", "-").replace("日", "");
					
					date = format.parse(strDateTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// Subtracts the driving buffer from the default departure time; for example, 11:00
				// with 30 minutes gives 10:30. A result already in the past is replaced by the
				// current time.
				long time = date.getTime() - drop_time * 60 * 1000;
				if (time - System.currentTimeMillis() < 0) {
					time = System.currentTimeMillis();
				}

				departureTime = format.format(new Date(time));
				SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日 HH:mm");
				String str = format2.format(time);
				
				// 如有订单详情，使用其出发时间
				if(initialDeptPending && orderDetail != null){
					departureTime = orderDetail.getDeptime();
					initialDeptPending =  false;
				}
				// Re-binds the time picker and delay warning with the estimate's time settings,
				// which replace those bound in showHomeList.
				bindCarTime(estimatePriceList.getCarTime(), timeSelectView, delayWarningView);
				updateNextButton();
			}
		}
	}

}

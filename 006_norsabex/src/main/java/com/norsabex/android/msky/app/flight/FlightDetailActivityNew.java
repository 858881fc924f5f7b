/*
 * Shows one flight's live status screen: status bar, departure, stopover and arrival airports,
 * previous flight, aircraft, extra cards and a small satellite route map, with follow, share and
 * subscribe actions. The flight bean comes either from the launching intent or from a status
 * request started by trip parameters, pull-to-refresh or a login event. Every successful load goes
 * through refreshFlightViews, which copies the bean's codes, saves it as the last flight and binds
 * all sections in a fixed order. Route drawing reads the flightRoute field, so that field must be
 * taken from the same bean before binding. The map view must receive the activity's create,
 * resume, pause and destroy calls.
 */
package com.norsabex.android.msky.app.flight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.event.LoginEvent;
import com.braranor.android.lib.common.c2s.C2sCancelSubFs;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.c2s.C2sLineUpFlight;
import com.braranor.android.lib.common.entity.TripDetailParam;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.C2sSearchCloseFlights;
import com.norsabex.android.msky.app.flight.s2c.FlightStop;
import cn.hx.msky.mob.p1.s2c.data.FlightStopInfo;
import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightRouteBean;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cFlightStatusMoreCardInfo;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePosBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePosExtendBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.util.BitmapTool;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.chat.InitXMPPLoginStates;
import me.shaohui.shareutil.ShareBottomDialog;
import me.shaohui.shareutil.ShareManager;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.flight.c2s.C2sGetFlightRoute;
import com.norsabex.android.msky.app.flight.weather.overlay.GroundOverlayLoader;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.app.flight.view.FirstInGuideDialog;
import com.norsabex.android.msky.app.flight.view.FlightStatusDetailView;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.business.map.AirplaneDrawer;
import com.norsabex.android.msky.business.map.MapLineBuilder;
import com.norsabex.android.msky.business.map.FlightStopOnMapDrawer;
import com.norsabex.android.msky.flight.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener so the airport rows, status bar, flight-link row,
 * previous-flight row and the three indoor-map rows share one dispatcher; the route, plane,
 * follow, share and queue controls use separate listener fields declared further down.
 */
public class FlightDetailActivityNew extends AbsSubActivity implements View.OnClickListener {

	private CommonTitleBar titleBar;
	private LinearLayout doubleInfoLl;
	private LinearLayout singleInfoLl;
	private LinearLayout moreInfoLl;
	private LinearLayout flightViewInfoLl;
	private LinearLayout flightLinkLl;
	private TextView mileageTv;
	private TextView flyTimeTv;
	private TextView mealTv;
	private TextView shareFlightTv;

	private TextView preFlightNoTv;
	private TextView preFlightPlaceTv;
	private TextView preFlightTitleTv;
	private TextView preFlightContentTv;
	private ImageView preFlightArrowIv;
	private TextView preFlightNullTv;
	private TextView preFlightNoDataTv;

	private TextView flightLinkDescTv;
	private ImageView statusArrowIv;
	private TextView singleInfoSingleLineTv;
	private TextView doubleInfoTitleTv;
	private TextView doubleInfoContentTv;
	private TextView singleInfoDoubleLineTv;
	private TextView moreInfoTitleFirstTv;
	private TextView moreInfoTitleSecondTv;
	private TextView moreInfoContentFirstTv;
	private TextView moreInfoContentSecondTv;
	private TextView flightViewTitleTv;
	private TextView flightViewContentTv;

	// 经停站信息
	private LinearLayout midFlightLl;
	// 到达机场
	private RelativeLayout destAirportRl;

	private TextView destDescTv;
	private TextView destAirportTv;
	private TextView destTempTv;
	private TextView destPlanTimeTv;
	private TextView destDateTv;
	private TextView destTimezoneTv;
	private TextView destAcrossDateTv;
	private LinearLayout destAcrossDateLl;

	private ImageView destWeatherIv;
	private TextView destPredictTimeTv;
	private TextView baggageTurntableTv;
	private TextView destExitTv;
	private TextView shuttleBusDestTv;
	// 出发机场
	private RelativeLayout deptAirportRl;

	private TextView deptDescTv;
	private TextView deptAirportTv;
	private TextView deptTempTv;
	private TextView deptPlanTimeTv;
	private TextView deptDateTv;
	private TextView deptTimezoneTv;
	private TextView deptPredictTimeTv;
	private TextView checkinCounterTv;
	private TextView boardingGateTv;
	private TextView shuttleBusDeptTv;
	private TextView deptAcrossDateTv;
	private LinearLayout deptAcrossDateLl;
	private LinearLayout boardingGateMapsLl;
	private ImageView mapsIconIv;
	private TextView timeNoticeTv;
	private LinearLayout timeNoticeLl;
	private LinearLayout checkinLl;
	private ImageView checkinIconIv;
	private LinearLayout baggageLl;
	private ImageView baggageIconIv;
	private ImageView deptWeatherIv;

	private PullToRefreshScrollView refreshScrollView;

	/**
	 * Set to this activity in readIntentData, before initViews and any binding use it for
	 * inflating layouts, loading bitmaps and reading resources.
	 */
	private Context context;

	/**
	 * Copied from the bean in bindStatus; bindHintContent picks one of its layouts from the sizes
	 * of these two lists.
	 */
	private List<String> hintTitles;
	private List<String> hintContents;

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; every branch records an analytics event before
		// acting.
		int id = v.getId();
		if (id == R.id.ll_flightlink) {
			Intent intent = new Intent();
			intent.setClass(this, FlightStatusLinkActivity.class);
			intent.putExtra("linkData", flightBean);
			startActivity(intent);
			CountlyHelper.recordEventToCountly("航班详情", new String[] { "状态链" });
		} else if (id == R.id.rl_pre_flight) {
			// 前序航班
			CountlyHelper.recordEventToCountly("航班详情", new String[] { "前序航班" });
			openPreFlight();
		} else if (id == R.id.ll_boarding_gate_maps) {
			// 室内导航
			CountlyHelper.recordEventToCountly("航班详情", new String[] { "登机口" });
			// flightStatusType tells openIndoorMap which spot to show: 0 boarding gate, 1 check-in
			// counter, 2 baggage carousel. It is written just before the call, since openIndoorMap
			// reads the field rather than an argument.
			flightStatusType = 0;
			openIndoorMap();
		} else if (id == R.id.rl_dept_airport) {
			// 出发机场
			CountlyHelper.recordEventToCountly("航班详情", new String[] { "出发机场" });
			// The airport page opens only when a bean is loaded and its code is non-empty;
			// otherwise the click only records the event.
			if (flightBean != null) {
				String deptcode = flightBean.getDeptCityCode();
				if (!TextUtils.isEmpty(deptcode)) {
					openAirport(deptcode);
				}
			}
		} else if (id == R.id.rl_dest_airport) {
			// 到达机场
			CountlyHelper.recordEventToCountly("航班详情", new String[] { "到达机场" });
			if (flightBean != null) {
				String destcode = flightBean.getDestCityCode();
				if (!TextUtils.isEmpty(destcode)) {
					openAirport(destcode);
				}
			}
		} else if (id == R.id.flight_status_top_ll) {
			// 状态栏
			CountlyHelper.recordEventToCountly("航班详情", new String[] { "状态栏" });

			// The tag is written by bindStatusArrow: 1 for scheduled, alert or delayed flights
			// opens punctuality analysis, 2 for flown flights with no timezone opens the route
			// map. An untagged bar opens nothing.
			if (v.getTag() != null && ((Integer) v.getTag()).intValue() == 1) {
				openPunctuality();
			} else if (v.getTag() != null && ((Integer) v.getTag()).intValue() == 2) {
				openRouteMap();
			}
		} else if (id == R.id.ll_checkin) {
			// 值机柜台
			CountlyHelper.recordEventToCountly("航班详情", new String[] { "值机柜台" });

			flightStatusType = 1;
			openIndoorMap();
		} else if (id == R.id.ll_baggage) {
			// 行李转盘
			CountlyHelper.recordEventToCountly("航班详情", new String[] { "行李转盘" });

			flightStatusType = 2;
			openIndoorMap();
		}
	}

	/**
	 * Requests the route for the current flight number, both airport codes and date, and hands any
	 * non-null answer to openRouteActivity. With no bean loaded it only shows the empty-route
	 * toast; a failed request shows its own toast and opens nothing.
	 */
	protected void openRouteMap() {
		if (flightBean == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.flightstatus_roumap_null), Toast.LENGTH_SHORT).show();
		} else {
			C2sGetFlightRoute c2sGetFlightRoute = new C2sGetFlightRoute();
			c2sGetFlightRoute.setFlightNo(flightBean.getFlightNo());
			c2sGetFlightRoute.setDepAirport(flightBean.getDeptCityCode());
			c2sGetFlightRoute.setArrAirport(flightBean.getDestCityCode());
			c2sGetFlightRoute.setDeptFlightDate(flightBean.getDeptFlightDate());

			OkRequestCallBack requestCallback = new OkRequestCallBack() {

				@Override
				public void onSuccess(Object obj, String requestUrl, String... strings) {
					S2cFlightRoute s2cFlightRoute = (S2cFlightRoute) obj;
					if (s2cFlightRoute == null) {
						return;
					} else {
						openRouteActivity(s2cFlightRoute);
					}
				}

				@Override
				public void onError(String errCode, Exception e, String... strings) {
					Toast.makeText(getApplicationContext(), "航线图数据获取失败!", Toast.LENGTH_SHORT).show();
				}
			};
			OkHttpWrapper okRequestTool = new OkHttpWrapper(this);
			okRequestTool.setCallBack(requestCallback);
			okRequestTool.request(S2cFlightRoute.class, "200367", true, c2sGetFlightRoute);
		}
	}

	/**
	 * 打开航线图
	 * 
	 * @param s2cFlightRoute
	 */
	protected void openRouteActivity(S2cFlightRoute s2cFlightRoute) {
		int requestCount = 0;
		
		// Adds flown and predicted point counts, treating a null list as empty. For example 1
		// flown and 0 predicted points gives 1, below the threshold, so the empty-route toast
		// appears; 1 and 1 gives 2 and opens the route screen.
		requestCount = (s2cFlightRoute.getRealPos() != null ? s2cFlightRoute.getRealPos().size() : 0) + (s2cFlightRoute.getNextPos() != null ? s2cFlightRoute.getNextPos().size() : 0);
		
		if (requestCount >= 2) {
			// The route answer and the current bean travel as serializable extras keyed by their
			// class names.
			Intent intent = new Intent(FlightDetailActivityNew.this, FlightRouteMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("S2cFlightRoute", s2cFlightRoute);
			bundle.putSerializable("S2cFlightStatusBean", flightBean);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.flightstatus_roumap_null), Toast.LENGTH_SHORT).show();
		}
	}

	private void openAirport(String airportCode) {
		Flight.jump2AirportTabhost(FlightDetailActivityNew.this, airportCode);
	}

	/**
	 * 航班列表
	 */
	private List<S2cFlightStatusBean> flightStatusList = null;

	/**
	 * Airport codes that scope the status query and pick the matching leg. They are seeded from
	 * trip parameters in getTemplateParam and overwritten from each bound bean in
	 * refreshFlightViews.
	 */
	private String deptCityCode = null;
	private String destCityCode = null;
	/**
	 * Set after a successful query unless the screen came from trip parameters; bindHintContent
	 * plays the progress animation once and clears it.
	 */
	private boolean playProgressAnimation = false;
	/**
	 * Set by loadTripFlight before its query so results from trip parameters bind without the
	 * progress animation.
	 */
	private boolean fromTripParam = false;

	/**
	 * Queries one flight number and date, scoped by the deptCityCode and destCityCode fields, and
	 * passes the answer to handleStatusResult. Every path ends the pull-to-refresh spinner, so
	 * refreshScrollView must already be assigned by initViews when this runs.
	 */
	private void requestFlightStatus(String flightNo, String flightDate) {
		C2sGetFlightStatusByCode c2sGetFlightStatusByCode = new C2sGetFlightStatusByCode();
		c2sGetFlightStatusByCode.setFlightNo(flightNo);
		c2sGetFlightStatusByCode.setDeptFlightDate(flightDate);
		c2sGetFlightStatusByCode.setDeptAirportCode(deptCityCode);
		c2sGetFlightStatusByCode.setDestAirportCode(destCityCode);

		// The auth code is derived from the flight number and date with two empty slots between
		// them; an empty result or the literal "ERROR" stops the request before anything is sent.
		String authenticode = AppSession.encodeParams(4, getApplicationContext(), new String[] { flightNo, "", "", flightDate });

		if (TextUtils.isEmpty(authenticode) || authenticode.equals("ERROR")) {
			Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
			refreshScrollView.onRefreshComplete();
			return;
		}

		OkRequestCallBack requestCallback = new OkRequestCallBack() {

			@Override
			public void onSuccess(Object obj, String requestUrl, String... strings) {
				refreshScrollView.onRefreshComplete();
				S2cGetFlightStatusOrFlightList result = (S2cGetFlightStatusOrFlightList) obj;
				handleStatusResult(result);
			}

			@Override
			public void onError(String errCode, Exception e, String... strings) {
				refreshScrollView.onRefreshComplete();
				Toast.makeText(getApplicationContext(), "刷新失败,请稍后再试", Toast.LENGTH_SHORT).show();
			}
		};

		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(requestCallback);
		okHttpWrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", false, c2sGetFlightStatusByCode, 3, "3.0", authenticode);

	}

	/**
	 * 处理航班动态查询结果
	 * 
	 * @param result
	 */
	private void handleStatusResult(S2cGetFlightStatusOrFlightList result) {
		// Only a successful answer of type 1 is bound; other types are dropped silently, while a
		// null or unsuccessful answer shows a toast. Any exception while picking or binding is
		// logged and turns into the no-data dialog.
		try {
			if (result != null && result.isSuccess()) {
				if (result.getType() == 1) {
					flightStatusList = result.getFlightStatusList();
					if (flightStatusList != null && flightStatusList.size() > 1) {
						// 多段航班时按出发、到达城市匹配
						for (int i = 0; i < flightStatusList.size(); i++) {
							if (flightStatusList.get(i).getDeptCityCode().equals(deptCityCode) && flightStatusList.get(i).getDestCityCode().equals(destCityCode)) {
								flightBean = flightStatusList.get(i);
							}
						}
						if (flightBean != null) {
							if (!fromTripParam) {
								playProgressAnimation = true;
							}
							// flightRoute is taken from the chosen bean before refreshFlightViews
							// because extractRouteLists reads this field rather than the bean it
							// is given.
							flightRoute = flightBean.getFlightRoute();
							refreshFlightViews();
						} else {
							Toast.makeText(getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					} else if (flightStatusList != null && flightStatusList.size() == 1) {
						// A single leg is taken as it is, without comparing its airport codes.
						flightBean = flightStatusList.get(0);
						if (flightBean != null) {
							if (!fromTripParam) {
								playProgressAnimation = true;
							}
							flightRoute = flightBean.getFlightRoute();
							refreshFlightViews();
						} else {
							Toast.makeText(getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else {
				Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			AppLog.error("FlightDetailActivityNew.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
			showNoDataDialog();
		}
	}

	/**
	 * Order matters: subId and the airport codes are copied first so follow, unfollow and later
	 * refreshes use this flight's values, then the flight is saved, all sections are bound, the
	 * follow button is set from subId and the first-visit guide is offered. flightBean must be
	 * non-null here.
	 */
	private void refreshFlightViews() {
		subId = flightBean.getSubId();
		deptCityCode = flightBean.getDeptCityCode();
		destCityCode = flightBean.getDestCityCode();
		saveLastFlight(flightBean);
		bindFlightInfo(flightBean);
		refreshAttentionButton();
		showFirstInGuide();
	}

	/**
	 * The status-link row appears only when the bean has an info title, showing the info time and
	 * title separated by a space; an empty title hides the row again on a later bind.
	 */
	private void bindFlightInfoTitle(S2cFlightStatusBean s2cFlightStatusBean) {
		if (!TextUtils.isEmpty(s2cFlightStatusBean.getFlightInfoTitle())) {
			flightLinkLl.setVisibility(View.VISIBLE);
			flightLinkDescTv.setText(s2cFlightStatusBean.getFlightInfoTime() + " " + s2cFlightStatusBean.getFlightInfoTitle());
		} else {
			flightLinkLl.setVisibility(View.GONE);
		}
	}

	/**
	 * Spot chosen for openIndoorMap; onClick writes it immediately before each call.
	 */
	private int flightStatusType;
	/**
	 * Subscription id of the shown flight, where 0 means not followed. It is copied from each
	 * bound bean, replaced by a successful subscribeFlight and sent by cancelAttention.
	 */
	private long subId;
	private FlightStatusDetailView detailView;
	private RelativeLayout preFlightRl;
	/**
	 * The flight currently shown; handlers check it for null because it stays empty until the
	 * intent or a status request supplies one.
	 */
	private S2cFlightStatusBean flightBean;
	private LinearLayout statusTopLl;
	private TextView singleDeckTv;
	private TextView doubleDeckTopTv;
	private TextView doubleDeckBtmTv;
	private LinearLayout singleDeckLl;
	private LinearLayout doubleDeckLl;
	private LinearLayout doubleDeckTopLl;
	private LinearLayout doubleDeckBtmLl;
	private LinearLayout planAlertDelayLl;
	private TextView statusSubTipsTv;
	private LinearLayout checkInLl;
	private TextView checkTitleTv;
	private TextView checkContentTv;
	private TextView checkUnitTv;
	private LinearLayout lineUpLl;
	private TextView lineUpTitleTv;
	private TextView lineupContentTv;
	private TextView lineupUnitTv;

	/**
	 * 设置 状态栏颜色
	 * 
	 * @param status
	 */
	private void setStatusBackground(String status) {
		// Colours the single deck and both halves of the double deck together: red for delayed
		// (延误), diverted (备降), returned (返航) or cancelled (取消), green for scheduled (计划), departed
		// (起飞) or arrived (到达), orange for alert (预警). Any other status, or an empty one, keeps
		// the backgrounds already set.
		if (!TextUtils.isEmpty(status)) {
			if (status.equals("延误") || status.equals("备降") || status.equals("返航") || status.equals("取消")) {
				singleDeckLl.setBackgroundResource(R.drawable.flight_detail_single_red_shape);
				doubleDeckTopLl.setBackgroundResource(R.drawable.flight_detail_double_red_topshape);
				doubleDeckBtmLl.setBackgroundResource(R.drawable.flight_detail_double_red_btmshape);
			} else if (status.equals("计划") || status.equals("起飞") || status.equals("到达")) {

				singleDeckLl.setBackgroundResource(R.drawable.flight_detail_single_green_shape);
				doubleDeckTopLl.setBackgroundResource(R.drawable.flight_detail_double_green_topshape);
				doubleDeckBtmLl.setBackgroundResource(R.drawable.flight_detail_double_green_btmshape);
			} else if (status.equals("预警")) {
				singleDeckLl.setBackgroundResource(R.drawable.flight_detail_single_oriange_shape);
				doubleDeckTopLl.setBackgroundResource(R.drawable.flight_detail_double_oriange_topshape);
				doubleDeckBtmLl.setBackgroundResource(R.drawable.flight_detail_double_oriange_btmshape);
			}
		}
	}

	/**
	 * Turns whatever BusinessUtils.isInvalid rejects into "--", the placeholder that bindPlaneInfo
	 * later compares against.
	 */
	private String orDash(String value) {
		return (BusinessUtils.isInvalid(value) ? "--" : value);
	}

	/** 航线数据 */
	private S2cFlightRouteBean flightRoute;
	/** 经停站数据 */
	private List<S2cFlyRoutePosBean> stopList;
	/** 预测位置数据 */
	private List<S2cFlyRoutePosExtendBean> nextPosList;
	/** 真实位置数据 */
	private List<S2cFlyRoutePosExtendBean> realPosList = new ArrayList<S2cFlyRoutePosExtendBean>();

	// -----------------------------------------------------------------------
	// 航线图
	// -----------------------------------------------------------------------
	// mapView
	private MapView mapView;
	// 地图控制器
	private AMap aMap;
	// 飞行路线-实线
	private PolylineOptions solidLine;
	// 飞行路线-虚线
	private PolylineOptions dottedLine;
	// 缩放比例
	private float zoomLevel = 5;
	// 当前选中的点
	private Marker selectedMarker;

	/**
	 * 初始化画线
	 */
	private void initPolylines() {
		// 实线参数初始化
		solidLine = new PolylineOptions();
		// Fresh line options are built on every draw; both are width 8 in the route red and differ
		// only in the dotted flag.
		dottedLine = new PolylineOptions();
		solidLine.setDottedLine(false);
		solidLine.width(8);
		solidLine.color(getResources().getColor(R.color.route_line_red));
		// 虚线参数初始化
		dottedLine.setDottedLine(true);
		dottedLine.width(8);
		dottedLine.color(getResources().getColor(R.color.route_line_red));
	}

	/**
	 * 绘制线路
	 */
	private void drawRoute() {
		// Runs from updateFlightViews right after extractRouteLists, so stopList, realPosList and
		// nextPosList are fresh, non-null lists here.
		initPolylines();
		// Clearing first drops markers, lines and overlays from an earlier draw so a refresh does
		// not stack them on the map.
		aMap.clear(); // 清除图层
		// zoomLevel must be set before moveCameraToRoute, which reads the field.
		zoomLevel = zoomFor(flightBean.getFlyDistance());
		// 创建绘图实例
		MapLineBuilder painter = new MapLineBuilder(aMap);
		// 已飞行路线
		ArrayList<S2cFlyRoutePos> realPos = toRealPos(realPosList);
		// 预测路线
		ArrayList<S2cFlyRoutePos> nextPos = toNextPos(nextPosList);
		// 画线
		painter.drawLines(realPos, false);
		// The flown track is drawn with false and the predicted track with true as
		// MapLineBuilder's second argument.
		painter.drawLines(nextPos, true);
		// A route object is assembled from the converted points, the stops and flightStatus so
		// AirplaneDrawer can place the plane; markerListener receives the marker it reports.
		S2cFlightRoute s2cFlightRoute = new S2cFlightRoute();
		s2cFlightRoute.setRealPos(realPos);
		s2cFlightRoute.setNextPos(nextPos);
		ArrayList<FlightStop> flightStops = toFlightStops(stopList);
		s2cFlightRoute.setFlightStopList(flightStops);
		s2cFlightRoute.setFlightStatus(flightStatus);

		new AirplaneDrawer(aMap, s2cFlightRoute, markerListener).draw();
		new FlightStopOnMapDrawer(FlightDetailActivityNew.this, aMap, flightStops).draw();

		moveCameraToRoute();
		// Both the weather overlay and the base map must report loaded before checkMapReady posts
		// its delayed message; with no weather picture URL the overlay flag is set at once.
		if (!TextUtils.isEmpty(flightBean.getMeteorogramPicUrl())) {
			GroundOverlayLoader meteorogramOverlay = new GroundOverlayLoader(aMap, flightBean.getMeteorogramPicUrl(), flightBean.getImageBounds());
			meteorogramOverlay.setListener(new GroundOverlayLoader.OverlayLoadListener() {
				@Override
				public void onLoaded() {
					meteorogramLoaded = true;
					checkMapReady();
				}
			});
			meteorogramOverlay.load();
		} else {
			meteorogramLoaded = true;
		}
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				mapLoaded = true;
				checkMapReady();
			}
		});

		// Gestures are turned off in initViews, so a tap on the preview map opens the full route
		// map through the same path as the route row.
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng arg0) {
				CountlyHelper.recordEventToCountly("航班详情", new String[] { "实时轨迹" });

				openRouteMap();
			}
		});
	}

	/**
	 * Maps flight distance to a zoom step, zooming further out for longer flights: 1500 falls in
	 * the below-2000 band and gives 5, 9000 gives 2. The value is also stored in zoomLevel, which
	 * drawRoute assigns again from the return value.
	 */
	private float zoomFor(double flyDistance) {
		if (flyDistance < 1000)
			zoomLevel = 6;
		else if (flyDistance < 2000)
			zoomLevel = 5;
		else if (flyDistance < 4000)
			zoomLevel = 4;
		else if (flyDistance < 8000)
			zoomLevel = 3;
		else
			zoomLevel = 2;
		return zoomLevel;
	}

	/**
	 * Centres on the midpoint of the first and last stop when stops exist, else on the first flown
	 * point, else on the first predicted point; with all three lists empty the camera stays where
	 * it was. Every case uses the zoomLevel chosen in drawRoute.
	 */
	private void moveCameraToRoute() {
		if (stopList.size() > 0) {
			LatLng departPosition = toLatLng(stopList.get(0));
			LatLng arriverPosition = toLatLng(stopList.get(stopList.size() - 1));
			LatLng midPoint = midpoint(departPosition, arriverPosition);
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(midPoint, zoomLevel));
		} else if (realPosList.size() != 0) {
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(realPosList.get(0)), zoomLevel));
		} else if (nextPosList.size() != 0) {
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(nextPosList.get(0)), zoomLevel));
		}
	}

	/**
	 * Parses the string latitude and longitude; a null position gives null, which midpoint
	 * accepts, while a non-numeric string makes Double.parseDouble throw NumberFormatException.
	 */
	private LatLng toLatLng(S2cFlyRoutePosBean pos) {
		LatLng ret = null;
		if (pos != null) {
			double lat = Double.parseDouble(pos.getLat());
			double lon = Double.parseDouble(pos.getLon());
			ret = new LatLng(lat, lon);
		}
		return ret;
	}

	/**
	 * Same parsing for flown and predicted points, used when there are no stops to centre on.
	 */
	private LatLng toLatLng(S2cFlyRoutePosExtendBean pos) {
		LatLng ret = null;
		if (pos != null) {
			double lat = Double.parseDouble(pos.getLat());
			double lon = Double.parseDouble(pos.getLon());
			ret = new LatLng(lat, lon);
		}
		return ret;
	}

	/**
	 * 求两点中点
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	private LatLng midpoint(LatLng start, LatLng end) {
		// Averages latitudes and longitudes separately, so (30, 120) and (40, 110) give (35, 115).
		// With one side null the other point is returned, and with both null the point (0, 0).
		LatLng ret = null;
		if (start == null || end == null) {
			if (start != null)
				ret = start;
			else if (end != null)
				ret = end;
			else
				ret = new LatLng(0, 0);
		} else {
			double lat1 = start.latitude;
			double lat2 = end.latitude;
			double lon1 = start.longitude;
			double lon2 = end.longitude;
			ret = new LatLng((lat1 + lat2) / 2, (lon1 + lon2) / 2);
		}
		return ret;
	}

	/**
	 * 经停站
	 */
	private void addStopView(final FlightStopInfo flightStopInfo) {
		// Inflates one stopover row and appends it to midFlightLl; the detail part starts open or
		// closed from isExpand and the folding header toggles it. Arrival shows the actual time
		// when present, else the estimate, and departure does the same; with neither, the layout's
		// own label and time remain.
		View view = LayoutInflater.from(this).inflate(R.layout.flight_detail_stop_item, null);
		final LinearLayout stopDetailLl = (LinearLayout) view.findViewById(R.id.ll_flight_stop_detail);
		final ImageView arrowIv = (ImageView) view.findViewById(R.id.iv_arrow);
		if (flightStopInfo.isExpand()) {
			stopDetailLl.setVisibility(View.VISIBLE);
		} else {
			stopDetailLl.setVisibility(View.GONE);
		}
		// 展开/收起经停详情
		view.findViewById(R.id.ll_detail_folding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle reads the row's live visibility, so it works from either starting
				// state set by isExpand.
				if (stopDetailLl.getVisibility() == View.VISIBLE) {
					stopDetailLl.setVisibility(View.GONE);
					arrowIv.setImageResource(R.drawable.radar_arrow_down);
				} else {
					stopDetailLl.setVisibility(View.VISIBLE);
					arrowIv.setImageResource(R.drawable.radar_arrow_up);
				}
			}
		});
		view.findViewById(R.id.ll_detail_airport).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAirport(flightStopInfo.getAirportCode());
			}
		});
		TextView status = (TextView) view.findViewById(R.id.tv_flight_stop_status);
		status.setText(flightStopInfo.getAirportStatus());
		TextView name = (TextView) view.findViewById(R.id.tv_stop_airport);
		name.setText(flightStopInfo.getAirportName() + flightStopInfo.getTerminal());
		ImageView weaIv = (ImageView) view.findViewById(R.id.iv_stop_weather);
		weaIv.setImageBitmap(BitmapTool.getBitmap(context, weatherIcon(flightStopInfo.getWeather())));
		TextView tem = (TextView) view.findViewById(R.id.tv_stop_tempreature);
		tem.setText(flightStopInfo.getTemp());
		TextView arrPlanTime = (TextView) view.findViewById(R.id.tv_dest_plan_time);
		arrPlanTime.setText(flightStopInfo.getSta());
		TextView arrDate = (TextView) view.findViewById(R.id.tv_dest_date);
		arrDate.setText(flightStopInfo.getDestFlightDate());
		TextView arrTimezone = (TextView) view.findViewById(R.id.tv_dest_timezone);
		arrTimezone.setText(flightStopInfo.getDestTimeZone());
		if (!TextUtils.isEmpty(flightStopInfo.getAta())) {
			TextView arrDesc = (TextView) view.findViewById(R.id.tv_dest_desc);
			arrDesc.setText("实际到达");
			TextView arrTime = (TextView) view.findViewById(R.id.tv_dest_predict_time);
			arrTime.setText(flightStopInfo.getAta());
		} else if (!TextUtils.isEmpty(flightStopInfo.getEta())) {
			TextView arrDesc = (TextView) view.findViewById(R.id.tv_dest_desc);
			arrDesc.setText("预计到达");
			TextView arrTime = (TextView) view.findViewById(R.id.tv_dest_predict_time);
			arrTime.setText(flightStopInfo.getEta());
		}
		TextView dpPlanTime = (TextView) view.findViewById(R.id.tv_dept_plan_time);
		dpPlanTime.setText(flightStopInfo.getStd());
		TextView dpDate = (TextView) view.findViewById(R.id.tv_dept_date);
		dpDate.setText(flightStopInfo.getDeptFlightDate());
		TextView dpTimezone = (TextView) view.findViewById(R.id.tv_dept_timezone);
		dpTimezone.setText(flightStopInfo.getDeptTimeZone());
		TextView gate = (TextView) view.findViewById(R.id.tv_dept_bdgate);
		gate.setText(flightStopInfo.getGate());
		if (!TextUtils.isEmpty(flightStopInfo.getAtd())) {
			TextView dpDesc = (TextView) view.findViewById(R.id.tv_dept_desc);
			dpDesc.setText("实际起飞");
			TextView dpTime = (TextView) view.findViewById(R.id.tv_dept_predict_time);
			dpTime.setText(flightStopInfo.getAtd());
		} else if (!TextUtils.isEmpty(flightStopInfo.getEtd())) {
			TextView dpDesc = (TextView) view.findViewById(R.id.tv_dept_desc);
			dpDesc.setText("预计起飞");
			TextView dpTime = (TextView) view.findViewById(R.id.tv_dept_predict_time);
			dpTime.setText(flightStopInfo.getEtd());
		}
		midFlightLl.addView(view);
	}

	/**
	 * Inflates a row for any stop whose status is not 经停 (stopover). Unlike a stopover row it
	 * always fills a departure time, falling back from actual to estimated to scheduled with the
	 * matching label.
	 */
	private void addAlternateView(final FlightStopInfo flightStopInfo) {
		View view = LayoutInflater.from(this).inflate(R.layout.flight_detail_alternate_item, null);
		TextView status = (TextView) view.findViewById(R.id.tv_flight_alternate_status);
		status.setText(flightStopInfo.getAirportStatus());
		TextView name = (TextView) view.findViewById(R.id.tv_alternate_airport);
		name.setText(flightStopInfo.getAirportName() + flightStopInfo.getTerminal());
		ImageView weaIv = (ImageView) view.findViewById(R.id.iv_alternate_weather);
		weaIv.setImageBitmap(BitmapTool.getBitmap(context, weatherIcon(flightStopInfo.getWeather())));
		TextView tem = (TextView) view.findViewById(R.id.tv_alternate_tempreature);
		tem.setText(flightStopInfo.getTemp());
		TextView realtime = (TextView) view.findViewById(R.id.tv_dest_real_time);
		realtime.setText(flightStopInfo.getAta());
		if (!TextUtils.isEmpty(flightStopInfo.getAtd())) {
			TextView dpTime = (TextView) view.findViewById(R.id.tv_dept_status);
			dpTime.setText("实际起飞");
			TextView dpRealTime = (TextView) view.findViewById(R.id.tv_dept_real_time);
			dpRealTime.setText(flightStopInfo.getAtd());
		} else if (!TextUtils.isEmpty(flightStopInfo.getEtd())) {
			TextView dpTime = (TextView) view.findViewById(R.id.tv_dept_status);
			dpTime.setText("预计起飞");
			TextView dpRealTime = (TextView) view.findViewById(R.id.tv_dept_real_time);
			dpRealTime.setText(flightStopInfo.getEtd());
		} else {
			TextView dpTime = (TextView) view.findViewById(R.id.tv_dept_status);
			dpTime.setText("计划起飞");
			TextView dpRealTime = (TextView) view.findViewById(R.id.tv_dept_real_time);
			dpRealTime.setText(flightStopInfo.getStd());
		}
		// Tapping the arrival block opens that stop's airport page with the stop's own airport
		// code.
		view.findViewById(R.id.rl_dest_airport).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAirport(flightStopInfo.getAirportCode());
			}
		});
		midFlightLl.addView(view);
	}

	/**
	 * 根据天气描述选择天气图标，默认晴
	 * 
	 * @param weather
	 * @return
	 */
	private static int weatherIcon(String weather) {
		// Returns the icon for the first keyword found, tested in this order: 雷阵雨 (thundershower)
		// gets the thunderstorm icon because 雷 is tested before 雨, and 雨夹雪 (sleet) gets snow
		// because 雪 comes first. Empty or unmatched text keeps the sunny default.
		int iconId = R.drawable.flight_detail_weather_sunny;
		if (!TextUtils.isEmpty(weather)) {
			if (weather.indexOf("雪") != -1) {
				iconId = R.drawable.flight_detail_weather_snow;
			} else if (weather.indexOf("尘") != -1) {
				iconId = R.drawable.flight_detail_weather_sand;
			} else if (weather.indexOf("霾") != -1) {
				iconId = R.drawable.flight_detail_weather_haze;
			} else if (weather.indexOf("雾") != -1) {
				iconId = R.drawable.flight_detail_weather_fog;
			} else if (weather.indexOf("雷") != -1) {
				iconId = R.drawable.flight_detail_weather_thunderstorm;
			} else if (weather.indexOf("雨") != -1) {
				iconId = R.drawable.flight_detail_weather_rain;
			} else if (weather.indexOf("阴") != -1) {
				iconId = R.drawable.flight_detail_weather_overcast;
			} else if (weather.indexOf("云") != -1) {
				iconId = R.drawable.flight_detail_weather_cloudy;
			} else if (weather.indexOf("晴") != -1) {
				iconId = R.drawable.flight_detail_weather_sunny;
			} else if (weather.indexOf("风") != -1) {
				iconId = R.drawable.flight_detail_weather_wind;
			}
		}
		return iconId;
	}

	/**
	 * Status text handed to the plane marker; extractRouteLists sets it only when the bean has
	 * route data, turning null into an empty string.
	 */
	private String flightStatus;
	/**
	 * Attached to the route-map row; records the event and then follows the same path as a tap on
	 * the preview map.
	 */
	View.OnClickListener routeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CountlyHelper.recordEventToCountly("航班详情", new String[] { "实时轨迹" });

			openRouteMap();
		}
	};
	View.OnClickListener planeInfoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CountlyHelper.recordEventToCountly("航班详情", new String[] { "执飞飞机" });

			openPlaneInfo();
		}
	};
	/**
	 * Opens the share sheet with a custom layout whose subscribe entry calls subscribe(); with no
	 * bean loaded the click does nothing.
	 */
	View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShareManager shareManager = new ShareManager();
			if (flightBean != null) {
				shareManager.initData(FlightDetailActivityNew.this, "106002", flightBean.getShareInfo());
				shareManager.showDialog();
				shareManager.getDialog().setLayoutListener(new ShareBottomDialog.DialogLayoutListener() {

					@Override
					public int getLayoutId() {
						return R.layout.layout_bottom_share_subscribe;
					}

					@Override
					public void onViewReady(View view) {
						((LinearLayout) view.findViewById(R.id.ll_subscribe)).setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								subscribe();
							}
						});
					}
				});
				CountlyHelper.recordEventToCountly("航班详情", new String[] { "分享" });
			}
		}
	};
	/**
	 * Without a login token it opens login with request 100 and stops. Otherwise the follow icon's
	 * tag, a drawable id written by refreshAttentionButton and the subscription callbacks, decides
	 * between follow and unfollow; an untagged icon does nothing.
	 */
	View.OnClickListener attentionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppSession.getToken() == null || !(AppSession.getToken().length() > 0)) {
				Flight.goToLogin(context, 100);
				return;
			}
			ImageView attention = (ImageView) v.findViewById(R.id.flight_detail_attention_iv);
			Object tag = attention.getTag();
			if (tag != null) {
				int rid = (Integer) tag;
				if (rid == R.drawable.flight_detail_attention_icon) {
					CountlyHelper.recordEventToCountly("航班详情", new String[] { "关注" });

					attention();
				} else if (rid == R.drawable.flight_detail_attentioned_icon) {
					CountlyHelper.recordEventToCountly("航班详情", new String[] { "取消关注" });

					cancelAttention();
				}
			}
		}
	};

	/**
	 * Takes the bean from the "data" extra and its route with it. No extras at all, or a null bean
	 * when no trip parameters were parsed, opens the no-data dialog; extras without a "data" key
	 * leave flightBean null with no dialog, so only a trip-parameter query can fill the screen.
	 */
	private void readIntentData() {
		context = this;
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("data")) {
				flightBean = (S2cFlightStatusBean) bundle.getSerializable("data");
				flightRoute = flightBean != null ? flightBean.getFlightRoute() : null;
				if (flightBean == null && tripParam == null)
					showNoDataDialog();
			}
		} else {
			showNoDataDialog();
		}
	}

	/**
	 * The title text itself is set per flight in bindFlightInfo.
	 */
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
	}

	/**
	 * Looks up every view, attaches the fixed listeners, starts the map view with the saved state
	 * and turns the preview into a satellite map with gestures and zoom buttons off. A bean from
	 * the intent is bound here; pull-to-refresh re-queries the shown flight, or only ends the
	 * spinner when none is loaded.
	 */
	private void initViews(Bundle savedInstanceState) {
		initTitleBar();
		// 初始化状态栏
		statusTopLl = (LinearLayout) findView(R.id.flight_status_top_ll);
		statusTopLl.setOnClickListener(this);
		singleDeckLl = (LinearLayout) findViewById(R.id.ll_flightstatus_single_deck);
		singleDeckTv = (TextView) findViewById(R.id.tv_flightstatus_single_deck);

		doubleDeckLl = (LinearLayout) findViewById(R.id.ll_flightstatus_double_deck);
		doubleDeckTopLl = (LinearLayout) findViewById(R.id.ll_flightstatus_double_deck_top);
		doubleDeckBtmLl = (LinearLayout) findViewById(R.id.ll_flightstatus_double_deck_btm);
		planAlertDelayLl = (LinearLayout) findView(R.id.ll_flightstatus_for_plan_alert_delay);
		doubleDeckTopTv = (TextView) findViewById(R.id.tv_flightstatus_double_deck_top);
		doubleDeckBtmTv = (TextView) findViewById(R.id.tv_flightstatus_double_deck_btm);

		statusArrowIv = (ImageView) findViewById(R.id.iv_flight_status_arrow);
		
		deptWeatherIv=(ImageView)findViewById(R.id.iv_dept_weather);
		
		doubleInfoLl = (LinearLayout) findViewById(R.id.ll_flightstatus_double_info);
		doubleInfoTitleTv = (TextView) findViewById(R.id.tv_double_info_title);
		doubleInfoContentTv = (TextView) findViewById(R.id.tv_double_info_content);
		statusSubTipsTv = (TextView) findView(R.id.status_sub_tips_when_plan_alert_delay_tv);
		checkInLl = (LinearLayout) findView(R.id.top_bar_check_in_ll);
		checkTitleTv = (TextView) findView(R.id.top_bar_check_title_tv);
		checkContentTv = (TextView) findView(R.id.top_bar_check_content_tv);
		checkUnitTv = (TextView) findView(R.id.top_bar_check_unit_tv);
		lineUpLl = (LinearLayout) findView(R.id.top_bar_lineup_ll);
		lineUpTitleTv = (TextView) findView(R.id.top_bar_lineup_title_tv);
		lineupContentTv = (TextView) findView(R.id.top_bar_lineup_content_tv);
		lineupUnitTv = (TextView) findView(R.id.top_bar_lineup_unit_tv);

		singleInfoLl = (LinearLayout) findViewById(R.id.ll_flightstatus_single_info);
		singleInfoSingleLineTv = (TextView) findViewById(R.id.tv_single_info_content_singleline);
		singleInfoDoubleLineTv = (TextView) findViewById(R.id.tv_single_info_content_doubleline);
		moreInfoLl = (LinearLayout) findViewById(R.id.ll_flightstatus_more_info);
		moreInfoTitleFirstTv = (TextView) findViewById(R.id.tv_more_info_title_first);
		moreInfoContentFirstTv = (TextView) findViewById(R.id.tv_more_info_content_first);
		moreInfoTitleSecondTv = (TextView) findViewById(R.id.tv_more_info_title_second);
		moreInfoContentSecondTv = (TextView) findViewById(R.id.tv_more_info_content_second);
		flightViewInfoLl = (LinearLayout) findViewById(R.id.ll_flight_view_info);
		flightViewTitleTv = (TextView) findViewById(R.id.tv_view_flight_title);
		flightViewContentTv = (TextView) findViewById(R.id.tv_view_flight_content);
		flightLinkLl = (LinearLayout) findViewById(R.id.ll_flightlink);
		flightLinkLl.setOnClickListener(this);
		flightLinkDescTv = (TextView) findViewById(R.id.tv_flightlink_desc);

		deptAirportRl = (RelativeLayout) findViewById(R.id.rl_dept_airport);
		deptDescTv = (TextView) findViewById(R.id.tv_dept_desc);
		deptAirportTv = (TextView) findViewById(R.id.tv_dept_airport);
		deptTempTv = (TextView) findViewById(R.id.tv_dept_tempreature);
		deptPlanTimeTv = (TextView) findViewById(R.id.tv_dept_plan_time);
		deptDateTv = (TextView) findViewById(R.id.tv_dept_date);
		deptTimezoneTv = (TextView) findViewById(R.id.tv_dept_timezone);
		deptPredictTimeTv = (TextView) findViewById(R.id.tv_dept_predict_time);
		checkinCounterTv = (TextView) findViewById(R.id.tv_checkin_conter);
		boardingGateMapsLl = (LinearLayout) findViewById(R.id.ll_boarding_gate_maps);
		boardingGateTv = (TextView) findViewById(R.id.tv_boarding_gate);

		shuttleBusDeptTv = (TextView) findViewById(R.id.tv_shuttle_bus_dept);
		deptAcrossDateTv = (TextView) findViewById(R.id.tv_dept_across_date);
		deptAcrossDateLl = (LinearLayout) findViewById(R.id.dept_across_date_ll);
		mapsIconIv = (ImageView) findViewById(R.id.iv_maps_icon);
		timeNoticeTv = (TextView) findViewById(R.id.tv_time_notice);
		timeNoticeLl = (LinearLayout) findViewById(R.id.time_notice_ll);
		checkinLl = (LinearLayout) findViewById(R.id.ll_checkin);
		checkinIconIv = (ImageView) findViewById(R.id.iv_checkin_icon);
		// 初始化与转机停靠序列
		midFlightLl = (LinearLayout) findViewById(R.id.ll_mid_flight);

		destAirportRl = (RelativeLayout) findViewById(R.id.rl_dest_airport);

		destDescTv = (TextView) findViewById(R.id.tv_dest_desc);
		destAirportTv = (TextView) findViewById(R.id.tv_dest_airport);
		destTempTv = (TextView) findViewById(R.id.tv_dest_tempreature);
		destPlanTimeTv = (TextView) findViewById(R.id.tv_dest_plan_time);

		destWeatherIv = (ImageView) findViewById(R.id.iv_dest_weather);

		destDateTv = (TextView) findViewById(R.id.tv_dest_date);
		destTimezoneTv = (TextView) findViewById(R.id.tv_dest_timezone);
		destPredictTimeTv = (TextView) findViewById(R.id.tv_dest_predict_time);
		baggageTurntableTv = (TextView) findViewById(R.id.tv_baggage_turntable);
		destExitTv = (TextView) findViewById(R.id.tv_dest_export);
		destAcrossDateTv = (TextView) findViewById(R.id.tv_dest_across_date);
		destAcrossDateLl = (LinearLayout) findViewById(R.id.dest_across_date_ll);
		shuttleBusDestTv = (TextView) findViewById(R.id.tv_shuttle_bus_dest);
		baggageLl = (LinearLayout) findViewById(R.id.ll_baggage);
		baggageIconIv = (ImageView) findViewById(R.id.iv_baggage_icon);

		// 前序航班
		preFlightNoTv = (TextView) findViewById(R.id.tv_pre_flight_no);
		preFlightPlaceTv = (TextView) findViewById(R.id.tv_pre_flight_place);
		preFlightTitleTv = (TextView) findViewById(R.id.tv_pre_flight_title);
		preFlightContentTv = (TextView) findViewById(R.id.tv_pre_flight_content);
		preFlightArrowIv = (ImageView) findViewById(R.id.iv_preflight_arrow);
		preFlightNullTv = (TextView) findViewById(R.id.tv_pre_flight_null);
		preFlightNoDataTv = (TextView) findViewById(R.id.tv_pre_flight_nodata);
		// 航线图
		routeMapLl = (LinearLayout) findViewById(R.id.flight_detail_route_map_ll);
		mileageTv = (TextView) findViewById(R.id.flight_detail_mileage_tv); // 里程
		flyTimeTv = (TextView) findViewById(R.id.flight_detail_time_tv); // 飞行时长
		mealTv = (TextView) findViewById(R.id.flight_detail_meal_tv); // 餐食

		mapView = (MapView) findViewById(R.id.flight_detail_route_map_mv);
		// AMap's MapView needs onCreate with the saved state before getMap; onResume, onPause and
		// onDestroy below forward the rest of the lifecycle.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		UiSettings uiSettings = aMap.getUiSettings();
		if (uiSettings != null) {
			uiSettings.setAllGesturesEnabled(false);
			uiSettings.setZoomControlsEnabled(false); // 隐藏自带的缩放按钮
		}
		planeInfoLl = (LinearLayout) findViewById(R.id.flight_detail_plane_info_ll);
		shareFlightTv = (TextView) findViewById(R.id.flight_detail_share_flight_tv); // 共享航班
		planeTypeTv = (TextView) findViewById(R.id.flight_detail_plane_type_tv); // 机型
		planeAgeTv = (TextView) findViewById(R.id.flight_detail_plane_age_tv); // 机龄
		planeNoTv = (TextView) findViewById(R.id.flight_detail_plane_no_tv); // 注册号
		planeImgIv = (ImageView) findViewById(R.id.flight_detail_plane_img_iv); // 飞机图片

		moreCardLl = (LinearLayout) findViewById(R.id.flight_detail_more_ll); // 更多

		attentionLl = (LinearLayout) findViewById(R.id.flight_detail_bottom_attention_ll); // 关注布局
		attentionIv = (ImageView) findViewById(R.id.flight_detail_attention_iv); // 关注标志
		attentionTv = (TextView) findViewById(R.id.flight_detail_attention_tv); // 关注文字
		shareLl = (LinearLayout) findViewById(R.id.flight_detail_bottom_share_ll); // 分享布局

		routeMapLl.setOnClickListener(routeClickListener);
		planeInfoLl.setOnClickListener(planeInfoClickListener);
		attentionLl.setOnClickListener(attentionClickListener);
		shareLl.setOnClickListener(shareClickListener);

		detailView = (FlightStatusDetailView) findViewById(R.id.view_flight);
		preFlightRl = (RelativeLayout) findViewById(R.id.rl_pre_flight);

		deptAirportRl.setOnClickListener(this);
		destAirportRl.setOnClickListener(this);

		// No binding step uses refreshScrollView, which is still unassigned at this point.
		if (flightBean != null) {
			refreshFlightViews();
		}

		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (flightBean != null) {
					requestFlightStatus(flightBean.getFlightNo(), flightBean.getDeptFlightDate());
				} else {
					refreshScrollView.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * Follows only flights not already covered by an unused trip; for a covered flight it shows
	 * the not-needed dialog and sends nothing.
	 */
	private void attention() {
		if (needSubscribe(flightBean.getFlightNo(), flightBean.getDeptFlightDate(), flightBean.getDeptCityCode(), flightBean.getDestCityCode())) {
			// When push is stopped, the user is offered the message settings with request 859.
			// onActivityResult retries attention() if that returns RESULT_OK.
			if (InitXMPPLoginStates.getInstances(getApplicationContext()).isStopService()) {
				new AlertDialog.Builder(FlightDetailActivityNew.this).setMessage("您已关闭消息推送，将不会收到相关提醒信息。是否要打开消息推送？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Flight.goToMessageSetting(context, 859);
					}
				}).setNegativeButton("取消", null).show();
			} else {
				// Scene "1" is sent; the success callback in subscribeFlight updates the icon and
				// subId.
				subscribeFlight("1");
			}
		} else {
			DialogUtil.showMaterialDialog(FlightDetailActivityNew.this, getResources().getString(R.string.tip), getResources().getString(R.string.flightsub_not_need), getResources().getString(R.string.dialog_ok), null, null, null);
		}
	}

	/**
	 * 未使用的行程中没有该航班时才需要关注
	 */
	private boolean needSubscribe(String flightNo, String flightDate, String deptCode, String destCode) {
		// Scans unused trips for one matching flight number, date and both airport codes; a match
		// returns false because the trip already covers the flight. No trips, or no match, returns
		// true.
		S2cTravelSub[] travels = SqliteActivityAdapter.getInstance().getUnusedTravels().getPtraveldata();
		if (travels != null && travels.length != 0) {
			for (int i = 0; i < travels.length; i++) {
				if (travels[i].getPflynum().equals(flightNo) && travels[i].getPflydate().equals(flightDate)
						&& travels[i].getPbegaddress().equals(deptCode) && travels[i].getPendaddress().equals(destCode)) {
					return false;
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * A null bean is ignored. updateFlightViews runs last because it rebuilds the route lists and
	 * redraws the map after the text sections are filled.
	 */
	private void bindFlightInfo(S2cFlightStatusBean s2cFlightStatusBean) {
		if (s2cFlightStatusBean != null) {
			titleBar.setTitle(s2cFlightStatusBean.getFlightNo());

			bindFlightInfoTitle(s2cFlightStatusBean);
			/** 航班动态 */
			bindStatus(s2cFlightStatusBean);

			fillAirports(s2cFlightStatusBean);

			bindPreFlight(s2cFlightStatusBean);

			bindPlaneInfo(s2cFlightStatusBean);
			bindMoreCards(s2cFlightStatusBean);
			updateFlightViews(s2cFlightStatusBean);
		}
	}

	/**
	 * 1.bindDistanceTime(flightBean); 2.extractRouteLists(flightBean);
	 * 3.drawRoute();
	 * 
	 * @param flightBean
	 */
	private void updateFlightViews(S2cFlightStatusBean flightBean) {
		bindDistanceTime(flightBean);
		// Route lists are rebuilt before drawRoute because both drawRoute and moveCameraToRoute
		// read them.
		extractRouteLists(flightBean);
		drawRoute();
	}

	/**
	 * 从航线数据中取出经停站、预测位置、真实位置
	 */
	private void extractRouteLists(S2cFlightStatusBean s2cFlightStatusBean) {
		// Replaces all three lists with new ones, so no points from an earlier bind remain; with
		// no flightRoute they stay empty and flightStatus keeps its earlier value.
		stopList = new ArrayList<S2cFlyRoutePosBean>();
		nextPosList = new ArrayList<S2cFlyRoutePosExtendBean>();
		realPosList = new ArrayList<S2cFlyRoutePosExtendBean>();
		if (flightRoute != null) {
			flightStatus = s2cFlightStatusBean.getFlightStatus() != null ? s2cFlightStatusBean.getFlightStatus() : "";
			if (flightRoute.getFlightStopList() != null && flightRoute.getFlightStopList().size() != 0) {
				stopList.addAll(flightRoute.getFlightStopList());
			}
			if (flightRoute.getNextPosList() != null && flightRoute.getNextPosList().size() != 0) {
				nextPosList.addAll(flightRoute.getNextPosList());
			}
			if (flightRoute.getPosList() != null && flightRoute.getPosList().size() != 0) {
				realPosList.addAll(flightRoute.getPosList());
			}
		}
	}

	/**
	 * Distance, flight time and meal each fall back to "--" through orDash.
	 */
	private void bindDistanceTime(S2cFlightStatusBean s2cFlightStatusBean) {
		mileageTv.setText(orDash(s2cFlightStatusBean.getDistanceDesc()));
		flyTimeTv.setText(orDash(s2cFlightStatusBean.getFlyTimeDesc()));
		mealTv.setText(orDash(s2cFlightStatusBean.getMeal()));
	}

	/**
	 * Reads button text through context, so readIntentData sets context before its own calls here;
	 * a confirm posts to noDataHandler, which takes no further action.
	 */
	private void showNoDataDialog() {
		MessageDialog.showMessageDialog(AppSession.currentActivity, noDataHandler, null, getResources().getString(R.string.no_data), context.getResources().getString(R.string.dialog_ok), null, 2);
	}

	private Handler noDataHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: // 没数据点击确定
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Pairs with goToMessageSetting(context, 859) in attention(). Other request codes are
		// ignored.
		if (requestCode == 859) {
			if (resultCode == RESULT_OK) {
				attention();
			}
		}
	}

	/**
	 * Packs terminal, gate, carousel and check-in counter, using the arrival city for the carousel
	 * (type 2) and the departure city otherwise; the terminal is always the departure terminal.
	 * Without a bean only type 0 and flightStatusType are set.
	 */
	private void openIndoorMap() {
		S2cAirportIndoorMapBean bean = new S2cAirportIndoorMapBean();
		if (flightBean != null) {
			bean.setTerminal(flightBean.getDeptTerminal());
			if (flightStatusType == 2) {
				bean.setCityCode(flightBean.getDestCityCode());
			} else {
				bean.setCityCode(flightBean.getDeptCityCode());
			}
			bean.setDeptGate(flightBean.getDeptGate());
			bean.setDeptTerminal(flightBean.getDeptTerminal());
			bean.setCarousel(flightBean.getCarousel());
			bean.setCkiCounter(flightBean.getCkiCounter());
		}
		bean.setType(0);
		bean.setFlightstatusType(flightStatusType);
		Flight.goToAirportIndoorMap(context, bean);
	}

	/**
	 * 机型，机龄，机注册号
	 * 
	 * @param s2cFlightStatusBean
	 */
	private void bindPlaneInfo(S2cFlightStatusBean s2cFlightStatusBean) {
		// The shared-flight description is cleared when empty so a refresh does not keep text from
		// an earlier flight.
		if (!TextUtils.isEmpty(s2cFlightStatusBean.getHostFlightDesc()))
			shareFlightTv.setText(s2cFlightStatusBean.getHostFlightDesc());
		else
			shareFlightTv.setText("");

		String planeType = orDash(s2cFlightStatusBean.getPlaneType());
		planeTypeTv.setText(planeType);

		String planeAge = orDash(s2cFlightStatusBean.getPlaneAge());
		// Age gets the 年 (years) suffix only when valid: "8" becomes "8年", while an invalid value
		// stays "--".
		planeAge = (planeAge.equals("--") ? planeAge : planeAge + "年");
		planeAgeTv.setText(planeAge);

		String planeNo = orDash(s2cFlightStatusBean.getPlaneRegNo());
		planeNoTv.setText(planeNo);

		// The plane picture is hidden when there is no image URL and loaded asynchronously
		// otherwise.
		if (!TextUtils.isEmpty(s2cFlightStatusBean.getPlanImg())) {
			planeImgIv.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadeImage(s2cFlightStatusBean.getPlanImg(), planeImgIv);
		} else {
			planeImgIv.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the departure block and rebuilds the stop and alternate rows. An airport description,
	 * when present, hides the weather icon and takes the temperature's place.
	 */
	private void bindDeptAirport(S2cFlightStatusBean flightBean) {
		deptAirportTv.setText(flightBean.getDeptAirportName() + flightBean.getDeptTerminal());
		
		if(!TextUtils.isEmpty(flightBean.getDeptAirportDesc())){
			deptWeatherIv.setVisibility(View.GONE);
			deptTempTv.setText(flightBean.getDeptAirportDesc());
		}else{
			deptWeatherIv.setVisibility(View.VISIBLE);
			deptWeatherIv.setImageBitmap(BitmapTool.getBitmap(context, weatherIcon(flightBean.getDeptWeather())));
			deptTempTv.setText(flightBean.getDeptTemp());
		}

		deptPlanTimeTv.setText(flightBean.getStd());
		deptDateTv.setText(flightBean.getDeptFlightDate());

		// Timezone and across-date texts are written only when non-empty, so an empty value leaves
		// the text from an earlier bind or the layout.
		if (!TextUtils.isEmpty(flightBean.getDeptTimeZone())) {
			deptTimezoneTv.setText(flightBean.getDeptTimeZone());
		}

		if (!TextUtils.isEmpty(flightBean.getActualDeptDate())) {
			deptAcrossDateTv.setText(flightBean.getActualDeptDate());
		}
		// Actual departure wins over the estimate; an estimate other than "--" opens the notice
		// row, but the EtdDesc check below then settles its final visibility.
		if (!TextUtils.isEmpty(flightBean.getAtd())) {
			deptDescTv.setText("实际起飞");
			deptPredictTimeTv.setText(flightBean.getAtd());
		} else if (!TextUtils.isEmpty(flightBean.getEtd())) {
			deptDescTv.setText("预计起飞");
			deptPredictTimeTv.setText(flightBean.getEtd());
			if(!flightBean.getEtd().equals("--")){
				timeNoticeLl.setVisibility(View.VISIBLE);
			}
		}
		if (!TextUtils.isEmpty(flightBean.getEtdDesc())) {
			timeNoticeTv.setText(flightBean.getEtdDesc());
			timeNoticeLl.setVisibility(View.VISIBLE);
		}else{
			timeNoticeLl.setVisibility(View.GONE);	
		}
		
		// The across-date label shows only when its text differs from the scheduled date, e.g. a
		// departure that slips past midnight and shows the next day's date.
		if (deptDateTv.getText().toString().equals(deptAcrossDateTv.getText().toString()))
			deptAcrossDateTv.setVisibility(View.INVISIBLE);
		else
			deptAcrossDateTv.setVisibility(View.VISIBLE);

		// 经停站信息
		midFlightLl.removeAllViews();
		// midFlightLl was just cleared, so each bind rebuilds the rows; status 经停 (stopover) gets
		// the stop layout and any other status the alternate layout.
		for (int i = 0; i < flightBean.getFlightStopInfoList().size(); i++) {
			if (flightBean.getFlightStopInfoList().get(i).getAirportStatus().equals("经停")) {
				addStopView(flightBean.getFlightStopInfoList().get(i));
			} else {
				addAlternateView(flightBean.getFlightStopInfoList().get(i));
			}
		}
		checkinCounterTv.setText(flightBean.getCkiCounter());
		boardingGateTv.setText(flightBean.getDeptGate());
		// Each indoor-map row becomes clickable and shows its icon only when its flag is 1.
		if (flightBean.getIsShowDeptGateMap() == 1) {
			boardingGateMapsLl.setOnClickListener(FlightDetailActivityNew.this);
			mapsIconIv.setVisibility(View.VISIBLE);
		}
		if (flightBean.getIsShowDeptCkiCounterMap() == 1) {
			checkinLl.setOnClickListener(FlightDetailActivityNew.this);
			checkinIconIv.setVisibility(View.VISIBLE);
		}
		if (flightBean.getIsShowDestCarouselMap() == 1) {
			baggageLl.setOnClickListener(FlightDetailActivityNew.this);
			baggageIconIv.setVisibility(View.VISIBLE);

		}
		if (flightBean.getLandPos()) {
			shuttleBusDeptTv.setText("需乘摆渡车");
		}

		// With the visibility just set, this reduces to: show the row when the across-date label
		// is visible and has text, or when shuttle-bus text exists. A same-day departure without
		// shuttle text hides the row.
		if (deptAcrossDateTv.getVisibility() != View.INVISIBLE && (deptAcrossDateTv.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(deptAcrossDateTv.getText().toString())) || !TextUtils.isEmpty(shuttleBusDeptTv.getText().toString()))
			deptAcrossDateLl.setVisibility(View.VISIBLE);
		else
			deptAcrossDateLl.setVisibility(View.GONE);
	}

	/**
	 * Fills the arrival block in the same way as departure; arrival shows the actual time when
	 * present, else the estimate even if it is empty.
	 */
	private void bindDestAirport(S2cFlightStatusBean flightBean) {
		destAirportTv.setText(flightBean.getDestAirportName() + flightBean.getDestTerminal());

		if (!TextUtils.isEmpty(flightBean.getDestAirportDesc())) {
			destWeatherIv.setVisibility(View.GONE);
			destTempTv.setText(flightBean.getDestAirportDesc());
		} else {
			destWeatherIv.setVisibility(View.VISIBLE);
			destWeatherIv.setImageBitmap(BitmapTool.getBitmap(context, weatherIcon(flightBean.getDestWeather())));
			destTempTv.setText(flightBean.getDestTemp());
		}

		destPlanTimeTv.setText(flightBean.getSta());
		destDateTv.setText(flightBean.getDestFlightDate());

		if (!TextUtils.isEmpty(flightBean.getActualDestDate())) {
			destAcrossDateTv.setText(flightBean.getActualDestDate());
		}
		if (!TextUtils.isEmpty(flightBean.getDestTimeZone())) {
			destTimezoneTv.setText(flightBean.getDestTimeZone());
		}
		if (!TextUtils.isEmpty(flightBean.getAta())) {
			destDescTv.setText("实际到达");
			destPredictTimeTv.setText(flightBean.getAta());
		} else {
			destDescTv.setText("预计到达");
			destPredictTimeTv.setText(flightBean.getEta());
		}

		if (destDateTv.getText().toString().equals(destAcrossDateTv.getText().toString()))
			destAcrossDateTv.setVisibility(View.INVISIBLE);
		else
			destAcrossDateTv.setVisibility(View.VISIBLE);

		baggageTurntableTv.setText(flightBean.getCarousel());
		destExitTv.setText(flightBean.getDestExit());
		if (!TextUtils.isEmpty(flightBean.getDestLandPosDesc())) {
			shuttleBusDestTv.setText(flightBean.getDestLandPosDesc());
		}

		// Same rule as departure: visible across-date text, or a non-empty shuttle description,
		// keeps the row shown.
		if (destAcrossDateTv.getVisibility() != View.INVISIBLE && (destAcrossDateTv.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(destAcrossDateTv.getText().toString())) || !TextUtils.isEmpty(shuttleBusDestTv.getText().toString()))
			destAcrossDateLl.setVisibility(View.VISIBLE);
		else
			destAcrossDateLl.setVisibility(View.GONE);
	}

	private void fillAirports(S2cFlightStatusBean s2cFlightStatusBean) {
		// 出发机场
		bindDeptAirport(s2cFlightStatusBean);

		// 到达机场
		bindDestAirport(s2cFlightStatusBean);

	}

	/**
	 * 前序航班
	 */
	private void bindPreFlight(S2cFlightStatusBean s2cFlightStatusBean) {
		// The section appears only when the bean's flag allows it. An empty previous flight number
		// shows the no-data texts, keeps the arrow's space but hides it, and attaches no click
		// listener.
		if (s2cFlightStatusBean.isPreFlightShowFlag()) {
			preFlightRl.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(s2cFlightStatusBean.getPreFlightNo())) {
				preFlightNullTv.setVisibility(View.VISIBLE);
				preFlightNoDataTv.setVisibility(View.VISIBLE);
				preFlightArrowIv.setVisibility(View.INVISIBLE);
				preFlightNoTv.setVisibility(View.GONE);
				preFlightPlaceTv.setVisibility(View.GONE);
				preFlightTitleTv.setVisibility(View.GONE);
				preFlightContentTv.setVisibility(View.GONE);
			} else {
				preFlightNullTv.setVisibility(View.GONE);
				preFlightNoDataTv.setVisibility(View.GONE);
				preFlightArrowIv.setVisibility(View.VISIBLE);
				preFlightNoTv.setVisibility(View.VISIBLE);
				preFlightPlaceTv.setVisibility(View.VISIBLE);
				preFlightTitleTv.setVisibility(View.VISIBLE);
				preFlightContentTv.setVisibility(View.VISIBLE);
				preFlightRl.setOnClickListener(this);
				preFlightNoTv.setText("前序航班：" + s2cFlightStatusBean.getPreFlightNo());
				// A city name is used only when the code is longer than one character and the
				// lookup returns text; a hit runs the lookup twice.
				String deptCity = !TextUtils.isEmpty(StaticDataCitycodeAdapter.getCityNameByCode(s2cFlightStatusBean.getPreDeptCity())) && s2cFlightStatusBean.getPreDeptCity().length() > 1 ? StaticDataCitycodeAdapter.getCityNameByCode(s2cFlightStatusBean.getPreDeptCity()) : null;
				String destCity = !TextUtils.isEmpty(StaticDataCitycodeAdapter.getCityNameByCode(s2cFlightStatusBean.getPreDestCity())) && s2cFlightStatusBean.getPreDestCity().length() > 1 ? StaticDataCitycodeAdapter.getCityNameByCode(s2cFlightStatusBean.getPreDestCity()) : null;
				preFlightPlaceTv.setText(deptCity + "-" + destCity);
				preFlightTitleTv.setText(s2cFlightStatusBean.getPreFlightStatus());
				preFlightContentTv.setText(s2cFlightStatusBean.getPreFlightStatusDesc());
			}
		} else {
			preFlightRl.setVisibility(View.GONE);
		}
	}

	/**
	 * Flight number and date from trip parameters, filled in getTemplateParam; loadTripFlight
	 * queries when either is non-empty.
	 */
	private String tripFlightNo;

	private String tripFlightDate;
	private LinearLayout moreCardLl;
	private LinearLayout planeInfoLl;
	private LinearLayout routeMapLl;
	private LinearLayout attentionLl;
	private LinearLayout shareLl;
	private ImageView attentionIv;
	private TextView attentionTv;
	private TextView planeTypeTv;
	private TextView planeAgeTv;
	private TextView planeNoTv;
	private ImageView planeImgIv;
	/**
	 * Readiness flags set by the map-loaded and overlay callbacks; checkMapReady acts only once
	 * both are true.
	 */
	private boolean mapLoaded = false;
	private boolean meteorogramLoaded = false;

	/**
	 * 更多卡片
	 */
	private void bindMoreCards(S2cFlightStatusBean bean) {
		// Rebuilds the card strip on every bind and hides it when there are no cards. All cards
		// share one layout parameter of width 0 and weight 1, so n cards split the row evenly,
		// four cards taking a quarter each.
		if (bean.getMoreCardInfos() != null && bean.getMoreCardInfos().size() != 0) {
			final List<S2cFlightStatusMoreCardInfo> moreCardInfos = bean.getMoreCardInfos();
			moreCardLl.setVisibility(View.VISIBLE);
			moreCardLl.removeAllViews();
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			for (int i = 0; i < moreCardInfos.size(); i++) {
				final S2cFlightStatusMoreCardInfo cards = moreCardInfos.get(i);
				View moreCardView = LayoutInflater.from(context).inflate(R.layout.view_flight_detail_more, null);
				ImageView moreIv = (ImageView) moreCardView.findViewById(R.id.flight_detail_more_iv);
				TextView moreTv = (TextView) moreCardView.findViewById(R.id.flight_detail_more_tv);
				ImageLoaderUtil.loadeImage(moreCardInfos.get(i).getIcon(), moreIv);

				moreTv.setText(moreCardInfos.get(i).getValue());

				moreCardView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A card reacts only when ComponentFactory knows a component for its jump
						// page; each listed page code has its own launch path, and any other code
						// starts the component with no extras.
						String componentName = ComponentFactory.getInstance().getComponentName(cards.getJumpPage());

						if (!TextUtils.isEmpty(componentName)) {
							switch (cards.getJumpPage()) {
							case "106303": {// 准点分析
								Intent intent = new Intent();
								intent.setClassName(context, componentName);
								putJumpParams(intent, cards);
								startActivity(intent);
								CountlyHelper.recordEventToCountly("航班详情", new String[] { "准点分析" });

								break;
							}
							case "106304": { // 备选航班
								Intent intent = new Intent();
								intent.setClassName(context, componentName);
								// This case starts its screen only after the close-flights search
								// succeeds, from inside searchCloseFlights.
								searchCloseFlights(intent, cards.getJumpParam());
								CountlyHelper.recordEventToCountly("航班详情", new String[] { "备选航班" });
								break;
							}
							case "180000": {// 点评
								Intent intent = new Intent();
								intent.setClassName(context, componentName);
								// The card's jump parameters go as one JSON string under
								// "Parameter".
								intent.putExtra("Parameter", new Gson().toJson(cards.getJumpParam()));
								startActivity(intent);
								CountlyHelper.recordEventToCountly("航班详情", new String[] { "航班点评" });

								break;
							}
							case "110211":
								// 全民预测
								openSkypeasPredict(cards.getJumpParam());
								CountlyHelper.recordEventToCountly("航班详情", new String[] { "全民预测" });

								break;
							default: {
								Intent intent1 = new Intent();
								intent1.setClassName(context, componentName);
								startActivity(intent1);
								break;
							}
							}
						}
					}
				});
				moreCardView.setLayoutParams(linearLayoutParams);
				moreCardLl.addView(moreCardView);
			}
		} else {
			moreCardLl.setVisibility(View.GONE);
		}
	}

	/**
	 * 准点分析参数传递
	 * 
	 * @param intent
	 * @param moreCardInfo
	 */
	private void putJumpParams(Intent intent, S2cFlightStatusMoreCardInfo moreCardInfo) {
		// Renames the four known keys to the extra names the target reads, e.g. deptFlightDate to
		// flightDate and flightNo to flyNum, ignores other keys, and always adds the current bean
		// as "data".
		for (Map.Entry<String, Object> entry : moreCardInfo.getJumpParam().entrySet()) {
			if (entry.getKey().equals("deptFlightDate")) {
				intent.putExtra("flightDate", entry.getValue().toString());
			} else if (entry.getKey().equals("flightNo")) {
				intent.putExtra("flyNum", entry.getValue().toString());
			} else if (entry.getKey().equals("deptAirportCode")) {
				intent.putExtra("startCity", entry.getValue().toString());
			} else if (entry.getKey().equals("destAirportCode")) {
				intent.putExtra("arriveCity", entry.getValue().toString());
			}
		}
		intent.putExtra("data", flightBean);
	}

	/**
	 * Needs a login token and a loaded bean whose canPredict is 1; it copies the eight known keys
	 * into SkypeasFlightInfo as strings. A bean that cannot be predicted shows a long toast, and
	 * no bean does nothing.
	 */
	private void openSkypeasPredict(Map<String, Object> jumpParam) {
		// check logined
		if (AppSession.getToken() == null || !(AppSession.getToken().length() > 0)) {
			Flight.goToLogin(context, "FlightDetailActivity", 100);
			return;
		}

		// 判断状态
		if (flightBean != null) {
			if (flightBean.getCanPredict() == 1) {
				SkypeasFlightInfo skypeasFlightInfo = new SkypeasFlightInfo();
				for (Map.Entry<String, Object> o : jumpParam.entrySet()) {
					if (o.getKey().equals("deptFlightDate")) {
						skypeasFlightInfo.setDeptFlightDate(o.getValue().toString());
					} else if (o.getKey().equals("deptAirportCode")) {
						skypeasFlightInfo.setDeptAirportCode(o.getValue().toString());
					} else if (o.getKey().equals("flightNo")) {
						skypeasFlightInfo.setFlightNo(o.getValue().toString());
					} else if (o.getKey().equals("sta")) {
						skypeasFlightInfo.setSta(o.getValue().toString());
					} else if (o.getKey().equals("std")) {
						skypeasFlightInfo.setStd(o.getValue().toString());
					} else if (o.getKey().equals("destAirportCode")) {
						skypeasFlightInfo.setDestAirportCode(o.getValue().toString());
					} else if (o.getKey().equals("deptCity")) {
						skypeasFlightInfo.setDeptCity(o.getValue().toString());
					} else if (o.getKey().equals("destCity")) {
						skypeasFlightInfo.setDestCity(o.getValue().toString());
					}
				}
				Flight.goToSkypeasPredictDetail(context, skypeasFlightInfo);
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.flightstatus_skypeasprecitd_negative), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Builds the close-flights request from card parameters, removing dashes from the date so
	 * YYYY-MM-DD becomes YYYYMMDD and colons from the time so 08:30 becomes 0830. The cleaned date
	 * also goes into the bundle as request_date.
	 */
	private void searchCloseFlights(final Intent intent, Map<String, Object> jumpParam) {

		final C2sSearchCloseFlights c2sCloseFlights = new C2sSearchCloseFlights();
		final Bundle bundle = new Bundle();
		for (Map.Entry<String, Object> o : jumpParam.entrySet()) {
			if (o.getKey().equals("rflightdate")) {
				c2sCloseFlights.setRflightdate(o.getValue().toString().replaceAll("-", ""));
				bundle.putString("request_date", o.getValue().toString().replaceAll("-", ""));
			} else if (o.getKey().equals("rflightno")) {
				c2sCloseFlights.setRflightno(o.getValue().toString());
			} else if (o.getKey().equals("rptd")) {
				c2sCloseFlights.setRptd(o.getValue().toString().replaceAll(":", ""));
			} else if (o.getKey().equals("rend3code")) {
				c2sCloseFlights.setRend3code(o.getValue().toString());
			} else if (o.getKey().equals("rbeg3code")) {
				c2sCloseFlights.setRbeg3code(o.getValue().toString());
			}
		}

		// On success the result and the request object are added to the bundle and the prepared
		// intent is started; errors are ignored, so a failed search opens nothing.
		OkRequestCallBack callBackListener = new OkRequestCallBack() {

			@Override
			public void onError(String errCode, Exception e, String... strings) {

			}

			@Override
			public void onSuccess(Object obj, String requestUrl, String... strings) {
				S2cSearchTKFly result = (S2cSearchTKFly) obj;
				bundle.putSerializable("data", result);
				bundle.putSerializable("request_tk", c2sCloseFlights);
				intent.putExtras(bundle);
				intent.putExtra("Parameter", "");
				startActivity(intent);
			}
		};
		OkHttpWrapper okRequestTool = new OkHttpWrapper(this);
		okRequestTool.setCallBack(callBackListener);
		okRequestTool.requestWithRname(S2cSearchTKFly.class, "200362", true, c2sCloseFlights, 2, "searchcloseflights");

	}

	/**
	 * 航班动态
	 */
	private void bindStatus(S2cFlightStatusBean s2cFlightStatusBean) {
		// Hints are stored first because bindHintContent reads the fields. Scheduled, alert and
		// delayed flights get the check-in and queue box; every other status gets one of the hint
		// layouts.
		hintTitles = s2cFlightStatusBean.getHintTitle();
		hintContents = s2cFlightStatusBean.getHintContent();

		bindStatusText(s2cFlightStatusBean);

		String statusTmp = s2cFlightStatusBean.getFlightStatus();
		if (isOneOf(statusTmp, "计划", "预警", "延误")) {
			bindSubStatusBox(s2cFlightStatusBean);
		} else {
			bindHintContent(s2cFlightStatusBean);
		}

		bindStatusArrow(s2cFlightStatusBean);
	}

	/**
	 * 计划、预警、延误时的值机和排队信息
	 */
	private void bindSubStatusBox(S2cFlightStatusBean s2cFlightStatusBean) {
		// Hides the four hint layouts and shows the box. The box is filled only when it has at
		// least two entries: entry 0 is the check-in tip, entry 1 the queue tip, and only then
		// does the queue tile open FlightLineUpActivity.
		planAlertDelayLl.setVisibility(View.VISIBLE);
		doubleInfoLl.setVisibility(View.GONE);
		singleInfoLl.setVisibility(View.GONE);
		flightViewInfoLl.setVisibility(View.GONE);
		moreInfoLl.setVisibility(View.GONE);
		ArrayList statusBox = s2cFlightStatusBean.getStatusBox();
		if (statusBox != null && statusBox.size() >= 2) {
			S2cFlightStatusBean.SubStatusTip checkTip = (S2cFlightStatusBean.SubStatusTip) statusBox.get(0);
			S2cFlightStatusBean.SubStatusTip lineUpTip = (S2cFlightStatusBean.SubStatusTip) statusBox.get(1);
			String statusDescription = s2cFlightStatusBean.getStatusDescription();
			statusSubTipsTv.setText(statusDescription);
			try {
				// An unparsable colour string is logged and the text keeps its current colour.
				int color = Color.parseColor(s2cFlightStatusBean.getStatusDescriptionColor());
				statusSubTipsTv.setTextColor(color);
			} catch (Exception e) {
				AppLog.logException(this, e);
			}
			if (checkTip != null) {
				checkTitleTv.setText(checkTip.title);
				checkContentTv.setText(checkTip.content);
				checkUnitTv.setText(checkTip.unit);
			}
			if (lineUpTip != null) {
				lineUpTitleTv.setText(lineUpTip.title);
				lineupContentTv.setText(lineUpTip.content);
				lineupUnitTv.setText(lineUpTip.unit);
			}
			lineUpLl.setOnClickListener(lineUpClickListener);
		}
	}

	/**
	 * 是否是指定字符串之一
	 * 
	 * @param value
	 * @param targetList
	 * @return
	 */
	private boolean isOneOf(String value, String... targetList) {
		// Returns false for an empty value or no targets; otherwise uses exact, case-sensitive
		// equality against each target.
		if (TextUtils.isEmpty(value) || targetList == null || targetList.length == 0)
			return false;
		else {
			for (String t : targetList) {
				if (value.equals(t)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 状态栏文字
	 */
	private void bindStatusText(S2cFlightStatusBean s2cFlightStatusBean) {
		// The background is set before choosing the deck. No sub-status gives the single deck;
		// status plus sub-status gives the double deck with the status on top; an empty status
		// changes neither deck.
		setStatusBackground(s2cFlightStatusBean.getFlightStatus());

		if (TextUtils.isEmpty(s2cFlightStatusBean.getFlightSubStatus()) && !TextUtils.isEmpty(s2cFlightStatusBean.getFlightStatus())) {
			singleDeckLl.setVisibility(View.VISIBLE);
			doubleDeckLl.setVisibility(View.GONE);
			singleDeckTv.setText(s2cFlightStatusBean.getFlightStatus());

		} else if (!TextUtils.isEmpty(s2cFlightStatusBean.getFlightSubStatus()) && !TextUtils.isEmpty(s2cFlightStatusBean.getFlightStatus())) {
			singleDeckLl.setVisibility(View.GONE);
			doubleDeckLl.setVisibility(View.VISIBLE);
			doubleDeckTopTv.setText(s2cFlightStatusBean.getFlightStatus());
			doubleDeckBtmTv.setText(s2cFlightStatusBean.getFlightSubStatus());
		}
	}

	/**
	 * 状态栏箭头
	 */
	private void bindStatusArrow(S2cFlightStatusBean s2cFlightStatusBean) {
		// The tag written here drives the status-bar branch in onClick. For flown statuses, a
		// timezone on either side hides the arrow and writes no tag.
		if (!TextUtils.isEmpty(s2cFlightStatusBean.getFlightStatus())) {
			if (s2cFlightStatusBean.getFlightStatus().equals("计划") || s2cFlightStatusBean.getFlightStatus().equals("预警") || s2cFlightStatusBean.getFlightStatus().equals("延误")) {
				statusArrowIv.setVisibility(View.VISIBLE);
				statusTopLl.setTag(Integer.valueOf(1));
			} else if (s2cFlightStatusBean.getFlightStatus().equals("到达") || s2cFlightStatusBean.getFlightStatus().equals("备降") || s2cFlightStatusBean.getFlightStatus().equals("起飞") || s2cFlightStatusBean.getFlightStatus().equals("返航")) {
				if (!TextUtils.isEmpty(s2cFlightStatusBean.getDeptTimeZone()) || !TextUtils.isEmpty(s2cFlightStatusBean.getDestTimeZone())) {
					statusArrowIv.setVisibility(View.GONE);
				} else {
					statusArrowIv.setVisibility(View.VISIBLE);
					statusTopLl.setTag(Integer.valueOf(2));
				}
			} else
				statusArrowIv.setVisibility(View.GONE);
		}
	}

	/**
	 * hint内容
	 */
	private void bindHintContent(S2cFlightStatusBean s2cFlightStatusBean) {
		// Picks one layout from the hint counts: no titles and one content gives the single box;
		// one title and one content gives the progress view when flyRatio is above 0, or else the
		// double box; two and two gives the two-item box. Other combinations only hide the
		// sub-status box.
		planAlertDelayLl.setVisibility(View.GONE);
		if ((hintTitles == null || hintTitles.size() == 0) && (hintContents != null && hintContents.size() == 1)) {
			singleInfoLl.setVisibility(View.VISIBLE);
			doubleInfoLl.setVisibility(View.GONE);
			moreInfoLl.setVisibility(View.GONE);
			flightViewInfoLl.setVisibility(View.GONE);
			// Returned, cancelled and lost-contact (失联) flights use the single-line text view;
			// every other status uses the two-line one.
			if (s2cFlightStatusBean.getFlightStatus().equals("返航") || s2cFlightStatusBean.getFlightStatus().equals("取消") || s2cFlightStatusBean.getFlightStatus().equals("失联")) {
				singleInfoSingleLineTv.setText(hintContents.get(0));
				singleInfoSingleLineTv.setVisibility(View.VISIBLE);
			} else {
				singleInfoDoubleLineTv.setText(hintContents.get(0));
				singleInfoDoubleLineTv.setVisibility(View.VISIBLE);
			}

		} else if (hintTitles != null && hintTitles.size() == 1 && hintContents != null && hintContents.size() == 1) {
			if (s2cFlightStatusBean.getFlyRatio() > 0) {
				flightViewInfoLl.setVisibility(View.VISIBLE);
				doubleInfoLl.setVisibility(View.GONE);
				singleInfoLl.setVisibility(View.GONE);
				moreInfoLl.setVisibility(View.GONE);
				detailView.setProgress((float) s2cFlightStatusBean.getFlyRatio());
				// The fly animation plays once per query that set the flag; clearing it here makes
				// later binds only set the progress.
				if (playProgressAnimation) {
					detailView.startFlyAnimation();
					playProgressAnimation = false;
				}

				flightViewTitleTv.setText(hintTitles.get(0));
				flightViewContentTv.setText(hintContents.get(0));
			} else {
				doubleInfoLl.setVisibility(View.VISIBLE);
				singleInfoLl.setVisibility(View.GONE);
				moreInfoLl.setVisibility(View.GONE);
				flightViewInfoLl.setVisibility(View.GONE);
				doubleInfoTitleTv.setText(hintTitles.get(0));
				doubleInfoContentTv.setText(hintContents.get(0));
				// Alert and scheduled statuses turn the content text orange.
				if (s2cFlightStatusBean.getFlightStatus().equals("预警") || s2cFlightStatusBean.getFlightStatus().equals("计划")) {
					doubleInfoContentTv.setTextColor(Color.parseColor("#fb8804"));
				}
			}
		} else if (hintTitles != null && hintTitles.size() == 2 && hintContents != null && hintContents.size() == 2) {
			moreInfoLl.setVisibility(View.VISIBLE);
			doubleInfoLl.setVisibility(View.GONE);
			singleInfoLl.setVisibility(View.GONE);
			flightViewInfoLl.setVisibility(View.GONE);
			moreInfoTitleFirstTv.setText(hintTitles.get(0));
			moreInfoContentFirstTv.setText(hintContents.get(0));
			moreInfoTitleSecondTv.setText(hintTitles.get(1));
			moreInfoContentSecondTv.setText(hintContents.get(1));
			// Scheduled uses green for both contents, and every other status red.
			if (s2cFlightStatusBean.getFlightStatus().equals("计划")) {
				moreInfoContentFirstTv.setTextColor(Color.parseColor("#61a508"));
				moreInfoContentSecondTv.setTextColor(Color.parseColor("#61a508"));
			} else {
				moreInfoContentFirstTv.setTextColor(Color.parseColor("#d01a25"));
				moreInfoContentSecondTv.setTextColor(Color.parseColor("#d01a25"));
			}
		}
	}

	/**
	 * 设置航班关注信息
	 */
	private void refreshAttentionButton() {
		// The icon's tag stores the drawable id so attentionClickListener can tell followed from
		// not followed without a separate flag.
		if (subId == 0) {
			attentionIv.setImageDrawable(getResources().getDrawable(R.drawable.flight_detail_attention_icon));
			attentionIv.setTag(Integer.valueOf(R.drawable.flight_detail_attention_icon));
			attentionTv.setText(R.string.flightdetail_attention);
		} else {
			attentionIv.setImageDrawable(getResources().getDrawable(R.drawable.flight_detail_attentioned_icon));
			attentionIv.setTag(Integer.valueOf(R.drawable.flight_detail_attentioned_icon));
			attentionTv.setText(R.string.flightdetail_attentioned);
		}
	}

	private void showFirstInGuide() {
		// The preference defaults to "firstIn", so the guide shows on each bind until a dismissal
		// while it is showing writes an empty string.
		String status = PreferenceStore.getString("firstInFlightDetailActivity", "firstIn");
		if (status.equals("firstIn")) {
			final FirstInGuideDialog guideDialog = new FirstInGuideDialog(this);
			guideDialog.setOnDismissListener(new FirstInGuideDialog.OnGuideDismissListener() {

				@Override
				public void onDismiss() {
					if (context != null && !FlightDetailActivityNew.this.isFinishing()) {
						if (guideDialog != null && guideDialog.isShowing()) {
							PreferenceStore.putString("firstInFlightDetailActivity", "");
							guideDialog.cancel();
						}
					}
				}
			});
			DialogUtil.showDialog(context, guideDialog);
		}
	}

	/**
	 * 保存本次航班参数
	 * 
	 * @param s2cFlightStatusBean
	 */
	private void saveLastFlight(S2cFlightStatusBean s2cFlightStatusBean) {
		// Stores number, date and both codes under fixed preference keys on every successful bind;
		// the key names are used exactly as spelled.
		PreferenceStore.putString("lastFlightNo", s2cFlightStatusBean.getFlightNo());
		PreferenceStore.putString("lastFlightDate", s2cFlightStatusBean.getDeptFlightDate());
		PreferenceStore.putString("lastflightStartCity", s2cFlightStatusBean.getDeptCityCode());
		PreferenceStore.putString("lastflitghtEndCity", s2cFlightStatusBean.getDestCityCode());
	}

	private void subscribe() {
		Intent intent = new Intent();
		// Arrived or cancelled flights are refused with a toast. Otherwise a login is needed; a
		// flight with existing contacts opens the contact list carrying them, and one without
		// opens the add-contacts screen with subFlag 1. Both pass the same four-field
		// SubscribeFlightBean.
		String flightStatus = flightBean.getFlightStatus();
		List contactList = flightBean.getContactInfoList();
		if (!"到达".equals(flightStatus) && !"取消".equals(flightStatus)) {
			// 如果没有登录则提示登录
			if (AppSession.getToken() == null || !(AppSession.getToken().length() > 0)) {
				Flight.goToLogin(context, "FlightDetailActivity");
				return;
			}
			if (contactList != null && contactList.size() > 0) {
				// 如果是已经订阅过了的,携带订阅过的联系人列表
				intent.putExtra("list", (Serializable) contactList);
				SubscribeFlightBean bean = new SubscribeFlightBean();
				bean.setDeptAirportCode(flightBean.getDeptCityCode());
				bean.setDestAirportCode(flightBean.getDestCityCode());
				bean.setFlightNo(flightBean.getFlightNo());
				bean.setDeptFlightDate(flightBean.getDeptFlightDate());
				intent.putExtra("data", bean);
				intent.setClass(FlightDetailActivityNew.this, SubscribeContactInfoActivity.class);
				startActivity(intent);
			} else {
				// 如果是未订阅
				SubscribeFlightBean bean = new SubscribeFlightBean();
				bean.setDeptAirportCode(flightBean.getDeptCityCode());
				bean.setDestAirportCode(flightBean.getDestCityCode());
				bean.setFlightNo(flightBean.getFlightNo());
				bean.setDeptFlightDate(flightBean.getDeptFlightDate());
				intent.putExtra("data", bean);
				// 1表示从航班动态进入
				intent.putExtra("subFlag", 1);
				intent.setClass(FlightDetailActivityNew.this, SubscribeAddContactsActivityNew.class);
				startActivity(intent);
			}
		} else {
			ToastUtil.showToast(FlightDetailActivityNew.this, "航班已到达/取消，无需订阅");
		}
	}

	/**
	 * 取消关注
	 */
	private void cancelAttention() {
		// Sends the current subId as a one-element string list; a network error is ignored,
		// leaving the icon as it was.
		List<String> subIdList = new ArrayList<String>();
		subIdList.add(subId + "");
		C2sCancelSubFs c2sCancelSubFs = new C2sCancelSubFs();
		c2sCancelSubFs.setSubidList(subIdList);

		OkRequestCallBack requestCallback = new OkRequestCallBack() {

			@Override
			public void onSuccess(Object obj, String requestUrl, String... strings) {
				S2cCancelSubFs s2cCancelSubFs = (S2cCancelSubFs) obj;
				onCancelSubscribe(s2cCancelSubFs);
			}

			@Override
			public void onError(String errCode, Exception e, String... strings) {

			}
		};

		OkHttpWrapper okRequestTool = new OkHttpWrapper(this);
		okRequestTool.setCallBack(requestCallback);
		okRequestTool.request(S2cCancelSubFs.class, "200305", true, c2sCancelSubFs);
	}

	/**
	 * 取消订阅结果
	 * 
	 * @param s2cCancelSubFs
	 */
	private void onCancelSubscribe(S2cCancelSubFs s2cCancelSubFs) {
		// Result 0 means success and restores the not-followed icon and tag; a null answer or any
		// other code shows the failure toast.
		if (s2cCancelSubFs == null || s2cCancelSubFs.getResult() != 0) {
			// 取消关注失败弹框
			Toast.makeText(getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
		} else {
			// 取消关注成功弹框
			Toast.makeText(getApplicationContext(), "取消关注成功！", Toast.LENGTH_SHORT).show();
			attentionIv.setImageDrawable(getResources().getDrawable(R.drawable.flight_detail_attention_icon));
			attentionIv.setTag(Integer.valueOf(R.drawable.flight_detail_attention_icon));
			attentionTv.setText(R.string.flightdetail_attention);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the activity lifecycle to the map view, as AMap's MapView requires.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the EventBus registration made in onCreate, which is what delivers login events to
		// onEventMainThread.
		EventBus.getDefault().unregister(this);
		mapView.onDestroy();
	}

	/**
	 * 关注
	 * 
	 * @param subScene
	 */
	private void subscribeFlight(String subScene) {
		// Sends the flight's four key fields with the given scene and type "1". A positive result
		// switches the icon to followed and stores the returned subId; the server message is shown
		// either way, and errors are ignored.
		C2sFlightAttSub subCondition = new C2sFlightAttSub();
		subCondition.setDeptAirportCode(flightBean.getDeptCityCode());
		subCondition.setDeptFlightDate(flightBean.getDeptFlightDate());
		subCondition.setDestAirportCode(flightBean.getDestCityCode());
		subCondition.setFlightNo(flightBean.getFlightNo());
		subCondition.setSubScene(subScene);
		subCondition.setType("1");

		OkRequestCallBack requestCallback = new OkRequestCallBack() {

			@Override
			public void onSuccess(Object obj, String requestUrl, String... strings) {
				S2cFlightAttSub ret = (S2cFlightAttSub) obj;
				if (ret.getResult() > 0) {
					// 关注成功
					attentionIv.setImageDrawable(getResources().getDrawable(R.drawable.flight_detail_attentioned_icon));
					attentionIv.setTag(Integer.valueOf(R.drawable.flight_detail_attentioned_icon));
					attentionTv.setText(R.string.flightdetail_attentioned);
					subId = ret.getSubId();
				}
				Toast.makeText(getApplication(), ret.getMsg(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(String errCode, Exception e, String... strings) {}
		};

		OkHttpWrapper okRequestTool = new OkHttpWrapper(this);
		okRequestTool.setCallBack(requestCallback);
		okRequestTool.request(S2cFlightAttSub.class, "1060032", true, subCondition);
	}

	/**
	 * A null bean yields an empty request rather than null, so the queue screen always receives an
	 * object.
	 */
	private C2sLineUpFlight buildLineUpFlight(S2cFlightStatusBean flightBean) {
		C2sLineUpFlight c2sLineUpFlight = new C2sLineUpFlight();
		if (flightBean != null) {
			c2sLineUpFlight.setDeptAirportCode(flightBean.getDeptCityCode());
			c2sLineUpFlight.setDeptFlightDate(flightBean.getDeptFlightDate());
			c2sLineUpFlight.setFlightNo(flightBean.getFlightNo());
			c2sLineUpFlight.setDestAirportCode(flightBean.getDestCityCode());
		}
		
		return c2sLineUpFlight;
	}

	private View.OnClickListener lineUpClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			C2sLineUpFlight c2sLineUpFlight = buildLineUpFlight(flightBean);
			Intent intent = new Intent();
			intent.setClass(FlightDetailActivityNew.this, FlightLineUpActivity.class);
			intent.putExtra("C2sLineUpFlight", c2sLineUpFlight);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must exist before initViews looks up views, readIntentData
		// must run first so initViews can bind the intent's bean, and loadTripFlight comes last
		// because its query ends the spinner on refreshScrollView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_detail_activity_new);
		EventBus.getDefault().register(this);
		readIntentData();
		initViews(savedInstanceState);

		loadTripFlight();
	}

	/**
	 * 从我的行程进入航班详情，那么我的行程里面的航班号和日期作为key去请求航班详情接口
	 */
	private void loadTripFlight() {
		// Either trip field being non-empty starts the query, which then uses the trip's airport
		// codes set in getTemplateParam; fromTripParam is set first so the result binds without
		// the progress animation.
		if (!TextUtils.isEmpty(tripFlightNo) || !TextUtils.isEmpty(tripFlightDate)) {
			fromTripParam = true;
			requestFlightStatus(tripFlightNo, tripFlightDate);
		}
	}

	/**
	 * Acts once both readiness flags are true, posting an empty message 0 to delayHandler after
	 * 1500 ms.
	 */
	private void checkMapReady() {
		if (mapLoaded && meteorogramLoaded) {
			delayHandler.sendEmptyMessageDelayed(0, 1500 /** 延迟1.5秒 */
					);
		}
	}

	Handler delayHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		}
	};

	@Subscribe
	public void onEventMainThread(LoginEvent.LoginSuccess loginEvent) {
		if (loginEvent != null && loginEvent.status == 1 && flightBean != null) {
			// A login of type 1 re-queries the shown flight when one is loaded.
			requestFlightStatus(flightBean.getFlightNo(), flightBean.getDeptFlightDate());
		}
	}

	/**
	 * Passes the whole current bean as "data"; PreFlightActivity gets no other extras.
	 */
	private void openPreFlight() {
		Intent intent = new Intent();
		intent.putExtra("data", flightBean);
		intent.setClass(this, PreFlightActivity.class);
		CountlyHelper.recordEventToCountly("航班详情", new String[] { "前序航班" });

		startActivity(intent);
	}

	/**
	 * Does nothing without a loaded bean; the departure date is passed separately besides the
	 * bean.
	 */
	private void openPlaneInfo() {
		if (flightBean != null) {
			Intent intent = new Intent();
			intent.setClass(this, FlightStatusPlaneInfoActivity.class);
			intent.putExtra("data", flightBean);
			intent.putExtra("date", flightBean.getDeptFlightDate());
			startActivity(intent);
		}
	}

	/**
	 * Uses the same extra names as putJumpParams, but fills them from the bean instead of card
	 * parameters.
	 */
	private void openPunctuality() {
		if (flightBean != null) {
			Intent intent = new Intent();
			intent.putExtra("flightDate", flightBean.getDeptFlightDate());
			intent.putExtra("flyNum", flightBean.getFlightNo());
			intent.putExtra("startCity", flightBean.getDeptCityCode());
			intent.putExtra("arriveCity", flightBean.getDestCityCode());
			intent.putExtra("data", flightBean);
			intent.setClass(this, PunctualityAnalysisNewActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Parsed trip parameters; readIntentData also reads it to decide whether a missing bean opens
	 * the no-data dialog.
	 */
	private TripDetailParam tripParam;

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		// Parses the inherited jsonStr into TripDetailParam and copies flight number, date and
		// both codes; malformed JSON is printed and leaves all of these fields unset.
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				tripParam = new GsonBuilder().create().fromJson(jsonStr, TripDetailParam.class);
				if (tripParam != null) {
					tripFlightNo = tripParam.getFlightNo();
					tripFlightDate = tripParam.getFlightDate();
					deptCityCode = tripParam.getDeptCode();
					destCityCode = tripParam.getDestCode();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 已飞行位置转换为航线点
	 * 
	 * @param flightPosList
	 * @return
	 */
	public ArrayList<S2cFlyRoutePos> toRealPos(List<S2cFlyRoutePosExtendBean> flightPosList) {
		// Copies latitude, longitude, cas and city name into new route points in the same order;
		// an empty input gives an empty list.
		ArrayList<S2cFlyRoutePos> ret = new ArrayList<S2cFlyRoutePos>();
		for (int i = 0; i < flightPosList.size(); i++) {
			S2cFlyRoutePos s2cFlyRoutePos = new S2cFlyRoutePos();
			s2cFlyRoutePos.setLat(flightPosList.get(i).getLat());
			s2cFlyRoutePos.setLon(flightPosList.get(i).getLon());
			s2cFlyRoutePos.setCas(flightPosList.get(i).getCas());
			s2cFlyRoutePos.setCityName(flightPosList.get(i).getCityName());
			ret.add(s2cFlyRoutePos);
		}
		return ret;
	}

	/**
	 * Same field-for-field conversion as toRealPos, applied to the predicted points.
	 */
	public ArrayList<S2cFlyRoutePos> toNextPos(List<S2cFlyRoutePosExtendBean> flightPosList) {
		ArrayList<S2cFlyRoutePos> ret = new ArrayList<S2cFlyRoutePos>();
		for (int i = 0; i < flightPosList.size(); i++) {
			S2cFlyRoutePos s2cFlyRoutePos = new S2cFlyRoutePos();
			s2cFlyRoutePos.setLat(flightPosList.get(i).getLat());
			s2cFlyRoutePos.setLon(flightPosList.get(i).getLon());
			s2cFlyRoutePos.setCas(flightPosList.get(i).getCas());
			s2cFlyRoutePos.setCityName(flightPosList.get(i).getCityName());
			ret.add(s2cFlyRoutePos);
		}
		return ret;
	}

	/**
	 * Keeps each stop's position, airport name and ratio for FlightStopOnMapDrawer and the plane
	 * drawer's route object.
	 */
	private ArrayList<FlightStop> toFlightStops(List<S2cFlyRoutePosBean> stopPosList) {
		ArrayList<FlightStop> ret = new ArrayList<FlightStop>();
		for (int i = 0; i < stopPosList.size(); i++) {
			S2cFlyRoutePosBean stopPos = stopPosList.get(i);
			FlightStop flightStop = new FlightStop();
			flightStop.setLon(stopPos.getLon());
			flightStop.setLat(stopPos.getLat());
			flightStop.setAirportName(stopPos.getAirportName());
			flightStop.setRatio(stopPos.getRatio());
			ret.add(flightStop);
		}
		return ret;
	}

	/**
	 * Keeps the plane marker that the airplane drawer reports.
	 */
	private AirplaneDrawer.PlanePositionIi markerListener = new AirplaneDrawer.PlanePositionIi() {

		@Override
		public void onPositionChange(Marker marker) {
			selectedMarker = marker;
		}
	};
}

/*
 * Shows the detail screen for one trip. Trip parameters parsed from a JSON string fill a
 * MyTripDetail model that is bound to the layout. HomeTripDetailPresenterImpl then fetches the
 * full detail, and initServiceList applies it to the model, section visibility, the service
 * component list and the ticket monitor label. A reload runs on resume, on pull-to-refresh, on a
 * broadcast with the trip action and on a TripRefreshEvent of type 1. Taps open flight status,
 * seat map, itinerary, ticket monitor or travel assistant screens, built from tripDetailParam and
 * the last response kept in s2cGetTripDetail.
 */
package com.norsabex.android.msky.service.homepage.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sGetActivityChain;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.TripDetailParam;
import com.braranor.android.lib.common.event.TicketMonitorEvent;
import com.braranor.android.lib.common.event.trip.TripRefreshEvent;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cGetTripDetail;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.s2c.ServiceLayoutItem;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeClass;
import me.shaohui.shareutil.ShareManager;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.business.AirCorpIconHelper;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.business.contract.FlightStatusPresenter;
import com.norsabex.android.msky.business.contract.FlightListView;
import com.norsabex.android.msky.business.contract.TripDetailView;
import com.norsabex.android.msky.service.CustomComponentPresentationModel;
import com.norsabex.android.msky.service.MyTripDetail;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;
import com.norsabex.android.msky.service.homepage.c2s.C2sGetTripDetail;
import com.norsabex.android.msky.service.homepage.presenter.HomeFlightStatusPresenterImpl;
import com.norsabex.android.msky.service.homepage.presenter.HomeTripDetailPresenterImpl;
import com.norsabex.android.msky.service.homepage.s2c.S2cServiceList;
import com.norsabex.android.msky.service.homepage.util.LocationUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

import app.share.ShareHelper;
import zhy.com.highlight.HighLight;

public class HomeTripListDetailActivity extends AbstractActivity implements OnClickListener,OnLongClickListener, FlightListView,TripDetailView{

	private static final String TAG="HomeTripListDetailActivity";
	/**
	 * myTripDetail对象，对行程详情页所有数据进行封装
	 */
	private MyTripDetail myTripDetail;
	/**
	 * 行程详情页面数据
	 */
	private TripDetailParam tripDetailParam;
	/**
	 * 首页-行程详情请求实体对象
	 */
	private C2sGetTripDetail c2sGetTravelDetail;
	/**
	 * s2c行程详情对象
	 */
	private S2cGetTripDetail s2cGetTripDetail;
	/**
	 * 航班日期
	 */
	private String flightDate;
	/**
	 * 航班号
	 */
	private String flightNo;
	/**
	 * Copied from the trip parameters in initBasicData. They pick the matching segment out of a
	 * multi-entry flight-status list and are part of the flight status query.
	 */
	private String deptCode;
	private String destCode;
	
	/**
	 * Assigned only after findView, adjustCabin and getGPS have run in onCreate, so those steps
	 * must not read it.
	 */
	private Context mContext;
	
	private CommonTitleBar titleBar;
	
	/**
	 *旅程提示 
	 */
	private TextView tripTipTv;
	
	private LinearLayout containerLl;
	private LinearLayout flightStatusLl;
	private LinearLayout ticketLl;
	/**
	 * Ticket item block. Its second row and seat arrow are shown, and this activity is attached as
	 * its click listener, when the response's activity info reports a line count of 2.
	 */
	private LinearLayout ticketItemsLl;
	private LinearLayout ticketItem2Ll;
	private ImageView seatArrow;
	
	/**
	 * Presentation model handed to RecommendServiceUtil when the service components from the
	 * response are drawn into containerLl.
	 */
	private CustomComponentPresentationModel cutomPresentationModel;

	/**
	 * A tap opens the itinerary screen; a long press copies the ticket number to the clipboard.
	 */
	private RelativeLayout mNumRl ;
	
	private RelativeLayout mTicketInfoRl;
	
	/**
	 * Ticket monitor status label. It is set from the response's monitor status in initServiceList
	 * and reset to the normal state by a TicketMonitorEvent.UpdateStatus.
	 */
	private TextView mNormaTv ;

	/**
	 * Kept so that a guide already on screen can be removed before initFuncionGuide builds a new
	 * one.
	 */
	private HighLight mHightLight;
	
    private ImageView titleBarRightIv;

    /**
     * Created at the end of onCreate. The refresh listener and the broadcast receiver refer to it
     * but only run after onCreate has finished.
     */
    private HomeTripDetailPresenterImpl commonPresenter;
	
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	private View rootView;
	
	
    /**
     * A single action string serves both to build the IntentFilter and to check incoming intents,
     * so the two cannot drift apart.
     */
    private static String refreshService = WebViewActivity.TRIP_ACTION;
	
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A matching action reloads the detail through the same call used by onResume and
			// pull-to-refresh.
			if (intent.getAction().equals(refreshService)) {
				AppLog.d(TAG, "onReceive" + refreshService);
				commonPresenter.getData(0, null, c2sGetTravelDetail, true);
			}
		}
	};
	
	/**
	 * 航空公司代码
	 */
	private String airlineCode;
	/**
	 * 航班机型
	 */
	private String planeType;

	/**
	 * Takes the flight-status query from the flight status section; its result is a flight-status
	 * or flight-list response.
	 */
	private FlightStatusPresenter flightStatusPresenter;
	/**
	 * Created lazily the first time a non-empty template service string arrives, then reused by
	 * later responses.
	 */
	private Gson gson;
	LinearLayout travelAssistantLl;
	
	TextView flightStatusRemainDays;
	
	/**当前usr所在的经纬度**/
	private double lat;
	private double lng;
	
	TextView cabinTv;
	
	@Subscribe
	public void onEventMainThread(TripRefreshEvent event) {
		// Only events of type 1 trigger a reload; null events and other types are ignored.
		if (event != null && event.getType() == 1) {
			commonPresenter.getData(0, null, c2sGetTravelDetail, true);
		}
	}
	
	@Subscribe
	public void onEventMainThread(TicketMonitorEvent.UpdateStatus event) {
		mNormaTv.setText("状态正常");
		mNormaTv.setTextColor(Color.parseColor("#FF56aa43"));
	}

	/**
	 * Shrinks the cabin text for long names. For example, a cabin string of 5 characters passes
	 * the length check and gets size 10; a string of 4 characters keeps the layout size.
	 */
	private void adjustCabin(TextView cabinTv,MyTripDetail myTripDetail){
		if(cabinTv!=null && myTripDetail!=null && !TextUtils.isEmpty(myTripDetail.getCabin()) && myTripDetail.getCabin().length()>=5){
			cabinTv.setTextSize(10f);
		}
	}
	
	/**
	 * 和robobinding关联
	 */
	private ViewBinder createViewBinder() {
		// Builds a RoboBinding view binder for this activity; onCreate uses it to inflate the
		// layout bound to myTripDetail.
		return new BinderFactoryBuilder().build().createViewBinder(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered before any view work so trip refresh and monitor events are received;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		
		ViewBinder viewBinder = createViewBinder();
		
		// Must run before inflateAndBind, because myTripDetail, the model being bound, is created
		// here from tripDetailParam.
		initBasicData();
		
		rootView =  viewBinder.inflateAndBind(R.layout.activity_home_triplist_detail, myTripDetail); 
		setContentView(rootView);
		
		// Must precede adjustCabin, which needs the cabinTv field looked up here.
		findView();
		
		adjustCabin(cabinTv,myTripDetail);
		
		// Starts an asynchronous location lookup; lat and lng are filled in whenever its callback
		// fires.
		getGPS();
		mContext = this;
		initTitleBar();
		// Relies on airlineCode, which initBasicData derived earlier, to set the airline icon.
		initView();
		// Loads the component XML into the shared ComponentFactory before the presenters are
		// created.
		initXml();
		initRoboModel();
		// Both presenters receive this activity as context and as view, so their results come back
		// through the view callbacks below.
		commonPresenter = new HomeTripDetailPresenterImpl(this,this);
		flightStatusPresenter = new HomeFlightStatusPresenterImpl(this, this);
		// Listens for the trip action; onDestroy unregisters this receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction(refreshService);
		registerReceiver(mRefreshBroadcastReceiver, filter);
	}
	
	/**
	 *  解析传入的行程参数，构造行程详情请求
	 */
	@Override
	protected void getTemplateParam() {
		// Lets the base class run first, since jsonStr is read from it below.
		super.getTemplateParam();
		try {
			// With an empty jsonStr, tripDetailParam and the request stay unset and no request
			// fields are filled.
			if (!TextUtils.isEmpty(jsonStr)) {
				tripDetailParam = new GsonBuilder().create().fromJson(jsonStr, TripDetailParam.class);
				// Builds the detail request from the parsed parameters. This request object is
				// reused by every later reload.
				c2sGetTravelDetail = new C2sGetTripDetail();
				c2sGetTravelDetail.setFlightDate(tripDetailParam.getFlightDate());
				c2sGetTravelDetail.setFlightNo(tripDetailParam.getFlightNo());
				c2sGetTravelDetail.setDeptCityCode(tripDetailParam.getDeptCode());
				c2sGetTravelDetail.setDestCityCode(tripDetailParam.getDestCode());
				c2sGetTravelDetail.setTktNo(tripDetailParam.getTktNo());
				c2sGetTravelDetail.setCoupon(tripDetailParam.getCoupon());
				c2sGetTravelDetail.setActivityId(tripDetailParam.getActivityId());
				
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  初始化UI
	 */
	private void initTitleBar(){
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBarRightIv = (ImageView)titleBar.findViewById(R.id.titlebar_iv_right);
		// The return button is wired to the base class's back handler.
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("行程详情");
		titleBar.setRightIcon(R.drawable.actionbar_share_selector, R.drawable.home_title_bg_selector);
		// Shows or hides the share icon according to ShareHelper, using the same identifier that
		// the share dialog uses.
		ShareHelper.setShareViewVisibility(this, "101101", titleBarRightIv);
		titleBarRightIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing does nothing until a response carrying share info has arrived.
				if(s2cGetTripDetail != null && s2cGetTripDetail.getShareInfo()!=null){
					ShareManager shareManager = new ShareManager();
					shareManager.initData(HomeTripListDetailActivity.this, "101101", s2cGetTripDetail.getShareInfo());
					shareManager.showDialog();
				}
			}
		});
	}
	
	private void initRoboModel() {
		cutomPresentationModel = new CustomComponentPresentationModel();
	}
	
	/**
	 * Looks up the sections and wires taps. flightstatus_ll, rl_num, rl_ticket_info and ticket_ll
	 * all go to this activity's onClick; rl_num also gets the long-press handler.
	 */
	private void initView(){
		tripTipTv = (TextView) findViewById(R.id.tv_trip_tip);
		containerLl = (LinearLayout) findViewById(R.id.container_ll);
		flightStatusLl = (LinearLayout)this.findViewById(R.id.flightstatus_ll);
		ticketLl=(LinearLayout)this.findViewById(R.id.ticket_ll);
		mNormaTv =(TextView)findViewById(R.id.tv_normal);
		mTicketInfoRl =(RelativeLayout)findViewById(R.id.rl_ticket_info);
		mNumRl = (RelativeLayout)findViewById(R.id.rl_num);
		mNumRl.setOnClickListener(this);
		mNumRl.setOnLongClickListener(this);
		mTicketInfoRl.setOnClickListener(this);
		ticketLl.setOnClickListener(this);
		flightStatusLl.setOnClickListener(this);
		Airline.setAirCorpIcon((ImageView)findViewById(R.id.aircorp_iv)	, airlineCode);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		// Pull-to-refresh reloads the detail; hideLoading ends the refresh indicator.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				commonPresenter.getData(0, null, c2sGetTravelDetail, true);
			}

		});
		ticketItemsLl = (LinearLayout) this.findViewById(R.id.ll_trip_ticket_items);
		// The second ticket row and seat arrow are searched inside the ticket items block.
		ticketItem2Ll = (LinearLayout) ticketItemsLl.findViewById(R.id.ll_trip_ticket_item2);
		
		seatArrow = (ImageView) ticketItemsLl.findViewById(R.id.iv_seat_arrow);
	}
	
	private void initXml(){
		android.content.res.XmlResourceParser parser = getResources().getXml(R.xml.components);
		ComponentFactory.getInstance().setResource(parser);
	}
	
	@Override
	public void initServiceList(S2cParamInf responseBean) {
		// The cast assumes the presenter passes an S2cGetTripDetail; a null response leaves the
		// screen unchanged.
		s2cGetTripDetail = (S2cGetTripDetail) responseBean;
		if(s2cGetTripDetail != null){
			
			ActivityInfo s2cActivityInfo=s2cGetTripDetail.getActivityInfo();
			
			// Without activity info, the travel assistant entry keeps its current visibility.
			if(s2cActivityInfo!=null){
				if(s2cActivityInfo.isShowActivityHelperEntry()){
					travelAssistantLl.setVisibility(View.VISIBLE);
					flightStatusRemainDays.setText(s2cActivityInfo.getRemainDayDesc());
				} else {
					travelAssistantLl.setVisibility(View.GONE);
				}
			}
			
			// The plane type is stored for the seat map tap, which is ignored while it is empty.
			if(s2cGetTripDetail.getFlightStatus()!=null){
				planeType = s2cGetTripDetail.getFlightStatus().getPlaneType();
			}
			
			if(s2cActivityInfo!=null && s2cGetTripDetail.getActivityInfo().getShowLineNum()==2){
				ticketItem2Ll.setVisibility(View.VISIBLE);
				seatArrow.setVisibility(View.VISIBLE);
				ticketItemsLl.setOnClickListener(this);
			}else{
				ticketItem2Ll.setVisibility(View.GONE);
				seatArrow.setVisibility(View.GONE);
			}
			
			// Pushes the response into the bound model; refresh updates the bound views.
			myTripDetail.setTripDetail(s2cGetTripDetail);
			myTripDetail.refresh();
			
			// The trip tip is hidden when the refreshed model has no tip text.
			if (TextUtils.isEmpty(myTripDetail.getTripTip())) {
				tripTipTv.setVisibility(View.GONE);
			} else {
				tripTipTv.setVisibility(View.VISIBLE);
			}
			
			//行程参数缺少票状态时，用活动信息中的票状态填充
			if(TextUtils.isEmpty(tripDetailParam.getTktStatus()) && s2cActivityInfo!=null && !TextUtils.isEmpty(s2cActivityInfo.getTktStatus())){
				tripDetailParam.setTktStatus(s2cActivityInfo.getTktStatus());
			}
			
			// The template service field is a JSON string parsed into a service layout list. Parse
			// errors only print, leaving the list null, and then the block below is skipped
			// entirely.
			String templateSvice=s2cGetTripDetail.getTemplateService();
			S2cServiceList s2cServiceList=null;
			try {
				if(!TextUtils.isEmpty(templateSvice)){
					if(gson==null){
						gson=new GsonBuilder().create();
					}

					s2cServiceList=gson.fromJson(templateSvice, S2cServiceList.class);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			
			if(s2cServiceList!=null){
				// Old components are removed first so repeated reloads do not stack copies.
				containerLl.removeAllViews();
				List<ServiceLayoutItem> serviceLayoutItems=s2cServiceList.getLayoutList(); 
				if(serviceLayoutItems!=null && serviceLayoutItems.size() > 0){
					RecommendServiceUtil.drawViewInContainer(mContext,containerLl, serviceLayoutItems, cutomPresentationModel, 0x11, true,null);
				}
				// The guide is shown until the user taps it, which sets this preference flag to
				// true.
				if(!com.braranor.android.lib.common.storage.PreferenceStore.getBoolean("homeTripDetailGuideFlag", false)){
					initFuncionGuide();
				}
				// Runs when there is no activity info, or when DI is not "I" and the makeup flag
				// is "0" or "--". For example, DI "D" with flag "0" enters; DI "I" skips.
				if(s2cActivityInfo==null || (( TextUtils.isEmpty(s2cActivityInfo.getDI()) || !s2cActivityInfo.getDI().equals("I"))&& (s2cActivityInfo.getMakeupFlag().equals("0")||s2cActivityInfo.getMakeupFlag().equals("--")))){
					SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");
					try {
						// An empty flight date closes the screen instead of updating the monitor
						// label.
						if(TextUtils.isEmpty(tripDetailParam.getFlightDate())){
							finish();
							return;
						}
						Date d1=formatter.parse(tripDetailParam.getFlightDate());
						Date d2=	formatter.parse("2016-07-01");
						long messageTime=d1.getTime();
						long updateTime=d2.getTime();
						// Flights dated before the fixed cutoff return early, so the monitor label
						// and cabin layout are left untouched. A parse failure is printed and the
						// updates still run.
						if(messageTime-updateTime<0){
							return;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} 
					// Monitor status "1", "0" and "2" each set their own text and color; any other
					// value leaves the label as it was.
					if(!TextUtils.isEmpty(s2cGetTripDetail.getTktMonitorStatus()) && s2cGetTripDetail.getTktMonitorStatus().equals("1")){
						mNormaTv.setText("有监控提示");
						mNormaTv.setTextColor(Color.parseColor("#fc6120"));
					}else if(!TextUtils.isEmpty(s2cGetTripDetail.getTktMonitorStatus()) && s2cGetTripDetail.getTktMonitorStatus().equals("0") ){
						mNormaTv.setText("状态正常");
						mNormaTv.setTextColor(Color.parseColor("#FF56aa43"));
					}else if(!TextUtils.isEmpty(s2cGetTripDetail.getTktMonitorStatus()) && s2cGetTripDetail.getTktMonitorStatus().equals("2")){
						mNormaTv.setText("状态未知");
						mNormaTv.setTextColor(Color.parseColor("#5e5e5e"));
					}
					
					TextView cabinTv=(TextView) findViewById(R.id.tv_cabin);
					// A cabin name containing this phrase gets size 11 and new top and bottom
					// margins, overriding the size 10 that adjustCabin may have set.
					if(cabinTv.getText().toString().contains("超级经济舱")){
						cabinTv.setTextSize(11);
						ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams)cabinTv.getLayoutParams();
						mp.setMargins(0,BusinessUtils.dip2px(this, 9),0, BusinessUtils.dip2px(this, 6.6f));
						cabinTv.setLayoutParams(mp);
					}
				}

			}
		
		}
	}

	@Override
	public void initListData(S2cParamInf response) {
		// Passes a flight-status response on; the cast assumes that response type.
		dealWithCodeSuccessNew((S2cGetFlightStatusOrFlightList) response);
	}

	public void showError(int error, String msg) {

	}

	@Override
	public void showError(String msg) {
		// On error the meal field gets a fixed value and the bound views are refreshed.
		myTripDetail.setMeal("000");
		myTripDetail.refresh();
	}

	@Override
	public void showLoading() {
		// The handler closes the progress when it receives any message.
		SysProgress.showProgress(HomeTripListDetailActivity.this, new ProgressHandler());
	}

	@Override
	public void hideLoading() {
		// Ends both the pull-to-refresh indicator and the progress dialog, whichever started the
		// load.
		mPullRefreshScrollView.onRefreshComplete();
		SysProgress.closeProgress();
	}
	/**
	 * 销毁时注销事件总线和广播接收者
	 */
	@Override
	protected void onDestroy() {
		// Undoes the EventBus and receiver registrations made in onCreate and cancels any pending
		// detail request.
		EventBus.getDefault().unregister(this);
		commonPresenter.cancelRequest();
		AppLog.d(TAG,"onDestroy");
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		AppLog.d(TAG,"onPause");
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The detail is fetched on every resume, including the first one right after onCreate, so
		// no load call sits in onCreate.
		commonPresenter.getData(0, null, c2sGetTravelDetail, true);
	}

	private class ProgressHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			SysProgress.closeProgress();
		}
	}
	
	private void dealWithCodeSuccessNew(S2cGetFlightStatusOrFlightList respons) {
		try {
			// Only a successful response of type 1 is handled; anything else, including null,
			// shows a failure toast.
			if (respons != null && respons.isSuccess() && respons.getType() == 1) {
				List<S2cFlightStatusBean> list = respons.getFlightStatusList();
				// With several segments, every entry whose departure and destination codes both
				// equal this trip's opens a flight detail screen.
				if (list != null && list.size() > 1) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getDeptCityCode().equals(deptCode)
								&& list.get(i).getDestCityCode().equals(destCode)) {
							Bundle b = new Bundle();
							b.putSerializable("data", list.get(i));
							b.putString("date", flightDate);
							Intent intent = new Intent();
							intent.setClassName(mContext, UmeClass.FLIGHT_DETAIL);
							intent.putExtras(b);
							mContext.startActivity(intent);
						}
					}
				} else if (list != null && list.size() == 1) {
					// A single entry opens the detail directly, and a null entry shows a failure
					// toast. An empty list does nothing.
					S2cFlightStatusBean s2c = list.get(0);
					if (s2c != null) {
						Bundle b = new Bundle();
						b.putSerializable("data", s2c);
						b.putString("date", flightDate);
						Intent intent = new Intent();
						intent.setClassName(mContext, UmeClass.FLIGHT_DETAIL);
						intent.putExtras(b);
						mContext.startActivity(intent);
					} else {
						ToastUtil.showToast(mContext, "查询失败，请稍后再试");
					}
				}
			} else {
				ToastUtil.showToast(mContext, "航班动态查询失败");
			}
		} catch (Exception e) {
			// Any exception during handling is logged and shown as a no-data dialog instead of
			// propagating.
			AppLog.error("FlightAttentionListFragment.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
			DialogUtil.showMaterialDialog(this, mContext.getResources().getString(R.string.tip), mContext.getResources().getString(R.string.no_data), mContext.getResources().getString(R.string.dialog_ok), null, null, null);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.flightstatus_ll) {
			// The query array order is flight number, date, departure code, destination code.
			flightStatusPresenter.initialized(new String[] { flightNo, flightDate, deptCode, destCode });
		} else if (id == R.id.ll_trip_ticket_items) {
			// The seat map needs both the plane type from the response and a seat number;
			// otherwise the tap is ignored.
			if(myTripDetail!=null&&!TextUtils.isEmpty(planeType)&&!TextUtils.isEmpty(myTripDetail.getSeatNo())){
				AirCorpIconHelper.openSeatMap(this, airlineCode, planeType,myTripDetail.getSeatNo(), 1);
				
			}
		} else if (id == R.id.rl_num) {
				// Builds the itinerary payload from the trip parameters, not from the response.
				S2cTravelSub s2cTravelSub = new S2cTravelSub();
				s2cTravelSub.setPcoupon(tripDetailParam.getCoupon());
				s2cTravelSub.setPflytknum(tripDetailParam.getTktNo());
				s2cTravelSub.setPflynum(tripDetailParam.getFlightNo());
				s2cTravelSub.setPtkstatus(tripDetailParam.getTktStatus());
				s2cTravelSub.setPflydate(tripDetailParam.getFlightDate());
				Intent i = new Intent();
				i.putExtra("tktNo", tripDetailParam.getTktNo());
				i.putExtra("travelInfo", s2cTravelSub);
				i.setClassName(this,UmeClass.TRAVEL_ITINERARY);
				this.startActivity(i);
		} else if (id == R.id.rl_ticket_info) {
			
			// Ticket monitor taps are ignored until a detail response has arrived.
			if(s2cGetTripDetail == null ){
				return ;
			}

			ActivityInfo activityInfo = s2cGetTripDetail.getActivityInfo();
			if(activityInfo!=null){
				// DI "I" trips and trips whose makeup flag is neither "0" nor "--" show a toast
				// and stop.
				if(!TextUtils.isEmpty(activityInfo.getDI()) && activityInfo.getDI().equals("I")){
					ToastUtil.showToast(mContext, "对不起，暂不支持国际行程查看。");
					return;
				}
				 if(!(activityInfo.getMakeupFlag().equals("0")||activityInfo.getMakeupFlag().equals("--"))){
					ToastUtil.showToast(mContext, "对不起，暂不支持手添行程查看。");
					return;
				}
			}
			
			SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");
			Date d1 =null;
			try {
				d1 = formatter.parse(tripDetailParam.getFlightDate());
				Date d2 =	formatter.parse("2016-07-01");
				long messageTime=d1.getTime();
				long updateTime=d2.getTime();
				// Flights before the fixed cutoff stop here with a toast; a parse failure is
				// printed and execution continues.
				if(messageTime-updateTime<0){
					ToastUtil.showToast(mContext, "对不起，目前仅支持 2016/07/01 之后的行程查看。");
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Requires activity info for the operating flight number and departure date sent to
			// the monitor screen.
			if(tripDetailParam!=null&&activityInfo!=null){
				Intent i = new Intent();
				i.putExtra("activityid", tripDetailParam.getActivityId());
				i.putExtra("flightNo", tripDetailParam.getFlightNo());
				i.putExtra("coupon", tripDetailParam.getCoupon());
				i.putExtra("tktNo", tripDetailParam.getTktNo());
				i.putExtra("opFlightNo", activityInfo.getOpFlightNo());
				i.putExtra("deptFlightDate", activityInfo.getDeptFlightDate());
				i.setClassName(this, UmeClass.TICKET_MONITOR);
				this.startActivity(i);
			}
		}
	}
	
	
	private void initFuncionGuide(){
		if(mHightLight!=null){
			mHightLight.remove();
		}
		// Highlights the flight status area with a rectangle and shows the guide layout beside it.
		mHightLight=new HighLight(this)
		.addHighLight(HighLight.SHAPE.RECTANGLE,R.id.ll_flight_status,R.layout.function_guide_trip_detail,new HighLight.OnPosCallback() {
			@Override
			public void getPos(float rightMargin, float bottomMargin,
					RectF rectF, HighLight.MarginInfo marginInfo) {
				// Puts the guide 9dp below the highlight, then shrinks the rectangle by 17dp on
				// each side, 7dp at the top and 5dp at the bottom.
				marginInfo.rightMargin=rightMargin;
				marginInfo.topMargin=rectF.top + rectF.height() + BusinessUtils.dip2px(mContext, 9);
				
				rectF.left += BusinessUtils.dip2px(mContext, 17);
				rectF.right -=  BusinessUtils.dip2px(mContext, 17);
				rectF.top += BusinessUtils.dip2px(mContext, 7);
				rectF.bottom -= BusinessUtils.dip2px(mContext, 5);
				AppLog.d("marginInfo", marginInfo.topMargin + "");
			}
		}).setClickCallback(new HighLight.OnClickCallback() {
			@Override
			public void onClick() {
				// Tapping the guide sets the flag so initServiceList stops showing it.
				com.braranor.android.lib.common.storage.PreferenceStore.putBoolean("homeTripDetailGuideFlag", true);
			}	
		});
		mHightLight.show();

	}
	
	/**
	 * 设置复制功能
	 */
	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.rl_num) {
				// Copies only a non-empty ticket number and confirms it with a toast.
				if(!BusinessUtils.isEmpty(myTripDetail.getTktNo())){
					ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					cmb.setText(myTripDetail.getTktNo());
					Toast.makeText(this, "已复制客票号 " + myTripDetail.getTktNo(), Toast.LENGTH_LONG).show();
				}
		}
		// Returns true for every view, so a long press is always consumed.
		return true;
	}

	private void findView(){
		// The assistant entry starts with the layout's visibility; initServiceList shows or hides
		// it from the activity info.
		travelAssistantLl=(LinearLayout) findViewById(R.id.travel_assistant_ll);
		travelAssistantLl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jumpToTravelAssistant();
			}
		});
		flightStatusRemainDays=(TextView) findViewById(R.id.fight_status_remain_days);
		cabinTv=(TextView) findViewById(R.id.tv_cabin);
		
	}
	
	/**
	 * 跳转到行程助手
	 */
	void jumpToTravelAssistant() {
		// Without a model nothing happens. The request mixes model fields with the latest
		// coordinates.
		if (myTripDetail != null) {
			Intent i = new Intent();
			C2sGetActivityChain req = new C2sGetActivityChain();
			req.setCoupon(myTripDetail.getCoupon());
			req.setDeptAirportCode(myTripDetail.getDeptAirportCode());
			// 出发日期优先取行程详情，没有时取活动信息中的出发日期
			if (!BusinessUtils.isEmpty(myTripDetail.getDeptFlightDate())) {
				req.setDeptDate(myTripDetail.getDeptFlightDate());
			} else if (!BusinessUtils.isEmpty(s2cGetTripDetail.getActivityInfo().getDeptFlightDate())) {
				req.setDeptDate(s2cGetTripDetail.getActivityInfo().getDeptFlightDate());
			}
			req.setDestAirportCode(myTripDetail.getDestAirportCode());
			req.setTktNo(myTripDetail.getTktNo());
			req.setFlightNo(myTripDetail.getFlightNo());
			// These are the coordinates from getGPS, or 0.0 when no fix has arrived yet.
			req.setLatitude(lat);
			req.setLongitude(lng);
			i.setClass(this, TravelAssistantActivity.class);
			i.putExtra("data", req);
			
			// Records the assistant tap as an analytics event before opening the screen.
			CountlyHelper.recordEvent(getString(R.string.assistant_click_detail));
			
			this.startActivity(i);
		}
	}
	
	/**
	 *  获取当前用户的位置的地理信息
	 */
	private void getGPS() {
		LocationUtil.getLocation(HomeTripListDetailActivity.this, new LocationUtil.LocationCallback() {			
			@Override
			public void onSuccess(double latitude, double longitude, long time) {
				lat = latitude;
				lng = longitude;
				AppLog.d("TEST_GPS", "" + latitude + longitude);
			}			
			@Override
			public void onError(String msg) {
				// A location error resets the coordinates to 0.0 rather than keeping an earlier
				// fix.
				lat = 0.0;
				lng = 0.0;
			}
		});
		AppLog.d("TEST_GPS", "getGPS");
	}
	
	
	/**
	 * 用传入的行程参数初始化基础数据
	 */
	private void initBasicData(){
		// With no parsed parameters, myTripDetail and the derived fields stay null.
		if(tripDetailParam!=null){
			myTripDetail = new MyTripDetail();
			myTripDetail.setFlightDate(tripDetailParam.getFlightDate());
			myTripDetail.setDeptFlightDate(tripDetailParam.getFlightDate());
			myTripDetail.setFlightNo(tripDetailParam.getFlightNo());
			myTripDetail.setDeptAirportDes(tripDetailParam.getDeptName());
			myTripDetail.setDestAirportDes(tripDetailParam.getDestName());
			myTripDetail.setFlightDes(tripDetailParam.getFlightStatus());
			myTripDetail.refresh();
			flightDate=tripDetailParam.getFlightDate();
			flightNo=tripDetailParam.getFlightNo();
			deptCode=tripDetailParam.getDeptCode();
			destCode=tripDetailParam.getDestCode();
			airlineCode=tripDetailParam.getAirlineCode();
			// Without an airline code, the first two characters of the flight number are used:
			// flight "AB123" gives "AB". Flight numbers of two characters or fewer leave it empty.
			if(TextUtils.isEmpty(airlineCode) && !TextUtils.isEmpty(flightNo) && flightNo.length()>2){
				airlineCode=flightNo.substring(0, 2);
			}
		}
	}
	

	
}

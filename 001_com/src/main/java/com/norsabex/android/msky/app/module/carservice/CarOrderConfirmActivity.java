/*
 * Shows the car-service order confirmation screen: it reads a CarServiceParam from the launching
 * intent, fills the trip summary, and builds two request objects, one for the price estimate and
 * one for saving the order. onCreate requests the estimate, and the response fills the agent
 * header, the account-binding state and a horizontal list of car types. Selecting a car or
 * changing the voucher recomputes the payable price and the promotion text in refreshPriceView and
 * copies the result into both serviceParam and saveOrderParam. Clicks either open related screens,
 * passing serviceParam along, or submit the order. EventBus events from other pages trigger a
 * re-query of prices or close this screen.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.CarTypeAdapter;
import com.norsabex.android.msky.app.common.event.CarServiceEvents;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.view.RecyclerHorizontalScrollView;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetPromotion;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSaveCarOrder;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.norsabex.android.msky.carservice.s2c.S2cGetPromotion;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;
import com.braranor.android.lib.common.s2c.VocherBean;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered on the default EventBus from onCreate until onDestroy. Its state (the price list, the
 * selected price and the voucher flag) is read and written by the click handlers, the network
 * callbacks and the event handlers.
 */
public class CarOrderConfirmActivity extends AbstractActivity {
	@Bind(R.id.common_toolbar)
    CommonTitleBar mCommonToolbar;
	@Bind(R.id.iv_agent_logo)
	ImageView mIvAgentLogo;
	@Bind(R.id.tv_business_title)
	TextView mTvBusinessTitle;
	@Bind(R.id.tv_business_content)
	TextView mTvBusinessContent;
	@Bind(R.id.tv_account)
	TextView mTvAccount;
	@Bind(R.id.tv_balance)
	TextView mTvBalance;
	@Bind(R.id.rl_account)
	RelativeLayout mRlAccount;
	@Bind(R.id.tv_button)
	TextView mTvButton;
	@Bind(R.id.tv_dept_time)
	TextView mTvDeptTime;
	@Bind(R.id.tv_address)
	TextView mTvAddress;
	@Bind(R.id.tv_passenger)
	TextView mTvPassenger;
	@Bind(R.id.iv_car)
	ImageView mIvCar;
	@Bind(R.id.tv_type_title)
	TextView mTvTypeTitle;
	@Bind(R.id.ll_car_gallery)
	LinearLayout mLlCarGallery;
	@Bind(R.id.hsv_car_type)
	RecyclerHorizontalScrollView mHsvCarType;
	@Bind(R.id.tv_cur_cartype)
	TextView mTvCurCartype;
	@Bind(R.id.iv_voucher)
	ImageView mIvVoucher;
	@Bind(R.id.tv_voucher)
	TextView mTvVoucher;
	@Bind(R.id.tv_voucher_num)
	TextView mTvVoucherNum;
	@Bind(R.id.rl_voucher)
	RelativeLayout mRlVoucher;
	@Bind(R.id.tv_sign)
	TextView mTvSign;
	@Bind(R.id.tv_price)
	TextView mTvPrice;
	@Bind(R.id.tv_price_info)
	TextView mTvPriceInfo;
	
	@Bind(R.id.tv_discount_info)
	TextView mTvDiscountInfo;
	
	@Bind(R.id.rl_price_detail)
	RelativeLayout mRlPriceDetail;
	@Bind(R.id.btn_confirm)
	Button mBtnConfirm;
	@Bind(R.id.tv_user_phonenum)
	TextView tvUserPhonenum;
	@Bind(R.id.rl_title)
	RelativeLayout rlTitle;
	@Bind(R.id.iv_phone_arrow)
	ImageView ivPhoneArrow;
	
	/**
	 * Rebuilt on every estimate response. Its item count decides which position counts as the
	 * trailing "more" entry in the car list.
	 */
	private CarTypeAdapter adapter;
    /**
     * Last estimate response; set to null when that request returns an error or fails, which makes
     * the confirm button open the binding page instead of submitting.
     */
    S2cEstimatePriceList estimatePriceList;
    /**
     * The car type currently shown in the price panel. It is mutated in place with voucher,
     * estimate and promotion values.
     */
    S2cEstimatePrice selectedPrice;
    /**
     * Position of selectedPrice in the price list; it is also used to index promotionRates.
     */
    int selectedIndex;
    private CarServiceParam serviceParam;
    private Context context;
    private C2sGetEstimatePriceList estimatePriceParam = new C2sGetEstimatePriceList();
    private C2sSaveCarOrder saveOrderParam = new C2sSaveCarOrder();
    /**
     * Per-car ratio of promotion price to estimate price, in the same order as the price list.
     */
    List<Double> promotionRates;
    /**
     * True once the user explicitly chooses no voucher; while true, any voucher stored on
     * selectedPrice is ignored when computing the price.
     */
    private boolean voucherUnused = false;
    /**
     * Set to 1 when the estimate shows the account is not bound; tv_button then opens the binding
     * page rather than the balance page.
     */
    private int bindStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because the binder requires every bound
		// view to exist in it.
		setContentView(R.layout.car_order_confirm_activity);
		ButterKnife.bind(this);
		// Registers before any request is sent, so events posted by the pages this screen opens
		// can reach the @Subscribe handlers below.
		EventBus.getDefault().register(this);
		context = this;
		initToolbar();
		// Has to run before requestEstimatePrice, because it copies the trip fields into
		// estimatePriceParam that the request sends.
		loadIntentParam();
		// 首次询价
        requestEstimatePrice(true);
        
        AppUtils.trackEvent("确认订单页", new String[]{"进入"});
	}

	/**
	 * Copies the intent's CarServiceParam into the trip summary views, then into
	 * estimatePriceParam and saveOrderParam. If the extra is missing, serviceParam becomes an
	 * empty object and both request objects keep their defaults.
	 */
	private void loadIntentParam() {
		if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
			serviceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
			
			if(serviceParam != null){
				if(!TextUtils.isEmpty(serviceParam.getDepartureTime())){
					// yyyy-MM-dd HH:mm:ss 去掉秒
					if(serviceParam.getDepartureTime().length() == 19){
						mTvDeptTime.setText(serviceParam.getDepartureTime().substring(0, serviceParam.getDepartureTime().length() - 3));
					} else {
						mTvDeptTime.setText(serviceParam.getDepartureTime());
					}
				} else {
					// When there is no departure time, the text is built from the flight delay
					// minutes instead.
					mTvDeptTime.setText("航班到达后"+serviceParam.getFlightDelayTime()+"分钟");
				}
				
				if(!TextUtils.isEmpty(serviceParam.getStartAddress()) && !TextUtils.isEmpty(serviceParam.getEndAddress()))
				mTvAddress.setText(serviceParam.getStartAddress()+"—"+serviceParam.getEndAddress());
				
				// For service ids 7 and 8, the generic start—end text set just above is replaced
				// by a version that uses the address label on one side.
				if(serviceParam.getServiceId() == 7){
					if(!TextUtils.isEmpty(serviceParam.getStartAddress()) && !TextUtils.isEmpty(serviceParam.getAddressLabel())){
						StringBuffer sb = new StringBuffer();
						sb.append(serviceParam.getStartAddress());
						
						if(!TextUtils.isEmpty(serviceParam.getDestTerminal())){
							sb.append(serviceParam.getDestTerminal());
							// This appends the terminal to serviceParam's start address in place.
							// Because the request-building block further down reads
							// getStartAddress afterwards, the saved order's start address also
							// carries the terminal.
							serviceParam.setStartAddress(serviceParam.getStartAddress()+serviceParam.getDestTerminal());
						}
						
						sb.append("—").append(serviceParam.getAddressLabel());
						mTvAddress.setText(sb.toString());
					}
				} else if(serviceParam.getServiceId() == 8){
					if(!TextUtils.isEmpty(serviceParam.getEndAddress()) && !TextUtils.isEmpty(serviceParam.getAddressLabel())){
						StringBuffer sb = new StringBuffer();
						sb.append(serviceParam.getAddressLabel());
						sb.append("—").append(serviceParam.getEndAddress());
						
						if(!TextUtils.isEmpty(serviceParam.getDeptTerminal())){
							sb.append(serviceParam.getDeptTerminal());
							// As in the id 7 branch, the end address is mutated so that
							// saveOrderParam.setEndAddress below picks up the terminal.
							serviceParam.setEndAddress(serviceParam.getEndAddress()+serviceParam.getDeptTerminal());
						}
						
						mTvAddress.setText(sb.toString());
					}
				}
				if(!TextUtils.isEmpty(serviceParam.getName()) && !TextUtils.isEmpty(serviceParam.getMobile())){
					mTvPassenger.setText(serviceParam.getName()+"  "+serviceParam.getMobile());
				}
			}
			
			// Both request objects are filled only when a flight date is present. Without one, the
			// estimate request is sent with the defaults of a freshly constructed parameter
			// object.
			if (serviceParam != null && !TextUtils.isEmpty(serviceParam.getFlightDate())) {
				estimatePriceParam.setAgentId(serviceParam.getAgentId());
				if(!TextUtils.isEmpty(serviceParam.getDepartureTime()))
				estimatePriceParam.setDepartureTime(serviceParam.getDepartureTime());
				estimatePriceParam.setDeptAirportCode(serviceParam.getDeptAirportCode());
				estimatePriceParam.setDestAirportCode(serviceParam.getDestAirportCode());
				estimatePriceParam.setDeptTerminal(serviceParam.getDeptTerminal());
				estimatePriceParam.setDestTerminal(serviceParam.getDestTerminal());
				
				estimatePriceParam.setSlat(serviceParam.getSlat());
				estimatePriceParam.setSlng(serviceParam.getSlng());
				estimatePriceParam.setElat(serviceParam.getElat());
				estimatePriceParam.setElng(serviceParam.getElng());
				
				estimatePriceParam.setFlightDate(serviceParam.getFlightDate());
				estimatePriceParam.setFlightDelayTime(serviceParam.getFlightDelayTime());
				estimatePriceParam.setFlightNo(serviceParam.getFlightNo());
				estimatePriceParam.setServiceId(serviceParam.getServiceId());
				
				saveOrderParam.setAgentId(serviceParam.getAgentId());
				// The order carries a single airport code and a single terminal: the departure
				// values when they are non-empty, otherwise the destination values.
				if(!TextUtils.isEmpty(serviceParam.getDeptAirportCode())){
					saveOrderParam.setAirCode(serviceParam.getDeptAirportCode());
				} else {
					saveOrderParam.setAirCode(serviceParam.getDestAirportCode());
				}
				saveOrderParam.setDepTime(serviceParam.getDepartureTime());
				saveOrderParam.setElat(serviceParam.getElat());
				saveOrderParam.setElng(serviceParam.getElng());
				saveOrderParam.setStartAddress(serviceParam.getStartAddress());
				// Start and end names default to the addresses. Service id 7 then swaps the end
				// name for the address label, and id 8 swaps the start name for it.
				saveOrderParam.setStartName(serviceParam.getStartAddress());
				saveOrderParam.setEndAddress(serviceParam.getEndAddress());
				saveOrderParam.setEndName(serviceParam.getEndAddress());
				if(serviceParam.getServiceId() == 7){
					saveOrderParam.setEndName(serviceParam.getAddressLabel());
				} else if(serviceParam.getServiceId() == 8){
					saveOrderParam.setStartName(serviceParam.getAddressLabel());
				}
				
				saveOrderParam.setPsgName(serviceParam.getName());
				saveOrderParam.setPsgPhone(serviceParam.getMobile());
				saveOrderParam.setFlightDelayTime(serviceParam.getFlightDelayTime());
				saveOrderParam.setFlightNo(serviceParam.getFlightNo());
				saveOrderParam.setServiceId(serviceParam.getServiceId());
				saveOrderParam.setSlat(serviceParam.getSlat());
				saveOrderParam.setSlng(serviceParam.getSlng());
				if(!TextUtils.isEmpty(serviceParam.getDeptTerminal())){
					saveOrderParam.setTerminal(serviceParam.getDeptTerminal());
				} else {
					saveOrderParam.setTerminal(serviceParam.getDestTerminal());
				}
				
				saveOrderParam.setFlightDate(serviceParam.getFlightDate());
			}
		}else{
			serviceParam = new CarServiceParam();
		}
	}

	private void initToolbar() {
		mCommonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mCommonToolbar.setReturnOrRefreshClick(systemBack);
        mCommonToolbar.setReturn(true);
        mCommonToolbar.setLogoVisible(false);
        mCommonToolbar.setTitle("确认订单");
	}
	
	/**
	 * 初始化车型滑动列表
	 */
	private void setupCarTypeList(List<S2cEstimatePrice> lstCar, int defaultIndex) {
		// Wires the car list so that scrolling or tapping selects a car. The last adapter position
		// opens CarServiceRecomendActivity instead, passing the whole estimate list and the
		// current selection.
		adapter = new CarTypeAdapter(this, lstCar);
		mHsvCarType.setCurrentItemChangeListener(new CommonChangeListener(){

			@Override
			public void CurrentItemChange(int mtoldposition, int mtnewposition) {
				// A scroll change has no item view to pass, so parent is null here. selectCarType
				// still updates the price panel before it reaches the highlight step.
				selectCarType(null, mtnewposition);	
			}
		});
		mHsvCarType.setOnItemClickListener(new CommonClickListener() {
			
			@Override
			public void onItemClick(int position, View v, int parentid) {
				if(position == adapter.getItemCount()-1){
					Intent intent = new Intent();
					intent.putExtra("estimatePriceList", estimatePriceList);
					
					if(selectedPrice != null)
					serviceParam.setPriceList(selectedPrice);
					
					serviceParam.setCurCarIndex(selectedIndex);
					intent.putExtra("CarServiceParam",serviceParam);
					intent.setClass(CarOrderConfirmActivity.this, CarServiceRecomendActivity.class);
					startActivity(intent);
				} else {
					selectCarType((LinearLayout)(v.findViewById(R.id.ll_car_item)), position);
				}
			}
		});
		mHsvCarType.setAdapter(adapter);
		// A negative default index is clamped to 0 before it is applied.
		mHsvCarType.setCurrentIndex(defaultIndex < 0?0:defaultIndex);
	}
	
	/**
	 * 选择车型
	 */
	private void selectCarType(LinearLayout parent, int newpos) {

		// newpos must be a valid index into the price list. The broad catch also absorbs a failure
		// of the highlighting step when parent is null or has an unexpected shape, and the price
		// update before that step has already been applied by then.
		try {
			// 刷新车型及价格面板
			if (estimatePriceList != null && estimatePriceList.getPriceList() != null) {
				selectedPrice = estimatePriceList.getPriceList().get(newpos);
				mTvCurCartype.setText(selectedPrice.getCarGroupDesc());
				
				// Sets selectedIndex before refreshPriceView, because that method reads the
				// promotion rate at selectedIndex.
				serviceParam.setCurCarIndex(newpos);
				selectedIndex = newpos;	
				refreshPriceView();
			}
			
			parent.getChildAt(0).setBackgroundResource(R.drawable.rectangle_green_stroke);
			((TextView)parent.getChildAt(1)).setTextColor(getResources().getColor(R.color.cki_text_green));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@OnClick({R.id.tv_button, R.id.rl_voucher, R.id.rl_price_detail, R.id.btn_confirm, R.id.rl_title})
    public void onClick(View view) {
        switch (view.getId()) {
                //按钮
                case R.id.btn_confirm:
                    // An account counts as bound only when the last estimate reported
                    // getIsBindAgent() == 1. With no estimate loaded, as after a failed request,
                    // the button always opens the binding web page.
                    if(estimatePriceList == null || estimatePriceList.getIsBindAgent() != 1){
                    	Intent intent = new Intent();
    					if(estimatePriceList != null && !TextUtils.isEmpty(estimatePriceList.getBindUrl()))
    					intent.putExtra("url", estimatePriceList.getBindUrl());
    					intent.putExtra("title", "用户绑定");
    					intent.putExtra("CarServiceParam",serviceParam);
    					intent.putExtra("type", "caruserbind");
    					intent.putExtra("carbindType", 1); 
    					intent.setClass(this, WebViewActivity.class);
    					startActivity(intent);
    				 	//打点：确认订单页面--神州新账号绑定
    					AppUtils.trackEvent("确认订单页", new String[]{"神州新账号绑定"});
                    } else{
                    	//打点：确认订单页面--订单确认
    					AppUtils.trackEvent("确认订单页", new String[]{"订单确认"});
    					submitOrder();
                	}
                    
		            break;
                case R.id.tv_button://关联账号、充值
                	// bindStatus is written only by handleEstimatePriceResult, so before any
                	// estimate arrives this button opens the balance page.
                	if(bindStatus == 1){
                		Intent intent = new Intent();
    					if(estimatePriceList != null && !TextUtils.isEmpty(estimatePriceList.getBindUrl()))
    					intent.putExtra("url", estimatePriceList.getBindUrl());
    					intent.putExtra("title", "用户绑定");
    					intent.putExtra("CarServiceParam",serviceParam);
    					intent.putExtra("type", "caruserbind");
    					intent.putExtra("carbindType", 1); 
    					intent.setClass(this, WebViewActivity.class);
    					startActivity(intent);
    				 	//打点：确认订单页面--神州新账号绑定
    					AppUtils.trackEvent("确认订单页", new String[]{"神州新账号绑定"});
                	} else {
	                	Intent intent = new Intent();
	    				intent.setClass(CarOrderConfirmActivity.this, CarServiceBalanceActivity.class);
	    				startActivity(intent);
	    				AppUtils.trackEvent("确认订单页", new String[]{"神州充值"});
	    				//打点：确认订单页面--神州充值
                	}
                	break;
                case R.id.rl_voucher:
                	Intent intent1 = new Intent();
                	// The voucher list screen receives the selected car's origin price and car
                	// group id through serviceParam. The result comes back to this screen through
                	// the VoucherInfo event handler.
                	if(selectedPrice != null){
						serviceParam.setEstPrice(selectedPrice.getOriginPrice());
						serviceParam.setCarGroupId(selectedPrice.getCarGroupId());
					}
                	intent1.putExtra("CarServiceParam",serviceParam);
                	intent1.setClass(this, CarVoucherSelectListActivity.class);
                	startActivityForResult(intent1, 1);
                	break;
                case R.id.rl_price_detail:
                	Intent intent = new Intent();
                	// CarServiceParam is attached only when a car is selected; the no-voucher flag
                	// is sent in every case.
                	if(selectedPrice != null){
						serviceParam.setPriceList(selectedPrice);
						if(estimatePriceList != null)
						serviceParam.setDetailPageTip(estimatePriceList.getDetailPageTip());
						intent.putExtra("CarServiceParam",serviceParam);
					}
    				intent.setClass(this, CarOrderePriceDetailActivity.class);
    				intent.putExtra("nousevoucher", voucherUnused);
    				startActivity(intent);
                	break;
                case R.id.rl_title:
                	// The account-change screen opens only when the estimate returned a user agent
                	// phone, which is the same condition that shows the arrow in
                	// handleEstimatePriceResult.
                	if(estimatePriceList != null && !TextUtils.isEmpty(estimatePriceList.getUserAgentPhone())){
                		AppUtils.trackEvent("确认订单页", new String[]{"神州账号更改"});
                    	Intent intent2 = new Intent();
                    	intent2.setClass(this, CarServiceChangeBindActivity.class);
                    	intent2.putExtra("CarServiceParam",serviceParam);
    					startActivity(intent2);
                	}
                	break;
                default :
                	break;
                	
    	}
	}
	
	/**
	 * 询价
	 */
	private void requestEstimatePrice(boolean showLoading) {
		OkHttpWrapper payHttp = new OkHttpWrapper(this); 
		payHttp.setCallBack(new AbstractOnReceiveListener<S2cEstimatePriceList>() {               

			@Override
			public void receiveSuccessData(S2cEstimatePriceList receiveData, String jsonStr) {
				// Stored before the handler runs, because handleEstimatePriceResult reads the
				// estimatePriceList field rather than its argument for the agent id.
				estimatePriceList = receiveData;
				handleEstimatePriceResult(receiveData, -1);
			}

			@Override
			public void receiveErrorData(S2cEstimatePriceList receiveData, String jsonStr) {
				estimatePriceList = null;
			}

			@Override
			public void receiveFailureData(String message) {
				estimatePriceList = null;
			}
		});
		// The request sends estimatePriceParam as filled by loadIntentParam. showLoading is true
		// on the first load and after an account change, and false for RefreshEvent.
		payHttp.request(S2cEstimatePriceList.class, "1090023", showLoading, estimatePriceParam);
	}
	
	/**
	 * 下单
	 */
	private void submitOrder(){
		// Attaches the selected car's original price detail just before sending. All other order
		// fields were set earlier by loadIntentParam, refreshPriceView and the voucher steps.
		saveOrderParam.setEstimatePriceDetail(selectedPrice.getOriginPriceDetail());
		OkHttpWrapper payHttp = new OkHttpWrapper(this); 
		payHttp.setCallBack(new AbstractOnReceiveListener<S2cSaveOrder>() {               

			@Override
			public void receiveSuccessData(S2cSaveOrder receiveData, String jsonStr) {
				handleSaveOrderResult(receiveData);
			}

			// Error and failure responses get no handling, so the user stays on this screen.
			@Override
			public void receiveErrorData(S2cSaveOrder receiveData, String jsonStr) {
				
			}

			@Override
			public void receiveFailureData(String message) {
			}
		});
		payHttp.request(S2cSaveOrder.class, "1090018", true, saveOrderParam);
	}
	
	
	private void handleSaveOrderResult(S2cSaveOrder result){
		if(result != null){
			// Code 0 is success: the order id and agent id go into serviceParam for the detail
			// page. The PageActionEvent(1) is posted to every registered subscriber before this
			// screen finishes. Any other code only shows the server message, and only if it is
			// non-empty.
			if(result.getCode() == 0){
				//下单成功
				AppUtils.showToast(context, "下单成功");
				Intent intent = new Intent();
				intent.setClass(context, CarServiceOrderDetailActivity.class);
				if(serviceParam == null)
					serviceParam = new CarServiceParam();
				
				if(estimatePriceList != null)
				   serviceParam.setAgentId(estimatePriceList.getAgentId());
				
				serviceParam.setOrderId(result.getOrderId());
				intent.putExtra("CarServiceParam", serviceParam);
				EventBus.getDefault().post(new CarServiceEvents.PageActionEvent(1));
				startActivity(intent);
				finish();
			} else if(!TextUtils.isEmpty(result.getMsg())){
				AppUtils.showToast(context, result.getMsg());
			}
		}
	}
	
	/**
	 * 处理询价结果
	 */
	private void handleEstimatePriceResult(S2cEstimatePriceList result, int curIndex) {
		// curIndex selects which car is preselected: -1, the value onCreate's path passes, picks
		// the car whose group id equals the default car group id. A null result leaves the screen
		// unchanged.
		if (result != null) {
			if (serviceParam == null)
				serviceParam = new CarServiceParam();

			//反馈异常
			if (result != null && result.getErrno() != 0 && result.getErrmsg() != null) {
				DialogUtils.showDialog(this, "提示", result.getErrmsg(),
                        "确定", null, new DialogConfirmListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, null);
			}
			
			serviceParam.setAgentId(estimatePriceList.getAgentId());
			
			if (!TextUtils.isEmpty(result.getAgentLogoANDUrl())){
				ServiceInitializer.loadeImage(result.getAgentLogoANDUrl(), mIvAgentLogo);
			}
			
			if (!TextUtils.isEmpty(result.getAgentTitle())){
				mTvBusinessTitle.setText(result.getAgentTitle());
			}
			 
			if (!TextUtils.isEmpty(result.getAgentDesc())){
				mTvBusinessContent.setText(result.getAgentDesc());
			}
				
			//处理账户相关
			//已经绑定
			if (result.getIsBindAgent() == 1) {
				mTvBalance.setTextColor(getResources().getColor(R.color.skypeas_center_green_2));
				mTvBalance.setOnClickListener(null);
				mTvAccount.setVisibility(View.VISIBLE);
				mTvBalance.setText(getString(R.string.carservice_money_symbol) + AppUtils.formatPrice("" + result.getUserBalance()));
			} else {
				mTvAccount.setVisibility(View.GONE);
				mTvBalance.setTextColor(Color.parseColor("#53ab3a"));
				mTvBalance.setText("我已同意服务协议及隐私声明");
				mTvBalance.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						if(estimatePriceList != null && !TextUtils.isEmpty(estimatePriceList.getBindUrl()))
						intent.putExtra("url", estimatePriceList.getBindUrl());
						intent.putExtra("title", "用户绑定");
						intent.putExtra("CarServiceParam", serviceParam);
						intent.putExtra("type", "caruserbind");
						intent.putExtra("carbindType", 1);
						intent.setClass(CarOrderConfirmActivity.this, WebViewActivity.class);
						startActivity(intent);
					}
				});
				mTvButton.setText("关联账号");
				bindStatus = 1;
			}
			
			if (result.getPriceList() != null){ 
				if (curIndex != -1) {
					selectedPrice = result.getPriceList().get(curIndex);
				}

				// If no car matches the default group id, defaultIndex stays 0 while selectedPrice
				// keeps its previous value, which is null on the first load. When several cars
				// match, the last match wins.
				int defaultIndex = 0;
				// 根据默认车型获取价格及相关字段信息
				for (int i = 0; i < result.getPriceList().size(); i++) {
					if (curIndex == -1 && result.getDefaultCarGroupId() == result.getPriceList().get(i).getCarGroupId()){
						selectedPrice = result.getPriceList().get(i);
						defaultIndex = i;
					}
				}
				
				//处理服务人员电话
				if (!TextUtils.isEmpty(result.getUserAgentPhone())) {
					ivPhoneArrow.setVisibility(View.VISIBLE);
					tvUserPhonenum.setText(result.getUserAgentPhone());
					serviceParam.setUserAgentPhone(result.getUserAgentPhone());
				} else {
					ivPhoneArrow.setVisibility(View.GONE);
				}

				//各车型优惠率
				computePromotionRates(result.getPriceList());
				
				setupCarTypeList(result.getPriceList(), defaultIndex);
			}
		}
	}
	
	/**
	 * 计算各车型渠道优惠率
	 */
	private void computePromotionRates(List<S2cEstimatePrice> priceList) {
		// An empty or null list leaves promotionRates as it was from the previous response.
		if (priceList != null && priceList.size() > 0) {
			promotionRates = new ArrayList<>();
			Double rate = 0.0;
			
			for (S2cEstimatePrice s2cEstimatePrice : priceList) {
				// For example, a promotion price of 20 on an estimate of 100 gives a rate of 0.2.
				// A car with a non-positive estimate gets a rate of 0 instead of a division
				// result.
				rate = s2cEstimatePrice.getEstPrice() > 0?s2cEstimatePrice.getPromotionPrice() / s2cEstimatePrice.getEstPrice():0;
				promotionRates.add(rate);
			}
		}
	}
	
	/**
	 * 刷新价格面板
	 */
	final void refreshPriceView() {
		// Recomputes the payable price for selectedPrice, writes it into the price views, and
		// syncs voucher, price and car group into serviceParam and saveOrderParam. An origin price
		// of 0 skips the price and voucher part, so those views keep their old text.
		double rate = 0.0;
		double originPrice = 0.0;
		if (selectedPrice != null) {
			// 刷新价格面板内容
			if (selectedPrice.getOriginPrice() != 0.0) {
				originPrice = selectedPrice.getOriginPrice();
				
				// 已选代金券
				if (!voucherUnused && selectedPrice.getVoucher() != null && !TextUtils.isEmpty(selectedPrice.getVoucher().getVoucherId())) {
					
					if (!TextUtils.isEmpty(selectedPrice.getVoucher().getVoucherName())) {
						mTvVoucher.setText(selectedPrice.getVoucher().getVoucherName());
						mTvVoucherNum.setText("-" + AppUtils.formatPrice("" + selectedPrice.getVoucher().getVoucherPrice()));
					}
					// The voucher amount is subtracted from the origin price; for example, 120 -
					// 20 = 100. The result is clamped below: a voucher of 150 on 120 yields -30,
					// which is shown as 0.
					originPrice = selectedPrice.getOriginPrice() - selectedPrice.getVoucher().getVoucherPrice();
					
					applyVoucher();
				} else{
					mTvVoucher.setText(voucherUnused?getString(R.string.car_no_use_voucher):getString(R.string.car_no_voucher));				
					mTvVoucherNum.setText("");
					// Without an applicable voucher, both the order and serviceParam drop any
					// voucher id, so a previously chosen voucher is not submitted.
					saveOrderParam.setVoucher(null);
					serviceParam.setVocherId(null);
				}

				originPrice = originPrice < 0 ? 0 : originPrice;
				mTvPrice.setText(AppUtils.formatPrice("" + originPrice));			
				applyEstimatePrice(originPrice);
			}
			//浮动价格提示
			if(selectedPrice.getFloatFactor() > 1.0){
				String temp = String.format(getResources().getString(R.string.car_price_info), selectedPrice.getFloatFactor() + "");
				mTvPriceInfo.setText(temp);				
				temp = getString(R.string.car_price_info_pre);
				mTvPriceInfo.setText(Html.fromHtml("<font color='#5e5e5e'>" + temp + "</font><font color='#53ab3a'>×"
						+ selectedPrice.getFloatFactor() + "</font><font color='#5e5e5e'>倍</font>"));
			} else {
				mTvPriceInfo.setText("");
			}
			
			//车型优惠文本
			if (!TextUtils.isEmpty(selectedPrice.getPromotionInfo())) {
				if(promotionRates != null && promotionRates.size() > 0){
					rate = promotionRates.get(selectedIndex);
				}
				// The promotion amount is based on the post-voucher price: with a payable price of
				// 100 and a rate of 0.2, it is rounded to 20. The rate is 0 when no rates exist.
				selectedPrice.setPromotionPrice(AppUtils.roundPrice(originPrice * rate));
				
				// With a rate below 1, the text includes the computed amount; with a rate of 1 or
				// more, only the promotion text is shown.
				if (rate < 1.0) {
					mTvDiscountInfo.setText(Html.fromHtml("<font color='#5e5e5e'>" + selectedPrice.getPromotionInfo() + "</font><font color='#53ab3a'>"
							+ getString(R.string.carservice_money_symbol) + "</font><font color='#53ab3a'>"
							+ AppUtils.formatPrice("" + selectedPrice.getPromotionPrice()) + "</font>"));
				} else {
					mTvDiscountInfo.setText(Html.fromHtml("<font color='#5e5e5e'>" + selectedPrice.getPromotionInfo() + "</font>"));
				}
			}
			else{
				mTvDiscountInfo.setText("");
			}
			// Written on every refresh, so the submitted order always carries the car group that
			// is currently displayed.
			saveOrderParam.setCarGroupId(selectedPrice.getCarGroupId());
			saveOrderParam.setCarType(selectedPrice.getCarGroupName());
		}
	}
	
	/**
	 * Caller must ensure selectedPrice and its voucher are non-null; refreshPriceView calls it
	 * only inside its voucher check.
	 */
	private void applyVoucher() {
		saveOrderParam.setVoucher(selectedPrice.getVoucher());
		serviceParam.setVocherId(selectedPrice.getVoucher().getVoucherId());
	}
	
	
	/**
	 * 注册可以接受该类型事件的函数
	 */
	@Subscribe
	public void onEventMainThread(CarServiceEvent.UserBindEvent event) {
		// A binding result with status "0" closes this screen; other statuses leave it open.
		if(event != null && event.getStatus() != null && event.getStatus().equals("0")){
			LogUtils.debug("onEventMainThread", "绑定成功");
			
			finish();
		}
	}
	
	/**
	 * 注册可以接受该类型事件的函数
	 */
	@Subscribe
	public void onEventMainThread(CarServiceEvent.UserAccountChangeEvent event) {
		if(event != null && event.getStatus() != null && event.getStatus().equals("0")){
			LogUtils.debug("onEventMainThread", "账号变更成功");
			
			// A successful account change re-queries prices with the loading indicator, which
			// refreshes the balance and binding state.
			requestEstimatePrice(true);
		}
	}
	
	
	/**
	 * 注册可以接受该类型事件的函数
	 */
	@Subscribe
	public void onEventMainThread(CarServiceEvents.PageActionEvent event) {
		// Action 1 is the same event this screen posts after a successful order, so any open
		// instance closes.
		if(event != null && event.getAction() == 1){
			finish();
		}
	}
	
	/**
	 * 注册可以接受该类型事件的函数
	 */
	@Subscribe
	public void onEventMainThread(VoucherInfo voucherInfo) {
		// A non-empty voucher id replaces the voucher on the selected car. An empty id means no
		// voucher: the old voucher object is kept but ignored because voucherUnused is true.
		// Nothing happens before a car is selected.
		if (voucherInfo != null && selectedPrice != null) {
			if (!TextUtils.isEmpty(voucherInfo.getVoucherId())) {
				VocherBean voucher = new VocherBean();
				voucher.setVoucherId(voucherInfo.getVoucherId());
				voucher.setVoucherName(voucherInfo.getVoucherName());
				voucher.setVoucherPrice(voucherInfo.getVoucherPrice());

				selectedPrice.setVoucher(voucher);
				voucherUnused = false;
			} else { //取消所有代金券
				voucherUnused = true;
			}
			refreshPriceView();
			
			C2sGetPromotion promotionParam = new C2sGetPromotion();//向服务器获取优惠信息
			promotionParam.setAgentId(serviceParam.getAgentId());
			promotionParam.setCarGroupId(selectedPrice.getCarGroupId());
			// The promotion query uses the payable price after the voucher, which is computed from
			// the state just refreshed.
			promotionParam.setEstPrice(getPayablePrice());
			 
			OkHttpWrapper payHttp = new OkHttpWrapper(this); 
			payHttp.setCallBack(new AbstractOnReceiveListener<S2cGetPromotion>() {               

				@Override
				public void receiveSuccessData(S2cGetPromotion receiveData, String jsonStr) {
					// The promotion fields are updated on selectedPrice, but the view is not
					// redrawn in this callback.
					if(receiveData != null){
						selectedPrice.setPromotionInfo(receiveData.getPromotionInfo());
						selectedPrice.setPromotionPrice(receiveData.getPromotionPrice());
					}
				}

				@Override
				public void receiveErrorData(S2cGetPromotion receiveData, String jsonStr) {
					// 下单需要使用 这里为了处理显示
					if (receiveData != null) {
						selectedPrice.setPromotionInfo(receiveData.getPromotionInfo());
					}
				}

				@Override
				public void receiveFailureData(String message) {

				}
			});
			payHttp.request(S2cGetPromotion.class, "1090028", false, promotionParam);
		}
	}
	
	/**
	 * 应付票价
	 */
	final double getPayablePrice(){
		// Returns the origin price minus the applicable voucher; for example, 100 - 30 = 70.
		// Unlike refreshPriceView, it does not clamp negative results, and it returns 0 when no
		// car is selected.
		double estPrice = 0.0;
		if (selectedPrice != null) {
			estPrice = selectedPrice.getOriginPrice();
			if (!voucherUnused && selectedPrice.getVoucher() != null && !TextUtils.isEmpty(selectedPrice.getVoucher().getVoucherId())) {
				estPrice = selectedPrice.getOriginPrice() - selectedPrice.getVoucher().getVoucherPrice();
			}
		}
		
		return estPrice;
	}
	
	
    //应付票价
	private void applyEstimatePrice(double estPrice) {
		// The selected car and serviceParam get the post-voucher price, while the order's estimate
		// price is the origin price before the voucher.
		selectedPrice.setEstPrice(estPrice);
		serviceParam.setPriceList(selectedPrice);
		serviceParam.setEstPrice(estPrice);
		saveOrderParam.setEstimatePrice("" + selectedPrice.getOriginPrice());
	}
	
	/**
	 * 注册可以接受该类型事件的函数
	 */
	@Subscribe
	public void onEventMainThread(CarServiceEvents.RefreshEvent event) {
		// Action 1 re-queries prices without the loading indicator.
		if(event != null && event.getAction() == 1){
			requestEstimatePrice(false);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so no event is delivered to a destroyed screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}

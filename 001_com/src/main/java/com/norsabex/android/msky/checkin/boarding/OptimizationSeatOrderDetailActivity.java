/*
 * Shows one seat-selection order and lets the user cancel it. The order id comes from template
 * JSON in getTemplateParam, and a present intent extra read in initParams replaces it.
 * requestOrderDetail sends that id as request 1140007 and OrderDetailCallback handles the reply.
 * showOrderDetail renders an S2cOptimizationSeatOrderDetail, including a vertical timeline of
 * refund statuses. cancelOrder sends the same id as request 1140005 to CancelOrderCallback.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCarOrderDetail;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderCancel;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 选座订单详情界面
 *
 */
public class OptimizationSeatOrderDetailActivity extends AbstractActivity{
	
	Context context;
	CommonTitleBar titleBar;
	ImageView aircorpImage;
	TextView optTipsView;
	TextView setInfoView,orderStatusView,orderNumView	,orderTimeView, seatNumView,orderPriceView ,psgNameView,flightNumView,addInfoView
	,stdView,staView,tktNumView;
	S2cOptimizationSeatOrderDetail orderDetail;
	LinearLayout statusContainer;
	Button cancelOrderButton;
	private String orderId;
	/**
	 * Parsed from template JSON only to obtain orderId.
	 */
	private C2sCarOrderDetail carOrderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optseat_order_detail_activity_layout);
		initViews();
		initTitleBar();
		// initParams must run before requestOrderDetail so that an intent orderId replaces a
		// template one before the request goes out. It also sets context, which showOrderDetail
		// uses to resolve colours.
		initParams();
		requestOrderDetail();
	}

	/**
	 * 对应layout id 初始化,添加监听
	 */
	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		optTipsView = (TextView) findViewById(R.id.tv_opt_tips);
		aircorpImage = (ImageView) findViewById(R.id.iv_aircorp);
		setInfoView = (TextView) findViewById(R.id.tv_setinfo);
		orderStatusView = (TextView) findViewById(R.id.tv_orderstatus);
		orderNumView = (TextView) findViewById(R.id.tv_ordernum);
		orderTimeView = (TextView) findViewById(R.id.tv_order_time);
		statusContainer = (LinearLayout) findViewById(R.id.ll_status_container);
		seatNumView = (TextView) findViewById(R.id.tv_setnum);
		orderPriceView = (TextView) findViewById(R.id.tv_orderprice);
		psgNameView = (TextView) findViewById(R.id.tv_psgname);
		flightNumView = (TextView) findViewById(R.id.tv_flightnum);
		addInfoView = (TextView) findViewById(R.id.tv_addinfo);
		stdView = (TextView) findViewById(R.id.tv_std);
		staView = (TextView) findViewById(R.id.tv_sta);
		tktNumView = (TextView) findViewById(R.id.tv_tktnum);
		cancelOrderButton = (Button) findViewById(R.id.btn_cancel_order);
		cancelOrderButton.setOnClickListener(new CancelOrderClickListener(this));
		
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		// Gson's JsonSyntaxException is a subclass of JsonParseException, so it has to be caught
		// first. In both cases the error is printed and orderId keeps its earlier value.
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				Gson gson = new GsonBuilder().create();
				carOrderDetail = gson.fromJson(jsonStr, C2sCarOrderDetail.class);
				if (carOrderDetail != null) {
					orderId = carOrderDetail.getOrderId();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		catch(JsonParseException e){
			e.printStackTrace();
		}
	}

	private void initTitleBar() {
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.carservice_order_detail));
		// The right-hand question icon is looked up inside the title bar and given
		// OrderTipsClickListener.
		titleBar.setRightIcon(R.drawable.ic_question, R.drawable.home_title_bg_selector);
		ImageView optTipImage = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
		optTipImage.setOnClickListener(new OrderTipsClickListener(this));
		
	}

	/**
	 * 参数初始化
	 */
	private void initParams() {
		context = this;
		Bundle bundle = getIntent().getExtras();
		// orderId is replaced only when the extras contain the key; a key mapped to null still
		// replaces it with null.
		if (bundle != null && bundle.containsKey("orderId")) {

			orderId = bundle.getString("orderId");

		}
	}

	/**
	 * 订单详情
	 */
	final void requestOrderDetail() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("orderId", orderId);
		OrderDetailCallback detailCallback = new OrderDetailCallback(this);
		OkHttpWrapper uTo = new OkHttpWrapper(this);
		uTo.setCallBack(detailCallback);
		uTo.request(S2cOptimizationSeatOrderDetail.class, "1140007", true, params);
	}

	final void showOrderDetail(S2cOptimizationSeatOrderDetail rp) {
		// 头部航空公司信息
		if (!StringUtils.isEmpty(rp.getOrderAlert())) {
			optTipsView.setText(rp.getOrderAlert());
			optTipsView.setVisibility(View.VISIBLE);
		} else {
			optTipsView.setVisibility(View.GONE);
		}
		AirlineLogoLoader.loadLogo(aircorpImage,rp.getAirline());

		setInfoView.setText(rp.getOrderTitle());
		orderStatusView.setText(rp.getOrderStatusDesc());
		orderNumView.setText(rp.getOrderId());
		orderTimeView.setText(rp.getOrderDateTime());

		seatNumView.setText(rp.getSeatNum());
		orderPriceView.setText(rp.getAmount());
		psgNameView.setText(rp.getPassengerName());
		flightNumView.setText(rp.getFlightNo());
		// The route text joins the departure and destination airport names with a spaced dash.
		addInfoView.setText(rp.getDeptAirportName() + " - " + rp.getDestAirportName());
		stdView.setText(rp.getStd());
		staView.setText(rp.getSta());
		tktNumView.setText(rp.getTktNo());
		// The timeline is drawn only when the list has entries. removeAllViews first keeps a
		// repeated call from adding duplicate rows.
		if (rp.getRefundStatusList() != null && rp.getRefundStatusList().size() > 0) {
			statusContainer.setVisibility(View.VISIBLE);
			statusContainer.removeAllViews();
			for (int i = 0; i < rp.getRefundStatusList().size(); i++) {
				View v = LayoutInflater.from(this).inflate(R.layout.optseat_order_status_item, null);
				S2cOptimizationSeatOrderDetail.RefundStatusListBean sb = rp.getRefundStatusList().get(i);
				if (!StringUtils.isEmpty(sb.getRefundDesc())) {
					((TextView) v.findViewById(R.id.tv_status_desc)).setText(sb.getRefundDesc());
					v.findViewById(R.id.tv_status_desc).setVisibility(View.VISIBLE);
				}
				if (!StringUtils.isEmpty(sb.getDateTime())) {
					((TextView) v.findViewById(R.id.tv_status_time)).setText(sb.getDateTime());
					v.findViewById(R.id.tv_status_time).setVisibility(View.VISIBLE);
				}
				// Status 0 turns this row's description, time, dot and upper connector grey.
				if (sb.getStatus() == 0) {
					((TextView) v.findViewById(R.id.tv_status_desc)).setTextColor(ContextCompat.getColor(context,R.color.other_point_color));
					((TextView) v.findViewById(R.id.tv_status_time)).setTextColor(ContextCompat.getColor(context,R.color.other_point_color));
					v.findViewById(R.id.view_point).setBackgroundResource(R.drawable.grey_circle_bg);
					v.findViewById(R.id.view_top).setBackgroundColor(ContextCompat.getColor(context,R.color.other_point_color));
				}
				// The lower connector follows the next row and turns grey when that row has status
				// 0. Example with statuses 1, 1, 0: row 1's bottom line and row 2's top line are
				// both grey, so the segment into row 2 is grey throughout.
				if(i+1 < rp.getRefundStatusList().size()){
					S2cOptimizationSeatOrderDetail.RefundStatusListBean msb = rp.getRefundStatusList().get(i+1);
					if(msb.getStatus() == 0){
						v.findViewById(R.id.view_bottom).setBackgroundColor(ContextCompat.getColor(context,R.color.other_point_color));
					}
				}

				// The first row hides its top line and the last row hides its bottom line; a
				// single row hides both.
				if (i == 0) {
					v.findViewById(R.id.view_top).setVisibility(View.INVISIBLE);
				}
				if (i == rp.getRefundStatusList().size() - 1) {
					v.findViewById(R.id.view_bottom).setVisibility(View.INVISIBLE);
				}
				statusContainer.addView(v);

			}

		} else {
			statusContainer.setVisibility(View.GONE);
		}
		// The cancel button is shown only when canBeCancel is 1 and is removed from layout for any
		// other value.
		if(rp.getCanBeCancel() == 1){
			cancelOrderButton.setVisibility(View.VISIBLE);
		}else{
			cancelOrderButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sends the same orderId used for the detail request; CancelOrderCallback, which holds this
	 * activity, handles the reply.
	 */
	final void cancelOrder(){
		Map<String, String> params = new HashMap<String, String>();

		params.put("orderId", orderId);
		CancelOrderCallback ecb = new CancelOrderCallback(this);
		OkHttpWrapper uTo = new OkHttpWrapper(this);
		uTo.setCallBack(ecb);
		uTo.request(S2cOptimizationSeatOrderCancel.class, "1140005", true, params);
	}
	

}

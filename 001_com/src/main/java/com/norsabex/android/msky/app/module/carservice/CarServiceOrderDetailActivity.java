/*
 * Shows one car-service order. It takes the agent and order id from launch data, polls the order
 * detail every 15 seconds while the screen is visible, and redraws status, trip, driver, price and
 * action buttons from each successful reply. refreshOrderView is the hub: from the reply it
 * derives status, priceMode, driverAction, invoiceState and a fresh serviceParam, which the click
 * handlers later read or pass on as the "CarServiceParam" extra. Polling is a self-reposting
 * Runnable on the main-thread handler; onResume and handleResponse start it, and onPause, the
 * terminal statuses and onDestroy stop it. Pressing back posts list and page refresh events only
 * when a matching order-state event was received.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonParseException;
import com.braranor.android.lib.common.network.OkHttpResponse;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.ExceptionMsg;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.event.CommonEvents;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sCarOrderDetail;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.s2c.S2cCarOrderDetail;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarServiceOrderDetailActivity extends AbstractActivity {
	@Bind(R.id.common_toolbar)
	CommonTitleBar commonToolbar;
	@Bind(R.id.tv_status)
	TextView tvStatus;
	@Bind(R.id.tv_status_desc)
	TextView tvStatusDesc;
	@Bind(R.id.iv_status)
	ImageView ivStatus;
	@Bind(R.id.tv_content)
	TextView tvContent;
	@Bind(R.id.tv_flight_info)
	TextView tvFlightInfo;
	@Bind(R.id.tv_service_time)
	TextView tvServiceTime;
	@Bind(R.id.tv_dept_address)
	TextView tvDeptAddress;
	@Bind(R.id.tv_dest_address)
	TextView tvDestAddress;
	@Bind(R.id.tv_user)
	TextView tvUser;
	@Bind(R.id.tv_phone_num)
	TextView tvPhoneNum;
	@Bind(R.id.ll_carservice_driver_detail)
	LinearLayout llCarserviceDriverDetail;
	@Bind(R.id.tv_driver_name)
	TextView tvDriverName;
	@Bind(R.id.tv_car_number)
	TextView tvCarNumber;
	@Bind(R.id.tv_car_type)
	TextView tvCarType;
	@Bind(R.id.tv_driver_score)
	TextView tvDriverScore;
	@Bind(R.id.tv_price_title)
	TextView tvPriceTitle;
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.btn_cancel_order)
	Button btnCancelOrder;
	@Bind(R.id.btn_call_driver)
	Button btnCallDriver;
	@Bind(R.id.btn_driver_location)
	Button btnDriverLocation;
	@Bind(R.id.rl_price_detail)
	RelativeLayout rlPriceDetail;
	@Bind(R.id.btn_customer_service)
	Button btnCustomerService;
	@Bind(R.id.btn_recharge)
	Button btnRecharge;
	@Bind(R.id.iv_carservice_type)
	ImageView ivCarserviceType;
	@Bind(R.id.tv_carservice_type)
	TextView tvCarserviceType;
	@Bind(R.id.tv_carservice_desc)
	TextView tvCarserviceDesc;
	@Bind(R.id.tv_quick_service)
	TextView tvQuickService;
	@Bind(R.id.tv_user_phonenum)
	TextView tvUserPhonenum;
	@Bind(R.id.iv_phone_arrow)
	ImageView ivPhoneArrow;
	@Bind(R.id.ll_change_bind)
	LinearLayout llChangeBind;
	@Bind(R.id.rl_operate_bottom)
	RelativeLayout rlOperateBottom;
	@Bind(R.id.btn_customer_service_free)
	Button btnCustomerServiceFree;

	/**
	 * Last reply whose code was 0. It stays null until the first such reply, which is why most
	 * click branches check it first.
	 */
	S2cCarOrderDetail orderDetail;
	/**
	 * Rebuilt on every refresh and handed to follow-up screens. It is null until the first
	 * successful reply.
	 */
	CarServiceParam serviceParam;
	/**
	 * Used only to pull agentId and orderId out of the template JSON.
	 */
	private C2sCarOrderDetail detailRequest;
	private String orderId;

	/**
	 * Launch extra. When present, its agent and order id override the defaults.
	 */
	private CarServiceParam intentParam;
	/**
	 * Copy of the reply's status. It drives every visibility and label decision and the
	 * change-bind click check.
	 */
	private int status;
	/**
	 * Set to 1 for statuses 8 to 10 and to 0 otherwise. The price row click uses it to pick which
	 * price detail screen opens.
	 */
	private int priceMode;

	/**
	 * refreshOrderView sets it to 0 for statuses 1 to 4 and to 1 for statuses 9 and up. The shared
	 * cancel/invoice button reads it to decide which action to take.
	 */
	private int invoiceState; // 是否可以申请发票，0不可以，其他可以

	private Context context;
	/**
	 * A value of 0 (set when a completed order was never rated) makes the driver button do
	 * nothing.
	 */
	private int driverAction; // 司机操作方法，1打电话，2评价

	int needRefresh;// 刷新列表标识 为1刷新列表

	/**
	 * Milliseconds between the end of one poll step and the next.
	 */
	private final int refreshInterval = 15000; // 间隔15秒
	/**
	 * Defaults to 1 when neither the extra nor the JSON supplies an agent. It selects the title,
	 * the dialog wording, the fallback support number and which views are hidden.
	 */
	private int agentId = 1;

	/**
	 * Polling redraws the screen every 15 seconds, so this flag keeps the arrears dialog to one
	 * showing per activity instance.
	 */
	private boolean showChargeTip = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must precede initToolbar, which uses commonToolbar right away.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carservice_order_detail_layout);
		ButterKnife.bind(this);
		// Registering delivers any sticky OrderStateEvent already posted, straight away.
		EventBus.getDefault().register(this);
		initToolbar();
	}
	
	
	/**
	 * Sticky, so an OrderStateEvent posted before this screen existed still counts. Type 1 makes
	 * onBack build the refresh events.
	 */
	@Subscribe(sticky = true)
	public void onEventMainThread(CommonEvents.OrderStateEvent event) {
		if (event != null && event.getType() == 1) {
			needRefresh = 1;
		}
	}
	
	@Override
	protected void getTemplateParam()
	{
		super.getTemplateParam();
		
		try
		{
			if(!TextUtils.isEmpty(jsonStr))
			{
				detailRequest = new GsonBuilder().create().fromJson(
						jsonStr, C2sCarOrderDetail.class);
				if (detailRequest != null)
				{
					agentId = detailRequest.getAgentId();
					orderId = detailRequest.getOrderId();
				}
			}
		}catch (JsonSyntaxException e)
		{
			e.printStackTrace();
		}catch (JsonParseException e)
		{
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		handler.removeCallbacks(refreshTask);
		handler.post(refreshTask);
	}

	@Override
	protected void onPause() {
		// Polling stops while the screen is hidden and restarts on the next resume.
		super.onPause();
		handler.removeCallbacks(refreshTask);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// This clears every sticky event on the default bus, not only the order-state event this
		// screen consumed.
		EventBus.getDefault().removeAllStickyEvents();
		// stopRefresh nulls refreshTask, so a later onResume on this instance would post null.
		stopRefresh();
		super.onDestroy();
	}

	@OnClick({ R.id.rl_price_detail, R.id.btn_call_driver,
			R.id.btn_driver_location, R.id.btn_customer_service_free,
			R.id.btn_cancel_order, R.id.ll_change_bind,
			R.id.btn_customer_service, R.id.btn_recharge })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_price_detail:
			if (orderDetail != null) {
				Intent intent = new Intent();
				// Finished orders (priceMode 1) open the actual-price screen, and all others open
				// the estimate screen.
				if (priceMode == 1)
					intent.setClass(this, CarServicePriceDetail.class);
				else
					intent.setClass(this, CarOrderePriceDetailActivity.class);
				intent.putExtra("CarServiceParam", serviceParam);
				startActivity(intent);
			}
			break;
		case R.id.btn_call_driver:
			if (orderDetail != null) {
				// driverAction 1 dials the driver and 2 opens the comment screen. 0 leaves the
				// click with no effect.
				if(driverAction == 1)
				{
					if (!AppUtils.isEmpty(orderDetail.getDriver().getPhone())) {
						callPhone(orderDetail.getDriver().getPhone(), 0);
					} else {
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.carservice_protocol_error), Toast.LENGTH_LONG).show();
					}
				}else if(driverAction == 2)
				{
					Intent intent = new Intent(
							CarServiceOrderDetailActivity.this,
							CarServiceDriverCommentActivity.class);
					intent.putExtra("CarServiceParam", serviceParam);
					startActivity(intent);
				}
				
			}
			break;
		case R.id.btn_driver_location:
			// Unlike the other branches, this one does not check orderDetail, so before the first
			// reply serviceParam is passed as null.
			Intent intent = new Intent(CarServiceOrderDetailActivity.this,
					CarServiceDriverLocationActivity.class);
			intent.putExtra("CarServiceParam", serviceParam);
			startActivity(intent);
			break;
		case R.id.btn_customer_service_free:
			callCustomerService();
			break;
		case R.id.btn_customer_service:
			callCustomerService();
			break;
		case R.id.btn_recharge:
			Intent balanceIntent = new Intent(CarServiceOrderDetailActivity.this,
					CarServiceBalanceActivity.class);
			balanceIntent.putExtra("CarServiceParam", serviceParam);
			startActivity(balanceIntent);
			break;
		case R.id.btn_cancel_order:

			// The same button cancels while the order is active (invoiceState 0) and applies for
			// an invoice once status reaches 9.
			if (invoiceState == 0) {
				showCancelDialog();
			} else {
				Intent invoiceIntent = new Intent(
						CarServiceOrderDetailActivity.this,
						CarServiceApplyInvoiceActivity.class);
				invoiceIntent.putExtra("CarServiceParam",
						serviceParam);
				startActivity(invoiceIntent);
				AppUtils.trackEvent("订单详情（订单完成后)", new String[] { "申请发票" });
			}

			break;
		case R.id.ll_change_bind:
			// Uses the same condition that shows ivPhoneArrow, so the row acts only when its arrow
			// is visible.
			if (orderDetail != null
					&& (status == 5 || status == 10)
					&& !TextUtils.isEmpty(orderDetail.getUserAgentPhone())) {
				Intent bindIntent = new Intent();
				bindIntent.putExtra("CarServiceParam", serviceParam);
				bindIntent
						.setClass(this, CarServiceChangeBindActivity.class);
				startActivity(bindIntent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Prefers the support phone from the reply. Without one it falls back to a fixed number for
	 * agentId 1, 2 or 3, and any other agentId, or a missing reply, does nothing.
	 */
	private void callCustomerService() {
		if (orderDetail != null) {
			if (!AppUtils.isEmpty(orderDetail.getSupportPhone())) {
				callPhone(orderDetail.getSupportPhone(), 1);
			} else {
				if (agentId == 1) {
					callPhone("10101111", 1);
				} else if (agentId == 2) {
					callPhone("4008188388", 1);
				} else if (agentId == 3) {
					callPhone("075588844455", 1);
				}
			}
		}
	}

	private void initToolbar() {
		// context is assigned here and later used by dialogs and color lookups in
		// refreshOrderView, so this must run before any reply arrives.
		context = this;

		commonToolbar.setReturnOrRefreshClick(toolbarClickListener);
		commonToolbar.setReturn(true);
		commonToolbar.setLogoVisible(false);
		if (getIntent() != null
				&& getIntent().getSerializableExtra("CarServiceParam") != null) {
			intentParam = (CarServiceParam) getIntent().getSerializableExtra(
					"CarServiceParam");
			agentId = intentParam.getAgentId();
			orderId = intentParam.getOrderId();
		}
		if (agentId != 1) {
			commonToolbar.setTitle(getResources().getString(
					R.string.carservice_reservation_detail));
		} else {
			commonToolbar.setTitle(getResources().getString(
					R.string.carservice_order_detail));
		}
	}

	/**
	 * Only the return icon is handled. It goes through onBack so that the refresh events get
	 * posted.
	 */
	private View.OnClickListener toolbarClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.titlebar_iv_return:
				onBack();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The background poll. It passes false where the confirm path passes true, and it ignores
	 * failures and non-zero codes, so polling continues after an error.
	 */
	final void requestOrderDetail() { 
		C2sCarOrderDetail detailCall = new C2sCarOrderDetail();
		detailCall.setAgentId(agentId);
		detailCall.setOrderId(orderId);

		// Runs once per poll reply. Storing the reply before refreshOrderView matters, because
		// that method reads orderDetail throughout.
		OkHttpResponse traceCallBack = new OkHttpResponse() {
			@Override
			public void onSuccess(Object res) {
				if (res instanceof S2cCarOrderDetail) {
					S2cCarOrderDetail response = (S2cCarOrderDetail) res;
					if (response.getCode() == 0) {
						orderDetail = response;
						refreshOrderView();
					}
				}
			}

			@Override
			public void onFail(ExceptionMsg s2cCrash) {
				
			}

		};
		OkHttpWrapper traceWrapper = new OkHttpWrapper(this);
		traceWrapper.setCallBack(traceCallBack);
		traceWrapper.request(S2cCarOrderDetail.class, "1090008",
				false, detailCall);
	}

	/**
	 * Called after the cancel dialog is confirmed. It sends the same agent and order id under a
	 * different request code and leaves the result to handleResponse.
	 */
	final void requestOrderDetailWithLoading() {
		C2sCarOrderDetail detailCall = new C2sCarOrderDetail();
		detailCall.setAgentId(agentId);
		detailCall.setOrderId(orderId);

		OkHttpResponse traceCallBack = new OkHttpResponse() {
			@Override
			public void onSuccess(Object res) {
				if (res instanceof S2cCarOrderDetail) {
					S2cCarOrderDetail response = (S2cCarOrderDetail) res;
					handleResponse(response);
				}
			}
			@Override
			public void onFail(ExceptionMsg s2cCrash) {

			}

		};
		OkHttpWrapper traceWrapper = new OkHttpWrapper(this);
		traceWrapper.setCallBack(traceCallBack);
		traceWrapper.request(S2cCarOrderDetail.class, "1090007",
				true, detailCall);
	}

	/**
	 * Nulling the task makes any later call here a no-op.
	 */
	private void stopRefresh() {
		if (refreshTask != null) {
			handler.removeCallbacks(refreshTask);
			refreshTask = null;
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so posted tasks run there and
	 * may touch views.
	 */
	Handler handler = new Handler();

	/**
	 * Each run fires a request asynchronously and reschedules itself without waiting for the
	 * reply. The chain ends only when removeCallbacks drops the pending repost.
	 */
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			requestOrderDetail();
			handler.postDelayed(this, refreshInterval);
		}
	};

	/**
	 * Needs a non-null orderDetail and an initialized context. Every call rebuilds serviceParam,
	 * so a driver name stored for status 9 does not carry over to a later reply.
	 */
	final void refreshOrderView() {
		status = orderDetail.getStatus();
		serviceParam = new CarServiceParam();
		serviceParam.setAgentId(orderDetail.getAgentId());
		serviceParam.setOrderId(orderId);
		// Statuses 0, 5 and 10 are final. By the time the reply arrives, run has already queued
		// its next repost, and removing callbacks here cancels it. Example: a reply with status 5
		// ends polling.
		if (status == 0 || status == 5 || status == 10) {
			handler.removeCallbacks(refreshTask);
		}

		// Status 0 and statuses outside 1 to 10 match no branch, so the label keeps its previous
		// text.
		if (status == 1 || status == 2 || status == 3)
		{
			if(orderDetail.getAgentId() == 1)
				tvStatus.setText("预订成功");
			else
				tvStatus.setText("预约成功");
		}
		else if (status == 4)
			tvStatus.setText("司机已到达");
		else if (status == 5)
			tvStatus.setText("订单取消");
		else if (status == 6)
			tvStatus.setText("服务开始");
		else if (status == 7 || status == 8 || status == 9 || status == 10)
			tvStatus.setText("服务完成");
		// Only statuses 0 and 5 get the failure icon. Every other status, including unknown ones,
		// gets the success icon.
		if (status != 0 && status != 5)
			ivStatus.setImageResource(R.drawable.car_reservation_success);
		else
			ivStatus.setImageResource(R.drawable.car_reservation_fail);

		tvStatusDesc.setText(orderDetail.getStatusDesc());

		// Service ids other than 7 and 8 leave tvContent unchanged.
		if (orderDetail.getServiceId() == 7) {
			tvContent.setText("接机 - " + orderDetail.getCarType());
		} else if (orderDetail.getServiceId() == 8) {
			tvContent.setText("送机 - " + orderDetail.getCarType());
		}
		tvFlightInfo.setText(orderDetail.getFlightNo() + "  "
				+ orderDetail.getFlightDate());
		// Only a 19-character value is trimmed. For example, "yyyy-MM-dd HH:mm:ss" becomes
		// "yyyy-MM-dd HH:mm". Any other length is shown as received.
		if (orderDetail.getDepTime() != null
				&& orderDetail.getDepTime().length() == 19) {
			// 只需要时分，不需要秒
			tvServiceTime.setText(orderDetail.getDepTime().substring(0,
					orderDetail.getDepTime().length() - 3));
		} else
			tvServiceTime.setText(orderDetail.getDepTime());
		tvDeptAddress.setText(orderDetail.getStartName());
		tvDestAddress.setText(orderDetail.getEndName());
		tvUser.setText(orderDetail.getPsgName());
		tvPhoneNum.setText(orderDetail.getPsgPhone());

		// Statuses 1 to 4 are cancellable, so the shared button shows cancel text, and
		// invoiceState 0 routes its click to the cancel dialog.
		if (1 <= status && status <= 4) {
			invoiceState = 0;
			btnCancelOrder.setVisibility(View.VISIBLE);
			btnCancelOrder.setText(getResources().getString(
					R.string.carservice_cancel_order));

			SpannableString quickStr;
			if (status == 1) {
				// A non-null arrears string is treated as arrears unless it is exactly "0".
				// Because the comparison is on strings, "0.00" counts as arrears.
				if (orderDetail.getPriceDetail() != null
						&& orderDetail.getPriceDetail().getArrearsPrice() != null
						&& !orderDetail.getPriceDetail().getArrearsPrice()
								.equals("0")) {

					String msg = getResources().getString(
							R.string.carservice_charge_immediately);
					quickStr = new SpannableString(msg);
					// Action -1 makes the whole message open the balance screen.
					quickStr.setSpan(new ActionSpan(-1), 0, msg.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					quickStr.setSpan(new ForegroundColorSpan(ContextCompat
							.getColor(context,
									R.color.theme_color)), 0,
							msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (showChargeTip) {
						DialogUtils.showDialog(context, context
								.getResources().getString(R.string.tip),
								getString(R.string.car_charge_tip),
								context.getResources().getString(
								R.string.car_charge_confirm), context
								.getResources().getString(
								R.string.car_charge_giveup), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent  = new Intent(CarServiceOrderDetailActivity.this, CarServiceBalanceActivity.class);
								intent.putExtra("CarServiceParam", serviceParam);
								startActivity(intent);
							}
						}, null);
					}
					// Cleared even when the dialog was skipped, so later polls never show it
					// again.
					showChargeTip = false;
				} else {
					String personService = getResources().getString(
							R.string.carservice_contact_customer_service);
					String msg = String.format(
							getResources().getString(
									R.string.carservice_order_query),
							personService);
					quickStr = new SpannableString(msg);
					// The fixed offset 7 assumes the format string puts its placeholder after
					// exactly seven characters. Changing that resource's prefix shifts the link
					// off the inserted text.
					quickStr.setSpan(new ActionSpan(status), 7,
							personService.length() + 7,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					quickStr.setSpan(new ForegroundColorSpan(ContextCompat
							.getColor(context,
									R.color.theme_color)), 7,
							personService.length() + 7,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}

			} else {
				// Statuses 2 to 4 make the whole text a link, and ActionSpan maps them to calling
				// the driver.
				String personService = getResources().getString(
						R.string.carservice_contact_driver);
				quickStr = new SpannableString(personService);
				quickStr.setSpan(new ActionSpan(status), 0,
						personService.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				quickStr.setSpan(new ForegroundColorSpan(ContextCompat
						.getColor(context, R.color.theme_color)),
						0, personService.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tvQuickService.setVisibility(View.VISIBLE);
			tvQuickService.setText(quickStr);
			// A ClickableSpan receives clicks only when the TextView has a LinkMovementMethod.
			tvQuickService.setMovementMethod(LinkMovementMethod.getInstance());
		} else if (status >= 8) {
			if (status >= 9) {
				invoiceState = 1;
				btnCancelOrder.setVisibility(View.VISIBLE);

				btnCancelOrder.setText(R.string.carservice_apply_invoice);
			} else {
				btnCancelOrder.setVisibility(View.GONE);
			}
			String personService = getResources().getString(
					R.string.carservice_contact_customer_service);
			String msg = String.format(
					getResources().getString(R.string.carservice_cost_query),
					personService);
			SpannableString quickStr = new SpannableString(msg);
			// ActionSpan treats statuses of 8 and up as customer service.
			quickStr.setSpan(new ActionSpan(status), 7,
					personService.length() + 7,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			quickStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
					context, R.color.theme_color)), 7,
					personService.length() + 7,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			tvQuickService.setVisibility(View.VISIBLE);
			tvQuickService.setText(quickStr);
			tvQuickService.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			// Statuses 0, 5, 6 and 7 reach here, as do any unlisted values.
			tvQuickService.setVisibility(View.GONE);
			btnCancelOrder.setVisibility(View.GONE);
		}

		if (orderDetail.getDriver() != null) {
			llCarserviceDriverDetail.setVisibility(View.VISIBLE);

			tvDriverName.setText(orderDetail.getDriver().getName());
			tvCarNumber.setText(orderDetail.getDriver().getVehicleNo());
			tvCarType.setText(orderDetail.getDriver().getVehicleModel());

			if (!AppUtils.isEmpty(orderDetail.getDriverAgentScore())) {
				tvDriverScore.setVisibility(View.VISIBLE);
				tvDriverScore.setText(orderDetail.getDriverAgentScore());
			} else {
				tvDriverScore.setVisibility(View.GONE);
			}
			// The green style is reset on each refresh, because the status 10 unrated branch may
			// have greyed the button earlier.
			btnCallDriver.setTextColor(ContextCompat.getColor(context,
					R.color.carservice_detail_green));
			btnCallDriver
					.setBackgroundResource(R.drawable.carserver_detail_green_hollow_shape);
			// Status 8 hides the driver button, 9 invites a comment, 10 shows the comment or a
			// timeout, and all others make it call the driver.
			if (status == 8) {
				btnCallDriver.setVisibility(View.GONE);
			} else if (status == 9) {
				serviceParam.setName(orderDetail.getDriver().getName());
				serviceParam.setVehicleNo(orderDetail.getDriver().getVehicleNo());
				serviceParam.setDriverAgentScore(orderDetail.getDriverAgentScore());
				serviceParam.setSupportPhone(orderDetail.getSupportPhone());
				driverAction = 2;
				btnCallDriver.setText(getString(R.string.carservice_serivce_comment));
				// For agentId other than 1 the visibility is left as it was, so the button can
				// keep a state from an earlier reply.
				if(agentId == 1)
					btnCallDriver.setVisibility(View.VISIBLE);
			} else if (status == 10) {
				// A score of 0 means no comment exists. The button is greyed and driverAction 0
				// makes its click do nothing.
				if(orderDetail.getOrderScore() != 0)
				{
					serviceParam.setName(orderDetail.getDriver().getName());
					serviceParam.setVehicleNo(orderDetail.getDriver().getVehicleNo());
					serviceParam.setDriverAgentScore(orderDetail.getDriverAgentScore());
					serviceParam.setOrderComment(orderDetail.getOrderComment());
					serviceParam.setOrderScore(orderDetail.getOrderScore());
					serviceParam.setSupportPhone(orderDetail.getSupportPhone());
					driverAction = 2;
					btnCallDriver.setText(R.string.carservice_check_comment);
				}else
				{
					driverAction = 0;
					btnCallDriver.setText(R.string.carservice_comment_timeout);
					btnCallDriver
					.setTextColor(ContextCompat.getColor(context,
							R.color.carservice_detail_black));
					btnCallDriver
							.setBackgroundResource(R.drawable.carserver_detail_grey_hollow_shape);
				}
				if(agentId == 1) 
					btnCallDriver.setVisibility(View.VISIBLE);
			} else {
				driverAction = 1;
				btnCallDriver.setText(R.string.carservice_call_driver);
				btnCallDriver.setVisibility(View.VISIBLE);
			}

			// The live location button is offered only while the driver is assigned or on the way
			// (statuses 2 to 4).
			if (status == 2 || status == 3 || status == 4) {
				btnDriverLocation.setVisibility(View.VISIBLE);
			} else {
				btnDriverLocation.setVisibility(View.GONE);
			}
		} else {
			llCarserviceDriverDetail.setVisibility(View.GONE);
		}

		// Finished orders show the real price. Earlier ones show the estimate and build the price
		// list that the estimate screen needs.
		if (status == 8 || status == 9 || status == 10) {
			priceMode = 1;
			tvPriceTitle.setText(getResources().getString(
					R.string.carservice_actual_price));
			tvPrice.setText("￥" + AppUtils.formatPrice(orderDetail.getRealPrice()));
			serviceParam.setRealPrice(orderDetail.getRealPrice());
			serviceParam.setPriceDetail(orderDetail.getPriceDetail());

		} else {
			priceMode = 0;
			tvPriceTitle.setText(getResources().getString(
					R.string.carservice_estimate_price));
			tvPrice.setText("￥" + AppUtils.formatPrice(orderDetail.getEstimatePrice()));
			// The estimate turns red under the same arrears test used for the charge prompt.
			if (orderDetail.getPriceDetail() != null
					&& !AppUtils.isEmpty(orderDetail.getPriceDetail()
							.getArrearsPrice())
					&& !orderDetail.getPriceDetail().getArrearsPrice()
							.equals("0")) {
				tvPrice.setTextColor(ContextCompat.getColor(context,
						R.color.carservice_detail_red));
			} else {
				tvPrice.setTextColor(ContextCompat.getColor(context,
						R.color.carservice_detail_black));
			}
			// Double.parseDouble throws on a missing or non-numeric total. The catch then skips
			// setDetailPageTip and setPriceList, so serviceParam is passed on without them.
			try {
				S2cEstimatePrice priceList = new S2cEstimatePrice();
				priceList.setCarAndBigUrl(orderDetail.getCarGroupUrl());
				priceList.setCarGroupName(orderDetail.getCarType());
				if (orderDetail.getDriver() != null)
					priceList.setCarGroupDesc(orderDetail.getDriver()
							.getVehicleModel());
				if (orderDetail.getPriceDetail() != null) {
					priceList.setEstPrice(Double.parseDouble(orderDetail
							.getPriceDetail().getTotalPrice()));
					priceList.setOriginPriceDetail(orderDetail.getPriceDetail()
							.getPriceList());
					priceList.setVoucher(orderDetail.getPriceDetail()
							.getVoucher());
				}

				serviceParam.setDetailPageTip(orderDetail.getDetailPageTip());
				serviceParam.setPriceList(priceList);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Only agent 1 gets a specific icon and label. Other agents keep whatever the layout
		// supplies.
		if (orderDetail.getAgentId() == 1) {
			ivCarserviceType.setImageResource(R.drawable.car_shenzhou_icon);
			tvCarserviceType.setText(getResources().getString(
					R.string.carservice_zhenzhou));
		}
		if (!TextUtils.isEmpty(orderDetail.getUserAgentPhone())) {
			tvUserPhonenum.setText(orderDetail.getUserAgentPhone());
		}

		// The phone is stored in serviceParam only in the state where the change-bind row is
		// allowed to open.
		if ((status == 5 || status == 10)
				&& !TextUtils.isEmpty(orderDetail.getUserAgentPhone())) {
			ivPhoneArrow.setVisibility(View.VISIBLE);
			serviceParam.setUserAgentPhone(orderDetail.getUserAgentPhone());
		} else {
			ivPhoneArrow.setVisibility(View.GONE);
		}

		tvCarserviceDesc.setText(orderDetail.getAgentDesc());

		// Runs last, so for agents other than 1 it overrides the visibility choices made above. It
		// tests the agentId field, not the reply's agent id.
		if (agentId != 1) {
			tvQuickService.setVisibility(View.GONE);
			rlPriceDetail.setVisibility(View.GONE);
			llChangeBind.setVisibility(View.GONE);
			rlOperateBottom.setVisibility(View.GONE);
			btnCustomerServiceFree.setVisibility(View.VISIBLE);
			tvDriverScore.setVisibility(View.GONE);
			btnDriverLocation.setVisibility(View.GONE);

			// Repeats the cancel setup because the status 9 branch above may have turned the
			// button into an invoice button.
			if (1 <= status && status <= 4) {
				invoiceState = 0;
				btnCancelOrder.setVisibility(View.VISIBLE);
				btnCancelOrder.setText(getResources().getString(
						R.string.carservice_cancel_order));
			} else {
				btnCancelOrder.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * type 0 is the driver and any other value is customer service. Only the tip text differs. The
	 * call starts after the user confirms.
	 */
	private void callPhone(String phone, final int type) {
		String tipStr;

		if (type == 0) {
			if (agentId == 1) {
				tipStr = getResources().getString(
						R.string.carservice_call_driver_tip);
			} else {
				tipStr = "您即将拨打司机电话";
			}
		} else {
			if (agentId == 1) {
				tipStr = getResources().getString(
						R.string.carservice_call_customer_service_tip);
			} else {
				tipStr = "您即将拨打服务商客服电话";
			}
		}

		final String finalPhone = phone;

		DialogUtils.showDialog(context,
				context.getResources().getString(R.string.tip),
				tipStr,
				context.getResources().getString(R.string.dialog_ok),
				context.getResources().getString(R.string.dialog_cancel),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 需要检查敏感权限
						if (ContextCompat.checkSelfPermission(CarServiceOrderDetailActivity.this,
								Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
						{
						
							// ACTION_CALL dials directly and needs CALL_PHONE. Without that
							// permission the number is opened in the dialer instead.
							Intent phoneIntent = new Intent("android.intent.action.CALL",
									Uri.parse("tel:" + finalPhone));
							startActivity(phoneIntent);
						
						} else {
							Intent dialIntent = new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:" + finalPhone));
							startActivity(dialIntent);
						}
					}
				}, null);

	}

	/**
	 * The warning text wins once the cancelled-order count exceeds 4. For example, a count of 5
	 * gets the warning for every agent, while a count of 4 gets the agent-specific notice.
	 */
	private void showCancelDialog() {
		if (orderDetail != null) {
			String msgStr;
			if (orderDetail.getCanceledOrderCount() <= 4) {
				if (agentId == 1) {
					msgStr = getResources().getString(
							R.string.carservice_cancel_notice);
				} else {
					msgStr = getResources().getString(
							R.string.carservice_cancel_notice_free);
				}
			} else {
				msgStr = getResources().getString(
						R.string.carservice_cancel_warning);
			}

			DialogUtils.showDialog(
					context,
					context.getResources().getString(
							R.string.carservice_cancel_tip),
					msgStr,
					context.getResources().getString(
							R.string.carservice_cancel_confirm),
					context.getResources().getString(
							R.string.carservice_cancel_abort),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming hands off to the request with loading. Its reply then
							// restarts polling so that the new state is shown.
							requestOrderDetailWithLoading();
						}
					}, null);

		}
	}

	/**
	 * Shows the server message for any code. Only code 0 restarts polling at once; even if that
	 * reply is terminal, refreshOrderView stops it again.
	 */
	final void handleResponse(S2cCarOrderDetail response) {
		Toast.makeText(getApplicationContext(), response.getMsg(),
				Toast.LENGTH_LONG).show();
		if (response.getCode() == 0) {
			handler.removeCallbacks(refreshTask);
			handler.post(refreshTask);
		}
	}

	@Override
	protected boolean onBack() {
		// The refresh events are built only after an OrderStateEvent of type 1 arrived.
		if (needRefresh == 1) {
			EventBus.getDefault().post(new CommonEvents.RefreshListEvent(1));
			EventBus.getDefault().post(new CommonEvents.RefreshPageEvent(1));
		}
		// finish runs before super.onBack, which receives the result of this call.
		finish();
		return super.onBack();
	}

	/**
	 * Link inside tvQuickService. action holds the order status captured when the text was built,
	 * or -1 for the balance link.
	 */
	private class ActionSpan extends ClickableSpan {

		private int action;

		public ActionSpan(int action) {
			this.action = action;
		}

		@Override
		public void onClick(View widget) {

			// 2 to 4 call the driver and -1 opens the balance screen. Every other value, including
			// 1 and 8 and above, calls customer service.
			if (2 <= action && action <= 4) {
				// 联系司机
				if (orderDetail != null && orderDetail.getDriver() != null) {
					if (!AppUtils.isEmpty(orderDetail.getDriver().getPhone())) {
						callPhone(orderDetail.getDriver().getPhone(), 0);
					} else {
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.carservice_protocol_error),
								Toast.LENGTH_LONG).show();
					}
				}
			} else if (action == -1) {
				Intent intent  = new Intent(CarServiceOrderDetailActivity.this, CarServiceBalanceActivity.class);
				intent.putExtra("CarServiceParam", serviceParam);
				startActivity(intent);
			} else {
				// 客服电话
				if (orderDetail != null) {
					if (!AppUtils.isEmpty(orderDetail.getSupportPhone())) {
						callPhone(orderDetail.getSupportPhone(), 1);
					} else {
						// With no support phone this uses a single fixed fallback, whatever
						// agentId is.
						callPhone("10101111", 1);
					}
				}
			}
		}
	}
}

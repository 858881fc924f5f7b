/*
 * Shows one parking order's details and keeps them current by polling the server while the screen
 * is in the foreground. onCreate wires the views and reads the order id from the launch extras;
 * onResume then starts a Handler loop that fetches the detail at once and every 15 seconds, and
 * onPause stops it. Each response goes through showOrderDetail, which sets the header, flight row
 * and action buttons, stores the service entries and then rebuilds the body of whichever tab,
 * parking or delivery, was last selected. Cancel, urgent pickup and return-flight updates stop or
 * hold back the loop, and their callbacks restart it unless the activity is paused. Phone calls go
 * through the callPhone field, so the number outlives a runtime permission request.
 */
package com.norsabex.android.msky.carservice.parking;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.braranor.android.lib.common.event.ParkingEvent;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.pay.CommonPayActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sCancelOrder;
import com.norsabex.android.msky.carservice.c2s.C2sGetOrderDetail;
import com.norsabex.android.msky.carservice.c2s.C2sUpdateOrderDetail;
import com.norsabex.android.msky.carservice.entity.OrderStatus;
import com.norsabex.android.msky.carservice.s2c.S2cGetOrderDetail;
import com.norsabex.android.msky.carservice.s2c.S2cUpdateOrderDetail;
import com.norsabex.android.msky.carservice.s2c.ServiceInfo;
import com.norsabex.android.msky.carservice.s2c.ServiceInfo.ServiceDesc;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 停车订单详情页面
 * 
 * @ClassName: ParkingOrderDetailActivity
 *
 */
public class ParkingOrderDetailActivity extends AbstractActivity {
	/**
	 * Set to this activity in initTitleBar and used as the Context for inflation, requests,
	 * dialogs and intents; anything that reads it before initTitleBar runs gets null.
	 */
	private Context context;
	private LayoutInflater inflater;
	private CommonTitleBar titleBar;
	private ImageView statusIcon;
	private TextView statusText;
	private TextView updateTimeText;
	private TextView createTimeText;
	private TextView userNameText;
	private TextView userPhoneText;
	private TextView backFlightText;
	private ImageView flightEditIcon;
	private Button agentButton;
	private Button cancelButton;
	private Button payButton;

	/**
	 * Header of the parking tab; its click handler, set in showOrderDetail, selects the tab and
	 * rebuilds contentLayout through showParkInfo.
	 */
	private RelativeLayout parkInfoLayout;
	private TextView parkInfoText;
	private TextView parkInfoLineText;

	/**
	 * Header of the delivery tab; its click handler selects the tab and rebuilds contentLayout
	 * through showSendInfo.
	 */
	private RelativeLayout sendInfoLayout;
	private TextView sendInfoText;
	private TextView sendInfoLineText;

	/**
	 * Tab body container; showParkInfo and showSendInfo each clear it and add one freshly inflated
	 * layout, so after either returns it holds exactly one child.
	 */
	private LinearLayout contentLayout;

	/**
	 * Order that every request in this class sends; it stays null if the launch extra is missing
	 * or empty.
	 */
	private String orderId;
	private ParkingServiceParam serviceParam;
	/**
	 * Image views backing the current photo pager, replaced by showParkInfo whenever the order has
	 * photos and read by the adapter by position.
	 */
	private List<ImageView> carPhotos;
	/**
	 * Service entries kept from the last response that had them; the tab click handlers pass them
	 * to showParkInfo and showSendInfo.
	 */
	private ServiceInfo parkService;
	private ServiceInfo sendService;
	/**
	 * Number to dial, stored before any permission request so onRequestPermissionsResult can dial
	 * the same number after the user answers.
	 */
	private String callPhone;
	/**
	 * Return-flight values copied from every detail response, empty ones included, and shown by
	 * showSendInfo when the delivery status is 1.
	 */
	private String backFlightNo;
	private String backFlightDate;

	/**
	 * Registers for events, builds the title bar and views, then reads the intent parameter; no
	 * request is sent here, because the first fetch is started by onResume, which Android calls
	 * after onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parking_orderdetail_activity);
		EventBus.getDefault().register(this);
		// initTitleBar must run before initViews because it assigns context, which initViews
		// passes to LayoutInflater.from.
		initTitleBar();
		initViews();
		parseIntentParam();
	}

	/**
	 * 初始化必要控件
	 */
	private void initViews() {
		// Depends on context having been set by initTitleBar; with the two calls in onCreate
		// swapped this would be passed null.
		inflater = LayoutInflater.from(context);
		statusIcon = (ImageView) findViewById(R.id.detail_status_iv);
		statusText = (TextView) findViewById(R.id.detail_status_tv);
		updateTimeText = (TextView) findViewById(R.id.detail_update_time_tv);
		createTimeText = (TextView) findViewById(R.id.detail_create_time_tv);
		userNameText = (TextView) findViewById(R.id.detail_user_name_tv);
		userPhoneText = (TextView) findViewById(R.id.detail_user_phone_tv);
		backFlightText = (TextView) findViewById(R.id.detail_back_flight_tv);
		flightEditIcon = (ImageView) findViewById(R.id.detail_flight_edit_iv);
		agentButton = (Button) findViewById(R.id.car_detail_agent_bt);
		cancelButton = (Button) findViewById(R.id.car_detail_cancel_bt);
		payButton=(Button) findViewById(R.id.car_detail_pay_bt);

		parkInfoLayout = (RelativeLayout) findViewById(R.id.detail_parkinfo_rl);
		parkInfoText = (TextView) findViewById(R.id.detail_parkinfo_tv);
		parkInfoLineText = (TextView) findViewById(R.id.detail_parkinfo_line_tv);

		sendInfoLayout = (RelativeLayout) findViewById(R.id.detail_sendinfo_rl);
		sendInfoText = (TextView) findViewById(R.id.detail_sendinfo_tv);
		sendInfoLineText = (TextView) findViewById(R.id.detail_sendinfo_line_tv);

		contentLayout = (LinearLayout) findViewById(R.id.detail_parkinfo_content_ll);
	}

	/**
	 * 初始化顶部标题栏
	 */
	private void initTitleBar() {
		context = this;
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setTitle(getString(R.string.carservice_order_detail));
		titleBar.setLogoVisible(false);
	}

	/**
	 * 获取页面入参
	 */
	private void parseIntentParam() {
		// Expects the extra "Parameter" to hold a JSON ParkingServiceParam object; only its order
		// id is kept here.
		String jsonParams = getIntent().getStringExtra(
				"Parameter");
		// With no extra or an empty one, serviceParam and orderId stay null and later requests
		// carry a null order id.
		if (!TextUtils.isEmpty(jsonParams)) {
			Gson gson = new Gson();
			serviceParam = gson.fromJson(jsonParams, ParkingServiceParam.class);
			orderId = serviceParam.getOrderId();
		}
	}

	/**
	 * Second route to the order id: after the base class step it parses jsonStr, inherited from
	 * AbstractActivity, the same way as parseIntentParam. Unlike that method it keeps the previous
	 * orderId when the parse yields null and prints malformed JSON instead of throwing.
	 * JsonSyntaxException is a subclass of JsonParseException, so the second catch only sees the
	 * other parse errors.
	 */
	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();

		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				Gson gson = new GsonBuilder().create();
				serviceParam = gson.fromJson(jsonStr, ParkingServiceParam.class);
				if (serviceParam != null) {
					orderId = serviceParam.getOrderId();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
	}

	boolean initialized = true;

	/**
	 * Clears paused first, since request callbacks read it to decide whether to restart polling.
	 * While a return-flight update is in flight the loop is not started here; the update's
	 * callbacks start it once the server has answered.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		if (!requesting) {
			scheduleRefresh();
		}
	}

	/**
	 * Restarts the polling loop: removing any pending run keeps a single chain of refreshTask
	 * posts on the handler, and post runs it on the next main-loop turn, so a fetch happens at
	 * once rather than after the interval.
	 */
	private void scheduleRefresh() {
		handler.removeCallbacks(refreshTask);
		handler.post(refreshTask);
	}

	/**
	 * Polling period in milliseconds: 15000 ms is 15 seconds between detail fetches.
	 */
	private final int refreshIntervalMs = 15000;
	/**
	 * True from a ParkingCodeCheck event until the return-flight update answers or fails; while
	 * true, onResume does not restart polling.
	 */
	private boolean requesting = false;
	/**
	 * Set in onPause and cleared in onResume; request callbacks restart polling only while it is
	 * false, so no loop runs behind a hidden screen.
	 */
	private boolean paused = false;
	/**
	 * Remembers the last tab chosen so each refreshed response redraws that same tab; starts on
	 * the parking tab.
	 */
	private boolean parkSelected = true;
	/**
	 * Created on the main thread together with the activity, so refreshTask and the UI updates it
	 * leads to run on the main looper.
	 */
	private Handler handler = new Handler();
	private Runnable refreshTask = new Runnable() {

		@Override
		public void run() {
			// Queues the next run before fetching, so the loop keeps going every interval whether
			// or not the request succeeds; only removeCallbacks on refreshTask stops it. A run at
			// 0 s queues one at 15 s, which queues one at 30 s, and so on.
			handler.postDelayed(this, refreshIntervalMs);
			loadOrderDetail();
		}

	};

	/**
	 * 获取订单详情
	 */
	private void loadOrderDetail() {
		// Sends one detail request for orderId and hands a non-null result to showOrderDetail. It
		// does not touch the polling loop, so a direct call gives a single refresh.
		C2sGetOrderDetail c2s = new C2sGetOrderDetail();
		c2s.setOrderId(orderId);

		UmeHttp.defaultRequest().pid("1170006").data(c2s)
				.request(new RequestCallback<S2cGetOrderDetail>(context, false) {

					public void onRequestSuccess(S2cGetOrderDetail result, boolean isCache) {
						S2cGetOrderDetail s2c = result;
						onDetailReceived(s2c, isCache);
					};

					// A null body is ignored and the screen keeps its previous content.
					public void onDetailReceived(S2cGetOrderDetail s2cBean,boolean isCache) {
						if (s2cBean != null)
							showOrderDetail(s2cBean);
					}
				});

	}

	/**
	 * 为订单选择返程航班号
	 */
	private void updateBackFlight(String backFlightDate, String backFlightNo) {
		// Sends the chosen return flight date and number for this order. Both callbacks clear
		// requesting and restart polling unless paused, so the next fetch shows the saved flight.
		C2sUpdateOrderDetail c2s = new C2sUpdateOrderDetail();
		c2s.setBackFlightDate(backFlightDate);
		c2s.setBackFlightNo(backFlightNo);
		c2s.setOrderId(orderId);
		UmeHttp.defaultRequest().pid("1170003").data(c2s)
				.request(new RequestCallback<S2cUpdateOrderDetail>(context,
						false) {

					public void onRequestSuccess(S2cUpdateOrderDetail result, boolean isCache) {
						S2cUpdateOrderDetail s2c = result;
						onUpdateResult(s2c, isCache);
					};

					public void onUpdateResult(S2cUpdateOrderDetail s2cBean,
							boolean isCache) {
						// Cleared before scheduling so that onResume and this callback agree that
						// no update is pending.
						requesting = false;
						if (!paused) {
							scheduleRefresh();
						}
						// Only code 0 counts as success; on any other code a message is toasted
						// when present, and an empty one shows nothing. Polling was already
						// restarted above, so it resumes on failure too.
						if (s2cBean.getCode() != 0) {
							String errMsg = s2cBean.getMsg();
							if (!TextUtils.isEmpty(errMsg)) {
								ToastUtil.showToast(context, errMsg);
							}
						}
					}

					@Override
					public void onRequestError(int statusCode, String errorMsg) {
						requesting = false;
						if (!paused) {
							ParkingOrderDetailActivity.this.scheduleRefresh();
						}
					};
				});
	}

	/**
	 * 请求立即取车
	 */
	private void requestUrgency() {
		// Asks for the car to be delivered now by sending isUrgency 1 on the same update request
		// used for the flight change. The caller removes refreshTask first, and both callbacks
		// restart polling unless paused, so the fetch after the answer shows the new delivery
		// state.
		C2sUpdateOrderDetail c2s = new C2sUpdateOrderDetail();
		c2s.setOrderId(orderId);
		c2s.setIsUrgency(1);

		UmeHttp.defaultRequest().pid("1170003").data(c2s)
				.request(new RequestCallback<S2cUpdateOrderDetail>(context,
						false) {

					public void onRequestSuccess(S2cUpdateOrderDetail result, boolean isCache) {
						S2cUpdateOrderDetail s2c = result;
						onUpdateResult(s2c, isCache);
					};

					public void onUpdateResult(S2cUpdateOrderDetail s2cBean,
							boolean isCache) {
						if (s2cBean.getCode() != 0) {
							String errMsg = s2cBean.getMsg();
							if (!TextUtils.isEmpty(errMsg)) {
								ToastUtil.showToast(context, errMsg);
							}
						} 
						// Restarts polling whether or not the code is 0.
						if (!paused) {
							scheduleRefresh();
						}
						
					}

					@Override
					public void onRequestError(int statusCode, String errorMsg) {
						if (!paused) {
							ParkingOrderDetailActivity.this.scheduleRefresh();
						}
					}
				});
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		// Cancels the order; the confirm dialog has already stopped polling before this is called.
		C2sCancelOrder c2s = new C2sCancelOrder();
		c2s.setOrderId(orderId);

		UmeHttp.defaultRequest().pid("1170004").data(c2s)
				.request(new RequestCallback<S2cUpdateOrderDetail>(context,
						false) {
					public void onRequestSuccess(S2cUpdateOrderDetail result, boolean isCache) {
						S2cUpdateOrderDetail s2c = result;
						onUpdateResult(s2c, isCache);
					};

					public void onUpdateResult(S2cUpdateOrderDetail s2cBean,
							boolean isCache) {
						// On code 0 a single fetch is made rather than restarting the loop, and a
						// CANCELED status in that response leaves polling stopped. On failure the
						// message is toasted and polling resumes unless paused.
						if (s2cBean.getCode() == 0) {
							loadOrderDetail();
						} else {
							String errMsg = s2cBean.getMsg();
							if (!TextUtils.isEmpty(errMsg)) {
								ToastUtil.showToast(context, errMsg);
							}
							if (!paused) {
								scheduleRefresh();
							}
						}
					}

					@Override
					public void onRequestError(int statusCode, String errorMsg) {
						// Errors resume polling silently.
						if (!paused) {
							scheduleRefresh();
						}
					}
				});
	}

	/**
	 * 显示订单详情
	 * 
	 * @param s2c
	 */
	private void showOrderDetail(final S2cGetOrderDetail s2c) {
		// 获取订单状态
		final OrderStatus status = OrderStatus.getStatus(s2c.getStatus());
		// Redraws the page from one response and stops polling at INVALID, CANCELED and COMPLETED.
		// The page then shows the last response; a later onResume runs one more fetch, which stops
		// the loop again at the same status.
		if (status.equals(OrderStatus.INVALID)
				|| status.equals(OrderStatus.CANCELED)
				|| status.equals(OrderStatus.COMPLETED)) {
			handler.removeCallbacks(refreshTask);
		}
		// Invalid and cancelled orders get the cancel icon; every other status, completed
		// included, gets the success icon.
		if (status.equals(OrderStatus.INVALID)
				|| status.equals(OrderStatus.CANCELED)) {
			statusIcon
					.setBackgroundResource(R.drawable.car_details_status_cancel);
		} else {
			statusIcon
					.setBackgroundResource(R.drawable.car_details_status_success);
		}
		statusText.setText(s2c.getStatusName());
		String updateTime = s2c.getUpdateTime();
		// Empty fields leave the previous text in place, so a value once shown stays until a later
		// response replaces it.
		if (!TextUtils.isEmpty(updateTime)) {
			updateTimeText.setText(updateTime);
		}
		String createTime = s2c.getCreateTime();
		if (!TextUtils.isEmpty(createTime)) {
			createTimeText.setText(createTime);
		}
		String userName = s2c.getUserName();
		if (!TextUtils.isEmpty(userName)) {
			userNameText.setText(userName);
		}
		String userPhone = s2c.getUserPhone();
		if (!TextUtils.isEmpty(userPhone)) {
			userPhoneText.setText(userPhone);
		}

		// Stored in fields even when empty, because showSendInfo reads these fields rather than
		// the response.
		backFlightDate = s2c.getBackFlightDate();
		backFlightNo = s2c.getBackFlightNo();
		// The flight is shown only when both date and number are present; otherwise the not-filled
		// placeholder is shown.
		if (!TextUtils.isEmpty(backFlightDate)
				&& !TextUtils.isEmpty(backFlightNo)) {
			backFlightText.setTextColor(Color.parseColor("#5e5e5e"));
			backFlightText.setText(backFlightDate + " " + backFlightNo);
		} else {
			backFlightText.setTextColor(Color.parseColor("#858585"));
			backFlightText.setText("未填写");
		}

		// The edit icon is hidden for cancelled orders and from ALLOTSEND on; every other status,
		// INVALID included, shows it and opens ParkingFlightCheckActivity.
		if (status.equals(OrderStatus.CANCELED)
				|| status.equals(OrderStatus.ALLOTSEND)
				|| status.equals(OrderStatus.SENDING)
				|| status.equals(OrderStatus.WAITPAYING)
				||status.equals(OrderStatus.COMPLETED)) {
			flightEditIcon.setVisibility(View.GONE);
		} else {
			flightEditIcon.setVisibility(View.VISIBLE);
			flightEditIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, ParkingFlightCheckActivity.class);
					ParkingOrderDetailActivity.this.startActivity(intent);
				}
			});
		}

		// The listener is replaced on every response, so the dialog reads the agent phone from the
		// newest one.
		agentButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.showMaterialDialog(context, null, "即将拨打 飞泊通 客服电话",
						"确定", "取消", new MaterialDialog.SingleButtonCallback() {

							@Override
							public void onClick(MaterialDialog dialog,
									DialogAction which) {
								// Saved before the permission check so that both the direct dial
								// and the permission callback use this number.
								callPhone = s2c.getAgentPhone();
								if(PermissionUtils2.isPermissionGranted(ParkingOrderDetailActivity.this, Manifest.permission.CALL_PHONE)){
									dialPhone();
								}else{
									//没有权限，申请权限。
									PermissionUtils2.requestPermission(ParkingOrderDetailActivity.this, Manifest.permission.CALL_PHONE,1002);
								}
							}
						}, null);
			}
		});

		// Cancelling is offered only in SUCCESS and ALLOTPARK; the confirm callback removes
		// refreshTask before sending, so no new fetch is queued while the cancel is pending.
		if (status.equals(OrderStatus.SUCCESS)
				|| status.equals(OrderStatus.ALLOTPARK)) {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					DialogUtil.showMaterialDialog(context, null, "您是否要取消订单?",
							"取消订单", "点错了", new MaterialDialog.SingleButtonCallback() {

								@Override
								public void onClick(MaterialDialog dialog,
										DialogAction which) {
									handler.removeCallbacks(refreshTask);
									cancelOrder();
								}
							}, null);

				}
			});
		} else {
			cancelButton.setVisibility(View.GONE);
		}

		// Pay button only for WAITPAYING; it hands this response's pay parameters to
		// CommonPayActivity, and the CommonPayResult subscriber below shows the success dialog.
		if (status.equals(OrderStatus.WAITPAYING)) {
			payButton.setVisibility(View.VISIBLE);
			payButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(ParkingOrderDetailActivity.this, CommonPayActivity.class);
					intent.putExtra("CommonPayType", "Native");
					intent.putExtra("CommonPayParam", s2c.getPayParams());
					intent.putExtra("BusinessType", 1);
					ParkingOrderDetailActivity.this.startActivity(intent);
				}
			});
		} else {
			payButton.setVisibility(View.GONE);
		}
		
		// Index 0 is the parking service and index 1 the delivery service. An entry missing from
		// the response keeps the value from the last response, and it is still null if no
		// earlier response had it.
		List<ServiceInfo> serviceInfo = s2c.getServiceInfo();
		if (serviceInfo != null && serviceInfo.size() >= 1) {
			parkService = serviceInfo.get(0);
		}
		if (serviceInfo != null && serviceInfo.size() >= 2) {
			sendService = serviceInfo.get(1);
		}

		// Both tab listeners capture this response's status, so a click uses it until the next
		// response replaces the listeners.
		parkInfoLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each handler stores the tab and restyles both headers before rebuilding, which
				// lets performClick below redraw the body without repeating this code.
				parkSelected = true;
				int colorGreen = Color.parseColor("#4fad31");
				parkInfoText.setTextColor(colorGreen);
				parkInfoLineText.setVisibility(View.VISIBLE);
				parkInfoLineText.setBackgroundColor(colorGreen);

				sendInfoText.setTextColor(Color.parseColor("#858585"));
				sendInfoLineText.setVisibility(View.INVISIBLE);

				showParkInfo(parkService, status);
			}
		});

		sendInfoLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				parkSelected = false;
				int colorGreen = Color.parseColor("#4fad31");
				sendInfoText.setTextColor(colorGreen);
				sendInfoLineText.setVisibility(View.VISIBLE);
				sendInfoLineText.setBackgroundColor(colorGreen);

				parkInfoText.setTextColor(Color.parseColor("#858585"));
				parkInfoLineText.setVisibility(View.INVISIBLE);

				showSendInfo(sendService, status);
			}
		});

		// 按上次选中的标签显示，默认显示停车信息
		if (parkSelected) {
			// performClick runs the listener just set, so the body is rebuilt on every response
			// with the new status and service entry.
			parkInfoLayout.performClick();
		} else {
			sendInfoLayout.performClick();
		}
	}

	/**
	 * 显示停车信息内容
	 * 
	 * @param service
	 * @param status
	 */
	private void showParkInfo(ServiceInfo service, OrderStatus status) {

		// Builds the parking tab body from a fresh copy of the layout shared with the delivery
		// tab, showing or hiding each section by status. The service passed in supplies the
		// photos, driver, code and descriptions.
		contentLayout.removeAllViews();
		View base = inflater.inflate(R.layout.orderdetail_parkinfo, null);
		// 隐藏待定状态选择送车时间模块
		LinearLayout waitParkLayout = (LinearLayout) base
				.findViewById(R.id.detail_sendinfo_ll);
		waitParkLayout.setVisibility(View.GONE);

		// 判断是否显示车辆停放信息
		RelativeLayout carPhotoLayout = (RelativeLayout) base
				.findViewById(R.id.detail_photo_rl);
		// Car photos are shown from PARKED on; for earlier statuses, or when the photo list is
		// null or empty, the section is hidden.
		if (status.equals(OrderStatus.PARKED)
				|| status.equals(OrderStatus.ALLOTSEND)
				|| status.equals(OrderStatus.SENDING)
				|| status.equals(OrderStatus.WAITPAYING)
				||status.equals(OrderStatus.COMPLETED)) {
			carPhotoLayout.setVisibility(View.VISIBLE);
			final List<String> photos = service.getCarPhotos();
			if (photos != null && photos.size() > 0) {
				// A new list is built each time so the adapter below indexes the views made for
				// this layout.
				carPhotos = new ArrayList<ImageView>();
				for (int i = 0; i < photos.size(); i++) {
					ImageView item = new ImageView(context);
					item.setScaleType(ScaleType.FIT_XY);

					ImageLoader.getInstance().displayImage(photos.get(i), item);

					carPhotos.add(item);
				}

				ViewPager photoPager = (ViewPager) base
						.findViewById(R.id.detail_photo_vp);
				// Keeps up to two pages on each side of the current one attached, so with three
				// photos all of them stay in the pager.
				photoPager.setOffscreenPageLimit(2);

				photoPager.setAdapter(new PagerAdapter() {

					@Override
					public int getCount() {
						return photos.size();
					}

					@Override
					public boolean isViewFromObject(View arg0, Object arg1) {
						// Each page object is its own ImageView, so an identity check is enough.
						return arg0 == arg1;
					}

					@Override
					public Object instantiateItem(ViewGroup container,
							int position) {
						// Adds and returns the cached ImageView for the position; destroyItem
						// removes that same view, so paging back re-adds it without loading the
						// image again.
						container.addView(carPhotos.get(position));
						return carPhotos.get(position);
					}

					@Override
					public void destroyItem(ViewGroup container, int position,
							Object object) {
						container.removeView(carPhotos.get(position));
					}

				});

				final LinearLayout indicator = (LinearLayout) base
						.findViewById(R.id.detail_photo_indicator);

				photoPager
						.addOnPageChangeListener(new OnPageChangeListener() {

							@Override
							public void onPageSelected(int arg0) {
								updatePageIndicator(arg0, indicator, photos);
							}

							@Override
							public void onPageScrolled(int arg0,
									float arg1, int arg2) {

							}

							@Override
							public void onPageScrollStateChanged(int arg0) {

							}
						});

				// Draws the dots for the first page, since onPageSelected is not called for the
				// initial position.
				updatePageIndicator(0, indicator, photos);
			} else {
				carPhotoLayout.setVisibility(View.GONE);
			}
		} else {
			carPhotoLayout.setVisibility(View.GONE);
		}

		// 判断是否显示司机信息
		RelativeLayout driverInfoLayout = (RelativeLayout) base
				.findViewById(R.id.detail_parkinfo_driver_rl);
		// Driver block from ALLOTPARK on; inside it the phone icon stays only in ALLOTPARK and
		// PARKING, because the later statuses hide it below.
		if (status.equals(OrderStatus.ALLOTPARK)
				|| status.equals(OrderStatus.PARKING)
				|| status.equals(OrderStatus.PARKED)
				|| status.equals(OrderStatus.ALLOTSEND)
				|| status.equals(OrderStatus.SENDING)
				|| status.equals(OrderStatus.WAITPAYING)
				||status.equals(OrderStatus.COMPLETED)) {
			driverInfoLayout.setVisibility(View.VISIBLE);

			String driverPhoto = service.getDriverPhoto();
			if (!TextUtils.isEmpty(driverPhoto)) {
				ImageView driverView = (ImageView) base
						.findViewById(R.id.detail_parkinfo_driver_iv);
				ImageLoader.getInstance().displayImage(driverPhoto, driverView,
						Globar.getHeadOpitons(), null);
			}

			String driverName = service.getDriverName();
			if (!TextUtils.isEmpty(driverName)) {
				((TextView) base.findViewById(R.id.detail_parkinfo_drivername_tv))
						.setText(driverName);
			}

			String driverNo = service.getDriverNo();
			if (!TextUtils.isEmpty(driverNo)) {
				((TextView) base.findViewById(R.id.detail_parkinfo_driverno_tv))
						.setText(driverNo);
			}

			ImageView driverPhone = (ImageView) base
					.findViewById(R.id.detail_parkinfo_driverphone_iv);
			if (status.equals(OrderStatus.PARKED)
					|| status.equals(OrderStatus.ALLOTSEND)
					|| status.equals(OrderStatus.SENDING)
					|| status.equals(OrderStatus.WAITPAYING)
					||status.equals(OrderStatus.COMPLETED)) {// 完成泊车后不能拨打停车司机电话
				driverPhone.setVisibility(View.GONE);
			} else {
				driverPhone.setVisibility(View.VISIBLE);

				// Captured on each redraw so the dialog dials the driver from this response.
				final String dPhone = service.getDriverPhone();
				driverPhone.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogUtil.showMaterialDialog(context, null,
								"即将拨打司机电话", "确定", "取消",
								new MaterialDialog.SingleButtonCallback() {

									@Override
									public void onClick(
											MaterialDialog dialog,
											DialogAction which) {
										callPhone = dPhone;
										if(PermissionUtils2.isPermissionGranted(ParkingOrderDetailActivity.this, Manifest.permission.CALL_PHONE)){
											dialPhone();
										}else{
											//没有权限，申请权限。
											PermissionUtils2.requestPermission(ParkingOrderDetailActivity.this, Manifest.permission.CALL_PHONE,1002);
										}
									}
								}, null);
					}
				});
			}
		} else {
			driverInfoLayout.setVisibility(View.GONE);
		}

		// 判断是否显示停车凭证
		RelativeLayout pwdLayout = (RelativeLayout) base
				.findViewById(R.id.car_detail_pwd_rl);
		// The code box is shown only in ALLOTPARK. A six-character code is split one character per
		// box, so "483920" fills the boxes with 4, 8, 3, 9, 2 and 0; any other length leaves the
		// boxes as the layout defines them.
		if (status.equals(OrderStatus.ALLOTPARK)) {
			pwdLayout.setVisibility(View.VISIBLE);
			String strCode = service.getPassword();
			if (!TextUtils.isEmpty(strCode) && strCode.length() == 6) {
				TextView pwd1 = (TextView) base
						.findViewById(R.id.car_detail_pwd1_tv);
				TextView pwd2 = (TextView) base
						.findViewById(R.id.car_detail_pwd2_tv);
				TextView pwd3 = (TextView) base
						.findViewById(R.id.car_detail_pwd3_tv);
				TextView pwd4 = (TextView) base
						.findViewById(R.id.car_detail_pwd4_tv);
				TextView pwd5 = (TextView) base
						.findViewById(R.id.car_detail_pwd5_tv);
				TextView pwd6 = (TextView) base
						.findViewById(R.id.car_detail_pwd6_tv);

				String pwd = strCode;
				pwd1.setText(pwd.substring(0, 1));
				pwd2.setText(pwd.substring(1, 2));
				pwd3.setText(pwd.substring(2, 3));
				pwd4.setText(pwd.substring(3, 4));
				pwd5.setText(pwd.substring(4, 5));
				pwd6.setText(pwd.substring(5, 6));
			}

		} else {
			pwdLayout.setVisibility(View.GONE);
		}

		// 显示服务内容
		LinearLayout serviceLayout = (LinearLayout) base
				.findViewById(R.id.detail_service_ll);
		serviceLayout.setVisibility(View.VISIBLE);

		TextView serviceTipsText = (TextView) base
				.findViewById(R.id.detail_service_tips_tv);
		// The tip comes from parkService, the stored first entry, which is the same object this
		// method receives from the parking tab handler.
		if (status.equals(OrderStatus.SUCCESS)) {
			serviceTipsText.setVisibility(View.VISIBLE);
			String tips = parkService.getServiceHint();
			if (!TextUtils.isEmpty(tips)) {
				serviceTipsText.setText(tips);
			}
		} else {
			serviceTipsText.setVisibility(View.GONE);
		}

		List<ServiceDesc> descs = service.getServiceDesc();
		LinearLayout serviceContentLayout = (LinearLayout) base
				.findViewById(R.id.detail_service_content_ll);
		// Each description gets one inflated row; a null entry still adds a row that keeps the
		// item layout's default text.
		if (descs != null && descs.size() > 0) {
			serviceContentLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < descs.size(); i++) {
				View item = inflater.inflate(
						R.layout.car_detail_service_item, null);
				ServiceDesc desc = descs.get(i);
				if (desc != null) {
					String name = desc.getName();
					if (!TextUtils.isEmpty(name)) {
						((TextView) item
								.findViewById(R.id.detail_service_name_tv))
								.setText(name);
					}

					String value = desc.getValue();
					if (!TextUtils.isEmpty(value)) {
						((TextView) item
								.findViewById(R.id.detail_service_value_tv))
								.setText(value);
					}
				}

				serviceContentLayout.addView(item);
			}
		} else {
			serviceContentLayout.setVisibility(View.GONE);
		}

		// 将View显示
		contentLayout.addView(base);
	}

	/**
	 * 更新页面指示
	 * 
	 * @param pos
	 * @param container
	 */
	private void updatePageIndicator(int pos, LinearLayout container,
			List<String> list) {
		// Rebuilds one dot per photo, solid at pos and hollow elsewhere; with three photos and pos
		// 1 the row reads hollow, solid, hollow. The margins are raw pixels, 8 on each side.
		container.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ImageView indicator = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(8, 0, 8, 0);
			indicator.setLayoutParams(params);
			if (i == pos) {
				indicator.setBackgroundResource(R.drawable.solid_circle);
			} else {
				indicator.setBackgroundResource(R.drawable.hollow_circle);
			}
			container.addView(indicator);
		}
	}

	/**
	 * 显示送车信息内容
	 * 
	 * @param service
	 * @param status
	 */
	private void showSendInfo(ServiceInfo service, OrderStatus status) {

		// Builds the delivery tab body from the same layout as the parking tab, choosing sections
		// by order status and, in the early statuses, by the delivery entry's own status code.
		contentLayout.removeAllViews();
		View base = inflater.inflate(R.layout.orderdetail_parkinfo, null);
		LinearLayout sendInfoLayout = (LinearLayout) base
				.findViewById(R.id.detail_sendinfo_ll);
		LinearLayout serviceLayout = (LinearLayout) base
				.findViewById(R.id.detail_service_ll);

		TextView backFlightStatus = (TextView) base
				.findViewById(R.id.detail_sendinfo_backflight_status);
		TextView backFlightTips = (TextView) base
				.findViewById(R.id.detail_sendinfo_backflight_tips);
		LinearLayout backFlightLayout = (LinearLayout) base
				.findViewById(R.id.detail_sendinfo_backflight_ll);
		LinearLayout buttonLayout = (LinearLayout) base
				.findViewById(R.id.detail_sendinfo_button_ll);
		TextView backFlightNoText = (TextView) base
				.findViewById(R.id.detail_sendinfo_backflight_no);// 航班号
		TextView backFlightDateText = (TextView) base
				.findViewById(R.id.detail_sendinfo_backflight_date);// 日期
		Button callCar = (Button) base
				.findViewById(R.id.detail_sendinfo_call_car);
		Button editInfo = (Button) base
				.findViewById(R.id.detail_sendinfo_edit_info);

		RelativeLayout photoLayout = (RelativeLayout) base
				.findViewById(R.id.detail_photo_rl);
		RelativeLayout driverLayout = (RelativeLayout) base
				.findViewById(R.id.detail_parkinfo_driver_rl);
		RelativeLayout pwdLayout = (RelativeLayout) base
				.findViewById(R.id.car_detail_pwd_rl);

		ImageView driverPhotoView = (ImageView) base
				.findViewById(R.id.detail_parkinfo_driver_iv);
		TextView driverNameText = (TextView) base
				.findViewById(R.id.detail_parkinfo_drivername_tv);
		TextView driverNoText = (TextView) base
				.findViewById(R.id.detail_parkinfo_driverno_tv);
		ImageView driverPhone = (ImageView) base
				.findViewById(R.id.detail_parkinfo_driverphone_iv);
		// 送车服务状态 (0, no delivery info yet, when the response has no delivery entry)
		int sendStatus = service == null ? 0 : service.getStatus();
		// 待定（服务成功、已分配停车师傅、停车中）、已取消、已终止；显示“预约送车时间选择”模块
		if (status.equals(OrderStatus.SUCCESS)
				|| status.equals(OrderStatus.ALLOTPARK)
				|| status.equals(OrderStatus.PARKING)
				|| status.equals(OrderStatus.CANCELED)
				|| status.equals(OrderStatus.INVALID)) {
			photoLayout.setVisibility(View.GONE);
			serviceLayout.setVisibility(View.GONE);
			driverLayout.setVisibility(View.GONE);
			pwdLayout.setVisibility(View.GONE);
			sendInfoLayout.setVisibility(View.VISIBLE);

			// Delivery status 0 offers the edit button and 1 shows the saved return flight; any
			// other code leaves the texts as the layout defines them.
			switch (sendStatus) {
			case 0:// 未填写返程信息
				backFlightStatus.setText("暂无送车信息");
				backFlightTips.setText("填写返程信息，我们将在飞机降落前安排司机送车");
				backFlightLayout.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
				callCar.setVisibility(View.GONE);// 只有订单处于是停车状态的时候有救急需求才显示“立即取车”
				// Cancelled or invalid orders keep the button visible but disabled, with no
				// listener set.
				if(status.equals(OrderStatus.CANCELED) || status.equals(OrderStatus.INVALID)){
					editInfo.setEnabled(false);
				}else{
					editInfo.setEnabled(true);
					editInfo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context,
									ParkingFlightCheckActivity.class);
							ParkingOrderDetailActivity.this.startActivity(intent);
						}
					});
				}
				break;
			case 1:// 已填写返程信息，等待系统自动安排送车司机
				backFlightStatus.setText("暂无送车信息");
				backFlightTips.setText("已填写返程信息，请等待自动分配送车");
				backFlightLayout.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.GONE);

				// Uses the flight fields stored by showOrderDetail from the latest response.
				if (!TextUtils.isEmpty(backFlightNo)) {
					backFlightNoText.setText(backFlightNo);
				}

				if (!TextUtils.isEmpty(backFlightDate)) {
					backFlightDateText.setText(backFlightDate);
				}
				break;
			default:
				break;
			}
		} else if (status.equals(OrderStatus.PARKED)) {
			// 已停车；显示“预约送车时间选择”模块，可立即取车
			photoLayout.setVisibility(View.GONE);
			serviceLayout.setVisibility(View.GONE);
			driverLayout.setVisibility(View.GONE);
			pwdLayout.setVisibility(View.GONE);
			sendInfoLayout.setVisibility(View.VISIBLE);

			// In PARKED, status 0 also offers urgent pickup, and status 2 shows the pending
			// request with no buttons.
			switch (sendStatus) {
			case 0:// 未填写返程信息
				backFlightStatus.setText("暂无送车信息");
				backFlightTips.setText("填写返程信息，我们将在飞机降落前安排司机送车");
				backFlightLayout.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
				callCar.setVisibility(View.VISIBLE);
				callCar.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogUtil.showMaterialDialog(context, null,
								"是否现在取车?将马上为您分配送车司机", "确定", "取消",
								new MaterialDialog.SingleButtonCallback() {

									@Override
									public void onClick(
											MaterialDialog dialog,
											DialogAction which) {
										// Stops polling before the request; the callbacks of
										// requestUrgency restart it.
										handler.removeCallbacks(refreshTask);
										requestUrgency();
									}
								}, null);
					}
				});
				// The edit button's enabled state is not set in this branch, so it keeps the
				// layout's own value.
				editInfo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context,
								ParkingFlightCheckActivity.class);
						ParkingOrderDetailActivity.this.startActivity(intent);
					}
				});
				break;
			case 1:// 已填写返程信息，等待系统自动安排送车司机
				backFlightStatus.setText("暂无送车信息");
				backFlightTips.setText("已填写返程信息，请等待自动分配送车");
				backFlightLayout.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(backFlightNo)) {
					backFlightNoText.setText(backFlightNo);
				}

				if (!TextUtils.isEmpty(backFlightDate)) {
					backFlightDateText.setText(backFlightDate);
				}
				break;
			case 2:// 已发出请求，等待送车
				backFlightStatus.setText("送车请求已发出");
				backFlightTips.setText("正在为您分配送车司机，请耐心等待!");
				backFlightLayout.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else if (status.equals(OrderStatus.ALLOTSEND)
				|| status.equals(OrderStatus.SENDING)) {
			// 已分配送车司机、送车中；不显示预约送车时间等模块，显示司机信息和密码
			photoLayout.setVisibility(View.GONE);
			sendInfoLayout.setVisibility(View.GONE);
			serviceLayout.setVisibility(View.GONE);
			driverLayout.setVisibility(View.VISIBLE);
			pwdLayout.setVisibility(View.VISIBLE);

			// The service passed in is the stored delivery entry, so the driver, phone and code
			// shown here come from that entry.
			String driverPhoto = service.getDriverPhoto();
			if (!TextUtils.isEmpty(driverPhoto)) {
				ImageLoader.getInstance().displayImage(driverPhoto, driverPhotoView,
						Globar.getHeadOpitons(), null);
			}

			String driverName = service.getDriverName();
			if (!TextUtils.isEmpty(driverName)) {
				driverNameText.setText(driverName);
			}

			String driverNo = service.getDriverNo();
			if (!TextUtils.isEmpty(driverNo)) {
				driverNoText.setText(driverNo);
			}

			if (status.equals(OrderStatus.PARKED)) {
				driverPhone.setVisibility(View.GONE);
			} else {
				driverPhone.setVisibility(View.VISIBLE);

				final String dPhone = service.getDriverPhone();
				driverPhone.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogUtil.showMaterialDialog(context, null,
								"即将拨打司机电话", "确定", "取消",
								new MaterialDialog.SingleButtonCallback() {

									@Override
									public void onClick(
											MaterialDialog dialog,
											DialogAction which) {
										callPhone = dPhone;
										if(PermissionUtils2.isPermissionGranted(ParkingOrderDetailActivity.this, Manifest.permission.CALL_PHONE)){
											dialPhone();
										}else{
											//没有权限，申请权限。
											PermissionUtils2.requestPermission(ParkingOrderDetailActivity.this, Manifest.permission.CALL_PHONE,1002);
										}
									}
								}, null);
					}
				});
			}

			// Same six-character split as on the parking tab; other lengths leave the boxes
			// unchanged.
			String strCode = service.getPassword();
			if (!TextUtils.isEmpty(strCode) && strCode.length() == 6) {
				TextView pwd1 = (TextView) base
						.findViewById(R.id.car_detail_pwd1_tv);
				TextView pwd2 = (TextView) base
						.findViewById(R.id.car_detail_pwd2_tv);
				TextView pwd3 = (TextView) base
						.findViewById(R.id.car_detail_pwd3_tv);
				TextView pwd4 = (TextView) base
						.findViewById(R.id.car_detail_pwd4_tv);
				TextView pwd5 = (TextView) base
						.findViewById(R.id.car_detail_pwd5_tv);
				TextView pwd6 = (TextView) base
						.findViewById(R.id.car_detail_pwd6_tv);

				String pwd = strCode;
				pwd1.setText(pwd.substring(0, 1));
				pwd2.setText(pwd.substring(1, 2));
				pwd3.setText(pwd.substring(2, 3));
				pwd4.setText(pwd.substring(3, 4));
				pwd5.setText(pwd.substring(4, 5));
				pwd6.setText(pwd.substring(5, 6));
			}

		} else if (status.equals(OrderStatus.WAITPAYING)
				|| status.equals(OrderStatus.COMPLETED)) {
			// 待支付、完成；不显示预约送车时间等模块，显示司机信息和服务内容，完成后不显示司机电话
			photoLayout.setVisibility(View.GONE);
			sendInfoLayout.setVisibility(View.GONE);
			driverLayout.setVisibility(View.VISIBLE);
			pwdLayout.setVisibility(View.GONE);
			serviceLayout.setVisibility(View.VISIBLE);

			String driverPhoto = service.getDriverPhoto();
			if (!TextUtils.isEmpty(driverPhoto)) {
				ImageLoader.getInstance().displayImage(driverPhoto, driverPhotoView,
						Globar.getHeadOpitons(), null);
			}

			String driverName = service.getDriverName();
			if (!TextUtils.isEmpty(driverName)) {
				driverNameText.setText(driverName);
			}

			String driverNo = service.getDriverNo();
			if (!TextUtils.isEmpty(driverNo)) {
				driverNoText.setText(driverNo);
			}

			if (status.equals(OrderStatus.COMPLETED)) {
				driverPhone.setVisibility(View.GONE);
			} else {
				driverPhone.setVisibility(View.VISIBLE);

				final String dPhone = service.getDriverPhone();
				driverPhone.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogUtil.showMaterialDialog(context, null,
								"即将拨打司机电话", "确定", "取消",
								new MaterialDialog.SingleButtonCallback() {

									@Override
									public void onClick(
											MaterialDialog dialog,
											DialogAction which) {
										callPhone = dPhone;
										if(PermissionUtils2.isPermissionGranted(ParkingOrderDetailActivity.this, Manifest.permission.CALL_PHONE)){
											dialPhone();
										}else{
											//没有权限，申请权限。
											PermissionUtils2.requestPermission(ParkingOrderDetailActivity.this, Manifest.permission.CALL_PHONE,1002);
										}
									}
								}, null);
					}
				});
			}
			// 不显示服务提示
			TextView serviceTipsText = (TextView) base
					.findViewById(R.id.detail_service_tips_tv);
			serviceTipsText.setVisibility(View.GONE);

			// Same one-row-per-description rule as on the parking tab, null entries included.
			List<ServiceDesc> descs = service.getServiceDesc();
			LinearLayout serviceContentLayout = (LinearLayout) base
					.findViewById(R.id.detail_service_content_ll);
			if (descs != null && descs.size() > 0) {
				serviceContentLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < descs.size(); i++) {
					View item = inflater.inflate(
							R.layout.car_detail_service_item, null);
					ServiceDesc desc = descs.get(i);
					if (desc != null) {
						String name = desc.getName();
						if (!TextUtils.isEmpty(name)) {
							((TextView) item
									.findViewById(R.id.detail_service_name_tv))
									.setText(name);
						}

						String value = desc.getValue();
						if (!TextUtils.isEmpty(value)) {
							((TextView) item
									.findViewById(R.id.detail_service_value_tv))
									.setText(value);
						}
					}

					serviceContentLayout.addView(item);
				}
			} else {
				serviceContentLayout.setVisibility(View.GONE);
			}
		} else {
			// Any other status hides only the delivery section; the photo, driver, code and
			// service sections keep the layout's own visibility.
			sendInfoLayout.setVisibility(View.GONE);
		}

		contentLayout.addView(base);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Marks paused before removing the task, so a callback that returns later does not restart
		// polling.
		paused = true;
		handler.removeCallbacks(refreshTask);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate; after this the two subscribers below receive no
		// more events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Receives a chosen return flight carried in a ParkingServiceParam. requesting is set before
	 * sending, so if onResume runs while the update is pending it does not start polling; the
	 * update's callbacks start it instead.
	 */
	@Subscribe
	public void onEventMainThread(ParkingEvent.ParkingCodeCheck event) {
		ParkingServiceParam param = event.getParkingServiceParam();
		if (event != null && param != null) {
			String backFlightDate = param.getBackFlightDate();
			String backFlightNo = param.getBackFlightNo();
			requesting = true;
			updateBackFlight(backFlightDate, backFlightNo);
		}
	}
	
	/**
	 * Any non-null payment result event shows the success dialog; the event's contents are not
	 * examined.
	 */
	@Subscribe
	public void onEventMainThread(CommonPayEvent.CommonPayResult event){
		if(event != null){
			DialogUtil.showMaterialDialog(context, 
					getString(R.string.parking_pay_success_tip), 
					getString(R.string.parking_pay_success_content),
					getString(R.string.dialog_ok), null, null, null);
		}
	}

	public String getPageId() {
		return "109105";
	}

	/**
	 * Ignores requestCode and the result arrays and checks the permission again: when granted it
	 * dials the stored callPhone, otherwise it points the user to the settings screen.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(PermissionUtils2.isPermissionGranted(this, Manifest.permission.CALL_PHONE)){
			dialPhone();
		}else{
			PermissionUtils2.showSettingsDialog(this, Manifest.permission.CALL_PHONE,"请到设置中为示例应用开启打电话权限！");
		}
	}
	private void dialPhone(){
		// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
		// the user; NEW_TASK starts the dialer in its own task.
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:"+ callPhone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ParkingOrderDetailActivity.this.startActivity(intent);
	}
}

/*
 * Base fragment for car service pages. It binds parts of the homepage response (the car button,
 * the pickup time and the service description) to views, and keeps the chosen time in c2sCarTime,
 * which is attached to the shared carParam. The car button's action either opens car selection or
 * order detail, or builds an estimate-price request from carParam. That request then leads to the
 * confirm-order screen or to a server alert dialog. bindCarTime must run before
 * launchTimeSelector, and homeList must be set before any bind method or formatCarTime. carParam
 * must also be filled before the estimate request.
 */
package com.norsabex.android.msky.carservice.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.braranor.android.lib.common.c2s.C2sCarTime;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.braranor.android.lib.common.c2s.C2sSaveCarOrder;
import com.braranor.android.lib.common.entity.CarHomeButton;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.entity.CarTime;
import com.braranor.android.lib.common.s2c.S2cCarServiceHomepageRefactor;
import com.braranor.android.lib.common.s2c.S2cSelectCarGroupPriceInfo;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.CarServiceSelectCarActivity;
import com.norsabex.android.msky.carservice.ComfirmOrderActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.entity.CarAlertTip;
import com.norsabex.android.msky.carservice.pickdrop.SelectDateActivity;
import com.norsabex.android.msky.carservice.pickdrop.SelectMinActivity;
import com.norsabex.android.msky.carservice.s2c.S2cSelectCarData;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umeutils.DateUtils;

import java.text.SimpleDateFormat;

/**
 * 用车服务页面的父类
 */
public class CarServiceBaseFragment extends BaseFragment {

	/**
	 * homepage接口返回的服务信息
	 */
	protected S2cCarServiceHomepageRefactor.CarServiceHomeList homeList;
	/**
	 * Last CarTime passed to bindCarTime. launchTimeSelector does nothing while this is null.
	 */
	protected CarTime carTime;

	/**
	 * One shared instance that updateCarTime, requestEstimatePrice, openConfirmOrder and
	 * showAlertTip all read or modify in place.
	 */
	CarServiceParam carParam = new CarServiceParam();
	/**
	 * Currently chosen time type and value. updateCarTime mutates it in place and formatCarTime
	 * reads it back.
	 */
	protected C2sCarTime c2sCarTime = new C2sCarTime();
	protected String selectedTimeDesc;

	/**
	 * 跳转选择时间页面
	 */
	protected void selectTime(String arriveTime) {
		// Passes null as the first argument and arriveTime as lastDate, so only the date selector
		// (time type 2) receives this value.
		launchTimeSelector(null, arriveTime);
	}

	/**
	 * 车时间选择
	 */
	protected void launchTimeSelector(String arriveTime, String lastDate) {
		// Needs both the homepage data and a time bound by bindCarTime. Type 1 opens the minute
		// list, type 2 opens the date picker, and any other type opens nothing.
		if (homeList != null && carTime != null) {

			Intent intent = new Intent();
			switch (carTime.getTimeType()) {
			case 1:
				intent.setClass(activity, SelectMinActivity.class);
				intent.putExtra("flightDelayTime", arriveTime);
				intent.putExtra("carTimeList", carTime.getTimeList());
				intent.putExtra("serviceId", homeList.getServiceId());
				startActivity(intent);
				break;
			case 2:
				intent.setClass(activity, SelectDateActivity.class);
				intent.putExtra("lastDate", lastDate);
				intent.putExtra("carTimePicker", carTime.getTimePicker());
				intent.putExtra("serviceId", homeList.getServiceId());
				startActivity(intent);
				break;
			default:
				break;

			}
		}
	}

	/**
	 * 车按钮
	 */
	protected void bindCarButton(TextView availableCar) {

		if (homeList != null) {
			CarHomeButton carButton = homeList.getCarButton();
			if (carButton != null) {
				availableCar.setText(carButton.getButtonName());
				// Any nonzero state enables the button. The action code is kept as the view's tag.
				boolean enable = carButton.getButtonState() != 0;
				availableCar.setEnabled(enable);
				availableCar.setTag(carButton.getAction());
			}
		}
	}

	/**
	 * Action 1 opens car selection, and action 2 starts the estimate request and returns without
	 * starting the intent. Action 3 opens order detail. Any other action starts the caller's
	 * intent as given, adding only the CarServiceParam extra.
	 */
	protected void handleCarButtonAction(Intent intent, CarServiceParam carServiceParam) {
		if (homeList != null && homeList.getCarButton() != null) {
			switch (homeList.getCarButton().getAction()) {
			case 1:
				CountlyHelper.recordEventToCountly("预定接机页", new String[]{"选择车型"});
				intent.setClass(activity, CarServiceSelectCarActivity.class);
				break;
			case 2:
				requestEstimatePrice();
				return;
			case 3:
				CountlyHelper.recordEventToCountly("预定接机页", new String[]{"查看详情"});
				// Action 3 requires getHomeOrderDetail() to be non-null.
				carServiceParam.setOrderId(homeList.getHomeOrderDetail().getOrderId()); // 订单id由homeOrderDetail传递
				intent.setClass(activity, CarServiceOrderDetailActivity.class);
				break;
			default:
				break;
			}
			intent.putExtra("CarServiceParam", carServiceParam);
			startActivity(intent);
		}
	}

	/**
	 * 接机时间
	 */
	protected void bindCarTime(CarTime c2sCarTime, final TextView tvTime,
			final TextView noticeText) {
		// The parameter shadows the field of the same name. It is stored in carTime, while the
		// request-side field changes only through updateCarTime.
		if (c2sCarTime != null) {
			carTime = c2sCarTime;
			int timeType = c2sCarTime.getTimeType();
			if (timeType == 1) {

				CarTime.CarTimeList timeList = c2sCarTime.getTimeList();
				if (timeList != null) {
					tvTime.setText(timeList.getRecommendTimeDesc());
					// The recommended value is stored as is, and formatCarTime later reads a type
					// 1 value as minutes added to the homepage eta.
					updateCarTime(1, timeList.getRecommendTime());
				}
			} else if (timeType == 2) {
				CarTime.CarTimePicker timePicker = c2sCarTime.getTimePicker();
				if (timePicker != null) {
					long recommendTime = timePicker.getRecommendTime();
					tvTime.setText(timePicker.getRecommendTimeDesc());
					// Instant use is recognised only when the description equals this exact
					// literal text. It is then stored as type 0 with value 0.
					if ("立即用车".equals(timePicker.getRecommendTimeDesc())) {
						updateCarTime(0, 0); // timeType = 0，timeValue = 0：代表立即用车
					} else {
						updateCarTime(2, recommendTime);
					}

					if (noticeText != null) {
						// The notice shows only for a positive recommended time that has already
						// passed. For example, recommendTime 1000 with a current time of 2000
						// shows it, while 0 always hides it.
						if (recommendTime > 0 && DateUtils.currentTimeMillis() > recommendTime) {
							noticeText.setVisibility(View.VISIBLE);
						} else {
							noticeText.setVisibility(View.GONE);
						}
					}
				}
			}
		}

	}

	protected void updateCarTime(int timeType, long timeValue) {
		c2sCarTime.setTimeType(timeType);
		c2sCarTime.setTimeValue(timeValue);
		// Re-attaching after each change makes carParam carry the latest choice to the estimate
		// request and to the alert-tip navigation.
		carParam.setC2sCarTime(c2sCarTime);
	}

	/**
	 * 服务描述
	 */
	protected void bindServiceDescription(LinearLayout serviceDescriptionLayout, TextView serviceNotice) {
		if (homeList == null) {
			return;
		}
		final S2cCarServiceHomepageRefactor.CarServiceHomeList.ServiceDescription serviceDesc = homeList.getServiceDescription();
		if (serviceDesc != null) {

			serviceDescriptionLayout.setVisibility(View.VISIBLE);
			String serviceText = serviceDesc.getTips();
			// Tips must be non-null and at least four characters long, so that the span range
			// below does not start below zero.
			SpannableString tipString = new SpannableString(serviceText);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat
					.getColor(activity, R.color.green_41));
			UnderlineSpan underSpan = new UnderlineSpan();

			// 末尾4个字高亮并加下划线
			tipString.setSpan(colorSpan, serviceText.length() - 4, tipString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			tipString.setSpan(underSpan, serviceText.length() - 4, tipString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			serviceNotice.setText(tipString);

			serviceDescriptionLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// serviceDesc is final so that this listener can capture it.
					openServiceNotice(serviceDesc);
				}
			});
		} else {
			serviceDescriptionLayout.setVisibility(View.GONE);
		}
	}

	private void openServiceNotice(S2cCarServiceHomepageRefactor.CarServiceHomeList.ServiceDescription serviceDesc) {
		if (serviceDesc != null) {
			Intent intent = new Intent();
			// When pm is empty, the web page opens with a title but no url extra. Otherwise pm
			// must be JSON holding a url key, because that value is converted with toString.
			if (!TextUtils.isEmpty(serviceDesc.getPm())) {
				JSONObject object = JSONObject.parseObject(serviceDesc.getPm());
				intent.putExtra("url", object.get("url").toString());
			}
			intent.putExtra("title", "服务须知");
			intent.setClass(activity, WebViewActivity.class);
			startActivity(intent);
		}
	}

	private void requestEstimatePrice() {

		// When both the address and the address label are non-empty, the terminal is appended to
		// the user's address: for service 7 to the start address, for service 8 to the end
		// address. The name is then set to the combined text. For example, "A" plus terminal "T2"
		// gives "AT2". carParam itself is changed, so openConfirmOrder sees the combined address.
		if (carParam == null) {
			return;
		} else {
			if (carParam.getServiceId() == 7) {//接机
				if (!TextUtils.isEmpty(carParam.getStartAddress()) && !TextUtils.isEmpty(carParam.getAddressLabel())) {
					carParam.setStartAddress(carParam.getStartAddress() + carParam.getDestTerminal());
					carParam.setStartName(carParam.getStartAddress());
				}
			} else if (carParam.getServiceId() == 8) {
				if (!TextUtils.isEmpty(carParam.getEndAddress()) && !TextUtils.isEmpty(carParam.getAddressLabel())) {
					carParam.setEndAddress(carParam.getEndAddress() + carParam.getDeptTerminal());
					carParam.setEndName(carParam.getEndAddress());
				}
			}
		}
		C2sGetEstimatePriceList c2sGetEstimatePriceList = new C2sGetEstimatePriceList();
		// Fields are copied only when a flight date is present; otherwise the request object is
		// sent with nothing set. The departure time is copied only when it is non-empty.
		if (carParam != null && !TextUtils.isEmpty(carParam.getFlightDate())) {

			if (!TextUtils.isEmpty(carParam.getDepartureTime())) {
				c2sGetEstimatePriceList.setDepartureTime(carParam.getDepartureTime());
			}
			c2sGetEstimatePriceList.setDeptAirportCode(carParam.getDeptAirportCode());
			c2sGetEstimatePriceList.setDestAirportCode(carParam.getDestAirportCode());
			c2sGetEstimatePriceList.setDeptTerminal(carParam.getDeptTerminal());
			c2sGetEstimatePriceList.setDestTerminal(carParam.getDestTerminal());
			c2sGetEstimatePriceList.setSlat(carParam.getSlat());
			c2sGetEstimatePriceList.setSlng(carParam.getSlng());
			c2sGetEstimatePriceList.setElat(carParam.getElat());
			c2sGetEstimatePriceList.setElng(carParam.getElng());
			c2sGetEstimatePriceList.setFlightDate(carParam.getFlightDate());
			c2sGetEstimatePriceList.setFlightDelayTime(carParam.getFlightDelayTime());
			c2sGetEstimatePriceList.setFlightNo(carParam.getFlightNo());
			c2sGetEstimatePriceList.setServiceId(carParam.getServiceId());
			c2sGetEstimatePriceList.setStartAddress(carParam.getStartAddress());
			c2sGetEstimatePriceList.setEndAddress(carParam.getEndAddress());
			c2sGetEstimatePriceList.setEndName(carParam.getEndName());
			c2sGetEstimatePriceList.setStartName(carParam.getStartName());
			c2sGetEstimatePriceList.setC2SCarTime(carParam.getC2sCarTime());
			c2sGetEstimatePriceList.setToken(carParam.getToken());
		}
		sendEstimateRequest(c2sGetEstimatePriceList);
	}

	private void sendEstimateRequest(final C2sGetEstimatePriceList params) {

		// params is final so that the success callback can pass this same request object on to the
		// confirm step.
		UmeHttp
				.requestFor(3)
				.pid("1090023")
				.version("4.0")
				.data(params)
				.request(new RequestCallback<S2cSelectCarData>(activity) {

					@Override
					public void onRequestSuccess(S2cSelectCarData result, boolean isResponseOk) {
						handleEstimateResult(result, isResponseOk);
					}

					public void handleEstimateResult(S2cSelectCarData datas, boolean isResponseOk) {
						if (datas != null) {

							// An errno of "1" shows the server's alert tip instead of continuing.
							// Any other value, including null, goes on to the confirm-order
							// screen.
							if ("1".equals(datas.getErrno())) {
								showAlertTip(datas.getAlertTip());
							} else {
								openConfirmOrder(datas, params);
							}
						}
					}
				});
	}

	private void openConfirmOrder(S2cSelectCarData datas, C2sGetEstimatePriceList param) {
		// Returns without any feedback when the response has no price group.
		if (datas == null || datas.getGroupPriceInfos() == null || datas.getGroupPriceInfos().isEmpty()) {
			return;
		}

		C2sSaveCarOrder c2sSaveCarOrder = new C2sSaveCarOrder();
		c2sSaveCarOrder.setAgentId(carParam.getAgentId());
		// The airport code and the terminal below both prefer the departure side and fall back to
		// the arrival side when the departure value is empty.
		if (!TextUtils.isEmpty(carParam.getDeptAirportCode())) {
			c2sSaveCarOrder.setAirCode(carParam.getDeptAirportCode());
		} else {
			c2sSaveCarOrder.setAirCode(carParam.getDestAirportCode());
		}
		c2sSaveCarOrder.setDepTime(carParam.getDepartureTime());
		c2sSaveCarOrder.setElat(carParam.getElat());
		c2sSaveCarOrder.setElng(carParam.getElng());
		c2sSaveCarOrder.setStartAddress(carParam.getStartAddress());
		// Names start as the addresses. The branch below then replaces the end name for service 7,
		// or the start name for service 8, with the address label.
		c2sSaveCarOrder.setStartName(carParam.getStartAddress());
		c2sSaveCarOrder.setEndAddress(carParam.getEndAddress());
		c2sSaveCarOrder.setEndName(carParam.getEndAddress());
		if (carParam.getServiceId() == 7) {
			c2sSaveCarOrder.setEndName(carParam.getAddressLabel());
		} else if (carParam.getServiceId() == 8) {
			c2sSaveCarOrder.setStartName(carParam.getAddressLabel());
		}
		c2sSaveCarOrder.setPsgName(carParam.getName());
		c2sSaveCarOrder.setPsgPhone(carParam.getMobile());
		c2sSaveCarOrder.setFlightDelayTime(carParam.getFlightDelayTime());
		c2sSaveCarOrder.setFlightNo(carParam.getFlightNo());
		c2sSaveCarOrder.setServiceId(carParam.getServiceId());
		c2sSaveCarOrder.setSlat(carParam.getSlat());
		c2sSaveCarOrder.setSlng(carParam.getSlng());
		if (!TextUtils.isEmpty(carParam.getDeptTerminal())) {
			c2sSaveCarOrder.setTerminal(carParam.getDeptTerminal());
		} else {
			c2sSaveCarOrder.setTerminal(carParam.getDestTerminal());
		}
		c2sSaveCarOrder.setFlightDate(carParam.getFlightDate());

		// Only the first price group and its first agent price are preselected, so the first
		// group's agent price list must be non-empty.
		S2cSelectCarGroupPriceInfo selectCarGroupPriceInfo = datas.getGroupPriceInfos().get(0);
		Intent intent = new Intent(activity, ComfirmOrderActivity.class);
		selectCarGroupPriceInfo.setCurSelectedCarAgentPrice(datas.getGroupPriceInfos().get(0).getAgentPriceList()
				.get(0));
		// carParam, the order request and the estimate request all travel inside this one group
		// object as a single intent extra.
		selectCarGroupPriceInfo.setCarServiceParam(carParam);
		selectCarGroupPriceInfo.setC2sSaveCarOrder(c2sSaveCarOrder);
		selectCarGroupPriceInfo.setC2sGetEstimatePriceList(param);
		selectCarGroupPriceInfo.setToken(carParam.getToken());
		intent.putExtra("S2cSelectCarGroupPriceInfo", selectCarGroupPriceInfo);
		startActivity(intent);
	}

	private void showAlertTip(final CarAlertTip tipType) {
		if (tipType != null) {

			DialogUtil.showMaterialDialog(activity, null, tipType.getTips(),
					tipType.getButtonName(), null, new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							// Only action 1 navigates: it opens car selection with queryType 1 and
							// the current carParam. Any other action does nothing in this
							// callback.
							if (tipType.getAction() == 1) {
								CountlyHelper.recordEventToCountly("预定接机页", new String[]{"选择车型"});
								Intent intent = new Intent();
								intent.setClass(activity, CarServiceSelectCarActivity.class);
								intent.putExtra("CarServiceParam", carParam);
								intent.putExtra("queryType", 1);
								startActivity(intent);
							}
						}
					}, null);
		}
	}

	protected String formatCarTime(){

		if(c2sCarTime == null){
			return null;
		}

		// Stays 0 for any time type other than 0, 1 or 2, so the result is then the formatted
		// epoch zero in local time.
		long timeLimit = 0;

		switch(c2sCarTime.getTimeType()){

			case 0: //立刻用车
				// Type 0 uses the current time.
				timeLimit = DateUtils.currentTimeMillis();
				break;
			case 1: //分钟
				// Needs homeList with an eta in yyyy-MM-dd HH:mm form. The value counts minutes
				// after that eta, for example eta 10:00 with value 30 adds 1,800,000 ms and gives
				// 10:30.
				long eta = DateUtils.parseTime(homeList.getEta(),new SimpleDateFormat("yyyy-MM-dd HH:mm"));//如果选择分钟，则取eta
				timeLimit = eta + c2sCarTime.getTimeValue() * 60 *1000;
				break;
			case 2: //具体时间
				// Type 2 already holds an absolute time in milliseconds and is used directly.
				timeLimit = c2sCarTime.getTimeValue();
				break;
		}

		// The output uses the same minute-precision pattern as the eta input.
		return DateUtils.formatTime(timeLimit,new SimpleDateFormat("yyyy-MM-dd HH:mm"));
	}

}

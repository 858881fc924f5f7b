/*
 * Drives an order-confirmation screen for a car-service ride. onCreateView looks up the views,
 * then loadParams reads a CarServiceParam from the host activity's intent and copies it into two
 * long-lived request objects: one for the estimate price list and one for saving the order. It
 * then requests the estimate list. The chosen car type, voucher and promotion ratio decide the
 * payable amount. refreshPrice writes that amount into both the save-order request and
 * serviceParam, which later screens receive as an intent extra. EventBus events for price refresh,
 * binding, account changes, page finishing and voucher choice trigger re-requests or close the
 * host activity.
 */
package com.norsabex.android.msky.carservice.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.s2c.VocherBean;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.EventTracker;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.CarTypeAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.carservice.c2s.C2sGetPromotion;
import com.norsabex.android.msky.carservice.c2s.C2sSaveCarOrder;
import com.norsabex.android.msky.carservice.pickdrop.CarOrderePriceDetailActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceBalanceActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarVoucherSelectListActivity;
import com.norsabex.android.msky.carservice.s2c.S2cGetEstimatePriceList;
import com.norsabex.android.msky.carservice.s2c.S2cGetPromotion;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.norsabex.android.msky.carservice.view.RecyclerHorizontalScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CarOrderXinghuiFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Both fields are set to getActivity() in onCreateView and stay null until then.
	 */
	private Context context;
	private Activity activity;

	/**
	 * On code 0 this shows a success toast, makes sure serviceParam exists, copies the agent id
	 * from the loaded price list and the new order id into it, and posts OrderCreatedEvent(1). It
	 * then opens the order detail page and finishes the host activity. A non-zero code only shows
	 * the server message, and only when that message is non-empty. A null result does nothing.
	 */
	private void handleOrderResult(S2cSaveOrder resultData) {
		if (resultData != null) {
			if (resultData.getCode() == 0) {
				ToastUtil.showToast(context, "下单成功");
				Intent intent = new Intent();
				intent.setClass(context, CarServiceOrderDetailActivity.class);
				if (serviceParam == null)
					serviceParam = new CarServiceParam();
				if (priceList != null) {
					serviceParam.setAgentId(priceList.getAgentId());
				}
				serviceParam.setOrderId(resultData.getOrderId());
				intent.putExtra("CarServiceParam", serviceParam);
				EventBus.getDefault().post(new com.braranor.android.lib.common.event.car.OrderCreatedEvent(1));
				startActivity(intent);

				// The confirm page is closed after the detail page has been started.
				activity.finish();
			} else if (!TextUtils.isEmpty(resultData.getMsg())) {
				ToastUtil.showToast(context, resultData.getMsg());
			}
		}
	}

	private CarTypeAdapter carAdapter;
	/**
	 * A value of 1 makes tv_button open the web binding page. Any other value, including the int
	 * default 0, opens the balance page.
	 */
	private int bindMode;
	@Override
	public void onClick(View v) {
		// One listener serves every clickable view, so the branch is chosen by view id.
		int i = v.getId();
		if (i == R.id.tv_button) {
			if (bindMode == 1) {
				Intent intent = new Intent();
				// The url extra is added only when the loaded list has a non-empty bind URL.
				if (priceList != null && !TextUtils.isEmpty(priceList.getBindUrl())) {
					intent.putExtra("url", priceList.getBindUrl());
				}
				intent.putExtra("title", "用户绑定");
				intent.putExtra("CarServiceParam", serviceParam);
				intent.putExtra("type", "caruserbind");
				intent.putExtra("carbindType", 1);
				intent.setClass(context, WebViewActivity.class);
				startActivity(intent);
				EventTracker.trackEvent("确认订单页", new String[]{"神州新账号绑定"});
			} else {
				Intent intent = new Intent();
				intent.setClass(context, CarServiceBalanceActivity.class);
				startActivity(intent);
				EventTracker.trackEvent("确认订单页", new String[]{"神州充值"});
			}
		} else if (i == R.id.rl_voucher) {
			Intent intent = new Intent();
			// The voucher list receives the undiscounted origin price, not the payable amount,
			// together with the car group and agent of the current selection. It is started for a
			// result with request code 1.
			if (selectedPrice != null) {
				serviceParam.setEstPrice(selectedPrice.getOriginPrice());
				serviceParam.setCarGroupId(selectedPrice.getCarGroupId());
				serviceParam.setAgentId(priceList.getAgentId());
			}
			intent.putExtra("CarServiceParam", serviceParam);
			intent.setClass(context, CarVoucherSelectListActivity.class);
			startActivityForResult(intent, 1);
		} else if (i == R.id.rl_price_detail) {
			Intent intent = new Intent();
			// CarServiceParam is attached only when a car is selected. The nousevoucher flag is
			// always passed, so the detail page knows whether the user opted out of vouchers.
			if (selectedPrice != null) {
				serviceParam.setPriceList(selectedPrice);
				serviceParam.setDetailPageTip(priceList.getDetailPageTip());
				intent.putExtra("CarServiceParam", serviceParam);
			}
			intent.setClass(context, CarOrderePriceDetailActivity.class);
			intent.putExtra("nousevoucher", noVoucher);
			startActivity(intent);
		} else if (i == R.id.btn_confirm) {
			// Confirm does nothing until an estimate list has been loaded into priceList.
			if (priceList != null) {
				EventTracker.trackEvent("确认订单页", new String[]{"订单确认"});
				submitOrder();
			}
		}
	}

	private CarServiceParam serviceParam;
	/**
	 * loadParams writes to deptTimeText and passengerText, so findViews must run first. If the
	 * intent has no CarServiceParam extra, an empty one is created and both request objects keep
	 * their defaults.
	 */
	private void loadParams() {
		Intent intent = activity.getIntent();
		if (intent != null && intent.getSerializableExtra("CarServiceParam") != null) {
			serviceParam = (CarServiceParam) intent.getSerializableExtra("CarServiceParam");
			if (serviceParam != null) {
				if (!TextUtils.isEmpty(serviceParam.getDepartureTime())) {
					// a full "yyyy-MM-dd HH:mm:ss" time is shown without its seconds
					if (serviceParam.getDepartureTime().length() == 19)
						deptTimeText.setText(serviceParam.getDepartureTime().substring(0,
								serviceParam.getDepartureTime().length() - 3));
					else
						deptTimeText.setText(serviceParam.getDepartureTime());
				} else {
					// When there is no fixed departure time, the line shows the pickup delay in
					// minutes after the flight arrives.
					deptTimeText.setText("航班到达后" + serviceParam.getFlightDelayTime() + "分钟");
				}
				if (!TextUtils.isEmpty(serviceParam.getStartAddress()) && !TextUtils.isEmpty(serviceParam.getEndAddress())) {
				}
				// For service 7, when the start address and address label are both non-empty, the
				// destination terminal is appended to serviceParam's start address. For example,
				// start "X" with terminal "T2" becomes "XT2". The requests built below copy that
				// combined address.
				if (serviceParam.getServiceId() == 7) {
					if (!TextUtils.isEmpty(serviceParam.getStartAddress())
							&& !TextUtils.isEmpty(serviceParam.getAddressLabel())) {
						StringBuffer text = new StringBuffer();
						text.append(serviceParam.getStartAddress());
						if (!TextUtils.isEmpty(serviceParam.getDestTerminal())) {
							text.append(serviceParam.getDestTerminal());
							serviceParam.setStartAddress(serviceParam.getStartAddress() + serviceParam.getDestTerminal());
						}
						text.append("—").append(serviceParam.getAddressLabel());
					}
				} else if (serviceParam.getServiceId() == 8) {
					// Service 8 mirrors the service 7 case: the departure terminal is appended to
					// the end address when both end address and label are non-empty.
					if (!TextUtils.isEmpty(serviceParam.getEndAddress())
							&& !TextUtils.isEmpty(serviceParam.getAddressLabel())) {
						StringBuffer text = new StringBuffer();
						text.append(serviceParam.getAddressLabel());
						text.append("—").append(serviceParam.getEndAddress());
						if (!TextUtils.isEmpty(serviceParam.getDeptTerminal())) {
							text.append(serviceParam.getDeptTerminal());
							serviceParam.setEndAddress(serviceParam.getEndAddress() + serviceParam.getDeptTerminal());
						}
					}
				}
				// The passenger line is filled only when both name and mobile are present. They
				// are joined by two spaces.
				if (!TextUtils.isEmpty(serviceParam.getName()) && !TextUtils.isEmpty(serviceParam.getMobile())) {
					passengerText.setText(serviceParam.getName() + "  " + serviceParam.getMobile());
				}
			}
			// Both requests are filled only when a flight date is present. Otherwise they stay as
			// constructed.
			if (serviceParam != null && !TextUtils.isEmpty(serviceParam.getFlightDate())) {
				estimateRequest.setAgentId(serviceParam.getAgentId());
				if (!TextUtils.isEmpty(serviceParam.getDepartureTime())) {
					estimateRequest.setDepartureTime(serviceParam.getDepartureTime());
				}
				estimateRequest.setDeptAirportCode(serviceParam.getDeptAirportCode());
				estimateRequest.setDestAirportCode(serviceParam.getDestAirportCode());
				estimateRequest.setDeptTerminal(serviceParam.getDeptTerminal());
				estimateRequest.setDestTerminal(serviceParam.getDestTerminal());
				estimateRequest.setSlat(serviceParam.getSlat());
				estimateRequest.setSlng(serviceParam.getSlng());
				estimateRequest.setElat(serviceParam.getElat());
				estimateRequest.setElng(serviceParam.getElng());
				estimateRequest.setFlightDate(serviceParam.getFlightDate());
				estimateRequest.setFlightDelayTime(serviceParam.getFlightDelayTime());
				estimateRequest.setFlightNo(serviceParam.getFlightNo());
				estimateRequest.setServiceId(serviceParam.getServiceId());
				estimateRequest.setStartAddress(serviceParam.getStartAddress());
				estimateRequest.setEndAddress(serviceParam.getEndAddress());
				saveOrderRequest.setAgentId(serviceParam.getAgentId());
				// The airport code prefers the departure airport and falls back to the
				// destination. The terminal below follows the same rule.
				if (!TextUtils.isEmpty(serviceParam.getDeptAirportCode())) {
					saveOrderRequest.setAirCode(serviceParam.getDeptAirportCode());
				} else {
					saveOrderRequest.setAirCode(serviceParam.getDestAirportCode());
				}
				saveOrderRequest.setDepTime(serviceParam.getDepartureTime());
				saveOrderRequest.setElat(serviceParam.getElat());
				saveOrderRequest.setElng(serviceParam.getElng());
				saveOrderRequest.setStartAddress(serviceParam.getStartAddress());
				// Start and end names default to the addresses. Service 7 then replaces the end
				// name with the address label, and service 8 replaces the start name.
				saveOrderRequest.setStartName(serviceParam.getStartAddress());
				saveOrderRequest.setEndAddress(serviceParam.getEndAddress());
				saveOrderRequest.setEndName(serviceParam.getEndAddress());
				if (serviceParam.getServiceId() == 7) {
					saveOrderRequest.setEndName(serviceParam.getAddressLabel());
				} else if (serviceParam.getServiceId() == 8) {
					saveOrderRequest.setStartName(serviceParam.getAddressLabel());
				}
				saveOrderRequest.setPsgName(serviceParam.getName());
				saveOrderRequest.setPsgPhone(serviceParam.getMobile());
				saveOrderRequest.setFlightDelayTime(serviceParam.getFlightDelayTime());
				saveOrderRequest.setFlightNo(serviceParam.getFlightNo());
				saveOrderRequest.setServiceId(serviceParam.getServiceId());
				saveOrderRequest.setSlat(serviceParam.getSlat());
				saveOrderRequest.setSlng(serviceParam.getSlng());
				if (!TextUtils.isEmpty(serviceParam.getDeptTerminal())) {
					saveOrderRequest.setTerminal(serviceParam.getDeptTerminal());
				} else {
					saveOrderRequest.setTerminal(serviceParam.getDestTerminal());
				}
				saveOrderRequest.setFlightDate(serviceParam.getFlightDate());
			}
		} else {
			serviceParam = new CarServiceParam();
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * A non-zero errno with a message shows a dialog, but rendering still continues with the same
	 * result. A selectedIndex of -1 means pick the car whose group matches the default car group
	 * id; any other value selects that index directly.
	 */
	private void showEstimate(S2cEstimatePriceList result, int selectedIndex) {
		if (result != null) {
			if (serviceParam == null)
				serviceParam = new CarServiceParam();
			if (result != null && result.getErrno() != 0 && result.getErrmsg() != null) {
				DialogUtil2.showDialog(context, "提示", result.getErrmsg(), "确定", null, new ErrorDismissListener(this), null);
			}
			serviceParam.setAgentId(result.getAgentId());
			if (!TextUtils.isEmpty(result.getAgentLogoANDUrl())) {
				ImageLoaderUtil.loadeImage(result.getAgentLogoANDUrl(), agentLogo);
			}
			if (!TextUtils.isEmpty(result.getAgentTitle())) {
				businessTitle.setText(result.getAgentTitle());
			}
			if (!TextUtils.isEmpty(result.getAgentDesc())) {
				businessContent.setText(result.getAgentDesc());
			}
			if (!TextUtils.isEmpty(result.getTip())) {
			}
			if (result.getIsBindAgent() == 1) {
			}
			if (result.getPriceList() != null) {
				if (selectedIndex != -1) {
					// This uses the caller's index as is, so it must lie within the price list.
					this.selectedPrice = result.getPriceList().get (selectedIndex);
				}
				int defaultIndex = 0;
				// The match is only tried when selectedIndex is -1. If several cars share the
				// default group id, the last one wins; with no match, defaultIndex stays 0.
				for (int i = 0; i < result.getPriceList().size(); i++) {
					if ((selectedIndex == -1) && (result.getDefaultCarGroupId() == result
							.getPriceList().get(i).getCarGroupId())) {
						defaultIndex = i;
						this.selectedPrice = result.getPriceList().get (i);
					}

				}
				if (!TextUtils.isEmpty(result.getUserAgentPhone())) {
					phoneText.setText(result.getUserAgentPhone());
					serviceParam.setUserAgentPhone(result.getUserAgentPhone());
				}
				// The ratios are computed before the gallery is set up, so the index handed to
				// refreshPrice already has a ratio at the same position.
				computePromotionRatios(result.getPriceList());
				setupCarGallery(result.getPriceList(), defaultIndex);
			}
		}
	}

	/**
	 * Holds one ratio per car, index-aligned with the price list and read with selectedIndex in
	 * refreshPrice.
	 */
	List<Double> promotionRatios;
	/**
	 * Each ratio is promotion price divided by estimated price. For example, 45 / 50 gives 0.9,
	 * and an estimate of zero or less gives 0.0. A null or empty list leaves the previous ratios
	 * untouched.
	 */
	private void computePromotionRatios(List<S2cEstimatePrice> priceList) {
		if ((priceList != null) && (priceList.size() > 0)) {

			promotionRatios = new ArrayList<>();
			for (S2cEstimatePrice sp : priceList) {
				Double pr = 0.0D;
				if (sp.getEstPrice() > 0.0D)
					pr = sp.getPromotionPrice() / sp.getEstPrice();
				promotionRatios.add(pr);
			}
		}
	}

	/**
	 * The adapter shows resultList, but the change listener reads from the priceList field, so
	 * both must refer to the same cars. Each change of current item updates the selection, the
	 * stored index and the tip text, then recomputes the price. A negative start index is clamped
	 * to 0.
	 */
	private void setupCarGallery(final List<S2cEstimatePrice> resultList, int defaultIndex) {
		carAdapter = new CarTypeAdapter(context, resultList);
		carTypeScroll.setCurrentItemChangeListener(new RecyclerHorizontalScrollView.CurrentItemChangeListener() {
			@Override
			public void currentItem(int index) {
				if (priceList != null && priceList.getPriceList() != null) {
					selectedPrice = priceList.getPriceList().get(index);
					curCarType.setText(priceList.getTip());
					serviceParam.setCurCarIndex(index);
					selectedIndex = index;
					refreshPrice();
				}
			}
		});
		// Item clicks are ignored; selection changes only through the current-item listener.
		carTypeScroll.setOnItemClickListener(new RecyclerHorizontalScrollView.OnItemClickListener() {
			@Override
			public void onItemlick(View view, int index) {
			}
		});
		carTypeScroll.setAdapter(carAdapter);
		carTypeScroll.setCurrentIndex(defaultIndex < 0 ? 0 : defaultIndex);
	}

	/**
	 * Besides recording the selection, this highlights the item: child 0 gets a green stroke
	 * background and child 1 is cast to TextView and turned green. Any exception, for example from
	 * a bad position or an unexpected child type, is caught and printed.
	 */
	private void selectCarItem(LinearLayout carItem, int position) {
		try {
			if (priceList != null && priceList.getPriceList() != null) {
				this.selectedPrice = priceList.getPriceList().get(position);
				curCarType.setText(priceList.getTip());
				serviceParam.setCurCarIndex(position);
				selectedIndex = position;
			}
			carItem.getChildAt(0).setBackgroundResource(R.drawable.rectangle_green_stroke);
			((TextView) carItem.getChildAt(1)).setTextColor(getResources().getColor(R.color.cki_text_green));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shared by the gallery listener, selectCarItem and refreshPrice, where it also indexes
	 * promotionRatios.
	 */
	int selectedIndex;
	S2cEstimatePriceList priceList;
	S2cEstimatePrice selectedPrice;
	/**
	 * The payable amount is the origin price minus an applicable voucher, clamped at 0. For
	 * example, origin 100 with voucher 30 gives 70, and voucher 120 gives 0. An origin price of 0
	 * skips all price display and only clears the multiplier line and shows the raw promotion
	 * info. The car group and type are written to the request whenever a car is selected.
	 */
	public void refreshPrice() {
		if (selectedPrice != null) {
			double payAmount = 0;
			if (selectedPrice.getOriginPrice() != 0) {
				payAmount = selectedPrice.getOriginPrice();
				// A voucher counts only when the user has not opted out and it has a non-empty id.
				// Its name row is filled only when the name is non-empty, but the deduction
				// applies either way.
				if (!noVoucher && selectedPrice.getVoucher() != null && !TextUtils.isEmpty(selectedPrice.getVoucher().getVoucherId())) {
					if (!TextUtils.isEmpty(selectedPrice.getVoucher().getVoucherName())) {
						voucherText.setText(selectedPrice.getVoucher().getVoucherName());
						voucherNum.setText("-" + StringUtils.formatPrice("" + selectedPrice.getVoucher().getVoucherPrice()));
					}
					payAmount = selectedPrice.getOriginPrice() - selectedPrice.getVoucher().getVoucherPrice();
					applyVoucherToRequest();
				} else {
					// Without a usable voucher, it is removed from both the request and
					// serviceParam. The label tells apart "no voucher available" from "user chose
					// none".
					voucherText.setText(!noVoucher ? getString(R.string.car_no_voucher) : getString(R.string.car_no_use_voucher));
					voucherNum.setText("");
					saveOrderRequest.setVoucher(null);
					serviceParam.setVocherId(null);
				}
				if (payAmount < 0) {
					payAmount = 0;
				}
				priceText.setText(StringUtils.formatPrice("" + payAmount));

				// This happens after the clamp, so the stored estimate is never negative.
				applyEstimatePrice(payAmount);
				// Only a factor above 1 shows the multiplier line, rendered as grey text, then a
				// green "×factor", then grey text.
				if (selectedPrice.getFloatFactor() > 1) {
					Object[] param = new Object[] { selectedPrice.getFloatFactor() + "" };
					String priceInfo = String.format(getResources().getString(R.string.car_price_info), param);
					priceInfoText.setText(priceInfo);
					String pre = getString(R.string.car_price_info_pre);
					priceInfoText
							.setText(Html.fromHtml("<" + "font" + " color='#5e5e5e'>" + pre + "</font>" + "<" + "font" + " color='#53ab3a'>×"
									+ selectedPrice.getFloatFactor() + "</font>" + "<" + "font" + " color='#5e5e5e'>倍</font>"));
				} else {
					priceInfoText.setText("");
				}
				// The promotion price is the payable amount times the car's ratio, rounded. For
				// example, pay 70 with ratio 0.9 gives 63. With no ratios loaded the ratio stays
				// 0, giving 0. A ratio below 1 shows the discounted price in green after the info
				// text; otherwise only the info text is shown.
				if (!TextUtils.isEmpty(selectedPrice.getPromotionInfo())) {
					double promotionRatio = 0;
					if ((promotionRatios != null) && (promotionRatios.size() > 0))
						promotionRatio = promotionRatios.get(selectedIndex);
					double promotionPrice = payAmount * promotionRatio;
					selectedPrice.setPromotionPrice(roundPrice(promotionPrice));

					if (promotionRatio<1) {
						discountText.setText(Html.fromHtml("<" + "font" + " color='#5e5e5e'>" + selectedPrice.getPromotionInfo()
								+ "</font><font color='#53ab3a'>" + getString(R.string.carservice_money_symbol) + "</font>" + "<font color='#53ab3a'>"
								+ StringUtils.formatPrice("" + selectedPrice.getPromotionPrice()) + "</font>"));
					}else {
						discountText.setText(Html.fromHtml("<" + "font" + " color='#5e5e5e'>" + selectedPrice.getPromotionInfo() + "</font>"));
					}

				} else {
					discountText.setText("");
				}
			}
			saveOrderRequest.setCarGroupId(selectedPrice.getCarGroupId());
			saveOrderRequest.setCarType(selectedPrice.getCarGroupName());
			if (selectedPrice.getOriginPrice() == 0) {
				priceInfoText.setText("");
				discountText.setText(selectedPrice.getPromotionInfo());
			}
		}
	}

	/**
	 * Rounds half-up to whole units through BigDecimal, then narrows through float. For example,
	 * 62.5 becomes 63.0 and 62.4 becomes 62.0.
	 */
	private static Double roundPrice(double price) {
		return (double) new BigDecimal(price).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * selectedPrice's estimate and serviceParam are set to the payable amount, while the save
	 * request's estimatePrice carries the origin price as a string.
	 */
	private void applyEstimatePrice(double payAmount) {
		selectedPrice.setEstPrice(payAmount);
		serviceParam.setPriceList(selectedPrice);
		serviceParam.setEstPrice(payAmount);
		saveOrderRequest.setEstimatePrice(selectedPrice.getOriginPrice() + "");
		saveOrderRequest.setPriceType(selectedPrice.getPriceType());
	}

	/**
	 * Callers must already have checked that selectedPrice has a voucher; refreshPrice does so
	 * before calling.
	 */
	private void applyVoucherToRequest() {
		saveOrderRequest.setVoucher(selectedPrice.getVoucher());
		serviceParam.setVocherId(selectedPrice.getVoucher().getVoucherId());
	}

	@Subscribe
	public void onEventMainThread(com.braranor.android.lib.common.event.car.PriceRefreshEvent event) {
		// Type 1 re-requests the estimate list without a loading indicator.
		if (event != null && event.getType() == 1) {
			requestEstimatePrice(false);
		}
	}

	@Subscribe
	public void onEventMainThread(com.braranor.android.lib.common.event.car.BindResultEvent event) {
		// A code of "0" closes the host activity. Null codes are ignored.
		if (event != null && event.getCode() != null && event.getCode().equals(CODE_RESULT_OK)) {
			Logger.d("onEventMainThread", "绑定成功");
			activity.finish();
		}
	}

	/**
	 * The success code compared against the bind and account-change events.
	 */
	private static final String CODE_RESULT_OK = "0";
	@Subscribe
	public void onEventMainThread(com.braranor.android.lib.common.event.car.AccountChangeEvent event) {
		// After an account change, estimates are requested again with a loading indicator.
		if (event != null && event.getCode() != null && event.getCode().equals(CODE_RESULT_OK)) {
			Logger.d("onEventMainThread", "账号变更成功");
			requestEstimatePrice(true);
		}
	}

	@Subscribe
	public void onEventMainThread(com.braranor.android.lib.common.event.car.FinishPageEvent event) {
		// Only type 1 closes the page; other types are ignored.
		if (event != null && event.getType() == 1) {
			activity.finish();
		}
	}

	@Subscribe
	public void onEventMainThread(VoucherInfo v) {
		// Only events with agent id 5 are handled, and only while a car is selected.
		if (v != null && v.getAgentId() == 5 && selectedPrice != null) {
			// A non-empty voucher id becomes the selected car's voucher and clears the opt-out. An
			// empty id means the user chose no voucher, and the car's previous voucher object
			// stays but is skipped through noVoucher.
			if (!TextUtils.isEmpty(v.getVoucherId())) {
				VocherBean vo = new VocherBean();
				vo.setVoucherId(v.getVoucherId());
				vo.setVoucherName(v.getVoucherName());
				vo.setVoucherPrice(v.getVoucherPrice());
				selectedPrice.setVoucher(vo);
				noVoucher = false;
			} else {
				noVoucher = true;
			}
			C2sGetPromotion req = new C2sGetPromotion();
			req.setAgentId(serviceParam.getAgentId());
			req.setCarGroupId(selectedPrice.getCarGroupId());
			// The promotion request is sized on the voucher-adjusted amount from getPayableAmount.
			req.setEstPrice(getPayableAmount());

			OkHttpWrapper okw = new OkHttpWrapper(context);
			okw.setCallBack(new PromotionResultCallback(this));
			okw.request(S2cGetPromotion.class, "1090028", false, req);
		}
	}

	/**
	 * Applies the same voucher rule as refreshPrice but without the clamp at 0. It returns 0 when
	 * nothing is selected. For example, origin 100 with voucher 30 gives 70.
	 */
	final double getPayableAmount() {
		double payAmount;
		if(selectedPrice==null)
			payAmount = 0;
		else {
			payAmount = selectedPrice.getOriginPrice();
			if (!noVoucher && selectedPrice.getVoucher() != null && !TextUtils.isEmpty(selectedPrice.getVoucher().getVoucherId())) {
				payAmount = selectedPrice.getOriginPrice() - selectedPrice.getVoucher().getVoucherPrice();
			}
		}
		return payAmount;
	}

	/**
	 * Both requests live as long as the fragment and are changed in place by loadParams and
	 * refreshPrice; re-requests send the current state.
	 */
	private C2sGetEstimatePriceList estimateRequest = new C2sGetEstimatePriceList();
	/**
	 * True once the user picks "no voucher"; it makes refreshPrice and getPayableAmount ignore any
	 * attached voucher.
	 */
	private boolean noVoucher = false;
	private C2sSaveCarOrder saveOrderRequest = new C2sSaveCarOrder();

	/**
	 * Sends the current estimateRequest. needLoading is passed straight through to
	 * OkHttpWrapper.request, and the reply goes to an EstimateCallback holding this fragment.
	 */
	private void requestEstimatePrice(boolean needLoading) {
		OkHttpWrapper okw = new OkHttpWrapper(context);
		okw.setCallBack(new EstimateCallback(this));
		okw.request(S2cGetEstimatePriceList.class, "1090023", needLoading, estimateRequest, 3, "2.0");
	}

	/**
	 * The price detail of the selected car and the list's agent id are filled in just before
	 * sending, so they reflect the final selection. The loading flag is set.
	 */
	private void submitOrder() {
		saveOrderRequest.setEstimatePriceDetail(selectedPrice.getOriginPriceDetail());
		saveOrderRequest.setAgentId(priceList.getAgentId());
		OkHttpWrapper okw = new OkHttpWrapper(context);
		okw.setCallBack(new SaveOrderResultCallback(this));
		okw.request(S2cSaveOrder.class, "1090018", true, saveOrderRequest);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without attaching, so rootView is not yet part of the activity's
		// hierarchy when findViews runs.
		rootView = inflater.inflate(R.layout.car_order_confirm_xinghui_fragment, container, false);
		context = getActivity();
		activity = getActivity();
		// Registration here is paired with unregister in onDestroy. It happens before the first
		// request so events posted during loading are received.
		EventBus.getDefault().register(this);
		findViews();
		loadParams();


		requestEstimatePrice(true);
		return rootView;
	}
	TextView businessTitle;
	TextView businessContent;
	TextView typeTitle;
	LinearLayout carGallery;
	RecyclerHorizontalScrollView carTypeScroll;
	TextView curCarType;
	ImageView voucherIcon;
	TextView voucherText;
	RelativeLayout voucherLayout;
	ImageView agentLogo;
	RelativeLayout accountLayout;
	ImageView carImage;
	TextView voucherNum;
	RelativeLayout titleLayout;
	TextView phoneText;
	TextView signText;
	TextView priceText;
	TextView priceInfoText;
	TextView discountText;
	RelativeLayout priceDetailLayout;
	TextView titleText;
	Button confirmButton;
	TextView deptTimeText;
	TextView passengerText;


	/**
	 * The first views are found inside rootView through findView. From signText on, lookups go
	 * through activity.findViewById, which only searches the host activity's current content view,
	 * since rootView is not attached yet.
	 */
	private void findViews() {
		businessTitle = (TextView) findView(R.id.tv_business_title);
		businessContent = (TextView) findView(R.id.tv_business_content);
		typeTitle = (TextView) findView(R.id.tv_type_title);
		carGallery = (LinearLayout) findView(R.id.ll_car_gallery);
		carTypeScroll = (RecyclerHorizontalScrollView) findView(R.id.hsv_car_type);
		curCarType = (TextView) findView(R.id.tv_cur_cartype);
		voucherIcon = (ImageView) findView(R.id.iv_voucher);
		voucherText = (TextView) findView(R.id.tv_voucher);
		voucherLayout = (RelativeLayout) findView(R.id.rl_voucher);
		// Only the voucher row gets its click listener here. The price-detail row and confirm
		// button are wired in bindListeners.
		voucherLayout.setOnClickListener(this);
		agentLogo = (ImageView) findView(R.id.iv_agent_logo);
		accountLayout = (RelativeLayout) findView(R.id.rl_account);
		carImage = (ImageView) findView(R.id.iv_car);
		voucherNum = (TextView) findView(R.id.tv_voucher_num);
		titleLayout = (RelativeLayout) findView(R.id.rl_title);
		phoneText = (TextView) findView(R.id.tv_user_phonenum);
		signText = (TextView) activity.findViewById(R.id.tv_sign);
		priceText = (TextView) activity.findViewById(R.id.tv_price);
		priceInfoText = (TextView) activity.findViewById(R.id.tv_price_info);
		discountText = (TextView) activity.findViewById(R.id.tv_discount_info);
		priceDetailLayout = (RelativeLayout) activity.findViewById(R.id.rl_price_detail);
		confirmButton = (Button) activity.findViewById(R.id.btn_confirm);
		deptTimeText = (TextView) activity.findViewById(R.id.tv_dept_time);
		passengerText = (TextView) activity.findViewById(R.id.tv_passenger);
		titleText = (TextView) activity.findViewById(R.id.tv_title);
	}

	/**
	 * Attaches the click listener to the price-detail row and confirm button and sets the title
	 * text. findViews must have run, or these fields are still null.
	 */
	public void bindListeners() {
		priceDetailLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		titleText.setText("一口价");
	}
}

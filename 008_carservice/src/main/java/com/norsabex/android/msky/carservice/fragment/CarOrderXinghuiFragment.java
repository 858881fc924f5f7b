/*
 * Confirmation screen for a fixed-price car order. When its view is created, it binds the widgets,
 * copies the trip details from the host activity's intent into an estimate request and an order
 * request, and fetches price estimates. The response fills a horizontal car list. Each selection
 * sets selectedPrice and selectedIndex, and refreshPriceView then draws the price, voucher and
 * promotion text and writes the chosen car and price into the order request. EventBus events
 * reload the estimate, apply a voucher or close the screen, and the confirm button submits the
 * order request.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.event.CommonEvents;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.s2c.VocherBean;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.HorizontalItemAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetPromotion;
import com.braranor.android.lib.common.c2s.C2sSaveCarOrder;
import com.norsabex.android.msky.carservice.pickdrop.CarOrderePriceDetailActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceBalanceActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarVoucherSelectListActivity;
import com.norsabex.android.msky.carservice.s2c.S2cGetEstimatePriceList;
import com.norsabex.android.msky.carservice.s2c.S2cGetPromotion;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.norsabex.android.msky.carservice.view.RecyclerHorizontalScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认页（星惠）
 */
public class CarOrderXinghuiFragment extends BaseFragment implements
		View.OnClickListener
{
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * Host activity, captured in onCreateView. bindViews reads its intent and finishes it, and
	 * later looks up views that belong to its layout rather than to the fragment's inflated view.
	 */
	private Activity activity;
	/**
	 * 服务参数
	 */
	private CarServiceParam serviceParam;
	/**
	 * 接机/送机商家信息
	 */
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

	TextView userPhone;

	TextView signText;

	TextView priceText;

	TextView priceInfo;

	TextView discountInfo;

	RelativeLayout priceDetailLayout;

	Button confirmButton;

	TextView deptTime;

	TextView passengerText;

	TextView titleText;

	/**
	 * Filled once by readIntentParams and sent again unchanged by each loadEstimate call,
	 * including the reloads triggered by events.
	 */
	private C2sGetEstimatePriceList estimateRequest = new C2sGetEstimatePriceList();

	/**
	 * 价格列表结果
	 */
	private S2cEstimatePriceList priceListResult;

	/**
	 * 当前车型价格
	 */
	private S2cEstimatePrice selectedPrice;

	/**
	 * 当前选中车型的索引
	 */
	private int selectedIndex;

	/**
	 * 车型adapter
	 */
	private HorizontalItemAdapter carAdapter;

	/**
	 * Set when a voucher event arrives with an empty voucher id. While true, getPayableAmount and
	 * refreshPriceView ignore any voucher still attached to selectedPrice.
	 */
	private boolean noVoucher = false;

	/**
	 * Built up across several methods: trip fields from readIntentParams, car, price and voucher
	 * from refreshPriceView, and price detail and agent id in submitOrder right before sending.
	 */
	private C2sSaveCarOrder orderRequest = new C2sSaveCarOrder();

	/**
	 * Only value 1 sends the tv_button click to the binding web page; every other value opens the
	 * balance screen.
	 */
	private int bindMode;

	/**
	 * One ratio per entry of the price list, in the same order, so selectedIndex picks the ratio
	 * for the current car.
	 */
	private List<Double> promotionRatios;

	/**
	 * The discounted amount is stored in selectedPrice and serviceParam, but the order request is
	 * given the undiscounted origin price. The discounted value only reaches the order through the
	 * voucher it carries.
	 */
	private void applyEstimatePrice(double estPrice)
	{
		selectedPrice.setEstPrice(estPrice);
		serviceParam.setPriceList(selectedPrice);
		serviceParam.setEstPrice(estPrice);
		orderRequest.setEstimatePrice(selectedPrice.getOriginPrice() + "");
		orderRequest.setPriceType(selectedPrice.getPriceType());

	}

	/**
	 * Shared by both the scroll-change and click listeners of the car list. The price list has to
	 * be loaded before anything changes; otherwise only the highlight is applied.
	 */
	private void onCarItemSelected(LinearLayout view, int viewIndex)
	{
		try
		{
			if (priceListResult != null
					&& priceListResult.getPriceList() != null)
			{
				// viewIndex is used directly as a list index. A view index outside the list
				// throws, and the catch below swallows it, which also skips the highlight.
				selectedPrice = priceListResult.getPriceList().get(viewIndex);
				curCarType.setText(priceListResult.getTip());
				serviceParam.setCurCarIndex(viewIndex);
				selectedIndex = viewIndex;
				refreshPriceView();
			}
			// The item view is expected to be a LinearLayout whose first child gets the green
			// frame and whose second child is a TextView. Any other shape lands in the catch.
			view.getChildAt(0).setBackgroundResource(
					R.drawable.rectangle_green_stroke);
			((TextView) view.getChildAt(1)).setTextColor(getResources()
					.getColor(R.color.cki_text_green));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * selectIndex -1 means the car whose group id equals the response's default group id is
	 * chosen. Any other value indexes the price list directly.
	 */
	private void refreshEstimate(S2cEstimatePriceList result, int selectIndex)
	{
		if (result != null)
		{
			if (serviceParam == null)
			{
				serviceParam = new CarServiceParam();
			}
			// Stays 0 when no car matches the default group id. With several matches the last one
			// wins; for example, default group 3 matching entries 1 and 4 selects entry 4.
			int selectedCarGroupIndex = 0;
			// The error dialog only finishes the activity once it is confirmed. The code below
			// still fills the screen from the same response.
			if (result != null && result.getErrno() != 0
					&& result.getErrmsg() != null)
			{
				DialogUtil.showMaterialDialogNotCancelable(context, "提示",
						result.getErrmsg(), "确定", null,
						new MaterialDialog.SingleButtonCallback()
						{

							@Override
							public void onClick(MaterialDialog dialog,
									DialogAction which)
							{
								getActivity().finish();
							}
						}, null);
			}
			serviceParam.setAgentId(result.getAgentId());
			if (!TextUtils.isEmpty(result.getAgentLogoANDUrl()))
				ImageLoaderUtil.loadeImage(result.getAgentLogoANDUrl(),
						agentLogo);
			if (!TextUtils.isEmpty(result.getAgentTitle()))
			{
				businessTitle.setText(result.getAgentTitle());
			}
			if (!TextUtils.isEmpty(result.getAgentDesc()))
			{
				businessContent.setText(result.getAgentDesc());
			}
			if (!TextUtils.isEmpty(result.getTip()))
			{

			}
			if (result.getIsBindAgent() == 1)// 是否绑定
			{

			}

			if (result.getPriceList() != null)
			{
				// Given an explicit index, only selectedPrice is set. The loop below then never
				// matches, so the starting index passed to setupCarList stays 0.
				if (selectIndex != -1)
				{
					selectedPrice = result.getPriceList().get(selectIndex);
				}
				for (int i = 0; i < result.getPriceList().size(); i++)
				{
					if (selectIndex == -1
							&& result.getDefaultCarGroupId() == result
									.getPriceList().get(i).getCarGroupId())
					{
						selectedCarGroupIndex = i;
						selectedPrice = result.getPriceList().get(i);
					}
				}

				if (!TextUtils.isEmpty(result.getUserAgentPhone()))
				{
					userPhone.setText(result.getUserAgentPhone());
					serviceParam.setUserAgentPhone(result.getUserAgentPhone());
				}
				// Ratios are computed before setupCarList so they reflect the server's estimate
				// prices. Later selections overwrite each entry's estPrice through
				// applyEstimatePrice.
				computePromotionRatios(result.getPriceList());
				setupCarList(result.getPriceList(), selectedCarGroupIndex);
			}

		}
	}

	// 下单结果响应处理
	private void handleOrderResult(S2cSaveOrder s2cObj)
	{
		if (s2cObj == null)
		{
			return;
		}
		// Code 0 is the only success case. Any other code just shows the server message, if there
		// is one, and keeps the screen open for another attempt.
		int code = s2cObj.getCode();
		if (code == 0)
		{
			ToastUtil.showToast(context, "下单成功");
			Intent intent = new Intent();
			intent.setClass(context, CarServiceOrderDetailActivity.class);
			if (serviceParam == null)
			{
				serviceParam = new CarServiceParam();
			}
			if (priceListResult != null)
			{
				serviceParam.setAgentId(priceListResult.getAgentId());
			}
			// The order id is attached to the same parameter object that is passed to the order
			// detail screen, together with the agent id taken from the loaded price list.
			serviceParam.setOrderId(s2cObj.getOrderId());
			intent.putExtra("CarServiceParam", serviceParam);
			// The order event is posted before the detail screen starts and this activity
			// finishes, so subscribers hear of the order first.
			EventBus.getDefault().post(
					new CommonEvents.OrderEvent(1));
			startActivity(intent);
			activity.finish();
			return;
		}
		else
		{
			if (!TextUtils.isEmpty(s2cObj.getMsg()))
			{
				ToastUtil.showToast(context, s2cObj.getMsg());
			}
		}
	}

	/**
	 * A null or empty list leaves promotionRatios untouched, so a previous list or null remains in
	 * place.
	 */
	private void computePromotionRatios(List<S2cEstimatePrice> priceList)
	{
		if (priceList == null || priceList.size() <= 0)
		{
			return;
		}
		promotionRatios = new ArrayList<Double>();
		for (S2cEstimatePrice price : priceList)
		{
			// The ratio is promotion price over estimate price. For example, promotion 45 on
			// estimate 50 gives 0.9, and an estimate of 0 or less gives 0 instead of dividing.
			Double ratio = price.getEstPrice() > 0 ? price.getPromotionPrice()
					/ price.getEstPrice() : 0;
			promotionRatios.add(ratio);
		}
	}

	/**
	 * Builds a new adapter for each response, so a reload replaces the previous car items.
	 */
	private void setupCarList(List<S2cEstimatePrice> list, int defaultPosition)
	{
		carAdapter = new HorizontalItemAdapter(context, list);
		RecyclerHorizontalScrollView hsv = carTypeScroll;
		// Scrolling to an item and tapping it both end in onCarItemSelected. The listeners are
		// attached before the adapter and the starting index are applied.
		hsv.setCurrentItemChangeListener(new RecyclerHorizontalScrollView.CurrentItemChangeListener()
		{
			@Override
			public void onCurrentItemChanged(int currentIndex, View view)
			{
				AppLog.d("onCurrentItemChange", "" + currentIndex);
				onCarItemSelected((LinearLayout) view, currentIndex);

			}
		});
		hsv.setOnItemClickListener(new RecyclerHorizontalScrollView.ItemClickListener()
		{

			@Override
			public void onItemClick(View view, int position)
			{
				onCarItemSelected((LinearLayout) view, position);
			}
		});
		hsv.setAdapter(carAdapter);
		// A negative default position is clamped to the first car.
		hsv.setCurrentIndex(defaultPosition < 0 ? 0 : defaultPosition);
	}

	/**
	 * 加载预估价格
	 * 
	 * @param showProgress
	 *            是否显示等待对话框
	 */
	private void loadEstimate(boolean showProgress)
	{
		// Errors are ignored, so a failed request leaves the screen as it was.
		OkHttpWrapper wrapper = new OkHttpWrapper(context);
		wrapper.setCallBack(new OkRequestCallBack()
		{

			@Override
			public void onError(String errno, Exception e, String... tag)
			{

			}

			@Override
			public void onSuccess(Object result, String errmsg, String... tag)
			{
				S2cGetEstimatePriceList s2cGetPriceList = (S2cGetEstimatePriceList) result;
				// Only the entry at index 1 of the agent price infos is used. With one entry or
				// none, nothing on screen is filled.
				if (s2cGetPriceList.getAgentPriceInfos().size() > 1)
				{
					priceListResult = s2cGetPriceList.getAgentPriceInfos().get(
							1);
					refreshEstimate(priceListResult, -1);
				}

			}
		});
		wrapper.request(S2cGetEstimatePriceList.class,
				"1090023", showProgress,
				estimateRequest, 3, "2.0");
	}

	/**
	 * Rounds half up to a whole number and returns it through float. For example, 36.5 becomes
	 * 37.0 and 36.4 becomes 36.0.
	 */
	private static Double roundPrice(double money)
	{
		BigDecimal bd = new BigDecimal(money);
		return (double) bd.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Must run after the view is inflated and after activity is set. The first group comes from
	 * the fragment's view, and the group from signText onward is looked up in the host activity's
	 * layout.
	 */
	private void bindViews()
	{
		businessTitle = (TextView) findViewById(R.id.tv_business_title);
		businessContent = (TextView) findViewById(R.id.tv_business_content);
		typeTitle = (TextView) findViewById(R.id.tv_type_title);
		carGallery = (LinearLayout) findViewById(R.id.ll_car_gallery);
		carTypeScroll = (RecyclerHorizontalScrollView) findViewById(R.id.hsv_car_type);
		curCarType = (TextView) findViewById(R.id.tv_cur_cartype);
		voucherIcon = (ImageView) findViewById(R.id.iv_voucher);
		voucherText = (TextView) findViewById(R.id.tv_voucher);
		voucherLayout = (RelativeLayout) findViewById(R.id.rl_voucher);
		voucherLayout.setOnClickListener(this);
		agentLogo = (ImageView) findViewById(R.id.iv_agent_logo);
		accountLayout = (RelativeLayout) findViewById(R.id.rl_account);
		carImage = (ImageView) findViewById(R.id.iv_car);
		voucherNum = (TextView) findViewById(R.id.tv_voucher_num);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		userPhone = (TextView) findViewById(R.id.tv_user_phonenum);
		signText = (TextView) activity.findViewById(R.id.tv_sign);
		priceText = (TextView) activity.findViewById(R.id.tv_price);
		priceInfo = (TextView) activity.findViewById(R.id.tv_price_info);
		discountInfo = (TextView) activity.findViewById(R.id.tv_discount_info);
		priceDetailLayout = (RelativeLayout) activity
				.findViewById(R.id.rl_price_detail);
		confirmButton = (Button) activity.findViewById(R.id.btn_confirm);
		deptTime = (TextView) activity.findViewById(R.id.tv_dept_time);
		passengerText = (TextView) activity.findViewById(R.id.tv_passenger);
		titleText = (TextView) activity.findViewById(R.id.tv_title);
	}

	/**
	 * Must run after bindViews because it writes deptTime and passengerText. Without a
	 * CarServiceParam extra, an empty parameter is created and neither request is filled.
	 */
	private void readIntentParams()
	{
		Intent intent = activity.getIntent();
		if (intent != null
				&& intent.getSerializableExtra("CarServiceParam") != null)
		{
			serviceParam = (CarServiceParam) intent
					.getSerializableExtra("CarServiceParam");
			if (serviceParam != null)
			{
				// 出发时间显示 deptTime
				if (!TextUtils.isEmpty(serviceParam.getDepartureTime()))
				{
					// A departure time of exactly 19 characters is shown without its last three
					// characters. Other lengths are shown as they are, and an empty time shows the
					// flight delay in minutes instead.
					if (serviceParam.getDepartureTime().length() == 19)
					{
						deptTime.setText(serviceParam.getDepartureTime()
								.substring(
										0,
										serviceParam.getDepartureTime()
												.length() - 3));
					}
					else
					{
						deptTime.setText(serviceParam.getDepartureTime());
					}
				}
				else
				{
					deptTime.setText("航班到达后"
							+ serviceParam.getFlightDelayTime() + "分钟");
				}

				if (!TextUtils.isEmpty(serviceParam.getStartAddress())
						&& !TextUtils.isEmpty(serviceParam.getEndAddress()))
				{
				}
				// For service id 7 the destination terminal is appended to the start address. For
				// service id 8 the departure terminal is appended to the end address. Both changes
				// happen before the addresses are copied into the requests below.
				if (serviceParam.getServiceId() == 7)
				{
					if (!TextUtils.isEmpty(serviceParam.getStartAddress())
							&& !TextUtils.isEmpty(serviceParam.getAddressLabel()))
					{
						StringBuffer location = new StringBuffer();
						location.append(serviceParam.getStartAddress());
						if (!TextUtils.isEmpty(serviceParam.getDestTerminal()))
						{
							location.append(serviceParam.getDestTerminal());
							serviceParam.setStartAddress(serviceParam
									.getStartAddress()
									+ serviceParam.getDestTerminal());
						}
						location.append("—").append(
								serviceParam.getAddressLabel());
					}
				}
				else if (serviceParam.getServiceId() == 8)
				{
					if (!TextUtils.isEmpty(serviceParam.getEndAddress())
							&& !TextUtils.isEmpty(serviceParam.getAddressLabel()))
					{
						StringBuffer location = new StringBuffer();
						location.append(serviceParam.getAddressLabel());
						location.append("—").append(serviceParam.getEndAddress());
						if (!TextUtils.isEmpty(serviceParam.getDeptTerminal()))
						{
							location.append(serviceParam.getDeptTerminal());
							serviceParam.setEndAddress(serviceParam
									.getEndAddress()
									+ serviceParam.getDeptTerminal());
						}
					}
				}
				if (!TextUtils.isEmpty(serviceParam.getName())
						&& !TextUtils.isEmpty(serviceParam.getMobile()))
				{
					passengerText.setText(serviceParam.getName() + "  "
							+ serviceParam.getMobile());
				}

			}
			// The requests are only filled when a flight date is present. Without one,
			// estimateRequest is sent empty by loadEstimate.
			if (serviceParam != null
					&& !TextUtils.isEmpty(serviceParam.getFlightDate()))
			{
				estimateRequest.setAgentId(serviceParam.getAgentId());
				if (!TextUtils.isEmpty(serviceParam.getDepartureTime()))
					estimateRequest
							.setDepartureTime(serviceParam.getDepartureTime());
				estimateRequest.setDeptAirportCode(serviceParam
						.getDeptAirportCode());
				estimateRequest.setDestAirportCode(serviceParam
						.getDestAirportCode());
				estimateRequest.setDeptTerminal(serviceParam.getDeptTerminal());
				estimateRequest
						.setDestTerminal(serviceParam.getDestTerminal());
				estimateRequest.setSlat(serviceParam.getSlat());
				estimateRequest.setSlng(serviceParam.getSlng());
				estimateRequest.setElat(serviceParam.getElat());
				estimateRequest.setElng(serviceParam.getElng());
				estimateRequest.setFlightDate(serviceParam.getFlightDate());
				estimateRequest.setFlightDelayTime(serviceParam
						.getFlightDelayTime());
				estimateRequest.setFlightNo(serviceParam.getFlightNo());
				estimateRequest.setServiceId(serviceParam.getServiceId());
				estimateRequest.setStartAddress(serviceParam.getStartAddress());
				estimateRequest.setEndAddress(serviceParam.getEndAddress());
				// 下单接口时用到的参数
				orderRequest.setAgentId(serviceParam.getAgentId());
				if (!TextUtils.isEmpty(serviceParam.getDeptAirportCode()))
				{
					orderRequest.setAirCode(serviceParam.getDeptAirportCode());
				}
				else
				{
					orderRequest.setAirCode(serviceParam.getDestAirportCode());
				}
				orderRequest.setDepTime(serviceParam.getDepartureTime());
				orderRequest.setElat(serviceParam.getElat());
				orderRequest.setElng(serviceParam.getElng());
				orderRequest.setStartAddress(serviceParam.getStartAddress());
				orderRequest.setStartName(serviceParam.getStartAddress());
				orderRequest.setEndAddress(serviceParam.getEndAddress());
				orderRequest.setEndName(serviceParam.getEndAddress());
				// For service id 7 the end name becomes the address label, and for service id 8
				// the start name does. The addresses themselves keep the terminal-extended text.
				if (serviceParam.getServiceId() == 7)
				{
					orderRequest.setEndName(serviceParam.getAddressLabel());
				}
				else if (serviceParam.getServiceId() == 8)
				{
					orderRequest.setStartName(serviceParam.getAddressLabel());
				}
				orderRequest.setPsgName(serviceParam.getName());
				orderRequest.setPsgPhone(serviceParam.getMobile());
				orderRequest.setFlightDelayTime(serviceParam
						.getFlightDelayTime());
				orderRequest.setFlightNo(serviceParam.getFlightNo());
				orderRequest.setServiceId(serviceParam.getServiceId());
				orderRequest.setSlat(serviceParam.getSlat());
				orderRequest.setSlng(serviceParam.getSlng());
				if (!TextUtils.isEmpty(serviceParam.getDeptTerminal()))
				{
					orderRequest.setTerminal(serviceParam.getDeptTerminal());
				}
				else
				{
					orderRequest.setTerminal(serviceParam.getDestTerminal());
				}
				orderRequest.setFlightDate(serviceParam.getFlightDate());

			}
		}
		else
		{
			// An empty parameter object keeps the later field writes in refreshPriceView and
			// onClick from failing on null.
			serviceParam = new CarServiceParam();
		}
	}

	/**
	 * Called only from refreshPriceView after it has checked that the voucher and its id are
	 * present.
	 */
	private void applyVoucherToOrder()
	{
		orderRequest.setVoucher(selectedPrice.getVoucher());
		serviceParam.setVocherId(selectedPrice.getVoucher().getVoucherId());
	}

	/**
	 * Returns the origin price minus the voucher amount when a voucher applies, and 0 with no
	 * selection. The result is not clamped, so origin 30 with a 50 voucher gives -20.
	 */
	private double getPayableAmount()
	{
		double result = 0;
		if (selectedPrice == null)
		{
			result = 0;
		}
		else
		{
			result = selectedPrice.getOriginPrice();
			if (!noVoucher && selectedPrice.getVoucher() != null
					&& !TextUtils.isEmpty(selectedPrice.getVoucher()
							.getVoucherId()))
			{
				result = selectedPrice.getOriginPrice()
						- selectedPrice.getVoucher().getVoucherPrice();
			}
		}
		return result;
	}

	/**
	 * Relies on priceListResult and selectedPrice being loaded, which onClick checks only for
	 * priceListResult. The price detail and agent id are written last, just before sending.
	 */
	private void submitOrder()
	{
		orderRequest.setEstimatePriceDetail(selectedPrice
				.getOriginPriceDetail());
		orderRequest.setAgentId(priceListResult.getAgentId());
		OkHttpWrapper wrapper = new OkHttpWrapper(context);
		wrapper.setCallBack(new OkRequestCallBack()
		{

			@Override
			public void onError(String errno, Exception e, String... tag)
			{

			}

			@Override
			public void onSuccess(Object result, String errmsg, String... tag)
			{

				S2cSaveOrder s2cObj = (S2cSaveOrder) result;
				handleOrderResult(s2cObj);
			}
		});
		wrapper.request(S2cSaveOrder.class, "1090018",
				true, orderRequest);
	}

	/**
	 * Wires the price-detail and confirm clicks and sets the title text. None of this happens in
	 * onCreateView.
	 */
	public void setListeners()
	{
		priceDetailLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		titleText.setText("一口价");
	}

	/**
	 * Draws everything for the current selectedPrice and writes the voucher, price, car group and
	 * car type into the order request. Event handlers call it again after the voucher or promotion
	 * changes.
	 */
	public void refreshPriceView()
	{
		if (selectedPrice == null)
		{
			return;
		}
		if (selectedPrice.getOriginPrice() != 0.0)
		{
			double estPrice = selectedPrice.getOriginPrice();
			if (!noVoucher && selectedPrice.getVoucher() != null
					&& !TextUtils.isEmpty(selectedPrice.getVoucher().getVoucherId()))
			{
				if (!TextUtils.isEmpty(selectedPrice.getVoucher().getVoucherName()))
				{
					voucherText.setText(selectedPrice.getVoucher().getVoucherName());
					voucherNum.setText("-"
							+ BusinessUtils.formatPrice(""
									+ selectedPrice.getVoucher().getVoucherPrice()));
				}
				// For example, origin 50 with a 10 voucher gives 40, which is shown and stored
				// through applyEstimatePrice.
				estPrice = selectedPrice.getOriginPrice()
						- selectedPrice.getVoucher().getVoucherPrice();
				applyVoucherToOrder();
			}
			else
			{
				voucherText
						.setText(!noVoucher ? getString(R.string.car_no_voucher)
								: getString(R.string.car_no_use_voucher));
				voucherNum.setText("");
				orderRequest.setVoucher(null);
				serviceParam.setVocherId(null);
			}
			// A voucher larger than the price shows 0 instead of a negative amount.
			if (estPrice < 0)
			{
				estPrice = 0;
			}
			priceText.setText(BusinessUtils.formatPrice("" + estPrice));
			applyEstimatePrice(estPrice);
			// A float factor above 1 is shown as a multiplier, for example ×1.5; factors of 1 or
			// less clear the text.
			if (selectedPrice.getFloatFactor() > 1.0)
			{
				String text = getResources().getString(R.string.car_price_info);
				text = String.format(text, selectedPrice.getFloatFactor() + "");
				priceInfo.setText(text);
				String value = getString(R.string.car_price_info_pre);
				priceInfo.setText(Html
						.fromHtml("<font color='#5e5e5e'>" + value
								+ "</font><font color='#53ab3a'>×"
								+ selectedPrice.getFloatFactor()
								+ "</font><font color='#5e5e5e'>倍</font>"));
			}
			else
			{
				priceInfo.setText("");
			}
			if (!TextUtils.isEmpty(selectedPrice.getPromotionInfo()))
			{
				// Falls back to a ratio of 0 when no ratios exist, which then shows a promotion
				// amount of 0.
				double ratio = promotionRatios == null
						|| promotionRatios.size() <= 0 ? 0
						: promotionRatios.get(selectedIndex);
				// The promotion price follows the price after the voucher. For example, 40 with
				// ratio 0.9 rounds to 36.
				selectedPrice.setPromotionPrice(roundPrice(estPrice * ratio));
				// A ratio below 1 adds the rounded amount after the promotion text; a ratio of 1
				// or more shows the text alone.
				if (ratio < 1)
				{
					discountInfo
							.setText(Html.fromHtml("<font color='#5e5e5e'>"
									+ selectedPrice.getPromotionInfo()
									+ "</font><font color='#53ab3a'>"
									+ getString(R.string.carservice_money_symbol)
									+ "</font><font color='#53ab3a'>"
									+ BusinessUtils.formatPrice(""
											+ selectedPrice.getPromotionPrice())
									+ "</font>"));
				}
				else
				{
					discountInfo.setText(Html.fromHtml("<font color='#5e5e5e'>"
							+ selectedPrice.getPromotionInfo() + "</font>"));
				}
			}
			else
			{
				discountInfo.setText("");
			}
		}

		// The car group and type are written even when the origin price is 0 and the block above
		// was skipped.
		orderRequest.setCarGroupId(selectedPrice.getCarGroupId());
		orderRequest.setCarType(selectedPrice.getCarGroupName());
		// With an origin price of 0 the branch above is skipped: priceInfo ends empty and
		// discountInfo shows the plain promotion text.
		if (selectedPrice.getOriginPrice() == 0.0)
		{
			priceInfo.setText("");
			discountInfo.setText(selectedPrice.getPromotionInfo());
		}
	}

	@Override
	public void onClick(View v)
	{
		// tv_button is not registered in this class, so its branch depends on a listener set
		// elsewhere.
		int id = v.getId();
		if (id == R.id.tv_button)// 充值或绑定
		{
			if (bindMode == 1)
			{
				Intent intent = new Intent();
				if (priceListResult != null
						&& !TextUtils.isEmpty(priceListResult.getBindUrl()))
				{
					intent.putExtra("url", priceListResult.getBindUrl());
				}
				intent.putExtra("title", "用户绑定");
				intent.putExtra("CarServiceParam", serviceParam);

				intent.putExtra("type", "caruserbind");
				intent.putExtra("carbindType", 1);
				intent.setClass(context, WebViewActivity.class);
				startActivity(intent);
				CountlyHelper
						.recordEventToCountly(
								"确认订单页",
								new String[] { "神州新账号绑定" });
			}
			else
			{// 去充值
				Intent intent = new Intent();
				intent.setClass(context, CarServiceBalanceActivity.class);
				startActivity(intent);
				CountlyHelper
						.recordEventToCountly(
								"确认订单页",
								new String[] { "神州充值" });
			}
		}
		else if (id == R.id.rl_voucher)// 优惠券
		{
			// The current car's origin price, group and agent are stored before the voucher list
			// opens. Request code 1 is used for the result.
			Intent intent = new Intent();
			if (selectedPrice != null)
			{
				serviceParam.setEstPrice(selectedPrice.getOriginPrice());
				serviceParam.setCarGroupId(selectedPrice.getCarGroupId());
				serviceParam.setAgentId(priceListResult.getAgentId());
			}
			intent.putExtra("CarServiceParam", serviceParam);
			intent.setClass(context, CarVoucherSelectListActivity.class);
			startActivityForResult(intent, 1);
		}
		else if (id == R.id.rl_price_detail)
		{
			Intent intent = new Intent();
			if (selectedPrice != null)
			{
				serviceParam.setPriceList(selectedPrice);
				serviceParam.setDetailPageTip(priceListResult
						.getDetailPageTip());
				serviceParam.setAgentId(priceListResult.getAgentId());
				intent.putExtra("CarServiceParam", serviceParam);
			}
			intent.setClass(context, CarOrderePriceDetailActivity.class);
			// The no-voucher flag is passed so the detail screen can match what is shown here.
			intent.putExtra("nousevoucher", noVoucher);
			startActivity(intent);
		}
		else if (id == R.id.btn_confirm && priceListResult != null)
		{
			CountlyHelper
					.recordEventToCountly(
							"确认订单页",
							new String[] { "订单确认" });
			// Only reached when priceListResult is loaded, since the condition above checks it.
			submitOrder();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The order matters: views first, then intent data that writes into them and into
		// estimateRequest, then the estimate load that sends estimateRequest.
		view = inflater.inflate(R.layout.car_order_confirm_xinghui_fragment,
				container, false);
		context = getActivity();
		activity = getActivity();
		EventBus.getDefault().register(this);
		bindViews();
		readIntentParams();
		loadEstimate(true);

		return view;
	}

	@Override
	public void onDestroy()
	{
		// Balances the registration done in onCreateView, which happens again each time the view
		// is recreated.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 接受绑定状态变更通知
	 */
	@Subscribe
	public void onEventMainThread(CommonEvents.BindStateEvent event)
	{
		// Type 1 reloads the estimate without a progress dialog; other types are ignored.
		if (event != null)
		{
			if (event.getType() == 1)
			{
				loadEstimate(false);
			}
		}
	}

	/**
	 * Type 1 closes the host activity.
	 */
	@Subscribe
	public void onEventMainThread(CommonEvents.FinishEvent event)
	{
		if (event != null)
		{
			if (event.getType() == 1)
			{
				activity.finish();
			}
		}
	}

	/**
	 * A result of "0" reloads the estimate with a progress dialog.
	 */
	@Subscribe
	public void onEventMainThread(CommonEvents.AccountChangeEvent event)
	{
		if (event != null && event.getResult() != null)
		{
			if (event.getResult().equals("0"))
			{
				AppLog.d("onEventMainThread", "账号变更成功");
				loadEstimate(true);
			}
		}
	}

	/**
	 * A result of "0" closes the host activity.
	 */
	@Subscribe
	public void onEventMainThread(CommonEvents.BindResultEvent event)
	{
		if (event != null && event.getResult() != null)
		{
			if (event.getResult().equals("0"))
			{
				AppLog.d("onEventMainThread", "绑定成功");
				activity.finish();
			}
		}
	}

	/**
	 * Only events for agent id 5 apply, and only while a car is selected.
	 */
	@Subscribe
	public void onEventMainThread(VoucherInfo event)
	{
		if (event != null && event.getAgentId() == 5 && selectedPrice != null)
		{
			// A non-empty id installs a new voucher on the current car. An empty id keeps the old
			// voucher object but marks it unused through noVoucher.
			if (!TextUtils.isEmpty(event.getVoucherId()))
			{
				VocherBean vocher = new VocherBean();
				vocher.setVoucherId(event.getVoucherId());
				vocher.setVoucherName(event.getVoucherName());
				vocher.setVoucherPrice(event.getVoucherPrice());
				selectedPrice.setVoucher(vocher);
				noVoucher = false;
			}
			else
			{
				noVoucher = true;
			}
			C2sGetPromotion request = new C2sGetPromotion();
			request.setAgentId(serviceParam.getAgentId());
			request.setCarGroupId(selectedPrice.getCarGroupId());
			// The promotion is requested for the amount after the voucher, worked out with the
			// flag just set.
			request.setEstPrice(getPayableAmount());
			OkHttpWrapper wrapper = new OkHttpWrapper(context);
			wrapper.setCallBack(new OkRequestCallBack()
			{
				@Override
				public void onError(String errno, Exception e, String... tag)
				{
					refreshPriceView();
				}

				@Override
				public void onSuccess(Object result, String errmsg,
						String... tag)
				{
					S2cGetPromotion promotionResult = (S2cGetPromotion) result;
					if (promotionResult != null)
					{
						selectedPrice.setPromotionInfo(promotionResult
								.getPromotionInfo());
						selectedPrice.setPromotionPrice(promotionResult
								.getPromotionPrice());
						// Stores the server promotion as a ratio of the payable amount. For
						// example, 36 on 40 gives 0.9, and refreshPriceView then turns 40 × 0.9
						// back into 36.
						if (getPayableAmount() > 0)
						{
							promotionRatios
									.set(selectedIndex, promotionResult
											.getPromotionPrice()
											/ getPayableAmount());
						}
					}
					// Both success and error redraw, so the voucher change shows even when the
					// promotion call fails.
					refreshPriceView();

				}
			});
			wrapper.request(S2cGetPromotion.class,
					"1090028", false, request);
		}
	}
}

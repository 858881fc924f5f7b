/*
 * Shows the free airport pick-up and drop-off screen: it reads flight details from the template
 * JSON, loads an advert banner once on creation, and re-requests the free-service status on every
 * resume. The status response fills the text views and sets pickupStatus and dropoffStatus, which
 * decide what a tap on each entry does: 1 opens a booking screen with homepageRequest serialized
 * as JSON, 2 opens the order detail screen with carServiceParam, and 0 greys the entry out.
 * homepageRequest and carServiceParam are shared objects that each tap changes before passing them
 * on.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.config.DeviceInfo;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sCarServiceHomepage;
import com.norsabex.android.msky.carservice.c2s.C2sFreeCarServiceMain;
import com.norsabex.android.msky.carservice.c2s.C2sGetAdvertData;
import com.norsabex.android.msky.carservice.s2c.S2cFreeCarServiceMain;
import com.norsabex.android.msky.carservice.s2c.S2cGetAdvertData;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarServiceFreeMainActivity extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * Read by onClick for order ids and the rule URL; every use checks it for null first.
	 */
	S2cFreeCarServiceMain freeMainInfo;
	CommonTitleBar titleBar;
	TextView serviceTitle;

	ImageView carIcon;
	ImageView planeIcon;
	ImageView freeIcon;
	TextView carDesc;
	TextView serviceDesc;
	TextView freeDesc;
	TextView warning;
	TextView pickupDesc;
	LinearLayout pickupLayout;
	TextView dropoffDesc;
	LinearLayout dropoffLayout;

	TextView serviceRule;
	/**
	 * Status codes from the last response. They stay 0 until one arrives, so a tap before then
	 * matches no branch in onClick and does nothing.
	 */
	private int pickupStatus;
	private int dropoffStatus;
	ImageView dropoffIcon;
	/**
	 * Set in initTitleBar and used by showFreeMain to resolve colours, so initTitleBar must have
	 * run before a response is shown.
	 */
	private Context context;
	ImageView pickupIcon;
	/**
	 * Parsed from the template JSON. It stays null when the string is empty or malformed, and
	 * requestFreeMain then sends empty parameters.
	 */
	private C2sFreeCarServiceMain freeMainParam;

	private CarServiceParam carServiceParam = new CarServiceParam();
	Banner banner;
	View emptyBanner;

	/**
	 * Carries the flight fields to the booking screens; getTemplateParam fills it and onClick sets
	 * its serviceId before each launch.
	 */
	private C2sCarServiceHomepage homepageRequest = new C2sCarServiceHomepage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.carservice_shenzhen_free_main_activity);
		// initViews runs before initTitleBar, which sets context. requestAdverts is called only
		// here, so the banner loads once per creation while the status is refetched in onResume.
		initViews();
		initTitleBar();
		requestAdverts();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume updates both entries after the user returns from a booking or
		// order detail screen.
		requestFreeMain();
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		// 防止解析错误
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				// Copies only the flight fields the booking screens need; cabin, member card and
				// std stay in freeMainParam for requestFreeMain.
				freeMainParam = new GsonBuilder().create().fromJson(
						jsonStr, C2sFreeCarServiceMain.class);
				if (freeMainParam != null) {
					homepageRequest.deptAirportCode = freeMainParam
							.getDeptAirportCode();
					homepageRequest.deptFlightDate = freeMainParam
							.getDeptFlightDate();
					homepageRequest.destAirportCode = freeMainParam
							.getDestAirportCode();
					homepageRequest.flightNo = freeMainParam.getFlightNo();
					homepageRequest.agentId = freeMainParam.getAgentId();
				}
			}
		} catch (JsonSyntaxException e) {
			// A malformed string is logged and leaves freeMainParam null instead of ending the
			// screen.
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
	}

	private void initTitleBar() {
		context = this;
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("深航免费接送机");

	}

	// 初始化其他view
	private void initViews() {

		banner = (Banner) this.findViewById(R.id.banner);
		emptyBanner = this.findViewById(R.id.empty_banner);

		serviceTitle = (TextView) findViewById(R.id.tv_service_title);
		carIcon = (ImageView) findViewById(R.id.iv_car);
		planeIcon = (ImageView) findViewById(R.id.iv_plane);
		freeIcon = (ImageView) findViewById(R.id.iv_free);

		carDesc = (TextView) findViewById(R.id.tv_car_desc);
		serviceDesc = (TextView) findViewById(R.id.tv_service_desc);
		freeDesc = (TextView) findViewById(R.id.tv_free_desc);
		warning = (TextView) findViewById(R.id.tv_warning);
		pickupDesc = (TextView) findViewById(R.id.tv_pickup_desc);
		pickupLayout = (LinearLayout) findViewById(R.id.ll_pickup);
		pickupLayout.setOnClickListener(this);

		dropoffDesc = (TextView) findViewById(R.id.tv_dropoff_desc);
		dropoffLayout = (LinearLayout) findViewById(R.id.ll_dropoff);
		dropoffLayout.setOnClickListener(this);

		serviceRule = (TextView) findViewById(R.id.tv_service_rule);
		serviceRule.setOnClickListener(this);

		dropoffIcon = (ImageView) findViewById(R.id.iv_dropoff_icon);
		pickupIcon = (ImageView) findViewById(R.id.iv_pickup_icon);

	}

	final void showAdverts(S2cGetAdvertData result) {
		// The placeholder is hidden even when the advert list is empty.
		emptyBanner.setVisibility(View.GONE);

		List<String> images = new ArrayList<String>();
		for (int i = 0; i < result.getAdvertDataList().size(); i++) {
			images.add(result.getAdvertDataList().get(i).getPicUrl());
		}

		// banner style: 1 with indicator, 0 without
		if (images.size() > 1) {
			// For example, three URLs give a circle indicator, while a single URL gives none
			// because there is nothing to page between.
			banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
		} else {
			banner.setBannerStyle(Banner.NOT_INDICATOR);
		}

		banner.setImages(images).setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path,
					ImageView imageView) {
				// The cast holds because setImages receives only the String URL list built above.
				ImageUtil.loadeImage(
						(String) path,
						imageView);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_pickup) {
			// Status 1 means a booking can be made. serviceId is set to "7" here and "8" for
			// drop-off, overwriting the shared request, so the JSON sent always carries the entry
			// just tapped.
			if (pickupStatus == 1) {

				Intent pickup = new Intent();
				pickup.setClass(this, PickUpServiceActivity.class);

				homepageRequest.serviceId = "7";

				pickup.putExtra("Parameter",
						new GsonBuilder().create()
								.toJson(homepageRequest));
				startActivity(pickup);

			} else if (pickupStatus == 2) {
				// Status 2 opens the existing order. Agent id and order id are each copied only
				// when their source is non-null; otherwise carServiceParam keeps the values it
				// already held.
				Intent pickupOrder = new Intent();
				pickupOrder.setClass(this, CarServiceOrderDetailActivity.class);

				if (freeMainParam != null)
					carServiceParam.setAgentId(freeMainParam.getAgentId());

				if (freeMainInfo != null)
					carServiceParam.setOrderId(freeMainInfo
							.getPickoffOrderId());

				pickupOrder.putExtra("CarServiceParam", carServiceParam);

				startActivity(pickupOrder);
			}

		} else if (id == R.id.ll_dropoff) {
			// Mirrors the pick-up branch but uses the drop-off order id; any status other than 1
			// or 2 does nothing.
			if (dropoffStatus == 1) {
				Intent dropoff = new Intent();
				dropoff.setClass(this, DropOffServiceActivity.class);

				homepageRequest.serviceId = "8";
				dropoff.putExtra("Parameter",
						new GsonBuilder().create()
								.toJson(homepageRequest));
				startActivity(dropoff);
			} else if (dropoffStatus == 2) {

				Intent pickupOrder = new Intent();
				pickupOrder.setClass(this, CarServiceOrderDetailActivity.class);

				if (freeMainParam != null)
					carServiceParam.setAgentId(freeMainParam.getAgentId());

				if (freeMainInfo != null)
					carServiceParam.setOrderId(freeMainInfo
							.getDropoffOrderId());

				pickupOrder.putExtra("CarServiceParam", carServiceParam);

				startActivity(pickupOrder);
			}
		} else if (id == R.id.tv_service_rule) {
			// Without a status response there is no rule URL, so the tap is ignored.
			if (freeMainInfo != null) {
				Intent rule = new Intent();
				rule.setClass(this, WebViewActivity.class);
				rule.putExtra("url", freeMainInfo.getFreeRuleUrl());
				rule.putExtra("title", "我已同意服务协议及隐私声明");
				startActivity(rule);
			}
		}

	}

	private void requestFreeMain() {
		// A fresh request is built on each call, copying every field from freeMainParam when it
		// exists.
		C2sFreeCarServiceMain params = new C2sFreeCarServiceMain();
		if (freeMainParam != null) {
			params.setAgentId(freeMainParam.getAgentId());
			params.setCabin(freeMainParam.getCabin());
			params.setDeptAirportCode(freeMainParam.getDeptAirportCode());
			params.setDeptFlightDate(freeMainParam.getDeptFlightDate());
			params.setDestAirportCode(freeMainParam.getDestAirportCode());
			params.setFlightNo(freeMainParam.getFlightNo());
			params.setMemberCard(freeMainParam.getMemberCard());
			params.setStd(freeMainParam.getStd());
		}
		FreeMainCallBack callBack = new FreeMainCallBack(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callBack);
		okHttpWrapper.request(S2cFreeCarServiceMain.class,
				"1090030",
				true, params);

	}

	final void showFreeMain(S2cFreeCarServiceMain result) {
		// The statuses are saved first so onClick sees the same values that the greying below is
		// based on.
		pickupStatus = result.getPickoffOrderStatus();

		dropoffStatus = result.getDropoffOrderStatus();

		carDesc.setText(result.getCarType());
		serviceDesc.setText(result.getAvailableService());
		freeDesc.setText(result.getDistanceLimit());
		// When timeLimit is empty, the warning view keeps whatever text it had before.
		if (!TextUtils.isEmpty(result.getTimeLimit())) {
			String warningString = "* 请在" + result.getTimeLimit()
					+ "之前完成预约，逾期作废";
			SpannableString str = new SpannableString(warningString);
			// Span 0 to 1 colours only the leading asterisk red; the rest, from index 1 to the
			// end, takes the plain info colour.
			str.setSpan(
					new ForegroundColorSpan(ContextCompat.getColor(
							context, R.color.red_new)),
					0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			str.setSpan(
					new ForegroundColorSpan(ContextCompat.getColor(
							context, R.color.fligt_plan_info_text)), 1,
					warningString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			warning.setText(str);
		}

		pickupDesc.setText(result.getPickBt());
		dropoffDesc.setText(result.getDropBt());

		// Both entries are first restored to their enabled look because each resume applies a new
		// response. Without this, an entry greyed by an earlier response would stay greyed after
		// its status changed.
		pickupLayout.setClickable(true);
		dropoffLayout.setClickable(true);
		dropoffIcon.setImageResource(R.drawable.carservice_dropoff_icon);
		pickupIcon.setImageResource(R.drawable.carservice_pickup_icon);
		pickupDesc
				.setTextColor(ContextCompat.getColor(
						context, R.color.carservice_detail_black));
		dropoffDesc
				.setTextColor(ContextCompat.getColor(
						context, R.color.carservice_detail_black));
		// 置灰
		if (pickupStatus == 0) {
			// Status 0 means the service is unavailable: grey icon, grey text, and the layout
			// stops taking taps.
			pickupIcon.setImageResource(R.drawable.carservice_unpickup_icon);
			pickupDesc.setTextColor(ContextCompat.getColor(context,
					R.color.tip_grey));
			pickupLayout.setClickable(false);
		}
		if (dropoffStatus == 0) {
			dropoffIcon.setImageResource(R.drawable.carservice_undropoff_icon);
			dropoffDesc.setTextColor(ContextCompat.getColor(context,
					R.color.tip_grey));
			dropoffLayout.setClickable(false);

		}
		serviceRule.setText(result.getFreeRule());
	}

	private void requestAdverts() {
		C2sGetAdvertData param = new C2sGetAdvertData();
		// The advert request uses a fixed position id and trip flag, plus the screen size from
		// DeviceInfo.
		param.setHaveFutureTrip(0);
		param.setScreenHeight(DeviceInfo.screenHeight);
		param
				.setScreenWidth(DeviceInfo.screenWidth);
		param.setPositionId("10902");

		AdvertCallBack callBack = new AdvertCallBack(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callBack);
		okHttpWrapper.request(S2cGetAdvertData.class,
				"1120000", false, param);

	}
}

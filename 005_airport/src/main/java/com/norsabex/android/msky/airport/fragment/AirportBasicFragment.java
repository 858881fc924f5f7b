/*
 * Shows an airport home page: weather, traffic, queue and visibility figures, delay and cancel
 * counts, a notice banner, a list of basic services and, for one airport only, a grid of special
 * services. When the city code changes, onCityCodeChanged requests the home data and its callback
 * hands the response to bindHomeData, which fills the views and swaps in the server's service
 * lists. bindHomeData relies on onCreateView having run initViews first, because it writes into
 * the views and adapters created there. Click handlers read lastHomeData and the list fields to
 * build an Intent for a web page, a notice screen or a component page.
 */
package com.norsabex.android.msky.airport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.NoScrollGridView;
import com.braranor.android.lib.common.view.NoScrollListView;
import com.norsabex.android.msky.airport.AirPortNotice;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.app.common.adapter.ServiceAdapter;
import com.norsabex.android.msky.airport.adapter.SpecialServiceGridAdapter;
import com.norsabex.android.msky.airport.c2s.C2sAiportHome;
import com.norsabex.android.msky.airport.s2c.BaseServiceList;
import com.norsabex.android.msky.airport.s2c.S2cAirportHome;
import com.norsabex.android.msky.airport.s2c.SpecialServiceList;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.locale.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener for the weather, traffic and notice areas; the two list
 * views get the separate anonymous item listeners declared at the end of the class.
 */
public class AirportBasicFragment extends AirportBaseFragment implements View.OnClickListener {

	private View rootView;
	TextView infoTextView;
	private NoScrollListView funcListView;
	private ServiceAdapter funcAdapter;
	private LinearLayout specialServiceTitleLayout;
	private NoScrollGridView specialServiceGridView;
	private SpecialServiceGridAdapter specialServiceAdapter;
	/**
	 * Service codes that may arrive as a service's jump page; the item click listener maps them to
	 * positions 0 to 4 and attaches extras for each.
	 */
	private static final String serviceCodeOne = "103001";
	private static final String serviceCodeTwo = "103002";
	private static final String serviceCodeThree = "103003";
	private static final String serviceCodeFour = "103004";
	private static final String serviceCodeFive = "200200";
	/**
	 * Start empty so the adapters built in initViews have a list to show before any response;
	 * bindHomeData replaces both with the server's lists.
	 */
	private List<BaseServiceList> baseServiceList = new ArrayList<BaseServiceList>();
	private List<SpecialServiceList> specialServiceList = new ArrayList<SpecialServiceList>();
	private ImageView backgroundImage;
	private TextView noticeTitleView;
	private TextView noticeContentView;
	private View noticeNewFlagView;
	private RelativeLayout noticeLayout;
	/**
	 * homeData holds the latest response, and lastHomeData is set from it once binding starts; the
	 * click handlers read only lastHomeData and ignore clicks while it is still null.
	 */
	private S2cAirportHome homeData;
	private S2cAirportHome lastHomeData;
	private TextView delayNumView;
	private TextView cancelNumView;

	private String cityCode;
	private Map<String, Object> paramsMap = new HashMap<String, Object>();

	/**
	 * Reads the last city saved under "AirPortHomeCityCode", falling back to "PEK" when none is
	 * stored, and caches it in the cityCode field.
	 */
	protected String getCityCode() {

		// 获取保存的上次查询列表的城市
		cityCode = PreferenceStore.getString("AirPortHomeCityCode", "PEK");
		return cityCode;

	}

	/**
	 * An empty or null code sends no request, so the current display stays as it is.
	 */
	@Override
	protected void onCityCodeChanged(String cityCode) {
		if (!TextUtils.isEmpty(cityCode)) {
			C2sAiportHome home = new C2sAiportHome();
			home.setAirPort(cityCode);
			OkHttpWrapper okHttpWrapper = new OkHttpWrapper(activity);
			okHttpWrapper.setCallBack(new OkRequestCallBack() {

				@Override
				public void onSuccess(Object data, String exts, String... args) {
					homeData = (S2cAirportHome) data;
					bindHomeData();
					// The top block is set INVISIBLE in initViews and only shown here, after a
					// successful bind, so stale or empty figures are not shown before the first
					// response.
					rootView.findViewById(R.id.airport_home_top_ll)
							.setVisibility(View.VISIBLE);
				}

				@Override
				public void onError(String errorcode, Exception ex,
						String... args) {
				}
			});
			// The request type and body are fixed; the class argument tells the wrapper which type
			// to give to onSuccess, where it is cast back to S2cAirportHome.
			okHttpWrapper.request(S2cAirportHome.class, "1030003", true,
					home);
		}
	}

	/**
	 * Pushes baseServiceList into the function list adapter; an empty list leaves the adapter's
	 * previous rows in place rather than clearing them.
	 */
	private void refreshServiceList(boolean isRefresh) {
		try {
			AppLog.d("processHomePre", "serviceList size():"
					+ baseServiceList.size());
			if (baseServiceList != null && baseServiceList.size() > 0) {
				funcAdapter.setData(baseServiceList);
				funcAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching to the container; initViews must run before any
		// callback reaches bindHomeData, which looks up views under rootView.
		rootView = inflater
				.inflate(R.layout.fragment_airport_basic, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Picks a weather drawable from the description text, defaulting to ws_sun for null or empty
	 * input or when no keyword matches.
	 */
	private static int getWeatherIcon(String strDesc) {
		int nRet = R.drawable.ws_sun;

		if (!BusinessUtils.isNullOrEmpty(strDesc)) {
			// Checks run in a fixed priority and the first hit wins, so a description holding both
			// the ws_snow keyword and the ws_rain keyword gets ws_snow.
			if (strDesc.indexOf("雪") != -1)
				nRet = R.drawable.ws_snow;
			else if (strDesc.indexOf("尘") != -1)
				nRet = R.drawable.ws_sand;
			else if (strDesc.indexOf("霾") != -1)
				nRet = R.drawable.ws_haze;
			else if (strDesc.indexOf("雾") != -1)
				nRet = R.drawable.ws_fog;
			else if (strDesc.indexOf("雷") != -1)
				nRet = R.drawable.ws_light;
			else if (strDesc.indexOf("雨") != -1)
				nRet = R.drawable.ws_rain;
			else if (strDesc.indexOf("阴") != -1)
				nRet = R.drawable.ws_cloudy;
			else if (strDesc.indexOf("云") != -1)
				nRet = R.drawable.ws_cloud;
			else if (strDesc.indexOf("晴") != -1)
				nRet = R.drawable.ws_sun;
			else if (strDesc.indexOf("风") != -1)
				nRet = R.drawable.ws_wind;
		}

		return nRet;
	}

	private void initViews() {
		// INVISIBLE rather than GONE keeps the block's space in the layout while data loads.
		rootView.findViewById(R.id.airport_home_top_ll).setVisibility(
				View.INVISIBLE);

		rootView.findViewById(R.id.ll_airport_weather).setOnClickListener(this);
		rootView.findViewById(R.id.ll_airport_traffic).setOnClickListener(this);

		noticeTitleView = (TextView) rootView
				.findViewById(R.id.tv_airport_notice_info);
		noticeContentView = (TextView) rootView
				.findViewById(R.id.tv_airport_notice_content);
		noticeNewFlagView = rootView
				.findViewById(R.id.view_notice_newmessage_flag);
		noticeLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_airporthome_notice);
		noticeLayout.setOnClickListener(this);

		backgroundImage = (ImageView) rootView
				.findViewById(R.id.iv_airport_background);

		funcListView = (NoScrollListView) rootView
				.findViewById(R.id.airport_func_list);
		funcListView.setOnItemClickListener(funcItemClickListener);
		funcListView.setFocusable(false);
		// The adapter starts with the empty baseServiceList; later data reaches it through setData
		// in refreshServiceList.
		funcAdapter = new ServiceAdapter(getActivity(), baseServiceList);
		funcListView.setAdapter(funcAdapter);
		funcAdapter.notifyDataSetChanged();

		// Clears the stored "AirportPointFlag" each time the view is built.
		PreferenceStore.putBoolean("AirportPointFlag", false);

		specialServiceTitleLayout = (LinearLayout) rootView
				.findViewById(R.id.title_special_service);
		specialServiceGridView = (NoScrollGridView) rootView
				.findViewById(R.id.gv_special_service);
		specialServiceGridView.setFocusable(false);
		specialServiceGridView.setOnItemClickListener(specialItemClickListener);
		// The grid starts with the empty list; bindHomeData only fills it when the response is for
		// PVG.
		specialServiceAdapter = new SpecialServiceGridAdapter(activity, specialServiceList);
		specialServiceGridView.setAdapter(specialServiceAdapter);

	}

	private void bindHomeData() {

		if (homeData != null) {
			try {
				// Stored before any view is touched, so the click handlers get the new URLs even
				// if a later step throws and the catch below ends the binding early.
				lastHomeData = homeData;
				// 更新天气显示
				infoTextView = (TextView) rootView
						.findViewById(R.id.airport_weather_temp);
				infoTextView.setText(homeData.getTemprature());

				infoTextView = (TextView) rootView
						.findViewById(R.id.airport_weather_desc);

				infoTextView.setText(homeData.getType());

				ImageView imgView = (ImageView) rootView
						.findViewById(R.id.airport_weather_img);

				// The same type text shown as the description also selects the weather icon.
				int iconIdx = getWeatherIcon(homeData.getType());
				imgView.setImageResource(iconIdx);

				imgView = (ImageView) rootView
						.findViewById(R.id.airport_traffic_img);
                imgView.setImageResource(R.drawable.airport_traffic_normal);

				infoTextView = (TextView) rootView
						.findViewById(R.id.airport_traffic_desc);
				infoTextView.setText(homeData.getTraffic());

				// 排队数
				String numberText = "";
				// A missing, empty or placeholder queue value all end up as the same placeholder
				// text, so the view never shows blank.
				if(!BusinessUtils.isEmpty(BusinessUtils.nullToEmpty(homeData.getQueueNumber())) && !homeData.getQueueNumber().equals("暂无数据")){
					numberText = homeData.getQueueNumber();
				}else{
					numberText = "暂无数据";
				}

				infoTextView = (TextView) rootView
						.findViewById(R.id.airport_traffic_desc2);
				infoTextView.setText(numberText);

				// 总的能见度
				String visDesc = "";
				// Without a server label the view falls back to a fixed prefix, and the visibility
				// value still goes into the second view.
				if (!BusinessUtils.isEmpty(BusinessUtils.nullToEmpty(homeData.getVisibilityLevelText()))) {
						visDesc = homeData.getVisibilityLevelText();
				} else {
					visDesc = "能见度:";
				}
				infoTextView = (TextView) rootView
						.findViewById(R.id.airport_visibile_desc);
				infoTextView.setText(visDesc);

				infoTextView = (TextView) rootView
						.findViewById(R.id.airport_visibile_desc2);
				infoTextView.setText(homeData.getVisibility());

				delayNumView = (TextView)rootView
						.findViewById(R.id.airport_delay_num);
				cancelNumView = (TextView)rootView
						.findViewById(R.id.airport_cancel_num);

				// 更换背景
				if (homeData.getBackgroundImage() == null || BusinessUtils.isEmpty(homeData.getBackgroundImage())) {
					// With no background URL the bundled image is used; otherwise the image loader
					// fetches the URL into the same view with the shared display options.
					backgroundImage.setImageResource(R.drawable.airport_background);
				}else{
					ImageLoader.getInstance().displayImage(homeData.getBackgroundImage(), backgroundImage, Globar.getCommonOpitons(), null);
				}

				// Delay and cancel counts are only overwritten when non-empty, so an empty field
				// leaves whatever text the view already shows.
				if(!TextUtils.isEmpty(homeData.getDelayFlight())){
					delayNumView.setText(homeData.getDelayFlight());
				}
				if(!TextUtils.isEmpty(homeData.getCancelFlight())){
					cancelNumView.setText(homeData.getCancelFlight());
				}

				//服务列表
				baseServiceList = homeData.getBaseServiceList();
				// The list fields are replaced, not merged; if the response lists are null,
				// refreshServiceList skips the adapter update and the click listeners see null.
				specialServiceList = homeData.getSpecialServiceList();

				// The argument is not read by refreshServiceList.
				refreshServiceList(true);

				//公告消息
				S2cAirportHome.AirportWeatherInfoBean airportNoticeData = homeData.getAirportWeatherInfo();
				// A notice without a title hides the whole banner and clears both texts.
				if(airportNoticeData == null || BusinessUtils.isEmpty(airportNoticeData.getTitle())){
					noticeContentView.setText("");
					noticeTitleView.setText("");
					noticeLayout.setVisibility(View.GONE);
				}else{
					noticeTitleView.setText(airportNoticeData.getTitle());
					noticeContentView.setText(airportNoticeData.getContent());
					noticeLayout.setVisibility(View.VISIBLE);
				}

				// The new-message dot shows when the notice time differs from the one last stored,
				// and the stored time is updated at once, so the next bind of the same notice
				// hides the dot again.
				if(airportNoticeData != null && !airportNoticeData.getTime().equals(PreferenceStore.getString("AirportNoticetimeStamp", ""))){
					PreferenceStore.putString("AirportNoticetimeStamp", airportNoticeData.getTime());
					noticeNewFlagView.setVisibility(View.VISIBLE);
				}else{
					noticeNewFlagView.setVisibility(View.GONE);
				}


				// Special services appear only for "PVG"; for PVG with an empty list the title and
				// grid keep their previous visibility.
				if("PVG".equals(homeData.getAirport())){
					//特色服务模块
					if(specialServiceList != null && specialServiceList.size() > 0){
						specialServiceTitleLayout.setVisibility(View.VISIBLE);
						specialServiceGridView.setVisibility(View.VISIBLE);
						specialServiceAdapter.setData(specialServiceList);
						specialServiceAdapter.notifyDataSetChanged();
					}
				}else{
					specialServiceTitleLayout.setVisibility(View.GONE);
					specialServiceGridView.setVisibility(View.GONE);
				}

			} catch (Exception ex) {
				AppLog.error("AirportHome", ex.getMessage());
			}
		}

	}

	/**
	 * 更新公告提示消息状态
	 */
	private void refreshNoticeFlag(){
    	// Defaults to true, so with no stored "AirportNoticeFlag" the new-message dot is shown on
    	// every resume.
    	boolean isNewMessage = PreferenceStore.getBoolean("AirportNoticeFlag", true);

    	if(isNewMessage){
    		noticeNewFlagView.setVisibility(View.VISIBLE);
    	}else{
    		noticeNewFlagView.setVisibility(View.GONE);
    	}

		funcAdapter.notifyDataSetChanged();

	}

	@Override
	public void onResume() {
		// Runs on each return to the fragment, so the dot's state follows the stored flag rather
		// than the last bind.
		super.onResume();
	    //刷新公告显示
		refreshNoticeFlag();
	}


	@Override
	public void onClick(View view) {
		// One Intent is built per click; each branch sets its target and extras, then the shared
		// start call below launches it.
		Intent intent = new Intent();
		int viewId = view.getId();
		if (viewId == R.id.ll_airport_weather) {
			// Clicks before the first bind, or with a blank URL, do nothing; trimming means a URL
			// of only spaces also counts as blank.
			if(lastHomeData == null || lastHomeData.getWeatherInfoUrl() == null || lastHomeData.getWeatherInfoUrl().trim().isEmpty()){
				return;
			}
			String url = "";
			if (lastHomeData.getWeatherInfoUrl() != null) {
				url = lastHomeData.getWeatherInfoUrl();
			}

			intent.setClass(getActivity(), WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "机场信息");

		} else if (viewId == R.id.ll_airport_traffic) {
			if(lastHomeData == null || lastHomeData.getTrafficInfoUrl() == null || lastHomeData.getTrafficInfoUrl().trim().isEmpty()){
				return;
			}
			String trafficUrl = "";
			if (lastHomeData.getTrafficInfoUrl() != null) {
				trafficUrl = lastHomeData.getTrafficInfoUrl();
			}

			intent.setClass(getActivity(), WebViewActivity.class);
			intent.putExtra("url", trafficUrl);
			intent.putExtra("title", "机场信息");

		} else if (viewId == R.id.airport_qr_ll) {
			intent.setClass(getActivity(), WebViewActivity.class);
			intent.putExtra("title", "机场二维码");

		//Notice消息点击
		} else if (viewId == R.id.rl_airporthome_notice) {
			// The notice screen gets the saved city code from preferences, not the airport in
			// lastHomeData.
			intent.setClass(getActivity(), AirPortNotice.class);
			intent.putExtra("AirportCode", PreferenceStore.getString("AirPortHomeCityCode", "PEK"));
		}

		// Launch failures are printed and otherwise ignored, so a bad target does not crash the
		// fragment.
		try {
			getActivity().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 快捷功能列表点击 */
	AdapterView.OnItemClickListener funcItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			try {
				// position indexes the current baseServiceList field, which bindHomeData may have
				// replaced since the list was drawn.
				BaseServiceList sdata = baseServiceList.get(position);
				String jumpId = sdata.getJumpPage();

				Intent intent = new Intent();
				if (jumpId != null && !BusinessUtils.isEmpty(jumpId)) {

					// The jump page id is mapped to a class name by the component factory; with an
					// empty id the Intent gets no target but is still started below.
					String contructNewPageName = ComponentFactory.getInstance()
							.getComponentName(jumpId + "");
					System.out.println("jumpid---------" + jumpId);
					intent.setClassName(activity, contructNewPageName);

					// Turns the jump code into a position; an id outside the five codes leaves -1
					// and falls to the default case with no extras. For example "103003" gives 2,
					// which adds pos=1.
					int index = -1;
					switch (jumpId) {
						case serviceCodeOne:
							index = 0;
							break;
						case serviceCodeTwo:
							index = 1;
							break;
						case serviceCodeThree:
							index = 2;
							break;
						case serviceCodeFour:
							index = 3;
							break;
						case serviceCodeFive:
							index = 4;
							break;
					}

					switch (index) {
					case 0:
						S2cAirportIndoorMapBean data = new S2cAirportIndoorMapBean();
						data.setCityCode(getCityCode());
						data.setType(1);
						intent.putExtra("indoorMapData", data);
						break;
					// Without a user id and without the paid-version flag, the target is replaced
					// by the login page and no city code is sent.
					case 1:
						// 未登录
						if (TextUtils.isEmpty(AppContextHolder.getUserId())
								&& !PreferenceStore.getBoolean("isPaidVersion", false)) {
							intent.setClassName(getActivity(),
									UmeClass.LOGIN);
						} else {
							intent.putExtra("cityCode", getCityCode());
						}
						break;
					case 2:
						intent.putExtra("pos", 1);
						break;
					case 3:
						intent.putExtra("type", 0);

						break;
					case 4:
						// The URL extra is added only when the service has a pm object with a
						// non-empty URL; otherwise the page opens without it.
						if (sdata.getPm() != null) {
							String purl = sdata.getPm().getUrl();
							if (purl != null && !BusinessUtils.isEmpty(purl)) {
								intent.putExtra("url", purl);
							}
						}

						break;
					default:
						break;
					}
				}
				// Failures in lookup or launch, including a stale position, are caught and
				// printed.
				getActivity().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/* 特色服务列表点击 */
	AdapterView.OnItemClickListener specialItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Guards against a null list, a position past the end after the list was replaced, and
			// a service with no pm link, so only items with a link open a page.
			if (specialServiceList == null || position >= specialServiceList.size()
					|| specialServiceList.get(position).getPm() == null) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(activity, WebViewActivity.class);
			intent.putExtra("url", specialServiceList.get(position).getPm().getUrl());
			intent.putExtra("title", specialServiceList.get(position).getValue());
			// Unlike the other handlers, this uses the fragment's own startActivity, and the
			// item's value becomes the page title.
			startActivity(intent);
		}
	};
}

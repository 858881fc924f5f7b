/*
 * Shows one aircraft's profile, built from the flight-status object passed in the launch intent.
 * The profile covers base facts, a photo strip, seat classes with their equipment and seat
 * measurements, pilot and daily achievement tiles, and a map of visited cities. onCreate finds the
 * views and sets up the map first, then reads the intent, then sends a single request. The
 * response is kept in performInfo and spread over the sections by bindPerformInfo, which hides the
 * base, cabin, achievement and daily sections when their data is missing. The seat-class list
 * shares its seat objects with its click handler, which moves the selected flag and rebinds the
 * equipment list and seat figures. Map, photo and cabin clicks open other screens, passing the
 * footprint, the registration number or the response's jump parameters.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.AircraftFootPrintBean;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.service.ActivityStartHelper;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.RatingBar;
import com.braranor.android.lib.common.view.WarpLinearLayout;
import com.norsabex.android.msky.app.flight.adapter.CabinEqtRecyclerViewAdapter;
import com.norsabex.android.msky.app.flight.adapter.CabinTypeRecyclerViewAdapter;
import com.norsabex.android.msky.app.flight.c2s.C2sPerformPlaneInfo;
import com.norsabex.android.msky.app.flight.s2c.S2cPerformPlaneInfo;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.List;

/**
 * @ClassName:PerformPlaneActivity
 * @Description: 飞机性格
 */

public class PerformPlaneActivity extends AbstractActivity implements View.OnClickListener {
	CommonTitleBar titleBar;
	// 头部图片相关
	LinearLayout planePicLayout;
	LinearLayout picContainer;
	// 客舱信息相关
	RecyclerView cabinTypeRecycler;
	RecyclerView cabinEqtRecycler;

	// 飞机每日成就
	WarpLinearLayout dailyInfoLayout;
	// 飞行员成就
	WarpLinearLayout achieveInfoLayout;

	// 飞机基础信息相关
	TextView regNoView;
	TextView hostInfoView;
	TextView planeTypeView;
	TextView planeAgeView;
	TextView averageView;
	TextView wifiTypeView;
	TextView seatCountView;
	TextView aircraftSizeView;

	// 舱位信息相关
	RelativeLayout carbinLayout;
	TextView expNowView;
	TextView expContrastView;
	TextView expNowDistanceView;
	TextView expContrastDistanceView;
	TextView expNowDistanceWidthView;
	TextView expContrastWidthView;
	TextView expNowAngleView;
	TextView expContrastAngleView;
	RatingBar expScoreBar;
	//舒适度详情
	ImageView percentageIcon;
	TextView percentageNumView;
	TextView contrastDescView;
	LinearLayout contrastDescLayout;
	LinearLayout percentageLayout;
	TextView percentageDescView;


	// 飞行轨迹相关
	TextureMapView mapView;
	AMap map;
	TextView tracksDescView;

	LinearLayout baseInfoLayout;
	LinearLayout carbinInfoLayout;
	LinearLayout achieveLayout;
	LinearLayout dailyLayout;
	LinearLayout trackInfoLayout;


	/**
	 * Both adapters are created during binding. The seat-class click handler also reads
	 * cabinEqtAdapter, which works because bindPerformInfo runs setupCabinEquipments right after
	 * setupCabinTypes, before any click can arrive.
	 */
	CabinTypeRecyclerViewAdapter cabinTypeAdapter;
	CabinEqtRecyclerViewAdapter cabinEqtAdapter;

	/**
	 * Comes from the intent's "data" extra and is null when that extra is absent. In that case the
	 * request carries no flight fields, and the click handlers either skip the fields taken from
	 * it or pass null on.
	 */
	S2cFlightStatusBean flightStatus;
	/**
	 * Holds the last response, set in the request callback. onClick reads it later for the cabin
	 * jump parameters.
	 */
	S2cPerformPlaneInfo performInfo;
	/**
	 * Set by bindPerformInfo. The map tap handler reads it at click time, so it is null until a
	 * response with a footprint has arrived.
	 */
	AircraftFootPrintBean footPrint;
	/**
	 * The order is required. Views must exist before binding, the map must exist before
	 * bindFootPrint adds markers, and flightStatus must be read before requestPerformInfo copies
	 * its fields into the request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perform_plane_layout);
		initTitleBar();
		initViews();
		initMapView(savedInstanceState);
		readIntentData();
		requestPerformInfo();
	}

	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.perform_plane_title));
	}

	private void initViews() {
		planePicLayout = (LinearLayout) findViewById(R.id.ll_plane_pic);
		picContainer = (LinearLayout) findViewById(R.id.ll_pic_container);
		planePicLayout.setOnClickListener(this);


		cabinTypeRecycler = (RecyclerView) findViewById(R.id.rv_cabin_type);
		cabinEqtRecycler = (RecyclerView) findViewById(R.id.rv_cabin_equipment);

		dailyInfoLayout = (WarpLinearLayout) findViewById(R.id.wl_plane_daily_info);
		achieveInfoLayout = (WarpLinearLayout) findViewById(R.id.wl_plane_achieve_info);

		regNoView = (TextView) findViewById(R.id.tv_reg_no);
		hostInfoView = (TextView) findViewById(R.id.tv_host_info);
		planeTypeView = (TextView) findViewById(R.id.tv_plane_type);
		planeAgeView = (TextView) findViewById(R.id.tv_plane_age);
		averageView = (TextView) findViewById(R.id.tv_plane_average);
		wifiTypeView = (TextView) findViewById(R.id.tv_wifi_type);
		seatCountView = (TextView) findViewById(R.id.tv_seat_count);
		aircraftSizeView = (TextView) findViewById(R.id.tv_aircraft_size);

		carbinLayout = (RelativeLayout) findViewById(R.id.rl_carbin);
		carbinLayout.setOnClickListener(this);

		expNowView = (TextView) findViewById(R.id.tv_exp_now);
		expContrastView = (TextView) findViewById(R.id.tv_exp_contrast);
		expNowDistanceView = (TextView) findViewById(R.id.tv_exp_now_distance);
		expContrastDistanceView = (TextView) findViewById(R.id.tv_exp_contrast_distance);
		expNowDistanceWidthView = (TextView) findViewById(R.id.tv_exp_now_width);
		expContrastWidthView = (TextView) findViewById(R.id.tv_exp_contrast_width);
		expNowAngleView = (TextView) findViewById(R.id.tv_exp_now_angle);
		expContrastAngleView = (TextView) findViewById(R.id.tv_exp_contrast_angle);
		expScoreBar = (RatingBar) findViewById(R.id.rb_exp_score);

		percentageIcon= (ImageView) findViewById(R.id.iv_percentage_icon);
		percentageNumView= (TextView) findViewById(R.id.tv_percentage_num);
		contrastDescView= (TextView) findViewById(R.id.tv_contrast_desc);
		contrastDescLayout= (LinearLayout) findViewById(R.id.ll_contrast_desc);
		percentageLayout= (LinearLayout) findViewById(R.id.ll_percentage);
		percentageDescView= (TextView) findViewById(R.id.tv_percentage_desc);

		tracksDescView = (TextView) findViewById(R.id.tv_tracks_desc);

		baseInfoLayout = (LinearLayout) findViewById(R.id.ll_plane_base_info);
		carbinInfoLayout = (LinearLayout) findViewById(R.id.ll_plane_carbin_info);
		achieveLayout = (LinearLayout) findViewById(R.id.ll_plane_achieve_info);
		dailyLayout = (LinearLayout) findViewById(R.id.ll_plane_daily_info);
		trackInfoLayout = (LinearLayout) findViewById(R.id.ll_plane_track_info);
	}

	/**
	 * Checks the extras and the key first, so with no extras or no "data" key, flightStatus stays
	 * null instead of a lookup on missing extras.
	 */
	private void readIntentData() {
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("data")) {
			flightStatus = (S2cFlightStatusBean) getIntent().getExtras().getSerializable("data");
		}
	}

	/**
	 * 填充飞机每日成就或者飞行员成就
	 */
	private void fillDailyInfo(WarpLinearLayout layout, List<S2cPerformPlaneInfo.DailyBehaviorAchievement> infos) {
		//先移除，再添加防止重复加载
		if (layout.getChildCount() != 0) {
			layout.removeAllViews();
		}
		// Each tile gets one third of the layout's width as last measured, so rows hold three
		// tiles. For example, a width of 1080 gives tiles of 360.
		int width = layout.getWidth() / 3;
		// One LayoutParams object is shared by every tile, because all tiles have the same size.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		View view;
		for (int i = 0; i < infos.size(); i++) {
			// Inflated without a parent, so the shared params set below decide the tile's size
			// inside the wrapping layout.
			view = LayoutInflater.from(getBaseContext()).inflate(R.layout.achieve_daily_info_item, null);
			((TextView) view.findViewById(R.id.tv_title)).setText(infos.get(i).getTitle());
			((TextView) view.findViewById(R.id.tv_content)).setText(infos.get(i).getContent());
			((TextView) view.findViewById(R.id.tv_addition)).setText(infos.get(i).getAddition());
			view.setLayoutParams(layoutParams);
			layout.addView(view);
		}
	}

	private void requestPerformInfo() {
		C2sPerformPlaneInfo c2sPerformPlaneInfo = new C2sPerformPlaneInfo();
		// Fields are copied only when the intent supplied a flight; otherwise an empty request
		// object is still sent.
		if (flightStatus != null) {
			c2sPerformPlaneInfo.setFlightdate(flightStatus.getDeptFlightDate());
			c2sPerformPlaneInfo.setRegno(flightStatus.getPlaneRegNo());
			c2sPerformPlaneInfo.setAdept(flightStatus.getDeptCityCode());
			c2sPerformPlaneInfo.setAdest(flightStatus.getDestCityCode());
			c2sPerformPlaneInfo.setFlightno(flightStatus.getFlightNo());
		}
		// Sent with a fixed pid. The callback is given this activity and receives the parsed
		// S2cPerformPlaneInfo.
		UmeHttp.defaultRequest().pid("1060042").data(c2sPerformPlaneInfo).request(new RequestCallback<S2cPerformPlaneInfo>(this) {
			@Override
			public void onRequestSuccess(S2cPerformPlaneInfo obj, boolean isLocalData) {
				bindResult(obj, isLocalData);
			}

			public void bindResult(S2cPerformPlaneInfo bean, boolean isLocalData) {
				// Stored even when null, so onClick then takes its fallback path; binding runs
				// only for a non-null response.
				performInfo = bean;
				if (performInfo != null) {
					bindPerformInfo(performInfo);
				}
			}


		});
	}


	/**
	 * Fills the five sections in order from one response. Each section is guarded by a null or
	 * empty check on its own part of the response.
	 */
	private void bindPerformInfo(S2cPerformPlaneInfo performInfo) {
		S2cPerformPlaneInfo.GeneralAircraftInfoMidBean airCraftBean = performInfo.getGeneralAircraftInfoMid();
		List<S2cPerformPlaneInfo.SeatInfoBean> seatInfos = performInfo.getSeatInfo();
		List<S2cPerformPlaneInfo.DailyBehaviorAchievement> aviatorAchievementListMid = performInfo.getAviatorAchievementMid();
		List<S2cPerformPlaneInfo.DailyBehaviorAchievement> dailyBehaviorListMid = performInfo.getDailyBehaviorMid();
		footPrint = performInfo.getAircraftFootPrint();
		//1.基础信息栏
		if (airCraftBean != null) {
			regNoView.setText(airCraftBean.getRegno());
			// Host company and host number are joined with no separator.
			hostInfoView.setText(airCraftBean.getHostCompany() + airCraftBean.getHostNo());
			planeTypeView.setText(airCraftBean.getPlanetype());
			planeAgeView.setText(airCraftBean.getPlaneage());
			averageView.setText(airCraftBean.getAverage());
			wifiTypeView.setText(airCraftBean.getWifi());
			seatCountView.setText(airCraftBean.getSeatnum());
			aircraftSizeView.setText(airCraftBean.getAircraftSize());
			// The photo strip is shown only when at least one picture URL exists.
			if (airCraftBean.getHomePageGraphs() != null && airCraftBean.getHomePageGraphs().size() > 0) {
				loadPlanePictures(airCraftBean.getHomePageGraphs());
				planePicLayout.setVisibility(View.VISIBLE);
			} else {
				planePicLayout.setVisibility(View.GONE);
			}
		} else {
			// Only the outer base-info section is hidden; the photo strip's visibility is left as
			// it was.
			baseInfoLayout.setVisibility(View.GONE);
		}

		//2.客舱信息栏
		if (seatInfos != null && seatInfos.size() > 0) {
			// getCurrentSeat is used directly as an index into seatInfos. It picks the preselected
			// class, its equipment list and its seat figures; for example, 1 selects the second
			// class.
			int currentIndex = performInfo.getCurrentSeat();
			setupCabinTypes(seatInfos, currentIndex);
			setupCabinEquipments(seatInfos.get(currentIndex).getPowers());
			bindSeatInfo(seatInfos, currentIndex);
			// The current-seat label reads "this ride" for a passenger and "this cabin's seat"
			// otherwise.
			if (performInfo.isPassenger()) {
				expNowView.setText("本次乘坐");
			} else {
				expNowView.setText("本舱座椅");
			}
		} else {
			carbinInfoLayout.setVisibility(View.GONE);
		}
		//3.飞行员成就
		if (aviatorAchievementListMid != null && aviatorAchievementListMid.size() > 0) {
			// Fills the tiles but does not set visibility itself; the combined check below does
			// that.
			fillDailyInfo(achieveInfoLayout, aviatorAchievementListMid);
		}

		//4.飞机成就
		if(footPrint!=null){
			bindFootPrint(footPrint);
		}

		// The achievement section appears if either source has data. For example, an empty pilot
		// list with a footprint still shows it, and the footprint map is then the only content.
		if ((aviatorAchievementListMid != null && aviatorAchievementListMid.size() > 0) || (footPrint != null)) {
			achieveLayout.setVisibility(View.VISIBLE);
		} else {
			achieveLayout.setVisibility(View.GONE);
		}

		//5.每日成就
		if (dailyBehaviorListMid != null && dailyBehaviorListMid.size() > 0) {
			// Unlike the pilot tiles, the daily section's visibility follows only its own list.
			fillDailyInfo(dailyInfoLayout, dailyBehaviorListMid);
			dailyLayout.setVisibility(View.VISIBLE);
		} else {
			dailyLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 客舱类型信息
	 */
	private void setupCabinTypes(final List<S2cPerformPlaneInfo.SeatInfoBean> seats, final int currentPos) {
		//初始化当前舱位为选中状态
		seats.get(currentPos).setStatus(1);
		final LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this, RecyclerView.HORIZONTAL, false);
		cabinTypeRecycler.setLayoutManager(linearLayoutManagerWrapper);
		cabinTypeAdapter = new CabinTypeRecyclerViewAdapter(PerformPlaneActivity.this, seats);
		cabinTypeRecycler.setAdapter(cabinTypeAdapter);
		// Uses the adapter library's item-click listener attached as a touch listener, so clicks
		// are detected on the RecyclerView.
		cabinTypeRecycler.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Clearing every flag before setting one keeps exactly one class selected after
				// each tap.
				for (int i = 0; i < seats.size(); i++) {
					seats.get(i).setStatus(0);
				}
				seats.get(position).setStatus(1);
				// Passes the same list back so the adapter redraws with the new flags.
				cabinTypeAdapter.setNewData(seats);
				cabinEqtAdapter.setNewData(seats.get(position).getPowers());
				bindSeatInfo(seats, position);
			}
		});
		// Brings the preselected class into view once the list is attached.
		scrollToItem(linearLayoutManagerWrapper, cabinTypeRecycler, currentPos);
	}

	/**
	 * Picks one of three cases from the visible range. A target at or before the first visible
	 * item, or after the last, uses scrollToPosition. A visible target is reached by its child at
	 * offset position minus first; for example, first 2 and position 4 use child 2. Before layout,
	 * both positions are RecyclerView.NO_POSITION, so any position of 0 or more falls into the
	 * last branch.
	 */
	public static void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
		int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
		int lastItemPosition = layoutManager.findLastVisibleItemPosition();
		if (position <= firstItemPosition) {
			recyclerView.scrollToPosition(position);
		} else if (position <= lastItemPosition) {
			View targetChild = recyclerView.getChildAt(position - firstItemPosition);
			int top = targetChild.getTop();
			recyclerView.scrollBy(0, top);
		} else {
			recyclerView.scrollToPosition(position);
		}
	}

	/**
	 * 客舱类型设备信息
	 */
	private void setupCabinEquipments(List<S2cPerformPlaneInfo.PowersBean> powers) {
		// A fresh layout manager and adapter are created on each bind. Later class switches only
		// swap data through setNewData.
		cabinEqtRecycler.setLayoutManager(new LinearLayoutManagerWrapper(this, RecyclerView.HORIZONTAL, false));
		cabinEqtAdapter = new CabinEqtRecyclerViewAdapter(PerformPlaneActivity.this, powers);
		cabinEqtRecycler.setAdapter(cabinEqtAdapter);
	}

	/**
	 * @param seats
	 * @param pos
	 * @Description 舱位信息
	 */
	private void bindSeatInfo(List<S2cPerformPlaneInfo.SeatInfoBean> seats, int pos) {
		// Element 0 holds the current seat's pitch, width and angle. Element 1, when present,
		// holds signed changes against a compared flight plus that flight's description.
		List<S2cPerformPlaneInfo.SeatInfoBean.SeatInfoListBean> seatInfoLists = seats.get(pos).getSeatInfoList();
		if (seatInfoLists != null && seatInfoLists.size() > 0) {
			//当前飞行
			expNowDistanceView.setText(seatInfoLists.get(0).getInterval() + "cm");
			expNowDistanceWidthView.setText(seatInfoLists.get(0).getWidth() + "cm");
			expNowAngleView.setText(seatInfoLists.get(0).getAngle() + "°");
			// With only one element, every comparison view is hidden by the else branch.
			if (seatInfoLists.size() > 1) {
				//不为首次飞行
				expContrastView.setVisibility(View.VISIBLE);
				expContrastDistanceView.setVisibility(View.VISIBLE);
				expContrastWidthView.setVisibility(View.VISIBLE);
				expContrastAngleView.setVisibility(View.VISIBLE);

				percentageLayout.setVisibility(View.VISIBLE);
				contrastDescLayout.setVisibility(View.VISIBLE);

				// Values of zero or more get a "+" prefix and green; negative values keep their
				// own minus sign and are red. For example, 3 becomes "+3cm" in green and -2
				// becomes "-2cm" in red.
				expContrastDistanceView.setText(seatInfoLists.get(1).getInterval() >= 0 ? "+" + seatInfoLists.get(1).getInterval() + "cm" : seatInfoLists.get(1).getInterval() + "cm");
				expContrastWidthView.setText(seatInfoLists.get(1).getWidth() >= 0 ? "+" + seatInfoLists.get(1).getWidth() + "cm" : seatInfoLists.get(1).getWidth() + "cm");
				expContrastAngleView.setText(seatInfoLists.get(1).getAngle() >= 0 ? "+" + seatInfoLists.get(1).getAngle() + "°" : seatInfoLists.get(1).getAngle() + "°");
				expContrastDistanceView.setTextColor(seatInfoLists.get(1).getInterval() >= 0 ? getResources().getColor(R.color.green_53) : getResources().getColor(R.color.red_new));
				expContrastWidthView.setTextColor(seatInfoLists.get(1).getWidth() >= 0 ? getResources().getColor(R.color.green_53) : getResources().getColor(R.color.red_new));
				expContrastAngleView.setTextColor(seatInfoLists.get(1).getAngle() >= 0 ? getResources().getColor(R.color.green_53) : getResources().getColor(R.color.red_new));

				// The percentage is printed as given, with no sign added; only the icon reflects
				// the sign.
				percentageNumView.setText(seatInfoLists.get(1).getComfortCompare() + "%");
				percentageIcon.setImageResource(seatInfoLists.get(1).getComfortCompare()>=0?R.drawable.perform_exp_rising:R.drawable.perform_exp_reduce);
				// The format string receives three values in order: time, departure-destination
				// and cabin.
				String contrastDesc = String.format(getString(R.string.perform_plane_contrast_desc), seatInfoLists.get(1).getCompare().getTime(),
						seatInfoLists.get(1).getCompare().getDepDest(), seatInfoLists.get(1).getCompare().getCabin());
				contrastDescView.setText(contrastDesc);
			} else {
				expContrastView.setVisibility(View.GONE);
				expContrastDistanceView.setVisibility(View.GONE);
				expContrastWidthView.setVisibility(View.GONE);
				expContrastAngleView.setVisibility(View.GONE);

				percentageLayout.setVisibility(View.GONE);
				contrastDescLayout.setVisibility(View.GONE);
			}
			// The rating and ranking text come from the seat class rather than the list. Both are
			// updated only when the class has at least one seat entry.
			expScoreBar.setStar(seats.get(pos).getComfortLevel());
			percentageDescView.setText(seats.get(pos).getCmfrtLevelBeyondOther());
		}
	}

	/**
	 * @Description 加载飞机照片墙
	 */
	private void loadPlanePictures(List<String> picUrls) {
		//先移除，再添加防止重复加载
		if (picContainer.getChildCount() != 0) {
			picContainer.removeAllViews();
		}
		// Each picture is a third of the container's measured width minus 30. For example, 900
		// gives 270.
		int width = picContainer.getWidth() / 3 - 30;
		ImageView imgView;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < picUrls.size(); i++) {
			imgView = new ImageView(this);
			if (i != 0) {
				layoutParams.setMargins(0, 0, 30, 0);
			}
			imgView.setLayoutParams(layoutParams);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoaderUtil.loadeImage(picUrls.get(i), imgView);
			picContainer.addView(imgView);
		}
	}

	private void bindFootPrint(final AircraftFootPrintBean bean) {
		// The description is formatted from the domestic and abroad city counts.
		tracksDescView.setText(String.format(getString(R.string.perform_plane_tracks_desc), bean.getCivilCount(), bean.getAbroadCount()));
		if (bean.getCityCountListCivil() != null && bean.getCityCountListCivil().size() > 0) {
			// At most five markers are placed, because i stops after 4. Eight cities give five
			// markers and three cities give three.
			for (int i = 0; i < bean.getCityCountListCivil().size() && i <= 4; i++) {
				final MarkerOptions markerOptions = new MarkerOptions();
				final AircraftFootPrintBean.CityCountBean cityBean = bean.getCityCountListCivil().get(i);
				markerOptions.draggable(true);
				// Each city gets its own marker view and options, captured by its loading
				// listener.
				final View markerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.perform_plane_tracks_marker, null);
				// The marker is built only after the city image has loaded, so the snapshot taken
				// by fromView includes the picture. On a failed or cancelled load, no marker is
				// added for that city.
				ImageLoaderUtil.loadeImage(bean.getCityCountListCivil().get(i).getUrl(), ((ImageView) markerView.findViewById(R.id.iv_city_img)), Globar.getPerformPlaneTracksImgOpitons(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						((TextView) markerView.findViewById(R.id.tv_city_count)).setText(cityBean.getCityArivCount());
						((TextView) markerView.findViewById(R.id.tv_city_name)).setText(cityBean.getCityName());
						markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
						markerOptions.setFlat(true);
						// Latitude and longitude arrive as strings and are parsed to doubles here.
						markerOptions.position(new LatLng(Double.parseDouble(cityBean.getCityLat()), Double.parseDouble(cityBean.getCityLon())));
						map.addMarker(markerOptions);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}
		}
		// The zoom is set straight away and does not wait for the image loads that add markers.
		map.moveCamera(CameraUpdateFactory.zoomTo(2f));
		// Opens the tracks screen with this footprint. Returning true tells the map the click was
		// handled.
		map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				Intent intent = new Intent();
				intent.setClass(PerformPlaneActivity.this, PerformPlaneTracksActivity.class);
				intent.putExtra("mapData", bean);
				startActivity(intent);
				return true;
			}
		});
	}

	/**
	 * mapView.onCreate must receive the saved state before getMap is called. The later lifecycle
	 * methods forward onResume, onPause and onDestroy to the same view.
	 */
	private void initMapView(Bundle savedInstanceState) {
		mapView = (TextureMapView) findViewById(R.id.mv_flight_track);
		mapView.onCreate(savedInstanceState);
		map = mapView.getMap();
		UiSettings uiSettings = map.getUiSettings();
		if (uiSettings != null) {
			// Gestures are disabled so the map works as a static preview, while taps still reach
			// the click listener below.
			uiSettings.setAllGesturesEnabled(false);
			uiSettings.setZoomControlsEnabled(false);
		}
		map.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				Intent intent = new Intent();
				intent.setClass(PerformPlaneActivity.this, PerformPlaneTracksActivity.class);
				// footPrint is read at tap time, so a tap before a response arrives passes null.
				intent.putExtra("mapData", footPrint);
				startActivity(intent);
			}
		});
	}

	/**
	 * Handles the two views registered in initViews: the photo strip and the cabin block.
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.ll_plane_pic) {
			Intent intent = new Intent();
			intent.setClass(PerformPlaneActivity.this, PerformPlanePicWallActivity.class);
			if (flightStatus != null) {
				// The registration number is added only when the intent supplied a flight.
				intent.putExtra("regNo", flightStatus.getPlaneRegNo());
			}
			startActivity(intent);
		} else if (viewId == R.id.rl_carbin) {
			// The jump path needs a response with jump parameters and a params map. The plane type
			// is written into that map before ActivityStartHelper starts the target.
			if (performInfo != null && performInfo.getJumpParams() != null && performInfo.getJumpParams().getParams() != null) {
				if (flightStatus != null) {
					performInfo.getJumpParams().getParams().put("planeType", flightStatus.getPlaneType());
				}
				ActivityStartHelper.start(PerformPlaneActivity.this, performInfo.getJumpParams());
			} else {
				// Fallback that opens the plane-info screen, passing flightStatus under "data"; it
				// may be null.
				Intent intent2 = new Intent();
				intent2.setClass(PerformPlaneActivity.this, FlightStatusPlaneInfoActivity.class);
				intent2.putExtra("data", flightStatus);
				startActivity(intent2);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before the activity's own teardown.
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public String getPageId() {
		// Returns a fixed page identifier.
		return "106317";
	}
}

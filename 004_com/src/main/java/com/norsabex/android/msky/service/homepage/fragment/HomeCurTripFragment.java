/*
 * Shows the current-trip home tab: a presenter loads a home index response, which initServiceList
 * turns into a trip card (built by processTripInfo) followed by server-described service blocks
 * drawn into one container. Flight fields from the card are kept in fields, so later clicks can
 * open the travel assistant with the last known location, query flight status through a second
 * presenter whose answer returns in initListData, or open the trip detail screen. The current trip
 * id kept in preferences links the card to stored offline trip records. Those records, airplane
 * mode and a signed-in user together decide whether an offline-mode banner and dialog appear. Data
 * reloads on resume, on pull-to-refresh, and on tab selection at most once a minute.
 */
package com.norsabex.android.msky.service.homepage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sGetActivityChain;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.ServiceLayoutItem;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.UmeClass;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.business.contract.FlightStatusPresenter;
import com.norsabex.android.msky.business.contract.BasePresenter;
import com.norsabex.android.msky.business.contract.FlightListView;
import com.norsabex.android.msky.business.adapter.OfflineAdapter;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.service.CustomComponentPresentationModel;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;
import com.norsabex.android.msky.service.ServiceRecommendCountlyData;
import com.norsabex.android.msky.service.homepage.activity.HomeContainerActivity;
import com.norsabex.android.msky.service.homepage.activity.HomeTripListDetailActivity;
import com.norsabex.android.msky.service.homepage.activity.TravelAssistantActivity;
import com.norsabex.android.msky.service.homepage.presenter.HomeCurTripFragmentPresenterImpl;
import com.norsabex.android.msky.service.homepage.presenter.HomeFlightStatusPresenterImpl;
import com.norsabex.android.msky.service.homepage.s2c.HomeTripInfoBottomItem;
import com.norsabex.android.msky.service.homepage.s2c.S2cHomeIndex;
import com.norsabex.android.msky.service.homepage.s2c.S2cServiceList;
import com.norsabex.android.msky.service.homepage.s2c.TripFlightInfo;
import com.norsabex.android.msky.service.homepage.util.LocationUtil;
import com.norsabex.android.msky.service.homepage.view.OfflineModeDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Both presenters are built in onCreateView with this fragment as their view, so their results
 * come back through initServiceList, initListData and showError.
 */
public class HomeCurTripFragment extends HomeTripFragment implements
        OnClickListener, FlightListView {

    private TextView mTv;
    private S2cHomeIndex mS2cHomeIndex;
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Passed to RecommendServiceUtil for every service block drawn; a new instance is made on each
     * attach.
     */
    private CustomComponentPresentationModel cutomPresentationModel;
    private LinearLayout containerLl;
    private RelativeLayout emptyRl;
    /**
     * Static, so the one-minute refresh throttle in onPageSelected is shared by every instance of
     * this fragment and survives recreation. Its start value of 0 makes the first selection always
     * reload.
     */
    private static long homeTripTab1ClickTime = 0;

    private BasePresenter homeCurTripPresenter;
    private FlightStatusPresenter flightStatusPresenter;


    /**
     * Built by processTripInfo before initServiceList adds it to the container; it stays null
     * until a response carries trip info.
     */
    private View tripInfoView;

    /**
     * Filled asynchronously by getGPS. Until the callback runs, or after it reports an error, both
     * coordinates are 0.
     */
    private double lat;
    private double lng;

    /**
     * 航班相关
     */
    private String flightNo;
    /**
     * Set from the trip card and read back when the status row is tapped, and used to filter and
     * label the flight status result.
     */
    private String flightDate;
    private String deptCode;
    private String destCode;

    private OfflineModeDialog offlineModeDialog;

    private RelativeLayout offlineModeRl;

    /**
     * Starts a load through the first presenter, which answers through initServiceList. It does
     * nothing before onCreateView has created the presenter.
     */
    @Override
    public void initHomeFragmentData() {
        AppLog.d("HomeCurTripFragment", "initHomeFragmentData");
        if (homeCurTripPresenter != null) {
            homeCurTripPresenter.setContext(getContext());
            homeCurTripPresenter.initialized();
        }

    }

    /**
     * The location request and the airplane-mode receiver are set up here, before any view exists.
     * The receiver stays registered until onDestroy unregisters it, so the two calls must stay
     * paired.
     */
    @Override
    public void onAttach(Context context) {
        AppLog.d("HomeCurTripFragment", "onCreateView");
        super.onAttach(context);
        cutomPresentationModel = new CustomComponentPresentationModel();
        getGPS();
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_AIRPLANE_MODE_CHANGED);
        getActivity().registerReceiver(airplaneModeReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppLog.d("HomeCurTripFragment", "onCreateView");
        // Inflated without a parent, so the root's layout params come from the container that adds
        // it, not from the layout file.
        View view = inflater.inflate(R.layout.fragment_home_curtrip, null);
        mTv = (TextView) view.findViewById(R.id.tv);
        containerLl = (LinearLayout) view.findViewById(R.id.ll_container);
        emptyRl = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mPullRefreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.scroll_view);
        homeCurTripPresenter = new HomeCurTripFragmentPresenterImpl(getContext(), this);
        flightStatusPresenter = new HomeFlightStatusPresenterImpl(getContext(), this);
        // A pull gesture reruns the same load as onResume. The spinner is stopped by
        // initServiceList or by either showError.
        mPullRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        initHomeFragmentData();
                    }
                });
        AppLog.d("HomeCurTripFragment", getActivity().toString());
        // Needs the inflated view, because it looks up the offline banner inside it.
        initOfflineModeView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.d("HomeCurTripFragment", "onDestroyView");
        super.onDestroyView();
    }

    /**
     * Guarded because a presenter error can arrive before the view exists.
     */
    private void resetPullToRefreshView() {
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.onRefreshComplete();
        }
    }

    /**
     * Only stops the refresh spinner and shows no message, unlike the single-argument overload.
     */
    public void showError(int status, String errorInfo) {
        resetPullToRefreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onAttach. Without it the receiver would stay bound to the
        // activity after this fragment is gone.
        getActivity().unregisterReceiver(airplaneModeReceiver);
    }

    @Override
    public void showError(String errorInfo) {
        resetPullToRefreshView();
        // The error may arrive after the fragment has been detached, when there is no activity to
        // show a toast.
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), errorInfo);
        }
    }

    @Override
    public void onPause() {
        AppLog.d("HomeCurTripFragment", "onPause");
        // Stops an in-flight home request so its result is not delivered while the tab is paused.
        // onResume starts a fresh one.
        if (homeCurTripPresenter != null) {
            homeCurTripPresenter.cancelRequest();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        AppLog.d("HomeCurTripFragment", "onResume");
        initHomeFragmentData();
        super.onResume();
    }

    /**
     * Handles only responses tagged 0 while a context is available. A null payload shows the empty
     * layout and clears the stored trip id. Otherwise the container is emptied and rebuilt in
     * order: the trip card (if a future trip exists), a divider, then the template services.
     * Guide, unread-message and page-id updates are applied only when the template JSON parses.
     */
    @Override
    public void initServiceList(int fromTag, S2cParamInf otherData) {
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.onRefreshComplete();
        }

        if (fromTag == 0 && mContext != null) {
            S2cHomeIndex s2cHomeIndex = (S2cHomeIndex) otherData;
            if (s2cHomeIndex == null) {
                emptyRl.setVisibility(View.VISIBLE);
            } else {
                emptyRl.setVisibility(View.GONE);
                containerLl.removeAllViews();
            }
            mS2cHomeIndex = s2cHomeIndex;
            // processTripInfo must run before the trip card is added below, because it is what
            // builds tripInfoView.
            if (s2cHomeIndex != null && s2cHomeIndex.getTripFlightInfo() != null) {
                processTripInfo(s2cHomeIndex.getTripFlightInfo());
            } else {
                // Clearing the id makes isShowOfflineTime return false, so the offline banner
                // cannot appear for a response without trip info.
                com.braranor.android.lib.common.storage.PreferenceStorage.putString(
                        "current_trip_id", "");
            }
            if (s2cHomeIndex == null) {
                return;
            }
            String templateService = s2cHomeIndex.getTemplateService();
            S2cServiceList s2CServiceList = null;
            // A malformed template only skips the service blocks and the follow-up steps below;
            // the trip card is still shown.
            try {
                if (!TextUtils.isEmpty(templateService)) {
                    // The gson field is created on first use and reused on later loads.
                    if (gson == null) {
                        gson = new GsonBuilder().create();
                    }
                    s2CServiceList = gson.fromJson(templateService,
                            S2cServiceList.class);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (s2cHomeIndex.isHaveFutureTrip()) {
                if (tripInfoView != null) {
                    containerLl.addView(tripInfoView);
                    View lineview = View.inflate(mContext,
                            R.layout.home_margin_line, null);
                    containerLl.addView(lineview);
                }
            }
            if (s2CServiceList != null) {
                List<ServiceLayoutItem> serviceItems = s2CServiceList
                        .getLayoutList();
                if (serviceItems != null && serviceItems.size() > 0) {
                    ServiceRecommendCountlyData dataCountly = new ServiceRecommendCountlyData();
                    dataCountly.setPageName(s2CServiceList.getPageName());
                    dataCountly.setNeedCountlyRecord(true);
                    RecommendServiceUtil.drawViewInContainer(mContext,
                            containerLl, serviceItems,
                            cutomPresentationModel, 17, true, dataCountly);
                }

                // The guide is opened only while the preference flag is still false. The cast
                // assumes the host is HomeContainerActivity.
                if (!com.braranor.android.lib.common.storage.PreferenceStorage.getBoolean("homeCurTripGuideFlag",
                        false)) {
                    ((HomeContainerActivity) getActivity()).initCurTripFuncionGuide();
                }
                AppLog.d("homeCurTrip",
                        "haveUnreadMsg" + s2cHomeIndex.getHaveUnreadMsg());
                // The flag is only ever set to true here, never cleared, so once a response
                // reports unread messages, later loads keep calling initUnRead.
                if (s2cHomeIndex.getHaveUnreadMsg() == 1) {
                    com.braranor.android.lib.common.storage.PreferenceStorage.putBoolean(
                            "haveUnreadMsg", true);
                }

                // Both calls cast the host activity; any exception here is printed and ignored, so
                // the screen still shows.
                try {
                    if (!TextUtils.isEmpty(s2cHomeIndex.getPageId())) {
                        setCurPageId(s2cHomeIndex.getPageId());
                        ((HomeContainerActivity) getActivity())
                                .setCurPageId(s2cHomeIndex.getPageId());
                    }
                    if (com.braranor.android.lib.common.storage.PreferenceStorage.getBoolean("haveUnreadMsg",
                            false))
                        ((HomeContainerActivity) getActivity()).initUnRead(3,
                                1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 航线信息
     *
     * @param tripFlightInfo
     */
    private void processTripInfo(final TripFlightInfo tripFlightInfo) {
        if (getActivity() != null) {
            tripInfoView = View.inflate(mContext,
                    R.layout.home_cur_trip_detail_layout, null);
            LinearLayout topLl = (LinearLayout) tripInfoView
                    .findViewById(R.id.ll_trip_top_status);
            ImageView backIv = (ImageView) tripInfoView
                    .findViewById(R.id.go_to_travel_assistant_arrow_iv);
            RelativeLayout preRl = (RelativeLayout) tripInfoView
                    .findViewById(R.id.pre_rl);
            LinearLayout flightstatusll = (LinearLayout) tripInfoView
                    .findViewById(R.id.flightstatus_ll);
            LinearLayout menull = (LinearLayout) tripInfoView
                    .findViewById(R.id.menu_ll);
            ImageView iconIv = (ImageView) tripInfoView.findViewById(R.id.iv_aircorp);
            TextView flightNoTv = (TextView) tripInfoView
                    .findViewById(R.id.tv_flight_no);
            TextView dateTv = (TextView) tripInfoView
                    .findViewById(R.id.tv_flight_date);
            TextView nextok = (TextView) tripInfoView
                    .findViewById(R.id.tv_off_time);
            TextView startPointTv = (TextView) tripInfoView
                    .findViewById(R.id.tv_flight_dept);
            TextView endPointTv = (TextView) tripInfoView
                    .findViewById(R.id.tv_flight_dest);
            TextView starTimeTv = (TextView) tripInfoView
                    .findViewById(R.id.tv_start_time);
            TextView endTimeTv = (TextView) tripInfoView
                    .findViewById(R.id.tv_end_time);
            TextView startTimezoneTv = (TextView) tripInfoView
                    .findViewById(R.id.tv_start_time_zone);
            TextView endTimezoneTv = (TextView) tripInfoView
                    .findViewById(R.id.tv_end_time_zone);

            TextView flightStatusTv = (TextView) tripInfoView
                    .findViewById(R.id.tv_flight_status);
            TextView preTimeTv = (TextView) tripInfoView
                    .findViewById(R.id.tv_pre_flight_des);

            // Only when the assistant entry is enabled is the top row clickable, with an arrow and
            // underlined green countdown text.
            if (tripFlightInfo.isShowActivityHelperEntry()) {
                backIv.setVisibility(View.VISIBLE);
                nextok.setTextColor(getContext().getResources().getColor(R.color.green_53));
                nextok.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                nextok.getPaint().setAntiAlias(true);

                topLl.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        jumpToTravelAssistant(tripFlightInfo);
                    }
                });

            } else {
                backIv.setVisibility(View.GONE);
            }
            if (tripFlightInfo.getAirlineCode() != null) {
                Airline.setAirCorpIcon(iconIv, tripFlightInfo.getAirlineCode());
            }

            if (tripFlightInfo.getFlightNo() != null) {
                flightNoTv.setText(tripFlightInfo.getFlightNo());
                flightNo = tripFlightInfo.getFlightNo();
            }
            if (tripFlightInfo.getDeptFlightDate() != null) {
                dateTv.setText(tripFlightInfo.getDeptFlightDate());
                flightDate = tripFlightInfo.getDeptFlightDate();
            }

            // The remaining-day count is formatted into the string resource first. A non-empty
            // description from the server then replaces it.
            nextok.setText(String.format(getActivity().getResources().getString(
                    R.string.flight_off_remain),
                    tripFlightInfo.getRemainDay() + ""));
            if (!TextUtils.isEmpty(tripFlightInfo.getRemainDayDesc())) {
                nextok.setText(tripFlightInfo.getRemainDayDesc());
            }
            if (tripFlightInfo.getDeptCityCode() != null) {
                deptCode = tripFlightInfo.getDeptCityCode();
            }
            if (tripFlightInfo.getDestCityCode() != null) {
                destCode = tripFlightInfo.getDestCityCode();
            }
            // The terminal is appended with no separator, so the name and terminal appear joined
            // in one string.
            if (tripFlightInfo.getDeptAirportName() != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(tripFlightInfo.getDeptAirportName());
                if (tripFlightInfo.getDeptTerminal() != null) {
                    buffer.append(tripFlightInfo.getDeptTerminal());
                }
                startPointTv.setText(buffer.toString());
            }
            if (tripFlightInfo.getDestAirportName() != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(tripFlightInfo.getDestAirportName());
                if (tripFlightInfo.getDestTerminal() != null) {
                    buffer.append(tripFlightInfo.getDestTerminal());
                }
                endPointTv.setText(buffer.toString());
            }
            if (tripFlightInfo.getFlightStatus() != null) {
                flightStatusTv.setText(tripFlightInfo.getFlightStatus());
            }

            // 起飞时间
            if (!TextUtils.isEmpty(tripFlightInfo.getAtd())) {
                starTimeTv.setText(tripFlightInfo.getAtd());
            } else if (!TextUtils.isEmpty(tripFlightInfo.getEtd())) {
                starTimeTv.setText(tripFlightInfo.getEtd());
            } else if (!TextUtils.isEmpty(tripFlightInfo.getStd())) {
                starTimeTv.setText(tripFlightInfo.getStd());
            } else {
                starTimeTv.setText("--");
            }

            // 到达时间
            if (!TextUtils.isEmpty(tripFlightInfo.getAta())) {
                endTimeTv.setText(tripFlightInfo.getAta());
            } else if (!TextUtils.isEmpty(tripFlightInfo.getEta())) {
                endTimeTv.setText(tripFlightInfo.getEta());
            } else if (!TextUtils.isEmpty(tripFlightInfo.getSta())) {
                endTimeTv.setText(tripFlightInfo.getSta());
            } else {
                endTimeTv.setText("--");
            }

            if (!TextUtils.isEmpty(tripFlightInfo.getDeptTimeZone())) {
                startTimezoneTv.setText("("
                        + tripFlightInfo.getDeptTimeZone() + ")");
            }
            if (!TextUtils.isEmpty(tripFlightInfo.getDestTimeZone())) {
                endTimezoneTv
                        .setText("(" + tripFlightInfo.getDestTimeZone() + ")");
            }

            if (tripFlightInfo.getHintContent() != null) {
                preTimeTv.setText(tripFlightInfo.getHintContent());
            }
            // Both rows route to onClick, which tells them apart by view id.
            preRl.setOnClickListener(this);
            flightstatusll.setOnClickListener(this);

            // Only three bottom slots exist in the layout. Each list entry i fills slot i.
            if (tripFlightInfo.getItemList() != null) {
                LinearLayout itemll[] = new LinearLayout[3];
                itemll[0] = (LinearLayout) menull
                        .findViewById(R.id.trip_bottom_item1);
                itemll[1] = (LinearLayout) menull
                        .findViewById(R.id.trip_bottom_item2);
                itemll[2] = (LinearLayout) menull
                        .findViewById(R.id.trip_bottom_item3);
                if (tripFlightInfo.getItemList().size() > 0) {
                    for (int i = 0; i < tripFlightInfo.getItemList().size(); i++)
                        setMenuData(tripFlightInfo.getItemList().get(i),
                                itemll[i]);
                }
            }

            // The stored trip id follows the route: the activity id (or an empty string) when a
            // route exists, otherwise an empty string.
            if (tripFlightInfo.getFlightRoute() != null) {
                String activityId = "";

                if (!TextUtils.isEmpty(tripFlightInfo.getActivityId())) {
                    activityId = tripFlightInfo.getActivityId();
                }

                com.braranor.android.lib.common.storage.PreferenceStorage.putString(
                        "current_trip_id", activityId);

                // An offline record is written only once per activity id. The id must parse as an
                // int, and the departure field is built as date plus space plus getStd, the same
                // string isShowOfflineTime later parses with the pattern yyyy-MM-dd HH:mm.
                if (!TextUtils.isEmpty(activityId) && OfflineAdapter.instance().getTripInfo(
                        Integer.parseInt(activityId)) == null) {
                    String data = new GsonBuilder().create().toJson(tripFlightInfo.getFlightRoute());
                    OfflineAdapter.instance().insertTripInfo(Integer.parseInt(tripFlightInfo.getActivityId()), data,
                            tripFlightInfo.getFlightNo(), tripFlightInfo.getDeptFlightDate() + " " + tripFlightInfo.getStd(), "", "");

                }
            } else {
                com.braranor.android.lib.common.storage.PreferenceStorage.putString(
                        "current_trip_id", "");
            }
        }
    }

    /**
     * Requests one location asynchronously. The result lands in lat and lng, read only by
     * jumpToTravelAssistant.
     */
    private void getGPS() {
        AppLog.d("TEST_GPS", "HOMECUR ENTER");

        LocationUtil.getLocation(getContext(), new LocationUtil.LocationCallback() {
            @Override
            public void onError(String error) {
                lat = 0;
                lng = 0;
            }

            @Override
            public void onSuccess(double latitude, double longitude, long times) {
                lat = latitude;
                lng = longitude;
            }
        });

    }

    /**
     * Fills one bottom slot with title, value and icon, skipping any null part. It makes the slot
     * clickable only when ComponentFactory resolves the item's jump page to a non-empty class
     * name.
     */
    private void setMenuData(HomeTripInfoBottomItem item, LinearLayout ll) {
        TextView keyTv = (TextView) ll.findViewById(R.id.tv_title);
        TextView valueTv = (TextView) ll.findViewById(R.id.tv_des);
        ImageView iconIv = (ImageView) ll.findViewById(R.id.iv_icon);
        if (item.getProperty() != null) {
            keyTv.setText(item.getProperty());
        }
        if (item.getValue() != null) {
            valueTv.setText(item.getValue());
        }
        if (item.getIcon() != null) {
            ImageLoaderUtil.loadeImage(item.getIcon(), iconIv);
        }

        // The jump page value is turned into a string before lookup, so a null jump page becomes
        // the text "null".
        final String jumpUrl = ComponentFactory.getInstance().getComponentName(item.getJumpPage() + "");
        if (!TextUtils.isEmpty(jumpUrl)) {
            ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClassName(getActivity(), jumpUrl);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);

                }
            });
        }
    }

    /**
     * Packs the trip's coupon, ticket, flight, date, city codes and the current lat and lng into
     * the request extra read by TravelAssistantActivity. It also records a click event.
     * Coordinates are 0 if no location has arrived yet.
     */
    private void jumpToTravelAssistant(TripFlightInfo tripFlightInfo) {
        Intent intentActivity = new Intent();

        C2sGetActivityChain req = new C2sGetActivityChain();
        req.setCoupon(tripFlightInfo.getCoupon());
        req.setDeptAirportCode(tripFlightInfo.getDeptCityCode());
        req.setDeptDate(tripFlightInfo.getDeptFlightDate());
        req.setDestAirportCode(tripFlightInfo.getDestCityCode());
        req.setTktNo(tripFlightInfo.getTktNo());
        req.setFlightNo(tripFlightInfo.getFlightNo());
        req.setLatitude(lat);
        req.setLongitude(lng);

        intentActivity.setClass(getActivity(),
                TravelAssistantActivity.class);
        intentActivity.putExtra("data", req);
        CountlyHelper.recordEvent(getString(R.string.assistant_click_home));
        startActivity(intentActivity);
    }

    @Override
    public void initListData(S2cParamInf info) {
        S2cGetFlightStatusOrFlightList bean = (S2cGetFlightStatusOrFlightList) info;
        dealWithCodeSuccessNew(bean);

    }

    public static long getHomeTripTab1ClickTime() {
        return homeTripTab1ClickTime;
    }

    public static void setHomeTripTab1ClickTime(long homeTripTab1ClickTime) {
        HomeCurTripFragment.homeTripTab1ClickTime = homeTripTab1ClickTime;
    }

    /**
     * The status row opens the trip detail screen with the template parameter as JSON, but only
     * when a loaded index has trip info. The countdown area starts a flight status query whose
     * answer returns in initListData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flightstatus_ll: {
                Intent intent = new Intent(mContext, HomeTripListDetailActivity.class);
                Gson gson = new GsonBuilder().create();
                if (mS2cHomeIndex!=null&&mS2cHomeIndex.getTripFlightInfo() != null) {
                    intent.putExtra(
                            "Parameter",
                            gson.toJson(
                                    mS2cHomeIndex.getTripFlightInfo()
                                            .getTemplateParam()).toString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
            break;
            case R.id.pre_rl: {
                // Argument order is flight number, date, departure code, destination code. These
                // are the values last copied by processTripInfo, so they may be null before any
                // trip was shown.
                String[] args = {flightNo, flightDate, deptCode, destCode};
                flightStatusPresenter.initialized(args);
            }
            default:
                break;
        }

    }

    @Override
    public void onPageSelected(int position, String titleName) {
        AppLog.d("HomeCurTripFragment", "onPageSelected");
        long m = System.currentTimeMillis() - getHomeTripTab1ClickTime();
        AppLog.d("HomeCurTripFragment", "internal" + (m / 1000));
        if (m > 60 * 1000) {
            setHomeTripTab1ClickTime(System.currentTimeMillis());
            initHomeFragmentData();
        }
    }

    /**
     * Acts only on a successful response of type 1. With several flights, every entry whose
     * departure and destination codes equal the stored ones opens the flight detail screen with
     * that entry and the stored date. A single entry opens directly. An empty list does nothing,
     * and any exception shows a no-data dialog instead.
     */
    private void dealWithCodeSuccessNew(S2cGetFlightStatusOrFlightList bean) {
        try {
            if (bean != null && bean.isSuccess() && bean.getType() == 1) {
                List<S2cFlightStatusBean> statusBeans = bean
                        .getFlightStatusList();

                if (statusBeans != null && statusBeans.size() > 1) {
                    for (int i = 0; i < statusBeans.size(); i++) {
                        if (statusBeans.get(i).getDeptCityCode()
                                .equals(deptCode)
                                && statusBeans.get(i).getDestCityCode()
                                .equals(destCode)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", statusBeans.get(i));
                            bundle.putString("date", flightDate);
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClassName(mContext, UmeClass.FLIGHT_DETAIL);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                } else if (statusBeans != null && statusBeans.size() == 1) {
                    S2cFlightStatusBean status = statusBeans.get(0);
                    if (status != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", status);
                        bundle.putString("date", flightDate);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClassName(mContext, UmeClass.FLIGHT_DETAIL);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, "查询失败，请稍后再试");
                    }
                }
            } else {
                ToastUtil.showToast(mContext, "航班动态查询失败");
            }
        } catch (Exception e) {
            AppLog.error("HomeCurTripFragment.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();

            DialogUtil.showMaterialDialog(getActivity(), mContext.getResources().getString(R.string.tip), mContext.getResources()
                            .getString(R.string.no_data),
                    mContext.getResources().getString(R.string.dialog_ok), null,
                    null, null);
        }
    }

    /**
     * Sets up the offline-mode banner and dialog. Both are shown at view creation only when
     * airplane mode is on, a user is signed in, the stored trip departs within 30 minutes or has
     * already departed, and a trip id is stored. The dialog's enter button opens the airplane-mode
     * screen and dismisses itself.
     */
    private void initOfflineModeView(View view) {
        offlineModeRl = (RelativeLayout) view.findViewById(R.id.rl_offline_mode);
        offlineModeDialog = new OfflineModeDialog(getActivity()) {
            @Override
            public void onEnterClick() {
                CountlyHelper.recordEventToCountly("飞行模式", new String[]{"飞行模式弹窗"});
                new IntentBuilder(HomeCurTripFragment.this.getActivity(), UmeClass.AIRPLANE_MODE).startActivity();
                offlineModeDialog.dismiss();
            }
        };

        // Later airplane-mode changes only toggle the banner through airplaneModeReceiver; the
        // dialog is shown only from here.
        if (isAirPlaneModeOn() && AppSession.getUserId() != 0 && isShowOfflineTime() && isTripIdExist()) {
            offlineModeRl.setVisibility(View.VISIBLE);
            offlineModeDialog.show();
        }
        offlineModeRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CountlyHelper.recordEventToCountly("飞行模式", new String[]{"飞行模式缩略"});
                new IntentBuilder(getActivity(), UmeClass.AIRPLANE_MODE).startActivity();
            }
        });
    }

    /**
     * Reads the global setting; if the setting is missing the value stays 0 and the method returns
     * false.
     */
    private boolean isAirPlaneModeOn() {
        int airplaneMode = 0;
        try {
            airplaneMode = Settings.Global.getInt(getActivity().getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return airplaneMode == 1;
    }

    /**
     * Applies the same four-part check as initOfflineModeView on each airplane-mode change,
     * showing or hiding the banner. Other actions are ignored.
     */
    private BroadcastReceiver airplaneModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                    if (isAirPlaneModeOn() && AppSession.getUserId() != 0 && isShowOfflineTime() && isTripIdExist()) {
                        offlineModeRl.setVisibility(View.VISIBLE);
                    } else {
                        offlineModeRl.setVisibility(View.GONE);
                    }
                } else {
                    return;
                }
            }

        }
    };

    /**
     * Loads the offline record for the stored trip id and compares its departure time with now in
     * whole minutes. For example, departure 20 minutes away gives m = 20 and true; 45 minutes away
     * gives m = 45 and false. A departure already past gives a negative m and also true. A missing
     * id or an unparsable time returns false.
     */
    private boolean isShowOfflineTime() {
        boolean isShow = false;
        try {
            String flightId = com.braranor.android.lib.common.storage.PreferenceStorage.getString("current_trip_id", "");
            if (!TextUtils.isEmpty(flightId)) {
                long nowTime = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = sdf.parse(OfflineAdapter.instance().getTripInfo(Integer.parseInt(flightId)).std);
                long m = (date.getTime() - nowTime) / (60 * 1000);
                if (m <= 30) {
                    isShow = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isShow;
    }

    /**
     * Delegates the check of the stored trip id to PreferenceStorage.hasValue, with an empty
     * string as its second argument.
     */
    private boolean isTripIdExist() {
        return  com.braranor.android.lib.common.storage.PreferenceStorage.hasValue("current_trip_id", "");
    }

}

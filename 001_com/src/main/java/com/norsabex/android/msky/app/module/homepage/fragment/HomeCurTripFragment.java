/*
 * Shows the user's current trip on the home page: a pull-to-refresh scroll view holds either an
 * empty layout or a trip card followed by recommended service views. The trip presenter loads the
 * page on each resume and returns it through initServiceList, which clears the container, builds
 * the trip card in showTripInfo and draws services parsed from the page's template JSON. The trip
 * card caches the flight number, date and city codes so that a tap can ask the status presenter
 * for live status. That answer arrives in initListData and opens the flight detail screen. A
 * static timestamp shared by every instance limits how often a failed request triggers a reload.
 */
package com.norsabex.android.msky.app.module.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.ServiceLayoutItem;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.flight.FlightDetailActivityNew;
import com.norsabex.android.msky.app.module.homepage.activity.HomeContainerActivity;
import com.norsabex.android.msky.app.module.homepage.activity.HomeTripListDetailActivity;
import com.norsabex.android.msky.app.module.homepage.activity.TravelAssistantActivity;
import com.norsabex.android.msky.app.module.homepage.c2s.C2sGetActivityChain;
import com.norsabex.android.msky.service.homepage.presenter.HomeCurTripFragmentPresenterImpl;
import com.norsabex.android.msky.service.homepage.presenter.HomeFlightStatusPresenterImpl;
import com.norsabex.android.msky.service.homepage.s2c.HomeTripInfoBottomItem;
import com.norsabex.android.msky.service.homepage.s2c.S2cHomeIndex;
import com.norsabex.android.msky.service.homepage.s2c.S2cServiceList;
import com.norsabex.android.msky.service.homepage.s2c.TripFlightInfo;
import com.norsabex.android.msky.service.homepage.util.LocationUtil;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.contract.BasePresenter;
import com.norsabex.android.msky.business.contract.FlightListView;
import com.norsabex.android.msky.business.contract.FlightStatusPresenter;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.norsabex.android.msky.service.CustomComponentPresentationModel;
import com.norsabex.android.msky.service.RecommendServiceUtil;
import com.norsabex.android.msky.service.ServiceRecommendCountlyData;

import java.util.List;

public class HomeCurTripFragment extends HomeTripFragment implements View.OnClickListener, HomeFragmentView, FlightListView {
    /**
     * Static, so one value is shared by all instances of this fragment. It starts at 0, so the
     * first failed request always reloads, because the current time minus 0 is far above one
     * minute.
     */
    private static long lastRefreshTime = 0;

    public static long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public static void setLastRefreshTime(long time) {
        lastRefreshTime = time;
    }

    private LinearLayout containerLayout;
    /**
     * Loads the home page data. It is created in onCreateView, so it is null before the view
     * exists; initHomeFragmentData and onPause check for that.
     */
    private BasePresenter tripPresenter;

    /**
     * Looks up live flight status for the cached trip fields; its results come back through
     * initListData or showError.
     */
    private FlightStatusPresenter statusPresenter;
    private View tripDetailView;

    /**
     * The last page bean from initServiceList, or null when the page had none. onClick reads its
     * trip info for the template parameter.
     */
    private S2cHomeIndex homeIndex;
    private RelativeLayout emptyLayout;
    private PullToRefreshScrollView scrollView;
    /**
     * flightNo, deptDate, deptCityCode and destCityCode are filled by showTripInfo for the status
     * query in onClick and the route match in showFlightStatus. A field keeps its previous value
     * when a new trip gives null for it.
     */
    private String flightNo;
    private String deptDate;
    private String deptCityCode;
    private String destCityCode;
    private TextView titleTextView;
    private CustomComponentPresentationModel componentModel;
    /**
     * Coordinates sent with the travel assistant request. They are 0.0 until assigned, and this
     * class only reads them.
     */
    double latitude;
    double longitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("HomeCurTripFragment", "onCreateView");
        // Inflated without a parent, so layout params from a container are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_home_curtrip, null);
        titleTextView = (TextView) view.findViewById(R.id.tv);
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.scroll_view);
        tripPresenter = new HomeCurTripFragmentPresenterImpl(getContext(), this);
        statusPresenter = new HomeFlightStatusPresenterImpl(getContext(), this);
        // A pull gesture goes to a listener that holds this fragment; every path that ends loading
        // calls onRefreshComplete to stop the spinner.
        scrollView.setOnRefreshListener(new PullRefreshListener(this));
        Logger.d("HomeCurTripFragment", getActivity().toString());
        return view;
    }

    @Override
    public void onAttach(Context activity) {
        Logger.d("HomeCurTripFragment", "onCreateView");
        super.onAttach(activity);
        // Fragment lifecycle runs onAttach before onCreateView, so componentModel exists before
        // any page result reaches initServiceList. The location request also starts here, at
        // attach time.
        componentModel = new CustomComponentPresentationModel();
        requestLocation();
    }

    private void requestLocation() {
        // 首页经纬度地址
        Logger.d("TEST_GPS", "HOMECUR ENTER");
        LocationUtil.getLocation(getContext(), new GpsLocationListener(this));
    }

    @Override
    public void initHomeFragmentData() {
        Logger.d("HomeCurTripFragment", "initHomeFragmentData");
        if (tripPresenter != null) {
            // The presenter's context is set again before every load, because the host context can
            // change between attaches.
            tripPresenter.setContext(getContext());
            tripPresenter.initialized();
        }
    }

    @Override
    public void onResume() {
        Logger.d("HomeCurTripFragment", "onResume");
        // Reloads the page on every resume, before the superclass resume runs.
        this.initHomeFragmentData();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        Logger.d("HomeCurTripFragment", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Logger.d("HomeCurTripFragment", "onPause");
        if(tripPresenter!=null) {
            // Asks the presenter to drop the pending page load while the fragment is not in the
            // foreground.
            tripPresenter.cancelRequest();
        }
        super.onPause();
    }

    @Override
    public void onRequestFailed(int reqType, String exception) {
        Logger.d("HomeCurTripFragment", "onPageSelected");

        // Example: the last retry was at 100000 ms and a failure comes at 130000 ms, so internal
        // is 30000 and there is no reload. A failure at 170000 ms gives 70000, which reloads and
        // stores 170000. This keeps repeated failures from reloading in a tight loop.
        long internal = System.currentTimeMillis() - getLastRefreshTime();

        Logger.d("HomeCurTripFragment", "internal" + (internal / 1000));

        // 超过1分钟才重新加载
        if (internal > 60000L) {
            setLastRefreshTime(System.currentTimeMillis());
            initHomeFragmentData();
        }
    }

    @Override
    public void initServiceList(int reqType, S2cParamInf data) {

        // Stops the pull spinner for any request type, even when the data is ignored below.
        if (scrollView != null) {
            scrollView.onRefreshComplete();// 停止刷新本地列表
        }

        // Only request type 0 carries the home page bean. The inherited context must be non-null,
        // because views are inflated from it.
        if (reqType == 0 && context != null) {

            S2cHomeIndex bean = (S2cHomeIndex) data;
            // When there is no bean, the empty layout is shown but the container's old children
            // are not removed.
            if (bean == null) {
                //没有当前行程，则显示空白layout
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                //如果有当前页面，移除空白布局
                emptyLayout.setVisibility(View.GONE);
                // Clearing before the rebuild stops repeated resumes from stacking duplicate cards
                // and service views.
                containerLayout.removeAllViews();
            }
            homeIndex = bean;
            if (bean != null && bean.getTripFlightInfo() != null) {
                // showTripInfo replaces tripDetailView with a newly inflated card on each call.
                showTripInfo(bean.getTripFlightInfo());

            }
            if (bean == null) {
                return;
            }
            // The service layout comes as a JSON string inside the bean. A syntax error is only
            // printed and leaves serviceList null, which skips the whole service block below,
            // including the guide and the unread-dot handling.
            String templatString = bean.getTemplateService();
            S2cServiceList serviceList = null;
            //进行json串的解析
            try {
                if (!TextUtils.isEmpty(templatString)) {
                    // The inherited gson field is created once, on first use, and then reused.
                    if (gson == null){
                        gson = new GsonBuilder().create();
                    }
                    serviceList = gson.fromJson(templatString, S2cServiceList.class);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }


            // The trip card and a divider line go in first, and only when the bean says there is a
            // future trip; the service views are appended after them.
            if (bean.isHaveFutureTrip()) {
                if (tripDetailView != null) {
                    containerLayout.addView(tripDetailView);
                    View lineView = View.inflate(context, R.layout.home_margin_line, null);
                    containerLayout.addView(lineView);
                }
            }

            if (serviceList != null) {
                List<ServiceLayoutItem> layoutList = serviceList.getLayoutList();
                if (layoutList != null && layoutList.size() > 0) {
                    ServiceRecommendCountlyData serviceRecommendCountlyData = new ServiceRecommendCountlyData();
                    serviceRecommendCountlyData.setPageName(serviceList.getPageName());
                    serviceRecommendCountlyData.setNeedCountlyRecord(true);
                    RecommendServiceUtil.drawViewInContainer(context, containerLayout,
                            layoutList, componentModel, 17, true, serviceRecommendCountlyData);
                }
                // The guide shows for as long as this preference stays false. This cast is outside
                // the try below, so the host activity must be a HomeContainerActivity.
                if (!PreferenceStorage.getBoolean("homeCurTripGuideFlag", false)) {
                    ((HomeContainerActivity) getActivity()).showHomeGuide();
                }
                Logger.d("homeCurTrip", "haveUnreadMsg" + bean.getHaveUnreadMsg());
                // A value of 1 sets a stored flag that nothing in this class clears, so the unread
                // dot keeps showing on later pages that report 0.
                if (bean.getHaveUnreadMsg() == 1) {
                    PreferenceStorage.putBoolean("haveUnreadMsg", true);
                }
                // Covers the casts to HomeContainerActivity and the page tag update; any exception
                // is printed and the rest is skipped.
                try {

                    if (!TextUtils.isEmpty(bean.getPageId())) {
                        setPageTag(bean.getPageId());
                        ((HomeContainerActivity) getActivity()).setCurPageId(bean.getPageId());

                    }

                    if (PreferenceStorage.getBoolean("haveUnreadMsg", false)) {
                        ((HomeContainerActivity) getActivity()).updateUnreadDot(3, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void showTripInfo(TripFlightInfo trip) {

        // Returns when the fragment is detached, because the card needs the activity's resources.
        if (getActivity() == null) {
            return;
        }
        // A new card is inflated on every call; the previous one is dropped, not updated.
        tripDetailView = View.inflate(context, R.layout.home_cur_trip_detail_layout, null);
        LinearLayout tripTopStatusLayout = (LinearLayout) tripDetailView.findViewById(R.id.ll_trip_top_status);
        ImageView gotoTravelAssistatntIv = (ImageView) tripDetailView.findViewById(R.id.go_to_travel_assistant_arrow_iv);
        RelativeLayout preRl = (RelativeLayout) tripDetailView.findViewById(R.id.pre_rl);
        LinearLayout flightstatusLayout = (LinearLayout) tripDetailView.findViewById(R.id.flightstatus_ll);
        LinearLayout bottomMenuLayout = (LinearLayout) tripDetailView.findViewById(R.id.menu_ll);


        ImageView airCorpLogoIv = (ImageView) tripDetailView.findViewById(R.id.iv_aircorp);
        TextView flightNumTv = (TextView) tripDetailView.findViewById(R.id.tv_flight_no);
        TextView flightDateTv = (TextView) tripDetailView.findViewById(R.id.tv_flight_date);
        TextView remainDayTv = (TextView) tripDetailView.findViewById(R.id.tv_off_time);

        TextView flightDeptTv = (TextView) tripDetailView.findViewById(R.id.tv_flight_dept);
        TextView flightDestTv = (TextView) tripDetailView.findViewById(R.id.tv_flight_dest);

        TextView tvStartTime = (TextView) tripDetailView.findViewById(R.id.tv_start_time);
        TextView tvEndTime = (TextView) tripDetailView.findViewById(R.id.tv_end_time);

        TextView tvStartTimeDeputyTag = (TextView) tripDetailView.findViewById(R.id.tv_start_time_zone);
        TextView tvEndTimeDeputyTag = (TextView) tripDetailView.findViewById(R.id.tv_end_time_zone);

        TextView flightStatusTv = (TextView) tripDetailView.findViewById(R.id.tv_flight_status);

        final TextView HomeTripPreFlightDesTv = (TextView) tripDetailView.findViewById(R.id.tv_pre_flight_des);


        // When the assistant entry is enabled, the arrow shows, the remaining-day text turns green
        // and underlined, and taps on the top status row go to a listener built from this fragment
        // and the trip.
        if (trip.isShowActivityHelperEntry()) {
            gotoTravelAssistatntIv.setVisibility(View.VISIBLE);
            remainDayTv.setTextColor(getContext().getResources().getColor(R.color.green_53));
            remainDayTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tripTopStatusLayout.setOnClickListener(new TripInfoClickListener(this, trip));
        } else {
            gotoTravelAssistatntIv.setVisibility(View.GONE);
        }


        //航班的logo,航班的航司-航线-时间
        if (trip.getAirlineCode() != null) {
            Airline.setAirCorpIcon(airCorpLogoIv, trip.getAirlineCode());
        }
        if (trip.getFlightNo() != null) {
            flightNumTv.setText(trip.getFlightNo());
            flightNo = trip.getFlightNo();
        }
        if (trip.getDeptFlightDate() != null) {
            flightDateTv.setText(trip.getDeptFlightDate());
            deptDate = trip.getDeptFlightDate();
        }

        // Default text is the flight_off_remain format filled with remainDay as a string. A
        // non-empty remainDayDesc replaces it.
        remainDayTv.setText(String.format(getActivity().getResources().getString(R.string.flight_off_remain), trip.getRemainDay() + ""));
        if (!TextUtils.isEmpty(trip.getRemainDayDesc())) {
            remainDayTv.setText(trip.getRemainDayDesc());

        }
        if (trip.getDeptCityCode() != null) {
            deptCityCode = trip.getDeptCityCode();
        }
        if (trip.getDestCityCode() != null) {
            destCityCode = trip.getDestCityCode();
        }

        // The terminal is appended with no separator: airport name "X" with terminal "T2" shows as
        // "XT2".
        if (trip.getDeptAirportName() != null) {
            StringBuffer depString = new StringBuffer();
            depString.append(trip.getDeptAirportName());
            if (trip.getDeptTerminal() != null) {
                depString.append(trip.getDeptTerminal());
            }
            flightDeptTv.setText(depString.toString());
        }
        if (trip.getDestAirportName() != null) {
            StringBuffer destString = new StringBuffer();
            destString.append(trip.getDestAirportName());
            if (trip.getDestTerminal() != null) {
                destString.append(trip.getDestTerminal());
            }
            flightDestTv.setText(destString.toString());
        }

        if (trip.getFlightStatus() != null) {
            flightStatusTv.setText(trip.getFlightStatus());
        }

        // The departure time prefers the actual time, then the estimated, then the scheduled, and
        // falls back to "--"; the arrival block below uses the same order.
        if (!TextUtils.isEmpty(trip.getAtd())) {
            tvStartTime.setText(trip.getAtd());
        } else if (!TextUtils.isEmpty(trip.getEtd())) {
            tvStartTime.setText(trip.getEtd());
        } else if (!TextUtils.isEmpty(trip.getStd())) {
            tvStartTime.setText(trip.getStd());
        } else {
            tvStartTime.setText("--");
        }

        if (!TextUtils.isEmpty(trip.getAta())) {
            tvEndTime.setText(trip.getAta());
        } else if (!TextUtils.isEmpty(trip.getEta())) {
            tvEndTime.setText(trip.getEta());
        } else if (!TextUtils.isEmpty(trip.getSta())) {
            tvEndTime.setText(trip.getSta());
        } else {
            tvEndTime.setText("--");
        }

        // A zone such as "UTC+8" is shown as "(UTC+8)". An empty zone leaves the layout's own
        // text.
        if (!TextUtils.isEmpty(trip.getDeptTimeZone())) {
            tvStartTimeDeputyTag.setText("(" + trip.getDeptTimeZone() + ")");
        }

        if (!TextUtils.isEmpty(trip.getDestTimeZone())) {
            tvEndTimeDeputyTag.setText("(" + trip.getDestTimeZone() + ")");
        }


        if (trip.getHintContent() != null) {
            HomeTripPreFlightDesTv.setText(trip.getHintContent());

        }
        // Both areas are handled by the switch in onClick.
        preRl.setOnClickListener(this);
        flightstatusLayout.setOnClickListener(this);

        if (trip.getItemList() != null) {
            LinearLayout itemOneLayout = (LinearLayout) bottomMenuLayout.findViewById(R.id.trip_bottom_item1);
            LinearLayout itemTwoLayout = (LinearLayout) bottomMenuLayout.findViewById(R.id.trip_bottom_item2);
            LinearLayout itemThreeLayout = (LinearLayout) bottomMenuLayout.findViewById(R.id.trip_bottom_item3);
            LinearLayout[] bottomMenuLayouts = {itemOneLayout, itemTwoLayout, itemThreeLayout};
            if (trip.getItemList().size() > 0) {
                // Item i is bound to slot i of the three slots. A list with more than three items
                // would throw ArrayIndexOutOfBoundsException; with fewer items the unused slots
                // keep their layout defaults.
                for (int i = 0; i < trip.getItemList().size(); i++) {
                    HomeTripInfoBottomItem item = trip.getItemList().get(i);
                    bindBottomItem(item, bottomMenuLayouts[i]);

                }
            }
        }
    }


    /**
     * Builds the travel assistant request from the trip. The city codes go into the airport code
     * setters, and the coordinates are whatever the fields hold at the time of the tap.
     */
    void openTravelAssistant(TripFlightInfo trip) {
        Intent intent = new Intent();
        C2sGetActivityChain c2s = new C2sGetActivityChain();
        c2s.setCoupon(trip.getCoupon());
        c2s.setDeptAirportCode(trip.getDeptCityCode());
        c2s.setDeptDate(trip.getDeptFlightDate());
        c2s.setDestAirportCode(trip.getDestCityCode());
        c2s.setTktNo(trip.getTktNo());
        c2s.setFlightNo(trip.getFlightNo());

        c2s.setLatitude(latitude);
        c2s.setLongitude(longitude);

        intent.setClass(getActivity(), TravelAssistantActivity.class);

        intent.putExtra("data", c2s);
        // 埋点事件
        CountlyHelper.recordEvent(getString(R.string.assistant_click_home));
        startActivity(intent);
    }

    private void bindBottomItem(HomeTripInfoBottomItem item, LinearLayout view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
        ImageView iconIv = (ImageView) view.findViewById(R.id.iv_icon);

        if (item.getProperty() != null) {
            tvTitle.setText(item.getProperty());
        }

        if (item.getValue() != null) {
            tvDes.setText(item.getValue());
        }

        if (item.getIcon() != null) {
            ImageUtil.loadeImage(item.getIcon(), iconIv);
        }

        // The jump page value is turned into its string form and used as the lookup key. An empty
        // result leaves the slot without a click listener.
        String jumpUrl = ComponentFactory.getInstance().getComponentName(item.getJumpPage() + "");
        if (!TextUtils.isEmpty(jumpUrl)) {
            view.setOnClickListener(new BottomItemClickListener(this, jumpUrl));
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.flightstatus_ll:
                // 跳转到行程详情
                intent = new Intent(context, HomeTripListDetailActivity.class);
                // Sends the trip's template parameter as JSON in the "Parameter" extra. Nothing
                // starts when there is no page or no trip info.
                Gson gson = new GsonBuilder().create();
                if (homeIndex != null && homeIndex.getTripFlightInfo() != null) {
                    intent.putExtra("Parameter", gson.toJson(homeIndex.getTripFlightInfo().getTemplateParam()).toString());
                    // This flag is needed when startActivity is called on a Context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case R.id.pre_rl:
                // 查询航班动态
                statusPresenter.initialized(flightNo, deptDate, deptCityCode, destCityCode);
                break;
        }

    }

    @Override
    public void initListData(S2cParamInf data) {
        // Assumes the status presenter always delivers this type; any other type fails the cast
        // here.
        showFlightStatus((S2cGetFlightStatusOrFlightList) data);
    }

    @Override
    public void showError(int code, String msg) {
        // The error code is dropped; only the message reaches the toast.
        showError(msg);
    }

    @Override
    public void initializePagerViews(List<BaseEntity> entities, List<BaseFragment> fragments) {
    }

    @Override
    public void showError(String msg) {
        hideRefreshing();
        if (this.getActivity() != null) {
            ToastUtil.showToast(this.getActivity(), msg);
        }
    }

    private void hideRefreshing() {
        // 隐藏刷新动画
        if (this.scrollView != null) {
            this.scrollView.onRefreshComplete();
        }
    }

    /**
     * 跳转到航班状态页
     */
    private void showFlightStatus(S2cGetFlightStatusOrFlightList data) {
        try {
            // Only a successful answer of type 1 is handled. Any other type, a failure or null
            // data shows a failure toast.
            if (data != null && data.isSuccess() && data.getType() == 1) {
                List<S2cFlightStatusBean> mList = data.getFlightStatusList();
                // With several entries, each one matching both cities opens a detail screen, so
                // two matches open two screens and no match shows nothing. An entry with a null
                // city code throws, and the catch below shows the dialog.
                if (mList != null && mList.size() > 1) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getDeptCityCode().equals(
                                deptCityCode)
                                && mList.get(i).getDestCityCode().equals(
                                destCityCode)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", mList.get(i));
                            bundle.putString("date", deptDate);
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context,
                                    FlightDetailActivityNew.class);
                            // 通过Bundle对象存储需要传递的数据
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                } else if (mList != null && mList.size() == 1) {
                    S2cFlightStatusBean bean = mList.get(0);
                    if (bean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bean);
                        bundle.putString("date", deptDate);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, FlightDetailActivityNew.class);
                        // 通过Bundle对象存储需要传递的数据
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.showToast(context, "查询失败，请稍后再试");
                    }
                }
            } else {
                ToastUtil.showToast(context, "航班动态查询失败");
            }
        } catch (Exception e) {
            // Any exception in the lookup ends in a no-data dialog instead of crashing.
            Logger.error("HomeCurTripFragment.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            DialogUtil2.showDialog(this.getActivity(),
                    context.getResources().getString(R.string.tip),
                    context.getResources().getString(
                            R.string.no_data),
                    context.getResources().getString(
                            R.string.dialog_ok), null, null, null);
        }
    }


}

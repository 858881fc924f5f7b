/*
 * Shows trip statistics. The filter map from the intent is posted to the server, and each section
 * is filled from the S2cStatistics reply: year chips, country grid, top airlines, statistic grid
 * and plane types. Tapping a year rewrites the map's "Year" entry and reloads, and the reply may
 * in turn replace the year list and the selected year. Each load snaps the two side images to the
 * bottom, slides them up to a height set by the reply's percentage, and starts endless horizontal
 * drifts that are cancelled before each restart and on destroy. The same filter map is passed on
 * when opening the trip list.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.braranor.android.lib.common.view.HalfCircleProgressView;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.ShadowDrawable;
import com.braranor.android.lib.common.view.progressbar.CirclePaintData;
import com.braranor.android.lib.common.view.progressbar.MultiCircleProgressView;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.FlightStatisticsAdapter;
import com.norsabex.android.msky.journey.myjourney.adapter.GlobalAdapter;
import com.norsabex.android.msky.journey.myjourney.adapter.ModelAdapter;
import com.norsabex.android.msky.journey.myjourney.adapter.TopFiveAdapter;
import com.norsabex.android.msky.journey.myjourney.adapter.TopYearAdapter;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sRouteMap;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cStatistics;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

/**
 * 行程统计页面
 *
 */

public class FlightStatisticsActivity extends AbstractActivity implements View.OnClickListener, ShareStatusListener {

    private RecyclerView yearList;
    private RecyclerView flightStatisticsList;
    private RecyclerView globalList;
    private RecyclerView modelList;
    private RecyclerView topFiveList;
    /**
     * Each adapter is created once in initAdapters over the matching list field. Later replies
     * reach it through setNewData.
     */
    private FlightStatisticsAdapter statisticsAdapter;
    private GlobalAdapter globalAdapter;
    private TopFiveAdapter topFiveAdapter;
    private TopYearAdapter yearAdapter;
    /**
     * Animates the reply's beyond percentage over 600 ms. The plane-type view below draws one ring
     * segment per plane type.
     */
    private HalfCircleProgressView halfProgressView;
    private ModelAdapter modelAdapter;
    private MultiCircleProgressView modelProgressView;

    private TextView topFiveTitle;
    private TextView dateRange;
    private TextView globalSubtitle;

    /**
     * Two side images shown at 14% alpha. They slide vertically to a height set by the percentage
     * and drift horizontally in a loop.
     */
    private ImageView flowLeft;
    private ImageView flowRight;

    private RelativeLayout globalLayout;
    private LinearLayout cardHeader;
    private LinearLayout globalContainer;
    private LinearLayout modelContainer;
    private LinearLayout topFiveContainer;

    /**
     * 纵向动画的起始平移距离
     */
    private int fullTranslation;
    /**
     * 左右循环动画的平移距离
     */
    private int sideTranslation;
    /**
     * 根据进度计算出的目标平移距离
     */
    private float progressTranslation;
    /**
     * 两侧控件当前运行的水平循环动画
     */
    private ObjectAnimator flowLeftAnimator;
    private ObjectAnimator flowRightAnimator;

    /**
     * Server lists for each section. onStatisticsLoaded points these fields at the reply's own
     * lists instead of copying into them.
     */
    private List<S2cStatistics.PlaneTypeCountsBean> planeTypeList = new ArrayList<>();
    private List<S2cStatistics.StatisticalInfoBean> statisticalList = new ArrayList<>();
    private List<S2cStatistics.AirCompanyCountsBean> airCompanyList = new ArrayList<>();
    private List<S2cStatistics.StateSignInBean.CountryListBean> countryList = new ArrayList<>();
    private List<String> yearFilterList = new ArrayList<>();

    /**
     * Last successful reply. Until the first load it is null, so sharing passes null and
     * openGlobalDetail does nothing.
     */
    private S2cStatistics statistics;
    /**
     * Condition map sent with every statistics request and handed to the trip list. The keys
     * touched here are "Year", "DomesticAircorp" and "InterAircorp".
     */
    private Map<String, List<String>> filterDataMap = new HashMap<>();
    /**
     * The year click handler stores this same list under "Year". After the first tap, the map and
     * this field hold one shared list.
     */
    private List<String> selectedYears = new ArrayList<>();
    /**
     * "all" is the year value that adds no year condition. A non-empty filterShow in the reply
     * overwrites it.
     */
    private String selectedYear = "all";
    /**
     * Rebuilt on each reply, with one entry per plane type, and handed to the multi-ring view.
     */
    private List<CirclePaintData> circleDataList;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so the white status bar is set again each
        // time the page comes back to the front.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    @Override
    protected void onDestroy() {
        // The drift animators repeat forever, so they are cancelled here to stop them running
        // after the page is destroyed.
        if (flowLeftAnimator != null) {
            flowLeftAnimator.cancel();
        }
        if (flowRightAnimator != null) {
            flowRightAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_statistics);

        // Order matters. loadStatistics sends filterDataMap and writes to the views and adapters,
        // so the map and initViews must both be ready first.
        loadFilterData();

        initViews();
        loadStatistics();

    }

    /**
     * 获取筛选数据
     */
    private void loadFilterData() {
        // Unchecked cast of the intent extra. A missing extra gives null, which is replaced by an
        // empty map so later get and put calls have a map to work on.
        filterDataMap = (Map<String, List<String>>) getIntent().getSerializableExtra
                ("filterDataMap");
        if (filterDataMap == null) {
            filterDataMap = new HashMap<>();
        }

        // Any airline lists in the incoming filter are emptied in place. Both the statistics
        // request and the map later forwarded to the trip list therefore carry empty airline
        // conditions.
        if (filterDataMap != null && filterDataMap.get("DomesticAircorp") != null) {
            filterDataMap.get("DomesticAircorp").clear();
        }

        if (filterDataMap != null && filterDataMap.get("InterAircorp") != null) {
            filterDataMap.get("InterAircorp").clear();
        }
    }

    private void initViews() {
        //titlebar相关
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        //界面控件相关
        yearList = (RecyclerView) findViewById(R.id.rv_year);
        flightStatisticsList = (RecyclerView) findViewById(R.id.rv_flight_statistics);
        globalList = (RecyclerView) findViewById(R.id.rv_global);
        modelList = (RecyclerView) findViewById(R.id.rv_model);
        topFiveList = (RecyclerView) findViewById(R.id.rv_top_five);
        halfProgressView = (HalfCircleProgressView) findViewById(R.id.top_half_progress_view);
        modelProgressView = (MultiCircleProgressView) findViewById(R.id.model_progress_view);
        flowLeft = (ImageView) findViewById(R.id.iv_flow_left);
        flowRight = (ImageView) findViewById(R.id.iv_flow_right);
        topFiveTitle = (TextView) findViewById(R.id.tv_top_five_title);
        dateRange = (TextView) findViewById(R.id.tv_date_range);
        globalSubtitle = (TextView) findViewById(R.id.tv_global_subtitle);
        globalLayout = (RelativeLayout) findViewById(R.id.rl_global);
        cardHeader = (LinearLayout) findViewById(R.id.ll_card_header);
        globalContainer = (LinearLayout) findViewById(R.id.ll_global);
        modelContainer = (LinearLayout) findViewById(R.id.ll_model);
        topFiveContainer = (LinearLayout) findViewById(R.id.ll_top_five);
        // Both the header card and the country container are routed through onClick by view id.
        cardHeader.setOnClickListener(this);
        globalContainer.setOnClickListener(this);

        initTitleBar();

        initAdapters();

        //设置控件的阴影
        ShadowDrawable.setShadowDrawable(cardHeader, Color.parseColor("#FFFFFF"), DensityUtil.dp2px(3.0f), Color.parseColor("#55999999"), DensityUtil.dp2px(16.0f), 0, 0);

        // 148 dp is the full vertical travel and 74 dp the horizontal drift distance. Both are
        // converted to pixels once for the animation helpers.
        fullTranslation = Tools.dip2px(this, 148.0f);
        sideTranslation = Tools.dip2px(this, 74.0f);
        flowLeft.setAlpha(0.14f);
        flowRight.setAlpha(0.14f);
    }

    /**
     * Binds each RecyclerView to its adapter and layout manager: horizontal chips for years, a
     * 5-column grid for countries, a vertical list for top airlines, a 3-column grid for
     * statistics and a vertical list for plane types.
     */
    private void initAdapters() {
        //始化年筛选的adapter
        yearAdapter = new TopYearAdapter(yearFilterList);
        //设置recycler view的布局方式,采用横向布局
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this,LinearLayoutManager.HORIZONTAL,false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        yearList.setLayoutManager(layoutManager);
        yearList.setHasFixedSize(true);
        yearList.setNestedScrollingEnabled(false);
        yearList.setAdapter(yearAdapter);
        // Highlights "all" before any data arrives. A reply with a filter list may change the
        // highlight.
        yearAdapter.setSelectedYear(selectedYear);

        //年筛选的点击监听
        yearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped chip's text becomes the selection. A year puts a one-element list
                // holding that year under "Year", while "all" puts an empty list; the reload then
                // sends that condition.
                selectedYear = (String) adapter.getData().get(position);

                // Empties whatever list the map held for "Year" before the shared selectedYears
                // list is stored back under that key.
                if (filterDataMap != null && filterDataMap.get("Year") != null) {
                    filterDataMap.get("Year").clear();
                }

                selectedYears.clear();
                if (!"all".equals(selectedYear)) {
                    selectedYears.add(selectedYear);
                }
                filterDataMap.put("Year", selectedYears);
                loadStatistics();
            }
        });

        //初始化国家列表的adapter
        globalAdapter = new GlobalAdapter(countryList);
        GridLayoutManagerWrapper manager = new GridLayoutManagerWrapper(this,5);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        globalList.setLayoutManager(manager);
        globalList.setAdapter(globalAdapter);
        globalList.setHasFixedSize(true);
        globalList.setNestedScrollingEnabled(false);

        // Tapping any country cell opens the same detail page as tapping the country container.
        globalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openGlobalDetail();
            }
        });


        //初始化航司TOP列表
        topFiveAdapter = new TopFiveAdapter(airCompanyList);
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        layoutManagerWrapper.setSmoothScrollbarEnabled(true);
        layoutManagerWrapper.setAutoMeasureEnabled(true);
        topFiveList.setLayoutManager(layoutManagerWrapper);
        topFiveList.setHasFixedSize(true);
        topFiveList.setNestedScrollingEnabled(false);
        topFiveList.setAdapter(topFiveAdapter);

        statisticsAdapter = new FlightStatisticsAdapter(statisticalList);
        flightStatisticsList.setAdapter(statisticsAdapter);
        flightStatisticsList.setHasFixedSize(true);
        flightStatisticsList.setNestedScrollingEnabled(false);
        GridLayoutManagerWrapper manager2 = new GridLayoutManagerWrapper(this, 3);
        manager2.setSmoothScrollbarEnabled(true);
        manager2.setAutoMeasureEnabled(true);
        flightStatisticsList.setLayoutManager(manager2);

        // Tapping any statistic cell opens the trip list with the current filters, the same as the
        // header card.
        statisticsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openTripList();
            }
        });

        modelAdapter = new ModelAdapter(planeTypeList);
        modelList.setAdapter(modelAdapter);
        LinearLayoutManagerWrapper layoutManagerWrapper1 = new LinearLayoutManagerWrapper(this);
        layoutManagerWrapper1.setSmoothScrollbarEnabled(true);
        layoutManagerWrapper1.setAutoMeasureEnabled(true);
        modelList.setLayoutManager(layoutManagerWrapper1);
        modelList.setHasFixedSize(true);
        modelList.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化顶部工具栏
     */
    private void initTitleBar() {
        commonTitleBar.setTitleBarWhiteStyle();
        commonTitleBar.setCenterTitle("行程统计");
        commonTitleBar.setReturn(true);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        // The share dialog gets this page's id and the last reply, which is null if no load has
        // succeeded yet.
        commonTitleBar.setIvRightThird(R.drawable.trip_list_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager shareManager=new ShareManager(FlightStatisticsActivity.this);
                shareManager.initData(FlightStatisticsActivity.this, "101105",
                        statistics);
                shareManager.showDialog();
            }
        });
    }

    /**
     * 控件从底部向上移动到进度对应位置的动画
     *
     */
    private void slideUpView(View view) {
        // Slides from the bottom (fullTranslation) to progressTranslation over one second. Callers
        // must set progressTranslation first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "TranslationY", fullTranslation, progressTranslation);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * 将控件移回底部
     *
     */
    private void resetView(View view) {
        // Zero duration makes this an instant jump to the bottom, so every reload starts the slide
        // from the same place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "TranslationY", 0, fullTranslation);
        animator.setDuration(0);
        animator.start();
    }

    /**
     * 左侧控件的水平循环动画
     *
     */
    private void flowLeftLoop(View view) {
        // Cancelling the previous animator stops repeated loads from stacking several endless
        // animations on one view.
        if (flowLeftAnimator != null) {
            flowLeftAnimator.cancel();
        }
        // Each 8-second cycle starts at sideTranslation, moves to 40 px and returns, at constant
        // speed and without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "TranslationX", sideTranslation,40,sideTranslation);
        flowLeftAnimator = animator;
        animator.setRepeatCount(Animation.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(8000);
        animator.start();
    }

    /**
     * 右侧控件的水平循环动画
     *
     */
    private void flowRightLoop(View view) {
        if (flowRightAnimator != null) {
            flowRightAnimator.cancel();
        }
        // Each 8-second cycle goes from 20 px out to sideTranslation and back to 20 px, repeating
        // without end at constant speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "TranslationX", 20,sideTranslation,20);
        flowRightAnimator = animator;
        animator.setDuration(8000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(Animation.INFINITE);
        animator.start();
    }

    @Override
    public String getPageId() {
        // The same id is passed to the share dialog in initTitleBar.
        return "101105";
    }

    /**
     * 加载行程统计信息
     */
    private void loadStatistics() {

        //加载数据前，将两侧控件移回底部
        resetView(flowLeft);
        resetView(flowRight);

        C2sRouteMap routeMap = new C2sRouteMap();
        // The whole filter map, including the current "Year" list and the emptied airline lists,
        // is sent as the request condition.
        routeMap.setConditionMap(filterDataMap);
        UmeHttp.defaultRequest().pid("1011033").data(routeMap).
                request(new RequestCallback<S2cStatistics>(this) {
                    @Override
                    public void onRequestSuccess(S2cStatistics object, boolean isCache) {
                        onStatisticsLoaded(object, isCache);
                    }

                    /**
                     * 展示查询返回的统计结果
                     *
                     */
                    public void onStatisticsLoaded(S2cStatistics statistics, boolean isCache) {
                        if (statistics != null) {
                            FlightStatisticsActivity.this.statistics = statistics;
                            // The year chips are only replaced when the reply has a filter list. A
                            // non-empty filterShow then overrides the local selection, so the
                            // highlighted chip follows the server.
                            if (statistics.getFilterList() != null) {
                                if (!TextUtils.isEmpty(statistics.getFilterShow())){
                                    selectedYear = statistics.getFilterShow();
                                }
                                yearFilterList = statistics.getFilterList();
                                yearAdapter.setNewData(yearFilterList);
                                yearAdapter.setSelectedYear(selectedYear);
                            }

                            //百分比进度设置
                            if (statistics.getBeyondInfo() != null) {
                                // perc is treated as a percentage out of 100. It drives both the
                                // half-circle animation and the image height below.
                                float perc = (float) statistics.getBeyondInfo().getPercentNum();
                                dateRange.setText(statistics.getBeyondInfo().getBottomDesc());
                                halfProgressView.startAnimProgress(perc, 600);

                                //根据百分比计算目标平移距离
                                progressTranslation = fullTranslation -
                                        (perc / 100 * fullTranslation);

                                // The vertical slide and the horizontal loop run together because
                                // they animate different properties.
                                slideUpView(flowLeft);
                                slideUpView(flowRight);
                                flowLeftLoop(flowLeft);
                                flowRightLoop(flowRight);
                            }

                            //最多搭乘航司的top标签
                            if (statistics.getAirCompanyCounts() != null) {
                                // An empty list hides the section. A null list leaves it as the
                                // previous load set it.
                                if (statistics.getAirCompanyCounts().size() == 0) {
                                    topFiveContainer.setVisibility(View.GONE);
                                    topFiveList.setVisibility(View.GONE);
                                } else {
                                    // The title counts the entries; three airlines give
                                    // "最多搭乘TOP3".
                                    topFiveTitle.setText("最多搭乘TOP" + statistics.getAirCompanyCounts().size());
                                    airCompanyList = statistics.getAirCompanyCounts();
                                    topFiveAdapter.setNewData(airCompanyList);
                                    topFiveContainer.setVisibility(View.VISIBLE);
                                    topFiveList.setVisibility(View.VISIBLE);
                                }
                            }

                            //机型图表构建
                            if (statistics.getPlaneTypeCounts() != null) {
                                // The centre percentage is only set when at least one type exists.
                                // The rings are still rebuilt for an empty list.
                                if (statistics.getPlaneTypeCounts().size() > 0) {
                                    modelProgressView.setCirclePercent(statistics.getMainPlaneTypePercentStr());
                                }
                                circleDataList = new ArrayList<>();
                                for (S2cStatistics.PlaneTypeCountsBean bean : statistics.getPlaneTypeCounts()) {
                                    // Each type's colour string must be one Color.parseColor
                                    // accepts, such as #RRGGBB. Its percent sets the segment size.
                                    circleDataList.add(new CirclePaintData(Color.parseColor(bean.getColorAnd()),
                                            (float) bean.getPercentNum()));
                                }
                                modelProgressView.setData(circleDataList);

                                planeTypeList = statistics.getPlaneTypeCounts();
                                modelAdapter.setNewData(planeTypeList);
                            }

                            //国家签到信息
                            if (statistics.getStateSignIn() != null && statistics.getStateSignIn().getPriviewInfo() != null) {
                                globalSubtitle.setText(statistics.getStateSignIn().
                                        getPriviewInfo().getSignResultDesc());
                                countryList = statistics.getStateSignIn().getPriviewInfo().getCountryPriview();
                                globalAdapter.setNewData(countryList);

                                globalContainer.setVisibility(View.VISIBLE);
                                globalLayout.setVisibility(View.VISIBLE);
                            } else {
                                globalContainer.setVisibility(View.GONE);
                                globalLayout.setVisibility(View.GONE);
                            }

                            //统计列表
                            if (statistics.getStatisticalInfo() != null) {
                                statisticalList = statistics.getStatisticalInfo();
                                statisticsAdapter.setNewData(statisticalList);
                            }
                        }
                    }

                    // After the base callback runs, the header card, country and plane-type
                    // sections are hidden. The top-airline list and statistic grid keep their
                    // state.
                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        super.onRequestError(errorCode, errorMsg);
                        globalContainer.setVisibility(View.GONE);
                        cardHeader.setVisibility(View.GONE);
                        modelContainer.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_card_header) {
            openTripList();
        } else if (viewId == R.id.ll_global) {
            openGlobalDetail();
        }
    }

    /**
     * 跳转到行程列表页面
     *
     */
    private void openTripList() {
        // Passes the same filterDataMap, so the trip list opens with the year selection made here.
        // The airline lists are already empty from loadFilterData.
        Map pageData = new HashMap<>();
        pageData.put("filterDataMap", filterDataMap);

        UmeRouter.getInstance().from(this).setIntentValueMap(pageData).
                setIntentValueMap(pageData).openFromClassName(UmeClass.TRIPLIST_ROUTE_MAP);

    }

    //跳转到全球足迹详情页面

    private void openGlobalDetail() {
        // Does nothing until a reply with detail info has arrived. The detail object is handed
        // over as a Gson JSON string.
        if (statistics != null && statistics.getStateSignIn() != null && statistics.getStateSignIn().getDetailInfo() != null) {
            UmeRouter.getInstance().from(this).
                    setParameter(new Gson().toJson(statistics.getStateSignIn().getDetailInfo())).openFromClassName((UmeClass.GLOBAL_FOOT));
        }
    }

    /**
     * 用户分享回调
     */
    @Override
    public void notifyServerShareStatus(Activity activity,String shareChannel, int style, int status, int errCode) {
        // Hands the share result, with channel, style, status and error code, to
        // ShareNotifyServerUtil for reporting.
        ShareNotifyServerUtil.staticstics(activity,shareChannel, style, status, errCode);
    }
}

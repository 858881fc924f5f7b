/*
 * Shows the signed-in user's trips on a home tab: a summary header, a horizontal row of sheet
 * tabs, and a paged vertical list for the selected sheet. When the user is logged out, unverified
 * or under review, a lock panel is shown instead. A cached first page from preferences is drawn
 * first, then the presenter from initPresenter queries the network; showTrips replaces all sheets,
 * and appendTrips adds one page to the selected sheet. Tab taps, paging, filter events and deletes
 * share sheetList, selectedSheetIndex, sheetType, pageNum and filterDataMap. A single-thread
 * executor runs refresh waits and calendar import off the UI thread, and lazyInit must run first
 * because it creates the views, adapters and executor.
 */
package com.norsabex.android.msky.homepage.fragment;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.TripListJumpParam;
import com.braranor.android.lib.common.event.AuthStatusEvent;
import com.braranor.android.lib.common.event.HomeTripListFilterEvent;
import com.braranor.android.lib.common.event.StartMessageServiceEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cHomeTripList;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.util.calendar.CalendarForTravelRemind;
import com.braranor.android.lib.common.util.calendar.CalendarRemindHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.ShadowDrawable;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.mvp.contract.TripListContract;
import com.norsabex.android.msky.homepage.main.tabs.TripListModel;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
import com.norsabex.android.msky.homepage.adapter.HomeTripListAdapter;
import com.norsabex.android.msky.homepage.adapter.HomeTripTabAdapter;
import com.norsabex.android.msky.homepage.popup.TripListFilterPopup;
import com.norsabex.android.msky.homepage.popup.TripListMoreFuncPopup;
import com.norsabex.android.msky.lib_im.model.ImMessageEvent;
import com.norsabex.android.umeutils.DensityUtil;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the swipe-refresh, click and load-more listener, as the contract's loader and view, and
 * as the share status listener. The presenter, adapters, popups and share manager therefore all
 * call back into this one object.
 */
public class HomeTripListFragment extends HomeLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,
                TripListContract.TripListLoader, TripListContract.TripListView, ShareStatusListener {

    /**
     * Null until initPresenter runs inside lazyInit, which is why most call sites check it before
     * querying.
     */
    private TripListContract.TripListCallback presenter;

    private CommonTitleBar titleBar;
    private RecyclerView tripListView;
    private RecyclerView tabListView;
    private AppBarLayout appBarLayout;
    private LinearLayout flightDetailLayout;
    private FloatingActionButton addTripButton;
    private LinearLayout routeMapLayout;
    private TextView mileageText, timeSpendText, flightCountText, routeDescText;

    HomeTripTabAdapter tabAdapter;
    HomeTripListAdapter tripAdapter;
    /**
     * Sheets from the latest showTrips, indexed like the tabs. selectedSheetIndex points into this
     * list, and each sheet also carries its own page number, activities and tail text, which
     * paging updates in place.
     */
    List<S2cHomeTripList.SheetList> sheetList;
    private TripListFilterPopup filterPopup;
    private TripListMoreFuncPopup morePopup;

    private LinearLayout footerLayout;

    /**
     * Cleared in showTrips only after a network result, not cached data, has moved the tabs to the
     * server's show index. That jump therefore happens once per reset.
     */
    private boolean firstLoad = true;      // 首次加载数据标识，resetState()中重置为true。
    /**
     * Last page loaded for the selected sheet. Load-more asks for pageNum + 1, and updatePageNum
     * stores the value on the sheet so that a tab switch can restore it.
     */
    private int pageNum = 1;               // 分页

    private SwipeRefreshLayout refreshLayout;
    private ExecutorService executor;      // 后台任务线程池
    /**
     * Null until the first showTrips and after resetState. Share, filter, route map and statistics
     * read it, and each handles the null case.
     */
    private S2cHomeTripList tripData;      // 行程数据
    private CoordinatorLayout containerLayout;
    private RelativeLayout lockLayout;     // 锁视图
    /**
     * showTrips keeps this within sheetList's bounds by falling back to 0.
     */
    private int selectedSheetIndex = 0;    // 当前选择的sheet index
    private String sheetType = null;       // sheetType
    /**
     * Filter choices from the filter event. They are passed to refresh, load-more and
     * delete-triggered queries, and to the route map and statistics screens.
     */
    private Map<String, List<String>> filterDataMap;
    /**
     * Replaced on each calendar write, whether the write comes from importToCalendar or from the
     * permission result.
     */
    private CalendarForTravelRemind calendarRemind;
    /**
     * Sheets from the last calendar import attempt. They are kept so onRequestPermissionsResult
     * can finish the same import after the permission dialog closes.
     */
    private List<S2cHomeTripList.SheetList> pendingSheets;
    /**
     * Recomputed from tripData on every tap of the filter icon.
     */
    private boolean hasFilterOptions = false;

    private View footerView;
    private TextView footerTipText;


    // 监测返回首页的事件，以提示用户是否导入行程至日历
    private boolean hasPendingFutureTrip;
    /**
     * Set together with hasPendingFutureTrip when a result reports future trips. onVisible shows
     * the calendar dialog from it and then clears both.
     */
    private S2cHomeTripList pendingTripData;
    /**
     * Set at the end of lazyInit. onVisible and the auth event do nothing before that, because the
     * views and presenter do not exist yet.
     */
    private boolean ready;

    // 当前被加载的S2cHomeTripList来自于缓存还是网络
    private boolean loadingFromCache;

    /**
     * The flag goes into the arguments bundle rather than a field, so it survives when the system
     * recreates the fragment.
     */
    public static HomeTripListFragment newInstance(boolean isFragmentLazyLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFragmentLazyLoad", isFragmentLazyLoad);
        HomeTripListFragment fragment = new HomeTripListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs its steps in a fixed order: event registration, executor, presenter, views, then the
     * first load. ready is set last, so visibility and auth events wait until everything they
     * touch exists.
     */
    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        super.lazyInit(savedInstanceState);

        // This is paired with unregister in onDestroy. lazyInit runs again when the view is
        // recreated, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // One thread, so refresh waits and calendar imports run one after another and never
        // overlap.
        executor = Executors.newSingleThreadExecutor();
        initPresenter();

        View view = inflater.inflate(R.layout.fragment_trip_list, container, false);
        initView(view);

        setContentView(view);

        // 首次加载
        loadTripData(true);

        ready = true;
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        if (ready) {
            // 不发送网络请求，只更新锁视图状态
            loadTripData(false);

            // 如果存在导入至日历的未来行程，则弹出开启窗口。
            if (hasPendingFutureTrip && pendingTripData != null) {
                // 注：当前S2cHomeTripList可能来自本地缓存，而非网络数据。
                showCalendarImportDialog(pendingTripData);

                // Cleared right after the dialog is shown, so each pending result offers it at
                // most once.
                hasPendingFutureTrip = false;
                pendingTripData = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Shutdown refuses new tasks. Setting the field to null makes refreshData and
        // importToCalendar skip their work from then on.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Subscribe
    public void onEventMainThread(HomeTripListFilterEvent.sendFilterData filterEvent) {
        // 接收筛选条件数据更新后，重新查询行程
        if (filterEvent != null && filterEvent.getFilterDataMap() != null) {
            // The popup's whole selection replaces the previous map, and the same map is then
            // reused by refresh and load-more.
            filterDataMap = filterEvent.getFilterDataMap();

            // 右上角的数字变化
            if (filterEvent.getSelectedCount() > 99) {
                titleBar.setIvRightThirdCount("···");
            } else if (filterEvent.getSelectedCount() > 0) {
                titleBar.setIvRightThirdCount(filterEvent.getSelectedCount() + "");
            } else {
                titleBar.setIvRightThirdCountVisibility(false);
            }


            if (presenter != null) {
                // Starts again from page 1, because pages loaded earlier were built with different
                // filters.
                presenter.queryTrips(null, 1, 1, filterDataMap, false, true);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(StartMessageServiceEvent event) {
        // Unlocks and refreshes directly, without the login and auth checks that loadTripData
        // makes.
        hideLockView();
        refreshData();
    }

    @Subscribe
    public void onEventMainThread(ImMessageEvent event) {
        if (event != null && event.getType() == 1) {
            // Clears all list and header state without sending a new query.
            resetState();
        }
    }

    @Subscribe
    public void onEventMainThread(AuthStatusEvent.AuthStatus authStatus) {
        if (authStatus != null) {
            // Only status 1 triggers a full reload, which runs the lock checks again and reads the
            // cache before querying. The event is ignored before lazyInit finishes.
            if (authStatus.getStatus() == 1) {
                if (ready) {
                    loadTripData(true);
                }
            }
        }
    }

    private void initView(View view) {
        initTitleBar(view);
        bindViews(view);
    }

    /**
     * The shared lists and map are created first, because showTrips, resetState and the tab
     * listener use them without null checks. After that come view lookups, the footer, adapters,
     * popups and listeners.
     */
    private void bindViews(View view) {
        sheetList = new ArrayList<S2cHomeTripList.SheetList>();
        filterDataMap = new HashMap<String, List<String>>();
        pendingSheets  = new ArrayList<S2cHomeTripList.SheetList>();

        tripListView = view.findViewById(R.id.rv_trip_list);
        tabListView = view.findViewById(R.id.rv_trip_tab);
        appBarLayout = view.findViewById(R.id.app_bar);
        flightDetailLayout = view.findViewById(R.id.ll_flight_detail);
        addTripButton = view.findViewById(R.id.fab_add_trip);
        routeMapLayout = view.findViewById(R.id.ll_route_map);
        mileageText = view.findViewById(R.id.tv_flight_mileage);
        timeSpendText = view.findViewById(R.id.tv_flight_time_spend);
        flightCountText = view.findViewById(R.id.tv_flight_counts);
        routeDescText = view.findViewById(R.id.tv_routemap_desc);
        refreshLayout = view.findViewById(R.id.triplist_refresh_layout);

        // Inflated separately and added as the adapter's footer, so showSheetTailDesc can show or
        // hide the tail text below the last trip.
        footerView = View.inflate(context, R.layout.home_trip_list_footer, null);
        footerTipText = footerView.findViewById(R.id.tv_footer_tip);
        footerLayout = footerView.findViewById(R.id.ll_triplist_footer);

        containerLayout = view.findViewById(R.id.cl_triplist_container);
        lockLayout = view.findViewById(R.id.rl_lock_view);
        view.findViewById(R.id.fl_flight).setOnClickListener(this);

        // 航班统计区域添加阴影
        ShadowDrawable.setShadowDrawable(flightDetailLayout, Color.parseColor("#FFFFFF"),
                DensityUtil.dp2px(6.0f),
                Color.parseColor("#4D999999"), DensityUtil.dp2px(16.0f), 0, 0);

        // 沉浸式状态栏
        if (!StatusBarUtil.isVivoOrOppo()) {
            // Pads the refresh layout by the status bar height so content starts below it. If
            // UmeSystem reports 0, the height is read from Tools instead. The padding is skipped
            // wherever StatusBarUtil.isVivoOrOppo returns true.
            refreshLayout.setPadding(0, UmeSystem.getStatusBarHeight() == 0 ?
                    Tools.getStatusBarHeight(activity) : UmeSystem.getStatusBarHeight(), 0, 0);
        }

        tabAdapter = new HomeTripTabAdapter(activity, new ArrayList<>());
        tripAdapter = new HomeTripListAdapter(new ArrayList<>());

        LinearLayoutManagerWrapper horizontalManager = new LinearLayoutManagerWrapper(context, OrientationHelper.HORIZONTAL, false);
        LinearLayoutManagerWrapper verticalManager = new LinearLayoutManagerWrapper(context);

        // 为TabList设置LayoutManager和Adapter
        tabListView.setLayoutManager(horizontalManager);
        tabListView.setAdapter(tabAdapter);

        // 为主TripList设置LayoutManager和Adapter
        tripListView.setLayoutManager(verticalManager);
        tripListView.setAdapter(tripAdapter);

        addTripButton.setOnClickListener(this);
        routeMapLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        tripAdapter.setOnLoadMoreListener(this);
        tripAdapter.addFooterView(footerView);

        filterPopup = new TripListFilterPopup(context);
        morePopup = new TripListMoreFuncPopup(context, this);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.home_bottom_text_green));

        // Switching tabs sends no request. It swaps the list to that sheet's stored activities and
        // restores that sheet's page number, so load-more continues where that sheet stopped.
        tabListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedSheetIndex = position;

                if (sheetList != null) {
                    // sheetType is sent with load-more, so later pages are requested for this
                    // sheet.
                    sheetType = sheetList.get(position).getSheetType();

                    // 显示空白页
                    showEmptyView();
                }

                tabAdapter.setSelectedPosition(position);
                S2cHomeTripList.SheetList sheetList1 = (S2cHomeTripList.SheetList) baseQuickAdapter.getData().get(position);
                // For example, a sheet that reached page 3 earlier resumes at 3, and the next
                // load-more asks for page 4.
                pageNum = sheetList1.getPageNum();
                // 更新底部文案
                showSheetTailDesc(sheetList1.getSheetTailDesc());

                if (tripAdapter != null) {
                    tripAdapter.setNewData(sheetList1.getActivityList());
                    tripListView.scrollToPosition(0);
                }

                // Ends load-more for a sheet with no further pages, so reaching the bottom sends
                // no request. The true argument hides the end view.
                if (sheetList1 != null && !sheetList1.isHasNextPage()) {
                    tripAdapter.loadMoreEnd(true);
                }
            }
        });

        tripListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                S2cHomeTripList.SheetList.ActivityList tripItem = (S2cHomeTripList.SheetList.ActivityList) baseQuickAdapter.getData().get(position);
                // Each trip row carries its own jump JSON, which openJumpParam routes to the
                // target page.
                openJumpParam(tripItem.getJumpParamJson());
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // The confirm callback reads the item again at the same position. The list must
                // therefore not change while the dialog is open, or another trip would be sent.
                super.onItemLongClick(adapter, view, position);

                // 长按的是某一行程款
                DialogUtil.showMaterialDialog(activity, getResources().getString(R.string.tip),
                        getResources().getString(R.string.triplist_delete_confirm),
                        getResources().getString(R.string.dialog_ok),
                        getResources().getString(R.string.dialog_cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog,
                                    @NonNull DialogAction dialogAction) {
                                if (presenter != null) {
                                    S2cHomeTripList.SheetList.ActivityList item = (S2cHomeTripList.SheetList.ActivityList) baseQuickAdapter
                                            .getData().get(position);
                                    presenter.updateProgress(item.getActivityId(), position);
                                }
                            }
                        }, null);
            }
        });

        if (!StatusBarUtil.isVivoOrOppo()) {
            refreshLayout.setPadding(0, UmeSystem.getStatusBarHeight() == 0 ?
                    Tools.getStatusBarHeight(activity) : UmeSystem.getStatusBarHeight(), 0, 0);
        }

        // Pull-to-refresh is allowed only while the app bar is fully expanded at offset 0. Any
        // upward scroll gives a negative offset and disables it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    // 允许更新
                    refreshLayout.setEnabled(true);
                } else {
                    // 禁止更新
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * All three right icons (more, share, filter) route to onClick through this fragment, which
     * tells them apart by view id.
     */
    private void initTitleBar(View rootView) {
        titleBar = rootView.findViewById(R.id.common_toolbar);

        titleBar.setReturn(false);
        titleBar.setCenterTitle("行程");
        titleBar.setTitleBarWhiteStyle();

        titleBar.setIvRightFirst(R.drawable.trip_list_more, this);
        titleBar.setIvRightSecond(R.drawable.trip_list_share, this);
        titleBar.setIvRightThird(R.drawable.trip_list_filter, this);
    }

    /**
     * 加载行程列表数据
     *
     * @param needLoad 是否需要发送网络请求获取新数据
     */
    private void loadTripData(boolean needLoad) {
        if (User.isNotLogin()) {
            // 未登录用户锁顶
            showLockState(2);
        } else if (UmeSystem.getAuthStatus() == 0 || UmeSystem.getAuthStatus() == -1) {
            // 有账号未实名认证
            showLockState(3);

        } else if (UmeSystem.getAuthStatus() == 2) {
            // 审核中
            showLockState(4);

        } else {
            if (needLoad) {
                hideLockView();

                // 从缓存中加载最近一次缓存的数据
                String json = PreferenceData.getMQCString("TRIPLIST_FIRSTPAGE_CACHE", "");
                // The cached page is shown at once so the list is not blank while the network
                // request runs. loadingFromCache stays true during that call so showTrips does not
                // use up the first-load tab jump on cached data.
                if (!TextUtils.isEmpty(json)) {
                    loadingFromCache = true;
                    S2cHomeTripList cachedTripData = new GsonBuilder().create().fromJson(json, S2cHomeTripList.class);
                    showTrips(cachedTripData);

                    loadingFromCache = false;
                }

                // 请求首页最新数据
                if (presenter != null) {
                    presenter.queryTrips(null, 1, 1, null, false, false);
                }
            } else {
                hideLockView();
            }
        }
    }


    /**
     * The action codes come from loadTripData: 2 means not logged in, 3 means auth status 0 or -1,
     * 4 means status 2. The listener is replaced on every call, so only the latest action counts,
     * and tapping the button under code 4 does nothing.
     */
    private void showLockState(final int action) {
        showLockView();

        Button btn = lockLayout.findViewById(R.id.btn_operate);
        if (action == 2) {
            btn.setText("登录账号 解锁特权");
        } else if (action == 3) {
            btn.setText("认证身份 解锁特权");
        } else if (action == 4) {
            btn.setText("认证审核中");
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action == 2) {
                    openLogin();
                } else if (action == 3) {
                    openAccountList();
                }
            }
        });
    }

    /**
     * The lock panel and the list container are shown as alternatives, never both.
     */
    private void showLockView() {
        lockLayout.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.GONE);
    }

    private void hideLockView() {
        lockLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 重置整个Fragment对象的状态（非Tab状态）
     */
    private void resetState() {
        firstLoad = true;
        pageNum = 1;
        selectedSheetIndex = 0;
        sheetType = null;
        tripData = null;        // 当前行程整体Data对象（多作为缓存对象）
        sheetList.clear();
        filterDataMap.clear();  // 重置筛选条件筛选

        // 重置Tab列表和主列表Adapter
        tabAdapter.setNewData(null);
        tripAdapter.setNewData(null);

        // 重置顶部数据
        mileageText.setText("");
        timeSpendText.setText("");
        flightCountText.setText("");
        routeDescText.setText("");

        // 重置筛选栏的数字
        titleBar.setIvRightThirdCountVisibility(false);
    }

    private void openLogin() {
        UmeRouter.getInstance().from(this).openFromClassName(UmeClass.LOGIN);
    }

    private void openAccountList() {
        UmeRouter.getInstance().from(this).openFromClassName(UmeClass.ACCOUNT_LIST);
    }

    /**
     * Shows the spinner, then on the executor thread queries page 1 with the current filters and
     * waits 2 seconds before hiding the spinner on the UI thread. showTrips may hide it sooner. If
     * the executor is gone, nothing happens, not even the spinner.
     */
    @Override
    public void refreshData() {
        super.refreshData();

        if (executor != null && !executor.isTerminated()) {
            refreshLayout.setRefreshing(true);

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (presenter != null) {
                            // queryTrips is called from the executor thread here, not the UI
                            // thread as in the other call sites.
                            presenter.queryTrips(null, 1, 1, filterDataMap, false, false);
                        }
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // An interrupted wait is logged, and the spinner is still hidden
                        // afterwards.
                        SystemLog.upload(UmeSystem.getApp(), new Exception("HomeTripListFragment - refreshData", e));
                    }
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }
            });
        }
    }

    public void initPresenter() {
        presenter = new TripListModel(this);
    }

    @Override
    public void showTrips(S2cHomeTripList tripList) {
        refreshLayout.setRefreshing(false);

        tripData = tripList;
        refreshLayout.setRefreshing(false);

        if (tripList != null) {
            // A new first page makes every earlier page count stale, so the current page and every
            // sheet's stored page go back to 1.
            pageNum = 1;

            // 重置所有sheet的页码数
            resetPageNums();

            mileageText.setText(tripList.getTotalMileage());
            timeSpendText.setText(tripList.getTotalFlyTime());
            flightCountText.setText(tripList.getTotalFlyCount());
            routeDescText.setText(tripList.getTotalCityCount());

            if (tripList.getSheetList() != null && tripList.getSheetList().size() > 0) {
                sheetList.clear();
                sheetList.addAll(tripList.getSheetList());

                // Keeps the user's current tab across refreshes while it still exists. For
                // example, if index 3 was selected and the new result has only 2 sheets, it falls
                // back to 0.
                if (selectedSheetIndex >= sheetList.size()) {
                    selectedSheetIndex = 0;
                }

                if (tabAdapter != null && tripAdapter != null) {
                    tabAdapter.setNewData(sheetList);
                    tripAdapter.setNewData(sheetList.get(selectedSheetIndex).getActivityList());
                    tabAdapter.setSelectedPosition(selectedSheetIndex);
                    sheetType = sheetList.get(selectedSheetIndex).getSheetType();

                    // 更新底部文案
                    showSheetTailDesc(sheetList.get(selectedSheetIndex).getSheetTailDesc());

                    if (!sheetList.get(selectedSheetIndex).isHasNextPage()) {
                        tripAdapter.loadMoreEnd(true);
                    }

                    // Happens only for the first network result after a reset. It overrides the
                    // kept tab with getShowSheetIndex, loads the filter conditions into the popup,
                    // and updates the tail text for that sheet.
                    if (firstLoad && !loadingFromCache) {
                        // 首次加载新数据后，调整tab列表定位至服务端指定的栏
                        tabAdapter.setSelectedPosition(tripList.getShowSheetIndex());
                        tripAdapter.setNewData(sheetList.get(tripList.getShowSheetIndex()).getActivityList());
                        sheetType = sheetList.get(tripList.getShowSheetIndex()).getSheetType();
                        selectedSheetIndex = tripList.getShowSheetIndex();

                        // 初始显示的tab可能也有可能没有下一页
                        if (!sheetList.get(tripList.getShowSheetIndex()).isHasNextPage()) {
                            tripAdapter.loadMoreEnd(true);
                        }

                        // 筛选条件
                        if (tripList.getConditionList() != null && tripList.getConditionList().size() > 0) {
                            filterPopup.setConditions(tripList.getConditionList());
                        }
                        // 更新底部文案
                        showSheetTailDesc(sheetList.get(tripList.getShowSheetIndex()).getSheetTailDesc());

                        firstLoad = false;
                    }
                }

                // Runs after the final sheet choice, so the empty view matches the sheet actually
                // shown.
                showEmptyView();

                // Once the user has enabled auto-import in the calendar dialog, every result with
                // sheets is imported again, with no toast.
                if (PreferenceData.getMQCBoolean(new CalendarRemindHelper().getAutoImportFlagKey(), false)) {
                    importToCalendar(tripList.getSheetList(), false);
                }
            }

            // 处理是否提示日历导入
            if (tripList.isHasFutureTrip()) {
                // The result is stored first so onVisible can show the dialog later. It is shown
                // now only when the home activity's current tab index is 1. A failed cast or
                // lookup is caught and logged.
                try {
                    pendingTripData = tripList;
                    hasPendingFutureTrip = true;

                    if (activity != null) {
                        if (((UmeHomeActivity) activity).getCurrentTabIndex() == 1) {
                            showCalendarImportDialog(tripList);
                        }
                    }

                } catch (Exception e) {
                    SystemLog.upload(UmeSystem.getApp(),
                            new Exception("HomeTripListFragment - processCalendarInsertDialog", e));
                }
            }
        }
    }

    /**
     * Sets an empty view only when the selected sheet has no activities and does have blank-page
     * info. uiType "1", "2" or "3" picks the image and text, and only "2" adds the underlined
     * link. Any other value keeps the layout's defaults.
     */
    private void showEmptyView() {
        if ((sheetList.get(selectedSheetIndex).getActivityList() == null ||
                sheetList.get(selectedSheetIndex).getActivityList().size() == 0) &&
                        sheetList.get(selectedSheetIndex).getBlankPageInfo() != null) {
            View view = View.inflate(context, R.layout.triplist_empty_view, null);
            String uiType = sheetList.get(selectedSheetIndex).getBlankPageInfo().getUiType();

            // 未找到符合筛选条件的行程
            // 没有未来行程
            // 没有历史行程
            ImageView emptyView = view.findViewById(R.id.iv_empty_img);
            TextView emptyDesc = view.findViewById(R.id.tv_empty_desc);
            TextView emptyQa = view.findViewById(R.id.tv_empty_qa);

            if ("1".equals(uiType)) {
                emptyView.setImageResource(R.drawable.travellist_filter_null);
                emptyDesc.setText("没有符合条件的行程");

            } else if ("2".equals(uiType)) {
                emptyView.setImageResource(R.drawable.travellist_null);
                emptyDesc.setText("没有未来行程");
                emptyQa.setVisibility(View.VISIBLE);
                emptyQa.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                emptyQa.getPaint().setAntiAlias(true);//抗锯齿

                emptyQa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedSheetIndex is read at click time, not when the listener was set.
                        openJumpParam(sheetList.get(selectedSheetIndex).getBlankPageInfo().getJumpParamJson());
                    }
                });

            } else if ("3".equals(uiType)) {
                emptyView.setImageResource(R.drawable.travellist_null);
                emptyDesc.setText("没有历史行程");
            }

            tripAdapter.setEmptyView(view);
        }
    }

    // 解析跳转JsonParam，并执行跳转
    private void openJumpParam(String jumpParamJson) {
        try {
            if (!TextUtils.isEmpty(jumpParamJson)) {
                Gson gson = new GsonBuilder().create();

                TripListJumpParam tripListJumpParam = gson.fromJson(jumpParamJson, TripListJumpParam.class);

                UmeRouter.getInstance()
                        .from(this)
                        .setParameter(gson.toJson(tripListJumpParam.getJumpParam()))
                        .open(tripListJumpParam.getPageId());
            }
        } catch (Exception e) {
            SystemLog.upload(UmeSystem.getApp(),
                    new Exception("HomeTripListFragment - processParamJump", e));
        }
    }

    @Override
    public void appendTrips(S2cHomeTripList tripList) {
        if (tripAdapter != null && tripList.getSheetList() != null && tripList.getSheetList().size() > 0) {
            S2cHomeTripList.SheetList sheet = tripList.getSheetList().get(0);
            List<S2cHomeTripList.SheetList.ActivityList> activityList = sheet.getActivityList();

            if (activityList == null) {
                tripAdapter.loadMoreFail();
            } else {
                // The page is added to whichever sheet is selected when the answer arrives. The
                // sheet's next-page flag and tail text are updated from the page, so a later tab
                // switch sees the merged state.
                sheetList.get(selectedSheetIndex).getActivityList().addAll(activityList);
                sheetList.get(selectedSheetIndex).setHasNextPage(sheet.isHasNextPage());
                sheetList.get(selectedSheetIndex).setSheetTailDesc(sheet.getSheetTailDesc());
                tripAdapter.setNewData(sheetList.get(selectedSheetIndex).getActivityList());

                if (sheet.isHasNextPage()) {
                    // pageNum advances only while more pages exist. From 1, a page with a next
                    // page makes it 2, and the next request asks for 3. If page 3 has no next
                    // page, pageNum stays 2 and loading ends.
                    pageNum += 1;

                    // 保存当前sheet的页码
                    updatePageNum(pageNum);

                    tripAdapter.loadMoreComplete();
                } else {
                    tripAdapter.loadMoreEnd(true);
                }

                // 更新底部文案
                showSheetTailDesc(sheet.getSheetTailDesc());
            }
        } else {
            tripAdapter.loadMoreFail();
        }
    }

    /**
     * Treats hidenType as a position in the selected sheet's activities. The trip id is read
     * before removal so the presenter gets the removed item. The item is then removed, the sheet's
     * count drops by one, and the tabs are redrawn.
     */
    @Override
    public void showCount(int hidenType) {
        if (sheetList.get(selectedSheetIndex).getActivityList() != null) {

            if (presenter != null) {
                presenter.updateDuration(sheetList.get(selectedSheetIndex).getActivityList().get(hidenType).getActivityId(),
                        selectedSheetIndex);
            }

            sheetList.get(selectedSheetIndex).getActivityList().remove(hidenType);
            tripAdapter.notifyItemRemoved(hidenType);

            sheetList.get(selectedSheetIndex).setSheetCount(sheetList.get(selectedSheetIndex).getSheetCount() - 1);
            tabAdapter.setNewData(sheetList);

            // 该sheet已无行程时重新查询
            if (sheetList.get(selectedSheetIndex).getSheetCount() <= 0 ||
                    sheetList.get(selectedSheetIndex).getActivityList().size() == 0) {
                presenter.queryTrips(null, 1, 1, filterDataMap, false, false);
            }
        }
    }

    @Override
    public void setBusy(Boolean isError) {
        // Only true marks load-more as failed. false changes nothing.
        if (isError) {
            tripAdapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click handled here, including add, share, filter and statistics, opens login
        // instead while the user is logged out.
        if (User.isNotLogin()) {
            openLogin();
        } else {
            int id = view.getId();
            if (id == R.id.ll_route_map) {
                // 前往我的足迹
                openRouteMap();
            } else if (id == R.id.fab_add_trip) {
                // 添加行程
                UmeRouter.getInstance().from(this).openFromClassName(UmeClass.TRAVEL_ADD_HOME);
            } else if (id == R.id.iv_right_first) {
                morePopup.showPopupWindow(view);
            } else if (id == R.id.iv_right_second) {
                // A new share manager is built on each tap, with this fragment as its status
                // listener. When no data has loaded yet, it gets an empty S2cHomeTripList.
                ShareManager shareManager = new ShareManager(this);
                shareManager.initData(activity,
                        "101100",
                        tripData != null ? tripData : new S2cHomeTripList());
                shareManager.showDialog();

            } else if (id == R.id.iv_right_third) {
                // The popup opens only if some condition has a non-empty option list. Otherwise a
                // toast asks the user to add a trip first.
                hasFilterOptions = false;

                if (tripData != null) {
                    List<S2cHomeTripList.ConditionList> conditionLists = tripData.getConditionList();
                    if (conditionLists != null && !conditionLists.isEmpty()) {
                        for (S2cHomeTripList.ConditionList conditionList : conditionLists) {
                            List<?> options = conditionList.getOptionList();
                            if (options != null && !options.isEmpty()) {
                                hasFilterOptions = true;
                                break;
                            }
                        }
                    }
                }

                if (hasFilterOptions) {
                    filterPopup.showPopupWindow(view);
                } else {
                    com.norsabex.android.umeutils.ToastUtil.show("请先添加行程再进行筛选");
                }
            } else if (id == R.id.fl_flight) {
                openStatistic();
            }
        }
    }

    /**
     * A jump switch of 1 opens the route map with the current filters. Any other value shows the
     * server's hint. With no data or no route info, the tap does nothing.
     */
    private void openRouteMap() {
        if (tripData != null && tripData.getJumpToRoute() != null) {
            if (tripData.getJumpToRoute().getJumpSwitch() == 1) {

                Map<String, Object> map = new HashMap<>();
                map.put("filterDataMap", filterDataMap);

                UmeRouter.getInstance().from(this)
                        .setIntentValueMap(map)
                        .openFromClassName(UmeClass.TRIPLIST_ROUTE_MAP);
            } else {
                ToastUtil.showToast(context, tripData.getJumpToRoute().getHint() );
            }
        }
    }

    /**
     * Follows the same rule as openRouteMap, using the statistic jump info and the schedule
     * screen.
     */
    private void openStatistic() {
        if (tripData != null && tripData.getJumpToStatistic() != null) {
            if (tripData.getJumpToStatistic().getJumpSwitch() == 1) {

                Map<String, Object> map = new HashMap<>();
                map.put("filterDataMap", filterDataMap);

                UmeRouter.getInstance().from(this)
                        .setIntentValueMap(map)
                        .openFromClassName(UmeClass.SCHEDULE);
            } else {
                ToastUtil.showToast(context, tripData.getJumpToStatistic().getHint());
            }
        }
    }


    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Requests the page after pageNum for the current sheetType, with current filters. pageNum
     * itself advances only in appendTrips.
     */
    @Override
    public void onLoadMoreRequested() {
        if (presenter != null) {
            presenter.queryTrips(sheetType, pageNum + 1, 0, filterDataMap, true, false);
        }
    }

    /**
     * Uses the tab adapter's selected position, which the tab listener and showTrips keep equal to
     * selectedSheetIndex. An out-of-range position is ignored.
     */
    private void updatePageNum(int pageNum) {
        if (sheetList != null && tabAdapter.getSelectedPosition() <= sheetList.size() - 1) {
            sheetList.get(tabAdapter.getSelectedPosition()).setPageNum(pageNum);
        }
    }

    private void resetPageNums() {
        for (int i = 0; i < sheetList.size(); ++i) {
            sheetList.get(i).setPageNum(1);
        }
    }

    /**
     * 更新底部文案
     */
    private void showSheetTailDesc(String text) {
        if (!TextUtils.isEmpty(text)) {
            footerLayout.setVisibility(View.VISIBLE);
            footerTipText.setText(text);
        } else {
            footerLayout.setVisibility(View.GONE);
            footerTipText.setText("");
        }
    }

    /**
     * Shown only while the has-entered flag is false, and the flag is stored true right after
     * showing, whatever the user picks. Confirm stores the auto-import flag and imports the given
     * result with a toast. Cancel stores false and shows a tip.
     */
    private void showCalendarImportDialog(S2cHomeTripList tripList) {
        // 首次进入行程列表时弹出窗口提示开启自动导入行程至日历
        if (!PreferenceData.getMQCBoolean(new CalendarRemindHelper().getHasEnterTripListKey(),
                false)) {
            DialogUtil.showMaterialDialog(activity, null, getString(R.string.calender_auto_import_tips),
                    getString(R.string.calender_open), getString(R.string.cancel),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog,
                                @NonNull DialogAction dialogAction) {
                            // 存储开启自动导入标记
                            PreferenceData.putMQCBoolean(new CalendarRemindHelper().getAutoImportFlagKey(), true);

                            // 执行一次自动导入至日历的操作。
                            importToCalendar(tripList.getSheetList(), true);
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog,
                                @NonNull DialogAction dialogAction) {
                            // 存储关闭自动导入标记
                            PreferenceData.putMQCBoolean(new CalendarRemindHelper().getAutoImportFlagKey(), false);

                            ToastUtil.showToast(context, getString(R.string.calender_cancel_tips));
                        }
                    });

            // 标记已提示过
            PreferenceData.putMQCBoolean(new CalendarRemindHelper().getHasEnterTripListKey(), true);
        }
    }

    /**
     * Returns early when the executor is gone, there are no sheets, or the first sheet has no
     * activities. For example, an empty first sheet skips the import even if later sheets have
     * trips.
     */
    private void importToCalendar(List<S2cHomeTripList.SheetList> sheetList, boolean showResult) {
        if (executor != null && !executor.isTerminated()) {

            if (sheetList == null || sheetList.size() == 0) {
                return;
            }

            S2cHomeTripList.SheetList firstSheet = sheetList.get(0);

            if (firstSheet == null || firstSheet.getActivityList() == null || firstSheet.getActivityList().isEmpty()) {
                return;
            }

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The sheets are saved before the permission check, so that a grant
                        // arriving in onRequestPermissionsResult imports the same sheets.
                        pendingSheets.clear();
                        pendingSheets.addAll(sheetList);

                        String[] permissions = { Manifest.permission.READ_CALENDAR,
                                Manifest.permission.WRITE_CALENDAR };

                        // activity偶尔为空的时候，免得直接报空指针
                        if (activity == null) {
                            SystemClock.sleep(500);
                            if (activity == null) {
                                ToastUtil.showToast(activity, "添加失败");
                                return;
                            }
                        }

                        // With both calendar permissions granted, the given sheets are written
                        // now. Otherwise the permissions are requested with code 1008, and
                        // onRequestPermissionsResult finishes the import.
                        if (PermissionUtils2.arePermissionsGranted(activity, permissions)) {
                            // 确认权限
                            calendarRemind = new CalendarForTravelRemind(activity, sheetList);
                            calendarRemind.SystemCalendarExecute();

                            if (showResult) {
                                ToastUtil.showToast(activity, "添加成功");
                            }
                        } else {
                            PermissionUtils2.requestPermissions(activity, permissions, 1008);
                        }
                    } catch (Exception e) {
                        SystemLog.upload(UmeSystem.getApp(),
                            new Exception("HomeTripListFragment - processCalendarInsert", e));
                    }
                }
            });
        }
    }

    @Override
    public void notifyServerShareStatus(Activity activity, String shareId, int shareType, int errCode, int shareWay) {
        // Passes the share result fields through unchanged to ShareNotifyServerUtil.
        ShareNotifyServerUtil.staticstics(activity, shareId, shareType, errCode, shareWay);
    }

    @Override
    public void onLoadStart() {
        // Asks for an email address. A valid one goes to presenter.selectTrip, while an empty or
        // invalid entry only shows a toast.
        DialogUtil.showMaterialInputDialog(activity, null,
                "请输入接收邮箱",
                "Example@mail.example",
                null,
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                "确定", "取消", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog materialDialog,
                            @Nullable CharSequence charSequence) {
                        String email = "";

                        if (charSequence != null) {
                            email = charSequence.toString();
                        }

                        if (Tools.isEmail(email) && presenter != null) {
                            presenter.selectTrip(email);
                        } else {
                            ToastUtil.showToast(context, "请输入正确的邮箱地址");
                        }
                    }
                }, null, null);
    }

    @Override
    public void onLoadEnd() {
        // Imports the sheets currently held in sheetList and shows the result toast.
        importToCalendar(sheetList, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1008 is the request code used in importToCalendar. Both permissions are checked again
        // instead of reading grantResults, and the import uses pendingSheets saved before the
        // request.
        if (requestCode == 1008) {
            try {
                String[] newPermission = new String[] { Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR };

                if (PermissionUtils2.arePermissionsGranted(activity, newPermission)) {
                    // 确认权限
                    calendarRemind = new CalendarForTravelRemind(activity, pendingSheets);
                    calendarRemind.SystemCalendarExecute();
                    ToastUtil.showToast(activity, "添加成功");
                } else {
                    ToastUtil.showToast(activity, "添加失败，请到设置中为行程助手开启日历权限！");
                }
            } catch (Exception e) {
                SystemLog.upload(UmeSystem.getApp(), new Exception("HomeTripListFragment - onRequestPermissionsResult", e));
            }
        }
    }




}

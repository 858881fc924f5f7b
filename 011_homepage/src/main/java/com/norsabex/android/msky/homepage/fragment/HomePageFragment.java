/*
 * Shows the home page as a scrolling list of server-sent template groups. It also adds
 * pull-to-refresh, a title bar that slides in and fades in as the list scrolls, and an
 * airplane-mode icon and dialog. lazyInit builds the views and asks the presenter to refresh. The
 * presenter answers through showHomePage and showGroup, which create the adapter on first use,
 * bind the page and append a footer row. EventBus events for message service start, IM messages,
 * home refresh, city change and auth change lead to refreshData or reloadCityData. The bus
 * registration made in lazyInit is undone in onDestroy.
 */
package com.norsabex.android.msky.homepage.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FlyModeParameter;
import com.braranor.android.lib.common.event.CityChangedEvent;
import com.braranor.android.lib.common.event.GoToAuthEvent;
import com.braranor.android.lib.common.event.RefreshHomeEvent;
import com.braranor.android.lib.common.event.StartMessageServiceEvent;
import com.braranor.android.lib.common.multitype.ClassLinker;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.multitype.MultiTypeAdapter;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cAirplaneMode;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeLocation;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Offline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.mvp.contract.TemplateContract;
import com.norsabex.android.msky.homepage.main.tabs.AirplaneModeOffline;
import com.norsabex.android.msky.homepage.main.tabs.HomePagePresenter;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
import com.norsabex.android.msky.homepage.binder.BlankFooterBinder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate1Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate2Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate3Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate4Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate6Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate7Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate8Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate9Binder;
import com.norsabex.android.msky.homepage.binder.CustomTemplate1Binder;
import com.norsabex.android.msky.homepage.binder.CustomTemplate2Binder;
import com.norsabex.android.msky.homepage.binder.CustomTemplate3Binder;
import com.norsabex.android.msky.homepage.binder.CustomTemplate5Binder;
import com.norsabex.android.msky.homepage.binder.CustomTemplate6Binder;
import com.norsabex.android.msky.homepage.binder.DefaultTemplateBinder;
import com.norsabex.android.msky.homepage.binder.FlightStatisticsBinder;
import com.norsabex.android.msky.homepage.binder.FlightSubscriptionBinder;
import com.norsabex.android.msky.homepage.binder.SubscribeFlightBinder;
import com.norsabex.android.msky.homepage.binder.TravelDetailBinder;
import com.norsabex.android.msky.homepage.binder.TravelDetailCancelBinder;
import com.norsabex.android.msky.homepage.binder.UniversalCardFiveBinder;
import com.norsabex.android.msky.homepage.convert.FlyModeChecker;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;
import com.norsabex.android.msky.homepage.view.AirplaneModeDialog;
import com.norsabex.android.msky.lib_im.model.ImMessageEvent;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class HomePageFragment extends HomeLazyFragment implements TemplateContract.TemplateView {
    /**
     * Created in initPresenter during lazyInit; the null checks before each call cover calls that
     * arrive before lazy init has run.
     */
    private TemplateContract.TemplateLoader presenter;
    private LinearLayoutManagerWrapper layoutManager;
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    private AirplaneModeDialog airplaneModeDialog;
    private ImageView offlineModeIcon;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Limits the airplane-mode dialog to one showing per fragment instance, on top of the
     * per-activity-id flag kept in preferences.
     */
    private boolean dialogShown;

    private HomePageFragment self;
    /**
     * Holds the list taken from adapter.getItems() in showGroup, which is searched for the card to
     * replace.
     */
    private List<S2cHomePage.TemplateService.GroupListBean> groupList;
    private CommonTitleBar titleBar;

    /**
     * Stays 0 until the title bar has been laid out; it is set in the posted runnable in
     * initTitleBar, which adds the scroll listener only after that.
     */
    private int titleBarHeight = 0;

    /**
     * Read once at lazy init from the "CITY_CODE" preference, with an empty default.
     */
    private String cityCode;

    /**
     * Last known auth status. bindPage updates it from the page, and onGotoAuthEvent compares
     * against it so that an unchanged status does not trigger a refresh.
     */
    private int authStatus = 0;

    /**
     * Binds a new HomePagePresenter to this fragment as its view; must run before initViews, whose
     * loadPresenterData skips the call while presenter is null.
     */
    public void initPresenter() {
        presenter = new HomePagePresenter(this);
        self = this;
    }

    /**
     * Passes the lazy-load choice through the fragment arguments under "isFragmentLazyLoad", so it
     * survives when the system recreates the fragment.
     */
    public static HomePageFragment newInstance(boolean isLazyload) {
        Bundle args = new Bundle();
        args.putBoolean("isFragmentLazyLoad", isLazyload);
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: the presenter must exist before initViews triggers loadPresenterData. The
     * isRegistered check avoids a second EventBus registration, which EventBus rejects with an
     * exception.
     */
    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        super.lazyInit(savedInstanceState);
        initPresenter();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated without attaching to container; setContentView then hands the finished root to
        // the base class.
        View root = inflater.inflate(R.layout.fragment_homepage, container, false);
        cityCode = PreferenceData.getMQCString("CITY_CODE", "");
        authStatus = UmeSystem.getAuthStatus();
        initViews(root);
        setContentView(root);
    }

    /**
     * The refresh layout, and with it the airplane dialog, is set up before the first presenter
     * refresh, so views exist when results come back.
     */
    private void initViews(View view) {
        initRefreshLayout(view);
        initTitleBar(view);
        loadPresenterData();
    }
    private void loadPresenterData(){
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Runs every time the lazy fragment becomes visible again, so each return to the tab reloads
     * the data.
     */
    @Override
    protected void onLazyShow() {
        super.onLazyShow();
        refreshData();

    }

    /**
     * Besides the spinner colour and pull listener, this also creates the offline-mode icon and
     * dialog, which onStart2 later relies on being non-null.
     */
    private void initRefreshLayout(View view) {
        swipeRefreshLayout = view.findViewById(R.id.home_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.home_bottom_text_green));
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        initOfflineMode(view);
    }

    /**
     * Sets up the RecyclerView together with the title bar. On devices where
     * StatusBarUtil.isVivoOrOppo is false, both views get top padding equal to the status bar
     * height. The cached UmeSystem value is used when it is nonzero, and Tools measures it
     * otherwise.
     */
    private void initTitleBar(View view) {
        recyclerView = view.findViewById(R.id.rv_homepage);
        layoutManager = new LinearLayoutManagerWrapper(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        titleBar = view.findViewById(R.id.common_toolbar);

        if (!StatusBarUtil.isVivoOrOppo()) {
            int statusBarHeight = 0;
            if (UmeSystem.getStatusBarHeight() == 0) {
                statusBarHeight = Tools.getStatusBarHeight(activity);
            } else {
                statusBarHeight = UmeSystem.getStatusBarHeight();
            }
            titleBar.setPadding(0, statusBarHeight, 0, 0);
            recyclerView.setPadding(0, statusBarHeight, 0, 0);
        }
        titleBar.setReturn(false);
        titleBar.setCenterTitle("首页");
        titleBar.setTitleBarWhiteStyle();

        // Hidden with alpha 0 until the posted runnable has moved it off screen, so the bar does
        // not flash at full opacity before its height is known.
        titleBar.setAlpha(0);
        // post runs after layout, so getHeight returns the measured height here rather than 0.
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                titleBarHeight = titleBar.getHeight();
                titleBar.setTranslationY(-titleBarHeight);
                titleBar.setAlpha(1);


                // offset is a running total of dy, kept between -titleBarHeight (fully hidden) and
                // 0 (fully shown). It drives translation, and alpha is (offset + h) / h. With h =
                // 120, starting at -120 and scrolling dy = 30 gives offset -90 and alpha 0.25.
                // After 120 px of downward scrolling it stays at 0 and alpha 1. Then dy = -50
                // gives -50 and alpha about 0.58.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    // Starts fully hidden, matching the translation set just above; it tracks
                    // accumulated scroll since the listener was added, not the list's absolute
                    // position.
                    int offset =  -titleBarHeight;

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (dy >= 0) {
                            offset = offset + dy;
                            if (offset > 0) {
                                offset = 0;
                            }
                            titleBar.setTranslationY(offset);
                            titleBar.setAlpha((float) ((offset + titleBarHeight) / (titleBarHeight * 1.0)));
                        } else {
                            offset = offset + dy;
                            if (offset < -titleBarHeight) {
                                offset = -titleBarHeight;
                            }
                            titleBar.setTranslationY(offset);
                            titleBar.setAlpha((float) ((offset + titleBarHeight) / (titleBarHeight * 1.0)));
                        }

                    }
                });
            }
        });
    }

    /**
     * Triggered by a city change; it calls setLoading with true, where refreshData passes false,
     * and it does not touch the spinner.
     */
    public void reloadCityData() {
        if (presenter != null) {
            presenter.setLoading(true);
        }
    }

    /**
     * With no network it only stops the spinner. Otherwise it shows the spinner, requests a
     * location and asks the presenter to load with false. The spinner is later stopped by
     * showHomePage when isShowClickRefresh is set, or by onStop2.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        if (!NetHelper.isConnected()) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            UmeLocation.getLocation();
            if (presenter != null) {
                presenter.setLoading(false);
            }
        }
    }

    /**
     * Registers every binder for GroupListBean and picks one per item from its group style. Each
     * class returned by the linker appears in the to(...) list, so a new style needs both a binder
     * there and a case in the switch.
     */
    private void initAdapter() {
        adapter
                .register(S2cHomePage.TemplateService.GroupListBean.class)
                .to(
                        new BlankFooterBinder(),

                        new CommonTemplate1Binder(),
                        new CommonTemplate2Binder(),
                        new CommonTemplate3Binder(),
                        new CommonTemplate4Binder(),
                        new UniversalCardFiveBinder(),
                        new CommonTemplate6Binder(),
                        new CommonTemplate7Binder(),
                        new CommonTemplate8Binder(),
                        new CommonTemplate9Binder(),

                        new CustomTemplate1Binder(),
                        new CustomTemplate2Binder(),
                        new CustomTemplate3Binder(),
                        new FlightStatisticsBinder(),
                        new CustomTemplate5Binder(),
                        new CustomTemplate6Binder(),
                        new FlightSubscriptionBinder(),
                        new SubscribeFlightBinder(),
                        new DefaultTemplateBinder(),

                        new TravelDetailBinder(),
                        new TravelDetailCancelBinder()

                )
                .withClassLinker(new ClassLinker<S2cHomePage.TemplateService.GroupListBean>() {
                    @Override
                    public Class<? extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, ?>> index(int position,
                                                                                                                S2cHomePage.TemplateService.GroupListBean s2cHomePageGroups) {
                        // -1 is the footer that bindPage appends. 1001 to 1009 map to the common
                        // templates, and 2001 to 2010 to the custom ones. Any other style falls
                        // back to DefaultTemplateBinder; for example, 2008 selects
                        // SubscribeFlightBinder, and 3000 selects the default.
                        int gpStyle = s2cHomePageGroups.getGroupStyle();

                        Class clazz = null;
                        switch (gpStyle) {
                            case -1:
                                clazz = BlankFooterBinder.class;
                                break;
                            case 1001:
                                clazz = CommonTemplate1Binder.class;
                                break;
                            case 1002:
                                clazz = CommonTemplate2Binder.class;
                                break;
                            case 1003:
                                clazz = CommonTemplate3Binder.class;
                                break;
                            case 1004:
                                clazz = CommonTemplate4Binder.class;
                                break;
                            case 1005:
                                clazz = UniversalCardFiveBinder.class;
                                break;
                            case 1006:
                                clazz = CommonTemplate6Binder.class;
                                break;
                            case 1007:
                                clazz = CommonTemplate7Binder.class;
                                break;
                            case 1008:
                                clazz = CommonTemplate8Binder.class;
                                break;
                            case 1009:
                                clazz = CommonTemplate9Binder.class;
                                break;

                            case 2001:
                                clazz = CustomTemplate1Binder.class;
                                break;
                            case 2002:
                                clazz = CustomTemplate2Binder.class;
                                break;
                            case 2003:
                                clazz = CustomTemplate3Binder.class;
                                break;
                            case 2004:
                                clazz = FlightStatisticsBinder.class;
                                break;
                            case 2005:
                                clazz = CustomTemplate5Binder.class;
                                break;
                            case 2006:
                                clazz = CustomTemplate6Binder.class;
                                break;
                            case 2007:
                                clazz = FlightSubscriptionBinder.class;
                                break;
                            case 2008:
                                clazz = SubscribeFlightBinder.class;
                                break;
                            case 2009:
                                clazz = TravelDetailBinder.class;
                                break;
                            case 2010:
                                clazz = TravelDetailCancelBinder.class;
                                break;
                            default:
                                clazz = DefaultTemplateBinder.class;
                                break;
                        }

                        return clazz;
                    }
                });

    }

    /**
     * The adapter is built on the first result, not in initViews. Only pages from the network
     * (isFromLocal false) update the host activity's page id.
     */
    @Override
    public void showHomePage(boolean isFromLocal, S2cHomePage s2CHomePage, boolean isShowClickRefresh) {
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
            initAdapter();
            recyclerView.setAdapter(adapter);
        }
        // Casts the host to UmeHomeActivity, so this fragment assumes that activity hosts it.
        if (!isFromLocal && activity != null && s2CHomePage != null && s2CHomePage.getTemplateService() != null) {
            ((UmeHomeActivity) activity).setPageId(String.valueOf(s2CHomePage.getTemplateService().getPageId()));
        }
        //首页延迟关闭刷新动画
        if (isShowClickRefresh) {
            // Keeps the refresh animation visible for one second before closing it.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);
        }
        if (recyclerView != null) {
            // Returns the list to the top on every new page.
            recyclerView.smoothScrollToPosition(0);
        }
        if (s2CHomePage != null) {
            bindPage(s2CHomePage);
        }
    }

    /**
     * Replaces only the first item whose style is 2008 with the given group and redraws that
     * single row. If the list is empty or holds no such item, nothing changes.
     */
    @Override
    public void showGroup(S2cHomePage.TemplateService.GroupListBean group) {
        if (adapter != null) {
            groupList = adapter.getItems();
        }
        // Also covers the case where adapter is still null and groupList was never filled.
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        int tripCardPos = -1;
        for (int i = 0; i < groupList.size(); i++) {
            S2cHomePage.TemplateService.GroupListBean listBean = groupList.get(i);
            if (listBean.getGroupStyle() == 2008) {
                tripCardPos = i;
                groupList.set(i, group);
                break;
            }
        }
        if (tripCardPos >= 0 && adapter != null) {
            adapter.notifyItemChanged(tripCardPos);
        }
    }

    /**
     * FlyModeChecker decides between onAccept and onReject for the stored airplane-mode data.
     * onAccept shows the dialog only while dialogShown is false and the preference keyed by the
     * activity id still reads "false". It then writes "true", so each activity id produces the
     * dialog once. The icon is shown on every accept.
     */
    @Override
    public void onStart2() {
        final S2cAirplaneMode airplaneModeData = Offline.getAirplaneModeData();
        FlyModeChecker.check(airplaneModeData, new FlyModeChecker.Callback2() {
            @Override
            public void onAccept() {
                FragmentActivity activity = getActivity();
                // Checks that the activity is still alive before touching the icon or dialog,
                // because the callback may come after the host has started finishing.
                if (activity != null && !activity.isFinishing()) {
                    if(!dialogShown && "false".equals(PreferenceData.getMQCString(airplaneModeData.getParameter().getActivityId(), "false"))){
                        PreferenceData.putMQCString(airplaneModeData.getParameter().getActivityId(), "true");
                        airplaneModeDialog.show();
                        dialogShown = true;
                    }
                    offlineModeIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReject() {
                // Hides the icon and closes any open dialog, again only while the activity is
                // alive.
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    offlineModeIcon.setVisibility(View.GONE);
                    dismissAirplaneDialog();
                }
            }
        });
    }

    /**
     * Stops the spinner one second after the fragment stops, so a refresh still in flight does not
     * leave it spinning.
     */
    @Override
    public void onStop2() {
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }


    /**
     * Initialized at construction, so it already exists when initRefreshLayout attaches it; a pull
     * gesture goes through the same refreshData path as the events.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            refreshData();
        }
    };

    /**
     * Requires the adapter to exist; showHomePage creates it before calling this method. Stores
     * the page's auth status both here and globally in UmeSystem, then updates the title and the
     * host activity's message icon and dot.
     */
    private void bindPage(S2cHomePage page) {

        authStatus = page.getAuthStatus();
        UmeSystem.setAuthStatus(authStatus);
        titleBar.setCenterTitle(page.getTitlebar());
        if (activity != null) {

            // Loads through the application context, so these Glide requests follow the app's
            // lifecycle rather than this fragment's.
            Glide.with(UmeSystem.getApp())
                    .load(page.getMsgIcon())
                    .placeholder(R.drawable.icon_message)
                    .into(((UmeHomeActivity) activity).getMessageIcon());

            Glide.with(UmeSystem.getApp())
                    .load(page.getLatestMsgIcon())
                    .placeholder(R.drawable.shape_red_dot)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (activity != null) {
                                ((UmeHomeActivity) activity).getMessageDot().setBackground(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            if (activity != null) {
                                ((UmeHomeActivity) activity).getMessageDot().setBackgroundResource(R.drawable.shape_red_dot);
                            }
                        }
                    });
            // Only a value of exactly 1 shows the unread dot; any other value hides it.
            if (page.getHaveUnreadMsg() == 1) {
                ((UmeHomeActivity) activity).showUnreadDot(true);
            } else {
                ((UmeHomeActivity) activity).showUnreadDot(false);
            }
        }
        if (page.getTemplateService() != null) {
            // The footer with style -1 is added to the page's own group list, which the linker
            // turns into a BlankFooterBinder row. Each page object passed here gains one footer.
            S2cHomePage.TemplateService.GroupListBean footer = new S2cHomePage.TemplateService.GroupListBean();
            footer.setGroupStyle(-1);
            page.getTemplateService().getGroupList().add(footer);
            adapter.setItems(page.getTemplateService().getGroupList());
            adapter.notifyDataSetChanged();
        }
        // Runs after the list is bound, even when the page has no template service.
        handleFlyMode(page);
    }

    /**
     * When the switch is on and a parameter is present, it stores the activity id as
     * "current_trip_id" and fetches fly-mode data. Otherwise it clears that key to an empty
     * string. In both cases onStart2 then re-checks the icon and dialog.
     */
    private void handleFlyMode(S2cHomePage page) {
        FlyModeParameter parameter = page.getFlyModeParameter();
        if (page.isFlyModeSwitch() && parameter != null) {
            PreferenceData.putMQCString("current_trip_id", parameter.getActivityId());
            AirplaneModeOffline.fetchFlyMode(context, parameter, this);
        } else {
            PreferenceData.putMQCString("current_trip_id", "");
        }
        onStart2();
    }

    /**
     * The dialog's confirm button and the icon both open the AIRPLANE_MODE screen. Each passes the
     * scheduled departure and arrival times and both time zones, read fresh from
     * Offline.getAirplaneModeData. The two Countly labels record which entry point the user took.
     */
    private void initOfflineMode(View view) {
        offlineModeIcon = view.findViewById(R.id.iv_offline_mode);
        airplaneModeDialog = new AirplaneModeDialog(getActivity()) {
            @Override
            public void onConfirm() {
                S2cAirplaneMode airplaneModeData = Offline.getAirplaneModeData();
                CountlyHelper.recordEventToCountly("飞行模式", new String[]{"飞行模式弹窗"});
                new IntentBuilder(HomePageFragment.this.getActivity(), UmeClass.AIRPLANE_MODE)
                        .StringParam("startTime", airplaneModeData.getSchDatePtd())
                        .StringParam("endTime", airplaneModeData.getArrDatePta())
                        .StringParam("deptTimeZone", airplaneModeData.getDeptTimeZone())
                        .StringParam("destTimeZone", airplaneModeData.getDestTimeZone())
                        .startActivity();
                // Confirming also closes the dialog, so returning from the airplane-mode screen
                // does not show it again.
                airplaneModeDialog.dismiss();
            }
        };

        offlineModeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                S2cAirplaneMode airplaneModeData = Offline.getAirplaneModeData();

                CountlyHelper.recordEventToCountly("飞行模式", new String[]{"飞行模式缩略"});
                new IntentBuilder(getActivity(), UmeClass.AIRPLANE_MODE)
                        .StringParam("startTime", airplaneModeData.getSchDatePtd())
                        .StringParam("endTime", airplaneModeData.getArrDatePta())
                        .StringParam("deptTimeZone", airplaneModeData.getDeptTimeZone())
                        .StringParam("destTimeZone", airplaneModeData.getDestTimeZone()).startActivity();
            }
        });
    }

    // 关闭飞行模式弹窗
    public void dismissAirplaneDialog() {
        // Safe to call at any time, for example from onReject before initOfflineMode has run or
        // when the dialog was never shown.
        if (airplaneModeDialog != null && airplaneModeDialog.isShowing()) {
            airplaneModeDialog.dismiss();
        }
    }

    /**
     * With no threadMode given, EventBus delivers this on the thread that posted the event,
     * whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(StartMessageServiceEvent event) {
        refreshData();
    }

    /**
     * Only IM events of type 1 are handled. The cached entry under "home history data string" is
     * removed from MMKV before the refresh runs.
     */
    @Subscribe
    public void onEventMainThread(ImMessageEvent event) {
        if (event == null || event.getType() != 1) {
            return;
        }
        MMKVWrapper.getMultiInstance().removeByKey("home history data string");
        refreshData();
    }

    @Subscribe
    public void onRefreshHome(RefreshHomeEvent event) {
        refreshData();
    }

    /**
     * A city change goes through reloadCityData instead of refreshData, so the spinner is not
     * shown.
     */
    @Subscribe
    public void onCityCodeChanedEvent(CityChangedEvent event) {
        reloadCityData();
    }

    /**
     * Refreshes only when the status actually changes. For example, with a stored 0, an event
     * carrying 1 updates the field and refreshes, and a second event with 1 does nothing.
     */
    @Subscribe
    public void onGotoAuthEvent(GoToAuthEvent event) {
        if (event.getAuthStatus() != authStatus) {
            authStatus = event.getAuthStatus();
            refreshData();
        }
    }

    /**
     * Unregisters before the base class tears down, pairing with the registration made in
     * lazyInit.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

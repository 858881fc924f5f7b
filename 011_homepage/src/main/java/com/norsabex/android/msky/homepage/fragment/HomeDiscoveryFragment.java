/*
 * Shows a pull-to-refresh list of server-defined content groups, built on HomeLazyFragment so that
 * the view is inflated only when lazyInit runs. lazyInit registers with EventBus, inflates the
 * layout, wires the views and calls loadData(true), which first renders any JSON saved in
 * preferences and then requests fresh data. A swipe or a StartMessageServiceEvent reloads from the
 * network without the cache. Each response goes through showPage, which appends a footer item and
 * hands the group list to the MultiTypeAdapter, whose ClassLinker picks a binder per group from
 * its groupStyle.
 */
package com.norsabex.android.msky.homepage.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.StartMessageServiceEvent;
import com.braranor.android.lib.common.multitype.ClassLinker;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.multitype.MultiTypeAdapter;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.homepage.R;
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
import com.norsabex.android.msky.homepage.binder.UniversalCardFiveBinder;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeDiscoveryFragment extends HomeLazyFragment {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private CommonTitleBar titleBar;

    /**
     * The flag is stored under the key HomeLazyFragment reads in onCreateView; passing false makes
     * lazyInit run as soon as the view is created instead of on first visibility.
     */
    public static HomeDiscoveryFragment newInstance(boolean lazyLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFragmentLazyLoad", lazyLoad);
        HomeDiscoveryFragment fragment = new HomeDiscoveryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        super.lazyInit(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // inflater, container and setContentView come from the base classes; going through
        // setContentView lets a lazily shown loading placeholder be swapped for this view.
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        bindViews(view);
        setContentView(view);
        // true shows the cached page at once, before the network reply arrives.
        loadData(true);
    }

    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.discovery_refresh_layout);
        recyclerView = view.findViewById(R.id.rv_discovery);
        titleBar = view.findViewById(R.id.common_toolbar);
        titleBar.setCenterTitle("发现");
        titleBar.setTitleBarWhiteStyle();
        // The title bar is padded down by the status bar height unless StatusBarUtil's device
        // check returns true. UmeSystem's stored height is used unless it is 0, in which case
        // Tools measures it from the activity.
        if (!StatusBarUtil.isVivoOrOppo()) {
            int statusBarHeight = UmeSystem.getStatusBarHeight() == 0 ? Tools.getStatusBarHeight(activity) : UmeSystem.getStatusBarHeight();
            titleBar.setPadding(0, statusBarHeight, 0, 0);
        }

        // The adapter field outlives the view, so binders are registered only on the first
        // bindViews, and later view recreations just attach the existing adapter to the new
        // RecyclerView.
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
            setupAdapter();
        }
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(activity));
        recyclerView.setAdapter(adapter);


        refreshLayout.setColorSchemeColors(new int[]{getResources().getColor(R.color.home_bottom_text_green)});
        // A pull reloads from the network only, without re-reading the cached JSON.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }

    /**
     * All binders are registered for the single item type GroupListBean, and the ClassLinker below
     * chooses among them per item. Any class the linker returns must appear in this to(...) list,
     * so a new groupStyle needs both a binder here and a case in the switch.
     */
    private void setupAdapter() {
        adapter.register(S2cHomePage.TemplateService.GroupListBean.class)
                .to(new BlankFooterBinder(),        // -1
                        new CommonTemplate1Binder(),     // 1001
                        new CommonTemplate2Binder(),     // 1002
                        new CommonTemplate3Binder(),     // 1003
                        new CommonTemplate4Binder(),     // 1004
                        new UniversalCardFiveBinder(),   // 1005
                        new CommonTemplate6Binder(),     // 1006
                        new CommonTemplate7Binder(),     // 1007
                        new CommonTemplate8Binder(),     // 1008
                        new CommonTemplate9Binder(),     // 1009
                        new CustomTemplate1Binder(),     // 2001
                        new CustomTemplate2Binder(),     // 2002
                        new CustomTemplate3Binder(),     // 2003
                        new FlightStatisticsBinder(),    // 2004
                        new CustomTemplate5Binder(),     // 2005
                        new CustomTemplate6Binder(),     // 2006
                        new FlightSubscriptionBinder(),  // 2007
                        new SubscribeFlightBinder(),    // 2008
                        new DefaultTemplateBinder()      // 默认模板
                )
                .withClassLinker(new ClassLinker<S2cHomePage.TemplateService.GroupListBean>() {
                    @Override
                    public Class index(int position, S2cHomePage.TemplateService.GroupListBean groupListBean) {
                        return classFor(position, groupListBean);
                    }

                    public Class<? extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, ?>> classFor(
                            int position,
                            S2cHomePage.TemplateService.GroupListBean beans) {
                        Class binder;
                        // Maps the server's groupStyle to a binder class. For example, a group
                        // with style 2004 renders with FlightStatisticsBinder, while an unlisted
                        // value such as 3000 falls to DefaultTemplateBinder. Style -1 is the
                        // footer item that showPage appends.
                        switch (beans.getGroupStyle()) {
                            case -1:
                                binder = BlankFooterBinder.class;
                                break;
                            case 1001:
                                binder = CommonTemplate1Binder.class;
                                break;
                            case 1002:
                                binder = CommonTemplate2Binder.class;
                                break;
                            case 1003:
                                binder = CommonTemplate3Binder.class;
                                break;
                            case 1004:
                                binder = CommonTemplate4Binder.class;
                                break;
                            case 1005:
                                binder = UniversalCardFiveBinder.class;
                                break;
                            case 1006:
                                binder = CommonTemplate6Binder.class;
                                break;
                            case 1007:
                                binder = CommonTemplate7Binder.class;
                                break;
                            case 1008:
                                binder = CommonTemplate8Binder.class;
                                break;
                            case 1009:
                                binder = CommonTemplate9Binder.class;
                                break;
                            case 2001:
                                binder = CustomTemplate1Binder.class;
                                break;
                            case 2002:
                                binder = CustomTemplate2Binder.class;
                                break;
                            case 2003:
                                binder = CustomTemplate3Binder.class;
                                break;
                            case 2004:
                                binder = FlightStatisticsBinder.class;
                                break;
                            case 2005:
                                binder = CustomTemplate5Binder.class;
                                break;
                            case 2006:
                                binder = CustomTemplate6Binder.class;
                                break;
                            case 2007:
                                binder = FlightSubscriptionBinder.class;
                                break;
                            case 2008:
                                binder = SubscribeFlightBinder.class;
                                break;
                            default:
                                binder = DefaultTemplateBinder.class;
                                break;
                        }
                        return binder;
                    }
                });
    }

    /**
     * Each StartMessageServiceEvent triggers the same network reload as refreshData.
     */
    @Subscribe
    public void onEventMainThread(StartMessageServiceEvent event) {
        refreshData();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        recyclerView.smoothScrollToPosition(0);
        loadData(false);
    }

    /**
     * Turns the spinner on. When isCacheData is true, it parses the JSON last saved under the
     * preference key and shows it before the request returns. An empty entry, or one that Gson
     * parses to null, skips this step.
     */
    private void loadData(boolean isCacheData) {
        refreshLayout.setRefreshing(true);
        if (isCacheData) {
            String data = PreferenceData.getMQCString("discovery history data string", "");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                S2cHomePage s2cHomePage = gson.fromJson(data, S2cHomePage.class);
                if (s2cHomePage != null) {
                    showPage(s2cHomePage);
                }
            }
        }
        // The request runs whether or not cached data was shown, and its reply replaces the cached
        // page.
        UmeHttp.defaultRequest().pid("1000008").request(new RequestCallback<S2cHomePage>(activity, false, true, false, true) {
            @Override
            public void onRequestSuccess(S2cHomePage s2cHomePage, boolean isCacheData) {
                onDataLoaded(s2cHomePage, isCacheData);
            }

            @Override
            public void onRequestSuccessWithPdata(S2cHomePage s2cHomePage, boolean isCacheData, String pdata) {
                onDataLoaded(s2cHomePage, isCacheData, pdata);
            }

            // Does nothing, so a reply delivered only through onRequestSuccess is neither cached
            // nor shown.
            public void onDataLoaded(S2cHomePage s2cHomePage, boolean isCacheData) {
            }

            public void onDataLoaded(S2cHomePage s2cHomePage, boolean isCacheData, String pdata) {
                PreferenceData.putMQCString("discovery history data string", pdata);
                showPage(s2cHomePage);
            }

            @Override
            public void onRequestError(int errorCode, String errMsg) {
                super.onRequestError(errorCode, errMsg);
                if (null != refreshLayout)
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    }, 1000);
            }
        });
    }

    /**
     * Called for both cached and network data, so a load with a cache renders twice. The spinner
     * is cleared 1000 ms later even when the data is unusable. A missing response, template
     * service or group list returns before the adapter is touched, leaving the previous items in
     * place.
     */
    private void showPage(S2cHomePage s2cHomePage) {
        recyclerView.smoothScrollToPosition(0);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
        if (s2cHomePage == null || s2cHomePage.getTemplateService() == null || s2cHomePage.getTemplateService().getGroupList() == null) {
            return;
        }

        // Appends a footer item with groupStyle -1, which the ClassLinker maps to
        // BlankFooterBinder. This changes the response's own list, so 5 server groups become 6
        // adapter items.
        S2cHomePage.TemplateService.GroupListBean groupListBean = new S2cHomePage.TemplateService.GroupListBean();
        groupListBean.setGroupStyle(-1);
        s2cHomePage.getTemplateService().getGroupList().add(groupListBean);
        // The whole list is replaced and redrawn rather than diffed.
        adapter.setItems(s2cHomePage.getTemplateService().getGroupList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Builds a booking home screen with a banner and one tab per service entry returned by the
 * homepage request (pid 1090001, version 2.0). The request object can be replaced by template
 * JSON. Entries with serviceId 7 get a pick-up fragment and entries with 8 get a drop-off
 * fragment, and each fragment shares the request object and the response token. A scroll listener
 * fades the title bar and the status-bar spacer in as the page scrolls. Pull-to-refresh and an
 * order-close event both remember the current tab and reload, and a close event with status 1
 * finishes the activity.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cCarServiceHomepageRefactor;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.CarServiceMainPagerAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sCarServiceHomepage;
import com.norsabex.android.msky.carservice.entity.CarOrderCloseEvent;
import com.norsabex.android.msky.carservice.fragment.CarServiceDropOffFragment;
import com.norsabex.android.msky.carservice.fragment.CarServicePickUpFragment;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 接送机预定
 *
 */
public class CarServiceReserveMainActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * When jsonStr is non-empty, the parsed request replaces homepageRequest. Malformed JSON is
     * printed and leaves the previous request in place, so requestHomepage still has an object to
     * send.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try{
            if(!TextUtils.isEmpty(jsonStr)){
                Gson gson = new GsonBuilder().create();
                homepageRequest = gson.fromJson(jsonStr, C2sCarServiceHomepage.class);
            }
        }catch(JsonSyntaxException e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        // The status bar is disabled before the base onStart runs and is set to transparent after
        // it. Keep this order when changing either call.
        disableStatusBar();
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0, 2);
    }

    private NestedScrollView scrollView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View blankView;
    private CarServiceMainPagerAdapter pagerAdapter;
    private String[] tabTitles;
    private List<Fragment> fragments;
    private SwipeRefreshLayout refreshLayout;
    private ImageView bannerImage;
    /**
     * Real title bar height, measured after layout. It stays 0 until the Runnable posted in
     * initTitleBar runs.
     */
    private int titleBarHeight = 0;
    /**
     * Body of the homepage request. Every tab fragment also receives it as serviceRecomParam, so
     * the fragments see the same parameters that were sent.
     */
    C2sCarServiceHomepage homepageRequest = new C2sCarServiceHomepage();
    /**
     * Tab to reselect once the pager is rebuilt. refreshData and the order-close handler capture
     * it before each reload, and it stays 0 on the first load.
     */
    private int currentTabIndex;
    /**
     * A single worker runs refreshes one at a time. The field is set to null in onDestroy, which
     * makes refreshData skip any later refresh.
     */
    private ExecutorService executor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_reserve_main_layout);
        // Registered here and unregistered in onDestroy; the two @Subscribe handlers below receive
        // events only between those calls.
        EventBus.getDefault().register(this);
        executor = Executors.newSingleThreadExecutor();

        initViews();
        initTitleBar();
        requestHomepage();
    }




    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        executor.shutdown();
        executor = null;
    }

    /**
     * 初始化View相关
     */
    private void initViews() {
        scrollView = (NestedScrollView) findViewById(R.id.sv_global);
        blankView = findViewById(R.id.blank_view);
        tabLayout = (TabLayout) findViewById(R.id.tb_carservice_main);
        viewPager = (ViewPager) findViewById(R.id.vp_carservice_main);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.carservice_refresh_layout);
        bannerImage = (ImageView) findViewById(R.id.iv_banner_pic);
        pagerAdapter = new CarServiceMainPagerAdapter(getSupportFragmentManager());
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_dark),
                getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimaryDark));
    }



    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setTitleBarWhiteStyle();
        commonTitleBar.setReturn(true);
        commonTitleBar.setCenterTitle("接送机预定");
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        ViewGroup.LayoutParams params = blankView.getLayoutParams();
        if(!StatusBarUtil.isVivoOrOppo()){
		 // The spacer takes the status bar height, using UmeSystem's value unless it is 0 and then
		 // falling back to Tools. When StatusBarUtil.isVivoOrOppo is true, the spacer collapses to
		 // 0.
		 params.height = (UmeSystem.getStatusBarHeight() == 0) ? Tools.getStatusBarHeight(this) : UmeSystem.getStatusBarHeight();
        }else{
            params.height = 0;
        }
        blankView.setLayoutParams(params);
        // Both views start fully transparent, and the scroll listener fades them in.
        blankView.setAlpha(0);
        commonTitleBar.setAlpha(0);
        // Posting waits until after layout, when getHeight returns the real height. The listener
        // is attached only then because its alpha math divides by titleBarHeight.
        commonTitleBar.post(new Runnable() {
            @Override
            public void run() {
                titleBarHeight = commonTitleBar.getHeight();
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    // scrollOffset runs from -titleBarHeight (transparent) to 0 (opaque), and
                    // alpha is (scrollOffset + titleBarHeight) / titleBarHeight. With a height of
                    // 100, scrolling down 40 px gives an offset of -60 and an alpha of 0.4;
                    // another 80 px clamps the offset to 0 and the alpha to 1.
                    int scrollOffset = -titleBarHeight;
                        @Override
                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            int dy = scrollY - oldScrollY;
                            if (dy >= 0) {
                                scrollOffset = scrollOffset + dy;
                                if (scrollOffset > 0) {
                                    scrollOffset = 0;
                                }
                                commonTitleBar.setAlpha((float) ((scrollOffset + titleBarHeight) / (titleBarHeight * 1.0)));
                                blankView.setAlpha((float) ((scrollOffset + titleBarHeight) / (titleBarHeight * 1.0)));
                            } else if (scrollY <= titleBarHeight) {
                                scrollOffset = scrollOffset + dy;
                                if (scrollOffset < -titleBarHeight) {
                                    scrollOffset = -titleBarHeight;
                                }
                                commonTitleBar.setAlpha((float) ((scrollOffset + titleBarHeight) / (titleBarHeight * 1.0)));
                                blankView.setAlpha((float) ((scrollOffset + titleBarHeight) / (titleBarHeight * 1.0)));
                            }
                        }
                });

            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 首页联网请求
     */
    private void requestHomepage(){
        UmeHttp.defaultRequest().pid("1090001").data(homepageRequest).version("2.0").request(new RequestCallback<S2cCarServiceHomepageRefactor>(this, true) {
            @Override
            public void onRequestSuccess(S2cCarServiceHomepageRefactor result, boolean isForceRequest) {
                handleSuccess(result, isForceRequest);
            }

            public void handleSuccess(S2cCarServiceHomepageRefactor result, boolean isForceRequest) {
                // Only a non-null result reaches showHomepage; no error callback is overridden, so
                // a failed request leaves the screen as it was.
                if(result != null){
                    showHomepage(result);
                }
            }
        });
    }

    /**
     * 展示首页内容
     */
    private void showHomepage(S2cCarServiceHomepageRefactor homepage) {
        Glide.with(UmeSystem.getApp()).load(homepage.getImgUrl()).placeholder(R.drawable.sky_gift_b).into(bannerImage);
        List<S2cCarServiceHomepageRefactor.CarServiceHomeList> carServiceHomeLists = homepage.getHomeList();
        // A null or empty list leaves the existing banner-less tabs and pager untouched. Only the
        // banner is reloaded in that case.
        if(carServiceHomeLists != null && carServiceHomeLists.size() > 0){
            // The fragment list is rebuilt on every reload. An entry whose serviceId is neither 7
            // nor 8 still gets a title but gets no fragment.
            fragments = new ArrayList<>();
            tabTitles = new String[carServiceHomeLists.size()];
            for(int i = 0;i < carServiceHomeLists.size();i++){
                tabTitles[i] = carServiceHomeLists.get(i).getTabDesc();
                //serviceId：7接机，8送机
                if(carServiceHomeLists.get(i).getServiceId() == 7){
                    CarServicePickUpFragment fragment = new CarServicePickUpFragment();
                    Bundle bundle = new Bundle();
                    // Each fragment receives its own entry, the shared request object and the
                    // response token as arguments.
                    bundle.putSerializable("pickupParam",(Serializable) carServiceHomeLists.get(i));
                    bundle.putSerializable("serviceRecomParam",homepageRequest);
                    bundle.putString("token", homepage.getToken());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }else if(carServiceHomeLists.get(i).getServiceId() == 8){
                    CarServiceDropOffFragment fragment = new CarServiceDropOffFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dropoffParam",(Serializable) carServiceHomeLists.get(i));
                    bundle.putSerializable("serviceRecomParam",homepageRequest);
                    bundle.putString("token", homepage.getToken());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }
            pagerAdapter.setTitles(tabTitles);
            pagerAdapter.setFragments(fragments);
            // The adapter needs its titles and fragments before it is attached. setupWithViewPager
            // then creates the tabs that the loop below customises through getTabAt.
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            viewPager.setCurrentItem(currentTabIndex);
            tabLayout.setSelectedTabIndicatorHeight(0);
            // Each tab gets a custom view tagged with its index, and the click listener reads that
            // tag to select the matching tab. Only the tab at currentTabIndex gets selected
            // styling here; the other tabs keep the layout's defaults until the selection listener
            // restyles them.
            for(int i = 0; i < tabTitles.length; i++) {
                View tab = View.inflate(this, R.layout.carservice_reserve_main_tab, null);
                TextView tvTitle = (TextView) tab.findViewById(R.id.tv_tab_tile);
                tvTitle.setText(tabTitles[i]);
                tabLayout.getTabAt(i).setCustomView(tab);
                tabLayout.getTabAt(i).getCustomView().setTag(i);
                tabLayout.getTabAt(i).getCustomView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        tabLayout.getTabAt(index).select();
                    }
                });
                if(i == currentTabIndex){
                    tabLayout.getTabAt(i).getCustomView().findViewById(R.id.view_tab_select).setVisibility(View.VISIBLE);
                    tvTitle.setTextSize(18);
                    tvTitle.setTextColor(getResources().getColor(R.color.grey_33));
                }
            }
            // On every selection all tabs are restyled. The selected tab shows its indicator at
            // 18sp in grey_33, and the others hide it at 14sp in grey_99. The local variable named
            // tabLayout holds a tab's view and shadows the field, which is why the field is
            // reached through CarServiceReserveMainActivity.this.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    for(int i = 0; i<tabLayout.getTabCount(); i++) {
                        View tabLayout = CarServiceReserveMainActivity.this.tabLayout.getTabAt(i).getCustomView();
                        if(tabLayout != null) {
                            TextView tvTitle = (TextView) tabLayout.findViewById(R.id.tv_tab_tile);
                            if(i == CarServiceReserveMainActivity.this.tabLayout.getSelectedTabPosition()) {
                                tabLayout.findViewById(R.id.view_tab_select).setVisibility(View.VISIBLE);
                                tvTitle.setTextSize(18);
                                tvTitle.setTextColor(getResources().getColor(R.color.grey_33));
                            } else {
                                tabLayout.findViewById(R.id.view_tab_select).setVisibility(View.GONE);
                                tvTitle.setTextSize(14);
                                tvTitle.setTextColor(getResources().getColor(R.color.grey_99));
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * 获取页面ID标识
     */
    @Override
    public String getPageId() {
        return "109012";
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData(){
        // Once onDestroy has nulled or shut down the executor, pull-to-refresh does nothing.
        if(executor != null && !executor.isTerminated()) {
            refreshLayout.setRefreshing(true);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The current tab is recorded before the request so that showHomepage can
                        // restore it.
                        currentTabIndex = viewPager.getCurrentItem();
                        requestHomepage();
                        // The spinner is cleared after a fixed 2-second sleep, not when the
                        // response arrives.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is uploaded to SystemLog, and the spinner is still
                        // cleared below.
                        SystemLog.upload(UmeSystem.getApp(),new Exception(
                                "CarServiceReserveMainActivity - onRefresh",e)
                        );
                    }
                    // setRefreshing touches a view, so the call is posted back to the UI thread
                    // from the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    });
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(CarOrderCloseEvent carOrderCloseEvent){
        if(carOrderCloseEvent != null){
            // Reloads the homepage while keeping the tab the user was on.
            currentTabIndex = viewPager.getCurrentItem();
            requestHomepage();
        }
    }


    @Subscribe
    public void onEventMainThread(CarServiceEvent.CloseActivity closeActivity){
        // Only status 1 closes this screen; any other status is ignored.
        if(closeActivity.getStatus() == 1){
            finish();
        }
    }
}

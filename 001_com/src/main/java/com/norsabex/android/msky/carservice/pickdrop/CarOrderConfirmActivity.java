/*
 * Shows the order confirmation screen as two swipeable pages, each holding one car-order fragment,
 * with a tab strip above them that is bound to the pager. onCreate binds the title bar and the
 * views first and builds the pager after that. initView must run before initViewPager, because
 * otherwise the tab layout and the pager would still be null when the pager is set up. A
 * page-change listener gets both fragment instances and this activity. hideTabs lets other code
 * collapse the screen onto whichever page is current.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.PageTracker;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.CarOrderPagerAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.carservice.c2s.C2sSaveCarOrder;
import com.norsabex.android.msky.carservice.fragment.CarOrderShenzhouFragment;
import com.norsabex.android.msky.carservice.fragment.CarOrderXinghuiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 确认订单页
 */
public class CarOrderConfirmActivity extends AbstractActivity {
    CommonTitleBar titleBar;
    private C2sGetEstimatePriceList c2sGetEstimatePrice = new C2sGetEstimatePriceList();
    private C2sSaveCarOrder c2sSaveCarOrder = new C2sSaveCarOrder();
    private SmartTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private boolean isInited = false;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_order_confirm_new_activity);
        mContext = this;

        initTitleBar();
        initView();
        initViewPager();
        PageTracker.trackEvent("确认订单页",new String[]{"进入"});
    }

    private void initViewPager() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        CarOrderShenzhouFragment shenzhouFragment = new CarOrderShenzhouFragment();
        fragmentList.add(shenzhouFragment);
        CarOrderXinghuiFragment xinghuiFragment = new CarOrderXinghuiFragment();
        fragmentList.add(xinghuiFragment);
        // The offscreen limit equals the fragment count (2 here), so both pages stay alive and
        // switching tabs does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new CarOrderPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setScanScroll(true);
        tabLayout.setViewPager(viewPager);
        // The listener gets the same two fragment instances that the adapter shows, so anything it
        // does reaches the live pages.
        tabLayout.setOnPageChangeListener(new CarOrderPageChangeListener(this, shenzhouFragment, xinghuiFragment));
    }

    private void initView() {
        tabLayout = (SmartTabLayout) findViewById(R.id.tab_carservice_type);
        viewPager  = (NoScrollViewPager) findViewById(R.id.car_view_pager);
    }

    /**
     * 隐藏标签栏并禁止页面滑动
     */
    public void hideTabs() {
        // Hiding the tabs and disabling swipe together leaves the user on the current page with no
        // way to switch to the other one.
        tabLayout.setVisibility(View.GONE);
        viewPager.setScanScroll(false);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("确认订单");
    }
}

/*
 * Shows the order confirmation screen as two swipeable tabs, each holding one order fragment,
 * under a title bar whose return button uses the base activity's back handler. onCreate sets the
 * layout and fills in the title bar. It then looks up the tab strip and pager before building the
 * pager, because initViewPager uses both of those views. When a tab is selected, the matching
 * fragment refreshes its price display and an analytics event is recorded with that tab's title.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.CarOrderPagerAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.braranor.android.lib.common.c2s.C2sSaveCarOrder;
import com.norsabex.android.msky.carservice.fragment.CarOrderShenzhouFragment;
import com.norsabex.android.msky.carservice.fragment.CarOrderXinghuiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单界面
 */

public class CarOrderConfirmActivity extends AbstractActivity{
    private Context context;

    private SmartTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private C2sGetEstimatePriceList estimatePriceRequest = new C2sGetEstimatePriceList();
    private C2sSaveCarOrder saveOrderRequest = new C2sSaveCarOrder();
    private boolean submitting = false;
    CommonTitleBar titleBar;

    /**
     * 获取ViewPager指定页的标题
     */
    private String getPageTitle2(int position) {
        // Returns an empty string instead of null when the pager or its adapter is not set yet, or
        // when the adapter gives no title, so the analytics tag is never null.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return "";
        } else {
            CharSequence title = viewPager.getAdapter().getPageTitle(position);
            return title != null ? title.toString() : "";
        }
    }

    /**
     * 初始化滑动tab
     */
    private  void initViewPager() {
        List<BaseFragment> fragments       = new ArrayList<>();

        final CarOrderShenzhouFragment shenzhouFragment = new CarOrderShenzhouFragment();
        fragments.add(shenzhouFragment);

        final CarOrderXinghuiFragment xinghuiFragment = new CarOrderXinghuiFragment();
        fragments.add(xinghuiFragment);

        // The limit equals the page count (2 here), so neither fragment's page is torn down while
        // the other tab shows, and the refresh calls in the listener below act on live pages.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new CarOrderPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setScanScroll(true);

        tabLayout.setViewPager(viewPager);
        // The listener is registered on the tab layout, which passes the pager's page events on to
        // it.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order in which the fragments were added: 0 is the first
                // fragment and 1 the second; any other position only records the event.
                if (position == 0) {
  
                    shenzhouFragment.refreshPrice();
                    shenzhouFragment.initPriceTitle();
                } else if(position==1) {

                    xinghuiFragment.refreshPriceView();
                    xinghuiFragment.setListeners();;
                }


                // For example, selecting position 1 records the confirm-page label tagged with the
                // second tab's adapter title.
                CountlyHelper.recordEventWithTag(getString(R.string.order_confirm_page),getPageTitle2(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    
    private void initViews() {
        tabLayout = (SmartTabLayout) findViewById(R.id.tab_carservice_type);
        viewPager = (NoScrollViewPager) findViewById(R.id.car_view_pager);
    }
    
    private void initTitleBar() {
        titleBar= (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("确认订单");
    }
    /**
     * Hides the tab strip so tabs can no longer be switched by tapping it, and passes false to
     * setScanScroll; the page that is showing stays in place.
     */
    public void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
        viewPager.setScanScroll(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_order_confirm_new_activity);
        context = this;
        initTitleBar();
        initViews();
        // Must come after initViews, because it dereferences tabLayout and viewPager.
        initViewPager();

        CountlyHelper.recordEventToCountly("确认订单页",new String[]{"进入"});
    }
}

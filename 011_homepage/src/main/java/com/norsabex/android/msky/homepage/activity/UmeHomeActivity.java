package com.norsabex.android.msky.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sStartup;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.HomeOpenedEvent;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.chat.activity.HomeNewsActivity;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.ViewPagerAdapter;
import com.norsabex.android.msky.homepage.fragment.HomeDiscoveryFragment;
import com.norsabex.android.msky.homepage.fragment.HomeFlightSearchFragment;
import com.norsabex.android.msky.homepage.fragment.HomeLazyFragment;
import com.norsabex.android.msky.homepage.fragment.HomePageFragment;
import com.norsabex.android.msky.homepage.fragment.HomePersonalCenterFragment;
import com.norsabex.android.msky.homepage.fragment.HomeTripListFragment;
import com.norsabex.android.msky.homepage.mvp.contract.HomeContract;
import com.norsabex.android.msky.homepage.service.DataUpdateService;
import com.norsabex.android.msky.homepage.view.BottomBarItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's home screen (UmeClass.HOME_CONTAINER): hosts the home fragments as pages of a
 * ViewPager with a bottom bar of tabs: home page, trip list (tab 1), flight search, discovery and
 * personal center. The message icon (it opens the message centre) and its dot belong to the home
 * page, which fills them from its server data.
 */
public class UmeHomeActivity extends AbstractActivity implements HomeContract.HomeCallback {

    private ViewPager viewPager;
    private LinearLayout bottomBar;
    private View messageLayout;
    private ImageView messageIcon;
    private View messageDot;

    private List<HomeLazyFragment> fragments = new ArrayList<>();
    private List<BottomBarItem> bottomBarItems = new ArrayList<>();
    private int currentTabIndex = 0;
    private String pageId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The older screens close back to a running home; without one they go through the start again.
        UserSession.mainActivity = AppState.mainActivity = this;
        setContentView(R.layout.activity_ume_home);
        // The page registry, as the home containers load it: screens opened later by page id read it.
        ComponentFactory.getInstance().setResource(getResources().getXml(R.xml.components));
        viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        bottomBar = (LinearLayout) findViewById(R.id.home_bottom_bar);
        messageLayout = findViewById(R.id.home_message_layout);
        messageIcon = (ImageView) findViewById(R.id.iv_home_message);
        messageDot = findViewById(R.id.v_home_message_dot);
        messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UmeHomeActivity.this, HomeNewsActivity.class);
                startActivity(intent);
            }
        });
        createTabs();
        // Opened by the start (as the older home ran its start-up request): the city, airport,
        // airline, nation and share data are brought up to date from the stored timestamps.
        if ("SplashActivity".equalsIgnoreCase(getIntent().getStringExtra("fromActivity"))) {
            C2sStartup stamps = new C2sStartup();
            stamps.setAirportTimeStamp(SqliteConfigAdapter.getAirportTimestamp());
            stamps.setAircorpTimeStamp(SqliteConfigAdapter.getAircorpTimestamp());
            stamps.setCarcityTimeStamp(SqliteConfigAdapter.getCarCityTimestamp());
            stamps.setNationTimeStamp(SqliteConfigAdapter.getCkiNationTimestamp());
            stamps.setSharedTimeStamp(PreferenceData.getMQLong("LAST_SHARE_TIMESTAMP", 0L));
            UmeSystem.startService(this, new Intent(this, DataUpdateService.class).putExtra("time", stamps));
        }
        // The splash waits for this to finish itself once the home is open.
        EventBus.getDefault().post(new HomeOpenedEvent());
    }

    private void createTabs() {
        List<HomeLazyFragment> tabs = new ArrayList<>();
        List<BottomBarItem> items = new ArrayList<>();
        // The first tab builds its view at once; the others wait until they are first shown.
        tabs.add(HomePageFragment.newInstance(false));
        tabs.add(HomeTripListFragment.newInstance(true));
        tabs.add(HomeFlightSearchFragment.newInstance(true));
        tabs.add(HomeDiscoveryFragment.newInstance(true));
        tabs.add(HomePersonalCenterFragment.newInstance(true));
        int[] titles = {R.string.home_tab_home, R.string.home_tab_trip, R.string.home_tab_flight,
                R.string.home_tab_discovery, R.string.home_tab_mine};
        for (int title : titles) {
            items.add(new BottomBarItem(this, R.drawable.selector_home_tab_icon, getString(title)));
        }
        showTabs(tabs, items);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserSession.mainActivity = AppState.mainActivity = null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showTabs(List<HomeLazyFragment> fragments, List<BottomBarItem> bottomBarItems) {
        this.fragments = fragments;
        this.bottomBarItems = bottomBarItems;
        bottomBar.removeAllViews();
        for (int i = 0; i < bottomBarItems.size(); i++) {
            final int index = i;
            BottomBarItem item = bottomBarItems.get(i);
            bottomBar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index, false);
                }
            });
        }
        // Every tab stays alive once created, so switching tabs keeps each tab's state.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        currentTabIndex = position;
        for (int i = 0; i < bottomBarItems.size(); i++) {
            bottomBarItems.get(i).setSelected(i == position);
        }
        // The message icon sits over the home page's title bar only.
        messageLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * New data for the home page is on the server (e.g. the offline trip data was uploaded):
     * the home page reloads.
     */
    @Override
    public void onPageReady() {
        if (!fragments.isEmpty()) {
            fragments.get(0).refreshData();
        }
    }

    @Override
    public void onPageRelease() {
        // The tabs hold their own data and release it with their views.
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public ImageView getMessageIcon() {
        return messageIcon;
    }

    public View getMessageDot() {
        return messageDot;
    }

    /**
     * Shows or hides the dot on the home page's message icon.
     */
    public void showUnreadDot(boolean show) {
        messageDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the last tab, the personal center, when the user has unread messages.
     */
    public void setHasUnreadMessage(boolean hasUnreadMessage) {
        if (!bottomBarItems.isEmpty()) {
            bottomBarItems.get(bottomBarItems.size() - 1).showDot(hasUnreadMessage);
        }
    }

    /**
     * The home page sets the id of the page the server sent, which then names this screen.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
        setCurPageId(pageId);
    }

    @Override
    public String getPageId() {
        return TextUtils.isEmpty(pageId) ? "" : pageId;
    }
}

/*
 * Lets the user pick a departure or arrival city, with a domestic tab and, when the server reports
 * international data, an international tab, each a CitySelectFragment. onCreate reads the intent
 * extras, builds the title bar and requests the city lists. The response either creates the
 * fragments and pager or refreshes the fragments that already exist. A tap on the filter field
 * opens a separate route under request code 1119, and the city it returns is stored in a per-pid
 * recent-city list in preferences and passed back to the caller. EventBus registration from
 * onCreate to onDestroy lets city-change events re-request the lists and location failures reset
 * the current-city display.
 */
package com.norsabex.android.msky.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.event.CityChangedEvent;
import com.braranor.android.lib.common.event.LocationFailed;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.UmeLocation;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.c2s.C2sCitySelect;
import com.norsabex.android.msky.ticket.entity.CityEntity;
import com.norsabex.android.msky.ticket.fragment.CitySelectFragment;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CitySelectActivity extends AbstractActivity {
    private CommonTitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Context context;
    private View tabContainer;
    /**
     * True when choosing the departure city. It comes from the intent, defaults to true, and
     * decides both the title text and which code the city request sends.
     */
    private boolean isDept;
    private String airline;
    private String deptCode;
    private String destCode;

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        EventBus.getDefault().register(this);
        // Must run before initTitleBar and requestCities, which both read the fields it fills.
        readIntentArgs();
        context = this;
        titleBar = findViewById(R.id.common_toolbar);
        tabLayout = findViewById(R.id.tab_city);
        viewPager = findViewById(R.id.vp_city_select);
        tabContainer = findViewById(R.id.fl_tab);
        TextView mFilterEdit = findViewById(R.id.filter_edit);
        initTitleBar();
        mFilterEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route receives the current airline and direction, and its result comes back
                // to onActivityResult under the same request code 1119.
                Map<String, Object> intentMap = new HashMap<>();
                intentMap.put("airline", airline);
                intentMap.put("isDept", isDept);
                UmeRouter.getInstance().from(context).setIntentValueMap(intentMap).setRequestCode(1119).open
                        ("120008");
            }
        });
        requestCities();
    }

    @Override
    public String getPageId() {
        return "120007";
    }

    private void requestCities() {
        C2sCitySelect req = new C2sCitySelect();
        // An empty or null airline is sent as "ALL".
        req.setAirline(TextUtils.isEmpty(airline) ? "ALL" : airline);
        // Only the opposite end of the trip is sent: choosing a departure sends the known
        // destination code, and choosing an arrival sends the departure code.
        if (isDept) {
            req.setDestCode(destCode);
        } else {
            req.setDeptCode(deptCode);
        }
        req.setDeptCodeType(1);
        req.setDestCodeType(1);
        UmeHttp.defaultRequest().pid("1211006").version("5.0").data(req)
                .request(context, new RequestCallback<S2cCitySelect>(context) {
                    @Override
                    public void onRequestSuccess(S2cCitySelect object, boolean resultCache) {
                        handleResult(object, resultCache);
                    }

                    
                    // A null response body is ignored, which leaves any lists already shown
                    // unchanged.
                    public void handleResult(S2cCitySelect data, boolean resultcache) {
                        if (data != null) {
                            showCities(data);
                        }
                    }
                });
    }

    /**
     * Created on the first successful response and reused afterwards. It is null until then, so
     * location callbacks that arrive earlier do nothing.
     */
    List<Fragment> fragments = null;

    private void showCities(S2cCitySelect data) {
        if (context != null) {
            final List<String> titles = new ArrayList<>();
            // On a repeat response the fragments are updated in place by position: index 0 gets
            // the domestic list and every later index gets the international list. Titles, the
            // adapter and tab visibility are not rebuilt.
            if (fragments != null && !fragments.isEmpty()) {
                for (int i = 0; i < fragments.size(); i++) {
                    CitySelectFragment fragment = (CitySelectFragment) fragments.get(i);
                    fragment.updateCityList(i == 0 ? data.getCivilCityListOrder() : data.getInterCityListOrder());
                }
            } else {
                fragments = new ArrayList<>();
                // A tab is added only for a non-null list, and the international tab also needs
                // isHasInternal, so with domestic data alone the pager has one page.
                if (data.getCivilCityListOrder() != null) {
                    titles.add("境内");
                    fragments.add(CitySelectFragment.newInstance(data.getCivilCityListOrder()));
                }
                if (data.isHasInternal() && data.getInterCityListOrder() != null) {
                    titles.add("国际/港澳台");
                    fragments.add(CitySelectFragment.newInstance(data.getInterCityListOrder()));
                }
                viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles.get(position);
                    }
                });

                tabLayout.setupWithViewPager(viewPager);
                // TabLayout布局完成后居中显示指示点
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        alignTabIndicators();
                    }
                });
                // The tab row is shown only when the server reports international data.
                if (data.isHasInternal()) {
                    if (tabContainer != null) {
                        tabContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tabContainer != null) {
                        tabContainer.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * 调整TabLayout的指示点位置
     */
    private void alignTabIndicators() {
        // Reads the TabLayout's private mTabStrip and each tab's mTextView by reflection, then
        // shrinks every tab to its title width and centers it in an equal share of the strip.
        // Example: a 720px strip with two tabs gives 360px slots, so a 120px title gets width 120
        // and margins of (360 - 120) / 2 = 120 on each side. A missing field or denied access only
        // prints the stack trace and leaves the tabs as already adjusted.
        try {
            Field tabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout tabStripLayout = (LinearLayout) tabStrip.get(tabLayout);
            int stripWidth = tabStripLayout.getWidth();
            // A zero width means no layout has happened yet. measure(0, 0) passes UNSPECIFIED
            // specs, so the view reports its natural width instead.
            if (stripWidth == 0) {
                tabStripLayout.measure(0, 0);
                stripWidth = tabStripLayout.getMeasuredWidth();
            }
            int indicatorCount = tabStripLayout.getChildCount();
            // Returns early when there are no tabs, which also avoids dividing by zero below.
            if (indicatorCount == 0) {
                return;
            }

            int stripDividerWidth = stripWidth / indicatorCount;
            for (int i = 0; i < tabStripLayout.getChildCount(); i++) {
                View tabView = tabStripLayout.getChildAt(i);
                Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                mTextView.setAccessible(true);
                TextView title = (TextView) mTextView.get(tabView);
                // Padding is cleared so the tab's width equals the title width set below.
                tabView.setPadding(0, 0, 0, 0);

                int textWidth = title.getWidth();
                if (textWidth == 0) {
                    title.measure(0, 0);
                    textWidth = title.getMeasuredWidth();
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Integer division drops an odd pixel, and a title wider than its slot gives
                // negative margins.
                int divider = (stripDividerWidth - textWidth) / 2;
                params.width = textWidth;
                params.leftMargin = divider;
                params.rightMargin = divider;

                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    private void initTitleBar() {
        String title = isDept ? "选择出发地" : "选择到达地";
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setTitleBarWhiteStyle();
        titleBar.setCenterTitle(title);
    }

    private void readIntentArgs() {
        // isDept defaults to true when the extra is absent. The string extras stay null when
        // missing, and requestCities sends them as they are.
        isDept = getIntent().getBooleanExtra("isDept", true);
        airline = getIntent().getStringExtra("airline");
        deptCode = getIntent().getStringExtra("deptCode");
        destCode = getIntent().getStringExtra("destCode");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the event handlers stop once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Evaluated when the activity object is constructed, so recent cities are keyed by the search
     * state's pid at that moment, or by "ALL" when the pid is empty.
     */
    private final String cacheKey = TextUtils.isEmpty(TicketSearchState.getInstance().getCurrentPid()) ? "ALL" :
            TicketSearchState
                    .getInstance().getCurrentPid();

    /**
     * Returns null when nothing is stored under the key or when the stored JSON fails to parse.
     * saveRecentCity treats both cases as no history.
     */
    public List<S2cCitySelect.CityListOrderBean.CityBean> loadCachedCities() {
        List<S2cCitySelect.CityListOrderBean.CityBean> list = null;
        String jsonStr = PreferenceData.getMQCString(cacheKey, null);
        if (jsonStr != null) {
            try {
                list = JSONObject.parseArray(jsonStr, S2cCitySelect.CityListOrderBean.CityBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Keeps a most-recent-first list: a city already present moves to the front, and a new city is
     * prepended. Example: with six stored entries A to F, a new city G drops F and gives G, A, B,
     * C, D, E.
     */
    public void saveRecentCity(S2cCitySelect.CityListOrderBean.CityBean item) {
        List<S2cCitySelect.CityListOrderBean.CityBean> recentCities = loadCachedCities();
        if (recentCities != null) {
            int len = recentCities.size();
            int sameIndex = -1;
            for (int i = 0; i < len; i++) {
                S2cCitySelect.CityListOrderBean.CityBean city = recentCities.get(i);
                // Entries with an empty name or code are never matched, so an incomplete stored
                // entry cannot count as a duplicate.
                if (TextUtils.isEmpty(city.getCityName()) || TextUtils.isEmpty(city.getCityCode())) {
                    continue;
                }
                // A match needs the same code type and either the same code or the same name.
                if (city.getCodeType() == item.getCodeType() && (city.getCityCode().equals(item.getCityCode()) || city
                        .getCityName()
                        .equals(item.getCityName()))) {
                    sameIndex = i;
                    break;
                }
            }
            if (sameIndex >= 0) {
                //exist
                recentCities.remove(sameIndex);
                recentCities.add(0, item);
            } else {
                //new
                if (len < 6) {
                    recentCities.add(0, item);
                } else {
                    recentCities.remove(len - 1);
                    recentCities.add(0, item);
                }
            }

        } else {
            recentCities = new ArrayList<>();
            recentCities.add(0, item);
        }
        // The whole list is rewritten under cacheKey after each change.
        String jsonStr = JSONObject.toJSONString(recentCities);
        PreferenceData.putMQCString(cacheKey, jsonStr);
    }

    @Subscribe
    public void onCityCodeChanedEvent(CityChangedEvent cityChangedEvent) {
        // Re-requests the lists. Once fragments exist, showCities refreshes them in place.
        requestCities();
    }

    @Subscribe
    public void onEventMainThread(LocationFailed locationFailed) {
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                CitySelectFragment fragment = (CitySelectFragment) fragments.get(i);
                // Clears each fragment's current-city display after a location failure.
                fragment.updateCurrentCity(false, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1119 && resultCode == RESULT_OK) {
            // Only a non-null city finishes this screen. The recent entry saved for it always uses
            // code type 1, the same type requestCities sends.
            CityEntity entity = data.getParcelableExtra("city");
            if (entity != null) {
                S2cCitySelect.CityListOrderBean.CityBean bean = new S2cCitySelect.CityListOrderBean.CityBean();
                bean.setCodeType(1);
                bean.setCityName(entity.getCityName());
                bean.setCityCode(entity.getCityCode());
                saveRecentCity(bean);
                Intent intent = new Intent();
                intent.putExtra("city", entity);
                setResult(RESULT_OK, intent);
                finish();
            }

        } else if (requestCode == 1000) {
            // Restarts location, then marks each existing fragment as locating and passes whether
            // GPS is now on.
            UmeLocation.getLocation();
            if (fragments != null && !fragments.isEmpty()) {
                for (int i = 0; i < fragments.size(); i++) {
                    CitySelectFragment fragment = (CitySelectFragment) fragments.get(i);
                    fragment.updateCurrentCity(UmeLocation.isGpsOpen(context), "定位中…");
                }
            }
        }
    }
}

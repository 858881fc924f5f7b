/*
 * Shows the signed-in user's subscribed flights in a pager, and can first subscribe the user to
 * one flight. getTemplateParam parses the base class's jsonStr into a TripDetailParam and copies
 * its flight number, airports and date into requestParam. On every resume, an empty user id opens
 * another page through FlightStatusNavigator; otherwise a set tripParam sends subscribe request
 * 1060032, whose success leads to list request 1060033, and without tripParam the list request
 * goes out alone. The list callback flattens the grouped response into attentionFlights and then
 * rebuilds the tabs. A UserStateEvent with state 0 makes the same subscribe-or-list choice without
 * the user-id check.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.BaseEntity;
import com.braranor.android.lib.common.entity.TripDetailParam;
import com.braranor.android.lib.common.event.user.UserStateEvent;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.BaseS2c;
import com.braranor.android.lib.common.s2c.S2cUserRegist;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.flight.adapter.FlightAttSubPagerAdapter;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.business.FlightStatusNavigator;
import com.norsabex.android.msky.flight.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订阅列表
 */
public class FlightSubListActivity extends AbstractActivity implements
        View.OnClickListener {

    /**
     * 标题栏
     */
    private CommonTitleBar titleBar;

    /**
     * 添加按钮
     */
    private ImageView addButton;

    /**
     * 标题列表
     */
    private List<BaseEntity> entities;

    /**
     * fragments列表
     */
    private List<BaseFragment> fragments;

    /**
     * 关注列表
     */
    private FlightAttentionListFragment attentionFragment;

    /**
     * 当前activity
     */
    private Context context;

    /**
     * 订阅航班列表
     */
    private List<List<AttentionFlightBean>> subscribeGroups = new ArrayList<List<AttentionFlightBean>>();

    /**
     * 关注航班信息列表
     */
    private List<AttentionFlightBean> attentionFlights = new ArrayList<AttentionFlightBean>();

    /**
     * viewPager
     */
    private ViewPager viewPager;

    /**
     * tabLayout
     */
    private SmartTabLayout tabLayout;

    /**
     * 请求航班列表参数
     */
    private C2sFlightAttSub requestParam = new C2sFlightAttSub();

    /**
     * 行程参数
     */
    private TripDetailParam tripParam;

    /**
     * 当前页索引
     */
    int initialTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_subscribe_layout);
        context = this;
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // for the life of the activity.
        EventBus.getDefault().register(this);
        initTitleBar();
        initViews();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            // An empty jsonStr leaves tripParam null, so refreshAttentionList goes straight to the
            // list request. A parse error is printed and leaves tripParam as it was.
            if (!TextUtils.isEmpty(jsonStr)) {
                tripParam = new GsonBuilder().create().fromJson(
                        jsonStr, TripDetailParam.class);
                if (tripParam != null) {
                    requestParam.setFlightNo(tripParam.getFlightNo());
                    requestParam.setDeptAirportCode(tripParam.getDeptCode());
                    requestParam.setDestAirportCode(tripParam.getDestCode());
                    requestParam.setDeptFlightDate(tripParam.getFlightDate());
                    requestParam.setType("1");
                }
            }
        } catch (JsonSyntaxException e2) {
            e2.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again after returning from the add screen
        // opened by onClick.
        refreshAttentionList();
    }

    /**
     * 刷新订阅列表
     */
    public void refreshAttentionList() {
        // A null or empty user id stops here after opening the page, and no request is sent.
        if (com.braranor.android.lib.common.app.AppContext.getUserId() == null
                || com.braranor.android.lib.common.app.AppContext.getUserId().length() <= 0) {
            FlightStatusNavigator.openPage(this,
                    "FlightDetailActivity");
            return;
        }
        // tripParam is never cleared, so every refresh while it is set sends the subscribe request
        // again before listing.
        if (tripParam != null) {
            requestUserSubscribe();
        } else {
            requestAttentionList();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.flightsub_sub_list));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        addButton = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        addButton.setImageResource(R.drawable.flight_sub_add);
        addButton.setOnClickListener(this);
        addButton.setVisibility(View.VISIBLE);

        tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
        // The tab strip stays hidden, and only the pager is shown.
        tabLayout.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
    }

    /**
     * 渲染界面
     */
    final void initTabs() {
        // Called from every list callback, so each response builds a new entity list, fragment and
        // adapter.
        entities = new ArrayList<BaseEntity>();
        String[] tabTitles = getResources().getStringArray(
                R.array.flight_subscribe_list_name);
        entities.add(new BaseEntity(null, tabTitles[0]));
        entities.add(new BaseEntity(null, tabTitles[1]));
        fragments = new ArrayList<BaseFragment>();
        attentionFragment = new FlightAttentionListFragment();
        fragments.add(attentionFragment);
        viewPager.setOffscreenPageLimit(entities.size());
        viewPager.setAdapter(new FlightAttSubPagerAdapter(
                getSupportFragmentManager(), entities, fragments));
        // The listener below keeps initialTab up to date, so a rebuilt pager reopens on the page
        // last selected.
        viewPager.setCurrentItem(initialTab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                initialTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 获取关注航班列表
     */
    public List<AttentionFlightBean> getAttentionFlights() {
        // Returns the list from the latest successful list response; before any success it is the
        // initial empty list.
        return attentionFlights;
    }

    /**
     * 添加关注航班点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_iv_right) {
            Intent intent = new Intent();
            intent.setClass(this, FasterSubSearchActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 请求航班列表
     */
    final void requestAttentionList() {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new OkHttpWrapper.CallBack() {
            @Override
            public void onCallBack(BaseS2c report) {
                // initTabs runs whatever the result, so a failed response still rebuilds the pager
                // with the previous attentionFlights.
                handleAttentionList((S2cFlightAttSub) report);
                initTabs();
            }
        });
        // The request body is an anonymous C2sParamInf with no fields of its own.
        okHttpWrapper.request(S2cFlightAttSub.class, "1060033",
                true, new C2sParamInf() {
                }, 3, "2.0");
    }


    /**
     * 处理关注列表
     */
    private void handleAttentionList(S2cFlightAttSub subs2c) {
        // Only result 1 replaces the groups and the flattened list. Any other result shows a toast
        // and keeps the old data.
        if (subs2c.getResult() == 1) {
            subscribeGroups = subs2c.getSubForSelfList();
            attentionFlights = flattenAttentions(subscribeGroups);
        } else {
            Toast.makeText(getApplicationContext(), "关注列表获取失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * 选择航班请求订阅
     */
    private void requestUserSubscribe() {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new OkHttpWrapper.CallBack() {
            @Override
            public void onCallBack(BaseS2c report) {
                // Only result 1 goes on to fetch the list. Any other result ends the flow with no
                // message.
                if (((S2cUserRegist) report).getResult() == 1) {
                    requestAttentionList();
                }
            }
        });
        okHttpWrapper.request(S2cUserRegist.class, "1060032", true,
                requestParam);
    }

    /**
     * 将订阅航班列表平铺
     *
     * @param content 订阅航班列表(级别关注)
     * @return attentionFlights
     */
    private List<AttentionFlightBean> flattenAttentions(
            List<List<AttentionFlightBean>> content) {
        // Concatenates the groups in order and keeps each group's internal order. Example: groups
        // [a, b] and [c] give [a, b, c].
        List<AttentionFlightBean> attentionFlights = new ArrayList<AttentionFlightBean>();
        for (int i = 0; i < content.size(); i++) {
            for (int j = 0; j < content.get(i).size(); j++) {
                attentionFlights.add(content.get(i).get(j));
            }
        }
        return attentionFlights;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 响应消息
    @Subscribe
    public void onEventMainThread(UserStateEvent event) {
        // Only state 0 triggers a reload.
        if (event != null && event.state == 0) {
            if (tripParam != null) {
                requestUserSubscribe();
            } else {
                requestAttentionList();
            }
        }
    }
}

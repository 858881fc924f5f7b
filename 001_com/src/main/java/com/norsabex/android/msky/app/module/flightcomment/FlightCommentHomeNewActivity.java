/*
 * Hosts the comment home screen: a title bar and a ViewPager of three FlightCommentHomeFragment
 * pages, one per CommentFragmentMode index. Each page gets the same FlightCommentParam, which
 * getTemplateParam parses from jsonStr. The tab containers move the pager, and the parameter's tab
 * type picks the opening page. When a page posts FlightInfoEvent, the three tab texts show the
 * flight number and the departure and destination city names.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.entity.CommentFragmentMode;
import com.norsabex.android.msky.app.social.flightcomment.model.event.FlightInfoEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

//点评首页
public class FlightCommentHomeNewActivity extends AbstractActivity {

    /**
     * Parsed from jsonStr. It stays null when jsonStr is empty or fails to parse, in which case
     * each fragment gets an empty parameter and the pager opens on the first page.
     */
    private FlightCommentParam param;

    @Bind(R.id.flight_comment_viewpager)
    ViewPager viewPager;
    @Bind(R.id.tab_content_1)
    TextView tabContent1;
    @Bind(R.id.tab_content_2)
    TextView tabContent2;
    @Bind(R.id.tab_content_3)
    TextView tabContent3;
    @Bind(R.id.tab_one_ll)
    LinearLayout tabOneLl;
    @Bind(R.id.tab_three_ll)
    LinearLayout tabThreeLl;
    @Bind(R.id.tab_two_ll)
    LinearLayout tabTwoLl;
    /**
     * Must match the three tab layouts and the indices CommentFragmentMode.valueOf maps to the flight and the two airport modes (0 to
     * 2).
     */
    private int tabCount = 3;// 3个tab栏

    /**
     * 切换tab
     */
    @OnClick({R.id.tab_one_ll, R.id.tab_two_ll, R.id.tab_three_ll})
    void switchTab(View view) {
        // Container ids map to pager positions 0 to 2; other ids do nothing.
        switch (view.getId()) {
            case R.id.tab_one_ll:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_two_ll:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_three_ll:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_comment_new);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initTitleBar();
        initViewPager();
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("点评");
    }

    private void initViewPager() {
        List<FlightCommentHomeFragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabCount; i++) {
            FlightCommentHomeFragment fragment = new FlightCommentHomeFragment();
            fragment.setTab(CommentFragmentMode.valueOf(i));
            fragment.setParam(param);
            fragments.add(fragment);
        }
        FlightCommentViewPagerAdapter adapter = new FlightCommentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        int tabIndex = 0;
        try {
            if (param != null) {
                // The tab type is one-based text, so "2" opens position 1; text that is not a
                // number leaves position 0.
                tabIndex = Integer.parseInt(param.getTabType()) - 1;
            }
        } catch (NumberFormatException e) {

        }
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        GsonBuilder gsonBuilder = new GsonBuilder();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                param = gsonBuilder.create().fromJson(jsonStr, FlightCommentParam.class);
            }
        } catch (com.google.gson.JsonParseException e) {
            // A parse failure is only printed, leaving param as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FlightInfoEvent event) {
        tabContent1.setText(event.flightNo);
        tabContent2.setText(event.deptCityName);
        tabContent3.setText(event.destCityName);
        tabContent1.setSelected(true);
        tabContent2.setSelected(true);
        tabContent3.setSelected(true);
    }
}

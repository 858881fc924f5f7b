/*
 * Activity for a flight-delay guessing screen that takes an activity id from an inherited JSON
 * template parameter, requests guess data with it, and shows a bean count plus one card fragment
 * per guess item in a paged view with a circle indicator. If the list is null or empty, a
 * no-travel layout is shown instead. The fields guess, currentPage and firstLoad are shared
 * between the response handler, the page listener and the getters. Pull-to-refresh only posts an
 * EmptyMarker event and hides the spinner after a fixed delay.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import com.braranor.android.lib.common.view.BaseFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.S2cSkypeasDelayGuess;
import com.viewpagerindicator.CirclePageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.business.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.skypeas.wrapper.ValueWrappers.EmptyMarker;
import com.norsabex.android.msky.skypeas.view.MyViewPagerForScrollerSpeedWrapContent;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc 飞航豆-航班延误竞猜中心
 */
public class SkypeasDelayGuessActivity extends AbstractActivity {
    CommonTitleBar titleBar;
    TextView peasAmountText;
    LinearLayout noTravelLayout;
    CirclePageIndicator pageIndicator;
    MyViewPagerForScrollerSpeedWrapContent viewPager;
    RelativeLayout detailLayout;
    PullToRefreshScrollView refreshScrollView;
    LinearLayout viewPagerIndicatorLayout;

    private Context context;
    private S2cSkypeasDelayGuess guess;
    private int currentPage;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper; it is used
     * only to delay the end of a refresh.
     */
    Handler handler = new Handler();

    /**
     * Hides the pull-to-refresh spinner; the refresh listener schedules it 2500 ms after each
     * pull.
     */
    Runnable refreshCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            refreshScrollView.onRefreshComplete();
        }
    };
    View.OnClickListener recordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, SkypeasGuessRecordActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Stays -1 when jsonStr is empty or fails to parse, and is then sent as is in the request.
     */
    private long activityId = -1;
    /**
     * Makes the server's scroll mark choose the starting page only on the first non-empty result,
     * so later rebuilds keep the page the user last selected.
     */
    private boolean firstLoad = true;

    /**
     * initViews must run before initTitleBar and initListeners because both use the views it
     * finds, and loadGuessData runs last so showGuess has views to fill.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_delay_guess_activity_layout);
        initViews();
        initTitleBar();
        initListeners();
        loadGuessData();
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        peasAmountText = (TextView) findViewById(R.id.tv_peas_amount);
        noTravelLayout = (LinearLayout) findViewById(R.id.ll_notravel_layout);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        viewPager = (MyViewPagerForScrollerSpeedWrapContent) findViewById(R.id.fragment_view_pager);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_skypeas_detail);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        viewPagerIndicatorLayout = (LinearLayout) findViewById(R.id.ll_vp_cpi);

        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, SkypeasDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads activityId from the inherited jsonStr; on malformed JSON the stack trace is printed
     * and activityId keeps its old value.
     */
    @Override protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                C2sSkypeasGuessCenter c2sSkypeasGuessCenter = new GsonBuilder().create().fromJson(jsonStr,
                        C2sSkypeasGuessCenter.class);
                if (c2sSkypeasGuessCenter != null) {
                    activityId = c2sSkypeasGuessCenter.getActivityId();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.skypeas_delay_guess));
        titleBar.setRightText(getString(R.string.skypeas_guess_records));
        titleBar.setRightTextClick(recordClickListener);
        // context is set here, after initViews has registered the detail click listener; this
        // works because the listeners read context only when clicked.
        context = this;
    }

    private void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                                                 int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // Remembered so that showGuess can restore this page after it replaces the
                // adapter.
                currentPage = position;
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The spinner ends on the fixed delay below, not when any data arrives, because
                // this listener sends no request itself.
                EventBus.getDefault().post(new EmptyMarker());
                handler.postDelayed(refreshCompleteRunnable, 2500);
            }
        });

    }

    /**
     * 获取航次竞猜信息列表
     */
    public void loadGuessData() {
        Map<String, Object> params = new HashMap();
        // activityId is the only request parameter, so the data returned depends on the value
        // parsed in getTemplateParam.
        params.put("activityId", activityId);
        UmeHttp.requestFor(3)
                .pid("1102016")
                .version("2.0")
                .data(params)
                .request(new RequestCallback<S2cSkypeasDelayGuess>(this, true) {
                    @Override public void onRequestSuccess(S2cSkypeasDelayGuess responseData,
                                                           boolean fromLocalCache) {

                        handleGuess(responseData, fromLocalCache);

                    }

                    public void handleGuess(S2cSkypeasDelayGuess s2cGuessData,
                                            boolean fromLocalCache) {
                        // The response is stored before the null check, so a null response clears
                        // guess and the getters fall back to their defaults while the views keep
                        // what they showed.
                        guess = s2cGuessData;
                        if (guess != null) {
                            showGuess(guess);
                        }
                    }


                });
    }

    private void showGuess(S2cSkypeasDelayGuess guessData) {
        // Concatenating with an empty string turns the numeric count into text for the TextView.
        peasAmountText.setText(guessData.getBeanNum() + "");
        if (guessData.getGuessList() != null && guessData.getGuessList().size() > 0) {
            List<BaseFragment> listFragments = new ArrayList<BaseFragment>();
            int size = guessData.getGuessList().size();
            for (int i = 0; i < size; i++) {
                Bundle guessBundle = new Bundle();
                guessBundle.putSerializable("guessData", (Serializable) guessData.getGuessList().get(i));
                BaseFragment cardFragment = new SkypeasDelayGuessCardFragment();
                cardFragment.setArguments(guessBundle);
                listFragments.add(cardFragment);
                // If the list has three items and item 2 has scrollMark 1, the pager opens on page
                // 2; if several items are marked, the last one wins.
                if (firstLoad
                        && guessData.getGuessList().get(i).getScrollMark() == 1) {
                    currentPage = i;
                }
            }
            firstLoad = false;
            // A new adapter and new fragments are built on every call, replacing any earlier set
            // of pages.
            HomeFragmentPagerAdapter adapter = new HomeFragmentPagerAdapter(
                    getSupportFragmentManager(), null, listFragments);

            viewPager.setAdapter(adapter);
            // The offscreen limit equals the number of cards, so every card fragment is kept alive
            // instead of being recreated on swipe.
            viewPager.setOffscreenPageLimit(listFragments.size());
            viewPager.setCurrentItem(currentPage);
            // The indicator is attached after setAdapter because it reads the pager's adapter to
            // draw one dot per page.
            pageIndicator.setViewPager(viewPager);
            pageIndicator.setFillColor(getResources().getColor(R.color.skypeas_center_green));
            noTravelLayout.setVisibility(View.GONE);
            viewPagerIndicatorLayout.setVisibility(View.VISIBLE);
        } else {
            // Both a null and an empty guess list lead here, hiding the pager and indicator.
            noTravelLayout.setVisibility(View.VISIBLE);
            viewPagerIndicatorLayout.setVisibility(View.GONE);
        }


    }

    public int getLimitedNum() {
        // Returns 0 until a non-null response has been stored.
        return guess == null ? 0 : guess.getLimitedNum();
    }

    public int getNumPerMin() {
        // Returns a default of 10 until a non-null response has been stored.
        return guess == null ? 10 : guess.getNumPerMin();
    }

    /**
     * Overwrites the count shown by showGuess until the next response redraws it.
     */
    public void showPeasAmount(long peasAmount) {
        peasAmountText.setText(peasAmount + "");
    }

    /**
     * Returns a fixed page id string that does not depend on the loaded data.
     */
    public String getPageId() {
        return "110207";
    }

}

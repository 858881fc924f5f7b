/*
 * Flight delay guessing screen: it shows the user's bean count and a pager with one card fragment
 * per guess entry, plus a circle indicator. An activityId parsed from the template JSON goes into
 * the request body. bindGuess rebuilds the pager from the response, or shows the no-trip layout
 * when the guess list is empty. Listeners for page changes, pull-to-refresh, detail taps and the
 * records button are built with this activity, and the handler and retry runnable are held here
 * for them.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.BaseFragment;
import com.viewpagerindicator.CirclePageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.business.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasDelayGuess;
import com.norsabex.android.msky.skypeas.view.MyViewPagerForScrollerSpeedWrapContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 航班延误竞猜的界面
 */

public class SkypeasDelayGuessActivity extends AbstractActivity {
    CommonTitleBar titleBar;
    TextView peasAmountText;
    LinearLayout noTravelLayout;

    CirclePageIndicator indicator;
    MyViewPagerForScrollerSpeedWrapContent viewPager;
    RelativeLayout detailLayout;
    PullToRefreshScrollView scrollView;
    LinearLayout vpIndicatorLayout;

    /**
     * getLimitedNum and getNumPerMin fall back to defaults while this is null.
     */
    S2cSkypeasDelayGuess guessData;
    Context context;

    /**
     * Selected page; on later binds the current value is reused as-is.
     */
    int currentPage;
    Handler handler = new Handler();
    Runnable retryRunnable = new DelayGuessRunnable(this);
    View.OnClickListener rightClickListener = new DelayGuessClickListener(this);

    /**
     * Stays -1 when the template JSON is missing or cannot be parsed, and is sent as -1.
     */
    private long activityId = -1;
    /**
     * Limits scroll-mark page selection to the first non-empty bind, so refreshes don't jump
     * pages.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_delay_guess_activity_layout);
        initViews();
        initTitleBar();
        initListeners();
        // Runs last, so the views and listeners exist before data can arrive.
        requestGuess();

    }

    private void initViews() {
        titleBar = findViewById(R.id.common_toolbar);
        peasAmountText = findViewById(R.id.tv_peas_amount);
        noTravelLayout = findViewById(R.id.ll_notravel_layout);

        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.fragment_view_pager);
        detailLayout = findViewById(R.id.rl_skypeas_detail);
        scrollView = findViewById(R.id.pull_refresh_scrollview);
        vpIndicatorLayout=findViewById(R.id.ll_vp_cpi);
        detailLayout.setOnClickListener(new DelayGuessDetailClickListener(this));
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                C2sSkypeasGuessCenter guessCenterBean = new GsonBuilder().create().fromJson(
                        jsonStr, C2sSkypeasGuessCenter.class);

                if (guessCenterBean != null) {
                    activityId = guessCenterBean.getActivityId();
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
        titleBar.setRightTextClick(rightClickListener);

        context = this;
    }

    private void initListeners() {
        viewPager.addOnPageChangeListener(new DelayGuessPageChangeListener(this));
        scrollView.setOnRefreshListener(new DelayGuessRefreshListener(this));
    }

    /**
     * 获取航班竞猜首页数据
     */
    public void requestGuess() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("activityId", activityId);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new DelayGuessCallback(this));
        wrapper.request(
                S2cSkypeasDelayGuess.class, "1102016", true, body, 3, "2.0");
    }

    private void bindGuess(final S2cSkypeasDelayGuess result) {
        //peas amount
        peasAmountText.setText(result.getBeanNum() + "");
        if (result.getGuessList() != null && result.getGuessList().size() > 0) {
            //travel exist
            List<BaseFragment> fragments = new ArrayList<>();
            for (int i = 0; i < result.getGuessList().size(); i++) {
                Bundle bundle = new Bundle();
                // Each entry is cast to Serializable; an entry type that isn't Serializable would
                // throw here.
                bundle.putSerializable("guessData", (Serializable) result.getGuessList().get(i));
                SkypeasDelayGuessCardFragment home = new SkypeasDelayGuessCardFragment();
                home.setArguments(bundle);
                fragments.add(home);

                // When several entries carry mark 1, the last one wins; with none, currentPage
                // stays at its field default of 0.
                if(firstLoad && result.getGuessList().get(i).getScrollMark() == 1) {
                    currentPage = i;
                }

            }
            // Only cleared on a non-empty list, so an empty first response leaves page selection
            // pending.
            firstLoad = false;

            // A fresh adapter on each bind replaces all earlier pages.
            HomeFragmentPagerAdapter ada = new HomeFragmentPagerAdapter(getSupportFragmentManager(), null, fragments);
            viewPager.setAdapter(ada);
            // The offscreen limit equals the page count, so every card stays alive.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(currentPage);


            // Attached after the adapter is set, so the indicator sees the new page count.
            indicator.setViewPager(viewPager);
            indicator.setFillColor(getResources().getColor(R.color.skypeas_center_green));

            //show layouts
            noTravelLayout.setVisibility(View.GONE);
            vpIndicatorLayout.setVisibility(View.VISIBLE);

        } else {
            //no travel
            noTravelLayout.setVisibility(View.VISIBLE);
            vpIndicatorLayout.setVisibility(View.GONE);
        }
    }

    public int getLimitedNum() {
        // Defaults to 0 while no guess data is held.
        return guessData == null ? 0 : guessData.getLimitedNum();
    }

    public int getNumPerMin() {
        // Defaults to 10 while no guess data is held.
        return guessData == null ? 10 : guessData.getNumPerMin();
    }

    public void showPeasAmount(long peasAmount) {
        // Updates the displayed bean count directly, without a new request.
        peasAmountText.setText(peasAmount + "");
    }

}

/*
 * Shows the user's bean count and a swipeable pager of delay-guess cards. onCreate binds the
 * views, sets up the toolbar and listeners, then requests data for activityId, which
 * getTemplateParam reads from jsonStr. showGuessData rebuilds the pager from a response, or shows
 * the no-travel layout when the list is empty. The starting card is chosen from scroll marks only
 * on the first load. getLimitedNum and getNumPerMin read the guessData field.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.viewpagerindicator.CirclePageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.view.MyViewPagerForScrollerSpeedWrapContent;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasDelayGuess;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 航旅豆-猜航班延误
 */

public class SkypeasDelayGuessActivity extends AbstractActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be used before that
     * call.
     */
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.tv_peas_amount)
    TextView tvPeasAmount;
    @Bind(R.id.ll_notravel_layout)
    LinearLayout llNotravelLayout;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.fragment_view_pager)
    MyViewPagerForScrollerSpeedWrapContent fragmentViewPager;
    @Bind(R.id.rl_skypeas_detail)
    RelativeLayout rlSkypeasDetail;
    @Bind(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pullRefreshScrollview;
    @Bind(R.id.ll_vp_cpi)
    LinearLayout llVpCpi;

    Context activityContext;
    /**
     * 猜航班延误中心的活动id
     */
    private long activityId = -1;
    /**
     * 是否第一次加载，默认是true
     */
    private boolean firstLoad = true;
    /**
     * This must be non-null before getLimitedNum or getNumPerMin is called.
     */
    S2cSkypeasDelayGuess guessData;
    /**
     * 页面初始化时确定的position，和初次加载时的scroll_mark有关
     */
    int initialPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_delay_guess_activity_layout);
        // Binding must follow setContentView because it looks up views in the inflated layout. It
        // must also precede initToolbar and initListeners, which use the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        initListeners();
        // The request sends activityId as it stands now. It is -1 unless getTemplateParam found a
        // value.
        requestGuessData();
    }

    /**
     * An empty jsonStr, a null parse result or malformed JSON leaves activityId at -1; parse
     * errors only print a stack trace.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                C2sSkypeasGuessCenter c2sSkypeasGuessCenter = new GsonBuilder()
                        .create()
                        .fromJson(jsonStr, C2sSkypeasGuessCenter.class);
                if (c2sSkypeasGuessCenter != null) {
                    activityId = c2sSkypeasGuessCenter.getActivityId();
                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            // JsonSyntaxException extends JsonParseException, so this narrower catch has to come
            // first or the code will not compile.
            e.printStackTrace();
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses activityContext, which is set in initToolbar, so initToolbar must have run before the
     * first click.
     */
    @OnClick(R.id.rl_skypeas_detail)
    public void onClick() {
        Intent it = new Intent();
        it.setClass(activityContext, SkypeasDetailsActivity.class);
        startActivity(it);
    }

    /**
     * 初始化标题栏
     */

    private void initToolbar() {
        // systemBack comes from the base class and handles the return button.
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.skypeas_delay_guess));
        commonToolbar.setRightText(getString(R.string.skypeas_guess_records));
        commonToolbar.setRightTextClick(recordsClickListener);
        activityContext = this;
    }

    /**
     * 初始化滑动监听
     */

    private void initListeners() {
        /**viewpager的滑动监听*/
        fragmentViewPager.addOnPageChangeListener(new GuessPageChangeListener(this));

        /**刷新监听*/
        pullRefreshScrollview.setOnRefreshListener(new GuessRefreshListener(this));

    }

    /**
     * The handler is created when the activity is constructed, so it is tied to that thread's
     * looper. The task holds a reference to this activity.
     */
    Handler refreshHandler = new Handler();
    Runnable refreshTask = new PeasRefreshTask(this);

    /**
     * 请求猜航班延误数据
     */

    public void requestGuessData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new GuessDataCallback(this));
        // The response is parsed as S2cSkypeasDelayGuess and handed to GuessDataCallback, which
        // holds this activity.
        httpWrapper.request(S2cSkypeasDelayGuess.class, "1102016", true, params, 3, "2.0");
    }

    /**
     * 用来显示航旅豆和卡片的
     *
     * @param receive 返回数据
     */
    void showGuessData(S2cSkypeasDelayGuess receive) {
        /**显示航旅豆*/
        tvPeasAmount.setText(receive.getBeanNum() + "");
        /**显示中部card和没有机票的界面*/
        if (receive.getGuessList() != null && receive.getGuessList().size() > 0) {
            /**显示航班的card*/
            List<BaseFragment> mainCardList = new ArrayList<>();
            // One card fragment is built per guess entry, and each receives its entry under the
            // "guessData" argument key.
            for (int i = 0; i < receive.getGuessList().size(); i++) {
                Bundle args = new Bundle();
                args.putSerializable("guessData", receive.getGuessList().get(i));
                /**
                 * 只有第一次加载才会去设置index
                 */
                SkypeasDelayGuessCardFragment guessCard = new SkypeasDelayGuessCardFragment();
                guessCard.setArguments(args);
                mainCardList.add(guessCard);
                // If several entries carry mark 1, the last one wins. For example, marks [1,0,1]
                // give initialPosition 2.
                if (firstLoad && receive.getGuessList().get(i).getScrollMark() == 1) {
                    initialPosition = i;
                }
            }
            // This is cleared even when no entry had mark 1. Later refreshes therefore keep the
            // first load's position, for example 1 after marks [0,1,0], whatever the new marks
            // are.
            firstLoad = false;

            // A new adapter is built for every response, replacing the previous set of cards.
            HomeFragmentPagerAdapter mAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), null, mainCardList);
            fragmentViewPager.setAdapter(mAdapter);
            // The limit equals the card count so every card stays alive and is not recreated while
            // swiping.
            fragmentViewPager.setOffscreenPageLimit(mainCardList.size());
            fragmentViewPager.setCurrentItem(initialPosition);
            // The indicator is attached after the adapter and current item are set, so it picks up
            // the pager's count and position.
            indicator.setViewPager(fragmentViewPager);
            indicator.setFillColor(getResources().getColor(R.color.skypeas_center_green));
            llNotravelLayout.setVisibility(View.GONE);
            llVpCpi.setVisibility(View.VISIBLE);
        } else {
            // A null or empty guess list shows the no-travel layout and hides the pager and
            // indicator.
            llNotravelLayout.setVisibility(View.VISIBLE);
            llVpCpi.setVisibility(View.GONE);
        }
    }

    /**
     * 获取猜航班延误的限制个数
     */
    public int getLimitedNum() {
        return guessData.getLimitedNum();
    }

    /**
     * 获取猜航班延误数据中的numPerMin
     */
    public int getNumPerMin() {
        return guessData.getNumPerMin();
    }

    /**
     * 显示航旅豆
     *
     * @param beanNum 航旅豆数量
     */
    public void showPeasAmount(long beanNum) {
        // Other classes use this to update the shown count without rebuilding the cards.
        tvPeasAmount.setText(beanNum + "");
    }

    /**
     * 标题栏右侧记录按钮的点击监听
     */
    View.OnClickListener recordsClickListener = new RecordsClickListener(this);
}

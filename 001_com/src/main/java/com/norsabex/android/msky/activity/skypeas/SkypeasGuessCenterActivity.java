/*
 * Runs the flight-delay guess center screen. onResume sends a center query for journeyId, and
 * showCenter rebuilds the flight, guess and predict panels from an S2cSkypeasGuessCenter reply.
 * Every panel is hidden first and shown again only as the reply's flags ask, so each reply
 * replaces what the previous one drew. Four runnables (refresh, bet tick and two countdowns) share
 * countdownHandler and this class's counters; showCenter cancels the ones it may reschedule before
 * posting them again, and onDestroy cancels all four. Clicks either open other screens or send
 * further requests whose callbacks name responseHandler, and the static refreshCenter and placeBet
 * let code holding the activity reload the center or bet.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sSkypeasGuessCenter;
import cn.hx.msky.mob.p1.s2c.data.S2cSkypeasGuessCenter;
import cn.hx.msky.mob.p1.s2c.data.SkypeasDelayGuess;
import cn.hx.msky.mob.p1.s2c.data.SkypeasDelayPredict;
import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.flightstatus.PunctualityAnalysisActivity;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.Serializable;
import java.util.List;

public class SkypeasGuessCenterActivity extends AbstractActivity implements OnClickListener
{
    /**
     * Same object as the activity, kept as a Context for AirlineNameHelper.init.
     */
    Context activityContext;

    /**
     * Status strip shown only when a reply carries a non-empty result bar text; resultBarHandler
     * then gets message 1 after resultBarDelayMillis.
     */
    TextView resultBarView;

    private LinearLayout detailsLayout;

    private LinearLayout convertLayout;

    RelativeLayout journeyListLayout;

    LinearLayout flightInfoLayout;

    LinearLayout guessLayout;

    LinearLayout predictLayout;

    LinearLayout delayGuessLayout;

    LinearLayout recommendPanel;

    LinearLayout recommendLayout;

    /**
     * Activity id sent in every center query: it starts from the "journeyId" intent extra, is -1
     * when that extra is missing, and is replaced when the journey list returns a choice, which
     * onResume then loads.
     */
    long journeyId;

    /**
     * Copied from flightInfo on each reply that carries flight data; left unchanged when
     * flightInfo is null.
     */
    long issueId;

    /**
     * Flight of the latest reply, or null; read by the flight-row click and by the guess flag 5
     * quota calculation.
     */
    SkypeasFlightInfo flightInfo;

    /**
     * True when the reply gives an actual take-off time; then no countdown is posted, and guess
     * flag 5 hides the bean layout instead of starting the bet tick.
     */
    boolean takeOffKnown;

    /**
     * In mode 1 holds the departure timestamp as received, in mode 0 the delay time; showCenter
     * compares it with one day (86,400,000 ms) to decide whether a countdown runnable is posted.
     */
    long countdownMillis;

    /**
     * current journey's premiumBean
     */
    long premiumBean;

    /**
     * 状态区域显示时延毫秒数
     */
    long resultBarDelayMillis = 5 * 1000;

    /**
     * 滴答时差
     */
    long tickMillis = 1000;

    /**
     * 倒计时模式，0为航班延误时间，1为距离起飞时间
     */
    int countdownMode = 0;

    TextView premiumBeanView;

    /**
     * Taken from getNumPerMin under guess flag 5 and used to derive betQuota.
     */
    int betsPerMinute;

    /**
     * 限定名额
     */
    long limitedBetNum = 30 * 60;

    /**
     * 按延误时间和每分钟名额折算的数量
     */
    int betQuota;

    /**
     * 刷新间隔默认60秒
     */
    int refreshIntervalMillis = 60 * 1000;
    
    /**
     * Every doBusiness callback built in this class names this handler, so center, bet and
     * recommendation replies all arrive here.
     */
    Handler responseHandler = new CenterResponseHandler(this);

    /**
     * Receives message 1, resultBarDelayMillis after a result bar is shown.
     */
    Handler resultBarHandler = new ResultBarHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only views and listeners are bound here; the first query is sent from onResume, which
        // also runs on every return to this screen.
        setContentView(R.layout.skypeas_guess_center);
        activityContext = this;
        SystemTitle tiTitle = (SystemTitle) findViewById(R.id.pnr_title);
        tiTitle.showBackButton();
        tiTitle.setBackListener(systemBack);
        tiTitle.hideRightButton();
        tiTitle.requestFocus();
        // After hideRightButton the right button is made visible again, relabelled and routed to
        // onClick.
        tiTitle.rightButton.setVisibility(View.VISIBLE);
        tiTitle.rightButton.setText(getResources().getString(R.string.skypeas_head_conversion));
        tiTitle.rightButton.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.titletxt);
        tvTitle.setText(getResources().getString(R.string.skypeas_title));
        resultBarView = (TextView) findViewById(R.id.result);
        // A missing extra gives -1, and loadCenter still sends that value.
        journeyId = this.getIntent().getLongExtra("journeyId", -1);
        journeyListLayout = (RelativeLayout) findViewById(R.id.journey_list);
        flightInfoLayout = (LinearLayout) findViewById(R.id.flight_info_layout);
        detailsLayout = (LinearLayout) findViewById(R.id.details);
        convertLayout = (LinearLayout) findViewById(R.id.master_convert);
        detailsLayout.setOnClickListener(this);
        convertLayout.setOnClickListener(this);
        journeyListLayout.setOnClickListener(this);
        guessLayout = (LinearLayout) findViewById(R.id.guess);
        predictLayout = (LinearLayout) findViewById(R.id.predict);
        delayGuessLayout = (LinearLayout) findViewById(R.id.delay_guess);
        recommendPanel = (LinearLayout) findViewById(R.id.recommend);
    }

    // 倒计时任务
    Runnable delayCountdownTask = new DayCountdownTask(this);

    /**
     * Posted only in countdown mode 1 when the value is under one day.
     */
    Runnable deptCountdownTask = new DeptCountdownTask(this);

    // 投注名额计时任务
    Runnable betTickTask = new BetTickTask(this);

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so the
     * refresh, bet tick and both countdown runnables all run on that thread, and removeCallbacks
     * on this handler is what stops them.
     */
    Handler countdownHandler = new Handler();

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runnables still queued after destroy would otherwise run against a finished activity, so
        // each is removed from countdownHandler and its field cleared.
        if (refreshTask != null)
        {
            countdownHandler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
        if (betTickTask != null)
        {
            countdownHandler.removeCallbacks(betTickTask);
            betTickTask = null;
        }
        if (deptCountdownTask != null)
        {
            countdownHandler.removeCallbacks(deptCountdownTask);
            deptCountdownTask = null;
        }
        if (delayCountdownTask != null)
        {
            countdownHandler.removeCallbacks(delayCountdownTask);
            delayCountdownTask = null;
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PageTracker.onResume(this);
        // Android delivers onActivityResult before onResume, so a journey picked in the list
        // screen is queried right away by this reload.
        loadCenter(journeyId);
    }

    /**
     * Wraps the id in a C2sSkypeasGuessCenter and hands it to doBusiness together with a callback
     * naming the S2cSkypeasGuessCenter reply class and responseHandler.
     */
    private void loadCenter(long activityId)
    {
        C2sSkypeasGuessCenter p = new C2sSkypeasGuessCenter();
        p.setActivityId(activityId);
        doBusiness(new BusinessRequest("query", "1102016", p, 3), new BusinessCallback(0, null,
                "cn.hx.msky.mob.p1.s2c.data.S2cSkypeasGuessCenter", responseHandler));
    }

    /**
     * Resets the five optional sections of a guess or predict panel to GONE, so only the sections
     * chosen by the current flag's case become visible; both panels pass through it before their
     * switch, which stops sections from an older reply from lingering.
     */
    private static void hideGuessViews(View v)
    {
        ((LinearLayout) v.findViewById(R.id.no_guess_layout)).setVisibility(View.GONE);
        ((RelativeLayout) v.findViewById(R.id.premium_layout)).setVisibility(View.GONE);
        ((LinearLayout) v.findViewById(R.id.predicted_layout)).setVisibility(View.GONE);
        ((RelativeLayout) v.findViewById(R.id.bet_layout)).setVisibility(View.GONE);
        ((RelativeLayout) v.findViewById(R.id.bet_advice_layout)).setVisibility(View.GONE);
    }

    OnClickListener premiumBetListener = new PremiumBetClickListener(this);

    OnClickListener predictBetListener = new PredictBetClickListener(this);

    OnClickListener predictDetailListener = new PredictDetailClickListener(this);

    /**
     * Predict flag 1 path: recommendPanel is shown instead of predictLayout, its bet button is
     * routed to onClick (case R.id.bet) and its header to predictDetailListener.
     */
    private void showPredictPanel(SkypeasDelayPredict predict)
    {
        List<SkypeasFlightInfo> lst = predict.getRecommends();
        recommendPanel.setVisibility(View.VISIBLE);
        recommendLayout = (LinearLayout) recommendPanel.findViewById(R.id.recommends);
        ((TextView) recommendPanel.findViewById(R.id.desc)).setText(predict.getPredictDesc());
        ((Button) recommendPanel.findViewById(R.id.bet)).setOnClickListener(this);
        ((RelativeLayout) recommendPanel.findViewById(R.id.recommend_header)).setOnClickListener(predictDetailListener);
        showRecommendList(lst, recommendLayout);
    }

    static void refreshCenter(SkypeasGuessCenterActivity activity, long activityId)
    {
        activity.loadCenter(activityId);
    }

    /**
     * Sends a bet of betPeas for the given activity; unlike the center query it passes "2.0" as an
     * extra doBusiness argument and names S2cGuessBet as the reply class, still delivered to
     * responseHandler.
     */
    static void placeBet(SkypeasGuessCenterActivity activity, long activityId, long betPeas)
    {
        C2sSkypeasGuessCenter p = new C2sSkypeasGuessCenter();
        p.setActivityId(activityId);
        p.setBetPeas(betPeas);
        activity.doBusiness(new BusinessRequest("query", "1102003", p, 3), new BusinessCallback(999, null,
                "cn.hx.msky.mob.p1.s2c.data.S2cGuessBet", activity.responseHandler), "2.0");
    }

    static void showCenter(SkypeasGuessCenterActivity activity, S2cSkypeasGuessCenter center)
    {
        activity.flightInfo = center.getFlightInfo();
        // All four panels start hidden; the code below shows again only those the reply asks for.
        activity.guessLayout.setVisibility(View.GONE);
        activity.predictLayout.setVisibility(View.GONE);
        activity.delayGuessLayout.setVisibility(View.GONE);
        activity.recommendPanel.setVisibility(View.GONE);
        SkypeasDelayGuess delayGuess = center.getDelayGuess();
        SkypeasDelayPredict delayPredict = center.getDelayPredict();
        if (!CommonUtil.isEmpty(center.getResultBar()))
        {
            activity.resultBarView.setVisibility(View.VISIBLE);
            activity.resultBarView.setText(center.getResultBar());
            // With the default delay, message 1 arrives 5,000 ms later.
            activity.resultBarHandler.sendEmptyMessageDelayed(1, activity.resultBarDelayMillis);
        }
        if (activity.flightInfo != null)
        {
            activity.issueId = activity.flightInfo.getIssueId();
            activity.flightInfoLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout) activity.flightInfoLayout.findViewById(R.id.flight_info_layout_view)).setOnClickListener(activity);
            // The two-character prefix of the flight number drives both the logo and the name
            // lookup; a shorter number gets no logo and is shown bare.
            if (activity.flightInfo.getFlightNo().length() >= 2)
            {
                ((ImageView) activity.flightInfoLayout.findViewById(R.id.row_airline_icon)).setImageResource(CommonUtil.getAirlineLogo(activity.flightInfo
                        .getFlightNo().substring(0, 2)));
            }
            AirlineNameHelper.init(activity.activityContext);
            if (activity.flightInfo.getFlightNo().length() >= 2
                    && !CommonUtil.isEmpty(AirlineNameHelper.getAirlineName(activity.flightInfo.getFlightNo().substring(0, 2))))
            {
                TextView flightNumView = (TextView) activity.flightInfoLayout.findViewById(R.id.flight_num);
                AirlineNameHelper.init(activity.activityContext);
                flightNumView.setText(AirlineNameHelper.getAirlineName(activity.flightInfo.getFlightNo().substring(0, 2)) + " "
                        + activity.flightInfo.getFlightNo());
            } else
            {
                ((TextView) activity.flightInfoLayout.findViewById(R.id.flight_num)).setText(activity.flightInfo.getFlightNo());
            }
            ((TextView) activity.flightInfoLayout.findViewById(R.id.flight_date)).setText(activity.flightInfo.getDeptFlightDate());
            // Only activityFlag 1 shows the entry to the journey list.
            if (center.getActivityFlag() == 1)
            {
                activity.journeyListLayout.setVisibility(View.VISIBLE);
            } else
            {
                activity.journeyListLayout.setVisibility(View.GONE);
            }
            // Both countdowns are cancelled before one is chosen, so repeated refreshes never
            // leave two countdown runnables ticking.
            activity.countdownHandler.removeCallbacks(activity.delayCountdownTask);
            activity.countdownHandler.removeCallbacks(activity.deptCountdownTask);
            // An actual take-off time wins over both countdowns: it is shown as a fixed value and
            // nothing is posted.
            if (!CommonUtil.isEmpty(activity.flightInfo.getTakeOffTime()))
            {
                activity.takeOffKnown = true;
                ((TextView) activity.flightInfoLayout.findViewById(R.id.time_label)).setText("实际起飞时间");
                ((TextView) activity.flightInfoLayout.findViewById(R.id.time_value)).setText(activity.flightInfo.getTakeOffTime());
                ((TextView) activity.flightInfoLayout.findViewById(R.id.time_value)).setTextColor(activity.getResources().getColor(
                        R.color.skypeas_time_normal));
            } else
            {
                activity.takeOffKnown = false;
                // A non-zero departure timestamp selects mode 1; zero falls back to mode 0 with
                // the delay time.
                if (activity.flightInfo.getDeptTimeStamp() != 0L)
                {
                    activity.countdownMode = 1;
                    activity.countdownMillis = activity.flightInfo.getDeptTimeStamp();
                    ((TextView) activity.flightInfoLayout.findViewById(R.id.time_label)).setText("距离起飞时间");
                    ((TextView) activity.flightInfoLayout.findViewById(R.id.time_value)).setTextColor(activity.getResources().getColor(
                            R.color.skypeas_time_normal));
                } else
                {
                    activity.countdownMode = 0;
                    activity.countdownMillis = activity.flightInfo.getDelayTime();
                    ((TextView) activity.flightInfoLayout.findViewById(R.id.time_label)).setText("航班延误时间");
                    ((TextView) activity.flightInfoLayout.findViewById(R.id.time_value)).setTextColor(activity.getResources().getColor(
                            R.color.skypeas_time_delay));
                }
                // 不足一天时启动倒计时任务
                if (activity.countdownMode == 0)
                {
                    // Integer division by one day: 3,600,000 ms gives 0, so the delay countdown is
                    // posted; 90,000,000 ms gives 1, so the formatted duration is shown once and
                    // does not tick.
                    if (activity.countdownMillis / 86400000L < 1L)
                    {
                        activity.countdownHandler.post(activity.delayCountdownTask);
                    } else
                    {
                        ((TextView) activity.flightInfoLayout.findViewById(R.id.time_value)).setText(CommonUtil
                                .formatDuration(activity.countdownMillis));
                    }
                } else if (activity.countdownMillis / 86400000L < 1L)
                {
                    activity.countdownHandler.post(activity.deptCountdownTask);
                } else
                {
                    // In mode 1 with a value of one day or more, the day count comes from
                    // deptFlightDate; text is set only when it exceeds 1, otherwise time_value
                    // keeps its previous text.
                    long days = CommonUtil.getDaysFromToday(activity.flightInfo.getDeptFlightDate());
                    if (days > 1L)
                    {
                        ((TextView) activity.flightInfoLayout.findViewById(R.id.time_value)).setText(days + "天");
                    }
                }
            }
        } else
        {
            activity.flightInfoLayout.setVisibility(View.GONE);
        }
        if (delayGuess != null)
        {
            // Guess flag 1 uses the separate delayGuessLayout; every other flag goes through
            // guessLayout and the switch, where flags outside 2 to 5 leave only the title and bean
            // total visible.
            if (delayGuess.getGuessFlag() == 1)
            {
                activity.delayGuessLayout.setVisibility(View.VISIBLE);
                ((TextView) activity.delayGuessLayout.findViewById(R.id.panel_subtitle)).setText("旅豆总数:" + delayGuess.getBeanNum());
                ((TextView) activity.delayGuessLayout.findViewById(R.id.premium_desc)).setText(delayGuess.getNoGuessAdvice());
            } else
            {
                hideGuessViews(activity.guessLayout);
                activity.guessLayout.setVisibility(View.VISIBLE);
                activity.guessLayout.findViewById(R.id.panel_more).setVisibility(View.GONE);
                // Looked up before the switch because cases 3, 4 and 5 all write into it.
                activity.premiumBeanView = (TextView) activity.guessLayout.findViewById(R.id.premium_bean);
                ((TextView) activity.guessLayout.findViewById(R.id.panel_subtitle)).setText("旅豆总数:" + delayGuess.getBeanNum());
                ((LinearLayout) activity.guessLayout.findViewById(R.id.bean_layout)).setVisibility(View.VISIBLE);
                // Any bet tick from an earlier reply is stopped; only case 5 may start it again.
                activity.countdownHandler.removeCallbacks(activity.betTickTask);
                switch (delayGuess.getGuessFlag())
                {
                case 2:
                    ((LinearLayout) activity.guessLayout.findViewById(R.id.no_guess_layout)).setVisibility(View.VISIBLE);
                    ((TextView) activity.guessLayout.findViewById(R.id.no_guess_reason)).setText(delayGuess.getNoGuessReason());
                    ((TextView) activity.guessLayout.findViewById(R.id.no_guess_advice)).setText(delayGuess.getNoGuessAdvice());
                    break;
                // Only case 3 wires the bet button and records premiumBean; under other flags
                // premiumBean keeps its last case 3 value, 0 at first.
                case 3:
                    ((RelativeLayout) activity.guessLayout.findViewById(R.id.premium_layout)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) activity.guessLayout.findViewById(R.id.bet_layout)).setVisibility(View.VISIBLE);
                    ((TextView) activity.guessLayout.findViewById(R.id.premium_desc)).setText(delayGuess.getPremiumDesc());
                    ((TextView) activity.guessLayout.findViewById(R.id.bet_advice)).setText(delayGuess.getBetAdviceDesc());
                    activity.premiumBeanView.setText("" + delayGuess.getPremiumBean());
                    ((Button) activity.guessLayout.findViewById(R.id.bet_button)).setOnClickListener(activity.premiumBetListener);
                    activity.premiumBean = delayGuess.getPremiumBean();
                    break;
                // Same premium section as case 3, but the advice layout replaces the bet button
                // and premiumBean is not updated.
                case 4:
                    ((RelativeLayout) activity.guessLayout.findViewById(R.id.premium_layout)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) activity.guessLayout.findViewById(R.id.bet_advice_layout)).setVisibility(View.VISIBLE);
                    ((TextView) activity.guessLayout.findViewById(R.id.premium_desc)).setText(delayGuess.getPremiumDesc());
                    ((TextView) activity.guessLayout.findViewById(R.id.bet_advice_text)).setText(delayGuess.getBetAdviceDesc());
                    activity.premiumBeanView.setText("" + delayGuess.getPremiumBean());
                    break;
                case 5:
                    // The refresh time is in seconds: 30 becomes 30,000 ms; zero keeps the current
                    // interval, which is 60,000 ms by default or the last non-zero value.
                    if (delayGuess.getRefreshTime() != 0)
                    {
                        activity.refreshIntervalMillis = delayGuess.getRefreshTime() * 1000;
                    }
                    ((RelativeLayout) activity.guessLayout.findViewById(R.id.premium_layout)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) activity.guessLayout.findViewById(R.id.bet_advice_layout)).setVisibility(View.VISIBLE);
                    ((TextView) activity.guessLayout.findViewById(R.id.premium_desc)).setText(delayGuess.getPremiumDesc());
                    ((TextView) activity.guessLayout.findViewById(R.id.bet_advice_text)).setText(delayGuess.getBetAdviceDesc());
                    activity.limitedBetNum = delayGuess.getLimitedNum();
                    activity.betsPerMinute = delayGuess.getNumPerMin();
                    // 延误秒数按每分钟名额折算
                    activity.betQuota = (int) (activity.flightInfo.getDelayTime() / 1000L * activity.betsPerMinute / 60L);
                    activity.countdownHandler.removeCallbacks(activity.betTickTask);
                    // The refresh is cancelled and rescheduled so only one is ever pending; only
                    // guess flag 5 schedules it.
                    activity.countdownHandler.removeCallbacks(activity.refreshTask);
                    activity.countdownHandler.postDelayed(activity.refreshTask, activity.refreshIntervalMillis);
                    // After take-off the bean layout is hidden and no bet tick starts, though the
                    // refresh above is still scheduled.
                    if (activity.takeOffKnown)
                    {
                        ((LinearLayout) activity.guessLayout.findViewById(R.id.bean_layout)).setVisibility(View.GONE);
                        break;
                    }
                    // Below the limit (1,800 by default) the bet tick is posted, e.g. a quota of
                    // 60; at or above it the view shows limitedBetNum itself and no tick runs.
                    if (activity.betQuota < activity.limitedBetNum)
                    {
                        activity.countdownHandler.post(activity.betTickTask);
                        break;
                    }
                    activity.premiumBeanView.setText("" + activity.limitedBetNum);
                    break;
                default:
                    break;
                }
            }
        }
        if (delayPredict != null)
        {
            // Predict flag 1 shows the recommend panel; other flags use predictLayout with fixed
            // titles, and flags outside 2 to 4 show only the header and bet layout.
            if (delayPredict.getPredictFlag() == 1)
            {
                activity.showPredictPanel(delayPredict);
            } else
            {
                hideGuessViews(activity.predictLayout);
                activity.predictLayout.setVisibility(View.VISIBLE);
                ((TextView) activity.predictLayout.findViewById(R.id.panel_title)).setText("全民预测");
                ((TextView) activity.predictLayout.findViewById(R.id.panel_subtitle)).setText("预测其他航班");
                ((ImageView) activity.predictLayout.findViewById(R.id.panel_icon)).setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.skypeas_predict_icon));
                ((RelativeLayout) activity.predictLayout.findViewById(R.id.bet_layout)).setVisibility(View.VISIBLE);
                ((TextView) activity.predictLayout.findViewById(R.id.bet_advice)).setText(delayPredict.getPredictDesc());
                ((Button) activity.predictLayout.findViewById(R.id.bet_button)).setOnClickListener(activity.predictBetListener);
                ((RelativeLayout) activity.predictLayout.findViewById(R.id.panel_header)).setOnClickListener(activity.predictDetailListener);
                // Cases 2 and 4 share one button label and case 3 uses another, while the button's
                // listener stays predictBetListener in every case.
                switch (delayPredict.getPredictFlag())
                {
                case 2:
                    ((LinearLayout) activity.predictLayout.findViewById(R.id.no_guess_layout)).setVisibility(View.VISIBLE);
                    ((Button) activity.predictLayout.findViewById(R.id.bet_button)).setText("查看详情");
                    ((TextView) activity.predictLayout.findViewById(R.id.no_guess_reason)).setText(delayPredict.getNoPredictReason());
                    ((TextView) activity.predictLayout.findViewById(R.id.no_guess_advice)).setText(delayPredict.getNoPredictAdvice());
                    break;
                case 3:
                    ((RelativeLayout) activity.predictLayout.findViewById(R.id.premium_layout)).setVisibility(View.VISIBLE);
                    ((Button) activity.predictLayout.findViewById(R.id.bet_button)).setText("去预测");
                    ((TextView) activity.predictLayout.findViewById(R.id.premium_desc)).setText(delayPredict.getBonusDesc());
                    ((TextView) activity.predictLayout.findViewById(R.id.premium_bean)).setText("" + delayPredict.getBonus());
                    ((TextView) activity.predictLayout.findViewById(R.id.premium_bean_unit)).setTextColor(activity.getResources().getColor(
                            R.color.skypeas_bonus));
                    ((TextView) activity.predictLayout.findViewById(R.id.premium_bean)).setTextColor(activity.getResources().getColor(
                            R.color.skypeas_bonus));
                    break;
                case 4:
                    ((Button) activity.predictLayout.findViewById(R.id.bet_button)).setText("查看详情");
                    ((LinearLayout) activity.predictLayout.findViewById(R.id.predicted_layout)).setVisibility(View.VISIBLE);
                    ((TextView) activity.predictLayout.findViewById(R.id.predict_time)).setText(delayPredict.getPredictTime());
                    ((TextView) activity.predictLayout.findViewById(R.id.bet_peas)).setText(delayPredict.getBetPeas());
                    ((TextView) activity.predictLayout.findViewById(R.id.bet_status)).setText(delayPredict.getBetStatus());
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Clears the container, then inflates one row per flight; each row's tag holds its
     * SkypeasFlightInfo so onClick can pass it on. An empty list leaves the container empty.
     */
    final void showRecommendList(List<SkypeasFlightInfo> journies, ViewGroup recommendLayout)
    {
        recommendLayout.removeAllViews();
        for (int i = 0; i < journies.size(); i++)
        {
            // Inflated with no parent, so addView below is what attaches it.
            View v = LayoutInflater.from(SkypeasGuessCenterActivity.this).inflate(R.layout.skypeas_recommend_row, null);
            SkypeasFlightInfo journeyItem = journies.get(i);
            if (journeyItem.getFlightNo().length() >= 2)
            {
                ((ImageView) v.findViewById(R.id.row_airline_icon)).setImageResource(CommonUtil.getAirlineLogo(journeyItem.getFlightNo().substring(0, 2)));
            }
            AirlineNameHelper.init(activityContext);
            if (journeyItem.getFlightNo().length() >= 2 && !CommonUtil.isEmpty(AirlineNameHelper.getAirlineName(journeyItem.getFlightNo().substring(0, 2))))
            {
                AirlineNameHelper.init(activityContext);
                ((TextView) v.findViewById(R.id.flight_num)).setText(AirlineNameHelper.getAirlineName(journeyItem.getFlightNo().substring(0, 2)) + " "
                        + journeyItem.getFlightNo());
            } else
            {
                ((TextView) v.findViewById(R.id.flight_num)).setText(journeyItem.getFlightNo());
            }
            ((TextView) v.findViewById(R.id.flight_date)).setText(journeyItem.getDeptFlightDate());
            ((TextView) v.findViewById(R.id.dept_arv)).setText(journeyItem.getDeptCity() + "—" + journeyItem.getDestCity());
            ((TextView) v.findViewById(R.id.bean_num)).setText(journeyItem.getBonus() + "");
            ((RelativeLayout) v.findViewById(R.id.recommend_row)).setTag(journeyItem);
            ((RelativeLayout) v.findViewById(R.id.recommend_row)).setOnClickListener(this);
            recommendLayout.addView(v);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 1, the journey list, changes journeyId, with 0 if the
        // "activityId" extra is missing; a cancelled list leaves it as it was.
        switch (resultCode)
        {
        case Activity.RESULT_OK:
            switch (requestCode)
            {
            case 1:
                journeyId = data.getLongExtra("activityId", 0);
                break;
            }
            break;
        }
    }

    /**
     * 刷新任务
     */
    Runnable refreshTask = new GuessCenterRefreshTask(this);

    @Override
    public void onClick(View v)
    {
        // A fresh Intent per click; each case fills in its target and extras.
        Intent intent = new Intent();
        switch (v.getId())
        {
        case R.id.details:
            intent.setClass(this, SkypeasDetailsActivity.class);
            startActivity(intent);
            break;
        case R.id.master_convert:
            PageTracker.onEvent(this, "SkypeasConvertCentre_click");
            intent.setClass(SkypeasGuessCenterActivity.this, SkypeasConvertCentreActivity.class);
            startActivity(intent);
            break;
        case R.id.my_guess_record:
            intent.setClass(SkypeasGuessCenterActivity.this, SkypeasGuessRecordActivity.class);
            intent.putExtra("currentItem", 0);
            startActivity(intent);
            break;
        // Reachable only while flightInfo is non-null, because this row's parent layout is set to
        // GONE whenever a reply lacks flight data.
        case R.id.flight_info_layout_view:
            intent.putExtra("flightDate", flightInfo.getDeptFlightDate());
            intent.putExtra("flyNum", flightInfo.getFlightNo());
            intent.putExtra("startCity", flightInfo.getDeptAirportCode());
            intent.putExtra("arriveCity", flightInfo.getDestAirportCode());
            intent.setClass(this, PunctualityAnalysisActivity.class);
            startActivity(intent);
            break;
        case R.id.journey_list:
            intent.setClass(this, SkypeasGuessJourneyListActivity.class);
            startActivityForResult(intent, 1);
            break;
        // Sent by the recommend panel's bet button; the S2cSkypeasRecList reply goes to
        // responseHandler like the others.
        case R.id.bet:
            doBusiness(new BusinessRequest("query", "1102022", new RecommendRequestBody(this), 3), new BusinessCallback(
                    3, "网络异常请稍后再试",
                    "cn.hx.msky.mob.p1.s2c.data.S2cSkypeasRecList", responseHandler));
            break;
        case R.id.recommend_row:
            intent.setClass(this, SkypeasPredictDetailActivity.class);
            intent.putExtra("issueId", ((SkypeasFlightInfo) v.getTag()).getIssueId());
            // The cast requires the tagged SkypeasFlightInfo to be Serializable; both extras come
            // from the tag set in showRecommendList.
            intent.putExtra("flightInfo", (Serializable) v.getTag());
            startActivity(intent);
            break;
        }
    }

    Handler messageHandler = new MessageHandler(this);
}

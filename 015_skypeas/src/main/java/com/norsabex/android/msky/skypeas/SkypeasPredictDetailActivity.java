/*
 * Shows the prediction detail page for one flight issue and lets the user place a bet on it.
 * onCreate builds the views, starts a one-minute refresh loop that requests the flight detail, and
 * sends a bet-init request for the betting limits. Each detail response replaces flightDetail, and
 * the page is then redrawn in a fixed order: hideAllViews, bindFlightInfo, bindPredictState and,
 * for most flags, populateResultList. Pressing the predict button fetches the limits again, opens
 * the bet dialog, and a successful bet restarts the refresh loop. The refresh loop and both header
 * timers run on the one shared handler, and releaseCallbacks removes them all when the activity is
 * destroyed. Every request names the issue by issueId when it is positive, and otherwise by the
 * fields of the flightInfo intent extra.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sPredictFlightDetail;
import cn.hx.msky.mob.p1.c2s.param.C2sSkypeasPredictBet;
import com.norsabex.android.msky.skypeas.s2c.S2cGuessBet;
import com.norsabex.android.msky.skypeas.s2c.S2cPredictBetInit;
import com.norsabex.android.msky.skypeas.s2c.S2cPredictFlightDetail;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.Serializable;

/*-------------------------------------------------------------
  类描述: 全民预测详情页页面 
-------------------------------------------------------------*/
public class SkypeasPredictDetailActivity extends AbstractActivity implements
        View.OnClickListener
{
    /**
     * Set to this in initViews, and used by the click listeners and the dialog to build intents
     * and show UI.
     */
    private Context                context;
    private LinearLayout           headerLayout;
    private RelativeLayout         userItemTop, userItemBottom;
    private LinearLayout           particularLayout;
    private TextView               predictCountView, prizePoolView;
    private ImageView              detailImage;
    private LinearLayout           rankListLayout, hottestLayout,
            descLayout, nullDescLayout, listContainer, settleLayout;
    private TextView               nullDescText, listTitleView;
    private ImageView              arrowImage;
    private Button                 predictButton;
    private PullToRefreshScrollView refreshScrollView;
    private LinearLayout           containerLayout;
    /**
     * A new dialog is built on each call to showBetDialog, so this holds only the most recent one.
     */
    private PredictBetTimeDialog   betDialog;
    /**
     * Milliseconds shown in the header timer, loaded in bindFlightInfo from the departure
     * timestamp or the delay time, then moved by 1000 on each tick by whichever runnable is
     * active.
     */
    private long                   countdownMillis;
    /**
     * Single main-thread handler that carries refreshRunnable, countUpRunnable and
     * countDownRunnable, so removing a callback here stops that loop.
     */
    Handler                        handler             = new Handler();
    /**
     * Delay between timer ticks; it matches the 1000 added or subtracted per tick, so the display
     * moves one second per real second.
     */
    private long                   tickIntervalMs      = 1000;
    /**
     * Measured in bindPredictState to decide whether the rule/feedback row goes at the top or the
     * bottom.
     */
    private int                    containerHeight, scrollHeight;
    /**
     * Intent extra that may be null; requests fall back to its fields when issueId is not
     * positive, and opening the punctuality analysis needs it.
     */
    private SkypeasFlightInfo      flightInfo          = null;
    /**
     * Latest detail response, null until the first request succeeds and replaced on every
     * successful refresh; the click listeners check it before use.
     */
    private S2cPredictFlightDetail flightDetail;
    /**
     * Flight info taken from the response, separate from the intent's flightInfo; it drives the
     * header and supplies the issue id passed to the particular page.
     */
    private SkypeasFlightInfo      detailFlightInfo;
    /**
     * Filled from each detail response, so it is null until the first one arrives.
     */
    private String                 feedBackUrl;
    private String                 introUrl;
    /**
     * False after initViews and set true only by the predict button, so the bet-init response
     * received at creation does not open the dialog by itself.
     */
    private boolean                predictPending;
    /**
     * Texts from the bet-init response, handed to the bet dialog.
     */
    private String                 winDesc, bonusDesc;
    /**
     * Balance and bet limits from the bet-init response, narrowed to int; the dialog's upper bet
     * bound is the smaller of userPeas and maxPeas.
     */
    private int                    userPeas,
            maxPeas, minPeas;
    /**
     * Time bounds from the bet-init response, passed unchanged to the dialog.
     */
    private int                    minTime, maxTime;
    /**
     * Read from the intent with default 0; any positive value makes every request identify the
     * issue by this id alone, and onActivityResult may replace it.
     */
    private long                   issueId;
    /**
     * Count-up timer used for the delay time: each run re-queues itself, adds 1000 and redraws,
     * e.g. 59000 shows as 60000 formatted; it stops only when the value after adding is not
     * positive.
     */
    Runnable                       countUpRunnable      = new Runnable()
                                                        {
                                                            @Override
                                                            public void run()
                                                            {
                                                                try
                                                                {
                                                                    // Queued before the update, so the next tick is
                                                                    // already scheduled even if the update below throws
                                                                    // into the catch.
                                                                    handler.postDelayed(countUpRunnable,
                                                                            tickIntervalMs);
                                                                    countdownMillis = countdownMillis
                                                                            + 1000;
                                                                    // 正计时
                                                                    if (countdownMillis > 0)
                                                                        ((TextView) headerLayout
                                                                                .findViewById(R.id.tv_flight_timecounting))
                                                                                .setText(UmeDateTime
                                                                                        .skypeasCenterTimeCounting(countdownMillis));
                                                                    else
                                                                    {
                                                                        // Cancels the tick queued at the top of this run,
                                                                        // which ends the loop; the timer text is then
                                                                        // hidden.
                                                                        handler.removeCallbacks(countUpRunnable);
                                                                        ((TextView) headerLayout
                                                                                .findViewById(R.id.tv_flight_timecounting))
                                                                                .setVisibility(View.GONE);

                                                                    }

                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    SystemLog.error("SkypeasPredictDetail",
                                                                            "timePositive is Wrong");
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        };
    // 负计时
    Runnable                       countDownRunnable    = new Runnable()
                                                        {
                                                            @Override
                                                            public void run()
                                                            {
                                                                try
                                                                {
                                                                    // Queued before the update, so an exception caught
                                                                    // below does not stop the ticking.
                                                                    handler.postDelayed(countDownRunnable,
                                                                            tickIntervalMs);
                                                                    countdownMillis = countdownMillis
                                                                            - 1000;
                                                                    if (countdownMillis > 0)
                                                                    {
                                                                        ((TextView) headerLayout
                                                                                .findViewById(R.id.tv_flight_timecounting))
                                                                                .setText(UmeDateTime
                                                                                        .skypeasCenterTimeCounting(countdownMillis));

                                                                    }
                                                                    else
                                                                    {
                                                                        // Removes the tick queued at the top of this run so
                                                                        // the countdown ends at zero.
                                                                        handler.removeCallbacks(countDownRunnable);
                                                                        ((TextView) headerLayout
                                                                                .findViewById(R.id.tv_flight_timecounting))
                                                                                .setVisibility(View.GONE);
                                                                    }

                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    SystemLog.error("SkypeasPredictDetail",
                                                                            "timeNegativecounRunnable is Wrong");
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        };
    /**
     * 1 selects the count-down timer from the departure timestamp, 0 selects the count-up timer
     * from the delay time; bindFlightInfo sets it for each response.
     */
    private int                    countdownMode        = 0;
    /**
     * 60,000 ms, so the detail is fetched again once a minute while the loop runs.
     */
    private int                    refreshIntervalMs    = 1000 * 60;
    /*
     * 用户反馈点击
     */
    private View.OnClickListener   feedbackClickListener= new View.OnClickListener()
                                                        {

                                                            @Override
                                                            public void onClick(
                                                                    View v)
                                                            {
                                                                // Needs both a detail and its order detail; the page
                                                                // then opens feedBackUrl with the order id appended,
                                                                // e.g. base "u" and order 42 give "u?orderId=42".
                                                                // Without them it shows a retry toast instead.
                                                                if (flightDetail != null
                                                                        && flightDetail
                                                                                .getOrderDetail() != null)
                                                                {
                                                                    StringBuffer sb = new StringBuffer(
                                                                            feedBackUrl
                                                                                    + "?");
                                                                    sb.append("orderId="
                                                                            + flightDetail
                                                                                    .getOrderDetail()
                                                                                    .getOrderId());
                                                                    // WebViewActivity reads the page address from the
                                                                    // "url" extra and its heading from the "title"
                                                                    // extra.
                                                                    Intent intent = new Intent();
                                                                    intent.setClass(
                                                                            context,
                                                                            WebViewActivity.class);
                                                                    intent.putExtra(
                                                                            "url",
                                                                            sb.toString());
                                                                    intent.putExtra(
                                                                            "title",
                                                                            "用户反馈");
                                                                    startActivity(intent);
                                                                }
                                                                else
                                                                    Toast.makeText(getApplicationContext(), "请稍后重试！",
                                                                            Toast.LENGTH_LONG)
                                                                            .show();

                                                            }
                                                        };

    /*
     * 规则详情点击
     */
    private View.OnClickListener   ruleClickListener   = new View.OnClickListener()
                                                       {

                                                           @Override
                                                           public void onClick(
                                                                   View v)
                                                           {
                                                               // Opens the rules page at introUrl, which stays null
                                                               // until the first detail response has been bound.
                                                               Intent intent = new Intent();
                                                               intent.setClass(
                                                                       context,
                                                                       WebViewActivity.class);
                                                               intent.putExtra(
                                                                       "url",
                                                                       introUrl);
                                                               intent.putExtra(
                                                                       "title",
                                                                       "全民预测规则");
                                                               startActivity(intent);

                                                           }
                                                       };

    /**
     * 自动刷新
     */
    Runnable                       refreshRunnable      = new Runnable()
                                                        {
                                                            @Override
                                                            public void run()
                                                            {

                                                                // Re-queues itself before requesting, so the
                                                                // one-minute loop keeps going whether the request
                                                                // succeeds or fails; callers restart it early by
                                                                // removing it and posting it again.
                                                                handler.postDelayed(this,
                                                                        refreshIntervalMs);
                                                                requestFlightDetail();
                                                            }

                                                        };

    /*
     * 详情点击
     */
    private View.OnClickListener   particularClickListener = new View.OnClickListener()
                                                           {

                                                               @Override
                                                               public void onClick(
                                                                       View v)
                                                               {
                                                                   // A click goes through when no detail has arrived
                                                                   // yet or when jumpDetail is non-zero; jumpDetail 0
                                                                   // also hides detailImage in hideAllViews.
                                                                   if (flightDetail == null
                                                                           || flightDetail
                                                                                   .getJumpDetail() != 0)
                                                                   {
                                                                       Intent intent = new Intent();
                                                                       intent.setClass(
                                                                               context,
                                                                               SkypeasPredictParticularActivity.class);
                                                                       // The issue id extra is added only after a response
                                                                       // has supplied flight info; otherwise the particular
                                                                       // page opens without it.
                                                                       if (detailFlightInfo != null)
                                                                       {
                                                                           intent.putExtra(
                                                                                   "issueId",
                                                                                   detailFlightInfo
                                                                                           .getIssueId());
                                                                       }
                                                                       startActivity(intent);
                                                                   }
                                                               }
                                                           };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The title bar and views must exist before any response handler runs, because those
        // handlers write straight into the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_predict_detail_layout);
        initTitleBar();
        initViews();

        // Runs before the refresh loop's first request, since the runnable posted in initViews
        // only runs after onCreate returns; with predictPending still false, this response only
        // loads the limits and checks the balance.
        requestBetInit();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the refresh loop and both timers so that no queued tick touches the views after
        // the activity is gone.
        releaseCallbacks();
    }

    @Override
    public String getPageId()
    {

        return "110220";
    }

    /**
     * 初始化title
     */
    private void initTitleBar()
    {
        CommonTitleBar bar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        bar.setReturnOrRefreshClick(systemBack);
        bar.setReturn(true);
        bar.setLogoVisible(false);
        bar.setTitle(getResources().getString(R.string.skypeas_predict));
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        context = this;
        predictPending = false;
        // 0 means no issue id was passed, which makes requests fall back to flightInfo.
        issueId = getIntent().getLongExtra("issueId", 0);
        // May be null, in which case requests carry neither an issue id nor flight fields when
        // issueId is 0.
        flightInfo = (SkypeasFlightInfo) getIntent().getSerializableExtra(
                "flightInfo");
        this.headerLayout = (LinearLayout) findViewById(R.id.skypeas_detail_header);
        this.userItemTop = (RelativeLayout) findViewById(R.id.rl_user_item);
        this.userItemBottom = (RelativeLayout) findViewById(R.id.rl_user_item_bottom);
        particularLayout = (LinearLayout) findViewById(R.id.ll_predict_particular);
        // Click handling for the particular row is gated inside the listener by flightDetail.
        particularLayout.setOnClickListener(particularClickListener);
        predictCountView = (TextView) findViewById(R.id.tv_predict_count);
        prizePoolView = (TextView) findViewById(R.id.tv_prize_pool);
        this.detailImage = (ImageView) findViewById(R.id.iv_predict_detail);
        this.rankListLayout = (LinearLayout) findViewById(R.id.ll_predict_ranklist);
        this.hottestLayout = (LinearLayout) findViewById(R.id.ll_predict_hotest);
        this.nullDescText = (TextView) findViewById(R.id.tv_preditct_nulldesc);
        this.nullDescLayout = (LinearLayout) findViewById(R.id.ll_preditct_nulldesc);
        this.descLayout = (LinearLayout) findViewById(R.id.ll_predict_desc);
        this.settleLayout = (LinearLayout) findViewById(R.id.ll_settle_detail);
        this.arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        this.listContainer = (LinearLayout) findViewById(R.id.ll_list_container);
        this.predictButton = (Button) findViewById(R.id.btn_do_predict);
        // The predict button is handled by this activity's onClick.
        this.predictButton.setOnClickListener(this);
        this.refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.ptrs_predict_detail);
        this.containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        this.listTitleView = (TextView) findViewById(R.id.tv_predict_list_title);
        // Removing first keeps a single copy of the loop queued; the post then runs the first
        // detail request almost at once.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
        refreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
                {

                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
                    {
                        // Closes the pull indicator after a fixed 2000 ms, whatever happens to the
                        // request itself.
                        refreshHandler.sendEmptyMessageDelayed(
                                refreshCompleted, 2000);
                        // Restarting the loop fetches right away and resets the one-minute
                        // interval from this pull.
                        handler.removeCallbacks(refreshRunnable);
                        handler.post(refreshRunnable);

                    }
                });
    }

    private void requestFlightDetail()
    {
        // Same identification rule as placeBet and requestBetInit: a positive issueId alone,
        // otherwise the flight fields copied from flightInfo.
        C2sPredictFlightDetail requestFlightDetail = new C2sPredictFlightDetail();
        // 如果获取到了issueId，救不需要查询其他的
        if (issueId > 0)
        {
            requestFlightDetail.setIssueId(issueId);
        }
        else if (flightInfo != null)
        {
            // The route fields are copied one by one so the server can find the issue without an
            // id.
            requestFlightDetail.setFlightNo(flightInfo.getFlightNo());
            requestFlightDetail.setDeptFlightDate(flightInfo
                    .getDeptFlightDate());
            requestFlightDetail.setDeptAirportCode(flightInfo
                    .getDeptAirportCode());
            requestFlightDetail.setDestAirportCode(flightInfo
                    .getDestAirportCode());
            requestFlightDetail.setDeptCity(flightInfo.getDeptCity());
            requestFlightDetail.setDestCity(flightInfo.getDestCity());
            requestFlightDetail.setStd(flightInfo.getStd());
            requestFlightDetail.setSta(flightInfo.getSta());
        }

        // The response goes to handleFlightDetail; a failure only shows a toast, and the refresh
        // loop keeps running either way.
        UmeHttp
                .defaultRequest()
                .pid("1102017")
                .data(requestFlightDetail)
                .request(
                        new RequestCallback<S2cPredictFlightDetail>(this, true)
                        {

                            @Override
                            public void onRequestSuccess(S2cPredictFlightDetail data,
                                    boolean isFromCache)
                            {
                                handleFlightDetail(data,
                                        isFromCache);
                            }

                            public void handleFlightDetail(
                                    S2cPredictFlightDetail data,
                                    boolean isFromCache)
                            {
                                // Stored even when null; a null response then leaves the views as
                                // they were, while the listeners see no detail.
                                flightDetail = data;
                                if (flightDetail != null)
                                {

                                    // Everything is hidden first so that each response starts from
                                    // a blank state, and the bind steps then reveal only what this
                                    // response needs; hideAllViews reads flightDetail, which is
                                    // non-null here.
                                    hideAllViews();

                                    bindFlightInfo();

                                    // Must run after bindFlightInfo, which refreshes the URLs and
                                    // flight info used by the listeners wired up here.
                                    bindPredictState();

                                }
                            }

                            @Override
                            public void onRequestError(int errCode,
                                    String errDesc)
                            {
                                // Only a toast; flightDetail and the views keep the previous
                                // response.
                                Toast.makeText(getApplicationContext(),
                                        "请稍后重试！", Toast.LENGTH_LONG).show();
                            }
                        });

    }

    /**
     * 设置航班基本信息
     */
    private void bindFlightInfo()
    {
        // Taken again on every response, so the feedback and rule links follow the latest server
        // values.
        feedBackUrl = flightDetail.getFeedBackUrl();
        introUrl = flightDetail.getIntroUrl();
        detailFlightInfo = flightDetail.getFlightInfo();
        if (detailFlightInfo != null)
        {
            headerLayout.setVisibility(View.VISIBLE);
            // The shared header layout has a travel-list row that this page always hides.
            headerLayout.findViewById(R.id.rl_travel_list).setVisibility(
                    View.GONE);

            RelativeLayout flightLayout = (RelativeLayout) headerLayout
                    .findViewById(R.id.rl_flight_info);
            // Lets the flight row open the punctuality analysis through onClick; it is wired only
            // when the response has flight info.
            flightLayout.setOnClickListener(this);
            // The first two characters serve as the airline code, e.g. "AB1234" gives "AB"; flight
            // numbers shorter than two characters get no icon.
            if (detailFlightInfo.getFlightNo().length() >= 2)
            {
                Airline.setAirCorpIcon(
                        (ImageView) headerLayout.findViewById(R.id.iv_aircom_icon),
                        detailFlightInfo.getFlightNo().substring(0, 2));
            }

            // When the code maps to a non-empty airline name, the label reads "name AB1234";
            // otherwise it shows the flight number alone.
            if (detailFlightInfo.getFlightNo().length() >= 2
                    && !Tools.isEmptyString(StaticDataAircorpAdapter
                    .getAirCorpNameByCode(detailFlightInfo.getFlightNo()
                            .substring(0, 2))))
            {
                // 航班名+航班号拼接
                ((TextView) headerLayout.findViewById(R.id.tv_flight_info))
                        .setText(StaticDataAircorpAdapter
                                .getAirCorpNameByCode(detailFlightInfo
                                        .getFlightNo().substring(0, 2))
                                + " " + detailFlightInfo.getFlightNo());
            }
            else
            {
                ((TextView) headerLayout.findViewById(R.id.tv_flight_info))
                        .setText(detailFlightInfo.getFlightNo());
            }
            ((TextView) headerLayout.findViewById(R.id.tv_flight_date))
                    .setText(detailFlightInfo.getDeptFlightDate());

            // Both timers are cancelled before one is chosen, so repeated refreshes never stack
            // tickers and at most one runs after this response.
            handler.removeCallbacks(countUpRunnable);
            handler.removeCallbacks(countDownRunnable);
            ((TextView) headerLayout.findViewById(R.id.tv_flight_timecounting))
                    .setVisibility(View.VISIBLE);

            if (!Tools.isEmptyString(detailFlightInfo.getStd()))
            {
                ((LinearLayout) headerLayout.findViewById(R.id.ll_std))
                        .setVisibility(View.VISIBLE);
                ((TextView) headerLayout.findViewById(R.id.tv_std))
                        .setText(detailFlightInfo.getStd());
            }
            else
            {
                ((LinearLayout) headerLayout.findViewById(R.id.ll_std))
                        .setVisibility(View.GONE);
            }
            // With an actual take-off time present, that time is shown as static text and no timer
            // starts, since both were removed above.
            if (!Tools.isEmptyString(detailFlightInfo.getTakeOffTime()))
            {
                ((TextView) headerLayout.findViewById(R.id.tv_status_desc))
                        .setText("实际起飞时间");
                ((TextView) headerLayout
                        .findViewById(R.id.tv_flight_timecounting))
                        .setText(detailFlightInfo.getTakeOffTime());
                ((TextView) headerLayout
                        .findViewById(R.id.tv_flight_timecounting))
                        .setTextColor(getResources().getColor(
                                R.color.skypeas_center_blue));
            }
            else
            {
                // 倒计时
                if (detailFlightInfo.getDeptTimeStamp() != 0)
                {
                    // A non-zero departure timestamp is treated as a span in milliseconds: the
                    // count-down runnable subtracts 1000 per tick and the value is compared with
                    // one day below.
                    countdownMode = 1;
                    countdownMillis = detailFlightInfo.getDeptTimeStamp();
                    ((TextView) headerLayout.findViewById(R.id.tv_status_desc))
                            .setText("距离起飞时间");
                    ((TextView) headerLayout
                            .findViewById(R.id.tv_flight_timecounting))
                            .setTextColor(getResources().getColor(
                                    R.color.skypeas_center_blue));
                }
                else
                {
                    // With no take-off time and no departure timestamp, the delay time is counted
                    // upward in orange.
                    countdownMode = 0;
                    countdownMillis = detailFlightInfo.getDelayTime();
                    ((TextView) headerLayout.findViewById(R.id.tv_status_desc))
                            .setText("航班延误时间");
                    ((TextView) headerLayout
                            .findViewById(R.id.tv_flight_timecounting))
                            .setTextColor(getResources().getColor(
                                    R.color.skypeas_center_timecounting_orange));
                }
                if (countdownMode == 0)
                {
                    // 86,400,000 ms is one day. For example 3,600,000 / 86,400,000 = 0 starts the
                    // ticking timer, while 90,000,000 / 86,400,000 = 1 shows a fixed formatted
                    // value instead; zero or negative values also start the timer, which then
                    // hides itself on its first tick.
                    if (countdownMillis / 86400000L < 1)
                    {
                        // Posting runs the first tick at once, so the first value shown is already
                        // 1000 more than the server value.
                        handler.post(countUpRunnable);
                    }
                    else
                        ((TextView) headerLayout
                                .findViewById(R.id.tv_flight_timecounting))
                                .setText(UmeDateTime
                                        .skypeasCenterTimeCounting(countdownMillis));
                }
                else
                {
                    // Same one-day threshold: under a day ticks down second by second, while a day
                    // or more shows whole days.
                    if (countdownMillis / 86400000L < 1)
                    {
                        handler.post(countDownRunnable);
                    }
                    else
                    {
                        // The day count comes from the departure date rather than countdownMillis;
                        // if it is below 1 the text keeps whatever it showed before.
                        long timeLong = UmeDateTime.dateDiff(detailFlightInfo
                                .getDeptFlightDate());
                        if (timeLong >= 1)
                        {
                            ((TextView) headerLayout
                                    .findViewById(R.id.tv_flight_timecounting))
                                    .setText(timeLong + "天");
                        }

                    }

                }
            }

            // The "" prefix picks setText(CharSequence); a bare int would be taken as a string
            // resource id.
            this.predictCountView.setText("" + detailFlightInfo.getParticipant());// 预测人数

            this.prizePoolView.setText("" + detailFlightInfo.getBonus());// 奖池鹏币

        }
        else
        {
            // Without flight info the whole header is hidden, and the timers stay cancelled from
            // earlier refreshes.
            headerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 设置预测状态信息
     */
    private void bindPredictState()
    {
        // The flag chooses which sections to reveal after hideAllViews. Flags 1 and 2 show the
        // description with the no-participant texts, and only 1 adds the predict button. Flag 3
        // shows the button and the list. Flags 4, 5 and 7 show the list with the no-account texts,
        // and 5 also shows the feedback links. Flag 6 shows settlement. Any other value reveals
        // none of these.
        switch (flightDetail.getDetailFlag())
        {
        case 1:
            this.descLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_predict_title)).setText(flightDetail
                    .getNobodyDesc());
            ((TextView) findViewById(R.id.tv_predict_desc)).setText(flightDetail
                    .getNobodyAdvice());
            this.predictButton.setVisibility(View.VISIBLE);
            break;
        case 2:
            this.descLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_predict_title)).setText(flightDetail
                    .getNobodyDesc());
            ((TextView) findViewById(R.id.tv_predict_desc)).setText(flightDetail
                    .getNobodyAdvice());
            break;
        case 3:
            this.predictButton.setVisibility(View.VISIBLE);
            populateResultList();
            break;
        case 4:
            populateResultList();
            this.descLayout.setVisibility(View.VISIBLE);
            // The background set here is not reset by hideAllViews, which changes only visibility,
            // so it stays for later responses.
            this.descLayout.setBackgroundColor(getResources().getColor(
                    R.color.transparent));
            ((TextView) findViewById(R.id.tv_predict_title)).setText(flightDetail
                    .getBetNoAccount());
            ((TextView) findViewById(R.id.tv_predict_desc)).setText(flightDetail
                    .getNoAccountDesc());
            break;
        case 5:
            populateResultList();
            this.descLayout.setVisibility(View.VISIBLE);
            this.descLayout.setBackgroundColor(getResources().getColor(
                    R.color.transparent));
            ((TextView) findViewById(R.id.tv_predict_title)).setText(flightDetail
                    .getBetNoAccount());
            ((TextView) findViewById(R.id.tv_predict_desc)).setText(flightDetail
                    .getNoAccountDesc());
            // 用户反馈
            ((LinearLayout) userItemTop.findViewById(R.id.ll_feedback))
                    .setVisibility(View.VISIBLE);
            ((LinearLayout) userItemBottom.findViewById(R.id.ll_feedback))
                    .setVisibility(View.VISIBLE);

            break;
        case 6:
            // Flag 6 reads orderDetail without a null check, so responses with this flag are
            // expected to carry it.
            populateResultList();

            // 展示结算的鹏币
            this.settleLayout.setVisibility(View.VISIBLE);
            // 展示预测时间
            ((TextView) findViewById(R.id.tv_delaytime_predict))
                    .setText(flightDetail.getOrderDetail().getPredictTime());
            ((TextView) findViewById(R.id.tv_delaytime_real))
                    .setText(flightDetail.getOrderDetail().getActualTime());
            ((TextView) findViewById(R.id.tv_net_peas))
                    .setText(flightDetail.getOrderDetail().getTotalPeasGet());

            // Only result 1 makes the settle row open the settlement page: the order detail is
            // stored as the view tag, and onClick passes it on.
            if (flightDetail.getOrderDetail().getResult() == 1)
            {
                this.settleLayout.setTag(flightDetail.getOrderDetail());
                this.settleLayout.setOnClickListener(this);
                this.arrowImage.setVisibility(View.VISIBLE);
            }

            ((LinearLayout) userItemTop.findViewById(R.id.ll_feedback))
                    .setVisibility(View.VISIBLE);
            ((LinearLayout) userItemBottom.findViewById(R.id.ll_feedback))
                    .setVisibility(View.VISIBLE);
            break;
        case 7:
            populateResultList();
            this.descLayout.setVisibility(View.VISIBLE);
            this.descLayout.setBackgroundColor(getResources().getColor(
                    R.color.transparent));
            ((TextView) findViewById(R.id.tv_predict_title)).setText(flightDetail
                    .getBetNoAccount());
            ((TextView) findViewById(R.id.tv_predict_desc)).setText(flightDetail
                    .getNoAccountDesc());

            break;
        }
        // Both heights come from the most recent layout pass, not from the visibility changes just
        // made above.
        containerHeight = this.containerLayout.getHeight();// 内容布局高度
        scrollHeight = this.refreshScrollView.getHeight();// 容器布局高度
        // A viewport taller than the content means the page does not fill the screen, so the row
        // is placed at the bottom; e.g. scroll 1200 and content 800 pick the bottom row. In either
        // case only the row shown gets the rule and feedback listeners.
        if (scrollHeight > containerHeight)
        {
            userItemBottom.setVisibility(View.VISIBLE);
            ((LinearLayout) userItemBottom.findViewById(R.id.ll_rule))
                    .setOnClickListener(ruleClickListener);
            ((LinearLayout) userItemBottom.findViewById(R.id.ll_feedback))
                    .setOnClickListener(feedbackClickListener);
        }
        else
        {
            ((LinearLayout) userItemTop.findViewById(R.id.ll_rule))
                    .setOnClickListener(ruleClickListener);
            ((LinearLayout) userItemTop.findViewById(R.id.ll_feedback))
                    .setOnClickListener(feedbackClickListener);
            userItemTop.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v)
    {
        // Handles the three views that register this activity as their listener: the predict
        // button, the settle row and the flight row.
        int viewId = v.getId();
        if (viewId == R.id.btn_do_predict)
        {
            // The pending flag is set before fetching limits again, so the fresh bet-init response
            // opens the dialog with current values instead of the ones from creation.
            predictPending = true;
            requestBetInit();
        }
        else if (viewId == R.id.ll_settle_detail)
        {
            // The order detail reaches the settlement page through the tag that bindPredictState
            // set on this row.
            Intent intent = new Intent();
            intent.setClass(this, SkypeasPredictSettleActivity.class);
            intent.putExtra("orderDetail",
                    (Serializable) v.getTag());
            startActivity(intent);

        }
        else if (viewId == R.id.rl_flight_info)
        {
            // The status bean is built from the response's flight info, which exists whenever this
            // row has a listener, because the listener is attached only in that branch.
            S2cFlightStatusBean flightStatusBean = new S2cFlightStatusBean();
            flightStatusBean.setDeptFlightDate(detailFlightInfo
                    .getDeptFlightDate());
            flightStatusBean.setPlaneRegNo(detailFlightInfo.getRegNo());
            flightStatusBean.setFlightNo(detailFlightInfo.getFlightNo());
            flightStatusBean
                    .setDeptCityCode(detailFlightInfo.getDeptAirportCode());
            flightStatusBean
                    .setDestCityCode(detailFlightInfo.getDestAirportCode());
            flightStatusBean.setStd(detailFlightInfo.getStd());
            flightStatusBean.setPreFlightNo(detailFlightInfo.getPreFlightNo());
            flightStatusBean.setPreDeptCity(detailFlightInfo.getPreDept());
            flightStatusBean.setPreDestCity(detailFlightInfo.getPreDest());
            // Navigation also needs the intent's flightInfo; without it the click builds the bean
            // and does nothing more.
            if (flightInfo != null)
            {
                Flight.goToPunctualityAnalysis(context, flightStatusBean,
                        flightInfo.getDeptFlightDate(),
                        flightInfo.getFlightNo(),
                        flightInfo.getDeptAirportCode(),
                        flightInfo.getDestAirportCode());
            }

        }

    }

    /**
     * Opens the bet dialog using the limits stored by the last bet-init response, so it must run
     * after handleBetInit has filled them.
     */
    public void showBetDialog()
    {
        // 取用户鹏豆信息
        int tempPeas = (userPeas < maxPeas) ? userPeas : maxPeas;
        betDialog = new PredictBetTimeDialog(this, minTime, maxTime, minPeas,
                tempPeas, 0, bonusDesc, winDesc);
        // The dialog reports the chosen delay time and bet amount through this callback, which
        // forwards them to placeBet.
        betDialog
                .setCallback(new com.norsabex.android.msky.skypeas.SkypeasPredictDetailActivity.OnPredictTimeListener()
                {
                    @Override
                    public void onPredictTimeSelected(int delayTime, long betPeas)
                    {
                        placeBet(delayTime, betPeas);
                    }

                });

        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        betDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        betDialog.setContentView(R.layout.skypeas_predict_bet_time_dialog);
        betDialog.setCanceledOnTouchOutside(true);
        DialogUtil.showDialog(context, betDialog);
    }

    /**
     * Sends the chosen time and amount, identifying the issue the same way as the detail request.
     */
    private void placeBet(int predictTime, long betPeas)
    {
        C2sSkypeasPredictBet c2sBet = new C2sSkypeasPredictBet();
        c2sBet.setPredictTime(predictTime);
        c2sBet.setBetPeas(betPeas);
        if (issueId > 0)
        {
            c2sBet.setIssueId(issueId);
        }
        else if (flightInfo != null)
        {
            c2sBet.setFlightNo(flightInfo.getFlightNo());
            c2sBet.setDeptFlightDate(flightInfo.getDeptFlightDate());
            c2sBet.setDeptAirportCode(flightInfo.getDeptAirportCode());
            c2sBet.setDestAirportCode(flightInfo.getDestAirportCode());
            c2sBet.setDeptCity(flightInfo.getDeptCity());
            c2sBet.setDestCity(flightInfo.getDestCity());
            c2sBet.setStd(flightInfo.getStd());
            c2sBet.setSta(flightInfo.getSta());
        }
        UmeHttp
                .defaultRequest()
                .pid("1102020")
                .data(c2sBet)
                .request(
                        new RequestCallback<S2cGuessBet>(SkypeasPredictDetailActivity.this,
                                true)
                        {

                            @Override
                            public void onRequestSuccess(S2cGuessBet data,
                                    boolean isFromCache)
                            {
                                handleBetResult(data,
                                        isFromCache);
                            }

                            public void handleBetResult(S2cGuessBet bet,
                                    boolean isFromCache)
                            {
                                if (bet != null)
                                {
                                    // Status 0 restarts the refresh loop so the page shows the new
                                    // state right away; the server's description is toasted for
                                    // any non-null response, whatever its status.
                                    if (bet.getBetStatus() == 0)
                                    {
                                        handler.removeCallbacks(refreshRunnable);
                                        handler.post(refreshRunnable);
                                    }
                                    Toast.makeText(getApplicationContext(),
                                            bet.getBetDesc(), Toast.LENGTH_LONG)
                                            .show();
                                }

                            }

                            @Override
                            public void onRequestError(int errCode,
                                    String errDesc)
                            {
                                // A failed bet request only shows a toast and leaves the page
                                // unchanged.
                                Toast.makeText(getApplicationContext(),
                                        "请稍后重试！", Toast.LENGTH_LONG).show();
                            }
                        });

    }

    /**
     * Contract between the bet dialog and this activity: the dialog calls it once the user has
     * chosen a time and an amount.
     */
    public interface OnPredictTimeListener
    {
        void onPredictTimeSelected(int delayTime, long betPeas);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1 is handled; it assumes data is non-null, takes the
        // returned issue id (0 if absent) and reloads the page at once.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 1)
            {
                issueId = data.getLongExtra("issueId", 0);
                handler.removeCallbacks(refreshRunnable);
                handler.post(refreshRunnable);
            }

        }

    }

    /**
     * 隐藏所有的view
     */
    private void hideAllViews()
    {
        // Every optional section, the predict button, both user rows and their feedback links are
        // hidden here so that each flag in bindPredictState starts from the same state.
        rankListLayout.setVisibility(View.GONE);
        hottestLayout.setVisibility(View.GONE);
        nullDescLayout.setVisibility(View.GONE);
        descLayout.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        arrowImage.setVisibility(View.GONE);
        predictButton.setVisibility(View.GONE);
        userItemTop.setVisibility(View.GONE);
        userItemBottom.setVisibility(View.GONE);
        ((LinearLayout) userItemTop.findViewById(R.id.ll_feedback))
                .setVisibility(View.GONE);
        ((LinearLayout) userItemBottom.findViewById(R.id.ll_feedback))
                .setVisibility(View.GONE);
        // jumpDetail 0 hides the detail image, matching particularClickListener, which ignores
        // clicks in that case.
        if (flightDetail.getJumpDetail() == 0)
        {
            detailImage.setVisibility(View.GONE);
        }
        else
            detailImage.setVisibility(View.VISIBLE);

    }

    /**
     * 设置列表内容
     */
    private void populateResultList()
    {
        // The old items are cleared first so that each refresh rebuilds the list without
        // duplicates.
        findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        listContainer.removeAllViews();
        // Flags 6 and 7 show the ranking of top users; the other flags that call this method (3, 4
        // and 5) show the most popular predicted times.
        if (flightDetail.getDetailFlag() == 6
                || flightDetail.getDetailFlag() == 7)
        {
            listTitleView.setText("预测英雄榜");
            // A null or empty ranking shows the no-participant text instead of the list.
            if (flightDetail.getTopUser() != null
                    && flightDetail.getTopUser().size() > 0)
            {
                rankListLayout.setVisibility(View.VISIBLE);

                for (int i = 0; i < flightDetail.getTopUser().size(); i++)
                {
                    // Each row is inflated from scratch on every refresh, and its sequence label
                    // is 1-based.
                    View hottestItemView = LayoutInflater.from(this).inflate(
                            R.layout.skypeas_predict_ranking_item, null);
                    ((TextView) hottestItemView
                            .findViewById(R.id.tv_predict_nickname))
                            .setText(flightDetail.getTopUser().get(i)
                                    .getNickname());
                    ((TextView) hottestItemView
                            .findViewById(R.id.tv_predict_time))
                            .setText(flightDetail.getTopUser().get(i)
                                    .getPredictTime());
                    ((TextView) hottestItemView
                            .findViewById(R.id.tv_predict_earn))
                            .setText(flightDetail.getTopUser().get(i)
                                    .getTotalPeasGet());
                    ((TextView) hottestItemView.findViewById(R.id.tv_sequence))
                            .setText((i + 1) + "");
                    // Only the last row hides its divider, e.g. with three users the dividers show
                    // after rows 1 and 2.
                    if (i == flightDetail.getTopUser().size() - 1)
                    {
                        hottestItemView.findViewById(R.id.view_line)
                                .setVisibility(View.GONE);
                    }
                    else
                        hottestItemView.findViewById(R.id.view_line)
                                .setVisibility(View.VISIBLE);
                    listContainer.addView(hottestItemView);
                }
            }
            else
            {
                // The ranking section itself stays hidden here; only the no-participant message is
                // revealed.
                this.nullDescLayout.setVisibility(View.VISIBLE);
                this.nullDescText.setText(flightDetail.getNobodyDesc());
            }
        }
        else
        {
            listTitleView.setText("最热预测时间");
            // This section is shown even when the list is null or empty, in which case it has a
            // heading and no rows.
            this.hottestLayout.setVisibility(View.VISIBLE);
            if (flightDetail.getTopTime() != null)
            {
                for (int i = 0; i < flightDetail.getTopTime().size(); i++)
                {
                    View hottestItemView = LayoutInflater.from(this).inflate(
                            R.layout.skypeas_predict_hotest_item, null);
                    ((TextView) hottestItemView
                            .findViewById(R.id.tv_predict_time))
                            .setText(flightDetail.getTopTime().get(i).getTime());
                    ((TextView) hottestItemView
                            .findViewById(R.id.tv_predict_count))
                            .setText(flightDetail.getTopTime().get(i).getNum());
                    ((TextView) hottestItemView.findViewById(R.id.tv_sequence))
                            .setText((i + 1) + "");

                    // The last row hides its divider, as in the ranking list.
                    if (i == flightDetail.getTopTime().size() - 1)
                    {
                        hottestItemView.findViewById(R.id.view_line)
                                .setVisibility(View.GONE);
                    }
                    else
                        hottestItemView.findViewById(R.id.view_line)
                                .setVisibility(View.VISIBLE);
                    listContainer.addView(hottestItemView);

                }
            }

        }
    }

    /**
     * Any message closes the pull indicator; it receives the delayed message sent by the pull
     * listener in initViews.
     */
    private Handler refreshHandler = new Handler()
                                   {
                                       @Override
                                       public void handleMessage(Message msg)
                                       {
                                           super.handleMessage(msg);
                                           refreshScrollView.onRefreshComplete();
                                       }

                                   };
    /**
     * What code the message carries makes no difference, because handleMessage ignores it.
     */
    private static final int refreshCompleted                  = 0x01;

    /**
     * Each callback is removed and then nulled, and the null checks let a second call do nothing.
     */
    private void releaseCallbacks()
    {
        if (refreshRunnable != null)
        {
            handler.removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
        if (countDownRunnable != null)
        {
            handler.removeCallbacks(countDownRunnable);
            countDownRunnable = null;
        }
        if (countUpRunnable != null)
        {
            handler.removeCallbacks(countUpRunnable);
            countUpRunnable = null;
        }

    }

    /**
     * Description: 请求预测信息
     */
    private void requestBetInit()
    {
        // The same request type as placeBet is sent with no time or amount set, to fetch the
        // limits and balance for this issue.
        C2sSkypeasPredictBet init = new C2sSkypeasPredictBet();
        if (issueId > 0)
        {
            init.setIssueId(issueId);
        }
        else if (flightInfo != null)
        {
            init.setFlightNo(flightInfo.getFlightNo());
            init.setDeptFlightDate(flightInfo.getDeptFlightDate());
            init.setDeptAirportCode(flightInfo.getDeptAirportCode());
            init.setDestAirportCode(flightInfo.getDestAirportCode());
            init.setDeptCity(flightInfo.getDeptCity());
            init.setDestCity(flightInfo.getDestCity());
            init.setStd(flightInfo.getStd());
            init.setSta(flightInfo.getSta());
        }
        // The response goes to handleBetInit; it is requested at creation and again on every press
        // of the predict button.
        UmeHttp
                .defaultRequest()
                .pid("1102019")
                .data(init)
                .request(
                        new RequestCallback<S2cPredictBetInit>(SkypeasPredictDetailActivity.this,
                                true)
                        {

                            @Override
                            public void onRequestSuccess(S2cPredictBetInit data,
                                    boolean isFromCache)
                            {
                                handleBetInit(data,
                                        isFromCache);
                            }

                            public void handleBetInit(S2cPredictBetInit data,
                                    boolean isFromCache)
                            {
                                if (data != null)
                                {
                                    minTime = data.getMinTime();
                                    maxTime = data.getMaxTime();
                                    winDesc = data.getWinDesc();
                                    bonusDesc = data.getBonusDesc();
                                    // The balance and limits are narrowed to int to fit the fields
                                    // used for the dialog bounds.
                                    userPeas = (int) data.getUserPeas();
                                    maxPeas = (int) data.getMaxPeas();
                                    minPeas = (int) data.getMinPeas();

                                    // If the balance is below the minimum bet, e.g. userPeas 5
                                    // with minPeas 10, the button is relabelled and disabled, and
                                    // the dialog is not opened even when a press is pending.
                                    if (userPeas < minPeas)
                                    {
                                        predictButton.setText("旅豆不足，无法预测");
                                        predictButton.setEnabled(false);
                                    }
                                    else if (predictPending)
                                    {
                                        // Opens only after a button press, because predictPending
                                        // is false for the request made at creation.
                                        showBetDialog();
                                    }
                                }
                            }

                            @Override
                            public void onRequestError(int errCode,
                                    String errDesc)
                            {
                                // Only a toast; the limits keep their previous values, so a
                                // pending press does not open the dialog.
                                Toast.makeText(getApplicationContext(),
                                        "请稍后重试！", Toast.LENGTH_LONG).show();
                            }
                        });

    }
}

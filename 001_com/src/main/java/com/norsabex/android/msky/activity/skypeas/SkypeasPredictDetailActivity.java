/*
 * Shows one flight's prediction round. requestDetail asks the server for the detail, sending
 * issueId when it is positive and the flight fields otherwise, and the reply goes to
 * detailHandler. resetViews, showFlightInfo, showDetailState and renderRanking all read the
 * flightDetail field, so it must be set before they run. Together they show the flight card with
 * its timer, a ranking list, and the notice, order card, bet button and footer that detailFlag
 * selects. One Handler carries the refresh task and both per-second timers, and onDestroy removes
 * those three tasks.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sPredictFlightDetail;
import cn.hx.msky.mob.p1.s2c.data.S2cPredictFlightDetail;
import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.flightstatus.PunctualityAnalysisActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;

/**
 * 石豆赛航班详情
 */
public class SkypeasPredictDetailActivity extends AbstractActivity implements View.OnClickListener {
    
    /** 上下文 */
    Context context;
    
    /** 文字内容区域 */
    LinearLayout contentLayout;
    
    /**
     * Tapping this area runs introClickListener.
     */
    private LinearLayout introLayout;
    
    /**
     * renderRanking inflates one row per entry into this container and empties it first, so a
     * refresh does not stack old rows.
     */
    private LinearLayout listContainer;
    
    /**
     * Shows nobodyDesc when flag 6 or 7 arrives without top users.
     */
    private TextView nobodyText;
    
    /**
     * Heading above the ranking list, set by renderRanking to the heroes title or the hot-times
     * title.
     */
    private TextView sectionTitleText;
    
    /** 计时基准时间 */
    long countdownTarget;
    
    long tickInterval = 1000l;
    
    /** 计时类型：0 延误计时，1 起飞倒计时 */
    int countdownType = 0;
    
    /** 刷新间隔 */
    int refreshInterval = 60000;
    
    /** 航班信息一览 */
    LinearLayout flightCardLayout;
    
    /** 底部操作栏（内容高度不小于滚动区域时） */
    RelativeLayout footerLayoutFirst;
    
    /** 底部操作栏（内容高度小于滚动区域时） */
    RelativeLayout footerLayoutSecond;
    
    /** 服务端返回的航班信息 */
    SkypeasFlightInfo detailFlightInfo;
    
    /** 参与人数 */
    TextView participantText;
    
    /** 直接投注按钮 */
    Button betButton;
    
    /** 奖金 */
    TextView bonusText;
    
    /** 跳转图标 */
    ImageView jumpIcon;
    
    /** 内容高度与滚动区域高度 */
    int contentHeight, scrollViewHeight;
    
    /** 航班信息 */
    SkypeasFlightInfo flightInfo;
    
    /**
     * A positive value identifies the round in requests, and 0 means none was passed.
     * onActivityResult can replace it with the id returned by the bet screen.
     */
    long issueId;
    
    /** 返回的详细信息 */
    S2cPredictFlightDetail flightDetail;
    
    /** 预测英雄榜 */
    LinearLayout topUserLayout;
    
    /** 时间榜 */
    LinearLayout topTimeLayout;
    
    /** 无人预测提示 */
    LinearLayout nobodyLayout;
    
    /** 结果提示 */
    LinearLayout resultLayout;
    
    /** 我的预测订单 */
    LinearLayout orderLayout;
    
    /** 反馈地址 */
    String feedBackUrl;
    
    /** 玩法介绍 */
    String introUrl;
    
    /** 结算跳转箭头 */
    ImageView arrowIcon;
    
    /** 向下刷新scrollview */
    PullToRefreshScrollView pullScrollView;
    
    /** 监听 */
    View.OnClickListener actionListenerA = new ActionClickListenerA(this);
    
    /**
     * In both footer layouts, the left button gets this listener and the right button gets
     * actionListenerA.
     */
    View.OnClickListener actionListenerB = new ActionClickListenerB(this);
    
    /** 详情处理 */
    Handler detailHandler = new PredictDetailResponseHandler(this);
    
    /**
     * 渲染列表数据
     */
    final void renderRanking() {
        findViewById(R.id.listBottomDevider).setVisibility(View.VISIBLE);
        listContainer.removeAllViews();
        
        // Flags 6 and 7 list top users, and any other flag lists the hottest times.
        // showDetailState calls this only for flags 3 to 7, so flags 3, 4 and 5 show times.
        if (flightDetail.getDetailFlag() == 6 || flightDetail.getDetailFlag() == 7) {
            sectionTitleText.setText("预测英雄榜");
            // A null or empty topUser list shows the nobody notice instead of rows.
            if (flightDetail.getTopUser() != null && flightDetail.getTopUser().size() > 0) {
                topUserLayout.setVisibility(View.VISIBLE);
                // Ranks are 1-based, and i + 1 + "" adds numerically before concatenating, so i 0
                // shows "1", not "01".
                for (int i = 0; i < flightDetail.getTopUser().size(); i++) {
                    View child = LayoutInflater.from(this).inflate(R.layout.skypeas_predict_rank_user_item, null);
                    ((TextView) child.findViewById(R.id.name)).setText(flightDetail.getTopUser().get(i).getNickname());
                    ((TextView) child.findViewById(R.id.time)).setText(flightDetail.getTopUser().get(i).getPredictTime());
                    ((TextView) child.findViewById(R.id.param3)).setText(flightDetail.getTopUser().get(i).getTotalPeasGet());
                    ((TextView) child.findViewById(R.id.index)).setText(i + 1 + "");
                    // Only the last row hides its divider: with 3 users, rows 1 and 2 show it and
                    // row 3 hides it.
                    if (i == flightDetail.getTopUser().size() - 1) {
                        child.findViewById(R.id.listBottomDevider).setVisibility(View.GONE);
                    }
                    else {
                        child.findViewById(R.id.listBottomDevider).setVisibility(View.VISIBLE);
                    }
                    listContainer.addView(child);
                }
            }
            else {
                nobodyLayout.setVisibility(View.VISIBLE);
                nobodyText.setText(flightDetail.getNobodyDesc());
            }
            
        }
        else {
            sectionTitleText.setText("最热预测时间");
            topTimeLayout.setVisibility(View.VISIBLE);
            // getTopTime() is read without a null check, so the reply must carry a list for these
            // flags.
            for (int i = 0; i < flightDetail.getTopTime().size(); i++) {
                View child = LayoutInflater.from(this).inflate(R.layout.skypeas_predict_rank_time_item, null);
                ((TextView) child.findViewById(R.id.time)).setText(flightDetail.getTopTime().get(i).getTime());
                ((TextView) child.findViewById(R.id.param1)).setText(flightDetail.getTopTime().get(i).getNum());
                ((TextView) child.findViewById(R.id.index)).setText((i + 1) + "");
                // Same last-row divider rule as the user list.
                if (i == flightDetail.getTopTime().size() - 1) {
                    child.findViewById(R.id.listBottomDevider).setVisibility(View.GONE);
                }
                else {
                    child.findViewById(R.id.listBottomDevider).setVisibility(View.VISIBLE);
                    
                }
                listContainer.addView(child);
            }
        }
        
    }
    
    /**
     * 隐藏所有状态视图
     */
    static void resetViews(SkypeasPredictDetailActivity activity) {
        // Hides every state section so showDetailState can show only those of the current flag.
        // Without this, a refresh that changes the flag would leave the previous sections visible.
        activity.topUserLayout.setVisibility(View.GONE);
        activity.topTimeLayout.setVisibility(View.GONE);
        activity.nobodyLayout.setVisibility(View.GONE);
        activity.resultLayout.setVisibility(View.GONE);
        activity.orderLayout.setVisibility(View.GONE);
        activity.arrowIcon.setVisibility(View.GONE);
        activity.betButton.setVisibility(View.GONE);
        activity.footerLayoutFirst.setVisibility(View.GONE);
        activity.footerLayoutSecond.setVisibility(View.GONE);
        ((LinearLayout) activity.footerLayoutFirst.findViewById(R.id.footerRightButton)).setVisibility(View.GONE);
        ((LinearLayout) activity.footerLayoutSecond.findViewById(R.id.footerRightButton)).setVisibility(View.GONE);
        // The jump icon depends only on jumpDetail: 0 hides it, and any other value shows it.
        if (activity.flightDetail.getJumpDetail() == 0) {
            activity.jumpIcon.setVisibility(View.GONE);
        }
        else {
            activity.jumpIcon.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 显示航班信息卡片
     */
    static void showFlightInfo(SkypeasPredictDetailActivity activity) {
        // The URLs and flight info are copied before the null check, so a reply without flight
        // info also clears detailFlightInfo.
        activity.feedBackUrl = activity.flightDetail.getFeedBackUrl();
        activity.introUrl = activity.flightDetail.getIntroUrl();
        activity.detailFlightInfo = activity.flightDetail.getFlightInfo();
        if (activity.detailFlightInfo != null) {
            activity.flightCardLayout.setVisibility(View.VISIBLE);
            activity.flightCardLayout.findViewById(R.id.flightCardHint).setVisibility(View.GONE);
            ((RelativeLayout) activity.flightCardLayout.findViewById(R.id.jumpRightBt)).setOnClickListener(activity);
            // The first two characters of the flight number select the logo and the airline name.
            // Numbers shorter than two characters get no logo and show the bare number.
            if (activity.detailFlightInfo.getFlightNo().length() >= 2) {
                ((ImageView) activity.flightCardLayout.findViewById(R.id.airlineLogo))
                        .setImageResource(CommonUtil.getAirlineLogo(activity.detailFlightInfo.getFlightNo().substring(0, 2)));
            }
            AirlineNameHelper.init(activity.context);
            if (activity.detailFlightInfo.getFlightNo().length() >= 2 && !CommonUtil.isEmpty(AirlineNameHelper.getAirlineName(activity.detailFlightInfo.getFlightNo()
                    .substring(0, 2)))) {
                TextView flightNoText = (TextView) activity.flightCardLayout.findViewById(R.id.flightNo);
                AirlineNameHelper.init(activity.context);
                // The text becomes the airline name, a space, then the full flight number.
                flightNoText.setText(AirlineNameHelper.getAirlineName(activity.detailFlightInfo.getFlightNo().substring(0, 2)) + " "
                        + activity.detailFlightInfo.getFlightNo());
            }
            else {
                ((TextView) activity.flightCardLayout.findViewById(R.id.flightNo)).setText(activity.detailFlightInfo.getFlightNo());
            }
            ((TextView) activity.flightCardLayout.findViewById(R.id.flightDate)).setText(activity.detailFlightInfo.getDeptFlightDate());
            // Both timers are removed before one is chosen, so repeated renders never leave two
            // tick loops posted.
            activity.handler.removeCallbacks(activity.departCountdown);
            activity.handler.removeCallbacks(activity.delayCountdown);
            // The STD row is shown only when an STD string is present.
            if (!CommonUtil.isEmpty(activity.detailFlightInfo.getStd())) {
                ((LinearLayout) activity.flightCardLayout.findViewById(R.id.stdLayout)).setVisibility(View.VISIBLE);
                ((TextView) activity.flightCardLayout.findViewById(R.id.stdText)).setText(activity.detailFlightInfo.getStd());
            }
            else {
                ((LinearLayout) activity.flightCardLayout.findViewById(R.id.stdLayout)).setVisibility(View.GONE);
            }
            // When a takeoff time is known, no timer is posted, and countdownType and
            // countdownTarget keep their earlier values.
            if (!CommonUtil.isEmpty(activity.detailFlightInfo.getTakeOffTime())) {
                ((TextView) activity.flightCardLayout.findViewById(R.id.timeLabel)).setText("实际起飞时间");
                ((TextView) activity.flightCardLayout.findViewById(R.id.timeValue)).setText(activity.detailFlightInfo.getTakeOffTime());
                ((TextView) activity.flightCardLayout.findViewById(R.id.timeValue))
                        .setTextColor(activity.getResources().getColor(R.color.predict_time_text));
            }
            else {
                // A non-zero departure stamp selects type 1 with that stamp as the target. A zero
                // stamp selects type 0 with delayTime as the target.
                if (activity.detailFlightInfo.getDeptTimeStamp() != 0L) {
                    activity.countdownType = 1;
                    activity.countdownTarget = activity.detailFlightInfo.getDeptTimeStamp();
                    ((TextView) activity.flightCardLayout.findViewById(R.id.timeLabel)).setText("距离起飞时间");
                    ((TextView) activity.flightCardLayout.findViewById(R.id.timeValue))
                            .setTextColor(activity.getResources().getColor(R.color.predict_time_text));
                }
                else {
                    activity.countdownType = 0;
                    activity.countdownTarget = activity.detailFlightInfo.getDelayTime();
                    ((TextView) activity.flightCardLayout.findViewById(R.id.timeLabel)).setText("航班延误时间");
                    ((TextView) activity.flightCardLayout.findViewById(R.id.timeValue))
                            .setTextColor(activity.getResources().getColor(R.color.predict_delay_text));
                }
                // 不足一天时逐秒计时，否则直接显示时长或天数
                if (activity.countdownType == 0) {
                    // 86,400,000 ms is one day. A target of 5,400,000 divides to 0, so
                    // departCountdown is posted. A target of 90,000,000 divides to 1, so the
                    // duration is formatted once instead.
                    if (activity.countdownTarget / 86400000L < 1L) {
                        activity.handler.post(activity.departCountdown);
                    }
                    else {
                        ((TextView) activity.flightCardLayout.findViewById(R.id.timeValue))
                                .setText(CommonUtil.formatDuration(activity.countdownTarget));
                    }
                }
                else if (activity.countdownTarget / 86400000L < 1L) {
                    // Type 1 below one day posts delayCountdown.
                    activity.handler.post(activity.delayCountdown);
                }
                else {
                    // From one day on, the label shows whole days to the departure date, but only
                    // when that count is above 1. A count of exactly 1 leaves timeValue as it was.
                    long days = CommonUtil.daysFromToday(activity.detailFlightInfo.getDeptFlightDate());
                    if (days > 1L) {
                        ((TextView) activity.flightCardLayout.findViewById(R.id.timeValue)).setText(days + "天");
                    }
                }
            }
            // Prefixing "" turns the value into text, so a numeric value is not taken as a string
            // resource id by setText.
            activity.participantText.setText("" + activity.detailFlightInfo.getParticipant());
            activity.bonusText.setText("" + activity.detailFlightInfo.getBonus());
        }
        else {
            activity.flightCardLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * 根据预测状态显示对应视图
     */
    static void showDetailState(SkypeasPredictDetailActivity activity) {
        // Flags 1 and 2 show the result notice with the nobody texts, and flag 1 also shows the
        // bet button. Flag 3 shows the bet button and the ranking. Flags 4, 5 and 7 show the
        // ranking plus the notice in the notice colour, and flag 5 also shows the right footer
        // buttons. Flag 6 shows the ranking and the order card. Other values add nothing here.
        switch (activity.flightDetail.getDetailFlag()) {
            case 1:
                activity.resultLayout.setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.resultTitle)).setText(activity.flightDetail.getNobodyDesc());
                ((TextView) activity.findViewById(R.id.resultDesc)).setText(activity.flightDetail.getNobodyAdvice());
                activity.betButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.resultLayout.setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.resultTitle)).setText(activity.flightDetail.getNobodyDesc());
                ((TextView) activity.findViewById(R.id.resultDesc)).setText(activity.flightDetail.getNobodyAdvice());
                break;
            case 3:
                activity.betButton.setVisibility(View.VISIBLE);
                activity.renderRanking();
                break;
            case 4:
                activity.renderRanking();
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.resultLayout.setBackgroundColor(activity.getResources().getColor(R.color.predict_notice_bg));
                ((TextView) activity.findViewById(R.id.resultTitle)).setText(activity.flightDetail.getBetNoAccount());
                ((TextView) activity.findViewById(R.id.resultDesc)).setText(activity.flightDetail.getNoAccountDesc());
                break;
            // Same as case 4, plus the right footer buttons that resetViews hid.
            case 5:
                activity.renderRanking();
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.resultLayout.setBackgroundColor(activity.getResources().getColor(R.color.predict_notice_bg));
                ((TextView) activity.findViewById(R.id.resultTitle)).setText(activity.flightDetail.getBetNoAccount());
                ((TextView) activity.findViewById(R.id.resultDesc)).setText(activity.flightDetail.getNoAccountDesc());
                ((LinearLayout) activity.footerLayoutFirst.findViewById(R.id.footerRightButton)).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.footerLayoutSecond.findViewById(R.id.footerRightButton)).setVisibility(View.VISIBLE);
                break;
            case 6:
                activity.renderRanking();
                activity.orderLayout.setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.orderPredictTime)).setText(activity.flightDetail.getOrderDetail().getPredictTime());
                ((TextView) activity.findViewById(R.id.orderActualTime)).setText(activity.flightDetail.getOrderDetail().getActualTime());
                ((TextView) activity.findViewById(R.id.orderPeasGet)).setText(activity.flightDetail.getOrderDetail().getTotalPeasGet());
                // Only an order with result 1 becomes clickable. The tag carries the order detail
                // to onClick, which passes it to the settle screen.
                if (activity.flightDetail.getOrderDetail().getResult() == 1) {
                    activity.orderLayout.setTag(activity.flightDetail.getOrderDetail());
                    activity.orderLayout.setOnClickListener(activity);
                    activity.arrowIcon.setVisibility(View.VISIBLE);
                }
                ((LinearLayout) activity.footerLayoutFirst.findViewById(R.id.footerRightButton)).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.footerLayoutSecond.findViewById(R.id.footerRightButton)).setVisibility(View.VISIBLE);
                break;
            case 7:
                activity.renderRanking();
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.resultLayout.setBackgroundColor(activity.getResources().getColor(R.color.predict_notice_bg));
                ((TextView) activity.findViewById(R.id.resultTitle)).setText(activity.flightDetail.getBetNoAccount());
                ((TextView) activity.findViewById(R.id.resultDesc)).setText(activity.flightDetail.getNoAccountDesc());
                break;
            default:
                break;
        }
        // getHeight returns sizes from the last layout pass, so the visibility changes above are
        // not reflected yet. Before the first layout both sizes are 0, and the first footer is
        // chosen.
        activity.contentHeight = activity.contentLayout.getHeight();
        activity.scrollViewHeight = activity.pullScrollView.getHeight();
        // Example: a 1200 px scroll area with 900 px of content picks footerLayoutSecond; with
        // 1500 px of content it picks footerLayoutFirst.
        if (activity.scrollViewHeight > activity.contentHeight) {
            activity.footerLayoutSecond.setVisibility(View.VISIBLE);
            ((LinearLayout) activity.footerLayoutSecond.findViewById(R.id.footerLeftButton)).setOnClickListener(activity.actionListenerB);
            ((LinearLayout) activity.footerLayoutSecond.findViewById(R.id.footerRightButton)).setOnClickListener(activity.actionListenerA);
        }
        else {
            ((LinearLayout) activity.footerLayoutFirst.findViewById(R.id.footerLeftButton)).setOnClickListener(activity.actionListenerB);
            ((LinearLayout) activity.footerLayoutFirst.findViewById(R.id.footerRightButton)).setOnClickListener(activity.actionListenerA);
            activity.footerLayoutFirst.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 请求预测详情
     */
    static void requestDetail(SkypeasPredictDetailActivity activity) {
        C2sPredictFlightDetail param = new C2sPredictFlightDetail();
        // A positive issueId names the round; otherwise flightInfo from the intent must be
        // non-null.
        if (activity.issueId > 0l) {
            param.setIssueId(activity.issueId);
        }
        else {
            param.setFlightNo(activity.flightInfo.getFlightNo());
            param.setDeptFlightDate(activity.flightInfo.getDeptFlightDate());
            param.setDeptAirportCode(activity.flightInfo.getDeptAirportCode());
            param.setDestAirportCode(activity.flightInfo.getDestAirportCode());
            param.setDeptCity(activity.flightInfo.getDeptCity());
            param.setDestCity(activity.flightInfo.getDestCity());
            param.setStd(activity.flightInfo.getStd());
            param.setSta(activity.flightInfo.getSta());
        }
        // The reply is decoded as S2cPredictFlightDetail and sent to detailHandler.
        activity.doBusiness(new BusinessRequest("query", "1102017", param, 3),
                new BusinessCallback(0, null, S2cPredictFlightDetail.class.getName(), activity.detailHandler));
    }
    
    Handler extraHandler = new ExtraHandler(this);
    
    /** 介绍区域点击监听 */
    private View.OnClickListener introClickListener = new IntroClickListener(this);
    
    /** 计时与刷新任务使用的Handler */
    Handler handler = new Handler();
    
    /** 延误时间计时任务 */
    Runnable departCountdown = new DepartCountdownTask(this);
    
    /** 起飞倒计时任务 */
    Runnable delayCountdown = new DelayCountdownTask(this);
    
    /** 定时刷新 */
    Runnable refreshRunnable = new PredictDetailRefreshTask(this);
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    
        super.onActivityResult(requestCode, resultCode, data);
        
        // Request code 1 matches the bet launch in onClick. Only a RESULT_OK return re-posts the
        // refresh, and it is removed first so at most one copy waits.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // data must be non-null here. A missing extra sets issueId to 0, which sends later
            // requests through flightInfo.
            issueId = data.getLongExtra("issueId", 0l);
            handler.removeCallbacks(refreshRunnable);
            handler.post(refreshRunnable);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
            // detailFlightInfo is set in showFlightInfo, which is also where this button gets its
            // click listener.
            case R.id.jumpRightBt:
                Intent intentRight = new Intent();
                intentRight.putExtra("flightDate", detailFlightInfo.getDeptFlightDate());
                intentRight.putExtra("flyNum", detailFlightInfo.getFlightNo());
                intentRight.putExtra("startCity", detailFlightInfo.getDeptAirportCode());
                intentRight.putExtra("arriveCity", detailFlightInfo.getDestAirportCode());
                intentRight.setClass(this, PunctualityAnalysisActivity.class);
                startActivity(intentRight);
                break;
            
            // The tag is set only in showDetailState case 6, when the order result is 1.
            case R.id.orderLayout:
                Intent intent = new Intent();
                intent.setClass(this, SkypeasPredictSettleActivity.class);
                intent.putExtra("orderDetail", (Serializable) v.getTag());
                startActivity(intent);
                break;
            
            case R.id.submitButton:
                // Reuses this screen's own intent, so the bet screen reads the same issueId and
                // flightInfo extras. Request code 1 brings its result back to onActivityResult.
                Intent intentBet = getIntent();
                intentBet.setClass(this, SkypeasPredictBetActivity.class);
                startActivityForResult(intentBet, 1);
                break;
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_predict_detail_activity);
        context = this;
        
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.systemTitle);
        systemTitle.showBackButton();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(getResources().getString(R.string.worldpeas_predict_detail_title));
        
        // This is 0 when the extra is absent, and requests then rely on flightInfo.
        issueId = getIntent().getLongExtra("issueId", 0l);
        
        flightInfo = (SkypeasFlightInfo) getIntent().getSerializableExtra("flightInfo");
        
        flightCardLayout = (LinearLayout) findViewById(R.id.topContainer);
        
        footerLayoutFirst = (RelativeLayout) findViewById(R.id.footerLayoutFirst);
        footerLayoutSecond = (RelativeLayout) findViewById(R.id.footerLayoutSecond);
        
        introLayout = (LinearLayout) findViewById(R.id.introLayout);
        introLayout.setOnClickListener(introClickListener);
        
        participantText = (TextView) findViewById(R.id.param1);
        
        bonusText = (TextView) findViewById(R.id.param2);
        
        jumpIcon = (ImageView) findViewById(R.id.jumpIcon);
        
        topUserLayout = (LinearLayout) findViewById(R.id.topUserLayout);
        topTimeLayout = (LinearLayout) findViewById(R.id.topTimeLayout);
        nobodyText = (TextView) findViewById(R.id.nobodyText);
        nobodyLayout = (LinearLayout) findViewById(R.id.nobodyLayout);
        resultLayout = (LinearLayout) findViewById(R.id.resultLayout);
        orderLayout = (LinearLayout) findViewById(R.id.orderLayout);
        arrowIcon = (ImageView) findViewById(R.id.arrowIcon);
        listContainer = (LinearLayout) findViewById(R.id.listContainer);
        betButton = (Button) findViewById(R.id.submitButton);
        betButton.setOnClickListener(this);
        
        pullScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        contentLayout = (LinearLayout) findViewById(R.id.pullfatherReferencedView);
        sectionTitleText = (TextView) findViewById(R.id.listTitle);
        
        // Removing before posting keeps a single refresh task queued. Posting, rather than running
        // inline, lets the task run after onCreate returns.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
        
        pullScrollView.setOnRefreshListener(new PredictDetailRefreshListener(this));
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each queued task is removed so none runs after the activity is gone. Each field is
        // nulled after its removal.
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
        
        if (departCountdown != null) {
            handler.removeCallbacks(departCountdown);
            departCountdown = null;
        }
        
        if (delayCountdown != null) {
            handler.removeCallbacks(delayCountdown);
            delayCountdown = null;
        }
    }
    
}

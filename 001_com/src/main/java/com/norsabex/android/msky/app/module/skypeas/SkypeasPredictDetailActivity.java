/*
 * Shows the prediction detail for one flight. On creation it reads an issue id or a serialized
 * flight from the launching intent, posts a reload task on a Handler and sends a bet-init request;
 * the detail returned by the server sits in predictDetail and drives the flight header, a ranking
 * or hottest-time list and panels chosen by a detail flag. bindFlightInfo, hideAllViews,
 * showStateByFlag and fillListItems all read predictDetail without a null check, so it must be set
 * before they run. Every request names the flight by issueId when it is positive and otherwise by
 * the fields of the intent's flight. One Handler carries the reload task and both countdown tasks,
 * and onDestroy removes all three.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import cn.hx.msky.mob.p1.c2s.param.C2sPredictFlightDetail;
import cn.hx.msky.mob.p1.c2s.param.C2sSkypeasPredictBet;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightStatusBean;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGuessBet;
import com.norsabex.android.msky.app.entity.s2c.data.S2cPredictBetInit;
import com.norsabex.android.msky.skypeas.s2c.S2cPredictFlightDetail;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.flightstatus.PunctualityAnalysisActivity;

import java.io.Serializable;

/**
 * 航班预测详情页面
 */
public class SkypeasPredictDetailActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Two copies of the rule/feedback row. showStateByFlag shows only one of them, picked by
     * comparing the scroll view height with the content height, and gives click listeners only to
     * that copy.
     */
    private RelativeLayout userItemTop, userItemBottom;

    private LinearLayout predictParticularLayout;

    private TextView predictCountView, prizePoolView;

    private ImageView detailImage;

    /**
     * State panels that hideAllViews sets to GONE and that showStateByFlag or fillListItems turns
     * back on, depending on the detail flag.
     */
    private LinearLayout rankListLayout, hottestLayout, nullDescLayout, predictDescLayout, settleDetailLayout, listContainer;

    private TextView nullDescView, listTitleView;

    private ImageView arrowImage;

    Button doPredictButton;

    PullToRefreshScrollView refreshScrollView;

    private LinearLayout container;

    /**
     * The latest server detail. The binding methods dereference it directly.
     */
    S2cPredictFlightDetail predictDetail;

    LinearLayout detailHeader;



    String feedBackUrl, introUrl;

    SkypeasFlightInfo flightInfo;

    /**
     * Set to false in initViews and to true when the predict button is tapped. Nothing here resets
     * it, so it is true only for bet-init requests started by the button, not for the one sent
     * from onCreate.
     */
    boolean predictClicked;

    private SkypeasFlightInfo intentFlightInfo;

    Context context;

    /**
     * Stays 0 when the intent has no issueId extra. The request builders use it only when it is
     * greater than 0.
     */
    private long issueId;

    private BetTimeDialog betTimeDialog;

    /**
     * Bet limits and step that showBetDialog passes to BetTimeDialog.
     */
    int startTime, endTime, minPeas, maxPeas, stepPeas;

    String betRule, betDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleBar and initViews, because both look up views
        // with findViewById.
        setContentView(R.layout.skypeas_predict_detail_layout);
        initTitleBar();


        initViews();
        // Runs after initViews, so issueId and intentFlightInfo have already been read from the
        // intent when the request is built.
        requestBetInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending reload and countdown tasks so that none of them runs after the
        // activity is destroyed.
        stopCountdowns();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        CommonTitleBar ctb = (CommonTitleBar) findViewById(R.id.common_toolbar);
        ctb.setReturnOrRefreshClick(systemBack);
        ctb.setReturn(true);
        ctb.setLogoVisible(false);
        ctb.setTitle(getResources().getString(R.string.skypeas_predict));
    }

    private void initViews() {
        context = this;
        predictClicked = false;
        issueId = getIntent().getLongExtra("issueId", 0);
        // Null when the extra is absent. If issueId is also 0, the requests go out with no flight
        // fields set.
        intentFlightInfo = (SkypeasFlightInfo) getIntent().getSerializableExtra("flightInfo");

        detailHeader = (LinearLayout) findViewById(R.id.skypeas_detail_header);
        userItemTop = (RelativeLayout) findViewById(R.id.rl_user_item);
        userItemBottom = (RelativeLayout) findViewById(R.id.rl_user_item_bottom);
        predictParticularLayout = (LinearLayout) findViewById(R.id.ll_predict_particular);
        predictParticularLayout.setOnClickListener(particularClickListener);
        predictCountView = (TextView) findViewById(R.id.tv_predict_count);
        prizePoolView = (TextView) findViewById(R.id.tv_prize_pool);
        detailImage = (ImageView) findViewById(R.id.iv_predict_detail);
        rankListLayout = (LinearLayout) findViewById(R.id.ll_predict_ranklist);
        hottestLayout = (LinearLayout) findViewById(R.id.ll_predict_hotest);
        nullDescView = (TextView) findViewById(R.id.tv_preditct_nulldesc);
        nullDescLayout = (LinearLayout) findViewById(R.id.ll_preditct_nulldesc);
        predictDescLayout = (LinearLayout) findViewById(R.id.ll_predict_desc);
        settleDetailLayout = (LinearLayout) findViewById(R.id.ll_settle_detail);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        listContainer = (LinearLayout) findViewById(R.id.ll_list_container);
        doPredictButton = (Button) findViewById(R.id.btn_do_predict);
        doPredictButton.setOnClickListener(this);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.ptrs_predict_detail);
        container = (LinearLayout) findViewById(R.id.ll_container);
        listTitleView = (TextView) findViewById(R.id.tv_predict_list_title);
        // Removing before posting keeps at most one pending copy of reloadTask in the queue.
        // onActivityResult repeats the same pair.
        handler.removeCallbacks(reloadTask);
        handler.post(reloadTask);

        refreshScrollView.setOnRefreshListener(new DetailRefreshListener(this));
    }

    /**
     * Builds the detail request. It uses issueId when that is positive; otherwise it copies the
     * intent flight's number, date, airports, cities and scheduled times. The reply goes to
     * DetailResponseCallback.
     */
    final void requestDetail() {
        C2sPredictFlightDetail c2s = new C2sPredictFlightDetail();
        if (issueId > 0) {
            c2s.setIssueId(issueId);
        } else if (intentFlightInfo != null) {
            c2s.setFlightNo(intentFlightInfo.getFlightNo());
            c2s.setDeptFlightDate(intentFlightInfo.getDeptFlightDate());
            c2s.setDeptAirportCode(intentFlightInfo.getDeptAirportCode());
            c2s.setDestAirportCode(intentFlightInfo.getDestAirportCode());
            c2s.setDeptCity(intentFlightInfo.getDeptCity());
            c2s.setDestCity(intentFlightInfo.getDestCity());
            c2s.setStd(intentFlightInfo.getStd());
            c2s.setSta(intentFlightInfo.getSta());
        }
        OkHttpWrapper request = new OkHttpWrapper(this);
        request.setCallBack(new DetailResponseCallback(this));
        request.request(S2cPredictFlightDetail.class, "1102017", true, c2s);
    }



    /**
     * Copies the feedback and intro URLs and the flight from predictDetail, then fills the header.
     * A null flight hides the whole header and leaves the counts unchanged.
     */
    final void bindFlightInfo() {
        feedBackUrl = predictDetail.getFeedBackUrl();
        introUrl = predictDetail.getIntroUrl();
        flightInfo = predictDetail.getFlightInfo();

        if (flightInfo != null) {
            detailHeader.setVisibility(View.VISIBLE);
            detailHeader.findViewById(R.id.rl_travel_list).setVisibility(View.GONE);
            ((RelativeLayout) detailHeader.findViewById(R.id.rl_flight_info)).setOnClickListener(this);
            // The first two characters of the flight number select the airline logo. For example,
            // "AB1234" gives "AB". Numbers shorter than two characters skip the logo.
            if (flightInfo.getFlightNo().length() >= 2) {
                AppUtils.setAirlineLogo((ImageView) detailHeader.findViewById(R.id.iv_aircom_icon), flightInfo.getFlightNo().substring(0, 2));
            }
            // Shows "airline name, space, number" when CityDao returns a non-empty name for the
            // prefix; otherwise it shows just the number.
            if (flightInfo.getFlightNo().length() >= 2
                    && !AppUtils.isEmpty(CityDao.getInstance(context).getAirlineName(flightInfo.getFlightNo().substring(0, 2)))) {
                ((TextView) detailHeader.findViewById(R.id.tv_flight_info)).setText(CityDao.getInstance(context).getAirlineName(flightInfo.getFlightNo().substring(0, 2))
                        + " " + flightInfo.getFlightNo());
            } else {
                ((TextView) detailHeader.findViewById(R.id.tv_flight_info)).setText(flightInfo.getFlightNo());
            }

            ((TextView) detailHeader.findViewById(R.id.tv_flight_date)).setText(flightInfo.getDeptFlightDate());

            // Both countdowns are removed before either may be posted again. This way, rebinding
            // after a refresh doesn't leave two copies ticking, or leave the task of the other
            // mode running.
            handler.removeCallbacks(delayCountdownTask);
            handler.removeCallbacks(takeoffCountdownTask);
            ((TextView) detailHeader.findViewById(R.id.tv_flight_timecounting)).setVisibility(View.VISIBLE);

            if (!AppUtils.isEmpty(flightInfo.getStd())) {
                ((LinearLayout) detailHeader.findViewById(R.id.ll_std)).setVisibility(View.VISIBLE);
                ((TextView) detailHeader.findViewById(R.id.tv_std)).setText(flightInfo.getStd());
            } else {
                ((LinearLayout) detailHeader.findViewById(R.id.ll_std)).setVisibility(View.GONE);
            }

            // A non-empty takeoff time shows that fixed time and posts no countdown task.
            if (!AppUtils.isEmpty(flightInfo.getTakeOffTime())) { // 已起飞
                ((TextView) detailHeader.findViewById(R.id.tv_status_desc)).setText("实际起飞时间");
                ((TextView) detailHeader.findViewById(R.id.tv_flight_timecounting)).setText(flightInfo.getTakeOffTime());
                ((TextView) detailHeader.findViewById(R.id.tv_flight_timecounting)).setTextColor(getResources().getColor(R.color.skypeas_center_blue));
            } else { // 未起飞
                // A non-zero departure timestamp selects mode 1, the countdown to takeoff. A zero
                // timestamp falls back to mode 0, which shows the delay time.
                if (flightInfo.getDeptTimeStamp() != 0) { // 显示距离起飞时间
                    timeMode = 1;
                    countdownTime = flightInfo.getDeptTimeStamp();

                    ((TextView) detailHeader.findViewById(R.id.tv_status_desc)).setText("距离起飞时间");
                    ((TextView) detailHeader.findViewById(R.id.tv_flight_timecounting)).setTextColor(getResources().getColor(R.color.skypeas_center_blue));
                } else { // 显示延误时间
                    timeMode = 0;
                    countdownTime = flightInfo.getDelayTime();

                    ((TextView) detailHeader.findViewById(R.id.tv_status_desc)).setText("航班延误时间");
                    ((TextView) detailHeader.findViewById(R.id.tv_flight_timecounting)).setTextColor(getResources().getColor(
                            R.color.skypeas_center_timecounting_orange));
                }

                if (timeMode == 0) { // 显示延误时间
                    // 86,400,000 ms is one day, so the live task is posted only below a day. For
                    // example, 3,600,000 divides to 0 and posts the task, while 90,000,000 divides
                    // to 1 and shows static formatted text.
                    if (countdownTime / 86400000L < 1) {
                        handler.post(delayCountdownTask); // 更新延误时间
                    } else {
                        ((TextView) detailHeader.findViewById(R.id.tv_flight_timecounting)).setText(AppUtils.formatDuration(countdownTime)); // 显示延误时间文本
                    }
                } else {
                    if (countdownTime / 86400000L < 1) {
                        handler.post(takeoffCountdownTask); // 更新距离起飞时间
                    } else {
                        // When takeoff is a day or more away, the day count is written only if it
                        // exceeds 1. With 0 or 1, this branch leaves the timer text as it was.
                        long dateDiff = AppUtils.getDaysFromNow(flightInfo.getDeptFlightDate());
                        if (dateDiff > 1) { // 显示离起飞时间还有多少天
                            ((TextView) detailHeader.findViewById(R.id.tv_flight_timecounting)).setText(dateDiff + "天");
                        }
                    }
                }
            }
            // Appending an empty string turns the participant and bonus numbers into text for the
            // TextViews.
            predictCountView.setText(flightInfo.getParticipant() + "");
            prizePoolView.setText(flightInfo.getBonus() + "");
        } else {
            detailHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Created during field initialization with no Looper argument, so it binds to the thread that
     * constructs the activity, and posted tasks run there.
     */
    Handler handler = new Handler();
    long tickInterval = 1000;
    /**
     * 延误倒计时
     */
    Runnable delayCountdownTask = new DelayCountdownRunnable(this);

    /**
     * 起飞倒计时
     */
    Runnable takeoffCountdownTask = new TakeoffCountdownRunnable(this);

    Runnable reloadTask = new ReloadRunnable(this);

    // 0: 延误时间, 1: 距离起飞时间
    private int timeMode = 0;
    int refreshInterval = 1000 * 60;
    /**
     * Treated as milliseconds by the one-day test in bindFlightInfo. It holds the departure
     * timestamp in mode 1 and the delay in mode 0.
     */
    long countdownTime;

    private View.OnClickListener feedbackClickListener = new FeedbackClickListener(this);
    private View.OnClickListener ruleClickListener = new RuleClickListener(this);

    /**
     * Turns panels on according to the detail flag. Flags 1 and 2 show the nobody title and
     * advice, and flag 1 adds the predict button. Flag 3 shows the button and the list. Flags 4, 5
     * and 7 show the list and the no-account texts on a transparent panel, and flag 5 also shows
     * the feedback links. Flag 6 shows the list and the settled order. Any other value only
     * affects the choice of rule row.
     */
    final void showStateByFlag() {
        switch (predictDetail.getDetailFlag()) {
            case 1: {
                predictDescLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_predict_title)).setText(predictDetail.getNobodyDesc());
                ((TextView) findViewById(R.id.tv_predict_desc)).setText(predictDetail.getNobodyAdvice());
                doPredictButton.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                predictDescLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_predict_title)).setText(predictDetail.getNobodyDesc());
                ((TextView) findViewById(R.id.tv_predict_desc)).setText(predictDetail.getNobodyAdvice());
            }
            break;
            case 3: {// 未下注
                doPredictButton.setVisibility(View.VISIBLE);
                fillListItems();

            }
            break;
            case 4: {// 非会员
                fillListItems();
                predictDescLayout.setVisibility(View.VISIBLE);
                predictDescLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                ((TextView) findViewById(R.id.tv_predict_title)).setText(predictDetail.getBetNoAccount());
                ((TextView) findViewById(R.id.tv_predict_desc)).setText(predictDetail.getNoAccountDesc());

            }
            break;
            case 5: {
                fillListItems();
                predictDescLayout.setVisibility(View.VISIBLE);
                predictDescLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                ((TextView) findViewById(R.id.tv_predict_title)).setText(predictDetail.getBetNoAccount());
                ((TextView) findViewById(R.id.tv_predict_desc)).setText(predictDetail.getNoAccountDesc());
                ((LinearLayout) userItemTop.findViewById(R.id.ll_feedback)).setVisibility(View.VISIBLE);
                ((LinearLayout) userItemBottom.findViewById(R.id.ll_feedback)).setVisibility(View.VISIBLE);
            }
            break;
            case 6: {// 已结算
                fillListItems();
                settleDetailLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_delaytime_predict)).setText(predictDetail.getOrderDetail().getPredictTime());
                ((TextView) findViewById(R.id.tv_delaytime_real)).setText(predictDetail.getOrderDetail().getActualTime());
                ((TextView) findViewById(R.id.tv_net_peas)).setText(predictDetail.getOrderDetail().getTotalPeasGet());
                // Only a result of 1 makes the settle row clickable. The order is stored as the
                // tag so that onClick can pass it on.
                if (predictDetail.getOrderDetail().getResult() == 1) {
                    settleDetailLayout.setTag(predictDetail.getOrderDetail());
                    settleDetailLayout.setOnClickListener(this);
                    arrowImage.setVisibility(View.VISIBLE);
                }
                ((LinearLayout) userItemTop.findViewById(R.id.ll_feedback)).setVisibility(View.VISIBLE);
                ((LinearLayout) userItemBottom.findViewById(R.id.ll_feedback)).setVisibility(View.VISIBLE);
            }
            break;
            case 7: {
                fillListItems();
                predictDescLayout.setVisibility(View.VISIBLE);
                predictDescLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                ((TextView) findViewById(R.id.tv_predict_title)).setText(predictDetail.getBetNoAccount());
                ((TextView) findViewById(R.id.tv_predict_desc)).setText(predictDetail.getNoAccountDesc());
            }
            break;
            default:
                break;
        }

        // getHeight returns the size from the last layout pass, not the size after the visibility
        // changes above. Before the first layout both heights are 0, so the top row is chosen.
        containerHeight = container.getHeight();
        scrollHeight = refreshScrollView.getHeight();

        // If the scroll view is taller than its content, the rule/feedback row goes below the
        // content; otherwise the top copy is used.
        if (scrollHeight > containerHeight) {
            userItemBottom.setVisibility(View.VISIBLE);

            ((LinearLayout) userItemBottom.findViewById(R.id.ll_rule)).setOnClickListener(ruleClickListener);
            ((LinearLayout) userItemBottom.findViewById(R.id.ll_feedback)).setOnClickListener(feedbackClickListener);
        } else {
            ((LinearLayout) userItemTop.findViewById(R.id.ll_rule)).setOnClickListener(ruleClickListener);
            ((LinearLayout) userItemTop.findViewById(R.id.ll_feedback)).setOnClickListener(feedbackClickListener);
            userItemTop.setVisibility(View.VISIBLE);
        }
    }

    private int containerHeight, scrollHeight;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the punctuality screen. It passes the flight date, number and airports as
            // extras, along with a status bean built from flightInfo that also carries the
            // registration and the preceding leg.
            case R.id.rl_flight_info: {
                Intent intent = new Intent();
                intent.putExtra("flightDate", flightInfo.getDeptFlightDate());
                intent.putExtra("flyNum", flightInfo.getFlightNo());
                intent.putExtra("startCity", flightInfo.getDeptAirportCode());
                intent.putExtra("arriveCity", flightInfo.getDestAirportCode());
                // data
                S2cFlightStatusBean s2cFlight = new S2cFlightStatusBean();
                s2cFlight.setDeptFlightDate(flightInfo.getDeptFlightDate());
                s2cFlight.setPlaneRegNo(flightInfo.getRegNo());
                s2cFlight.setFlightNo(flightInfo.getFlightNo());
                s2cFlight.setDeptCityCode(flightInfo.getDeptAirportCode());
                s2cFlight.setDestCityCode(flightInfo.getDestAirportCode());
                s2cFlight.setStd(flightInfo.getStd());
                s2cFlight.setPreFlightNo(flightInfo.getPreFlightNo());
                s2cFlight.setPreDeptCity(flightInfo.getPreDept());
                s2cFlight.setPreDestCity(flightInfo.getPreDest());
                intent.putExtra("data", s2cFlight);

                intent.setClass(this, PunctualityAnalysisActivity.class);
                startActivity(intent);
            }
            break;
            // The tag holds the order detail set by flag 6 when its result is 1. It is cast to
            // Serializable so it can be put into the intent.
            case R.id.ll_settle_detail:
                Intent intent = new Intent();
                intent.setClass(this, SkypeasPredictSettleActivity.class);
                intent.putExtra("orderDetail", (Serializable) v.getTag());
                startActivity(intent);
                break;
            // Repeats the bet-init request, this time with predictClicked set to true.
            case R.id.btn_do_predict: {
                predictClicked = true;
                requestBetInit();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Callback through which the bet dialog reports the chosen time and peas amount.
     */
    public interface BetSelectListener {
        void onBetSelected(int time, long peas);
    }



    public void showBetDialog() {

        // The default amount is the smaller of the two limits. For example, min 10 and max 100
        // give 10; min 200 and max 100 give 100.
        int defaultPeas = (minPeas < maxPeas) ? minPeas : maxPeas;
        betTimeDialog = new BetTimeDialog(this, startTime, endTime, stepPeas, defaultPeas, 0, betRule, betDescription);

        // The selection handler receives the dialog's result, which submitBet is built to send.
        betTimeDialog.setBetSelectListener(new BetSelectHandler(this));

        // requestWindowFeature has to be called before setContentView, or Android throws an
        // exception.
        betTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        betTimeDialog.setContentView(R.layout.skypeas_predict_bet_time_dialog);
        betTimeDialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown once the activity is finishing, so a late response cannot open
        // it on a dead window.
        if (context != null && !this.isFinishing()) {
            if (betTimeDialog != null && !betTimeDialog.isShowing()) {
                betTimeDialog.show();
            }
        }
    }

    /**
     * Sends the chosen time and peas, identifying the flight by the same issueId-or-intent-flight
     * rule as requestDetail. The reply goes to BetResponseCallback.
     */
    final void submitBet(int time, long peas) {
        C2sSkypeasPredictBet c2s = new C2sSkypeasPredictBet();
        c2s.setPredictTime(time);
        c2s.setBetPeas(peas);
        if (issueId > 0) {
            c2s.setIssueId(issueId);
        } else if (intentFlightInfo != null) {
            c2s.setFlightNo(intentFlightInfo.getFlightNo());
            c2s.setDeptFlightDate(intentFlightInfo.getDeptFlightDate());
            c2s.setDeptAirportCode(intentFlightInfo.getDeptAirportCode());
            c2s.setDestAirportCode(intentFlightInfo.getDestAirportCode());
            c2s.setDeptCity(intentFlightInfo.getDeptCity());
            c2s.setDestCity(intentFlightInfo.getDestCity());
            c2s.setStd(intentFlightInfo.getStd());
            c2s.setSta(intentFlightInfo.getSta());
        }
        OkHttpWrapper request = new OkHttpWrapper(this);
        request.setCallBack(new BetResponseCallback(this));
        request.request(S2cGuessBet.class, "1102020", true, c2s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. It takes the returned issueId (0 if the
        // extra is missing) and re-posts the reload task once.
        if (resultCode == RESULT_OK && requestCode == 1) {
            issueId = data.getLongExtra("issueId", 0);
            handler.removeCallbacks(reloadTask);
            handler.post(reloadTask);
        }
    }



    private View.OnClickListener particularClickListener = new ParticularClickListener(this);

    Handler uiHandler = new DetailUiHandler(this);

    /**
     * Resets every state panel, the arrow, the predict button and both user rows to GONE. The
     * detail image is shown only when jumpDetail is non-zero.
     */
    final void hideAllViews() {
        rankListLayout.setVisibility(View.GONE);
        hottestLayout.setVisibility(View.GONE);
        nullDescLayout.setVisibility(View.GONE);
        predictDescLayout.setVisibility(View.GONE);
        settleDetailLayout.setVisibility(View.GONE);
        arrowImage.setVisibility(View.GONE);
        doPredictButton.setVisibility(View.GONE);
        userItemTop.setVisibility(View.GONE);
        userItemBottom.setVisibility(View.GONE);
        ((LinearLayout) userItemTop.findViewById(R.id.ll_feedback)).setVisibility(View.GONE);
        ((LinearLayout) userItemBottom.findViewById(R.id.ll_feedback)).setVisibility(View.GONE);

        if (predictDetail.getJumpDetail() == 0) {
            detailImage.setVisibility(View.GONE);
        } else {
            detailImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示列表数据
     */
    private void fillListItems() {
        findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        // Clearing first keeps rows from piling up when the list is refilled after a refresh.
        listContainer.removeAllViews();

        // Flags 6 and 7 list the top users; every other flag lists the hottest predicted times.
        if (predictDetail.getDetailFlag() == 6 || predictDetail.getDetailFlag() == 7) {
            listTitleView.setText("预测英雄榜");
            if (predictDetail.getTopUser() != null && predictDetail.getTopUser().size() > 0) {
                rankListLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < predictDetail.getTopUser().size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.skypeas_predict_ranking_item, null);
                    ((TextView) view.findViewById(R.id.tv_predict_nickname)).setText(predictDetail.getTopUser().get(i).getNickname());
                    ((TextView) view.findViewById(R.id.tv_predict_time)).setText(predictDetail.getTopUser().get(i).getPredictTime());
                    ((TextView) view.findViewById(R.id.tv_predict_earn)).setText(predictDetail.getTopUser().get(i).getTotalPeasGet());
                    ((TextView) view.findViewById(R.id.tv_sequence)).setText((i + 1) + "");
                    // Only the last row hides its divider, so the list has no trailing line.
                    if (i == predictDetail.getTopUser().size() - 1) {
                        view.findViewById(R.id.view_line).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                    }
                    listContainer.addView(view);
                }
            } else {
                // A null or empty top-user list shows the nobody description in place of rows.
                nullDescLayout.setVisibility(View.VISIBLE);
                nullDescView.setText(predictDetail.getNobodyDesc());
            }
        } else {
            listTitleView.setText("最热预测时间");
            hottestLayout.setVisibility(View.VISIBLE);
            // A null time list leaves the hottest panel visible but adds no rows.
            if (predictDetail.getTopTime() != null) {
                for (int i = 0; i < predictDetail.getTopTime().size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.skypeas_predict_hotest_item, null);
                    ((TextView) view.findViewById(R.id.tv_predict_time)).setText(predictDetail.getTopTime().get(i).getTime());
                    ((TextView) view.findViewById(R.id.tv_predict_count)).setText(predictDetail.getTopTime().get(i).getNum());
                    ((TextView) view.findViewById(R.id.tv_sequence)).setText((i + 1) + "");
                    if (i == predictDetail.getTopTime().size() - 1) {
                        view.findViewById(R.id.view_line).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                    }
                    listContainer.addView(view);
                }
            }
        }
    }

    /**
     * 停止更新
     */
    private void stopCountdowns() {
        if (reloadTask != null) {
            handler.removeCallbacks(reloadTask);
            reloadTask = null;
        }
        if (takeoffCountdownTask != null) {
            handler.removeCallbacks(takeoffCountdownTask);
            takeoffCountdownTask = null;
        }
        if (delayCountdownTask != null) {
            handler.removeCallbacks(delayCountdownTask);
            delayCountdownTask = null;
        }
    }

    /**
     * Builds the bet-init request with the same issueId-or-intent-flight rule. It is called from
     * onCreate and from the predict button, and the reply goes to BetInitResponseCallback.
     */
    private void requestBetInit() {
        C2sSkypeasPredictBet c2s = new C2sSkypeasPredictBet();
        if (issueId > 0) {
            c2s.setIssueId(issueId);
        } else if (intentFlightInfo != null) {
            c2s.setFlightNo(intentFlightInfo.getFlightNo());
            c2s.setDeptFlightDate(intentFlightInfo.getDeptFlightDate());
            c2s.setDeptAirportCode(intentFlightInfo.getDeptAirportCode());
            c2s.setDestAirportCode(intentFlightInfo.getDestAirportCode());
            c2s.setDeptCity(intentFlightInfo.getDeptCity());
            c2s.setDestCity(intentFlightInfo.getDestCity());
            c2s.setStd(intentFlightInfo.getStd());
            c2s.setSta(intentFlightInfo.getSta());
        }
        OkHttpWrapper request = new OkHttpWrapper(this);
        request.setCallBack(new BetInitResponseCallback(this));
        request.request(S2cPredictBetInit.class, "1102019", true, c2s);
    }


}

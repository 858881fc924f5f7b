/*
 * Shows a flight delay guessing center, where one server answer fills a flight header, a guess
 * card and a predict card, and each card picks its sub-panel by a numeric flag. onResume requests
 * the center for activityId, and bindGuessCenter takes the answer, updates activityId and issueId
 * from its flight, restarts the header timer and passes the two parts to the show methods. Handler
 * runnables share countdownMillis, estimatedCount and the limits, so each render removes pending
 * posts before posting new ones, and releaseTasks clears them on destroy. A bet, a journey picked
 * in the list (returned through onActivityResult) or the flag-5 refresh timer all lead back to a
 * fresh center request.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.c2s.LoginParam;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGuessBet;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasGuessCenter;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasRecList;
import com.norsabex.android.msky.skypeas.s2c.SkypeasDelayGuess;
import com.norsabex.android.msky.skypeas.s2c.SkypeasDelayPredict;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.flightstatus.PunctualityAnalysisActivity;

import java.io.Serializable;
import java.util.List;

public class SkypeasGuessCenterActivity extends AbstractActivity implements View.OnClickListener{
    /**
     * Flight from the latest center answer, null until one arrives; the header click, the
     * departure timer and the flag-5 estimate all read it.
     */
    SkypeasFlightInfo flightInfo;
    Context context;
    LinearLayout headerLayout;
    private RelativeLayout travelListLayout;
    /**
     * 猜猜看区域
     */
    private LinearLayout guessLayout;
    private LinearLayout predictLayout;
    private LinearLayout guessNoJourneyLayout;
    LinearLayout predictNoJourneyTravelLayout;
    private LinearLayout predictNoJourneyLayout;
    /**
     * Set by bindGuessCenter from whether the flight has a take-off time; flag 5 uses it to hide
     * the estimated count.
     */
    private boolean takenOff;
    /**
     * Parsed from jsonStr in getTemplateParam; only its activity id is used.
     */
    private C2sSkypeasGuessCenter request;
    /**
     * Created with the activity on the main thread, so every runnable posted here runs on the UI
     * thread and may touch views.
     */
    Handler handler = new Handler();
    /**
     * Shared by both header timers: a remaining duration in takeoffCountdownTask, and the time left
     * until departure once bindGuessCenter sets mode 1.
     */
    long countdownMillis;
    /**
     * Step of takeoffCountdownTask in ms, used both as the post delay and as the amount taken off
     * countdownMillis.
     */
    long tickInterval = 1000;

    /**
     * 投注金额（总金额）
     */
    long premiumBean;

    /**
     * Found again on each guess render; flags 3 to 5 write the premium, the estimate or the limit
     * here.
     */
    TextView digitalText;

    /**
     * 当前活动的issueId
     */
    long issueId;


    /**
     * 航班延误时间计时任务
     */
    Runnable takeoffCountdownTask = new Runnable() {

        @Override
        public void run() {
            ((TextView) headerLayout.findViewById(R.id.tv_flight_timecounting)).setText(AppUtils.formatDuration(countdownMillis));
            // Counts down from the delay time: 3,000 ms shows 3,000, 2,000 and 1,000, then reaches
            // 0 and hands off.
            countdownMillis = countdownMillis - tickInterval;
            if (countdownMillis > 0L) {
                handler.postDelayed(this, tickInterval);
            } else {
                // The hand-off sets countdownMode to 1; mode 0 is chosen only when the flight has
                // no departure timestamp, so the next task returns at its first check unless
                // flightInfo was replaced meanwhile.
                handler.post(postTakeoffCountdownTask);
            }
        }
    };

    /**
     * 距离起飞时间倒计时任务
     */
    Runnable postTakeoffCountdownTask = new Runnable() {

        @Override
        public void run() {
            // Setting the mode here makes a hand-off from the delay timer count as departure mode.
            countdownMode = 1;
            // Without a departure timestamp nothing is shown and the task is not posted again.
            if (flightInfo.getDeptTimeStamp() == 0) {
                return;
            }
            // countdownMillis is the milliseconds left to take-off (the answer's deptTimeStamp, set
            // by bindGuessCenter); each shown tick takes a second off.
            // 86,400,000 ms is one day, and integer division gives 0 for anything under a day or
            // negative. For example, 3,600,000 / 86,400,000 = 0 counts down, while 90,000,000 /
            // 86,400,000 = 1 shows "1天".
            if (countdownMillis / 86400000L < 1) {
                // 倒数为负数的情况
                if (countdownMillis <= 0L) {
                    // At zero or below the text stays as last set and the task keeps posting
                    // itself each second without changing countdownMillis.
                    handler.postDelayed(this, 1000);
                } else {
                    ((TextView) headerLayout.findViewById(R.id.tv_flight_timecounting)).setText(AppUtils.formatDuration(countdownMillis));
                    countdownMillis -= 1000;
                    handler.postDelayed(this, 1000);
                }
            } else {
                // 超过1天不再倒计时
                ((TextView) headerLayout.findViewById(R.id.tv_flight_timecounting)).setText("1天");
            }
        }
    };
    //当前竞猜活动的id
    long activityId = -1;
    /**
     * 0表示显示航班延误时间，1表示显示距离起飞时间
     */
    private int countdownMode = 0;


    /**
     * 投注次数上限
     */
    long limitedNum = 1800;
    /**
     * 查竞猜策略的时间间隔,毫秒
     */
    int refreshIntervalMillis = 60*1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_center_activity_layout);
        initTitleBar();
        // Views must be looked up here, before onResume's request, because bindGuessCenter writes
        // into them.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending handler post so no runnable touches views after destroy.
        releaseTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return, so coming back from a record or detail page
        // reloads; onActivityResult runs before this, so a picked activityId is used, and with no
        // template or pick it is -1.
        requestGuessCenter(activityId);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            // jsonStr is inherited from AbstractActivity; an empty string leaves activityId at -1.
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();
                request = gson.fromJson(jsonStr, C2sSkypeasGuessCenter.class);
                if (request != null) {
                    activityId = request.getActivityId();
                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            // Parse failures are only logged and leave activityId at -1; JsonSyntaxException is a
            // subclass of JsonParseException, so the second catch covers the remaining parse
            // errors.
            e.printStackTrace();
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        TextView guessRecord = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.skypeas_delay_guess));
        titleBar.setRightText(getResources().getString(R.string.skypeas_guess_record));
        // onClick matches this view's id to open the bet record on tab 0.
        guessRecord.setOnClickListener(this);
    }

    private void initViews() {
        // context is kept for the CityDao airline name lookups.
        context = this;
        travelListLayout = (RelativeLayout) findViewById(R.id.rl_travel_list);
        headerLayout = (LinearLayout) findViewById(R.id.skypeas_center_header);
        // onClick opens the journey list for a result with request code 1.
        travelListLayout.setOnClickListener(this);
        guessLayout = (LinearLayout) findViewById(R.id.skypeas_center_guess);
        predictLayout = (LinearLayout) findViewById(R.id.skypeas_center_predict);
        guessNoJourneyLayout = (LinearLayout) findViewById(R.id.skypeas_center_guess_nojourney);
        predictNoJourneyLayout = (LinearLayout) findViewById(R.id.skypeas_center_predict_nojourney);
    }

    /**
     * 隐藏所有可能的界面
     *
     * @param parent
     */
    private void hideAllCards(View parent) {
        // The guess and predict layouts share these ids, so one reset serves both cards and leaves
        // visible only what the next flag turns on.
        parent.findViewById(R.id.ll_disable_guess).setVisibility(View.GONE);
        parent.findViewById(R.id.rl_enable_guess).setVisibility(View.GONE);
        parent.findViewById(R.id.ll_predict_enable).setVisibility(View.GONE);

        parent.findViewById(R.id.rl_betAdviceDesc).setVisibility(View.GONE);
        parent.findViewById(R.id.rl_betAdviceDesc_nobtn).setVisibility(View.GONE);
    }


    /**
     * 渲染猜猜看
     *
     * @param delayGuess
     */
    private void showGuessCard(final SkypeasDelayGuess delayGuess) {
        // Reset first because a refresh may change the flag, and the previous flag's panels would
        // otherwise stay visible.
        hideAllCards(guessLayout);
        //先展示最外层的白色区域
        guessLayout.setVisibility(View.VISIBLE);
        //去掉下面的箭头指针
        guessLayout.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        //设置右侧的总类金额数量
        digitalText = (TextView) guessLayout.findViewById(R.id.tv_skypeas_digital);
        ((TextView) guessLayout.findViewById(R.id.tv_skypeas_sum)).setText("旅豆总数:" + delayGuess.getBeanNum());
        // Turned on every time because flag 5 with takenOff hides it, and a later answer must
        // bring it back.
        guessLayout.findViewById(R.id.ll_skypeas_display).setVisibility(View.VISIBLE);
        //根据接口返回的标记变量，决定下层分隔线以下的界面
        handler.removeCallbacks(quotaCheckTask);
        // The estimate counter stops before the switch, so it runs only under flag 5, which may
        // restart it; flags outside 2 to 5 show nothing below the divider.
        switch (delayGuess.getGuessFlag()) {
            case 2:
                //当前不能猜猜看
                guessLayout.findViewById(R.id.ll_disable_guess).setVisibility(View.VISIBLE);
                ((TextView) guessLayout.findViewById(R.id.tv_noguess_reason)).setText(delayGuess.getNoGuessReason());
                ((TextView) guessLayout.findViewById(R.id.tv_noguess_advice)).setText(delayGuess.getNoGuessAdvice());
                break;
            case 3:
                //可以猜猜看，显示投注按钮
                guessLayout.findViewById(R.id.rl_enable_guess).setVisibility(View.VISIBLE);
                guessLayout.findViewById(R.id.rl_betAdviceDesc).setVisibility(View.VISIBLE);
                ((TextView) guessLayout.findViewById(R.id.tv_skypeas_betting_title)).setText(delayGuess.getPremiumDesc());
                ((TextView) guessLayout.findViewById(R.id.tv_betting_desc)).setText(delayGuess.getBetAdviceDesc());
                // Flags 3 and 4 show the premium here; flag 5 writes the estimated count instead.
                digitalText.setText("" + delayGuess.getPremiumBean());
                //点击投注按钮的监听器
                guessLayout.findViewById(R.id.btn_operate).setOnClickListener(guessClickListener);
                // Kept for guessClickListener, which submits this amount; only flag 3 sets it and
                // attaches the button listener, so an older value stays after other flags.
                premiumBean = delayGuess.getPremiumBean();
                break;
            case 4:
                //可以猜猜看，不显示投注按钮
                guessLayout.findViewById(R.id.rl_enable_guess).setVisibility(View.VISIBLE);
                guessLayout.findViewById(R.id.rl_betAdviceDesc_nobtn).setVisibility(View.VISIBLE);
                ((TextView) guessLayout.findViewById(R.id.tv_skypeas_betting_title)).setText(delayGuess.getPremiumDesc());
                ((TextView) guessLayout.findViewById(R.id.tv_betting_desc_nobtn)).setText(delayGuess.getBetAdviceDesc());
                digitalText.setText("" + delayGuess.getPremiumBean());
                break;
                case 5:
                    //显示估算的投注次数，并定时刷新
                    if (delayGuess.getRefreshTime() != 0) {
                        // refreshTime is in seconds, so 30 gives 30,000 ms; a zero keeps the
                        // previous interval, 60,000 by default.
                        refreshIntervalMillis = delayGuess.getRefreshTime() * 1000;
                    }
                    guessLayout.findViewById(R.id.rl_enable_guess).setVisibility(View.VISIBLE);
                    guessLayout.findViewById(R.id.rl_betAdviceDesc_nobtn).setVisibility(View.VISIBLE);
                    ((TextView) guessLayout.findViewById(R.id.tv_skypeas_betting_title)).setText(delayGuess.getPremiumDesc());
                    ((TextView)  guessLayout.findViewById(R.id.tv_betting_desc_nobtn)).setText(delayGuess.getBetAdviceDesc());
                    limitedNum = delayGuess.getLimitedNum();
                    numPerMin = delayGuess.getNumPerMin();
                    // Estimated bets so far are seconds of delay times bets per minute over 60,
                    // truncated: a 1,800,000 ms delay with numPerMin 2 gives 1,800 * 2 / 60 = 60.
                    estimatedCount = (int) (flightInfo.getDelayTime() / 1000L * numPerMin / 60);

                    handler.removeCallbacks(quotaCheckTask);
                    handler.removeCallbacks(refreshTask);
                    // Only this flag schedules a refresh; refreshTask requests the center and the
                    // answer comes back here, so polling lasts while the server keeps sending flag
                    // 5, and removing first keeps a single refresh pending.
                    handler.postDelayed(refreshTask, refreshIntervalMillis);

                    //如果航班已经起飞，则预估人数没有存在的必要
                    if (takenOff) {
                        guessLayout.findViewById(R.id.ll_skypeas_display).setVisibility(View.GONE);
                    } else {
                        //现在的投注次数比较少的情况下使用延迟计算的预估次数
                        if (estimatedCount < limitedNum) {
                            // With estimatedCount 60 and limit 1800 the task runs at once and
                            // shows 61, then keeps counting at numPerMin's pace.
                            handler.post(quotaCheckTask);
                        } else {
                            //现在的投注次数已经超过上限
                            digitalText.setText("" + limitedNum);
                        }
                    }
                    break;
        }
    }


    /**
     * 渲染没有可猜猜看航班时的猜猜看卡片
     *
     * @param delayGuess
     */
    private void showGuessNoJourney(final SkypeasDelayGuess delayGuess) {
        // Used for flag 1 only; nothing here is reset because bindGuessCenter hid all cards first.
        guessNoJourneyLayout.setVisibility(View.VISIBLE);
        //设置总的豆子数量
        ((TextView) guessNoJourneyLayout.findViewById(R.id.tv_skypeas_sum)).setText("旅豆总数:" + delayGuess.getBeanNum());
        ((TextView) guessNoJourneyLayout.findViewById(R.id.tv_skypeas_betting_title)).setText(delayGuess.getNoGuessAdvice());
    }

    /**
     * 渲染有可预测航班的情况下预测卡片
     *
     * @param delayPredict
     */
    private void showPredictCard(final SkypeasDelayPredict delayPredict) {
        // Listeners are attached before the switch, so every flag shares predictClickListener and
        // the title opens record tab 1.
        hideAllCards(predictLayout);
        //首先展示白色的预测区域
        predictLayout.setVisibility(View.VISIBLE);
        //显示预测的类型
        ((TextView) predictLayout.findViewById(R.id.tv_type_title)).setText("全民预测");
        //显示预测其他航班的提示
        ((TextView) predictLayout.findViewById(R.id.tv_skypeas_sum)).setText("预测其他航班");
        //显示预测的图标
        ((ImageView) predictLayout.findViewById(R.id.iv_activity_type)).setImageDrawable(getResources().getDrawable(R.drawable.skypeas_predict_icon));
        predictLayout.findViewById(R.id.rl_betAdviceDesc).setVisibility(View.VISIBLE);
        //显示预测说明
        ((TextView) predictLayout.findViewById(R.id.tv_betting_desc)).setText(delayPredict.getPredictDesc());
        predictLayout.findViewById(R.id.btn_operate).setOnClickListener(predictClickListener);
        predictLayout.findViewById(R.id.rl_operate_title).setOnClickListener(predictTitleClickListener);
        //根据标记展示对应的UI
        switch (delayPredict.getPredictFlag()) {
            case 2://不能预测
                predictLayout.findViewById(R.id.ll_disable_guess).setVisibility(View.VISIBLE);
                ((Button) predictLayout.findViewById(R.id.btn_operate)).setText("查看详情");
                ((TextView) predictLayout.findViewById(R.id.tv_noguess_reason)).setText(delayPredict.getNoPredictReason());
                ((TextView) predictLayout.findViewById(R.id.tv_noguess_advice)).setText(delayPredict.getNoPredictAdvice());
                break;
            case 3://可以预测
                predictLayout.findViewById(R.id.rl_enable_guess).setVisibility(View.VISIBLE);
                ((Button) predictLayout.findViewById(R.id.btn_operate)).setText("去预测");
                ((TextView) predictLayout.findViewById(R.id.tv_skypeas_betting_title)).setText(delayPredict.getBonusDesc());
                ((TextView) predictLayout.findViewById(R.id.tv_skypeas_digital)).setText("" + delayPredict.getBonus());
                //当可以预测时文字和预测金额显示橙色
                ((TextView) predictLayout.findViewById(R.id.tv_skypeas)).setTextColor(getResources().getColor(R.color.skypeas_center_orange));
                ((TextView) predictLayout.findViewById(R.id.tv_skypeas_digital)).setTextColor(getResources().getColor(R.color.skypeas_center_orange));
                break;
            case 4://显示结果
                ((Button) predictLayout.findViewById(R.id.btn_operate)).setText("查看详情");
                predictLayout.findViewById(R.id.ll_predict_enable).setVisibility(View.VISIBLE);
                ((TextView) predictLayout.findViewById(R.id.tv_predict_time)).setText(delayPredict.getPredictTime());
                ((TextView) predictLayout.findViewById(R.id.tv_betting_peas)).setText(delayPredict.getBetPeas());
                ((TextView) predictLayout.findViewById(R.id.tv_betting_status)).setText(delayPredict.getBetStatus());
                break;
        }
    }

    /**
     * 渲染可预测航班为空的情况下的预测卡片
     *
     * @param delayPredict
     */
    private void showPredictNoJourney(final SkypeasDelayPredict delayPredict) {
        // The same recommendations list is rendered below, so a null list from the answer throws
        // there.
        final List<SkypeasFlightInfo> recommendFlights = delayPredict.getRecommends();
        predictNoJourneyLayout.setVisibility(View.VISIBLE);
        // Stored in a field because requestRecList's answer refills this container; its button
        // lives in this card, so that request cannot start before this runs.
        predictNoJourneyTravelLayout = (LinearLayout) predictNoJourneyLayout.findViewById(R.id.ll_skypeas_predict_notravel);
        ((TextView) predictNoJourneyLayout.findViewById(R.id.tv_skypeas_predict_des)).setText(delayPredict.getPredictDesc());
        //点击"获取预测航班"的按钮
        predictNoJourneyLayout.findViewById(R.id.btn_get_reclist).setOnClickListener(this);
        predictNoJourneyLayout.findViewById(R.id.rl_predict_nojourney_title).setOnClickListener(predictTitleClickListener);

        renderRecommendedFlights(recommendFlights, predictNoJourneyTravelLayout);
    }

    /**
     * 请求猜猜看中心信息
     *
     * @param activityId
     */
    private void requestGuessCenter(long activityId) {
        // A fresh request per call carries only the activity id passed in.
        C2sSkypeasGuessCenter c2sSkypeasGuessCenter = new C2sSkypeasGuessCenter();
        c2sSkypeasGuessCenter.setActivityId(activityId);

        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new OkRequestCallBack() {

            // Errors are not retried (OkHttpWrapper shows the server's text). A failed poll also
            // ends the flag-5 refresh loop, since only a successful reply reschedules it.
            @Override
            public void onError(String url, Exception e, String... body) {
            }

            @Override
            public void onSuccess(Object message, String url, String... body) {
                S2cSkypeasGuessCenter data = (S2cSkypeasGuessCenter) message;
                bindGuessCenter(data);
            }

        });
        // onSuccess casts the message to the class given here, so the two must stay in step.
        wrapper.request(S2cSkypeasGuessCenter.class, "1102016", true, c2sSkypeasGuessCenter);
    }

    /**
     * 获取预测航班列表
     */
    private void requestRecList() {
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new OkRequestCallBack() {

            @Override
            public void onError(String url, Exception e, String... body) {
            }

            @Override
            public void onSuccess(Object message, String url, String... body) {
                // Refills predictNoJourneyTravelLayout, which showPredictNoJourney has already
                // stored, replacing the earlier recommendations.
                S2cSkypeasRecList data = (S2cSkypeasRecList) message;
                //将获取到的推荐航班填充到预测航班列表
                renderRecommendedFlights(data.getRecommends(), predictNoJourneyTravelLayout);
            }
        });

        // This request carries no activity id, only an empty LoginParam subclass.
        wrapper.request(S2cSkypeasRecList.class, "1102022", true, new LoginParam() {});
    }

    /**
     * 提交竞猜
     *
     * @param activityId
     * @param premiumBean
     */
    private void submitGuessBet(long activityId, final long premiumBean) {
        C2sSkypeasGuessCenter c2sSkypeasGuessCenter = new C2sSkypeasGuessCenter();
        c2sSkypeasGuessCenter.setActivityId(activityId);
        // The premium is sent as the bet amount.
        c2sSkypeasGuessCenter.setBetPeas(premiumBean);

        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new OkRequestCallBack() {

            @Override
            public void onError(String url, Exception e, String... body) {
            }

            // Reloads with the field activityId rather than the parameter, so an id changed by a
            // newer answer is used; a failed bet leaves the screen unchanged.
            @Override
            public void onSuccess(Object message, String url, String... body) {
                // 刷新猜猜看中心
                requestGuessCenter(SkypeasGuessCenterActivity.this.activityId);
            }

        });
        wrapper.request(S2cGuessBet.class, "1102003", true, c2sSkypeasGuessCenter, 3, "2.0");
    }

    private void bindGuessCenter(S2cSkypeasGuessCenter guessCenter) {
        // Stored first because onClick and the timers read it; a null flight hides the header
        // below.
        flightInfo = guessCenter.getFlightInfo();
        // All four cards start hidden so a part missing from this answer does not leave the
        // previous card on screen.
        guessLayout.setVisibility(View.GONE);
        predictLayout.setVisibility(View.GONE);
        guessNoJourneyLayout.setVisibility(View.GONE);
        predictNoJourneyLayout.setVisibility(View.GONE);

        SkypeasDelayGuess delayGuess = guessCenter.getDelayGuess();
        SkypeasDelayPredict delayPredict = guessCenter.getDelayPredict();

		/*
         * 有航班信息时才展示竞猜头部
		 */
        if (flightInfo != null) {

            // These replace the ids used by refreshes, bets and the predict button, so later
            // requests follow the flight the server returned.
            activityId = flightInfo.getActivityId();
            issueId = flightInfo.getIssueId();

            headerLayout.setVisibility(View.VISIBLE);
            headerLayout.findViewById(R.id.rl_flight_info).setOnClickListener(this);

            //1、设置航空公司的图标
            if (flightInfo.getFlightNo().length() >= 2) {
                // The first two characters of the flight number key both the logo and the airline
                // name; a shorter number shows the number alone.
                AppUtils.setAirlineLogo((ImageView) headerLayout.findViewById(R.id.iv_aircom_icon), flightInfo.getFlightNo().substring(0, 2));
            }
            //2.设置航班号
            if (flightInfo.getFlightNo().length() >= 2 && !AppUtils.isEmpty(CityDao.getInstance(context).getAirlineName(flightInfo.getFlightNo().substring(0, 2)))) {
                ((TextView) headerLayout.findViewById(R.id.tv_flight_info)).setText(CityDao.getInstance(context).getAirlineName(flightInfo.getFlightNo().substring(0, 2)) + " " + flightInfo.getFlightNo());
            } else {
                ((TextView) headerLayout.findViewById(R.id.tv_flight_info)).setText(flightInfo.getFlightNo());
            }
            //3.设置航班日期
            ((TextView) headerLayout.findViewById(R.id.tv_flight_date)).setText(flightInfo.getDeptFlightDate());
            //活动标记为1时显示切换航班的入口
            if (guessCenter.getActivityFlag() == 1) {
                travelListLayout.setVisibility(View.VISIBLE);
            } else {
                travelListLayout.setVisibility(View.GONE);
            }
			/*
			 * 如果当前航班已经起飞，则显示起飞时间 否则显示出发时间和延误时间
			 */
            handler.removeCallbacks(takeoffCountdownTask);
            // Both chains are removed before posting again; otherwise each refresh would add
            // another chain and the shown seconds would drop faster.
            handler.removeCallbacks(postTakeoffCountdownTask);
            if (!AppUtils.isEmpty(flightInfo.getTakeOffTime())) {
                // With a take-off time the header shows that fixed time and no timer is posted.
                takenOff = true;
                //标签文字显示为"实际起飞时间"
                ((TextView) headerLayout.findViewById(R.id.tv_status_desc)).setText("实际起飞时间");
                //设置起飞时间作为数字
                ((TextView) headerLayout.findViewById(R.id.tv_flight_timecounting)).setText(flightInfo.getTakeOffTime());
                //设置时间显示为蓝色
                ((TextView) headerLayout.findViewById(R.id.tv_flight_timecounting)).setTextColor(getResources().getColor(R.color.skypeas_center_blue));
            } else {
                takenOff = false;
                // 根据起飞时间戳是否存在决定显示距离起飞时间还是延误时间
                if (flightInfo.getDeptTimeStamp() != 0L) {
                    countdownMode = 1;
                    countdownMillis = flightInfo.getDeptTimeStamp();
                    //标签文字显示为“距离起飞时间”
                    ((TextView) (headerLayout.findViewById(R.id.tv_status_desc))).setText("距离起飞时间");
                    ((TextView) headerLayout.findViewById(R.id.tv_flight_timecounting)).setTextColor(getResources().getColor(R.color.skypeas_center_blue));
                } else {
                    countdownMode = 0;
                    countdownMillis = flightInfo.getDelayTime();
                    //标签文字显示为"航班延误时间"
                    ((TextView) (headerLayout.findViewById(R.id.tv_status_desc))).setText("航班延误时间");
                    ((TextView) headerLayout.findViewById(R.id.tv_flight_timecounting)).setTextColor(getResources().getColor(R.color.skypeas_center_timecounting_orange));
                }

                // Under one day a chain ticks each second: 5,400,000 / 86,400,000 = 0 starts it,
                // while 172,800,000 gives 2 and shows a fixed duration.
                if (countdownMode == 0) {
                    //延误不足1天时进行计时，超过1天则直接显示延误时间
                    if (countdownMillis / 86400000L < 1) {
                        handler.post(takeoffCountdownTask);
                    } else {
                        ((TextView) headerLayout.findViewById(R.id.tv_flight_timecounting)).setText(AppUtils.formatDuration(countdownMillis));
                    }
                } else {
                    //不足1天时进行倒计时，否则显示距离起飞的天数
                    if (countdownMillis / 86400000L < 1) {
                        handler.post(postTakeoffCountdownTask);
                    } else {
                        // For a day or more, whole days come from the departure date; only values
                        // above 1 are written, so at exactly one day the text keeps what it showed
                        // before.
                        long flightLeftDays = AppUtils.getDaysFromNow(flightInfo.getDeptFlightDate());
                        if (flightLeftDays > 1) {
                            ((TextView) headerLayout.findViewById(R.id.tv_flight_timecounting)).setText(flightLeftDays + "天");
                        }
                    }
                }
            }

        } else {
            // No flight means no header, but the cards below still render from the answer.
            headerLayout.setVisibility(View.GONE);
        }
		/*
		 * 以下根据两个是否为null决定是否展示相应界面
		 */
        if (delayGuess != null) {
            //如果当前没有可以进行竞猜的航班则展示“无可投注航班”界面
            if (delayGuess.getGuessFlag() == 1) {
                // Flag 1 means there is no flight to guess on; every other flag goes to
                // showGuessCard.
                showGuessNoJourney(delayGuess);
            } else {
                showGuessCard(delayGuess);
            }
        }

        if (delayPredict != null) {
            if (delayPredict.getPredictFlag() == 1) {
                // Same split for prediction: flag 1 shows the recommendations card, the rest the
                // predict card.
                showPredictNoJourney(delayPredict);
            } else {
                showPredictCard(delayPredict);
            }
        }
    }

    /**
     * 渲染推荐航班列表
     */
    private void renderRecommendedFlights(List<SkypeasFlightInfo> recommendedFlights, ViewGroup travelNOListLayout) {
        // The container is rebuilt each call, so repeated calls replace rather than append; an
        // empty list leaves it empty and a null list throws NullPointerException at size().
        SkypeasFlightInfo tmpFlightInfo;
        //移出原先的所有的布局
        travelNOListLayout.removeAllViews();
        //被推荐的航班数量大于0个，就进行填充UI
        for (int i = 0; i < recommendedFlights.size(); i++) {
            //填充航班数据
            View itemView = LayoutInflater.from(SkypeasGuessCenterActivity.this).inflate(R.layout.skypeas_recommended_flight_item, null);
            tmpFlightInfo = recommendedFlights.get(i);
            //1.显示航空公司图标
            if (tmpFlightInfo.getFlightNo().length() >= 2) {
                AppUtils.setAirlineLogo((ImageView) itemView.findViewById(R.id.iv_aircom_icon), tmpFlightInfo.getFlightNo().substring(0, 2));
            }
            //2.设置航班号
            if (tmpFlightInfo.getFlightNo().length() >= 2 && !AppUtils.isEmpty(CityDao.getInstance(context).getAirlineName(tmpFlightInfo.getFlightNo().substring(0, 2)))) {
                ((TextView) itemView.findViewById(R.id.tv_flight_info)).setText(CityDao.getInstance(context).getAirlineName(tmpFlightInfo.getFlightNo().substring(0, 2)) + " " + tmpFlightInfo.getFlightNo());
            } else {
                ((TextView) itemView.findViewById(R.id.tv_flight_info)).setText(tmpFlightInfo.getFlightNo());
            }

            //3.显示参加预测与否的标签
            if (tmpFlightInfo.getHasAttend() == 1) {
                itemView.findViewById(R.id.tv_participate).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.tv_participate).setVisibility(View.GONE);
            }

            //4.设置航班日期
            ((TextView) itemView.findViewById(R.id.tv_flight_date)).setText(tmpFlightInfo.getDeptFlightDate());
            //5.显示出发地 到 目的地的航程信息
            ((TextView) itemView.findViewById(R.id.tv_dept_dest)).setText(tmpFlightInfo.getDeptCity() + "—" + tmpFlightInfo.getDestCity());
            //6.显示可获得的旅豆数量
            ((TextView) itemView.findViewById(R.id.tv_peas_amount)).setText("" + tmpFlightInfo.getBonus());
            //7.为被推荐航班相对应的部分进行添加监听器
            itemView.findViewById(R.id.rl_recommended_item).setTag(tmpFlightInfo);
            // The tag carries the flight so onClick can open its detail page; the cast to
            // Serializable there requires SkypeasFlightInfo to implement it.
            itemView.findViewById(R.id.rl_recommended_item).setOnClickListener(this);
            //填充
            travelNOListLayout.addView(itemView);
        }
    }


    /**
     * 处理投注记录、航班信息、切换航班、获取推荐航班和推荐航班项的点击
     */
    @Override
    public void onClick(View v) {
        // One intent is built per click and filled by the matching case; an unlisted id does
        // nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_tv_right:
                //标题栏右侧只有"投注记录"按钮
                //开启投注记录界面
                intent.setClass(SkypeasGuessCenterActivity.this, SkypeasGuessRecordActivity.class);
                intent.putExtra("currentItem", 0);
                startActivity(intent);
                break;
            // Reachable only after an answer with a flight, since bindGuessCenter attaches this
            // listener; date, number and both airport codes go as extras.
            case R.id.rl_flight_info:
                //查看航班准点率分析
                intent.putExtra("flightDate", flightInfo.getDeptFlightDate());
                intent.putExtra("flyNum", flightInfo.getFlightNo());
                intent.putExtra("startCity", flightInfo.getDeptAirportCode());
                intent.putExtra("arriveCity", flightInfo.getDestAirportCode());

                intent.setClass(this, PunctualityAnalysisActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_travel_list:
                //展示可投注的航班列表
                intent.setClass(SkypeasGuessCenterActivity.this, SkypeasGuessJourneyListActivity.class);
                // Request code 1 is what onActivityResult checks before reading the chosen
                // activityId.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_get_reclist:
                //获取推荐航班列表
                requestRecList();
                break;
            case R.id.rl_recommended_item:
                //选择了推荐航班中的一个航班
                //跳转到预测页面
                intent.setClass(SkypeasGuessCenterActivity.this, SkypeasPredictDetailActivity.class);
                // Both the issue id and the whole tagged flight go to the detail page.
                intent.putExtra("issueId", ((SkypeasFlightInfo) v.getTag()).getIssueId());
                intent.putExtra("flightInfo", (Serializable) v.getTag());
                startActivity(intent);
                break;
        }
    }

    /**
     * 点击预测卡片的标题
     */
    private View.OnClickListener predictTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(SkypeasGuessCenterActivity.this, SkypeasGuessRecordActivity.class);
            // Tab index 1 here, while the title bar's record button opens index 0.
            intent.putExtra("currentItem", 1);
            startActivity(intent);
        }
    };

    /**
     * 点击投注按钮
     */
    private View.OnClickListener guessClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sends the premium stored by the last flag-3 render with the current activityId.
            submitGuessBet(activityId, premiumBean);
        }
    };

    /**
     * 点击预测卡片的操作按钮
     */
    private View.OnClickListener predictClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // Either button text opens the predict detail for issueId taken from the latest
            // answer's flight.
            if (((Button) predictLayout.findViewById(R.id.btn_operate)).getText().toString()
                    .equals("去预测")) {
                intent.putExtra("issueId", issueId);
                intent.setClass(SkypeasGuessCenterActivity.this, SkypeasPredictDetailActivity.class);
                startActivity(intent);
            } else {
                intent.putExtra("issueId", issueId);
                intent.setClass(SkypeasGuessCenterActivity.this, SkypeasPredictDetailActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Set by flag 5 and raised by quotaCheckTask; the long product is cast to int when it is set.
     */
    int estimatedCount;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A missing extra gives 0; onResume runs next and requests the center for this id.
            activityId = intent.getLongExtra("activityId", 0);
        }
    }


    /**
     * 退出页面时释放资源
     */
    private void releaseTasks() {
        // Each runnable is removed and then set to null; the null checks make a second call do
        // nothing.
        if(refreshTask!=null){
            handler.removeCallbacks(refreshTask);
            refreshTask=null;
        }
        if(quotaCheckTask!=null){
            handler.removeCallbacks(quotaCheckTask);
            quotaCheckTask=null;
        }
        if (postTakeoffCountdownTask != null) {
            handler.removeCallbacks(postTakeoffCountdownTask);
            postTakeoffCountdownTask = null;
        }
        if (takeoffCountdownTask != null) {
            handler.removeCallbacks(takeoffCountdownTask);
            takeoffCountdownTask = null;
        }
    }


    /**
     * Bets per minute from the flag-5 answer; it sets both the starting estimate and
     * quotaCheckTask's pace.
     */
    int numPerMin;

    /**
     * 按每分钟numPerMin次的速度递增估算的投注次数，达到limitedNum后停止
     */
    Runnable quotaCheckTask = new Runnable() {

        @Override
        public void run() {
            // Increments before comparing, so the first value shown is one above the start; once
            // limitedNum is reached the limit is shown and the task stops.
            estimatedCount++;
            if (estimatedCount < limitedNum) {
                ((TextView) guessLayout.findViewById(R.id.tv_skypeas_digital)).setText("" + estimatedCount);
                if (numPerMin > 0) {
                    // The delay per bet is 60,000 / numPerMin ms, so 4 per minute gives 15,000 ms;
                    // with numPerMin 0 or less the count rises once and stops, which also avoids a
                    // division by zero.
                    handler.postDelayed(this, 60 * 1000 / numPerMin);
                }
            } else {
                //现在的投注次数已经超过上限
                ((TextView) guessLayout.findViewById(R.id.tv_skypeas_digital)).setText("" + limitedNum);
            }

        }
    };
    /**
     * 从服务端拉取最新的投注次数
     */
    Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            // Reads the field at run time, so it follows the latest activityId from
            // bindGuessCenter or onActivityResult.
            requestGuessCenter(activityId);
        }
    };
}

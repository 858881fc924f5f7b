/*
 * Shows one flight-delay guess card, built from a GuessListBean passed in the fragment arguments
 * under "guessData". showGuessCard fills in the flight header and resets the views to a default
 * layout. It then calls updateCountdown and applyGuessFlag, which start timers and adjust the
 * views for the card's state. One Handler runs two countdown runnables, a pending-peas ticker and
 * a one-minute refresh. The refresh re-requests the guess list and redraws the card whose
 * activityId matches; a sticky EmptyMarker event and a successful bet start the same request. The
 * host activity is cast to SkypeasDelayGuessActivity to read the peas limit and rate and to show
 * the balance, and every runnable is removed in onDestroy.
 */
package com.norsabex.android.msky.skypeas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSkypeasDelayGuess;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.view.GifMovieView;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.IFlightCallBack;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.skypeas.c2s.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.skypeas.wrapper.ValueWrappers.EmptyMarker;
import com.norsabex.android.msky.skypeas.s2c.S2cGuessBet;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 航班延误竞猜卡片页
 */
public class SkypeasDelayGuessCardFragment extends BaseFragment implements View.OnClickListener {

    ImageView aircorpIcon;
    ImageView planeIcon;
    TextView flightInfo;
    TextView flightDate;
    TextView deptInfo;
    TextView destInfo;
    TextView stdText;
    TextView guessTimeTips;
    TextView guessTip;
    TextView peasNum;
    LinearLayout cardSettle;
    TextView guessDesc;
    Button guessButton;
    LinearLayout cardStatus;
    LinearLayout notSupportLayout;
    TextView cardBottomDesc;
    TextView settleDesc;
    RelativeLayout bottomJumpLayout;
    LinearLayout cardBottomLayout;
    LinearLayout flightStatusLayout;
    TextView notSupportText;
    GifMovieView skypeasGif;

    /**
     * The flight part of the card, copied from the bean on each render; the click handlers for the
     * bottom link and the flight status read it later.
     */
    private S2cSkypeasDelayGuess.GuessListBean.FlightCardBean flightCard;
    /**
     * The guess part of the card; its guess flag selects how the card is laid out in
     * applyGuessFlag.
     */
    private S2cSkypeasDelayGuess.GuessListBean.GuessCardBean guessCard;
    private S2cSkypeasDelayGuess.GuessListBean guessBean;
    /**
     * Bet amount as text; it is shown on the card, quoted in the confirm dialog and parsed with
     * Long.parseLong when a bet is placed.
     */
    private String premiumPeas;
    /**
     * Identifies this card's activity; a refreshed guess list is searched for it, and the bet
     * request sends it.
     */
    private long activityId;
    /**
     * Read by the bottom-link click: 1 opens the guess record list and 2 opens the prediction
     * detail. It is only set while the bottom link is made visible.
     */
    private int cardType;
    /**
     * Shared queue for every runnable below. A no-argument Handler binds to the looper of the
     * thread that constructs the fragment.
     */
    Handler handler = new Handler();
    Runnable positiveCountdown;
    Runnable negativeCountdown;
    Runnable peasTicker;
    /**
     * Shared by both countdown runnables. It holds either the elapsed delay in ms (counting up) or
     * the ms left until departure (counting down).
     */
    private long countdownMillis;
    /**
     * 0 selects the count-up delay timer and 1 the count-down to departure; set in
     * updateCountdown.
     */
    private int countdownMode = 0;
    /**
     * The pending-peas value that peasTicker shows next and then increments.
     */
    private int peasCounter;
    /**
     * Set by updateCountdown when a takeoff time is present. applyGuessFlag then shows peasLimit
     * directly instead of animating.
     */
    private boolean hasTakeoff;
    private Context context;
    /**
     * Peas earned per minute of delay, read from the host activity on each render; it sets both
     * the starting counter and the tick period.
     */
    private int peasRate;
    /**
     * Settlement texts that applyCardColor recolours as a group; filled only in showSettledCard.
     */
    private TextView[] betTextViews;
    FrameLayout delayDetailLayout;
    TextView peasBetTip;
    TextView peasBetDesc;
    TextView delayTimeTip;
    TextView delayTimeDesc;
    TextView peasGetTip;
    TextView peasGetDesc;
    TextView settleResultDesc;
    TextView peasSettleNum;
    RelativeLayout settleDoneLayout;
    TextView peasSettleStr;
    View separatorFirst;
    View separatorSecond;
    /**
     * Period in ms of the two countdown runnables; each tick also moves countdownMillis by exactly
     * 1000.
     */
    private long tickInterval = 1000;

    /**
     * The runnables are created here so they can refer to each other's fields and reschedule
     * themselves by name.
     */
    public SkypeasDelayGuessCardFragment() {
        positiveCountdown = new Runnable() {
            @Override
            public void run() {
                try {
                    // Counts the delay upward. A non-positive value stops the timer at once
                    // without changing the text.
                    if (countdownMillis <= 0)
                        handler.removeCallbacks(this);
                    else {
                        // The next tick is queued before the text is updated, so an exception in
                        // formatting is logged while the timer keeps running.
                        handler.postDelayed(positiveCountdown, tickInterval);

                        // Example: 90000 becomes 91000, and the elapsed delay shown grows by one
                        // second per tick.
                        countdownMillis = countdownMillis + 1000;
                        if (countdownMillis > 0)
                            guessTimeTips.setText(
                                    "航班延误时长：" + UmeDateTime.skypeasCenterTimeCounting(countdownMillis));
                        else {
                            // Removing the callback here also cancels the tick queued just above.
                            handler.removeCallbacks(positiveCountdown);
                            guessTimeTips.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    SystemLog.error("GuessCenterActivity", "timePositiveRunnable is Wrong");
                    e.printStackTrace();
                }

            }
        };

        negativeCountdown = new Runnable() {
            @Override
            public void run() {
                try {
                    // Queued first for the same reason as in the count-up timer; the
                    // removeCallbacks below cancels this post once time runs out.
                    handler.postDelayed(negativeCountdown, tickInterval);

                    // Example: 2000 becomes 1000 and is shown as the time left to takeoff; on the
                    // next tick 1000 becomes 0, the timer stops and the tip is hidden.
                    countdownMillis = countdownMillis - 1000;
                    if (countdownMillis > 0)
                        guessTimeTips.setText("距离起飞：" + UmeDateTime
                                .skypeasCenterTimeCounting(countdownMillis));

                    else {
                        handler.removeCallbacks(negativeCountdown);
                        guessTimeTips.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    SystemLog.error("GuessCenterActivity", "timeNegativecounRunnable is Wrong");
                    e.printStackTrace();
                }
            }
        };

        peasTicker = new Runnable() {
            @Override
            public void run() {
                try {
                    // Stops once the counter passes peasLimit. The last value shown is therefore
                    // peasLimit itself, because the value is displayed before it is incremented.
                    if (peasCounter > peasLimit) {
                        handler.removeCallbacks(peasTicker);
                    } else {
                        // The period uses integer division. A rate of 4 gives 60/4*1000 = 15000 ms
                        // per pea, and a rate of 7 gives 60/7 = 8, so 8000 ms.
                        handler.postDelayed(this, (60 / peasRate) * 1000);
                        peasNum.setText("" + peasCounter);
                        peasCounter++;
                    }
                } catch (Exception e) {
                    SystemLog.error("GuessCenterActivity", "setPeasTextRunnable is Wrong");
                    e.printStackTrace();
                }

            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The views must be bound before loadGuessData, because showGuessCard writes straight into
        // them. context was already set in onAttach, which runs earlier.
        View view = inflater.inflate(R.layout.skypeas_guess_card_layout, container, false);
        bindViews(view);
        loadGuessData();
        return view;
    }

    /**
     * 获取控件
     *
     * @param view
     */
    private void bindViews(View view) {
        // Every widget is looked up once from the inflated card. The card's three clickable areas
        // route to onClick below.
        aircorpIcon = (ImageView) view.findViewById(R.id.iv_aircorp_icon);
        flightInfo = (TextView) view.findViewById(R.id.tv_flight_info);
        flightDate = (TextView) view.findViewById(R.id.tv_flight_date);
        planeIcon = (ImageView) view.findViewById(R.id.iv_plane_icon);
        destInfo = (TextView) view.findViewById(R.id.tv_dest_info);
        deptInfo = (TextView) view.findViewById(R.id.tv_dept_info);
        stdText = (TextView) view.findViewById(R.id.tv_std);
        guessTimeTips = (TextView) view.findViewById(R.id.tv_guess_time_tips);
        guessTip = (TextView) view.findViewById(R.id.tv_guess_tip);
        peasNum = (TextView) view.findViewById(R.id.tv_peas_num);
        cardSettle = (LinearLayout) view.findViewById(R.id.ll_card_settle);
        guessDesc = (TextView) view.findViewById(R.id.tv_guess_desc);
        guessButton = (Button) view.findViewById(R.id.btn_guess);
        cardStatus = (LinearLayout) view.findViewById(R.id.ll_card_status);
        notSupportLayout = (LinearLayout) view.findViewById(R.id.ll_not_support);
        cardBottomDesc = (TextView) view.findViewById(R.id.tv_card_btm_desc);
        settleDesc = (TextView) view.findViewById(R.id.tv_settle_desc);
        bottomJumpLayout = (RelativeLayout) view.findViewById(R.id.rl_btm_jump);
        cardBottomLayout = (LinearLayout) view.findViewById(R.id.ll_card_btm_desc);
        flightStatusLayout = (LinearLayout) view.findViewById(R.id.ll_flightstatus);
        notSupportText = (TextView) view.findViewById(R.id.tv_not_support);
        skypeasGif = (GifMovieView) view.findViewById(R.id.gv_skypeas);
        delayDetailLayout = (FrameLayout) view.findViewById(R.id.fl_delay_detail);
        peasBetTip = (TextView) view.findViewById(R.id.tv_peasbet_tip);
        peasBetDesc = (TextView) view.findViewById(R.id.tv_peasbet_desc);
        delayTimeTip = (TextView) view.findViewById(R.id.tv_skypeas_delaytime_tip);
        delayTimeDesc = (TextView) view.findViewById(R.id.tv_skypeas_delaytime_desc);
        peasGetTip = (TextView) view.findViewById(R.id.skypeas_peasget_tip);
        peasGetDesc = (TextView) view.findViewById(R.id.skypeas_peasget_desc);
        settleResultDesc = (TextView) view.findViewById(R.id.tv_settle_retuls_desc);
        peasSettleNum = (TextView) view.findViewById(R.id.tv_peas_settle_num);
        settleDoneLayout = (RelativeLayout) view.findViewById(R.id.rl_settle_done);
        peasSettleStr = (TextView) view.findViewById(R.id.tv_peas_settle_str);
        separatorFirst = view.findViewById(R.id.view_separate_first);
        separatorSecond = view.findViewById(R.id.view_separate_second);
        guessButton.setOnClickListener(this);
        bottomJumpLayout.setOnClickListener(this);
        flightStatusLayout.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is sticky, so an EmptyMarker that was posted before registration is
        // delivered as soon as the fragment registers.
        EventBus.getDefault().register(this);
    }

    void loadGuessData() {
        // Without arguments nothing is rendered and no timer starts. A later refresh can still
        // redraw the card once a matching list item arrives.
        if (getArguments() != null) {
            guessBean = (S2cSkypeasDelayGuess.GuessListBean) getArguments().getSerializable("guessData");
            showGuessCard(guessBean);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for showGuessCard, which casts it to SkypeasDelayGuessActivity to read the peas
        // limit and rate.
        context = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus and clears every sticky event on the default bus, not only
        // EmptyMarker. It then drops all queued runnables so nothing touches the views afterwards.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        releaseCallbacks();
    }

    @Subscribe(sticky = true)
    public void onEventMainThread(EmptyMarker marker) {
        // Any EmptyMarker delivered to this fragment triggers a reload of the guess list for the
        // current activityId.
        if (marker != null) {
            requestGuessList(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Click targets are told apart by view id; views without a matching branch do nothing.
        int id = v.getId();
        if (id == R.id.btn_guess) {
            // A confirmation dialog quotes premiumPeas. Only the positive action places the bet;
            // if the text is not a whole number, the error is logged and uploaded and no request
            // is sent.
            DialogUtil.showMaterialDialog(getActivity(),
                    getResources().getString(R.string.tip),
                    "是否确认投注" + premiumPeas + "旅豆？",
                    getResources().getString(R.string.dialog_ok),
                    getResources().getString(R.string.dialog_cancel),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            try {
                                placeBet(activityId, Long.parseLong(premiumPeas));
                            } catch (NumberFormatException e) {
                                SystemLog.error("SkypeasDelayGuessCardFragment", e);
                                SystemLog.upload(getActivity(), "SkypeasDelayGuessCardFragment",
                                        premiumPeas, e);
                            }
                        }
                    },
                    null);
        } else if (id == R.id.rl_btm_jump) {
            // The target depends on cardType from the last render. The prediction page also needs
            // flightCard, whose number, date, airports, cities and scheduled times are copied into
            // a SkypeasFlightInfo extra.
            if (cardType == 1) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SkypeasGuessRecordActivity.class);
                startActivity(intent);
            } else if (cardType == 2 && flightCard != null) { //竞猜预测页
                Intent intent = new Intent();
                SkypeasFlightInfo skypeasFlightInfo = new SkypeasFlightInfo();
                skypeasFlightInfo.setFlightNo(flightCard.getFlightNo());
                skypeasFlightInfo.setDeptFlightDate(flightCard.getFlightDate());
                skypeasFlightInfo.setDeptAirportCode(flightCard.getDept());
                skypeasFlightInfo.setDestAirportCode(flightCard.getDest());
                skypeasFlightInfo.setDeptCity(flightCard.getDeptCity());
                skypeasFlightInfo.setDestCity(flightCard.getDestCity());
                skypeasFlightInfo.setSta(flightCard.getSta());
                skypeasFlightInfo.setStd(flightCard.getStd());
                intent.setClass(getActivity(), SkypeasPredictDetailActivity.class);
                intent.putExtra("flightInfo", skypeasFlightInfo);
                startActivity(intent);
            }
        } else if (id == R.id.ll_flightstatus) {
            // Looks up live flight status and opens the flight detail page from the result.
            openFlightStatus();
        }
    }

    private void showGuessCard(S2cSkypeasDelayGuess.GuessListBean data) {
        // Both countdowns are removed first, because this method runs again on every refresh and
        // the two timers share countdownMillis; otherwise ticks would stack up.
        handler.removeCallbacks(positiveCountdown);
        handler.removeCallbacks(negativeCountdown);

        if (data != null) {
            flightCard = data.getFlightCard();
            guessCard = data.getGuessCard();
            // The limit and rate come from the host activity on every render, replacing the field
            // defaults.
            peasLimit = ((SkypeasDelayGuessActivity) context).getLimitedNum();
            peasRate = ((SkypeasDelayGuessActivity) context).getNumPerMin();
            premiumPeas = guessCard.getPremiumBean();
            activityId = flightCard.getActivityId();

            // The first two characters of the flight number serve as the airline code. For
            // example, "AB123" gives "AB" for both the icon and the airline name.
            Airline.setAirCorpIcon(aircorpIcon, flightCard.getFlightNo().substring(0, 2));
            flightInfo.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(
                    flightCard.getFlightNo().substring(0, 2))
                    + flightCard.getFlightNo());
            flightDate.setText(flightCard.getFlightDate());
            deptInfo.setText(StaticDataCitycodeAdapter.getAirPortNameByCode(flightCard.getDept()));
            destInfo.setText(StaticDataCitycodeAdapter.getAirPortNameByCode(flightCard.getDest()));
            if (!Tools.isEmptyString(flightCard.getStd()))
                stdText.setText("计划起飞：" + flightCard.getStd());

            guessTip.setText(guessCard.getPremiumDesc());
            // In flag 5 the peas number is driven by peasTicker, so the static amount is not
            // written there.
            if (guessCard.getGuessFlag() != 5) {
                peasNum.setText(premiumPeas);
                settleDesc.setText(premiumPeas);
            }
            guessDesc.setText(guessCard.getBetAdviceDesc());

            //全部view复位
            guessTip.setVisibility(View.VISIBLE);
            // Every state-dependent view is first set to a default. applyGuessFlag then changes
            // only what differs, so no layout from a previous state survives a refresh.
            cardStatus.setVisibility(View.VISIBLE);
            guessButton.setVisibility(View.GONE);
            cardSettle.setVisibility(View.GONE);
            notSupportLayout.setVisibility(View.GONE);
            bottomJumpLayout.setVisibility(View.GONE);
            skypeasGif.setVisibility(View.GONE);
            delayDetailLayout.setVisibility(View.VISIBLE);
            settleDoneLayout.setVisibility(View.GONE);
            guessTimeTips.setVisibility(View.VISIBLE);

            // Picks the bottom link. Flag 2 never has one, flag 7 links to the guess records, and
            // any other state links to the prediction page only when the server sends a prediction
            // text.
            if (guessCard.getGuessFlag() == 2) {
                bottomJumpLayout.setVisibility(View.GONE);
            } else if (guessCard.getGuessFlag() == 7) { //竞猜结算页
                cardType = 1;
                cardBottomDesc.setText("查看更多竞猜记录");
                bottomJumpLayout.setVisibility(View.VISIBLE);
            } else if (!Tools.isEmptyString(data.getPredictDesc())) { //竞猜预测页
                cardType = 2;
                cardBottomDesc.setText(data.getPredictDesc());
                bottomJumpLayout.setVisibility(View.VISIBLE);
            } else {
                bottomJumpLayout.setVisibility(View.GONE);
            }
            // This must run before applyGuessFlag, because flag 5 reads the hasTakeoff value that
            // it sets.
            updateCountdown(flightCard);
            applyGuessFlag(guessCard.getGuessFlag(), flightCard);
        }
    }

    /**
     * 根据竞猜状态更新卡片
     */
    private void applyGuessFlag(int guessFlag, S2cSkypeasDelayGuess.GuessListBean.FlightCardBean flightcardBean) {
        // Flags without a case here keep the default layout from showGuessCard.
        switch (guessFlag) {
            case 2:
                //不支持竞猜，展示原因
                guessTip.setVisibility(View.GONE);
                cardStatus.setVisibility(View.GONE);
                notSupportLayout.setVisibility(View.VISIBLE);
                notSupportText.setText(guessCard.getNoGuessReason());
                break;
            case 3:  //可以竞猜
                guessButton.setVisibility(View.VISIBLE);
                break;
            case 5: { //竞猜进行中
                // Converts the delay so far into peas: ms to seconds, times peas per minute,
                // divided by 60. For example, 600000 ms at a rate of 3 gives 600*3/60 = 30.
                peasCounter = (int) (flightcardBean.getDelayTime() / 1000 * peasRate / 60);
                // Both runnables are removed before being posted again, so repeated renders leave
                // only one ticker and one refresh queued.
                handler.removeCallbacks(peasTicker);
                handler.removeCallbacks(refreshRunnable);

                // Starts polling every 60000 ms. Rendering a later state does not remove this
                // runnable, so polling goes on until releaseCallbacks.
                handler.postDelayed(refreshRunnable, refreshIntervalSec); //启动刷新页面的runnable

                // After takeoff, or once the counter has reached the cap, the cap is shown as a
                // fixed number and the ticker is not started.
                if (hasTakeoff || peasCounter >= peasLimit) { //已起飞或到达旅豆最大值
                    peasNum.setText("" + peasLimit);
                } else
                    handler.post(peasTicker);   //待结算旅豆滚动

                //展示延误动图
                skypeasGif.setVisibility(View.VISIBLE);
                // The delay animation appears only while the guess is running.
                skypeasGif.setMovieResource(R.drawable.skypeas_delay);
            }
            break;
            case 6: //等待结算
                // Shows the settlement section and hides the running peas number.
                cardSettle.setVisibility(View.VISIBLE);
                peasNum.setVisibility(View.GONE);
                break;
            case 7:
                //竞猜结束展示卡片
                showSettledCard();
                break;
        }
    }

    private void showSettledCard() {
        // The array is built here so that applyCardColor can colour all the settlement texts in
        // one loop.
        betTextViews = new TextView[]{peasBetTip, peasBetDesc, delayTimeTip,
                delayTimeDesc, peasGetTip, peasGetDesc, settleResultDesc, peasSettleNum,
                peasSettleStr};
        // Colours are applied before the texts are filled; colour 0 selects the green set and any
        // other value the red set.
        applyCardColor(guessCard.getPeasColor());
        delayDetailLayout.setVisibility(View.GONE);
        settleDoneLayout.setVisibility(View.VISIBLE);
        peasBetDesc.setText(guessCard.getPeasBet());
        delayTimeDesc.setText(guessCard.getFlightDelayTime());
        peasGetDesc.setText(guessCard.getPeasGetDesc());
        settleResultDesc.setText(guessCard.getPremiumDesc());
        // Keeps the text before the first "旅豆" marker, so "120旅豆" shows as "120". Without the
        // marker, the whole string is shown.
        peasSettleNum.setText(guessCard.getPremiumBean().split("旅豆")[0]);
    }

    private void applyCardColor(int peasColor) {
        // Green mode colours the texts and both separators green over the normal card background.
        // Every other value uses red and the red background.
        if (peasColor == 0) { //绿色模式
            for (int i = 0; i < betTextViews.length; i++) {
                betTextViews[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.skypeas_center_green));
            }
            settleDoneLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.skypeas_guess_card_bg));
            separatorFirst.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.skypeas_center_green));
            separatorSecond.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.skypeas_center_green));
        } else { //红色模式
            for (int i = 0; i < betTextViews.length; i++) {
                betTextViews[i].setTextColor(ContextCompat.getColor(UmeSystem.getApp(), R.color.red_new));
            }
            settleDoneLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.skypeas_guess_card_bg_red));
            separatorFirst.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_new));
            separatorSecond.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_new));
        }
    }

    /**
     * 根据航班状态以及航班信息更新倒计时
     */
    private void updateCountdown(S2cSkypeasDelayGuess.GuessListBean.FlightCardBean data) {

        // A known takeoff time replaces any countdown with fixed text, and no timer is started.
        if (!Tools.isEmptyString(data.getTakeoffTime())) {
            hasTakeoff = true;
            guessTimeTips.setText("实际起飞：" + data.getTakeoffTime());
        } else {
            hasTakeoff = false;
            // A non-zero departure timestamp means the flight has not left yet, so it counts down
            // to departure. Otherwise the delay time counts up.
            if (data.getDeptTimeStamp() != 0) {
                countdownMode = 1;
                countdownMillis = data.getDeptTimeStamp();
            } else {
                countdownMode = 0;
                countdownMillis = data.getDelayTime();
            }
            if (countdownMode == 0) { //正向倒计时
                // Values under one day (86400000 ms) tick every second. For example, 90000000 /
                // 86400000 = 1, so 90000000 ms is shown as fixed text instead.
                if (countdownMillis / (1000 * 3600 * 24) < 1) {
                    handler.post(positiveCountdown);
                } else {
                    guessTimeTips.setText("航班延误时长：" + UmeDateTime
                            .skypeasCenterTimeCounting(countdownMillis));
                }
            } else {                                    //负向倒计时
                if (countdownMillis / (1000 * 3600 * 24) < 1) {
                    handler.post(negativeCountdown);
                } else {
                    // For a departure a day or more away, whole days from dateDiff are shown only
                    // when greater than 1; otherwise this branch leaves the tip text as it was.
                    long futureDate = UmeDateTime.dateDiff(data.getFlightDate());
                    if (futureDate > 1) {
                        guessTimeTips.setText("距离起飞：" + futureDate + "天");
                    }
                }
            }
        }
    }

    /**
     * 释放runnable
     */
    private void releaseCallbacks() {
        // Each runnable is removed from the queue and then nulled. This runs only from onDestroy.
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
        if (peasTicker != null) {
            handler.removeCallbacks(peasTicker);
            peasTicker = null;
        }
        if (negativeCountdown != null) {
            handler.removeCallbacks(negativeCountdown);
            negativeCountdown = null;
        }
        if (positiveCountdown != null) {
            handler.removeCallbacks(positiveCountdown);
            positiveCountdown = null;
        }
    }

    /**
     * 1000 * 60 ms, so one minute between refreshes despite the field's name.
     */
    private int refreshIntervalSec = 1000 * 60;
    /**
     * Default cap of 1800 peas, used until showGuessCard reads the real limit from the host
     * activity.
     */
    private long peasLimit = 30 * 60;
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // It reschedules itself before requesting, so refreshes continue every minute even
            // when a request fails.
            handler.postDelayed(this, refreshIntervalSec);
            requestGuessList(false);
        }
    };

    /**
     * 请求竞猜投注列表
     */
    public void requestGuessList(boolean showWaitingDialog) {
        // The request body carries only activityId. The request code and version strings are
        // passed through as given.
        HashMap map = new HashMap();
        map.put("activityId", activityId);
        UmeHttp.requestFor(3).pid("1102016").version("2.0").data(map).request(new RequestCallback<S2cSkypeasDelayGuess>(getActivity(), true) {
            @Override
            public void onRequestSuccess(S2cSkypeasDelayGuess o, boolean b) {
                handleGuessList(o, b);
            }

            public void handleGuessList(S2cSkypeasDelayGuess response, boolean isSuccess) {
                // A null response is ignored; the body below uses only the response object, not
                // the success flag.
                if (response == null) {
                    return;
                }
                // Only the first list item with this fragment's activityId is used. It updates the
                // host's peas balance when the fragment is still attached and redraws the card; if
                // no item matches, nothing changes.
                for (int i = 0; i < response.getGuessList().size(); i++) {
                    if (response.getGuessList().get(i).getFlightCard().getActivityId() == activityId) {
                        if (getActivity() != null) {
                            ((SkypeasDelayGuessActivity) getActivity()).showPeasAmount(response.getBeanNum());
                        }
                        showGuessCard(response.getGuessList().get(i));
                        break;
                    }
                }
            }

        });
    }

    /**
     * 参与竞猜投注
     */
    public void placeBet(long activityId, long bet) {
        // The bet request carries the activity and the parsed peas amount.
        C2sSkypeasGuessCenter c2sSkypeasGuessCenter = new C2sSkypeasGuessCenter();
        c2sSkypeasGuessCenter.setActivityId(activityId);
        c2sSkypeasGuessCenter.setBetPeas(bet);
        UmeHttp.requestFor(3).pid("1102003").version("2.0").data(c2sSkypeasGuessCenter).request(new RequestCallback<S2cGuessBet>(getActivity(), true) {
            @Override
            public void onRequestSuccess(S2cGuessBet o, boolean b) {
                handleBetResult(o, b);
            }

            public void handleBetResult(S2cGuessBet bean, boolean isSuccess) {
                if (bean != null) {
                    // Status 0 reloads the list so the card reflects the placed bet; the server's
                    // description is shown as a toast for every non-null result.
                    if (bean.getBetStatus() == 0) {
                        requestGuessList(true);
                    }
                    UmeSystem.showToast(getActivity(), bean.getBetDesc());
                }
            }
        });
    }

    private void openFlightStatus() {
        // The status query uses the card's flight number, date and airport codes.
        C2sGetFlightStatusByCode request = new C2sGetFlightStatusByCode();
        request.setFlightNo(flightCard.getFlightNo());
        request.setDeptFlightDate(flightCard.getFlightDate());
        request.setDeptAirportCode(flightCard.getDept());
        request.setDestAirportCode(flightCard.getDest());
        Flight.getFlightStatusData(getActivity(), request, new IFlightCallBack() {
            @Override
            public void handleNetResult(S2cGetFlightStatusOrFlightList response) {
                handleFlightStatusList(response);
            }

            @Override
            public void handleNetFiled(int code, String errorMsg) { // 没有任何其他处理
            }
        });
    }

    /**
     * 解析航班状态信息
     */
    private void handleFlightStatusList(S2cGetFlightStatusOrFlightList response) {
        // Cast up front so that the error paths can use the host's application context and
        // resources.
        SkypeasDelayGuessActivity activity = (SkypeasDelayGuessActivity) getActivity();
        try {
            // Any unsuccessful response, or a response type other than 1, shows one generic
            // failure toast.
            if (response == null || !response.isSuccess() || response.getType() != 1) {//展示通用错误信息
                Toast.makeText(activity.getApplicationContext(), "航班动态查询失败", Toast.LENGTH_SHORT).show();
                return;
            }
            List<S2cFlightStatusBean> statusList = response.getFlightStatusList();
            // With several entries, each entry whose departure and destination codes equal the
            // card's opens the detail page and closes the progress indicator.
            if (statusList != null && statusList.size() > 1) {
                for (int i = 0; i < statusList.size(); i++) {
                    if (statusList.get(i).getDeptCityCode().equals(flightCard.getDept())
                            && statusList.get(i).getDestCityCode().equals(flightCard.getDest())) {
                        Flight.goToFlightDetail(getActivity(), statusList.get(i), flightCard.getFlightDate());
                        SysProgress.closeProgress();
                    }
                }
            } else if (statusList != null && statusList.size() == 1) {
                S2cFlightStatusBean flightStatus = statusList.get(0);
                if (flightStatus != null) {
                    Flight.goToFlightDetail(getActivity(), flightStatus, flightCard.getFlightDate());
                    SysProgress.closeProgress();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception is logged and reported to the user with the no-data tip dialog, when
            // an activity is still available.
            SystemLog.error("FlightAttentionListFragment.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            if (activity != null) {
                DialogUtil.showMaterialDialog(activity, activity.getResources().getString(R.string.tip),
                        activity.getResources().getString(R.string.no_data),
                        activity.getResources().getString(R.string.dialog_ok), null,
                        null, null);
            }
        }
    }


}

/*
 * Shows one flight's delay-guess card from the GuessListBean passed as the "guessData" argument,
 * and lets the user bet peas on it, open linked screens or query the flight's status. showGuess
 * fills the flight header and resets every panel to a default. It then picks the bottom link and,
 * through showTakeoffTime and applyGuessState, the countdown and the panel for the card's guess
 * flag. Runnables posted on one shared Handler drive the timers and the peas estimate, and a
 * sticky GuessUpdateEvent triggers fetchGuessData, which requests the card again by activityId.
 * The host activity must be a SkypeasDelayGuessActivity, which supplies the peas limit and
 * per-minute rate, and onDestroy must cancel the runnables.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

import com.braranor.android.lib.common.app.AppContext;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.GifMovieView;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.FlightStatusNavigator;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.skypeas.event.SkypeasEvents;
import com.norsabex.android.msky.skypeas.c2s.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.skypeas.s2c.S2cGuessBet;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasDelayGuess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

public class SkypeasDelayGuessCardFragment extends BaseFragment implements View.OnClickListener {
    /**
     * View references are filled once by bindViews from the inflated card layout, and are written
     * by showGuess and the state methods on every render.
     */
    ImageView aircorpIcon, planeIcon;

    TextView flightInfo, flightDate, destInfo, deptInfo, stdText, guessTimeTips, guessTip, guessDesc, peasNum,
            btmDesc, settleDesc, notSupportText;

    Button guessButton;

    LinearLayout cardSettleLayout, cardStatusLayout, notSupportLayout, btmDescLayout, flightStatusLayout;

    RelativeLayout btmJumpLayout;

    GifMovieView skypeasGif;

    FrameLayout delayDetailLayout;

    TextView peasBetTip, peasBetDesc, delayTimeTip, delayTimeDesc, peasGetTip, peasGetDesc, settleResultDesc,
            peasSettleNum, peasSettleStr;

    RelativeLayout settleDoneLayout;

    View separatorFirst, separatorSecond;

    private S2cSkypeasDelayGuess.GuessListBean guessListBean;

    private S2cSkypeasDelayGuess.GuessListBean.FlightCardBean flightCard;

    private S2cSkypeasDelayGuess.GuessListBean.GuessCardBean guessCard;

    /**
     * Set by showTakeoffTime from whether the card has an actual takeoff time; in state 5,
     * applyGuessState starts the minute ticker only while this is false.
     */
    private boolean hasTakeoff;

    /**
     * countdownBase holds the departure value or the delay duration in milliseconds, as
     * countdownMode selects; activityId identifies the card in fetchGuessData requests.
     */
    long countdownBase, activityId;

    /**
     * estimatedPeas is the estimate computed in state 5 from the delay; peasRate is the per-minute
     * rate copied from the host activity.
     */
    int estimatedPeas, peasRate;

    /**
     * The guess card's premium text, shown in the bet confirmation dialog and in the peas labels.
     */
    String premiumPeas;

    // jumpType: 1 opens the guess records, 2 opens the delay prediction detail.
    // countdownMode: 1 counts towards departure, 0 shows the delay duration.
    private int jumpType, countdownMode = 0;

    /**
     * Built by showSettled so applyPeasColor can recolor all nine settled-result labels in one
     * loop; it is null until state 7 has been shown.
     */
    private TextView[] peasTextViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the container adds the view itself; views are bound
        // before loadGuessData because showGuess writes to them.
        View v = inflater.inflate(R.layout.skypeas_guess_card_layout, container, false);
        bindViews(v);
        loadGuessData();
        return v;
    }

    private void bindViews(View parent) {
        aircorpIcon = (ImageView) parent.findViewById(R.id.iv_aircorp_icon);
        flightInfo = (TextView) parent.findViewById(R.id.tv_flight_info);
        flightDate = (TextView) parent.findViewById(R.id.tv_flight_date);
        planeIcon = (ImageView) parent.findViewById(R.id.iv_plane_icon);
        destInfo = (TextView) parent.findViewById(R.id.tv_dest_info);
        deptInfo = (TextView) parent.findViewById(R.id.tv_dept_info);
        stdText = (TextView) parent.findViewById(R.id.tv_std);
        guessTimeTips = (TextView) parent.findViewById(R.id.tv_guess_time_tips);
        guessTip = (TextView) parent.findViewById(R.id.tv_guess_tip);
        peasNum = (TextView) parent.findViewById(R.id.tv_peas_num);
        cardSettleLayout = (LinearLayout) parent.findViewById(R.id.ll_card_settle);
        guessDesc = (TextView) parent.findViewById(R.id.tv_guess_desc);
        guessButton = (Button) parent.findViewById(R.id.btn_guess);
        cardStatusLayout = (LinearLayout) parent.findViewById(R.id.ll_card_status);
        notSupportLayout = (LinearLayout) parent.findViewById(R.id.ll_not_support);
        btmDesc = (TextView) parent.findViewById(R.id.tv_card_btm_desc);
        settleDesc = (TextView) parent.findViewById(R.id.tv_settle_desc);
        btmJumpLayout = (RelativeLayout) parent.findViewById(R.id.rl_btm_jump);
        btmDescLayout = (LinearLayout) parent.findViewById(R.id.ll_card_btm_desc);
        flightStatusLayout = (LinearLayout) parent.findViewById(R.id.ll_flightstatus);
        notSupportText = (TextView) parent.findViewById(R.id.tv_not_support);
        skypeasGif = (GifMovieView) parent.findViewById(R.id.gv_skypeas);
        delayDetailLayout = (FrameLayout) parent.findViewById(R.id.fl_delay_detail);
        peasBetTip = (TextView) parent.findViewById(R.id.tv_peasbet_tip);
        peasBetDesc = (TextView) parent.findViewById(R.id.tv_peasbet_desc);
        delayTimeTip = (TextView) parent.findViewById(R.id.tv_skypeas_delaytime_tip);
        delayTimeDesc = (TextView) parent.findViewById(R.id.tv_skypeas_delaytime_desc);
        peasGetTip = (TextView) parent.findViewById(R.id.skypeas_peasget_tip);
        peasGetDesc = (TextView) parent.findViewById(R.id.skypeas_peasget_desc);
        settleResultDesc = (TextView) parent.findViewById(R.id.tv_settle_retuls_desc);
        peasSettleNum = (TextView) parent.findViewById(R.id.tv_peas_settle_num);
        settleDoneLayout = (RelativeLayout) parent.findViewById(R.id.rl_settle_done);
        peasSettleStr = (TextView) parent.findViewById(R.id.tv_peas_settle_str);
        separatorFirst = (View) parent.findViewById(R.id.view_separate_first);
        separatorSecond = (View) parent.findViewById(R.id.view_separate_second);
        // This fragment is the single click listener for all three clickable areas, and onClick
        // tells them apart by view id.
        guessButton.setOnClickListener(this);
        btmJumpLayout.setOnClickListener(this);
        flightStatusLayout.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the activity id is taken here; the full card is read again in loadGuessData once
        // the views exist.
        if (getArguments() != null) {
            S2cSkypeasDelayGuess.GuessListBean initialData =
                    (S2cSkypeasDelayGuess.GuessListBean) getArguments().getSerializable("guessData");
            if (initialData != null) {
                activityId = initialData.getFlightCard().getActivityId();
            }
        }
        // activityId is read before registering because a sticky subscriber can receive a pending
        // GuessUpdateEvent during register, and fetchGuessData sends activityId.
        EventBus.getDefault().register(this);
    }

    void loadGuessData() {
        if (getArguments() != null) {
            // Stores and renders the same argument onCreate read; without arguments the card keeps
            // its inflated state.
            guessListBean = (S2cSkypeasDelayGuess.GuessListBean) getArguments().getSerializable("guessData");
            showGuess(guessListBean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, of any type, not only GuessUpdateEvent, so
        // a later subscriber gets none of them.
        EventBus.getDefault().removeAllStickyEvents();
        // Runs after unregister so no event can start new work; cancelling the runnables stops the
        // timers and the poll from running after the fragment is destroyed.
        stopTickers();
    }

    /**
     * Sticky with EventBus's default posting thread mode, so it runs on the posting thread or
     * during register for a pending event; any non-null event forces a full request with the
     * progress flag on.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(SkypeasEvents.GuessUpdateEvent event) {
        if (event != null) {
            fetchGuessData(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_guess) {
            // The bet amount is confirmed in a dialog before anything is sent; the OK button is
            // handled by GuessButtonClickListener, built with this fragment.
            DialogUtil2.showDialog(
                    getActivity(),
                    getResources().getString(R.string.tip),
                    "是否确认投注" + premiumPeas + "旅豆？",
                    getResources().getString(R.string.dialog_ok),
                    getResources().getString(R.string.dialog_cancel), new GuessButtonClickListener(this), null);
        } else if (id == R.id.rl_btm_jump) {
            // jumpType keeps the value from the last showGuess branch that set it, and it is 0
            // until then, in which case a tap does nothing.
            if (jumpType == 1) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SkypeasGuessRecordActivity.class);
                startActivity(intent);
            } else if (jumpType == 2) {
                // Copies the card's route and schedule into a SkypeasFlightInfo extra for the
                // prediction screen; nothing happens while no card is loaded.
                if(flightCard != null){
                    Intent intent = new Intent();
                    SkypeasFlightInfo flightInfo = new SkypeasFlightInfo();
                    flightInfo.setFlightNo(flightCard.getFlightNo());
                    flightInfo.setDeptFlightDate(flightCard.getFlightDate());
                    flightInfo.setDeptAirportCode(flightCard.getDept());
                    flightInfo.setDestAirportCode(flightCard.getDest());
                    flightInfo.setDeptCity(flightCard.getDeptCity());
                    flightInfo.setDestCity(flightCard.getDestCity());
                    flightInfo.setSta(flightCard.getSta());
                    flightInfo.setStd(flightCard.getStd());
                    intent.setClass(getActivity(), SkypeasPredictDetailActivity.class);
                    intent.putExtra("flightInfo", flightInfo);
                    startActivity(intent);
                }

            }
        } else if (id == R.id.ll_flightstatus) {
            queryFlightStatus();
        }
    }

    private void showGuess(S2cSkypeasDelayGuess.GuessListBean dataModuleBean) {
        // Pending countdown runnables from an earlier render are removed first so a re-render does
        // not run two copies of the same ticker.
        handler.removeCallbacks(secondTicker);
        handler.removeCallbacks(deptTicker);
        if (dataModuleBean != null) {
            flightCard = dataModuleBean.getFlightCard();
            guessCard = dataModuleBean.getGuessCard();
            // getActivity must return a SkypeasDelayGuessActivity or the cast throws; its limit
            // replaces the 1800 default held in peasLimit.
            peasLimit = ((SkypeasDelayGuessActivity) getActivity()).getLimitedNum();
            peasRate = ((SkypeasDelayGuessActivity) getActivity()).getNumPerMin();
            premiumPeas = guessCard.getPremiumBean();
            activityId = flightCard.getActivityId();
            // The first two characters of the flight number serve as the airline code for the logo
            // and the name, e.g. "AB1234" gives "AB"; a flight number shorter than two characters
            // throws.
            AirlineLogoLoader.load(aircorpIcon, flightCard.getFlightNo().substring(0, 2));
            flightInfo.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(flightCard.getFlightNo().substring(0, 2))
                    + flightCard.getFlightNo());
            flightDate.setText(flightCard.getFlightDate());
            deptInfo.setText(AirportCityResolver.resolveCityName(flightCard.getDept()));
            destInfo.setText(AirportCityResolver.resolveCityName(flightCard.getDest()));
            if (!StringUtils.isEmpty(flightCard.getStd())) {
                stdText.setText("计划起飞：" + flightCard.getStd());
            }
            guessTip.setText(guessCard.getPremiumDesc());
            // In state 5 peasNum is not given the premium text, because applyGuessState fills it
            // with the running estimate or the limit.
            if(guessCard.getGuessFlag() != 5){
                peasNum.setText(premiumPeas);
                settleDesc.setText(premiumPeas);
            }
            guessDesc.setText(guessCard.getBetAdviceDesc());
            // Every panel is reset to its default before the state switch, so a re-render after a
            // flag change does not keep panels from the previous state.
            guessTip.setVisibility(View.VISIBLE);
            cardStatusLayout.setVisibility(View.VISIBLE);
            guessButton.setVisibility(View.GONE);
            cardSettleLayout.setVisibility(View.GONE);
            notSupportLayout.setVisibility(View.GONE);
            btmJumpLayout.setVisibility(View.GONE);
            skypeasGif.setVisibility(View.GONE);
            delayDetailLayout.setVisibility(View.VISIBLE);
            settleDoneLayout.setVisibility(View.GONE);
            // The bottom link is chosen by priority: flag 2 hides it, flag 7 links to the guess
            // records, and otherwise a non-empty predict description links to the prediction
            // detail.
            if (guessCard.getGuessFlag() == 2) {
                btmJumpLayout.setVisibility(View.GONE);
            } else if (guessCard.getGuessFlag() == 7) {
                jumpType = 1;
                btmDesc.setText("查看更多竞猜记录");
                btmJumpLayout.setVisibility(View.VISIBLE);
            } else if (!StringUtils.isEmpty(dataModuleBean.getPredictDesc())) {
                jumpType = 2;
                btmDesc.setText(dataModuleBean.getPredictDesc());
                btmJumpLayout.setVisibility(View.VISIBLE);
            } else {
                btmJumpLayout.setVisibility(View.GONE);
            }
            // showTakeoffTime must run before applyGuessState, because state 5 reads the
            // hasTakeoff value it sets.
            showTakeoffTime(flightCard);
            applyGuessState(guessCard.getGuessFlag(), flightCard);
        }
    }

    /**
     * Flags 2, 3, 5, 6 and 7 change the defaults set by showGuess; any other flag keeps them.
     */
    private void applyGuessState(int state, S2cSkypeasDelayGuess.GuessListBean.FlightCardBean flightCard) {
        switch (state) {
            case 2:
                // Not supported: the tip and status panels are replaced by the server's reason
                // text.
                guessTip.setVisibility(View.GONE);
                cardStatusLayout.setVisibility(View.GONE);
                notSupportLayout.setVisibility(View.VISIBLE);
                notSupportText.setText(guessCard.getNoGuessReason());
                break;
            case 3:
                guessButton.setVisibility(View.VISIBLE);
                break;
            case 5:
                // The delay in milliseconds becomes seconds, is multiplied by the per-minute rate
                // and divided by 60; e.g. a 1,800,000 ms delay at rate 2 gives 1800 * 2 / 60 = 60
                // peas.
                estimatedPeas = (int) ((flightCard.getDelayTime() / 1000 * peasRate) / 60);
                // Both runnables are removed before rescheduling so repeated renders keep one
                // pending copy of each; the poll runs after pollIntervalMs.
                handler.removeCallbacks(minuteTicker);
                handler.removeCallbacks(pollTicker);
                handler.postDelayed(pollTicker, pollIntervalMs);
                // The minute ticker starts only while the flight has not taken off and the
                // estimate is below the limit; otherwise the label shows the limit itself.
                if (!hasTakeoff && estimatedPeas < peasLimit) {
                    handler.post(minuteTicker);
                } else {
                    peasNum.setText("" + peasLimit);
                }
                skypeasGif.setVisibility(View.VISIBLE);
                skypeasGif.setMovieResource(R.drawable.skypeas_delay);
                break;
            case 6:
                // Settling: the settle layout takes the place of the peas count.
                cardSettleLayout.setVisibility(View.VISIBLE);
                peasNum.setVisibility(View.GONE);
                break;
            case 7:
                showSettled();
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the delay detail panel for the settled-result panel and fills it from the guess card.
     */
    private void showSettled() {
        peasTextViews = new TextView[] { peasBetTip, peasBetDesc, delayTimeTip, delayTimeDesc, peasGetTip,
                peasGetDesc, settleResultDesc, peasSettleNum, peasSettleStr };
        applyPeasColor(guessCard.getPeasColor());
        delayDetailLayout.setVisibility(View.GONE);
        settleDoneLayout.setVisibility(View.VISIBLE);
        peasBetDesc.setText(guessCard.getPeasBet());
        delayTimeDesc.setText(guessCard.getFlightDelayTime());
        peasGetDesc.setText(guessCard.getPeasGetDesc());
        settleResultDesc.setText(guessCard.getPremiumDesc());
        // Keeps the text before the first 旅豆 unit word, e.g. "120旅豆" gives "120"; without that
        // word the whole text is shown.
        peasSettleNum.setText(guessCard.getPremiumBean().split("旅豆")[0]);
    }

    private void applyPeasColor(int peasColor) {
        // Color 0 selects the green theme and any other value the red one, for the label text, the
        // panel background and both separators.
        if (peasColor == 0) {
            for (int i = 0; i < peasTextViews.length; i++) {
                peasTextViews[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.skypeas_center_green));
            }
            settleDoneLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.skypeas_guess_card_bg));
            separatorFirst
                    .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.skypeas_center_green));
            separatorSecond
                    .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.skypeas_center_green));
        } else {
            for (int i = 0; i < peasTextViews.length; i++) {
                peasTextViews[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.red_new));
            }
            settleDoneLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.skypeas_guess_card_bg_red));
            separatorFirst.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_new));
            separatorSecond.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_new));
        }
    }

    private void showTakeoffTime(S2cSkypeasDelayGuess.GuessListBean.FlightCardBean flightCard) {
        // A non-empty actual takeoff time takes precedence, and no countdown is started.
        if (!StringUtils.isEmpty(flightCard.getTakeoffTime())) {
            hasTakeoff = true;
            guessTimeTips.setText("实际起飞：" + flightCard.getTakeoffTime());
        } else {
            hasTakeoff = false;
            // A non-zero departure value selects countdown mode 1; otherwise mode 0 counts from
            // the delay duration.
            if (flightCard.getDeptTimeStamp() != 0) {
                countdownMode = 1;
                countdownBase = flightCard.getDeptTimeStamp();
            } else {
                countdownMode = 0;
                countdownBase = flightCard.getDelayTime();
            }
            if (countdownMode == 0) {
                // Integer division by one day (86,400,000 ms) is below 1 for any value under one
                // day, negatives included, so only those post the ticker; e.g. 3,600,000 gives 0
                // and ticks, while 90,000,000 gives 1 and shows the formatted duration once.
                if (countdownBase / (1000 * 60 * 60 * 24) < 1) {
                    handler.post(secondTicker);
                } else {
                    guessTimeTips.setText("航班延误时长：" + DateUtils.formatDuration(countdownBase));
                }
            } else {
                if (countdownBase / (1000 * 60 * 60 * 24) < 1) {
                    handler.post(deptTicker);
                } else {
                    // For a day or more, the label is set only when daysUntil the flight date is
                    // above 1, so at one day or less it keeps its earlier text.
                    long day = DateUtils.daysUntil(flightCard.getFlightDate());
                    if (day > 1) {
                        guessTimeTips.setText("距离起飞：" + day + "天");
                    }
                }
            }

        }
    }

    long tickInterval = 1000L;

    /**
     * Built with the no-argument constructor, so posts run on the looper of the thread that
     * creates the fragment; the four runnables share it so showGuess and stopTickers can cancel
     * them by reference.
     */
    Handler handler = new Handler();

    /**
     * showGuess cancels it before every render, and showTakeoffTime posts it in countdown mode 0;
     * deptTicker is its mode 1 counterpart.
     */
    Runnable secondTicker = new SecondTicker(this);

    Runnable deptTicker = new DeptTicker(this);

    /**
     * Cancels each pending post and drops the reference; the null checks let a second call pass
     * without effect.
     */
    private void stopTickers() {
        if (pollTicker != null) {
            handler.removeCallbacks(pollTicker);
            pollTicker = null;
        }
        if (minuteTicker != null) {
            handler.removeCallbacks(minuteTicker);
            minuteTicker = null;
        }
        if (deptTicker != null) {
            handler.removeCallbacks(deptTicker);
            deptTicker = null;
        }
        if (secondTicker != null) {
            handler.removeCallbacks(secondTicker);
            secondTicker = null;
        }
    }

    /**
     * Default cap on the peas estimate; showGuess overwrites it from the host activity.
     */
    long peasLimit = 1800L;

    Runnable minuteTicker = new MinuteTicker(this);

    /**
     * Delay in milliseconds before the poll runnable runs in state 5: 1 * 60 * 1000 = 60,000.
     */
    int pollIntervalMs = 1 * 60 * 1000;

    Runnable pollTicker = new PollTicker(this);

    /**
     * Requests the card with code 1102016; the caller's flag goes straight to the wrapper as its
     * progress argument.
     */
    public void fetchGuessData(boolean showProgress) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // activityId is the flight card's, read in onCreate and again by showGuess.
        params.put("activityId", activityId);
        OkHttpWrapper wrapper = new OkHttpWrapper(getActivity());
        wrapper.setCallBack(new GuessDataCallback(this));
        wrapper.request(S2cSkypeasDelayGuess.class, "1102016", showProgress, params, 3, "2.0");
    }

    /**
     * Bets num peas on the given activity with request code 1102003 and the progress flag on; the
     * reply goes to BetCallback3.
     */
    public void placeBet(long activityId, long num) {
        C2sSkypeasGuessCenter guessCenter = new C2sSkypeasGuessCenter();
        guessCenter.setActivityId(activityId);
        guessCenter.setBetPeas(num);
        OkHttpWrapper wrapper = new OkHttpWrapper(getActivity());
        wrapper.setCallBack(new BetCallback3(this));
        wrapper.request(S2cGuessBet.class, "1102003", true, guessCenter, 3, "2.0");
    }

    private void queryFlightStatus() {
        C2sGetFlightStatusByCode flightStatusByCode = new C2sGetFlightStatusByCode();
        flightStatusByCode.setFlightNo(flightCard.getFlightNo());
        flightStatusByCode.setDeptFlightDate(flightCard.getFlightDate());
        flightStatusByCode.setDeptAirportCode(flightCard.getDept());
        flightStatusByCode.setDestAirportCode(flightCard.getDest());

        // The signature is built from the flight number and date, with two empty fields between
        // them; an empty result or the literal "ERROR" sends no request and shows a client data
        // error toast.
        String signature = AppContext.buildParams(4, getActivity(), new String[] { flightCard.getFlightNo(), "", "",
                flightCard.getFlightDate() });
        if (!TextUtils.isEmpty(signature) && !signature.equals("ERROR")) {
            FlightStatusCallback flighStatusCallback = new FlightStatusCallback(this);
            OkHttpWrapper wrapper = new OkHttpWrapper(getActivity());
            wrapper.setCallBack(flighStatusCallback);
            wrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, flightStatusByCode,
                    3, "2.0", signature);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a successful reply of type 1 can navigate; a null, failed or other-type reply shows a
     * failure toast.
     */
    private void handleFlightStatus(S2cGetFlightStatusOrFlightList data) {
        SkypeasDelayGuessActivity activity = (SkypeasDelayGuessActivity) getActivity();
        try {
            if (null != data && data.isSuccess() && data.getType() == 1) {
                List<S2cFlightStatusBean> flightStatusList = data.getFlightStatusList();
                // With several entries, each entry whose departure and destination city codes
                // equal the card's dept and dest is opened and all activities are finished; when
                // none match, nothing happens.
                if (flightStatusList != null && flightStatusList.size() > 1) {
                    for (int i = 0; i < flightStatusList.size(); i++) {
                        if (flightStatusList.get(i).getDeptCityCode().equals(flightCard.getDept()) && flightStatusList.get(i).getDestCityCode().equals(flightCard.getDest()) ) {
                            FlightStatusNavigator.navigate(getActivity(), flightStatusList.get(i), flightCard.getFlightDate());
                            ActivityUtil.finishAll();
                        }
                    }
                } else if (flightStatusList != null && flightStatusList.size() == 1) {
                    // A single entry is opened without a route check; a successful reply with an
                    // empty or null list does nothing.
                    S2cFlightStatusBean bean = flightStatusList.get(0);
                    if (bean != null) {
                        FlightStatusNavigator.navigate(getActivity(), bean, flightCard.getFlightDate());
                        ActivityUtil.finishAll();
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception, including a null city code reached in the matching loop, is logged;
            // the no-data dialog appears only when getActivity returned non-null.
            Logger.error("FlightAttentionListFragment.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            if (null != activity)
                DialogUtil2.showDialog(activity, activity.getResources().getString(R.string.tip),
                        activity.getResources().getString(R.string.no_data),
                        activity.getResources().getString(R.string.dialog_ok), null, null, null);
        }
    }
}

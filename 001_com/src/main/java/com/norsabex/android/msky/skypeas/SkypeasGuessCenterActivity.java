/*
 * Shows the delay-guess centre for one flight. On every resume it asks the server for the centre
 * data, and updateCenter renders a flight header plus a guess block and a predict block, each in a
 * with-journey or no-journey form chosen by a flag. One Handler drives the countdown and refresh
 * Runnables; all are built in the constructor with a reference to this activity and removed in
 * onDestroy. activityId links the steps: it is read from the launch JSON, replaced by each
 * response and by the journey list's result, then sent with the next request.
 */
package com.norsabex.android.msky.skypeas;

import android.app.Activity;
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
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.skypeas.c2s.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.skypeas.s2c.S2cGuessBet;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasGuessCenter;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasRecList;
import com.norsabex.android.msky.skypeas.s2c.SkypeasDelayGuess;
import com.norsabex.android.msky.skypeas.s2c.SkypeasDelayPredict;

import java.io.Serializable;
import java.util.List;

public class SkypeasGuessCenterActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Set to this activity in initViews and used as the Context for the punctuality-analysis jump
	 * in onClick.
	 */
	Context context;

	LinearLayout headerLayout;
	LinearLayout predictNoTravelLayout;

	private LinearLayout guessLayout;
	private LinearLayout predictLayout;
	private LinearLayout guessNoJourneyLayout;
	private LinearLayout predictNoJourneyLayout;
	private RelativeLayout travelListLayout;

	/**
	 * Set by updateCenter before the guess block is drawn, so that guess flag 5 in showGuess can
	 * hide the bean counter once the flight has a take-off time.
	 */
	private boolean hasTakeOffTime;
	Handler handler = new Handler();

	Runnable delayCountdownTask;
	Runnable takeOffCountdownTask;
	
	/**
	 * Milliseconds left for the header counter: the departure timestamp when timeMode is 1,
	 * otherwise the delay time.
	 */
	long countdownTime;
	long refreshInterval = 1000;

	/**
	 * -1 until the launch JSON or a server response supplies an id; it is sent unchanged on the
	 * first request if neither has.
	 */
	long activityId = -1;
	long issueId;
	/**
	 * Stored only when guess flag is 3, the state in which the bet button gets guessClickListener.
	 */
	long premiumBean;

	/**
	 * 1 means the header counts toward departure, 0 means it shows the delay duration; chosen in
	 * updateCenter by whether deptTimeStamp is non-zero.
	 */
	private int timeMode = 0;

	/**
	 * Cap on the displayed bet count. Guess flag 5 replaces it with the server value, and if the
	 * estimate already reaches it the cap itself is shown.
	 */
	long limitedNum = 1800;
	int estimatedCount;
	int numPerMin;

	/**
	 * Milliseconds before predictRefreshTask runs: 60000 by default, or refreshTime seconds × 1000
	 * from a flag-5 guess (e.g. 30 gives 30000).
	 */
	int refreshDelay = 1 * 60 * 1000;

	private C2sSkypeasGuessCenter request;

	SkypeasFlightInfo flightInfo;

	Runnable guessRefreshTask;

	// 延时重新请求页面数据
	Runnable predictRefreshTask;

	TextView tvBetCount;

	/**
	 * All Runnables and click listeners are created here, before onCreate, so they exist when
	 * views and the handler first use them; each holds this activity.
	 */
	public SkypeasGuessCenterActivity() {
		super();
		delayCountdownTask = new DelayCountdownTask(this);
		takeOffCountdownTask = new TakeOffCountdownTask(this);
		guessRefreshTask = new GuessRefreshTask(this);
		guessClickListener = new GuessClickListener(this);
		predictClickListener = new PredictClickListener(this);
		predictTitleClickListener = new PredictTitleClickListener(this);
		predictRefreshTask = new PredictRefreshTask(this);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_center_activity_layout);
        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending Runnables are removed so the handler does not run them after the activity is
        // gone. The fields are then nulled, so nothing can repost them.
        releaseCallbacks();
    }

    private void releaseCallbacks(){
        if(predictRefreshTask != null){
            handler.removeCallbacks(predictRefreshTask);
            predictRefreshTask = null;
        }

        if(guessRefreshTask != null){
            handler.removeCallbacks(guessRefreshTask);
            guessRefreshTask = null;
        }

        if(takeOffCountdownTask != null){
            handler.removeCallbacks(takeOffCountdownTask);
            takeOffCountdownTask = null;
        }

        if(delayCountdownTask != null){
            handler.removeCallbacks(delayCountdownTask);
            delayCountdownTask = null;
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first start and on every return, including after onActivityResult has stored a
		// new activityId, so the page always reloads for the current id.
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
			if (!TextUtils.isEmpty(jsonStr)) {
				Gson gson = new GsonBuilder().create();
				request = gson.fromJson(jsonStr, C2sSkypeasGuessCenter.class);
				if (request != null) {
					activityId = request.getActivityId();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch(JsonParseException e){
			e.printStackTrace();
		}
	}

	private void initTitleBar() {
		CommonTitleBar myCommonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		TextView recordTV = (TextView) myCommonTitleBar
				.findViewById(R.id.titlebar_tv_right);
		myCommonTitleBar.setReturnOrRefreshClick(systemBack);
		myCommonTitleBar.setReturn(true);
		myCommonTitleBar.setLogoVisible(false);
		myCommonTitleBar.setTitle(getResources().getString(
				R.string.skypeas_delay_guess));
		myCommonTitleBar.setRightText(getResources().getString(
				R.string.skypeas_guess_record));
		// The right-hand title text opens the guess record page through onClick.
		recordTV.setOnClickListener(this);
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
        context = this;

		travelListLayout = (RelativeLayout) findViewById(R.id.rl_travel_list);
		headerLayout = (LinearLayout) findViewById(R.id.skypeas_center_header);
		travelListLayout.setOnClickListener(this);
		guessLayout = (LinearLayout) findViewById(R.id.skypeas_center_guess);
		predictLayout = (LinearLayout) findViewById(R.id.skypeas_center_predict);
		guessNoJourneyLayout = (LinearLayout) findViewById(R.id.skypeas_center_guess_nojourney);
		predictNoJourneyLayout = (LinearLayout) findViewById(R.id.skypeas_center_predict_nojourney);
	}

	/**
	 * The guess and predict blocks are searched for the same child view ids. Hiding every state
	 * view first means a re-render after a refresh never leaves the previous state's views
	 * showing.
	 */
	private void hideAllGuessViews(View rootView) {
		rootView.findViewById(R.id.ll_disable_guess)
				.setVisibility(View.GONE);
		rootView.findViewById(R.id.rl_enable_guess)
				.setVisibility(View.GONE);
		rootView.findViewById(R.id.ll_predict_enable)
				.setVisibility(View.GONE);

		// 预测 查看 公用布局
		rootView.findViewById(R.id.rl_betAdviceDesc).setVisibility(
				View.GONE);
		rootView.findViewById(R.id.rl_betAdviceDesc_nobtn).setVisibility(
				View.GONE);

	}

	/**
	 * Draws the guess block for guessFlag 2 to 5; any other value leaves only the bean total and
	 * counter area visible.
	 */
	private void showGuess(SkypeasDelayGuess guess) {
		hideAllGuessViews(guessLayout);

		guessLayout.setVisibility(View.VISIBLE);
		guessLayout.findViewById(R.id.iv_arrow).setVisibility(View.GONE);

		tvBetCount = (TextView) guessLayout.findViewById(R.id.tv_skypeas_digital);
		((TextView) (guessLayout.findViewById(R.id.tv_skypeas_sum)))
				.setText("旅豆总数:" + guess.getBeanNum());
		guessLayout.findViewById(R.id.ll_skypeas_display).setVisibility(
				View.VISIBLE);
		// Cancels any pending guess refresh so only flag 5 below reschedules one; a page reload
		// therefore never stacks two refresh loops.
		handler.removeCallbacks(guessRefreshTask);
		switch (guess.getGuessFlag()) {
		case 2:// 不可猜

			guessLayout.findViewById(R.id.ll_disable_guess).setVisibility(
					View.VISIBLE);
			((TextView) guessLayout.findViewById(R.id.tv_noguess_reason))
					.setText(guess.getNoGuessReason());
			((TextView) guessLayout.findViewById(R.id.tv_noguess_advice))
					.setText(guess.getNoGuessAdvice());
			break;
		case 3:

			guessLayout.findViewById(R.id.rl_enable_guess).setVisibility(
					View.VISIBLE);
			guessLayout.findViewById(R.id.rl_betAdviceDesc).setVisibility(
					View.VISIBLE);

			((TextView) (guessLayout.findViewById(R.id.tv_skypeas_betting_title)))
					.setText(guess.getPremiumDesc());
			((TextView) (guessLayout.findViewById(R.id.tv_betting_desc)))
					.setText(guess.getBetAdviceDesc());
			tvBetCount.setText(guess.getPremiumBean() + "");

			guessLayout.findViewById(R.id.btn_operate).setOnClickListener(
					guessClickListener);
			// Kept for the bet step started from the button wired just above.
			premiumBean = guess.getPremiumBean();
			break;
		case 4:

			guessLayout.findViewById(R.id.rl_enable_guess).setVisibility(
					View.VISIBLE);
			guessLayout.findViewById(R.id.rl_betAdviceDesc_nobtn)
					.setVisibility(View.VISIBLE);

			((TextView) (guessLayout.findViewById(R.id.tv_skypeas_betting_title)))
					.setText(guess.getPremiumDesc());
			((TextView) (guessLayout.findViewById(R.id.tv_betting_desc_nobtn)))
					.setText(guess.getBetAdviceDesc());
			tvBetCount.setText(guess.getPremiumBean() + "");
			break;
		case 5:// 定时刷新
			if (guess.getRefreshTime() != 0) {
				refreshDelay = guess.getRefreshTime() * 1000;
			}
			guessLayout.findViewById(R.id.rl_enable_guess).setVisibility(
					View.VISIBLE);
			guessLayout.findViewById(R.id.rl_betAdviceDesc_nobtn)
					.setVisibility(View.VISIBLE);

			((TextView) (guessLayout.findViewById(R.id.tv_skypeas_betting_title)))
					.setText(guess.getPremiumDesc());
			((TextView) (guessLayout.findViewById(R.id.tv_betting_desc_nobtn)))
					.setText(guess.getBetAdviceDesc());

			// Estimate of bets made so far: delayTime ms / 1000 × numPerMin / 60 in long
			// arithmetic. For a 600000 ms delay and 3 per minute, 600 × 3 = 1800, / 60 = 30.
			limitedNum = guess.getLimitedNum();
			numPerMin = guess.getNumPerMin();
			estimatedCount = (int) (flightInfo.getDelayTime() / 1000 * numPerMin / 60);
			handler.removeCallbacks(guessRefreshTask);
			handler.removeCallbacks(predictRefreshTask);
			// Schedules predictRefreshTask after refreshDelay; it is removed first so repeated
			// renders keep a single pending post.
			handler.postDelayed(predictRefreshTask, refreshDelay);
			if (hasTakeOffTime) {
				guessLayout.findViewById(R.id.ll_skypeas_display).setVisibility(View.GONE);
			} else {
				// Below the cap, guessRefreshTask is started at once; at or above it, the cap
				// value is shown as a fixed count instead.
				if (estimatedCount < limitedNum) {
					handler.post(guessRefreshTask);
				} else {
					tvBetCount.setText(limitedNum + "");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Used when guessFlag is 1. It shows the bean total and the advice text in the no-journey
	 * block.
	 */
	private void showNoJourneyGuess(SkypeasDelayGuess guess) {
		guessNoJourneyLayout.setVisibility(View.VISIBLE);
		((TextView) (guessNoJourneyLayout.findViewById(R.id.tv_skypeas_sum)))
				.setText("旅豆总数:" + guess.getBeanNum());
		((TextView) guessNoJourneyLayout.findViewById(R.id.tv_skypeas_betting_title))
				.setText(guess.getNoGuessAdvice());
	}

	/**
	 * Fills the shared predict texts and listeners first, then shows one state view for
	 * predictFlag 2 (cannot predict), 3 (can predict, bonus in orange) or 4 (already predicted).
	 */
	private void showPredict(SkypeasDelayPredict predict) {
		hideAllGuessViews(predictLayout);
		predictLayout.setVisibility(View.VISIBLE);

		((TextView) predictLayout.findViewById(R.id.tv_type_title))
				.setText("全民预测");
		((TextView) predictLayout.findViewById(R.id.tv_skypeas_sum))
				.setText("预测其他航班");
		((ImageView) predictLayout.findViewById(R.id.iv_activity_type))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.skypeas_predict_icon));
		predictLayout.findViewById(R.id.rl_betAdviceDesc).setVisibility(
				View.VISIBLE);

		((TextView) (predictLayout.findViewById(R.id.tv_betting_desc)))
				.setText(predict.getPredictDesc());

		predictLayout.findViewById(R.id.btn_operate).setOnClickListener(
				predictClickListener);
		predictLayout.findViewById(R.id.rl_operate_title).setOnClickListener(
				predictTitleClickListener);
		switch (predict.getPredictFlag()) {
		case 2:// 不可预测
			predictLayout.findViewById(R.id.ll_disable_guess).setVisibility(
					View.VISIBLE);
			((Button) predictLayout.findViewById(R.id.btn_operate))
					.setText("查看详情");
			((TextView) predictLayout.findViewById(R.id.tv_noguess_reason))
					.setText(predict.getNoPredictReason());
			((TextView) predictLayout.findViewById(R.id.tv_noguess_advice))
					.setText(predict.getNoPredictAdvice());
			break;
		case 3:// 可预测
			predictLayout.findViewById(R.id.rl_enable_guess).setVisibility(
					View.VISIBLE);
			((Button) predictLayout.findViewById(R.id.btn_operate))
					.setText("去预测");
			((TextView) predictLayout
					.findViewById(R.id.tv_skypeas_betting_title))
					.setText(predict.getBonusDesc());
			((TextView) predictLayout.findViewById(R.id.tv_skypeas_digital))
					.setText(predict.getBonus() + "");
			((TextView) predictLayout.findViewById(R.id.tv_skypeas))
					.setTextColor(getResources().getColor(
							R.color.skypeas_center_orange));
			((TextView) predictLayout.findViewById(R.id.tv_skypeas_digital))
					.setTextColor(getResources().getColor(
							R.color.skypeas_center_orange));
			break;
		case 4:// 已预测
			((Button) predictLayout.findViewById(R.id.btn_operate))
					.setText("查看详情");
			predictLayout.findViewById(R.id.ll_predict_enable).setVisibility(
					View.VISIBLE);
			((TextView) predictLayout.findViewById(R.id.tv_predict_time))
					.setText(predict.getPredictTime());
			((TextView) predictLayout.findViewById(R.id.tv_betting_peas))
					.setText(predict.getBetPeas());
			((TextView) predictLayout.findViewById(R.id.tv_betting_status))
					.setText(predict.getBetStatus());
			break;

		default:
			break;
		}
	}

	/**
	 * Used when predictFlag is 1. It shows the description and lists the response's recommended
	 * flights. The button fetches a fresh recommendation list through onClick, and the title uses
	 * the same listener as the predict block.
	 */
	private void showNoJourneyPredict(SkypeasDelayPredict predict) {
		List<SkypeasFlightInfo> recommendedList = predict.getRecommends();
		predictNoJourneyLayout.setVisibility(View.VISIBLE);
		predictNoTravelLayout = (LinearLayout) predictNoJourneyLayout
				.findViewById(R.id.ll_skypeas_predict_notravel);
		((TextView) predictNoJourneyLayout
				.findViewById(R.id.tv_skypeas_predict_des))
				.setText(predict.getPredictDesc());
		predictNoJourneyLayout.findViewById(R.id.btn_get_reclist)
				.setOnClickListener(this);
		predictNoJourneyLayout.findViewById(R.id.rl_predict_nojourney_title)
				.setOnClickListener(predictTitleClickListener);

		fillRecommendList(recommendedList, predictNoTravelLayout);
	}

	/**
	 * Sends the centre request for the given id, with a GuessCenterCallback that holds this
	 * activity.
	 */
	void requestGuessCenter(long activityId) {
		C2sSkypeasGuessCenter c2sSDP = new C2sSkypeasGuessCenter();
		c2sSDP.setActivityId(activityId);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper
				.setCallBack(new GuessCenterCallback(this));
		okHttpWrapper
				.request(S2cSkypeasGuessCenter.class,
						"1102016", true,
						c2sSDP);
	}

	/**
	 * The parameter carries only a transient activity reference, which Gson leaves out, so the
	 * request body has no fields of its own.
	 */
	private void requestRecList() {
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(new RecListCallback(this));
		RecListParam dataParams = new RecListParam(this);
		okHttpWrapper.request(S2cSkypeasRecList.class,
				"1102022", true, dataParams);
	}

	/**
	 * Sends a bet of the given number of beans for the activity, with a BetCallback bound to this
	 * activity.
	 */
	void submitBet(long activityId, long bet) {
		C2sSkypeasGuessCenter c2sSDP = new C2sSkypeasGuessCenter();
		c2sSDP.setActivityId(activityId);
		c2sSDP.setBetPeas(bet);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(new BetCallback(this));
		okHttpWrapper.request(S2cGuessBet.class, "1102003",
				true, c2sSDP, 3, "2.0");
	}

	private View.OnClickListener guessClickListener;
	private View.OnClickListener predictClickListener;
	private View.OnClickListener predictTitleClickListener;

	/**
	 * Renders a full server response. All four content blocks are hidden first, so only the ones
	 * the response contains become visible again. The flight info's activityId and issueId replace
	 * the current ones and are used by the next request.
	 */
	void updateCenter(S2cSkypeasGuessCenter response) {
		flightInfo = response.getFlightInfo();
		guessLayout.setVisibility(View.GONE);
		predictLayout.setVisibility(View.GONE);
		guessNoJourneyLayout.setVisibility(View.GONE);
		predictNoJourneyLayout.setVisibility(View.GONE);

		SkypeasDelayGuess guess = response.getDelayGuess();
		SkypeasDelayPredict predict = response.getDelayPredict();

		if (flightInfo != null) {
			activityId = flightInfo.getActivityId();
			issueId = flightInfo.getIssueId();
			headerLayout.setVisibility(View.VISIBLE);
			headerLayout.findViewById(R.id.rl_flight_info).setOnClickListener(this);
			// The first two characters of the flight number are taken as the airline code, e.g.
			// "AB123" gives "AB". Shorter numbers get no icon.
			if (flightInfo.getFlightNo().length() >= 2) {
				Airline.setAirCorpIcon(((ImageView) headerLayout
						.findViewById(R.id.iv_aircom_icon)),
						flightInfo.getFlightNo().substring(0,
								2));
			}
			// The airline name is prefixed only when the code maps to a non-empty name; otherwise
			// the bare flight number is shown.
			if (flightInfo.getFlightNo().length() >= 2
					&& !StringUtils.isEmpty(StaticDataAircorpAdapter
					.getAirCorpNameByCode(flightInfo.getFlightNo().substring(
							0, 2)))) {
				((TextView) headerLayout.findViewById(R.id.tv_flight_info))
						.setText(StaticDataAircorpAdapter
								.getAirCorpNameByCode(flightInfo.getFlightNo()
										.substring(0,
												2))
								+ " " + flightInfo.getFlightNo());
			} else {
				((TextView) headerLayout.findViewById(R.id.tv_flight_info))
						.setText(flightInfo.getFlightNo());
			}
			((TextView) headerLayout.findViewById(R.id.tv_flight_date))
					.setText(flightInfo.getDeptFlightDate());
			// activityFlag 1 shows the entry to the list of flights the user can switch to.
			if (response.getActivityFlag() == 1) {
				travelListLayout.setVisibility(View.VISIBLE);
			} else {
				travelListLayout.setVisibility(View.GONE);
			}

			// Both countdowns are cancelled before a new one may be posted, so a reload never
			// leaves two counters updating the same text view.
			handler.removeCallbacks(delayCountdownTask);
			handler.removeCallbacks(takeOffCountdownTask);

			if (!StringUtils.isEmpty(flightInfo.getTakeOffTime())) {
				// 已起飞，显示实际起飞时间
				hasTakeOffTime = true;
				((TextView) headerLayout.findViewById(R.id.tv_status_desc))
						.setText("实际起飞时间");
				((TextView) headerLayout
						.findViewById(R.id.tv_flight_timecounting))
						.setText(flightInfo.getTakeOffTime());
				((TextView) headerLayout
						.findViewById(R.id.tv_flight_timecounting))
						.setTextColor(getResources().getColor(
								R.color.skypeas_center_blue));

			} else {
				hasTakeOffTime = false;
				// 延误时间 or 距离起飞
				if (flightInfo.getDeptTimeStamp() != 0) {
					timeMode = 1;
					countdownTime = flightInfo.getDeptTimeStamp();
					((TextView) headerLayout.findViewById(R.id.tv_status_desc))
							.setText("距离起飞时间");
					((TextView) headerLayout
							.findViewById(R.id.tv_flight_timecounting))
							.setTextColor(getResources().getColor(
									R.color.skypeas_center_blue));
				} else {
					timeMode = 0;
					countdownTime = flightInfo.getDelayTime();
					((TextView) headerLayout.findViewById(R.id.tv_status_desc))
							.setText("航班延误时间");
					((TextView) headerLayout
							.findViewById(R.id.tv_flight_timecounting))
							.setTextColor(getResources()
									.getColor(
											R.color.skypeas_center_timecounting_orange));
				}
				// 时长倒计时
				if (timeMode == 0) {
					// Integer division by 86400000 ms (one day) is 0 only under a day. For
					// example, 3600000 posts the live counter, while 90000000 is shown once as a
					// formatted duration.
					if (countdownTime / (86400 * 1000) < 1) {
						handler.post(delayCountdownTask);
					} else {
						(((TextView) headerLayout
								.findViewById(R.id.tv_flight_timecounting)))
								.setText(CommonUtil.formatDuration(countdownTime));
					}
				} else {
					// Under a day, the live take-off countdown runs. Otherwise a day count
					// replaces the text only when more than one day remains; at one day the
					// previous text stays.
					if (countdownTime / (86400 * 1000) < 1) {
						handler.post(takeOffCountdownTask);
					} else {
						long dayCount = CommonUtil.getDaysFromToday(flightInfo
								.getDeptFlightDate());
						if (dayCount > 1) {
							(((TextView) headerLayout
									.findViewById(R.id.tv_flight_timecounting)))
									.setText(dayCount + "天");
						}
					}
				}
			}
		} else {
			// Without flight info the header is hidden, and activityId, issueId and the counters
			// keep their earlier values.
			headerLayout.setVisibility(View.GONE);
		}

		// Flag 1 selects the no-journey form for guess and predict alike; any other value goes to
		// the full renderer.
		if (guess != null) {
			if (guess.getGuessFlag() == 1) {
				showNoJourneyGuess(guess);
			} else {
				showGuess(guess);
			}
		}

		if (predict != null) {
			if (predict.getPredictFlag() == 1) {
				showNoJourneyPredict(predict);
			} else {
				showPredict(predict);
			}
		}

	}

	// 填充推荐航线
	void fillRecommendList(List<SkypeasFlightInfo> list, ViewGroup group) {
		// Clears earlier rows so repeated calls, such as a fetched recommendation list, replace
		// the rows rather than append to them. A null list is not checked.
		group.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.skypeas_recommended_flight_item, null);
			SkypeasFlightInfo recommend = list.get(i);
			if (recommend.getFlightNo().length() >= 2) {
				Airline.setAirCorpIcon(
						(ImageView) view.findViewById(R.id.iv_aircom_icon),
						recommend.getFlightNo().substring(0,
								2));
			}
			if (recommend.getFlightNo().length() >= 2
					&& !StringUtils.isEmpty(StaticDataAircorpAdapter
					.getAirCorpNameByCode(recommend.getFlightNo().substring(0,
							2)))) {
				((TextView) view.findViewById(R.id.tv_flight_info))
						.setText(StaticDataAircorpAdapter
								.getAirCorpNameByCode(recommend.getFlightNo()
										.substring(0,
												2))
								+ " " + recommend.getFlightNo());
			} else {
				((TextView) view.findViewById(R.id.tv_flight_info))
						.setText(recommend.getFlightNo());
			}

			// hasAttend 1 shows the participation mark; any other value hides it. Rows are
			// inflated fresh, so the else branch keeps the rule explicit.
			if(recommend.getHasAttend() == 1){
				view.findViewById(R.id.tv_participate).setVisibility(View.VISIBLE);
			}
			else{
				view.findViewById(R.id.tv_participate).setVisibility(View.GONE);
			}
			((TextView) view.findViewById(R.id.tv_flight_date))
					.setText(recommend.getDeptFlightDate());
			((TextView) view.findViewById(R.id.tv_dept_dest))
					.setText(recommend.getDeptCity() + "—"
							+ recommend.getDestCity());
			((TextView) view.findViewById(R.id.tv_peas_amount))
			.setText(recommend.getBonus() + "");
			// The row's flight info travels as the view tag, so onClick can read the issue id and
			// pass the object on without an index.
			view.findViewById(R.id.rl_recommended_item).setTag(recommend);
			view.findViewById(R.id.rl_recommended_item).setOnClickListener(
					this);
			group.addView(view);
		}

	}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.rl_travel_list) { //可参与的航班列表
            intent.setClass(this, SkypeasGuessJourneyListActivity.class);
            // Request code 1 is the one onActivityResult checks to take the selected activityId.
            startActivityForResult(intent, 1);
        } else if (id == R.id.rl_recommended_item) { //推荐航班item
            intent.setClass(this, SkypeasPredictDetailActivity.class);
            intent.putExtra("issueId",
                    ((SkypeasFlightInfo) v.getTag()).getIssueId());
            // The tagged SkypeasFlightInfo is cast to Serializable to be put into the intent as an
            // extra.
            intent.putExtra("flightInfo", (Serializable)v.getTag());
            startActivity(intent);
        } else if (id == R.id.btn_get_reclist) { //请求推荐列表
            requestRecList();
        } else if (id == R.id.titlebar_tv_right) { //记录按钮
            intent.setClass(this, SkypeasGuessRecordActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_flight_info) { //航班信息区块
            Flight.goToPunctualityAnalysis(context, null,
                    flightInfo.getDeptFlightDate(), flightInfo.getFlightNo(),
                    flightInfo.getDeptAirportCode(),
                    flightInfo.getDestAirportCode());
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				// A missing extra yields 0. No request is made here, because onResume runs next
				// and loads the centre for this id.
				activityId = data.getLongExtra("activityId", 0);
			}
		}
	}

}

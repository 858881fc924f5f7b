/*
 * Shows the detail screen for one flight-delay prediction, built from server data. onCreate wires
 * the views, posts the refresh task on the shared handler and asks for bet-init data. Each request
 * names the prediction by a positive issueId, or else by the flight fields passed in the intent. A
 * fetched detail bean is stored in detailBean and drives three steps: showFlightInfo fills the
 * header and starts countdown runnables, hideAllViews resets every state-dependent section, and
 * showStateView re-shows the sections that fit the bean's detail flag. All runnables share one
 * handler and are removed and nulled in onDestroy.
 */
package com.norsabex.android.msky.skypeas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.FlightStatusNavigator;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.skypeas.c2s.C2sPredictFlightDetail;
import com.norsabex.android.msky.skypeas.c2s.C2sSkypeasPredictBet;
import com.norsabex.android.msky.skypeas.s2c.S2cGuessBet;
import com.norsabex.android.msky.skypeas.s2c.S2cPredictBetInit;
import com.norsabex.android.msky.skypeas.s2c.S2cPredictFlightDetail;
import com.norsabex.android.msky.skypeas.s2c.SkypeasOrderDetail;
import com.norsabex.android.msky.skypeas.s2c.SkypeasTopTime;

import java.io.Serializable;

/**
 * 预测 > 二级页面。
 */
public class SkypeasPredictDetailActivity extends AbstractActivity implements
		OnClickListener {
	private LinearLayout containerLayout; // 高度巨大的包含层。
	private TextView listTitleView; // “预测英雄榜”、“最热预测时间”
	/**
	 * Both heights are sampled in showStateView to decide whether the rule/feedback entry sits at
	 * the top or the bottom.
	 */
	private int scrollViewHeight;
	private int containerHeight;
	PullToRefreshScrollView pullRefreshView; // 主界面滑动的载体。
	String feedbackUrl;
	String introUrl;
	SkypeasFlightInfo flightInfo;
	/**
	 * The bet limits and the flight number and date below are handed to BetTimeDialog by
	 * showBetTimeDialog.
	 */
	int minBetPeas;
	int maxBetPeas;
	int minPredictTime;
	int peasStep;
	int maxPredictTime;
	String flightDate;
	String flightNumber;
	boolean betSubmitted; // 是否提交了预测。
	private BetTimeDialog timeDialog;
	Context context;
	/**
	 * Read from the intent with a default of 0; only a value above 0 makes requests send the id
	 * instead of the flight fields. onActivityResult can replace it.
	 */
	private long issueId;

	LinearLayout flightHeader; // 航班信息头部
	// 包含规则和反馈入口的布局，分别位于顶部和底部。
	private RelativeLayout userItemLayout;
	private RelativeLayout userItemBottomLayout;

	// 被隐藏的，表示相关预测情况的布局。
	private LinearLayout predictParticularLayout;
	private TextView predictCountView;
	private TextView prizePoolView;
	// 预测详情图片。
	private ImageView detailImage;
	/**
	 * Every show method dereferences this bean, so it must be set before showFlightInfo,
	 * hideAllViews or showStateView runs.
	 */
	S2cPredictFlightDetail detailBean;
	// 和预测排行榜相关。当预测数据为空时，显示"nullDescView"。
	private LinearLayout rankListLayout;
	private LinearLayout hotestLayout;
	private TextView nullDescView;
	private LinearLayout nullDescLayout;
	private LinearLayout descLayout;

	// 当预测对错状态时，显示以下列表。
	private LinearLayout settleDetailLayout;
	private ImageView arrowImage;

	// 预测条目列表。主要显示“预测英雄榜”，“热门预测”，排名名单等。
	private LinearLayout listContainer;

	// “我要预测”按钮。
	Button doPredictButton;
	/**
	 * The flight passed in by the caller, kept apart from flightInfo, which comes from the server.
	 * Requests fall back to it, and the flight-status jump needs it.
	 */
	private SkypeasFlightInfo flightInfoArg;

	/**
	 * One handler queues the refresh, takeoff and delay runnables, so removeCallbacks on it
	 * cancels any of them before a re-post.
	 */
	Handler handler = new Handler();
	long tickInterval = 1000; // 刷新时间间隔。
	Runnable takeoffRunnable = new TakeoffCountdownTask(this);
	Runnable delayRunnable = new DelayCountdownTask2(this);
	/**
	 * Set only in showFlightInfo's not-yet-departed branch: 1 when the server gives a departure
	 * timestamp, otherwise 0.
	 */
	private int countdownType = 0; // 0-延误 1-起飞倒计时
	/**
	 * Holds either the departure timestamp or the delay time exactly as the server sent it,
	 * depending on countdownType.
	 */
	long countdownMillis; // 倒计时。
	int refreshIntervalMillis = 60 * 1000; // 刷新间隔时间。

	private OnClickListener ruleFeedbackListener = new RuleFeedbackClickListener(
			this);
	private OnClickListener ruleListener = new RuleClickListener(this);
	Runnable refreshRunnable = new RefreshDetailTask(this);

	// 预测详情区域的点击。
	private OnClickListener predictParticularListener = new PredictParticularClickListener(
			this);

	/**
	 * A second handler, separate from the countdown handler above.
	 */
	Handler uiHandler = new UiHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleBar and initViews, because both look up views by
		// id.
		setContentView(R.layout.skypeas_predict_detail_layout);
		initTitleBar();
		initViews();
		// This request goes out synchronously in onCreate, while the refresh task posted in
		// initViews runs only after onCreate returns.
		requestBetInit();
	}

	/**
	 * 销毁时清除回调。
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseCallbacks();
	}

	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getResources().getString(R.string.skypeas_predict));
	}

	private void initViews() {
		// Kept as the context for the flight-status navigation and for showing the bet dialog.
		context = this;
		betSubmitted = false;
		// A missing issueId extra gives 0, so the flight-info fallback is used.
		issueId = getIntent().getLongExtra("issueId", 0);
		flightInfoArg = (SkypeasFlightInfo) getIntent().getSerializableExtra(
				"flightInfo");

		flightHeader = (LinearLayout) findViewById(R.id.skypeas_detail_header);
		userItemLayout = (RelativeLayout) findViewById(R.id.rl_user_item);
		userItemBottomLayout = (RelativeLayout) findViewById(R.id.rl_user_item_bottom);

		predictParticularLayout = (LinearLayout) findViewById(R.id.ll_predict_particular);
		predictParticularLayout.setOnClickListener(predictParticularListener);
		predictCountView = (TextView) findViewById(R.id.tv_predict_count);
		prizePoolView = (TextView) findViewById(R.id.tv_prize_pool);
		detailImage = (ImageView) findViewById(R.id.iv_predict_detail);

		rankListLayout = (LinearLayout) findViewById(R.id.ll_predict_ranklist);
		hotestLayout = (LinearLayout) findViewById(R.id.ll_predict_hotest);
		nullDescView = (TextView) findViewById(R.id.tv_preditct_nulldesc);
		nullDescLayout = (LinearLayout) findViewById(R.id.ll_preditct_nulldesc);
		descLayout = (LinearLayout) findViewById(R.id.ll_predict_desc);
		settleDetailLayout = (LinearLayout) findViewById(R.id.ll_settle_detail);
		arrowImage = (ImageView) findViewById(R.id.iv_arrow);
		listContainer = (LinearLayout) findViewById(R.id.ll_list_container);
		doPredictButton = (Button) findViewById(R.id.btn_do_predict);
		doPredictButton.setOnClickListener(this);
		pullRefreshView = (PullToRefreshScrollView) findViewById(R.id.ptrs_predict_detail);
		containerLayout = (LinearLayout) findViewById(R.id.ll_container);
		listTitleView = (TextView) findViewById(R.id.tv_predict_list_title);

		// Removing before posting leaves at most one pending refresh, even if this runs again.
		handler.removeCallbacks(refreshRunnable);
		handler.post(refreshRunnable);

		// Pull-to-refresh gets its own listener object, which holds this activity.
		pullRefreshView.setOnRefreshListener(new RefreshListener(this));
	}

	final void requestPredictDetail() {
		C2sPredictFlightDetail input = new C2sPredictFlightDetail();
		// The same issue-or-flight parameter block is built in submitBet and requestBetInit, so
		// all three requests name the prediction the same way.
		if (issueId > 0) {
			input.setIssueId(issueId);
		} else if (null != flightInfoArg) {
			// 没有预测单时，参数用航班信息代替。
			input.setFlightNo(flightInfoArg.getFlightNo());
			input.setDeptFlightDate(flightInfoArg.getDeptFlightDate());
			input.setDeptAirportCode(flightInfoArg.getDeptAirportCode());
			input.setDestAirportCode(flightInfoArg.getDestAirportCode());
			input.setDeptCity(flightInfoArg.getDeptCity());
			input.setDestCity(flightInfoArg.getDestCity());
			input.setStd(flightInfoArg.getStd());
			input.setSta(flightInfoArg.getSta());
		}

		OkHttpWrapper netWrapper = new OkHttpWrapper(this);
		netWrapper.setCallBack(new PredictDetailCallback(this));
		// The response is delivered to PredictDetailCallback.
		netWrapper.request(S2cPredictFlightDetail.class, "1102017", true, input);
	}

	final void showFlightInfo() {
		// Feedback and intro URLs are kept in fields so later click handlers can use them after
		// this method returns.
		feedbackUrl = detailBean.getFeedBackUrl();
		introUrl = detailBean.getIntroUrl();
		flightInfo = detailBean.getFlightInfo();

		// A null flight info in the bean hides the whole header, and the participant and bonus
		// counts are then left unchanged.
		if (null != flightInfo) {
			flightHeader.setVisibility(View.VISIBLE);
			flightHeader.findViewById(R.id.rl_travel_list).setVisibility(
					View.GONE);
			RelativeLayout flightLayout = (RelativeLayout) flightHeader
					.findViewById(R.id.rl_flight_info);
			flightLayout.setOnClickListener(this);
			// 航空公司图标和航班号
			if (flightInfo.getFlightNo().length() >= 2) {
				// The first two characters of the flight number form the airline code, e.g.
				// "CA1234" gives "CA", used for both the logo and the name lookup.
				AirlineLogoLoader.load(
						(ImageView) flightHeader.findViewById(R.id.iv_aircom_icon),
						flightInfo.getFlightNo().substring(0, 2));
			}
			// The length test comes first so the || short-circuit keeps substring from running on
			// a flight number shorter than two characters. An unknown code also falls back to
			// showing the bare number.
			if (flightInfo.getFlightNo().length() < 2 || StringUtils.isEmpty(StaticDataAircorpAdapter
					.getAirCorpNameByCode(flightInfo.getFlightNo().substring(0,
							2)))) {
				((TextView) flightHeader.findViewById(R.id.tv_flight_info))
						.setText(flightInfo.getFlightNo());
			} else {
				((TextView) flightHeader.findViewById(R.id.tv_flight_info))
						.setText(StaticDataAircorpAdapter
								.getAirCorpNameByCode(flightInfo.getFlightNo()
										.substring(0, 2))
								+ " " + flightInfo.getFlightNo());
			}
			// 日期
			((TextView) flightHeader.findViewById(R.id.tv_flight_date))
					.setText(flightInfo.getDeptFlightDate());
			// Both countdowns are cancelled before the branch below restarts at most one of them,
			// so a refresh never leaves two ticking.
			handler.removeCallbacks(delayRunnable);
			handler.removeCallbacks(takeoffRunnable);
			// The scheduled-departure row is hidden when std is empty.
			if (!StringUtils.isEmpty(flightInfo.getStd())) {
				((LinearLayout) flightHeader.findViewById(R.id.ll_std))
						.setVisibility(View.VISIBLE);
				((TextView) flightHeader.findViewById(R.id.tv_std))
						.setText(flightInfo.getStd());
			} else {
				((LinearLayout) flightHeader.findViewById(R.id.ll_std))
						.setVisibility(View.GONE);
			}
			// 根据是否有起飞时间，来确认该航班的运营状态。
			if (!StringUtils.isEmpty(flightInfo.getTakeOffTime())) {
				// 起飞。只显示起飞时间。
				((TextView) flightHeader.findViewById(R.id.tv_status_desc))
						.setText("实际起飞时间");
				((TextView) flightHeader.findViewById(R.id.tv_flight_timecounting))
						.setText(flightInfo.getTakeOffTime());
				((TextView) flightHeader.findViewById(R.id.tv_flight_timecounting))
						.setTextColor(getResources().getColor(
								R.color.skypeas_center_blue));
			} else {
				// 未起飞。此时有可能延误。需要显示延误时间。
				if (flightInfo.getDeptTimeStamp() != 0) {
					countdownType = 1;
					countdownMillis = flightInfo.getDeptTimeStamp();
					((TextView) flightHeader.findViewById(R.id.tv_status_desc))
							.setText("距离起飞时间");
					((TextView) flightHeader
							.findViewById(R.id.tv_flight_timecounting))
							.setTextColor(getResources().getColor(
									R.color.skypeas_center_blue));

				} else {
					countdownType = 0;
					countdownMillis = flightInfo.getDelayTime();
					((TextView) flightHeader.findViewById(R.id.tv_status_desc))
							.setText("航班延误时间");
					((TextView) flightHeader
							.findViewById(R.id.tv_flight_timecounting))
							.setTextColor(getResources().getColor(
									R.color.skypeas_center_timecounting_orange));
				}
				// 如果用到天数单位，则显示天数。
				if (countdownType == 0) {
					// 延误。24小时内则显示倒计时。
					if ((long) (countdownMillis / (1000 * 60 * 60 * 24)) < 1) {
						// 86,400,000 ms is one day. With a delay of 3,600,000 ms the division
						// gives 0, so the takeoff runnable is posted. With 90,000,000 ms it gives
						// 1, and formatCountdown sets the text once instead.
						handler.post(takeoffRunnable);
					} else {
						((TextView) flightHeader
								.findViewById(R.id.tv_flight_timecounting))
								.setText(DateUtils
										.formatCountdown(countdownMillis));
					}
				} else {
					// 起飞前，超过24小时显示“XX天”
					if ((long) (countdownMillis / (1000 * 60 * 60 * 24)) < 1) {
						// The same under-one-day test applies to countdownMillis, which here holds
						// the departure timestamp, and it starts the delay runnable.
						handler.post(delayRunnable);
					} else {
						// At one day or more, the day count comes from the departure date rather
						// than from countdownMillis.
						long days = DateUtils.getDaysUntil((flightInfo
								.getDeptFlightDate()));
						// Below one day the text is not set here and keeps whatever it showed
						// before.
						if (days >= 1) {
							((TextView) flightHeader
									.findViewById(R.id.tv_flight_timecounting))
									.setText(days + "天");
						}
					}
				}
			}
			// Participant and bonus values are turned into strings by appending "" to them.
			predictCountView.setText(flightInfo.getParticipant() + "");
			prizePoolView.setText(flightInfo.getBonus() + "");
		} else {
			// With no flight info, no countdown is restarted, because the removals above run only
			// inside the non-null branch.
			flightHeader.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据不同预测单状态。显示不同条目。
	 */
	final void showStateView() {
		// This switch only makes views visible and never hides them, so hideAllViews must run
		// first or sections from an earlier state stay on screen. A flag outside 1–7 changes
		// nothing here except the rule/feedback placement below.
		switch (detailBean.getDetailFlag()) {
		case 1:
			// 1很远的预测单信息
			descLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_predict_title)).setText(detailBean
					.getNobodyDesc());
			((TextView) findViewById(R.id.tv_predict_desc))
					.setText(detailBean.getNobodyAdvice());
			// Flags 1 and 3 show the predict button. Flag 2 shows the same texts as flag 1 but no
			// button.
			doPredictButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 2预测不存在
			descLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_predict_title)).setText(detailBean
					.getNobodyDesc());
			((TextView) findViewById(R.id.tv_predict_desc))
					.setText(detailBean.getNobodyAdvice());

			// A prediction that does not exist shows only the text and no ranking list.
			break;
		case 3:
			// 3预测进行时
			doPredictButton.setVisibility(View.VISIBLE);
			showRankingList();
			break;
		case 4:
			// 4没有账户
			showRankingList();
			// Flags 4, 5 and 7 show the same account texts on a transparent background. Flag 5
			// also shows the feedback entries.
			descLayout.setVisibility(View.VISIBLE);
			descLayout.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			((TextView) findViewById(R.id.tv_predict_title)).setText(detailBean
					.getBetNoAccount());
			((TextView) findViewById(R.id.tv_predict_desc))
					.setText(detailBean.getNoAccountDesc());

			break;
		case 5:
			// 5自己状态错误
			showRankingList();
			descLayout.setVisibility(View.VISIBLE);
			descLayout.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			((TextView) findViewById(R.id.tv_predict_title)).setText(detailBean
					.getBetNoAccount());
			((TextView) findViewById(R.id.tv_predict_desc))
					.setText(detailBean.getNoAccountDesc());
			((LinearLayout) userItemLayout.findViewById(R.id.ll_feedback))
					.setVisibility(View.VISIBLE);
			((LinearLayout) userItemBottomLayout.findViewById(R.id.ll_feedback))
					.setVisibility(View.VISIBLE);

			break;
		case 6:
			// 6预测结束6,用户预测成功，体现对错；用户预测错误，体现对错
			showRankingList();
			// Flag 6 needs getOrderDetail to be non-null, because all three texts read from it.
			settleDetailLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_delaytime_predict))
					.setText(detailBean.getOrderDetail().getPredictTime());
			// 结算状态，收益，航班延误时间
			((TextView) findViewById(R.id.tv_delaytime_real)).setText(detailBean
					.getOrderDetail().getActualTime());
			((TextView) findViewById(R.id.tv_net_peas)).setText(detailBean
					.getOrderDetail().getTotalPeasGet());
			// The row becomes clickable and shows its arrow only on result 1. The tag carries the
			// order detail to onClick.
			if (detailBean.getOrderDetail().getResult() == 1) { // 预测成功
				settleDetailLayout.setTag(detailBean.getOrderDetail());
				settleDetailLayout.setOnClickListener(this);
				arrowImage.setVisibility(View.VISIBLE);
			}
			((LinearLayout) userItemLayout.findViewById(R.id.ll_feedback))
					.setVisibility(View.VISIBLE);
			((LinearLayout) userItemBottomLayout.findViewById(R.id.ll_feedback))
					.setVisibility(View.VISIBLE);
			break;

		case 7:
			// 7预测结束 ,用户未参加预测，体现对错和未参加预测
			showRankingList();
			descLayout.setVisibility(View.VISIBLE);
			descLayout.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			((TextView) findViewById(R.id.tv_predict_title)).setText(detailBean
					.getBetNoAccount());
			((TextView) findViewById(R.id.tv_predict_desc))
					.setText(detailBean.getNoAccountDesc());
			break;
		}

		// getHeight returns 0 before the first layout pass. If both heights are 0, the comparison
		// below fails and the top entry is used.
		containerHeight = containerLayout.getHeight();
		scrollViewHeight = pullRefreshView.getHeight();
		// When the content is shorter than the scroll view, the entry goes at the bottom, e.g. a
		// 1200 px scroll view with 900 px of content. Otherwise it goes at the top. Only the
		// chosen layout gets its listeners.
		if (scrollViewHeight > containerHeight) {
			// 布局高度没有超过容器高度，显示底部的条目
			userItemBottomLayout.setVisibility(View.VISIBLE);
			((LinearLayout) userItemBottomLayout.findViewById(R.id.ll_rule))
					.setOnClickListener(ruleListener);
			((LinearLayout) userItemBottomLayout
					.findViewById(R.id.ll_feedback))
					.setOnClickListener(ruleFeedbackListener);
		} else {
			// 布局高度超过容器高度，显示顶部的条目
			((LinearLayout) userItemLayout.findViewById(R.id.ll_rule))
					.setOnClickListener(ruleListener);
			((LinearLayout) userItemLayout.findViewById(R.id.ll_feedback))
					.setOnClickListener(ruleFeedbackListener);
			userItemLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// Tapping predict marks betSubmitted and re-requests bet init instead of opening the
		// dialog directly.
		if (vId == R.id.btn_do_predict) {
			betSubmitted = true;
			requestBetInit();

		} else if (vId == R.id.ll_settle_detail) {
			Intent intent = new Intent();
			intent.setClass(this, SkypeasPredictSettleActivity.class);
			// The tag set in showStateView is the order detail, serialized into the extra under
			// "orderDetail".
			intent.putExtra("orderDetail", (Serializable) v.getTag());
			startActivity(intent);

		} else if (vId == R.id.rl_flight_info) {
			// The status bean is filled from the server's flight info, so flightInfo must already
			// be loaded before this row can be clicked.
			S2cFlightStatusBean s2cFlightStatusBean = new S2cFlightStatusBean();
			s2cFlightStatusBean.setDeptFlightDate(flightInfo
					.getDeptFlightDate());
			s2cFlightStatusBean.setPlaneRegNo(flightInfo.getRegNo());
			s2cFlightStatusBean.setFlightNo(flightInfo.getFlightNo());
			s2cFlightStatusBean.setDeptCityCode(flightInfo
					.getDeptAirportCode());
			s2cFlightStatusBean.setDestCityCode(flightInfo
					.getDestAirportCode());
			s2cFlightStatusBean.setStd(flightInfo.getStd());
			s2cFlightStatusBean.setPreFlightNo(flightInfo.getPreFlightNo());
			s2cFlightStatusBean.setPreDeptCity(flightInfo.getPreDept());
			s2cFlightStatusBean.setPreDestCity(flightInfo.getPreDest());
			// Navigation runs only when the intent supplied flight info, and it passes that
			// argument's fields rather than the server's.
			if (null != flightInfoArg) {
				FlightStatusNavigator.navigate(context, s2cFlightStatusBean,
						flightInfoArg.getDeptFlightDate(),
						flightInfoArg.getFlightNo(),
						flightInfoArg.getDeptAirportCode(),
						flightInfoArg.getDestAirportCode());
			}

		}
	}

	public void showBetTimeDialog() {
		int maxTime;
		// maxTime takes the smaller of the two limits, e.g. 30 and 120 give 30.
		if (minPredictTime < maxPredictTime) {
			maxTime = minPredictTime;
		} else {
			maxTime = maxPredictTime;
		}
		// The dialog is rebuilt on each call, with the current bet limits and a fresh listener.
		timeDialog = new BetTimeDialog(this, minBetPeas, maxBetPeas, peasStep,
				maxTime, 0, flightNumber, flightDate);
		timeDialog.setListener(new BetTimeDialogListener(this));
		getWindow();
		// Android requires window features to be requested before content is set, so this order
		// must stay.
		timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		timeDialog.setContentView(R.layout.skypeas_predict_bet_time_dialog);
		timeDialog.setCanceledOnTouchOutside(true);
		DialogUtil2.show(context, timeDialog);

	}

	/**
	 * Sends the chosen minutes and peas under the same issue-or-flight identity as the other
	 * requests. The reply goes to BetCallback2.
	 */
	final void submitBet(int predictTime, long betPeas) {
		C2sSkypeasPredictBet input = new C2sSkypeasPredictBet();
		input.setPredictTime(predictTime);
		input.setBetPeas(betPeas);
		if (issueId > 0) {
			input.setIssueId(issueId);
		} else if (null != flightInfoArg) {
			// 没有预测单时，参数用航班信息代替。
			input.setFlightNo(flightInfoArg.getFlightNo());
			input.setDeptFlightDate(flightInfoArg.getDeptFlightDate());
			input.setDeptAirportCode(flightInfoArg.getDeptAirportCode());
			input.setDestAirportCode(flightInfoArg.getDestAirportCode());
			input.setDeptCity(flightInfoArg.getDeptCity());
			input.setDestCity(flightInfoArg.getDestCity());
			input.setStd(flightInfoArg.getStd());
			input.setSta(flightInfoArg.getSta());
		}

		OkHttpWrapper netWrapper = new OkHttpWrapper(this);
		netWrapper.setCallBack(new BetCallback2(this));
		netWrapper.request(S2cGuessBet.class, "1102020", true, input);
	}

	/**
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		// Only request code 1 with RESULT_OK is handled, and it needs a non-null data intent.
		if (resCode == Activity.RESULT_OK && reqCode == 1) {
			// A missing extra resets issueId to 0, so later requests fall back to the flight
			// fields.
			this.issueId = data.getLongExtra("issueId", 0);
			// The pending refresh is cancelled before re-posting so that only one runs.
			handler.removeCallbacks(refreshRunnable);
			handler.post(refreshRunnable);
		}
	}

	/**
	 * 显示前先隐藏所有需要变的view
	 */
	final void hideAllViews() {
		// Resets every section that showStateView may turn on, including both feedback entries, so
		// the next state starts from a blank screen.
		rankListLayout.setVisibility(View.GONE); // 排名
		hotestLayout.setVisibility(View.GONE); // 最热预测时间
		nullDescLayout.setVisibility(View.GONE); // 无预测文字提示：无人参与预测，没有飞友预测
		descLayout.setVisibility(View.GONE); // 参加预测以上，预测对错等等文字提示
		settleDetailLayout.setVisibility(View.GONE);
		arrowImage.setVisibility(View.GONE);
		doPredictButton.setVisibility(View.GONE);
		userItemLayout.setVisibility(View.GONE);
		userItemBottomLayout.setVisibility(View.GONE);
		((LinearLayout) userItemLayout.findViewById(R.id.ll_feedback))
				.setVisibility(View.GONE);
		((LinearLayout) userItemBottomLayout.findViewById(R.id.ll_feedback))
				.setVisibility(View.GONE);
		// The detail image is the one part set both ways here: jumpDetail 0 hides it, and any
		// other value shows it.
		if (detailBean.getJumpDetail() == 0) {
			detailImage.setVisibility(View.GONE);
		} else {
			detailImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示各种名次排行榜
	 */
	private void showRankingList() {
		findViewById(R.id.view_line).setVisibility(View.VISIBLE);
		// Old rows are removed first, so each refresh rebuilds the list instead of appending to
		// it.
		listContainer.removeAllViews();
		// Finished predictions (flags 6 and 7) list top users. Every other flag lists the hottest
		// predicted times.
		if (detailBean.getDetailFlag() == 6 || detailBean.getDetailFlag() == 7) {
			listTitleView.setText("预测英雄榜");
			if (detailBean.getTopUser() != null
					&& detailBean.getTopUser().size() > 0) {
				rankListLayout.setVisibility(View.VISIBLE);
				// Ranks are 1-based: i = 0 shows "1".
				for (int i = 0; i < detailBean.getTopUser().size(); i++) {
					View rankingItem = LayoutInflater.from(this).inflate(
							R.layout.skypeas_predict_ranking_item, null);
					((TextView) rankingItem
							.findViewById(R.id.tv_predict_nickname))
							.setText(((SkypeasOrderDetail) detailBean
									.getTopUser().get(i)).getNickname());
					((TextView) rankingItem.findViewById(R.id.tv_predict_time))
							.setText(((SkypeasOrderDetail) detailBean
									.getTopUser().get(i)).getPredictTime());
					((TextView) rankingItem.findViewById(R.id.tv_predict_earn))
							.setText(((SkypeasOrderDetail) detailBean
									.getTopUser().get(i)).getTotalPeasGet());
					((TextView) rankingItem.findViewById(R.id.tv_sequence))
							.setText(i + 1 + "");

					// The divider is hidden on the last row, e.g. with three users rows 1 and 2
					// get a line and row 3 does not.
					if (i == detailBean.getTopUser().size() - 1) {
						// 最后一个item，不显示横线
						rankingItem.findViewById(R.id.view_line).setVisibility(
								View.GONE);
					} else {
						rankingItem.findViewById(R.id.view_line).setVisibility(
								View.VISIBLE);
					}
					listContainer.addView(rankingItem);
				}
			} else {
				nullDescLayout.setVisibility(View.VISIBLE);
				nullDescView.setText(detailBean.getNobodyDesc());
			}
		} else {
			// Unlike the hero list, an empty or null top-time list shows no empty-text and leaves
			// the section visible without rows.
			listTitleView.setText("最热预测时间");
			hotestLayout.setVisibility(View.VISIBLE);
			// A null list skips the rows but keeps the title and section visible.
			if (detailBean.getTopTime() != null) {
				for (int i = 0; i < detailBean.getTopTime().size(); i++) {
					View rankingItem = LayoutInflater.from(this).inflate(
							R.layout.skypeas_predict_hotest_item, null);
					((TextView) rankingItem.findViewById(R.id.tv_predict_time))
							.setText(((SkypeasTopTime) detailBean.getTopTime()
									.get(i)).getTime());
					((TextView) rankingItem
							.findViewById(R.id.tv_predict_count))
							.setText(((SkypeasTopTime) detailBean.getTopTime()
									.get(i)).getNum());
					((TextView) rankingItem.findViewById(R.id.tv_sequence))
							.setText(i + 1 + "");
					if (i == detailBean.getTopTime().size() - 1) {
						// 最后一个item，不显示横线
						rankingItem.findViewById(R.id.view_line).setVisibility(
								View.GONE);
					} else {
						rankingItem.findViewById(R.id.view_line).setVisibility(
								View.VISIBLE);
					}
					listContainer.addView(rankingItem);
				}

			}
		}
	}

	/**
	 * 释放Runnable等回调。
	 */
	private void releaseCallbacks() {
		// Each runnable is removed and then nulled, so a second call does nothing for ones already
		// released.
		if (null != refreshRunnable) {
			handler.removeCallbacks(refreshRunnable);
			refreshRunnable = null;
		}
		if (null != delayRunnable) {
			handler.removeCallbacks(delayRunnable);
			delayRunnable = null;
		}
		if (null != takeoffRunnable) {
			handler.removeCallbacks(takeoffRunnable);
			takeoffRunnable = null;
		}
	}

	/**
	 * The reply is typed as S2cPredictBetInit and handled by BetInitCallback. It runs both at
	 * start-up and after each predict-button tap.
	 */
	private void requestBetInit() {
		C2sSkypeasPredictBet input = new C2sSkypeasPredictBet();
		if (issueId > 0) {
			input.setIssueId(issueId);
		} else if (null != flightInfoArg) {
			// 没有预测单时，参数用航班信息代替。
			input.setFlightNo(flightInfoArg.getFlightNo());
			input.setDeptFlightDate(flightInfoArg.getDeptFlightDate());
			input.setDeptAirportCode(flightInfoArg.getDeptAirportCode());
			input.setDestAirportCode(flightInfoArg.getDestAirportCode());
			input.setDeptCity(flightInfoArg.getDeptCity());
			input.setDestCity(flightInfoArg.getDestCity());
			input.setStd(flightInfoArg.getStd());
			input.setSta(flightInfoArg.getSta());
		}

		OkHttpWrapper netWrapper = new OkHttpWrapper(this);
		netWrapper.setCallBack(new BetInitCallback(this));
		netWrapper.request(S2cPredictBetInit.class, "1102019", true, input);
	}

	/**
	 * 选定预测时间和下注数量后的回调。
	 */
	public interface BetListener {
		/**
		 * Reports the minutes and peas picked in the bet dialog. The signature matches submitBet's
		 * parameters.
		 */
		void onBet(int predictTime, long betPeas);
	}

}

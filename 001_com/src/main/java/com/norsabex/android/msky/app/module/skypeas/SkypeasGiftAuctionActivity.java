/*
 * Shows one gift auction paid in peas, lets the user step a bid up or down and submit it, and
 * keeps the page current by polling. onCreate binds the views and calls loadDetail, whose response
 * goes to showDetail; showDetail fills the page, seeds the countdown through updateCountdown and,
 * when the server asks, schedules detailRefreshTask to call loadDetail again, so polling continues
 * for as long as responses set the refresh flag. The countdown lives in the shared hours, minutes
 * and seconds fields: updateCountdown sets them and countdownTickTask decrements them once a
 * second, each redrawing six flip digits through flipDigit and createDigitImage. The plus and
 * minus touch listeners, increaseBid and decreaseBid keep the bid text and currentBid in step with
 * the server limits, and releaseTasks cancels all posted work in onDestroy.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.entity.c2s.param.C2sPresentDetail;
import com.norsabex.android.msky.skypeas.entity.AuctionParam;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAuctionDetail;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 旅豆礼品竞拍详情
 *
 */
public class SkypeasGiftAuctionActivity extends AbstractActivity implements
		View.OnClickListener {

	private Context context;
	/**
	 * Pull-to-refresh container; each pull calls loadDetail, and both request callbacks end the
	 * refresh animation.
	 */
	PullToRefreshScrollView refreshScrollView;

	private ImageView bannerView;
	private TextView auctionTipView;
	private TextView productNameView;
	private TextView productPriceView;
	// 竞拍时间
	private TextView auctionTimeView;

	private LinearLayout midLayout;

	// 竞拍历史
	private LinearLayout recordLayout;
	// 中间部分指定布局
	private TextView leftBannerView;
	private TextView rightBannerView;
	private TextView userDescView;
	private TextView selfNameView;
	private TextView selfBidView;
	private LinearLayout selfBidInfoLayout;
	private TextView bidDescView;
	private TextView topNameText;
	private TextView topBidText;
	private LinearLayout bidInfoLayout;

	/**
	 * 规则 添加点击事件
	 */
	private LinearLayout rulesLayout;
	private TextView introText;
	private TextView rulesText;

	/**
	 * 赚旅豆
	 */
	private TextView earnPeasText;

	/**
	 * 底部布局 旅豆总额
	 */
	private TextView peasTotalText;

	/**
	 * 竞拍结果查看
	 */
	private Button resultButton;

	private Button operationButton;

	private TextView userAuctionText;

	private ImageButton minusButton;

	private ImageButton plusButton;

	/**
	 * Four image layers per clock digit: the top and bottom halves of the next value, which
	 * flipDigit animates, and the front top and bottom halves of the current value. Each group
	 * lists hours tens, hours units, minutes tens, minutes units, seconds tens, seconds units in
	 * that order.
	 */
	ImageView hourTensTopView, hourUnitsTopView, minuteTensTopView,
			minuteUnitsTopView, secondTensTopView, secondUnitsTopView,
			hourTensBottomView, hourUnitsBottomView, minuteTensBottomView,
			minuteUnitsBottomView, secondTensBottomView, secondUnitsBottomView,
			hourTensFrontTopView, hourUnitsFrontTopView,
			minuteTensFrontTopView, minuteUnitsFrontTopView,
			secondTensFrontTopView, secondUnitsFrontTopView,
			hourTensFrontBottomView, hourUnitsFrontBottomView,
			minuteTensFrontBottomView, minuteUnitsFrontBottomView,
			secondTensFrontBottomView, secondUnitsFrontBottomView;

	// 分别为上,下半数字的动画
	Animation hourTensTopAnim, hourUnitsTopAnim, minuteTensTopAnim,
			minuteUnitsTopAnim, secondTensTopAnim, secondUnitsTopAnim,
			hourTensBottomAnim, hourUnitsBottomAnim, minuteTensBottomAnim,
			minuteUnitsBottomAnim, secondTensBottomAnim, secondUnitsBottomAnim;

	/**
	 * Per-digit values that flipDigit renders, recomputed from hours, minutes and seconds on every
	 * countdown step.
	 */
	int hourTens, hourUnits, minuteTens, minuteUnits, secondTens, secondUnits;

	/**
	 * Countdown state shared by updateCountdown, which sets it from the server timestamp, and
	 * countdownTickTask, which steps it down each second.
	 */
	private int hours, minutes, seconds;
	LinearLayout timerLayout;
	private TextView leftColon, rightColon;

	/**
	 * Rules page address taken from the latest detail response; it is still null if the rules row
	 * is tapped before any response arrives.
	 */
	private String rulesUrl;

	/**
	 * 用户当前出价
	 */
	private long currentBid;

	/**
	 * 定时刷新、倒计时间隔
	 */
	int countdownInterval = 1000, tickInterval = 150;

	/**
	 * 竞拍跨度
	 */
	private long stepPeas = 50;

	/**
	 * 刷新间隔
	 */
	private long refreshDelay = 5000;
	/**
	 * 用户旅豆
	 */
	private long userPeas = 0;
	/**
	 * 当前最高竞拍价
	 */
	private long bestPeas = 0;

	/**
	 * Set on a plus or minus press and cleared on release, so one press changes the bid by exactly
	 * one step even if more touch events arrive before the finger lifts.
	 */
	boolean bidPending = false;

	/**
	 * 循环任务
	 */
	Runnable returnRefreshTask = new Runnable() {
		@Override
		public void run() {

			// Once posted, this task reposts itself every 1000 ms on returnHandler until
			// releaseTasks removes it.
			returnHandler.postDelayed(returnRefreshTask, 1000);

		}
	};
	/**
	 * Handler used only as a timer queue for returnRefreshTask; it ignores any messages it
	 * receives.
	 */
	Handler returnHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};
	/**
	 * 循环任务
	 */
	Runnable digitTickTask = new Runnable() {
		@Override
		public void run() {
			// Reposts itself every tickInterval (150 ms) on digitHandler until releaseTasks
			// removes it.
			digitHandler.postDelayed(digitTickTask, tickInterval);

		}
	};
	/**
	 * Like returnHandler, this handler only queues digitTickTask and ignores messages.
	 */
	Handler digitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};
	/**
	 * 定时刷新
	 */
	Runnable detailRefreshTask = new Runnable() {
		@Override
		public void run() {
			// Reloading the detail runs showDetail, which posts this task again while the server
			// returns refresh flag 1, so the page keeps polling.
			loadDetail();

		}
	};
	/**
	 * 倒计时
	 */
	Runnable countdownTickTask = new Runnable() {
		@Override
		public void run() {
			// Borrows like a clock: 1:00:00 becomes 0:59:59, 0:05:00 becomes 0:04:59, and 0:00:00
			// stays at zero.
			if (seconds > 0) {
				seconds -= 1;
			} else if (minutes > 0) {
				seconds = 59;
				minutes -= 1;
			} else if (hours > 0) {
				seconds = 59;
				minutes = 59;
				hours -= 1;
			} else {
				seconds = 0;
				minutes = 0;
				hours = 0;
			}
			// Splits each unit into two digits. A one-digit value gets a tens digit of 0, so 7
			// seconds shows as 0 and 7. Hours with more than two digits show as 99.
			if (String.valueOf(seconds).length() == 1) {
				secondTens = 0;
				secondUnits = seconds;
			} else if (String.valueOf(seconds).length() == 2) {
				secondTens = (int) Math.floor(seconds / 10);
				secondUnits = seconds % 10;
			}
			if (String.valueOf(minutes).length() == 1) {
				minuteTens = 0;
				minuteUnits = minutes;
			} else if (String.valueOf(minutes).length() == 2) {
				minuteTens = (int) Math.floor(minutes / 10);
				minuteUnits = minutes % 10;
			}
			if (String.valueOf(hours).length() == 1) {
				hourTens = 0;
				hourUnits = hours;
			} else if (String.valueOf(hours).length() == 2) {
				hourTens = (int) Math.floor(hours / 10);
				hourUnits = hours % 10;
			} else {
				hourTens = 9;
				hourUnits = 9;
			}
			// 描画数字

			flipDigit(secondUnits, 0, secondUnitsTopView, secondUnitsBottomView,
					secondUnitsFrontTopView, secondUnitsFrontBottomView,
					secondUnitsTopAnim, secondUnitsBottomAnim);
			flipDigit(secondTens, 0, secondTensTopView, secondTensBottomView,
					secondTensFrontTopView, secondTensFrontBottomView,
					secondTensTopAnim, secondTensBottomAnim);

			flipDigit(minuteUnits, 0, minuteUnitsTopView, minuteUnitsBottomView,
					minuteUnitsFrontTopView, minuteUnitsFrontBottomView,
					minuteUnitsTopAnim, minuteUnitsBottomAnim);
			flipDigit(minuteTens, 0, minuteTensTopView, minuteTensBottomView,
					minuteTensFrontTopView, minuteTensFrontBottomView,
					minuteTensTopAnim, minuteTensBottomAnim);

			flipDigit(hourUnits, 0, hourUnitsTopView, hourUnitsBottomView,
					hourUnitsFrontTopView, hourUnitsFrontBottomView,
					hourUnitsTopAnim, hourUnitsBottomAnim);
			flipDigit(hourTens, 0, hourTensTopView, hourTensBottomView,
					hourTensFrontTopView, hourTensFrontBottomView,
					hourTensTopAnim, hourTensBottomAnim);

			// The task reposts itself only while time remains, so the countdown stops by itself
			// when it reaches 0:00:00.
			if (hours != 0 || minutes != 0 || seconds != 0) {
				countdownHandler.postDelayed(countdownTickTask,
						countdownInterval);
			}
		}
	};
	/**
	 * Runs countdownTickTask; updateCountdown and showDetail remove pending ticks from it so only
	 * one chain runs at a time.
	 */
	Handler countdownHandler = new Handler();
	/**
	 * Runs detailRefreshTask; showDetail removes any pending refresh before posting a new one, so
	 * polling never doubles.
	 */
	Handler refreshHandler = new Handler();

	/**
	 * 加价按钮触摸
	 */
	private View.OnTouchListener plusTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Only the first press acts. A successful raise leaves room to lower again, so the
				// minus button is re-enabled before increaseBid runs.
				if (!bidPending) {
					bidPending = true;
					minusButton.setEnabled(true);
					increaseBid();
				}
			}
				break;
			// Release or cancel clears the guard so the next press can change the bid again;
			// returning true keeps the gesture with this listener.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				bidPending = false;
				return true;
			default:
				break;
			}
			return true;
		}
	};
	/**
	 * 减价按钮触摸
	 */
	private View.OnTouchListener minusTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Mirror of the plus listener: a press lowers the bid once and re-enables plus,
				// since there is room to raise again.
				if (!bidPending) {
					bidPending = true;
					plusButton.setEnabled(true);
					decreaseBid();
				}
			}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				bidPending = false;
				return true;
			default:
				break;
			}
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skypeas_auction_layout);
		// Views must be bound before loadDetail, because its callback writes straight into them.
		initViews();
		loadDetail();

	}

	private void initViews() {

		// Kept for toasts, the dialog and colour lookups inside anonymous callbacks.
		context = this;
		initTitleBar();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The auction id comes from the launching intent's "presentId" extra; with no extra,
			// goodsId stays 0L unless getTemplateParam sets it.
			if (bundle.containsKey("presentId")) {
				goodsId = bundle.getLong("presentId");
			}
		}

		refreshScrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.pull_refresh_scrollview);

		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				loadDetail();
			}
		});
		// The dialog shows only while the stored flag is still true; initViews writes false at its
		// end, so it appears on the first visit only.
		if (PreferenceUtils.getBoolean("isFirstInAuction",
				true)) {
			showFirstInDialog();
		}

		bannerView = (ImageView) findViewById(R.id.iv_banner);
		auctionTipView = (TextView) findViewById(R.id.tv_auction_tip);
		productNameView = (TextView) findViewById(R.id.tv_product_name);
		productPriceView = (TextView) findViewById(R.id.tv_product_price);
		auctionStatusView = (TextView) findViewById(R.id.tv_auction_status);
		auctionTimeView = (TextView) findViewById(R.id.tv_auction_time);
		midLayout = (LinearLayout) findViewById(R.id.ll_auction_mid);
		recordLayout = (LinearLayout) findViewById(R.id.ll_auction_record);
		// These views are looked up inside the middle section, so their ids only need to be unique
		// within that layout.
		leftBannerView = (TextView) midLayout.findViewById(R.id.tv_leftbanner);
		rightBannerView = (TextView) midLayout.findViewById(R.id.tv_rightbanner);
		userDescView = (TextView) midLayout.findViewById(R.id.tv_user_desc);
		selfNameView = (TextView) midLayout.findViewById(R.id.tv_self_name);
		selfBidView = (TextView) midLayout.findViewById(R.id.tv_self_bid);
		// Unlike its neighbours, this layout is looked up from the whole activity.
		selfBidInfoLayout = (LinearLayout) findViewById(R.id.ll_self_bidinfo);
		bidDescView = (TextView) midLayout.findViewById(R.id.tv_bid_desc);

		topNameText = (TextView) midLayout.findViewById(R.id.tv_top_name);
		topBidText = (TextView) midLayout.findViewById(R.id.tv_top_bid);
		bidInfoLayout = (LinearLayout) midLayout.findViewById(R.id.ll_bidinfo);
		rulesLayout = (LinearLayout) midLayout
				.findViewById(R.id.ll_auction_rules);
		rulesLayout.setOnClickListener(this);
		introText = (TextView) findViewById(R.id.tv_intro_content);
		rulesText = (TextView) findViewById(R.id.tv_rules_content);
		earnPeasText = (TextView) findViewById(R.id.tv_earn_peas);
		earnPeasText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		earnPeasText.setOnClickListener(this);
		peasTotalText = (TextView) findViewById(R.id.tv_peas_total);
		resultButton = (Button) findViewById(R.id.btn_auction_result);
		resultButton.setOnClickListener(this);
		operationLayout = (LinearLayout) findViewById(R.id.ll_auction_operation);
		operationButton = (Button) findViewById(R.id.btn_auction_operation);
		operationButton.setOnClickListener(this);
		userAuctionText = (TextView) findViewById(R.id.tv_user_auction);
		minusButton = (ImageButton) findViewById(R.id.ib_auction_minus);
		minusButton.setOnTouchListener(minusTouchListener);
		plusButton = (ImageButton) findViewById(R.id.ib_auction_plus);
		plusButton.setOnTouchListener(plusTouchListener);

		// 动画
		hourTensTopAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_top);
		// Each digit position gets its own top and bottom animation objects instead of sharing one
		// pair, and the linear interpolator gives the flip a constant speed.
		hourTensTopAnim.setInterpolator(new LinearInterpolator());
		hourTensBottomAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_bottom);
		hourTensBottomAnim.setInterpolator(new LinearInterpolator());
		hourUnitsTopAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_top);
		hourUnitsTopAnim.setInterpolator(new LinearInterpolator());
		hourUnitsBottomAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_bottom);
		hourUnitsBottomAnim.setInterpolator(new LinearInterpolator());
		minuteTensTopAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_top);
		minuteTensTopAnim.setInterpolator(new LinearInterpolator());
		minuteTensBottomAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_bottom);
		minuteTensBottomAnim.setInterpolator(new LinearInterpolator());
		minuteUnitsTopAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_top);
		minuteUnitsTopAnim.setInterpolator(new LinearInterpolator());
		minuteUnitsBottomAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_bottom);
		minuteUnitsBottomAnim.setInterpolator(new LinearInterpolator());
		secondTensTopAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_top);
		secondTensTopAnim.setInterpolator(new LinearInterpolator());
		secondTensBottomAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_bottom);
		secondTensBottomAnim.setInterpolator(new LinearInterpolator());
		secondUnitsTopAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_top);
		secondUnitsTopAnim.setInterpolator(new LinearInterpolator());
		secondUnitsBottomAnim = AnimationUtils.loadAnimation(context,
				R.anim.pageturning_bottom);
		secondUnitsBottomAnim.setInterpolator(new LinearInterpolator());

		// The digit at position 6 is the seconds units, down to position 1 for the hours tens,
		// matching the order flipDigit is called in.
		secondUnitsTopView = (ImageView) findViewById(R.id.tn6);
		secondUnitsBottomView = (ImageView) findViewById(R.id.bn6);
		secondUnitsFrontTopView = (ImageView) findViewById(R.id.to6);
		secondUnitsFrontBottomView = (ImageView) findViewById(R.id.bo6);
		secondTensTopView = (ImageView) findViewById(R.id.tn5);
		secondTensBottomView = (ImageView) findViewById(R.id.bn5);
		secondTensFrontTopView = (ImageView) findViewById(R.id.to5);
		secondTensFrontBottomView = (ImageView) findViewById(R.id.bo5);
		minuteUnitsTopView = (ImageView) findViewById(R.id.tn4);
		minuteUnitsBottomView = (ImageView) findViewById(R.id.bn4);
		minuteUnitsFrontTopView = (ImageView) findViewById(R.id.to4);
		minuteUnitsFrontBottomView = (ImageView) findViewById(R.id.bo4);
		minuteTensTopView = (ImageView) findViewById(R.id.tn3);
		minuteTensBottomView = (ImageView) findViewById(R.id.bn3);
		minuteTensFrontTopView = (ImageView) findViewById(R.id.to3);
		minuteTensFrontBottomView = (ImageView) findViewById(R.id.bo3);
		hourUnitsTopView = (ImageView) findViewById(R.id.tn2);
		hourUnitsBottomView = (ImageView) findViewById(R.id.bn2);
		hourUnitsFrontTopView = (ImageView) findViewById(R.id.to2);
		hourUnitsFrontBottomView = (ImageView) findViewById(R.id.bo2);
		hourTensTopView = (ImageView) findViewById(R.id.tn1);
		hourTensBottomView = (ImageView) findViewById(R.id.bn1);
		hourTensFrontTopView = (ImageView) findViewById(R.id.to1);
		hourTensFrontBottomView = (ImageView) findViewById(R.id.bo1);

		// The colons between hours, minutes and seconds; updateCountdown shows or hides them along
		// with the timer.
		leftColon = (TextView) findViewById(R.id.dian1);
		rightColon = (TextView) findViewById(R.id.dian2);

		timerLayout = (LinearLayout) findViewById(R.id.ll_timer);

		// 首次进入不再显示
		PreferenceUtils.putBoolean("isFirstInAuction",
				false);

	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// The title bar's back action uses the inherited systemBack handler.
		CommonTitleBar commonTitle = (CommonTitleBar) this
				.findViewById(R.id.common_toolbar);
		commonTitle.setReturnOrRefreshClick(systemBack);
		commonTitle.setReturn(true);
		commonTitle.setLogoVisible(false);
		commonTitle.setTitle("竞拍详情");
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		// If jsonStr holds an AuctionParam, its goods id replaces the one from the intent.
		// Malformed JSON is caught and logged, leaving goodsId as it was.
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				final Gson gson = new GsonBuilder().create();
				LogUtils.d("SkypeasGiftAuctionActivity", "jsonStr:"
						+ jsonStr);
				auctionParam = gson.fromJson(jsonStr,
						AuctionParam.class);
				if (auctionParam != null) {
					goodsId = auctionParam.getGoodsId();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求详情
	 */
	final void loadDetail() {
		// Requests the detail for the current goodsId and parses it into S2cAuctionDetail, which
		// onSuccess casts and passes to showDetail.
		C2sPresentDetail param = new C2sPresentDetail();
		param.setGoodsId(goodsId);
		OkHttpWrapper wapper = new OkHttpWrapper(this);
		wapper.setCallBack(new OkRequestCallBack() {
			@Override
			public void onSuccess(Object output, String url, String... body) {
				// A null body returns before onRefreshComplete, so showDetail never sees a null
				// detail.
				if (output == null) {
					return;
				}
				refreshScrollView.onRefreshComplete();
				showDetail((S2cAuctionDetail) output);
			}

			@Override
			public void onError(String url, Exception exce, String... body) {
				refreshScrollView.onRefreshComplete();
			}
		});
		// Request code "1102014" fetches the detail; submitBid uses "1102015" with the same
		// parameter type.
		wapper.request(S2cAuctionDetail.class, "1102014",
				true, param);
	}

	/**
	 * 提交出价
	 */
	private void submitBid() {
		C2sPresentDetail param = new C2sPresentDetail();
		param.setGoodsId(goodsId);
		// The submitted amount is whatever the bid text shows. Long.parseLong throws
		// NumberFormatException unless that text is a plain number, so every path that writes it
		// puts digits there.
		param.setPeas(Long.parseLong(userAuctionText.getText().toString()));
		OkHttpWrapper wapper = new OkHttpWrapper(this);
		wapper.setCallBack(new OkRequestCallBack() {
			@Override
			public void onSuccess(Object output, String url, String... body) {
				if (output == null) {
					return;
				}
				S2cAuctionDetail detail = ((S2cAuctionDetail) output);
				// The server's description text is shown as is, then the detail is reloaded so the
				// new highest bid and bid list appear.
				Toast.makeText(context, detail.getDesc(),
						Toast.LENGTH_SHORT).show();
				loadDetail();
			}

			@Override
			public void onError(String url, Exception exce, String... body) {

			}
		});
		wapper.request(S2cAuctionDetail.class, "1102015",
				true, param);
	}

	/**
	 * 显示竞拍详情
	 */
	private void showDetail(S2cAuctionDetail detail) {

		// Zero keeps the current delay (5000 ms by default); any other value becomes the polling
		// interval.
		if (detail.getRefreshTimestamp() != 0) {
			refreshDelay = detail.getRefreshTimestamp();
		}
		if (!AppUtils.isEmpty(detail.getImage())) {
			ServiceInitializer.loadeImage(detail.getImage(),
					bannerView);
		}

		this.rulesUrl = detail.getRulesUrl();

		// 当前用户竞拍价
		if (currentBid == 0) {
			// Seeded from the base price only while still zero, so a bid the user has stepped up
			// or down survives later polls.
			currentBid = detail.getBasePeas();
		}

		// Time flag 1 shows the server's hint above the product; any other value hides it.
		if (detail.getTimeFlag() == 1) {
			auctionTipView.setVisibility(View.VISIBLE);
			auctionTipView.setText(detail.getHint());
		} else {
			auctionTipView.setVisibility(View.GONE);
		}
		productNameView.setText(detail.getGoodsTitle());
		productPriceView.setText("价值:￥" + detail.getWorth());
		// The auction time view is only ever made visible here and never hidden again.
		if (!AppUtils.isEmpty(detail.getAuctionDesc())) {

			auctionTimeView.setText(detail.getAuctionDesc());
			auctionTimeView.setVisibility(View.VISIBLE);
		}
		
		auctionStatusView.setText(detail.getAuctionButton());
		introText.setText(detail.getIntroduction());
		rulesText.setText(detail.getRules());

		// 倒计时
		if (detail.getTimestamp() > 0) {
			// Only a positive remaining time restarts the countdown, so a zero or missing
			// timestamp leaves the clock as it was.
			updateCountdown(detail.getTimestamp());
		}
		leftBannerView.setText(detail.getLeftBannerDesc());
		rightBannerView.setText(detail.getRightBannerDesc());
		// A user description replaces the user's own name-and-bid row; without one, the row shows
		// the user's bidder entry, or empty text when there is none.
		if (!AppUtils.isEmpty(detail.getUserDesc())) {
			userDescView.setText(detail.getUserDesc());
			userDescView.setVisibility(View.VISIBLE);
			selfBidInfoLayout.setVisibility(View.GONE);
		} else {
			selfNameView
					.setText(detail.getUserBidder() != null ? detail
							.getUserBidder().getNickname() : "");
			selfBidView.setText(detail.getUserBidder() != null ? detail
					.getUserBidder().getPeas() + "" : "");
			selfBidInfoLayout.setVisibility(View.VISIBLE);
			userDescView.setVisibility(View.GONE);
		}
		// Likewise, a bid description replaces the top-bid row. Without one, the top row shows the
		// best bidder, or only the base price when nobody has bid.
		if (!AppUtils.isEmpty(detail.getBidDesc())) {
			bidDescView.setText(detail.getBidDesc());
			bidDescView.setVisibility(View.VISIBLE);
			bidInfoLayout.setVisibility(View.GONE);
		} else {
			if (detail.getBestBidder() != null) {
				topNameText.setVisibility(View.VISIBLE);
				topNameText.setText(detail.getBestBidder().getNickname());
				topBidText.setText(detail.getBestBidder().getPeas() + "");
				// bestPeas is the floor for decreaseBid, and the bid text starts at the current
				// best price before the checks below may replace it.
				bestPeas = detail.getBestBidder().getPeas();
				userAuctionText.setText(detail.getBestBidder().getPeas() + "");

				bidDescView.setVisibility(View.GONE);
				bidInfoLayout.setVisibility(View.VISIBLE);
			} else {
				// With no bidder yet, the base price is both the floor and the starting bid.
				topBidText.setText(detail.getBasePeas() + "");
				userAuctionText.setText(detail.getBasePeas() + "");
				bestPeas = detail.getBasePeas();
				bidDescView.setVisibility(View.GONE);
				topNameText.setVisibility(View.GONE);
				bidInfoLayout.setVisibility(View.VISIBLE);
			}

		}

		// Step size and balance come from the server and replace the defaults on each poll.
		stepPeas = detail.getLowPeas();
		userPeas = detail.getUserPeas();

		// Flags up to 4 show the bidding controls, and flags above 4 show the result button
		// instead.
		if (detail.getAuctionFlag() <= 4) {
			operationLayout.setVisibility(View.VISIBLE);
			resultButton.setVisibility(View.GONE);
			peasTotalText.setText("总旅豆" + userPeas);
			// Bidding stays open only if the user holds more peas than the price shown. The bid
			// then becomes the higher of the best bid and currentBid: with best 300 and currentBid
			// 350 it shows 350; with best 400 it shows 400.
			if (!AppUtils.isEmpty(userAuctionText.getText().toString())
					&& userPeas > Integer.parseInt(userAuctionText.getText()
							.toString())) {
				minusButton.setEnabled(true);
				plusButton.setEnabled(true);
				if (detail.getBestBidder() != null
						&& detail.getBestBidder().getPeas() > currentBid) {
					userAuctionText.setText(detail.getBestBidder().getPeas()
							+ "");
				} else {
					userAuctionText.setText(currentBid + "");
				}
				
				
			} else {
				// When the balance does not exceed the price (for example 250 peas against a best
				// bid of 300), the whole balance is shown and both step buttons are disabled.
				userAuctionText.setText(userPeas + "");
				minusButton.setEnabled(false);
				plusButton.setEnabled(false);
			}

			// Only flags 1 and 2 allow submitting and show the bid history; flags 3 and 4 keep the
			// controls visible but disabled.
			if (detail.getAuctionFlag() == 1 || detail.getAuctionFlag() == 2) {
				showBidders(detail);
				recordLayout.setVisibility(View.VISIBLE);
				operationButton.setEnabled(true);

			} else {
				recordLayout.setVisibility(View.GONE);
				operationButton.setEnabled(false);
				minusButton.setEnabled(false);
				plusButton.setEnabled(false);
			}
		} else {
			// Past flag 4 the countdown stops and pending polling is cancelled. The refresh-flag
			// check below still runs after this, so refresh flag 1 posts polling again.
			refreshHandler.removeCallbacks(detailRefreshTask);
			countdownHandler.removeCallbacks(countdownTickTask);
			showBidders(detail);
			recordLayout.setVisibility(View.VISIBLE);
			operationLayout.setVisibility(View.GONE);
			resultButton.setVisibility(View.VISIBLE);
			// Only flag 5 makes the result button clickable; its label always comes from the
			// banner description.
			if (detail.getAuctionFlag() == 5) {
				resultButton.setEnabled(true);
			} else {
				resultButton.setEnabled(false);
			}
			resultButton.setText(detail.getBannerDesc());
		}
		// 定时刷新 竞拍中刷新
		if (detail.getRefreshFlag() == 1) {
			// Remove before post so at most one refresh is pending after any number of responses.
			refreshHandler.removeCallbacks(detailRefreshTask);
			refreshHandler.postDelayed(detailRefreshTask, refreshDelay);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every posted task so no runnable runs after the activity is destroyed.
		releaseTasks();
	}

	/**
	 * 显示出价者
	 */
	private void showBidders(S2cAuctionDetail detail) {

		// A null list leaves the previous rows in place; a non-null list, even an empty one,
		// replaces them.
		if (null != detail.getBidders()) {
			recordLayout.removeAllViews();
			for (int i = 0; i < detail.getBidders().size(); i++) {
				// Each bidder gets a newly inflated row. Rows with flag 1 are coloured orange.
				View convertView = LayoutInflater.from(this).inflate(
						R.layout.skypeas_auction_record_layout, null);
				TextView nameView = (TextView) convertView
						.findViewById(R.id.tv_user_name);
				nameView.setText(detail.getBidders().get(i).getNickname());
				TextView peasText = (TextView) convertView
						.findViewById(R.id.tv_auction_peas);
				peasText.setText(detail.getBidders().get(i).getPeas() + "旅豆");
				TextView timeText = (TextView) convertView
						.findViewById(R.id.tv_auction_time);
				timeText.setText(detail.getBidders().get(i).getBidTime());
				if (detail.getBidders().get(i).getFlag() == 1) {
					nameView.setTextColor(context
							.getResources()
							.getColor(
									R.color.skypeas_auction_orange));
					peasText.setTextColor(context
							.getResources()
							.getColor(
									R.color.skypeas_auction_orange));
					timeText.setTextColor(context
							.getResources()
							.getColor(
									R.color.skypeas_auction_orange));
				}
				recordLayout.addView(convertView);
			}
		}

	}

	private void showFirstInDialog() {
		// First-visit help dialog, sized to the screen rather than its content.
		final Dialog dialog = new Dialog(this,
				R.style.Theme_dialog);
		dialog.setContentView(R.layout.skypeas_auction_dialog);

		Display display = getWindowManager().getDefaultDisplay();

		Window window = dialog.getWindow();

		// Size is a share of the screen: on a 1080x1920 display the dialog is 918 wide and 1440
		// high.
		WindowManager.LayoutParams lp = window.getAttributes();
		// 设置显示位置
		window.setGravity(Gravity.CENTER);
		// 高度为屏幕高度的75%
		lp.height = (int) (display.getHeight() * 0.75);
		// 宽度为屏幕宽度的85%
		lp.width = (int) (display.getWidth() * 0.85);
		// 将以上属性赋给窗口
		window.setAttributes(lp);

		View closeBtn = dialog
				.findViewById(R.id.skypeas_auction_close);
		// The close control only dismisses the dialog; the first-visit flag is written in
		// initViews regardless.
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	/**
	 * 显示倒计时
	 */
	private void updateCountdown(long timeStamp) {

		// The timestamp is remaining milliseconds. 3725000 ms gives 1 hour (3725000 / 3600000), 2
		// minutes (125000 / 60000) and 5 seconds (5000 / 1000); long division truncates before
		// Math.floor runs.
		if (timeStamp > 0) {

			leftColon.setVisibility(View.VISIBLE);
			rightColon.setVisibility(View.VISIBLE);
			timerLayout.setVisibility(View.VISIBLE);
			// Hours above 99 cannot fit in two digits, so the hour digits are shown as 9 and 9;
			// 120 hours shows 99 while the hours field keeps 120 for counting down.
			hours = ((int) Math.abs(Math.floor(timeStamp / 3600000)));
			if (String.valueOf(hours).length() == 1) {
				hourTens = 0;
				hourUnits = hours;
			} else if (String.valueOf(hours).length() == 2) {
				hourTens = (int) Math.floor(hours / 10);
				hourUnits = hours % 10;
			} else {
				hourTens = 9;
				hourUnits = 9;
			}
			minutes = ((int) Math.abs(Math.floor((timeStamp % 3600000) / 60000)));
			if (String.valueOf(minutes).length() == 1) {
				minuteTens = 0;
				minuteUnits = minutes;
			} else if (String.valueOf(minutes).length() == 2) {
				minuteTens = (int) Math.floor(minutes / 10);
				minuteUnits = minutes % 10;
			}
			seconds = ((int) Math.abs(Math.floor(((timeStamp % 3600000) % 60000) / 1000)));
			if (String.valueOf(seconds).length() == 1) {
				secondTens = 0;
				secondUnits = seconds;
			} else if (String.valueOf(seconds).length() == 2) {
				secondTens = (int) Math.floor(seconds / 10);
				secondUnits = seconds % 10;
			}
			// 描画数字

			flipDigit(secondUnits, 0, secondUnitsTopView, secondUnitsBottomView,
					secondUnitsFrontTopView, secondUnitsFrontBottomView,
					secondUnitsTopAnim, secondUnitsBottomAnim);
			flipDigit(secondTens, 0, secondTensTopView, secondTensBottomView,
					secondTensFrontTopView, secondTensFrontBottomView,
					secondTensTopAnim, secondTensBottomAnim);

			flipDigit(minuteUnits, 0, minuteUnitsTopView, minuteUnitsBottomView,
					minuteUnitsFrontTopView, minuteUnitsFrontBottomView,
					minuteUnitsTopAnim, minuteUnitsBottomAnim);
			flipDigit(minuteTens, 0, minuteTensTopView, minuteTensBottomView,
					minuteTensFrontTopView, minuteTensFrontBottomView,
					minuteTensTopAnim, minuteTensBottomAnim);

			flipDigit(hourUnits, 0, hourUnitsTopView, hourUnitsBottomView,
					hourUnitsFrontTopView, hourUnitsFrontBottomView,
					hourUnitsTopAnim, hourUnitsBottomAnim);
			flipDigit(hourTens, 0, hourTensTopView, hourTensBottomView,
					hourTensFrontTopView, hourTensFrontBottomView,
					hourTensTopAnim, hourTensBottomAnim);
			// Clearing the pending tick first keeps a single countdown chain when a poll arrives
			// mid-count; the first tick follows one countdownInterval later.
			countdownHandler.removeCallbacks(countdownTickTask);
			// 开始倒计时
			countdownHandler.postDelayed(countdownTickTask, countdownInterval);
		} else {

			// With no remaining time, only the colons are hidden; the digit views keep whatever
			// they last showed.
			leftColon.setVisibility(View.INVISIBLE);
			rightColon.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 中止Handler
	 */
	private void releaseTasks() {
		// Each task is removed and then nulled, and the null checks make a second call do nothing.
		if (detailRefreshTask != null) {
			refreshHandler.removeCallbacks(detailRefreshTask);
			detailRefreshTask = null;
		}
		if (countdownTickTask != null) {
			countdownHandler.removeCallbacks(countdownTickTask);
			countdownTickTask = null;
		}
		if (returnRefreshTask != null) {
			returnHandler.removeCallbacks(returnRefreshTask);
			returnRefreshTask = null;
		}
		if (digitTickTask != null) {
			digitHandler.removeCallbacks(digitTickTask);
			digitTickTask = null;
		}
	}

	final void flipDigit(int number, int nextNumber, ImageView nextTop,
			ImageView nextBottom, ImageView currentTop,
			ImageView currentBottom, Animation topAnim, Animation bottomAnim) {
		// The next-value halves are animated only when an animation is supplied. The digit picks
		// the drawable named "b_" plus the digit, for example "b_7" for 7.
		if (topAnim != null)
			nextTop.startAnimation(topAnim);
		if (bottomAnim != null)
			nextBottom.startAnimation(bottomAnim);
		// load images from resources

		int id = getResources().getIdentifier("b_" + number, "drawable",
				getPackageName());
		// 下一个上半
		nextTop.setImageBitmap(BitmapFactory
				.decodeFile(createDigitImage("top_hour_back.png", 0, id)));
		// 下一个下半
		nextBottom.setImageBitmap(BitmapFactory
				.decodeFile(createDigitImage("bottom_hour_back.png", 1, id)));
		// Callers in this class pass 0 as nextNumber, so the front halves are always drawn from
		// the "b_0" drawable.
		int currentId = getResources().getIdentifier("b_" + nextNumber,
				"drawable", getPackageName());
		// 当前上半
		currentTop
				.setImageBitmap(BitmapFactory.decodeFile(createDigitImage(
						"top_hour_front.png", 0, currentId)));
		// 当前下半
		currentBottom.setImageBitmap(BitmapFactory.decodeFile(createDigitImage(
				"bottom_hour_front.png", 1, currentId)));
	}

	private String createDigitImage(String filename, int type, int idImage) {

		// get an image to paint the clock
		Bitmap paperImage = BitmapFactory
				.decodeResource(this.getResources(), idImage);

		// define a surface for paint the background card and draw the image with
		// numbers above
		Canvas canvas = new Canvas();
		// The source rectangle covers the whole decoded digit image.
		Rect rectOrigin = new Rect(0, 0, paperImage.getWidth(),
				paperImage.getHeight());
		// Destination is offset 25 px right and 46 px down from the origin.
		Rect rectDestiny = new Rect(25, 46, paperImage.getWidth() + 15,
				paperImage.getHeight() + 46);
		canvas.drawBitmap(paperImage, rectOrigin, rectDestiny, null);

		// cut the card above to get separated images for the top and bottom of
		// clock
		Bitmap resultBitmap;
		// Halves are cut from the decoded image itself: for a 100 px tall image the top is rows 0
		// to 49 and the bottom rows 50 to 99; with an odd height such as 101 the last row is left
		// out.
		int splitHeight = paperImage.getHeight();
		int splitWidth = paperImage.getWidth();
		// check the type of image to cut (top or bottom)
		if (type == 0) {
			// top type
			resultBitmap = Bitmap.createBitmap(paperImage, 0, 0, splitWidth,
					splitHeight / 2);
		} else {
			// bottom type
			resultBitmap = Bitmap.createBitmap(paperImage, 0, splitHeight / 2,
					splitWidth, splitHeight / 2);
		}

		// save and returns the path

		try {
			// Every digit position writes the same four file names, so each file is overwritten on
			// every call. This works because flipDigit decodes each file straight after it is
			// written.
			saveBitmap(resultBitmap, filename);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both bitmaps are recycled once the file exists; the caller reads the PNG back from disk.
		resultBitmap.recycle();
		paperImage.recycle();

		// The returned path points into the app's private files directory, which is where
		// openFileOutput writes the file.
		return getFilesDir() + "/" + filename;
	}

	protected void saveBitmap(Bitmap resultBitmap, String filename)
			throws IOException {
		// The old file is deleted before a private stream is opened. PNG is lossless, so the
		// quality value of 100 has no effect.
		deleteFile(filename);
		FileOutputStream out = openFileOutput(filename, MODE_PRIVATE);
		resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.flush();
		out.close();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		// The result button opens the exchange list and is only clickable when the auction flag is
		// 5.
		case R.id.btn_auction_result:
			intent = new Intent();
			intent.setClass(this, SkypeasExchangeListActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_auction_operation:
			submitBid();
			break;
		// Opens the rules page with the address from the last detail response.
		case R.id.ll_auction_rules:
			intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("url", this.rulesUrl);
			intent.putExtra("title", "竞拍规则说明");
			startActivity(intent);
			break;
		case R.id.tv_earn_peas:
			// The result code is set before the center screen opens, and the caller receives it
			// when this activity finishes.
			this.setResult(RESULT_OK);
			intent = new Intent();
			intent.setClass(this, SkypeasCenterActivity.class);
			startActivity(intent);
			break;
		default:
			break;

		}

	}

	/**
	 * Adds one step if the new bid stays within the user's balance: with text 200, step 50 and
	 * balance 230, 250 exceeds 230, so the bid stays 200 and a toast warns. currentBid is read
	 * back from the text in both cases, so the next poll keeps it. Integer.parseInt throws
	 * NumberFormatException unless the text is a number in int range.
	 */
	final void increaseBid() {
		// 当前出价未超过自己全部旅豆数
		if (Integer.parseInt(userAuctionText.getText().toString()) + stepPeas <= userPeas) {

			userAuctionText.setText(""
					+ (Integer.parseInt(userAuctionText.getText().toString()) + stepPeas));
		} else {
			// Clearing the guard here lets the very next press try again even before the finger
			// lifts.
			bidPending = false;
			Toast.makeText(context, "您的旅豆数不足", Toast.LENGTH_SHORT).show();
		}
		currentBid = Long
				.parseLong(userAuctionText.getText().toString().toString());
	}

	/**
	 * Subtracts one step if the result stays at or above the current best price: with text 350,
	 * step 50 and best 300, the bid becomes 300; one more press would give 250, so it is refused
	 * with a toast.
	 */
	final void decreaseBid() {
		// 当前出价未低于当前竞拍价
		if (Integer.parseInt(userAuctionText.getText().toString()) - stepPeas >= bestPeas) {

			userAuctionText.setText(""
					+ (Integer.parseInt(userAuctionText.getText().toString()) - stepPeas));
		} else {
			// As in increaseBid, the guard is released at once when the step is refused.
			bidPending = false;
			Toast.makeText(context, "出价不能低于当前竞拍价", Toast.LENGTH_SHORT).show();
		}
		// Re-reading the text keeps currentBid equal to the shown bid whether or not the step was
		// applied.
		currentBid = Long
				.parseLong(userAuctionText.getText().toString().toString());
	}

	/**
	 * 竞拍操作布局
	 */
	private LinearLayout operationLayout;
	/**
	 * 商品ID
	 */
	private Long goodsId = 0L;
	/**
	 * 竞拍状态
	 */
	private TextView auctionStatusView;
	/**
	 * Last template parameter parsed by getTemplateParam; only its goods id is read here.
	 */
	private AuctionParam auctionParam;
}

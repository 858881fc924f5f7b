/*
 * Shows one auction item: it fetches the item's detail from the server by goods id, fills the
 * page, runs a six-digit flip-card countdown and lets the user step a bid up or down before
 * submitting it. loadDetail sends the request and hands the reply to showDetail, which restarts
 * the countdown through showCountdown and may schedule refreshRunnable to call loadDetail again.
 * countdownRunnable ticks once a second on timerHandler and reloads the detail shortly before the
 * end. Holding the plus or minus button starts a background loop that posts steps back to the UI
 * thread, where increaseBid and decreaseBid change the shared bid fields. onDestroy cancels the
 * pending work through stopTimers.
 */
package com.norsabex.android.msky.skypeas;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.skypeas.c2s.C2sPresentDetail;
import com.norsabex.android.msky.skypeas.entity.AuctionParam;
import com.norsabex.android.msky.skypeas.s2c.S2cAuctionDetail;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.FileOutputStream;

/**
 * Handles clicks for the rules row, the earn-peas link, the result button and the bid button
 * through one onClick that dispatches on the view id.
 */
public class SkypeasGiftAuctionActivity extends AbstractActivity implements View.OnClickListener {
	private Context context;

	private PullToRefreshScrollView refreshLayout;
	private ImageView bannerView;
	private TextView auctionTipText;
	private TextView productNameText;
	private TextView productPriceText;
	private TextView auctionStatusText;
	private TextView auctionTimeText;
	private LinearLayout midLayout;
	private LinearLayout recordLayout;
	private TextView leftBannerText;
	private TextView rightBannerText;
	private TextView userDescText;
	private TextView selfNameText;
	private TextView selfBidText;
	private LinearLayout selfBidInfoLayout;
	private TextView bidDescText;
	private TextView topNameText;
	private TextView topBidText;
	private LinearLayout bidInfoLayout;
	private LinearLayout rulesLayout;

	private TextView introText;
	private TextView rulesText;
	private TextView earnPeasText;
	private TextView peasTotalText;
	private Button resultButton;
	private LinearLayout operationLayout;
	private Button operationButton;
	private TextView userBidText;
	private ImageButton minusButton;
	private ImageButton plusButton;

	private LinearLayout timerLayout;
	private Animation hourTensTopAnim;
	private Animation hourOnesTopAnim;
	private Animation minTensTopAnim;
	private Animation minOnesTopAnim;
	private Animation secTensTopAnim;
	private Animation secOnesTopAnim;
	private Animation hourTensBottomAnim;
	private Animation hourOnesBottomAnim;
	private Animation minTensBottomAnim;
	private Animation minOnesBottomAnim;
	private Animation secTensBottomAnim;
	private Animation secOnesBottomAnim;

	private int hourTensDigit, hourOnesDigit, minTensDigit, minOnesDigit,
			secTensDigit, secOnesDigit;
	private TextView colonFirstText, colonSecondText;

	private ImageView hourTensTopCard, hourOnesTopCard, minTensTopCard,
			minOnesTopCard, secTensTopCard, secOnesTopCard;
	private ImageView hourTensBottomCard, hourOnesBottomCard, minTensBottomCard,
			minOnesBottomCard, secTensBottomCard, secOnesBottomCard;
	private ImageView hourTensTopNext, hourOnesTopNext, minTensTopNext,
			minOnesTopNext, secTensTopNext, secOnesTopNext;
	private ImageView hourTensBottomNext, hourOnesBottomNext, minTensBottomNext,
			minOnesBottomNext, secTensBottomNext, secOnesBottomNext;

	private String rulesUrl;
	private int totalHours, totalMinutes, totalSeconds;

	/**
	 * Both handlers are built with no Looper argument while the activity is constructed, so they
	 * bind to the main thread and their runnables may touch views.
	 */
	Handler timerHandler = new Handler();
	Handler refreshHandler = new Handler();

	/**
	 * Starts at 0. It is replaced by the "presentId" intent extra in initViews, or by the goods id
	 * parsed in getTemplateParam.
	 */
	private Long goodsId = 0L;
	private AuctionParam auctionParam;
	/**
	 * Milliseconds between countdown ticks; each tick removes exactly one second from the
	 * displayed digits.
	 */
	private int countdownInterval = 1000;
	/**
	 * Milliseconds the hold-to-repeat loop sleeps between bid steps.
	 */
	private int repeatInterval = 150;
	/**
	 * Amount added or removed per step. showDetail overwrites it with the response's low-peas
	 * value.
	 */
	private long stepPeas = 50;
	/**
	 * Delay before the next automatic reload. It defaults to 5 s and is replaced when the server
	 * sends a non-zero refresh timestamp.
	 */
	private long refreshInterval = 5000;
	private long userPeas = 0;
	/**
	 * Lowest bid the minus button may reach: the best bidder's peas, or the base peas when nobody
	 * has bid.
	 */
	private long minBid = 0;
	/**
	 * Keeps the user's chosen bid across reloads. It is seeded from the base peas only while still
	 * 0, and then updated by the stepper.
	 */
	private long currentBid;
	/**
	 * Set on touch-down and cleared on release, or when a step is refused; the repeat loop keeps
	 * running only while this is true.
	 */
	private boolean isHolding = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initViews, because every findViewById there depends
		// on it.
		setContentView(R.layout.skypeas_auction_layout);

		initViews();
		loadDetail();
	}

	private void initViews() {
		// Assigned first because the intro dialog, the toasts and the record colours all use this
		// field.
		context = this;
		initTitleBar();
		Bundle b = getIntent().getExtras();
		if (b != null && b.containsKey("presentId")) {
			goodsId = b.getLong("presentId");
		}

		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		refreshLayout
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						loadDetail();
					}
				});

		// The preference defaults to true, and initViews writes false at its end, so the intro
		// dialog appears only on the first entry into this screen.
		if (PreferenceData.getMQCBoolean("isFirstInAuction", true)) {
			showIntroDialog();
		}
		
		bannerView = (ImageView) findViewById(R.id.iv_banner);
		auctionTipText = (TextView) findViewById(R.id.tv_auction_tip);
		productNameText = (TextView) findViewById(R.id.tv_product_name);
		productPriceText = (TextView) findViewById(R.id.tv_product_price);
		auctionStatusText = (TextView) findViewById(R.id.tv_auction_status);
		auctionTimeText = (TextView) findViewById(R.id.tv_auction_time);
		
		midLayout = (LinearLayout) findViewById(R.id.ll_auction_mid);
		recordLayout = (LinearLayout) findViewById(R.id.ll_auction_record);
		leftBannerText = (TextView) midLayout.findViewById(R.id.tv_leftbanner);
		rightBannerText = (TextView) midLayout
				.findViewById(R.id.tv_rightbanner);
		userDescText = (TextView) midLayout.findViewById(R.id.tv_user_desc);
		selfNameText = (TextView) midLayout.findViewById(R.id.tv_self_name);
		selfBidText = (TextView) midLayout.findViewById(R.id.tv_self_bid);
		selfBidInfoLayout = (LinearLayout) findViewById(R.id.ll_self_bidinfo);
		bidDescText = (TextView) midLayout.findViewById(R.id.tv_bid_desc);
		topNameText = (TextView) midLayout.findViewById(R.id.tv_top_name);
		topBidText = (TextView) midLayout.findViewById(R.id.tv_top_bid);
		bidInfoLayout = (LinearLayout) midLayout.findViewById(R.id.ll_bidinfo);
		rulesLayout = (LinearLayout) midLayout.findViewById(R.id.ll_auction_rules);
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
		userBidText = (TextView) findViewById(R.id.tv_user_auction);
		minusButton = (ImageButton) findViewById(R.id.ib_auction_minus);
		// Touch listeners are used instead of click listeners so that a press can be held and
		// repeated until release.
		minusButton.setOnTouchListener(minusTouchListener);
		plusButton = (ImageButton) findViewById(R.id.ib_auction_plus);
		plusButton.setOnTouchListener(plusTouchListener);

		// Set up the card flip animation
		hourTensTopAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_top);
		// Each digit position loads its own top and bottom Animation objects instead of sharing
		// one pair. An Animation instance keeps a single timing state, so two digits flipping in
		// the same tick need separate instances.
		hourTensTopAnim.setInterpolator(new LinearInterpolator());
		hourTensBottomAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_bottom);
		hourTensBottomAnim.setInterpolator(new LinearInterpolator());
		hourOnesTopAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_top);
		hourOnesTopAnim.setInterpolator(new LinearInterpolator());
		hourOnesBottomAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_bottom);
		hourOnesBottomAnim.setInterpolator(new LinearInterpolator());
		minTensTopAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_top);
		minTensTopAnim.setInterpolator(new LinearInterpolator());
		minTensBottomAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_bottom);
		minTensBottomAnim.setInterpolator(new LinearInterpolator());
		minOnesTopAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_top);
		minOnesTopAnim.setInterpolator(new LinearInterpolator());
		minOnesBottomAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_bottom);
		minOnesBottomAnim.setInterpolator(new LinearInterpolator());
		secTensTopAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_top);
		secTensTopAnim.setInterpolator(new LinearInterpolator());
		secTensBottomAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_bottom);
		secTensBottomAnim.setInterpolator(new LinearInterpolator());
		secOnesTopAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_top);
		secOnesTopAnim.setInterpolator(new LinearInterpolator());
		secOnesBottomAnim = AnimationUtils.loadAnimation(
				context, R.anim.pageturning_bottom);
		secOnesBottomAnim.setInterpolator(new LinearInterpolator());

		// Views ending in 6 are the seconds ones digit, counting down to 1 for the hours tens
		// digit. flipDigit draws the current digit into the tn/bn views and the next digit into
		// the to/bo views.
		secOnesTopCard = (ImageView) findViewById(R.id.tn6);
		secOnesBottomCard = (ImageView) findViewById(R.id.bn6);
		secOnesTopNext = (ImageView) findViewById(R.id.to6);
		secOnesBottomNext = (ImageView) findViewById(R.id.bo6);
		secTensTopCard = (ImageView) findViewById(R.id.tn5);
		secTensBottomCard = (ImageView) findViewById(R.id.bn5);
		secTensTopNext = (ImageView) findViewById(R.id.to5);
		secTensBottomNext = (ImageView) findViewById(R.id.bo5);
		minOnesTopCard = (ImageView) findViewById(R.id.tn4);
		minOnesBottomCard = (ImageView) findViewById(R.id.bn4);
		minOnesTopNext = (ImageView) findViewById(R.id.to4);
		minOnesBottomNext = (ImageView) findViewById(R.id.bo4);
		minTensTopCard = (ImageView) findViewById(R.id.tn3);
		minTensBottomCard = (ImageView) findViewById(R.id.bn3);
		minTensTopNext = (ImageView) findViewById(R.id.to3);
		minTensBottomNext = (ImageView) findViewById(R.id.bo3);
		hourOnesTopCard = (ImageView) findViewById(R.id.tn2);
		hourOnesBottomCard = (ImageView) findViewById(R.id.bn2);
		hourOnesTopNext = (ImageView) findViewById(R.id.to2);
		hourOnesBottomNext = (ImageView) findViewById(R.id.bo2);
		hourTensTopCard = (ImageView) findViewById(R.id.tn1);
		hourTensBottomCard = (ImageView) findViewById(R.id.bn1);
		hourTensTopNext = (ImageView) findViewById(R.id.to1);
		hourTensBottomNext = (ImageView) findViewById(R.id.bo1);
		colonFirstText = (TextView) findViewById(R.id.dian1);
		colonSecondText = (TextView) findViewById(R.id.dian2);

		timerLayout = (LinearLayout) findViewById(R.id.ll_timer);
		// Clears the first-entry flag that was checked above, so later visits skip the intro
		// dialog.
		PreferenceData.putMQCBoolean("isFirstInAuction", false);
	}

	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		// The return action uses the superclass's systemBack listener.
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("竞拍详情");
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		try {
			// jsonStr comes from the superclass. When it parses into an AuctionParam, that goods
			// id replaces the one taken from the intent. Malformed JSON is only printed, and the
			// previous goodsId is kept.
			if (!TextUtils.isEmpty(jsonStr)) {
				Gson gson = new GsonBuilder().create();
				SystemLog.debug("SkypeasGiftAuctionActivity", "jsonStr:" + jsonStr);
				auctionParam = gson.fromJson(jsonStr, AuctionParam.class);
				if(auctionParam!=null){
					goodsId = auctionParam.getGoodsId();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the current goodsId as a detail request. On success, the reply stops the
	 * pull-to-refresh indicator and is then rendered by showDetail. A null reply only stops the
	 * indicator and leaves the page as it was.
	 */
	private void loadDetail() {
		C2sPresentDetail entity = new C2sPresentDetail();
		entity.setGoodsId(goodsId);
		UmeHttp.defaultRequest().pid("1102014").data(entity)
				.request(new RequestCallback<S2cAuctionDetail>(this, true) {
					public void onRequestSuccess(S2cAuctionDetail o, boolean isUse) {
						S2cAuctionDetail s2cDetail = o;
						onDetailLoaded(s2cDetail, isUse);
					}

					public void onDetailLoaded(S2cAuctionDetail rsp,
							boolean isDefaultJson) {
						// Runs before the null check, so a manual pull is finished even when the
						// reply is empty.
						refreshLayout.onRefreshComplete();
						if(rsp!=null){
							showDetail(rsp);
						}
					}
				});
	}

	/**
	 * Submits the amount shown in the bid field; an empty field is sent as 0. The reply's
	 * description is shown in a dialog with only an OK button. The page itself is not reloaded
	 * here, so the new state appears on the next refresh or countdown reload.
	 */
	private void submitBid() {
		C2sPresentDetail req = new C2sPresentDetail();
		req.setGoodsId(goodsId);
		if (!TextUtils.isEmpty(userBidText.getText().toString())) {
			req.setPeas(Long.parseLong(userBidText.getText().toString()));
		} else {
			req.setPeas(0L);
		}
		UmeHttp.defaultRequest().pid("1102015").data(req)
				.request(new RequestCallback<S2cAuctionDetail>(this, true) {
					public void onRequestSuccess(S2cAuctionDetail o, boolean isUse) {
						S2cAuctionDetail s2cResult = o;
						onBidResult(s2cResult, isUse);
					}

					public void onBidResult(S2cAuctionDetail rsp,
							boolean isDefaultJson) {
						if (rsp != null) {
							DialogUtil.showMaterialDialog(
									SkypeasGiftAuctionActivity.this,
									SkypeasGiftAuctionActivity.this.getResources().getString(R.string.tip),
									rsp.getDesc(),
									SkypeasGiftAuctionActivity.this.getResources().getString(
											R.string.dialog_ok), null, null,
									null);
						}
					}
				});

	}

	private void showDetail(S2cAuctionDetail rsp) {
		// The value is used directly as a postDelayed delay in milliseconds. Zero keeps the
		// previous interval.
		if (rsp.getRefreshTimestamp() != 0) {
			refreshInterval = rsp.getRefreshTimestamp();
		}

		if (!Tools.isEmptyString(rsp.getImage())) {
			ImageLoaderUtil.loadeImage(rsp.getImage(), bannerView);
		}
		rulesUrl = rsp.getRulesUrl();
		// Seeding only while currentBid is 0 means a reload does not undo the amount the user
		// already chose with the stepper.
		if (currentBid == 0) {
			currentBid = rsp.getBasePeas();
		}

		if (rsp.getTimeFlag() == 1) {
			auctionTipText.setVisibility(View.VISIBLE);
			auctionTipText.setText(rsp.getHint());
		} else {
			auctionTipText.setVisibility(View.GONE);
		}
		productNameText.setText(rsp.getGoodsTitle());
		productPriceText.setText("价值:￥" + rsp.getWorth());

		if (!Tools.isEmptyString(rsp.getAuctionDesc())) {
			auctionTimeText.setText(rsp.getAuctionDesc());
			auctionTimeText.setVisibility(View.VISIBLE);
		}
		auctionStatusText.setText(rsp.getAuctionButton());

		introText.setText(rsp.getIntroduction());
		rulesText.setText(rsp.getRules());
		// Every successful load restarts the countdown from the server's remaining time. This
		// corrects any drift of the one-second ticks.
		if (rsp.getTimestamp() > 0) {
			showCountdown(rsp.getTimestamp());
		}

		leftBannerText.setText(rsp.getLeftBannerDesc());
		rightBannerText.setText(rsp.getRightBannerDesc());

		// When the server sends a user description, it replaces the user's own nickname and bid.
		// Otherwise a missing user bidder shows empty strings.
		if (!Tools.isEmptyString(rsp.getUserDesc())) {
			userDescText.setText(rsp.getUserDesc());
			userDescText.setVisibility(View.VISIBLE);
			selfBidInfoLayout.setVisibility(View.GONE);
		} else {
			selfNameText.setText(rsp.getUserBidder() != null ? rsp
					.getUserBidder().getNickname() : "");
			selfBidText.setText(rsp.getUserBidder() != null ? ""
					+ rsp.getUserBidder().getPeas() : "");
			selfBidInfoLayout.setVisibility(View.VISIBLE);
			userDescText.setVisibility(View.GONE);
		}

		// Three cases set the floor and the starting field value. A bid description hides the bid
		// info and leaves minBid and the field unchanged. A best bidder makes its peas the floor
		// and the field value. With no bidder, the base peas take both roles.
		if (!Tools.isEmptyString(rsp.getBidDesc())) {
			bidDescText.setText(rsp.getBidDesc());
			bidDescText.setVisibility(View.VISIBLE);
			bidInfoLayout.setVisibility(View.GONE);
		} else if (rsp.getBestBidder() != null) {
			topNameText.setVisibility(View.VISIBLE);
			topNameText.setText(rsp.getBestBidder().getNickname());
			topBidText.setText("" + rsp.getBestBidder().getPeas());
			minBid = rsp.getBestBidder().getPeas();
			userBidText.setText("" + rsp.getBestBidder().getPeas());
			bidDescText.setVisibility(View.GONE);
			bidInfoLayout.setVisibility(View.VISIBLE);
		} else {
			topBidText.setText("" + rsp.getBasePeas());
			userBidText.setText("" + rsp.getBasePeas());
			minBid = rsp.getBasePeas();
			bidDescText.setVisibility(View.GONE);
			topNameText.setVisibility(View.GONE);
			bidInfoLayout.setVisibility(View.VISIBLE);
		}

		stepPeas = rsp.getLowPeas();
		userPeas = rsp.getUserPeas();

		// Flags up to 4 show the bidding panel, and higher flags show the result button instead.
		// Flags 1 and 2 enable bidding, 3 and 4 show the panel disabled, 5 enables the result
		// button, and anything above 5 shows it disabled.
		if (rsp.getAuctionFlag() <= 4) {
			operationLayout.setVisibility(View.VISIBLE);
			resultButton.setVisibility(View.GONE);
			peasTotalText.setText("总旅豆" + userPeas);
			// This compares against the field text set just above, so the branch order above
			// matters. Example: userPeas 1000, best bid 300 and currentBid 450 show 450; a best
			// bid of 500 shows 500 instead. With userPeas 200 and a field of 300, the field
			// becomes 200 and both steppers are disabled.
			if (!Tools.isEmptyString(userBidText.getText().toString())
					&& userPeas > Integer.parseInt(userBidText.getText()
							.toString())) {
				minusButton.setEnabled(true);
				plusButton.setEnabled(true);
				if (rsp.getBestBidder() != null
						&& rsp.getBestBidder().getPeas() > currentBid) {
					userBidText.setText("" + rsp.getBestBidder().getPeas());
				} else {
					userBidText.setText("" + currentBid);
				}
			} else {
				userBidText.setText("" + userPeas);
				minusButton.setEnabled(false);
				plusButton.setEnabled(false);
			}

			// Flags 3 and 4 disable the steppers again, overriding any enabling done just above.
			if (rsp.getAuctionFlag() == 1 || rsp.getAuctionFlag() == 2) {
				showBidders(rsp);
				recordLayout.setVisibility(View.VISIBLE);
				operationButton.setEnabled(true);
			} else {
				recordLayout.setVisibility(View.GONE);
				operationButton.setEnabled(false);
				minusButton.setEnabled(false);
				plusButton.setEnabled(false);
			}
		} else {
			// Stops both the refresh and the countdown. The refresh-flag check at the end still
			// runs afterwards, so a reply with refresh flag 1 schedules another load anyway.
			refreshHandler.removeCallbacks(refreshRunnable);
			timerHandler.removeCallbacks(countdownRunnable);
			showBidders(rsp);
			recordLayout.setVisibility(View.VISIBLE);
			operationLayout.setVisibility(View.GONE);
			resultButton.setVisibility(View.VISIBLE);
			if (rsp.getAuctionFlag() == 5) {
				resultButton.setEnabled(true);
			} else {
				resultButton.setEnabled(false);
			}
			resultButton.setText(rsp.getBannerDesc());
		}

		// Removing before posting keeps at most one pending reload, however often showDetail runs.
		if (rsp.getRefreshFlag() == 1) {
			refreshHandler.removeCallbacks(refreshRunnable);
			refreshHandler.postDelayed(refreshRunnable, refreshInterval);
		}
	}

	/**
	 * Runs on the main thread through refreshHandler. The catch keeps an exception in loadDetail
	 * from escaping into the main looper.
	 */
	Runnable refreshRunnable = new Runnable() {
		public void run() {
			try {
				loadDetail();
			} catch (Exception anyError) {
				anyError.printStackTrace();
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending reload and countdown so that neither fires against the views of a
		// finished activity.
		stopTimers();
	}

	/**
	 * Rebuilds the bid record list from scratch on each call. A null list leaves the previous rows
	 * in place. Rows with flag 1 get all three texts coloured orange.
	 */
	private void showBidders(S2cAuctionDetail rsp) {
		if (rsp.getBidders() != null) {
			recordLayout.removeAllViews();
			for (int i = 0; i < rsp.getBidders().size(); i++) {
				// Inflated with no parent, then added to recordLayout in list order.
				View v = LayoutInflater.from(this).inflate(
						R.layout.skypeas_auction_record_layout, null);
				((TextView) v.findViewById(R.id.tv_user_name)).setText(rsp
						.getBidders().get(i).getNickname());
				((TextView) v.findViewById(R.id.tv_auction_peas)).setText(rsp
						.getBidders().get(i).getPeas()
						+ "旅豆");
				((TextView) v.findViewById(R.id.tv_auction_time)).setText(rsp
						.getBidders().get(i).getBidTime());
				if (rsp.getBidders().get(i).getFlag() == 1) {
					((TextView) v.findViewById(R.id.tv_user_name))
							.setTextColor(context.getResources().getColor(
									R.color.skypeas_auction_orange));
					((TextView) v.findViewById(R.id.tv_auction_peas))
							.setTextColor(context.getResources().getColor(
									R.color.skypeas_auction_orange));
					((TextView) v.findViewById(R.id.tv_auction_time))
							.setTextColor(context.getResources().getColor(
									R.color.skypeas_auction_orange));
				}
				recordLayout.addView(v);
			}
		}
	}

	private void showIntroDialog() {
		final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
		dialog.setContentView(R.layout.skypeas_auction_dialog);
		Display d = this.getWindowManager().getDefaultDisplay();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// Sizes the dialog from the display. For example, a 1080x1920 screen gives a dialog 918 px
		// wide and 1440 px tall.
		p.height = (int) (d.getHeight() * 0.75);
		p.width = (int) (d.getWidth() * 0.85);
		window.setAttributes(p);

		View view = dialog.findViewById(R.id.skypeas_auction_close);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogUtil.dismissDialog(context, dialog);
			}
		});
		DialogUtil.showDialog(context, dialog);
	}

	/**
	 * Splits a remaining time in milliseconds into six digits, then draws them. Integer division
	 * already truncates, so floor and abs change nothing for positive input. Example: 3,725,000 ms
	 * gives 3,725,000 / 3,600,000 = 1 h, remainder 125,000 / 60,000 = 2 min, remainder 5,000 /
	 * 1000 = 5 s, shown as 01:02:05. Hours of three or more digits show as 99.
	 */
	private void showCountdown(long timestamp) {
		if (timestamp > 0) {
			colonFirstText.setVisibility(View.VISIBLE);
			colonSecondText.setVisibility(View.VISIBLE);
			timerLayout.setVisibility(View.VISIBLE);

			totalHours = (int) Math.abs(Math.floor(timestamp / (60 * 60 * 1000)));
			// Digit count picks the split. For example, 7 h gives 0 and 7, and 23 h gives 2 and 3.
			if (String.valueOf(totalHours).length() == 1) {
				hourTensDigit = 0;
				hourOnesDigit = totalHours;
			} else if (String.valueOf(totalHours).length() == 2) {
				hourTensDigit = (int) Math.floor(totalHours / 10);
				hourOnesDigit = totalHours % 10;
			} else {
				hourTensDigit = 9;
				hourOnesDigit = 9;
			}

			totalMinutes = (int) Math.abs(Math.floor(timestamp
					% (60 * 60 * 1000)
					/ (60 * 1000)));
			// The remainder step keeps minutes within 0 to 59, so only the one-digit and two-digit
			// branches can occur. The same holds for seconds below.
			if (String.valueOf(totalMinutes).length() == 1) {
				minTensDigit = 0;
				minOnesDigit = totalMinutes;
			} else if (String.valueOf(totalMinutes).length() == 2) {
				minTensDigit = (int) Math.floor(totalMinutes / 10);
				minOnesDigit = totalMinutes % 10;
			}

			totalSeconds = (int) Math.abs(Math.floor(timestamp
					% (60 * 60 * 1000) % (60 * 1000) / 1000));
			if (String.valueOf(totalSeconds).length() == 1) {
				secTensDigit = 0;
				secOnesDigit = totalSeconds;
			} else if (String.valueOf(totalSeconds).length() == 2) {
				secTensDigit = (int) Math.floor(totalSeconds / 10);
				secOnesDigit = totalSeconds % 10;
			}

			// The initial draw passes 0 as every next digit. All six cards are drawn and animated,
			// even when a digit did not change.
			flipDigit(secOnesDigit, 0, secOnesTopCard, secOnesBottomCard,
					secOnesTopNext, secOnesBottomNext, secOnesTopAnim,
					secOnesBottomAnim);
			flipDigit(secTensDigit, 0, secTensTopCard, secTensBottomCard,
					secTensTopNext, secTensBottomNext, secTensTopAnim,
					secTensBottomAnim);
			flipDigit(minOnesDigit, 0, minOnesTopCard, minOnesBottomCard,
					minOnesTopNext, minOnesBottomNext, minOnesTopAnim,
					minOnesBottomAnim);
			flipDigit(minTensDigit, 0, minTensTopCard, minTensBottomCard,
					minTensTopNext, minTensBottomNext, minTensTopAnim,
					minTensBottomAnim);
			flipDigit(hourOnesDigit, 0, hourOnesTopCard, hourOnesBottomCard,
					hourOnesTopNext, hourOnesBottomNext, hourOnesTopAnim,
					hourOnesBottomAnim);
			flipDigit(hourTensDigit, 0, hourTensTopCard, hourTensBottomCard,
					hourTensTopNext, hourTensBottomNext, hourTensTopAnim,
					hourTensBottomAnim);

			// Removing before posting stops repeated loads from stacking several ticks, which
			// would make the clock run faster than one second per second.
			timerHandler.removeCallbacks(countdownRunnable);
			timerHandler.postDelayed(countdownRunnable, countdownInterval);
		} else {
			colonFirstText.setVisibility(View.INVISIBLE);
			colonSecondText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each press starts a new thread running increaseRunnable. Release or cancel clears isHolding,
	 * which ends that loop within one repeatInterval. Returning true consumes the events, so the
	 * button never receives a click.
	 */
	private View.OnTouchListener plusTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isHolding = true;
				new Thread(increaseRunnable).start();
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				isHolding = false;
				try {
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			return true;
		}
	};

	/**
	 * Bound to the main thread, so increaseBid runs there and may update the bid field. The
	 * background loop only sends messages.
	 */
	Handler increaseHandler = new Handler() {
		public void handleMessage(Message msg) {
			increaseBid();
		}
	};

	/**
	 * The first step is sent at once on press, and then one every 150 ms. For example, holding for
	 * about one second sends steps at 0, 150, ... 900 ms, which is seven steps.
	 */
	Runnable increaseRunnable = new Runnable() {
		public void run() {
			while (isHolding) {
				increaseHandler.sendEmptyMessage(1);
				try {
					Thread.sleep(repeatInterval);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	};

	/**
	 * Works like plusTouchListener, but drives decreaseRunnable and the minus step.
	 */
	private View.OnTouchListener minusTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isHolding = true;
				new Thread(decreaseRunnable).start();
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				isHolding = false;
				try {
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			return true;
		}
	};

	/**
	 * Bound to the main thread, so decreaseBid runs there and may update the bid field.
	 */
	Handler decreaseHandler = new Handler() {
		public void handleMessage(Message msg) {
			decreaseBid();
		}
	};

	/**
	 * Sends one decrease step at once, and then one per repeatInterval, until isHolding is
	 * cleared.
	 */
	Runnable decreaseRunnable = new Runnable() {
		public void run() {
			while (isHolding) {
				decreaseHandler.sendEmptyMessage(1);
				try {
					Thread.sleep(repeatInterval);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	};

	Runnable countdownRunnable = new Runnable() {
		public void run() {
			try {
				// When the display reads 00:00:55, the detail is reloaded. The reply calls
				// showCountdown, which resyncs the digits from the server before the auction ends.
				if (hourTensDigit == 0 && hourOnesDigit == 0
						&& minTensDigit == 0 && minOnesDigit == 0
						&& secTensDigit == 5 && secOnesDigit == 5) {
					loadDetail();
				}

				// The next tick is posted before the digits change, so it is queued even if a flip
				// throws. The removeCallbacks in the final branch cancels exactly this post.
				timerHandler.postDelayed(this, countdownInterval);

				// Decrements with borrowing. Seconds ones wraps to 9, seconds tens to 5, minutes
				// ones to 9, minutes tens to 5 and hours ones to 9, and each wrap decrements the
				// next position. Example: 01:00:00 becomes 00:59:59, and only hours ones counts
				// down without wrapping.
				secOnesDigit -= 1;
				if (secOnesDigit != -1) {
					flipDigit(secOnesDigit, secOnesDigit + 1, secOnesTopCard,
							secOnesBottomCard, secOnesTopNext,
							secOnesBottomNext, secOnesTopAnim,
							secOnesBottomAnim);
				} else {
					secOnesDigit = 9;
					flipDigit(secOnesDigit, 0, secOnesTopCard,
							secOnesBottomCard, secOnesTopNext,
							secOnesBottomNext, secOnesTopAnim,
							secOnesBottomAnim);

					secTensDigit -= 1;
					if (secTensDigit != -1) {
						flipDigit(secTensDigit, secTensDigit + 1,
								secTensTopCard, secTensBottomCard,
								secTensTopNext, secTensBottomNext,
								secTensTopAnim, secTensBottomAnim);
					} else {
						secTensDigit = 5;
						flipDigit(secTensDigit, 0, secTensTopCard,
								secTensBottomCard, secTensTopNext,
								secTensBottomNext, minOnesTopAnim,
								minOnesBottomAnim);

						minOnesDigit -= 1;
						if (minOnesDigit != -1) {
							flipDigit(minOnesDigit, minOnesDigit + 1,
									minOnesTopCard, minOnesBottomCard,
									minOnesTopNext, minOnesBottomNext,
									minOnesTopAnim, minOnesBottomAnim);
						} else {
							minOnesDigit = 9;
							flipDigit(minOnesDigit, 0, minOnesTopCard,
									minOnesBottomCard, minOnesTopNext,
									minOnesBottomNext, minOnesTopAnim,
									minOnesBottomAnim);

							minTensDigit -= 1;
							if (minTensDigit != -1) {
								flipDigit(minTensDigit, minTensDigit + 1,
										minTensTopCard, minTensBottomCard,
										minTensTopNext, minTensBottomNext,
										minTensTopAnim, minTensBottomAnim);
							} else {
								minTensDigit = 5;
								flipDigit(minTensDigit, 0, minTensTopCard,
										minTensBottomCard, minTensTopNext,
										minTensBottomNext, minTensTopAnim,
										minTensBottomAnim);

								hourOnesDigit -= 1;
								if (hourOnesDigit != -1) {
									flipDigit(hourOnesDigit,
											hourOnesDigit + 1, hourOnesTopCard,
											hourOnesBottomCard, hourOnesTopNext,
											hourOnesBottomNext, hourOnesTopAnim,
											hourOnesBottomAnim);
								} else {
									hourOnesDigit = 9;
									flipDigit(hourOnesDigit, 0, hourOnesTopCard,
											hourOnesBottomCard, hourOnesTopNext,
											hourOnesBottomNext, hourOnesTopAnim,
											hourOnesBottomAnim);

									hourTensDigit -= 1;
									if (hourTensDigit != -1) {
										flipDigit(hourTensDigit,
												hourTensDigit + 1,
												hourTensTopCard,
												hourTensBottomCard,
												hourTensTopNext,
												hourTensBottomNext,
												hourTensTopAnim,
												hourTensBottomAnim);
									} else {
										// Reached only when hours tens drops below 0, which means
										// one tick past 00:00:00. The countdown stops and the
										// timer is hidden.
										timerHandler.removeCallbacks(countdownRunnable);
										timerLayout.setVisibility(View.GONE);
									}
								}
							}
						}
					}
				}
			} catch (Exception anyError) {
				anyError.printStackTrace();
				System.out.println("exception...");
			}
		}

	};

	/**
	 * Each runnable field is nulled after its callbacks are removed, so a second call passes over
	 * all four null checks.
	 */
	private void stopTimers() {
		if (refreshRunnable != null) {
			refreshHandler.removeCallbacks(refreshRunnable);
			refreshRunnable = null;
		}
		if (countdownRunnable != null) {
			timerHandler.removeCallbacks(countdownRunnable);
			countdownRunnable = null;
		}
		if (increaseRunnable != null) {
			increaseHandler.removeCallbacks(increaseRunnable);
			increaseRunnable = null;
		}
		if (decreaseRunnable != null) {
			decreaseHandler.removeCallbacks(decreaseRunnable);
			decreaseRunnable = null;
		}
	}

	/**
	 * Starts both flip animations on the current-digit cards, then replaces all four images. The
	 * drawable is looked up by the name "b_" plus the digit. The four temporary PNG names are
	 * shared by all six positions, which works only because each file is written and decoded again
	 * before the next cropDigit call.
	 */
	private void flipDigit(int currentDigit, int nextDigit,
			ImageView topCurrentCard, ImageView bottomCurrentCard,
			ImageView topNextCard, ImageView bottomNextCard,
			Animation topAnim, Animation bottomAnim) {
		if (topAnim != null) {
			topCurrentCard.startAnimation(topAnim);
		}
		if (bottomAnim != null) {
			bottomCurrentCard.startAnimation(bottomAnim);
		}

		// The same resource id feeds both halves, so the top and bottom cards always show one
		// digit.
		int topCurrentId = getResources().getIdentifier("b_" + currentDigit,
				"drawable", getPackageName());
		topCurrentCard.setImageBitmap(BitmapFactory
				.decodeFile(cropDigit("top_hour_back.png", 0, topCurrentId)));
		bottomCurrentCard.setImageBitmap(BitmapFactory
				.decodeFile(cropDigit("bottom_hour_back.png", 1,
						topCurrentId)));

		int topNextId = getResources().getIdentifier("b_" + nextDigit,
				"drawable", getPackageName());
		topNextCard.setImageBitmap(BitmapFactory
				.decodeFile(cropDigit("top_hour_front.png", 0, topNextId)));
		bottomNextCard.setImageBitmap(BitmapFactory.decodeFile(cropDigit(
				"bottom_hour_front.png", 1, topNextId)));

	}

	/**
	 * Decodes the digit drawable, keeps its top half for index 0 and its bottom half for any other
	 * index, writes that half as a PNG and returns its path. Example: a 40x80 bitmap gives rows 0
	 * to 39 or rows 40 to 79. With an odd height of 81, both halves are 40 rows and the last row
	 * is dropped.
	 */
	private String cropDigit(String fileName, int index, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(
				getResources(), resId);
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Rect dst = new Rect(25, 46, bitmap.getWidth() + 15,
				bitmap.getHeight() + 46);
		Canvas canvas = new Canvas();
		canvas.drawBitmap(bitmap, src, dst, null);
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		Bitmap tempBitmap = null;
		if (index == 0) {
			tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height / 2);
		} else {
			tempBitmap = Bitmap.createBitmap(bitmap, 0, height / 2, width,
					height / 2);
		}
		try {
			saveBitmap(tempBitmap, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tempBitmap.recycle();
		bitmap.recycle();
		// flipDigit decodes from this path, so UmeStorageManager's internal file directory must
		// match the folder that openFileOutput writes to.
		return UmeStorageManager.getInstance().getDefaultDir(
				UmeStorageManager.Dir.InternalFile)
				+ fileName;
	}

	/**
	 * Deletes any earlier file with this name, then writes the bitmap as a private PNG. PNG is
	 * lossless, so the quality value 100 has no effect.
	 */
	protected void saveBitmap(Bitmap bitmap, String fileName) throws Exception {
		deleteFile(fileName);
		FileOutputStream stream = openFileOutput(fileName, Context.MODE_PRIVATE);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.flush();
		stream.close();
	}

	/**
	 * The rules row opens a web view with the URL from the last detail, so it is null before any
	 * detail has loaded. The earn link sets RESULT_OK before opening the peas center. The result
	 * button opens the exchange list, and the operation button submits the bid.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_auction_rules) {
			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("url", rulesUrl);
			intent.putExtra("title", "竞拍规则说明");
			startActivity(intent);

		} else if (id == R.id.tv_earn_peas) {
			setResult(RESULT_OK);
			Intent intent = new Intent();
			intent.setClass(this, SkypeasCenterActivity.class);
			startActivity(intent);
		} else if (id == R.id.btn_auction_result) {
			Intent intent = new Intent();
			intent.setClass(this, SkypeasExchangeListActivity.class);
			startActivity(intent);
		} else if (id == R.id.btn_auction_operation) {
			submitBid();
		}

	}

	/**
	 * Adds stepPeas while the total stays within userPeas. Example: with a step of 50 and userPeas
	 * 400, 300 goes to 350 and then 400. The next step would give 450, so it is refused, holding
	 * stops and a toast appears. currentBid is refreshed from the field in both cases.
	 */
	private void increaseBid() {
		String bidPeas = userBidText.getText().toString();
		if (TextUtils.isEmpty(bidPeas)
				|| Integer.parseInt(bidPeas) + stepPeas > userPeas) {
			isHolding = false;
			Toast.makeText(context, "您的旅豆数不足", Toast.LENGTH_SHORT).show();
		} else {
			userBidText.setText(""
					+ (Integer.parseInt(bidPeas) + stepPeas));
		}
		currentBid = Long.parseLong(userBidText.getText().toString());
	}

	/**
	 * Subtracts stepPeas while the result stays at or above minBid. Example: with minBid 300 and a
	 * step of 50, 400 goes to 350 and then 300. Next, 250 is refused with a toast and holding
	 * stops. Unlike increaseBid, currentBid changes only on a successful step.
	 */
	private void decreaseBid() {
		String bidPeas = userBidText.getText().toString();
		if (TextUtils.isEmpty(bidPeas)
				|| Integer.parseInt(bidPeas) - stepPeas < minBid) {
			isHolding = false;
			Toast.makeText(context, "出价不能低于当前竞拍价", Toast.LENGTH_SHORT).show();
		} else {
			userBidText.setText(""
					+ (Integer.parseInt(bidPeas) - stepPeas));
			currentBid = Long.parseLong(userBidText.getText().toString());
		}

	}

	/**
	 * Returns a fixed page id for the superclass.
	 */
	public String getPageId() {
		return "110206";
	}

}

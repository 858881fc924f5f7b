/*
 * Shows one gift auction: it fetches the auction for a goods id with request 1102014, writes the
 * reply into the views, and lets the user raise or lower a bid with the plus and minus buttons and
 * submit it with request 1102015. Both replies go through applyDetail, which sets the shared bid
 * state (currentBid, bidFloor, stepPeas, userPeas) that increaseBid and decreaseBid check against,
 * and decides whether refreshTask polls again. A flip-digit countdown is started by
 * updateCountdown from the server's remaining milliseconds and then moved on once a second by
 * timerTask, which redraws each digit through setDigitImages and requests the detail again at
 * zero. Long presses on plus and minus repeat through pendingTask and retryTask while bidFlag
 * stays true, and onDestroy cancels all four runnables. initViews must run before the first
 * request, because the response callbacks write into the views it looks up.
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
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.log.UmeLog;
import com.braranor.android.lib.common.network.IHttpCallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.business.StringUtil;
import com.norsabex.android.msky.skypeas.c2s.C2sPresentDetail;
import com.norsabex.android.msky.skypeas.entity.AuctionParam;
import com.norsabex.android.msky.skypeas.s2c.S2cAuctionDetail;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 加法宝礼品竞拍界面
 *
 */
public class SkypeasGiftAuctionActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * One top and one bottom flip animation per digit, each loaded as its own instance in
     * initViews so every digit view runs its own animation object; the six int digit fields below
     * hold the digits currently drawn, set by updateCountdown and counted down by timerTask.
     */
    Animation hourTensFlipTop, hourOnesFlipTop, minTensFlipTop, minOnesFlipTop, secTensFlipTop, secOnesFlipTop, hourTensFlipBottom, hourOnesFlipBottom, minTensFlipBottom, minOnesFlipBottom, secTensFlipBottom, secOnesFlipBottom;
    //@formatter:off
    int hourTens, hourOnes, minTens, minOnes, secTens, secOnes;
    /**
     * Whole hours, minutes and seconds split out of the server's remaining milliseconds; only
     * updateCountdown uses them, to fill the six digit fields.
     */
    private int remainingHours, remainingMinutes, remainingSeconds;
    /**
     * Shown while a countdown runs and made invisible once it reaches no remaining time.
     */
    private TextView colonFirst, colonSecond;
    /**
     * Rules page address from the last applied detail; passed to WebViewActivity when the rules
     * row is tapped, and null until a detail has been applied.
     */
    private String rulesUrl;
    /**
     * The user's chosen bid. Zero means not chosen yet, so applyDetail seeds it from the base
     * price only once; increaseBid and decreaseBid keep it equal to the shown amount.
     */
    private long currentBid;
    /**
     * Parsed from the inherited jsonStr in getTemplateParam; its goods id replaces the one from
     * the intent extras.
     */
    private AuctionParam auctionParam;
    //========================上半部分的背面数字图片===============================
    ImageView hourTensTopBack, hourOnesTopBack,
            minTensTopBack, minOnesTopBack,
            secTensTopBack, secOnesTopBack;
    //========================下半部分的背面数字图片===============================
    ImageView hourTensBottomBack, hourOnesBottomBack,
            minTensBottomBack, minOnesBottomBack,
            secTensBottomBack, secOnesBottomBack;
    //========================上半部分的正面数字图片===============================
    ImageView hourTensTopFront, hourOnesTopFront,
            minTensTopFront, minOnesTopFront,
            secTensTopFront, secOnesTopFront;
    //========================下半部分的正面数字图片===============================
    ImageView hourTensBottomFront, hourOnesBottomFront,
            minTensBottomFront, minOnesBottomFront,
            secTensBottomFront, secOnesBottomFront;
    /**
     * Set to this in initViews and used for toasts, animations, colours and dialogs.
     */
    Context context;
    /**
     * Pulling it down sends a new detail request; the detail callback ends the refresh spinner
     * whether the request succeeded or not.
     */
    PullToRefreshScrollView refreshScroll;
    //@formatter:on
    private ImageView banner;
    private TextView auctionTip, productName, productPrice;
    private TextView auctionStatus, auctionTime;
    private LinearLayout midLayout, recordLayout;
    private TextView leftBanner;
    private TextView rightBanner;
    private TextView userDesc;
    /**
     * Filled from userBidder when the server sends no userDesc text.
     */
    private TextView selfName, selfBid;// 用户姓名和出价
    private LinearLayout selfBidInfoLayout;
    private TextView bidDesc;
    /**
     * Shows the best bidder, or the base price when nobody has bid yet.
     */
    private TextView topName, topBid;// 最高出价人姓名和出价
    private LinearLayout bidInfoLayout;
    private LinearLayout rulesLayout;// 竞拍规则
    private TextView introContent;//商品介绍
    private TextView rulesContent;//竞拍规则内容
    private TextView earnPeas, peasTotal;// 去赚取旅豆, 总旅豆
    private Button resultButton;// 竞拍结束后button
    /**
     * Shown while auctionFlag is at most 4; swapped for resultButton once the auction has ended.
     */
    private LinearLayout operationLayout;// BID LAYOUT
    private Button operationButton;
    /**
     * The amount that submitBid sends; plus and minus change it in steps of stepPeas.
     */
    private TextView userAuction;// 用户出价
    private ImageButton minusButton, plusButton;// 减少和增加按钮
    // 倒计时和刷新的Handler
    Handler timerHandler = new Handler();
    /**
     * Both handlers use the default constructor, so they run on the looper of the thread that
     * builds the activity; refreshHandler carries refreshTask and timerHandler carries timerTask.
     */
    Handler refreshHandler = new Handler();
    //竟拍商品id
    private Long goodsId = 0L;
    // 计时器间隔
    int timerInterval = 1000;
    // 长按加减时的重复间隔
    int stepInterval = 150;
    /**
     * Default step of 50, replaced by the server's lowPeas each time a detail is applied.
     */
    private long stepPeas = 50;//加价步长
    /**
     * Milliseconds until the next poll. A nonzero refreshTimestamp from the server replaces it,
     * and a failed request sets it back to 5000.
     */
    private long refreshInterval = 5000;//刷新间隔
    /**
     * The user's bean balance from the last detail; increaseBid never lets the shown bid go above
     * it.
     */
    private long userPeas = 0;
    /**
     * Lowest amount decreaseBid allows: the best bidder's peas, or the base price when there is no
     * bidder.
     */
    private long bidFloor = 0;//根据最新的最高竞拍价算出来的地板价
    // 是否正在长按加减
    boolean bidFlag = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_auction_layout);
        // Views must be found before the request is sent, because the response callback writes
        // straight into them.
        initViews();
        requestAuctionDetail();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        context = this;
        initTitleBar();
        // The goods id comes from the "presentId" extra when present; otherwise it keeps its
        // current value, zero unless getTemplateParam set it.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("presentId")) {
            goodsId = extras.getLong("presentId");
        }
        refreshScroll = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // A pull reuses the normal detail request; onRefreshComplete in its callback stops the
        // spinner.
        refreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestAuctionDetail();
            }
        });
        // The key defaults to true, so the rules dialog appears on the first visit. initViews
        // writes false at its end, so later visits skip it.
        if (PreferenceStorage.getBoolean("isFirstInAuction", true)) {
            showRulesDialog();
        }
        banner = (ImageView) findViewById(R.id.iv_banner);
        auctionTip = (TextView) findViewById(R.id.tv_auction_tip);//竞拍提示
        productName = (TextView) findViewById(R.id.tv_product_name);//竞拍商品
        productPrice = (TextView) findViewById(R.id.tv_product_price);//商品价格
        auctionStatus = (TextView) findViewById(R.id.tv_auction_status);
        auctionTime = (TextView) findViewById(R.id.tv_auction_time);
        midLayout = (LinearLayout) findViewById(R.id.ll_auction_mid);
        recordLayout = (LinearLayout) findViewById(R.id.ll_auction_record);
        leftBanner = (TextView) midLayout.findViewById(R.id.tv_leftbanner);
        rightBanner = (TextView) midLayout.findViewById(R.id.tv_rightbanner);
        userDesc = (TextView) midLayout.findViewById(R.id.tv_user_desc);
        selfName = (TextView) midLayout.findViewById(R.id.tv_self_name);
        selfBid = (TextView) midLayout.findViewById(R.id.tv_self_bid);
        selfBidInfoLayout = (LinearLayout) findViewById(R.id.ll_self_bidinfo);
        bidDesc = (TextView) midLayout.findViewById(R.id.tv_bid_desc);
        topName = (TextView) midLayout.findViewById(R.id.tv_top_name);
        topBid = (TextView) midLayout.findViewById(R.id.tv_top_bid);
        bidInfoLayout = (LinearLayout) midLayout.findViewById(R.id.ll_bidinfo);
        rulesLayout = (LinearLayout) midLayout.findViewById(R.id.ll_auction_rules);
        rulesLayout.setOnClickListener(this);
        introContent = (TextView) findViewById(R.id.tv_intro_content);
        rulesContent = (TextView) findViewById(R.id.tv_rules_content);
        earnPeas = (TextView) findViewById(R.id.tv_earn_peas);
        // The underline marks the text as a link that opens the bean-earning screen.
        earnPeas.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        earnPeas.setOnClickListener(this);
        peasTotal = (TextView) findViewById(R.id.tv_peas_total);
        resultButton = (Button) findViewById(R.id.btn_auction_result);
        resultButton.setOnClickListener(this);
        operationLayout = (LinearLayout) findViewById(R.id.ll_auction_operation);
        operationButton = (Button) findViewById(R.id.btn_auction_operation);
        operationButton.setOnClickListener(this);
        userAuction = (TextView) findViewById(R.id.tv_user_auction);
        minusButton = (ImageButton) findViewById(R.id.ib_auction_minus);
        // Touch listeners rather than click listeners are needed so that press starts the repeated
        // step and release or cancel stops it.
        minusButton.setOnTouchListener(minusTouchListener);
        plusButton = (ImageButton) findViewById(R.id.ib_auction_plus);
        plusButton.setOnTouchListener(plusTouchListener);
        //时间轮播的资源初始化

        hourTensFlipTop = AnimationUtils.loadAnimation(context, R.anim.pageturning_top);
        // A linear interpolator gives each half-flip a constant speed; top and bottom use separate
        // anim resources.
        hourTensFlipTop.setInterpolator(new LinearInterpolator());
        hourTensFlipBottom = AnimationUtils.loadAnimation(context, R.anim.pageturning_bottom);
        hourTensFlipBottom.setInterpolator(new LinearInterpolator());
        hourOnesFlipTop = AnimationUtils.loadAnimation(context, R.anim.pageturning_top);
        hourOnesFlipTop.setInterpolator(new LinearInterpolator());
        hourOnesFlipBottom = AnimationUtils.loadAnimation(context, R.anim.pageturning_bottom);
        hourOnesFlipBottom.setInterpolator(new LinearInterpolator());
        minTensFlipTop = AnimationUtils.loadAnimation(context, R.anim.pageturning_top);
        minTensFlipTop.setInterpolator(new LinearInterpolator());
        minTensFlipBottom = AnimationUtils.loadAnimation(context, R.anim.pageturning_bottom);
        minTensFlipBottom.setInterpolator(new LinearInterpolator());
        minOnesFlipTop = AnimationUtils.loadAnimation(context, R.anim.pageturning_top);
        minOnesFlipTop.setInterpolator(new LinearInterpolator());
        minOnesFlipBottom = AnimationUtils.loadAnimation(context, R.anim.pageturning_bottom);
        minOnesFlipBottom.setInterpolator(new LinearInterpolator());
        secTensFlipTop = AnimationUtils.loadAnimation(context, R.anim.pageturning_top);
        secTensFlipTop.setInterpolator(new LinearInterpolator());
        secTensFlipBottom = AnimationUtils.loadAnimation(context, R.anim.pageturning_bottom);
        secTensFlipBottom.setInterpolator(new LinearInterpolator());
        secOnesFlipTop = AnimationUtils.loadAnimation(context, R.anim.pageturning_top);
        secOnesFlipTop.setInterpolator(new LinearInterpolator());
        secOnesFlipBottom = AnimationUtils.loadAnimation(context, R.anim.pageturning_bottom);
        secOnesFlipBottom.setInterpolator(new LinearInterpolator());

        // The numbered id suffixes run from 1 for the hour tens digit to 6 for the seconds ones
        // digit; each digit has a back and a front image for its top and bottom halves.
        secOnesTopBack = (ImageView) findViewById(R.id.tn6);
        secOnesBottomBack = (ImageView) findViewById(R.id.bn6);
        secOnesTopFront = (ImageView) findViewById(R.id.to6);
        secOnesBottomFront = (ImageView) findViewById(R.id.bo6);

        secTensTopBack = (ImageView) findViewById(R.id.tn5);
        secTensBottomBack = (ImageView) findViewById(R.id.bn5);
        secTensTopFront = (ImageView) findViewById(R.id.to5);
        secTensBottomFront = (ImageView) findViewById(R.id.bo5);

        minOnesTopBack = (ImageView) findViewById(R.id.tn4);
        minOnesBottomBack = (ImageView) findViewById(R.id.bn4);
        minOnesTopFront = (ImageView) findViewById(R.id.to4);
        minOnesBottomFront = (ImageView) findViewById(R.id.bo4);

        minTensTopBack = (ImageView) findViewById(R.id.tn3);
        minTensBottomBack = (ImageView) findViewById(R.id.bn3);
        minTensTopFront = (ImageView) findViewById(R.id.to3);
        minTensBottomFront = (ImageView) findViewById(R.id.bo3);

        hourOnesTopBack = (ImageView) findViewById(R.id.tn2);
        hourOnesBottomBack = (ImageView) findViewById(R.id.bn2);
        hourOnesTopFront = (ImageView) findViewById(R.id.to2);
        hourOnesBottomFront = (ImageView) findViewById(R.id.bo2);

        hourTensTopBack = (ImageView) findViewById(R.id.tn1);
        hourTensBottomBack = (ImageView) findViewById(R.id.bn1);
        hourTensTopFront = (ImageView) findViewById(R.id.to1);
        hourTensBottomFront = (ImageView) findViewById(R.id.bo1);

        colonFirst = (TextView) findViewById(R.id.dian1);
        colonSecond = (TextView) findViewById(R.id.dian2);
        // The container for the flip digits, declared further down and made visible by
        // updateCountdown.
        timerLayout = (LinearLayout) findViewById(R.id.ll_timer);
        // Written after the dialog check, so the dialog shown on this visit is the only one.
        PreferenceStorage.putBoolean("isFirstInAuction", false);
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The return click runs the inherited systemBack handler.
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("竞拍详情");

    }

    /**
     * Reads the inherited jsonStr into an AuctionParam and takes its goods id. An empty string is
     * skipped, and malformed JSON is only printed, so goodsId then keeps its earlier value.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();

        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();
                UmeLog.d("SkypeasGiftAuctionActivity", "jsonStr:" + jsonStr);
                auctionParam = gson.fromJson(jsonStr, AuctionParam.class);
                if (auctionParam != null) {
                    goodsId = auctionParam.getGoodsId();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    //========================HTTP请求===============================

    /**
     * 网络请求竟拍详情（MID：1102014）
     */
    final void requestAuctionDetail() {
        // Sends the detail request for goodsId. A non-null reply with result code "0" goes to
        // applyDetail, which decides itself whether to poll again; any other reply schedules one
        // more try after 5 seconds.
        C2sPresentDetail presentDetail = new C2sPresentDetail();
        presentDetail.setGoodsId(goodsId);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new IHttpCallBack<S2cAuctionDetail>() {
            @Override
            public void onResponse(S2cAuctionDetail s2cAuctionDetail, String message, String resultCode, int errorCode, String errorMessage) {
                if (s2cAuctionDetail != null && "0".equals(resultCode)) {
                    applyDetail(s2cAuctionDetail);
                } else {
                    //请求不成功时,5秒后再次刷新
                    refreshInterval = 5000;
                    // Removing before posting keeps at most one pending refreshTask, so repeated
                    // failures or pulls never stack several polls.
                    refreshHandler.removeCallbacks(refreshTask);
                    refreshHandler.postDelayed(refreshTask, refreshInterval);
                }
                // Runs after both branches, so the pull-to-refresh spinner always stops.
                refreshScroll.onRefreshComplete();
            }
        });
        okHttpWrapper.request(S2cAuctionDetail.class, "1102014", true, presentDetail);

    }

    /**
     * 提交出价（MID：1102015）
     */
    private void submitBid() {
        // The bid sent is the number shown in userAuction, or 0 when that text is empty. A
        // successful reply is applied like a normal detail; a failure shows the server's
        // errorMessage as a toast, and nothing is shown when that message is empty.
        C2sPresentDetail presentDetail = new C2sPresentDetail();
        presentDetail.setGoodsId(goodsId);
        if (!TextUtils.isEmpty(userAuction.getText().toString())) {
            presentDetail.setPeas(Long.parseLong(userAuction.getText().toString()));
        } else {
            //展示不出用户的出价信息时,提交的出价为0
            presentDetail.setPeas(0L);
        }
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new IHttpCallBack<S2cAuctionDetail>() {
            @Override
            public void onResponse(S2cAuctionDetail s2cAuctionDetail, String message, String resultCode, int errorCode, String errorMessage) {
                //展示提交结果
                if (s2cAuctionDetail != null && "0".equals(resultCode)) {
                    applyDetail(s2cAuctionDetail);
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        okHttpWrapper.request(S2cAuctionDetail.class, "1102015", true, presentDetail);
    }

    /**
     * 应用层竟拍数据
     *
     * @param s2cAuctionDetail
     */
    private void applyDetail(S2cAuctionDetail s2cAuctionDetail) {
        // The server value is used directly as a postDelayed delay, so it is taken as
        // milliseconds; zero keeps the previous interval.
        if (s2cAuctionDetail.getRefreshTimestamp() != 0) {
            refreshInterval = s2cAuctionDetail.getRefreshTimestamp();
        }
        if (!StringUtil.isEmpty(s2cAuctionDetail.getImage())) {
            ImageLoaderUtil.loadeImage(s2cAuctionDetail.getImage(), banner);
        }
        rulesUrl = s2cAuctionDetail.getRulesUrl();
        // Seeded only while zero, so later polls do not overwrite an amount the user has already
        // stepped to.
        if (currentBid == 0) {
            currentBid = s2cAuctionDetail.getBasePeas();
        }
        // A timeFlag of 1 shows the server's hint text above the product; any other value hides
        // it.
        if (s2cAuctionDetail.getTimeFlag() == 1) {
            auctionTip.setVisibility(View.VISIBLE);
            auctionTip.setText(s2cAuctionDetail.getHint());
        } else {
            auctionTip.setVisibility(View.GONE);
        }
        productName.setText(s2cAuctionDetail.getGoodsTitle());
        productPrice.setText("价值:￥" + s2cAuctionDetail.getWorth());
        if (!StringUtil.isEmpty(s2cAuctionDetail.getAuctionDesc())) {
            auctionTime.setText(s2cAuctionDetail.getAuctionDesc());
            auctionTime.setVisibility(View.VISIBLE);
        }
        auctionStatus.setText(s2cAuctionDetail.getAuctionButton());
        introContent.setText(s2cAuctionDetail.getIntroduction());
        rulesContent.setText(s2cAuctionDetail.getRules());
        // Every applied detail with time left restarts the countdown from the server's value,
        // which resyncs the local one-second ticks.
        if (s2cAuctionDetail.getTimestamp() > 0) {
            updateCountdown(s2cAuctionDetail.getTimestamp());
        }
        leftBanner.setText(s2cAuctionDetail.getLeftBannerDesc());
        rightBanner.setText(s2cAuctionDetail.getRightBannerDesc());
        // Server text for the user, when present, replaces the user's own bid row; otherwise that
        // row shows userBidder's nickname and peas, or blanks when there is no userBidder.
        if (!StringUtil.isEmpty(s2cAuctionDetail.getUserDesc())) {
            userDesc.setText(s2cAuctionDetail.getUserDesc());
            userDesc.setVisibility(View.VISIBLE);
            selfBidInfoLayout.setVisibility(View.GONE);
        } else {
            selfName.setText(s2cAuctionDetail.getUserBidder() != null ? s2cAuctionDetail.getUserBidder().getNickname() : "");
            selfBid.setText(s2cAuctionDetail.getUserBidder() != null ? s2cAuctionDetail.getUserBidder().getPeas() + "" : "");
            selfBidInfoLayout.setVisibility(View.VISIBLE);
            userDesc.setVisibility(View.GONE);
        }
        // Three cases for the top row: server text replaces it; otherwise the best bidder is shown
        // and becomes the floor; with no bidder the base price is both the floor and the shown
        // amount. Example: best bidder at 300 gives bidFloor 300 and a shown bid of 300.
        if (!StringUtil.isEmpty(s2cAuctionDetail.getBidDesc())) {
            bidDesc.setText(s2cAuctionDetail.getBidDesc());
            bidDesc.setVisibility(View.VISIBLE);
            bidInfoLayout.setVisibility(View.GONE);
        } else if (s2cAuctionDetail.getBestBidder() != null) {
            topName.setVisibility(View.VISIBLE);
            topName.setText(s2cAuctionDetail.getBestBidder().getNickname());
            topBid.setText(s2cAuctionDetail.getBestBidder().getPeas() + "");
            bidFloor = s2cAuctionDetail.getBestBidder().getPeas();
            // This reset is provisional; the block below may replace it with currentBid or the
            // user's whole balance.
            userAuction.setText(s2cAuctionDetail.getBestBidder().getPeas() + "");
            bidDesc.setVisibility(View.GONE);
            bidInfoLayout.setVisibility(View.VISIBLE);
        } else {
            topBid.setText(s2cAuctionDetail.getBasePeas() + "");
            userAuction.setText(s2cAuctionDetail.getBasePeas() + "");
            bidFloor = s2cAuctionDetail.getBasePeas();
            bidDesc.setVisibility(View.GONE);
            topName.setVisibility(View.GONE);
            bidInfoLayout.setVisibility(View.VISIBLE);
        }
        // Both values drive increaseBid: each step adds lowPeas, and the sum may not pass
        // userPeas.
        stepPeas = s2cAuctionDetail.getLowPeas();
        userPeas = s2cAuctionDetail.getUserPeas();
        // Flags up to 4 keep the bid controls; larger flags mean the auction has ended and the
        // result button replaces them.
        if (s2cAuctionDetail.getAuctionFlag() <= 4) {

            operationLayout.setVisibility(View.VISIBLE);
            resultButton.setVisibility(View.GONE);
            peasTotal.setText("总旅豆" + userPeas);
            // When the balance is above the shown amount, the larger of the best bid and
            // currentBid is shown. Example: balance 1000, best bid 300, currentBid 200 shows 300,
            // while currentBid 400 shows 400. Otherwise the whole balance is shown and both step
            // buttons are disabled.
            if (!StringUtil.isEmpty(userAuction.getText().toString())) {
                if (userPeas > Integer.parseInt(userAuction.getText().toString())) {
                    minusButton.setEnabled(true);
                    plusButton.setEnabled(true);
                    //当最高竞拍价大于用户竞拍价,用户竞拍价展示最高竞拍价
                    if (s2cAuctionDetail.getBestBidder() != null && s2cAuctionDetail.getBestBidder().getPeas() > currentBid) {
                        userAuction.setText(s2cAuctionDetail.getBestBidder().getPeas() + "");
                    } else {
                        userAuction.setText(currentBid + "");
                    }
                } else {
                    userAuction.setText(userPeas + "");
                    minusButton.setEnabled(false);
                    plusButton.setEnabled(false);
                }
            } else {
                userAuction.setText(userPeas + "");
                minusButton.setEnabled(false);
                plusButton.setEnabled(false);
            }
            // Only flags 1 and 2 allow bidding and list the bid records; flags 3 and 4 keep the
            // layout but disable submit and both step buttons.
            if (s2cAuctionDetail.getAuctionFlag() == 1 || s2cAuctionDetail.getAuctionFlag() == 2) {
                renderBidders(s2cAuctionDetail);
                recordLayout.setVisibility(View.VISIBLE);
                operationButton.setEnabled(true);
            } else {
                recordLayout.setVisibility(View.GONE);
                operationButton.setEnabled(false);
                minusButton.setEnabled(false);
                plusButton.setEnabled(false);
            }
        } else {
            // 竞拍结束后button
            refreshHandler.removeCallbacks(refreshTask);
            // The auction has ended, so polling and ticking are cancelled here, though a
            // refreshFlag of 1 below posts the poll again.
            timerHandler.removeCallbacks(timerTask);
            renderBidders(s2cAuctionDetail);
            recordLayout.setVisibility(View.VISIBLE);
            operationLayout.setVisibility(View.GONE);
            resultButton.setVisibility(View.VISIBLE);
            // Only flag 5 enables the result button, which opens the exchange list; other ended
            // flags show its text disabled.
            if (s2cAuctionDetail.getAuctionFlag() == 5) {
                resultButton.setEnabled(true);
            } else {
                resultButton.setEnabled(false);
            }
            resultButton.setText(s2cAuctionDetail.getBannerDesc());
        }
        // Polling continues only while the server sends refreshFlag 1; otherwise no further poll
        // is scheduled from here.
        if (s2cAuctionDetail.getRefreshFlag() == 1) {
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler.postDelayed(refreshTask, refreshInterval);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending runnable so that no tick, poll or long-press step runs after the
        // activity is gone.
        stopHandlers();
    }

    /**
     * 遍历竞拍记录
     *
     * @param s2cAuctionDetail
     */
    private void renderBidders(S2cAuctionDetail s2cAuctionDetail) {
        // A null list leaves the existing rows as they are; otherwise all rows are removed and
        // rebuilt, one inflated record view per bidder in list order.
        if (s2cAuctionDetail.getBidders() != null) {
            recordLayout.removeAllViews();
            for (int i = 0; i < s2cAuctionDetail.getBidders().size(); i++) {
                // 获取循环创建的View
                View v = LayoutInflater.from(SkypeasGiftAuctionActivity.this).inflate(R.layout.skypeas_auction_record_layout, null);
                ((TextView) v.findViewById(R.id.tv_user_name)).setText(s2cAuctionDetail.getBidders().get(i).getNickname());
                ((TextView) v.findViewById(R.id.tv_auction_peas)).setText(s2cAuctionDetail.getBidders().get(i).getPeas() + "旅豆");
                ((TextView) v.findViewById(R.id.tv_auction_time)).setText(s2cAuctionDetail.getBidders().get(i).getBidTime());
                // A bidder flag of 1 colours that row's name, amount and time orange; other rows
                // keep the layout's colours.
                if (s2cAuctionDetail.getBidders().get(i).getFlag() == 1) {
                    ((TextView) v.findViewById(R.id.tv_user_name)).setTextColor(context.getResources().getColor(R.color.skypeas_auction_orange));
                    ((TextView) v.findViewById(R.id.tv_auction_peas)).setTextColor(context.getResources().getColor(R.color.skypeas_auction_orange));
                    ((TextView) v.findViewById(R.id.tv_auction_time)).setTextColor(context.getResources().getColor(R.color.skypeas_auction_orange));
                }
                recordLayout.addView(v);
            }
        }

    }


    //========================dialog===============================

    /**
     * 自定义加法宝竟拍dialog
     *
     */
    private void showRulesDialog() {
        // 利用style实现dialog效果
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        // The Theme_dialog style gives the window its dialog look, and the size is set from the
        // default display below.
        dialog.setContentView(R.layout.skypeas_auction_dialog);
        Display d = this.getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        //对话框高度为设备高的0.75倍
        lp.height = (int) (d.getHeight() * 0.75);
        //对话框宽度为设备宽度的0.85倍
        lp.width = (int) (d.getWidth() * 0.85);
        // The size is applied before showing. Example: a 1920 by 1080 display gives a dialog 1440
        // high and 918 wide, taking 0.75 of the height and 0.85 of the width.
        dialogWindow.setAttributes(lp);
        //为该dialog的关闭button绑定监听器
        dialog.findViewById(R.id.skypeas_auction_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button cancels the dialog; nothing else is done when it closes.
                dialog.cancel();
            }
        });
        // Shown through DialogUtil with the activity as context.
        DialogUtil.showDialog(context, dialog);
    }


    //时间动画演示Layout
    LinearLayout timerLayout;

    /*
    * 把剩下多少时间传递进来，算出小时十位
    ，小时个位，分钟十位，分钟个位，秒十位，秒个位，按顺序赋值给hourTens，
     hourOnes, minTens, minOnes, secTens, secOnes
    * */
    private void updateCountdown(long remainingTimeInMSec) {
        // Splits the remaining milliseconds into six digits. Example: 3,723,000 ms gives 1 hour, 2
        // minutes and 3 seconds, so the digits are 0,1 : 0,2 : 0,3.
        if (remainingTimeInMSec > 0) {
            colonFirst.setVisibility(View.VISIBLE);
            colonSecond.setVisibility(View.VISIBLE);
            timerLayout.setVisibility(View.VISIBLE);

            // The long division already drops the fraction, so floor and abs leave the value
            // unchanged for positive input.
            remainingHours = (int) Math.abs(Math.floor(remainingTimeInMSec / (1000 * 60 * 60)));
            if (String.valueOf(remainingHours).length() == 1) {
                hourTens = 0;
                hourOnes = remainingHours;
            } else if (String.valueOf(remainingHours).length() == 2) {
                hourTens = (int) Math.floor(remainingHours / 10);
                hourOnes = remainingHours % 10;
            }

            remainingMinutes = (int) Math.abs(Math.floor((remainingTimeInMSec % (1000 * 60 * 60)) / (1000 * 60)));
            if (String.valueOf(remainingMinutes).length() == 1) {
                minTens = 0;
                minOnes = remainingMinutes;
            } else if (String.valueOf(remainingMinutes).length() == 2) {
                minTens = (int) Math.floor(remainingMinutes / 10);
                minOnes = remainingMinutes % 10;
            }

            remainingSeconds = (int) Math.abs(Math.floor(((remainingTimeInMSec % (1000 * 60 * 60)) % (1000 * 60)) / 1000));
            if (String.valueOf(remainingSeconds).length() == 1) {
                secTens = 0;
                secOnes = remainingSeconds;
            } else if (String.valueOf(remainingSeconds).length() == 2) {
                secTens = (int) Math.floor(remainingSeconds / 10);
                secOnes = remainingSeconds % 10;
            }

            // Each digit is redrawn with its new value on the back images and 0 on the front
            // images, and both flip animations start, from seconds up to hours.
            setDigitImages(secOnes, 0,
                    secOnesTopBack, secOnesBottomBack,
                    secOnesTopFront, secOnesBottomFront,
                    secOnesFlipTop, secOnesFlipBottom);

            setDigitImages(secTens, 0,
                    secTensTopBack, secTensBottomBack,
                    secTensTopFront, secTensBottomFront,
                    secTensFlipTop, secTensFlipBottom);

            setDigitImages(minOnes, 0,
                    minOnesTopBack, minOnesBottomBack,
                    minOnesTopFront, minOnesBottomFront,
                    minOnesFlipTop, minOnesFlipBottom);

            setDigitImages(minTens, 0,
                    minTensTopBack, minTensBottomBack,
                    minTensTopFront, minTensBottomFront,
                    minTensFlipTop, minTensFlipBottom);

            setDigitImages(hourOnes, 0,
                    hourOnesTopBack, hourOnesBottomBack,
                    hourOnesTopFront, hourOnesBottomFront,
                    hourOnesFlipTop, hourOnesFlipBottom);

            setDigitImages(hourTens, 0
                    , hourTensTopBack, hourTensBottomBack,
                    hourTensTopFront, hourTensBottomFront,
                    hourTensFlipTop, hourTensFlipBottom);

            // Removing the old tick before posting keeps a single one-second chain, since every
            // applied detail calls this method again.
            timerHandler.removeCallbacks(timerTask);
            timerHandler.postDelayed(timerTask, timerInterval);
        } else {
            // Only the colons are hidden; the digit images keep what they last showed.
            colonFirst.setVisibility(View.INVISIBLE);//竞拍结束后,隐藏冒号
            colonSecond.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 关闭handler进程
     */
    private void stopHandlers() {
        // Each runnable is removed from its own handler and its field set to null, so a second
        // call skips that runnable.
        if (refreshTask != null) {
            refreshHandler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
        if (timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
            timerTask = null;
        }
        if (pendingTask != null) {
            pendingHandler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        if (retryTask != null) {
            retryHandler.removeCallbacks(retryTask);
            retryTask = null;
        }
    }

    /**
     * This method is used to set the timer digits images.
     *
     * @param digit             背面图片显示的数字
     * @param frontDigit        正面图片显示的数字
     * @param topBackImage      上半部分的背面图片
     * @param bottomBackImage   下半部分的背面图片
     * @param topFrontImage     上半部分的正面图片
     * @param bottomFrontImage  下半部分的正面图片
     * @param topAnimation      上半部分的翻转动画
     * @param bottomAnimation   下半部分的翻转动画
     */
    final void setDigitImages(int digit, int frontDigit, ImageView topBackImage, ImageView bottomBackImage, ImageView topFrontImage, ImageView bottomFrontImage, Animation topAnimation, Animation bottomAnimation) {
        //adjust top and bottom animation
        if (topAnimation != null) {
            // Starts the flip animations on the back images, then draws the halves. The drawable
            // is found by name, so digit 7 uses "b_7". Each half is cut and saved to a file by
            // cacheDigitBitmap and decoded straight back.
            topBackImage.startAnimation(topAnimation);
        }
        if (bottomAnimation != null) {
            bottomBackImage.startAnimation(bottomAnimation);
        }
        //first set the top and bottom digit back
        int bac = getResources().getIdentifier("b_" + digit, "drawable", getPackageName());

        // The four file names are shared by all six digits and rewritten on every call, so each
        // file must be decoded right after it is written, before the next digit overwrites it.
        topBackImage.setImageBitmap(
                BitmapFactory.decodeFile(cacheDigitBitmap("top_hour_back.png", 0, bac)));
        bottomBackImage.setImageBitmap(BitmapFactory.decodeFile(cacheDigitBitmap("bottom_hour_back.png", 1, bac)));

        //then set the top and bottom digit front
        int fro = getResources().getIdentifier("b_" + frontDigit, "drawable", getPackageName());

        // The front uses frontDigit, which every caller here passes as 0.
        topFrontImage.setImageBitmap(BitmapFactory.decodeFile(cacheDigitBitmap("top_hour_front.png", 0, fro)));
        bottomFrontImage.setImageBitmap(BitmapFactory.decodeFile(cacheDigitBitmap("bottom_hour_front.png", 1, fro)));
    }

    /**
     * Loads the digit drawable and keeps its top half for type 0 or its bottom half for any other
     * type, writes that half as a PNG into private app storage under name, and returns its
     * absolute path.
     */
    private String cacheDigitBitmap(String name, int type, int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int w = bitmap.getWidth() + 15;
        int h = bitmap.getHeight() + 46;
        Rect dst = new Rect(25, 46, w, h);

        new Canvas().drawBitmap(bitmap, src, dst, null);

        // Halves use integer division. Example: an 80-pixel-high image gives rows 0 to 39 for the
        // top and 40 to 79 for the bottom.
        int h_back_split = bitmap.getHeight();
        int w_back = bitmap.getWidth();
        Bitmap _bitmap;
        if (type == 0) {
            _bitmap = Bitmap.createBitmap(bitmap, 0, 0, w_back, h_back_split / 2);
        } else {
            _bitmap = Bitmap.createBitmap(bitmap, 0, h_back_split / 2, w_back, h_back_split / 2);
        }

        //set the local hour top and buttom bitmap
        try {
            // A failed save is only printed and the path is still returned; since saveBitmap
            // deletes the old file first, decodeFile then finds nothing and returns null.
            saveBitmap(_bitmap, name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both bitmaps can be recycled here because the views get a fresh bitmap decoded from the
        // saved file, not these objects.
        _bitmap.recycle();
        bitmap.recycle();

        return getFilesDir() + "/" + name;
    }

    /**
     * 图片保存
     *
     * @throws IOException 文件IO异常
     */
    protected void saveBitmap(Bitmap bitmap, String filename) throws IOException {
        // Deletes any earlier file before writing a new one in MODE_PRIVATE. PNG is lossless, so
        // the quality value 100 has no effect, and IO errors go to the caller.
        deleteFile(filename);
        FileOutputStream fops = openFileOutput(filename, Context.MODE_PRIVATE);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fops);
        fops.flush();
        fops.close();
    }

    /**
     * 给加和减button增加长按连续加减的效果
     */
    private View.OnTouchListener plusTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Press sets bidFlag and runs pendingTask at once, so the first step happens
            // immediately; it then repeats every stepInterval ms. Holding for one second gives
            // about seven steps, or +350 with a step of 50.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                bidFlag = true;
                pendingHandler.removeCallbacks(pendingTask);
                pendingHandler.post(pendingTask);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                bidFlag = false;
                pendingHandler.removeCallbacks(pendingTask);
            }
            // Returning false leaves the event to the button as well, so its normal pressed state
            // still shows.
            return false;
        }
    };

    /**
     * Works like the plus listener but drives retryHandler and retryTask, which call decreaseBid.
     * bidFlag is shared by both buttons.
     */
    private View.OnTouchListener minusTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                bidFlag = true;
                retryHandler.removeCallbacks(retryTask);
                retryHandler.post(retryTask);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                bidFlag = false;
                retryHandler.removeCallbacks(retryTask);
            }
            return false;
        }
    };


    /**
     * 加价handler
     */
    Handler pendingHandler = new Handler() {
        // Any message sent to this handler runs one increaseBid step on its looper.
        @Override
        public void handleMessage(Message msg) {
            increaseBid();
        }
    };

    // 长按期间按间隔重复加价
    Runnable pendingTask = new Runnable() {
        @Override
        public void run() {
            // Checking bidFlag before reposting ends the chain once the button is released or
            // increaseBid clears the flag because the balance is too low.
            if (bidFlag) {
                pendingHandler.sendEmptyMessage(0);
                pendingHandler.postDelayed(this, stepInterval);
            }
        }
    };

    /**
     * 减价handler
     */
    Handler retryHandler = new Handler() {
        // Any message sent to this handler runs one decreaseBid step.
        @Override
        public void handleMessage(Message msg) {
            decreaseBid();
        }
    };

    // 长按期间按间隔重复减价
    Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // Stops repeating once bidFlag is cleared by release or by decreaseBid reaching the
            // floor.
            if (bidFlag) {
                retryHandler.sendEmptyMessage(0);
                retryHandler.postDelayed(this, stepInterval);
            }
        }
    };

    /**
     * 竟拍倒计时刷新
     */
    Runnable timerTask = new Runnable() {
        // One countdown tick, run every timerInterval ms. It subtracts one second and borrows
        // through the digits: 01:00:00 becomes 00:59:59 as seconds-ones 0→9, seconds-tens 0→5,
        // minutes-ones 0→9, minutes-tens 0→5 and hours-ones 1→0.
        @Override
        public void run() {
            //  the adjustments of animation is done in setDigitImages array
            if (secOnes == 0) {
                secOnes = 9;

                if (secTens == 0) {
                    secTens = 5;

                    if (minOnes == 0) {
                        minOnes = 9;

                        if (minTens == 0) {
                            minTens = 5;

                            //---hour tens---
                            if (hourOnes == 0) {
                                hourOnes = 9;

                                if (hourTens == 0) {
                                    hourTens = 9;
                                } else {
                                    hourTens--;
                                }
                            } else {
                                hourOnes--;
                            }
                        } else {
                            minTens--;
                        }
                    } else {
                        minOnes--;
                    }
                } else {
                    secTens--;
                }
            } else {
                secOnes--;
            }

            // The next tick is posted before the digits are drawn, so the removal at 00:00:00
            // below must come after this post to cancel it.
            timerHandler.postDelayed(this, timerInterval);

            // All six digits are redrawn and re-animated on every tick, not only the ones that
            // changed.
            setDigitImages(secOnes, 0, secOnesTopBack, secOnesBottomBack,
                    secOnesTopFront, secOnesBottomFront,
                    secOnesFlipTop, secOnesFlipBottom);

            setDigitImages(secTens, 0, secTensTopBack, secTensBottomBack,
                    secTensTopFront, secTensBottomFront
                    , secTensFlipTop, secTensFlipBottom);


            setDigitImages(minOnes, 0, minOnesTopBack, minOnesBottomBack,
                    minOnesTopFront, minOnesBottomFront,
                    minOnesFlipTop, minOnesFlipBottom);


            setDigitImages(minTens, 0, minTensTopBack, minTensBottomBack,
                    minTensTopFront, minTensBottomFront,
                    minTensFlipTop, minTensFlipBottom);


            setDigitImages(hourOnes, 0, hourOnesTopBack, hourOnesBottomBack,
                    hourOnesTopFront, hourOnesBottomFront,
                    hourOnesFlipTop, hourOnesFlipBottom);


            setDigitImages(hourTens, 0, hourTensTopBack, hourTensBottomBack,
                    hourTensTopFront, hourTensBottomFront,
                    hourTensFlipTop, hourTensFlipBottom);

            //stop the timer (clock) if the time remaining is "00:00:00"
            if (hourTens == 0 && hourOnes == 0 && minTens == 0 && minOnes == 0 && secTens == 0 && secOnes == 0) {
                // At 00:00:00 the chain stops, and a new detail request lets the server report the
                // auction's next state.
                timerHandler.removeCallbacks(this);
                //倒计时结束,重新请求1102014
                requestAuctionDetail();
            }
        }
    };

    /**
     * 竟拍刷新
     */
    Runnable refreshTask = new Runnable() {
        // Each poll sends a new detail request; applyDetail or the failure path decide whether
        // another poll follows.
        @Override
        public void run() {
            requestAuctionDetail();
        }
    };

    //========================监听器===============================

    @Override
    public void onClick(View v) {
        // Handles taps by view id: the rules row, the earn-beans link, the result button and the
        // bid button.
        int i = v.getId();
        if (i == R.id.ll_auction_rules)//竞拍规则
        {
            // Opens the rules page at the address from the last applied detail, with a fixed
            // title.
            Intent intent = new Intent();
            intent.setClass(SkypeasGiftAuctionActivity.this, WebViewActivity.class);
            intent.putExtra("url", rulesUrl);
            intent.putExtra("title", "竞拍规则说明");
            startActivity(intent);
        } else if (i == R.id.tv_earn_peas)//赚旅豆
        {
            // RESULT_OK is set before the center screen opens, while this activity stays open.
            setResult(RESULT_OK);
            Intent intent2 = new Intent();
            intent2.setClass(SkypeasGiftAuctionActivity.this, SkypeasCenterActivity.class);
            startActivity(intent2);
        } else if (i == R.id.btn_auction_result) {
            // Opens the exchange list; this button is only enabled when auctionFlag is 5.
            Intent intent = new Intent();
            intent.setClass(SkypeasGiftAuctionActivity.this, SkypeasExchangeListActivity.class);
            startActivity(intent);
        } else if (i == R.id.btn_auction_operation) {
            // Sends the amount now shown in userAuction.
            submitBid();
        }
    }

    /**
     * 加价反馈
     */
    final void increaseBid() {
        // Adds stepPeas only if the result stays at or below userPeas. Example: shown 900, step
        // 50, balance 1000 gives 950, then 1000; the next step would reach 1050, so the toast
        // shows and bidFlag is cleared, which ends a long press.
        String userBidText = userAuction.getText().toString();
        if (!TextUtils.isEmpty(userBidText) && Integer.parseInt(userBidText) + stepPeas <= userPeas) {
            userAuction.setText((Integer.parseInt(userBidText) + stepPeas) + "");
        } else {
            bidFlag = false;
            Toast.makeText(context, "您的旅豆数不足", Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths, so currentBid always matches the shown amount after a step attempt.
        currentBid = Long.parseLong(userAuction.getText().toString());
    }

    /**
     * 减价反馈
     */
    final void decreaseBid() {
        // Subtracts stepPeas only if the result stays at or above bidFloor. Example: floor 300,
        // shown 350 gives 300; the next step to 250 is refused with a toast and ends the long
        // press. currentBid changes only when the step succeeds.
        String userBidText = userAuction.getText().toString();
        if (!TextUtils.isEmpty(userBidText) && Integer.parseInt(userBidText) - stepPeas >= bidFloor) {
            userAuction.setText((Integer.parseInt(userBidText) - stepPeas) + "");
            currentBid = Long.parseLong(userAuction.getText().toString());
        } else {
            bidFlag = false;
            Toast.makeText(context, "出价不能低于当前竞拍价", Toast.LENGTH_SHORT).show();
        }

    }
}

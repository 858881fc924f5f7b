/*
 * Shows the detail page for one auctioned gift and lets the user step a bid up or down in fixed
 * amounts and submit it. The gift id comes from the launching Intent's "presentId" extra. onCreate
 * binds every view, builds twelve flip animations for a six-digit countdown, shows a one-time
 * guide dialog and then calls requestDetail, whose callback is tied to detailHandler. showDetail
 * turns an S2cAuctionDetail into the countdown digits, the bid limits, the bidder list and the
 * button states, and re-posts timerTask and, when the detail's refresh flag is 1, refreshTask;
 * onDestroy cancels those and the poll and pause tasks. The bid amount is kept as text in
 * bidAmountText and parsed back whenever increaseBid, decreaseBid, showDetail or the bid button
 * need it.
 */
package com.norsabex.android.msky.activity.skypeas;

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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import cn.hx.msky.mob.p1.c2s.param.C2sPresentDetail;
import cn.hx.msky.mob.p1.s2c.data.S2cAuctionDetail;

import com.norsabex.android.msky.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.FileOutputStream;

/**
 * 礼品竞拍详情页面
 */
public class SkypeasGiftAuctionActivity extends AbstractActivity implements View.OnClickListener {

    // 当前页面参数
    Context context; // 页面context
    /**
     * Read from the Intent in onCreate and sent as the goods id in both the detail query and every
     * bid request.
     */
    private Long presentId = 0L; // 被竞拍物品id
    String rulesUrl; // 竞拍规则页面地址
    int tickIntervalMs = 1000; // 时间间隔(ms)
    int flickDurationMs = 150; // 每张图片翻片动画时间(ms)
    /**
     * Step used by increaseBid and decreaseBid; showDetail overwrites the default of 50 with the
     * detail's low-peas value on every response.
     */
    long bidStep = 50L; // 加价幅度(豆)
    /**
     * Delay before refreshTask runs again; showDetail keeps the current value whenever the
     * detail's refresh timestamp is 0.
     */
    long refreshIntervalMs = 5000L; // 页面自动刷新间隔(ms)
    /**
     * Balance from the latest detail; increaseBid refuses any step that would push the shown
     * amount above it.
     */
    long userPeas = 0L; // 账户旅豆数量(豆)
    /**
     * Floor for decreaseBid, taken from the best bidder's peas or, when there is no best bidder,
     * from the base peas; left unchanged when the detail carries a bid description instead.
     */
    long minBid = 0L; // 最低报价(豆)
    /**
     * In the code here it is only ever set to false, when a step is refused.
     */
    boolean bidEnabled = false; // 加减报价标志，旅豆不足或低于当前竞拍价时置为false
    /**
     * Amount the user last reached with increaseBid or decreaseBid, 0 until then; after a refresh
     * showDetail keeps showing it unless the best bid is now higher.
     */
    int userBidAmount; // 用户当前报价(豆)

    // 倒计时各位数字
    int hourTensDigit; // 小时十位
    int hourOnesDigit; // 小时个位
    int minTensDigit; // 分钟十位
    int minOnesDigit; // 分钟个位
    int secTensDigit; // 秒十位
    int secOnesDigit; // 秒个位
    /**
     * Filled by showDetail from the remaining milliseconds; the six digit fields above are split
     * from these three.
     */
    int hours; // 剩余小时数
    int minutes; // 剩余分钟数
    int seconds; // 剩余秒数

    // 句柄相关变量
    private Handler detailHandler = new DetailResponseHandler(this);
    Handler bidHandler = new BidResponseHandler(this);
    /**
     * A Handler built with no arguments binds to the looper of the thread constructing the
     * activity; showDetail posts timerTask and refreshTask to these two and onDestroy removes
     * them.
     */
    Handler timerHandler = new Handler();
    Runnable timerTask = new TimerTickTask(this);
    Handler refreshHandler = new Handler();
    Runnable refreshTask = new RefreshTask(this);
    /**
     * Attached in onCreate as touch listeners, not click listeners, on the decrease and increase
     * buttons.
     */
    private View.OnTouchListener decreaseTouchListener = new DecreaseTouchListener(this);
    private View.OnTouchListener increaseTouchListener = new IncreaseTouchListener(this);

    // 竞拍控件相关
    PullToRefreshScrollView scrollView; // 下拉刷新控件
    /**
     * Built in onCreate with memory and disk caching, EXIF orientation, RGB_565 pixels and exact
     * scaling, and passed to each displayImage call in showDetail.
     */
    DisplayImageOptions imageOptions; // 物品图片从网络加载时的图片配置

    ImageView goodsImage; // 奖品图片
    TextView hintText; // 竞拍提示语句
    TextView titleText; // 奖品标题
    TextView worthText; // 奖品市价

    TextView auctionButtonText; // 竞拍中按钮文字
    TextView auctionDescText; // 竞拍中描述文字
    private LinearLayout bannerLayout; // 竞价横幅控件
    TextView leftBannerText; // 横幅左侧标题文字
    TextView rightBannerText; // 横幅右侧标题文字

    TextView userDescText; // 用户描述语句
    LinearLayout userBidderLayout; // 用户竞价控件
    TextView userBidderName; // 用户竞价昵称
    TextView userBidderPeas; // 用户竞价数值

    TextView bidDescText; // 最高竞价描述语句
    LinearLayout bestBidderLayout; // 最高竞价控件
    TextView bestBidderName; // 最高竞价者昵称
    TextView bestBidderPeas; // 最高竞价者出价

    LinearLayout biddersLayout; // 竞价列表控件

    private LinearLayout rulesLayout; // 竞价规则控件
    TextView introductionText; // 奖品介绍文字

    TextView rulesText; // 竞拍规则文字
    private TextView convertLink; // 点击兑换旅豆

    TextView userPeasText; // 账户总旅豆文字
    Button exchangeButton; // 竞拍结束后的按钮
    LinearLayout bidLayout; // 竞拍功能控件

    Button bidButton; // 竞拍按钮
    TextView bidAmountText; // 竞拍报价文字
    ImageButton increaseButton; // 文字增加按钮
    ImageButton decreaseButton; // 文字减少按钮

    // 时间控件相关变量
    LinearLayout timerLayout; // 时间控件

    /**
     * Each digit gets its own top and bottom Animation instance, loaded separately in onCreate, so
     * two digits never share one Animation object.
     */
    Animation hourTensTopAnim; // 时间控件小时位十位数字子母图上半部分变化动画
    Animation hourOnesTopAnim; // 时间控件小时位个位数字子母图上半部分变化动画
    Animation minTensTopAnim; // 时间控件分钟位十位数字子母图上半部分变化动画
    Animation minOnesTopAnim; // 时间控件分钟位个位数字子母图上半部分变化动画
    Animation secTensTopAnim; // 时间控件秒位十位数字子母图上半部分变化动画
    Animation secOnesTopAnim; // 时间控件秒位个位数字子母图上半部分变化动画
    Animation hourTensBottomAnim; // 时间控件小时位十位数字子母图下半部分变化动画
    Animation hourOnesBottomAnim; // 时间控件小时位个位数字子母图下半部分变化动画
    Animation minTensBottomAnim; // 时间控件分钟位十位数字子母图下半部分变化动画
    Animation minOnesBottomAnim; // 时间控件分钟位个位数字子母图下半部分变化动画
    Animation secTensBottomAnim; // 时间控件秒位十位数字子母图下半部分变化动画
    Animation secOnesBottomAnim; // 时间控件秒位个位数字子母图下半部分变化动画

    // 保存子母牌翻转时内容用图层控件
    ImageView hourTensTopBack; // 时间控件小时位十位数字子母图上半部分下层控件
    /**
     * Back layers receive the two halves of the digit being replaced, and flipDigit starts the
     * flip animations on these views.
     */
    ImageView hourOnesTopBack; // 时间控件小时位个位数字子母图上半部分下层控件
    ImageView minTensTopBack; // 时间控件分钟位十位数字子母图上半部分下层控件
    ImageView minOnesTopBack; // 时间控件分钟位个位数字子母图上半部分下层控件
    ImageView secTensTopBack; // 时间控件秒位十位数字子母图上半部分下层控件
    ImageView secOnesTopBack; // 时间控件秒位个位数字子母图上半部分下层控件
    ImageView hourTensBottomBack; // 时间控件小时位十位数字子母图下半部分下层控件
    ImageView hourOnesBottomBack; // 时间控件小时位个位数字子母图下半部分下层控件
    ImageView minTensBottomBack; // 时间控件分钟位十位数字子母图下半部分下层控件
    ImageView minOnesBottomBack; // 时间控件分钟位个位数字子母图下半部分下层控件
    ImageView secTensBottomBack; // 时间控件秒位十位数字子母图下半部分下层控件
    ImageView secOnesBottomBack; // 时间控件秒位个位数字子母图下半部分下层控件

    // 显示子母牌翻转时内容用图层控件
    ImageView hourTensTopFront; // 时间控件小时位十位数字子母图上半部分上层控件
    /**
     * Front layers receive the two halves of the digit being flipped to.
     */
    ImageView hourOnesTopFront; // 时间控件小时位个位数字子母图上半部分上层控件
    ImageView minTensTopFront; // 时间控件分钟位十位数字子母图上半部分上层控件
    ImageView minOnesTopFront; // 时间控件分钟位个位数字子母图上半部分上层控件
    ImageView secTensTopFront; // 时间控件秒位十位数字子母图上半部分上层控件
    ImageView secOnesTopFront; // 时间控件秒位个位数字子母图上半部分上层控件
    ImageView hourTensBottomFront; // 时间控件小时位十位数字子母图下半部分上层控件
    ImageView hourOnesBottomFront; // 时间控件小时位个位数字子母图下半部分上层控件
    ImageView minTensBottomFront; // 时间控件分钟位十位数字子母图下半部分上层控件
    ImageView minOnesBottomFront; // 时间控件分钟位个位数字子母图下半部分上层控件
    ImageView secTensBottomFront; // 时间控件秒位十位数字子母图下半部分上层控件
    ImageView secOnesBottomFront; // 时间控件秒位个位数字子母图下半部分上层控件

    /**
     * showDetail makes both labels visible whenever the remaining time is above 0.
     */
    TextView timerHoursLabel; // 时间控件 [时] 控件
    TextView timerMinutesLabel; // 时间控件 [分] 控件

    Handler pollHandler = new PollHandler(this);
    Runnable pollTask = new PollTask(this);

    Handler pauseHandler = new PauseHandler(this);
    Runnable pauseTask = new PauseTask(this);

    /**
     * Sets the seconds tens digit to 5, the largest it can be for 0–59, and returns the same value
     * so a caller can set and use it in one expression.
     */
    static int resetSecTensDigit(SkypeasGiftAuctionActivity activity) {
        activity.secTensDigit = 5;
        return 5;
    }

    /**
     * Same pattern as resetSecTensDigit: the minutes ones digit goes to 9 and 9 is returned.
     */
    static int resetMinOnesDigit(SkypeasGiftAuctionActivity activity) {
        activity.minOnesDigit = 9;
        return 9;
    }

    /**
     * Minutes tens digit goes to 5, the top of the 0–59 range, and 5 is returned.
     */
    static int resetMinTensDigit(SkypeasGiftAuctionActivity activity) {
        activity.minTensDigit = 5;
        return 5;
    }

    /**
     * Hours ones digit goes to 9 and 9 is returned.
     */
    static int resetHourOnesDigit(SkypeasGiftAuctionActivity activity) {
        activity.hourOnesDigit = 9;
        return 9;
    }

    /**
     * Seconds ones digit goes to 9 and 9 is returned.
     */
    static int resetSecOnesDigit(SkypeasGiftAuctionActivity activity) {
        activity.secOnesDigit = 9;
        return 9;
    }

    /**
     * 保存动态（翻转）子母牌内容的图片
     * @param type 0：取上半部分 1：取下半部分
     * @return 图片存储路径
     */
    private String saveHalfBitmap(String fileName, int type, int id) {
        // 原始图片
        Bitmap bitmapA = BitmapFactory.decodeResource(getResources(), id);
        // Decodes the drawable, cuts its top or bottom half using integer division of the height,
        // writes that half as a quality-100 PNG into app-private storage under fileName, recycles
        // both bitmaps and returns the absolute path. With a 101-pixel-tall image h / 2 is 50, so
        // the top half is rows 0–49, the bottom half rows 50–99, and row 100 is in neither. A
        // write failure is only printed; the path is still returned, so the caller decodes
        // whatever that file then holds.
        Rect srcRect = new Rect(0, 0, bitmapA.getWidth(), bitmapA.getHeight());
        Rect dstRect = new Rect(25, 46, bitmapA.getWidth() + 15, bitmapA.getHeight() + 46);
        Canvas canvas = new Canvas();
        canvas.drawBitmap(bitmapA, srcRect, dstRect, null);
        int h = bitmapA.getHeight();
        int w = bitmapA.getWidth();
        // 取图片的上一半或下一半
        Bitmap half = null;
        if (type == 0) {
            half = Bitmap.createBitmap(bitmapA, 0, 0, w, h / 2);
        } else {
            half = Bitmap.createBitmap(bitmapA, 0, h / 2, w, h / 2);
        }
        // 将半张图保存
        try {
            // Deleting first means each call writes a fresh file of that name; flipDigit reuses
            // the same four names for every digit.
            deleteFile(fileName);
            FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
            half.compress(Bitmap.CompressFormat.PNG, 100, fos); // png
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both bitmaps are recycled here, so after return the half image exists only in the saved
        // file.
        half.recycle();
        bitmapA.recycle();
        return getFilesDir() + "/" + fileName; // 本包文件下的相关图片路径
    }

    /**
     * 获取详细内容并显示
     */
    final void requestDetail() {
        // Builds the query with the current presentId. The callback names S2cAuctionDetail and
        // detailHandler; the bid request in onClick uses the same pair, with 1 instead of 0 as the
        // callback's first argument and a different request code.
        C2sPresentDetail param = new C2sPresentDetail();
        param.setGoodsId(presentId); // 被查询奖品信息id
        doBusiness(new BusinessRequest("query", "1102014", param, 3),
                new BusinessCallback(0, null, "cn.hx.msky.mob.p1.s2c.data.S2cAuctionDetail", detailHandler));
    }

    /**
     * 更新时间控件时间显示
     * @param thisNumber 原本显示的数字
     * @param nextNumber 即将变成的数字
     * @param topBack 时间控件数字上半块后方图片
     * @param bottomBack 时间控件数字下半块后方图片
     * @param topFront 时间控件数字上半块前方图片
     * @param bottomFront 时间控件数字下半块前方图片
     * @param topAnim 时间控件上半块动画
     * @param bottomAnim 时间控件下半块动画
     */
    final void flipDigit(int thisNumber, int nextNumber, ImageView topBack, ImageView bottomBack, ImageView topFront,
                 					ImageView bottomFront, Animation topAnim, Animation bottomAnim) {
        // 播放翻转动画
        if (topAnim != null) {
            // The animations play on the back layers, which are then refilled with the halves of
            // thisNumber, while the front layers get the halves of nextNumber. A null animation
            // only skips that animation; the images are still swapped. Digit drawables are found
            // by name, so "b_" plus 7 looks up b_7, and getIdentifier returns 0 when no such
            // drawable exists.
            topBack.startAnimation(topAnim);
        }
        if (bottomAnim != null) {
            bottomBack.startAnimation(bottomAnim);
        }

        // 生成原本数字的图片（半张）
        int thisImage = getResources().getIdentifier("b_" + thisNumber, "drawable", getPackageName());
        // Each half is saved to a fixed file name and decoded straight back, so each decode must
        // follow its own save before the next save to the same name overwrites it; all six digits
        // share these four files.
        String secOnes1 =  saveHalfBitmap("top_hour_back.png", 0, thisImage);
        topBack.setImageBitmap(BitmapFactory.decodeFile(secOnes1)); // 更换上面板的下图面
        String secOnes2 = saveHalfBitmap("bottom_hour_back.png", 1, thisImage);
        bottomBack.setImageBitmap(BitmapFactory.decodeFile(secOnes2)); // 更换下面板的下图面

        // 更换数字图面
        int nextImage = getResources().getIdentifier("b_" + nextNumber, "drawable", getPackageName());
        String secOnes3 = saveHalfBitmap("top_hour_front.png", 0, nextImage);
        topFront.setImageBitmap(BitmapFactory.decodeFile(secOnes3)); // 更换上面板的上图面
        String secOnes4 = saveHalfBitmap("bottom_hour_front.png", 1, nextImage);
        bottomFront.setImageBitmap(BitmapFactory.decodeFile(secOnes4)); // 更换下面板的上图面
    }


    /**
     * 创建竞拍列表
     * @param present 竞拍详情
     */
    final void showBidders(S2cAuctionDetail present) {
        // 展示竞价列表
        if (present.getBidders() != null) {
            // Old rows are cleared only when a bidder list is present; a null list leaves the
            // previous rows on screen.
            biddersLayout.removeAllViews();
            for (int i = 0; i < present.getBidders().size(); i++) {
                // Each row is inflated without a parent and added to biddersLayout at the end of
                // its loop pass.
                View rowView = LayoutInflater.from(this).inflate(R.layout.item_skypeas_auction_bidder, null);
                // Lookups run on rowView, so each one finds that row's own views even though every
                // row uses the same ids.
                TextView nicknameText = (TextView) rowView.findViewById(R.id.skypeas_auction_bidder_nickname_text);
                nicknameText.setText(present.getBidders().get(i).getNickname());
                TextView peasText = (TextView) rowView.findViewById(R.id.skypeas_auction_bidder_peas_text);
                peasText.setText(present.getBidders().get(i).getPeas() + "旅豆");
                TextView timeText = (TextView) rowView.findViewById(R.id.skypeas_auction_time_text);
                timeText.setText(present.getBidders().get(i).getBidTime());
                // 更改用户竞拍字体颜色
                if (present.getBidders().get(i).getFlag() == 1) {
                    // Only rows whose flag is 1 get the own-bid colour; every other flag keeps the
                    // row layout's default colour.
                    nicknameText.setTextColor(context.getResources().getColor(R.color.skypeas_auction_own_bid_text));
                    peasText.setTextColor(context.getResources().getColor(R.color.skypeas_auction_own_bid_text));
                    timeText.setTextColor(context.getResources().getColor(R.color.skypeas_auction_own_bid_text));
                }
                biddersLayout.addView(rowView);
            }
        }
    }

    /**
     * 根据竞拍详情刷新页面
     */
    static void showDetail(SkypeasGiftAuctionActivity activity, S2cAuctionDetail detail) {
        // A refresh timestamp of 0 keeps the current interval.
        if (detail.getRefreshTimestamp() != 0L) {
            activity.refreshIntervalMs = detail.getRefreshTimestamp();
        }
        // An empty image URL leaves the previously loaded picture in place.
        if (!CommonUtil.isEmpty(detail.getImage())) {
            ImageLoader.getInstance().displayImage(detail.getImage(), activity.goodsImage, activity.imageOptions, null);
        }
        activity.rulesUrl = detail.getRulesUrl();
        if (detail.getTimeFlag() == 1) {
            activity.hintText.setVisibility(View.VISIBLE);
            activity.hintText.setText(detail.getHint());
        } else {
            activity.hintText.setVisibility(View.GONE);
        }
        activity.titleText.setText(detail.getGoodsTitle());
        activity.worthText.setText("价值:￥" + detail.getWorth());
        // The description is made visible when non-empty but never hidden here, so once shown it
        // stays visible across refreshes.
        if (!CommonUtil.isEmpty(detail.getAuctionDesc())) {
            activity.auctionDescText.setText(detail.getAuctionDesc());
            activity.auctionDescText.setVisibility(View.VISIBLE);
        }
        activity.auctionButtonText.setText(detail.getAuctionButton());
        activity.introductionText.setText(detail.getIntroduction());
        activity.rulesText.setText(detail.getRules());
        // Only a positive remaining time touches the countdown; otherwise the digits and labels
        // keep their last state.
        if (detail.getTimestamp() > 0L) {
            long timestamp = detail.getTimestamp();
            if (timestamp > 0L) {
                activity.timerHoursLabel.setVisibility(View.VISIBLE);
                activity.timerMinutesLabel.setVisibility(View.VISIBLE);
                activity.timerLayout.setVisibility(View.VISIBLE);
                // 拆分剩余时间为时、分、秒的各位数字
                activity.hours = (int) Math.abs(Math.floor(timestamp / 3600000L));
                // Only one- and two-digit hours are split. From 100 hours on, the hours show as 99.
                if (String.valueOf(activity.hours).length() == 1) {
                    // A one-digit hour count gets a leading 0 tens digit: 7 hours becomes 0 and 7.
                    activity.hourTensDigit = 0;
                    activity.hourOnesDigit = activity.hours;
                } else if (String.valueOf(activity.hours).length() == 2) {
                    // Two digits split by integer division and remainder: 42 hours becomes 4 and
                    // 2.
                    activity.hourTensDigit = (int) Math.floor(activity.hours / 10);
                    activity.hourOnesDigit = activity.hours % 10;
                } else {
                    activity.hourTensDigit = 9;
                    activity.hourOnesDigit = 9;
                }
                // With 3,725,000 ms left, the hours are 3,725,000 / 3,600,000 = 1 by long
                // division, and the remaining 125,000 ms / 60,000 give 2 minutes. Minutes always
                // fall in 0–59, so one of the two branches below always applies.
                activity.minutes = (int) Math.abs(Math.floor(timestamp % 3600000L / 60000L));
                if (String.valueOf(activity.minutes).length() == 1) {
                    activity.minTensDigit = 0;
                    activity.minOnesDigit = activity.minutes;
                } else if (String.valueOf(activity.minutes).length() == 2) {
                    activity.minTensDigit = (int) Math.floor(activity.minutes / 10);
                    activity.minOnesDigit = activity.minutes % 10;
                }
                // One is subtracted from the seconds before splitting: with 5,000 ms left in the
                // minute, 5,000 / 1,000 − 1 gives 4, shown as 0 and 4.
                activity.seconds = (int) Math.abs(Math.floor(timestamp % 3600000L % 60000L / 1000L - 1L));
                if (String.valueOf(activity.seconds).length() == 1) {
                    activity.secTensDigit = 0;
                    activity.secOnesDigit = activity.seconds;
                } else if (String.valueOf(activity.seconds).length() == 2) {
                    activity.secTensDigit = (int) Math.floor(activity.seconds / 10);
                    activity.secOnesDigit = activity.seconds % 10;
                }
                // Every digit is drawn with its current value on the back layers and 0 on the
                // front layers, and its two animations are started.
                activity.flipDigit(activity.secOnesDigit, 0, activity.secOnesTopBack, activity.secOnesBottomBack,
                        activity.secOnesTopFront, activity.secOnesBottomFront, activity.secOnesTopAnim,
                        activity.secOnesBottomAnim);
                activity.flipDigit(activity.secTensDigit, 0, activity.secTensTopBack, activity.secTensBottomBack,
                        activity.secTensTopFront, activity.secTensBottomFront, activity.secTensTopAnim,
                        activity.secTensBottomAnim);
                activity.flipDigit(activity.minOnesDigit, 0, activity.minOnesTopBack, activity.minOnesBottomBack,
                        activity.minOnesTopFront, activity.minOnesBottomFront, activity.minOnesTopAnim,
                        activity.minOnesBottomAnim);
                activity.flipDigit(activity.minTensDigit, 0, activity.minTensTopBack, activity.minTensBottomBack,
                        activity.minTensTopFront, activity.minTensBottomFront, activity.minTensTopAnim,
                        activity.minTensBottomAnim);
                activity.flipDigit(activity.hourOnesDigit, 0, activity.hourOnesTopBack, activity.hourOnesBottomBack,
                        activity.hourOnesTopFront, activity.hourOnesBottomFront, activity.hourOnesTopAnim,
                        activity.hourOnesBottomAnim);
                activity.flipDigit(activity.hourTensDigit, 0, activity.hourTensTopBack, activity.hourTensBottomBack,
                        activity.hourTensTopFront, activity.hourTensBottomFront, activity.hourTensTopAnim,
                        activity.hourTensBottomAnim);
                // Removing before posting keeps at most one pending timerTask, although every
                // response with time left reaches this point.
                activity.timerHandler.removeCallbacks(activity.timerTask);
                activity.timerHandler.post(activity.timerTask);
            } else {
                activity.timerHoursLabel.setVisibility(View.INVISIBLE);
                activity.timerMinutesLabel.setVisibility(View.INVISIBLE);
            }
        }
        activity.leftBannerText.setText(detail.getLeftBannerDesc());
        activity.rightBannerText.setText(detail.getRightBannerDesc());
        // With no user description, getUserBidder must be non-null, because its nickname and peas
        // are read directly.
        if (!CommonUtil.isEmpty(detail.getUserDesc())) {
            activity.userDescText.setText(detail.getUserDesc());
            activity.userDescText.setVisibility(View.VISIBLE);
            activity.userBidderLayout.setVisibility(View.GONE);
        } else {
            activity.userBidderName.setText(detail.getUserBidder().getNickname());
            activity.userBidderPeas.setText("" + detail.getUserBidder().getPeas());
            activity.userBidderLayout.setVisibility(View.VISIBLE);
            activity.userDescText.setVisibility(View.GONE);
        }
        // Three cases for the top bid. A bid description hides the best-bidder box. A best bidder
        // sets minBid and the shown amount to that bid. Otherwise the base peas do, and the bidder
        // name is hidden.
        if (!CommonUtil.isEmpty(detail.getBidDesc())) {
            activity.bidDescText.setText(detail.getBidDesc());
            activity.bidDescText.setVisibility(View.VISIBLE);
            activity.bestBidderLayout.setVisibility(View.GONE);
        } else if (detail.getBestBidder() != null) {
            activity.bestBidderName.setVisibility(View.VISIBLE);
            activity.bestBidderName.setText(detail.getBestBidder().getNickname());
            activity.bestBidderPeas.setText("" + detail.getBestBidder().getPeas());
            activity.minBid = detail.getBestBidder().getPeas();
            activity.bidAmountText.setText("" + detail.getBestBidder().getPeas());
            activity.bidDescText.setVisibility(View.GONE);
            activity.bestBidderLayout.setVisibility(View.VISIBLE);
        } else {
            activity.bestBidderPeas.setText("" + detail.getBasePeas());
            activity.bidAmountText.setText("" + detail.getBasePeas());
            activity.minBid = detail.getBasePeas();
            activity.bidDescText.setVisibility(View.GONE);
            activity.bestBidderName.setVisibility(View.GONE);
            activity.bestBidderLayout.setVisibility(View.VISIBLE);
        }
        // Both limits used by increaseBid and decreaseBid are refreshed from every response.
        activity.bidStep = detail.getLowPeas();
        activity.userPeas = detail.getUserPeas();
        // Flags up to 4 keep the bid controls on screen. Only 1 and 2 enable bidding; other values
        // in this range show the controls disabled. Above 4 the bid layout gives way to the
        // exchange button, which only flag 5 enables.
        if (detail.getAuctionFlag() <= 4) {
            // 竞拍未结束
            activity.bidLayout.setVisibility(View.VISIBLE);
            activity.exchangeButton.setVisibility(View.GONE);
            activity.userPeasText.setText("总旅豆" + activity.userPeas);
            // The steppers are enabled only when the balance exceeds the amount now shown. With
            // balance 300 and 200 shown they are enabled: a best bid of 250 against userBidAmount
            // 0 shows 250, while a user amount of 260 stays. With balance 150 and 200 shown, the
            // amount drops to 150 and both steppers are disabled. The text must parse as an int.
            if (activity.userPeas > Integer.parseInt(activity.bidAmountText.getText().toString())) {
                activity.increaseButton.setEnabled(true);
                activity.decreaseButton.setEnabled(true);
                if (detail.getBestBidder() != null && detail.getBestBidder().getPeas() > activity.userBidAmount) {
                    activity.bidAmountText.setText("" + detail.getBestBidder().getPeas());
                } else if (activity.userBidAmount > 0) {
                    activity.bidAmountText.setText("" + activity.userBidAmount);
                }
            } else {
                activity.bidAmountText.setText("" + activity.userPeas);
                activity.increaseButton.setEnabled(false);
                activity.decreaseButton.setEnabled(false);
            }
            // Runs after the balance branch, so for flags other than 1 and 2 it disables the
            // steppers whatever that branch set.
            if (detail.getAuctionFlag() != 1 && detail.getAuctionFlag() != 2) {
                activity.biddersLayout.setVisibility(View.GONE);
                activity.bidButton.setEnabled(false);
                activity.increaseButton.setEnabled(false);
                activity.decreaseButton.setEnabled(false);
            } else {
                activity.showBidders(detail);
                activity.biddersLayout.setVisibility(View.VISIBLE);
                activity.bidButton.setEnabled(true);
            }
        } else {
            // 竞拍已结束，停止刷新和计时
            activity.refreshHandler.removeCallbacks(activity.refreshTask);
            activity.timerHandler.removeCallbacks(activity.timerTask);
            activity.showBidders(detail);
            activity.biddersLayout.setVisibility(View.VISIBLE);
            activity.bidLayout.setVisibility(View.GONE);
            activity.exchangeButton.setVisibility(View.VISIBLE);
            if (detail.getAuctionFlag() == 5) {
                activity.exchangeButton.setEnabled(true);
            } else {
                activity.exchangeButton.setEnabled(false);
            }
            // The exchange button shows the detail's banner description whether it is enabled or
            // not.
            activity.exchangeButton.setText(detail.getBannerDesc());
        }
        // The page reloads again only while the detail asks for it; removing first keeps a single
        // pending refreshTask.
        if (detail.getRefreshFlag() == 1) {
            activity.refreshHandler.removeCallbacks(activity.refreshTask);
            activity.refreshHandler.postDelayed(activity.refreshTask, activity.refreshIntervalMs);
        }
    }

    /**
     * 报价增加一个加价幅度
     */
    static void increaseBid(SkypeasGiftAuctionActivity activity) {
        // With bidStep 50 and balance 300, 200 becomes 250; from 260 the sum 310 exceeds 300, so
        // the text stays and a toast reports the balance is short. userBidAmount is set from the
        // text either way, so it matches the display after every tap.
        if (Integer.parseInt(activity.bidAmountText.getText().toString()) + activity.bidStep <= activity.userPeas) {
            activity.bidAmountText.setText(""
                    + (Integer.parseInt(activity.bidAmountText.getText().toString()) + activity.bidStep));
        } else {
            activity.bidEnabled = false;
            Toast.makeText(activity.context, "您的旅豆数不足", Toast.LENGTH_SHORT).show();
        }
        activity.userBidAmount = Integer.parseInt(activity.bidAmountText.getText().toString());
    }

    /**
     * 报价减少一个加价幅度
     */
    static void decreaseBid(SkypeasGiftAuctionActivity activity) {
        // Same pattern downward against minBid: with minBid 200, 250 becomes 200, and from 200 a
        // further step is refused with a toast.
        if (Integer.parseInt(activity.bidAmountText.getText().toString()) - activity.bidStep >= activity.minBid) {
            activity.bidAmountText.setText(""
                    + (Integer.parseInt(activity.bidAmountText.getText().toString()) - activity.bidStep));
        } else {
            activity.bidEnabled = false;
            Toast.makeText(activity.context, "出价不能低于当前竞拍价", Toast.LENGTH_SHORT).show();
        }
        activity.userBidAmount = Integer.parseInt(activity.bidAmountText.getText().toString());
    }


    /*******************通用事件********************/

    @Override
    public void onClick(View view) {
        // Four views share this listener; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.skypeas_auction_exchange_button:
                // 进入兑换列表
                Intent exchangeIntent = new Intent();
                exchangeIntent.setClass(this, SkypeasExchangeListActivity.class);
                startActivity(exchangeIntent);
                break;
            case R.id.skypeas_auction_bid_button:
                // 竞价请求
                C2sPresentDetail param = new C2sPresentDetail();
                param.setGoodsId(presentId); // 被查询奖品id
                // The bid sent is whatever the steppers or showDetail last wrote into the amount
                // text.
                param.setPeas(Long.parseLong(bidAmountText.getText().toString()));
                doBusiness(new BusinessRequest("query", "1102015", param, 3),
                        new BusinessCallback(1, null, "cn.hx.msky.mob.p1.s2c.data.S2cAuctionDetail", detailHandler));
                break;
            case R.id.skypeas_auction_rules_layout:
                // 跳转到活动规则说明页面
                Intent rulesIntent = new Intent();
                rulesIntent.setClass(this, WebViewActivity.class);
                // rulesUrl holds what the latest detail gave, and is null before any detail has
                // been shown.
                rulesIntent.putExtra("url", rulesUrl);
                rulesIntent.putExtra("title", "竞拍规则说明");
                startActivity(rulesIntent);
                break;
            case R.id.skypeas_auction_convert_link:
                // 直接进入兑换中心
                setResult(RESULT_OK);
                Intent convertCenter = new Intent();
                convertCenter.setClass(this, SkypeasConvertCentreActivity.class);
                convertCenter.putExtra("Activity", "SkypeasGiftAuctionActivity");
                startActivity(convertCenter);
                break;
            default:
                break;
        }
    }


    /*******************页面事件********************/
    /**
     * 页面创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before every findViewById below. The presentId lookup needs the
        // Intent to carry extras, since getExtras() returning null would throw, and a missing
        // "presentId" key reads as 0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skypeas_gift_auction);
        context = this;
        // 标题栏
        SystemTitle title=(SystemTitle)findViewById(R.id.skypeas_auction_system_title);
        title.showBackButton();
        title.setBackListener(systemBack);
        title.hideRightButton();
        title.requestFocus();
        TextView oTextView = (TextView) findViewById(R.id.system_title_center_text);
        oTextView.setText("竞拍详情");

    	// 取得主页面传递参数
        presentId = getIntent().getExtras().getLong("presentId");

        // 添加下拉刷新控件和动作
        scrollView = (PullToRefreshScrollView) findViewById(R.id.skypeas_auction_scroll_view);
        scrollView.setOnRefreshListener(new PullRefreshListener(this));

        // 初次进入页面时，显示详细规则说明
        boolean isFirstInAuction = PreferenceData.getMQCBoolean("isFirstInAuction",
        																true);
        // The flag defaults to true and is written false near the end of onCreate, so the guide
        // appears only on the first visit.
        if (isFirstInAuction) {
            Dialog dialog = new Dialog(this, R.style.app_dialog);
            dialog.setContentView(R.layout.dialog_skypeas_auction_guide);

            // 获取屏幕宽和高用于设置dialog大小
            Display display = getWindowManager().getDefaultDisplay();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER); // 设置dialog在画面中显示的位置
            // On a 1920 × 1080 screen the dialog becomes 1440 pixels high and 918 wide, cast down
            // to int.
            lp.height = (int) (display.getHeight() * 0.75); // 设置dialog高度为屏幕的0.75
            lp.width = (int) (display.getWidth() * 0.85); // 设置dialog宽度为屏幕的0.85
            dialogWindow.setAttributes(lp);

            // 添加按钮的单击事件
            View closeLoginButton = dialog.findViewById(R.id.skypeas_auction_guide_close_button);
            closeLoginButton.setOnClickListener(new FirstRunDialogListener(this, dialog));
            dialog.show();
        }

        // 获取控件
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();

        goodsImage = (ImageView) findViewById(R.id.skypeas_auction_goods_image);
        hintText = (TextView) findViewById(R.id.skypeas_auction_hint_text);
        titleText = (TextView) findViewById(R.id.skypeas_auction_title_text);
        worthText = (TextView) findViewById(R.id.skypeas_auction_worth_text);
        auctionButtonText = (TextView) findViewById(R.id.skypeas_auction_button_text);
        auctionDescText = (TextView) findViewById(R.id.skypeas_auction_time_text);
        bannerLayout = (LinearLayout)findViewById(R.id.skypeas_auction_banner_layout);
        biddersLayout = (LinearLayout) findViewById(R.id.skypeas_auction_bidders_layout);

        // These lookups search only inside bannerLayout, so those ids must be its descendants;
        // userBidderLayout is looked up from the whole window instead.
        leftBannerText = (TextView) bannerLayout.findViewById(R.id.skypeas_auction_left_banner_text);
        rightBannerText = (TextView) bannerLayout.findViewById(R.id.skypeas_auction_right_banner_text);

        userDescText = (TextView) bannerLayout.findViewById(R.id.skypeas_auction_user_desc_text);
        userBidderName = (TextView) bannerLayout.findViewById(R.id.skypeas_auction_user_bidder_name);
        userBidderPeas = (TextView) bannerLayout.findViewById(R.id.skypeas_auction_user_bidder_peas);
        userBidderLayout = (LinearLayout) findViewById(R.id.skypeas_auction_user_bidder_layout);

        bidDescText = (TextView) bannerLayout.findViewById(R.id.skypeas_auction_bid_desc_text);
        bestBidderName = (TextView) bannerLayout.findViewById(R.id.skypeas_auction_best_bidder_name);
        bestBidderPeas = (TextView) bannerLayout.findViewById(R.id.skypeas_auction_best_bidder_peas);
        bestBidderLayout = (LinearLayout) bannerLayout.findViewById(R.id.skypeas_auction_best_bidder_layout);

        rulesLayout = (LinearLayout) bannerLayout.findViewById(R.id.skypeas_auction_rules_layout);
        rulesLayout.setOnClickListener(this);

        introductionText = (TextView) findViewById(R.id.skypeas_auction_introduction_text);
        rulesText = (TextView) findViewById(R.id.skypeas_auction_rules_text);
        convertLink = (TextView) findViewById(R.id.skypeas_auction_convert_link);
        // 添加超链接，下划线
        convertLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        convertLink.setOnClickListener(this);

        userPeasText = (TextView) findViewById(R.id.skypeas_auction_user_peas_text);
        exchangeButton = (Button) findViewById(R.id.skypeas_auction_exchange_button);
        exchangeButton.setOnClickListener(this);
        bidLayout = (LinearLayout)findViewById(R.id.skypeas_auction_bid_layout);

        bidButton = (Button) findViewById(R.id.skypeas_auction_bid_button);
        bidButton.setOnClickListener(this);
        bidAmountText = (TextView) findViewById(R.id.skypeas_auction_bid_amount_text);
        increaseButton = (ImageButton) findViewById(R.id.skypeas_auction_increase_button);
        increaseButton.setOnTouchListener(increaseTouchListener);
        decreaseButton = (ImageButton) findViewById(R.id.skypeas_auction_decrease_button);
        decreaseButton.setOnTouchListener(decreaseTouchListener);

        // 初始化时间控件翻转动画
        hourTensTopAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_back);
        // Top halves use countdown_flip_back and bottom halves countdown_flip_front, each with a
        // linear interpolator so the flip runs at a constant speed.
        hourTensTopAnim.setInterpolator(new LinearInterpolator());
        hourTensBottomAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_front);
        hourTensBottomAnim.setInterpolator(new LinearInterpolator());
        hourOnesTopAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_back);
        hourOnesTopAnim.setInterpolator(new LinearInterpolator());
        hourOnesBottomAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_front);
        hourOnesBottomAnim.setInterpolator(new LinearInterpolator());
        minTensTopAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_back);
        minTensTopAnim.setInterpolator(new LinearInterpolator());
        minTensBottomAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_front);
        minTensBottomAnim.setInterpolator(new LinearInterpolator());
        minOnesTopAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_back);
        minOnesTopAnim.setInterpolator(new LinearInterpolator());
        minOnesBottomAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_front);
        minOnesBottomAnim.setInterpolator(new LinearInterpolator());
        secTensTopAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_back);
        secTensTopAnim.setInterpolator(new LinearInterpolator());
        secTensBottomAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_front);
        secTensBottomAnim.setInterpolator(new LinearInterpolator());
        secOnesTopAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_back);
        secOnesTopAnim.setInterpolator(new LinearInterpolator());
        secOnesBottomAnim = AnimationUtils.loadAnimation(context, R.anim.countdown_flip_front);
        secOnesBottomAnim.setInterpolator(new LinearInterpolator());

        // 初始化时间控件图层
        secOnesTopBack = (ImageView) findViewById(R.id.countdown_second_ones_back_top);
        secOnesBottomBack = (ImageView) findViewById(R.id.countdown_second_ones_back_bottom);
        secOnesTopFront = (ImageView) findViewById(R.id.countdown_second_ones_front_top);
        secOnesBottomFront = (ImageView) findViewById(R.id.countdown_second_ones_front_bottom);
        secTensTopBack = (ImageView) findViewById(R.id.countdown_second_tens_back_top);
        secTensBottomBack = (ImageView) findViewById(R.id.countdown_second_tens_back_bottom);
        secTensTopFront = (ImageView) findViewById(R.id.countdown_second_tens_front_top);
        secTensBottomFront = (ImageView) findViewById(R.id.countdown_second_tens_front_bottom);
        minOnesTopBack = (ImageView) findViewById(R.id.countdown_minute_ones_back_top);
        minOnesBottomBack = (ImageView) findViewById(R.id.countdown_minute_ones_back_bottom);
        minOnesTopFront = (ImageView) findViewById(R.id.countdown_minute_ones_front_top);
        minOnesBottomFront = (ImageView) findViewById(R.id.countdown_minute_ones_front_bottom);
        minTensTopBack = (ImageView) findViewById(R.id.countdown_minute_tens_back_top);
        minTensBottomBack = (ImageView) findViewById(R.id.countdown_minute_tens_back_bottom);
        minTensTopFront = (ImageView) findViewById(R.id.countdown_minute_tens_front_top);
        minTensBottomFront = (ImageView) findViewById(R.id.countdown_minute_tens_front_bottom);
        hourOnesTopBack = (ImageView) findViewById(R.id.countdown_hour_ones_back_top);
        hourOnesBottomBack = (ImageView) findViewById(R.id.countdown_hour_ones_back_bottom);
        hourOnesTopFront = (ImageView) findViewById(R.id.countdown_hour_ones_front_top);
        hourOnesBottomFront = (ImageView) findViewById(R.id.countdown_hour_ones_front_bottom);
        hourTensTopBack = (ImageView) findViewById(R.id.countdown_hour_tens_back_top);
        hourTensBottomBack = (ImageView) findViewById(R.id.countdown_hour_tens_back_bottom);
        hourTensTopFront = (ImageView) findViewById(R.id.countdown_hour_tens_front_top);
        hourTensBottomFront = (ImageView) findViewById(R.id.countdown_hour_tens_front_bottom);

        // 时间控件下方文字
        timerHoursLabel = (TextView) findViewById(R.id.skypeas_countdown_hours_label); // 时间控件 [时] 控件
        timerMinutesLabel = (TextView) findViewById(R.id.skypeas_countdown_minutes_label); // 时间控件 [分] 控件

        timerLayout = (LinearLayout) findViewById(R.id.skypeas_countdown_layout); // 时间控件

        // Written before requestDetail, so the guide stays hidden on later visits even if the
        // request fails.
        PreferenceData.putMQCBoolean("isFirstInAuction", false);
        // Runs last, once every view field that showDetail writes to is bound.
        requestDetail(); // 获取并展示物品内容

    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        // Each pending task is removed from its handler and its field cleared; the null checks let
        // the block run even when a field is already null.
        super.onDestroy();
        if (refreshTask != null) {
            refreshHandler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
        if (timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
            timerTask = null;
        }
        if (pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
            pollTask = null;
        }
        if (pauseTask != null) {
            pauseHandler.removeCallbacks(pauseTask);
            pauseTask = null;
        }
    }

}

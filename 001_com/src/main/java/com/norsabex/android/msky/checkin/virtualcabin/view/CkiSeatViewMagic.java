package com.norsabex.android.msky.checkin.virtualcabin.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.s2c.CkiSeatInfo;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择座位
 */
public class CkiSeatViewMagic extends View {

    /**
     * Positions of aisle columns among the labelled seat columns, filled by findAisleColumns from
     * header cells whose label is a single space; the contains check keeps entries unique.
     */
    private List<Integer> aisleColumns = new ArrayList<Integer>();
    /**
     * Viewport size from the last measure pass: the spec width, and the spec height minus 42dp
     * unless a header offset was requested. handleScroll compares the laid-out size against these
     * to decide whether each axis can scroll.
     */
    int viewWidth;
    int viewHeight;
    /**
     * 0 or 1 as documented on setPersonType; decides which passengers are positioned and drawn,
     * and whether onMeasure adds the top or bottom fuselage image.
     */
    private int personType;
    boolean enabled;
    // 座位的集合
    private CkiSeatInfo[][] seats;
    Scroller scroller;
    private Bitmap exitLeft, exitRight, reservedSeat, cheapSelectSeat, businessSelectSeat, firstSelectSeat, cheapOccupySeat;
    private Bitmap seatHandle;
    private Bitmap unavailableSeat;
    /**
     * Seat number tapped in the isSupport == false flow and not yet confirmed; tapping the same
     * seat again clears it, tapping another type "A" seat replaces it.
     */
    private String pendingSeatNum;
    // 画圈圈的画笔
    private Paint circlePaint;
    // 座位的宽度
    private float seatWidth;
    private float textHeight;
    // 左边的可是座位距离View左边的距离
    private float seatOffsetX;
    private TextPaint paint;
    private Bitmap chooseSeat1, chooseSeat2, chooseSeat3, chooseSeat4, chooseSeat5, chooseSeat6;
    private Bitmap reservedSeat1, reservedSeat2, reservedSeat3, reservedSeat4, reservedSeat5, reservedSeat6;
    /**
     * Static, so shared by every instance and kept between measure passes; onMeasure starts from
     * the previous value and always ends by setting it to seatWidth scaled by the seat bitmap's
     * aspect ratio.
     */
    private static float seatHeight = 100;
    /**
     * Also static and overwritten by each constructor from layout attributes, so the most recently
     * constructed view sets the limits for all instances.
     */
    private static int minSeatSize = 50;// px
    private static int maxSeatSize = 150;// px

    /**
     * Stays null until setCabinType runs; null matches no cabin branch, so until then layout
     * follows the non-economy formulas and still adds the 45dp strip below the seats.
     */
    private SeatCabinType cabinType;
    /**
     * Vertical shift that onMeasure sets for business and super economy cabins shorter than the
     * viewport; it is added to the y of every seat, label and tap test.
     */
    private float rowOffset = 0;// 移动Row的偏移量

    public void setIsSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    boolean isLocked;
    private boolean isSupport = true; // 小程序列表选座(false),航司直连(true)
    private boolean autoBook = false; // 小程序锁座
    private boolean isOpen; // 整个选座界面是否已经展开
    private boolean isDrawCircle = true;// 是否需要画圈圈（小程序不需要）
    private Context context;
    private Bitmap businessSeat, cheapSeat, firstSeat;
    private Bitmap businessReservedSeat, firstReservedSeat;
    private Bitmap selfDoneSeat, selfDoneBusinessSeat, selfDoneFirstSeat;// 自助选座的时候的座位
    private Bitmap occupyDoneSeat, occupyDoneBusinessSeat, occupyDoneFirstSeat; // 他人选座的时候的座位
    /**
     * Set to the top fuselage image height for first class with personType 0, which pushes every
     * seat down; set to 0 for non-economy cabins with another personType, and otherwise keeps its
     * previous value.
     */
    private int headerOffset = 0;// 头部向上移动的偏移
    /**
     * Filled while drawing labels: each row label drawn in an aisle cell plus "E" and the line
     * index for each exit line, in first-seen order without duplicates. drawWingMarkers turns
     * positions in this list into wing image bounds.
     */
    private List<String> seatLabels = new ArrayList<String>();
    private List<String> wings = new ArrayList<String>();
    // 里边有自己的座位和他人的座位
    private List<SeatBean> seatsRecord = new ArrayList<SeatBean>();
    /**
     * Seat number drawn with the last-select bitmap; only consulted when seatsRecord is empty.
     */
    private String selectedSeatNum;

    public static Bitmap loadDrawable(int drawableId) {
        StringBuilder uriBuffer = new StringBuilder("drawable://");
        uriBuffer.append(drawableId);
        String uri = uriBuffer.toString();
        ImageLoader instance = ImageLoader.getInstance();
        return instance.loadImageSync(uri);
    }

    /**
     * Chosen by parseCabinType. Only CABIN_CHEAP gets armrest bars and the wider per-seat pitch;
     * business and super economy share the business bitmaps and the vertical centring in
     * onMeasure.
     */
    public enum SeatCabinType {
        CABIN_FIRST, // 头等舱
        CABIN_BUSINESS, // 商务舱
        CABIN_CHEAP, // 经济舱
        CABIN_SUPER_CHEAP, // 超级经济舱
    }

    /**
     * When false, "@" and "$" cells are drawn as plain seats and drawPersonSeats draws no
     * overlays, so the numbered markers disappear.
     */
    public void setIsDrawCircle(boolean isDraw) {
        isDrawCircle = isDraw;
    }

    /**
     * isSupport picks between the two tap and drawing flows; autoBook makes taps on type "A" cells
     * lock the seat through bookSeatAt instead of assigning it.
     */
    public void setSupportFlags(boolean isSupport, boolean autoBook) {
        this.isSupport = isSupport;
        this.autoBook = autoBook;
    }

    /**
     * A null or empty code means economy; other codes go through parseCabinType, and unknown ones
     * also end as economy. The cabin decides seat size and offsets, so this should run before the
     * next measure.
     */
    public void setCabinType(String bagCode) {
        if (!TextUtils.isEmpty(bagCode)) {
            cabinType = parseCabinType(bagCode);
        } else {
            cabinType = SeatCabinType.CABIN_CHEAP;// 默认给经济舱的
        }
        getBmpBySeatType();
    }

    public void setWings(List<String> wings) {
        this.wings = wings;
    }

    /**
     * Reads the minimum and maximum seat sizes from the Ume_seatView styled attributes, 50 and 150
     * px by default, then recycles the TypedArray before decoding any bitmaps.
     */
    public CkiSeatViewMagic(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        TypedArray attrsArray = ctx.obtainStyledAttributes(attrs, R.styleable.Ume_seatView);
        minSeatSize = (int) attrsArray.getDimension(R.styleable.Ume_seatView_min_seat_size, 50);
        maxSeatSize = (int) attrsArray.getDimension(R.styleable.Ume_seatView_max_seat_size, 150);
        context = ctx;
        attrsArray.recycle();
        initResources(ctx);
    }

    public void setSeats(CkiSeatInfo[][] seats) {
        // Scrolling back to the origin and requesting layout makes onMeasure recompute seat size
        // and rectangles for the new grid; resolveReservedSeats then maps passengers' reserved
        // seat numbers onto cells, which only has an effect if setPersonSeats ran earlier.
        this.seats = seats;
        scrollTo(0, 0);
        requestLayout();
        resolveReservedSeats();
        invalidate();
    }

    /**
     * 设置筛选器的座位
     */
    public void setSeatsRecord(List<SeatBean> seatsRecord) {
        // While this list is non-empty it decides, in drawSeatSymbol, how cells with symbols
        // outside the special set are drawn, in place of the current passenger's view.
        this.seatsRecord = seatsRecord;
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    /**
     * 设置自助选座的座位号
     */
    public void setSelectedSeatNum(String seatNum) {
        // Layout is requested as for a new grid, so the seat is redrawn with the last-select
        // bitmap after the next pass.
        selectedSeatNum = seatNum;
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    /***
     * 设置默认选座的类型
     * 
     * @param personType 0 去程 1返程
     * @param hasHeaderOffset 是否需要有头部偏移量
     */
    public void setPersonType(final int personType, boolean hasHeaderOffset) {
        // hasHeaderOffset is read in onMeasure: it cancels the 42dp viewport reduction and changes
        // when the extra 45dp strip is added below the seats.
        this.personType = personType;
        this.hasHeaderOffset = hasHeaderOffset;
    }

    public void setPersonSeats(List<SeatBean> personSeats) {
        // The list is kept by reference; taps and layout rewrite line, row, rect and seat numbers
        // of its entries in place.
        this.personSeats = personSeats;
    }

    public void clearPersonSeats() {
        // personSeats starts null, so setPersonSeats must run before this.
        personSeats.clear();
    }

    public void addPersonSeat(SeatBean bean) {
        // Only from the second entry on is a new passenger positioned here, and only if it has a
        // reserved seat number, matches personType, and a measure pass has already created
        // seatRect; otherwise onMeasure positions it later.
        personSeats.add(bean);
        if (personSeats.size() > 1 && !TextUtils.isEmpty(bean.getReservedSeatNum())) {
            if (bean.getType() == personType) {
                if (seatRect != null) {
                    // Same x formula as onMeasure. Economy example with seatWidth 118.86, a 10 px
                    // bar, seatOffsetX -5 and row 2: (118.86 + 10) * 1 - 5 + 84 + 10 + 5 = 222.86.
                    float left = seatWidth * (bean.getRow() - 1) + seatOffsetX + 84;
                    if (cabinType == SeatCabinType.CABIN_CHEAP) {
                        left = (seatWidth + seatHandle.getWidth()) * (bean.getRow() - 1) + seatOffsetX + 84 + seatHandle.getWidth()
                                + seatHandle.getWidth() / 2;
                    }
                    seatRect.offsetTo(left, (10 + seatHeight) * (bean.getLine() - 1) + 50 + headerOffset + rowOffset);
                    // The copy keeps this seat's position after seatRect is moved on for the next
                    // seat.
                    bean.setRectF(new RectF(seatRect));
                }
            }
        }
        invalidate();
    }

    public void setCurrentPersionIndex(final int personIndex) {
        // Index into personSeats of the passenger that taps and drawing act on; it is used
        // directly with get, so it must be valid whenever the grid is tapped or drawn.
        this.personIndex = personIndex;
    }

    /**
     * 连接的回调，发布出去
     */
    public void setSeatViewListener(SeatViewListener listener) {
        seatViewListener = listener;
    }

    public void setOpen(boolean isOpen) {
        // Decides which vertical gesture handleScroll turns into onCloseRequested and which into
        // onOpenRequested.
        this.isOpen = isOpen;
    }

    /****
     * 这些是座位图片的资源 Seat Map resources
     **/
    private Bitmap businessOccupySeat, firstOccupySeat, cheapLockedSeat, businessLockedSeat, firstLockedSeat, cheapLastSelectSeat,
            businessLastSelectSeat, firstLastSelectSeat;

    // init
    private void initResources(Context ctx) {
        // Decodes each seat, exit, bar and fuselage bitmap once per view. The text paint is a
        // stroke TextPaint at size 20 used for all labels; the cheap* fields start as economy
        // images and may be overwritten later by getBmpBySeatType.
        scroller = new Scroller(ctx);
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(0xff606366);
        paint.setTextSize(20f);
        paint.setStyle(Paint.Style.STROKE);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Taken from font metrics at size 20 and used to centre header and row labels vertically;
        // drawSeatIndex measures its own smaller text separately.
        textHeight = Math.abs(fontMetrics.bottom + fontMetrics.top);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xffffffff);

        Resources res = ctx.getResources();
        // 各舱位的座椅
        cheapSeat = BitmapFactory.decodeResource(res, R.drawable.seat_cheap);
        businessSeat = BitmapFactory.decodeResource(res, R.drawable.seat_business);
        firstSeat = BitmapFactory.decodeResource(res, R.drawable.seat_first);
        // 被占的座位
        reservedSeat = BitmapFactory.decodeResource(res, R.drawable.seat_reserved);
        businessReservedSeat = BitmapFactory.decodeResource(res, R.drawable.seat_business_reserved);
        firstReservedSeat = BitmapFactory.decodeResource(res, R.drawable.seat_first_reserved);
        // 六个预定的座位
        reservedSeat1 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_reserved_1);
        reservedSeat2 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_reserved_2);
        reservedSeat3 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_reserved_3);
        reservedSeat4 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_reserved_4);
        reservedSeat5 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_reserved_5);
        reservedSeat6 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_reserved_6);
        // 自己选择的座位
        selfDoneSeat = BitmapFactory.decodeResource(res, R.drawable.seat_self_done);
        selfDoneBusinessSeat = BitmapFactory.decodeResource(res, R.drawable.seat_self_done_bus);
        selfDoneFirstSeat = BitmapFactory.decodeResource(res, R.drawable.seat_self_done_first);
        // 别人选择的座位
        occupyDoneSeat = BitmapFactory.decodeResource(res, R.drawable.seat_occupy_done);
        occupyDoneBusinessSeat = BitmapFactory.decodeResource(res, R.drawable.seat_occupy_done_bus);
        occupyDoneFirstSeat = BitmapFactory.decodeResource(res, R.drawable.seat_occupy_done_first);

        // 选择的一些座位
        cheapSelectSeat = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_select);
        chooseSeat1 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_choose_1);
        chooseSeat2 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_choose_2);
        chooseSeat3 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_choose_3);
        chooseSeat4 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_choose_4);
        chooseSeat5 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_choose_5);
        chooseSeat6 = BitmapFactory.decodeResource(res, R.drawable.cki_seat_choose_6);
        businessSelectSeat = BitmapFactory.decodeResource(res, R.drawable.seat_business_select);
        firstSelectSeat = BitmapFactory.decodeResource(res, R.drawable.seat_first_select);
        unavailableSeat = BitmapFactory.decodeResource(res, R.drawable.seat_unblable);
        exitLeft = BitmapFactory.decodeResource(res, R.drawable.seat_exit_left);
        exitRight = BitmapFactory.decodeResource(res, R.drawable.seat_exit_right);
        // 一些特殊的座位
        cheapLockedSeat = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_locked);
        businessLockedSeat = BitmapFactory.decodeResource(res, R.drawable.seat_business_locked);
        firstLockedSeat = BitmapFactory.decodeResource(res, R.drawable.seat_first_locked);
        // 被我选中的
        cheapOccupySeat = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_occupy);
        businessOccupySeat = BitmapFactory.decodeResource(res, R.drawable.seat_business_occupy);
        firstOccupySeat = BitmapFactory.decodeResource(res, R.drawable.seat_first_occupy);
        // 最后一个被选中的
        cheapLastSelectSeat = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_last_select);
        businessLastSelectSeat = BitmapFactory.decodeResource(res, R.drawable.seat_business_last_select);
        firstLastSelectSeat = BitmapFactory.decodeResource(res, R.drawable.seat_first_last_select);

        seatHandle = BitmapFactory.decodeResource(res, R.drawable.seat_handle);
        jyLeft = BitmapFactory.decodeResource(res, R.drawable.cki_jy_left);
        jyRight = BitmapFactory.decodeResource(res, R.drawable.cki_jy_right);
        // The fuselage images are loaded through loadDrawable rather than BitmapFactory.
        liveBg = loadDrawable(R.drawable.cki_live_bg);
        liveBgTop = loadDrawable(R.drawable.cki_live_bg_top);
        planeTopBg = loadDrawable(R.drawable.cki_plane_top_bg);
        planeTop1Bg = loadDrawable(R.drawable.cki_plane_top1_bg);
        planeBottomBg = loadDrawable(R.drawable.cki_plane_bottom_bg);
        planeBottom1Bg = loadDrawable(R.drawable.cki_plane_bottom1_bg);
        // 按座位的种类去选择不同的图片
        getBmpBySeatType();
        initGestureDetector();
    }

    /**
     * Swaps cabin images by overwriting the cheap* fields that all drawing code reads. The economy
     * branch leaves the fields as they are, so its look depends on what an earlier call left
     * there. Source rectangles are rebuilt afterwards, so cheapSeatSrc follows the swapped image.
     */
    private void getBmpBySeatType() {
        if (cabinType == SeatCabinType.CABIN_CHEAP) {
            // 保持原有
        } else if (cabinType == SeatCabinType.CABIN_BUSINESS || cabinType == SeatCabinType.CABIN_SUPER_CHEAP) {
            cheapSeat = businessSeat;
            cheapSelectSeat = businessSelectSeat;
            cheapLockedSeat = businessLockedSeat;
            cheapOccupySeat = businessOccupySeat;
            cheapLastSelectSeat = businessLastSelectSeat;
            reservedSeat = businessReservedSeat;
            selfDoneSeat = selfDoneBusinessSeat;
            occupyDoneSeat = occupyDoneBusinessSeat;
        } else if (cabinType == SeatCabinType.CABIN_FIRST) {
            cheapSeat = firstSeat;
            cheapSelectSeat = firstSelectSeat;
            cheapLockedSeat = firstLockedSeat;
            cheapOccupySeat = firstOccupySeat;
            cheapLastSelectSeat = firstLastSelectSeat;
            reservedSeat = firstReservedSeat;
            selfDoneSeat = selfDoneFirstSeat;
            occupyDoneSeat = occupyDoneFirstSeat;
        }
        cheapSeatSrc = bitmapBounds(cheapSeat);
        jySrc = bitmapBounds(jyLeft);
        exitLeftSrc = bitmapBounds(exitLeft);
        exitRightSrc = bitmapBounds(exitRight);
        handleSrc = bitmapBounds(seatHandle);
        liveBgSrc = bitmapBounds(liveBg);
        liveBgTopSrc = bitmapBounds(liveBgTop);
        planeTopSrc = bitmapBounds(planeTopBg);
        planeTop1Src = bitmapBounds(planeTop1Bg);
        planeBottomSrc = bitmapBounds(planeBottomBg);
        planeBottom1Src = bitmapBounds(planeBottom1Bg);
    }

    /**
     * 初始化手势动画
     */
    private void initGestureDetector() {
        // The detector's listener receives this view; touch events reach the detector only through
        // onTouchEvent.
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
    }

    /**
     * 手势滚动
     */
    private boolean handleScroll(float distanceX, float distanceY) {
        // When closed, a vertical distance over 80 requests closing; when open and scrolled to the
        // top, one below -60 requests opening. Otherwise each axis is clamped so the scroll stays
        // between 0 and laid-out size minus viewport, and an axis that cannot scroll gets distance
        // 0.
        final float scrollThreshold = 80;

        boolean isScrolled = false;

        if (!isOpen && distanceY > scrollThreshold && seatViewListener != null) { // 下滑屏幕，请求关闭
            seatViewListener.onCloseRequested();
            isScrolled = true;
        } else if (isOpen && getScrollY() == 0 && distanceY < -60 && seatViewListener != null) { // 上滑屏幕，请求展开
            seatViewListener.onOpenRequested();
            isScrolled = true;
        } else { // 重新定位
            // Example: laid-out width 1200, viewWidth 1080, scrollX 100 and distanceX 50 give 150
            // > 120, so distanceX becomes 20 and scrolling stops at 120.
            if (getWidth() > viewWidth) {
                isScrolled = true;
                if (getScrollX() + distanceX > getWidth() - viewWidth) { // 右侧出界，重置
                    distanceX = getWidth() - viewWidth - getScrollX();
                } else if (getScrollX() + distanceX < 0) { // 左侧出界，重置
                    distanceX = -getScrollX();
                }
            } else {
                distanceX = 0;
            }

            if (getHeight() > viewHeight) {
                isScrolled = true;

                if (getScrollY() + distanceY > getHeight() - viewHeight) { // 上方出界，重置
                    distanceY = getHeight() - viewHeight - getScrollY();
                } else if (getScrollY() + distanceY < 0) { // 下方出界，重置
                    distanceY = -getScrollY();
                }
            } else {
                distanceY = 0;
            }

            // isScrolled is already true when either axis is larger than the viewport, even if the
            // clamped distance is 0, so the gesture is still reported as consumed.
            if (isScrolled) {
                scrollBy((int) distanceX, (int) distanceY);
            }
        }

        return isScrolled;
    }

    private Rect cheapSeatSrc;

    /**
     * Full-image source rectangle for drawBitmap.
     */
    private Rect bitmapBounds(Bitmap bmp) {
        return new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
    }

    /**
     * Created by onMeasure at seat size; drawSeats, handleTouch and addPersonSeat move it with
     * offsetTo before each use, and SeatBean entries keep copies of it.
     */
    private RectF seatRect;
    private Rect jySrc, exitLeftSrc, exitRightSrc, handleSrc;
    private RectF jyDst, exitLeftDst, exitRightDst, handleDst;
    private Rect liveBgSrc, liveBgTopSrc;
    private RectF liveBgDst, liveBgTopDst;

    private Bitmap jyLeft, jyRight;

    private GestureDetector gestureDetector;

    /**
     * The gesture detector gets the first chance; View's default handling runs only if the
     * detector reports the event unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Called while drawing: as long as the Scroller is animating, jump to its current position and
     * schedule another frame; computeScrollOffset returning false ends the loop.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Content width from the last measure, bars included; used to mirror the right exit icon.
     */
    private int viewWidthPx;

    /**
     * Falls back to default measuring until a viewport and a grid with a header row exist.
     * Otherwise seat columns (header length minus the two label columns) share the viewport width
     * between 84 px side margins, economy also reserving one bar width per bar, and every offset
     * and rectangle used by drawing and taps is rebuilt.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec) - StringUtils.dipToPx(context, 42);

        if (hasHeaderOffset) {
            viewHeight += StringUtils.dipToPx(context, 42);
        }

        if (viewWidth == 0 || viewHeight == 0 || seats == null || seats == null || seats[0] == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            findAisleColumns();

            int count = getSeatBarCount();
            // Example: 9 header cells and a 10 px bar give 8 bars and aisleWidth 80, so an economy
            // seatWidth is (1080 - 168 - 80) / 7 = 118.86 for a 1080 px viewport.
            int aisleWidth = seatHandle.getWidth() * count;
            handleDst = new RectF(0, 0, seatHandle.getWidth(), seatHandle.getHeight());
            if (cabinType == SeatCabinType.CABIN_CHEAP) {
                this.seatWidth = (viewWidth - 84 * 2 - aisleWidth) / (float) (seats[0].length - 2);
            } else {
                this.seatWidth = (viewWidth - 84 * 2) / (float) (seats[0].length - 2);
            }

            // _tmp is the seat width implied by the current seatHeight at the bitmap's aspect
            // ratio. It is capped at seatWidth - 3 and clamped to the min and max sizes; those
            // clamps reset seatWidth itself, so content can grow past the viewport and scroll. The
            // last line recomputes seatHeight from seatWidth, replacing the intermediate heights.
            float _tmp = seatHeight / cheapSeat.getHeight() * cheapSeat.getWidth();
            if (_tmp > seatWidth - 3) {
                _tmp = seatWidth - 3;
                seatHeight = _tmp / cheapSeat.getWidth() * cheapSeat.getHeight();
            }
            if (_tmp < minSeatSize) {
                _tmp = minSeatSize;
                seatWidth = _tmp + 3;
                seatHeight = _tmp / cheapSeat.getWidth() * cheapSeat.getHeight();
            }
            if (_tmp > maxSeatSize) {
                _tmp = maxSeatSize;
                seatWidth = _tmp + 3;
                seatHeight = _tmp / cheapSeat.getWidth() * cheapSeat.getHeight();
            }
            seatHeight = seatWidth / cheapSeat.getWidth() * cheapSeat.getHeight();

            // 计算View 的宽度和高度
            int width = (int) (84 * 2 + (seats[0].length - 2) * seatWidth);
            int height = (int) (50 + (10 + seatHeight) * (seats.length - 1));

            // With a header offset the 45dp strip is added for personType 1 and for personType 0
            // outside economy; without one it is added for every non-economy cabin.
            if (hasHeaderOffset) {
                if ((personType == 0 && cabinType != SeatCabinType.CABIN_CHEAP) || (personType == 1)) {
                    height += StringUtils.dipToPx(context, 45);
                }
            } else {
                if (cabinType != SeatCabinType.CABIN_CHEAP) {
                    height += StringUtils.dipToPx(context, 45);
                }
            }

            // 座位区域的高度，不含上下的机身背景
            int seatsHeight = height;

            // For personType 0, economy adds the bars and the bottom fuselage image height, and
            // first class adds the top fuselage height and moves seats down by it; for other
            // personTypes only economy widens.
            if (personType == 0) {
                if (cabinType == SeatCabinType.CABIN_CHEAP) { // 经济舱要添加扶手
                    width += aisleWidth;
                    height += planeBottomBg.getHeight();
                } else if (cabinType == SeatCabinType.CABIN_BUSINESS) {
                    // 目前商务舱什么都不做，保持不变

                } else if (cabinType == SeatCabinType.CABIN_SUPER_CHEAP) {

                } else if (cabinType == SeatCabinType.CABIN_FIRST) {
                    height += planeTopBg.getHeight();
                    headerOffset = planeTopBg.getHeight();
                }
            } else {
                if (cabinType == SeatCabinType.CABIN_CHEAP) { // 经济舱要添加扶手
                    width += aisleWidth;
                } else {
                    headerOffset = 0;
                }
            }
            if (cabinType == SeatCabinType.CABIN_SUPER_CHEAP || cabinType == SeatCabinType.CABIN_BUSINESS) {
                // Example: viewHeight 1500 and height 1100 give rowOffset 200 and height 1500,
                // centring the seats; taller content leaves rowOffset as it was.
                if (height < viewHeight) {
                    rowOffset = (viewHeight - height) / 2;
                    height = viewHeight;
                }
            }

            setMeasuredDimension(width, height);

            viewWidthPx = width;

            // The live backgrounds are inset 35 and 70 px from the sides; for first class with
            // personType 0 they start below the top fuselage image, and for centred business or
            // super economy cabins they stretch to the full viewport height.
            if (personType == 0 && cabinType == SeatCabinType.CABIN_FIRST) {
                seatRect = new RectF(0, 0, seatWidth, seatHeight); // 头等舱
                liveBgDst = new RectF(35, planeTopBg.getHeight(), width - 35, height);// 底座实体背景
                liveBgTopDst = new RectF(70, planeTopBg.getHeight(), width - 70, height);// 底座顶上背景
            } else {
                int canvasDstHeight = seatsHeight;

                // 普通商务舱
                if (cabinType == SeatCabinType.CABIN_BUSINESS || cabinType == SeatCabinType.CABIN_SUPER_CHEAP) {
                    if (rowOffset != 0) {
                        canvasDstHeight = viewHeight;
                    }
                }

                seatRect = new RectF(0, 0, seatWidth, seatHeight);
                liveBgDst = new RectF(35, 0, width - 35, canvasDstHeight);// 底座实体背景
                liveBgTopDst = new RectF(70, 0, width - 70, canvasDstHeight);// 底座顶上背景
            }
            planeTopDst = new RectF(35, 0, width - 35, planeTopBg.getHeight());
            planeTop1Dst = new RectF(70, planeTopBg.getHeight() - planeTop1Bg.getHeight(), width - 70, planeTopBg.getHeight());
            planeBottomDst = new RectF(37, seatsHeight, width - 37, height);
            planeBottom1Dst = new RectF(70, seatsHeight, width - 70, seatsHeight + planeBottom1Bg.getHeight());
            exitLeftDst = new RectF(0, 0, exitLeft.getWidth(), exitLeft.getHeight());
            exitRightDst = new RectF(0, 0, exitRight.getWidth(), exitRight.getHeight());
            if (cabinType == SeatCabinType.CABIN_CHEAP) {
                // seatRect sits at the origin with seatWidth, so seatOffsetX is 0 outside economy
                // and minus half a bar in economy. Economy x formulas then add a bar and a half,
                // so with a 10 px bar a seat starts at 128.86 * (row - 1) + 94, just after its
                // bar.
                seatOffsetX = (seatWidth - seatRect.right - seatRect.left - seatHandle.getWidth()) / 2.0f;
            } else {
                seatOffsetX = (seatWidth - seatRect.right - seatRect.left) / 2.0f;
            }
            // Stored rects of passengers holding reserved seats of the current type are rebuilt,
            // since seat size may have changed; rects made by taps are left as they were.
            if (personSeats != null) {
                for (SeatBean seat : personSeats) {
                    if (!TextUtils.isEmpty(seat.getReservedSeatNum()) && seat.getType() == personType) {
                        float left = seatWidth * (seat.getRow() - 1) + seatOffsetX + 84;
                        if (cabinType == SeatCabinType.CABIN_CHEAP) {
                            left = (seatWidth + seatHandle.getWidth()) * (seat.getRow() - 1) + seatOffsetX + 84 + seatHandle.getWidth() + seatHandle.getWidth() / 2;
                        }
                        seatRect.offsetTo(left, (10 + seatHeight) * (seat.getLine() - 1) + 50 + headerOffset
                                + rowOffset);
                        seat.setRectF(new RectF(seatRect));
                    }
                }
            }
        }

    }

    /**
     * The aisle terms cancel: 2 + (n - 2 - a + a - 1) = n - 1 for n header cells, and 2 for a
     * single cell, so 9 cells give 8 bars whatever the aisle count.
     */
    private int getSeatBarCount() {
        int count = seats[0].length;
        if (count == 1) {
            return 2;
        }
        // 此处的栏杆数量加的是左右各一个
        return 2 + (seats[0].length - 2 - aisleColumns.size() + (aisleColumns.size() - 1));
    }

    /**
     * Adds the scroll to the tap to get content coordinates, then truncates division by the row
     * and column pitch. Returns false outside the grid, on null cells or symbols, in the gaps
     * between seats (the final test uses seatRect.contains), or when no passengers exist.
     */
    private boolean handleTouch(MotionEvent event) {
        boolean handled = false;

        float xIndex = seatWidth;
        if (cabinType == SeatCabinType.CABIN_CHEAP) {
            xIndex = seatWidth + seatHandle.getWidth();
        }
        final float offsetX = getScrollX();
        final float x = event.getX() + offsetX;

        final float offsetY = getScrollY();
        final float y = event.getY() + offsetY;

        // Example: a tap at x 300, y 400 with no scroll or offsets, economy pitch 128.86 and
        // seatHeight 138.67 gives row = (int) (216 / 128.86) + 1 = 2 and line = (int) (350 /
        // 148.67) + 1 = 3.
        final int line = (int) ((y - 50 - headerOffset - rowOffset) / (10 + seatHeight)) + 1;
        final int row = (int) ((x - 84) / xIndex) + 1;

        if (line < 0 || row < 0 || line >= seats.length || row >= seats[0].length || seats[line][row] == null
                || seats[line][row].getSeatSymbol() == null) {
            return false;
        }

        float left = xIndex * (row - 1) + 84 + seatOffsetX;
        float top = (10 + seatHeight) * (line - 1) + 50 + headerOffset + rowOffset;
        if (seatRect != null) {
            // Economy moves the test rectangle past the bar exactly as drawSeatAisle does, so the
            // hit area matches the drawn seat.
            if (cabinType == SeatCabinType.CABIN_CHEAP) {
                seatRect.offsetTo(left + seatHandle.getWidth() + seatHandle.getWidth() / 2, top);
            } else {
                seatRect.offsetTo(left, top);
            }
            if (seatRect.contains(x, y)) {
                if (personSeats == null || personSeats.size() == 0) {
                    return false;
                }
                // Symbol flow: "*" is free, "@" is held by a passenger in this view, "$" is
                // matched by a passenger's line and row, "@@" is the locked seat, and "=", "" and
                // " " are aisles or gaps.
                if (isSupport) {
                    if (seats[line][row].getSeatSymbol().equals("*")) {
                        if (autoBook) {
                            if (seats[line][row].getSeatType().equals("A")) {
                                // 自动锁座
                                bookSeatAt(line, row);
                            } else if (seats[line][row].getSeatType().equals("B") || seats[line][row].getSeatType().equals("C")) {
                                seatViewListener.onSeatClicked(seats[line][row], false);
                            }
                        } else {
                            // A passenger with a reserved seat number is not moved: the listener
                            // gets revoke plus click, and the grid is left untouched.
                            final SeatBean seat = personSeats.get(personIndex);
                            if (!TextUtils.isEmpty(seat.getReservedSeatNum())) { // 换乘乘机人
                                if (seatViewListener != null) {
                                    seatViewListener.onSeatRevoked(personIndex);
                                    seatViewListener.onSeatClicked(seats[line][row], false);
                                }

                                return true;
                            }
                            seats[line][row].setSeatSymbol("@");
                            // The old seat is freed only if it belongs to the same personType;
                            // otherwise the listener learns of a switch, and the assign and click
                            // events below fire for this tap as well.
                            if (seat.getLine() != 0 && seat.getRow() != 0) { // 先还原原位置座位
                                if (seat.getType() == personType) {
                                    seats[seat.getLine()][seat.getRow()].setSeatSymbol("*");
                                } else { // 换座去了
                                    if (seatViewListener != null) {
                                        seatViewListener.onSeatSwitched(personIndex);
                                        seatViewListener.onSeatClicked(seats[line][row], false);
                                    }
                                }
                            }
                            // seatRect was moved onto the tapped seat above, so this copy is what
                            // drawPersonSeats later paints.
                            seat.setRectF(new RectF(seatRect));
                            seat.setSeatNo(seats[line][row].getSeatNum());
                            seat.setLine(line);
                            seat.setRow(row);
                            seat.setType(personType);

                            if (seatViewListener != null) {
                                seatViewListener.onSeatAssigned(personIndex);
                                seatViewListener.onSeatClicked(seats[line][row], false);
                            }

                            invalidate();
                        }

                        handled = true;
                    } else if (seats[line][row].getSeatSymbol().equals("@")) {
                        // The cell returns to "*" before the search, so it is freed even if no
                        // passenger rect contains the tap; a matching passenger loses its position
                        // and number and is reported released.
                        seats[line][row].setSeatSymbol("*");

                        for (int i = 0; i < personSeats.size(); i++) {
                            RectF rectF = personSeats.get(i).getRectF();
                            if (rectF == null)
                                continue;
                            if (rectF.contains(x, y)) {
                                SeatBean seatBean = personSeats.get(i);
                                seatBean.setRectF(null);
                                seatBean.setSeatNo(null);
                                seatBean.setLine(0);
                                seatBean.setRow(0);
                                if (seatViewListener != null) {
                                    seatViewListener.onSeatReleased(i);
                                }
                                invalidate();
                                return true;
                            }
                        }
                    } else if (seats[line][row].getSeatSymbol().equals("$")) { // 查看已别人预订座位
                        // The listener is told which passenger holds the tapped cell, matched by
                        // line and row; with no match the tap is not handled.
                        for (int i = 0; i < personSeats.size(); i++) {
                            SeatBean seat = personSeats.get(i);
                            if (seat.getLine() == line && seat.getRow() == row && seatViewListener != null) {
                                seatViewListener.onSeatRevoked(i);
                                seatViewListener.onSeatClicked(seats[line][row], true);

                                return true;
                            }
                        }
                    } else if (seats[line][row].getSeatSymbol().equals("@@")) { // 取消已锁定的座位
                        seatViewListener.onSeatReleased(personIndex);
                        // Restores the symbol saved by bookSeatAt and clears the booking, so the
                        // next lock does not restore this cell a second time.
                        seats[line][row].setSeatSymbol(bookedSymbol);
                        bookedSymbol = "";
                        bookedSeat = null;
                        SeatBean seatBean = personSeats.get(personIndex);
                        seatBean.setRectF(null);
                        seatBean.setBookSeatNo(null);
                        seatBean.setLine(0);
                        seatBean.setRow(0);
                        invalidate();
                        handled = true;
                    } else if (seats[line][row].getSeatSymbol().equals("=") || seats[line][row].getSeatSymbol().equals("")
                            || seats[line][row].getSeatSymbol().equals(" ")) {
                        // 过道或空位，不处理
                    } else {
                        // Any other symbol reports a plain click; with autoBook a type "A" cell is
                        // also locked.
                        seatViewListener.onSeatClicked(seats[line][row], false);
                        if (autoBook) {
                            if (seats[line][row].getSeatType().equals("A")) {
                                bookSeatAt(line, row);
                            }
                        }
                        handled = true;
                    }
                } else { // 使用原选座逻辑
                    // Only type "A" cells react here, and no grid symbol is changed; the state
                    // lives in pendingSeatNum and in what the listener does with the events.
                    if (seats[line][row].getSeatType().equals("A")) {
                        SeatBean seat = personSeats.get(personIndex);
                        if ((!TextUtils.isEmpty(seat.getReservedSeatNum()) && seats[line][row].getSeatNum()
                                .equals(seat.getReservedSeatNum()))
                                || (!TextUtils.isEmpty(seat.getBookSeatNo()) && seats[line][row].getSeatNum().equals(seat.getBookSeatNo()))) {
                            if (seatViewListener != null) {
                                seatViewListener.onSeatRevoked(personIndex);
                                seatViewListener.onSeatClicked(seats[line][row], true);
                            }

                            handled = true;
                        } else if (!TextUtils.isEmpty(pendingSeatNum)) {
                            if (pendingSeatNum.equals(seats[line][row].getSeatNum())) {
                                if (seatViewListener != null) {
                                    pendingSeatNum = "";
                                    seatViewListener.onSeatReleased(personIndex);
                                }
                            } else {
                                if (seatViewListener != null) {
                                    pendingSeatNum = seats[line][row].getSeatNum();
                                    seatViewListener.onSeatSwitched(personIndex);
                                    seatViewListener.onSeatClicked(seats[line][row], false);
                                }
                            }

                            handled = true;
                        } else {
                            if (seatViewListener != null) {
                                pendingSeatNum = seats[line][row].getSeatNum();
                                seatViewListener.onSeatAssigned(personIndex);
                                seatViewListener.onSeatClicked(seats[line][row], false);
                            }

                            handled = true;
                        }
                    }
                }
            }
        }

        return handled;
    }

    /**
     * Keeps one lock at a time for the whole view: the previously locked cell gets its saved
     * symbol back before the new one is marked "@@". Relies on handleTouch having moved seatRect
     * onto the tapped seat, and on a listener being set.
     */
    private void bookSeatAt(int line, int row) {
        // 这段逻辑是点座位可以预定，点来点去即可
        if (bookedSeat != null) {
            bookedSeat.setSeatSymbol(bookedSymbol);
        }
        // The symbol must be saved before it is overwritten; in reverse order the saved value
        // would be "@@" and unlocking would leave the cell locked.
        bookedSymbol = seats[line][row].getSeatSymbol();
        seats[line][row].setSeatSymbol("@@");
        bookedSeat = seats[line][row];

        SeatBean item = personSeats.get(personIndex);
        // 给画选座框提供依据的
        item.setRectF(new RectF(seatRect));
        item.setBookSeatNo(seats[line][row].getSeatNum());
        item.setLine(line);
        item.setRow(row);
        item.setType(personType);
        seatViewListener.onSeatAssigned(personIndex);
        invalidate();
    }

    /**
     * Layers in order: backgrounds and labels, then seats over them, then passenger overlays on
     * top; nothing is drawn until a grid is set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (seats == null || canvas == null)
            return;

        drawSeatLabels(canvas);
        drawSeats(canvas);
        drawPersonSeats(canvas);
    }

    // 底座实体背景
    private void drawLiveBackground(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        canvas.drawBitmap(liveBg, liveBgSrc, liveBgDst, null);
        canvas.drawBitmap(liveBgTop, liveBgTopSrc, liveBgTopDst, null);
    }

    private void drawPlaneTop(Canvas canvas) {
        canvas.drawBitmap(planeTopBg, planeTopSrc, planeTopDst, null);
        canvas.drawBitmap(planeTop1Bg, planeTop1Src, planeTop1Dst, null);
    }

    private void drawPlaneBottom(Canvas canvas) {
        canvas.drawBitmap(planeBottomBg, planeBottomSrc, planeBottomDst, null);
        canvas.drawBitmap(planeBottom1Bg, planeBottom1Src, planeBottom1Dst, null);
    }

    private Bitmap liveBg, liveBgTop, planeTopBg, planeTop1Bg, planeBottomBg, planeBottom1Bg;

    private RectF planeBottomDst, planeBottom1Dst;
    private Rect planeBottomSrc, planeBottom1Src;
    private RectF planeTopDst, planeTop1Dst;
    private Rect planeTopSrc, planeTop1Src;

    // 画所有座位
    private void drawSeats(Canvas canvas) {

        // Offset that centres a bar vertically against the seat height.
        float yI = (seatHeight - seatHandle.getHeight()) / 2.0f;

        for (int line = 1; line < seats.length; line++) {
            for (int row = 1; row < seats[line].length - 1; row++) {
                String symbol = null;

                if (seats[line][row] == null)
                    symbol = null;
                else
                    symbol = seats[line][row].getSeatSymbol();

                if (symbol != null) {
                    // drawSeatAisle returns the seat's x, so seatRect must be moved after it and
                    // before drawSeatSymbol, which draws into seatRect.
                    float left = drawSeatAisle(canvas, yI, line, row, symbol);

                    seatRect.offsetTo(left, (10 + seatHeight) * (line - 1) + 50 + headerOffset + rowOffset);

                    drawSeatSymbol(canvas, line, row, symbol);
                }
            }
        }
    }

    // 画扶手
    private float drawSeatAisle(Canvas canvas, float yI, int line, int row, String symbol) {
        // Outside economy only the plain x is returned. In economy a bar is drawn at the start of
        // a cell's pitch whenever that cell or the one to its left passes isSeatAvailable, so each
        // seat gets a bar on both sides; the last seat column closes with an extra trailing bar.
        float left = seatWidth * (row - 1) + seatOffsetX + 84;

        // 增加判断，上一个位置必须位经济舱才能设置栏杆
        if (cabinType == SeatCabinType.CABIN_CHEAP) {
            String lastSymbol = seats[line][row - 1] == null ? null : seats[line][row - 1].getSeatSymbol();
            String lastSeatType = seats[line][row - 1] == null ? null : seats[line][row - 1].getSeatType();
            String seatType = seats[line][row].getSeatType();

            handleDst.offsetTo((seatWidth + seatHandle.getWidth()) * (row - 1) + 84, (10 + seatHeight) * (line - 1) + 50 + headerOffset + rowOffset
                    + yI);
            // 此处并不是当前位置如何而是要计算前后的座位
            if (row != seats[line].length - 1 - 1) {
                if (isSeatAvailable(symbol, seatType)) { // 前面是个座位，而且座位可选
                    canvas.drawBitmap(seatHandle, handleSrc, handleDst, null);
                } else {
                    if (symbol.equals("=") && isSeatAvailable(lastSymbol, lastSeatType)) { // 后面可选
                        canvas.drawBitmap(seatHandle, handleSrc, handleDst, null);
                    } else if (symbol.equals(" ") || symbol.equals("")) { // 空标志
                        if (isSeatAvailable(lastSymbol, lastSeatType)) {
                            canvas.drawBitmap(seatHandle, handleSrc, handleDst, null);
                        }
                    } else {
                        if (isSeatAvailable(lastSymbol, lastSeatType)) { // 前面可选
                            canvas.drawBitmap(seatHandle, handleSrc, handleDst, null);
                        }
                    }
                }
            } else {
                if (isSeatAvailable(symbol, seatType)) { // 最后一列且为座位，画出最后一根栏杆
                    canvas.drawBitmap(seatHandle, handleSrc, handleDst, null);
                    // 再画一根（为了美观）
                    handleDst.offsetTo((seatWidth + seatHandle.getWidth()) * (row) + 84, (10 + seatHeight) * (line - 1) + 50 + headerOffset + rowOffset
                            + yI);
                    canvas.drawBitmap(seatHandle, handleSrc, handleDst, null);
                }
            }

            // 经济舱左右要给两个栏杆的位置
            left = (seatWidth + seatHandle.getWidth()) * (row - 1) + seatOffsetX + 84 + seatHandle.getWidth() + seatHandle.getWidth() / 2;
        }

        return left;
    }

    // 画不同规则的座位
    private void drawSeatSymbol(Canvas canvas, int line, int row, String symbol) {

        // Maps a cell's symbol to a bitmap, using the current passenger, seatsRecord,
        // selectedSeatNum and the seat type; several branches also set description text or call
        // the listener while drawing.
        if (symbol.equals("*")) {// 经过整理的可售座位
            if (isSupport) { // 航司直连
                if (autoBook) { // 自动锁座
                    drawSeatByType(canvas, seats[line][row]);
                } else { // 非自动锁座
                    canvas.drawBitmap(cheapSeat, null, seatRect, null);
                }
            } else { // H5列表选座
                // A free seat matching the current passenger's reserved or booked number is drawn
                // as reserved, and onSeatClicked(true) fires on every redraw of that cell.
                SeatBean seatBean = personSeats.get(personIndex);
                if ((!TextUtils.isEmpty(seatBean.getReservedSeatNum()) && seats[line][row].getSeatNum()
                        .equals(seatBean.getReservedSeatNum()))
                        || (!TextUtils.isEmpty(seatBean.getBookSeatNo()) && seats[line][row].getSeatNum().equals(seatBean.getBookSeatNo()))) {

                    canvas.drawBitmap(reservedSeat, null, seatRect, null);
                    if (seatViewListener != null) {
                        seatViewListener.onSeatClicked(seats[line][row], true);
                    }
                } else {
                    canvas.drawBitmap(cheapSeat, null, seatRect, null);
                }
            }
        } else if (symbol.equals("@")) {// 自己点选座位（在不同状态下达到不同结果）
            if (isDrawCircle) { // 航司直连逻辑
                canvas.drawBitmap(cheapSelectSeat, null, seatRect, null);
            } else { // 转直连接口（小程序列表选座逻辑）
                canvas.drawBitmap(cheapSeat, null, seatRect, null);
            }

        } else if (symbol.equals("$")) { // 自助选座，别人眼中已被自己占上的座位
            drawSelectedSeat(canvas, line, row);
        } else if (symbol.equals("@@")) { // 锁定的座位
            canvas.drawBitmap(cheapSelectSeat, null, seatRect, null);
        } else if (symbol.equals("=") || symbol.equals("") || symbol.equals(" ")) { // 过道或空位，不画

        } else {
            // 别人选座的座位已被占
            if (seatsRecord != null && seatsRecord.size() != 0) {
                SeatBean seatBean = findSeatBean(seats[line][row].getSeatNum());

                if (seats[line][row].getSeatNum() != null && seatBean != null) {
                    if (seatBean.isSelf()) { // 这是我选中的
                        seats[line][row].setDescription("这是您已经完成选定的座位");
                        canvas.drawBitmap(selfDoneSeat, null, seatRect, null); // 我选中的显示一个图
                    } else {
                        canvas.drawBitmap(occupyDoneSeat, null, seatRect, null);
                    }
                } else {
                    drawSeatByType(canvas, seats[line][row]);
                }
            } else {
                // 自助选座的座位画图
                if (personSeats != null && personIndex < personSeats.size()) {
                    SeatBean seatBean = personSeats.get(personIndex);

                    if (selectedSeatNum != null && seats[line][row].getSeatNum() != null
                            && seats[line][row].getSeatNum().equals(selectedSeatNum)) {

                        seats[line][row].setDescription("这是您已经完成选定的座位");
                        canvas.drawBitmap(cheapLastSelectSeat, null, seatRect, null);
                    } else if ((!TextUtils.isEmpty(seatBean.getBookSeatNo()) && seats[line][row].getSeatNum()
                            .equals(seatBean.getBookSeatNo()))) {
                        seats[line][row].setDescription("这是您已经完成选定的座位");
                        canvas.drawBitmap(reservedSeat, null, seatRect, null);
                    } else {
                        if (seats[line][row].getSeatType().equals("B")) {
                            canvas.drawBitmap(cheapLockedSeat, null, seatRect, null);
                        } else if (seats[line][row].getSeatType().equals("C")) {
                            canvas.drawBitmap(cheapOccupySeat, null, seatRect, null);
                        } else if (seats[line][row].getSeatType().equals("A")) {
                            canvas.drawBitmap(cheapSeat, null, seatRect, null);
                        } else if (!isSupport) {
                            canvas.drawBitmap(cheapSeat, null, seatRect, null);
                        } else if (isSupport && autoBook) {
                            drawSeatByType(canvas, seats[line][row]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Types other than "A", "B" and "C" draw nothing.
     */
    private void drawSeatByType(Canvas canvas, CkiSeatInfo seat) {
        if (seat.getSeatType().equals("B")) {
            canvas.drawBitmap(cheapLockedSeat, null, seatRect, null);
        } else if (seat.getSeatType().equals("C")) {
            canvas.drawBitmap(cheapOccupySeat, null, seatRect, null);
        } else if (seat.getSeatType().equals("A")) {
            canvas.drawBitmap(cheapSeat, null, seatRect, null);
        }
    }

    // 不定人选中的座位
    private void drawSelectedSeat(Canvas canvas, int line, int row) {
        // The marker number is the index of the first passenger whose reserved seat lies on this
        // cell, 0 if none; economy indices 0 to 5 use numbered bitmaps, anything else the reserved
        // image with a circled number.
        if (isSupport) { // 直连
            if (isDrawCircle) {
                Bitmap chooseBitmap = reservedSeat;
                int index = 0; // 表示当前选中的乘机人
                for (int i = 0; i < personSeats.size(); i++) {
                    SeatBean seatbean = personSeats.get(i);
                    if (!TextUtils.isEmpty(seatbean.getReservedSeatNum()) && seatbean.getRow() == row && seatbean.getLine() == line) {
                        index = i;
                        break;
                    }
                }

                // 经济舱前六个乘机人使用带序号的图片
                if (index + 1 > 0 && index + 1 <= 6 && cabinType == SeatCabinType.CABIN_CHEAP) {
                    switch (index + 1) {
                        case 1:
                            chooseBitmap = reservedSeat1;
                            break;
                        case 2:
                            chooseBitmap = reservedSeat2;
                            break;
                        case 3:
                            chooseBitmap = reservedSeat3;
                            break;
                        case 4:
                            chooseBitmap = reservedSeat4;
                            break;
                        case 5:
                            chooseBitmap = reservedSeat5;
                            break;
                        case 6:
                            chooseBitmap = reservedSeat6;
                            break;
                        default:
                            break;
                    }

                    canvas.drawBitmap(chooseBitmap, null, seatRect, null);
                } else {
                    // 其余情况画圆圈和序号
                    canvas.drawBitmap(chooseBitmap, null, seatRect, null);
                    drawSeatIndex(canvas, index, seatRect);
                }
            } else {
                canvas.drawBitmap(cheapSeat, null, seatRect, null);
            }
        } else { // 列表
            canvas.drawBitmap(reservedSeat, null, seatRect, null);

            if (seatViewListener != null) {
                seatViewListener.onSeatClicked(seats[line][row], true);
            }
        }
    }

    // 画乘机人已选的座位
    private void drawPersonSeats(Canvas canvas) {
        // Draws from each passenger's own stored rect (the local shadows the field), only for the
        // current personType and only without a reserved seat number; reserved passengers are
        // marked by drawSelectedSeat on "$" cells.
        if (personSeats != null && isDrawCircle) {
            for (int i = 0; i < personSeats.size(); i++) {
                final SeatBean personSeat = personSeats.get(i);
                final RectF seatRect = personSeat.getRectF();

                if (personSeat.getType() == personType && seatRect != null && TextUtils.isEmpty(personSeat.getReservedSeatNum())) {
                    Bitmap drawableBmp = cheapSelectSeat;

                    // 经济舱前六个乘机人使用带序号的图片
                    if (i + 1 > 0 && i + 1 <= 6 && cabinType == SeatCabinType.CABIN_CHEAP) {
                        switch (i + 1) {
                            case 1:
                                drawableBmp = chooseSeat1;
                                break;
                            case 2:
                                drawableBmp = chooseSeat2;
                                break;
                            case 3:
                                drawableBmp = chooseSeat3;
                                break;
                            case 4:
                                drawableBmp = chooseSeat4;
                                break;
                            case 5:
                                drawableBmp = chooseSeat5;
                                break;
                            case 6:
                                drawableBmp = chooseSeat6;
                                break;
                            default:
                                break;
                        }

                        canvas.drawBitmap(drawableBmp, null, seatRect, null);
                    } else {
                        // 其余情况画圆圈和序号
                        canvas.drawBitmap(drawableBmp, null, seatRect, null);
                        drawSeatIndex(canvas, i, seatRect);
                    }
                }
            }
        }
    }

    // 画圈圈
    private void drawSeatIndex(Canvas canvas, int i, RectF seatRect) {
        // The circle radius is (10 + seatHeight) / 5, so seatHeight 138.67 gives 29.73, raised 2
        // or 4 px depending on the cabin. The number is drawn at size 16 and the size is put back
        // to 20 afterwards, while the colour stays grey.
        int offsetTop = 0;
        if (cabinType == SeatCabinType.CABIN_CHEAP) {
            offsetTop = -4;
        } else if (cabinType == SeatCabinType.CABIN_BUSINESS || cabinType == SeatCabinType.CABIN_SUPER_CHEAP) {
            offsetTop = -2;
        } else if (cabinType == SeatCabinType.CABIN_FIRST) {
            offsetTop = -4;
        }

        int offColor = paint.getColor();
        // 画圈圈
        canvas.drawCircle(seatRect.centerX(), seatRect.centerY() + offsetTop,
                (10 + seatHeight) * 2 / 5 / 2, circlePaint);
        String name = String.valueOf(i + 1);
        paint.setColor(0xff606366);

        offColor = paint.getColor();
        // 设置字符大小
        paint.setTextSize(16f);
        float ox = paint.measureText(name);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Half of this metric height lowers the baseline so the digit sits centred on the circle.
        float oy = Math.abs(fontMetrics.bottom + fontMetrics.top);

        canvas.drawText(name, seatRect.centerX() - ox / 2, seatRect.centerY() + offsetTop + oy / 2,
                paint);
        // Style.STROKE 这些标识都是在外面初始化的最初的设置
        paint.setTextSize(20f);
    }

    /**
     * Background layers come first so seats paint over them. Header labels go into the 50 px band
     * at the top, row labels into aisle cells, and exit icons onto "E" lines, while seatLabels is
     * filled for the wing markers.
     */
    private void drawSeatLabels(Canvas canvas) {

        drawLiveBackground(canvas);

        if (personType == 0) {
            if (cabinType == SeatCabinType.CABIN_CHEAP) { // 经济舱画机身底部
                drawPlaneBottom(canvas);
            } else if (cabinType == SeatCabinType.CABIN_BUSINESS) { // 目前商务舱什么都不做，保持不变

            } else if (cabinType == SeatCabinType.CABIN_SUPER_CHEAP) {

            } else if (cabinType == SeatCabinType.CABIN_FIRST) {
                drawPlaneTop(canvas);
            }
        }

        for (int j = 0; j < seats.length; j++) {
            for (int i = 0; i < seats[j].length; i++) {
                // seats[0][] 画的是表头的列号
                if (j == 0) {
                    final String text = seats[0][i].getSeatNum();

                    if (TextUtils.isEmpty(text) || text.equals(" "))
                        continue;

                    // 此处首先计算出最左边的间隔的宽度，然后计算出挤占的空间（当前text占的宽度）
                    float x = seatWidth * (i - 1) + (seatWidth - paint.measureText(text)) / 2 + 84;
                    if (cabinType == SeatCabinType.CABIN_CHEAP) {
                        x = (seatWidth + seatHandle.getWidth()) * (i - 1) + (seatWidth - paint.measureText(text)) / 2 + 84
                                + seatHandle.getWidth();
                    }
                    paint.setColor(Color.WHITE);
                    // Centred vertically within the 50 px header band.
                    canvas.drawText(text, x, (textHeight + 50) / 2 + headerOffset + rowOffset, paint);
                } else {
                    // seats[][0] 画的是行号
                    if (seats[j][i] != null) {
                        // A row label is drawn in each cell whose symbol is "=", with the text
                        // taken from column 0 of that line, so it appears once per aisle cell.
                        if (seats[j][i].getSeatSymbol() != null && !seats[j][i].getSeatSymbol().equals("") && seats[j][i].getSeatSymbol().equals("=")) {
                            final String text = seats[j][0].getSeatNum();

                            float x = (seatWidth - paint.measureText(text)) / 2 + 84 + (i - 1) * seatWidth;
                            if (cabinType == SeatCabinType.CABIN_CHEAP) { // 经济舱要添加扶手
                                x = (seatWidth - paint.measureText(text)) / 2 + 84 + (i - 1) * (seatWidth + seatHandle.getWidth()) + seatHandle.getWidth();
                            }

                            canvas.drawText(text, x, (10 + seatHeight) * (j - 1) + 50 + (seatHeight + textHeight) / 2 + headerOffset + rowOffset,
                                    paint);

                            if (!seatLabels.contains(text) && !TextUtils.isEmpty(text)) {
                                seatLabels.add(text);
                            }
                        }

                        float cheapAddWidth = seatWidth / 2;
                        // 经济舱要添加栏杆
                        if (cabinType == SeatCabinType.CABIN_CHEAP) {
                            cheapAddWidth = (seatWidth + seatHandle.getWidth()) / 2;
                        }
                        // An "E" cell marks an exit line: two mirrored icons are centred
                        // vertically within the pitch and set half a seat (half a seat plus bar in
                        // economy) inside the 84 px margins.
                        if (seats[j][i].getSeatSymbol() != null && !seats[j][i].getSeatSymbol().equals("") && seats[j][i].getSeatSymbol().equals("E")) {

                            float top = (10 + seatHeight) * (j - 1) + 50 + headerOffset + rowOffset;
                            float dy = (10 + seatHeight - exitLeftSrc.height()) / 2; // 改变图标相对位置

                            exitLeftDst.offsetTo(cheapAddWidth + 84, top + dy);
                            canvas.drawBitmap(exitLeft, exitLeftSrc, exitLeftDst, null);

                            float left = viewWidthPx - 84 - cheapAddWidth - exitRight.getWidth();
                            exitRightDst.offsetTo(left, top + dy);
                            canvas.drawBitmap(exitRight, exitRightSrc, exitRightDst, null);

                            if (!seatLabels.contains("E" + j))
                                seatLabels.add("E" + j);
                        }
                    }
                }
            }
        }
        // Must follow the loop above, which fills seatLabels for this frame.
        drawWingMarkers(canvas);
    }

    /**
     * Frees the passenger's cell before removing the entry: "V" if it held a reserved seat number,
     * "*" otherwise; an out-of-range index is ignored. "V" has no branch of its own, so it draws
     * through the record or type branch of drawSeatSymbol.
     */
    public void removePersonSeat(int errIndex) {

        if (errIndex < personSeats.size()) {
            final SeatBean seat = personSeats.get(errIndex);
            if (seat.getLine() != 0 && seat.getRow() != 0) {
                if (!TextUtils.isEmpty(seat.getReservedSeatNum())) { // 已选中的座位
                    seats[seat.getLine()][seat.getRow()].setSeatSymbol("V");
                } else {
                    seats[seat.getLine()][seat.getRow()].setSeatSymbol("*");
                }
            }

            personSeats.remove(errIndex);

            invalidate();
        }
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Resolves only passengers with a reserved number and no position yet, by scanning inner cells
     * for an equal seat number; with duplicate numbers the last match wins, and nothing happens
     * without a grid.
     */
    public void resolveReservedSeats() {
        if (personSeats == null || personSeats.size() == 0)
            return;

        for (int i = 0; i < personSeats.size(); i++) {
            SeatBean personSeat = personSeats.get(i);

            if (!TextUtils.isEmpty(personSeat.getReservedSeatNum()) && personSeat.getRow() == 0 && personSeat.getLine() == 0 && seats != null) {
                for (int line = 1; line < seats.length; line++) {
                    for (int row = 1; row < seats[line].length - 1; row++) {
                        if (seats[line][row] == null)
                            continue;

                        if (!TextUtils.isEmpty(seats[line][row].getSeatNum())
                                && seats[line][row].getSeatNum().equals(personSeat.getReservedSeatNum())) {
                            personSeat.setLine(line);
                            personSeat.setRow(row);
                        }
                    }
                }
            }
        }
    }

    // 计算挨着过道的列
    private void findAisleColumns() {
        // originalCol counts non-null header labels in the inner columns, so each " " label
        // records its index among them; headers A, B, C, " ", D, E, F give [3].
        int originalCol = 0;
        for (int col = 1; col < seats[0].length - 1; col++) {
            String tag = seats[0][col].getSeatNum();
            if (tag != null) {
                if (tag.equals(" ")) {
                    if (!aisleColumns.contains(originalCol)) {
                        aisleColumns.add(originalCol);
                    }
                }
                originalCol++;
            }
        }
    }

    /**
     * True for a non-null symbol other than "=", " " or "" with a non-null type other than "Z";
     * whether the seat is taken is not checked, and it is used only to place bars.
     */
    private boolean isSeatAvailable(String symbol, String seatType) {
        return symbol != null && !symbol.equals("=") && !symbol.equals(" ") && !symbol.equals("") && seatType != null && !seatType.equals("Z");
    }

    // 画机翼图标
    private void drawWingMarkers(Canvas canvas) {
        // Wing images span the entries of seatLabels between the first and second label found in
        // wings, one pitch per entry; nothing is drawn when the span is 0.
        if (wings != null && wings.size() != 0) {
            int start = 0;
            int end = 0;
            int startMarkFlag = 0;// 第一个标记符

            for (int i = 0; i < seatLabels.size(); i++) {
                String label = seatLabels.get(i);

                if (TextUtils.isEmpty(label))
                    continue;

                for (int j = 0; j < wings.size(); j++) {
                    if (label.equals(wings.get(j))) {
                        // Each label is compared with every wing entry. If only a start is found,
                        // end becomes the last index as soon as the last label differs from some
                        // wing entry, e.g. wings ["30"] with labels up to "40" extends the wing to
                        // the last label.
                        if (start == 0 && startMarkFlag == 0) {
                            start = i;
                            startMarkFlag++;
                        } else if (startMarkFlag == 1) {
                            end = i;
                            startMarkFlag++;
                        }
                    } else {
                        if (i == seatLabels.size() - 1) {
                            if (startMarkFlag == 1) { // 标记符为1时，获取第二个符号坐标
                                end = i;
                            }
                        }
                    }
                }
            }

            // 用于画图显示
            int length = end - start;

            if (length == 0)
                return;

            // Each wing image is as wide as the side margin (seatOffsetX + 35 px, or 37 px in
            // economy) and is drawn once at each edge.
            float left = seatOffsetX + 35;
            float right = getWidth() - seatOffsetX - 35;
            if (cabinType == SeatCabinType.CABIN_CHEAP) {
                left = 37;
                right = getWidth() - 37;
            }

            jyDst = new RectF(0, 0, left, (10 + seatHeight) * length);
            // Starts at the header band plus start pitches plus half the label band, matching the
            // header text position; only first class adds headerOffset.
            float top = 50 + (10 + seatHeight) * (start) + (textHeight + 50) / 2;
            if (cabinType == SeatCabinType.CABIN_FIRST) {
                top = top + headerOffset;
            }
            jyDst.offsetTo(0, top);
            canvas.drawBitmap(jyLeft, jySrc, jyDst, null);

            jyDst.offsetTo(right, top);
            canvas.drawBitmap(jyRight, jySrc, jyDst, null);
        }
    }

    /**
     * Linear search by seat number; returns the first match or null.
     */
    private SeatBean findSeatBean(String seatNo) {
        SeatBean seatBean = null;

        for (int i = 0; i < seatsRecord.size(); i++) {
            if (seatsRecord.get(i).getSeatNo().equals(seatNo)) {
                seatBean = seatsRecord.get(i);
                break;
            }
        }

        return seatBean;
    }

    /**
     * "F" first, "C" business, "W" super economy, "Y" economy; any other code also gives economy.
     */
    private SeatCabinType parseCabinType(String bagCode) {
        SeatCabinType cabinType = SeatCabinType.CABIN_CHEAP;

        if (bagCode.equals("F")) {
            cabinType = SeatCabinType.CABIN_FIRST;
        } else if (bagCode.equals("C")) {
            cabinType = SeatCabinType.CABIN_BUSINESS;
        } else if (bagCode.equals("W")) {
            cabinType = SeatCabinType.CABIN_SUPER_CHEAP;
        } else if (bagCode.equals("Y")) {
            cabinType = SeatCabinType.CABIN_CHEAP;
        }

        return cabinType;
    }

    private int personIndex;
    private SeatViewListener seatViewListener;
    private List<SeatBean> personSeats;
    private boolean hasHeaderOffset;
    /**
     * The cell currently locked through bookSeatAt and the symbol it had before; both are cleared
     * when the lock is released by a tap.
     */
    private String bookedSymbol;
    private CkiSeatInfo bookedSeat;

    /**
     * Events fire from taps and, for onSeatClicked, also from drawing. Assign, release, revoke and
     * switch carry the passenger index; onSeatClicked carries the cell and whether it is treated
     * as reserved; close and open come from handleScroll.
     */
    public interface SeatViewListener {
        public void onSeatAssigned(int personIndex);

        public void onSeatReleased(int personIndex);

        public void onSeatRevoked(int personIndex);

        public void onSeatSwitched(int personInde);

        public void onSeatClicked(CkiSeatInfo seat, boolean isReserved);

        public void onCloseRequested();

        public void onOpenRequested();
    }

}

/*
 * Draws a whole aircraft cabin seat map as one scrollable custom View and turns taps into calls on
 * the seat selection manager. Nothing is measured or drawn until lanuchOnDraw supplies a
 * CabinDesc. That call fetches the shared layout, bitmap and seat helpers, registers for seat push
 * messages and requests layout. Each draw paints the plane outline, walks every seat line through
 * CabinMapDrawer, overlays the highlight paths on level 0 and then fades in animated seats from
 * animationStatusMap. Push messages are posted to the UI thread, parsed from JSON and, if they
 * match this cabin, run a frame animation whose progress is kept in that map and whose end
 * rewrites the seat's symbol and type.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.cabinview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.C2sMakeCabinAsChatRoom;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinChatRoomManager;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinDesc;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinSeatKey;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.SeatMessageBean;
import com.norsabex.android.msky.checkin.virtualcabin.view.animation.FrameAnimator;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.CabinType;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.CabinBitmapCache;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.CabinSeatController;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.PaintFactory;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.PlaneBitmaps;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatBitmapCache;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatManager;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinConfig;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinDataTraversal;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinHighlightCalculator;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinLayout;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CanvasUtils;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.DesignDimens;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatGroupSplitter;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatLineDrawer;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPainter;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionDesc;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionFinder;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatRectCalculator;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatTraverser;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatWidthCalculator;
import com.braranor.android.lib.common.network.netty.OnCommandPushListener;
import com.norsabex.android.umeutils.CollectionUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * checkin所需的全舱view
 *
 */
public class CkiAllCabinView extends View {
    /**
     * Duration in milliseconds handed to every FrameAnimator that animateSeat creates.
     */
    private static final long AnimationLengthMills = 1200;
    private Context context;
    private SeatRectCalculator seatRectHelper;
    private CabinLayout planeRectHelper;
    private GestureDetector detector;
    private Scroller scroller;
    /**
     * Width comes from CabinLayout.getScreenWidth and height from the measure spec in onMeasure;
     * the scroll and fling limits compare the view's own size against these two values.
     */
    private int parentWidth, parentHeight;
    private SeatWidthCalculator seatBlockCacheHeightHelper;
    private PlaneBitmaps planeBitmapManager;
    private SeatBitmapCache seatBitmapManager;
    private CabinBitmapCache facilityBitmapManager;
    private SeatPositionFinder seatTouchLocator;
    private CabinConfig cabinKeyManager;
    private CabinSeatController IseatSelectManager;
    private CabinHighlightCalculator planeWindsRectHelper;
    /**
     * Set on the first draw with touch enabled, so the jump to this cabin's row happens only once
     * for each view instance.
     */
    private boolean hasAutoScroll = false;
    /**
     * Read from the canTouchSeat XML attribute (default true) and changeable through the setter;
     * it gates tap handling and the initial auto scroll.
     */
    private boolean canTouchSeat = true;
    /**
     * Also copied into DesignDimens.leftInset and passed to the layout and touch helpers by
     * setLevel; only seats whose position level equals it are drawn.
     */
    private int level;// 座位层级编号
    // 舱位座位消息推送的管理
    private CabinChatRoomManager cabinSeatMessageManager;
    /**
     * Keyed by seat number, each entry holds the latest animation ratio and message type for that
     * seat. A ConcurrentHashMap lets drawAnimationFrames remove finished entries while it
     * iterates.
     */
    private ConcurrentHashMap<String, CabinSeatKey> animationStatusMap = new ConcurrentHashMap<String, CabinSeatKey>();
    /**
     * Stays false until lanuchOnDraw; while false, onMeasure uses the default sizing, onDraw
     * paints nothing, taps are ignored and push messages are dropped.
     */
    private boolean baseDataComplete = false;
    private CabinDesc cabinDesc;
    /**
     * Created lazily on the first draw and reused; setData refreshes its canvas and level before
     * each traversal.
     */
    private CabinMapDrawer cabinMapDrawer;

    // 收到座位推送后，在主线程播放座位动画
    private OnCommandPushListener onCommandPushListener = new OnCommandPushListener() {
        //command type and command bean
        public void onReceiveCommand(int notice_type, String notice_content, Map<String, String> params) {
            // Messages that arrive before lanuchOnDraw are discarded, not queued.
            if (baseDataComplete) {
                // Parsing and animation are posted to the UI thread through the hosting Activity,
                // so the view's Context has to be an Activity or this cast fails.
                AnimationRunnable animationRunnable = new AnimationRunnable(notice_type, notice_content);
                ((Activity) context).runOnUiThread(animationRunnable);
            }
        }
    };

    // 解析推送的座位消息，匹配当前舱位时播放动画
    public class AnimationRunnable implements Runnable {
        int type;
        String data;

        public AnimationRunnable(int type, String data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public void run() {
            // The push content is JSON; a new Gson instance turns it into a SeatMessageBean on
            // each run.
            SeatMessageBean seatMessageBean = new GsonBuilder().create().fromJson(data, SeatMessageBean.class);
            // isMessageMatch compares the message with this view's cabin and its book flag; a push
            // that does not match causes no animation and no redraw.
            if (CabinChatRoomManager.isMessageMatch(seatMessageBean, cabinDesc, cabinDesc.isBook())) {
                animateSeat(seatMessageBean);
            }
        }
    }

    public SeatBitmapCache getSeatBitmapManager() {
        return seatBitmapManager;
    }

    /**
     * Constructor used for XML inflation: reads canTouchSeat from the ckiViewAttrs styleable and
     * prepares the fling Scroller and the gesture detector; the layout helpers stay null until
     * lanuchOnDraw.
     */
    public CkiAllCabinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ckiViewAttrs);
        canTouchSeat = typedArray.getBoolean(R.styleable.ckiViewAttrs_canTouchSeat, true);
        scroller = new Scroller(context);
        setDetector();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing order matters: outline first, then seats, then the highlight paths on top, and
        // animation frames last, in the slots that CabinMapDrawer left empty for animating seats.
        if (baseDataComplete) {
            drawPlaneShape(canvas);
            drawAllSeatBlock(canvas);
            drawPlaneWinds(canvas);
            drawAnimationFrames(canvas);
            // The auto scroll runs from onDraw, after layout has given the view its size, and only
            // when touch is enabled.
            if (canTouchSeat) autoScroll();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before the cabin data arrives the view measures like a plain View.
        if (!baseDataComplete) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The seat unit is refreshed for the current level before sizes are read, so width and
            // total height follow that level.
            planeRectHelper.setSeatUnit(level);
            parentWidth = planeRectHelper.getScreenWidth();// 获得父view的宽度
            // The available height is kept for scroll clamping, while the measured height is the
            // full cabin height; when that is larger, getScroll and onFling allow vertical
            // scrolling.
            parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(parentWidth, planeRectHelper.getTotalHeight());
        }
    }

    public void setCanTouchSeat(boolean canTouchSeat) {
        this.canTouchSeat = canTouchSeat;
    }

    /**
     * Makes the view live: sets the data flag, fetches the shared helper instances for this
     * context, stores the cabin and starts listening for pushes, then requests layout so onMeasure
     * switches to the cabin size.
     */
    public void lanuchOnDraw(CabinDesc cabinDesc) {
        this.baseDataComplete = true;
        planeRectHelper = CabinLayout.getInstance(context);
        seatRectHelper = SeatRectCalculator.getInstance(context);
        planeBitmapManager = PlaneBitmaps.getInstance(context);
        seatBitmapManager = SeatBitmapCache.getInstance(context);
        facilityBitmapManager = CabinBitmapCache.getInstance(context);
        seatBlockCacheHeightHelper = SeatWidthCalculator.getInstance();
        IseatSelectManager = SeatManager.getInstance();
        seatTouchLocator = SeatPositionFinder.getInstance();
        planeWindsRectHelper = CabinHighlightCalculator.getInstance(context);
        cabinKeyManager = CabinConfig.getInstance();
        setCabinDesc(cabinDesc);
        requestLayout();
    }

    private void initMessageListener() {
        // Guarded so repeated lanuchOnDraw calls register only one push listener; a later
        // CabinDesc does not rebuild the chat room request.
        if (cabinSeatMessageManager == null) {
            // With a null CabinDesc the request built here is null.
            C2sMakeCabinAsChatRoom c2sMakeCabinAsChatRoom = getC2sMakeCabinAsChatRoom(cabinDesc);
            cabinSeatMessageManager = new CabinChatRoomManager(context, c2sMakeCabinAsChatRoom);
            cabinSeatMessageManager.registerPushListener(onCommandPushListener);
        }
    }

    private void autoScroll() {
        if (!hasAutoScroll) {
            hasAutoScroll = true;
            String scrollToCabinKey = getScrollToCabinKey();
            // getRowOffset turns the cabin key into a vertical offset, which is applied directly
            // as scroll y with x reset to 0 and no animation.
            int rowIndex = planeRectHelper.getRowOffset(scrollToCabinKey);
            scrollTo(0, rowIndex);
        }
    }

    private String getScrollToCabinKey() {
        return cabinDesc.getCabinKey();

    }

    private void drawAnimationFrames(Canvas canvas) {
        for (Map.Entry<String, CabinSeatKey> entry : animationStatusMap.entrySet()) {
            String seatNo = entry.getKey();
            CabinSeatKey seatKey = entry.getValue();

            // The seat number is resolved on the current level only, and its rect uses the
            // non-sign symbol rect, the same rect the static seat bitmap uses.
            SeatPositionDesc seat = CabinDataTraversal.getInstance().findSeatInLine(level, seatNo);
            Rect seatRect = calculateCurrentSeatRect(seat, false);// 保存好座位块的位置
            CkiSeatInfo ckiSeatInfo = CabinDataTraversal.getInstance().getSeatInfo(seat);
            float ratio = seatKey.getRatio();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Bitmap animateBitmap = getAnimateBitmapByMessageType(seat, seatKey);

            if (seatRect != null && animateBitmap != null) {
                // The ratio from 0 to 1 maps to alpha 0 to 255; for example 0.5 gives 127 after
                // truncation.
                paint.setAlpha((int) (ratio * 255));
                CanvasUtils.drawBitmapWithPaint(canvas, animateBitmap, seatRect, paint);
            }
            // Once the ratio reaches 1 the entry is dropped after this draw, so later draws fall
            // back to CabinMapDrawer's normal seat bitmap.
            if (ratio >= 1.0) {
                animationStatusMap.remove(seatNo);
            }

        }
    }

    /**
     * While the ratio is below 1 the seat shows either the selectable bitmap or the cabin's
     * AnimationSeatBackground bitmap. At 1 it shows the resting bitmap for symbol * with type A
     * when the seat becomes selectable, or type C otherwise. These match what
     * updateSeatDataAfterAnimation writes for the own cabin in the selectable and booking cases.
     */
    private Bitmap getAnimateBitmapByMessageType(SeatPositionDesc seat, CabinSeatKey seatKey) {
        float ratio = seatKey.getRatio();
        CabinType cabinType = cabinKeyManager.getCabinType(seat.getCabinCode());
        boolean isSelfCabin = cabinDesc.isSelfCabin(seat);
        if (ratio < 1.0) {
            if (isSeatAnimationToCanBeChoose(seatKey)) {
                // 可以选择的动画帧
                return seatBitmapManager.getSeatBitmapForState(cabinType, isSelfCabin, "*", "A", 0);
            } else {
                // 不可以选择的动画帧
                return seatBitmapManager.getSeatBitmapByType(seat.getCabinCode(), "AnimationSeatBackground");
            }

        } else {
            if (isSeatAnimationToCanBeChoose(seatKey)) {
                // 走动画结束可以点击的静止帧
                return seatBitmapManager.getSeatBitmapForState(cabinType, isSelfCabin, "*", "A", 0);
            } else {
                // 走动画结束不可以点击的静止帧
                return seatBitmapManager.getSeatBitmapForState(cabinType, isSelfCabin, "*", "C", 0);
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any gesture the detector consumes stops the event here, and every down is consumed
        // because onDown returns true; only unconsumed events reach View's default handling.
        boolean result = detector.onTouchEvent(event);
        if (result) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller == null) return;
        // While a fling is running, each frame moves to the scroller's current position and
        // schedules another draw, which calls computeScroll again until the fling finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * A seat with no info clears the selection and returns without a redraw. Otherwise a real seat
     * binds seat bitmaps into the manager and anything else clears the selection. A selectable
     * seat is then selected when hasSelection is true and deselected when it is false, and a
     * reserved seat is deselected.
     */
    private void dealTouchARealSeat(SeatPositionDesc touchedSeat) {
        CkiSeatInfo ckiSeatInfo = CabinDataTraversal.getInstance().getSeatInfo(touchedSeat);
        if (ckiSeatInfo == null) {
            IseatSelectManager.clearSelection();
            return;
        }
        if (isRealSeat(ckiSeatInfo)) {
            IseatSelectManager.bindSeatBitmaps(seatBitmapManager, touchedSeat);
        } else {
            IseatSelectManager.clearSelection();
        }
        if (IseatSelectManager.isSeatSelectable(touchedSeat)) {
            if (IseatSelectManager.hasSelection()) {
                IseatSelectManager.selectSeat(touchedSeat);
            } else {
                IseatSelectManager.deselectSeat(touchedSeat);
            }
        } else if (IseatSelectManager.isSeatReserved(touchedSeat)) {
            IseatSelectManager.deselectSeat(touchedSeat);
        }
        postInvalidate();
    }

    private void drawAllSeatBlock(Canvas canvas) {
        if (cabinMapDrawer == null) {
            cabinMapDrawer = new CabinMapDrawer();
        }
        // The drawer gets the current canvas and level before each walk, since the canvas can
        // differ from one draw to the next.
        cabinMapDrawer.setData(canvas, level);
        CabinDataTraversal.getInstance().traverse(null, cabinMapDrawer);
    }

    /**
     * Draws exit icons for a row that is entirely an exit line: the first column gets the left
     * exit icon, the last column the right one, and middle columns draw nothing; a row with one
     * entry gets only the left icon.
     */
    private void drawCabinExit(Canvas canvas, CkiSeatInfo[] seats, SeatPositionDesc head) {
        for (int i = 0; i < seats.length; i++) {
            // Copies the line head and sets the column on the copy, so the shared head position is
            // left unchanged.
            SeatPositionDesc seat = head.copy();
            seat.setColumn(i);
            Rect sign = calculateCurrentSeatLeftHandleRect(seat);
            Bitmap exit;
            if (i == 0) {
                exit = seatBitmapManager.getExitBitmap("left_exit_in_cabin");
                CanvasUtils.drawBitmap(canvas, exit, SeatRectCalculator.getIconRect(sign, exit, true));
            } else if (i == seats.length - 1) {
                exit = seatBitmapManager.getExitBitmap("right_exit_in_cabin");
                Rect dest = SeatRectCalculator.getIconRect(sign, exit, false);
                // The right icon is pulled back inside the white layout rect; for example an icon
                // ending at 1090 with the layout's right edge at 1080 moves 10 px left.
                int right = planeRectHelper.getLayoutRect(true).right;
                int destRight = dest.right;
                int offset_right = destRight - right;
                if (offset_right > 0) {
                    dest.left = dest.left - offset_right;
                    dest.right = destRight - offset_right;
                }
                CanvasUtils.drawBitmap(canvas, exit, dest);
            }
        }
    }

    private void drawSingleExitMark(Canvas canvas, SeatPositionDesc seatPosition, Rect dest) {
        CanvasUtils.drawBitmap(canvas,
                isLeftExit(seatPosition) ? seatBitmapManager.getExitBitmap("left_exit_in_cabin")
                        : seatBitmapManager.getExitBitmap("right_exit_in_cabin"),
                dest);
    }

    /**
     * Fits the exit bitmap to the sign rect's height, keeps its aspect ratio and right-aligns it:
     * a 40x20 bitmap (ratio 0.5) in a rect 30 high becomes 60 wide, with left set to the rect's
     * right edge minus 60.
     */
    private Rect getLeftExitRect(Bitmap exit, Rect signDest) {
        float ratio = (float) exit.getHeight() / (float) exit.getWidth();
        float scaledWidth = signDest.height() / ratio;
        return CanvasUtils.makeRect((int) (signDest.left + signDest.width() - scaledWidth), // left
                signDest.top, // top
                (int) scaledWidth, // width
                signDest.height() // height
        );
    }

    /**
     * Left or right is decided by whether SeatRectCalculator reports the seat as being on the left
     * edge.
     */
    private boolean isLeftExit(SeatPositionDesc seatPosition) {
        return seatRectHelper.isLeftEdge(seatPosition);
    }

    /**
     * Chooses the bitmap by selection state, checked in this order: selectable, occupied, locked,
     * then the static bitmap built from cabin type, symbol and type.
     */
    private void drawSingleSeat(Canvas canvas, SeatPositionDesc seat, Rect destRect) {
        CabinType cabinType;

        CkiSeatInfo ckiSeatInfo = CabinDataTraversal.getInstance().getSeatInfo(seat);
        if (ckiSeatInfo == null || IseatSelectManager == null) {
            return;
        }
        String seatSymbol = ckiSeatInfo.getSeatSymbol();// 座位图标 X，*，.
        String seatType = ckiSeatInfo.getSeatType();// 座位类型 W, C, E,
        String seatNo = ckiSeatInfo.getSeatNum();// 座位号
        String cabinCode = seat.getCabinCode();
        Bitmap bitmap;
        CheckInPersonBean reservePerson = IseatSelectManager.getSeatPassenger(seat);
        if (IseatSelectManager.isSeatSelectable(seat)) {
            // 可选座位块
            int state = IseatSelectManager.getSeatState(seat);
            // A state of -1 is treated as 0, so the bitmap index is at least 1; for example state
            // 2 gives index 3.
            if (state == -1) {
                state = 0;
            }
            bitmap = seatBitmapManager.getSeatBitmapByIndex(cabinCode, state + 1);

        } else if (IseatSelectManager.isSeatOccupied(seat)) {
            // 已占座位块
            int state = IseatSelectManager.getSeatState(seat);
            // For occupied and locked seats reservePerson is dereferenced, so the manager has to
            // return a passenger for those seats.
            bitmap = seatBitmapManager.getSeatBitmapByBoolean(cabinCode, state + 1, reservePerson.isSelf);
        } else if (IseatSelectManager.isSeatLocked(seat)) {
            // 锁定座位块
            bitmap = seatBitmapManager.getSeatBitmapByFlag(cabinCode, reservePerson.isSelf);
        } else {
            // 固态座位块
            cabinType = cabinKeyManager.getCabinType(cabinCode);
            bitmap = seatBitmapManager.getSeatBitmap(cabinType, seatSymbol, seatType, 0);
        }
        CanvasUtils.drawBitmap(canvas, bitmap, destRect);
    }

    public void drawPlaneWinds(Canvas canvas) {
        // Only level 0 with seats gets the overlay, and both paths have to be built before either
        // is drawn.
        if (level != 0 || !planeWindsRectHelper.hasSeats()) {
            return;
        }
        Path first = planeWindsRectHelper.buildPath(1);
        Path second = planeWindsRectHelper.buildPath(2);
        if (first != null && second != null) {
            Paint paint = PaintFactory.createOverlayPaint();
            canvas.drawPath(first, paint);
            canvas.drawPath(second, paint);
        }
    }

    /**
     * isSignRect selects which symbol rect of the cabin serves as the reference; seat bitmaps use
     * false and exit marks use true.
     */
    private Rect calculateCurrentSeatRect(SeatPositionDesc seat, boolean isSignRect) {
        Rect signRect = planeRectHelper.getSymbolRect(seat.getCabinCode(), isSignRect);
        return seatRectHelper.getSeatRect(seat, signRect);
    }

    private Rect calculateCurrentSeatLeftHandleRect(SeatPositionDesc seat) {
        // Same calculation as the seat rect, but on a copy with the seat index set to 1, so the
        // rect is taken at index 1 for the given column.
        SeatPositionDesc leftHandleSeat = seat.copy();
        leftHandleSeat.setSeatIndex(1);
        Rect signRect = planeRectHelper.getSymbolRect(seat.getCabinCode(), false);
        return seatRectHelper.getSeatRect(leftHandleSeat, signRect);
    }

    /**
     * Paints the outline in layers: header bitmap, gray content rect, white layout rect over it,
     * then the tail bitmap placed by the footer rect of the last cabin key.
     */
    private void drawPlaneShape(Canvas canvas) {
        Bitmap planeHeader = planeBitmapManager.getPlaneHeadBitmap();
        Rect headRect = planeRectHelper.getHeaderRect();
        CanvasUtils.drawBitmap(canvas, planeHeader, headRect);
        Paint gray = PaintFactory.createGrayPaint();
        Rect grayRect = planeRectHelper.getContentRect();
        canvas.drawRect(grayRect, gray);
        Paint white = PaintFactory.createWhitePaint();
        Rect whiteRect = planeRectHelper.getLayoutRect(true);
        canvas.drawRect(whiteRect, white);
        Bitmap planeTail = planeBitmapManager.getPlaneTailBitmap();
        String lastCabin = cabinKeyManager.getLastCabin();
        CanvasUtils.drawBitmap(canvas, planeTail, planeRectHelper.getFooterRect(lastCabin));

    }

    private void setDetector() {
        detector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTapUp(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return getScroll(distanceX, distanceY);
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // When the view is smaller than its parent in both directions the fling is not
                // consumed. Otherwise the scroller flings with negated velocities, so a downward
                // finger fling lowers scroll y. Scrolling is bounded to 0 through view size minus
                // parent size on each axis.
                if (getWidth() < parentWidth && getHeight() < parentHeight) {// 不可以滚动
                } else {
                    scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY, 0, getWidth() - parentWidth, 0, getHeight() - parentHeight);// 适应移动过的view
                    invalidate();
                    return true;
                }

                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling, and returning true lets the detector report
                // the later scroll and tap events.
                scroller.abortAnimation();
                return true;
            }
        });
    }

    private boolean onTapUp(MotionEvent e) {
        if (!baseDataComplete) {
            return false;
        }
        if (!canTouchSeat) {
            return false;
        }
        // Converts the touch to content coordinates by adding the scroll offsets; for example a
        // tap at y 100 with scrollY 500 is looked up at 600.
        float x = getScrollX() + e.getX();
        float y = getScrollY() + e.getY();
        SeatPositionDesc touchedSeat = seatTouchLocator.findSeat(x, y);
        // A seat index of -1 means the hit is not on a seat; that case and a miss both clear the
        // selection and leave the tap unconsumed.
        if (touchedSeat != null && touchedSeat.getSeatIndex() != -1) {
            dealTouchARealSeat(touchedSeat);
            return true;
        } else {
            IseatSelectManager.clearSelection();
            return false;
        }

    }

    /**
     * Keeps the scroll within 0 through view size minus parent size on each axis, and an axis
     * where the view is not larger than its parent does not move. For example, with width 1200,
     * parent 1080, scrollX 100 and distanceX 50, the move is cut to 20. Returns false only when
     * neither axis can scroll.
     */
    private boolean getScroll(float distanceX, float distanceY) {
        boolean canDraw = false;

        if (getWidth() > parentWidth) {
            if (getScrollX() + distanceX > getWidth() - parentWidth) {// 移动过头
                distanceX = getWidth() - parentWidth - getScrollX();
                canDraw = true;
            } else if (getScrollX() + distanceX < 0) {
                distanceX = 0 - getScrollX();
                canDraw = true;
            } else {
                canDraw = true;
            }
        } else {
            distanceX = 0;
        }
        if (getHeight() > parentHeight) {
            if (getScrollY() + distanceY > getHeight() - parentHeight) {// 移动过头
                distanceY = getHeight() - parentHeight - getScrollY();
                canDraw = true;
            } else if (getScrollY() + distanceY < 0) {
                distanceY = 0 - getScrollY();
                canDraw = true;
            } else {
                canDraw = true;
            }
        } else {
            distanceY = 0;
        }
        if (canDraw) {
            scrollBy((int) distanceX, (int) distanceY);
            return true;
        }
        return false;
    }

    private boolean isRealSeat(String seatSymbol, String seatCode) {
        // A real seat has a symbol other than =, a space or empty, and a type other than Z; a null
        // symbol or null type counts as not real.
        return (seatSymbol != null && !seatSymbol.equals("=") && !seatSymbol.equals(" ") && !seatSymbol.equals("")) && seatCode != null && !seatCode.equals("Z");
    }

    private boolean isRealSeat(CkiSeatInfo ckiSeatInfo) {
        return isRealSeat(ckiSeatInfo.getSeatSymbol(), ckiSeatInfo.getSeatType());
    }

    private boolean seatInAnimation(CkiSeatInfo ckiSeatInfo) {
        // Seats without a seat number are never treated as animating; the others are matched by
        // seat number against animationStatusMap.
        if (CollectionUtils.hasNull(ckiSeatInfo, animationStatusMap) || TextUtils.isEmpty(ckiSeatInfo.getSeatNum())) {
            return false;
        }
        return animationStatusMap.containsKey(ckiSeatInfo.getSeatNum());
    }

    /**
     * = marks an aisle block, whose seat number is drawn as text in the lower text rect instead of
     * a bitmap.
     */
    private boolean isPassage(CkiSeatInfo seatInfo) {
        String sign = seatInfo.getSeatSymbol();
        return "=".equals(sign);
    }

    /**
     * A whole line counts as an exit row only when the cabin has no exit column and the first
     * entry has type Z, symbol E and no seat number; the other entries are not checked, so the
     * array needs at least one entry.
     */
    private boolean isExitOccupyALine(CkiSeatInfo[] seatInfo) {
        boolean doesExitOccupyALine = false;
        if (seatInfo == null || cabinDesc.isHasExitColumn()) {
            return false;
        }
        CkiSeatInfo headSeat = seatInfo[0];
        String seatNo = headSeat.getSeatNum();
        String seatType = headSeat.getSeatType();
        String seatSymbol = headSeat.getSeatSymbol();
        if ("Z".equals(seatType) && "E".equals(seatSymbol) && TextUtils.isEmpty(seatNo)) {
            doesExitOccupyALine = true;
        }
        return doesExitOccupyALine;
    }

    /**
     * Applies only when the cabin has an exit column: a block with symbol E and a null or empty
     * seat number is then an exit.
     */
    private boolean isExitSeatBlock(CkiSeatInfo seatInfo) {
        boolean isExit = false;
        if (cabinDesc.isHasExitColumn()) {

            String symbol = seatInfo.getSeatSymbol();
            String seatNum = seatInfo.getSeatNum();
            String seatType = seatInfo.getSeatType();
            isExit = "E".equals(symbol) && ("".equals(seatNum) || seatNum == null);
            return isExit;
        }

        return isExit;
    }

    /**
     * Row 0 is the header row, whose seat numbers are drawn as column titles.
     */
    private boolean isSeatTipsTitle(int row) {
        return row == 0;
    }

    /**
     * Any block with a non-empty symbol is drawable, including aisles and exits; a null info or an
     * empty symbol is skipped.
     */
    private boolean isSeatCanBeDraw(CkiSeatInfo ckiSeatInfo) {
        if (ckiSeatInfo == null || TextUtils.isEmpty(ckiSeatInfo.getSeatSymbol())) {
            return false;
        }
        return true;

    }

    /**
     * 开始不可以选择的座位变成可选座位，可以选择的座位变成不可选择座位 静止帧需要根据是否可以点击生成。
     */
    // 显示动画
    private void animateSeat(final SeatMessageBean seatMessageBean) {

        // Each matching push starts its own animator for the message's seat number, with 24 passed
        // as the frame argument.
        FrameAnimator animator = new FrameAnimator(seatMessageBean.getSeatNo(), AnimationLengthMills, 24);

        animator.setListener(new FrameAnimator.FrameListener() {

            @Override
            public void onStart(String seatNo) {

            }

            @Override
            public void onEnd(String seatNo) {

                // At the end the seat is looked up again on the current level and its data is
                // rewritten, so the next static draw shows the new state.
                SeatPositionDesc seatPositionDesc = CabinDataTraversal.getInstance().findSeatInLine(level, seatNo);
                CkiSeatInfo ckiSeatInfo = CabinDataTraversal.getInstance().getSeatInfo(seatPositionDesc);
                CabinSeatKey seatKey = animationStatusMap.get(seatNo);
                updateSeatDataAfterAnimation(seatPositionDesc, ckiSeatInfo, seatKey);
            }

            @Override
            public void onFrameChange(String seatNo, int frame, float ratio) {

                // The map entry is replaced on every frame with the new ratio and the message
                // type, which drawAnimationFrames and onEnd read back.
                animationStatusMap.put(seatMessageBean.getSeatNo(), new CabinSeatKey(seatMessageBean.getSeatNo(), ratio, seatMessageBean.getMessageType()));

                // postInvalidate can be called from any thread, so the redraw is scheduled
                // whichever thread delivers the frame.
                postInvalidate();
            }
        });

        animator.start();

    }

    /**
     * In the own cabin, a seat that becomes selectable gets symbol * and type A. Otherwise it gets
     * type C, with symbol * when booking and . when not. In other cabins only the type changes, to
     * H or J.
     */
    private void updateSeatDataAfterAnimation(SeatPositionDesc seatPositionDesc, CkiSeatInfo ckiSeatInfo, CabinSeatKey seatKey) {
        if (CollectionUtils.hasNull(seatPositionDesc, ckiSeatInfo)) {
            return;
        }
        if (cabinDesc.isSelfCabin(seatPositionDesc.getCabinCode())) {// 自己的舱段
            if (isSeatAnimationToCanBeChoose(seatKey)) {
                ckiSeatInfo.setSeatSymbol("*");
                ckiSeatInfo.setSeatType("A");
            } else {
                if (cabinDesc.isBook()) {
                    ckiSeatInfo.setSeatSymbol("*");
                    ckiSeatInfo.setSeatType("C");
                } else {
                    ckiSeatInfo.setSeatSymbol(".");
                    ckiSeatInfo.setSeatType("C");
                }
            }
        } else {// 其他舱段

            if (isSeatAnimationToCanBeChoose(seatKey)) {
                ckiSeatInfo.setSeatType("H");
            } else {
                if (cabinDesc.isBook()) {
                    ckiSeatInfo.setSeatType("J");
                } else {
                    ckiSeatInfo.setSeatType("J");
                }
            }
        }
    }

    /**
     * Indexes 1 and 3 mean the seat becomes unavailable; any other index, including unknown ones,
     * means it becomes selectable.
     */
    private boolean isSeatAnimationToCanBeChoose(CabinSeatKey seatKey) {
        switch (seatKey.getIndex()) {
            case 1:
            case 3:
                return false;
            default:
                return true;

        }
    }

    /**
     * The cabin has to be stored before initMessageListener, which builds the chat room request
     * from it.
     */
    private void setCabinDesc(CabinDesc cabinDesc) {
        this.cabinDesc = cabinDesc;
        initMessageListener();
    }

    /**
     * Builds the chat room request: business type 3 for an open cabin and 1 otherwise, plus flight
     * number, departure and destination codes, flight date and host flight number copied from the
     * cabin; a null cabin yields null.
     */
    private C2sMakeCabinAsChatRoom getC2sMakeCabinAsChatRoom(CabinDesc cabinDesc) {
        C2sMakeCabinAsChatRoom c2sMakeCabinAsChatRoom = new C2sMakeCabinAsChatRoom();
        if (cabinDesc == null) {
            c2sMakeCabinAsChatRoom = null;
        } else {
            if (cabinDesc.isOpen()) {
                c2sMakeCabinAsChatRoom.setBusinessType(3);
            } else {
                c2sMakeCabinAsChatRoom.setBusinessType(1);
            }
            c2sMakeCabinAsChatRoom.setFlightNo(cabinDesc.getFlightNo());
            c2sMakeCabinAsChatRoom.setDest(cabinDesc.getDestCode());
            c2sMakeCabinAsChatRoom.setDept(cabinDesc.getDeptCode());
            c2sMakeCabinAsChatRoom.setFlightDate(cabinDesc.getFlightDate());
            c2sMakeCabinAsChatRoom.setHostFlightNo(cabinDesc.getHostFlightNo());

        }
        return c2sMakeCabinAsChatRoom;

    }

    /**
     * Switching level writes the level into the shared DesignDimens.leftInset, refreshes helpers
     * that already exist and remeasures; before lanuchOnDraw the helpers are null, so only the
     * field and the inset change.
     */
    public void setLevel(int level) {
        this.level = level;
        DesignDimens.leftInset = level;
        if (planeRectHelper != null) {
            planeRectHelper.setSeatUnit(level);
        }
        if (seatTouchLocator != null) {
            this.seatTouchLocator.setLevel(level);
        }
        requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops push delivery to onCommandPushListener once the view leaves the window.
        if (cabinSeatMessageManager != null) {
            cabinSeatMessageManager.unregisterPushListener();// 取消监听联系
        }
    }


    /**
     * 地图舱位的绘制监听器
     */
    private class CabinMapDrawer implements CabinDataTraversal.SeatTraversalListener {
        /**
         * Canvas and level for the current draw pass, set by setData before each traversal.
         */
        private Canvas canvas;
        private int level;

        public void setData(Canvas canvas, int level) {
            this.canvas = canvas;
            this.level = level;
        }

        // 遍历单个座位的回调函数
        @Override
        public void traversalASeat(SeatPositionDesc locationDesc, CkiSeatInfo seatInfo) {
            // 只绘制当前层级的座位
            if (locationDesc.getLevel() != level) {
                return;
            }
            int seatRow = locationDesc.getRow();
            String cabinCode = locationDesc.getCabinCode();
            if (isSeatCanBeDraw(seatInfo)) {
                Rect seatRect = calculateCurrentSeatRect(locationDesc, false);
                String seatNo = seatInfo.getSeatNum();
                Paint paint = PaintFactory.createTextPaint();
                boolean isSeatTipsTitle = isSeatTipsTitle(seatRow);
                // Header-row blocks skip the title when the symbol is a single space.
                if (isSeatTipsTitle && !" ".equals(seatInfo.getSeatSymbol())) {// 显示头部序号
                    Rect titleRect = seatRectHelper.getUpperTextRect(cabinCode, seatRect, paint, seatNo);
                    CanvasUtils.drawCenteredText(canvas, titleRect, seatNo, paint);
                }
                if (isExitSeatBlock(seatInfo)) {
                    // Exit marks are placed in the sign rect (isSignRect true) rather than the
                    // seat rect.
                    Rect exitRect = calculateCurrentSeatRect(locationDesc, true);
                    drawSingleExitMark(canvas, locationDesc, exitRect);
                }

                // Seats in animationStatusMap are skipped here; drawAnimationFrames paints them
                // after all lines.
                if (isRealSeat(seatInfo) && !seatInAnimation(seatInfo)) {
                    drawSingleSeat(canvas, locationDesc, seatRect);
                }
                if (isPassage(seatInfo)) {// 通过判断channel进行辨认
                    Rect passageRect = seatRectHelper.getLowerTextRect(cabinCode, seatRect, paint, seatNo);
                    CanvasUtils.drawCenteredText(canvas, passageRect, seatNo, paint);
                }
            }

        }

        /**
         * Per-line pass: draws full-line exits first. For cabins of type CABIN_CHEAP it then walks
         * the line with a SeatPainter to place the legend bitmap, starting at seat index 1.
         * Finally it hands the line to a SeatGroupSplitter whose listener is a SeatLineDrawer
         * built with the facility bitmap cache.
         */
        @Override
        public void traversalALine(SeatPositionDesc locationDesc, CkiSeatInfo[] seatInfos) {
            if (locationDesc.getLevel() != level) {
                return;
            }
            String cabinCode = locationDesc.getCabinCode();
            int seatRow = locationDesc.getRow();

            boolean drawExit = isExitOccupyALine(seatInfos);
            if (drawExit) {
                // Carries only level, cabin and row; drawCabinExit copies it and sets the column
                // for each icon.
                SeatPositionDesc exitDesc = new SeatPositionDesc();
                exitDesc.setLevel(level);
                exitDesc.setCabinCode(cabinCode);
                exitDesc.setRow(seatRow);
                drawCabinExit(canvas, seatInfos, exitDesc);
            }
            if (cabinKeyManager.getCabinType(cabinCode) == CabinType.CABIN_CHEAP) {
                boolean isSelfCabin = cabinDesc.isSelfCabin(cabinCode);
                Bitmap legend = seatBitmapManager.getLegendBitmap(isSelfCabin);
                Rect legendRect = planeRectHelper.getSymbolRect(cabinCode, false);
                SeatPainter legendDrawer = SeatPainter.getInstance(canvas, legendRect, seatRectHelper);
                SeatPositionDesc copiedLocationDesc = new SeatPositionDesc();
                copiedLocationDesc.setLevel(level);
                copiedLocationDesc.setCabinCode(cabinCode);
                copiedLocationDesc.setRow(seatRow);
                copiedLocationDesc.setSeatIndex(1);
                legendDrawer.setSource(copiedLocationDesc, legend);

                SeatTraverser traverser = new SeatTraverser();
                traverser.setListener(legendDrawer);
                traverser.traverse(seatInfos);
            }
            SeatLineDrawer drawer = new SeatLineDrawer(canvas, seatRectHelper, facilityBitmapManager, planeRectHelper);
            SeatGroupSplitter splitter = new SeatGroupSplitter();
            splitter.setListener(drawer);
            // locationDesc is the template from which the splitter derives positions for each
            // group.
            splitter.setLocationTemplate(locationDesc);
            splitter.splitIntoGroups(seatInfos);
        }


    }

    /**
     * Callbacks a host can implement for putting a passenger, selecting or unselecting a seat for
     * a passenger id, and touching a tip of a given SeatTipsType.
     */
    public interface SeatSelectListener {
        public void onReservePersonPut(
                CheckInPersonBean reservePerson);

        public void onSelectSeat(int reservePersonId, CheckInPersonBean reservePersonBean, SeatPositionDesc seat);

        public void onUnselectedSeat(int reservePersonId, CheckInPersonBean reservePersonBean, SeatPositionDesc seat);

        public void onTouchTips(SeatTipsType type);
    }

}

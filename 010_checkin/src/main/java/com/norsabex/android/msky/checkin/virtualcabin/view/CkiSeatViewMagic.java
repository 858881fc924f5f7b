package com.norsabex.android.msky.checkin.virtualcabin.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.network.netty.OnCommandPushListener;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.ChatRoomManager;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.C2sMakeCabinAsChatRoom;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinDesc;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.SeatAnimation;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.SeatMessageBean;
import com.norsabex.android.msky.checkin.virtualcabin.view.anim.SeatAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 座位图控件
 */
public class CkiSeatViewMagic extends View {
    /**
     * The caller's own list, stored by reference in setPersonListDisplayOnTopBar, so additions,
     * removals and clears made here change the caller's list too. Indexes into it are the pos
     * values passed to SeatViewListener. Taps are ignored while it is null or empty.
     */
    private ArrayList<SeatBean> personList;

    /**
     * When true, passenger 0 is the main passenger and gets the self-specific tip text in
     * selectSeat.
     */
    private boolean isMainInPersonList = true;
    private Bitmap selectableSeatBitmap;//可选区域
    /**
     * The business and first-class variants are copied into the generic fields by
     * getBmpBySeatType.
     */
    private Bitmap businessSelectableBitmap;
    private Bitmap firstSelectableBitmap;

    private Bitmap reservedSeatBitmap;
    private Bitmap businessReservedBitmap;
    private Bitmap firstReservedBitmap;

    private Bitmap cheapReserved1Bitmap;//经济舱座位图示1
    private Bitmap cheapReserved2Bitmap;
    private Bitmap cheapReserved3Bitmap;
    private Bitmap cheapReserved4Bitmap;
    private Bitmap cheapReserved5Bitmap;
    private Bitmap cheapReserved6Bitmap;


    private Bitmap mainPeerCheckInBitmap;
    private Bitmap businessMainPeerBitmap;
    private Bitmap firstMainPeerBitmap;

    private Bitmap subPeerCheckInBitmap;
    private Bitmap businessSubPeerBitmap;
    private Bitmap firstSubPeerBitmap;

    private Bitmap touchSelectedBitmap;//用户点选状态
    private Bitmap cheapSelected1Bitmap;//经济舱点选图示1
    private Bitmap cheapSelected2Bitmap;
    private Bitmap cheapSelected3Bitmap;
    private Bitmap cheapSelected4Bitmap;
    private Bitmap cheapSelected5Bitmap;
    private Bitmap cheapSelected6Bitmap;

    private Bitmap businessSelectedBitmap;
    private Bitmap firstSelectedBitmap;

    private Bitmap exitLeftBitmap;//出口
    private Bitmap exitRightBitmap;//出口

    private Bitmap lockedSeatBitmap;//锁定状态
    private Bitmap businessLockedBitmap;
    private Bitmap firstLockedBitmap;

    private Bitmap occupiedSeatBitmap;//座位被占
    private Bitmap businessOccupiedBitmap;
    private Bitmap firstOccupiedBitmap;

    private Bitmap lastSelectBitmap;
    private Bitmap businessLastSelectBitmap;
    private Bitmap firstLastSelectBitmap;

    private Rect selectableSeatRect;
    /**
     * Template cell at the origin, seatWidth by seatHeight, built in layoutSeatRects. Every
     * on-screen seat rect is a copy of it offset by seatRectAt or onTap. It stays null until the
     * first real measure, and isOutOfBounds uses that to ignore taps before layout.
     */
    private RectF seatRect;

    /**
     * Its width adds to the column pitch in the cheap cabin for layout, hit testing and drawing
     * alike.
     */
    private Bitmap handleBitmap;//空白 分割
    private Rect handleRect;
    private RectF handleDest;

    private Rect exitLeftRect;
    private Rect exitRightRect;
    private RectF exitLeftDest;
    private RectF exitRightDest;

    /**
     * Rebuilt on every draw by drawWings.
     */
    private RectF jyDest;
    private Rect jyRect;

    /**
     * Horizontal shift applied to every seat cell and set by computeSeatOffset: 0 outside the
     * cheap cabin and minus half a handle width inside it.
     */
    private float seatOffsetX;//座位左侧偏移量
    /**
     * Extra space above row 1. computeTopOffset sets it to the plane-top image height for first
     * class with personType 0 and resets it to 0 for non-cheap cabins with another personType. In
     * every other case it keeps its earlier value.
     */
    private int topOffset = 0;
    /**
     * Centring shift for business and super-cheap cabins whose content is shorter than the
     * viewport, set in computeTopOffset. Like topOffset, it is added to every row's y.
     */
    private float verticalOffset = 0;

    /**
     * isSelectMode chooses handleTap over onSelectTap on taps and changes how '*' cells and marks
     * are drawn. isViewOnly narrows selectSeat to booking and reporting.
     */
    private boolean isSelectMode = true;//是否是选择模式
    private boolean isViewOnly = false;//是否只是展示座位图
    private boolean isStaticCabinView = false;//静态展示座位图
    /**
     * Set through setOpen. It decides whether a large vertical drag reports onDragDown or onDragUp
     * instead of scrolling.
     */
    private boolean isOpen;
    /**
     * When false, no passenger circles or numbered overlays are drawn, and '@' cells use the plain
     * selectable image.
     */
    private boolean isDrawCircle = true;

    private SeatCabinType seatCabinType;//座位舱等类型

    /**
     * Passenger whose booking refreshCurrentBooked compares, by ticket number, with the current
     * passenger before bookSeat restores the previously booked cell.
     */
    private SeatBean currentBookedBean;//当前预定座位的乘客信息

    private Bitmap planeTopBitmap;
    private Bitmap planeTop1Bitmap;
    private Bitmap planeBottomBitmap;
    private Bitmap planeBottom1Bitmap;
    private Bitmap liveBgBitmap;
    private Bitmap liveBgTopBitmap;
    private Bitmap leftJyBitmap;
    private Bitmap rightJyBitmap;

    private RectF planeTopDest;
    private RectF planeTop1Area;
    private RectF planeBottomDest;
    private RectF planeBottom1Dest;
    private RectF liveBgDest;
    private RectF liveBgTopDest;

    private Rect planeTopRect;
    private Rect planeTop1Rect;
    private Rect planeBottomRect;
    private Rect planeBottom1Rect;
    private Rect liveBgRect;
    private Rect liveBgTopRect;
    /**
     * Shared by row labels, column labels and passenger numbers. drawSeatNumber leaves it white
     * and drawSeatIndex leaves it grey at size 20, so the colour a label gets depends on what was
     * drawn just before it.
     */
    private TextPaint textPaint;
    private SeatViewListener seatViewListener;
    /**
     * seatWidth and seatHeight are recomputed from computeSeatRect on every measure; the initial
     * 100 applies only before the first measure.
     */
    private float seatWidth;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private float seatHeight = 100;
    /**
     * Compared with each SeatBean's type: only passengers of the current type get drawn overlays
     * and refreshed rects. It also picks the background layout in computeTopOffset and
     * drawCabinTop.
     */
    private int personType;
    /**
     * Starts false. While it is false, onDown returns false and a running fling is not aborted, so
     * setEnable(true) is needed for the down event to be reported as handled.
     */
    private boolean enabled;
    /**
     * Viewport size taken from the measure specs; vHeight is 42dp less unless hasAdditionalOffset.
     * The measured content may be larger, and scrolling and flinging are limited to the difference
     * between getWidth()/getHeight() and these values.
     */
    private int vWidth;
    private int vHeight;
    /**
     * Content width recorded by layoutSeatRects; the right exit image is placed from it.
     */
    private int measuredWidth;


    private CkiSeatInfo[][] seats;
    /**
     * Seat drawn with the last-select image in drawSeatByType while no records are set.
     */
    private String selectedSeatNum;
    /**
     * These limits are static, so the values read by the most recent constructor apply to every
     * instance. computeSeatRect clamps the seat size with them.
     */
    private static int MINSIZE = 50;
    private static int MAXSIZE = 150;
    private boolean hasAdditionalOffset;
    /**
     * Positions, among the labelled header cells, whose label is a single space. Filled by
     * countEmptyColumns without duplicates.
     */
    private List<Integer> emptyLoc = new ArrayList<>();
    /**
     * Row labels and 'E'+line markers in the order drawing meets them. They are filled during the
     * draw and read by drawWings in the same pass, and entries persist across draws.
     */
    private List<String> nums = new ArrayList<>();
    /**
     * Labels looked up in nums; the first two found mark the rows the wing images span.
     */
    private List<String> wings = new ArrayList<>();
    private Activity context;
    /**
     * Check-in records. While the list is non-empty, drawSeatByType draws from them instead of
     * from the seat types. findSeatBean matches them by seat number and findBookedBean by booked
     * seat number.
     */
    private List<SeatBean> recordSeats = new ArrayList<>();
    /**
     * Created once by initChatRoom; its pushed commands arrive through commandPushListener.
     */
    private ChatRoomManager c2SMakeCabinAsChatRoom;
    /**
     * Maps a seat number to the symbol its cell showed before bookSeat marked it '@@'.
     * cancelBooking and bookSeat put that symbol back.
     */
    private Map<String, String> symbolBackup = new HashMap<>();
    private String cabinType;
    private Paint circlePaint;
    private SeatTipPlayer seatTipPlayer;
    /**
     * When true, drawReservedSeat skips the passenger number on matched seats.
     */
    private boolean bookRecordsPage = false;
    /**
     * Maps a seat number to the cell bookSeat marked '@@', so booking that number again restores
     * its backed-up symbol first.
     */
    private Map<String, CkiSeatInfo> bookedInfos = new HashMap<>();
    private float textHeight;
    /**
     * Maps a seat number to its latest animation frame. The animator's listener writes entries,
     * and drawCommandAnimations reads and removes them while iterating, which the concurrent map
     * allows without ConcurrentModificationException. Seats with an entry are skipped by
     * drawOccupiedSeat and drawTouchSeats, so only the animated image shows.
     */
    private ConcurrentHashMap<String, SeatAnimation> animationMap = new ConcurrentHashMap<String, SeatAnimation>();
    private Context viewContext;//上下文
    private Context _context;//上下文
    private SeatBitmapProvider seatBitmapProvider;
    /**
     * Pushed commands are posted to the host Activity's UI thread, where SeatMessageTask parses
     * and animates them. setActivity must be called before any command arrives.
     */
    private OnCommandPushListener commandPushListener = new OnCommandPushListener() {

        @Override
        public void onReceiveCommand(int commandType, String commandContent,
                                     Map<String, String> resultMap) {
            SeatMessageTask runnable = new SeatMessageTask(commandType, commandContent);
            context.runOnUiThread(runnable);
        }
    };


    private int rowAt(MotionEvent e) {
        return (int) ((getScrollY() + e.getY() - 50 - topOffset - verticalOffset) / (seatHeight + 10)) + 1;
    }

    /**
     * Index of the first passenger whose reserved seat number equals seatNo, or -1. Booked seat
     * numbers are not considered.
     */
    private int findSeatIndex(String seatNo, ArrayList<SeatBean> personList) {
        if (personList == null || TextUtils.isEmpty(seatNo)) {
            return -1;
        }
        for (int i = 0; i < personList.size(); i++) {
            SeatBean bean = personList.get(i);
            if (bean != null && seatNo.equals(bean.getReservedSeatNum())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes the content x minus the 84-pixel left margin, divides by the column pitch (which
     * includes a handle width in the cheap cabin) and adds 1 for the label column. With seatWidth
     * 80 outside the cheap cabin, x 250 gives 166 / 80 = 2.07, so column 3. seatOffsetX is not
     * subtracted, so onTap confirms the hit against the real seat rect.
     */
    private int columnAt(MotionEvent event) {
        float x = getScrollX() + event.getX();
        float offset = seatCabinType == SeatCabinType.CABIN_CHEAP ? (seatWidth + handleBitmap.getWidth()) : seatWidth;
        return (int) ((x - 84) / offset) + 1;
    }

    /**
     * Left edge of a seat column. Outside the cheap cabin it is seatWidth × (column − 1) +
     * seatOffsetX + 84, so column 2 at width 80 gives 164. In the cheap cabin each column also
     * carries a handle. With seatWidth 60, handle 10 and seatOffsetX −5, column 2 gives 70 − 5 +
     * 84 + 10 + 5 = 164, so the seat starts right after its handle. Half the handle uses integer
     * division.
     */
    private float computeSeatX(SeatCabinType seatCabinType, int column) {
        float disX = seatWidth;
        float disOne = seatWidth * (column - 1) + seatOffsetX + 84;
        if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
            disX = (seatWidth + handleBitmap.getWidth()) * (column - 1) + seatOffsetX + 84 + handleBitmap.getWidth() + handleBitmap.getWidth() / 2;
        }
        if (seatCabinType == SeatCabinType.CABIN_CHEAP)
            return disX;
        else
            return disOne;
    }

    /**
     * 调整经济舱座位右侧位置
     */
    private int offsetForCabin(int width, int offset) {
        // Only the cheap cabin widens the content, by the total handle width passed in from
        // computeSeatBarWidth.
        return seatCabinType != SeatCabinType.CABIN_CHEAP ? width : (width + offset);
    }

    private boolean onTap(MotionEvent e) {
        // The tip player is built on the first tap with the modes in force at that moment; later
        // setSelectionMode or setStaticCabinJustView calls do not reach it.
        if (seatTipPlayer == null)
            seatTipPlayer = new SeatTipPlayer(isSelectMode, isStaticCabinView, isViewOnly);
        float seatWid = seatWidth;
        if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
            seatWid = seatWidth + handleBitmap.getWidth();
        }

        // Touch positions are in view coordinates. Adding the scroll offset puts them in the
        // content coordinates used by seat and passenger rects.
        float scrollX = getScrollX();
        float eX = e.getX() + scrollX;
        float scrollY = getScrollY();
        float eY = e.getY() + scrollY;
        int i = rowAt(e);
        int j = columnAt(e);
        // Rejects taps outside the grid, on null or symbol-less cells, or before the first measure
        // has built seatRect.
        if (isOutOfBounds(i, j)) return false;
        CkiSeatInfo info = seats[i][j];
        boolean contains = false;
        // Same placement as seatRectAt, rebuilt here so the hit test uses exactly the drawn rect.
        float seatRealX = seatWid * (j - 1) + 84 + seatOffsetX;
        float seatRealY = (seatHeight + 10) * (i - 1) + 50 + topOffset + verticalOffset;
        RectF _seatRect;
        if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
            seatRealX = seatRealX + handleBitmap.getWidth() + handleBitmap.getWidth() / 2;
            _seatRect = offsetRect(seatRect, seatRealX, seatRealY);
        } else {
            _seatRect = offsetRect(seatRect, seatRealX, seatRealY);
        }
        // The row and column guess ignores the seat's inner offsets, so only a point inside the
        // real rect counts as a hit.
        if (_seatRect.contains(eX, eY)) {
            contains = true;
        }
        if (contains) {//单击的区域包含在座位区域
            // Without passengers, nothing is selected and the tap is not consumed.
            if (personList != null && personList.size() != 0) {
                seatTipPlayer.playSeat(info);

                if (isSelectMode) {
                    handleTap(_seatRect, eX, eY, i, j);//选择模式
                } else {
                    onSelectTap(info, i, j);//非选择模式（简简单单查看模式）
                }

                // Returning true marks the tap as consumed by the gesture detector.
                return true;
            }
        }
        return false;
    }

    /**
     * Select-mode dispatch on the cell symbol: '*' selects and '@' releases the passenger whose
     * rect holds the point. '$' reports the seat as a passenger's, '@@' cancels a booking, label
     * and blank symbols do nothing, and any other symbol only reports whether a passenger has the
     * seat.
     */
    private void handleTap(RectF _seatRect, float eX, float eY, int line, int row) {
        CkiSeatInfo info = seats[line][row];
        if (info.getSeatSymbol().equals("*")) {
            //座位可选
            selectSeat(_seatRect, line, row, info);
        } else if (info.getSeatSymbol().equals("@")) {
            //释放座位
            releaseSeatAt(eX, eY, info);
        } else if (info.getSeatSymbol().equals("$")) {
            //选择模式下无功能，只做通知父类座位已选的logic
            notifyPersonSeat(line, row, info);
        } else if (info.getSeatSymbol().equals("@@")) {
            cancelBooking(info);
        } else if (info.getSeatSymbol().equals("=") || info.getSeatSymbol().equals("") || info.getSeatSymbol().equals(" ")) {

        } else {
            //选择模式下无功能，只做通知父类座位状态的logic
            notifySeatState(info);
        }
    }

    /**
     * Matches passengers by stored line and row, not by seat number, so a passenger whose position
     * was never filled by refreshSeatRefs or a selection is not found. Only the first match is
     * reported.
     */
    private void notifyPersonSeat(int line, int row, CkiSeatInfo info) {
        for (int i = 0; i < personList.size(); i++) {
            SeatBean bean = personList.get(i);
            if (bean.getLine() == line && bean.getRow() == row && seatViewListener != null) {
                seatViewListener.onSeatReleased(i);
                seatViewListener.onSeatChanged(info, true);
                break;
            }
        }
    }

    /**
     * Reports true when any passenger has this seat reserved, or booked while in select mode, as
     * containsSeat decides.
     */
    private void notifySeatState(CkiSeatInfo info) {
        if (containsSeat(info.getSeatNum(), personList)) {
            seatViewListener.onSeatChanged(info, true);
        } else {
            seatViewListener.onSeatChanged(info, false);
        }
    }

    /**
     * Last seat picked in onSelectTap; an empty string means nothing is picked. It is only written
     * when a listener is set.
     */
    private String tempSeatNum;

    /**
     * Handles taps outside select mode. In view-only mode, locked 'B' and occupied 'C' types are
     * reported first. After that only type 'A' seats act, for the passenger at currentPersonIndex.
     * Tapping that passenger's own reserved or booked seat reports a release. Otherwise
     * tempSeatNum toggles: the same seat again clears the pick, a different seat switches it, and
     * no earlier pick selects and plays the tip.
     */
    private void onSelectTap(CkiSeatInfo info, int i, int j) {
        CkiSeatInfo tempInfo = seats[i][j];
        if (isViewOnly) {

            if (tempInfo.getSeatType().equals("B")) {
                //锁定
                seatViewListener.onSeatChanged(tempInfo, false);
            }
            if (tempInfo.getSeatType().equals("C")) {
                //业务占用
                seatViewListener.onSeatChanged(tempInfo, true);
            }
        }
        if (info.getSeatType().equals("A")) {
            // currentPersonIndex must be a valid index into the list; it comes from
            // setCurrentPersonIndex and is not range-checked here.
            SeatBean personBean = personList.get(currentPersonIndex);
            if ((!TextUtils.isEmpty(personBean.getReservedSeatNum()) && info.getSeatNum().equals(personBean.getReservedSeatNum()))
                    || (!TextUtils.isEmpty(personBean.getBookSeatNo()) && info.getSeatNum().equals(personBean.getBookSeatNo()))) {
                if (seatViewListener != null) {
                    seatViewListener.onSeatReleased(currentPersonIndex);
                    seatViewListener.onSeatChanged(info, true);
                }
            } else {
                if (!TextUtils.isEmpty(tempSeatNum)) {
                    if (tempSeatNum.equals(info.getSeatNum())) {
                        if (seatViewListener != null) {
                            tempSeatNum = "";
                            seatViewListener.onSeatCleared(currentPersonIndex);
                        }
                    } else {
                        if (seatViewListener != null) {
                            tempSeatNum = info.getSeatNum();
                            seatViewListener.onSeatSwitched(currentPersonIndex);
                            seatViewListener.onSeatChanged(info, false);
                        }
                    }

                } else {
                    if (seatViewListener != null) {
                        tempSeatNum = info.getSeatNum();
                        seatViewListener.onSeatSelected(currentPersonIndex, info);
                        seatTipPlayer.playText("座位被选中");
                        seatViewListener.onSeatChanged(info, false);
                    }
                }

            }
        }
    }


    /**
     * 转换坐标点
     *
     * @param rectF 座位
     * @param x     x坐标
     * @param y     Y坐标
     * @return 偏移后的副本
     */
    public RectF offsetRect(RectF rectF, float x, float y) {
        // Copying keeps the shared seatRect template at the origin; offsetting it in place would
        // shift every later seat.
        RectF copy = new RectF(rectF);
        copy.offset(x, y);
        return copy;
    }


    /**
     * Returns false only for a null list; an out-of-range index throws from List.get.
     */
    private boolean hasReservedSeat(List<SeatBean> personList, int currentPerson) {
        if (personList == null)
            return false;
        SeatBean bean = personList.get(currentPerson);
        return !TextUtils.isEmpty(bean.getReservedSeatNum());
    }

    /**
     * 释放座位
     */
    private void releaseSeatAt(float eX, float eY, CkiSeatInfo info) {
        // The cell is made selectable again before its owner is looked up, so it is freed even
        // when no passenger rect contains the point. The owner is found by its stored
        // content-coordinate rect, and its line and row go back to 0, which later code treats as
        // unplaced.
        info.setSeatSymbol("*");
        for (int i = 0; i < personList.size(); i++) {
            RectF rectF = personList.get(i).getRectF();
            if (rectF != null && rectF.contains(eX, eY)) {
                SeatBean rec = personList.get(i);
                rec.setRectF(null);
                rec.setSeatNo(null);
                rec.setLine(0);
                rec.setRow(0);
                if (seatViewListener != null) {
                    seatViewListener.onSeatCleared(i);
                }
                invalidate();
                break;
            }
        }
    }

    /**
     * 选择座位
     */
    private void selectSeat(RectF _seatRect, int line, int row, CkiSeatInfo info) {
        // In view-only mode only type 'A' cells are booked, through bookSeat; 'B' and 'C' cells
        // are reported as unavailable and nothing else changes.
        if (isViewOnly) {
            //若isViewOnly, 将座位可选情况通知给上级
            if (info.getSeatType().equals("A")) {
                bookSeat(_seatRect, line, row);
            } else if (info.getSeatType().equals("B") || info.getSeatType().equals("C")) {//锁定 C是占用
                seatViewListener.onSeatChanged(info, false);
            }
            return;
        }
        // A passenger who already holds a reserved seat keeps it. The tap only asks the host to
        // release it, and this cell's symbol is left alone.
        SeatBean personBean = personList.get(currentPersonIndex);
        if (!TextUtils.isEmpty(personBean.getReservedSeatNum())) {
            //若已选过，通知上级释放座位
            if (seatViewListener != null) {
                seatViewListener.onSeatReleased(currentPersonIndex);
                seatViewListener.onSeatChanged(info, false);
            }
        } else {
            // The new cell is marked '@' first. The passenger's previous cell goes back to '*' if
            // it was chosen under the same personType. A previous cell from another personType
            // stays as it is, and the host gets onSeatSwitched instead.
            info.setSeatSymbol("@");
            if (personBean.getLine() != 0 && personBean.getRow() != 0) {
                if (personBean.getType() == personType) {
                    seats[personBean.getLine()][personBean.getRow()].setSeatSymbol("*");
                } else {
                    if (seatViewListener != null) {
                        seatViewListener.onSeatSwitched(currentPersonIndex);
                        seatViewListener.onSeatChanged(info, false);
                    }
                }
            }
            // The rect is copied so it cannot move with _seatRect; drawTouchSeats draws the
            // passenger's overlay from it.
            personBean.setRectF(new RectF(_seatRect));
            personBean.setSeatNo(info.getSeatNum());
            personBean.setLine(line);
            personBean.setRow(row);
            personBean.setType(personType);
            if (seatViewListener != null) {
                if (currentPersonIndex == 0 && isMainInPersonList)//主乘机人提示"本人"
                {
                    seatTipPlayer.playText("本人座位被选中");
                } else {
                    seatTipPlayer.playText("同行人座位被选中");
                }
                seatViewListener.onSeatSelected(currentPersonIndex, info);
                seatViewListener.onSeatChanged(info, false);
            }
            invalidate();
        }
    }

    /**
     * 点选座位
     */
    private void bookSeat(RectF _seatRect, int i, int j) {
        // Books a seat for the current passenger by marking it '@@'. First, if the last booking
        // belongs to the current passenger by ticket number, that cell gets back the symbol it had
        // before, so moving to another seat frees the old one.
        CkiSeatInfo info = seats[i][j];
        if (currentBookedSeat != null) {
            String backupSymbol = symbolBackup.get(currentBookedSeat.getSeatNum());
            if (backupSymbol != null) {
                if (refreshCurrentBooked()) {
                    currentBookedSeat.setSeatSymbol(backupSymbol);
                }
            }
        }
        if (info.getSeatSymbol().equals("@@")) {
            //选中座位点击,取消选座
            cancelBooking(info);
        } else {
            // If this seat number was booked before, its cell first gets its saved symbol back, so
            // the symbol saved next is the original one rather than '@@'.
            String seatNum = info.getSeatNum();
            if (bookedInfos.get(seatNum) != null) {
                CkiSeatInfo otherInfo = bookedInfos.get(seatNum);
                String symbol = symbolBackup.get(seatNum);
                otherInfo.setSeatSymbol(symbol);
            }
            String s = info.getSeatSymbol();
            // The backup is taken even when the passenger already holds a reserved seat and the
            // booking is refused.
            symbolBackup.put(seatNum, s);
            if (!hasReservedSeat(personList, currentPersonIndex)) {
                info.setSeatSymbol("@@");
                bookedInfos.put(seatNum, info);
                currentBookedSeat = info;
                currentBookedBean = personList.get(currentPersonIndex);
                SeatBean personBean = personList.get(currentPersonIndex);
                personBean.setRectF(new RectF(_seatRect));
                personBean.setBookSeatNo(info.getSeatNum());
                personBean.setLine(i);
                personBean.setRow(j);
                personBean.setType(personType);
            } else {
                ToastUtil.showToast(AppSession.getAppContext(), "乘客" + personList.get(currentPersonIndex).name + "已经预留座位");
            }
            // The host hears about the tapped seat in both branches, including the refused one, so
            // seatViewListener must be set before this path runs.
            seatViewListener.onSeatSelected(currentPersonIndex, info);
            invalidate();
        }

    }

    /**
     * The host hears onSeatCleared before the cell and the bean are reset. The cell gets back the
     * symbol bookSeat saved, and both maps drop the seat number so a later booking starts fresh.
     */
    private void cancelBooking(CkiSeatInfo info) {
        String seatNum = info.getSeatNum();
        // findBeanByNum never returns null. With no match, the resets below go to a throwaway
        // bean and the current passenger is reported.
        SeatBean personBean = findBeanByNum(personList, seatNum);
        int ownerIndex = personList == null ? -1 : personList.indexOf(personBean);
        //选中座位点击,取消选座
        seatViewListener.onSeatCleared(ownerIndex != -1 ? ownerIndex : currentPersonIndex);
        info.setSeatSymbol(symbolBackup.get(seatNum));
        symbolBackup.remove(seatNum);
        bookedInfos.remove(seatNum);
        personBean.setRectF(null);
        personBean.setBookSeatNo(null);
        personBean.setLine(0);
        personBean.setRow(0);

        invalidate();
    }

    /**
     * True when a passenger has this seat reserved; booked seat numbers count only in select mode.
     * A null list or an empty number gives false.
     */
    private boolean containsSeat(String reservedSeatNum, List<SeatBean> personList) {
        if (personList == null || TextUtils.isEmpty(reservedSeatNum))
            return false;
        for (SeatBean personBean : personList) {
            if (!TextUtils.isEmpty(personBean.getReservedSeatNum()) && personBean.getReservedSeatNum().equals(reservedSeatNum)) {
                return true;
            } else if (isSelectMode && (!TextUtils.isEmpty(personBean.getBookSeatNo()) && personBean.getBookSeatNo().equals(reservedSeatNum))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives up only when the content is smaller than the viewport on both axes. Velocities are
     * negated because scroll offsets move opposite to the finger. The fling is bounded to 0
     * through getWidth() − vWidth and getHeight() − vHeight, and computeScroll steps it frame by
     * frame.
     */
    private boolean onFling(float velocityX, float velocityY) {
        if (getWidth() < vWidth && getHeight() < vHeight)
            return false;

        scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY, 0, getWidth() - vWidth, 0, getHeight() - vHeight);
        invalidate();
        return true;
    }


    private boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return scrollContent(distanceX, distanceY);
    }

    /**
     * A single large vertical step is treated as a panel drag. When closed, a step over 80 pixels
     * reports onDragDown; when open and scrolled to the top, a step under −60 reports onDragUp.
     * Neither one scrolls. Otherwise each axis is clamped between 0 and the content size minus the
     * viewport. With getWidth() 1000, vWidth 800, scrollX 150 and distanceX 100, 250 exceeds 200,
     * so only 50 is scrolled. An axis whose content fits gets 0.
     */
    private boolean scrollContent(float distanceX, float distanceY) {
        boolean scrolled = false;
        if (!isOpen && distanceY > 80 && seatViewListener != null) {
            seatViewListener.onDragDown();
            return true;
        } else if (isOpen && (getScrollY() == 0) && distanceY < -60 && seatViewListener != null) {
            seatViewListener.onDragUp();
            return true;
        } else {
            if (getWidth() > vWidth) {
                if (getScrollX() + distanceX > getWidth() - vWidth) {
                    distanceX = getWidth() - vWidth - getScrollX();
                    scrolled = true;
                } else if (getScrollX() + distanceX < 0) {
                    distanceX = -getScrollX();
                    scrolled = true;
                } else {
                    scrolled = true;
                }
            } else {
                distanceX = 0;
            }

            if (getHeight() > vHeight) {
                if (getScrollY() + distanceY > getHeight() - vHeight) {
                    distanceY = getHeight() - vHeight - getScrollY();
                    scrolled = true;
                } else if (getScrollY() + distanceY < 0) {
                    distanceY = -getScrollY();
                    scrolled = true;
                } else {
                    scrolled = true;
                }
            } else {
                distanceY = 0;
            }

            if (scrolled)
                scrollBy((int) distanceX, (int) distanceY);
        }
        return scrolled;
    }

    /**
     * 绘制座位图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Layers are drawn back to front: backgrounds and labels, seats and marks, passenger
        // overlays, then push animations on top. Nothing is drawn until seats are set.
        super.onDraw(canvas);
        if (seats == null || canvas == null) {
            return;
        }
        drawBackgrounds(canvas);
        drawSeats(canvas);
        drawTouchSeats(canvas);
        drawCommandAnimations(canvas);
    }

    private boolean isOutOfBounds(int i, int j) {
        return i < 0 || j < 0 || i >= seats.length || j >= seats[0].length || seats[i][j] == null
                || seats[i][j].getSeatSymbol() == null || seatRect == null;
    }

    /**
     * Matches records by booked seat number, whereas findSeatBean uses getSeatNo.
     */
    private SeatBean findBookedBean(String seatNum) {
        if (TextUtils.isEmpty(seatNum) || recordSeats == null) {
            return null;
        }
        Iterator<SeatBean> iterator = recordSeats.iterator();
        while (iterator.hasNext()) {
            SeatBean bean = iterator.next();
            if (seatNum.equals(bean.getBookSeatNo())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The bitmap provider is created on the first draw with the select mode in force at that
     * moment. Each frame's progress becomes the alpha, so 0.5 gives 127. An entry is removed once
     * a frame with progress 1 or more has been drawn.
     */
    private void drawCommandAnimations(Canvas canvas) {
        if (seatBitmapProvider == null) {
            seatBitmapProvider = new SeatBitmapProvider(getContext(), isSelectMode);
        }
        for (Map.Entry<String, SeatAnimation> entry : animationMap.entrySet()) {
            String seatNo = entry.getKey();
            SeatAnimation data = entry.getValue();
            RectF rectF = rectOfSeat(seats, seatNo);
            CkiSeatInfo seatInfo = findSeatInfo(seats, seatNo);
            float ratio = data.getProgress();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Bitmap destBitmap = pickSeatBitmap(seatInfo, data);
            if (rectF != null && destBitmap != null) {
                paint.setAlpha((int) (ratio * 255));
                canvas.drawBitmap(destBitmap, null, rectF, paint);
            }
            if (ratio >= 1) {
                animationMap.remove(seatNo);
            }
        }
    }

    /**
     * Blocked message types fade in the selectable type-'A' image throughout. Types 1 and 3 show
     * the animation background while fading and the occupied type-'C' image on the final frame,
     * matching the type onAnimationEnd writes into the cell.
     */
    private Bitmap pickSeatBitmap(CkiSeatInfo info, SeatAnimation data) {
        if (data.getProgress() < 1) {
            if (isStateBlocked(data)) {
                return seatBitmapProvider.getSeatBitmap(seatCabinType, "*", "A", 0);
            } else {
                return seatBitmapProvider.getBitmapByKey(seatCabinType, "AnimationSeatBackground");
            }
        }
        if (isStateBlocked(data)) {
            return seatBitmapProvider.getSeatBitmap(seatCabinType, "*", "A", 0);
        }
        return seatBitmapProvider.getSeatBitmap(seatCabinType, "*", "C", 0);
    }



    /**
     * Runs after each measure because seat size and offsets change. Only passengers with a
     * reserved seat and the current personType get a fresh rect, built from their stored line and
     * row.
     */
    private void updateSeatRects(ArrayList<SeatBean> personList) {
        if (personList == null) {
            return;
        }
        for (SeatBean _personBean : personList) {
            if (!TextUtils.isEmpty(_personBean.getReservedSeatNum())
                    && _personBean.getType() == personType) {
                _personBean.setRectF(new RectF(seatRectAt(seatRect, _personBean.getLine(), _personBean.getRow())));
            }
        }
    }

    /**
     * True for every message type except 1 and 3.
     */
    private boolean isStateBlocked(SeatAnimation ani) {
        return ani.getMessageType() != 1 && ani.getMessageType() != 3;
    }

    public void setIsDrawCircle(boolean isDrawCircle) {
        this.isDrawCircle = isDrawCircle;
    }

    /**
     * Seat size limits come from the Ume_seatView attributes and default to 50 and 150. The
     * context is kept for the gesture detector and dp conversions.
     */
    public CkiSeatViewMagic(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ume_seatView);
        MINSIZE = (int) typedArray.getDimension(R.styleable.Ume_seatView_min_seat_size, 50);
        MAXSIZE = (int) typedArray.getDimension(R.styleable.Ume_seatView_max_seat_size, 150);
        _context = context;
        typedArray.recycle();

        init(context);

    }

    private void init(Context context) {
        // Order matters: the handle rect and the bitmap-bounds rects need the bitmaps loaded
        // first. seatCabinType is still null here, so getBmpBySeatType keeps the cheap-cabin
        // images until setCabinType runs.
        viewContext = getContext();
        scroller = new Scroller(context);
        initPaints();
        loadBitmaps(context);
        initHandleRect();
        getBmpBySeatType();
        initGestureDetector();
    }

    private void loadBitmaps(Context context) {
        Resources res = context.getResources();
        //座位图实体
        selectableSeatBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_can_be_select);
        businessSelectableBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_business_can_be_select);
        firstSelectableBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_first_can_be_select);

        reservedSeatBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_reserved);
        businessReservedBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_business_reserved);
        firstReservedBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_first_reserved);

        cheapReserved1Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_reserved_1);
        cheapReserved2Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_reserved_2);
        cheapReserved3Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_reserved_3);
        cheapReserved4Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_reserved_4);
        cheapReserved5Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_reserved_5);
        cheapReserved6Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_reserved_6);

        mainPeerCheckInBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_main_peer_check_in);
        businessMainPeerBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_business_main_peer_check_in);
        firstMainPeerBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_first_main_peer_check_in);

        subPeerCheckInBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_sub_peer_check_in);
        businessSubPeerBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_business_sub_peer_check_in);
        firstSubPeerBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_first_sub_peer_check_in);

        touchSelectedBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_selected_by_touch);
        cheapSelected1Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_selected_by_touch_1);
        cheapSelected2Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_selected_by_touch_2);
        cheapSelected3Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_selected_by_touch_3);
        cheapSelected4Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_selected_by_touch_4);
        cheapSelected5Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_selected_by_touch_5);
        cheapSelected6Bitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_selected_by_touch_6);

        businessSelectedBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_business_selected_by_touch);
        firstSelectedBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_first_selected_by_touch);

        exitLeftBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_exit_left);
        exitRightBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_exit_right);

        lockedSeatBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_locked);
        businessLockedBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_business_locked);
        firstLockedBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_first_locked);

        occupiedSeatBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_occupy);
        businessOccupiedBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_business_occupy);
        firstOccupiedBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_first_occupy);

        lastSelectBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_cheap_last_select);
        businessLastSelectBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_business_last_select);
        firstLastSelectBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_first_last_select);

        handleBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_handle);

        leftJyBitmap = BitmapFactory.decodeResource(res, R.drawable.cki_jy_left);
        rightJyBitmap = BitmapFactory.decodeResource(res, R.drawable.cki_jy_right);
        liveBgBitmap = loadDrawable(R.drawable.cki_live_bg);
        liveBgTopBitmap = loadDrawable(R.drawable.cki_live_bg_top);

        planeTopBitmap = loadDrawable(R.drawable.cki_plane_top_bg);
        planeTop1Bitmap = loadDrawable(R.drawable.cki_plane_top1_bg);
        planeBottomBitmap = loadDrawable(R.drawable.cki_plane_bottom_bg);
        planeBottom1Bitmap = loadDrawable(R.drawable.cki_plane_bottom1_bg);
    }

    /**
     * For business and super-cheap cabins, points the generic bitmap fields at the business
     * images; for first class, at the first-class images. The cheap branch leaves the fields as
     * they are. The source rects are then rebuilt from whichever images are current.
     */
    private void getBmpBySeatType() {

        if (seatCabinType == SeatCabinType.CABIN_CHEAP) {

        } else if (seatCabinType == SeatCabinType.CABIN_BUSINESS || seatCabinType == SeatCabinType.CABIN_SUPER_CHEAP) {
            selectableSeatBitmap = businessSelectableBitmap;
            touchSelectedBitmap = businessSelectedBitmap;
            lockedSeatBitmap = businessLockedBitmap;
            occupiedSeatBitmap = businessOccupiedBitmap;
            lastSelectBitmap = businessLastSelectBitmap;
            reservedSeatBitmap = businessReservedBitmap;
            mainPeerCheckInBitmap = businessMainPeerBitmap;
            subPeerCheckInBitmap = businessSubPeerBitmap;

        } else if (seatCabinType == SeatCabinType.CABIN_FIRST) {
            selectableSeatBitmap = firstSelectableBitmap;
            touchSelectedBitmap = firstSelectedBitmap;
            lockedSeatBitmap = firstLockedBitmap;
            occupiedSeatBitmap = firstOccupiedBitmap;
            lastSelectBitmap = firstLastSelectBitmap;
            reservedSeatBitmap = firstReservedBitmap;
            mainPeerCheckInBitmap = firstMainPeerBitmap;
            subPeerCheckInBitmap = firstSubPeerBitmap;
        }
        selectableSeatRect = bitmapBounds(selectableSeatBitmap);
        jyRect = bitmapBounds(leftJyBitmap);
        exitLeftRect = bitmapBounds(exitLeftBitmap);
        exitRightRect = bitmapBounds(exitRightBitmap);

        handleRect = bitmapBounds(handleBitmap);

        liveBgRect = bitmapBounds(liveBgBitmap);
        liveBgTopRect = bitmapBounds(liveBgTopBitmap);

        planeTopRect = bitmapBounds(planeTopBitmap);
        planeTop1Rect = bitmapBounds(planeTop1Bitmap);
        planeBottomRect = bitmapBounds(planeBottomBitmap);
        planeBottom1Rect = bitmapBounds(planeBottom1Bitmap);
    }

    private static Bitmap loadDrawable(int resId) {
        ImageLoader instance = ImageLoader.getInstance();
        String url = "drawable://" + resId;
        Bitmap bitmap = instance.loadImageSync(url);
        return bitmap;
    }

    private void initPaints() {
        // textHeight is the absolute value of bottom + top from the font metrics. top is negative,
        // so top −19 and bottom 5 give 14. Adding half of it to a centre line places the text's
        // middle roughly on that line.
        textPaint = new TextPaint();//绘制文字
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff606366);
        textPaint.setTextSize(20);
        textPaint.setStyle(Paint.Style.STROKE);
        Paint.FontMetrics metrisc = textPaint.getFontMetrics();
        textHeight = Math.abs(metrisc.bottom + metrisc.top);

        circlePaint = new Paint();//绘制序号圆
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xffffffff);//序号圆背景色
    }

    private void initHandleRect() {
        // Only the size matters here; drawSeatHandle moves this rect to each handle position with
        // offsetTo.
        handleDest = new RectF(0, 0, handleBitmap.getWidth(), handleBitmap.getHeight());
    }

    private void initGestureDetector() {
        // gesture detection
        gestureDetector = new GestureDetector(_context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling so the content stays under the finger.
                if (!enabled) return false;
                scroller.abortAnimation();
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return CkiSeatViewMagic.this.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return CkiSeatViewMagic.this.onFling(velocityX, velocityY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the gesture detector handles are consumed; the rest fall through to View's
        // default handling.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 测量view宽高
     *
     * @param widthMeasureSpec  宽度父类规定
     * @param heightMeasureSpec 高度父类规定
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // vHeight is the spec height less 42dp, which addTopOffset gives back when
        // hasAdditionalOffset is set. Without a measured spec or a grid, the default measure is
        // used and no layout state changes.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        vWidth = widthSize;
        vHeight = MeasureSpec.getSize(heightMeasureSpec) - BusinessUtils.dip2px(_context, 42);
        addTopOffset(hasAdditionalOffset);
        if (isLayoutInvalid()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int seatBarWidth = computeSeatBarWidth();

        // The seat size is refreshed for the current grid first, and the same values feed the
        // rects and offsets laid out afterwards. Example: 8 columns at seatWidth 80 give 168 + 6 ×
        // 80 = 648.
        seatWidth = getSeatWidth();
        seatHeight = getSeatHeight();
        int width = (int) (84 * 2 + seatWidth * (seats[0].length - 2));
        int height = (int) ((seatHeight + 10) * (seats.length - 1) + 50);

        // computeTopOffset must run before layoutSeatRects, because it sets verticalOffset and
        // topOffset, which the backgrounds and every seat position use. computeSeatOffset needs
        // the seatRect built by layoutSeatRects, and updateSeatRects needs both.
        int realHeight = computeTopOffset(height);
        width = offsetForCabin(width, seatBarWidth);
        setMeasuredDimension(width, realHeight);
        layoutSeatRects(width, height, realHeight);
        layoutRects(width, height, realHeight);
        computeSeatOffset();
        updateSeatRects(personList);
    }

    /**
     * Total handle width: one handle bitmap for each bar counted by getSeatBarCount.
     */
    private int computeSeatBarWidth() {
        countEmptyColumns();
        int seatBarCount = getSeatBarCount();
        return seatBarCount * handleBitmap.getWidth();
    }


    private boolean isLayoutInvalid() {
        return vWidth == 0 || vHeight == 0 || seats == null || seats[0] == null;
    }

    /**
     * seatRect spans 0 to seatWidth, so this gives 0 outside the cheap cabin and minus half a
     * handle width inside it (−5 for a 10-pixel handle), which computeSeatX balances.
     */
    private void computeSeatOffset() {
        if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
            seatOffsetX = (seatWidth - seatRect.right - seatRect.left - handleBitmap.getWidth()) / 2;
        } else {
            seatOffsetX = (seatWidth - seatRect.right - seatRect.left) / 2;
        }
    }

    private void layoutRects(int width, int height, int realHeight) {
        // The plane images are inset from the sides, and the bottom ones start at the content
        // height, below the last row.
        planeTopDest = new RectF(35, 0, width - 35, planeTopBitmap.getHeight());
        planeTop1Area = new RectF(70, planeTopBitmap.getHeight() - planeTop1Bitmap.getHeight(), width - 70, planeTopBitmap.getHeight());
        planeBottomDest = new RectF(37, height, width - 37, realHeight);
        planeBottom1Dest = new RectF(70, height, width - 70, planeBottom1Bitmap.getHeight() + height);
        exitLeftDest = new RectF(0, 0, exitLeftBitmap.getWidth(), exitLeftBitmap.getHeight());
        exitRightDest = new RectF(0, 0, exitRightBitmap.getWidth(), exitRightBitmap.getHeight());
    }

    /**
     * Adds 45dp for non-cheap cabins. With hasAdditionalOffset, it adds 45dp only for non-cheap
     * cabins at personType 0 and for personType 1. For personType 0, the cheap cabin adds the
     * plane-bottom height, first class adds the plane-top height and uses it as topOffset, and an
     * unset cabin type returns 0. Business and super-cheap cabins shorter than vHeight are
     * centred: height 1100 in a 1500 viewport gives verticalOffset 200 and height 1500.
     */
    private int computeTopOffset(int height) {
        if (hasAdditionalOffset) {
            if ((personType == 0 && seatCabinType != SeatCabinType.CABIN_CHEAP) || personType == 1) {
                height += BusinessUtils.dip2px(_context, 45);
            }
        } else {
            if (seatCabinType != SeatCabinType.CABIN_CHEAP) {
                height += BusinessUtils.dip2px(_context, 45);
            }
        }

        if (personType == 0) {
            if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
                height = height + planeBottomBitmap.getHeight();
            } else if (seatCabinType == SeatCabinType.CABIN_BUSINESS || seatCabinType == SeatCabinType.CABIN_SUPER_CHEAP) {

            } else if (seatCabinType == SeatCabinType.CABIN_FIRST) {
                topOffset = planeTopBitmap.getHeight();
                height = height + planeTopBitmap.getHeight();
            } else {
                height = 0;
            }
        } else {
            if (seatCabinType == SeatCabinType.CABIN_CHEAP) {

            } else {
                topOffset = 0;
            }
        }
        // When this test fails, verticalOffset keeps whatever an earlier measure set.
        if ((seatCabinType == SeatCabinType.CABIN_SUPER_CHEAP || seatCabinType == SeatCabinType.CABIN_BUSINESS)
                && height < vHeight) {
            verticalOffset = (vHeight - height) / 2;
            height = vHeight;
        }
        return height;
    }

    /**
     * First class at personType 0 starts the backgrounds below the plane-top image. Other layouts
     * start them at 0 and stretch them to vHeight when the seats were centred.
     */
    private void layoutSeatRects(int width, int height, int realHeight) {
        measuredWidth = width;
        if (personType == 0 && seatCabinType == SeatCabinType.CABIN_FIRST) {
            seatRect = new RectF(0, 0, seatWidth, seatHeight);
            liveBgDest = new RectF(35, planeTopBitmap.getHeight(), width - 35, realHeight);
            liveBgTopDest = new RectF(70, planeTopBitmap.getHeight(), width - 70, realHeight);

        } else {
            if ((seatCabinType == SeatCabinType.CABIN_BUSINESS || seatCabinType == SeatCabinType.CABIN_SUPER_CHEAP)
                    && verticalOffset != 0) {
                height = vHeight;
            }
            seatRect = new RectF(0, 0, seatWidth, seatHeight);
            liveBgDest = new RectF(35, 0, width - 35, height);
            liveBgTopDest = new RectF(70, 0, width - 70, height);
        }
    }

    /**
     * Column width is the viewport minus both 84-pixel margins (and all handles in the cheap
     * cabin), divided by the seat columns. The trial size is the seat image's width when scaled to
     * 100 pixels high, limited to width − 3 and to MINSIZE. The final height follows the image's
     * aspect ratio from the final width. For vWidth 1080, 8 grid columns, not cheap, and a 60×50
     * image: 912 / 6 = 152, the trial of 120 fits, and the height is 152 / 60 × 50 ≈ 126.7.
     */
    private RectF computeSeatRect(int seatBarWidth) {
        float width;
        if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
            width = (float) (vWidth - 84 * 2 - seatBarWidth) / (seats[0].length - 2);
        } else {
            width = (float) (vWidth - 84 * 2) / (seats[0].length - 2);
        }
        float height = 100 / (float) selectableSeatBitmap.getHeight() * (float) selectableSeatBitmap.getWidth();
        if (height > width - 3) {
            height = width - 3;
        }
        // min size
        if (height < MINSIZE) {
            // Too small: the seat grows to MINSIZE, wider than its column, so the measured content
            // exceeds the viewport and scrolls.
            height = MINSIZE;
            width = height + 3;
        }
        // max size
        if (height > MAXSIZE) {
            // Only the width is capped, e.g. 153 for MAXSIZE 150; the height is recomputed from it
            // below.
            width = MAXSIZE + 3;
        }
        height = width / (float) selectableSeatBitmap.getWidth() * (float) selectableSeatBitmap.getHeight();
        RectF rectF = new RectF(0, 0, width, height);
        return rectF;
    }

    /**
     * The empty-column terms cancel, so the count is the grid width minus 1, e.g. 7 for 8 columns.
     * A one-column grid gives 2.
     */
    private int getSeatBarCount() {
        int count = 2;
        if (seats[0].length != 1) {
            count += seats[0].length - 2 - emptyLoc.size();
            count += emptyLoc.size() - 1;
        }
        return count;
    }


    /**
     * Walks the header between the label columns. loc counts only labelled cells, so a space label
     * at the third labelled cell records 2. The contains check stops repeated measures from adding
     * duplicates.
     */
    private void countEmptyColumns() {
        int loc = 0;
        for (int i = 1; i < seats[0].length - 1; i++) {
            String s = seats[0][i].getSeatNum();
            if (s != null) {
                if (s.equals(" ")) {
                    if (!emptyLoc.contains(loc))
                        emptyLoc.add(loc);
                }
                loc++;
            }
        }
    }


    private boolean isSeatSelf(CkiSeatInfo seatInfo, ArrayList<SeatBean> lstpersonBean) {
        // findBeanByNum returns a new SeatBean when nothing matches, so the answer is then that
        // bean's default isSelf.
        SeatBean bean = findBeanByNum(lstpersonBean, seatInfo.getSeatNum());
        return bean.isSelf();
    }

    private boolean hasSymbol(CkiSeatInfo seatInfo) {
        return seatInfo != null && !TextUtils.isEmpty(seatInfo.getSeatSymbol());
    }

    public void setBookRecordsPage(boolean bookRecordsPage) {
        this.bookRecordsPage = bookRecordsPage;
    }


    private void drawBackgrounds(Canvas canvas) {
        // Backgrounds come first, then the plane ends, labels and exits, and finally the wings,
        // which rely on the nums filled by the grid pass.
        drawTopBackground(canvas);

        drawCabinTop(canvas);

        drawSeatGrid(canvas);

        drawWings(canvas);
    }

    private void drawTopBackground(Canvas canvas) {
        if (canvas == null) return;
        canvas.drawBitmap(liveBgBitmap, liveBgRect, liveBgDest, null);

        canvas.drawBitmap(liveBgTopBitmap, liveBgTopRect, liveBgTopDest, null);
    }

    //绘制机舱首尾背景
    private void drawCabinTop(Canvas canvas) {
        // Only personType 0 draws plane ends: the cheap cabin gets the plane-bottom images below
        // the rows, first class gets the plane-top images above them, and the other cabins get
        // none.
        if (personType == 0) {
            if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
                drawPlaneBottom(canvas);
            } else if (seatCabinType == SeatCabinType.CABIN_BUSINESS || seatCabinType == SeatCabinType.CABIN_SUPER_CHEAP) {
            } else if (seatCabinType == SeatCabinType.CABIN_FIRST) {
                drawBottomBackground(canvas);
            }
        }
    }

    private void drawPlaneBottom(Canvas canvas) {
        canvas.drawBitmap(planeBottomBitmap, planeBottomRect, planeBottomDest, null);
        canvas.drawBitmap(planeBottom1Bitmap, planeBottom1Rect, planeBottom1Dest, null);
    }

    private void drawBottomBackground(Canvas canvas) {
        canvas.drawBitmap(planeTopBitmap, planeTopRect, planeTopDest, null);
        canvas.drawBitmap(planeTop1Bitmap, planeTop1Rect, planeTop1Area, null);
    }

    private void drawSeatGrid(Canvas canvas) {
        for (int line = 0; line < seats.length; line++) {
            for (int row = 0; row < seats[line].length; row++) {
                if (line == 0) {//第0行，写列号
                    drawSeatNumber(canvas, row);
                } else {
                    drawSeatLabelRow(canvas, line, row);
                    drawEmergencyExit(canvas, line, seats[line][row]);
                }
            }
        }
    }

    private void drawEmergencyExit(Canvas canvas, int line, CkiSeatInfo seatInfo) {//画出口bitmap,用以在舱位图上标识
        // Exit images sit half a column in from each 84-pixel margin, and the right one is placed
        // from measuredWidth. Both are centred in the row band: with seatHeight 100 and a 40-pixel
        // image, exitTop is the row top plus 35.
        float seatWid = seatWidth / 2;
        if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
            seatWid = (seatWidth + handleBitmap.getWidth()) / 2;
        }
        if (seatInfo != null && seatInfo.getSeatSymbol() != null && !seatInfo.getSeatSymbol().equals("")) {
            if (seatInfo.getSeatSymbol().equals("E")) {
                float top = (seatHeight + 10) * (line - 1) + 50 + topOffset + verticalOffset;
                float exitTop = top + (seatHeight + 10 - exitLeftRect.height()) / 2;
                float left = seatWid + 84;
                exitLeftDest.offsetTo(left, exitTop);
                canvas.drawBitmap(exitLeftBitmap, exitLeftRect, exitLeftDest, null);
                left = measuredWidth - 84 - seatWid - exitRightBitmap.getWidth();
                exitRightDest.offsetTo(left, exitTop);
                canvas.drawBitmap(exitRightBitmap, exitRightRect, exitRightDest, null);
                if (!nums.contains("E" + line)) {
                    nums.add("E" + line);
                }
            }
        }
    }


    private void drawSeatLabelRow(Canvas canvas, int line, int row) {
        // An '=' cell shows the row label from column 0 of its line, centred in that column.
        // Adding half of seatHeight + textHeight to the baseline puts the text at mid-seat height.
        CkiSeatInfo seatInfo = seats[line][row];
        if (seatInfo != null && seatInfo.getSeatSymbol() != null && !seatInfo.getSeatSymbol().equals("")) {
            if (seatInfo.getSeatSymbol().equals("=")) {
                String seatNum = seats[line][0].getSeatNum();
                float left = (seatWidth - textPaint.measureText(seatNum)) / 2 + 84 + (row - 1) * seatWidth;
                if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
                    //经济舱
                    left = (seatWidth - textPaint.measureText(seatNum)) / 2 + 84 + (row - 1) * (seatWidth + handleBitmap.getWidth()) + handleBitmap.getWidth();
                }
                canvas.drawText(seatNum, left, 50 + (seatHeight + 10) * (line - 1) + (seatHeight + textHeight) / 2 + topOffset + verticalOffset, textPaint);
                if (!nums.contains(seatNum)) {
                    if (!TextUtils.isEmpty(seatNum)) {
                        nums.add(seatNum);
                    }
                }
            }
        }
    }

    private void drawSeatNumber(Canvas canvas, int row) {
        // Column labels are centred in their column inside the 50-pixel header, and a blank or
        // single-space label is skipped. Once any label is drawn, the white colour stays on
        // textPaint for the row labels drawn after it in this pass.
        String num = seats[0][row].getSeatNum();
        if (!TextUtils.isEmpty(num) && !num.equals(" ")) {
            float left = seatWidth * (row - 1) + (seatWidth - textPaint.measureText(num)) / 2 + 84;
            if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
                //经济舱
                left = (seatWidth + handleBitmap.getWidth()) * (row - 1) + (seatWidth - textPaint.measureText(num)) / 2 + 84 + handleBitmap.getWidth();
            }
            textPaint.setColor(0xffffffff);
            float height = (50 + textHeight) / 2 + topOffset + verticalOffset;
            canvas.drawText(num, left, height, textPaint);
        }
    }

    private void drawWings(Canvas canvas) {
        // Scans nums in order against wings. The first match sets start and the second sets end;
        // if only one has matched when the last entry is reached, end becomes that last index. The
        // images span end − start rows: matches at indexes 2 and 6 with seatHeight 100 give 4 ×
        // 110 = 440 pixels, starting at 2 × 110 + 50 + (textHeight + 50) / 2. Nothing is drawn
        // when the span is 0.
        if (wings == null || wings.size() == 0) return;
        int start = 0, startCount = 0;
        int end = 0;
        for (int num = 0; num < nums.size(); num++) {
            String tempNum = nums.get(num);
            if (!TextUtils.isEmpty(tempNum)) {
                for (int i = 0; i < wings.size(); i++) {
                    String wing = wings.get(i);
                    if (tempNum.equals(wing)) {
                        if (start == 0 && startCount == 0) {
                            start = num;
                            ++startCount;
                        } else if (startCount == 1) {
                            ++startCount;
                            end = num;
                        }
                    } else {
                        if (num == nums.size() - 1 && startCount == 1) {
                            end = num;
                        }
                    }
                }
            }
        }
        int lCount = end - start;
        if (lCount == 0) return;
        // Wing width and the right wing's position: seatOffsetX + 35 from each side, or a fixed 37
        // in the cheap cabin.
        float jyLeft = seatOffsetX + 35;
        float jyRight = getWidth() - seatOffsetX - 35;
        if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
            jyLeft = 37;
            jyRight = getWidth() - 37;
        }
        jyDest = new RectF(0, 0, jyLeft, lCount * (seatHeight + 10));
        float top = start * (seatHeight + 10) + 50 + (textHeight + 50) / 2;
        if (seatCabinType == SeatCabinType.CABIN_FIRST) {
            top += topOffset;
        }
        jyDest.offsetTo(0, top);
        canvas.drawBitmap(leftJyBitmap, jyRect, jyDest, null);
        jyDest.offsetTo(jyRight, top);
        canvas.drawBitmap(rightJyBitmap, jyRect, jyDest, null);
    }

    private void drawSeats(Canvas canvas) {
        for (int i = 1; i < seats.length; i++) {
            //starts with 1 instead of 0, because the 0th line can not be use to present any seat status, which is used to display seat number which indicate column

            for (int j = 1; j < seats[i].length - 1; j++) {
                // Label columns 0 and last are skipped. The handle is drawn before the seat so the
                // seat covers any overlap.
                if (hasSymbol(seats[i][j])) {

                    RectF rectF = seatRectAt(seatRect, i, j);

                    drawSeatHandle(canvas, i, j, seats[i][j].getSeatSymbol());
                    drawSeatCell(canvas, rectF, i, j);
                }
            }
        }
    }

    //经济舱座位之间绘制扶手
    private void drawSeatHandle(Canvas canvas, int line, int row, String symbol) {
        // Cheap cabin only. Each handle sits at the left of its column cell, vertically centred on
        // the seat. The branches reduce to drawing it when this cell or the one to its left is a
        // real seat per needsHandle, so a run of seats has handles on both sides. The last seat
        // column, when it is a seat, also gets a closing handle to its right.
        float handleTop = (seatHeight - handleBitmap.getHeight()) / 2;
        if (seatCabinType == SeatCabinType.CABIN_CHEAP) {
            String prevSymbol = seats[line][row - 1] == null ? null : seats[line][row - 1].getSeatSymbol();
            String prevType = seats[line][row - 1] == null ? null : seats[line][row - 1].getSeatType();
            String type = seats[line][row].getSeatType();
            handleDest.offsetTo((seatWidth + handleBitmap.getWidth()) * (row - 1) + 84,
                    (seatHeight + 10) * (line - 1) + 50 + topOffset + verticalOffset + handleTop);
            if (row != seats[line].length - 1 - 1) {
                if (needsHandle(symbol, type)) {
                    canvas.drawBitmap(handleBitmap, handleRect, handleDest, null);
                } else if (symbol.equals("=") && needsHandle(prevSymbol, prevType)) {
                    canvas.drawBitmap(handleBitmap, handleRect, handleDest, null);
                } else if (!symbol.equals(" ") && !symbol.equals("")) {
                    if (needsHandle(prevSymbol, prevType)) {
                        canvas.drawBitmap(handleBitmap, handleRect, handleDest, null);
                    }
                } else if (needsHandle(prevSymbol, prevType)) {
                    canvas.drawBitmap(handleBitmap, handleRect, handleDest, null);
                }
            } else if (needsHandle(symbol, type)) {
                canvas.drawBitmap(handleBitmap, handleRect, handleDest, null);
                handleDest.offsetTo((seatWidth + handleBitmap.getWidth()) * row + 84,
                        handleTop + ((seatHeight + 10) * (line - 1) + 50 + topOffset + verticalOffset));
                canvas.drawBitmap(handleBitmap, handleRect, handleDest, null);
            }
        }
    }

    private boolean needsHandle(String symbol, String type) {
        // A real seat has a symbol other than '=', blank or space and a type other than 'Z'; nulls
        // count as no seat.
        return symbol != null && !symbol.equals("=") && !symbol.equals(" ") && !symbol.equals("")
                && type != null && !type.equals("Z");
    }

    private void drawSeatCell(Canvas canvas, RectF rectF, int line, int row) {
        // The symbol picks the base image. Seats held by a passenger, marked '$' or found in the
        // records then get an overlay from drawReservedSeat.
        CkiSeatInfo seatInfo = seats[line][row];
        String symbol = seatInfo.getSeatSymbol();
        String seatNum = seatInfo.getSeatNum();
        if (symbol.equals("*")) {
            drawOccupiedSeat(canvas, rectF, seatInfo, seatNum);
        } else if (symbol.equals("@")) {
            drawSelectableSeat(canvas, rectF);
        } else if (symbol.equals("@@")) {
            canvas.drawBitmap(touchSelectedBitmap, null, rectF, null);
        } else if (symbol.equals("=") || symbol.equals("") || symbol.equals(" ")) {

        } else {
            drawSeatByType(canvas, rectF, seatInfo);
        }

        if (hasSeatMark(seatInfo)) {
            drawReservedSeat(canvas, rectF, line, row);
        }
    }

    private void drawSeatByType(Canvas canvas, RectF rectF, CkiSeatInfo seatInfo) {
        // With no records, the last selected seat and the current passenger's booked seat are
        // highlighted, and other seats are drawn by type. An unknown type is drawn as selectable
        // outside select mode, through drawLockedByType in view-only select mode, and not at all
        // otherwise. With records, a seat found in them shows the self or companion image, and any
        // other seat is drawn by type. setDescription writes text onto the seat object as a side
        // effect of drawing.
        if (recordSeats == null || recordSeats.size() == 0) {
            SeatBean personBean = null;
            if (personList != null && currentPersonIndex < personList.size()) {
                personBean = personList.get(currentPersonIndex);
            }
            if (selectedSeatNum != null && seatInfo.getSeatNum() != null && seatInfo.getSeatNum().equals(selectedSeatNum)) {
                //选过的座位
                seatInfo.setDescription("这是您已经完成选定的座位");
                canvas.drawBitmap(lastSelectBitmap, null, rectF, null);
            } else if (personBean != null && !TextUtils.isEmpty(personBean.getBookSeatNo()) && seatInfo.getSeatNum().equals(personBean.getBookSeatNo())) {
                //选过的座位
                seatInfo.setDescription("这是您已经完成选定的座位");
                canvas.drawBitmap(reservedSeatBitmap, null, rectF, null);
            } else {
                switch (seatInfo.getSeatType()) {
                    case "A":
                        canvas.drawBitmap(selectableSeatBitmap, null, rectF, null);
                        break;
                    case "B":
                        canvas.drawBitmap(lockedSeatBitmap, null, rectF, null);
                        break;
                    case "C":
                        canvas.drawBitmap(occupiedSeatBitmap, null, rectF, null);
                        break;
                    default:
                        if (!isSelectMode) {
                            canvas.drawBitmap(selectableSeatBitmap, null, rectF, null);
                        } else if(isViewOnly) {
                            drawLockedByType(canvas, rectF, seatInfo);
                        }
                        break;
                }
            }
        } else {
            SeatBean bean = findSeatBean(recordSeats, seatInfo.getSeatNum());
            if (seatInfo.getSeatNum() != null && bean != null) {
                if (bean.isSelf()) {
                    seatInfo.setDescription("这是您已经完成选定的座位");
                    canvas.drawBitmap(mainPeerCheckInBitmap, null, rectF, null);
                } else {
                    canvas.drawBitmap(subPeerCheckInBitmap, null, rectF, null);
                }
            } else {
                drawLockedByType(canvas, rectF, seatInfo);
            }
        }
    }

    private void drawOccupiedSeat(Canvas canvas, RectF rectF, CkiSeatInfo seatInfo, String seatNum) {
        // Animated seats are left to drawCommandAnimations. In select mode the image follows the
        // type. Outside it, the current passenger's reserved or booked seat shows their image and,
        // unless view-only, reports onSeatChanged(seat, true) on every redraw. A seat booked in
        // the records shows the self or companion image, and anything else follows the type.
        if (isAnimating(seatNum)) {
            return;
        }
        //可被选
        if (isSelectMode) {
            if (isViewOnly) {
                drawLockedByType(canvas, rectF, seatInfo);
            } else if ("C".equals(seatInfo.getSeatType())) {
                canvas.drawBitmap(occupiedSeatBitmap, null, rectF, null);
            } else {
                canvas.drawBitmap(selectableSeatBitmap, null, rectF, null);
            }
        } else {
            SeatBean personBean = null;
            if (personList != null && personList.size() > currentPersonIndex) {
                personBean = personList.get(currentPersonIndex);
            }
            if (personBean != null && ((!TextUtils.isEmpty(personBean.getReservedSeatNum()) && seatInfo.getSeatNum().equals(personBean.getReservedSeatNum()))||
                    (!TextUtils.isEmpty(personBean.getBookSeatNo()) && seatInfo.getSeatNum().equals(personBean.getBookSeatNo())))) {
                if (personBean.isSelf()) {
                    canvas.drawBitmap(reservedSeatBitmap, null, rectF, null);
                } else {
                    canvas.drawBitmap(subPeerCheckInBitmap, null, rectF, null);
                }
                if (!isViewOnly && (seatViewListener != null)) {
                    seatViewListener.onSeatChanged(seatInfo, true);
                }
            } else {
                SeatBean bean = findBookedBean(seatNum);
                if (bean != null) {
                    if (bean.isSelf()) {
                        canvas.drawBitmap(reservedSeatBitmap, null, rectF, null);
                    } else {
                        canvas.drawBitmap(subPeerCheckInBitmap, null, rectF, null);
                    }
                } else {
                    switch (seatInfo.getSeatType()) {
                        case "C":
                            canvas.drawBitmap(occupiedSeatBitmap, null, rectF, null);
                            break;
                        case "B":
                            canvas.drawBitmap(lockedSeatBitmap, null, rectF, null);
                            break;
                        default:
                            canvas.drawBitmap(selectableSeatBitmap, null, rectF, null);
                            break;
                    }
                }
            }
        }
    }

    private void drawTouchSeats(Canvas canvas) {
        // Draws each placed passenger who has no reserved seat. In the cheap cabin the first six
        // get numbered images; other passengers get the plain selected image plus a drawn number.
        // Passengers whose seat is animating are skipped.
        if (personList != null && isDrawCircle) {
            Bitmap bitmap = touchSelectedBitmap;
            for (int i = 0; i < personList.size(); i++) {
                SeatBean bean = personList.get(i);
                if (isBookableBean(bean) && !isAnimating(bean.getSeatNo())) {
                    bitmap = touchSelectedBitmap;
                    RectF rectF = bean.getRectF();

                    if (i + 1 > 0 && i + 1 <= 6 && seatCabinType == SeatCabinType.CABIN_CHEAP) {
                        bitmap = pickTouchBitmap(i);
                        canvas.drawBitmap(bitmap, null, rectF, null);
                    } else {
                        canvas.drawBitmap(bitmap, null, rectF, null);
                        drawSeatIndex(canvas, i, rectF);
                    }
                }
            }
        }
    }

    private boolean isBookableBean(SeatBean bean) {
        // Placed in this view under the current personType and not yet holding a reserved seat.
        RectF rectF = bean.getRectF();
        return bean.getType() == personType && rectF != null && TextUtils.isEmpty(bean.getReservedSeatNum());
    }

    private boolean isAnimating(String seatNum) {
        return !TextUtils.isEmpty(seatNum)
                && animationMap != null && animationMap.containsKey(seatNum);
    }

    private Bitmap pickTouchBitmap(int i) {
        // Index 0 to 5 maps to images 1 to 6.
        Bitmap bitmap;
        switch (i + 1) {
            case 1:
                bitmap = cheapSelected1Bitmap;
                break;
            case 2:
                bitmap = cheapSelected2Bitmap;
                break;
            case 3:
                bitmap = cheapSelected3Bitmap;
                break;
            case 4:
                bitmap = cheapSelected4Bitmap;
                break;
            case 5:
                bitmap = cheapSelected5Bitmap;
                break;
            case 6:
                bitmap = cheapSelected6Bitmap;
                break;
            default:
                bitmap = touchSelectedBitmap;
                break;
        }
        return bitmap;
    }

    //在座位上画圆形底和乘客序号
    private void drawSeatIndex(Canvas canvas, int i, RectF rectF) {
        // Vertical nudge: −4 for cheap and first class, −2 for business and super-cheap, 0 for an
        // unset cabin. The circle radius is (seatHeight + 10) / 5, so 22 at seatHeight 100. The
        // number is shown 1-based; the text size is set to 16 for it and put back to 20, while the
        // grey colour stays.
        int offsetY = -4;
        if (seatCabinType != SeatCabinType.CABIN_CHEAP) {
            if (seatCabinType != SeatCabinType.CABIN_BUSINESS && seatCabinType != SeatCabinType.CABIN_SUPER_CHEAP) {
                if (seatCabinType != SeatCabinType.CABIN_FIRST) {
                    offsetY = 0;
                }
            } else {
                offsetY = -2;
            }
        }
        textPaint.getColor();
        canvas.drawCircle(rectF.centerX(), rectF.centerY() + offsetY, (seatHeight + 10) * 2 / 5 / 2, circlePaint);
        String index = String.valueOf(i + 1);
        textPaint.setColor(0xff606366);
        textPaint.getColor();
        textPaint.setTextSize(16);
        float seatNumberWidth = textPaint.measureText(index);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float bottom = fontMetrics.bottom;
        float indexHeight = Math.abs(fontMetrics.top + bottom);
        canvas.drawText(index, rectF.centerX() - seatNumberWidth / 2, offsetY + rectF.centerY() + indexHeight / 2, textPaint);
        textPaint.setTextSize(20);
    }

    private void drawReservedSeat(Canvas canvas, RectF _seatRect, int line, int row) {

        // In select mode with circles on, the overlay is numbered after the first passenger with a
        // reserved seat at this line and row, falling back to index 0 (shown as 1) when none
        // matches. Outside select mode it shows the self or companion image. Any seat a passenger
        // holds is then drawn over again with the self or companion image and, unless
        // bookRecordsPage is set, its number, so that last layer is what shows.
        CkiSeatInfo seatInfo = seats[line][row];
        if (isSelectMode) {
            if (isDrawCircle) {
                Bitmap bitmap = reservedSeatBitmap;
                int index = 0;
                for (int i = 0; i < personList.size(); i++) {
                    SeatBean bean = personList.get(i);
                    if (!TextUtils.isEmpty(bean.getReservedSeatNum()) && bean.getRow() == row && bean.getLine() == line) {
                        index = i;
                        break;
                    }

                }

                //经济舱座位选位采用图片标号模式
                if (index + 1 > 0 && index + 1 <= 6 && seatCabinType == SeatCabinType.CABIN_CHEAP) {

                    switch (index + 1) {
                        case 1:
                            bitmap = cheapReserved1Bitmap;//图片标号
                            break;
                        case 2:
                            bitmap = cheapReserved2Bitmap;
                            break;
                        case 3:
                            bitmap = cheapReserved3Bitmap;
                            break;
                        case 4:
                            bitmap = cheapReserved4Bitmap;
                            break;
                        case 5:
                            bitmap = cheapReserved5Bitmap;
                            break;
                        case 6:
                            bitmap = cheapReserved6Bitmap;
                            break;
                    }
                    canvas.drawBitmap(bitmap, null, _seatRect, null);
                } else {
                    canvas.drawBitmap(bitmap, null, _seatRect, null);
                    drawSeatIndex(canvas, index, _seatRect);

                }

            } else {
                canvas.drawBitmap(selectableSeatBitmap, null, _seatRect, null);
            }
        } else {
            if (isSeatSelf(seats[line][row], personList)) {

                canvas.drawBitmap(mainPeerCheckInBitmap, null, _seatRect, null);
            } else {

                canvas.drawBitmap(subPeerCheckInBitmap, null, _seatRect, null);
            }
        }
        if (containsSeat(seatInfo.getSeatNum(), personList)) {
            if (isSeatSelf(seatInfo, personList)) {
                canvas.drawBitmap(mainPeerCheckInBitmap, null, _seatRect, null);
            } else {
                canvas.drawBitmap(subPeerCheckInBitmap, null, _seatRect, null);
            }
            int index = findSeatIndex(seatInfo.getSeatNum(), personList);
            if (index != -1 && !bookRecordsPage) {
                drawSeatIndex(canvas, index, _seatRect);
            }
        }
    }

    private void drawSelectableSeat(Canvas canvas, RectF rectF) {
        // A '@' cell held in this view shows the selected image only while circles are on.
        if (isDrawCircle) {
            canvas.drawBitmap(touchSelectedBitmap, null, rectF, null);
        } else {
            canvas.drawBitmap(selectableSeatBitmap, null, rectF, null);
        }
    }

    private void drawLockedByType(Canvas canvas, RectF rectF, CkiSeatInfo seatInfo) {
        // Any type other than A, B or C draws nothing.
        switch (seatInfo.getSeatType()) {
            case "A":
                canvas.drawBitmap(selectableSeatBitmap, null, rectF, null);
                break;
            case "B":
                canvas.drawBitmap(lockedSeatBitmap, null, rectF, null);
                break;
            case "C":
                canvas.drawBitmap(occupiedSeatBitmap, null, rectF, null);
                break;
            default:
                break;
        }
    }

    private boolean hasSeatMark(CkiSeatInfo seatInfo) {
        // Any one of these three sources is enough to draw an overlay on the seat.
        return "$".equals(seatInfo.getSeatSymbol()) || containsSeat(seatInfo.getSeatNum(),
                personList) || findBookedBean(seatInfo.getSeatNum()) != null;
    }

    private void addTopOffset(Boolean hasAdditionalOffset) {

        // Gives back the 42dp that onMeasure took from vHeight.
        if (hasAdditionalOffset) {
            vHeight = vHeight + BusinessUtils.dip2px(_context, 42);
        }

    }

    private static Rect bitmapBounds(Bitmap bitmap) {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    private SeatBean findSeatBean(List<SeatBean> recordSeats, String seatNum) {
        // Matches records by getSeatNo, whereas findBookedBean matches by booked seat number.
        for (int i = 0; i < recordSeats.size(); i++) {
            if (seatNum != null && seatNum.equals(recordSeats.get(i).getSeatNo()))
                return recordSeats.get(i);
        }
        return null;
    }

    private SeatBean findBeanByNum(List<SeatBean> personList, String seatNum) {
        // Matches by booked or reserved seat number. It never returns null: when nothing matches
        // it returns a new SeatBean that is not in the list, so writes to it leave the list
        // unchanged.
        if (personList == null || personList.isEmpty() || TextUtils.isEmpty(seatNum))
            return new SeatBean();
        Iterator<SeatBean> it = personList.iterator();
        while (it.hasNext()) {
            SeatBean bean = it.next();
            if (seatNum.equals(bean.getBookSeatNo()) || seatNum.equals(bean.getReservedSeatNum())) {
                return bean;
            }
        }
        return new SeatBean();
    }

    /**
     * Host callbacks, called from taps and from drawing on the UI thread. Every pos is an index
     * into the passenger list.
     */
    public interface SeatViewListener {
        void onSeatReleased(int pos);

        void onSeatCleared(int pos);

        void onSeatSelected(int pos, CkiSeatInfo seat);

        void onSeatChanged(CkiSeatInfo seat, boolean forbark);

        void onSeatSwitched(int pos);

        /**
         * onDragDown and onDragUp fire from scrollContent on a large vertical step, depending on
         * isOpen.
         */
        void onDragDown();

        void onDragUp();
    }

    /**
     * Runs on the UI thread. Gson parses the pushed JSON, and ChatRoomManager decides from the
     * current cabinDesc and view-only flag whether to animate it.
     */
    public class SeatMessageTask implements Runnable {

        int commandType;
        String commandContent;

        public SeatMessageTask(int commandType, String commandContent) {
            this.commandType = commandType;
            this.commandContent = commandContent;
        }

        @Override
        public void run() {
            Gson gson = new GsonBuilder().create();
            SeatMessageBean bean = gson.fromJson(commandContent, SeatMessageBean.class);
            if (ChatRoomManager.shouldHandleMessage(bean, cabinDesc, isViewOnly)) {
                showSeatMessage(bean);
            }
        }
    }

    private void showSeatMessage(final SeatMessageBean bean) {
        // Each animator frame replaces the seat's entry in animationMap and requests a redraw
        // through postInvalidate, which works from any thread. At the end, the cell's symbol and
        // type are rewritten for the next plain draw: blocked types make it a type-'A' '*' seat,
        // and others a type-'C' seat, shown with '*' in view-only mode and '.' otherwise.
        SeatAnimator ani = new SeatAnimator(bean.getSeatNo(), 1200L, 24f);
        ani.setAnimatorListener(new SeatAnimator.AnimatorListener() {

            @Override
            public void onAnimationUpdate(String seatNo, int sequence, float current) {
                animationMap.put(bean.getSeatNo(), new SeatAnimation(bean.getSeatNo(), current, bean.getMessageType()));
                postInvalidate();
            }

            @Override
            public void onAnimationStart(String seatNo) {

            }

            @Override
            public void onAnimationEnd(String seatNo) {
                CkiSeatInfo currentInfo = findSeatInfo(seats, seatNo);
                SeatAnimation animation = animationMap.get(seatNo);
                if (isStateBlocked(animation)) {
                    currentInfo.setSeatSymbol("*");
                    currentInfo.setSeatType("A");
                } else {
                    if (isViewOnly) {
                        currentInfo.setSeatSymbol("*");
                        currentInfo.setSeatType("C");
                    } else {
                        currentInfo.setSeatSymbol(".");
                        currentInfo.setSeatType("C");
                    }

                }
            }
        });
        ani.start();

    }

    private CkiSeatInfo findSeatInfo(CkiSeatInfo[][] seats, String seatNum) {
        // Searches every cell, label cells included, and returns the first one with this seat
        // number. Returns null when there is none or seatNum is null.
        if (seatNum == null) {
            return null;
        }
        for (int i = 0; i < seats.length; i++) {
            for (int j = 0; j < seats[i].length; j++) {
                CkiSeatInfo temp = seats[i][j];
                if (temp != null) {
                    if (seatNum.equals(temp.getSeatNum())) {
                        return seats[i][j];
                    }
                }
            }
        }
        return null;
    }

    private RectF rectOfSeat(CkiSeatInfo[][] seats, String seatNum) {
        // Same search as findSeatInfo, returning the drawn rect of the first match, or null.
        if (seats == null || TextUtils.isEmpty(seatNum)) {
            return null;
        }
        for (int i = 0; i < seats.length; i++) {
            for (int j = 0; j < seats[i].length; j++) {
                CkiSeatInfo temp = seats[i][j];
                if (temp != null) {
                    if (seatNum.equals(temp.getSeatNum())) {

                        return seatRectAt(seatRect, i, j);
                    }
                }
            }
        }
        return null;
    }

    //得到座位绘制区域
    private RectF seatRectAt(RectF _seatRect, int line, int row) {
        // The single source of drawn cell positions, shared by seat drawing, passenger rects and
        // animations.
        float x = computeSeatX(seatCabinType, row);
        float y = (seatHeight + 10) * (line - 1) + 50 + topOffset + verticalOffset;
        return offsetRect(_seatRect, x, y);
    }

    private void updateCurrentBooked(int currentPerson) {
        // Only a passenger whose booked seat has a saved symbol becomes the current booking, so
        // bookSeat can restore that cell when the passenger books another.
        if (personList == null || personList.isEmpty())
            return;
        SeatBean bean = personList.get(currentPerson);
        if (symbolBackup.containsKey(bean.getBookSeatNo())) {
            currentBookedSeat = findSeatInfo(seats, bean.getBookSeatNo());
            currentBookedBean = personList.get(currentPerson);
        }
    }

    private boolean refreshCurrentBooked() {
        // True when the last booking belongs to the current passenger by ticket number, which
        // tells bookSeat to restore that cell. Otherwise the current passenger becomes the tracked
        // one if they hold no reserved seat, and false is returned. The tracked bean's ticket
        // number must not be null.
        SeatBean bean = personList.get(currentPersonIndex);
        if (currentBookedBean != null && currentBookedBean.getTktNo().equals(bean.getTktNo())) {
            currentBookedBean = bean;
            return true;
        }
        if (!hasReservedSeat(personList, currentPersonIndex)) {
            currentBookedBean = bean;
        }
        return false;
    }


    /**
     * The cell of the booking tracked by currentBookedBean, whose symbol bookSeat restores from
     * symbolBackup.
     */
    private CkiSeatInfo currentBookedSeat;

    /**
     * 根据预留座位号补全乘机人座位的行列
     */
    public void refreshSeatRefs() {
        // Fills line and row only for passengers that have a reserved seat and no position yet.
        // Label columns are skipped, and if a number appears twice the last cell found wins. A
        // null grid stops the scan.
        if (personList == null || personList.size() == 0)
            return;
        for (int i = 0; i < personList.size(); i++) {
            SeatBean pb = personList.get(i);
            if (!TextUtils.isEmpty(pb.getReservedSeatNum())
                    && pb.getRow() == 0 && pb.getLine() == 0) {
                if (seats == null)
                    return;
                for (int line = 1; line < seats.length; line++) {
                    for (int row = 1; row < seats[line].length - 1; row++) {
                        CkiSeatInfo temp = seats[line][row];
                        if (temp != null && !TextUtils.isEmpty(temp.getSeatNum())) {
                            if (temp.getSeatNum().equals(pb.getReservedSeatNum())) {
                                pb.setLine(line);
                                pb.setRow(row);
                            }
                        }
                    }
                }
            }
        }
    }


    public void removePerson(int index) {
        // A placed passenger's cell is reset before removal: 'V' if the seat was reserved, '*'
        // otherwise. Indexes past the end are ignored, and later passengers shift down by one
        // index.
        if (index < personList.size()) {
            SeatBean rec = personList.get(index);
            if (rec.getLine() != 0 && rec.getRow() != 0) {
                if (!TextUtils.isEmpty(rec.getReservedSeatNum())) {
                    seats[rec.getLine()][rec.getRow()].setSeatSymbol("V");
                } else {
                    seats[rec.getLine()][rec.getRow()].setSeatSymbol("*");
                }
            }

            personList.remove(index);
            invalidate();
        }
    }

    /**
     * @param type
     * @param hasAdditionalOffset 是否有额外的顶部偏移量
     */
    public void setPersonType(int type, boolean hasAdditionalOffset) {

        // Both values feed onMeasure, so set them before layout; no relayout is requested here.
        this.personType = type;
        this.hasAdditionalOffset = hasAdditionalOffset;
    }

    /**
     * addSeatRecordToList first drops every entry whose ticket number BusinessUtils.isEqual
     * matches, including the one just added, then appends the record once. The list ends up with
     * one entry per ticket, so [A(t1)] plus B(t1) becomes [B].
     */
    public void addBookedRecord(SeatBean record) {
        if (recordSeats == null) {
            recordSeats = new ArrayList<SeatBean>();
        }
        recordSeats.add(record);
        addSeatRecordToList(recordSeats, record);
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    /**
     * 设置选择模式与只读模式
     */
    public void setSelectionMode(boolean isSelectMode, boolean isViewOnly) {
        // Takes effect on the next draw or tap, but the tip player and the bitmap provider keep
        // the select mode they were created with.
        this.isSelectMode = isSelectMode;
        this.isViewOnly = isViewOnly;
    }

    private void addSeatRecordToList(List<SeatBean> recordSeats, SeatBean seatBean) {
        if (recordSeats != null) {
            ListIterator<SeatBean> it = recordSeats.listIterator();
            while (it.hasNext()) {
                SeatBean bean = it.next();
                if (bean != null && seatBean != null && BusinessUtils.isEqual(seatBean.getTktNo(),
                        bean.getTktNo())) {
                    it.remove();
                }
            }
        }
        recordSeats.add(seatBean);


    }

    public void clearRecords() {
        // The list is cleared in place, so a list passed to setSeatsRecord is emptied for the
        // caller as well.
        if (recordSeats != null) {
            recordSeats.clear();
        }
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }


    public void addPerson(SeatBean personBean) {
        // The list must already be set through setPersonListDisplayOnTopBar. A rect is set only
        // for a passenger with a reserved seat and the current type who is added after the first,
        // and only once a measure has built seatRect.
        personList.add(personBean);
        if (personList.size() > 1 && !TextUtils.isEmpty(personBean.getReservedSeatNum()) && (personBean.getType() == personType) && seatRect != null) {
            // The rect of the drawn cell, as updateSeatRects places it.
            personBean.setRectF(seatRectAt(seatRect, personBean.getLine(), personBean.getRow()));
        }
        invalidate();


    }

    public void clearPersons() {
        // Clears the caller's lists in place and requests no redraw.
        personList.clear();
        recordSeats.clear();

    }

    @Override
    public void computeScroll() {
        // Advances a running fling one step per frame and keeps redrawing until it ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public float getSeatHeight() {
        // Each call recomputes the seat rect from the current grid and viewport, so seats must be
        // set and the view measured.
        return this.getSeatRectF().height();
    }

    public RectF getSeatRectF() {
        int seatBarWidth = computeSeatBarWidth();
        return computeSeatRect(seatBarWidth);
    }

    public float getSeatWidth() {
        return this.getSeatRectF().width();
    }

    public ArrayList<SeatBean> getPersonListDisplayOnTopBar() {
        return personList;
    }

    public void setPersonListDisplayOnTopBar(ArrayList<SeatBean> personList) {
        this.personList = personList;
    }

    public void setSeatViewListener(SeatViewListener seatViewListener) {
        this.seatViewListener = seatViewListener;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Resets the scroll, asks for a new measure, and fills passenger positions from their reserved
     * seat numbers against the new grid.
     */
    public void setSeats(CkiSeatInfo[][] seats) {
        this.seats = seats;
        scrollTo(0, 0);
        requestLayout();
        this.refreshSeatRefs();
        invalidate();
    }

    public void setSelectedSeatNum(String selectedSeatNum) {
        this.selectedSeatNum = selectedSeatNum;
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    public void setSeatsRecord(List<SeatBean> recordSeats) {
        // Stores the caller's list itself; drawing switches to record mode while it is non-empty.
        this.recordSeats = recordSeats;
        scrollTo(0, 0);
        requestLayout();

        invalidate();
    }

    public void setWings(List<String> wings) {
        this.wings = wings;
    }

    public void setMainInPersonList(boolean mainInPersonList) {
        isMainInPersonList = mainInPersonList;
    }

    public void setActivity(Activity context) {
        this.context = context;
    }

    public void setStaticCabinJustView(boolean isStaticCabinView) {
        this.isStaticCabinView = isStaticCabinView;
    }

    private C2sMakeCabinAsChatRoom buildChatRoomRequest(CabinDesc cabinDesc) {
        // The business type depends on isSelectMode when the request is built. Returns null
        // without a cabin description.
        if (cabinDesc == null) return null;
        C2sMakeCabinAsChatRoom c2sMakeCabinAsChatRoom = new C2sMakeCabinAsChatRoom();
        if (isSelectMode) {
            c2sMakeCabinAsChatRoom.setBusinessType(3);
        } else {
            c2sMakeCabinAsChatRoom.setBusinessType(1);
        }
        c2sMakeCabinAsChatRoom.setFlightNo(cabinDesc.getFlightNo());
        c2sMakeCabinAsChatRoom.setDest(cabinDesc.getDestCode());
        c2sMakeCabinAsChatRoom.setDept(cabinDesc.getDeptCode());
        c2sMakeCabinAsChatRoom.setFlightDate(cabinDesc.getFlightDate());
        c2sMakeCabinAsChatRoom.setHostFlightNo(cabinDesc.getHostFlightNo());
        return c2sMakeCabinAsChatRoom;
    }

    private void initChatRoom() {
        // Runs only once; later calls keep the first manager and its request.
        if (c2SMakeCabinAsChatRoom == null) {
            C2sMakeCabinAsChatRoom request = buildChatRoomRequest(cabinDesc);
            c2SMakeCabinAsChatRoom = new ChatRoomManager(viewContext, request);
            c2SMakeCabinAsChatRoom.setOnCommandPushListener(commandPushListener);
        }
    }

    private CabinDesc cabinDesc;

    public void setCabinDesc(CabinDesc cabinDesc) {
        // Every call stores the description that SeatMessageTask filters by, but only the first
        // call creates the chat room.
        this.cabinDesc = cabinDesc;
        initChatRoom();
    }

    public void setCurrentPersonIndex(int currentPersonIndex) {
        // Also moves the tracked booking to this passenger when their booked seat has a saved
        // symbol.
        this.currentPersonIndex = currentPersonIndex;
        updateCurrentBooked(this.currentPersonIndex);
    }

    private int currentPersonIndex;
    /**
     * 'Y' and any unknown code give the cheap cabin; 'W', 'C' and 'F' give super-cheap, business
     * and first class. A null code would throw in the switch, which is why setCabinType checks for
     * an empty value first.
     */
    private SeatCabinType parseCabinType(String type) {
        SeatCabinType cabinType = SeatCabinType.CABIN_CHEAP;
        switch (type) {
            //普通舱
            case "Y":
                cabinType = SeatCabinType.CABIN_CHEAP;
                break;
            //特价舱
            case "W":
                cabinType = SeatCabinType.CABIN_SUPER_CHEAP;
                break;
            //公务舱
            case "C":
                cabinType = SeatCabinType.CABIN_BUSINESS;
                break;
            //头等舱
            case "F":
                cabinType = SeatCabinType.CABIN_FIRST;
                break;
        }
        return cabinType;
    }

    public void setCabinType(String cabinType) {
        // Swaps the bitmaps immediately but requests no relayout, so call it before the view is
        // measured.
        this.cabinType = cabinType;
        if (!TextUtils.isEmpty(cabinType)) {
            seatCabinType = parseCabinType(cabinType);
        } else {
            seatCabinType = SeatCabinType.CABIN_CHEAP;
        }
        getBmpBySeatType();
    }
}

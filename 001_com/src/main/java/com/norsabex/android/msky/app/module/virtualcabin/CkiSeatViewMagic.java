package com.norsabex.android.msky.app.module.virtualcabin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.app.entity.SeatBean;

import java.util.ArrayList;
import java.util.List;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

/**
 * Seat map of the older virtual-cabin screens (CkiNonSupportActivity, CkiLiveSeatMapRecordsActivity):
 * draws the seat matrix of one deck (row 0 holds the column letters, column 0 the row numbers), marks
 * the passenger's seat ("$"), the check-in records and the wing rows, and hands a tapped seat to the
 * screen.
 */
public class CkiSeatViewMagic extends View {

    /** Callbacks of the seat map; each screen overrides the ones it acts on. */
    public interface SeatViewListener {
        void onSeatClicked(CkiSeatInfo seat, boolean isReserved);

        default void onSeatMapReady() {
        }

        default void onSeatViewRefresh() {
        }

        default void onSeatViewLoadStart(int type) {
        }

        default void onSeatViewScroll(int scrollState) {
        }

        default void onSeatViewTouchStart(int flag) {
        }

        default void onSeatViewTouchEnd(int flag) {
        }

        default void onSeatsCleared() {
        }

        default void onSeatsReset() {
        }

        default void onDeckSwitched(int deck) {
        }

        default void onSeatDeselected(int coupon) {
        }

        default void onSeatLocked(int deckIndex) {
        }

        default void onSeatUnlocked(int couponIndex) {
        }
    }

    private static final int COLOR_FREE = Color.rgb(0xC8, 0xE6, 0xC9);
    private static final int COLOR_LOCKED = Color.rgb(0x9E, 0x9E, 0x9E);
    private static final int COLOR_UNAVAILABLE = Color.rgb(0xEF, 0x9A, 0x9A);
    private static final int COLOR_RESERVED = Color.rgb(0x42, 0x85, 0xF4);
    private static final int COLOR_RECORD_SELF = Color.rgb(0x2E, 0x7D, 0x32);
    private static final int COLOR_RECORD_OTHER = Color.rgb(0xFB, 0x8C, 0x00);

    private final Paint seatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CkiSeatInfo[][] seats;
    private List<String> wings = new ArrayList<>();
    private List<SeatBean> personSeats = new ArrayList<>();
    private List<SeatBean> seatsRecord = new ArrayList<>();
    private SeatViewListener listener;
    private String cabinType;
    private boolean drawCircle = true;
    private boolean support = true;
    private boolean enable;
    private int deck;
    private boolean hasDeckSwitch;
    private int currentPersonIndex;
    private SeatBean passengerSeat;

    public CkiSeatViewMagic(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28);
    }

    public void setSeatViewListener(SeatViewListener listener) {
        this.listener = listener;
    }

    public void setPersonSeats(List<SeatBean> personSeats) {
        this.personSeats = personSeats;
    }

    public void addPersonSeat(SeatBean bean) {
        personSeats.add(bean);
        invalidate();
    }

    public void setCurrentPersionIndex(int personIndex) {
        currentPersonIndex = personIndex;
    }

    public void setSeatsRecord(List<SeatBean> seatsRecord) {
        this.seatsRecord = seatsRecord;
        invalidate();
    }

    public void setWings(List<String> wings) {
        this.wings = wings;
    }

    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }

    public void setIsDrawCircle(boolean isDrawCircle) {
        drawCircle = isDrawCircle;
    }

    /** false: the map is only shown (no check-in here), a tap shows the seat but books nothing. */
    public void setIsSupport(boolean isSupport) {
        support = isSupport;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Which deck (0 lower, 1 upper) the next setSeats draws, and whether the deck switch is shown. */
    public void switchSeatMap(int deck, boolean hasDeckSwitch) {
        this.deck = deck;
        this.hasDeckSwitch = hasDeckSwitch;
    }

    public void setSeats(CkiSeatInfo[][] seats) {
        this.seats = seats;
        requestLayout();
        invalidate();
        if (listener != null) {
            listener.onSeatMapReady();
        }
    }

    /** Marks the passenger's seat; drawn when it lies on the deck shown (type = deck found on). */
    public void showPassengerSeat(SeatBean seat) {
        passengerSeat = seat;
        invalidate();
    }

    private int columns() {
        return seats == null || seats.length == 0 ? 0 : seats[0].length;
    }

    private float cellSize() {
        int cols = columns();
        return cols == 0 ? 0 : (float) getWidth() / cols;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cols = columns();
        int height = cols == 0 ? 0 : Math.round((float) width / cols * seats.length);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        if (cell == 0) {
            return;
        }
        for (int line = 0; line < seats.length; line++) {
            for (int row = 0; row < seats[line].length; row++) {
                CkiSeatInfo seat = seats[line][row];
                if (seat == null) {
                    continue;
                }
                float left = row * cell;
                float top = line * cell;
                if (line == 0 || row == 0) {
                    if (!TextUtils.isEmpty(seat.getSeatNum())) {
                        canvas.drawText(seat.getSeatNum(), left + cell / 2, top + cell / 2 + textPaint.getTextSize() / 3, textPaint);
                    }
                    if (row == 0 && line > 0 && wings != null && wings.contains(seat.getSeatNum())) {
                        seatPaint.setColor(Color.GRAY);
                        canvas.drawRect(0, top, cell / 8, top + cell, seatPaint);
                        canvas.drawRect(getWidth() - cell / 8, top, getWidth(), top + cell, seatPaint);
                    }
                    continue;
                }
                if (!isSeat(seat)) {
                    continue;
                }
                seatPaint.setColor(colorOf(seat, line, row));
                float gap = cell / 10;
                if (drawCircle) {
                    canvas.drawCircle(left + cell / 2, top + cell / 2, cell / 2 - gap, seatPaint);
                } else {
                    canvas.drawRect(left + gap, top + gap, left + cell - gap, top + cell - gap, seatPaint);
                }
            }
        }
    }

    private static boolean isSeat(CkiSeatInfo seat) {
        String symbol = seat.getSeatSymbol();
        return symbol != null && !symbol.trim().isEmpty() && !"=".equals(symbol);
    }

    private int colorOf(CkiSeatInfo seat, int line, int row) {
        SeatBean record = recordAt(seat, line, row);
        if (record != null) {
            return record.isSelf() ? COLOR_RECORD_SELF : COLOR_RECORD_OTHER;
        }
        if (isPassengerSeat(seat, line, row)) {
            return COLOR_RESERVED;
        }
        String type = seat.getSeatType();
        if ("A".equals(type)) {
            return COLOR_FREE;
        }
        if ("B".equals(type) || "C".equals(type)) {
            return COLOR_LOCKED;
        }
        return COLOR_UNAVAILABLE;
    }

    private String seatNoAt(int line, int row) {
        return seats[line][0].getSeatNum() + seats[0][row].getSeatNum();
    }

    private SeatBean recordAt(CkiSeatInfo seat, int line, int row) {
        if (seatsRecord == null) {
            return null;
        }
        String seatNo = seatNoAt(line, row);
        for (SeatBean record : seatsRecord) {
            if (seatNo.equals(record.getSeatNo()) || (seat.getSeatNum() != null && seat.getSeatNum().equals(record.getSeatNo()))) {
                return record;
            }
        }
        return null;
    }

    private boolean isPassengerSeat(CkiSeatInfo seat, int line, int row) {
        if ("$".equals(seat.getSeatSymbol())) {
            return true;
        }
        return passengerSeat != null && passengerSeat.getType() == deck
                && passengerSeat.getLine() == line && passengerSeat.getRow() == row;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || seats == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = cellSize();
            int row = (int) (event.getX() / cell);
            int line = (int) (event.getY() / cell);
            if (line > 0 && row > 0 && line < seats.length && row < seats[line].length
                    && seats[line][row] != null && isSeat(seats[line][row]) && listener != null) {
                listener.onSeatClicked(seats[line][row], isPassengerSeat(seats[line][row], line, row));
            }
        }
        return true;
    }
}

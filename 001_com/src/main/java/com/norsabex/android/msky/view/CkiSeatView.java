package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.bean.CheckinPassenger;

import java.util.ArrayList;
import java.util.List;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

/**
 * The seat map of the older check-in screen. Row 0 of a map holds the column letters, column 0
 * the row labels; a seat's symbol tells its state: "*" free, "@" taken here, "$" held for a
 * passenger, "=", "" or " " no seat (aisle), anything else taken by others. A tap on a free seat
 * gives it to the current passenger (the one before it is freed), a tap on a passenger's seat
 * gives it up; pushing the map up or pulling it down hides or shows the screen's information panel.
 */
public class CkiSeatView extends View {
    private static final int FREE = Color.rgb(76, 175, 80);
    private static final int TAKEN = Color.rgb(189, 189, 189);
    private static final int OURS = Color.rgb(255, 152, 0);
    private static final int CURRENT = Color.rgb(33, 150, 243);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cell;
    private final GestureDetector detector;

    private CkiSeatInfo[][] seats;
    private int mapIndex;
    private String selectedSeat;
    private boolean selectable;
    private boolean panelHidden;
    private boolean animating;
    private List<CheckinPassenger> passengers = new ArrayList<CheckinPassenger>();
    private int currentPassenger;
    private SeatViewListener listener;

    public CkiSeatView(Context context) {
        this(context, null);
    }

    public CkiSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cell = 36 * context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(cell / 3);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapAt((int) (e.getY() / cell), (int) (e.getX() / cell));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (listener == null || animating) {
                    return false;
                }
                if (distanceY > cell / 2 && !panelHidden) {
                    listener.hideInfoPanel();
                } else if (distanceY < -cell / 2 && panelHidden) {
                    listener.showInfoPanel();
                }
                return true;
            }
        });
    }

    public void setSeatViewListener(SeatViewListener listener) {
        this.listener = listener;
    }

    /** The passengers whose seats the map shows and gives (the view adds to this very list). */
    public void setPassengers(List<CheckinPassenger> passengers) {
        this.passengers = passengers;
    }

    public void addPassenger(CheckinPassenger passenger) {
        passengers.add(passenger);
        invalidate();
    }

    public void setSeatMap(CkiSeatInfo[][] seats) {
        this.seats = seats;
        requestLayout();
        invalidate();
    }

    /** Which of the flight's maps is shown (0 or 1), for the passengers' recorded places. */
    public void setMapIndex(int mapIndex) {
        this.mapIndex = mapIndex;
        invalidate();
    }

    /** The seat chosen before (a seat change): drawn as taken here. */
    public void setSelectedSeat(String seatNum) {
        this.selectedSeat = seatNum;
        invalidate();
    }

    public void setSeatSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setCurrentPassenger(int index) {
        this.currentPassenger = index;
        invalidate();
    }

    public void setPanelHidden(boolean panelHidden) {
        this.panelHidden = panelHidden;
    }

    /** While the screen slides its panel, taps and pushes are ignored. */
    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /** The seat of the passenger at index is given up (free again). */
    public void clearPassengerSeat(int index) {
        if (index < 0 || index >= passengers.size()) {
            return;
        }
        free(passengers.get(index));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = seats == null ? 0 : seats.length;
        int columns = rows == 0 || seats[0] == null ? 0 : seats[0].length;
        setMeasuredDimension(resolveSize((int) (columns * cell), widthMeasureSpec),
                resolveSize((int) (rows * cell), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (seats == null) {
            return;
        }
        RectF box = new RectF();
        for (int line = 0; line < seats.length; line++) {
            if (seats[line] == null) {
                continue;
            }
            for (int column = 0; column < seats[line].length; column++) {
                CkiSeatInfo seat = seats[line][column];
                float x = column * cell;
                float y = line * cell;
                if (line == 0 || column == 0) {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(seat == null || seat.getSeatNum() == null ? "" : seat.getSeatNum(), x + cell / 2,
                            y + cell * 2 / 3, paint);
                    continue;
                }
                if (seat == null || isAisle(seat.getSeatSymbol())) {
                    continue;
                }
                int owner = ownerOf(line, column);
                int color;
                if (owner >= 0) {
                    color = owner == currentPassenger ? CURRENT : OURS;
                } else if ("@".equals(seat.getSeatSymbol()) || "$".equals(seat.getSeatSymbol())
                        || seatNum(line, column).equals(selectedSeat)) {
                    color = OURS;
                } else if ("*".equals(seat.getSeatSymbol())) {
                    color = FREE;
                } else {
                    color = TAKEN;
                }
                paint.setColor(color);
                box.set(x + 3, y + 3, x + cell - 3, y + cell - 3);
                canvas.drawRoundRect(box, 6, 6, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void tapAt(int line, int column) {
        if (seats == null || animating || line < 1 || line >= seats.length || seats[line] == null || column < 1
                || column >= seats[line].length || listener == null) {
            return;
        }
        CkiSeatInfo seat = seats[line][column];
        if (seat == null || isAisle(seat.getSeatSymbol())) {
            return;
        }
        int owner = ownerOf(line, column);
        if (owner >= 0) {
            free(passengers.get(owner));
            invalidate();
            listener.enableSeatSelection();
            listener.onSeatCleared(owner);
            return;
        }
        if (!selectable || !"*".equals(seat.getSeatSymbol()) || currentPassenger < 0
                || currentPassenger >= passengers.size()) {
            return;
        }
        CheckinPassenger passenger = passengers.get(currentPassenger);
        if (!TextUtils.isEmpty(passenger.getReservedSeatNum())) {
            listener.showReservedSeatToast(currentPassenger);
            return;
        }
        if (passenger.getRow() != 0 && passenger.getColumn() != 0) {
            listener.markSeatOccupied(currentPassenger);
            free(passenger);
        }
        seat.setSeatSymbol("@");
        passenger.setSelectedSeatNum(seatNum(line, column));
        passenger.setRow(line);
        passenger.setColumn(column);
        passenger.setMapIndex(mapIndex);
        invalidate();
        listener.showSeatPopup(seat);
        if (allSeated()) {
            listener.disableSeatSelection();
        } else {
            listener.selectNextEmptySeat(currentPassenger);
        }
    }

    private void free(CheckinPassenger passenger) {
        if (passenger.getMapIndex() == mapIndex && seats != null && passenger.getRow() > 0
                && passenger.getRow() < seats.length && seats[passenger.getRow()] != null
                && passenger.getColumn() > 0 && passenger.getColumn() < seats[passenger.getRow()].length
                && seats[passenger.getRow()][passenger.getColumn()] != null) {
            seats[passenger.getRow()][passenger.getColumn()].setSeatSymbol("*");
        }
        passenger.setSelectedSeatNum(null);
        passenger.setRow(0);
        passenger.setColumn(0);
    }

    private boolean allSeated() {
        for (CheckinPassenger p : passengers) {
            if (p.getSelectedSeatNum() == null) {
                return false;
            }
        }
        return true;
    }

    private int ownerOf(int line, int column) {
        for (int i = 0; i < passengers.size(); i++) {
            CheckinPassenger p = passengers.get(i);
            if (p.getMapIndex() == mapIndex && p.getRow() == line && p.getColumn() == column
                    && p.getSelectedSeatNum() != null) {
                return i;
            }
        }
        return -1;
    }

    /** The seat's number: its own, else row label and column letter (e.g. "12A"). */
    private String seatNum(int line, int column) {
        CkiSeatInfo seat = seats[line][column];
        if (seat != null && !TextUtils.isEmpty(seat.getSeatNum())) {
            return seat.getSeatNum();
        }
        String row = seats[line][0] == null ? "" : String.valueOf(seats[line][0].getSeatNum());
        String letter = seats[0][column] == null ? "" : String.valueOf(seats[0][column].getSeatNum());
        return row + letter;
    }

    private static boolean isAisle(String symbol) {
        return symbol == null || "=".equals(symbol) || "".equals(symbol) || " ".equals(symbol);
    }
}

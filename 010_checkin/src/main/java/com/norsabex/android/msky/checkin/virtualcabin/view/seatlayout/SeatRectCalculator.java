/*
 * Computes the screen rect of a seat position inside its cabin rect, and text boxes placed inside
 * a seat rect. getSeatRect sends cheap cabins to a proportional layout, where each seat is split
 * into part shares, and every other cabin to equal cells. Both layouts take x from the column and
 * y from the row starts held by SeatWidthCalculator, so that calculator must have run for rows to
 * get real positions. setMirrored shifts columns left by one and narrows whole seats at column 1
 * and at the second-to-last column to a fixed padding; the shared instance holds this flag for all
 * callers.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import com.norsabex.android.msky.checkin.virtualcabin.view.constants.CabinType;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatBitmapCache;

public class SeatRectCalculator {
    private CabinConfig cabinConfig;
    private SeatBitmapCache bitmapHelper;
    private SeatWidthCalculator widthCalculator;

    private boolean mirrored;

    private static volatile SeatRectCalculator instance = null;

    private SeatRectCalculator(Context context) {
        cabinConfig = CabinConfig.getInstance();
        bitmapHelper = SeatBitmapCache.getInstance(context);
        widthCalculator = SeatWidthCalculator.getInstance();
    }

    public static SeatRectCalculator getInstance(Context context) {
        if (instance == null) {
            synchronized (SeatRectCalculator.class) {
                if (instance == null) {
                    instance = new SeatRectCalculator(context);
                }
            }
        }
        return instance;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public SeatWidthCalculator getWidthCalculator() {
        return widthCalculator;
    }


    /**
     * Scales by the bitmap's height over the rect's height: a 40 by 60 bitmap in a rect 30 high
     * gives factor 2, and so a rect 80 wide and 60 high at the rect's top. With align_left false,
     * x is the rect's right edge minus the unscaled bitmap width.
     */
    public static Rect getIconRect(Rect rect, Bitmap bitmap, boolean align_left) {
        Rect rect_bitmap = SeatBitmapCache.getBitmapRect(bitmap);
        float w_h_ratio = rect_bitmap.height() / (float) rect.height();
        int width = (int) (w_h_ratio * rect_bitmap.width());
        int height = rect_bitmap.height();
        int left_top_x = align_left ? rect.left : ((rect.left + rect.width()) - rect_bitmap.width());
        int left_top_y = rect.top;
        return CanvasUtils.makeRect(left_top_x, left_top_y, width, height);
    }

    /**
     * Height over width of the bitmap that the cache returns for this cabin type with the fixed
     * arguments shown. When that bitmap is missing, both sizes read 0 and the float division
     * yields NaN.
     */
    public float getAspectRatio(CabinType cabinType) {
        int bitmapWidth = getBitmapWidth(cabinType);
        float ratio = getBitmapHeight(cabinType) / (float) bitmapWidth;
        return ratio;
    }

    private int getBitmapHeight(CabinType cabinType) {
        Bitmap superCheapSeatBitmap = bitmapHelper.getSeatBitmap(cabinType, "*", "A", 0);
        return superCheapSeatBitmap != null ? superCheapSeatBitmap.getHeight() : 0;
    }

    private int getBitmapWidth(CabinType cabinType) {
        Bitmap superCheapSeatBitmap = bitmapHelper.getSeatBitmap(cabinType, "*", "A", 0);
        return superCheapSeatBitmap != null ? superCheapSeatBitmap.getWidth() : 0;
    }

    private int getAdjustedSeatCount(String cabinKey, int level, boolean isMirrored) {
        return CabinDataTraversal.getInstance().getAdjustedSeatCount(cabinKey, level, isMirrored);
    }

    /**
     * Only CABIN_CHEAP takes the proportional layout; every other type, including null, takes
     * equal cells.
     */
    public Rect getSeatRect(SeatPositionDesc seat, Rect cabinRect) {
        CabinType cabinType = cabinConfig.getCabinType(seat.getCabinKey());
        return (cabinType == CabinType.CABIN_CHEAP)
                ? getCheapSeatRect(seat, cabinRect)
                : getStandardSeatRect(seat, cabinRect);
    }

    /**
     * Padded seats are whole seats at a mirrored edge; both rect builders give them a width of
     * getPaddingPx instead of a seat width.
     */
    private boolean isPaddedSeat(SeatPositionDesc seat) {
        return SeatPositionDesc.PART_BOTH == seat.getSeatPart()
                && (isLeftEdge(seat) || isRightEdge(seat)) && mirrored;
    }

    /**
     * True only when mirrored, for a whole seat at column 1.
     */
    public boolean isLeftEdge(SeatPositionDesc seat) {
        boolean isLeftEdge = false;
        if (mirrored && seat.getSeatPart() == SeatPositionDesc.PART_BOTH) {
            int column = seat.getColumn();
            int seatCountAt = countSeatsAt(seat);
            if (column + 1 == 2) {
                isLeftEdge = true;
            }
        }
        return isLeftEdge;
    }

    /**
     * True only when mirrored, for a whole seat whose column is two below the row's seat count,
     * such as column 6 of 8.
     */
    public boolean isRightEdge(SeatPositionDesc seat) {
        boolean isRightEdge = false;
        if (mirrored && seat.getSeatPart() == SeatPositionDesc.PART_BOTH) {
            int column = seat.getColumn();
            int seatCountAt = countSeatsAt(seat);
            if (seatCountAt - column == 2) {
                isRightEdge = true;
            }
        }
        return isRightEdge;
    }

    private int countSeatsAt(SeatPositionDesc seat) {
        return CabinDataTraversal.getInstance().getSeatCountAt(seat);
    }

    private Rect getCheapSeatRect(SeatPositionDesc seat, Rect cabinRect) {
        int level = seat.getLevel();
        String cabinKey = seat.getCabinKey();
        int line = seat.getLine();
        int column = seat.getColumn();
        int top = cabinRect.top;
        int left = cabinRect.left;
        int cabinWidth = cabinRect.width();
        int cabinHeight = cabinRect.height();
        int adjustedSeatCount = getAdjustedSeatCount(cabinKey, level, mirrored);
        // 按座位数和各部件的宽度比例，计算单位宽度
        float sidePercent = (adjustedSeatCount * 0.7627119F)
                + ((adjustedSeatCount + 1) * 0.18644068F)
                + ((adjustedSeatCount + 1) * 0.050847456F);
        // The three factors are the shares getPartSize gives to part 1, part 2 and a whole seat,
        // and they add up to 1. So sidePercent is the seat count plus one more part 1 and part 2
        // share, about n + 0.237. For example, 6 seats in a 624 px cabin give 6.237 units and a
        // scaleFactor near 100 px.
        float scaleFactor = cabinWidth / sidePercent;

        int xOffset = getSeatX(seat, column, left, scaleFactor);
        int yOffset = getSeatY(seat, top);
        int width = getPartSize(seat, 0.7627119F, scaleFactor);
        int height = getSeatHeightPx(seat, cabinKey, scaleFactor);

        return CanvasUtils.makeRect(xOffset, yOffset, width, height);
    }

    /**
     * Column 0 keeps offset 0. Otherwise each column step is one scaleFactor, counted from column
     * 1, or from column 2 when mirrored; left-edge seats then move one unit right and right-edge
     * seats move back by the padding. Example, not mirrored: column 3, scaleFactor 100, left 20,
     * whole seat gives 200 + 20 + 23.7, which the compound int assignment truncates to 243.
     */
    private int getSeatX(SeatPositionDesc seat, int column, int left, float scaleFactor) {
        int xOffset = 0;
        if (column > 0) {
            if (mirrored) {
                xOffset = (int) ((column - 1 - 1) * scaleFactor);
                if (isLeftEdge(seat)) {
                    xOffset += scaleFactor;
                } else if (isRightEdge(seat)) {
                    xOffset -= getPaddingPx();
                }
            } else {
                xOffset = (int) ((column - 1) * scaleFactor);
            }
        }

        // Left-edge seats skip the part offset and start at the cabin's left plus their column
        // offset.
        if (isLeftEdge(seat)) {
            xOffset += left;
        } else {
            xOffset += left;
            int seatPart = seat.getSeatPart();
            // 按座位部件偏移
            switch (seatPart) {
                case 1:
                    xOffset += scaleFactor * 0.050847456F / 2.0F;
                    break;
                case 2:
                    xOffset += 0;
                    break;
                case SeatPositionDesc.PART_BOTH:
                    xOffset += (0.18644068F + 0.050847456F) * scaleFactor;
                    break;
            }
        }
        return xOffset;
    }

    private int getSeatY(SeatPositionDesc seat, int top) {

        // Row start taken from SeatWidthCalculator. The top argument is not used, and a row with
        // no stored start lands at 0.
        float startPosition = widthCalculator.getStartPosition(seat);
        return (int) (startPosition);
    }

    /**
     * Padded seats get the fixed padding. Otherwise parts 1 and 2 and whole seats take their share
     * of scaleFactor, and an unknown part gives 0.
     */
    private int getPartSize(SeatPositionDesc seat, float seatW, float scaleFactor) {
        int requestWidth = 0;
        if (isPaddedSeat(seat)) {
            requestWidth = getPaddingPx();
        } else {
            int seatPart = seat.getSeatPart();
            // 按座位部件取宽度比例
            switch (seatPart) {
                case 1:
                    requestWidth += 0.18644068F * scaleFactor;
                    break;
                case 2:
                    requestWidth += scaleFactor * 0.050847456F;
                    break;
                case SeatPositionDesc.PART_BOTH:
                    requestWidth += seatW * scaleFactor;
                    break;
            }
        }
        return requestWidth;
    }

    private int getSeatHeightPx(SeatPositionDesc seat, String cabinMajorCode, float scaleFactor) {
        float aspectRatio = getAspectRatio(cabinConfig.getCabinType(cabinMajorCode));
        // A whole seat's width times the bitmap's height-to-width ratio, then scaled by the seat
        // symbol's width factor; each step truncates to int.
        int seatHeightPx = (int) (0.7627119F * scaleFactor * aspectRatio);
        float widthRatio = widthCalculator.getWidthFactor(seat);
        return (int) (seatHeightPx * widthRatio);
    }

    private Rect getStandardSeatRect(SeatPositionDesc seat, Rect cabinRect) {
        Rect symbolRect = new Rect(0, 0, 0, 0);
        int level = seat.getLevel();
        String cabinKey = seat.getCabinKey();
        int line = seat.getLine();
        int column = seat.getColumn();
        // x_start holds the cabin's top and goes only to getSeatY; y_start holds the cabin's left
        // and is the horizontal origin.
        int x_start = cabinRect.top;
        int y_start = cabinRect.left;
        int cabinWidth = cabinRect.width();
        int availHeight = cabinRect.height();
        int seatCount = getAdjustedSeatCount(cabinKey, level, mirrored);
        // A seat count of 0 skips the layout and returns an empty rect at the origin. Otherwise
        // cabinWidth / seatCount is integer division done before the float conversion, so 625 / 6
        // gives 104.0.
        if (seatCount != 0) {
            float cell_width = cabinWidth / seatCount;
            int pos_x = getStandardSeatX(seat, column, y_start, cell_width);

            int pos_y = getSeatY(seat, x_start);

            int width = getWidthOrPadding(seat, (int) cell_width);
            int height = getStandardSeatHeight(seat, cabinKey, cell_width);

            symbolRect = CanvasUtils.makeRect(pos_x, pos_y, width, height);
        }
        return symbolRect;
    }

    /**
     * Not mirrored, column c starts (c - 1) cells right of the cabin's left. Mirrored, it starts
     * (c - 2) cells plus the padding in; left-edge seats then move one cell right and right-edge
     * seats lose the padding. With cell 104 and left 40, column 3 gives 248, or 164 when mirrored
     * and not at an edge.
     */
    private int getStandardSeatX(SeatPositionDesc seat, int column, int y_start, float cell_width) {
        int xOffset = 0;
        if (column > 0) {
            if (mirrored) {
                xOffset = (int) ((column - 1 - 1) * cell_width) + getPaddingPx();
                if (isLeftEdge(seat)) {
                    xOffset += cell_width;
                } else if (isRightEdge(seat)) {
                    xOffset -= getPaddingPx();
                }
            } else {
                xOffset = (int) ((column - 1) * cell_width);
            }
        }
        return xOffset + y_start;
    }

    private int getWidthOrPadding(SeatPositionDesc seat, int cell_width) {
        int width = cell_width;
        if (isPaddedSeat(seat)) {
            width = getPaddingPx();
        }
        return width;
    }

    /**
     * Cell width times the bitmap's aspect ratio, scaled by the seat symbol's width factor.
     */
    private int getStandardSeatHeight(
            SeatPositionDesc seat,
            String cabinKey, float cell_width) {
        CabinType cabinType = cabinConfig.getCabinType(cabinKey);
        float aspectRatio = getAspectRatio(cabinType);
        int height = (int) (aspectRatio * cell_width);
        float widthRatio = widthCalculator.getWidthFactor(seat);
        return (int) (height * widthRatio);
    }

    /**
     * Fixed at 20; used both as the width of padded edge seats and as the mirrored column shift.
     */
    public int getPaddingPx() {
        return 20;
    }

    /**
     * The box's left is the seat's horizontal centre, and its top sits two thirds of the text size
     * above the seat's bottom. Its height is the seat height less the cabin ratio and a fifth:
     * business ratio 0.1585 on a seat 100 high gives height 64. The text argument is not read.
     */
    public Rect getUpperTextRect(String cabinMajorCode,
                                 Rect seatRect,
                                 Paint paint, String text) {
        CabinType cabinType = cabinConfig.getCabinType(cabinMajorCode);
        float cabinRatio = getCabinRatio(cabinType);
        float paddingBetween = 1 / 5F;
        float lifty = paint.getTextSize() * 2.0F / 3.0F;

        float x_offset = seatRect.left + seatRect.width() / 2;
        float y_offset = seatRect.top + seatRect.height() - lifty;
        float width = seatRect.width();
        float height = (1 - (cabinRatio + paddingBetween)) * seatRect.height();
        return CanvasUtils.makeRect((int) x_offset, (int) y_offset, (int) width, (int) height);
    }

    /**
     * The top sits at seat top plus h times (1 - (1 - (ratio + 0.2)) / 2). For a cheap cabin,
     * ratio 0.0735 and h 100 put it about 63.7 below the seat top, with height 72. As in
     * getUpperTextRect, the left is the seat's centre.
     */
    public Rect getLowerTextRect(String cabinMajorCode,
                                 Rect seatRect,
                                 Paint paint, String text) {
        CabinType cabinType = cabinConfig.getCabinType(cabinMajorCode);
        float cabinRatio = getCabinRatio(cabinType);
        float paddingBottom = 1 / 5F;
        float ph = seatRect.height();
        float lowerPadding = 2 / 3F * paint.getTextSize();

        float x_offset = seatRect.left + (seatRect.width() / 2);
        float y_offset = seatRect.top + (ph * (1 - (((1 - (cabinRatio + paddingBottom)) / 2F))));
        float width = seatRect.width();
        float height = (1 - (cabinRatio + paddingBottom)) * seatRect.height();
        return CanvasUtils.makeRect((int) x_offset, (int) y_offset, (int) width, (int) height);
    }

    /**
     * Cabin types not listed, and null, give 0.
     */
    public static float getCabinRatio(CabinType cabinType) {
        float cabinRatio = 0;
        if (cabinType != null) {
            switch (cabinType) {
                case CABIN_BUSINESS:
                    cabinRatio = 0.15853658F;
                    break;
                case CABIN_SUPER_CHEAP:
                    cabinRatio = 0.15853658F;
                    break;
                case CABIN_CHEAP:
                    cabinRatio = 0.073529415F;
                    break;
            }
        }
        return cabinRatio;
    }
}

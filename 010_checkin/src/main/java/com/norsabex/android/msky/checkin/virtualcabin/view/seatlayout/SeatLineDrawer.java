/*
 * Implements GroupRenderer for SeatGroupSplitter, drawing each run of marker seats as one dimmed
 * rounded rectangle across the seats' rectangles. The band comes from CabinLayout.getSymbolRect,
 * and each seat rectangle from SeatRectCalculator.getSeatRect. Runs with "^" get a thinner
 * pill-shaped band. All other symbols get a full-height box with the symbol's bitmap centred
 * inside.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.CabinBitmapCache;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.PaintFactory;

import java.util.ArrayList;

public class SeatLineDrawer implements GroupRenderer {

    private Canvas canvas;
    private SeatRectCalculator layoutHelper;
    private CabinBitmapCache symbolBitmaps;
    private CabinLayout cabinLayout;
    private boolean mirrored;
    private float cornerRadius = 0;

    public SeatLineDrawer(Canvas canvas, SeatRectCalculator layoutHelper,
                          CabinBitmapCache symbolBitmaps, CabinLayout cabinLayout) {
        this.canvas = canvas;
        this.layoutHelper = layoutHelper;
        this.symbolBitmaps = symbolBitmaps;
        this.cabinLayout = cabinLayout;
    }

    /**
     * Draws a group of marker seats on canvas.
     *
     * @param symbol
     * @param locations
     * @param seatInfos
     */
    @Override
    public void drawGroup(String symbol,
                          ArrayList<SeatPositionDesc> locations, ArrayList<CkiSeatInfo> seatInfos) {
        SeatPositionDesc firstLoc = locations.get(0);
        SeatPositionDesc lastLoc = locations.get(locations.size() - 1);
        Rect pStart = cabinLayout
                .getSymbolRect(locations.get(0).getSection(), mirrored);
        // pStart comes from the first location's section and is used for both ends. A run comes
        // from a single row, so all its locations share that section.
        Rect startRect = layoutHelper.getSeatRect(firstLoc, pStart);
        Rect endRect = layoutHelper.getSeatRect(lastLoc, pStart);
        RectF groupRect = unionRect(startRect, endRect);
        Paint dimPaint = PaintFactory.createDimPaint();
        if("^".equals(symbol)){
            // The radius is half the full group height, computed before the band is narrowed to
            // its middle third.
            cornerRadius = groupRect.height() / 2.0f;
            canvas.drawRoundRect(shrinkToBand(groupRect),cornerRadius,cornerRadius,dimPaint);
        }else {
            Bitmap bitmap = symbolBitmaps.getBitmapForSymbol(symbol);
            /** 计算获得图标的位置 */
            RectF rectIcon = computeIconRect(groupRect,bitmap);
            canvas.drawRoundRect(groupRect, 8, 8, dimPaint);
            CanvasUtils.drawBitmapF(canvas, bitmap, rectIcon);
        }
    }

    /**
     * 色块高度占总高度三分之一
     * @param rect
     * @return
     */
    private RectF shrinkToBand(RectF rect){
        RectF result = new RectF();
        result.left = rect.left;
        result.right = rect.right;
        // Keeps the middle third: a rectangle 90 high becomes a band from top + 30 to bottom - 30.
        float height = rect.height() * (1f / 3);
        result.top = rect.top + height;
        result.bottom = rect.bottom - height;
        return result;
    }

    /**
     * 计算获得图标的位置
     * @param rect
     * @param bitmap
     * @return
     */
    private RectF computeIconRect(RectF rect,Bitmap bitmap){

        // The icon is one third of the group width, keeps the bitmap's aspect ratio and is centred
        // in the group. For a 300 by 90 group at the origin and a 40 by 20 bitmap, it spans 100 to
        // 200 across and 20 to 70 down.
        float scale = (float) bitmap.getHeight() / bitmap.getWidth();

        float rctW = rect.right - rect.left;
        float rctH = rect.bottom - rect.top;

        float bmpW = rctW * (1f / 3);
        float bmpH = scale * bmpW;

        float x = rect.right - rctW / 2f;
        float y = rect.bottom - rctH / 2f;

        RectF result = new RectF();

        result.left = x - bmpW / 2f;
        result.top = y - bmpH / 2f;

        result.right = x + bmpW / 2f;
        result.bottom = y + bmpH / 2f;

        return result;
    }

    private RectF unionRect(Rect a, Rect b) {
        RectF result = new RectF();

        // Left and top come from a, and right and bottom from b. The result spans the run when the
        // first seat's rectangle lies above and to the left of the last's.
        result.left = a.left;
        result.top = a.top;
        result.right = b.right;
        result.bottom = b.bottom;

        return result;
    }
}

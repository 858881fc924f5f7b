/*
 * Draws a seat bitmap for each seat that SeatTraverser reports, placing it in the rectangle that
 * SeatRectCalculator computes. setSource must provide a seat position before traversal begins,
 * because onSeat copies that position and sets its column from the callback.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.umeutils.CollectionUtils;

/**
 * 座位绘制器
 */
public class SeatPainter implements SeatTraverser.SeatListener {

	private SeatPositionDesc seatCursor;
	private Canvas canvas;
	private Rect bounds;
	private Bitmap seatBitmap;
	private SeatRectCalculator rectCalculator;
	/**
	 * One instance is shared. Each getInstance call replaces its canvas, bounds and calculator, so
	 * the latest caller's values apply to every user.
	 */
	private static SeatPainter instance;

	public static SeatPainter getInstance(Canvas canvas, Rect bounds,
			SeatRectCalculator rectCalculator) {
		if (instance == null) {
			instance = new SeatPainter(canvas, bounds, rectCalculator);
		} else {
			instance.canvas = canvas;
			instance.bounds = bounds;
			instance.rectCalculator = rectCalculator;
		}
		return instance;
	}

	public SeatPainter(Canvas canvas, Rect bounds,
			SeatRectCalculator rectCalculator) {
		this.bounds = bounds;
		this.canvas = canvas;
		this.rectCalculator = rectCalculator;
	}

	/**
	 * The position given here is only copied in onSeat and never changed.
	 */
	public void setSource(SeatPositionDesc seatPositionDesc, Bitmap seatbitmap) {

		seatCursor = seatPositionDesc;
		seatBitmap = seatbitmap;
	}

	@Override
	public void onSeat(int wingIndex, int blockIndex, CkiSeatInfo ckiSeatInfo) {
		Rect rect;
		// Returns early when CollectionUtils.hasNull is true for the canvas and seat pair.
		if (CollectionUtils.hasNull(new Object[] { canvas, ckiSeatInfo })) {
			return;
		}
		// Each seat gets its own copy, so the column set below does not carry over to the next
		// callback.
		SeatPositionDesc nextSeat = seatCursor.copy();// 复制一份，不直接修改seatCursor
		// Block 1 draws at column wingIndex; block 2 draws at the next column. For example,
		// wingIndex 3 with block 2 draws at column 4.
		if (1 == blockIndex) {
			nextSeat.setColumnIndex(wingIndex);
			rect = rectCalculator.getSeatRect(nextSeat, bounds);
			CanvasUtils.drawBitmap(canvas, seatBitmap, rect);
		} else {
			nextSeat.setColumnIndex(wingIndex + 1);
			rect = rectCalculator.getSeatRect(nextSeat, bounds);
			CanvasUtils.drawBitmap(canvas, seatBitmap, rect);

		}
	}

}

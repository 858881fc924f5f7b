/*
 * Draws the scanning overlay that sits over the camera preview: a dimmed mask around the framing
 * rectangle taken from CameraManager, green corner brackets, a moving scan line, hint text chosen
 * by jumpFrom, and dots for candidate result points. Each onDraw call advances the animation state
 * (scanLineY, alphaIndex and the two point sets). While no result bitmap is set, it also schedules
 * the next redraw of just the frame area 100 ms later, so once the view is first drawn it keeps
 * animating itself. setmJumpFrom picks the hint text for the following draws, and clear() drops
 * the result bitmap and redraws.
 */
package com.norsabex.android.msky.app.module.ticketvalidate.barcode.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.barcode.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ViewfinderView extends View {

	/**
	 * Alpha steps that rise and fall over eight frames; alphaIndex walks them modulo the array
	 * length, so the ninth draw reuses index 0.
	 */
	private static final int[]	pulseAlphas			= { 0, 64, 128, 192, 255,
			192, 128, 64									};

	private final int			maskColor;

	private final int			resultColor;

	private final int			frameColor;

	private final int			laserColor;

	private final int			pointColor;

	private int					alphaIndex;

	private final Paint			paint;

	private Bitmap				resultBitmap;

	/**
	 * Points gathered since the last draw; onDraw swaps in a fresh set and keeps this one in
	 * lastPossibleResults so it is drawn once more, smaller and fainter.
	 */
	private Collection<ResultPoint>	possibleResultPoints;

	private Collection<ResultPoint>	lastPossibleResults;

	/**
	 * Top of the scan line in pixels; -1 means not started, so the first draw places it at
	 * frame.top. It has package access, so classes in this package can read or reset it.
	 */
	int							scanLineY			= -1;

	/**
	 * Selects the hint text: 0, 2 and 4 each draw their own pair of lines, and any other value
	 * draws no text.
	 */
	private int					jumpFrom			= 0;

	/**
	 * Used to turn dp values into pixels for the text size and the text offsets above and below
	 * the frame.
	 */
	private final float			density;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint();

		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		pointColor = resources.getColor(R.color.possible_result_points);
		alphaIndex = 0;
		possibleResultPoints = new HashSet<ResultPoint>(5);
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * @return the jumpFrom
	 */
	public int getmJumpFrom() {
		return jumpFrom;
	}

	/**
	 * @param jumpFrom
	 *            the jumpFrom to set
	 */
	public void setmJumpFrom(int jumpFrom) {
		this.jumpFrom = jumpFrom;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Log.i("AAA", "onDraw");
		// Without a framing rectangle nothing is drawn and no redraw is scheduled from here, so
		// the animation only starts once CameraManager supplies one.
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// The area outside the frame is painted with resultColor while a result bitmap is shown,
		// and with maskColor otherwise.
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// 四边阴影 //四个矩形
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The side and bottom strips start at right + 1 and bottom + 1, so the frame's right and
		// bottom edges are treated as inclusive and stay unmasked.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		// 四个角
		paint.setColor(Color.GREEN); // 设置颜色

		// Each corner is an L made of a 20×5 bar and a 5×20 bar drawn inward from that corner of
		// the frame.
		canvas.drawRect(frame.left, frame.top, frame.left + 20, frame.top + 5, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + 5, frame.top + 20, paint);

		canvas.drawRect(frame.right - 20, frame.top, frame.right, frame.top + 5, paint);
		canvas.drawRect(frame.right - 5, frame.top, frame.right, frame.top + 20, paint);

		canvas.drawRect(frame.left, frame.bottom - 5, frame.left + 20, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - 20, frame.left + 5, frame.bottom, paint);

		canvas.drawRect(frame.right - 20, frame.bottom - 5, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - 5, frame.bottom - 20, frame.right, frame.bottom, paint);

		// 绘制一条线在移动
		if (scanLineY < 0) {
			scanLineY = frame.top;
		} else if (scanLineY >= frame.bottom - 7) {
			scanLineY = frame.top;
		} else {
			scanLineY += 7;
		}
		// The line spans the full frame width, is 3 px tall and still uses the green set for the
		// corners.
		canvas.drawRect(frame.left, scanLineY, frame.right, scanLineY + 3, paint);

		// Once a result bitmap is set it covers the frame, and the delayed redraw at the end of
		// the else branch is no longer posted, so the animation stops.
		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(0xFF);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			paint.setColor(frameColor);
			canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
			canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
			canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
			canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

			paint.setColor(laserColor);
			paint.setAlpha(pulseAlphas[alphaIndex]);
			// The index advances on every animated draw and cycles through the eight pulse steps.
			alphaIndex = (alphaIndex + 1) % pulseAlphas.length;
			// 绘制位置说明文字
			paint.setColor(Color.parseColor("#ffffff"));
			// 13 dp converted to pixels; for example, density 2 gives 26 px text.
			paint.setTextSize(13 * density);
			// Each line is centred horizontally by subtracting its measured width from the canvas
			// width: a 400 px text on a 1080 px canvas starts at x = 340.
			if (jumpFrom == 0) {
				String scan_use_tip_trip_check = getResources().getString(R.string.scan_use_tips_trip_check);
				String scan_use_tips = getResources().getString(R.string.scan_auth_tips);
				float scan_use_tips_width = paint.measureText(scan_use_tips);
				float lineWidth = paint.measureText(scan_use_tip_trip_check);

				canvas.drawText(scan_use_tips, (width - scan_use_tips_width) / 2, frame.top - 26 * density, paint);
				canvas.drawText(scan_use_tip_trip_check, (width - lineWidth) / 2, frame.bottom + 46 * density, paint);
			} else if (jumpFrom == 2) {
			  String  scan_use_tips = getResources().getString(R.string.scan_auth_tips);
			  String  scan_tips = "将航旅图形口令放入框内，即可自动扫描";
			  float scan_tips_width = paint.measureText(scan_tips);
			  float scan_use_tips_width = paint.measureText(scan_use_tips);

			  canvas.drawText(scan_tips, (width - scan_tips_width) / 2, frame.bottom + 46 * density, paint);
			  canvas.drawText(scan_use_tips, (width - scan_use_tips_width) / 2, frame.bottom + 68 * density, paint);

			}else if (jumpFrom == 4) {
				String  scan_use_tips = getResources().getString(R.string.scan_auth_tips);
				String  scan_tips = "将登机牌二维码放入框内，即可自动扫描";
				float scan_tips_width = paint.measureText(scan_tips);
				float scan_use_tips_width = paint.measureText(scan_use_tips);

				canvas.drawText(scan_tips, (width - scan_tips_width) / 2, frame.bottom + 46 * density, paint);
				canvas.drawText(scan_use_tips, (width - scan_use_tips_width) / 2, frame.bottom + 68 * density, paint);
				
			}

			// Both sets are read before the swap. New candidates are drawn at radius 6 with full
			// alpha, then become lastPossibleResults and are drawn on the next frame at radius 3
			// with alpha 0x7F, after which they are dropped. Coordinates are relative to the
			// frame, hence the frame.left and frame.top offsets.
			Collection<ResultPoint> currentPossible = possibleResultPoints;
			Collection<ResultPoint> currentLast = lastPossibleResults;
			// With no new points, the last set is cleared, so old dots disappear one frame after
			// the candidates stop.
			if (currentPossible.isEmpty()) {
				lastPossibleResults = null;
			} else {
				possibleResultPoints = new HashSet<ResultPoint>(5);
				lastPossibleResults = currentPossible;
				paint.setAlpha(0xFF);
				paint.setColor(pointColor);
				for (ResultPoint point : currentPossible) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(0x7F);
				paint.setColor(pointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
				}
			}

			// Request another update at the animation interval, but only
			// repaint the laser line, not the entire viewfinder mask.
			postInvalidateDelayed(100L, frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	/**
	 * Clearing the bitmap lets the next onDraw take the animated branch again, which resumes the
	 * self-scheduled redraws.
	 */
	public void clear() {
		this.resultBitmap = null;
		invalidate();
	}

}

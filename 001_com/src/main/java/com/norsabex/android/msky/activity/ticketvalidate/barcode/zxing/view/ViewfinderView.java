/*
 * Draws the scanning overlay that sits above a camera preview. It reads the framing rectangle from
 * the CameraManager singleton, darkens everything outside it, marks the frame with green corners
 * and a sliding line, and draws candidate points supplied through addPossibleResultPoint as dots.
 * While resultBitmap is null, each onDraw posts a repaint of the frame area 100 ms later, so the
 * animation keeps running without outside calls. Points gathered since the last frame are drawn
 * large once, drawn small on the next frame, and then dropped.
 */
package com.norsabex.android.msky.activity.ticketvalidate.barcode.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.norsabex.android.msky.business.barcode.zxing.camera.CameraManager;
import com.norsabex.android.msky.app.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

  /**
   * Alpha steps for the frame paint; alphaIndex advances one step per animated frame and wraps by
   * modulo, so the cycle repeats every 8 frames.
   */
  private static final int[] alphas = {0, 64, 128, 192, 255, 192, 128,64};
  private final Paint paint;
  private Bitmap resultBitmap;
  private final int maskColor;
  private final int resultColor;
  private final int laserColor;
  private final int frameColor;
  private final int pointColor;
  private int alphaIndex;
  /**
   * Points added since the last onDraw; onDraw swaps in a fresh set whenever this one is
   * non-empty.
   */
  private Collection<ResultPoint> possiblePoints;
  /**
   * The set drawn as large dots on the previous frame, drawn small on this frame; null when the
   * previous frame had no points.
   */
  private Collection<ResultPoint> lastPossibleResultPoints;
/**
 * -1 means the line has not started yet, so the first draw snaps it to frame.top.
 */
int scannerLineY = -1;// 扫描线y坐标

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Initialize these once for performance rather than calling them every time in onDraw().
    paint = new Paint();
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);///遮罩层颜色
    resultColor = resources.getColor(R.color.result_view);
    laserColor = resources.getColor(R.color.viewfinder_laser);
    frameColor = resources.getColor(R.color.viewfinder_frame);
    pointColor = resources.getColor(R.color.possible_result_points);
    alphaIndex = 0;
    possiblePoints = new HashSet<ResultPoint>(5);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    Log.i("AAA", "onDraw");
    // Null means the camera has no framing rect yet; nothing is drawn and no repaint is posted, so
    // the view stays blank until something invalidates it again.
    Rect frame = CameraManager.get().getFramingRect();
    if (frame == null) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // Draw the exterior (i.e. outside the framing rect) darkened
    paint.setColor(resultBitmap != null ? resultColor : maskColor);

        // Four rectangles tile the area around the frame: a full-width top band, left and right
        // strips as tall as the frame, and a bottom band; the +1 leaves the frame's right and
        // bottom edges inside the clear area.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    // Each corner gets two opaque green bars, 20 px long and 5 px thick, that meet to form an L
    // just inside the frame.
    paint.setColor(0xFF00FF00);
canvas.drawRect(frame.left, frame.top, frame.left + 20, frame.top + 5, paint);
canvas.drawRect(frame.left, frame.top, frame.left + 5, frame.top + 20, paint);
canvas.drawRect(frame.right - 20, frame.top, frame.right, frame.top + 5, paint);
canvas.drawRect(frame.right - 5, frame.top, frame.right, frame.top + 20, paint);
canvas.drawRect(frame.left, frame.bottom - 5, frame.left + 20, frame.bottom,
        paint);
canvas.drawRect(frame.left, frame.bottom - 20, frame.left + 5, frame.bottom,
        paint);
canvas.drawRect(frame.right - 20, frame.bottom - 5, frame.right,
        frame.bottom, paint);
canvas.drawRect(frame.right - 5, frame.bottom - 20, frame.right,
        frame.bottom, paint);

    // The line moves 5 px per frame and wraps once it comes within 5 px of the bottom; with top
    // 100 and bottom 300 it goes 100, 105, …, 295 and then back to 100.
    if (this.scannerLineY < 0) {// 绘制移动线
        this.scannerLineY = frame.top;
    } else if (this.scannerLineY >= frame.bottom - 5) {
        this.scannerLineY = frame.top;
    } else {
        this.scannerLineY += 5;
    }
    // Drawn 3 px tall with the green paint that is still set.
    canvas.drawRect(frame.left, this.scannerLineY, frame.right,
            this.scannerLineY + 3, paint);
    // With a result bitmap present no delayed repaint is posted, so the line and the points stop
    // moving until the view is invalidated.
    if (resultBitmap != null) {
      // Draw the opaque result bitmap over the scanning rectangle
      paint.setAlpha(255);
      canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
    } else {
      // Draw the border of the framing rectangle
      paint.setColor(laserColor);
      // A 2-px border in the laser color traced along the frame edges.
      canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
      canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
      canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
      canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

      paint.setColor(frameColor);
      paint.setAlpha(alphas[alphaIndex]);
      alphaIndex = (alphaIndex+1)%alphas.length;

        // Both collections are snapshotted first so that addPossibleResultPoint calls made during
        // this draw land in the fresh set for the next frame; an empty current set also clears the
        // previous set, so old dots vanish.
        Collection<ResultPoint> currentPossible = possiblePoints;
      Collection<ResultPoint> currentLast = lastPossibleResultPoints;
      if (currentPossible.isEmpty()) {
        lastPossibleResultPoints = null;
      } else {
        possiblePoints = new HashSet<ResultPoint>(5);
        lastPossibleResultPoints = currentPossible;
        paint.setAlpha(255);
        paint.setColor(pointColor);
        for (ResultPoint point : currentPossible) {
          // Point coordinates are relative to the frame's top-left, hence the offset by frame.left
          // and frame.top.
          canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
        }
      }
      if (currentLast != null) {
        paint.setAlpha(127);
        paint.setColor(pointColor);
        for (ResultPoint point : currentLast) {
          canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
        }
      }

      // Request another update at the animation interval, repainting only the framing rectangle.
      postInvalidateDelayed(100L, frame.left, frame.top, frame.right, frame.bottom);
    }
  }

  /**
   * Invalidating redraws with the mask color and restarts the delayed-repaint loop.
   */
  public final void clearResultBitmap() {
    resultBitmap = null;
    invalidate();
  }

  /**
   * The point stays in the collection until the next onDraw takes it.
   */
  public final void addPossibleResultPoint(ResultPoint point) {
    possiblePoints.add(point);
  }
}

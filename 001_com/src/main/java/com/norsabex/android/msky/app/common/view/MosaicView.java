/*
 * Shows a bitmap with a second overlay bitmap of the same pixel size drawn on top through one
 * shared matrix, so strokes painted into the overlay land on the matching image pixels. setBitmap
 * must supply the image first. The first onSizeChanged that finds an image then fits and centres
 * it and allocates the overlay and its canvas, which onDraw and the stroke methods rely on.
 * startStroke, continueStroke and endStroke map each screen point back to bitmap pixels with the
 * inverse of displayMatrix and paint into the overlay, while pan and zoomAt apply each change to
 * displayMatrix, contentMatrix and saveMatrix alike. On each draw the view hands displayMatrix to
 * its TouchGestureListener and, unless fitting is pending, nudges the image back toward the view
 * and toward a zoom between 1 and 3.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.common.util.mosaic.PathStroke;
import com.norsabex.android.msky.app.common.util.mosaic.TouchGestureListener;

import java.util.ArrayList;

public class MosaicView extends View
{

    /**
     * 显示画面所用的matrix对象。依靠此对象在Canvas中绘制经过缩放、移动等处理之后的画面。
     */
    private Matrix displayMatrix = new Matrix();
    /**
     * 记录图片的真实尺寸。这不是显示出来的图片尺寸。
     */
    private int bitmapWidth, bitmapHeight;
    /**
     * 画笔的宽度。
     */
    public int brushSize = 15;

    /**
     * 为true时在画布中心绘制光标。
     */
    public boolean centerCursor = false;

    /**
     * 为true时按视图尺寸重新适配图片，且onDraw中不做光标绘制与回弹处理。
     */
    private boolean fitPending;
    /**
     * 自动适应屏幕的比例尺。
     */
    private float fitScale;
    /**
     * 回弹缩放的中心点以及当前缩放比例。
     */
    private float pivotX, pivotY, scale;

    /**
     * Recycles the source, overlay and backup bitmaps; recycleBitmap skips any that is null or
     * already recycled, so a second call, or a call before layout has created the overlay, simply
     * passes over those bitmaps.
     */
    public void releaseBitmaps()
    {
        recycleBitmap(sourceBitmap);
        recycleBitmap(mosaicBitmap);
        recycleBitmap(backupBitmap);
    }

    /**
     * Returns true only when it actually recycled the bitmap; null or already-recycled input
     * returns false without touching it.
     */
    private boolean recycleBitmap(Bitmap bitmap)
    {
        if (bitmap != null && (!bitmap.isRecycled()))
        {
            bitmap.recycle();
            return true;
        }
        return false;
    }

    public void setCursorLocked(boolean isLocked)
    {

    }

    /**
     * 用于绘图时，所需的画笔。
     */
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);

    /**
     * 是否在手指位置显示光标。
     */
    private boolean showCursor = false;

    /**
     * 打马赛克之前的原图。
     */
    private Bitmap sourceBitmap;
    /**
     * 存储打马赛克的Bitmap对象。
     */
    private Bitmap mosaicBitmap;
    /**
     * 备用的Bitmap，释放时一并回收。
     */
    private Bitmap backupBitmap;
    /**
     * 用于在mMosaicBitmap上绘图时，所需的画布。
     */
    private Canvas mosaicCanvas;

    /**
     * 保存所有笔迹的列表。
     */
    private ArrayList<PathStroke> strokes = new ArrayList<PathStroke>();

    /**
     * 与显示矩阵同步平移、缩放的辅助matrix。
     */
    private Matrix saveMatrix = new Matrix();

    /**
     * 在Canvas上绘图时，使用到的画笔。
     */
    private Paint strokePaint;
    /**
     * 利用strokePath来绘制画笔路径。
     */
    private Path strokePath = new Path();
    /**
     * 开始新笔迹时回调的监听器。
     */
    private StrokeListener strokeListener;
    /**
     * 上一次笔迹路径的点记录。
     */
    private float lastX, lastY;
    /**
     * 光标的横纵坐标，即绘制Circle时所需的坐标值。
     */
    private float cursorX, cursorY;

    /**
     * View size captured in onSizeChanged; onDraw uses it for the centre and edge targets of the
     * bounce-back.
     */
    private int viewWidth, viewHeight;

    /**
     * Outline paint for the cursor circle; this and cursorFillPaint are created once, on the first
     * draw with the overlay shown.
     */
    private Paint cursorStrokePaint;

    private Paint cursorFillPaint;
    /**
     * 图像内容相对于View的绘制区域。
     */
    private RectF contentRect;

    /**
     * 图片适配屏幕后的显示尺寸。
     */
    private int displayWidth, displayHeight;

    /**
     * 用于计算图像内容当前显示区域的matrix。
     */
    private Matrix contentMatrix = new Matrix();

    /**
     * 如果此变量为false，那么需要执行自动缩放图片以适应屏幕尺寸的处理。
     */
    private boolean laidOut = false;

    /**
     * When true, onDraw skips the cursor circles and all bounce-back correction, leaving the image
     * where pan and zoom put it.
     */
    private boolean overlayHidden = false;

    /**
     * Invalidates so the change shows on the next frame; unhiding also lets the bounce-back run
     * again, since it only runs from onDraw.
     */
    public void setOverlayHidden(boolean hide)
    {
        overlayHidden = hide;
        invalidate();
    }

    /**
     * 设置回弹缩放的中心点。
     */
    public void setPivot(float x, float y)
    {
        // The pivot is in view coordinates and is used only by the zoom corrections in onDraw;
        // zoomAt takes its own focus point instead.
        pivotX = x;
        pivotY = y;
    }

    // 开始新笔画
    public void startStroke(float x, float y)
    {
        // The listener is notified before any mapping or drawing, so it sees the overlay as it was
        // before this stroke.
        float[] pos = { x, y };

        if (strokeListener != null)
            strokeListener.onStrokeStart();

        // 逆向矩阵
        Matrix reverse = new Matrix();
        // displayMatrix maps bitmap pixels to view pixels, so its inverse turns the touch point
        // into overlay pixel coordinates. Example: with fitScale about 2.778 and the image centred
        // at offset (0, 240), a touch at (540, 960) maps to about (1500, 2000), the centre of a
        // 3000x4000 bitmap.
        displayMatrix.invert(reverse);

        reverse.mapPoints(pos);
        float mappedX = pos[0];
        float mappedY = pos[1];

        // 重置笔刷路径
        strokePath.reset();
        strokePath.moveTo(mappedX, mappedY);

        // 修正笔刷大小
        strokePaint.setStrokeWidth(brushSize / fitScale / scale);
        // 绘制笔迹到马赛克画布
        mosaicCanvas.drawPath(strokePath, strokePaint);
        // lastX and lastY stay in bitmap pixels for building the path, while cursorX and cursorY
        // keep the raw view point for drawing the cursor circle.
        lastX = mappedX;
        lastY = mappedY;
        cursorX = x;
        cursorY = y;
        invalidate();

    }

    /**
     * 用户手指坐标移动时，添加新的笔迹。
     * 
     * @param x
     * @param y
     */
    public void continueStroke(float x, float y)
    {
        float[] pos = { x, y };
        // 逆向矩阵
        Matrix reverse = new Matrix();
        displayMatrix.invert(reverse);

        // The inverse is recomputed on every call because pan or zoom may have changed
        // displayMatrix in the middle of a stroke.
        reverse.mapPoints(pos);
        float mappedX = pos[0];
        float mappedY = pos[1];

        float dx = Math.abs(mappedX - lastX);
        float dy = Math.abs(mappedY - lastY);
        // Moves under 3 bitmap pixels on both axes are ignored, so the path, last point and cursor
        // only update after a move of at least 3 on either axis.
        if (dx >= 3 || dy >= 3)
        {
            // The previous point becomes the control point and the midpoint to the new point
            // becomes the end, which smooths the curve. strokePath still holds every segment since
            // startStroke, so each accepted move draws the whole stroke again onto the overlay.
            strokePath.quadTo(lastX, lastY, (lastX + mappedX) / 2, (lastY + mappedY) / 2);

            // 修正笔刷大小
            strokePaint.setStrokeWidth(brushSize * fitScale / scale);
            // 绘制笔迹到马赛克画布
            mosaicCanvas.drawPath(strokePath, strokePaint);

            lastX = mappedX;
            lastY = mappedY;
            cursorX = x;
            cursorY = y;
        }
        // Invalidated even when the move fell below the threshold, so every touch event still
        // leads to a redraw.
        invalidate();
    }

    /**
     * 清空当前笔迹路径。
     */
    public void getDoubleDownPoint()
    {
        // Drops the in-progress path without drawing it; whatever this stroke has already painted
        // onto the overlay bitmap stays.
        strokePath.reset();
        invalidate();
    }

    // 结束笔画
    public void endStroke(float x, float y)
    {
        // Each quadTo stops at the midpoint of the last two accepted points, so this line finishes
        // the stroke at the last accepted point itself.
        strokePath.lineTo(lastX, lastY);
        // Dividing by the zoom keeps the on-screen width at brushSize. With brushSize 15, fitScale
        // about 2.778 and scale 1 the width is about 41.7 bitmap pixels, which displayMatrix
        // shrinks back to 15 view pixels; at scale 2 it is about 20.8.
        strokePaint.setStrokeWidth(brushSize * fitScale / scale);
        // 绘制笔迹到马赛克画布
        mosaicCanvas.drawPath(strokePath, strokePaint);

        // 保存笔迹到列表中
        strokes.add(new PathStroke(strokePath, strokePaint, scale));
        // Reset after the path is handed to PathStroke, so the next startStroke begins from an
        // empty path.
        strokePath.reset();
        invalidate();
    }

    /**
     * 在新建的图像View中，为了加载完View之后自动缩放图片以适应屏幕尺寸，设置此标志。
     */
    public void requestFit()
    {
        // While this flag is set, onSizeChanged also runs its top-left fit, and onDraw skips the
        // matrix hand-off, the cursor and the bounce-back.
        fitPending = true;
    }

    /**
     * View的尺寸发生改变时，回调此函数。这个函数主要用于对新建的View进行自动缩放到适应屏幕大小，并居中显示。
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {

        // This block fits the image with no centring offset, needs sourceBitmap already set and
        // creates no overlay. When the layout block below also runs, it replaces displayMatrix and
        // contentRect afterwards, so the image ends up centred.
        if (fitPending)
        {
            viewWidth = w;
            viewHeight = h;
            fitScale = fitScale(viewWidth, viewHeight, sourceBitmap.getWidth(),
                    sourceBitmap.getHeight());

            // setScale discards any earlier pan or zoom in displayMatrix and leaves the plain fit,
            // one bitmap pixel to 1/fitScale view pixels.
            displayMatrix.setScale(1f / fitScale, 1.f / fitScale);

            displayWidth = (int) (bitmapWidth / fitScale);
            displayHeight = (int) (bitmapHeight / fitScale);

            contentRect = new RectF(0, 0, displayWidth, displayHeight);
            displayMatrix.postTranslate(0, 0);
            saveMatrix.postTranslate(0, 0);
            // scale counts zoom relative to the fitted size, so 1 means the image exactly fits the
            // view.
            scale = 1;

        }
        // Runs only for the first size change that finds an image; if sourceBitmap is still null,
        // laidOut stays false and a later size change does the fit.
        if (!laidOut && sourceBitmap != null)
        {

            viewWidth = w;
            viewHeight = h;
            fitScale = fitScale(viewWidth, viewHeight, sourceBitmap.getWidth(),
                    sourceBitmap.getHeight());

            displayMatrix.setScale(1f / fitScale, 1.f / fitScale);

            displayWidth = (int) (bitmapWidth / fitScale);
            displayHeight = (int) (bitmapHeight / fitScale);

            // Centres the fitted image. Example: a 1080x1920 view and a 3000x4000 bitmap give
            // fitScale about 2.778, a 1080x1440 display size and offsets (0, 240).
            int offsetX = (viewWidth - displayWidth) / 2;
            int offsetY = (viewHeight - displayHeight) / 2;

            contentRect = new RectF(offsetX, offsetY, offsetX + displayWidth,
                    offsetY + displayHeight);
            displayMatrix.postTranslate(offsetX, offsetY);
            saveMatrix.postTranslate(offsetX, offsetY);

            // The overlay has the bitmap's full pixel size, not the display size, so strokes keep
            // full resolution and both bitmaps line up under the one displayMatrix.
            mosaicBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                    Bitmap.Config.ARGB_8888);
            mosaicCanvas = new Canvas(mosaicBitmap);
            scale = 1;

            laidOut = true;
        }

    }

    /**
     * Returns bitmap pixels per view pixel along whichever side limits the fit: a view relatively
     * narrower than the image is fitted by width, otherwise by height. Example: view 1080x1920
     * (ratio 0.5625) and bitmap 3000x4000 (ratio 0.75) give 3000 / 1080, about 2.778.
     */
    private float fitScale(int viewW, int viewH, int bitmapW, int bitmapH)
    {
        if ((float) viewW / viewH < (float) bitmapW / bitmapH)
            return (float) bitmapW / viewW;
        else
            return (float) bitmapH / viewH;
    }

    /**
     * 构造函数
     * 
     * @param context
     * @param attrs
     */
    public MosaicView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The gesture listener is given this view, and onDraw passes it displayMatrix on each
        // frame through updateMatrix.
        touchHandler = new TouchGestureListener(context, this);
        setOnTouchListener(touchHandler);

        setFocusable(true);

        // 构造strokePaint
        strokePaint = new Paint();
        // Stroke style with round joins and caps gives the brush rounded ends; the width set here
        // is replaced by every stroke call.
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(false);
        strokePaint.setColor(0x7fffffff);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(brushSize);
    }

    /**
     * 设置是否显示光标。
     * 
     * @param showCursor
     */
    public void setShowCursor(boolean showCursor)
    {
        this.showCursor = showCursor;
    }

    /**
     * Current zoom relative to the fitted size, as tracked by zoomAt and by the zoom corrections
     * in onDraw.
     */
    public float getScale()
    {
        return scale;
    }

    /**
     * startStroke calls onStrokeStart once per stroke, before it maps the point or draws anything.
     */
    public interface StrokeListener
    {

        /**
         * 开始绘制笔迹时回调。
         */
        public void onStrokeStart();
    }

    /**
     * 手势处理对象。通过此对象，完成画布的缩放、移动等等操作。
     */
    private TouchGestureListener touchHandler;

    /**
     * 平移画面。
     * 
     * @param panX
     * @param panY
     */
    public void pan(float panX, float panY)
    {
        // All three matrices get the same translation, so the drawn image and the bounds computed
        // from contentMatrix stay aligned.
        displayMatrix.postTranslate(panX, panY);

        contentMatrix.postTranslate(panX, panY);

        saveMatrix.postTranslate(panX, panY);
        invalidate();
    }

    /**
     * 将当前MosaicView缩放一定比例。
     * 
     * @param x
     *            缩放焦点
     * @param y
     *            缩放焦点
     * @param ratio
     *            缩放比例
     * @param d
     *            未使用
     */
    public void zoomAt(float x, float y, float ratio, float d)
    {

        // scale is multiplied rather than set, so two zooms by 1.5 give 2.25; the matrices scale
        // about the focus point (x, y) in view coordinates.
        scale *= ratio;
        displayMatrix.postScale(ratio, ratio, x, y);

        contentMatrix.postScale(ratio, ratio, x, y);

        saveMatrix.postScale(ratio, ratio, x, y);

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // 绘制显示图片内容
        canvas.drawBitmap(sourceBitmap, displayMatrix, bitmapPaint);

        // The overlay is drawn through the same matrix right after the source, so its pixels sit
        // exactly over the image pixels they were painted on.
        canvas.drawBitmap(mosaicBitmap, displayMatrix, bitmapPaint);

        /**
         * 等待自适应屏幕时，不绘制光标，也不做回弹处理。
         */
        if (!fitPending)
        {
            // The gesture listener gets the matrix as it stands after any correction applied on
            // the previous frame.
            touchHandler.updateMatrix(displayMatrix);

            // 计算图像内容当前的显示区域
            RectF temp = new RectF();
            // contentRect holds the image bounds right after the fit and contentMatrix only the
            // pan and zoom applied since then, so temp is where the image sits on screen now.
            contentMatrix.mapRect(temp, contentRect);

            if (!overlayHidden)
            {

                // The paints are built on first use and reused on later frames.
                if (cursorStrokePaint == null)
                {
                    cursorStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    cursorStrokePaint.setStyle(Paint.Style.STROKE);
                    cursorStrokePaint.setColor(0xff9b9b9b);
                    cursorStrokePaint.setAntiAlias(true);
                    cursorStrokePaint.setStrokeWidth(2);
                }
                if (cursorFillPaint == null)
                {
                    cursorFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    cursorFillPaint.setStyle(Paint.Style.FILL);
                    cursorFillPaint.setColor(0x7f9b9b9b);
                    cursorFillPaint.setAntiAlias(true);
                }

                if (showCursor)
                {
                    // brushSize / 2 is integer division, so a brushSize of 15 gives a radius of 7
                    // view pixels; both circles are drawn at the last touch point in view
                    // coordinates.
                    canvas.drawCircle(cursorX, cursorY, brushSize / 2,
                            cursorFillPaint);
                    canvas.drawCircle(cursorX, cursorY, brushSize / 2,
                            cursorStrokePaint);
                }
                if (centerCursor)
                {
                    // The centre cursor overwrites cursorX and cursorY, so with both flags set the
                    // touch cursor is drawn at the centre until the next stroke call moves it.
                    cursorX = canvas.getWidth() / 2;
                    cursorY = canvas.getHeight() / 2;
                    canvas.drawCircle(cursorX, cursorY, brushSize / 2,
                            cursorFillPaint);
                    canvas.drawCircle(cursorX, cursorY, brushSize / 2,
                            cursorStrokePaint);
                }
                // 画面弹性处理
                if (Math.abs((temp.left + temp.right) / 2 - viewWidth / 2) > 1
                        || Math.abs((temp.top + temp.bottom) / 2 - (viewHeight / 2)) > 1)
                {
                    // At zoom 1 or below, an image centre more than 1 pixel off the view centre is
                    // pulled back by a tenth of the gap per frame: 100 pixels off moves 10, then
                    // 9, then 8.1, until within 1 pixel.
                    if (scale <= 1)
                    {
                        float dx = -((temp.left + temp.right) / 2 - viewWidth / 2) / 10;
                        float dy = -((temp.top + temp.bottom) / 2 - viewHeight / 2) / 10;
                        displayMatrix.postTranslate(dx, dy);
                        contentMatrix.postTranslate(dx, dy);
                        saveMatrix.postTranslate(dx, dy);
                        // Invalidating from onDraw requests another frame, which keeps this easing
                        // running until its condition no longer holds.
                        invalidate();
                        // Below zoom 0.999 the scale grows by the eighth root of 1/scale each
                        // frame, about pivotX and pivotY. Example: scale 0.5 gives s about 1.0905
                        // and a new scale about 0.545, approaching 1 without passing it.
                        if (scale - 1 < -0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(Math
                                    .sqrt(1 / scale)));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        else if (scale - 3 > 0.001)
                        {
                            // Above zoom 3.001 the scale shrinks by the fourth root of 3/scale.
                            // Example: scale 4.8 gives s about 0.889 and a new scale about 4.27,
                            // approaching 3 from above.
                            float s = (float) Math.sqrt(Math.sqrt(3 / scale));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }

                        // Returning ends this frame, so the edge checks below run only once the
                        // centre is within 1 pixel or the zoom is above 1.
                        return;
                    }
                }

                // 按放大后的尺寸检查边界
                if (scale > 1 && temp.right - temp.left > viewWidth
                        && temp.bottom - temp.top < viewHeight)
                { // 水平可以超过最大显示范围
                    // 检查边界
                    if (temp.left > 0)
                    {
                        // Image wider than the view but shorter: a gap at the left edge closes by
                        // a tenth per frame while the image also eases toward vertical centre.
                        float dx = -temp.left / 10;
                        float dy = -((temp.top + temp.bottom) / 2 - viewHeight / 2) / 10;
                        displayMatrix.postTranslate(dx, dy);
                        contentMatrix.postTranslate(dx, dy);
                        invalidate();
                        if (scale - 1 < -0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(Math
                                    .sqrt(1 / scale)));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        else if (scale - 3 > 0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(3 / scale));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        return;
                    }
                    // A gap at the right edge instead moves the image right by a tenth of that
                    // gap, with the same vertical centring.
                    if (temp.right < viewWidth)
                    {
                        float dx = (viewWidth - temp.right) / 10;
                        float dy = -((temp.top + temp.bottom) / 2 - viewHeight / 2) / 10;
                        displayMatrix.postTranslate(dx, dy);
                        contentMatrix.postTranslate(dx, dy);
                        saveMatrix.postTranslate(dx, dy);
                        invalidate();
                        if (scale - 1 < -0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(Math
                                    .sqrt(1 / scale)));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        else if (scale - 3 > 0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(3 / scale));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        return;
                    }
                    else
                    {
                        // Both horizontal edges already cover the view, so only the vertical
                        // centring is applied.
                        float dx = 0;
                        float dy = -((temp.top + temp.bottom) / 2 - viewHeight / 2) / 10;
                        displayMatrix.postTranslate(dx, dy);
                        contentMatrix.postTranslate(dx, dy);
                        saveMatrix.postTranslate(dx, dy);
                        invalidate();
                        if (scale - 1 < -0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(Math
                                    .sqrt(1 / scale)));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        else if (scale - 3 > 0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(3 / scale));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        return;
                    }
                }
                else if (scale > 1 && temp.right - temp.left < viewWidth
                        && temp.bottom - temp.top > viewHeight)
                {
                    // Image taller than the view but narrower, the mirror case: a gap at the top
                    // or bottom closes by a tenth per frame while the image eases toward
                    // horizontal centre.
                    if (temp.top > 0)
                    {
                        float dx = -((temp.left + temp.right) / 2 - viewWidth / 2) / 10;
                        float dy = -temp.top / 10;
                        displayMatrix.postTranslate(dx, dy);
                        contentMatrix.postTranslate(dx, dy);
                        saveMatrix.postTranslate(dx, dy);
                        invalidate();
                        if (scale - 1 < -0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(Math
                                    .sqrt(1 / scale)));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        else if (scale - 3 > 0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(3 / scale));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        return;
                    }
                    if (temp.bottom < viewHeight)
                    {
                        // 向下移动，补齐bottom与viewHeight之间的距离
                        float dx = -((temp.left + temp.right) / 2 - viewWidth / 2) / 10;
                        float dy = -(temp.bottom - viewHeight) / 10;
                        displayMatrix.postTranslate(dx, dy);
                        contentMatrix.postTranslate(dx, dy);
                        saveMatrix.postTranslate(dx, dy);
                        invalidate();
                        if (scale - 1 < -0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(Math
                                    .sqrt(1 / scale)));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        else if (scale - 3 > 0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(3 / scale));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        return;
                    }
                    else
                    {
                        // Both vertical edges already cover the view, so only the horizontal
                        // centring is applied.
                        float dx = -((temp.left + temp.right) / 2 - viewWidth / 2) / 10;
                        float dy = 0;
                        displayMatrix.postTranslate(dx, dy);
                        contentMatrix.postTranslate(dx, dy);
                        saveMatrix.postTranslate(dx, dy);
                        invalidate();
                        if (scale - 1 < -0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(Math
                                    .sqrt(1 / scale)));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        else if (scale - 3 > 0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(3 / scale));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        return;
                    }
                }
                else if (scale > 1 && temp.right - temp.left > viewWidth
                        && temp.bottom - temp.top > viewHeight)
                {
                    // Image larger than the view both ways: each edge that has moved inside the
                    // view closes a tenth of its gap, and several edges can move in one frame
                    // because these checks do not return.
                    if (temp.top > 0)
                    {
                        float dx = 0;
                        float dy = -temp.top / 10;
                        displayMatrix.postTranslate(dx, dy);
                        contentMatrix.postTranslate(dx, dy);
                        saveMatrix.postTranslate(dx, dy);
                        invalidate();
                    }
                    if (temp.bottom < viewHeight)
                    {
                        float dx = 0;
                        float dy = (viewHeight - temp.bottom) / 10;
                        displayMatrix.postTranslate(dx, dy);
                        contentMatrix.postTranslate(dx, dy);
                        saveMatrix.postTranslate(dx, dy);
                        invalidate();
                    }
                    if (temp.left > 0)
                    {
                        float dx = -temp.left / 10;
                        float dy = 0;
                        displayMatrix.postTranslate(dx, dy);
                        contentMatrix.postTranslate(dx, dy);
                        saveMatrix.postTranslate(dx, dy);
                        invalidate();
                    }
                    if (temp.right < viewWidth)
                    {
                        float dx = (viewWidth - temp.right) / 10;
                        float dy = 0;
                        displayMatrix.postTranslate(dx, dy);
                        contentMatrix.postTranslate(dx, dy);
                        saveMatrix.postTranslate(dx, dy);
                        invalidate();
                        if (scale - 1 < -0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(Math
                                    .sqrt(1 / scale)));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        else if (scale - 3 > 0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(3 / scale));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        return;
                    }
                    else
                    {
                        // No gap at the right edge, so only the zoom correction remains for this
                        // frame.
                        if (scale - 1 < -0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(Math
                                    .sqrt(1 / scale)));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        else if (scale - 3 > 0.001)
                        {
                            float s = (float) Math.sqrt(Math.sqrt(3 / scale));
                            scale *= s;
                            displayMatrix.postScale(s, s, pivotX, pivotY);
                            contentMatrix.postScale(s, s, pivotX, pivotY);
                            saveMatrix.postScale(s, s, pivotX, pivotY);
                            invalidate();
                        }
                        return;
                    }
                }
                else
                {

                    // Every other case, such as an image that fits inside the view at zoom above
                    // 1, gets only the zoom correction.
                    if (scale - 1 < -0.001)
                    {
                        float s = (float) Math
                                .sqrt(Math.sqrt(Math.sqrt(1 / scale)));
                        scale *= s;
                        displayMatrix.postScale(s, s, pivotX, pivotY);
                        contentMatrix.postScale(s, s, pivotX, pivotY);
                        saveMatrix.postScale(s, s, pivotX, pivotY);
                        invalidate();
                    }
                    else if (scale - 3 > 0.001)
                    {
                        float s = (float) Math.sqrt(Math.sqrt(3 / scale));
                        scale *= s;
                        displayMatrix.postScale(s, s, pivotX, pivotY);
                        contentMatrix.postScale(s, s, pivotX, pivotY);
                        saveMatrix.postScale(s, s, pivotX, pivotY);
                        invalidate();
                    }
                    return;
                }
            }
        }
    }

    /**
     * 将新的sourceBitmap设置进MosaicView中，以display这个新Bitmap。
     * 
     * @param sourceBitmap
     */
    public void setBitmap(Bitmap sourceBitmap)
    {
        // A null bitmap is ignored and the current image is kept.
        if (sourceBitmap != null)
        {
            // 将规定的Bitmap作为sourceBitmap，显示在MosaicView上
            this.sourceBitmap = sourceBitmap
                    .copy(Bitmap.Config.ARGB_8888, true);

            // The caller's bitmap is recycled once the mutable ARGB_8888 copy exists, so the
            // caller must not use it afterwards; the view holds only the copy.
            recycleBitmap(sourceBitmap);

            // bitmapWidth and bitmapHeight size the overlay and the fitted display when
            // onSizeChanged fits the image.
            bitmapWidth = sourceBitmap.getWidth();
            bitmapHeight = sourceBitmap.getHeight();
        }
    }

    /**
     * 设置绘制马赛克笔迹所用的画笔。
     * 
     * @param paint
     */
    public void setPaint(Paint paint)
    {
        // The given paint replaces the one built in the constructor, and the stroke methods
        // overwrite its stroke width on every call.
        strokePaint = paint;
    }

    /**
     * 设置开始新笔迹时回调的监听器。
     * 
     * @param touchMosaicViewListener
     */
    public void setTouchMosaicViewListener(
            StrokeListener touchMosaicViewListener)
    {
        // Replaces any earlier listener; passing null turns the notification off, since
        // startStroke checks for null.
        strokeListener = touchMosaicViewListener;
    }
}

/*
 * Shows a source bitmap fitted into the view and lets the user paint translucent strokes over it,
 * with panning and zooming. A stroke is driven by startStroke, then continueStroke for each move,
 * then finishStroke; each maps the view point through the inverse of displayMatrix into bitmap
 * coordinates and paints onto strokeBitmap. setSourceBitmap must come before the first
 * onSizeChanged, which computes the fit scale, centres the image and allocates strokeBitmap, and
 * onDraw needs both bitmaps. pan, zoom and onDraw move displayMatrix, boundsMatrix and savedMatrix
 * together, and scale tracks zoom relative to the fitted size. Outside fit mode, each onDraw also
 * eases the image back toward the centre or the view edges, and the zoom back toward 1 to 3,
 * invalidating until it settles.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.util.mosaic.StrokeRecord;
import com.norsabex.android.msky.util.mosaic.TouchListener;

import java.util.ArrayList;

/**
 * 马赛克绘图控件。
 */
public class MosaicView extends View {

    /**
     * Returns false and does nothing for a null or already recycled bitmap, so recycleAll can pass
     * fields that are still null; true means recycle was called here.
     */
    private static boolean recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) { return false; }

        bitmap.recycle();
        return true;
    }

    /**
     * Returns bitmap pixels per view pixel along whichever axis limits the fit, so dividing by it
     * shrinks the bitmap to fit wholly inside the view. For a 1080x1920 view and a 4000x3000
     * bitmap, the view ratio 0.5625 is below the bitmap ratio 1.333, so width limits and the
     * result is 4000/1080, about 3.70.
     */
    private static float computeFitScale(int viewWidth, int viewHeight, int bitmapWidth, int bitmapHeight) {
        // The int is cast first so the division is done in float; int division would truncate
        // 1080/1920 to 0.
        final float viewRatio = (float) viewWidth / viewHeight;
        final float bitmapRatio = (float) bitmapWidth / bitmapHeight;

        // When the two ratios are equal the height branch is taken, which gives the same value as
        // the width branch.
        return (viewRatio < bitmapRatio) ? (float) bitmapWidth / viewWidth : (float) bitmapHeight / viewHeight;
    }

    public static void noop() {}
    /**
     * The bitmap the strokes are drawn on.
     */
    private Bitmap strokeBitmap;
    /**
     * Wraps strokeBitmap and is created with it on the first layout; every stroke segment is
     * painted through it, so the stroke methods need onSizeChanged to have run first.
     */
    private Canvas strokeCanvas;
    /**
     * A further bitmap, recycled together with the others.
     */
    private Bitmap backBitmap;
    /**
     * The source bitmap.
     */
    private Bitmap sourceBitmap;
    /**
     * The bitmap width.
     */
    private int bitmapWidth;
    /**
     * The bitmap height.
     */
    private int bitmapHeight;
    /**
     * The paint to draw the source bitmap.
     */
    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * The stroke paint.
     */
    private Paint strokePaint;
    /**
     * The fill paint of the brush circle. It is translucent.
     */
    private Paint fillPaint;
    /**
     * The border paint of the brush circle.
     */
    private Paint borderPaint;
    /**
     * The stroke path.
     */
    private Path strokePath = new Path();
    /**
     * The board rectangle, corresponding to the bitmap board edges.
     */
    private RectF bounds;
    /**
     * The visibility of the brush circle at the touch point.
     */
    private boolean showBrush = false;

    /**
     * Whether to hide the brush
     */
    private boolean brushHidden = false;

    /**
     * Whether to draw the brush at the view center
     */
    public boolean centerBrush = false;
    /**
     * The brush size.
     */
    public int brushSize = 15;
    /**
     * The x coordinate of the touch point.
     */
    private float touchX;
    /**
     * The y coordinate of the touch point.
     */
    private float touchY;

    /**
     * The last point on path.
     */
    private float lastX, lastY;
    /**
     * The transform matrix of the current board.
     */
    private Matrix displayMatrix = new Matrix();
    /**
     * Starts as identity and gets the same pans and scales as displayMatrix but not its initial
     * fit transform, because bounds is already in view coordinates; mapping bounds through it
     * gives the image's current on-screen rectangle.
     */
    private Matrix boundsMatrix = new Matrix();
    /**
     * Gets the initial centring offset but not the fit scale, then pans and zoom steps alongside
     * the other two matrices.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * The touch listener.
     */
    private TouchListener touchListener = new TouchListener(this);

    /**
     * View size captured in onSizeChanged; onDraw compares the image rectangle against it to
     * decide how to settle the image.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Bitmap pixels per view pixel at the fitted size, as returned by computeFitScale;
     * continueStroke and finishStroke multiply the brush size by it to get a width in bitmap
     * pixels.
     */
    private float fitScale;
    /**
     * Bitmap size in view pixels at the fitted size, truncated to int; 4000x3000 at a fit scale of
     * 3.70 gives 1080x810.
     */
    private int scaledWidth;
    private int scaledHeight;

    /**
     * To determine if the initialization is complete.
     * */
    private boolean initialized = false;

    /**
     * Set by setFitToView; in this mode onSizeChanged pins the image to the top-left corner
     * without centring, and onDraw draws no brush and does no settling.
     */
    private boolean fitToView;
    /**
     * Centre for the zoom corrections that onDraw applies while settling; set through setPivot and
     * zero until then.
     */
    private float pivotX, pivotY;

    /**
     * The current scale.
     */
    private float scale;
    /**
     * The mosaic status listener.
     */
    private MosaicListener listener;

    /**
     * The finished strokes with their path and paint.
     */
    private ArrayList<StrokeRecord> strokes = new ArrayList<StrokeRecord>();

    /**
     * Registers the TouchListener and sets up the default stroke paint; the bitmaps come later
     * through setSourceBitmap and are sized in onSizeChanged.
     */
    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setup the touch listener
        setOnTouchListener(touchListener);
        setFocusable(true);
        // init stroke paint
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(false);
        // Half-alpha white, so strokes lighten the source beneath them once strokeBitmap is drawn
        // over it.
        strokePaint.setColor(0x7FFFFFFF);
        // make the paint as a stroke pen
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Starting width equals brushSize; each stroke method sets the width again before it
        // draws.
        strokePaint.setStrokeWidth(brushSize);
    }

    /**
     * Multiplies scale by newScale and scales all three matrices about the given centre so they
     * stay in step; zooming twice by 1.5 leaves scale at 2.25. Unlike pan, it does not call
     * invalidate itself.
     */
    public final void zoom(float centerX, float centerY, float newScale) {
        scale *= newScale;
        displayMatrix.postScale(newScale, newScale, centerX, centerY);
        boundsMatrix.postScale(newScale, newScale, centerX, centerY);
        savedMatrix.postScale(newScale, newScale, centerX, centerY);
    }

    /**
     * Drops only the stroke in progress; pixels already painted into strokeBitmap and the entries
     * in strokes remain.
     */
    public final void clearStroke() {
        strokePath.reset();
        invalidate();
    }

    /**
     * Ends a stroke begun by startStroke: the last quad segment stopped at a midpoint, so a line
     * to the last sampled point completes it before it is painted and stored.
     */
    public final void finishStroke() {
        // draw the path to bitmap
        strokePath.lineTo(lastX, lastY);
        // Width in bitmap pixels that shows as brushSize on screen: brushSize 15, fitScale 3.70
        // and scale 1 give 55.5, which the display scale of 1/3.70 shows as 15; at scale 2 it
        // halves to 27.75 and the zoom doubles it back.
        strokePaint.setStrokeWidth(brushSize * fitScale / scale);
        strokeCanvas.drawPath(strokePath, strokePaint);
        // keep the finished stroke
        strokes.add(new StrokeRecord(strokePath, strokePaint));
        // Clears the path for the next stroke once it has been painted and stored.
        strokePath.reset();
        invalidate();
    }

    /**
     * Maps the view point into bitmap coordinates through the inverse of displayMatrix, so strokes
     * stay aligned with the image whatever the pan and zoom.
     */
    public final void continueStroke(float x, float y) {
        float[] pts = new float[] { x, y };
        final Matrix inversedMatrix = new Matrix();
        displayMatrix.invert(inversedMatrix);
        inversedMatrix.mapPoints(pts);
        final float xf = pts[0];
        final float yf = pts[1];
        float dx = Math.abs(xf - lastX);
        float dy = Math.abs(yf - lastY);
        // Moves under 3 bitmap pixels on both axes are ignored: the last point and brush position
        // stay put and only a redraw is requested, which keeps small jitter out of the path.
        if (dx >= 3 || dy >= 3) {
            // Curves through the previous point and ends halfway to the new one, so successive
            // samples join smoothly; from (10,10) to (20,30) the segment ends at (15,20). The
            // whole path so far is then painted again, so earlier parts of the stroke are covered
            // once more on each accepted move.
            strokePath.quadTo(lastX, lastY, (xf + lastX) / 2, (yf + lastY) / 2);
            // reset the brush size
            strokePaint.setStrokeWidth(brushSize * fitScale / scale);
            // draw the path to the bitmap canvas
            strokeCanvas.drawPath(strokePath, strokePaint);
            // The last point is kept in bitmap coordinates for the next segment, while touchX and
            // touchY keep the raw view point for the brush circle onDraw draws.
            lastX = xf;
            lastY = yf;
            touchX = x;
            touchY = y;
        }
        // Invalidates even for ignored moves, so the view keeps redrawing while the finger is
        // down.
        invalidate();
    }

    /**
     * Starts a new stroke at the mapped point, discarding any unfinished path, and records that
     * point as the last one so the first continueStroke segment starts here.
     */
    public final void startStroke(float x, float y) {
        float[] pts = new float[] { x, y };
        final Matrix inversedMatrix = new Matrix();
        displayMatrix.invert(inversedMatrix);
        inversedMatrix.mapPoints(pts);
        final float xf = pts[0];
        final float yf = pts[1];
        // reset the path
        strokePath.reset();
        strokePath.moveTo(xf, yf);
        // reset the brush size
        strokePaint.setStrokeWidth(brushSize / fitScale / scale);
        // draw the path to the bitmap canvas
        strokeCanvas.drawPath(strokePath, strokePaint);
        lastX = xf;
        lastY = yf;
        touchX = x;
        touchY = y;
        invalidate();
    }

    /**
     * Only stores the flag; the circle appears on the next redraw, which this method does not
     * request.
     */
    public final void setShowBrush(boolean showBrush) {
        this.showBrush = showBrush;
    }

    /**
     * Stores the centre for onDraw's settling zoom; it does not move the image by itself.
     */
    public final void setPivot(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * Fit the view size to the bitmap automatically.
     */
    public final void setFitToView() {
        // onDraw honours the flag at once, but the top-left placement is computed only on the next
        // onSizeChanged.
        fitToView = true;
    }

    /**
     * Shifts all three matrices by the same offset in view pixels and redraws; scale is unchanged.
     */
    public final void pan(float dx, float dy) {
        displayMatrix.postTranslate(dx, dy);
        boundsMatrix.postTranslate(dx, dy);
        savedMatrix.postTranslate(dx, dy);
        invalidate();
    }

    /**
     * Recycle bitmaps.
     */
    public final void recycleAll() {
        // Null or already recycled bitmaps are skipped, so calling this twice is harmless. Drawing
        // afterwards would fail, because onDraw draws both the source and stroke bitmaps.
        recycleBitmap(sourceBitmap);
        recycleBitmap(strokeBitmap);
        recycleBitmap(backBitmap);
    }

    /**
     * On size change.
     * @see android.view.View#onSizeChanged(int,int,int,int)
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Runs on every size change in fit mode and needs sourceBitmap, which it does not
        // null-check. On the first size change the block below also runs, and its setScale
        // replaces this placement with a centred one, so the top-left placement holds only from
        // later size changes.
        if (fitToView) {
            viewWidth = width;
            viewHeight = height;
            fitScale = computeFitScale(viewWidth, viewHeight, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            // setScale replaces the whole matrix, discarding earlier pans and zooms.
            displayMatrix.setScale(1 / fitScale, 1 / fitScale);
            scaledWidth = (int) (bitmapWidth / fitScale);
            scaledHeight = (int) (bitmapHeight / fitScale);
            bounds = new RectF(0, 0, scaledWidth, scaledHeight);
            displayMatrix.postTranslate(0, 0);
            savedMatrix.postTranslate(0, 0);
            scale = 1;
        }
        // First layout with a source bitmap: fits and centres the image and allocates
        // strokeBitmap; because initialized is then set, later size changes skip this block.
        if (!initialized && sourceBitmap != null) {
            viewWidth = width;
            viewHeight = height;
            fitScale = computeFitScale(viewWidth, viewHeight, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            displayMatrix.setScale(1 / fitScale, 1 / fitScale);
            scaledWidth = (int) (bitmapWidth / fitScale);
            scaledHeight = (int) (bitmapHeight / fitScale);
            // Centring offset, truncated to int: a 1080x810 image in a 1080x1920 view gets (0,
            // 555).
            int translateX = (viewWidth - scaledWidth) / 2;
            int translateY = (viewHeight - scaledHeight) / 2;
            bounds = new RectF(translateX, translateY, scaledWidth + translateX,
                    scaledHeight + translateY);
            // The translation is applied after the scale, so it is in view pixels rather than
            // bitmap pixels.
            displayMatrix.postTranslate(translateX, translateY);
            savedMatrix.postTranslate(translateX, translateY);
            // Matches the source's pixel size, so the bitmap coordinates the stroke methods
            // compute address both bitmaps; a new ARGB_8888 bitmap starts fully transparent, so
            // the source shows through wherever nothing is painted.
            strokeBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            strokeCanvas = new Canvas(strokeBitmap);
            scale = 1;
            // mark this as initialized.
            initialized = true;
        }
    }

    /**
     * Keeps a mutable ARGB_8888 copy and recycles the caller's bitmap, so the caller must not use
     * the passed bitmap afterwards. A null argument leaves everything unchanged.
     */
    final public void setSourceBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            recycleBitmap(bitmap);
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
    }

    /**
     * Replaces the paint object itself, so the width changes the stroke methods make later act on
     * the caller's paint.
     */
    final public void setStrokePaint(Paint paint) {
        strokePaint = paint;
    }

    /**
     * Hide or show the brush circle.
     */
    final public void setBrushHidden(boolean brushHidden) {
        // In onDraw, a hidden brush also skips the settling of position and zoom, because both sit
        // in the same branch.
        this.brushHidden = brushHidden;
        invalidate();
    }

    /**
     * On mosaic procedure draw.
     * @see android.view.View#onDraw(Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Both bitmaps go through displayMatrix, so strokes stored in bitmap coordinates land over
        // the source pixels they cover. Both must exist, which holds only after setSourceBitmap
        // and the first onSizeChanged.
        super.onDraw(canvas);
        canvas.drawBitmap(sourceBitmap, displayMatrix, bitmapPaint);
        canvas.drawBitmap(strokeBitmap, displayMatrix, bitmapPaint);
        if (!fitToView) {
            TouchListener.reset();
            RectF dirtyRect = new RectF();
            // The image's current on-screen rectangle: the initial bounds carried through every
            // pan and zoom since.
            boundsMatrix.mapRect(dirtyRect, bounds);

            // With the brush hidden, nothing more is drawn or adjusted this frame.
            if(brushHidden){
            }else{

                // The brush paints are created on the first frame that needs them and reused after
                // that.
                if(borderPaint == null){
                    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    borderPaint.setStyle(Paint.Style.STROKE);
                    borderPaint.setColor(0xff9b9b9b);
                    borderPaint.setAntiAlias(true);
                    borderPaint.setStrokeWidth(2);
                }
                if(fillPaint == null){
                    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(0x7f9b9b9b);
                    fillPaint.setAntiAlias(true);
                }
                if(showBrush){
                    // The radius uses integer division, so brushSize 15 gives 7 pixels; the circle
                    // is in view pixels and does not change with zoom.
                    canvas.drawCircle(touchX, touchY, brushSize / 2, fillPaint);
                    canvas.drawCircle(touchX, touchY, brushSize / 2, borderPaint);
                }
                if (centerBrush) {
                    // Overwrites the touch position with the canvas centre, so a later showBrush
                    // circle drawn without a new touch also appears at the centre.
                    touchX = canvas.getWidth() / 2;
                    touchY = canvas.getHeight() / 2;

                    canvas.drawCircle(touchX, touchY, brushSize / 2, fillPaint);
                    canvas.drawCircle(touchX, touchY, brushSize / 2, borderPaint);
                }

                // Settling runs one step per frame: each branch closes a tenth of the remaining
                // gap and invalidates, so redraws continue until the gap is gone. At scale 1 or
                // below, an image whose centre is more than 1 pixel off the view centre slides
                // back; a 100-pixel offset becomes 90, then 81, and so on.
                if((Math.abs((dirtyRect.left + dirtyRect.right)/2 - viewWidth/2) > 1||Math.abs((dirtyRect.top + dirtyRect.bottom)/2 - viewHeight/2)>1) && scale<= 1){//左右抖动并居中
                    float above = -((dirtyRect.left + dirtyRect.right)/2 - viewWidth/2)/10;
                    float below = -((dirtyRect.top + dirtyRect.bottom)/2 - viewHeight/2)/10;
                    displayMatrix.postTranslate(above,below);
                    boundsMatrix.postTranslate(above,below);
                    savedMatrix.postTranslate(above,below);
                    invalidate();
                    // Zoom correction toward 1 applies the eighth root of 1/scale, so 0.5 becomes
                    // about 0.545 on the next frame; the 0.001 margin stops it once it is close
                    // enough.
                    if((scale-1) < -0.001){
                        float emount = (float) Math.sqrt(Math.sqrt(Math.sqrt(1/scale)));
                        scale = scale * emount;
                        displayMatrix.postScale(emount,emount,pivotX,pivotY);
                        boundsMatrix.postScale(emount,emount,pivotX,pivotY);
                        savedMatrix.postScale(emount,emount,pivotX,pivotY);
                        invalidate();
                    }else if((scale-3)>0.001){
                        // Zoom correction toward 3 applies the fourth root of 3/scale, so 4
                        // becomes about 3.72.
                        float emount = (float) Math.sqrt(Math.sqrt(3/scale));
                        scale = scale * emount;
                        displayMatrix.postScale(emount,emount,pivotX,pivotY);
                        boundsMatrix.postScale(emount,emount,pivotX,pivotY);
                        savedMatrix.postScale(emount,emount,pivotX,pivotY);
                        invalidate();
                    }
                }else if(scale>1 && dirtyRect.right - dirtyRect.left > viewWidth && dirtyRect.bottom - dirtyRect.top < viewHeight){//宽度大于view，高度小于view
                    // Image wider but shorter than the view: a gap at the left edge is closed
                    // first, otherwise a gap at the right, otherwise only the vertical centring
                    // runs.
                    if(dirtyRect.left > 0){
                        float xdiff,ydiff;
                        // Moves a tenth of the way toward putting the left edge at 0, while also
                        // recentring vertically.
                        xdiff = -dirtyRect.left/10;
                        ydiff = -((dirtyRect.top + dirtyRect.bottom)/2 - viewHeight/2)/10;
                        displayMatrix.postTranslate(xdiff,ydiff);
                        boundsMatrix.postTranslate(xdiff,ydiff);
                        invalidate();
                        if((scale-1) < -0.001) {
                            float emount = (float) Math.sqrt(Math.sqrt(Math.sqrt(1 / scale)));
                            scale = scale * emount;
                            displayMatrix.postScale(emount, emount, pivotX, pivotY);
                            boundsMatrix.postScale(emount, emount, pivotX, pivotY);
                            savedMatrix.postScale(emount, emount, pivotX, pivotY);
                            invalidate();
                        }
                        else if((scale-3)>0.001){
                            float emount = (float) Math.sqrt(Math.sqrt(3/scale));
                            scale = scale * emount;
                            displayMatrix.postScale(emount,emount,pivotX,pivotY);
                            boundsMatrix.postScale(emount,emount,pivotX,pivotY);
                            savedMatrix.postScale(emount,emount,pivotX,pivotY);
                            invalidate();
                        }
                    }else if(dirtyRect.right<viewWidth) {
                        float xdiff, ydiff;
                        // A positive shift moves the image right so its right edge reaches the
                        // view's right side.
                        xdiff = (viewWidth - dirtyRect.right)/10;
                        ydiff = -((dirtyRect.top + dirtyRect.bottom) / 2 - viewHeight / 2) / 10;
                        displayMatrix.postTranslate(xdiff,ydiff);
                        boundsMatrix.postTranslate(xdiff, ydiff);
                        savedMatrix.postTranslate(xdiff, ydiff);
                        invalidate();
                        if((scale-1) < -0.001) {
                            float emount = (float) Math.sqrt(Math.sqrt(Math.sqrt(1 / scale)));
                            scale = scale * emount;
                            displayMatrix.postScale(emount, emount, pivotX, pivotY);
                            boundsMatrix.postScale(emount, emount, pivotX, pivotY);
                            savedMatrix.postScale(emount, emount, pivotX, pivotY);
                            invalidate();
                        }
                        else if((scale-3)>0.001){
                            float emount = (float) Math.sqrt(Math.sqrt(3/scale));
                            scale = scale * emount;
                            displayMatrix.postScale(emount,emount,pivotX,pivotY);
                            boundsMatrix.postScale(emount,emount,pivotX,pivotY);
                            savedMatrix.postScale(emount,emount,pivotX,pivotY);
                            invalidate();
                        }
                    }else{
                        float ydiff;
                        // The image covers the full width, so only its vertical centre is
                        // adjusted.
                        ydiff = -((dirtyRect.top + dirtyRect.bottom) / 2 - viewHeight / 2)/10;
                        displayMatrix.postTranslate(0, ydiff);
                        boundsMatrix.postTranslate(0, ydiff);
                        savedMatrix.postTranslate(0, ydiff);
                        invalidate();
                        if((scale-1) < -0.001) {
                            float emount = (float) Math.sqrt(Math.sqrt(Math.sqrt(1 / scale)));
                            scale = scale * emount;
                            displayMatrix.postScale(emount, emount, pivotX, pivotY);
                            boundsMatrix.postScale(emount, emount, pivotX, pivotY);
                            savedMatrix.postScale(emount, emount, pivotX, pivotY);
                            invalidate();
                        }
                        else if((scale-3)>0.001){
                            float emount = (float) Math.sqrt(Math.sqrt(3/scale));
                            scale = scale * emount;
                            displayMatrix.postScale(emount,emount,pivotX,pivotY);
                            boundsMatrix.postScale(emount,emount,pivotX,pivotY);
                            savedMatrix.postScale(emount,emount,pivotX,pivotY);
                            invalidate();
                        }
                    }
                }else if(scale>1 && dirtyRect.right - dirtyRect.left < viewWidth&& dirtyRect.bottom - dirtyRect.top > viewHeight){//宽度小于view，高度大于view
                    // Image narrower but taller than the view: mirrors the case above, using top
                    // and bottom gaps and horizontal centring.
                    if(dirtyRect.top > 0){
                        float xdiff,ydiff;
                        xdiff = -((dirtyRect.right + dirtyRect.left) / 2 - viewWidth/2) / 10;
                        ydiff = -dirtyRect.top / 10;
                        displayMatrix.postTranslate(xdiff,ydiff);
                        boundsMatrix.postTranslate(xdiff,ydiff);
                        savedMatrix.postTranslate(xdiff,ydiff);
                        invalidate();
                        if((scale-1) < -0.001) {
                            float emount = (float) Math.sqrt(Math.sqrt(Math.sqrt(1 / scale)));
                            scale = scale * emount;
                            displayMatrix.postScale(emount, emount, pivotX, pivotY);
                            boundsMatrix.postScale(emount, emount, pivotX, pivotY);
                            savedMatrix.postScale(emount, emount, pivotX, pivotY);
                            invalidate();
                        }
                        else if((scale-3)>0.001){
                            float emount = (float) Math.sqrt(Math.sqrt(3/scale));
                            scale = scale * emount;
                            displayMatrix.postScale(emount,emount,pivotX,pivotY);
                            boundsMatrix.postScale(emount,emount,pivotX,pivotY);
                            savedMatrix.postScale(emount,emount,pivotX,pivotY);
                            invalidate();
                        }
                    }else if(dirtyRect.bottom<viewHeight) {
                        float xdiff, ydiff;
                        xdiff = -((dirtyRect.right + dirtyRect.left) / 2 - viewWidth/2) / 10;
                        // With bottom above viewHeight this is positive, moving the image down so
                        // its bottom edge reaches the view's bottom.
                        ydiff = -(dirtyRect.bottom - viewHeight)/10;
                        displayMatrix.postTranslate(xdiff,ydiff);
                        boundsMatrix.postTranslate(xdiff, ydiff);
                        savedMatrix.postTranslate(xdiff, ydiff);
                        invalidate();
                        if((scale-1) < -0.001) {
                            float emount = (float) Math.sqrt(Math.sqrt(Math.sqrt(1 / scale)));
                            scale = scale * emount;
                            displayMatrix.postScale(emount, emount, pivotX, pivotY);
                            boundsMatrix.postScale(emount, emount, pivotX, pivotY);
                            savedMatrix.postScale(emount, emount, pivotX, pivotY);
                            invalidate();
                        }
                        else if((scale-3)>0.001){
                            float emount = (float) Math.sqrt(Math.sqrt(3/scale));
                            scale = scale * emount;
                            displayMatrix.postScale(emount,emount,pivotX,pivotY);
                            boundsMatrix.postScale(emount,emount,pivotX,pivotY);
                            savedMatrix.postScale(emount,emount,pivotX,pivotY);
                            invalidate();
                        }
                    }else{
                        float xdiff;
                        // The image spans the full height, so only its horizontal centre is
                        // adjusted.
                        xdiff = -((dirtyRect.right + dirtyRect.left) / 2 - viewWidth / 2)/10;
                        displayMatrix.postTranslate(xdiff, 0);
                        boundsMatrix.postTranslate(xdiff, 0);
                        savedMatrix.postTranslate(xdiff, 0);
                        invalidate();
                        if((scale-1) < -0.001) {
                            float emount = (float) Math.sqrt(Math.sqrt(Math.sqrt(1 / scale)));
                            scale = scale * emount;
                            displayMatrix.postScale(emount, emount, pivotX, pivotY);
                            boundsMatrix.postScale(emount, emount, pivotX, pivotY);
                            savedMatrix.postScale(emount, emount, pivotX, pivotY);
                            invalidate();
                        }
                        else if((scale-3)>0.001){
                            float emount = (float) Math.sqrt(Math.sqrt(3/scale));
                            scale = scale * emount;
                            displayMatrix.postScale(emount,emount,pivotX,pivotY);
                            boundsMatrix.postScale(emount,emount,pivotX,pivotY);
                            savedMatrix.postScale(emount,emount,pivotX,pivotY);
                            invalidate();
                        }
                    }
                }else if(scale>1 && dirtyRect.right - dirtyRect.left > viewWidth && dirtyRect.bottom - dirtyRect.top > viewHeight){//宽度和高度都大于view
                    // Image larger than the view both ways: the four edge gaps are checked
                    // independently, so a gap at a corner is closed on both axes in the same
                    // frame.
                    if(dirtyRect.top > 0){
                        float ydiff;
                        ydiff = -dirtyRect.top / 10;
                        displayMatrix.postTranslate(0, ydiff);
                        boundsMatrix.postTranslate(0, ydiff);
                        savedMatrix.postTranslate(0, ydiff);
                        invalidate();
                    }
                    if(dirtyRect.bottom < viewHeight){
                        float ydiff;
                        ydiff = (viewHeight - dirtyRect.bottom) / 10;
                        displayMatrix.postTranslate(0, ydiff);
                        boundsMatrix.postTranslate(0, ydiff);
                        savedMatrix.postTranslate(0, ydiff);
                        invalidate();
                    }
                    if(dirtyRect.left > 0){
                        float xdiff;
                        xdiff = -dirtyRect.left / 10;
                        displayMatrix.postTranslate(xdiff, 0);
                        boundsMatrix.postTranslate(xdiff, 0);
                        savedMatrix.postTranslate(xdiff, 0);
                        invalidate();
                    }
                    // The zoom correction runs whether or not there is a right-hand gap, since
                    // both arms of this check contain it.
                    if(dirtyRect.right < viewWidth){
                        float xdiff;
                        xdiff = (viewWidth - dirtyRect.right) / 10;
                        displayMatrix.postTranslate(xdiff, 0);
                        boundsMatrix.postTranslate(xdiff, 0);
                        savedMatrix.postTranslate(xdiff, 0);
                        invalidate();
                        if((scale-1) < -0.001) {
                            float emount = (float) Math.sqrt(Math.sqrt(Math.sqrt(1 / scale)));
                            scale = scale * emount;
                            displayMatrix.postScale(emount, emount, pivotX, pivotY);
                            boundsMatrix.postScale(emount, emount, pivotX, pivotY);
                            savedMatrix.postScale(emount, emount, pivotX, pivotY);
                            invalidate();
                        }
                        else if((scale-3)>0.001){
                            float emount = (float) Math.sqrt(Math.sqrt(3/scale));
                            scale = scale * emount;
                            displayMatrix.postScale(emount,emount,pivotX,pivotY);
                            boundsMatrix.postScale(emount,emount,pivotX,pivotY);
                            savedMatrix.postScale(emount,emount,pivotX,pivotY);
                            invalidate();
                        }
                    }else{
                        if((scale-1) < -0.001) {
                            float emount = (float) Math.sqrt(Math.sqrt(Math.sqrt(1 / scale)));
                            scale = scale * emount;
                            displayMatrix.postScale(emount, emount, pivotX, pivotY);
                            boundsMatrix.postScale(emount, emount, pivotX, pivotY);
                            savedMatrix.postScale(emount, emount, pivotX, pivotY);
                            invalidate();
                        }
                        else if((scale-3)>0.001){
                            float emount = (float) Math.sqrt(Math.sqrt(3/scale));
                            scale = scale * emount;
                            displayMatrix.postScale(emount,emount,pivotX,pivotY);
                            boundsMatrix.postScale(emount,emount,pivotX,pivotY);
                            savedMatrix.postScale(emount,emount,pivotX,pivotY);
                            invalidate();
                        }
                    }
                }else{
                    // The remaining layouts, such as scale above 1 with the image smaller than the
                    // view both ways, or a centred image at scale 1 or below, get only the zoom
                    // correction.
                    if((scale-1) < -0.001) {
                        float emount = (float) Math.sqrt(Math.sqrt(Math.sqrt(1 / scale)));
                        scale = scale * emount;
                        displayMatrix.postScale(emount, emount, pivotX, pivotY);
                        boundsMatrix.postScale(emount, emount, pivotX, pivotY);
                        savedMatrix.postScale(emount, emount, pivotX, pivotY);
                        invalidate();
                    }
                    else if((scale-3)>0.001){
                        float emount = (float) Math.sqrt(Math.sqrt(3/scale));
                        scale = scale * emount;
                        displayMatrix.postScale(emount,emount,pivotX,pivotY);
                        boundsMatrix.postScale(emount,emount,pivotX,pivotY);
                        savedMatrix.postScale(emount,emount,pivotX,pivotY);
                        invalidate();
                    }
                }

            }

        }
    }

}

/*
 * Draws a 3x3 pattern-lock grid and turns a touch gesture into an ordered list of cell ids 0 to 8,
 * in row-major order with 0 at the top left and 8 at the bottom right. onMeasure lays out the nine
 * cell rectangles from the measured size. onTouchEvent grows selectedCells as the finger crosses
 * cells, and onDraw paints the path, a line to the finger and each cell's bitmap. On finger up the
 * path is either compared with password or, in setup mode, passed to PatternListener. drawing
 * stays true after finger up, so a new touch-down starts nothing until reset() clears drawing,
 * error and the path.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.norsabex.android.msky.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码解屏，图案控件类
 */
public class AppLockView extends View {
    private PatternListener patternListener;
    /**
     * Bounds of the nine cells, indexed by cell id and rebuilt on every measure. onDraw and
     * onTouchEvent index into it, so it must be filled first.
     */
    private List<Rect>      cellRects        = new ArrayList<Rect>(9);
    /**
     * Cell ids in the order the path visits them, including middle cells inserted when a move
     * jumps over one.
     */
    private List<Integer>   selectedCells    = new ArrayList<Integer>(9);
    /**
     * Expected id sequence for unlock mode, checked element by element on finger up.
     */
    private List<Integer>   password;
    private boolean         setupMode;     // Used in setup the password mode
    /**
     * Set once the first cell joins the path and cleared only by reset. While it is true,
     * ACTION_DOWN goes to super instead of starting a path.
     */
    private boolean         drawing;
    /**
     * Set by a failed unlock or a setup pattern under four cells. It switches onDraw to the error
     * colour, arrows and error bitmaps, and stays set until reset.
     */
    private boolean         error            = false;
    /**
     * Finger position for the line trailing from the last cell. Integer.MIN_VALUE means there is
     * none; both are reset when a cell is hit and on finger up.
     */
    private int             lastX            = Integer.MIN_VALUE;
    private int             lastY            = Integer.MIN_VALUE;
    private int             width;
    private int             height;
    private Bitmap          normalBitmap     = BitmapFactory.decodeResource(getResources(), R.drawable.cell);
    private Bitmap          selectedBitmap   = BitmapFactory.decodeResource(getResources(), R.drawable.cell_pressed);
    private Bitmap          errorBitmap      = BitmapFactory.decodeResource(getResources(), R.drawable.cell_error);
    private Bitmap          arrowBitmap      = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
    /**
     * Source rectangle covering the whole cell bitmap. Every drawBitmap here, including the arrow,
     * scales from it into a cell rectangle.
     */
    private Rect            bitmapBounds     = new Rect(0, 0, normalBitmap.getWidth(), normalBitmap.getHeight());
    private Paint           bitmapPaint      = new Paint();
    private Paint           linePaint;

    public AppLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmapPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(13);       
    }

    public final void reset() {
        drawing = false;
        error = false;
        selectedCells.clear();
        invalidate();
    }

    public final void setPatternListener(PatternListener patternListener) {
        this.patternListener = patternListener;
    }

    public final void setPassword(List<Integer> password) {
        this.password = password;
    }

    public final void setSetupMode(boolean setupMode) {
        this.setupMode = setupMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!error) {
            // ARGB colour with alpha 0x50, so the lines are translucent.
            linePaint.setColor(0x503D832B);
            // Draw already selected lines
            if (selectedCells.size() >= 2) {
                // Draws consecutive pairs from centre to centre; for the path 0,4,8 it draws 0 to
                // 4, then 4 to 8.
                Rect from = cellRects.get(selectedCells.get(0));
                for (int i = 1; i < selectedCells.size(); ++i) {
                    Rect to = cellRects.get(selectedCells.get(i));
                    canvas.drawLine(from.centerX(), from.centerY(), to.centerX(), to.centerY(), linePaint);
                    from = to;
                }
            }
            // Draw the line to the point of finger
            if (drawing && lastX != Integer.MIN_VALUE && lastY != Integer.MIN_VALUE) {
                // Needs at least one selected cell. That holds here, because drawing only becomes
                // true on a step that also adds a cell.
                Rect from = cellRects.get(selectedCells.get(selectedCells.size() - 1));
                canvas.drawLine(from.centerX(), from.centerY(), lastX, lastY, linePaint);
            }
            // Draw bitmaps
            for (int i = 0; i < cellRects.size(); ++i) {
                // Cell bitmaps are drawn after the lines, so they sit on top of them.
                if (selectedCells.contains(i)) {
                    canvas.drawBitmap(selectedBitmap, bitmapBounds, cellRects.get(i), bitmapPaint);
                } else {
                    canvas.drawBitmap(normalBitmap, bitmapBounds, cellRects.get(i), bitmapPaint);
                }
            }
        } else {
            // Error mode uses its own line colour with the same alpha.
            linePaint.setColor(0x50F84711);
            // Draw already selected lines
            if (selectedCells.size() >= 2) {
                // In error mode each segment also gets an arrow bitmap, rotated to follow the
                // segment and drawn over the cell it leaves.
                Rect from = cellRects.get(selectedCells.get(0));
                for (int i = 1; i < selectedCells.size(); ++i) {
                    Rect to = cellRects.get(selectedCells.get(i));
                    double x1 = from.centerX();
                    double y1 = from.centerY();
                    double x2 = to.centerX();
                    double y2 = to.centerY();
                    double angle = 0;
                    // Nearly vertical segments (x within 5 px) get 270 going down and 90 going up.
                    // Nearly horizontal ones get 0 going left and 180 going right.
                    if (Math.abs(x1 - x2) < 5) {
                        if (y2 > y1) {
                            angle = 270;
                        } else {
                            angle = 90;
                        }
                    } else if (Math.abs(y1 - y2) < 5) {
                        if (x1 > x2) {
                            angle = 0;
                        } else {
                            angle = 180;
                        }
                    } else {
                        // Negating both y values makes up positive, and fx is start minus end.
                        // atan alone only spans -90 to 90 degrees, so the sign checks add 180
                        // degrees to reach the other half. For example, from (0,0) to (100,100):
                        // fy=100 and fx=-100, atan gives -45 degrees, fy>0 adds 180 for 135, and
                        // angle becomes -135. That lies between the 180 used for rightward and the
                        // 270 used for downward.
                        double fy = -y1 - (-y2);
                        double fx = x1 - x2;
                        double rad = Math.atan(fy / fx);

                        if (rad > 0) {
                            if (fy < 0) {
                                rad = rad + Math.PI;
                            }
                        } else {
                            if (fy > 0) {
                                rad = rad + Math.PI;
                            }
                        }

                        angle = rad * 180 / Math.PI * -1;
                    }
                    int newAngle = (int) angle;
                    // A scratch ARGB bitmap the size of the arrow holds the rotated arrow for this
                    // one segment and is recycled after use.
                    Bitmap bm = Bitmap.createBitmap(arrowBitmap.getWidth(), arrowBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas thisCanvas = new Canvas(bm);
                    thisCanvas.save();
                    thisCanvas.rotate(newAngle, arrowBitmap.getHeight() / 2, arrowBitmap.getHeight() / 2);
                    Drawable dr = getResources().getDrawable(R.drawable.arrow);
                    dr.setBounds(0, 0, arrowBitmap.getWidth(), arrowBitmap.getHeight());
                    dr.draw(thisCanvas);

                    // The arrow is scaled into the from cell's rectangle, so it sits on the cell
                    // the segment starts at.
                    canvas.drawBitmap(bm, bitmapBounds, from, bitmapPaint);
                    bm.recycle();

                    canvas.drawLine(from.centerX(), from.centerY(), to.centerX(), to.centerY(), linePaint);
                    from = to;

                }
            }
            // Draw bitmaps
            for (int i = 0; i < cellRects.size(); ++i) {
                // Cells on the failed path show the error bitmap; the rest stay normal.
                if (selectedCells.contains(i)) {
                    canvas.drawBitmap(errorBitmap, bitmapBounds, cellRects.get(i), bitmapPaint);
                } else {
                    canvas.drawBitmap(normalBitmap, bitmapBounds, cellRects.get(i), bitmapPaint);
                }
            }
        }
    }

    /**
     * The grid is rebuilt from getMeasuredWidth and getMeasuredHeight, which reflect the spec
     * being measured now.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
        // Left edge of the middle column. Columns start at 0, (width - cell)/2 and width - cell;
        // for example, width 300 and a 60 px cell give 0, 120 and 240, leaving equal gaps. Rows
        // use height the same way.
        int cellWidth = (width - normalBitmap.getWidth()) / 2;
        int cellHeight = (height - normalBitmap.getHeight()) / 2;

        // Cleared because measure can run more than once. The add order below fixes which
        // rectangle each id 0 to 8 refers to.
        cellRects.clear();
        // left-top
        cellRects.add(new Rect(0, 0, normalBitmap.getWidth(), normalBitmap.getHeight()));
        // top-center
        cellRects.add(new Rect(cellWidth, 0, cellWidth + normalBitmap.getWidth(), normalBitmap.getHeight()));
        // right-top
        cellRects.add(new Rect(width - normalBitmap.getWidth(), 0, width, normalBitmap.getHeight()));
        // left-center
        cellRects.add(new Rect(0, cellHeight, normalBitmap.getWidth(), cellHeight + normalBitmap.getHeight()));
        // center
        cellRects.add(new Rect(cellWidth, cellHeight, cellWidth + normalBitmap.getWidth(), cellHeight
                + normalBitmap.getHeight()));
        // right-center
        cellRects.add(new Rect(width - normalBitmap.getWidth(), cellHeight, width, cellHeight + normalBitmap.getHeight()));
        // left-bottom
        cellRects.add(new Rect(0, height - normalBitmap.getHeight(), normalBitmap.getWidth(), height));
        // bottom-center
        cellRects.add(new Rect(cellWidth, height - normalBitmap.getHeight(), cellWidth + normalBitmap.getWidth(), height));
        // right-bottom
        cellRects.add(new Rect(width - normalBitmap.getWidth(), height - normalBitmap.getHeight(), width, height));

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // True by default, so the view claims the gesture and receives the later move and up
        // events.
        boolean ret = true;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!drawing) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // A touch outside every cell leaves drawing false. A later move onto a cell can
                // still start a path, since ACTION_MOVE does not check drawing.
                for (int i = 0; i < cellRects.size(); ++i) {
                    if (cellRects.get(i).contains(x, y)) {
                        drawing = true;
                        selectedCells.add(i);
                        if (null != patternListener) {
                            // The listener is told a fresh path has begun from this touch.
                            patternListener.onPatternCleared();
                        }
                        postInvalidate();
                    }
                }
            } else {
                ret = super.onTouchEvent(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            for (int i = 0; i < cellRects.size(); ++i) {
                if (cellRects.get(i).contains(x, y)) {
                    // Entering a cell already on the path adds nothing. The break leaves the loop,
                    // and the finger position below is still updated.
                    if (selectedCells.contains(i)) {
                        break;
                    }

                    drawing = true;
                    // add the skipped middle cell as a way point
                    if (selectedCells.size() != 0) {
                        int lastId = selectedCells.get(selectedCells.size() - 1);
                        switch (i) {
                            case 0:
                                if (lastId == 2) {
                                    if (!selectedCells.contains(1)) {
                                        selectedCells.add(1);
                                    }
                                } else if (lastId == 6) {
                                    if (!selectedCells.contains(3)) {
                                        selectedCells.add(3);
                                    }
                                } else if (lastId == 8) {
                                    if (!selectedCells.contains(4)) {
                                        selectedCells.add(4);
                                    }
                                }
                                ;
                                break;
                            case 1:
                                if (lastId == 7) {
                                    if (!selectedCells.contains(4)) {
                                        selectedCells.add(4);
                                    }
                                }
                                ;
                                break;
                            case 2:
                                if (lastId == 0) {
                                    if (!selectedCells.contains(1)) {
                                        selectedCells.add(1);
                                    }
                                } else if (lastId == 6) {
                                    if (!selectedCells.contains(4)) {
                                        selectedCells.add(4);
                                    }
                                } else if (lastId == 8) {
                                    if (!selectedCells.contains(5)) {
                                        selectedCells.add(5);
                                    }
                                }
                                ;
                                break;
                            case 3:
                                if (lastId == 5) {
                                    if (!selectedCells.contains(4)) {
                                        selectedCells.add(4);
                                    }
                                }
                                ;
                                break;
                            case 5:
                                if (lastId == 3) {
                                    if (!selectedCells.contains(4)) {
                                        selectedCells.add(4);
                                    }
                                }
                                break;
                            case 6:
                                if (lastId == 0) {
                                    if (!selectedCells.contains(3)) {
                                        selectedCells.add(3);
                                    }
                                } else if (lastId == 2) {
                                    if (!selectedCells.contains(4)) {
                                        selectedCells.add(4);
                                    }
                                } else if (lastId == 8) {
                                    if (!selectedCells.contains(7)) {
                                        selectedCells.add(7);
                                    }
                                }
                                ;
                                break;
                            case 7:
                                if (lastId == 1) {
                                    if (!selectedCells.contains(4)) {
                                        selectedCells.add(4);
                                    }
                                }
                                ;
                                break;
                            case 8:
                                if (lastId == 0) {
                                    if (!selectedCells.contains(4)) {
                                        selectedCells.add(4);
                                    }
                                } else if (lastId == 2) {
                                    if (!selectedCells.contains(5)) {
                                        selectedCells.add(5);
                                    }
                                } else if (lastId == 6) {
                                    if (!selectedCells.contains(7)) {
                                        selectedCells.add(7);
                                    }
                                }
                                ;
                                break;
                        }
                    }

                    // add point i to the path
                    selectedCells.add(i);
                    // Cleared so no trailing line is drawn from the new cell until the finger
                    // moves off it.
                    lastX = Integer.MIN_VALUE;
                    lastY = Integer.MIN_VALUE;
                    postInvalidate();
                    // Returns after the first hit cell, so each move event adds at most one cell
                    // plus its middle cell.
                    return ret;
                }
            }
            // No new cell is under the finger, so only its position is kept for the trailing line.
            lastX = x;
            lastY = y;
            postInvalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            lastX = Integer.MIN_VALUE;
            lastY = Integer.MIN_VALUE;

            // Unlock mode: a length mismatch sets error at once. Otherwise the loop stops at the
            // first index where the elements compare unequal with !=; for example, path 0,1,5
            // against 0,1,2 stops at index 2. The listener receives the negation of error.
            if (!setupMode) {
                if (password.size() == selectedCells.size()) {
                    for (int i = 0; i < selectedCells.size(); ++i) {
                        if (selectedCells.get(i) != password.get(i)) {
                            error = true;
                            break;
                        }
                    }
                } else {
                    error = true;
                }
                if (null != patternListener) {
                    patternListener.onUnlockResult(!error);
                }
            } else {
                // Setup mode: with a listener set, a path of four or more cells is passed as a
                // copy, and a shorter one passes null and sets error. With no listener, nothing is
                // reported and error stays false.
                if (null != patternListener) {
                    List<Integer> nowPassword = null;
                    if (selectedCells.size() >= 4) {
                        // A copy, so a later reset() clearing selectedCells does not empty the
                        // list the listener received.
                        nowPassword = new ArrayList<Integer>(selectedCells);
                    } else {
                        error = true;
                    }
                    patternListener.onPatternChanged(nowPassword);
                }
            }
            postInvalidate();
        } else {
            // Any other action, such as a cancel, gets the default View handling.
            ret = super.onTouchEvent(event);
        }

        return ret;
    }
}

/*
 * Draws a rounded two-sided switch labelled "进港" and "出港" and flips it with a short sliding
 * animation on each tap. onLayout derives all geometry from the view's size, initBtRect places the
 * knob from isOpen, and onDraw paints the track, the knob and both labels. onDraw picks the label
 * colors by where the knob currently is. A tap goes through the GestureDetector to startAnimation,
 * whose TrendSwitchBtnAnimation moves the knob's left edge frame by frame through setBtRect. Only
 * when the animation ends does UmeSwitchBtnAnimationListener update isOpen and notify the
 * OnSwitchListener.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.braranor.android.lib.common.R;

public class TrendSwitchButton extends View {
    /**
     * 背景圆角大小
     */
    private float background_conners;
    /**
     * 滑动背景圆角大小
     */
    private float bt_conners;
    private int maxWidth;
    private int maxHeight;
    /**
     * Preferred track height from CheckBoxMaxHeight; a taller view centers a track of this height
     * instead of filling its height.
     */
    private int maxHeightDefault;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF backgroundRect = new RectF();
    private RectF midBackgroundRect = new RectF();
    private RectF btRect = new RectF();
    private GestureDetector detector;
    private boolean isOpen;
    private int closeColor;
    private int btColor;
    private TrendSwitchBtnAnimation animation = new TrendSwitchBtnAnimation(this);
    /**
     * Time in ms for the knob to travel bt_width; shorter travels get proportionally less time,
     * see startAnimation.
     */
    private int animationDuration = 80;
    /**
     * Set in onLayout; it is the closed knob's right edge and the farthest right the knob's left
     * edge may move.
     */
    private int bt_width;
    private boolean animationExecution;
    private int btPadding;
    private OnSwitchListener listener;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Point leftTextPoint = new Point();
    private Point rightTextPoint = new Point();
    private float textWidth;
    private float fontHeight;

    /**
     * Distance from baseline to ascent, used to center labels vertically: an ascent of -30 and a
     * bottom of 8 give 22, so text drawn at centerY + 11 sits around the center.
     */
    private static float getFontHeight(Paint fPaint) {
        Paint.FontMetrics fm = fPaint.getFontMetrics();
        return Math.abs(fm.bottom + fm.ascent);
    }

    /**
     * 自定义开关监听
     */
    public interface OnSwitchListener {
        /**
         * 开关状态监听
         *
         * @param v      开关View
         * @param isOpen 是否打开
         */
        public void onSwitch(View v, boolean isOpen);
    }

    /** Same as setListener. */
    public void setSwitchListener(OnSwitchListener listener) {
        setListener(listener);
    }

    public void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public TrendSwitchButton(Context context) {
        super(context);
        init();
    }

    public TrendSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor runs init(), which creates the gesture detector and the padding
        // and color values.
        init();
    }

    public TrendSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor; onLayout later replaces the two corner radii read here.
     */
    private void init() {
        detector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Reads isOpen, which changes only when an animation ends, so a tap during a slide
                // starts it again toward the same side.
                if (isOpen) {
                    startAnimation(false);
                } else {
                    startAnimation(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector report the touch as handled, so this
                // view keeps receiving the gesture and sees the tap-up.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }
        });

        btPadding =
                getResources().getDimensionPixelSize(R.dimen.OneDPPadding);
        background_conners =
                getResources().getDimensionPixelSize(R.dimen.SmallerPadding);
        bt_conners =
                getResources().getDimensionPixelSize(R.dimen.SmallestPadding);
        btColor = 0xff41bd4b;
        closeColor = 0xffffffff;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(closeColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 开关是否打开
     *
     * @return boolean
     */
    public boolean isOpen() {
        return isOpen;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        maxWidth = right - left;
        maxHeight = bottom - top;
        maxHeightDefault = getResources().getDimensionPixelSize(R.dimen.CheckBoxMaxHeight);

        // Example: a 100px-tall view with a 60px default gets a track from 20 to 80; a view 60px
        // or shorter uses its full height.
        if (maxHeightDefault < maxHeight) {
            backgroundRect.top = (maxHeight - maxHeightDefault) / 2;
            backgroundRect.bottom = backgroundRect.top
                    + maxHeightDefault;
        } else {
            backgroundRect.top = 0;
            backgroundRect.bottom = maxHeight;
        }

        backgroundRect.left = 0;
        backgroundRect.right = maxWidth;

        // The ring between this rect and backgroundRect shows as a btPadding-wide outline in
        // onDraw.
        midBackgroundRect.top = backgroundRect.top + btPadding;
        midBackgroundRect.left = backgroundRect.left + btPadding;
        midBackgroundRect.bottom = backgroundRect.bottom - btPadding;
        midBackgroundRect.right = backgroundRect.right - btPadding;

        // Half the track height makes both ends fully round.
        background_conners = (backgroundRect.bottom - backgroundRect.top) / 2;
        bt_conners = background_conners;
        // Integer division: a 200px-wide view gives 100 + 20 = 120.
        bt_width = (maxWidth / 2 + maxWidth / 10);

        // Labels sit at a quarter and three quarters of the width, e.g. x = 50 and 150 for 200px.
        leftTextPoint.x = (int) (backgroundRect.centerX()/2);
        leftTextPoint.y = (int) backgroundRect.centerY();

        rightTextPoint.x = (int) (backgroundRect.centerX()/2 * 3);
        rightTextPoint.y = (int) backgroundRect.centerY();

        // Text size scales with width: 200px gives about 28.6.
        textPaint.setTextSize((backgroundRect.right - backgroundRect.left) / 7);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Only "出港" is measured; onDraw uses its width to decide where the label colors swap.
        textWidth = textPaint.measureText("出港");
        fontHeight = getFontHeight(textPaint);

        initBtRect();
    }

    private void initBtRect() {
        // Closed, the knob spans btPadding to bt_width; open, it spans bt_width to maxWidth -
        // btPadding. With width 200 and padding 2 that is 2 to 120 versus 120 to 198.
        if (maxHeightDefault < maxHeight) {
            btRect.top = (maxHeight - maxHeightDefault) / 2 + btPadding;
            btRect.bottom = btRect.top
                    + maxHeightDefault - btPadding * 2;
        } else {
            btRect.top = btPadding;
            btRect.bottom = maxHeight - btPadding;
        }

        if (isOpen) {
            btRect.left = bt_width;
            btRect.right = maxWidth - btPadding;
        } else {
            btRect.left = btPadding;
            btRect.right = bt_width;
        }
    }

    /**
     * Clamps the left edge to the range btPadding to bt_width, and gives the moving knob a fixed
     * width of bt_width - btPadding.
     */
    private void setBtRect() {
        if (btRect.left < btPadding) {
            btRect.left = btPadding;
        }

        if (btRect.left > bt_width) {
            btRect.left = bt_width;
        }

        btRect.right = btRect.left + bt_width - btPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is filled with btColor, then the white inner rect covers all but the btPadding
        // border, and the knob is drawn on top in btColor.
        mPaint.setColor(btColor);
        mPaint.setAlpha(255);
        canvas.drawRoundRect(backgroundRect, background_conners,
                background_conners, mPaint);
        mPaint.setColor(closeColor);
        mPaint.setAlpha(255);
        canvas.drawRoundRect(midBackgroundRect, background_conners,
                background_conners, mPaint);
        mPaint.setColor(btColor);
        canvas.drawRoundRect(btRect, bt_conners, bt_conners, mPaint);

        // Once the knob's right edge passes the left edge of the "出港" text, that label turns white
        // and "进港" grey; otherwise the colors swap.
        if (btRect.right > rightTextPoint.x - textWidth / 2) {
            textPaint.setColor(0xff787c7e);
            canvas.drawText("进港", leftTextPoint.x, leftTextPoint.y + fontHeight / 2,
                    textPaint);
            textPaint.setColor(0xffffffff);
            canvas.drawText("出港", rightTextPoint.x, rightTextPoint.y + fontHeight / 2,
                    textPaint);
        } else {
            textPaint.setColor(0xffffffff);
            canvas.drawText("进港", leftTextPoint.x, leftTextPoint.y + fontHeight / 2, textPaint);
            textPaint.setColor(0xff787c7e);
            canvas.drawText("出港", rightTextPoint.x, rightTextPoint.y + fontHeight / 2, textPaint);
        }
    }

    /**
     * when touch the switch button
     */
    private void startAnimation(boolean isOpen) {
        animationExecution = true;
        animation.reset();
        if (isOpen) {
            // Opening slides the knob until its right edge meets the view's right edge. Closing
            // moves it back by its whole left offset, which setBtRect then clamps to btPadding.
            animation.moveDistance = (long) (getWidth() - btRect.right);
            animation.direction = 1;
        } else {
            animation.moveDistance = (long) btRect.left;
            animation.direction = 0;
        }
        animation.startPosition = btRect.left;
        // Duration scales with travel: width 200, padding 2 and a closed knob ending at 120 give a
        // distance of 80, and 80 * 80 / 120 = 53 ms in long division.
        animation.setDuration(animationDuration * animation.moveDistance / bt_width);
        // The Animation argument selects View.startAnimation rather than this private overload;
        // applyTransformation leaves the Transformation untouched, so only btRect moves.
        startAnimation(animation);
    }

    final class UmeSwitchBtnAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animationExecution = false;
            // Only a finished slide whose direction differs from the current state flips isOpen,
            // and the listener is then told the new state.
            if ((animation instanceof TrendSwitchBtnAnimation)
                    && (((TrendSwitchBtnAnimation) animation).direction == 1) != isOpen) {
                isOpen = !isOpen;

                if (listener != null) {
                    listener.onSwitch(TrendSwitchButton.this, isOpen);
                }
            }
        }

    }

    /**
     * One instance is reused for every tap; reset and the fields set in startAnimation prepare it
     * before each run.
     */
    public class TrendSwitchBtnAnimation extends Animation {
        public final TrendSwitchButton btn;
        int direction;
        float startPosition;
        long moveDistance;

        public TrendSwitchBtnAnimation(TrendSwitchButton btn) {
            this.btn = btn;
            direction = 0;
            startPosition = 0;
            moveDistance = 0;
            setInterpolator(new AccelerateDecelerateInterpolator());
            setAnimationListener(new UmeSwitchBtnAnimationListener());
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Closing example: left = 82 - 82 * interpolatedTime, which is 41 halfway through the
            // interpolated range and 0 at the end; setBtRect then clamps 0 to btPadding.
            if (direction == 0) {// close switch button
                btRect.left = startPosition + (0 - moveDistance)
                        * interpolatedTime;
            } else {// open switch button
                btRect.left = startPosition + (moveDistance - 0)
                        * interpolatedTime;
            }
            // Must follow the left-edge update so the clamping and the right edge match it;
            // invalidate then redraws with the new rect.
            btn.setBtRect();
            btn.invalidate();
        }

    }

}

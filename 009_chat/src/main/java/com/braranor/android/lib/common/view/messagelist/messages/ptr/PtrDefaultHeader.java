package com.braranor.android.lib.common.view.messagelist.messages.ptr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The refresh header: an arc that grows with the pull and, while refreshing, turns and steps
 * through the scheme colours.
 */
public class PtrDefaultHeader extends View implements PtrUIHandler {

    private static final int ARC_SIZE_DP = 30;
    private static final int STROKE_DP = 3;
    private static final int FRAME_MS = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private int[] mColors = new int[]{0xFF4285F4};
    private int mColorIndex;
    private float mPercent;
    private float mRotation;
    private boolean mSpinning;
    private PullToRefreshLayout mPtrFrameLayout;
    private final float mDensity;

    private final Runnable mSpin = new Runnable() {
        @Override
        public void run() {
            if (!mSpinning) {
                return;
            }
            mRotation = (mRotation + 10) % 360;
            if (mRotation < 10) {
                mColorIndex = (mColorIndex + 1) % mColors.length;
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public PtrDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_DP * mDensity);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColorSchemeColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors;
            mColorIndex = 0;
            invalidate();
        }
    }

    public void setPtrFrameLayout(PullToRefreshLayout layout) {
        mPtrFrameLayout = layout;
    }

    public PullToRefreshLayout getPtrFrameLayout() {
        return mPtrFrameLayout;
    }

    public boolean isSpinning() {
        return mSpinning;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (ARC_SIZE_DP * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = ARC_SIZE_DP * mDensity;
        float inset = mPaint.getStrokeWidth();
        float left = (getWidth() - size) / 2f;
        float top = getPaddingTop();
        mArcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        mPaint.setColor(mColors[mColorIndex % mColors.length]);
        float sweep = mSpinning ? 270f : 300f * Math.min(1f, mPercent);
        canvas.drawArc(mArcBounds, mRotation - 90, sweep, false, mPaint);
    }

    @Override
    public void onUIReset(PullToRefreshLayout frame) {
        stopSpin();
        mPercent = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshBegin(PullToRefreshLayout frame) {
        if (!mSpinning) {
            mSpinning = true;
            post(mSpin);
        }
    }

    @Override
    public void onUIRefreshComplete(PullToRefreshLayout frame) {
        stopSpin();
        invalidate();
    }

    @Override
    public void onUIPositionChange(PullToRefreshLayout frame, int offset, int headerHeight) {
        mPercent = headerHeight > 0 ? offset / (float) headerHeight : 0;
        if (!mSpinning) {
            mRotation = 360f * Math.min(1f, mPercent) % 360;
        }
        invalidate();
    }

    private void stopSpin() {
        mSpinning = false;
        removeCallbacks(mSpin);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpin();
        super.onDetachedFromWindow();
    }
}

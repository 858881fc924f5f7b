/*
 * Horizontal row of star ImageViews showing a rating as full, half or empty stars. The constructor
 * reads size, count, spacing, drawables and clickability from styled attributes, then adds one
 * star child per count. Each star gets a listener that, when clicks are enabled, sets the rating
 * to that star's position and reports it. setStar clamps a progress value and repaints the
 * children, relying on child index matching star position.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.R;

public class RatingBar extends LinearLayout {

    private float starImageSize;

    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private Drawable starHalfDrawable;
    private int starCount;
    private int spacingRight = 0;
    private boolean isLaststar = false;
    private boolean mClickable;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starImageSize = a.getDimension(R.styleable.RatingBar_starImageSize, 60);
        starCount = a.getInteger(R.styleable.RatingBar_starCount, 5);
        // Read as a plain integer and used directly as a pixel right margin.
        spacingRight = a.getInteger(R.styleable.RatingBar_spacingRight, 5);
        starEmptyDrawable = a.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable = a.getDrawable(R.styleable.RatingBar_starFill);
        starHalfDrawable = a.getDrawable(R.styleable.RatingBar_starHalf);
        mClickable = a.getBoolean(R.styleable.RatingBar_ratingClickable, false);
        // 初始化星星
        for (int i = 0; i < starCount; i++) {
            // Set just before the last star is built so it gets no right margin.
            if (i == starCount - 1) {
                isLaststar = true;
            }
            ImageView imageView = getStarImageView(context, attrs);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        // Child index plus one is the rating, so tapping the third star gives 3.
                        setStar(indexOfChild(v) + 1);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(indexOfChild(v) + 1);
                        }
                    }
                }
            });
            addView(imageView);
        }

        a.recycle();
    }

    private OnRatingChangeListener onRatingChangeListener;

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    /**
     * The drawable setters take effect on the next setStar call; images already shown stay as they
     * are.
     */
    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    /**
     * Size is read only while the constructor builds the stars, so later calls do not resize
     * existing ones.
     */
    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    //构建布局
    private ImageView getStarImageView(Context context, AttributeSet attrs) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LayoutParams(
                Math.round(starImageSize), Math.round(starImageSize));
        //如果是最后一颗星星就不需要设置右边距
        if (isLaststar) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(0, 0, spacingRight, 0);
        }
        imageView.setLayoutParams(lp);
        imageView.setImageDrawable(starEmptyDrawable);
        return imageView;
    }

    /**
     * 设置星星个数
     *
     * @param progress
     */
    public void setStar(float progress) {
        if (progress > starCount) {
            progress = starCount;
        }
        if (progress < 0) {
            progress = 0;
        }

        // Produces a double string such as "2.5"; its first character gives the half-star index
        // and its last the fraction digit.
        String value = "" + 10.0F * progress / 10.0;
        // 首位数字为半星的位置（以0为起始数字）
        String whole = value.substring(0, 1);
        // 末位数字大于0时显示半星
        String last = value.substring(value.length() - 1);

        for (int i = 0; i < progress; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            // 先吧所有的都显示满星
            imageView.setImageDrawable(starFillDrawable);
            // 然後更換一顆半星
            if (Integer.valueOf(last) > 0 && Integer.valueOf(last) <= 9) {
                imageView = (ImageView) getChildAt(Integer.valueOf(whole));
                imageView.setImageDrawable(starHalfDrawable);
            }
        }

        // 即progress=2
        // i=2的要從空心。
        for (int i = starCount - 1; i >= progress; i--) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starEmptyDrawable);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int ratingCount);
    }
}

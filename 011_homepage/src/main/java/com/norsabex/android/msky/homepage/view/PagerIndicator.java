/*
 * Draws a row of dot bullets for a pager, with one dot marked active. setIndicator rebuilds the
 * row for a given count and then highlights a position, while setCurrentItem only re-highlights.
 * As a result, setCurrentItem has no visible effect until setIndicator has created the dots. The
 * dots live in a LinearLayout inflated from item_indicator into this FrameLayout.
 */
package com.norsabex.android.msky.homepage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsabex.android.msky.homepage.R;

/**
 * ViewPager指示器
 */
public class PagerIndicator extends FrameLayout {

    private LinearLayout bulletContainer;
    private int previousItem = 0;
    private int currentItem = 0;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setCurrentItem(int position) {
        setItemBullet(position);
    }

    public void setIndicator(int position, int bulletSize) {
        createBullets(bulletSize);
        setItemBullet(position);
    }

    private void initView(Context context) {
        // inflate父视图
        View parentView = LayoutInflater.from(context).inflate(R.layout.item_indicator, this);
        View barContainerView = parentView.findViewById(R.id.pagerBulletIndicatorContainer);
        // The bullet container is looked up inside the inner container view, so both ids must
        // exist in the inflated layout.
        bulletContainer = (LinearLayout) barContainerView.findViewById(R.id.pagerBulletIndicator);
    }

    private void createBullets(int size) {
        // Clearing first makes repeated setIndicator calls replace the dots rather than add to
        // them.
        bulletContainer.removeAllViews();
        ImageView imageView;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = Math.round(getContext().getResources().getDimension(R.dimen.pager_bullet_indicator_dot_margin));
        layoutParams.setMargins(margin, 0, margin, 0);
        // A single LayoutParams object and a single inactive Drawable instance are shared by every
        // dot created here.
        Drawable inactiveDot = ContextCompat.getDrawable(getContext(), R.drawable.inactive_dot);
        for (int i = 0; i < size; i++) {
            imageView = new ImageView(getContext());
            imageView.setImageDrawable(inactiveDot);
            bulletContainer.addView(imageView, layoutParams);
        }
    }

    private void setItemBullet(int position) {
        // currentItem is overwritten on every call, even for a position outside 0..count-1. Such a
        // position leaves every dot inactive.
        previousItem = currentItem;
        currentItem = position;
        Drawable inactiveDot = ContextCompat.getDrawable(getContext(), R.drawable.inactive_dot);
        Drawable activeDot = ContextCompat.getDrawable(getContext(), R.drawable.active_dot);
        // Every dot is reset on each call, so the previously active one is switched back without
        // being tracked.
        int size = bulletContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            ImageView imageView = (ImageView) bulletContainer.getChildAt(i);
            if (i != position) {
                imageView.setImageDrawable(inactiveDot);
            } else {
                imageView.setImageDrawable(activeDot);
            }
        }
    }
}

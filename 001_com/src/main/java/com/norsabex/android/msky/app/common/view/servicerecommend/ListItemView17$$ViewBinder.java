/*
 * Binds the views of a ListItemView17 to its fields. bind looks up each required view by resource
 * id in the source, casts it and stores it on the target. It also wires both schedule views to the
 * target's onClick through a debouncing listener. unbind nulls every bound field so the target
 * stops holding its views.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

/**
 * Works for ListItemView17 or any subclass, because bind and unbind only touch fields declared on
 * ListItemView17.
 */
public class ListItemView17$$ViewBinder<T extends ListItemView17> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent, and
        // castView fails with that name when the view has the wrong type.
        target.mIconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'mIconIv'"), R.id.iv_icon, "field 'mIconIv'");
        target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'"), R.id.tv_title, "field 'mTitleTv'");
        target.mPickupDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pickup_detail, "field 'mPickupDetail'"), R.id.tv_pickup_detail, "field 'mPickupDetail'");
        // One lookup serves both the field and the click listener, so its error message names
        // both.
        View view = (View) finder.findRequiredView(source, R.id.tv_schedule_p, "field 'mJumpPickUpTv' and method 'onClick'");
        target.mJumpPickUpTv = (TextView) finder.castView(view, R.id.tv_schedule_p, "field 'mJumpPickUpTv'");
        // The debouncing listener suppresses repeat clicks that arrive before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The target's onClick tells the two buttons apart by view id.
                target.onClick(v);
            }
        });
        target.mDropOffDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dropoff_detail, "field 'mDropOffDetail'"), R.id.tv_dropoff_detail, "field 'mDropOffDetail'");
        View view1 = (View) finder.findRequiredView(source, R.id.tv_schedule_d, "field 'mScheduleTv' and method 'onClick'");
        target.mScheduleTv = (TextView) finder.castView(view1, R.id.tv_schedule_d, "field 'mScheduleTv'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRightTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_left, "field 'mRightTv'"), R.id.tv_left, "field 'mRightTv'");
        target.mTopLineTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pickup, "field 'mTopLineTv'"), R.id.tv_pickup, "field 'mTopLineTv'");
        target.mBlowLineTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dropoff_d, "field 'mBlowLineTv'"), R.id.tv_dropoff_d, "field 'mBlowLineTv'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind remain on the views.
        target.mIconIv = null;
        target.mTitleTv = null;
        target.mPickupDetail = null;
        target.mJumpPickUpTv = null;
        target.mDropOffDetail = null;
        target.mScheduleTv = null;
        target.mRightTv = null;
        target.mTopLineTv = null;
        target.mBlowLineTv = null;
    }
}

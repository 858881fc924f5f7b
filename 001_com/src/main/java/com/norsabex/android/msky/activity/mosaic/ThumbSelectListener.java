package com.norsabex.android.msky.activity.mosaic;

import com.norsabex.android.msky.app.common.view.ChooseThumbView;

/**
 * The brush size slider of the mosaic screen: while it moves the brush size follows (0..1) and the brush
 * is shown in the middle of the picture; when it is let go the brush is hidden again.
 */
class ThumbSelectListener implements ChooseThumbView.PositionListener {

    private final MosaicActivity activity;
    /** Which slider this is (0: the brush size slider). */
    private final byte type;

    ThumbSelectListener(MosaicActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onPositionChanged(float ratio) {
        if (type == 0) {
            activity.mosaicView.centerBrush = true;
            activity.updateBrushSize(ratio);
        }
    }

    @Override
    public void onSelectionConfirmed() {
        activity.mosaicView.centerBrush = false;
        activity.mosaicView.invalidate();
    }
}

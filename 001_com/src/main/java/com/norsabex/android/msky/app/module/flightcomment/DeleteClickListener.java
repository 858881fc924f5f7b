package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.app.R;

/**
 * "Delete" of the picture pager: after confirming, the picture shown is removed; when none is
 * left the screen closes and hands the list back.
 */
class DeleteClickListener implements View.OnClickListener {
    private final FlightCommentViewPagerActivity activity;

    DeleteClickListener(FlightCommentViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.showMaterialDialog(activity,
                activity.getString(R.string.tip),
                activity.getString(R.string.flight_comment_delete_picture),
                activity.getString(R.string.dialog_ok),
                activity.getString(R.string.dialog_cancel),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        activity.images.remove(activity.pagerView.getIndex());
                        if (activity.images.size() > 0) {
                            activity.pagerView.notifyAdapterChanged();
                        } else {
                            activity.finishWithResult();
                        }
                    }
                }, null);
    }
}

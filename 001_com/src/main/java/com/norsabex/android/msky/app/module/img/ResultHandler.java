package com.norsabex.android.msky.app.module.img;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.img.MultifyPicActivity.getCountCallBack;
import com.norsabex.android.msky.business.img.MultifyPicAdapter;

import java.util.List;

/**
 * A folder's pictures are listed: the grid shows them (picks counted against "selectMax"), the
 * count label is set, progress and folder list close, and a next folder may be chosen.
 */
class ResultHandler extends Handler {
    private final MultifyPicActivity activity;

    ResultHandler(MultifyPicActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        activity.imagePaths = (List<String>) msg.obj;
        activity.folderAdapter = new MultifyPicAdapter(activity.getApplicationContext(), activity.imagePaths,
                R.layout.grid_item, activity.currentDir.getAbsolutePath(), activity.maxSelect);
        activity.gridView.setAdapter(activity.folderAdapter);
        activity.folderAdapter.setCountCallBack(new getCountCallBack() {
            @Override
            public void getcount(int count) {
                activity.selectCountListener.onCountChanged(count);
            }
        });
        activity.selectCountListener.onCountChanged(activity.folderAdapter.getImgSelectList().size());
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.dirPopup.dismiss();
        activity.dirSelectPending = true;
    }
}

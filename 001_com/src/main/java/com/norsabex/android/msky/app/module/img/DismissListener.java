package com.norsabex.android.msky.app.module.img;

import android.view.WindowManager;
import android.widget.PopupWindow;

/** The folder list closed: the screen behind it is no longer dimmed. */
class DismissListener implements PopupWindow.OnDismissListener {
    private final MultifyPicActivity activity;

    DismissListener(MultifyPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}

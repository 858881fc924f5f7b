package com.norsabex.android.msky.app.module.homepage.activity;

import android.os.Handler;

import com.braranor.android.lib.common.view.floatingbutton.CollapseCallback;

/** After FloatingActivity's menu has closed, the screen closes 50 ms later. */
class MenuCollapseCallback implements CollapseCallback {
    private final FloatingActivity activity;

    MenuCollapseCallback(FloatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void post() {
        Handler handler = activity.getHandler();
        if (handler != null) {
            handler.postDelayed(new ShowRootLayoutTask(activity), 50);
        }
    }
}

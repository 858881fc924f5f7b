package com.norsabex.android.msky.app.module.skypeas;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.norsabex.android.msky.user.account.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Pulling SkypeasDelayGuessActivity down tells every guess card to reload (RefreshEvent, which the
 * cards subscribe to) and stops the spinner after 2.5 seconds.
 */
class GuessRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private final SkypeasDelayGuessActivity activity;

    GuessRefreshListener(SkypeasDelayGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        EventBus.getDefault().post(new RefreshEvent());
        activity.refreshHandler.postDelayed(activity.refreshTask, 2500);
    }
}

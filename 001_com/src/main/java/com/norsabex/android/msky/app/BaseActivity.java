package com.norsabex.android.msky.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * The watch screens: each names its layout, looks up its views and fills them from the intent.
 * Screens that listen to the watch events register themselves on the EventBus; they are let go
 * when the screen is destroyed.
 */
public abstract class BaseActivity extends Activity {

    /** This screen, for the adapters and dialogs it creates. */
    Context context;

    abstract int getContentViewId();

    abstract void initView();

    abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getContentViewId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

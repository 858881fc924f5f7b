/*
 * Extends ObjectCallBack with an optional global progress indicator. When withProgress is true,
 * onStart opens it through SysProgress and onFinish closes it. Both call super first, so the base
 * parsing and error handling stay unchanged.
 */
package com.braranor.android.lib.common.network;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.request.base.Request;
import com.braranor.android.lib.common.util.SysProgress;

/**
 * 回调封装
 */

public abstract class ObjectCallBackWithProgress extends ObjectCallBack {
    private Context context;
    private boolean withProgress = false;

    /**
     * The same context goes to the base class and is kept here for showing the progress indicator.
     */
    public ObjectCallBackWithProgress(Context context, Class clas, boolean withProgress) {
        super(clas, context);
        this.withProgress = withProgress;
        this.context = context;
    }

    private void initDialog(Activity context) {
        this.context = context;
    }


    @Override
    public void onStart(Request<Object, ? extends Request> request) {
        super.onStart(request);
        if (withProgress) {
            // Opening here and closing in onFinish keeps the two SysProgress calls paired for each
            // request.
            SysProgress.showProgress(context, null);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (withProgress) {
            SysProgress.closeProgress();
        }
    }
}

/*
 * Shows the shared SysProgress indicator when a request starts and closes it when the request
 * finishes.
 */
package com.braranor.android.lib.common.network.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.umehttp.e.LifecycleListener;

public class LoadingProcessImpl implements LifecycleListener {

    @Override
    public void onStart(final Context context) {
        SysProgress.showProgress(context, new ProgressHandler());
    }

    @Override
    public void onFinish(Context context) {
        SysProgress.closeProgress();
    }

    /**
     * Whenever it receives a message, it closes the progress indicator. It is handed to
     * SysProgress when the indicator is shown.
     */
    private static class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            SysProgress.closeProgress();
        }
    }

}

package com.norsabex.android.msky.user.command;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCommand;

/** Answer of the command request (400002), handed to the screen; errors are shown by OkHttpWrapper. */
class CommandResultCallback implements OkRequestCallBack {
    private final InputCommandActivity activity;

    CommandResultCallback(InputCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCommand) {
            activity.handleResult((S2cCommand) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

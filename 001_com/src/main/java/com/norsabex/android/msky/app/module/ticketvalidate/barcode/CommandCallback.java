package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCommand;

/** Answer of CaptureActivity's request: a S2cCommand goes to handleCommand; errors are shown by OkHttpWrapper. */
class CommandCallback implements OkRequestCallBack {
    private final CaptureActivity owner;

    CommandCallback(CaptureActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCommand) {
            owner.handleCommand((S2cCommand) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

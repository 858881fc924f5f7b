package com.norsabex.android.msky.app.module.command;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCommand;

/** Answer of InputCommandActivity's request: a S2cCommand goes to handleCommandResult; errors are shown by OkHttpWrapper. */
class CommandResponseCallback implements OkRequestCallBack {
    private final InputCommandActivity owner;

    CommandResponseCallback(InputCommandActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCommand) {
            owner.handleCommandResult((S2cCommand) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

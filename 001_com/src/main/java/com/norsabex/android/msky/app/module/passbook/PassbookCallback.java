package com.norsabex.android.msky.app.module.passbook;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;

/**
 * Answer of PassbookListActivity's pass request (1401002) for currentPass: the pass file is built
 * in the background, and the next pass of the list is asked for. A refused pass (errCode not 0)
 * shows the server's message and ends the chain. Network errors are shown by OkHttpWrapper.
 */
class PassbookCallback implements OkRequestCallBack {
    private final PassbookListActivity activity;

    PassbookCallback(PassbookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cGetPkPass)) {
            return;
        }
        S2cGetPkPass pass = (S2cGetPkPass) data;
        if (pass.getErrCode() != 0) {
            Toast.makeText(activity.getApplicationContext(), pass.getErrMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.new PassbookGenerateThread(pass, activity.currentPass).start();
        if (activity.passes != null && activity.passIndex < activity.passes.size()) {
            activity.requestPassbook(activity.passes.get(activity.passIndex++));
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

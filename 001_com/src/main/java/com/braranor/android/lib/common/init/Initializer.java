package com.braranor.android.lib.common.init;

import android.content.Context;
import android.text.TextUtils;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.umehttp.d.TaskHolder;

/**
 * The device's initialisation with the server, as the older request code waits for it.
 */
public class Initializer {
    /**
     * Posted on the EventBus by a request that must wait for the initialisation. It is the install
     * task the application receives (MSkyApplication.onEventBackground registers the device); its
     * result marks the device initialised for the older requests, which then send at once, and
     * isSuccess lets the waiting request go on.
     */
    public abstract static class Callback2 extends TaskHolder.ContextTask {

        public Callback2(Context context) {
            super(context);
        }

        @Override
        public void onResult(boolean isPass) {
            String cUUID = UmeSystem.getcUUID();
            if (isPass && !TextUtils.isEmpty(cUUID)) {
                AppSession.initToken = cUUID;
                AppSession.sessionToken = cUUID;
                AppSession.initStatus = 1;
                AppSession.sessionStatus = 1;
            }
            isSuccess(isPass);
        }

        public abstract void isSuccess(boolean is);
    }
}

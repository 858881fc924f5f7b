package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.journey.myjourney.s2c.C2sTktMonRemindPara;

/**
 * Answer of TicketMonitorActivity's remind update (1011018): the loading indicator closes; a successful update loads
 * the monitor list again so both lists show the change. Errors are shown by OkHttpWrapper.
 */
class RemindCallback implements OkRequestCallBack {
    private final TicketMonitorActivity owner;

    RemindCallback(TicketMonitorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        SysProgress.closeProgress();
        if (data instanceof C2sTktMonRemindPara && ((C2sTktMonRemindPara) data).success) {
            owner.requestMonitorList();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        SysProgress.closeProgress();
    }
}

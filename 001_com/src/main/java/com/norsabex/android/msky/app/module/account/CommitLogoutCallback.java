package com.norsabex.android.msky.app.module.account;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.event.EventPayloads;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of the account cancellation (1100075): the count-down stops and a dialog says the
 * account is cancelled; its OK posts IntPayload(1) (the logout screens close), opens the login
 * screen and closes this one. A failed request stops the count-down so a new code can be asked.
 */
class CommitLogoutCallback implements OkRequestCallBack {
    private final AuthenticationActivity activity;

    CommitLogoutCallback(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        activity.handler.removeMessages(1);
        DialogUtil.showMaterialDialog(activity, null,
                activity.getString(R.string.authentication_logout_success),
                activity.getResources().getString(R.string.dialog_ok), null,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DialogUtil.dismissDialog(activity, dialog);
                        EventBus.getDefault().post(new EventPayloads.IntPayload(1));
                        Intent intent = new Intent();
                        intent.setClassName(activity, UmeClass.LOGIN);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }, null);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        activity.handler.sendEmptyMessage(2);
    }
}

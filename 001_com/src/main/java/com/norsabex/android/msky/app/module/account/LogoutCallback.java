package com.norsabex.android.msky.app.module.account;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.event.EventPayloads;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of the cancellation request with the certificate photo (1100075): a dialog tells that the
 * request is under review; its OK posts IntPayload(2) (the logout screens close) and closes this one.
 */
class LogoutCallback implements OkRequestCallBack {
    private final LogoutUploadCertifyActivity activity;

    LogoutCallback(LogoutUploadCertifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        DialogUtil.showMaterialDialog(activity, null,
                activity.getString(R.string.authentication_logout_tips),
                activity.getResources().getString(R.string.dialog_ok), null,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DialogUtil.dismissDialog(activity, dialog);
                        EventBus.getDefault().post(new EventPayloads.IntPayload(2));
                        activity.finish();
                    }
                }, null);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

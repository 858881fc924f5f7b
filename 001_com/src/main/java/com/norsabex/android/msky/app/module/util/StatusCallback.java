package com.norsabex.android.msky.app.module.util;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cIfhaveexchangecode;

/**
 * Answer of the exchange code state (310111). Having a code stores "RadarP" and shows the
 * privilege as held. Without one, and only when the user tapped the icon, the icon turns red and
 * a dialog asks for the code (its buttons come back to the screen's onClick). Errors change
 * nothing.
 */
class StatusCallback implements OkRequestCallBack {
    private final UmePrivilegeActivity activity;

    StatusCallback(UmePrivilegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cIfhaveexchangecode)) {
            return;
        }
        if (((S2cIfhaveexchangecode) data).getHavecode() == 1) {
            PreferenceUtils.putBoolean("RadarP", true);
            activity.verified = true;
            activity.statusIcon.setImageResource(R.drawable.umeprivilege_gray);
        } else if (activity.requesting && !activity.isFinishing()) {
            activity.verified = false;
            activity.statusIcon.setImageResource(R.drawable.umeprivilege_red);
            View content = View.inflate(activity, R.layout.dialog_layout, null);
            activity.dialog = new Dialog(activity, R.style.Theme_dialog);
            activity.dialog.setContentView(content);
            content.findViewById(R.id.bt_ok).setOnClickListener(activity);
            content.findViewById(R.id.bt_cancel).setOnClickListener(activity);
            activity.input = (EditText) content.findViewById(R.id.ed_pwd_again);
            activity.input.setHint("请输入兑换码");
            DialogUtil.showDialog(activity, activity.dialog);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

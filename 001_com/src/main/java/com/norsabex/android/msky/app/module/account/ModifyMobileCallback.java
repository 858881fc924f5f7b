package com.norsabex.android.msky.app.module.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;

/**
 * Answer of the number change (300305): status 1 keeps the new number and area code in the user's
 * data (memory and database), returns "area number" as "result" and closes the screen; otherwise it
 * says the change failed and frees the code button.
 */
class ModifyMobileCallback implements OkRequestCallBack {
    private final ModifyMobileActivity activity;

    ModifyMobileCallback(ModifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cUpdateUserInfoItem && ((S2cUpdateUserInfoItem) data).getStatus() == 1) {
            String mobile = activity.phoneNumberEt.getText().toString().trim();
            String areaCode = activity.areaCodeTv.getText().toString();
            if (UmeSystem.userInfo != null) {
                UmeSystem.userInfo.setPmob(mobile);
                UmeSystem.userInfo.setpAreaCode(areaCode);
                SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
            }
            Intent result = new Intent();
            result.putExtra("result", areaCode + " " + mobile);
            activity.setResult(Activity.RESULT_OK, result);
            activity.handler.removeMessages(1);
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), "修改手机号失败", Toast.LENGTH_SHORT).show();
            activity.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

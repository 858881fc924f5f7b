package com.norsabex.android.msky.app.module.virtualcabin;

import android.content.DialogInterface;

import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cFavoritePeopleList;
import com.norsabex.android.msky.app.R;

/**
 * "Save as frequent contacts" after check-in: asks the server to add the checked-in passengers
 * (300001, operator type 4) and shows its answer as a toast; a failure shows the failure text.
 */
class ConfirmAddCallback implements DialogInterface.OnClickListener, OkRequestCallBack {
    private final CheckInfoResultActivity activity;

    ConfirmAddCallback(CheckInfoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        C2sFavoritePeople request = new C2sFavoritePeople();
        request.setOperatorType(4);
        OkHttpWrapper wrapper = new OkHttpWrapper(activity);
        wrapper.setCallBack(this);
        wrapper.request(S2cFavoritePeopleList.class, "300001", true, request);
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFavoritePeopleList) {
            UmeSystem.showToast(activity, ((S2cFavoritePeopleList) data).getResult());
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        UmeSystem.showToast(activity, activity.getString(R.string.checkinfo_result_add_failure));
    }
}

/*
 * Fetches the proof options for one ticket segment. loadTravelProofType copies the coupon and
 * ticket number into a C2sTravelProofType and sends it with pid "1011053". The callback ignores a
 * null result, shows the result on the view when errorCode is 0, and otherwise toasts errorMsg
 * with the context taken from the view when the presenter was built.
 */
package com.norsabex.android.msky.journey.myjourney.mvp.presenter;

import android.content.Context;

import com.braranor.android.lib.common.c2s.C2sTravelProofType;
import com.braranor.android.lib.common.s2c.S2cTravelProofType;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.journey.myjourney.mvp.contract.TravelProofTypeContract;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class TravelProofTypePresenter implements TravelProofTypeContract.Presenter {

    private TravelProofTypeContract.View2 view;
    private Context context;

    public TravelProofTypePresenter(TravelProofTypeContract.View2 view) {
        this.view = view;
        context = view.getContext();
    }

    @Override
    public void loadTravelProofType(String coupon, String tktNo) {
        C2sTravelProofType c2sTravelProofType = new C2sTravelProofType();
        // Both values are set exactly as passed, with no null or empty check before sending.
        c2sTravelProofType.setCoupon(coupon);
        c2sTravelProofType.setTktNo(tktNo);
        UmeHttp.defaultRequest().pid("1011053").data(c2sTravelProofType).request(new RequestCallback<S2cTravelProofType>(context) {
            @Override
            public void onRequestSuccess(S2cTravelProofType analysis, boolean state) {
                if (analysis != null) {
                    // Only errorCode 0 counts as success; for any other code the view receives
                    // nothing.
                    if (analysis.getErrorCode() == 0) {
                        view.showTravelProofType(analysis);
                    } else {
                        ToastUtil.showToast(context, analysis.getErrorMsg());
                    }
                }
            }
        });
    }
}

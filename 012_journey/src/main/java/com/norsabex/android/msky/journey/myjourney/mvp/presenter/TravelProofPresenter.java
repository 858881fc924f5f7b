/*
 * Requests the travel proof with pid "1011055" at version "5.0" and no request body, then shows
 * the result on the view only when it is non-null. The context is taken from the view once in the
 * constructor and handed to the callback.
 */
package com.norsabex.android.msky.journey.myjourney.mvp.presenter;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cTravelProof;
import com.norsabex.android.msky.journey.myjourney.mvp.contract.TravelProofContract;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class TravelProofPresenter implements TravelProofContract.Presenter {

    private TravelProofContract.View2 view;
    private Context context;

    public TravelProofPresenter(TravelProofContract.View2 view) {
        this.view = view;
        context = view.getContext();
    }

    @Override
    public void loadTravelProof() {
        UmeHttp.defaultRequest().pid("1011055").version("5.0").data(null).request(new RequestCallback<S2cTravelProof>(context) {
            @Override
            public void onRequestSuccess(S2cTravelProof analysis, boolean state) {
                // A null result is dropped without notice, so the view is left unchanged.
                if (null != analysis) {
                    view.showTravelProof(analysis);

                }
            }

        });
    }
}

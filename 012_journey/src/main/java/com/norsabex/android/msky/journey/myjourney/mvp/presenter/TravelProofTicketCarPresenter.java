/*
 * Runs two separate requests, ticket with pid "1011054" and car service with pid "1011052", each
 * sending an empty anonymous C2sParamInf as its body. Both callbacks follow one rule: ignore a
 * null result, pass it to the matching view method when errorCode is 0, and otherwise toast the
 * server's errorMsg using the context captured from the view at construction. The two loads share
 * no state besides the view and context.
 */
package com.norsabex.android.msky.journey.myjourney.mvp.presenter;

import android.content.Context;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.s2c.S2cTravelProofCarService;
import com.braranor.android.lib.common.s2c.S2cTravelProofTicket;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.journey.myjourney.mvp.contract.TravelProofTicketCarContract;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class TravelProofTicketCarPresenter implements TravelProofTicketCarContract.Presenter {

    private TravelProofTicketCarContract.View2 view;
    private Context context;

    public TravelProofTicketCarPresenter(TravelProofTicketCarContract.View2 view) {
        this.view = view;
        context = view.getContext();
    }

    @Override
    public void loadTicket() {
        // The request body is an anonymous C2sParamInf with no members, so this class sets no
        // request fields.
        UmeHttp.defaultRequest().pid("1011054").data(new C2sParamInf() {
        }).request(new RequestCallback<S2cTravelProofTicket>(context) {
            @Override
            public void onRequestSuccess(S2cTravelProofTicket analysis, boolean state) {
                if (analysis != null) {
                    // Any nonzero errorCode, for example 1, skips the view and shows errorMsg as a
                    // toast instead.
                    if (analysis.getErrorCode() == 0) {
                        view.showTicket(analysis);
                    } else {
                        ToastUtil.showToast(context, analysis.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public void loadCarService() {
        // Same shape as loadTicket, differing only in pid and result type, so a change to the
        // success or error handling belongs in both.
        UmeHttp.defaultRequest().pid("1011052").data(new C2sParamInf() {
        }).request(new RequestCallback<S2cTravelProofCarService>(context) {
            @Override
            public void onRequestSuccess(S2cTravelProofCarService analysis, boolean state) {
                if (analysis != null) {
                    if (analysis.getErrorCode() == 0) {
                        view.showCarService(analysis);
                    } else {
                        ToastUtil.showToast(context, analysis.getErrorMsg());
                    }
                }
            }
        });
    }
}

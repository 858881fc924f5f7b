/*
 * Looks up the cities that match a keyword for one airline and shows the result if the view is
 * still active. The request goes through TicketRequests using the view's Context, and the result
 * comes back on the callback.
 */
package com.norsabex.android.msky.ticket.order;

import com.norsabex.android.msky.ticket.data.TicketRequests;
import com.norsabex.android.msky.ticket.contract.CitySelectContract;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelectMatch;
import com.norsabex.android.umehttp.RequestCallback;

public class CitySelectPresenter implements CitySelectContract.Presenter {

    private CitySelectContract.View view;

    public CitySelectPresenter(CitySelectContract.View view) {
        this.view = view;
    }

    @Override
    public void queryCityMatch(String airlineCode, String keyword) {
        TicketRequests.requestSearchOpenCity(view.getContext(), airlineCode, keyword,
                new RequestCallback<S2cCitySelectMatch>(view.getContext(), false) {
                    @Override
                    public void onRequestSuccess(S2cCitySelectMatch data, boolean isLoadHistory) {
                        handleCityMatch(data, isLoadHistory);
                    }

                    public void handleCityMatch(S2cCitySelectMatch result, boolean isLoadHistory) {
                        // Only error code 0 is shown, and only while the view reports itself
                        // active. A response that arrives after the screen closed is therefore
                        // ignored.
                        if (result.getErrCode() == 0 && view.isViewActive()) {
                            view.showCityMatch(result);
                        }
                    }

                    @Override
                    public void onRequestError(int errCode, String errMsg) {
                        // Errors get only RequestCallback's default handling, and the view is not
                        // told about them.
                        super.onRequestError(errCode, errMsg);
                    }
                });
    }
}

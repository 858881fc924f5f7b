/*
 * Fetches ticket details for a ticket number and coupon and hands each section of the reply to a
 * TicketDetailView. queryTicket goes through requestTicket, which sends a C2sTktInfo body and
 * handles the reply in an anonymous RequestCallback. On success the reply's activist URL is also
 * kept for getActivistUrl. getShareInfo always returns null here.
 */
package com.norsabex.android.msky.homepage.activity;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.norsabex.android.msky.homepage.c2s.C2sTktInfo;
import com.norsabex.android.msky.homepage.s2c.S2cTktInfo;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class TicketPresenter implements HomeTicketContract.ShareInfoProvider {

    private HomeTicketContract.TicketDetailView view;
    /**
     * Null until a successful reply reaches an active view; a later error reply does not clear it,
     * so it keeps the last successful value.
     */
    private String activistUrl;

    public TicketPresenter(HomeTicketContract.TicketDetailView view) {
        this.view = view;
    }

    @Override
    public void queryTicket(String tktNo, String coupon) {
        requestTicket(tktNo, coupon);
    }

    @Override
    public S2cFlightStatusBean.FlightShareInfo getShareInfo() {
        // Always null in this presenter, whatever replies have arrived.
        return null;
    }

    @Override
    public String getActivistUrl() {
        return activistUrl;
    }

    private void requestTicket(String tktNo, String coupon) {
        // A null ticket number or coupon sends no request and calls no view method.
        if (tktNo == null || coupon == null) {
            return;
        }
        C2sTktInfo c2sTktInfo = new C2sTktInfo();
        c2sTktInfo.setTktNo(tktNo);
        c2sTktInfo.setCoupon(coupon);
        // The request body is a C2sTktInfo object rather than a map, sent with fixed pid and
        // version values.
        UmeHttp.defaultRequest()
                .pid("1011036")
                .data(c2sTktInfo)
                .version("1.0")
                .doRequest(new RequestCallback<S2cTktInfo>(UmeSystem.context) {
                    @Override
                    public void onRequestSuccess(S2cTktInfo data, boolean isCacheData) {
                        S2cTktInfo s2cTktInfo = data;
                        handleTicketInfo(s2cTktInfo, isCacheData);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        // Only the base class handling runs on a failed request; no view method is
                        // called from here.
                        super.onRequestError(errorCode, errorMsg);
                    }

                    public void handleTicketInfo(S2cTktInfo s2cTktInfo, boolean isCacheData) {
                        // The null and active checks come before anything is stored, so unlike the
                        // flight detail presenter, a reply that arrives while the view is gone
                        // leaves activistUrl unchanged.
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        // Error code 0 is success and fills all six sections; any other value
                        // shows only the reply's error message and keeps the earlier activistUrl.
                        if (s2cTktInfo.getErrorCode() == 0) {
                            activistUrl = s2cTktInfo.getActivistUrl();
                            view.showTktDetailHead(s2cTktInfo.getTktDetailHead());
                            view.showTktOpenInfo(s2cTktInfo.getTktOpenInfo());
                            view.showTktDetailBasic(s2cTktInfo.getTktDetailBasic());
                            view.showTktDetailPassenger(s2cTktInfo.getTktDetailPassenger());
                            view.showTktDetailCabinAndFire(s2cTktInfo.getTktDetailCabinAndFire());
                            view.showTktDetailBagInfo(s2cTktInfo.getTktDetailBagInfo());
                        } else {
                            view.showError(s2cTktInfo.getErrorMsg());
                        }
                    }
                });
    }
}

package com.norsabex.android.msky.homepage.activity;

import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.norsabex.android.msky.homepage.s2c.S2cTktInfo;

/**
 * Contract between TicketPresenter, which loads one ticket's details, and the ticket screen. The
 * presenter shows each section with show*, which the screen fills through its fill* methods.
 */
public interface HomeTicketContract {

    interface TicketDetailView {

        boolean isActive();

        void fillTktDetailHead(S2cTktInfo.TktDetailHead tktDetailHead);

        void fillTktOpenInfo(S2cTktInfo.TktOpenInfo tktOpenInfo);

        void fillTktDetailBasic(S2cTktInfo.TktDetailBasic tktDetailBasic);

        void fillTktDetailPassenger(S2cTktInfo.TktDetailPassenger tktDetailPassenger);

        void fillTktDetailCabinAndFire(S2cTktInfo.TktDetailCabinAndFire cabinAndFire);

        void fillTktDetailBagInfo(S2cTktInfo.TktDetailBagInfo bagInfo);

        void showErrorToast(String msg);

        default void showTktDetailHead(S2cTktInfo.TktDetailHead tktDetailHead) {
            fillTktDetailHead(tktDetailHead);
        }

        default void showTktOpenInfo(S2cTktInfo.TktOpenInfo tktOpenInfo) {
            fillTktOpenInfo(tktOpenInfo);
        }

        default void showTktDetailBasic(S2cTktInfo.TktDetailBasic tktDetailBasic) {
            fillTktDetailBasic(tktDetailBasic);
        }

        default void showTktDetailPassenger(S2cTktInfo.TktDetailPassenger tktDetailPassenger) {
            fillTktDetailPassenger(tktDetailPassenger);
        }

        default void showTktDetailCabinAndFire(S2cTktInfo.TktDetailCabinAndFire cabinAndFire) {
            fillTktDetailCabinAndFire(cabinAndFire);
        }

        default void showTktDetailBagInfo(S2cTktInfo.TktDetailBagInfo bagInfo) {
            fillTktDetailBagInfo(bagInfo);
        }

        default void showError(String msg) {
            showErrorToast(msg);
        }
    }

    interface ShareInfoProvider {

        void queryTicket(String tktNo, String coupon);

        S2cFlightStatusBean.FlightShareInfo getShareInfo();

        String getActivistUrl();
    }
}

/*
 * Pairs two independent loads for one view. loadTicket returns through showTicket and
 * loadCarService through showCarService, while getContext gives the presenter the context its
 * requests need.
 */
package com.norsabex.android.msky.journey.myjourney.mvp.contract;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cTravelProofCarService;
import com.braranor.android.lib.common.s2c.S2cTravelProofTicket;

public interface TravelProofTicketCarContract {


    //需要在V层实现的
    interface View2 {
        void showTicket(S2cTravelProofTicket s2cTravelProofTicket);

        void showCarService(S2cTravelProofCarService s2cTravelProofCarService);

        Context getContext();
    }

    //需要在P成实现的
    interface Presenter {
        void loadTicket();

        void loadCarService();
    }
}

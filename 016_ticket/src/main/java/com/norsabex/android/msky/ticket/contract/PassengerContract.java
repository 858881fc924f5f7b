/*
 * Defines the MVP contract of the passenger and payment screen. The view supplies the contact
 * fields, the two passenger adapters and the redemption settings. It also shows the payment info,
 * the init data and the redeem result. The presenter adds and removes passengers, loads passenger
 * history, keeps the contact phone and submits the order. Callback is separate from View and
 * carries only a message to display.
 */
package com.norsabex.android.msky.ticket.contract;

import android.content.Context;

import com.braranor.android.lib.common.entity.PassengerInfo;
import com.norsabex.android.msky.ticket.adapter.PassengerAdapter;
import com.norsabex.android.msky.ticket.adapter.PassengerHistoryAdapter;
import com.norsabex.android.msky.ticket.entity.TicketPayInfo;
import com.norsabex.android.msky.ticket.s2c.S2cPayInfoInit;
import com.norsabex.android.msky.ticket.s2c.S2cUseRedeemCode;

public interface PassengerContract {

    /**
     * The contact getters and the adapters let a presenter read the form state when it builds an
     * order. The show methods push server data back into the form.
     */
    interface View {
        void showPayInfo(TicketPayInfo payInfo);

        void showPayInit(S2cPayInfoInit initInfo);

        void showRedeemResult(S2cUseRedeemCode result);

        /**
         * Lets a presenter turn the submit control on or off, for example while required data is
         * still missing.
         */
        void setSubmitEnabled(boolean enabled);

        Context getContext();

        String getContactName();

        String getContactPhone();

        PassengerAdapter getPassengerAdapter();

        PassengerHistoryAdapter getPassengerHistoryAdapter();

        boolean isRedemptionEnabled();

        S2cPayInfoInit.RedemptionInfo getRedemptionInfo();
    }

    /**
     * Kept apart from View, so any object that only needs to report a message can implement it.
     */
    interface Callback {
        void showMessage(String message);
    }

    /**
     * Every method works on state held elsewhere. It reaches the shared TicketSearchState through
     * getTicketManager, like the other presenters in this module.
     */
    interface Presenter {
        void addPassenger(PassengerInfo passenger);

        void removePassenger(PassengerInfo passenger);

        void setSavePassenger(boolean flag);

        void loadPassengerHistory();

        com.norsabex.android.msky.ticket.data.TicketSearchState getTicketManager();

        void setContactPhone(String phone);

        void submitOrder();
    }
}

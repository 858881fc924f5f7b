/*
 * Routes a seat tap to one of two slide-up panels that share the same container layout and handle
 * image. Each panel is built on first use and reused afterwards, and hideAll hides the shared
 * views.
 */
package com.norsabex.android.msky.checkin.virtualcabin.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;

public class CabinActionDispatcher {
    private PassengerSeatDialog bookingPanel;
    private SeatPropertyDialog checkInPanel;
    private LinearLayout containerLayout;
    private ImageView handleImage;

    public CabinActionDispatcher(LinearLayout containerLayout, ImageView handleImage) {
        this.containerLayout = containerLayout;
        this.handleImage = handleImage;
    }

    public void dispatch(Activity activity, C2sParamInf params, SeatTipsType tipsType) {
        // When tipsType reports check-in mode, the PassengerSeatDialog is shown; otherwise the
        // SeatPropertyDialog is shown. A null tipsType counts as not check-in mode.
        if (isCheckInMode(tipsType)) {
            getBookingPanel().show(activity, tipsType, params);
        } else {
            getCheckInPanel().show(activity, tipsType, params);
        }
    }

    private PassengerSeatDialog getBookingPanel() {
        if (bookingPanel == null) {
            bookingPanel = new PassengerSeatDialog(containerLayout, handleImage);
        }
        return bookingPanel;
    }

    private SeatPropertyDialog getCheckInPanel() {
        if (checkInPanel == null) {
            checkInPanel = new SeatPropertyDialog(containerLayout, handleImage);
        }
        return checkInPanel;
    }

    private boolean isCheckInMode(SeatTipsType tipsType) {
        return tipsType == null ? false : tipsType.isCheckInMode();
    }

    /**
     * Hides the shared container and handle directly, so whichever panel was showing disappears
     * without being told.
     */
    public void hideAll() {
        containerLayout.setVisibility(View.GONE);
        handleImage.setVisibility(View.GONE);
    }

}

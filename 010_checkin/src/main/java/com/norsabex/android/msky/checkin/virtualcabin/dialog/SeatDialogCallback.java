/*
 * Common entry point for seat panels: show receives the activity, the tapped seat's tips and a
 * request already built for that panel.
 */
package com.norsabex.android.msky.checkin.virtualcabin.dialog;

import android.app.Activity;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;

public interface SeatDialogCallback {
    void show(Activity activity,
              SeatTipsType seatTips,
              C2sParamInf request);
}

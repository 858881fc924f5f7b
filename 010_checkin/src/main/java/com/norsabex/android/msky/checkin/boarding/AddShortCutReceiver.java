/*
 * Turns any broadcast it receives into a new BoardingPlaceholder event on the default EventBus. It
 * ignores the intent's action and extras, so registered subscribers react the same way to every
 * broadcast.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norsabex.android.msky.checkin.boarding.data.BoardingPlaceholder;

import org.greenrobot.eventbus.EventBus;

public class AddShortCutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new BoardingPlaceholder());
    }
}

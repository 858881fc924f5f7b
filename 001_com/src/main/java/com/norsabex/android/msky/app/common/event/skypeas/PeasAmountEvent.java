package com.norsabex.android.msky.app.common.event.skypeas;

/**
 * The user's skypeas amount from the latest details answer, as text; the details screen shows it.
 */
public class PeasAmountEvent {
    public String text;

    public PeasAmountEvent(String text) {
        this.text = text;
    }
}

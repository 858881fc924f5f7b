/*
 * Has no fields or behavior; CabinBottomDialog creates one in initPanels and keeps it.
 */
package com.norsabex.android.msky.checkin.virtualcabin.dialog;

public class CabinSeatPanel {
    public CabinSeatPanel() {
    }

}

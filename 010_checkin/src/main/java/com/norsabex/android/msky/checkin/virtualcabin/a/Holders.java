/*
 * Holds one seat option as a code, a display label and a selected flag, all public and mutable.
 */
package com.norsabex.android.msky.checkin.virtualcabin.a;

public class Holders {

    public static class SeatChoice {
        public String code;
        public String label;

        public boolean selected;

        public SeatChoice(String code, String label, boolean selected) {
            this.code = code;
            this.label = label;
            this.selected = selected;
        }
    }
}

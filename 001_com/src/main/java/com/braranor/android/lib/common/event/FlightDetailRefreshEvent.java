/*
 * Carries one public int type, set at construction; its values are not defined here.
 */
package com.braranor.android.lib.common.event;

public class FlightDetailRefreshEvent {
    public static class ScrollViewRefresh {
        public ScrollViewRefresh(int type) {
            this.type = type;
        }

        public int type;
    }
}

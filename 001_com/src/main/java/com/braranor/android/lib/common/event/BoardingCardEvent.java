/*
 * Holds one public boolean telling whether a cancel succeeded, set once by the constructor.
 */
package com.braranor.android.lib.common.event;

public class BoardingCardEvent {

    public static class CancelCheck {
        public boolean cancelSuccess;

        public CancelCheck(boolean cancelSuccess) {
            this.cancelSuccess = cancelSuccess;
        }
    }
}

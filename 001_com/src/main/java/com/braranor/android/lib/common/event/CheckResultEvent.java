/*
 * Holds one public int status, set by the constructor and open to direct reads and writes.
 */
package com.braranor.android.lib.common.event;

public class CheckResultEvent {

    public static class CheckOver {
        public int status;

        public CheckOver(int status) {
            this.status = status;
        }
    }
}

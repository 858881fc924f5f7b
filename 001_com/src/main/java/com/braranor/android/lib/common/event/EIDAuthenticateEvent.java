/*
 * Holds one int status in a nested class, exposed both as a public field and through a getter.
 */
package com.braranor.android.lib.common.event;

public class EIDAuthenticateEvent {
    public static class EIDCloseActivity {
        public int status;

        public EIDCloseActivity(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}

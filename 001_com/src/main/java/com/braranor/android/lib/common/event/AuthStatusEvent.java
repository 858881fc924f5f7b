/*
 * Wraps a single int status in a nested holder; the outer class has no members of its own.
 */
package com.braranor.android.lib.common.event;

/**
 * 认证状态的通知
 */

public class AuthStatusEvent {


    public static class AuthStatus {
        public int status;

        public AuthStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }


}

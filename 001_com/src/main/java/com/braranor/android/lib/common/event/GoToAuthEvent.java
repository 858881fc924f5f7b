/*
 * Carries one int authentication status, private and read-only once the constructor has set it.
 */
package com.braranor.android.lib.common.event;

/**
 * 会员认证即将进入的通知
 */

public class GoToAuthEvent {

    private int authStatus;

    public GoToAuthEvent(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getAuthStatus() {
        return authStatus;
    }
}

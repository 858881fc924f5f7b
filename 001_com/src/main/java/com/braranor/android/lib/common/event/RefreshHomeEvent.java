/*
 * Has no fields; only its type matters to a receiver.
 */
package com.braranor.android.lib.common.event;

/**
 * 刷新首页的通知
 */

public class RefreshHomeEvent {


    public RefreshHomeEvent() {
    }

}

/*
 * Has no fields; the type alone is the signal to receivers.
 */
package com.braranor.android.lib.common.event;

/**
 * 启动消息推送服务的通知
 */

public class StartMessageServiceEvent {



    public StartMessageServiceEvent() {

    }
}

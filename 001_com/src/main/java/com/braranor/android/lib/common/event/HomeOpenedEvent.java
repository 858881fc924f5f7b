package com.braranor.android.lib.common.event;

/**
 * 冷启动开屏页被执行的通知
 */
public class HomeOpenedEvent {

}

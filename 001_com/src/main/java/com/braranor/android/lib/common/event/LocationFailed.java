/*
 * Has no fields; the type alone is the signal, built through the empty constructor.
 */
package com.braranor.android.lib.common.event;

/**
 * 定位的时候超时，定位失败的通知
 */
public class LocationFailed {

    public LocationFailed() {

    }
}

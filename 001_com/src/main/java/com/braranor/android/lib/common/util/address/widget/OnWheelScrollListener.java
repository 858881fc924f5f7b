/*
 * Callbacks fired when a wheel starts scrolling and when it stops.
 */
package com.braranor.android.lib.common.util.address.widget;

/**
 * 滚轮滚动观察者的接口
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}

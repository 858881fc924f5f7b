/*
 * Carries one boolean telling whether a red dot is needed, fixed at construction.
 */
package com.braranor.android.lib.common.event;

/**
 * 需要添加一个红点的通知
 */

public class RedDotEvent {


    public RedDotEvent(boolean needRedDot) {
        this.needRedDot = needRedDot;
    }

    private boolean needRedDot;

    public boolean isNeedRedDot() {
        return needRedDot;
    }
}

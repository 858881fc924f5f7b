/*
 * Groups small payload classes; IntPayload wraps one public, mutable int value.
 */
package com.norsabex.android.msky.user.account.event;

/**
 * 通用事件参数
 */
public class EventPayloads {
    public static class IntPayload {
        public int value;

        public IntPayload(int value) {
            this.value = value;
        }
    }
}

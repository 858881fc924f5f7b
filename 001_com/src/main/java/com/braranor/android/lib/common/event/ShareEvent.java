/*
 * Wraps a share outcome as an int status, private and readable only through the getter.
 */
package com.braranor.android.lib.common.event;

/**
 * 分享结果的通知
 */

public class ShareEvent {


    public static class ShareResult {
        public ShareResult(int status) {
            this.status = status;
        }

        private int status;

        public int getStatus() {
            return status;
        }
    }


}

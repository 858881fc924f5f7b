/*
 * Groups three nested holders. Two carry no data, so only their type signals something; the third
 * wraps an int order status.
 */
package com.braranor.android.lib.common.event;

public class CommonPayEvent {

    /**
     * 展示支付结果的时候需要关闭掉支付页面
     */
    public static class CommonPayCloseActivity {

    }

    public static class CommonPayGetOrderStatus {
        private int status;

        public CommonPayGetOrderStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class CommonPayResult {

    }
}

package com.braranor.android.lib.common.event;

/**
 * Events shared by the order screens. Each nested class is its own type, so subscribers tell them
 * apart by class; the int type and the String result are what the poster hands on.
 */
public class CommonEvents {

    /** An order was placed; type 1 from the order confirm page. */
    public static class OrderEvent {
        private final int type;

        public OrderEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The bind state changed; subscribers act on their type. */
    public static class BindStateEvent {
        private final int type;

        public BindStateEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Asks the page to close; subscribers act on type 1. */
    public static class FinishEvent {
        private final int type;

        public FinishEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The result of changing the related account; result "0" is success. */
    public static class AccountChangeEvent {
        private final String result;

        public AccountChangeEvent(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }

    /** The result of binding the account; result "0" is success. */
    public static class BindResultEvent {
        private final String result;

        public BindResultEvent(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }

    /** Asks the order lists to reload; type 1 for the car-service list. */
    public static class RefreshListEvent {
        private final int type;

        public RefreshListEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Asks the open page to reload; type 1 for the car-service pages. */
    public static class RefreshPageEvent {
        private final int type;

        public RefreshPageEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** An order's state changed; subscribers act on their type. */
    public static class OrderStateEvent {
        private final int type;

        public OrderStateEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}

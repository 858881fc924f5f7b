package com.braranor.android.lib.common.event;

/**
 * Events of the car-service order screens. Each nested class is its own type, so subscribers tell
 * them apart by class; the int type and the String code are what the poster hands on.
 */
public class CarEvents {

    /** An order was saved; type 1 from the order confirm page. */
    public static class OrderCreatedEvent {
        private final int type;

        public OrderCreatedEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Asks the order page to reload its price estimate; type 1 reloads without the loading indicator. */
    public static class RefreshPriceEvent {
        private final int type;

        public RefreshPriceEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Asks the order page to close; type 1 closes it. */
    public static class FinishEvent {
        private final int type;

        public FinishEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The result of changing the related account; code "0" is success. */
    public static class AccountChangeEvent {
        private final String code;

        public AccountChangeEvent(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /** The result of binding the account; code "0" is success. */
    public static class BindEvent {
        private final String code;

        public BindEvent(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}

package com.norsabex.android.msky.app.common.event;

/**
 * Events of the pick-up / drop-off car service screens. Each nested class is its own type, so
 * subscribers tell them apart by class.
 */
public class CarServiceEvents {

    /** Minutes after the flight's arrival at which the car is wanted. */
    public static class DelayTimeEvent {
        public String delayTime;

        public DelayTimeEvent(String delayTime) {
            this.delayTime = delayTime;
        }
    }

    /**
     * A time chosen on a selector screen: the text shown, whether it falls on the new year, and
     * the full date and time. The minutes selector hands its choice in the first argument, which
     * is also the delay heard by DelayTimeEvent subscribers.
     */
    public static class TimeSelectedEvent extends DelayTimeEvent {
        public String displayTime;
        public boolean isNewYear;
        public String dateTime;

        public TimeSelectedEvent(String displayTime, boolean isNewYear, String dateTime) {
            super(displayTime);
            this.displayTime = displayTime;
            this.isNewYear = isNewYear;
            this.dateTime = dateTime;
        }
    }

    /** A step of the order flow for the open car-service pages: action 1 (order placed) closes them. */
    public static class PageActionEvent {
        private final int action;

        public PageActionEvent(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    /** Asks the order confirm page to estimate again (action 1). */
    public static class RefreshEvent {
        private final int action;

        public RefreshEvent(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }
}

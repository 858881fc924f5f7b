package com.norsabex.android.msky.app;

/**
 * An event from the watch to the phone ("event://login", "event://travel", "event://logout", …),
 * posted on the EventBus and sent over by MessageService.
 */
public class W2PWearEvent {
    private final String event;
    private final String data;

    public W2PWearEvent(String event, String data) {
        this.event = event;
        this.data = data;
    }

    public String getEvent() {
        return event;
    }

    public String getData() {
        return data;
    }
}

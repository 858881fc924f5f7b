package com.norsabex.android.msky.app.common.event.model;

/**
 * Card events on the EventBus. Type 1: a card was added or its settings changed; the card list
 * reloads and the card type picker closes. RefreshEvent type 1: the card detail reloads.
 */
public class CardEvent {
    public int type;

    public CardEvent(int type) {
        this.type = type;
    }

    public static class RefreshEvent {
        public int type;

        public RefreshEvent(int type) {
            this.type = type;
        }
    }
}

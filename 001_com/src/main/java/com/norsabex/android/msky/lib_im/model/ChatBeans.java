package com.norsabex.android.msky.lib_im.model;

/**
 * Events of the chat part posted on the EventBus.
 */
public class ChatBeans {
    /** A change of the chat user: type 1 is a logout of the user with this id and ticket. */
    public static class MessageHolder {
        private final int type;
        private final long userId;
        private final String ticketId;

        public MessageHolder(int type, long userId, String ticketId) {
            this.type = type;
            this.userId = userId;
            this.ticketId = ticketId;
        }

        public int getType() {
            return type;
        }

        public long getUserId() {
            return userId;
        }

        public String getTicketId() {
            return ticketId;
        }
    }
}

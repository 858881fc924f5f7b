package com.braranor.android.lib.common.event;

/**
 * Posted on the EventBus when the chat sessions or their unread counts change.
 */
public class ChatChangedEvent {
}

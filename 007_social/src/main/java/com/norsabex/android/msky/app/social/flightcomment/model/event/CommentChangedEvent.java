package com.norsabex.android.msky.app.social.flightcomment.model.event;

/**
 * Posted when a comment changed, so an open comment detail page reloads it.
 */
public class CommentChangedEvent {
}

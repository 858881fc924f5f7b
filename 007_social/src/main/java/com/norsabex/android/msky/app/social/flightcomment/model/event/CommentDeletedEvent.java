package com.norsabex.android.msky.app.social.flightcomment.model.event;

/**
 * Posted after a comment was deleted on the server.
 */
public class CommentDeletedEvent {
}

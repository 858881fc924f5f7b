package com.norsabex.android.msky.app.social.flightcomment.event.publish;

/**
 * Asks comment lists to load again after a new comment was published.
 */
public class CommentListRefreshEvent {
}

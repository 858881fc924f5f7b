package com.norsabex.android.msky.app.social.flightcomment.event.publish;

/**
 * Posted after a flight comment was published.
 */
public class PublishSuccessEvent {
}

package me.shaohui.shareutil;

/**
 * Posted on the EventBus when the user picks a share way in the share sheet.
 */
public class ShareWayClickEvent {
}

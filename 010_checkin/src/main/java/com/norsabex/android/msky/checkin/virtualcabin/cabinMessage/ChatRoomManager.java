package com.norsabex.android.msky.checkin.virtualcabin.cabinMessage;

import android.content.Context;

import com.braranor.android.lib.common.network.netty.OnCommandPushListener;

/**
 * The cabin chat room as the single-cabin seat view uses it: the request goes out on creation,
 * pushed seat messages go to the listener set here.
 */
public class ChatRoomManager extends CabinChatRoomManager {

    public ChatRoomManager(Context context, C2sMakeCabinAsChatRoom request) {
        super(context, request);
    }

    public void setOnCommandPushListener(OnCommandPushListener listener) {
        registerPushListener(listener);
    }

    /**
     * A pushed message is shown when it is about this cabin's flight: book messages in the
     * view-only (booking) cabin, check-in messages otherwise.
     */
    public static boolean shouldHandleMessage(SeatMessageBean bean, CabinDesc cabinDesc, boolean isViewOnly) {
        return isMessageMatch(bean, cabinDesc, isViewOnly);
    }
}

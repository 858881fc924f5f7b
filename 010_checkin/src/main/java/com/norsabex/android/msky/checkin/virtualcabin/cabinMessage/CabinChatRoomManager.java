/*
 * Requests a chat room for a cabin over HTTP, republishes the server reply on the default
 * EventBus, and connects IM push commands to a listener the caller supplies. Building an instance
 * sends the room request at once, so subscribers for S2cMakeCabinAsChatRoom should be registered
 * before construction. Registering and removing the push listener each run on a new background
 * thread against the ConnectionManager singleton. The static isMessageMatch checks a seat message
 * against a cabin's flight identity and against either booking or check-in mode.
 */
package com.norsabex.android.msky.checkin.virtualcabin.cabinMessage;

import android.content.Context;

import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.business.Tools;
import com.braranor.android.lib.common.network.netty.OnCommandPushListener;
import com.norsabex.android.msky.lib_im.netty.CommandListener;
import com.norsabex.android.msky.lib_im.netty.ConnectionManager;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class CabinChatRoomManager {

    public CabinChatRoomManager(Context context, C2sMakeCabinAsChatRoom c2sMakeCabinAsChatRoom) {
        requestChatRoom(context, c2sMakeCabinAsChatRoom);
    }

    /**
     * The listener is wrapped and set from a new thread, so it is attached some time after this
     * method returns. The register and unregister threads are not ordered against each other, so
     * calling both back to back can leave either state in place.
     */
    public void registerPushListener(final OnCommandPushListener listener) {
        new Thread("onCommandPushListener") {
            @Override
            public void run() {
                ConnectionManager.getInstance().setCommandListener(new CommandListener() {
                    @Override
                    public void onReceiveCommand(int command, String content, Map<String, String> extra) {
                        listener.onReceiveCommand(command, content, extra);
                    }
                });
                SystemLog.debug("CheckInMessageFlag", "setListener");
            }
        }.start();
    }

    public void unregisterPushListener() {
        new Thread("onCommandPushListener") {
            @Override
            public void run() {
                ConnectionManager.getInstance().clearCommandListener();
            }
        }.start();
    }

    /**
     * 请求获取聊天室信息
     */
    public void requestChatRoom(Context context, C2sMakeCabinAsChatRoom c2sParamInf) {
        // A null request body sends nothing and posts no event.
        if (c2sParamInf == null) return;
        UmeHttp.defaultRequest().pid("1107019").data(c2sParamInf).request(new RequestCallback<S2cMakeCabinAsChatRoom>(context, false, false) {
            @Override
            public void onRequestSuccess(S2cMakeCabinAsChatRoom response, boolean isCache) {
                onRoomCreated(response, isCache);
            }

            public void onRoomCreated(S2cMakeCabinAsChatRoom s2cMakeCabinAsChatRoom, boolean isCache) {
                SystemLog.debug("CheckInMessageFlag", s2cMakeCabinAsChatRoom.getRoomId());
                // Any EventBus subscriber for S2cMakeCabinAsChatRoom receives the reply. The
                // isCache flag is not part of what is posted.
                EventBus.getDefault().post(s2cMakeCabinAsChatRoom);
            }
        });
    }

    /**
     * Null arguments return false. Otherwise all four flight fields must match, and then the type
     * must fit the mode: with isBook true only types 1 and 2 pass, and otherwise only 3 and 4. So
     * a check-in message (type 3) tested with isBook true returns false.
     */
    public static boolean isMessageMatch(SeatMessageBean seatMessageBean, CabinDesc cabinDesc, boolean isBook) {
        if (seatMessageBean == null || cabinDesc == null) return false;
        return (Tools.isStringNotNullSame(cabinDesc.getDeptCode(), seatMessageBean.getDept())) &&
                Tools.isStringNotNullSame(cabinDesc.getFlightDate(), seatMessageBean.getFlightDate()) &&
                Tools.isStringNotNullSame(cabinDesc.getFlightNo(), seatMessageBean.getFlightNo()) &&
                Tools.isStringNotNullSame(cabinDesc.getHostFlightNo(), seatMessageBean.getHostFlightNo()) &&
                (isBook ? (seatMessageBean.getMessageType() == SeatMessageBean.MESSAGE_TYPE_BOOK
                        || seatMessageBean.getMessageType() == SeatMessageBean.MESSAGE_TYPE_CANCEL_BOOK)
                        : (seatMessageBean.getMessageType() == SeatMessageBean.MESSAGE_TYPE_CHECKIN
                        || seatMessageBean.getMessageType() == SeatMessageBean.MESSAGE_TYPE_CANCEL_CHECKIN));

    }

}

/*
 * Callback for new messages in the session registered through NettyClient.setMsgReceiver.
 */
package com.braranor.android.lib.common.network.netty;

import com.norsabex.android.msky.lib_im.proto.IM;

import java.util.List;

public interface OnMessageNoticeListener {
    void handleNotice(List<IM.MsgEntity> msgEntityList);
}

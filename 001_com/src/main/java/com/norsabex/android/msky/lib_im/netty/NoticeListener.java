package com.norsabex.android.msky.lib_im.netty;

import com.norsabex.android.msky.lib_im.proto.IM;

import java.util.List;

/**
 * Receives batches of chat messages from fetched message lists, including ones buffered earlier.
 */
public interface NoticeListener{
    void handleNotice(List<IM.MsgEntity> messages);
}

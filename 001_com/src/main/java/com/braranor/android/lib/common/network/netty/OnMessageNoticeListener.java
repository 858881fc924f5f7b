package com.braranor.android.lib.common.network.netty;

import com.braranor.android.lib.common.proto.IM;

import java.util.List;

public interface OnMessageNoticeListener {
    /**
     * Called on the Netty event loop thread. The list may be empty.
     */
    void handleNotice(List<IM.MsgEntity> msgEntityList);
}

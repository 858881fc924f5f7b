/*
 * Callback run once with the reply whose request ID was held.
 */
package com.braranor.android.lib.common.network.netty;

import com.norsabex.android.msky.lib_im.proto.TCPWrapper;

public interface OnReceiveListener {
    void handleReceive(TCPWrapper.ServerToClient response);
}

package com.norsabex.android.msky.lib_im.netty;

import com.norsabex.android.msky.lib_im.proto.TCPWrapper;

/**
 * Receives the server reply matched to a sent request, or a code -1 reply on send failure.
 */
public interface ReceiveCallback {
    void handleReceive(TCPWrapper.ServerToClient receive);
}

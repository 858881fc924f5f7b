/*
 * Callback for server command pushes, given the notice type, content and extras.
 */
package com.braranor.android.lib.common.network.netty;

import java.util.Map;

public interface OnCommandPushListener {
    void onReceiveCommand(int commandType, String notice, Map<String, String> extrMap);
}

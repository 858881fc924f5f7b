/*
 * Callback that receives a server notice as a type code, text content and key-value extras.
 */
package com.norsabex.android.msky.lib_im.netty;

import java.util.Map;

public interface CommandListener {
    void onReceiveCommand(int command,String content, Map<String, String> extra);
}

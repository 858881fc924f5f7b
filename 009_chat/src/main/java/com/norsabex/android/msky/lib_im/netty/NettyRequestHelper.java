package com.norsabex.android.msky.lib_im.netty;

import com.norsabex.android.msky.lib_im.util.RandomUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Request ids for messages sent over the IM connection, and the ids whose answer is no longer
 * wanted (a message that is sent again gets a new id; the answer to the old one is dropped).
 */
public class NettyRequestHelper {

    private static final Set<String> cancelled = Collections.synchronizedSet(new HashSet<String>());

    public static String generateRequestId() {
        return "ReqId-" + System.currentTimeMillis() + RandomUtil.randomString(10);
    }

    public static void cancelRequest(String requestId) {
        if (requestId != null) {
            cancelled.add(requestId);
        }
    }

    /**
     * @return true once, for an id that was cancelled: its answer is to be dropped.
     */
    public static boolean takeCancelled(String requestId) {
        return requestId != null && cancelled.remove(requestId);
    }
}

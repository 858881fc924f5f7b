package com.norsabex.android.msky.app.common.constants;

import com.braranor.android.lib.common.constant.ConstNet;

/** The request ids (rpid) of the module community's topic actions. */
public final class RequestParamConstants {
    /** Deletes one's own topic. */
    public static final String deleteTopic = ConstNet.REQUEST_DEL_TOPIC;
    /** Reports a topic. */
    public static final String report = ConstNet.REQUEST_BAO_TOPIC;

    private RequestParamConstants() {
    }
}

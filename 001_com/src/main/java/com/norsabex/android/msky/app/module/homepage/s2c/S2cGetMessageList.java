/*
 * Response holding only a list of S2cMsgInfo, exposed by a getter without a setter; msgList is
 * null until populated.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cMsgInfo;

import java.util.List;

public class S2cGetMessageList implements S2cParamInf {
    private static final long serialVersionUID = 777478503216925755L;
    private List<S2cMsgInfo> msgList;

    public List<S2cMsgInfo> getMsgList() {
        return msgList;
    }
}

/*
 * Response body of the message-list request: the returned messages and the record count, kept as a
 * String, both read only through getters.
 */
package com.norsabex.android.msky.chat.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.lib_im.s2c.S2cMsgInfo;

import java.util.List;

public class S2cGetMessageList implements S2cParamInf {

    private static final long serialVersionUID = 777478503216925755L;

    private List<S2cMsgInfo> msgList;

    private String count;//获取的记录数

    public List<S2cMsgInfo> getMsgList() {
        return msgList;
    }

    public String getCount() {
        return count;
    }
}

/*
 * Response body holding a list of message entries; there is no setter, and the getter returns the
 * stored list itself, or null if it was never filled.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cMsgInfo;

import java.util.List;

/**
 * 获取消息列表应答协议
 */
public class S2cGetMessageList implements S2cParamInf {

	private static final long serialVersionUID = 777478503216925755L;

	private List<S2cMsgInfo> msgList;
	
	public List<S2cMsgInfo> getMsgList() {
		return msgList;
	}


}

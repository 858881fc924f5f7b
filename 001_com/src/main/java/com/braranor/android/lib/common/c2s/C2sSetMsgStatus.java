package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

/**
 * Sets the status of messages of the message centre (pid 1080002): the message ids and the
 * action (0 delete, 1 read, 2 one message opened, 3 messages read by the server's read request).
 */
public class C2sSetMsgStatus implements C2sParamInf {

	private static final long serialVersionUID = 1L;

	private List<String> idList;
	private int action;

	public List<String> getIdList() {
		return idList;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	@Override
	public String toString() {
		return "C2sSetMsgStatus{idList=" + idList + ", action=" + action + "}";
	}
}

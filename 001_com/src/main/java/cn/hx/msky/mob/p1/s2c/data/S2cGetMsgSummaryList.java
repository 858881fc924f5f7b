package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/** Answer to the message summary request (200360): the user's message summaries, newest first. */
public class S2cGetMsgSummaryList implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private List<S2cMsgSummary> msgSummaryList;

	public List<S2cMsgSummary> getMsgSummaryList() {
		return msgSummaryList;
	}

	public void setMsgSummaryList(List<S2cMsgSummary> msgSummaryList) {
		this.msgSummaryList = msgSummaryList;
	}
}

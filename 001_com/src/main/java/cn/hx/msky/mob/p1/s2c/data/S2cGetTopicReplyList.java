package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/** A page of a community topic's replies (1701061); next is 0 when no later page follows. */
public class S2cGetTopicReplyList implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private List<TopicReply> list;
	private int next;

	public List<TopicReply> getList() {
		return list;
	}

	public void setList(List<TopicReply> list) {
		this.list = list;
	}

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}
}

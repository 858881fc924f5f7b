/*
 * Parameter object that names what to delete by a long topicId plus an int type. Both are
 * primitives, so unset values read as 0.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sDeleteFlightComment implements C2sParamInf {
	private static final long serialVersionUID = 5426822510601028737L;
	private long topicId;
	private int type;
	public long getTopicId() {
		return topicId;
	}
	public int getType() {
		return type;
	}
	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
	public void setType(int type) {
		this.type = type;
	}	
}

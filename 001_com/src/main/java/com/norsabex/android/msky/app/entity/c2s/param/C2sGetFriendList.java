/*
 * Request parameters for a friend list, holding a relation type and a timestamp, both primitive
 * and so 0 until set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetFriendList implements C2sParamInf {

	private static final long serialVersionUID = 3545873818589772167L;

	private int relationType;
	private long timestamp;

	/**
	 * Static accessor returning the class's serialVersionUID constant; it belongs to the class,
	 * not to any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getRelationType() {
		return relationType;
	}

	public void setRelationType(int relationType) {
		this.relationType = relationType;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}

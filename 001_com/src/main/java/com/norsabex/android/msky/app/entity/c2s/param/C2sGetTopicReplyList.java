/*
 * Request parameters for a topic's reply list, holding the topic id tid plus pagesize and index
 * for paging.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetTopicReplyList implements C2sParamInf {
	private static final long serialVersionUID = 1829765260385469523L;

	private long tid;

	/**
	 * pagesize and index are ints that default to 0; no range is checked here.
	 */
	private int pagesize;

	private int index;

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}

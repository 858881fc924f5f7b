/*
 * Holds a list of S2cGetTopicInfo items, a list of Focus items from the dao.data package, and an
 * int named next, each with a getter and setter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.dao.data.Focus;

import java.util.List;

public class S2cGetTopPicList implements S2cParamInf{
	private static final long serialVersionUID = -218522372885243519L;
	private List<S2cGetTopicInfo> list;
	private List<Focus> flist;
	/**
	 * Defaults to 0 when never set. Nothing here relates it to the sizes of list or flist.
	 */
	private int next;
	
	public int getNext() {
		return next;
	}
	public void setNext(int next) {
		this.next = next;
	}
	public List<S2cGetTopicInfo> getList() {
		return list;
	}
	public void setList(List<S2cGetTopicInfo> list) {
		this.list = list;
	}
	public List<Focus> getFlist() {
		return flist;
	}
	public void setFlist(List<Focus> flist) {
		this.flist = flist;
	}

}

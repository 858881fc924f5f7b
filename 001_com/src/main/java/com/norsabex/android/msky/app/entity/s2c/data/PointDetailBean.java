/*
 * Holds one line of a points history: a creation date, a change value as text, a title and an
 * activity flag.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class PointDetailBean implements S2cParamInf{

	private static final long serialVersionUID=4299971776052870258L;

	private String createdate;
	private String peaschange;
	private String title;
	private int is_activity;
	public String getCreatedate(){
		return createdate;
	}
	public void setCreatedate(String createdate){
		this.createdate=createdate;
	}
	/**
	 * peaschange is a String, so any sign or number in it has to be parsed by the reader;
	 * is_activity has no accessor.
	 */
	public String getPeaschange(){
		return peaschange;
	}
	public void setPeaschange(String peaschange){
		this.peaschange=peaschange;
	}
	public String getTitle(){
		return title;
	}

	public void setTitle(String title){
		this.title=title;
	}
}

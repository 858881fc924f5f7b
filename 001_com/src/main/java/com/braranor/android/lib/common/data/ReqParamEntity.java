/*
 * Holds a request's base URL, name, id and sid; getRequestUrl joins the base URL and the name into
 * the full address.
 */
package com.braranor.android.lib.common.data;

public class ReqParamEntity {
	
	private String mRequestUrl;
	private String mRequestId;
	
	private String mSid;
	
	private String mRequestName;
	
	public ReqParamEntity(String url, String req, String id, String sid){
		this.mRequestName = req;
		this.mRequestId = id;
		this.mSid = sid;
		this.mRequestUrl = url;
	}
	
	/**
	 * Leaves sid null.
	 */
	public ReqParamEntity(String url, String req, String id){
		this.mRequestName = req;
		this.mRequestId = id;
		this.mRequestUrl = url;
	}
	
	/**
	 * Sets the name to the common query value, so getRequestUrl yields the base URL followed by
	 * query.
	 */
	public ReqParamEntity(String url, String id){
		this.mRequestId = id;
		this.mRequestUrl = url;
		this.mRequestName = CommonConstValue.REQUEST_COMMON_NAME;
	}
	
	/**
	 * Leaves every field null until the setters run.
	 */
	public ReqParamEntity(){
		
	}
	
	public String getRequestName() {
		return mRequestName;
	}

	public void setRequestName(String name) {
		this.mRequestName = name;
	}
	
	public String getRequestId() {
		return mRequestId;
	}

	public void setRequestId(String mRequestId) {
		this.mRequestId = mRequestId;
	}
	
	public String getSid() {
		return mSid;
	}

	public void setSid(String mSid) {
		this.mSid = mSid;
	}
	
	/**
	 * Plain string concatenation: a base URL of base/ and a name of query give base/query, and a
	 * null part turns into the text null. Because the name is appended here, passing this result
	 * back to setRequestUrl would add the name twice.
	 */
	public String getRequestUrl() {
		String url =  mRequestUrl + getRequestName();
		return url;
	}

	public void setRequestUrl(String requestUrl) {
		this.mRequestUrl = requestUrl;
	}
}

/*
 * Describes a page target: pageId, an int type, a string-to-string params map, and an error code
 * and message. Unlike the other types here, it implements no interface. params is kept by
 * reference, and type values other than 0 and 1 are stored unchecked.
 */
package com.braranor.android.lib.common.s2c;

import java.util.Map;

public class S2cSchema {
	
	private String pageId;
	private int type; //0:webView Shemma 1:Native Schema
	private Map <String,String> params;
	private int errCode;
	private String errMsg;
	
	
	public String getPageId() {
		return pageId;
	}
	public int getType() {
		return type;
	}
	public Map<String, String> getParams() {
		return params;
	}
	public int getErrCode() {
		return errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public void setType(int type) {
		this.type = type;
	}	
	
}

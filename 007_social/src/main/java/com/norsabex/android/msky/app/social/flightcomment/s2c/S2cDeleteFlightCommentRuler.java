/*
 * Carries the error code and message of a delete-comment response. Both fields are private and
 * readable only through their getters, with no setters defined here.
 */
package com.norsabex.android.msky.app.social.flightcomment.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/** 
 * @desc：删除影评return
 */
public class S2cDeleteFlightCommentRuler implements S2cParamInf {

	private int errCode;  //错误码
	private String errMsg;  //错误描述

	
	
	/** 
	 * @return:返回errCode的值
	 */
	public int getErrCode() {
		return errCode;
	}

	
	/** 
	 * @return:返回errMsg的值
	 */
	public String getErrMsg() {
		return errMsg;
	}
	
	 

}

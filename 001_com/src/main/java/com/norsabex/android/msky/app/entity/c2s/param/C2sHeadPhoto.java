/*
 * Request parameters for head photos: the headUserId path value, the isOther flag, the row value
 * and a user id.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sHeadPhoto implements C2sParamInf{

	private static final long serialVersionUID = 4888565304298428090L;
	// 下载的图片路径headUserId
	private String headUserId;
	// 区分本地自定义头像和其他头像
	private int isOther;

	// 上传头像时用到的用户rtcid
	private String row;
	/**
	 * 用户id
	 */
	private Long userId;

	public String getHeadUserId() {
		return headUserId;
	}

	public void setHeadUserId(String headUserId) {
		this.headUserId = headUserId;
	}

	public int getIsOther() {
		return isOther;
	}

	public void setIsOther(int isOther) {
		this.isOther = isOther;
	}

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	/**
	 * userId is a boxed Long, so unlike the int isOther it can be null when unset, and unboxing it
	 * then throws NullPointerException.
	 */
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}



}

/*
 * Request parameters for fetching a user's head photo: the id of the user whose photo is wanted, a
 * flag for whether that user is oneself or someone else, a row string and the caller's own user
 * id, each read and written through plain getters and setters.
 */
package com.norsabex.android.msky.app.social.chat.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sHeadPhoto implements C2sParamInf {
	private static final long serialVersionUID = 4888565304298428090L;
	/** 用于获取头像的用户id */
	private String headUserId;
	/** 查询对象为自己或他人的标志 */
	private int isOther;
	private String row;
	/** 本人userId */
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

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}

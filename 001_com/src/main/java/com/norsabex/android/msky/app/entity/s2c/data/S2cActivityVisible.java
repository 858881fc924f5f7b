/*
 * Wraps a single long success value from a server response. It starts at 0, and the getter and
 * setter pass it through unchanged, with no mapping to true or false.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * @类型名称 : S2cActivityVisible
 * @功能描述 : 数字票据  活动 领券
 */
public class S2cActivityVisible implements S2cParamInf, Serializable {

	/**
	 * @字段说明  : serialVersionUID
	 */
	private static final long serialVersionUID = 4475454286857080853L;
	private long isSuccess;

	public long getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(long isSuccess) {
		this.isSuccess = isSuccess;
	}
	
}

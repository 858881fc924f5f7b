/*
 * Holds a single int flag from a present-detail response, stored and returned unchanged.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * @category 礼品详情
 */
public class S2cExchangeDetailObject implements S2cParamInf,Serializable{

	private static final long serialVersionUID = 3195505770190333016L;
	//是，0表示显示，1表示不显示
	private int addFlag;
	
	/**
	 * An unset flag reads 0, which the field comment maps to shown.
	 */
	public int getAddFlag() {
		return addFlag;
	}
	public void setAddFlag(int addFlag) {
		this.addFlag = addFlag;
	}
	
}

/*
 * Holds a present-detail response's jump flag and the text that describes it, each stored and
 * returned as set.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cExchangeDetailOperation  implements S2cParamInf,Serializable{

	/**
	 *是否跳转到h5页面 0不跳转  1跳转
	 */
	private int addFlag;
	/**
	 *是否跳转到h5页面的描述 供navi展示
	 */
	private String desc;
	
	/**
	 * A flag that was never set reads 0, so the default is no jump to the H5 page.
	 */
	public int getAddFlag() {
		return addFlag;
	}

	public void setAddFlag(int addFlag) {
		this.addFlag = addFlag;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}

	
}

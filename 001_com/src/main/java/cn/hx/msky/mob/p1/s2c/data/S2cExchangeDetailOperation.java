/*
 * Uses the same single addFlag layout as the detail-object response, kept as its own type with its
 * own serialVersionUID; the value defaults to 0.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cExchangeDetailOperation implements S2cParamInf, Serializable{
	
	/**
	 * 是否添加收货地址的标志 1是直接调添加地址。0是添加完或修改地址后再提交请求
	 */
	private int addFlag ;
	
	private static final long serialVersionUID = 5839247148140439654L;
	
	public int getAddFlag() {
		return addFlag;
	}
	public void setAddFlag(int addFlag) {
		this.addFlag = addFlag;
	}
}

/*
 * Carries a people-list response: a result flag, an array of S2cFavoritePeople, a result message
 * and an authentication status code. Each accessor stores or returns its field unchanged, and
 * arrays are passed by reference.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cFavoritePeople;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 常飞的里程中 获取常飞的人列表
 * 
 */
public class S2cFavoratePeopleList implements S2cParamInf {

	private static final long serialVersionUID = 2409092501684399053L;
	//结果标志
	private int resultFlag ;
	public int getResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(int resultFlag) {
		this.resultFlag = resultFlag;
	}

	//常飞的人列表
	private S2cFavoritePeople[] favorates;
	//接口返回信息
	private String result;
	//用户认证状态，1:绑定 2:解绑
	private int authenSatus;
	
	/**
	 * Returns the array itself, not a copy. It is null until set, so check it before reading its
	 * length.
	 */
	public S2cFavoritePeople[] getFavorates()
    {
     	return favorates;
    }
	
	public void setFavorates(S2cFavoritePeople[] favorates)
    {
     	this.favorates = favorates;
    }
	public String getResult()
    {
     	return result;
    }
	
	public void setResult(String result)
    {
     	this.result = result;
    }

	/**
	 * Returns the raw code: values other than 1 and 2 pass through as they are, and an unset
	 * status reads 0.
	 */
	public int getAuthenSatus()
    {
     	return authenSatus;
    }

	
	public void setAuthenSatus(int authenSatus)
    {
     	this.authenSatus = authenSatus;
    }
	
	
}

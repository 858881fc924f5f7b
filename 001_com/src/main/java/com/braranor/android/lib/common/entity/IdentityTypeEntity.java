/*
 * Serializable holder for a count and a type name of identity documents, with a fixed
 * serialVersionUID of 1L and plain accessors.
 */
package com.braranor.android.lib.common.entity;

import java.io.Serializable;

public class IdentityTypeEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 乘机人信息有多种证件时候需要，证件人个数
	 */
	private int idNum ;
	
	/**
	 * 类型名
	 */
	private String idName ;

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	public int getIdNum() {
		return idNum;
	}

	public void setIdNum(int idNum) {
		this.idNum = idNum;
	} 
}

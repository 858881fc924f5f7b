/*
 * Pairs an identity type's display name with its numeric code, and is Serializable with a fixed
 * serial version id.
 */
package com.norsabex.android.msky.app.entity;

import java.io.Serializable;

public class IdentityTypeEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String idName;
	private int idNum;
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

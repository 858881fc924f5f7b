/*
 * Holds one result-details string for serialization, read and written only through its getter and
 * setter.
 */
package com.norsabex.android.msky.user.account.entity;

import java.io.Serializable;

public class EidResultParam implements Serializable{
	private String  result_details;

	public String getResult_details() {
		return result_details;
	}

	public void setResult_details(String result_details) {
		this.result_details = result_details;
	}



}

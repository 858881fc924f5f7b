package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

/**
 * Request carrying a list of phone numbers and the caller's own number. Both fields are null until
 * set.
 */
public class C2sUserFriends implements C2sParamInf{

	private static final long serialVersionUID = 1952578595395955855L;

	private List<String> rfriendsphonearray;

	private String rmymobile; 
	
	/**
	 * @return the rfriendsphonearray
	 */
	public List<String> getRfriendsphonearray() {
		return rfriendsphonearray;
	}

	/**
	 * @param rfriendsphonearray the rfriendsphonearray to set
	 */
	public void setRfriendsphonearray(List<String> rfriendsphonearray) {
		// Keeps the caller's list itself, not a copy, so later edits to that list change this
		// request.
		this.rfriendsphonearray = rfriendsphonearray;
	}

	/**
	 * @return the rmymobile
	 */
	public String getRmymobile() {
		return rmymobile;
	}

	/**
	 * @param rmymobile the rmymobile to set
	 */
	public void setRmymobile(String rmymobile) {
		this.rmymobile = rmymobile;
	}


	
}

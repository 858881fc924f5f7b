package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Holds a favourite-people reply: a result flag and text, an authentication status code and an
 * array of S2cFavoritePeople, each passed straight through its accessors.
 */
public class S2cFavoritePeopleList implements S2cParamInf {

	private static final long serialVersionUID = 2409092501684399053L;

	private int resultFlag;

	/**
	 * The array starts null. getFavorates returns this same array, so callers must null-check, and
	 * edits to its elements show here.
	 */
	private S2cFavoritePeople favorates[];

	private String result;

	private int authenSatus;

	public int getResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(int resultFlag) {
		this.resultFlag = resultFlag;
	}

	public S2cFavoritePeople[] getFavorates() {
		return favorates;
	}

	public void setFavorates(S2cFavoritePeople[] favorates) {
		this.favorates = favorates;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getAuthenSatus() {
		return authenSatus;
	}

	public void setAuthenSatus(int authenSatus) {
		this.authenSatus = authenSatus;
	}
	
}

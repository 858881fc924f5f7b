/*
 * Carries a saved-traveller list as an array of S2cFavoritePeople, plus an int status, a result
 * string and an int flag from the response. Accessors copy values straight in and out.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.s2c.S2cFavoritePeople;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cFavoratePeopleList implements S2cParamInf{

	private static final long serialVersionUID = 2409092501684399053L;
	
	private S2cFavoritePeople[] favorates;//常旅客数组
	private int authenSatus;//是否扩展登录
	private String result;//跳转链接
	private int resultFlag;//是否显示
	public int getAuthenSatus() {
		return authenSatus;
	}
	/**
	 * Returns the stored array itself, null until set, so changes made through it show here.
	 */
	public S2cFavoritePeople[] getFavorates() {
		return favorates;
	}
	public String getResult() {
		return result;
	}
	public int getResultFlag() {
		return resultFlag;
	}
	public void setAuthenSatus(int authenSatus) {
		this.authenSatus = authenSatus;
	}
	public void setFavorates(S2cFavoritePeople[] favorates) {
		this.favorates = favorates;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setResultFlag(int resultFlag) {
		this.resultFlag = resultFlag;
	}
}

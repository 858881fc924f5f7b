/*
 * Holds the parts of one function call as strings. setArgs keeps the passed array, so it stays
 * shared with whoever supplied it.
 */
package com.norsabex.android.msky.data;

public class JSParamInf {
	/**
	 * 方法调用对象
	 */
	private String obj;
	/**
	 * 方法名
	 */
	private String func;
	/**
	 * 字符串数组，存放 函数的参数
	 */
	private String[] args;

	public String[] getArgs() {
		return args;
	}
	public String getFunc() {
		return func;
	}
	public String getObj() {
		return obj;
	}
	public void setArgs(String[] args) {
		this.args = args;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public void setObj(String obj) {
		this.obj = obj;
	}
}

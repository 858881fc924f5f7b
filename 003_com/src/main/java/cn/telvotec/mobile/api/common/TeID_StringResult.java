package cn.telvotec.mobile.api.common;

/**
 * StringResult
 *
 */
public class TeID_StringResult {
	/**
	 * data
	 */
	public String data = "";
}

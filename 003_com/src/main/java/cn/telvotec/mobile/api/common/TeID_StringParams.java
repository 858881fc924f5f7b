package cn.telvotec.mobile.api.common;

/**
 * StringParams
 *
 */
public class TeID_StringParams {
	/**
	 * data
	 */
	public String data = "";
}

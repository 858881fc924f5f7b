/*
 * Checked exception for crypto failures; getMessage returns exactly the constructor's text.
 */
package cn.telvotec.mobile.api.common;

public class TeID_CryptoException extends Exception {

	private static final long serialVersionUID = 1L;
	private String message;

	public TeID_CryptoException(String msg) {
		message = msg;
	}

	@Override
	public String getMessage() {
		return message;
	}
}

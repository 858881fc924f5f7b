package cn.telvotec.mobile.api.common;

/**
 * Abstract for cryptography
 *
 */
public abstract class TeID_SignStrategy {

	protected byte[] explicit;
	protected byte[] cipher;

	/**
	 * 
	 * @param explicit
	 *            the explicit
	 * @param cipher
	 *            the cipher
	 */
	public TeID_SignStrategy(final byte[] explicit, final byte[] cipher) {
		this.explicit = explicit;
		this.cipher = cipher;
	}

	/**
	 * create the signature of the explicit
	 *
	 *
	 * @return the value of cipher
	 * @throws TeID_CryptoException
	 */
	public abstract byte[] createSign() throws TeID_CryptoException;

	/**
	 * verify the signature
	 * 
	 * @return if match return true ,else false
	 * @throws TeID_CryptoException
	 */
	public abstract boolean verifySign() throws TeID_CryptoException;

}

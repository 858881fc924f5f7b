package cn.telvotec.mobile.api.common;

/**
 * The abstract for cryptography function
 *
 */
public abstract class TeID_SecrecyStrategy {

	protected byte[] explicit;
	protected byte[] cipher;

	/**
	 * 
	 * @param explicit
	 *            the plaintext
	 * @param cipher
	 *            the ciphertext
	 */
	public TeID_SecrecyStrategy(final byte[] explicit, final byte[] cipher) {
		this.explicit = explicit;
		this.cipher = cipher;
	}

	/**
	 * encrypt the explicit
	 * 
	 * @return the encrypted value
	 * @throws TeID_CryptoException
	 */
	public abstract byte[] encrypt() throws TeID_CryptoException;

	/**
	 * decrypt the cipher
	 * 
	 * @return the decrypted value
	 * @throws TeID_CryptoException
	 */
	public abstract byte[] decrypt() throws TeID_CryptoException;

}

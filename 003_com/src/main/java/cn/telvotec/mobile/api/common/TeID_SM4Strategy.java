/*
 * Wraps SM4 as a TeID_SecrecyStrategy: the constructor passes plaintext and ciphertext to the
 * parent and keeps the algorithm choice and key. encrypt or decrypt then checks its inputs, gets a
 * new TeID_SM4Alg for the enum's transformation string, initialises it with the key and runs it
 * once. Each call builds its own cipher object, so the calls share only the stored arrays.
 */
package cn.telvotec.mobile.api.common;

import java.text.MessageFormat;

/**
 * Implementing the SM4 algorithm
 *
 */
public class TeID_SM4Strategy extends TeID_SecrecyStrategy {

	private TeID_SM4A algorithm;
	private byte[] key;

	/**
	 * Only the array the called method uses must be set; the key array is stored as given, not
	 * copied.
	 */
	public TeID_SM4Strategy(final TeID_SM4A algorithm, final byte[] explicit,
			final byte[] cipher, final byte[] key) {
		super(explicit, cipher);
		this.algorithm = algorithm;
		this.key = key;
	}

	@Override
	public byte[] decrypt() throws TeID_CryptoException {

		if (algorithm == null) {
			throw new TeID_CryptoException(MessageFormat.format(
					" Exception :  {0} is null or empty .", "algorithm"));
		}
		// An empty array is rejected like null; algorithm is checked first, so it is the one
		// reported when several inputs are missing.
		if (cipher == null || cipher.length < 1) {
			throw new TeID_CryptoException(MessageFormat.format(
					" Exception :  {0} is null or empty .", "cipher"));
		}
		if (key == null || key.length < 1) {
			throw new TeID_CryptoException(MessageFormat.format(
					" Exception :  {0} is null or empty .", "key"));
		}

		try {

			TeID_SM4Alg mSM4 = TeID_SM4Alg.getInstance(algorithm.getMeaning());
			mSM4.init(0, key); // 0: decrypt mode
			return mSM4.doFinal(cipher); // return decrypted value

		} catch (Exception e) {
			// The original exception is only printed; the thrown one carries just the
			// transformation name, for example SM4/ECB/NOPadding.
			e.printStackTrace();
			throw new TeID_CryptoException(MessageFormat.format(
					" Exception : Error during doing {0} decrypt.",
					algorithm.getMeaning()));
		}

	}

	@Override
	public byte[] encrypt() throws TeID_CryptoException {

		if (algorithm == null) {
			throw new TeID_CryptoException(MessageFormat.format(
					" Exception :  {0} is null or empty .", "algorithm"));
		}
		if (explicit == null || explicit.length < 1) {
			throw new TeID_CryptoException(MessageFormat.format(
					" Exception :  {0} is null or empty .", "explicit"));
		}
		if (key == null || key.length < 1) {
			throw new TeID_CryptoException(MessageFormat.format(
					" Exception :  {0} is null or empty .", "key"));
		}

		try {

			TeID_SM4Alg mSM4 = TeID_SM4Alg.getInstance(algorithm.getMeaning());
			mSM4.init(1, key); // 1: encrypt mode
			return mSM4.doFinal(explicit); // return encrypted value

		} catch (Exception e) {
			e.printStackTrace();
			throw new TeID_CryptoException(MessageFormat.format(
					" Exception : Error during doing {0} encrypt.",
					algorithm.getMeaning()));
		}

	}

}

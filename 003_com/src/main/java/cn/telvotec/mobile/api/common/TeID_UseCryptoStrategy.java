/*
 * Static pass-throughs that run whichever signing or secrecy strategy is handed in, so the caller
 * chooses the algorithm by building the strategy; a null strategy throws NullPointerException and
 * strategy exceptions propagate unchanged.
 */
package cn.telvotec.mobile.api.common;

/**
 * cryptography utils
 *
 */
public class TeID_UseCryptoStrategy {

	public static byte[] createSign(final TeID_SignStrategy strategy)
			throws TeID_CryptoException {
		return strategy.createSign();
	}

	public static byte[] decrypt(final TeID_SecrecyStrategy strategy)
			throws TeID_CryptoException {
		return strategy.decrypt();
	}

	public static byte[] encrypt(final TeID_SecrecyStrategy strategy)
			throws TeID_CryptoException {
		return strategy.encrypt();
	}

	public static boolean verifySign(final TeID_SignStrategy strategy)
			throws TeID_CryptoException {
		return strategy.verifySign();
	}
}

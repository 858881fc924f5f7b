package cn.telvotec.mobile.api.common;

public class TeID_EidCryptoUtils {

	/**
	 * 通过HMACSHA1方式用key对数据签名
	 * 
	 * @param bMacKey
	 *            签名数据的key
	 * @param bData
	 *            需要签名的原始数据
	 * 
	 * @return 签名之后的数据
	 */
	public static byte[] createHMACSHA1(byte[] bMacKey, byte[] bData) {
		byte[] signData = null;
		TeID_HmacStrategy hmacStrategy = new TeID_HmacStrategy(TeID_HmacA.HMAC_SHA1,
				bMacKey, null, bData);
		try {
			signData = TeID_UseCryptoStrategy.createSign(hmacStrategy);
		} catch (TeID_CryptoException e) {
			e.printStackTrace();
		}
		return signData;
	}

	/**
	 * 通过SM4方式，采用ECB无填充模式加密
	 * 
	 * @param bMacKey
	 *            密钥
	 * @param bData
	 *            待加密原始数据
	 * 
	 * @return 加密之后的数据
	 */
	public static byte[] encryptSM4ECB(byte[] bMacKey, byte[] bData) {
		byte[] encryptData = null;
		TeID_SM4Strategy sm4 = new TeID_SM4Strategy(
				TeID_SM4A.SM4_ECB_NOPADDING, bData, null, bMacKey);
		try {
			encryptData = TeID_UseCryptoStrategy.encrypt(sm4);
		} catch (TeID_CryptoException e) {
			e.printStackTrace();
		}

		return encryptData;
	}

	/**
	 * 通过SM4方式，采用Pkcs5填充模式加密
	 * 
	 * @param bMacKey
	 *            密钥
	 * @param bData
	 *            待加密原始数据
	 * 
	 * @return 加密之后的数据
	 */
	public static byte[] encryptSM4ECBPKCS5(byte[] bMacKey, byte[] bData) {
		byte[] encryptData = null;
		TeID_SM4Strategy sm4 = new TeID_SM4Strategy(
				TeID_SM4A.SM4_ECB_PKCS5PADDING, bData, null, bMacKey);
		try {
			encryptData = TeID_UseCryptoStrategy.encrypt(sm4);
		} catch (TeID_CryptoException e) {
			e.printStackTrace();
		}

		return encryptData;
	}

	/**
	 * 通过HMACSHA1对数据签名验证
	 * 
	 * @param bMacKey
	 *            签名数据的key
	 * @param bData
	 *            需要验证签名的原始数据
	 * @param signData
	 *            数据的签名项
	 * 
	 * @return true 验证成功；false 验签失败
	 */
	public static boolean verifyHMACSHA1(byte[] bMacKey, byte[] bData,
			byte[] signData) {
		boolean result = false;
		TeID_HmacStrategy hmacStrategy = new TeID_HmacStrategy(TeID_HmacA.HMAC_SHA1,
				bMacKey, bData, signData);
		try {
			result = TeID_UseCryptoStrategy.verifySign(hmacStrategy);
		} catch (TeID_CryptoException e) {
			e.printStackTrace();
		}
		return result;
	}
}

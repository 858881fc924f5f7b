package cn.telvotec.mobile.api.common;

/** 业务类型 */
public final class TeID_BizType {

	/** NFC 签名 */
	public static final String TYPE_NFC_SIGN = "nfc_sign";
	/** OMA 签名 */
	public static final String TYPE_OMA_SIGN = "oma_sign";
}

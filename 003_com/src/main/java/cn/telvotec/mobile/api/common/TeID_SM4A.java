package cn.telvotec.mobile.api.common;

/**
 * List of SM4 algorithms
 *
 */
public enum TeID_SM4A {

	/**
	 * the SM4/ECB algorithm <br/>
	 * will padding byte to the cipher <br />
	 * using the padding method as PKCS5
	 * 
	 * @sign 20
	 */
	SM4_ECB_PKCS5PADDING("20", "SM4/ECB/PKCS5Padding"),

	/**
	 * the SM4/ECB algorithm <br/>
	 * will not padding byte to the cipher <br />
	 * 
	 * @sign 21
	 */
	SM4_ECB_NOPADDING("21", "SM4/ECB/NOPadding");

	private String index;
	private String meaning;

	TeID_SM4A(String index, String meaning) {
		this.index = index;
		this.meaning = meaning;
	}

	public String getIndex() {
		return index;
	}

	public String getMeaning() {
		return meaning;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

}

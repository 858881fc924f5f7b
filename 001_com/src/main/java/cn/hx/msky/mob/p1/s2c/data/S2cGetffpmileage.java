package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.s2c.S2cGetFFP;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetffpmileage implements S2cParamInf{
	private static final long serialVersionUID = 9197907262418888097L;
	
	private S2cGetFFP s2cFfp;
	private String uuid;
	/**
	 * Other int values are stored too, since nothing here maps or rejects them.
	 */
	private int status;//1是起飞，0是降落
	/**
	 * The array reference is shared with whoever set or reads it.
	 */
	private byte[] ffpImg;
	/**
	 * true when the mileage query went through; errorMsg is the server's message either way.
	 */
	private boolean resultflag;
	private String errorMsg;

	public boolean isResultflag() {
		return resultflag;
	}

	public void setResultflag(boolean resultflag) {
		this.resultflag = resultflag;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	public byte[] getFfpImg() {
		return ffpImg;
	}

	public S2cGetFFP getS2cFfp() {
		return s2cFfp;
	}

	public int getStatus() {
		return status;
	}

	public String getUuid() {
		return uuid;
	}

	public void setFfpImg(byte[] ffpImg) {
		this.ffpImg = ffpImg;
	}

	public void setS2cFfp(S2cGetFFP s2cFfp) {
		this.s2cFfp = s2cFfp;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * The refreshed card figures when the answer carries them flat beside s2cFfp (read by the
	 * module detail screen, which copies each into its card).
	 */
	private String mileage;
	private String expireDate;
	private String expireMileage;
	private String upDate;
	private int ifNeedVeriCode;
	private String keepStageMileage;
	private String upStageMileage;
	private String ffpUserName;
	/** Card level as integer text. */
	private String clazz;
	private String cardType;

	public String getMileage() {
		return mileage;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getExpireMileage() {
		return expireMileage;
	}

	public String getUpDate() {
		return upDate;
	}

	public int getIfNeedVeriCode() {
		return ifNeedVeriCode;
	}

	public String getKeepStageMileage() {
		return keepStageMileage;
	}

	public String getUpStageMileage() {
		return upStageMileage;
	}

	public String getFfpUserName() {
		return ffpUserName;
	}

	public String getClazz() {
		return clazz;
	}

	public String getCardType() {
		return cardType;
	}
}

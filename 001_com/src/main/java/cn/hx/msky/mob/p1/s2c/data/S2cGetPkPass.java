/*
 * Carries the reply to a pass-file request. It holds a long error code, its message, and the file
 * content as raw bytes.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetPkPass  implements S2cParamInf{

	private static final long serialVersionUID = 1L;
	
	private long errCode;
	private String errMsg;
	private byte[] pkPassData;
	
	
	
	public long getErrCode() {
		return errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	/**
	 * Returns the stored array itself, so writing into it alters this object's data.
	 */
	public byte[] getPkPassData() {
		return pkPassData;
	}
	public void setErrCode(long errCode) {
		this.errCode = errCode;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public void setPkPassData(byte[] pkPassData) {
		this.pkPassData = pkPassData;
	}
	
	
}

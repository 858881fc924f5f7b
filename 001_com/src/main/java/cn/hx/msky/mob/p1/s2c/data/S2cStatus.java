/*
 * Holds a server status reply: a numeric state and error code, an error message, a description, a
 * pstatus string, a success string and a head URL, each read and written through plain accessors
 * with no checks.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cBase;

import java.io.Serializable;

public class S2cStatus extends S2cBase implements S2cParamInf,Serializable {
	
	private static final long serialVersionUID = -7568576985701374790L;

	private long state;
	
	private long errorCode;
	
	private String errorMsg;
	
	private String description;
	
	/**
	 * Starts as "", so getPstatus is non-null until given null; the other Strings start null.
	 */
	private String pstatus = "";

	private String success;
	
	private String headUrl;
	public long getState() {
		return state;
	}

	/**
	 * Takes an int that is widened into the long field, so only int-range values can be stored
	 * here even though getState returns a long.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public long getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPstatus() {
		return pstatus;
	}

	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	
}

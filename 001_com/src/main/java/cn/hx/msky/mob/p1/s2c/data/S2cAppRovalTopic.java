package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to approving a community topic (1701071): agree 1 when the approval counts (with the new
 * approval count), else msg tells why.
 */
public class S2cAppRovalTopic implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private int agree;
	private int approvalcount;
	private String msg;

	public int getAgree() {
		return agree;
	}

	public void setAgree(int agree) {
		this.agree = agree;
	}

	public int getApprovalcount() {
		return approvalcount;
	}

	public void setApprovalcount(int approvalcount) {
		this.approvalcount = approvalcount;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

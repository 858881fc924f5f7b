package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/** Answer to a new topic or reply: code above 0 is success; desc is the server's word for the user. */
public class S2cAddTopic implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private int code;
	private String desc;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}

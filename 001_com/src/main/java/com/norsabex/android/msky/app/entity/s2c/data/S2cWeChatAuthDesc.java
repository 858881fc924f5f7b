package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of 1100067: the text describing authentication through WeChat pay, shown on the
 * certificate and authentication-way pages.
 */
public class S2cWeChatAuthDesc implements S2cParamInf {
	private String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}

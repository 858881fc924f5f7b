/*
 * Holds one home-page trip entry as a property/value text pair with an icon reference and an int
 * jump-page code. It implements Serializable directly.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/** 首页行程数据条目 */

public class HomeTripInfoBottomItem implements S2cParamInf, Serializable{

	/**
	 * Serialization version tag; changing it makes previously serialized forms of this class
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String			property;
	private String			value;
	private int				jumpPage;
	private String			icon;

	public String getIcon() {
		return icon;
	}

	public int getJumpPage() {
		return jumpPage;
	}

	public String getProperty() {
		return property;
	}

	public String getValue() {
		return value;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setJumpPage(int jumpPage) {
		this.jumpPage = jumpPage;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

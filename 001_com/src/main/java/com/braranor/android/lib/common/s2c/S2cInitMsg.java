/*
 * Holds an image link and two notice texts, each marked with a protostuff @Tag field number.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import io.protostuff.Tag;

public class S2cInitMsg implements S2cParamInf{
	// ios图片链接
	@Tag(1)
	private String iosImageUrl;
	// android图片链接
	@Tag(2)
	private String androidImageUrl;
	// 普通通知
	@Tag(3)
	private String conmmonContent;
	// 航班通知
	@Tag(4)
	private String flightContent;
	
	
	public String getAndroidImageUrl() {
		return androidImageUrl;
	}

	public void setAndroidImageUrl(String androidImageUrl) {
		this.androidImageUrl = androidImageUrl;
	}

	public String getConmmonContent() {
		return conmmonContent;
	}

	public void setConmmonContent(String conmmonContent) {
		this.conmmonContent = conmmonContent;
	}

	public String getFlightContent() {
		return flightContent;
	}

	public void setFlightContent(String flightContent) {
		this.flightContent = flightContent;
	}
	
	
}

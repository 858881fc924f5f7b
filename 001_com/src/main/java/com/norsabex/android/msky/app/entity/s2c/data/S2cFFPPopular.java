/*
 * Holds two URL strings, one for a picture and one for an info page, each stored and returned
 * unchanged.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cFFPPopular implements S2cParamInf{
	
	
	private static final long serialVersionUID = -8479427980144482082L;

	/**
	 * Both URLs are plain strings and nothing here checks their format. An empty or malformed
	 * value reaches the caller as it was set.
	 */
	private String popularPicUrl;
	
	private String popularInfoUrl;

	public String getPopularPicUrl() {
		return popularPicUrl;
	}

	public void setPopularPicUrl(String popularPicUrl) {
		this.popularPicUrl = popularPicUrl;
	}

	

	public String getPopularInfoUrl() {
		return popularInfoUrl;
	}

	public void setPopularInfoUrl(String popularInfoUrl) {
		this.popularInfoUrl = popularInfoUrl;
	}
	
	
}

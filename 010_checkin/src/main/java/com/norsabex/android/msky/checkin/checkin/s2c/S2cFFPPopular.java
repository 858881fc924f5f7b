/*
 * Response item holding two strings, popularPicUrl and popularInfoUrl. S2cGetFfp carries a list of
 * these in ffpPopularList. Neither setter checks that its value is a well-formed URL.
 */
package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cFFPPopular  implements S2cParamInf {

	private static final long serialVersionUID = -8479427980144482082L;
	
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

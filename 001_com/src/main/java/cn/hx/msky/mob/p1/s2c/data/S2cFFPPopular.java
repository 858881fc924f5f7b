/*
 * Holds two link strings for a promoted item, one for its page and one for its picture. Each is
 * stored and returned unchanged with no URL checks, and both are null until set.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cFFPPopular implements S2cParamInf {

	private static final long serialVersionUID = -8479427980144482082L;
	
	private String popularInfoUrl;	//热门信息链接
	private String popularPicUrl;	//热门信息广告图片链接
	
	public String getPopularInfoUrl() {
		return popularInfoUrl;
	}
	
	public String getPopularPicUrl() {
		return popularPicUrl;
	}
	
	public void setPopularInfoUrl(String popularInfoUrl) {
		this.popularInfoUrl = popularInfoUrl;
	}
	
	public void setPopularPicUrl(String popularPicUrl) {
		this.popularPicUrl = popularPicUrl;
	}
}

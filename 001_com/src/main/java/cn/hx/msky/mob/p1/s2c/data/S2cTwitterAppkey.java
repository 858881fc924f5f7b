package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer 100037: the key and secret of the program at a third-party platform (rtype 0 Weibo, 1 Tencent Weibo).
 */
public class S2cTwitterAppkey implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	private String appkey;
	private String appsecret;

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getAppsecret() {
		return appsecret;
	}

	public void setAppsecret(String appsecret) {
		this.appsecret = appsecret;
	}
}

/*
 * Holds two strings for a head image update, one for the large image and one for the small. Both
 * are stored and returned exactly as given.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 实体描述：C2s更新头像实体类
 */
public class C2sUpdateHeadImg implements C2sParamInf {

	private static final long serialVersionUID = 1355036042115478939L;

	private String headImgBig;
	private String headImgSmall;

	public String getHeadImgBig() {
		return headImgBig;
	}

	public String getHeadImgSmall() {
		return headImgSmall;
	}

	public void setHeadImgBig(String headImgBig) {
		this.headImgBig = headImgBig;
	}

	public void setHeadImgSmall(String headImgSmall) {
		this.headImgSmall = headImgSmall;
	}

}

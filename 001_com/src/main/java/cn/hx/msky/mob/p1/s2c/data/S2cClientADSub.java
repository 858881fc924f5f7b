package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

/**
 * One client advert of the start-up answer (S2cStartUp.pad): picture and link.
 */
public class S2cClientADSub implements Serializable {

	private static final long serialVersionUID = 1L;

	private String picUrl;
	private String linkUrl;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}

package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

/**
 * One entry of the side menu that the start-up answer sends (S2cStartUp.norsabexSlidingMenuInfoList):
 * the name shown and the page it opens.
 */
public class NorsabexSlidingMenuInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

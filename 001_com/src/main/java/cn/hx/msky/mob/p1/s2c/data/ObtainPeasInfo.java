package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

/**
 * One way of gaining points in the exchange centre's configuration (S2cExchangeCentre.obtainPeasConfigs):
 * type 1 invite, type 2 share; title, content and the points text.
 */
public class ObtainPeasInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String title;
	private String content;
	private String peasInfo;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPeasInfo() {
		return peasInfo;
	}

	public void setPeasInfo(String peasInfo) {
		this.peasInfo = peasInfo;
	}
}

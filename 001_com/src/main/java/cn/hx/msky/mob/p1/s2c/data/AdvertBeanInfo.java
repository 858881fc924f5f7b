/*
 * Carries one operations-activity item received from the server: an id, a display position, a
 * priority, text and a picture URL, plus a link given by title, type and URI. Every field is set
 * and read through plain accessors with no validation, so absent strings stay null.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 运营活动参数bean
 * 
 */
public class AdvertBeanInfo implements S2cParamInf {
	/**
	 * Used only by Java serialization; changing it makes data written with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 4512310118541914173L;
	private String id;
	private String linkTitle;
	private String linkType;
	private String linkUri;
	private String picUrl;
	private String positionId;
	/**
	 * priority is the only numeric field; with no value set it reads 0, the same as an explicit
	 * zero.
	 */
	private int priority;
	private String text;

	public String getId() {
		return id;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	public String getLinkType() {
		return linkType;
	}

	public String getLinkUri() {
		return linkUri;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPositionId() {
		return positionId;
	}

	public int getPriority() {
		return priority;
	}

	public String getText() {
		return text;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public void setLinkUri(String linkUri) {
		this.linkUri = linkUri;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setText(String text) {
		this.text = text;
	}
}

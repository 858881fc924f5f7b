/*
 * Holds one advert entry: an id, a picture URL, display text, a link given by type, URI and title,
 * a position id and an integer priority. Each value has a plain getter and setter pair, and no
 * setter checks its input.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class AdvertBeanInfo implements S2cParamInf
{
	
	/**
	 * Java serialization checks this constant, so changing it stops earlier serialized instances
	 * from loading.
	 */
	private static final long serialVersionUID = 4512310118541914173L;
	private String id;
	private String picUrl;
	private String text;
	private String linkType;
	private String linkUri;
	private String linkTitle;
	private String positionId;
	/**
	 * An unset priority reads as 0, so it cannot be told apart from a priority of zero.
	 */
	private int priority;
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getPicUrl()
	{
		return picUrl;
	}
	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}
	public String getText()
	{
		return text;
	}
	public void setText(String text)
	{
		this.text = text;
	}
	public String getLinkType()
	{
		return linkType;
	}
	public void setLinkType(String linkType)
	{
		this.linkType = linkType;
	}
	public String getLinkUri()
	{
		return linkUri;
	}
	public void setLinkUri(String linkUri)
	{
		this.linkUri = linkUri;
	}
	public String getLinkTitle()
	{
		return linkTitle;
	}
	public void setLinkTitle(String linkTitle)
	{
		this.linkTitle = linkTitle;
	}
	public String getPositionId()
	{
		return positionId;
	}
	public void setPositionId(String positionId)
	{
		this.positionId = positionId;
	}
	public int getPriority()
	{
		return priority;
	}
	public void setPriority(int priority)
	{
		this.priority = priority;
	}

}

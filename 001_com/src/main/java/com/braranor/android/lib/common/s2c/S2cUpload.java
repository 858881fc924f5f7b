package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * One upload result. Only pstatus has an initial value; the other fields are null until set.
 */
public class S2cUpload implements S2cParamInf,Serializable
{
    private static final long serialVersionUID = -6002005502094631299L;
    /** 行程描述 */
	private String description;
	/** 图片状态 */// 0，表示正常，700表示系统内部错误，701表示上传异常，702表示非法格式
	private String pstatus = "";
	/** 上传原图片ID */
	private String originalImageName;
	/** 上传缩略图ID */
	private String iconImageName;
	/** 证件类型，来自列表“Certificate Type” */
	private String index;
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the pstatus
	 */
	public String getPstatus() {
		return pstatus;
	}
	/**
	 * @param pstatus the pstatus to set
	 */
	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}
	/**
	 * @return the originalImageName
	 */
	public String getOriginalImageName() {
		return originalImageName;
	}
	/**
	 * @param originalImageName the originalImageName to set
	 */
	public void setOriginalImageName(String originalImageName) {
		this.originalImageName = originalImageName;
	}
	/**
	 * @return the iconImageName
	 */
	public String getIconImageName() {
		return iconImageName;
	}
	/**
	 * @param iconImageName the iconImageName to set
	 */
	public void setIconImageName(String iconImageName) {
		this.iconImageName = iconImageName;
	}
	/**
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}
	/**
	 * @param index the index to set
	 */
	public void setIndex(String index) {
		this.index = index;
	}
}

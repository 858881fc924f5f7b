/*
 * Holds the details of one uploaded image (its index, description, original image name and icon
 * image name) plus a pstatus string, each with a plain getter and setter.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cUpload implements S2cParamInf,Serializable  {
	private static final long serialVersionUID = -6002005502094631299L;
	private String description;
	private String iconImageName;
	private String index;
	private String originalImageName;
	/**
	 * Only pstatus starts as an empty string; the other four strings start as null, so a caller
	 * reading them before any setter runs must handle null.
	 */
	private String pstatus = "";
	
	public String getDescription() {
		return description;
	}
	public String getIconImageName() {
		return iconImageName;
	}
	public String getIndex() {
		return index;
	}
	public String getOriginalImageName() {
		return originalImageName;
	}
	public String getPstatus() {
		return pstatus;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setIconImageName(String iconImageName) {
		this.iconImageName = iconImageName;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public void setOriginalImageName(String originalImageName) {
		this.originalImageName = originalImageName;
	}
	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}
	

}

package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * A card type the user can add.
 */
public class S2cFFCType implements S2cParamInf {
	private String partner;
	private String title;
	private String logo;
	private String advert;
	private int isAdded;
	private int jumpPageId;
	private String pm;

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAdvert() {
		return advert;
	}

	public void setAdvert(String advert) {
		this.advert = advert;
	}

	public int getIsAdded() {
		return isAdded;
	}

	public void setIsAdded(int isAdded) {
		this.isAdded = isAdded;
	}

	public int getJumpPageId() {
		return jumpPageId;
	}

	public void setJumpPageId(int jumpPageId) {
		this.jumpPageId = jumpPageId;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}
}

/*
 * Tracks one image being prepared for upload: its small and large keys, the local file path that
 * is stored first, and a compression status flag.
 */
package com.norsabex.android.msky.app.entity;

import com.braranor.android.lib.common.data.S2cParamInf;

public class ImageObject implements S2cParamInf {

	private static final long serialVersionUID = 8552047865648559442L;
	private String smallkey;
	private String bigkey;
	//先存放地址
	private String filePath;
	//图片压缩状态 0: 失败  1:成功
	private int imageflag;

	public String getSmallkey() {
		return smallkey;
	}

	public void setSmallkey(String smallkey) {
		this.smallkey = smallkey;
	}

	public String getBigkey() {
		return bigkey;
	}

	public void setBigkey(String bigkey) {
		this.bigkey = bigkey;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getImageflag() {
		return imageflag;
	}

	/**
	 * Any int is stored; 0 is both the failure code and the value before any status is set.
	 */
	public void setImageflag(int imageflag) {
		this.imageflag = imageflag;
	}
	
}

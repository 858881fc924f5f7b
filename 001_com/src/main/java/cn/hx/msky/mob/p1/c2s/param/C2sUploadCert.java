/*
 * Pairs a document number and a document type with an image key for a certificate image upload.
 * All three are Strings, stored and read back unchanged with no format checks.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 实体说明：C2S上传证件图片实体类
 */
public class C2sUploadCert implements C2sParamInf {

	private static final long serialVersionUID = 4386724065592810565L;
	
	private String certNo;
	private String certType;
	private String imageKey;
	
	public String getCertNo() {
		return certNo;
	}
	public String getCertType() {
		return certType;
	}
	public String getImageKey() {
		return imageKey;
	}
	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	public void setCertType(String certType) {
		this.certType = certType;
	}
	public void setImageKey(String imageKey) {
		this.imageKey = imageKey;
	}

}

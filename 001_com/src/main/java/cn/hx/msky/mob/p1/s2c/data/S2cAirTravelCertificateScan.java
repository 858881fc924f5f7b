/*
 * Carries a passport QR scan lookup reply as a bean: a certificate detail plus an error code and
 * message. Each value is stored through its setter and read back unchanged, and nothing ties the
 * error fields to whether the detail is present.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 行程空间值机护照扫码查询结果反馈
 */
public class S2cAirTravelCertificateScan implements S2cParamInf, Serializable {

    private static final long serialVersionUID = 1L;
    private S2cAirTravelCertificate airTravelCertificateQRCodeInfo;		//行程空间护照返回详情
    /**
     * A long that reads 0 when it has never been set.
     */
    private long errorCode;			//错误代码 
    private String errorMsg;		//错误提示
    
	public S2cAirTravelCertificate getAirTravelCertificateQRCodeInfo() {
		return airTravelCertificateQRCodeInfo;
	}
	public long getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setAirTravelCertificateQRCodeInfo(
			S2cAirTravelCertificate airTravelCertificateQRCodeInfo) {
		this.airTravelCertificateQRCodeInfo = airTravelCertificateQRCodeInfo;
	}
	public void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}

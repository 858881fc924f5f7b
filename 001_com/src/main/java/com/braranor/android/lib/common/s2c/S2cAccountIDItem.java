/*
 * Represents one certificate held under an account. It pairs the numeric certificate type with its
 * display text and keeps the raw and decrypted numbers in separate fields. Status fields are plain
 * ints with only accessors; none is derived from another, and no setter checks its range.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * <br>类说明: 账户证件
 */
public class S2cAccountIDItem implements S2cParamInf {

    /**
     * serialVersionUID is per class, so sharing this value with S2cAccountList has no effect on
     * either.
     */
    private static final long serialVersionUID = 3103050452031834899L;
    /**
     * 证件类型 枚举值
     */
    private int certType;
    /**
     * 证件类型──中文
     */
    private String certTypeString;
    /**
     * 证件号码
     */
    private String certNo;
    /**
     * 解密后的证件号码
     */
    private String decryptCertNo;
    /**
     * 是否删除
     */
    private int isDelete;
    /**
     * 证件状态 1：实名为有效(认证成功)；0：账号中没有相应的证件(认证失败)；2：实名验证中；-1：不参与认证 -2：显示为实名验证
     */
    private int authStatus = -2;
    /**
     * id
     */
    private long id;
    /**
     * 身份证升级标识，1-升级
     */
    private int rushFlag;
    /**
     * 升级状态，1-升级中，2-已升级
     */
    private int rushStatus;

    /**
     * 是否更新    0;不更新   1:更新
     */
    private int updateFlag;

    /**
     * decryptCertNo is never computed from certNo here; both are set independently, so setting
     * certNo alone leaves this value as it was.
     */
    public String getDecryptCertNo() {
        return decryptCertNo;
    }

    public void setDecryptCertNo(String decryptCertNo) {
        this.decryptCertNo = decryptCertNo;
    }

    /**
     * certTypeString is not derived from certType; changing one through its setter leaves the
     * other unchanged.
     */
    public String getCertTypeString() {
        return certTypeString;
    }

    public void setCertTypeString(String certTypeString) {
        this.certTypeString = certTypeString;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public int getCertType() {
        return certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public int getRushFlag() {
        return rushFlag;
    }

    public void setRushFlag(int rushFlag) {
        this.rushFlag = rushFlag;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRushStatus() {
        return rushStatus;
    }

    public void setRushStatus(int rushStatus) {
        this.rushStatus = rushStatus;
    }


    /**
     * Starts at -2 rather than 0, so an item whose status is never set shows as 显示为实名验证 instead of
     * 认证失败.
     */
    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}

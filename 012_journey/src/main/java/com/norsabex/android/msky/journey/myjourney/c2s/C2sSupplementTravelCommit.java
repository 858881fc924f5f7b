package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cSupplementInfoCheck;
import java.util.List;

/**
 * Adds the trips the traveller confirmed, with the certificate and the uploaded ticket image.
 */
public class C2sSupplementTravelCommit implements C2sParamInf {
    private List<S2cSupplementInfoCheck.CheckListBean> makeUpList;
    private String certType;
    private String certNo;
    private String certName;
    private String imageKey;
    private String tktNum;

    public List<S2cSupplementInfoCheck.CheckListBean> getMakeUpList() {
        return makeUpList;
    }

    public void setMakeUpList(List<S2cSupplementInfoCheck.CheckListBean> makeUpList) {
        this.makeUpList = makeUpList;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getTktNum() {
        return tktNum;
    }

    public void setTktNum(String tktNum) {
        this.tktNum = tktNum;
    }
}

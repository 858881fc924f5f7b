package com.norsabex.android.msky.journey.myjourney.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * What the supplement screen asks the traveller to confirm: the certificate and the trips found.
 */
public class JourneyConfirmBean implements Serializable {
    private List<S2cSupplementInfoCheck.CheckListBean> journeyList;
    private String certName;
    private String certNo;
    private String certType;

    public List<S2cSupplementInfoCheck.CheckListBean> getJourneyList() {
        return journeyList;
    }

    public void setJourneyList(List<S2cSupplementInfoCheck.CheckListBean> journeyList) {
        this.journeyList = journeyList;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }
}

/*
 * Carries a face-recognition upload: a list of image strings, the flight's number, date and
 * departure and destination codes, and a vipName. All are held through plain get/set pairs with no
 * validation.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

public class C2sFaceRecognitionUpload implements C2sParamInf {

    private String destCode;
    private String flightNo;
    private String vipName;
    private String flightDate;
    private String deptCode;
    /**
     * The setter stores the caller's list itself, so later changes to that list show here. The
     * list is null until setImage runs, and nothing limits its size or checks each entry.
     */
    private List<String> image;

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }
}

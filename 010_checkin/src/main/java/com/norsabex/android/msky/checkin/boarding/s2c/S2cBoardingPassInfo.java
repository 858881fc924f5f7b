/*
 * Carries what one boarding pass displays: carrier, gate, boarding number, cabin code and
 * description, airports, boarding time, member tier and number, flight date and number, a lounge
 * notice, the passenger name with and without title, a seat, a QR code image as raw bytes, and a
 * list of remarks. The class declares getters only, and nothing in it assigns a field. An instance
 * therefore reads the values it was filled with, and null where none were given.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;

public class S2cBoardingPassInfo implements S2cParamInf {
    /** 承运人二字码 */
    private String airline;
    /** 登机口 */
    private String boardingPassGate;
    /** 登机号 */
    private String boardingPassNum;
    /** 舱等码 */
    private String cabin;
    /** 舱等描述 */
    private String cabinDesc;
    /** 起飞机场三字码 */
    private String deptCode;
    /** 登机时间 */
    private String deptTime;
    /** 到达机场三字码 */
    private String destCode;
    /** 会员等级 */
    private String ffpClass;
    /** 会员卡号 */
    private String ffpNo;
    /** 航班日期 */
    private String flightDate;
    /** 航班号 */
    private String flightNo;
    /**休息室提示标题 */
    private String loungeTitle;
    /**休息室提示内容 */
    private String loungeContent;
    /** 乘机人姓名(有先生女士头衔) */
    private String nameWithTitle;
    /** 乘机人姓名*/
    private String name;
    /** 二维码Image */
    private byte[] qrCodeImag;
    /** 座位号 */
    private String seatNumber;

    /**
     * Null rather than an empty list if never filled, so callers must check it before iterating.
     */
    private ArrayList<S2cRemarks> remarks;

    public ArrayList<S2cRemarks> getRemarks() {
        return remarks;
    }

    public String getAirline() {
        return airline;
    }

    public String getBoardingPassGate() {
        return boardingPassGate;
    }

    public String getBoardingPassNum() {
        return boardingPassNum;
    }

    public String getCabin() {
        return cabin;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public String getDestCode() {
        return destCode;
    }

    public String getFfpClass() {
        return ffpClass;
    }

    public String getFfpNo() {
        return ffpNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getLoungeContent() {
        return loungeContent;
    }

    public String getLoungeTitle() {
        return loungeTitle;
    }

    public String getName() {
        return name;
    }

    public String getNameWithTitle() {
        return nameWithTitle;
    }

    /**
     * Returns the same array, not a copy, so changing its bytes changes what later callers see.
     */
    public byte[] getQrCodeImag() {
        return qrCodeImag;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getCabinDesc() {
        return cabinDesc;
    }
}

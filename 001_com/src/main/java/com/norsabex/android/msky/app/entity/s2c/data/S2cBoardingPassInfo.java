/*
 * Gives read access to one record of flight, passenger, seat, lounge and remark strings, plus raw
 * image bytes, with a getter for each field and no setter. With no constructor or setter here,
 * every field stays null until something writes it without going through these methods.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.norsabex.android.msky.checkin.boarding.s2c.S2cRemarks;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;

public class S2cBoardingPassInfo implements S2cParamInf {

    private String airline;// 航空公司信息
    private String boardingPassNum;// 登机牌号
    private String boardingPassGate;//登机口
    /**
     * cabin and cabinDesc are separate fields with their own getters; nothing here derives one
     * from the other.
     */
    private String cabin;
    private String cabinDesc;

    private String deptCode;//起始地code
    private String deptTime;//出发时间
    private String destCode;//目的地code
    private String ffpClass;//常飞客级别
    private String ffpNo;//常飞客卡号
    private String flightDate;//飞行日期
    private String flightNo;//航班号
    private String loungeContent;//休息廊内容
    private String loungeTitle;//休息廊标题
    private String name;//旅客名字
    private String nameWithTitle;//带称呼的乘机人姓名
    /**
     * Declared as ArrayList rather than List, so whatever fills it must supply an ArrayList;
     * getRemarks returns that list itself, not a copy.
     */
    private ArrayList<S2cRemarks> remarks;//补充信息
    private String seatNumber;//座位号
    /**
     * Raw bytes with no format check; getQrCodeImag returns the array itself, so a caller that
     * edits it changes the bytes this object holds.
     */
    private byte[] qrCodeImag;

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

    public byte[] getQrCodeImag() {
        return qrCodeImag;
    }

    public ArrayList<S2cRemarks> getRemarks() {
        return remarks;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getCabinDesc() {
        return cabinDesc;
    }
}

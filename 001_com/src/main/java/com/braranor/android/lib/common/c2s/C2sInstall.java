/*
 * Gathers device details such as brand, manufacturer, product, screen, model, token and ids into
 * one install record, each filled through a setter. Every field carries an x annotation with a
 * number. The numbers 1 to 13 each appear once, with 11 to 13 on the first three fields. Setters
 * store strings unchanged, so the caller formats values such as rscreen itself.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import io.protostuff.x;

public class C2sInstall implements C2sParamInf {
    /**
     * The annotation numbers don't follow declaration order: this field is declared first but
     * carries 11.
     */
    @x(a = 11)
    private String brand;// Google nexus5 的品牌是google
    @x(a = 12)
    private String manufacturer;// Google nexus5 的手机厂家是lge
    @x(a = 13)
    private String product;// Google nexus5 的产品名是hammerhead
    @x(a = 1)
    private String rarea;
    @x(a = 2)
    private String rscreen; // 屏幕分辨率，“width*height”以48，6s为例，为“750*1334”
    @x(a = 3)
    private String rmobtype; // 手机机型信息，以型号-版本号为例，如“iPhone6,1-9.3”
    @x(a = 4)
    private String rdevicetoken; // 手机的devicetoken
    @x(a = 5)
    private String rimei; // 手机的rimei
    @x(a = 6)
    private String ostype;// 手机操作系统
    @x(a = 7)
    private String rcuuid; // 当IMEI读不到的时候，自己生成一个唯一的设备号。如果IMEI读取不到的时候，不能为空
    @x(a = 8)
    private int isIosNotificationOpened; // 是否开启了IOS推送 0未开 1已开
    @x(a = 9)
    private String screenHeight; // 屏幕高度
    @x(a = 10)
    private String typeOfClient;
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getRimei() {
        return rimei;
    }

    public void setRimei(String rimei) {
        this.rimei = rimei;
    }

    public String getRarea() {
        return rarea;
    }

    public void setRarea(String rarea) {
        this.rarea = rarea;
    }

    public String getRscreen() {
        return rscreen;
    }

    public void setRscreen(String rscreen) {
        this.rscreen = rscreen;
    }

    public String getRmobtype() {
        return rmobtype;
    }

    public void setRmobtype(String rmobtype) {
        this.rmobtype = rmobtype;
    }

    public String getRdevicetoken() {
        return rdevicetoken;
    }

    public void setRdevicetoken(String rdevicetoken) {
        this.rdevicetoken = rdevicetoken;
    }

    public String getOstype() {
        return ostype;
    }

    public void setOstype(String ostype) {
        this.ostype = ostype;
    }

    public String getRcuuid() {
        return rcuuid;
    }

    public void setRcuuid(String rcuuid) {
        this.rcuuid = rcuuid;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }
}

/*
 * Carries one city code string, fixed at construction because the class offers only a getter.
 */
package com.braranor.android.lib.common.event;

/**
 * 设备城市改变的通知
 */

public class CityChangedEvent {


    private String cityCode;

    public CityChangedEvent(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }


}

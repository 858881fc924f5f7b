package com.braranor.android.lib.common.storage.bean;

/**
 * One row of the car-service city list: a city ("0" in isTitle) or a letter header ("1").
 */
public class NewCityBean {
    private final String id;
    private final String isTitle;
    private final String title;
    private final String cityName;
    private final String citySpell;
    private final String cityCode;

    public NewCityBean(String id, String isTitle, String title, String cityName, String citySpell, String cityCode) {
        this.id = id;
        this.isTitle = isTitle;
        this.title = title;
        this.cityName = cityName;
        this.citySpell = citySpell;
        this.cityCode = cityCode;
    }

    public String getId() {
        return id;
    }

    public String getIsTitle() {
        return isTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCitySpell() {
        return citySpell;
    }

    public String getCityCode() {
        return cityCode;
    }
}

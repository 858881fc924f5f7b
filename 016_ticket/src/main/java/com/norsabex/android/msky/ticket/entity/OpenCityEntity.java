/*
 * Wraps a list of airline open-city beans from S2cCitySelect; the constructor stores the given
 * list reference and the getter returns that same reference.
 */
package com.norsabex.android.msky.ticket.entity;

import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;

import java.util.List;

public class OpenCityEntity {

    List<S2cCitySelect.AirlineOpenCityListBean> openCityList;

    public OpenCityEntity(List<S2cCitySelect.AirlineOpenCityListBean> openCityList) {
        this.openCityList = openCityList;
    }

    public List<S2cCitySelect.AirlineOpenCityListBean> getOpenCityList() {
        return openCityList;
    }
}

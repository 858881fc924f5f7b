/*
 * Pairs one index string with the city entries grouped under it from the S2cCitySelect response.
 * Both are fixed at construction, and the list is kept by reference, so later changes by the
 * caller show through the getter.
 */
package com.norsabex.android.msky.ticket.entity;

import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;

import java.util.List;

public class HeaderCityEntity {

    private String                                  index;
    private List<S2cCitySelect.CityListOrderBean.CityBean> headerCityList;

    public HeaderCityEntity(String index, List<S2cCitySelect.CityListOrderBean.CityBean> headerCityList) {
        this.index = index;
        this.headerCityList = headerCityList;
    }

    public String getIndex() {
        return index;
    }

    public List<S2cCitySelect.CityListOrderBean.CityBean> getHeaderCityList() {
        return headerCityList;
    }
}

/*
 * Wraps one CityBean from S2cCitySelect's city list, given at construction and returned unchanged
 * by the getter; no method can replace it afterwards.
 */
package com.norsabex.android.msky.ticket.entity;

import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;

public class CurrentCityEntity {
    private String index        = "\u5f53\u524d\u57ce\u5e02";
    /**
     * 当前城市
     */
    private S2cCitySelect.CityListOrderBean.CityBean currentCity;

    public CurrentCityEntity(S2cCitySelect.CityListOrderBean.CityBean currentCity) {
        this.currentCity = currentCity;
    }

    public S2cCitySelect.CityListOrderBean.CityBean getCurrentCity() {
        return currentCity;
    }
}

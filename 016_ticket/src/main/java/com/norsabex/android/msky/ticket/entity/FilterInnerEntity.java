/*
 * Holds one list of SearchTicketScreenCityTime items. The setter keeps the caller's list reference
 * and the getter returns it, so both sides share the same list.
 */
package com.norsabex.android.msky.ticket.entity;

import java.util.List;

public class FilterInnerEntity {

    List<SearchTicketScreenCityTime> innerList;

    public List<SearchTicketScreenCityTime> getInnerList() {
        return innerList;
    }

    public void setInnerList(List<SearchTicketScreenCityTime> innerList) {
        this.innerList = innerList;
    }
}

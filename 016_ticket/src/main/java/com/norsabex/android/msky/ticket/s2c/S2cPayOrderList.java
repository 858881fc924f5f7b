/*
 * Holds one list of payment order segment items as a single Serializable field; the setter stores
 * the given list reference and the getter returns it unchanged.
 */
package com.norsabex.android.msky.ticket.s2c;

import com.norsabex.android.msky.ticket.entity.PayOrderListItemBean;

import java.io.Serializable;
import java.util.List;

public class S2cPayOrderList implements Serializable {
    private List<PayOrderListItemBean> segmentInfoList;

    public List<PayOrderListItemBean> getSegmentInfoList() {
        return segmentInfoList;
    }

    public void setSegmentInfoList(List<PayOrderListItemBean> segmentInfoList) {
        this.segmentInfoList = segmentInfoList;
    }
}

package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;

/**
 * One row of the pay-order list ({@code S2cPayOrderList.getSegmentInfoList()}). No code reads its
 * fields.
 */
public class PayOrderListItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

}

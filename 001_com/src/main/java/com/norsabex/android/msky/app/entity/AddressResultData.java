package com.norsabex.android.msky.app.entity;

import java.io.Serializable;

/**
 * 地址查询结果: one entry of the car-service address history
 * ({@code S2cCarServiceAddress.getHistoryList()}). No code reads its fields.
 */
public class AddressResultData implements Serializable {

    private static final long serialVersionUID = 1L;

}

/*
 * Groups four kinds of ticket-monitor detail into one TktMoniItems holder: price, ticket type,
 * ticket status and passenger info. The four detail classes share the fields itemName, itemType,
 * itemStatus, normal and note, and itemName defaults to a fixed Chinese label for each kind. All
 * the nested classes are non-static inner classes, so each instance belongs to an enclosing
 * TicketMonitorListBean instance. Every field is public and has no accessors.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class TicketMonitorListBean implements S2cParamInf {

    public TktMoniItems tktMoniItems;

    /**
     * Holds one of each detail kind, and each of them stays null until it is assigned.
     */
    public class TktMoniItems {
        public TktPriceDetail tktPriceDetail;
        public TktTypeDetail tktTypeDetail;
        public TktStatusDetail tktStatusDetail;
        public PsgInfoDetail psgInfoDetail;
    }

    public class PsgInfoDetail {
        /**
         * This label is the default, and it stays in place unless a parsed value overwrites it.
         */
        public String itemName = "个人信息";//共有参数
        public int itemType;//共有参数
        public String name;
        public String ffpNo;
        public String itemStatus;
        public String normal;
        public String note;
    }

    public class TktPriceDetail {
        public String itemName = "购票价格";//共有参数
        public int itemType;//共有参数
        public String tktPrice; // 票面基准价
        public String tktPriceWithUnit; // 票面基准价 带元
        public String priceJointWithUnit; // 票面基准价+机建费
        public String clazz;
        public String clazzDesc;
        public String fuelTax;
        public String acfee;
        public String discount;
        public String itemStatus;
        public String normal;
        public String note;
    }

    public class TktStatusDetail implements Serializable{
        public String itemName = "客票状态";//共有参数
        public int itemType;//共有参数
        public String optTime;
        public String itemStatus;
        public String normal;
        public String note;
    }

    public class TktTypeDetail implements Serializable {
        public String itemName = "购票种类";//共有参数
        public int itemType;//共有参数
        public String tktTypeDesc;
        public String isAdtTkt;
        public String isChdTkt;
        public String isInfTkt;
        public String isShareTkt;
        public String isConnTkt;
        public String isGroupTkt;
        public String isStopOverTkt;
        public String optFlightNo;
        public String itemStatus;
        public String normal;
        public String note;
    }
}

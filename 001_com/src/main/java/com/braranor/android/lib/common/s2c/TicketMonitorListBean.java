/*
 * Groups ticket-monitor items into one TktMoniItems holder with four sections: ticket type, ticket
 * status, price and passenger info. All members are public fields with no accessors. Each section
 * presets itemName to a display label, while its other fields start null or 0. The nested classes
 * are inner, not static, so they must be created through an outer instance, e.g. bean.new
 * TktTypeDetail().
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class TicketMonitorListBean implements S2cParamInf {

    /**
     * Null until assigned, and each of its four section fields is also null until set, so reads
     * need null checks at both levels.
     */
    public TktMoniItems tktMoniItems;
	

    public class TktMoniItems{
        public TktTypeDetail tktTypeDetail;
        public TktStatusDetail tktStatusDetail;
        public TktPriceDetail tktPriceDetail;
        public PsgInfoDetail psgInfoDetail;
    }

    // 购票种类
    public class TktTypeDetail implements Serializable{
        public String itemName = "购票种类";
        public String itemStatus;
        public String optFlightNo;
        public String normal;
        public String note;
        /**
         * itemType reads 0 when unset, and its values are not defined in this class; the other
         * sections carry the same kind of field.
         */
        public int itemType;
		/**
		 * 机票类型描述
		 */
		public String tktTypeDesc;

        public String isAdtTkt;
        public String isChdTkt; /** 是否儿童 **/
        public String isInfTkt;
        public String isShareTkt; /** 是否共享 **/
        public String isStopOverTkt; /** 是否经停 **/
        public String isGroupTkt; /** 是否团体 **/
        public String isConnTkt; /** 是否联程 **/
    }

    // 客票状态
    public class TktStatusDetail implements Serializable{
        public String itemName = "客票状态";
        public String itemStatus;
        public String normal;
        public String note;
        public String optTime;
        public int itemType;
    }

    // 票面价
    public class TktPriceDetail{
        public String itemName = "购票价格";
        public String itemStatus;
        public String clazz;
        public String clazzDesc;
        public String tktPrice;
        public String priceJointWithUnit;
        public String tktPriceWithUnit;
        public String acfee;
        public String fuelTax;
        public String discount;
        public String normal;
        public String note;
        public int itemType;
    }

    // 个人信息
    public class PsgInfoDetail{
        public String itemName = "个人信息";
        public String itemStatus;
        public String name;
        public String ffpNo;
        public String normal;
        public String note;
        public int itemType;
	}
	
}

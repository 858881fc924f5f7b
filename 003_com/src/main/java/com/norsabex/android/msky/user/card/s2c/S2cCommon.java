/*
 * Maps numeric hotel order status codes to a display text and a color through a private enum,
 * exposed only through two static lookups.
 */
package com.norsabex.android.msky.user.card.s2c;

import android.graphics.Color;

/**
 * 统一的数据管理
 * 
 */
public final class S2cCommon {
    private enum OrderStatus{
        BOOKING(1,"已预订","#53ab3a"),
        FINISHED(2,"已入住","#419bff"),
        NOTARRIVE(3,"未到店","#53ab3a"),
        CANCEL(4,"已取消","#fc6120"),
        DELETED(5,"已删除","#858585"),
        LEAVED(10,"已离店","#419bff");

        private int status;
        private String description;
        private String color;

        private OrderStatus(int status, String description, String color){
            this.status = status;
            this.description = description;
            this.color = color;
        }

        /**
         * Scans the entries in declaration order. Codes 1 to 5 and 10 find their own entry; any
         * other code, for example 7, falls back to DELETED.
         */
        public static OrderStatus get(int status){
            for (OrderStatus orderStatus:values()){
                if(orderStatus.status == status){
                    return orderStatus;
                }
            }
            return DELETED;
        }

        public String getDescription() {
            return description;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * 获取订单状态描述
     */
    static public String getHotelOrderStatus(int status) {
        return OrderStatus.get(status).getDescription();
    }

    static public int getHotelOrderStatusColor(int status){
        // parseColor turns the entry's hex string into an int color for setTextColor; it throws on
        // a malformed string, so a new entry needs a valid #RRGGBB value.
        return Color.parseColor(OrderStatus.get(status).getColor());
    }
}

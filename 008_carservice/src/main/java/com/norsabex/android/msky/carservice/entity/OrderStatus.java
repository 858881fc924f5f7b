/*
 * Maps integer order status codes to named states, each with a display name. The codes are not
 * contiguous (-1 to 7, then 11), so a lookup must match a code exactly. For example, 8 and 0 both
 * resolve to INVALID: 0 by its own entry and 8 by the fallback.
 */
package com.norsabex.android.msky.carservice.entity;

/**
 * 订单状态
 */
public enum OrderStatus {

    CANCELED(-1, "订单已取消"),// 标识该订单已取消
    INVALID(0, "无效订单"),// 标识该订单无效
    SUCCESS(1, "预约成功"),// 标识该订单预约成功
    ALLOTPARK(2, "已分配泊车司机"),// 标识该订单已分配泊车司机
    PARKING(3, "开始泊车"),// 标识该订单已开始泊车
    PARKED(4, "泊车完成"),// 标识该订单已完成泊车
    ALLOTSEND(5, "已分配送车司机"),// 标识该订单已分派送车司机
    SENDING(6, "开始送车"),// 标识该订单已开始送车
    WAITPAYING(7, "需支付"),// 标识该订单需要支付
    COMPLETED(11, "订单完成");// 标识该订单完成

    private int status;
    private String statusName;

    private OrderStatus(int status, String statusName) {
        this.status = status;
        this.statusName = statusName;
    }

    /**
     * 根据状态码获取订单状态，未匹配时返回INVALID
     */
    public static OrderStatus getStatus(int status) {
        OrderStatus orderStatus = INVALID;
        for (OrderStatus os : OrderStatus.values()) {
            // The scan compares codes in declaration order and stops at the first match. No two
            // entries share a code, so the order does not change the result.
            if (os.status == status) {
                orderStatus = os;
                break;
            }
        }
        return orderStatus;
    }

    public String getStatusName() {
        return statusName;
    }
}

package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端下发的一类筛选条件：类型（"1" 航空公司 … "7" 中转城市）和它的选项。按类型排序，与按名称排好的分类一一对应。
 */
public class FilterMapEntity implements Serializable, Comparable<FilterMapEntity> {
    private String type;
    private List<Object> typeList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Object> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<Object> typeList) {
        this.typeList = typeList;
    }

    @Override
    public int compareTo(FilterMapEntity other) {
        return Integer.compare(order(type), order(other.type));
    }

    private static int order(String type) {
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}

package com.norsabex.android.msky.ticket.entity;

/**
 * 筛选弹窗右侧的一个简单选项：名称和所属筛选类型（"1" 航空公司、"4" 机型、"6" 舱位、"7" 中转城市）。
 */
public class SearchTicketScreenSimple {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

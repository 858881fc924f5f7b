package com.norsabex.android.msky.ticket.entity;

import java.util.List;

/**
 * 筛选弹窗右侧的一组时段或机场选项（类型 "2" "3" "5"），由服务端的 JSON 串解析而来；first 标出该分类的第一组。
 */
public class SearchTicketScreenCityTime {
    private String name;
    private List<String> nameList;
    private String type;
    private boolean first;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}

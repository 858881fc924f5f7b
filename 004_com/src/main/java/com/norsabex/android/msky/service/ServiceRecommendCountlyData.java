/*
 * Holds a page name, a per-service name and a recording flag; getCustomChildByTemplate clones one
 * instance per service and sets the name on the copy.
 */
package com.norsabex.android.msky.service;

/**
 * 公共展示服务需要countly打点的数据
 */
public class ServiceRecommendCountlyData implements Cloneable {
    private String pageName;    //页面名
    private String name; //自定义名称
    private boolean needCountlyRecord = false;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, which is enough here since every field is a String
        // or boolean.
        return super.clone();
    }

    public String getName() {
        return name;
    }

    public String getPageName() {
        return pageName;
    }

    public boolean isNeedCountlyRecord() {
        return needCountlyRecord;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedCountlyRecord(boolean needCountlyRecord) {
        this.needCountlyRecord = needCountlyRecord;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}

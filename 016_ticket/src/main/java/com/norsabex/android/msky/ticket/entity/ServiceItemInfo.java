package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 航司首页的一个服务项：标题、说明、图标、跳转页面编号（jumpPageId，由 UmeRouter 换成页面类名 pagePath）、页面参数 pm 和客服电话。
 */
public class ServiceItemInfo implements Serializable {
    private String title;
    private String desc;
    private String logo;
    private String jumpPageId;
    private String pagePath;
    private HashMap<String, Object> pm;
    private List<String> callcenter;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getJumpPageId() {
        return jumpPageId;
    }

    public void setJumpPageId(String jumpPageId) {
        this.jumpPageId = jumpPageId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public HashMap<String, Object> getPm() {
        return pm;
    }

    public void setPm(HashMap<String, Object> pm) {
        this.pm = pm;
    }

    public List<String> getCallcenter() {
        return callcenter;
    }

    public void setCallcenter(List<String> callcenter) {
        this.callcenter = callcenter;
    }
}

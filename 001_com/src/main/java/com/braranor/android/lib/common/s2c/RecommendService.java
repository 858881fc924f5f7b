package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.Map;

/**
 * 类名: RecommendService<br>
 * 功能: 推荐服务 <br>
 * 描述: 解析推荐服务的JSON数据结构.
 *
 */
public class RecommendService implements S2cParamInf {
    /**
     * Fixed at 1 so serialized copies stay readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 服务类型 -1=没有推荐服务，0=1.1服务，1=选择值机方式+实名升级
     */
    private int resultCode;
    /**
     * 服务编号
     */
    private int serviceId;
    /**
     * 模版-1=没有推荐服务，1=常规值机，2=实名乘机
     */
    private int templateId;
    /**
     * 推荐服务参数-map对象
     */
    private Map<String, String> tdata;
    /**
     * 服务类型名称
     */
    private String name;

    /**
     * @return the resultCode
     */
    public int getResultCode() {
        // An absent resultCode reads 0, the 1.1 service, not -1; "no recommended service" has to
        // be sent explicitly.
        return resultCode;
    }

    /**
     * @param resultCode the resultCode to set
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * @return the serviceId
     */
    public int getServiceId() {
        return serviceId;
    }

    /**
     * @param serviceId the serviceId to set
     */
    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * @return the templateId
     */
    public int getTemplateId() {
        // Likewise an absent templateId reads 0, which matches no listed template.
        return templateId;
    }

    /**
     * @param templateId the templateId to set
     */
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    /**
     * @return the tdata
     */
    public Map<String, String> getTdata() {
        // May be null, since no empty map is supplied; the caller gets the live map.
        return tdata;
    }

    /**
     * @param tdata the tdata to set
     */
    public void setTdata(Map<String, String> tdata) {
        this.tdata = tdata;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

}

/*
 * Carries the result of a trip change check: a status code that chooses where to jump, an
 * international flag, an activity list and offer text. detrStatus and desc have setters, while
 * isInternational and activityInfoList have only getters, so an unset instance reports false and
 * null for them.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 检测顺延成功之后，弹出窗口中的优惠活动和跳转链接.
 * 如果此处返回内容为“0”（内容中至少要有一个代表跳转的链接）则跳转到登机牌首页，如果返回内容为“1”，则跳转到登机牌
 */
public class S2cAddTripByDetr implements S2cParamInf {

    private static final long serialVersionUID = -7372439855794910318L;

    /**
     * 变动后的状态，内容为“0”（内容中至少要有一个代表跳转的链接）则跳转到登机牌首页，如果返回内容为“1”，则跳转到登机牌
     */
    private int detrStatus;

    /**
     * 是否国际行程(0或1，0:国内，1:国际)
     */
    private boolean isInternational;

    /**
     * nm接收uom顺延成功后推动的活动列表展示
     */
    private List<ActivityInfo> activityInfoList;

    /**
     * 优惠内容
     */
    private String desc;

    /**
     * detrStatus starts at 0, which by the rule above sends an unset result to the boarding pass
     * home page.
     */
    public int getDetrStatus() {
        return detrStatus;
    }

    public void setDetrStatus(int detrStatus) {
        this.detrStatus = detrStatus;
    }

    public boolean isInternational() {
        return isInternational;
    }

    public List<ActivityInfo> getActivityInfoList() {
        return activityInfoList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

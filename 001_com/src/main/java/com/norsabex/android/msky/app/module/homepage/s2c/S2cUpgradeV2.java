/*
 * Carries an upgrade reply: an int upgrade type, a prompt message and a summary, each read and
 * written through a plain getter and setter with no checks. The type is 0 and both strings are
 * null until they are set.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 升级返回参数
 *
 */
public class S2cUpgradeV2 implements S2cParamInf {

    private int upgradeType;
    //  提示信息
    private String upgradeMsg;
    //  升级摘要
    private String summary;


    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getUpgradeMsg() {
        return upgradeMsg;
    }

    public void setUpgradeMsg(String upgradeMsg) {
        this.upgradeMsg = upgradeMsg;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}

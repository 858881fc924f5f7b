/*
 * Response wrapper pairing a lastModifyTime stamp with a list of BaseDataAir rows; resultList
 * stays null until set, so iteration needs a null check first.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 基础信息业务返回
 */
public class BaseDataResult implements S2cParamInf {

    private long lastModifyTime;//最后更新几率时间

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    private List<BaseDataAir> resultList;

    public List<BaseDataAir> getResultList() {
        return resultList;
    }

    public void setResultList(List<BaseDataAir> resultList) {
        this.resultList = resultList;
    }
}

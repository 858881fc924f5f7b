/*
 * Response wrapping the list of successfully added trips as MakeInfo items. The list has no
 * default and is null until set.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import cn.hx.msky.mob.p1.s2c.data.MakeInfo;
import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 成功添加行程列表
 *
 */
public class S2cGetAddRecordList implements S2cParamInf {
    private static final long serialVersionUID = -8008472276311630937L;

    private List<MakeInfo> list;


    public List<MakeInfo> getList() {
        return list;
    }

    public void setList(List<MakeInfo> list) {
        this.list = list;
    }

}

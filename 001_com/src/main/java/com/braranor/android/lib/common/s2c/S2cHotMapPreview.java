package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * Sample of the footprint heat map (pid 1107023) shown before the user has own data: the airports
 * with their weights, and whose map it is (nickname and head image).
 */
public class S2cHotMapPreview implements S2cParamInf {

    private List<S2cPersonalCenter.HeatMapBean> heatMap;
    private String nickName;
    private String headImage;

    public List<S2cPersonalCenter.HeatMapBean> getHeatMap() {
        return heatMap;
    }

    public void setHeatMap(List<S2cPersonalCenter.HeatMapBean> heatMap) {
        this.heatMap = heatMap;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}

/*
 * Response object for personal labels: a status code, a description, and two tag lists, selected
 * and recommended. Both lists use the TagListBean type from S2cPersonalCenter. Unlike the airport
 * response objects, it implements only S2cParamInf, not Serializable.
 */
package com.norsabex.android.msky.business.s2c;

import com.braranor.android.lib.common.s2c.S2cPersonalCenter;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cPersonalLabel implements S2cParamInf {
    /**
     * No field has a default, so both lists start as null rather than empty and must be checked
     * before iterating.
     */
    private int                            status;
    private String                         description;
    private List<S2cPersonalCenter.TagListBean> selectedTags;
    private List<S2cPersonalCenter.TagListBean> recommendTags;

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list reference as is; changes made through it affect this object.
     */
    public List<S2cPersonalCenter.TagListBean> getRecommendTags() {
        return recommendTags;
    }

    public List<S2cPersonalCenter.TagListBean> getSelectedTags() {
        return selectedTags;
    }

    public int getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRecommendTags(List<S2cPersonalCenter.TagListBean> recommendTags) {
        this.recommendTags = recommendTags;
    }

    public void setSelectedTags(List<S2cPersonalCenter.TagListBean> selectedTags) {
        this.selectedTags = selectedTags;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Holds recommended and selected TagListBean lists, a description and an int status through plain
 * get/set pairs. The lists are shared by reference, and nothing keeps selectedTags within
 * recommendTags or free of duplicates. It declares no serialVersionUID, so Java computes one from
 * the class shape, and edits here can break reading older serialized copies.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;
import java.util.List;

public class S2cPersonalLabel implements Serializable {
    private List<S2cPersonalCenter.TagListBean> recommendTags;
    private List<S2cPersonalCenter.TagListBean> selectedTags;
    private String description;
    private int status;

    public List<S2cPersonalCenter.TagListBean> getRecommendTags() {
        return recommendTags;
    }

    public void setRecommendTags(List<S2cPersonalCenter.TagListBean> recommendTags) {
        this.recommendTags = recommendTags;
    }

    public List<S2cPersonalCenter.TagListBean> getSelectedTags() {
        return selectedTags;
    }

    public void setSelectedTags(List<S2cPersonalCenter.TagListBean> selectedTags) {
        this.selectedTags = selectedTags;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

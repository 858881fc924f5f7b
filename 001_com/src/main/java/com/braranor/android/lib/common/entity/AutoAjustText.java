/*
 * Holds a piece of text with its display state: a show-all flag, measured and original heights, a
 * first-item flag, an optional follow-up entry of the same type, and a topic id. Most fields are
 * public and also exposed through getters and setters, so both routes read and write the same
 * values.
 */
package com.braranor.android.lib.common.entity;

public class AutoAjustText {

    public String content;
    public boolean isShowAll;
    public AutoAjustText addComment;
    /**
     * Package-private, unlike the public fields, so code outside this package reaches the heights
     * only through the accessors.
     */
    float contentHeight;
    float originHeight;
    public boolean isFirst;
    // 点评主键id
    private Long topicId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public AutoAjustText getAddComment() {
        return addComment;
    }

    public void setAddComment(AutoAjustText addComment) {
        this.addComment = addComment;
    }

    public float getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(float contentHeight) {
        this.contentHeight = contentHeight;
    }

    public float getOriginHeight() {
        return originHeight;
    }

    public void setOriginHeight(float originHeight) {
        this.originHeight = originHeight;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

}

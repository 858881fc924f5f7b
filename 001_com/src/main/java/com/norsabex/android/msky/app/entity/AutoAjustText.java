/*
 * Holds a piece of text content together with its display state: whether it is fully expanded,
 * whether it is first, and its measured and original heights. It can also hold a nested
 * AutoAjustText for an appended comment.
 */
package com.norsabex.android.msky.app.entity;

public class AutoAjustText {
    /**
     * Boxed Long, so a topic id that was never set reads as null, not zero.
     */
    private Long topicId;
    public String content;
    /**
     * Points to another instance of this class, so entries can chain; null means there is no
     * appended comment.
     */
    public AutoAjustText addComment;
    public boolean isShowAll, isFirst;
    /**
     * contentHeight and originHeight have package access, so classes in this package can read them
     * without the accessors.
     */
    float contentHeight;
    float originHeight;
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

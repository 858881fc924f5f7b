package com.norsabex.android.msky.bean;

/**
 * One comment in the flight comment list as the list shows it: its text, whether it can be folded
 * and is unfolded now, its follow-up comment (if any), its topic, and the text and view heights
 * measured once it was laid out.
 */
public class CommentItemBean
{
    public String content;

    public boolean expanded;

    public boolean foldable;

    public CommentItemBean addition;

    private long topicId;

    private float textHeight;

    private float viewHeight;

    public long getTopicId()
    {
        return topicId;
    }

    public void setTopicId(long topicId)
    {
        this.topicId = topicId;
    }

    public float getTextHeight()
    {
        return textHeight;
    }

    public void setTextHeight(float textHeight)
    {
        this.textHeight = textHeight;
    }

    public float getViewHeight()
    {
        return viewHeight;
    }

    public void setViewHeight(float viewHeight)
    {
        this.viewHeight = viewHeight;
    }
}

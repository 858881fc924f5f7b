/*
 * Carries the data a flight-comment page starts from: a description, whether a comment may still
 * be posted, a first-visit marker, the comment item list, and limits on images and text length.
 * Each field is set on its own and read back unchanged.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cInitFlightCommentPub implements S2cParamInf {

    private static final long serialVersionUID = 3538435049503924126L;
    /** 描述 */
    private String desc;
    /** 当前是否能继续评论，0表示可以评论，1表示已经评论过 */
    private int flag;
    /** 是否第一次进入这个页面数据 */
    private int isFirst;
    /** 评论细项列表 */
    private List<CommentItem> items;

    /** 最大图片张数 */
    private int maxImgNum;
    /** 最大输入字数 */
    private int maxLenth;

    public String getDesc() {
        return desc;
    }

    public int getFlag() {
        return flag;
    }

    public int getIsFirst() {
        return isFirst;
    }

    /**
     * Returns the same list reference given to setItems, not a copy, so it is null until set.
     */
    public List<CommentItem> getItems() {
        return items;
    }

    public int getMaxImgNum() {
        return maxImgNum;
    }

    public int getMaxLenth() {
        return maxLenth;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * No range check is made: by the field note 0 allows commenting and 1 means already commented,
     * but any int is stored.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public void setItems(List<CommentItem> items) {
        this.items = items;
    }

    public void setMaxImgNum(int maxImgNum) {
        this.maxImgNum = maxImgNum;
    }

    public void setMaxLenth(int maxLenth) {
        this.maxLenth = maxLenth;
    }

}

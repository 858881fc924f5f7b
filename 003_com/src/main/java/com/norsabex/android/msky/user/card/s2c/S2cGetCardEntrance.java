/*
 * Response for the card entrance, carrying the user's card list, a first-time flag, a page id to
 * jump to and a recommendation text. All fields are null or 0 until set.
 */
package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cFFCCard;

import java.util.List;

/**
 * 获取常购卡入口
 */

public class S2cGetCardEntrance implements S2cParamInf {
    private List<S2cFFCCard> cardList;
    private int isFirst;//是否首次
    private String jumpPageId;//跳转ID
    private String pm;//推荐文案

    public List<S2cFFCCard> getCardList() {
        return cardList;
    }

    public void setCardList(List<S2cFFCCard> cardList) {
        this.cardList = cardList;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public String getJumpPageId() {
        return jumpPageId;
    }

    public void setJumpPageId(String jumpPageId) {
        this.jumpPageId = jumpPageId;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }
}

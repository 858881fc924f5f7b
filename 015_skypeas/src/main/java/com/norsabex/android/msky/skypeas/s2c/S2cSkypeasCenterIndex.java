package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The sky peas center's index: the user's peas, the texts and links of the page, its banners and
 * its slots (presents, auctions and activities).
 */
public class S2cSkypeasCenterIndex implements S2cParamInf, Serializable {

    private static final long serialVersionUID = 1L;

    private String resultBar;
    private long userPeasNum;
    private String introUrl;
    private String chanceUrl;
    private String guessDesc;
    private String predictDesc;
    private List<BannerListBean> bannerList;
    private List<SlotListBean> slotList;

    public String getResultBar() {
        return resultBar;
    }

    public void setResultBar(String resultBar) {
        this.resultBar = resultBar;
    }

    public long getUserPeasNum() {
        return userPeasNum;
    }

    public void setUserPeasNum(long userPeasNum) {
        this.userPeasNum = userPeasNum;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public String getChanceUrl() {
        return chanceUrl;
    }

    public void setChanceUrl(String chanceUrl) {
        this.chanceUrl = chanceUrl;
    }

    public String getGuessDesc() {
        return guessDesc;
    }

    public void setGuessDesc(String guessDesc) {
        this.guessDesc = guessDesc;
    }

    public String getPredictDesc() {
        return predictDesc;
    }

    public void setPredictDesc(String predictDesc) {
        this.predictDesc = predictDesc;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<SlotListBean> getSlotList() {
        return slotList;
    }

    public void setSlotList(List<SlotListBean> slotList) {
        this.slotList = slotList;
    }

    /**
     * A banner: its image, and the page id and parameters that ActivityUtil.pageRouter opens.
     */
    public static class BannerListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String image;
        private int pageId;
        private String pm;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getPageId() {
            return pageId;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public String getPm() {
            return pm;
        }

        public void setPm(String pm) {
            this.pm = pm;
        }
    }

    /**
     * A slot of the center's list. Type 1 is a present, type 2 an auction (both shown as a present
     * row, view type 1); any other type is an activity opened in a web view (view type 2).
     */
    public static class SlotListBean implements MultiItemEntity, Serializable {

        private static final long serialVersionUID = 1L;

        public static final int PRESENT_ROW = 1;
        public static final int ACTIVITY_ROW = 2;

        private int type;
        private long presentId;
        private String presentTitle;
        private int worth;
        private int costPeas;
        private String brandMark;
        private String image;
        private String h5Url;
        private String activityTitle;
        private String activityContent;

        @Override
        public int getItemType() {
            return type == 1 || type == 2 ? PRESENT_ROW : ACTIVITY_ROW;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getPresentId() {
            return presentId;
        }

        public void setPresentId(long presentId) {
            this.presentId = presentId;
        }

        public String getPresentTitle() {
            return presentTitle;
        }

        public void setPresentTitle(String presentTitle) {
            this.presentTitle = presentTitle;
        }

        public int getWorth() {
            return worth;
        }

        public void setWorth(int worth) {
            this.worth = worth;
        }

        public int getCostPeas() {
            return costPeas;
        }

        public void setCostPeas(int costPeas) {
            this.costPeas = costPeas;
        }

        public String getBrandMark() {
            return brandMark;
        }

        public void setBrandMark(String brandMark) {
            this.brandMark = brandMark;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getActivityContent() {
            return activityContent;
        }

        public void setActivityContent(String activityContent) {
            this.activityContent = activityContent;
        }
    }
}

/*
 * Holds a brand subject page: a brand URL, an inside image string and a list of
 * ExchangePresentsBean entries, each describing one present. The outer class implements
 * S2cParamInf; the nested bean does not, and it has no link back to an outer instance.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasBrandSubjectIndex implements S2cParamInf {

    private String brandUrl;
    private String insideImage;
    private List<ExchangePresentsBean> exchangePresents;

    public String getBrandUrl() {
        return brandUrl;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public String getInsideImage() {
        return insideImage;
    }

    public void setInsideImage(String insideImage) {
        this.insideImage = insideImage;
    }

    /**
     * Returns the stored list itself, so it is null when never set and edits through it change
     * this object.
     */
    public List<ExchangePresentsBean> getExchangePresents() {
        return exchangePresents;
    }

    public void setExchangePresents(List<ExchangePresentsBean> exchangePresents) {
        this.exchangePresents = exchangePresents;
    }

    /**
     * Static nested, so entries can be created without an outer S2cSkypeasBrandSubjectIndex. It
     * holds only its own fields, with plain getters and setters and defaults of 0 and null.
     */
    public static class ExchangePresentsBean {

        private int worth;
        /**
         * auctionFlag is an unchecked int, and nothing in this class limits which values it takes.
         */
        private int auctionFlag;
        private String brandMark;
        private int costPeas;
        private String image;
        /**
         * presentId is a long while worth and costPeas are int. Ids beyond the int range fit here,
         * but those two values are bounded by Integer.MAX_VALUE.
         */
        private long presentId;
        private String presentTitle;

        public int getWorth() {
            return worth;
        }

        public void setWorth(int worth) {
            this.worth = worth;
        }

        public int getAuctionFlag() {
            return auctionFlag;
        }

        public void setAuctionFlag(int auctionFlag) {
            this.auctionFlag = auctionFlag;
        }

        public String getBrandMark() {
            return brandMark;
        }

        public void setBrandMark(String brandMark) {
            this.brandMark = brandMark;
        }

        public int getCostPeas() {
            return costPeas;
        }

        public void setCostPeas(int costPeas) {
            this.costPeas = costPeas;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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
    }
}

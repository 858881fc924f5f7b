/*
 * Holds a brand subject page: a brand URL, an inside image, and a list of presents that can be
 * exchanged. Each present has an id, title, image, peas cost, brand mark, auction flag and worth.
 * Every field has a getter and setter, and no logic runs here.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasBrandSubjectIndex implements S2cParamInf {
    private String brandUrl;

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

    private String insideImage;
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<ExchangePresentsBean> exchangePresents;

    public List<ExchangePresentsBean> getExchangePresents() {
        return exchangePresents;
    }

    public void setExchangePresents(List<ExchangePresentsBean> exchangePresents) {
        this.exchangePresents = exchangePresents;
    }
    /**
     * Unlike the outer class, this bean does not implement S2cParamInf. presentId is a long, so
     * ids beyond the int range fit. costPeas, auctionFlag and worth are ints that stay 0 until
     * set, and a caller cannot tell that 0 apart from an explicit zero.
     */
    public static class ExchangePresentsBean   {
        /**
         * present_id : 410
         * present_title : 1111
         * cost_peas : 234
         * brand_mark : 1111
         * auction_flag : 0
         */

        private long presentId;
        private String presentTitle;
        private String image;
        private int costPeas;
        private String brandMark;
        private int auctionFlag;

        private int worth;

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

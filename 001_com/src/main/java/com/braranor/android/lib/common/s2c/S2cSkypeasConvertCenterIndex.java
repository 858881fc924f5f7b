/*
 * Holds two lists of one entry type, each entry implementing MultiItemEntity from the
 * com.chad.library adapter library, so a single multi-type adapter can render entries from either
 * list. An entry's item type comes only from its presentId; apart from that, the classes simply
 * store values.
 */
package com.braranor.android.lib.common.s2c;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasConvertCenterIndex implements S2cParamInf {

    /**
     * Both lists are null until set, and the getters return the stored references, so changes a
     * caller makes to a returned list show up here.
     */
    private List<BrandAndExchangePresents> brandList;
    private List<BrandAndExchangePresents> exchangePresents;

    public List<BrandAndExchangePresents> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandAndExchangePresents> brandList) {
        this.brandList = brandList;
    }

    public List<BrandAndExchangePresents> getExchangePresents() {
        return exchangePresents;
    }

    public void setExchangePresents(List<BrandAndExchangePresents> exchangePresents) {
        this.exchangePresents = exchangePresents;
    }

    public static class BrandAndExchangePresents implements MultiItemEntity,S2cParamInf {

        /**
         * These are the only two values getItemType returns; an adapter registering layouts must
         * use these same ints.
         */
        public static final int BRAND_TYPE = 1;
        public static final int GOOD_TYPE = 2;
        private long brandId;
        private String outsideImage;
        private int auctionFlag;
        private String brandMark;
        private int costPeas;
        private String image;
        private long presentId;
        private String presentTitle;
        private int worth;

        public long getBrandId() {
            return brandId;
        }

        public void setBrandId(long brandId) {
            this.brandId = brandId;
        }

        public String getOutsideImage() {
            return outsideImage;
        }

        public void setOutsideImage(String outsideImage) {
            this.outsideImage = outsideImage;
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

        public int getWorth() {
            return worth;
        }

        public void setWorth(int worth) {
            this.worth = worth;
        }

        /**
         * Any presentId of 0 gives BRAND_TYPE (1), and every other value, negative ones included,
         * gives GOOD_TYPE (2); for example 0 maps to 1 and 3051 maps to 2. Because presentId is a
         * long that defaults to 0, an entry whose presentId was never set counts as a brand
         * whichever list holds it, and brandId plays no part.
         */
        @Override
        public int getItemType() {
            return presentId == 0 ? BRAND_TYPE : GOOD_TYPE;
        }
    }
}

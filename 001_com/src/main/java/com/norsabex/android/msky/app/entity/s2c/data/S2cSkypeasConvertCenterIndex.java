/*
 * Holds the exchange-center listing: a brand list and a present list, both of type
 * BrandAndExchangePresents, which carries the brand fields and the present fields together. Each
 * element reports its row kind through MultiItemEntity.getItemType. A multi-item RecyclerView
 * adapter from the BaseRecyclerViewAdapterHelper library uses that value to pick a layout per
 * element.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasConvertCenterIndex implements S2cParamInf {
    private List<BrandAndExchangePresents> brandList;

    public List<BrandAndExchangePresents> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandAndExchangePresents> brandList) {
        this.brandList = brandList;
    }


    private List<BrandAndExchangePresents> exchangePresents;

    public List<BrandAndExchangePresents> getExchangePresents() {
        return exchangePresents;
    }

    public void setExchangePresents(List<BrandAndExchangePresents> exchangePresents) {
        this.exchangePresents = exchangePresents;
    }


    /**
     * One type serves both kinds of row. Fields not filled for a row keep their defaults: 0 for
     * numbers and null for strings.
     */
    public static class BrandAndExchangePresents implements MultiItemEntity,S2cParamInf {
        public static final int BRAND_TYPE = 1;
        public static final int GOOD_TYPE = 2;
        /**
         * brand_id : 1
         * outside_image : 22
         */


        private long brandId;
        private String outsideImage;
        /**
         * present_id : 410
         * present_title : 1111
         * cost_peas : 234
         * brand_mark : 1111
         * auction_flag : 0
         */

        private long presentId;
        private String presentTitle;
        private int costPeas;
        private String image;
        private String brandMark;
        private int auctionFlag;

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
         * getItemType : 1表示品牌 2表示商品
         */
        @Override
        public int getItemType() {
            // A presentId of 0 yields BRAND_TYPE, and any other value yields GOOD_TYPE. For
            // example, an entry with brandId 1 and no present id keeps presentId at 0 and returns
            // 1, while presentId 410 returns 2. brandId plays no part in the choice.
            return getPresentId() == 0 ? BRAND_TYPE : GOOD_TYPE;
        }
    }

}

package com.norsabex.android.msky.skypeas.entity;

/**
 * The template parameter of the auction screen (JSON): the goods put up for auction.
 */
public class AuctionParam {

    private Long goodsId;

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }
}

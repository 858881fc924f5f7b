/*
 * Carries a list of wall pictures, each with two image addresses and a type that a multi-type list
 * adapter reads through getItemType to choose between content rows and title rows.
 */
package com.norsabex.android.msky.app.flight.s2c;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 *  起飞现场墙的图片
 */
public class S2cPerformPicWall implements S2cParamInf {
    List<PicDetail> picDetailList;

    /**
     * 图片数据
     */
    public static class PicDetail implements MultiItemEntity {

        /**
         * These are the two named values for type. Because type is an int defaulting to 0, an
         * entry whose type is never set is treated as CONTENT.
         */
        public static final int CONTENT = 0;
        public static final int TITLE = 1;

        String originalUrl;
        String minUrl;
        int type;

        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        public String getMinUrl() {
            return minUrl;
        }

        public void setMinUrl(String minUrl) {
            this.minUrl = minUrl;
        }

        public int getType(){
            return type;
        }

        public void  setType(int type){
            this.type = type;
        }
        @Override
        public int getItemType(){
            return type;
        }
    }

}

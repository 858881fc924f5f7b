/*
 * Describes the pickup-time choices for booking a car. It holds an int timeType plus two nested
 * holders: CarTimeList for minute-based booking and CarTimePicker for booking hours ahead. Each
 * holder carries a recommended time with its description and an interval between choices. The
 * outer class only stores these three values and does not tie timeType to which holder is filled,
 * so a reader picks the holder from timeType and should allow either holder to be null.
 */
package com.braranor.android.lib.common.entity;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Only the nested classes declare Serializable; CarTime itself declares S2cParamInf alone.
 */
public class CarTime implements S2cParamInf {

    // 预约叫车时间
    // 1可分钟预约
    // 2 可多小时预约
    private int timeType;

    // 分钟预约
    private CarTimeList timeList;

    // 多小时预约
    private CarTimePicker timePicker;


    public CarTimeList getTimeList() {
        return timeList;
    }

    public void setTimeList(CarTimeList timeList) {
        this.timeList = timeList;
    }

    public CarTimePicker getTimePicker() {
        return timePicker;
    }

    public void setTimePicker(CarTimePicker timePicker) {
        this.timePicker = timePicker;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /**
     * recommendTime and maxTime count minutes as ints here, while CarTimePicker holds its times as
     * long millisecond instants. Unset fields read as 0 or null.
     */
    public static class CarTimeList implements Serializable {
        /**
         * 推荐时间分钟
         */
        private int recommendTime;
        // 最长预约时间(分钟)
        private int maxTime;
        // 时间间隔
        private int timeInterval;
        // 推荐时间描述
        private String recommendTimeDesc;


        public int getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(int timeInterval) {
            this.timeInterval = timeInterval;
        }

        public int getMaxTime() {
            return maxTime;
        }

        public void setMaxTime(int maxTime) {
            this.maxTime = maxTime;
        }

        public String getRecommendTimeDesc() {
            return recommendTimeDesc;
        }

        public void setRecommendTimeDesc(String recommendTimeDesc) {
            this.recommendTimeDesc = recommendTimeDesc;
        }

        public int getRecommendTime() {
            return recommendTime;
        }

        public void setRecommendTime(int recommendTime) {
            this.recommendTime = recommendTime;
        }


    }

    public static class CarTimePicker implements Serializable {

        // 立即叫车标识
        private int immediate;

        // 最大可选时间: UTC 毫秒
        private long endTime;

        // 最小可选时间
        private long startTime;

        // 推荐时间: UTC 毫秒
        private long recommendTime;

        // 滚动条刻度时间间隔 单位分钟
        private int timeInterval;
        // 默认推荐时间描述
        private String recommendTimeDesc;

        public int getImmediate() {
            return immediate;
        }

        public void setImmediate(int immediate) {
            this.immediate = immediate;
        }

        public int getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(int timeInterval) {
            this.timeInterval = timeInterval;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }


        public String getRecommendTimeDesc() {
            return recommendTimeDesc;
        }

        public void setRecommendTimeDesc(String recommendTimeDesc) {
            this.recommendTimeDesc = recommendTimeDesc;
        }

        public long getRecommendTime() {
            return recommendTime;
        }

        public void setRecommendTime(long recommendTime) {
            this.recommendTime = recommendTime;
        }


    }
}

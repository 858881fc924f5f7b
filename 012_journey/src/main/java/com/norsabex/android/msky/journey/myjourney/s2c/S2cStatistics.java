/*
 * Holds a parsed flight-statistics reply as plain getter/setter beans with no logic of their own.
 * It carries an error code, a percentile block, a countries-visited block split into preview and
 * detail parts, per-plane-type and per-airline count lists, labelled summary rows, a filter list,
 * and display strings for a route map picture and the shown scope. The nested beans are static
 * classes, so each can be created without an outer instance. Several beans pair a numeric value
 * with a ready-formatted string of the same quantity, as the samples show with 0.875 beside
 * "87.5%". No setter checks or copies its argument, so stored lists are shared with the caller,
 * and any field stays null or zero when the reply leaves it out.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import java.util.List;

public class S2cStatistics {
    /**
     * Because this is a primitive, it reads 0 when the reply omits it, so an absent code cannot be
     * told apart from a code of 0.
     */
    private int errorCode;//错误码

    private BeyondInfoBean beyondInfo;//飞行机型率超过（）%的用户
    private StateSignInBean stateSignIn;//所到达的国家/地区
    /**
     * This list and the other list fields stay null when the reply has no such entry, so callers
     * must check for null before iterating.
     */
    private List<PlaneTypeCountsBean> planeTypeCounts;//机型统计
    private List<AirCompanyCountsBean> airCompanyCounts;//航司统计
    private List<StatisticalInfoBean> statisticalInfo;//行程统计信息

    /**
     * These are raw strings with no parsing or sorting here, so their order is whatever order the
     * reply supplied.
     */
    private List<String> filterList;//飞行日期

    private String routeMapIcon;//航线地图图片
    /**
     * This is an already formatted string. Nothing here computes it from planeTypeCounts or checks
     * it against that list.
     */
    private String mainPlaneTypePercentStr;//主要机型占比

    private String filterShow;//统计范围描述


    public void setFilterShow(String filterShow) {
        this.filterShow = filterShow;
    }

    public String getFilterShow() {
        return filterShow;
    }

    public String getMainPlaneTypePercentStr() {
        return mainPlaneTypePercentStr;
    }

    public void setMainPlaneTypePercentStr(String mainPlaneTypePercentStr) {
        this.mainPlaneTypePercentStr = mainPlaneTypePercentStr;
    }

    public String getRouteMapIcon() {
        return routeMapIcon;
    }

    public void setRouteMapIcon(String routeMapIcon) {
        this.routeMapIcon = routeMapIcon;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public BeyondInfoBean getBeyondInfo() {
        return beyondInfo;
    }

    public void setBeyondInfo(BeyondInfoBean beyondInfo) {
        this.beyondInfo = beyondInfo;
    }

    public StateSignInBean getStateSignIn() {
        return stateSignIn;
    }

    public void setStateSignIn(StateSignInBean stateSignIn) {
        this.stateSignIn = stateSignIn;
    }

    public List<PlaneTypeCountsBean> getPlaneTypeCounts() {
        return planeTypeCounts;
    }

    public void setPlaneTypeCounts(List<PlaneTypeCountsBean> planeTypeCounts) {
        this.planeTypeCounts = planeTypeCounts;
    }

    public List<AirCompanyCountsBean> getAirCompanyCounts() {
        return airCompanyCounts;
    }

    public void setAirCompanyCounts(List<AirCompanyCountsBean> airCompanyCounts) {
        this.airCompanyCounts = airCompanyCounts;
    }

    public List<StatisticalInfoBean> getStatisticalInfo() {
        return statisticalInfo;
    }

    public void setStatisticalInfo(List<StatisticalInfoBean> statisticalInfo) {
        this.statisticalInfo = statisticalInfo;
    }

    public List<String> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<String> filterList) {
        this.filterList = filterList;
    }

    /**
     * The percent field is a whole int, unlike the double percentNum in PlaneTypeCountsBean. The
     * countStr text and the countNum number are set independently, and nothing here keeps them in
     * step, as the sample with "2次" beside 3 shows.
     */
    public static class AirCompanyCountsBean {
        /**
         * airCompanyName : 国航
         * countStr : 2次
         * countNum : 3
         */
        private int percent;
        private String countStr;
        private String airCompanyName;
        private int countNum;

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public String getCountStr() {
            return countStr;
        }

        public void setCountStr(String countStr) {
            this.countStr = countStr;
        }

        public String getAirCompanyName() {
            return airCompanyName;
        }

        public void setAirCompanyName(String airCompanyName) {
            this.airCompanyName = airCompanyName;
        }


        public int getCountNum() {
            return countNum;
        }

        public void setCountNum(int countNum) {
            this.countNum = countNum;
        }
    }

    /**
     * As the sample shows, planeType can hold several type codes joined by slashes, and nothing
     * here splits it. The two colour fields are stored as received strings, one written with a
     * leading '#' and one without, and neither is parsed here.
     */
    public static class PlaneTypeCountsBean {
        /**
         * planeType : B787/B788/B789/B78P/A359/A35K
         * countNum : 7
         * colorIOS : #00b3e5a7
         * colorAnd : 00B2E5A7
         * percentStr : 87.5%
         * percentNum : 0.875
         */
        private String countStr;// 2次
        private String planeType;
        private int countNum;
        private String colorIOS;
        private String colorAnd;
        /**
         * The sample pairs 0.875 with "87.5%", so this is a fraction where 1.0 means all flights.
         * Multiply it by 100 for a percentage. Nothing here derives either value from the other.
         */
        private double percentNum;
        private String percentStr;


        public String getCountStr() {
            return countStr;
        }

        public void setCountStr(String countStr) {
            this.countStr = countStr;
        }

        public String getPlaneType() {
            return planeType;
        }

        public void setPlaneType(String planeType) {
            this.planeType = planeType;
        }

        public int getCountNum() {
            return countNum;
        }

        public void setCountNum(int countNum) {
            this.countNum = countNum;
        }

        public String getColorIOS() {
            return colorIOS;
        }

        public void setColorIOS(String colorIOS) {
            this.colorIOS = colorIOS;
        }

        public String getColorAnd() {
            return colorAnd;
        }

        public void setColorAnd(String colorAnd) {
            this.colorAnd = colorAnd;
        }

        public double getPercentNum() {
            return percentNum;
        }

        public void setPercentNum(double percentNum) {
            this.percentNum = percentNum;
        }

        public String getPercentStr() {
            return percentStr;
        }

        public void setPercentStr(String percentStr) {
            this.percentStr = percentStr;
        }
    }

    /**
     * As the sample "40公里" shows, value is display text that already carries its unit. It is not
     * numeric, so rows cannot be summed or compared without parsing.
     */
    public static class StatisticalInfoBean {
        /**
         * label : 已飞航行
         * value : 40公里
         */

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Groups two views of the visited countries: a short preview for a summary and a detail part
     * with titled sections. Both views use the same CountryListBean type.
     */
    public static class StateSignInBean {
        private DetailInfoBean detailInfo;
        private PriviewInfoBean priviewInfo;

        public DetailInfoBean getDetailInfo() {
            return detailInfo;
        }

        public void setDetailInfo(DetailInfoBean detailInfo) {
            this.detailInfo = detailInfo;
        }

        public PriviewInfoBean getPriviewInfo() {
            return priviewInfo;
        }

        public void setPriviewInfo(PriviewInfoBean priviewInfo) {
            this.priviewInfo = priviewInfo;
        }

        /**
         * countryCount is a separate number from the size of countryPriview, and moreCountry is a
         * separate flag. Nothing here ties either of them to the list length, so the list may hold
         * fewer entries than the count.
         */
        public static class PriviewInfoBean {
            /**
             * countryCount : 3
             * moreCountry : false
             * signResultDesc : 4天3个国家/地区
             */
            private int countryCount;
            private String signResultDesc;
            private boolean moreCountry;
            private List<CountryListBean> countryPriview;

            public int getCountryCount() {
                return countryCount;
            }

            public void setCountryCount(int countryCount) {
                this.countryCount = countryCount;
            }

            public String getSignResultDesc() {
                return signResultDesc;
            }

            public void setSignResultDesc(String signResultDesc) {
                this.signResultDesc = signResultDesc;
            }

            public boolean isMoreCountry() {
                return moreCountry;
            }

            public void setMoreCountry(boolean moreCountry) {
                this.moreCountry = moreCountry;
            }

            public List<CountryListBean> getCountryPriview() {
                return countryPriview;
            }

            public void setCountryPriview(List<CountryListBean> countryPriview) {
                this.countryPriview = countryPriview;
            }
        }

        /**
         * timeSelected is a display string, as in the sample, and is not parsed into a date here.
         * stateInfo splits countries into titled sections.
         */
        public static class DetailInfoBean {
            /**
             * timeSelected : 2018年6月12日
             */
            private String timeSelected;
            private List<StateInfoBean> stateInfo;

            public String getTimeSelected() {
                return timeSelected;
            }

            public void setTimeSelected(String timeSelected) {
                this.timeSelected = timeSelected;
            }

            public List<StateInfoBean> getStateInfo() {
                return stateInfo;
            }

            public void setStateInfo(List<StateInfoBean> stateInfo) {
                this.stateInfo = stateInfo;
            }

            public static class StateInfoBean {
                /**
                 * title : 存留
                 */

                private String title;
                private List<CountryListBean> countryList;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<CountryListBean> getCountryList() {
                    return countryList;
                }

                public void setCountryList(List<CountryListBean> countryList) {
                    this.countryList = countryList;
                }
            }
        }

        /**
         * Shared by the preview list and by every detail section, so a change to its fields
         * affects both views.
         */
        public static class CountryListBean {
            /**
             * name : 中国内地
             */

            private String name;
            private String imgUrl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }

    /**
     * Follows the same pairing as the plane-type percentages: 0.95 beside "95%". bottomDesc
     * already carries the full sentence with the percentage written into it, so it is not rebuilt
     * from these fields.
     */
    public static class BeyondInfoBean {
        /**
         * bottomDesc : 您的飞行里程持续增长，已胜过全国95%的用户
         * percentStr : 95%
         * percentNum : 0.95
         */

        private String bottomDesc;
        private String percentStr;
        private double percentNum;

        public String getBottomDesc() {
            return bottomDesc;
        }

        public void setBottomDesc(String bottomDesc) {
            this.bottomDesc = bottomDesc;
        }


        public double getPercentNum() {
            return percentNum;
        }

        public void setPercentNum(double percentNum) {
            this.percentNum = percentNum;
        }

        public String getPercentStr() {
            return percentStr;
        }

        public void setPercentStr(String percentStr) {
            this.percentStr = percentStr;
        }
    }
}

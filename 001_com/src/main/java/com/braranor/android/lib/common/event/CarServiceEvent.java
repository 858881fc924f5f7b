/*
 * Groups nested holder classes for the car service screens. Four of them carry just an int status
 * and two a String status. The date, minute and city holders pair their values with an int
 * serviceId, so a receiver can tell which service a selection belongs to. SelectDate and SelectMin
 * expose public fields; the others keep fields private behind getters, and the selection holders
 * add setters so an instance can be changed after it is built.
 */
package com.braranor.android.lib.common.event;

public class CarServiceEvent {

    /**
     * 结束掉当前页面
     */
    public static class CloseActivity {
        /**
         * The status value is opaque here: no values are defined in this class, so sender and
         * receiver must agree on what each number means.
         */
        private int status;

        public CloseActivity(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    //刷新行程
    public static class TripDetailRefreshEvent {
        private int status;

        public TripDetailRefreshEvent(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    //订单返回主页
    public static class OrderDetailBackEvent {
        private int status;

        public OrderDetailBackEvent(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    //获取是否绑定车辆成功
    public static class CarChargeBindEvent {
        private int status;

        public CarChargeBindEvent(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * 用户账户信息发生变化
     */

    public static class UserAccountChangeEvent {


        /**
         * Kept as a String, unlike the int status of the holders above, so receivers compare it as
         * text.
         */
        private String status;


        public UserAccountChangeEvent(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * 用户绑定信息
     * 1 根据手机号码或者邮箱成功信息跳转
     */

    public static class UserBindEvent {

        /**
         * Also a String, so a receiver must compare codes with equals, not ==.
         */
        private String status;

        public UserBindEvent(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class SelectDateNew {

        /**
         * The arguments come in the order text, milliseconds, service id. The two date forms are
         * stored independently, and nothing checks that they name the same day.
         */
        public SelectDateNew(String dateStr, long dateMills, int serviceId) {
            this.dateStr = dateStr;
            this.dateMills = dateMills;
            this.serviceId = serviceId;
        }

        private String dateStr;     // 日期字符串，中文
        private long dateMills;     // 日期毫秒数
        private int serviceId;

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public long getDateMills() {
            return dateMills;
        }

        public void setDateMills(long dateMills) {
            this.dateMills = dateMills;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }
    }

    public static class SelectMinNew {

        /**
         * The minutes are kept as text, not as a number.
         */
        public SelectMinNew(String minutes, int serviceId) {
            this.minutes = minutes;
            this.serviceId = serviceId;
        }

        private String minutes;
        private int serviceId;

        public String getMinutes() {
            return minutes;
        }

        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }
    }

    public static class SelectDate {
        public String date;
        public String realData;
        /**
         * The field is a boxed Boolean, but the constructor takes a primitive boolean, so a fresh
         * instance never holds null; only a later write through the public field can make it null.
         */
        public Boolean isNewYear;

        /**
         * The argument order is date, isNewYear, realData. Because date and realData are both
         * Strings, swapping them still compiles.
         */
        public SelectDate(String date, boolean isNewYear, String realData) {

            this.isNewYear = isNewYear;
            this.date = date;
            this.realData = realData;

        }

    }


    /**
     * Same shape as SelectDate; being a separate class lets a receiver tell the two selections
     * apart by type.
     */
    public static class SelectMin {
        public String date;
        public String realData;
        public Boolean isNewYear;

        public SelectMin(String date, boolean isNewYear, String realData) {

            this.isNewYear = isNewYear;
            this.date = date;
            this.realData = realData;

        }
    }


    //保存地址
    public static class SelectCityData {

        /**
         * Coordinates travel as Strings, so receivers must parse them. The constructor takes lat
         * before lng; assigning lng first does not change the result.
         */
        public SelectCityData(String addrLabel, String addrDetail, String lat, String lng, int serviceId) {
            this.lng = lng;
            this.addrLabel = addrLabel;
            this.addrDetail = addrDetail;
            this.lat = lat;
            this.serviceId = serviceId;
        }

        private String addrLabel;
        private String addrDetail;
        private String lat;
        private String lng;
        private int serviceId;

        public String getAddrLabel() {
            return addrLabel;
        }

        public void setAddrLabel(String addrLabel) {
            this.addrLabel = addrLabel;
        }

        public String getAddrDetail() {
            return addrDetail;
        }

        public void setAddrDetail(String addrDetail) {
            this.addrDetail = addrDetail;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }
    }

}

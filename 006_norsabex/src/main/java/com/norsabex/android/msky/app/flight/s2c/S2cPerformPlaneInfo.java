/*
 * Holds aircraft and seat details as nested plain data classes: general aircraft facts, a
 * footprint bean, seat groups carrying measurements, power options and comparison notes, and two
 * lists of short title/content entries. There is no logic beyond getters and setters. Each setter
 * stores the reference it is given and each getter hands it back, so lists are shared rather than
 * copied. Objects and lists that are never set stay null, and numeric fields read 0, so readers
 * must check before use.
 */
package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.AircraftFootPrintBean;
import com.braranor.android.lib.common.service.JumpParams;

import java.util.List;

public class S2cPerformPlaneInfo implements S2cParamInf
{

    /**
     * Typed with a bean from the common library; this class only stores and returns it.
     */
    private AircraftFootPrintBean aircraftFootPrint;
    //起飞现场机机位信息
    private List<SeatInfoBean> seatInfo;
    /**
     * A single object, unlike the list fields around it; it stays null until
     * setGeneralAircraftInfoMid is called.
     */
    private GeneralAircraftInfoMidBean generalAircraftInfoMid;
    /**
     * dailyBehaviorMid and aviatorAchievementMid share the element type DailyBehaviorAchievement,
     * so only the field an entry sits in tells the two groups apart.
     */
    private List<DailyBehaviorAchievement> dailyBehaviorMid;

    /**
     * Defaults to false when never set, so an object built without calling setPassenger reads as
     * false.
     */
    private boolean isPassenger;

    private List<DailyBehaviorAchievement> aviatorAchievementMid;

    private JumpParams jumpParams;
    /**
     * Plain int with no range check in this class; an unset value reads as 0, the same as an
     * explicit 0.
     */
    private int currentSeat;

    public GeneralAircraftInfoMidBean getGeneralAircraftInfoMid() {
        return generalAircraftInfoMid;
    }

    public void setGeneralAircraftInfoMid(GeneralAircraftInfoMidBean generalAircraftInfoMid) {
        this.generalAircraftInfoMid = generalAircraftInfoMid;
    }


    /**
     * Returns the stored list itself, so adding or removing items through it changes this object's
     * data; the other list getters behave the same way.
     */
    public List<DailyBehaviorAchievement> getDailyBehaviorMid() {
        return dailyBehaviorMid;
    }

    public void setDailyBehaviorMid(List<DailyBehaviorAchievement> dailyBehaviorMid) {
        this.dailyBehaviorMid = dailyBehaviorMid;
    }

    public List<DailyBehaviorAchievement> getAviatorAchievementMid() {
        return aviatorAchievementMid;
    }

    public void setAviatorAchievementMid(List<DailyBehaviorAchievement> aviatorAchievementMid) {
        this.aviatorAchievementMid = aviatorAchievementMid;
    }

    public AircraftFootPrintBean getAircraftFootPrint()
    {
        return aircraftFootPrint;
    }

    public void setAircraftFootPrint(AircraftFootPrintBean aircraftFootPrint)
    {
        this.aircraftFootPrint = aircraftFootPrint;
    }

    public List<SeatInfoBean> getSeatInfo()
    {
        return seatInfo;
    }

    public void setSeatInfo(List<SeatInfoBean> seatInfo)
    {
        this.seatInfo = seatInfo;
    }


    public JumpParams getJumpParams()
    {
        return jumpParams;
    }

    public void setJumpParams(JumpParams jumpParams)
    {
        this.jumpParams = jumpParams;
    }

    public int getCurrentSeat()
    {
        return currentSeat;
    }

    public void setCurrentSeat(int currentSeat)
    {
        this.currentSeat = currentSeat;
    }

    /**
     * Under the JavaBeans naming rule, the getter isPassenger() and the setter setPassenger
     * describe a property called passenger, while the field itself is named isPassenger. Renaming
     * either the field or the accessors changes which name bean-style tools see.
     */
    public boolean isPassenger() {
        return isPassenger;
    }

    public void setPassenger(boolean passenger) {
        isPassenger = passenger;
    }

    /**
     * A name/link pair kept as plain strings; nothing here parses or checks the url.
     */
    public static class PowersBean
    {
        /**
         * name : AC110V通用
         * url : norsabex://ACPower
         */

        private String name;
        private String url;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getUrl()
        {
            return url;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // 起飞现场机位信息bean start
    /////////////////////////////////////////////////////////////////////////
    public static class SeatInfoBean
    {

        /**
         * Seat measurement entries for this group; the list stays null when absent and no size is
         * enforced.
         */
        private List<SeatInfoListBean> seatInfoList;

        private List<PowersBean> powers;
        /**
         * comfortLevel defaults to 0.0f when unset. cmfrtLevelBeyondOther and cabinRank are held
         * as text and are never converted here.
         */
        private float                  comfortLevel;
        private String                 cmfrtLevelBeyondOther;
        private String                 cabinRank;
        /**
         * Any int is accepted; this class defines no named status values and does no range check.
         */
        private int status;

        public List<SeatInfoListBean> getSeatInfoList()
        {
            return seatInfoList;
        }

        public void setSeatInfoList(List<SeatInfoListBean> seatInfoList)
        {
            this.seatInfoList = seatInfoList;
        }

        public List<PowersBean> getPowers()
        {
            return powers;
        }

        public void setPowers(List<PowersBean> powers)
        {
            this.powers = powers;
        }

        public float getComfortLevel()
        {
            return comfortLevel;
        }

        public void setComfortLevel(float comfortLevel)
        {
            this.comfortLevel = comfortLevel;
        }

        public String getCmfrtLevelBeyondOther()
        {
            return cmfrtLevelBeyondOther;
        }

        public void setCmfrtLevelBeyondOther(String cmfrtLevelBeyondOther)
        {
            this.cmfrtLevelBeyondOther = cmfrtLevelBeyondOther;
        }

        public String getCabinRank()
        {
            return cabinRank;
        }

        public void setCabinRank(String cabinRank)
        {
            this.cabinRank = cabinRank;
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        /**
         * All three fields are free text with no format checks; a SeatInfoListBean refers to one
         * of these through its compare field.
         */
        public static class CompareBean
        {

            /**
             * time:"08-12
             * depDest:"济南-北京"
             * cabin:"高舱"
             *
             */

            private String time;
            private String depDest;
            private String cabin;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getDepDest() {
                return depDest;
            }

            public void setDepDest(String depDest) {
                this.depDest = depDest;
            }

            public String getCabin() {
                return cabin;
            }

            public void setCabin(String cabin) {
                this.cabin = cabin;
            }
        }

        /**
         * The four float figures each default to 0.0f when absent, and compare stays null unless
         * set, so callers must guard against both.
         */
        public static class SeatInfoListBean
        {

            private float               angle;
            private float               comfortCompare;
            private float               width;
            private float               interval;
            private CompareBean       compare;



            public float getAngle()
            {
                return angle;
            }

            public void setAngle(float angle)
            {
                this.angle = angle;
            }



            public float getWidth()
            {
                return width;
            }

            public void setWidth(float width)
            {
                this.width = width;
            }

            public float getInterval()
            {
                return interval;
            }

            public void setInterval(float interval)
            {
                this.interval = interval;
            }

            public float getComfortCompare()
            {
                return comfortCompare;
            }

            public void setComfortCompare(float comfortCompare)
            {
                this.comfortCompare = comfortCompare;
            }

            public CompareBean getCompare()
            {
                return compare;
            }

            public void setCompare(CompareBean compare)
            {
                this.compare = compare;
            }

        }
    }
    /////////////////////////////////////////////////////////////////////////
    // 飞机综合信息bean   start
    /////////////////////////////////////////////////////////////////////////

    public static class GeneralAircraftInfoMidBean{

        /**
         * average : 舒适
         * planeage : 5.00
         * aircraftSize : 中(长)体、两通道
         * seatnum : 128
         * wifi : 无
         * planetype : A321
         * regno : B-1369
         * hostNo : CA
         * hostCompany : 中国国际航空
         */

        private String average;//最新一期整体舒适度评价
        /**
         * Like seatnum, this is kept as a String even though it holds a number, so arithmetic
         * needs parsing that handles null or malformed text.
         */
        private String planeage;//机龄(单位：年)
        private String aircraftSize;//机身尺寸
        private String seatnum;//机上座位
        /**
         * Held as text, not a boolean, so callers compare string values rather than testing true
         * or false.
         */
        private String wifi;//是否wifi
        private String planetype;//机型
        private String regno;//注册号
        private String hostNo;//承运公司公司简写
        private String hostCompany;//承运公司
        /**
         * A list of strings that stays null when absent; nothing here checks the entries.
         */
        private List<String> homePageGraphs;//座位平面图

        public List<String> getHomePageGraphs() {
            return homePageGraphs;
        }

        public void setHomePageGraphs(List<String> homePageGraphs) {
            this.homePageGraphs = homePageGraphs;
        }

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }

        public String getPlaneage() {
            return planeage;
        }

        public void setPlaneage(String planeage) {
            this.planeage = planeage;
        }

        public String getAircraftSize() {
            return aircraftSize;
        }

        public void setAircraftSize(String aircraftSize) {
            this.aircraftSize = aircraftSize;
        }

        public String getSeatnum() {
            return seatnum;
        }

        public void setSeatnum(String seatnum) {
            this.seatnum = seatnum;
        }

        public String getWifi() {
            return wifi;
        }

        public void setWifi(String wifi) {
            this.wifi = wifi;
        }

        public String getPlanetype() {
            return planetype;
        }

        public void setPlanetype(String planetype) {
            this.planetype = planetype;
        }

        public String getRegno() {
            return regno;
        }

        public void setRegno(String regno) {
            this.regno = regno;
        }

        public String getHostNo() {
            return hostNo;
        }

        public void setHostNo(String hostNo) {
            this.hostNo = hostNo;
        }

        public String getHostCompany() {
            return hostCompany;
        }

        public void setHostCompany(String hostCompany) {
            this.hostCompany = hostCompany;
        }
    }

    /**
     * Three plain text fields; the outer class uses this one type for both dailyBehaviorMid and
     * aviatorAchievementMid.
     */
    public static class DailyBehaviorAchievement {
        private String addition;
        private String title;
        private String content;

        public String getAddition() {
            return addition;
        }

        public void setAddition(String addition) {
            this.addition = addition;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

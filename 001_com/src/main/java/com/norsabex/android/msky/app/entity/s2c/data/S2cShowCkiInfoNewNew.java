/*
 * Holds one check-in display response: the main passenger record, a boarding pass with its code
 * stream, deadline and instructions, the flight's travel info, the passenger's seat and ticket
 * details, the accompanying peers, and int flags with reason texts for cancel, seat change and
 * early cabin seating. The nested beans only hold values, and nothing in this class computes or
 * checks anything. Apart from mainPassengerInfo, the top-level fields have getters but no setters.
 * They can get values only from code that writes fields directly, for example by reflection.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cPassengerRecord;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class S2cShowCkiInfoNewNew implements S2cParamInf {
    /**
     * 主乘机人
     */
    private S2cPassengerRecord mainPassengerInfo;

    /**
     * Returns the stored reference as is. It is null until setMainPassengerInfo is called or the
     * field is written directly.
     */
    public S2cPassengerRecord getMainPassengerInfo() {
        return mainPassengerInfo;
    }

    public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
        this.mainPassengerInfo = mainPassengerInfo;
    }

    /**
     * No setter exists, so this stays null unless the field is written directly.
     */
    private String geographyAuthUrl;

    public String getGeographyAuthUrl() {
        return geographyAuthUrl;
    }

    /**
     * 同行人是否可以提前入座
     */
    private int isAllowedCabinSeat;

    /**
     * An int rather than a boolean, so it is 0 until filled. Callers compare it against the
     * numeric codes the response uses, not against true or false.
     */
    public int getIsAllowedCabinSeat() {
        return isAllowedCabinSeat;
    }

    /**
     * "同行人可提前入座 {0:8}" "同行人无匹配值机记录" "同行人提前入座 {0}"
     */
    private String cabinSeatButtonDesc;

    /**
     * The returned text may still hold the brace placeholders shown in the field comment, such as
     * {0} or {0:8}. Nothing in this class substitutes them.
     */
    public String getCabinSeatButtonDesc() {
        return cabinSeatButtonDesc;
    }

    /**
     * 登机牌 {"disclaimer":"免责声明文案","instructions":[],"refreshInteval":60
     * ,"bdPassCode":{
     * "count":209615,"buf":[69,109,116,86,66,79,82,48,62,1154,50,8
     * ,105,109,97,103,101,47,112,110,103,1175,8,80,78,71,rn 26,10,0,0,rn0,
     * 12,66,10,10,0,255,85,255,160,6,100,0,11,188,11,20, 255,85,255,192,13,4,0
     * ,0,0,9,1,85,85,85,85,0,rn 255,62,169,28,136,255,195,244,248,15,24,164
     * ,108,248,138,140,50,rn 34,144,123,29,101,156,121,5,204,109,124,
     * 24,73,235,255,212,53,199,202,103,188,243,15,107,rn 89,253,67,249,91,152,
     * 190,49,66,36,25,249,91,30,63,...]}} "bpDeadline":{ "time":
     * "相差时分", "desc":"距离登机结束" }
     * bpDeadline": {
     * "time": "46:09",
     * "desc": "距离登机结束"
     * }
     */
    private BoardingPassBean boardingPass;

    /**
     * Null until filled, so callers check it before reading refresh, status or code data from it.
     */
    public BoardingPassBean getBoardingPass() {
        return boardingPass;
    }

    /**
     * 登机提示信息
     */
    private String checkinAttention;

    public String getCheckinAttention() {
        return checkinAttention;
    }

    /**
     * "airline": "国航",
     * "bdGate": "",
     * "bdTime": "13:50",
     * "deptCityName": "北京",
     * "deptCode": "PEK",
     * "deptTerminal": "T3",
     * "destCityName": "杭州",
     * "destCode": "HGH",
     * "destTerminal": "T",
     * "flightDate": "2014.10.30",
     * "flightNo": "CA1999"
     */
    private CheckinTravelInfoBean checkinTravelInfo;

    public CheckinTravelInfoBean getCheckinTravelInfo() {
        return checkinTravelInfo;
    }

    /**
     * The int flags below default to 0 and the reason strings to null until filled. No getter
     * derives one value from another, so each flag and reason must be read separately.
     */
    private int isAllowedCancel;
    private int isAllowedModifySeat;

    private int isShowModifyAndCancelButton;
    private String reasonOfNotAllowedCancel;
    private String reasonOfNotAllowedModify;

    public int getIsAllowedCancel() {
        return isAllowedCancel;
    }

    public int getIsAllowedModifySeat() {
        return isAllowedModifySeat;
    }

    public int getIsShowModifyAndCancelButton() {
        return isShowModifyAndCancelButton;
    }

    /**
     * "cabin": "国航",
     * "coupon": "1",
     * "ffpLevel": "",
     * "ffpNo": "CA1999",
     * "ffpType": "C",
     * "seatNo": "13A", "tktNo": "9990001122334"
     */
    private PassengerInfoBean passengerInfo;

    /**
     * All values are strings, so numeric-looking ones such as coupon and tktNo keep any leading
     * zeros and are never parsed here.
     */
    public PassengerInfoBean getPassengerInfo() {
        return passengerInfo;
    }

    /**
     * [{ "coupon": "2", "tktNo":
     * "8888889876222"}]
     */
    private List<Peer> peerList;

    /**
     * Null until filled. Each Peer has only coupon, name and ticket number, with no seat or
     * boarding pass of its own.
     */
    public List<Peer> getPeerList() {
        return peerList;
    }

    public String getReasonOfNotAllowedCancel() {
        return reasonOfNotAllowedCancel;
    }

    public String getReasonOfNotAllowedModify() {
        return reasonOfNotAllowedModify;
    }

    /**
     * 接口地址
     */
    private String pwUrl;

    /**
     * No setter exists, so this is null unless the field is written directly.
     */
    public String getPwUrl() {
        return pwUrl;
    }

    /**
     * Boarding-pass payload: guidance flags and map points, the code as a byte stream, a refresh
     * interval, status text with color and image URL, a deadline and display instructions.
     * BpDeadline and Instruction are inner (non-static) classes, so each of their instances
     * belongs to an enclosing BoardingPassBean instance. Code outside must create one as
     * boardingPass.new BpDeadline().
     */
    public static class BoardingPassBean implements S2cParamInf {
        /**
         * 是不是支持登机引导
         */
        private int isSupport;
        /**
         * 标题
         */
        private String title;
        /**
         * 是不是支持登级引导跳转
         */
        private int isSupportMap;

        /**
         * Each MapListBean names a building, floor and source id, with its coordinates held as
         * strings. The list is null until set.
         */
        private List<MapListBean> mapList;
        /**
         * 登级引导地址
         */
        private String guideUrl;

        public int getIsSupport() {
            return isSupport;
        }

        public void setIsSupport(int isSupport) {
            this.isSupport = isSupport;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIsSupportMap() {
            return isSupportMap;
        }

        public void setIsSupportMap(int isSupportMap) {
            this.isSupportMap = isSupportMap;
        }

        public List<MapListBean> getMapList() {
            return mapList;
        }

        public void setMapList(List<MapListBean> mapList) {
            this.mapList = mapList;
        }

        /**
         * lat and lng are strings, so turning them into numbers is left to the user, and a
         * malformed value is not rejected here. floorNo is an int and stays 0 until set.
         */
        public static class MapListBean implements S2cParamInf {
            /**
             * buildingId : 125
             * floorNo : 1
             * sourceId : PEK-03
             */

            private String lat;
            private String lng;
            private String buildingId;
            private int floorNo;
            private String sourceId;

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

            public String getBuildingId() {
                return buildingId;
            }

            public void setBuildingId(String buildingId) {
                this.buildingId = buildingId;
            }

            public int getFloorNo() {
                return floorNo;
            }

            public void setFloorNo(int floorNo) {
                this.floorNo = floorNo;
            }

            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }
        }

        /**
         * Holds a count plus a list of boxed Integer values. The elements are not range-checked
         * here, so any conversion of buf to bytes must handle values outside 0 to 255.
         */
        public static class BdPassCodeBean {
            /**
             * count : 209615
             * buf : [69,109,116,86,66,79,82,48,62,1154,50,8,105,109,97,103,101,47,112,110,103]
             */

            private int count;
            private List<Integer> buf;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<Integer> getBuf() {
                return buf;
            }

            public void setBuf(List<Integer> buf) {
                this.buf = buf;
            }
        }

        /**
         * 登机牌免责声明
         */
        private String disclaimer;
        /**
         * 登机牌刷新间隔
         */
        private int refreshInteval;

        /**
         * 登机牌二维码
         */
        private ByteArrayOutputStream bdPassCode;

        /**
         * refresh: 刷新 unlock: 登机牌图片获取解锁 state: 登机牌的状态按钮
         */
        private String status;

        /**
         * The color is kept as the raw string sent and is not parsed or validated here.
         */
        private String statusColor;

        private String statusImgUrl;

        /**
         * Has public fields and no accessors, so time and desc are read directly. For example,
         * time holds text like 46:09, shown beside desc.
         */
        public class BpDeadline {
            public String time;

            public String desc;
        }

        /**
         * Public, and also returned by getBpDeadline, so callers can read or replace it either
         * way.
         */
        public BpDeadline bpDeadline;

        /**
         * Pairs an image with a list of styled text blocks. DesBlock is inner to Instruction, so
         * each block needs an Instruction instance to exist.
         */
        public class Instruction {
            public String image;

            public List<DesBlock> desBlocks;

            /**
             * One run of text with its own color string, so a single instruction line can mix
             * colors across its blocks.
             */
            public class DesBlock {
                public String text;

                public String color;
            }
        }

        private List<Instruction> instructions;

        /**
         * Unlike most fields in this bean, this int has both a getter and a setter, so outside
         * code can update it after the response is read.
         */
        public int getIsGetBpInfoSuccess() {
            return isGetBpInfoSuccess;
        }

        public void setIsGetBpInfoSuccess(int isGetBpInfoSuccess) {
            this.isGetBpInfoSuccess = isGetBpInfoSuccess;
        }

        private int isGetBpInfoSuccess;

        public List<Instruction> getInstructions() {
            return instructions;
        }

        public BpDeadline getBpDeadline() {
            return bpDeadline;
        }

        public String getDisclaimer() {
            return disclaimer;
        }

        public String getStatusImgUrl() {
            return statusImgUrl;
        }

        /**
         * Returns the stream object itself, not a copy. A caller that writes to it or resets it
         * changes what every other holder sees. toByteArray gives a separate copy of the bytes.
         */
        public ByteArrayOutputStream getBdPassCode() {
            return bdPassCode;
        }

        public void setBdPassCode(ByteArrayOutputStream bdPassCode) {
            this.bdPassCode = bdPassCode;
        }


        /**
         * Returns the value as sent. The field comment's example is 60, and this class fixes no
         * unit. It is 0 until set.
         */
        public int getRefreshInteval() {
            return refreshInteval;
        }

        /**
         * One of the values listed on the field, such as refresh or unlock. It is returned
         * unchecked, so an unexpected string passes straight through.
         */
        public String getStatus() {
            return status;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getGuideUrl() {
            return guideUrl;
        }

        public void setGuideUrl(String guideUrl) {
            this.guideUrl = guideUrl;
        }
    }

    /**
     * Flight and airport details as strings, each with a getter and setter. Nothing is validated,
     * so an empty bdGate, as in the example, is passed on unchanged.
     */
    public static class CheckinTravelInfoBean {
        /**
         * deptCityName 起飞城市名称
         */
        private String deptCityName;

        public String getDeptCityName() {
            return deptCityName;
        }

        public void setDeptCityName(String deptCityName) {
            this.deptCityName = deptCityName;
        }

        /**
         * airline 航空公司名称
         */
        private String airline;
        /**
         * bdGate 登机口
         */
        private String bdGate;
        /**
         * bdTime 登机时间
         */
        private String bdTime;
        /**
         * deptCode 起飞城市代码
         */
        private String deptCode;
        /**
         * deptTerminal 起飞航站楼
         */
        private String deptTerminal;
        /**
         * destCityName 目的地城市
         */
        private String destCityName;
        /**
         * destCode 目的地城市代码
         */
        private String destCode;
        /**
         * destTerminal 目的地航站楼
         */
        private String destTerminal;
        /**
         * flightDate 航班日期
         */
        private String flightDate;
        /**
         * flightNo 航班号
         */
        private String flightNo;

        public String getAirline() {
            return airline;
        }

        public void setAirline(String airline) {
            this.airline = airline;
        }

        public String getBdGate() {
            return bdGate;
        }

        public void setBdGate(String bdGate) {
            this.bdGate = bdGate;
        }

        public String getBdTime() {
            return bdTime;
        }

        public void setBdTime(String bdTime) {
            this.bdTime = bdTime;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public String getDeptTerminal() {
            return deptTerminal;
        }

        public void setDeptTerminal(String deptTerminal) {
            this.deptTerminal = deptTerminal;
        }

        public String getDestCityName() {
            return destCityName;
        }

        public void setDestCityName(String destCityName) {
            this.destCityName = destCityName;
        }

        public String getDestCode() {
            return destCode;
        }

        public void setDestCode(String destCode) {
            this.destCode = destCode;
        }

        public String getDestTerminal() {
            return destTerminal;
        }

        public void setDestTerminal(String destTerminal) {
            this.destTerminal = destTerminal;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }
    }

    /**
     * Cabin, coupon, frequent-flyer fields, name, seat and ticket number, all kept as strings with
     * plain accessors.
     */
    public static class PassengerInfoBean {
        /**
         * cabin 舱位
         */
        private String cabin;
        /**
         * coupon 顺序号
         */
        private String coupon;
        /**
         * ffpLevel fp级别
         */
        private String ffpLevel;
        /**
         * ffpNo fp卡号
         */
        private String ffpNo;
        /**
         * ffpType fp卡类型
         */
        private String ffpType;
        /**
         * passengerName 乘机人
         */
        private String passengerName;
        /**
         * seatNo 座位号
         */
        private String seatNo;
        /**
         * tktNo 客票号
         */
        private String tktNo;

        public String getCabin() {
            return cabin;
        }

        public void setCabin(String cabin) {
            this.cabin = cabin;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getFfpLevel() {
            return ffpLevel;
        }

        public void setFfpLevel(String ffpLevel) {
            this.ffpLevel = ffpLevel;
        }

        public String getFfpNo() {
            return ffpNo;
        }

        public void setFfpNo(String ffpNo) {
            this.ffpNo = ffpNo;
        }

        public String getFfpType() {
            return ffpType;
        }

        public void setFfpType(String ffpType) {
            this.ffpType = ffpType;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public String getTktNo() {
            return tktNo;
        }

        public void setTktNo(String tktNo) {
            this.tktNo = tktNo;
        }
    }

    /**
     * An accompanying passenger in peerList. tktNo is a string, so a value like 8888889876222,
     * which is larger than an int can hold, is stored without overflow.
     */
    public static class Peer {
        /**
         * coupon : 2
         * tktNo : 8888889876222
         */

        private String coupon;
        private String passengerName;
        private String tktNo;

        public String getCoupon() {
            return coupon;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public String getTktNo() {
            return tktNo;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public void setTktNo(String tktNo) {
            this.tktNo = tktNo;
        }
    }
}

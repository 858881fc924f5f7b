/*
 * Holds the defaults and display lists for a flight ticket search page: departure and destination
 * codes, names, city names and dates, a default cabin class and the list of cabin classes, child
 * and infant flags, banners, and route lists that are either flat or grouped by province. Each
 * wire field carries a protostuff @Tag number, and the nested beans follow the same scheme. Two
 * banner accessors do extra work on each call: they use Gson to parse a JSON string, or to reshape
 * a loose map, into typed objects. RouteListBean also carries transient display state, so a
 * multi-item list adapter can tell title rows from content rows.
 */
package com.norsabex.android.msky.ticket.s2c;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class S2cHomeSearch {

    @Tag(1)
    private String tip;
    @Tag(2)
    private boolean supportInfant;
    @Tag(3)
    private boolean supportChild;
    @Tag(4)
    private String childTicketUrl;
    @Tag(5)
    private String defaultDeptCode;
    @Tag(6)
    private String defaultDestCode;
    @Tag(7)
    private String defaultDeptName;
    @Tag(8)
    private String defaultDestName;
    @Tag(9)
    private String defaultDeptCityName;//最近
    @Tag(10)
    private String defaultDestCityName;//最近
    /**
     * The code is a boxed Integer, so it stays null when nothing sets it. Callers that unbox it
     * into an int must check for null first, or they get a NullPointerException.
     */
    @Tag(11)
    private Integer errCode;
    @Tag(12)
    private String errMsg;
    @Tag(13)
    private List<BigCabinTypeBean> bigCabinType;
    @Tag(14)
    private String defaultDeptDate;
    /**
     * The default cabin is decoded as an object of its own, not as a reference into bigCabinType.
     * BigCabinTypeBean does not override equals, so finding the default inside that list means
     * comparing a field such as cabinCode, not using identity or equals.
     */
    @Tag(15)
    private BigCabinTypeBean defaultBigCabin;
    @Tag(16)
    private String defaultReturnDate;
    @Tag(17)
    private List<BannerBean> banner;
    @Tag(18)
    private List<RouteListBean> routeList;      //机票特惠, 活动banner
    @Tag(19)
    private List<RouteListBean> placeRouteList; //最近访问
    @Tag(20)
    private List<RouteListBean> popularRouteList; //热门机场
    @Tag(21)
    private List<ProviceListBean> provinceList;   //特惠路线

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isSupportInfant() {
        return supportInfant;
    }

    public void setSupportInfant(boolean supportInfant) {
        this.supportInfant = supportInfant;
    }

    public boolean isSupportChild() {
        return supportChild;
    }

    public void setSupportChild(boolean supportChild) {
        this.supportChild = supportChild;
    }


    public String getDefaultDestCode() {
        return defaultDestCode;
    }

    public void setDefaultDestCode(String defaultDestCode) {
        this.defaultDestCode = defaultDestCode;
    }

    public String getDefaultDeptCode() {
        return defaultDeptCode;
    }

    public void setDefaultDeptCode(String defaultDeptCode) {
        this.defaultDeptCode = defaultDeptCode;
    }

    /**
     * 最近出发机场
     *
     * @return
     */

    public String getDefaultDeptName() {
        return defaultDeptName;
    }

    public void setDefaultDeptName(String defaultDeptName) {
        this.defaultDeptName = defaultDeptName;
    }

    /**
     * 最近到达机场
     *
     * @return
     */

    public String getDefaultDestName() {

        return defaultDestName;
    }

    public void setDefaultDestName(String defaultDestName) {
        this.defaultDestName = defaultDestName;
    }

    /**
     * 最近到达城市
     *
     * @return
     */
    public String getDefaultDestCityName() {
        return defaultDestCityName;
    }

    public void setDefaultDestCityName(String defaultDestCityName) {
        this.defaultDestCityName = defaultDestCityName;
    }

    /**
     * 最近出发城市
     *
     * @return
     */
    public String getDefaultDeptCityName() {
        return defaultDeptCityName;
    }

    public void setDefaultDeptCityName(String defaultDeptCityName) {
        this.defaultDeptCityName = defaultDeptCityName;
    }

    /**
     * 儿童机票购买须知链接
     *
     * @return
     */
    public String getChildTicketUrl() {
        return childTicketUrl;
    }

    public void setChildTicketUrl(String childTicketUrl) {
        this.childTicketUrl = childTicketUrl;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public List<BigCabinTypeBean> getBigCabinType() {
        return bigCabinType;
    }

    public void setBigCabinType(List<BigCabinTypeBean> bigCabinType) {
        this.bigCabinType = bigCabinType;
    }

    public String getDefaultReturnDate() {
        return defaultReturnDate;
    }

    public void setDefaultReturnDate(String defaultReturnDate) {
        this.defaultReturnDate = defaultReturnDate;
    }

    public BigCabinTypeBean getDefaultBigCabin() {
        return defaultBigCabin;
    }

    public void setDefaultBigCabin(BigCabinTypeBean defaultBigCabin) {
        this.defaultBigCabin = defaultBigCabin;
    }

    /**
     * 出发日期
     *
     * @return
     */
    public String getDefaultDeptDate() {
        return defaultDeptDate;
    }

    public void setDefaultDeptDate(String defaultDeptDate) {
        this.defaultDeptDate = defaultDeptDate;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }


    public List<ProviceListBean> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ProviceListBean> provinceList) {
        this.provinceList = provinceList;
    }

    /**
     * Represents one cabin class as a display name and a code. The code is kept as a String, even
     * where the sample value is a digit, so compare it as text.
     */
    public static class BigCabinTypeBean {
        /**
         * cabinName : 经济舱
         * cabinCode : 0
         */
        @Tag(1)
        private String cabinName;
        @Tag(2)
        private String cabinCode;

        /**
         * The no-argument constructor stays alongside the two-argument one so that
         * reflection-based deserializers such as Gson can create an instance and then fill its
         * fields.
         */
        public BigCabinTypeBean() {
        }

        public BigCabinTypeBean(String cabinName, String cabinCode) {
            this.cabinName = cabinName;
            this.cabinCode = cabinCode;
        }

        public String getCabinName() {
            return cabinName;
        }

        public void setCabinName(String cabinName) {
            this.cabinName = cabinName;
        }

        public String getCabinCode() {
            return cabinCode;
        }

        public void setCabinCode(String cabinCode) {
            this.cabinCode = cabinCode;
        }

        /**
         * Only the cabin name is returned, so anything that shows this object through string
         * conversion shows the name alone. A bean with a null name converts to the text "null".
         */
        @Override
        public String toString() {
            return cabinName;
        }
    }

    public List<RouteListBean> getPopularRouteList() {
        return popularRouteList;
    }

    public void setPopularRouteList(List<RouteListBean> popularRouteList) {
        this.popularRouteList = popularRouteList;
    }

    public List<RouteListBean> getPlaceRouteList() {
        return placeRouteList;
    }

    public void setPlaceRouteList(List<RouteListBean> placeRouteList) {
        this.placeRouteList = placeRouteList;
    }

    /**
     * Represents a banner whose jump target arrives as a raw JSON string in jumpParams. It becomes
     * a JumpParamsBean only when getJumpParams is called.
     */
    public static class BannerBean {

        @Tag(1)
        private String imgUrl;
        @Tag(2)
        private String imgUrl_ipx;
        @Tag(3)
        private String jumpParams;
        @Tag(4)
        private String title;

        /**
         * This field is transient, so Gson and Java serialization skip it. It only holds the
         * result of the most recent successful parse in getJumpParams.
         */
        private transient JumpParamsBean _jumpParams;

        public String getImgUrl_ipx() {
            return imgUrl_ipx;
        }


        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Builds a new Gson and parses jumpParams again on every call, so a hot list binding
         * repeats that work for each row. If the string is {"jumpPage":"x","pm":{"url":"u"}}, the
         * result has jumpPage "x", and calling getPm on it returns a PmBean whose url is "u".
         */
        public JumpParamsBean getJumpParams() {
            // When jumpParams is null, no parsing happens and the method returns whatever
            // _jumpParams already holds, which is null on a fresh bean.
            if (jumpParams != null) {
                Gson gson = new Gson();
                try {
                    _jumpParams = gson.fromJson(jumpParams, JumpParamsBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
            return _jumpParams;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        /**
         * Represents the decoded form of the banner jump string: a page name and a loose key-value
         * map pm. Of that map, getPm reads only the url entry.
         */
        public static class JumpParamsBean {

            @Tag(1)
            private String jumpPage;

            public String getJumpPage() {
                return jumpPage;
            }

            public void setJumpPage(String jumpPage) {
                this.jumpPage = jumpPage;
            }

            @Tag(2)
            private Map<String, Object> pm;
            /**
             * This field is transient, so it is never encoded. It caches the PmBean built by the
             * latest getPm call.
             */
            private transient PmBean _pm;

            /**
             * Turns the untyped map back into a JSON string and then parses that string as a
             * PmBean, so only a key named url is kept; Gson ignores unknown keys. For example,
             * {"url":"u","id":3} becomes a PmBean with url "u". When pm is null, the cached _pm is
             * returned unchanged.
             */
            public PmBean getPm() {
                if (pm != null) {
                    String result = new Gson().toJson(pm);
                    if (result != null) {
                        _pm = new Gson().fromJson(result, PmBean.class);
                    }
                }
                return _pm;
            }

            public static class PmBean {

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

            }
        }
    }


    /**
     * Represents one route card, used both by the flat route lists and by each province's list. It
     * holds codes and names for both ends, a price string and its description, dates, a seats
     * string, a jump page with its pm string, and an image. It implements MultiItemEntity so an
     * adapter can mix row kinds, and Serializable so it can be written with Java serialization.
     */
    public static class RouteListBean implements MultiItemEntity, Serializable {
        /**
         * These are the values for disPlayType. Because an int field defaults to 0, a bean that
         * was never given a type reports CONTENT from getItemType.
         */
        public static final int TITLE = 1;
        public static final int CONTENT = 0;
        /**
         * destName : 杭州
         * price : 100
         * deptName : 杭州
         * deptCode : HGH
         * destCode : TKJ
         */
        @Tag(1)
        private String price;
        @Tag(2)
        private String priceDesc;
        @Tag(3)
        private String deptCode;
        @Tag(4)
        private String destCode;
        @Tag(5)
        private String deptName;
        @Tag(6)
        private String destName;
        /**
         * Gson reads and writes this field under its own name, isRoundTrip, not under the
         * bean-style property name that the setter implies.
         */
        @Tag(7)
        private boolean isRoundTrip;
        @Tag(8)
        private String seats;
        @Tag(9)
        private String jumpPage;
        /**
         * Unlike JumpParamsBean.pm, this pm is kept as an unparsed String, and nothing in this
         * class converts it.
         */
        @Tag(10)
        private String pm;
        @Tag(11)
        private String deptDate;
        @Tag(12)
        private String returnDate;
        @Tag(13)
        private String imgUrl;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDestName() {
            return destName;
        }

        public void setDestName(String destName) {
            this.destName = destName;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public boolean isRoundTrip() {
            return isRoundTrip;
        }

        public void setRoundTrip(boolean roundTrip) {
            isRoundTrip = roundTrip;
        }

        public String getDestCode() {
            return destCode;
        }

        public void setDestCode(String destCode) {
            this.destCode = destCode;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public String getSeats() {
            return seats;
        }

        public void setSeats(String seats) {
            this.seats = seats;
        }

        public String getPm() {
            return pm;
        }

        public void setPm(String pm) {
            this.pm = pm;
        }

        public String getJumpPage() {
            return jumpPage;
        }

        public void setJumpPage(String jumpPage) {
            this.jumpPage = jumpPage;
        }

        public String getReturnDate() {
            return returnDate;
        }

        public void setReturnDate(String returnDate) {
            this.returnDate = returnDate;
        }

        public String getDeptDate() {
            return deptDate;
        }

        public void setDeptDate(String deptDate) {
            this.deptDate = deptDate;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Both display fields are transient, so neither protostuff nor Gson nor Java serialization
         * carries them. After any round trip, title comes back null and disPlayType comes back 0
         * until they are set again.
         */
        private transient String title;
        private transient int disPlayType;

        public int getDisPlayType() {
            return disPlayType;
        }

        public void setDisPlayType(int disPlayType) {
            this.disPlayType = disPlayType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Hands disPlayType to the multi-item adapter as the row's view type, so setDisPlayType
         * must be called before the list binds if a row should render as TITLE.
         */
        @Override
        public int getItemType() {
            return disPlayType;
        }

    }


    /**
     * Groups route cards under a province name. Its entries are the same RouteListBean type, so
     * after decoding their transient display fields start empty, just like those in the flat
     * lists.
     */
    public static class ProviceListBean {
        /** provinceName : 安徽
         provinceRouteList : [{"destName":"深圳","price":"4000","deptName":"广州","deptCode":"CAN","destCode":"SZX"},{"destName":"深圳","price":"5000","deptName":"广州","deptCode":"CAN","destCode":"SZX"},{"destName":"深圳","price":"9900","deptName":"广州","deptCode":"CAN","destCode":"SZX"},{"destName":"深圳","price":"4000","deptName":"广州","deptCode":"CAN","destCode":"SZX"},{"destName":"深圳","price":"5000","deptName":"广州","deptCode":"CAN","destCode":"SZX"},{"destName":"深圳","price":"9900","deptName":"广州","deptCode":"CAN","destCode":"SZX"}]
         */

        @Tag(1)
        private String provinceName;
        @Tag(2)
        private List<RouteListBean> provinceRouteList;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public List<RouteListBean> getProvinceRouteList() {
            return provinceRouteList;
        }

        public void setProvinceRouteList(List<RouteListBean> provinceRouteList) {
            this.provinceRouteList = provinceRouteList;
        }

    }
}

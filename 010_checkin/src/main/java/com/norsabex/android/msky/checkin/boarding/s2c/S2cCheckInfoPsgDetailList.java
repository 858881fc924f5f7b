/*
 * Carries the data for a passenger detail and edit screen: a map of form-field descriptions,
 * document type options, member types, activity entries, ids, a token, a result code and message,
 * a member type and number, and display texts. RequireListBean describes one form row. Its type
 * value is returned by getItemType, which the MultiItemEntity interface uses to pick a TITLE or
 * CONTENT row layout. FfpTypeListBean pairs a member type code with its label. Every field in all
 * three classes has a plain getter and setter, and nothing validates the values.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;

import java.util.List;
import java.util.Map;

/**
 * 获取姓名列表和编辑乘机人S2c
 */
public class S2cCheckInfoPsgDetailList implements S2cParamInf {

    /**
     * Keyed by String, with one RequireListBean per entry. The Map interface promises no order, so
     * a list built from it needs its own ordering.
     */
    private Map<String, RequireListBean> requireMap;
    /**
     * Top-level document type options, kept separate from the per-row pTravelTypeOptions in
     * RequireListBean; nothing here copies one into the other.
     */
    private List<CheckinInterActivityInfo.TravelTypeOptionsBean> sTravelTypeOptions;
    /**
     * Member type choices. ffpType below is a separate plain string that the class does not check
     * against this list.
     */
    private List<FfpTypeListBean> ffpTypeList;
    private List<CheckinInterActivityInfo> activityInfoList;
    /** 活动id */
    private String airActivityId;
    private String airline;
    /**
     * Opaque string kept and returned as-is; the class never builds or checks it.
     */
    private String token;

    /***
     * 返回码， 10000/0/1成功,20000参数问题，30000业务逻辑错误
     */
    private int errCode;
    /***
     * 返回信息
     */
    private String errMsg;

    private String ffpType;
    private String ffpNo;
    /**
     * API图标字段信息
     */
    private String apiInfo;

    private String disclaimer;

    /**
     * Stays false unless setBackRefresh(true) is called.
     */
    private boolean backRefresh;//是否返回刷新

    public List<CheckinInterActivityInfo> getActivityInfoList() {
        return activityInfoList;
    }

    public boolean isBackRefresh() {
        return backRefresh;
    }

    public void setBackRefresh(boolean backRefresh) {
        this.backRefresh = backRefresh;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setActivityInfoList(List<CheckinInterActivityInfo> activityInfoList) {
        this.activityInfoList = activityInfoList;
    }

    public String getAirActivityId() {
        return airActivityId;
    }

    public void setAirActivityId(String airActivityId) {
        this.airActivityId = airActivityId;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public Map<String, RequireListBean> getRequireMap() {
        return requireMap;
    }

    public void setRequireMap(Map<String, RequireListBean> requireMap) {
        this.requireMap = requireMap;
    }

    public List<CheckinInterActivityInfo.TravelTypeOptionsBean> getsTravelTypeOptions() {
        return sTravelTypeOptions;
    }

    public void setsTravelTypeOptions(List<CheckinInterActivityInfo.TravelTypeOptionsBean> sTravelTypeOptions) {
        this.sTravelTypeOptions = sTravelTypeOptions;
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

    public List<FfpTypeListBean> getFfpTypeList() {
        return ffpTypeList;
    }

    public void setFfpTypeList(List<FfpTypeListBean> ffpTypeList) {
        this.ffpTypeList = ffpTypeList;
    }

    public String getApiInfo() {
        return apiInfo;
    }

    public void setApiInfo(String apiInfo) {
        this.apiInfo = apiInfo;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    /**
     * One row of the detail form. Because getItemType returns the type value, a row with type 1 is
     * a TITLE row and a row with type 0 is a CONTENT (edit box) row. A bean whose type is never
     * set keeps Java's default of 0 and is treated as CONTENT.
     */
    public static class RequireListBean implements MultiItemEntity {

        //非编辑框类型
        public static final int TITLE = 1;
        //编辑框类型
        public static final int CONTENT = 0;
        //证件类型
        private List<CheckinInterActivityInfo.TravelTypeOptionsBean> pTravelTypeOptions;
        /**
         * fieldName : phoneNumber
         * cnName : 国内手机号
         * isEditable : true
         * isIncluded : false
         */

        private String cnName;
        private String hint;
        private String fieldName;
        /**
         * Both booleans default to false, so a row reads as not editable and not included until
         * set.
         */
        private boolean isEditable;
        private boolean isIncluded;

        //非相同字段比较返回的tag
        private String multipleTag;
        //默认值
        private String defaultValue;

        /**
         * 1、性别  2、国籍 3、证件类型 4、证件有效期
         * 5、出生日期 6、手机号码 7、旅客类型 8、收件邮箱
         */
        private String titleName;

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isIsEditable() {
            return isEditable;
        }

        public void setIsEditable(boolean isEditable) {
            this.isEditable = isEditable;
        }

        public boolean isIsIncluded() {
            return isIncluded;
        }

        public void setIsIncluded(boolean isIncluded) {
            this.isIncluded = isIncluded;
        }

        //不同的类型 标示
        private int type;

        /**
         * setType writes the one value returned by both getType and getItemType, so the two
         * getters always agree.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Free text; the class does not map it to the numbered list on the field or check it.
         */
        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getMultipleTag() {
            return multipleTag;
        }

        public void setMultipleTag(String multipleTag) {
            this.multipleTag = multipleTag;
        }

        public List<CheckinInterActivityInfo.TravelTypeOptionsBean> getpTravelTypeOptions() {
            return pTravelTypeOptions;
        }

        public void setpTravelTypeOptions(List<CheckinInterActivityInfo.TravelTypeOptionsBean> pTravelTypeOptions) {
            this.pTravelTypeOptions = pTravelTypeOptions;
        }

        /**
         * Returns type unchanged, so any value other than TITLE or CONTENT reaches the adapter
         * as-is.
         */
        @Override
        public int getItemType() {
            return type;
        }

    }

    /**
     * Pairs a member type code with its display label. Both are plain strings with no link to the
     * outer ffpType or ffpNo.
     */
    public static class FfpTypeListBean {
        /**
         * ffpType : CA2254
         * ffpTypeLabel : Phoenix Miles（凤凰知音）会员号
         */
        private String ffpType;
        private String ffpTypeLabel;

        public String getFfpType() {
            return ffpType;
        }

        public void setFfpType(String ffpType) {
            this.ffpType = ffpType;
        }

        public String getFfpTypeLabel() {
            return ffpTypeLabel;
        }

        public void setFfpTypeLabel(String ffpTypeLabel) {
            this.ffpTypeLabel = ffpTypeLabel;
        }
    }
}

/*
 * Holds passenger detail data: a map of RequireListBean entries, travel-type options, a list of
 * CheckinInterActivityInfo, frequent-flyer fields with a list of selectable types, and error,
 * apiInfo and disclaimer values. RequireListBean implements MultiItemEntity from the
 * BaseRecyclerViewAdapterHelper library, so its type value, 0 for CONTENT or 1 for TITLE, is what
 * a multi-item adapter reads to choose a layout per entry. Everything else is plain getters and
 * setters with no checks between fields.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import java.util.Map;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;

/**
 * Both nested classes are static, so they can be built without an instance of this class; only the
 * outer class implements S2cParamInf.
 */
public class S2cCheckInfoPsgDetailList implements S2cParamInf {


    /**
     * 陪同儿童需填写的信息
     */
    private Map<String, RequireListBean> requireMap;
    /**
     * 陪同儿童需选择的信息
     */
    private List<CheckinInterActivityInfo.TravelTypeOptionsBean> sTravelTypeOptions;

    /**
     * 主旅客需填写的信息
     */
    private List<CheckinInterActivityInfo> activityInfoList;

    /**
     * 预办理活动id
     */
    private String airActivityId;
    /**
     * 提交返回错误码
     */
    private int errCode;
    /**
     * 错误信息
     */
    private String errMsg;

    /**
     * 常旅客卡号
     */
    private String ffpNo;
    /***
     *常旅客类型
     */
    private String ffpType;

    /**
     * 常旅客列表
     */
    private List<FfpTypeListBean> ffpTypeList;


    /**
     * 运营商授权返回信息
     */
    private String apiInfo;
    /**
     * 提醒语（判断活动得到的）
     */
    private String disclaimer;

    /**
     * One entry per field or heading; setType accepts any int, and the two constants below are the
     * only values this class names.
     */
    public static class RequireListBean implements MultiItemEntity {
        /**
         * A default-constructed item has type 0, so getItemType returns 0 and it counts as CONTENT
         * until setType(TITLE) changes it to 1.
         */
        public static final int CONTENT = 0;
        public static final int TITLE = 1;
        /**
         * 中文名称
         */
        private String cnName;
        /**
         * 默认值
         */
        private String defaultValue;
        /**
         * 字段名称
         */
        private String fieldName;
        /**
         * 是否可编辑
         */
        private boolean isEditable;
        /**
         * 是否包含
         */
        private boolean isIncluded;
        /**
         * 类型（0：内容，1：标题）
         */
        private int type;
        /**
         * 标题名
         */
        private String titleName;
        /**
         * 提示
         */
        private String hint;
        /**
         * 复选标签
         */
        private String multipleTag;
        /**
         * Same element type as the outer sTravelTypeOptions but held per item; nothing copies one
         * list into the other.
         */
        private List<CheckinInterActivityInfo.TravelTypeOptionsBean> pTravelTypeOptions;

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

        /**
         * Under JavaBeans naming, isIsEditable and setIsEditable both map to a property called
         * isEditable, matching the field; renaming either one alone breaks that pairing.
         */
        public boolean isIsEditable() {
            return isEditable;
        }

        public void setIsEditable(boolean isEditable) {
            this.isEditable = isEditable;
        }

        /**
         * Same naming pattern as isIsEditable, giving a property called isIncluded; the default is
         * false.
         */
        public boolean isIsIncluded() {
            return isIncluded;
        }

        public void setIsIncluded(boolean isIncluded) {
            this.isIncluded = isIncluded;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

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
         * Returns the raw type field with no range check, so a value other than 0 or 1 reaches the
         * adapter unchanged.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }


    /**
     * 常旅客类型
     */
    public static class FfpTypeListBean {

        /**
         * ffpType and ffpTypeLabel travel together in one entry; nothing in this class checks that
         * the outer ffpType appears among these entries.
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

    public List<CheckinInterActivityInfo> getActivityInfoList() {
        return activityInfoList;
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

    /**
     * An int here, whereas S2cCheckInfo keeps errCode as a long; it reads 0 until set.
     */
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

    /**
     * Keys are plain strings chosen by whatever fills the map; the getter returns the stored map
     * itself, so iteration order depends on the Map implementation supplied.
     */
    public Map<String, RequireListBean> getRequireMap() {
        return requireMap;
    }

    public void setRequireMap(Map<String, RequireListBean> requireMap) {
        this.requireMap = requireMap;
    }

    /**
     * getsTravelTypeOptions and setsTravelTypeOptions follow the field name with its lower-case s,
     * so name-based mapping must use that form.
     */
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

    /**
     * apiInfo and disclaimer are plain strings returned as stored, null until set.
     */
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
}

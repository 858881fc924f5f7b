/*
 * Holds the response that describes a passenger-detail form: activity info, an error code and
 * message, a map of required fields, travel-type options, frequent-flyer data, API info and
 * disclaimer text. Each required field is a RequireListBean keyed by a string. Through the
 * MultiItemEntity interface, its type decides whether a list adapter draws it as a content row or
 * a title row. Travel-type options appear once for the whole response and again per field, and the
 * two lists are stored separately. Every accessor stores or returns references as given.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import java.util.Map;

public class S2cCheckInfoPsgDetailList implements S2cParamInf {

    private List<CheckinInterActivityInfo> activityInfoList;
    private String airActivityId;
    /**
     * Defaults to 0 when absent; together with errMsg it carries an error outcome beside the data
     * fields.
     */
    private int errCode;
    private String errMsg;
    //如果这个map中存在某个key时，表示需要让旅客填写这个字段的信息
    private Map<String, RequireListBean> requireMap;

    /**
     * Response-level travel-type options. Each RequireListBean holds its own pTravelTypeOptions,
     * and nothing here links the two lists.
     */
    private List<CheckinInterActivityInfo.TravelTypeOptionsBean> sTravelTypeOptions;

    /*没有登录才用到的*/
    private String ffpNo;
    private String ffpType;

    private List<FfpTypeListBean> ffpTypeList;
    private String apiInfo;
    private String disclaimer;

    /**
     * A frequent-flyer type code and the label to show for it. Both stay null until set, and no
     * check ties ffpType here to the outer class's ffpType field.
     */
    public static class FfpTypeListBean {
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
     * Returns the stored map itself, or null if none was set, so callers must handle null before
     * looking up keys.
     */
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
     * Describes one form field: its field name, display name, default value, hint, title, whether
     * it is editable and included, and its row type. Implementing MultiItemEntity lets an adapter
     * from the BaseRecyclerViewAdapterHelper library choose a layout for each item from
     * getItemType.
     */
    public static class RequireListBean implements MultiItemEntity {
        /**
         * Row types returned by getItemType; since type starts at 0, an item whose type was never
         * set counts as CONTENT.
         */
        public static final int CONTENT = 0;
        public static final int TITLE = 1;

        /**
         * cnName : 英文名
         * defaultValue :
         * isEditable : false
         * isIncluded : true
         * fieldName : firstName
         */
        private String cnName;
        private String defaultValue;
        private String fieldName;
        /**
         * Boolean fields default to false, so an item with no values set is neither editable nor
         * included; the accessors are named isIsEditable and isIsIncluded.
         */
        private boolean isEditable;
        private boolean isIncluded;
        private String titleName;
        private String hint;
        /**
         * Drives getItemType directly, with no check that it equals CONTENT or TITLE.
         */
        private int type;
        private String multipleTag;
        /**
         * Per-field travel-type options, separate from the response-level sTravelTypeOptions.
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

        public void setpTravelTypeOptions(List<CheckinInterActivityInfo.TravelTypeOptionsBean>
                                                  pTravelTypeOptions) {
            this.pTravelTypeOptions = pTravelTypeOptions;
        }

        /**
         * Returns the raw type field, so setting type to TITLE (1) makes the adapter treat the
         * item as a title row, and 0 makes it a content row.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }
}

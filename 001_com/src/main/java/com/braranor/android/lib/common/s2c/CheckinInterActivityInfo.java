package com.braranor.android.lib.common.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * One segment of an international check-in (an "activity"): flight number, departure and
 * arrival codes, segment id, the tag that groups segments filled in together (multipleTag), and
 * the primary travel document asked for on it.
 */
public class CheckinInterActivityInfo implements Serializable {
    private String flightNo;
    private String deptCode;
    private String destCode;
    private String segmentId;
    private String multipleTag;
    private TravelDoc primaryTravelDoc;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public String getMultipleTag() {
        return multipleTag;
    }

    public void setMultipleTag(String multipleTag) {
        this.multipleTag = multipleTag;
    }

    public TravelDoc getPrimaryTravelDoc() {
        return primaryTravelDoc;
    }

    public void setPrimaryTravelDoc(TravelDoc primaryTravelDoc) {
        this.primaryTravelDoc = primaryTravelDoc;
    }

    /**
     * A travel document: its type (value) and the label shown for it, the types offered, the
     * document number, the issuing country (two-letter code) and the expiry date.
     */
    public static class TravelDoc implements Serializable {
        private String type;
        private String typeLabel;
        private List<TravelTypeOptionsBean> typeOptions;
        private String travelDocNo;
        private String countryTwoCode;
        private String expiryDate;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeLabel() {
            return typeLabel;
        }

        public void setTypeLabel(String typeLabel) {
            this.typeLabel = typeLabel;
        }

        public List<TravelTypeOptionsBean> getTypeOptions() {
            return typeOptions;
        }

        public void setTypeOptions(List<TravelTypeOptionsBean> typeOptions) {
            this.typeOptions = typeOptions;
        }

        public String getTravelDocNo() {
            return travelDocNo;
        }

        public void setTravelDocNo(String travelDocNo) {
            this.travelDocNo = travelDocNo;
        }

        public String getCountryTwoCode() {
            return countryTwoCode;
        }

        public void setCountryTwoCode(String countryTwoCode) {
            this.countryTwoCode = countryTwoCode;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }
    }

    /**
     * One travel document type offered: the label shown and the value sent.
     */
    public static class TravelTypeOptionsBean implements Serializable {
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
}

package com.norsabex.android.msky.app.common.event;

import com.norsabex.android.msky.app.entity.DateSelectBean;

/**
 * Events of the check-in screens. Each nested class is its own type, so subscribers tell them
 * apart by class.
 */
public class EventMessages {

    /**
     * A selector screen's choice: the field it was opened for, the chosen value, and the tag of
     * the passenger (multiple-passenger forms) the field belongs to.
     */
    public static class FieldChangeEvent {
        private final String fieldName;
        private final String value;
        private final String multipleTag;

        public FieldChangeEvent(String fieldName, String value, String multipleTag) {
            this.fieldName = fieldName;
            this.value = value;
            this.multipleTag = multipleTag;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getValue() {
            return value;
        }

        public String getMultipleTag() {
            return multipleTag;
        }
    }

    /**
     * A date chosen on the date selector: the field it was opened for, the date, and the tag of
     * the passenger the field belongs to.
     */
    public static class DateSelectEvent {
        private final String fieldName;
        private final DateSelectBean date;
        private final String multipleTag;

        public DateSelectEvent(String fieldName, DateSelectBean date, String multipleTag) {
            this.fieldName = fieldName;
            this.date = date;
            this.multipleTag = multipleTag;
        }

        public String getFieldName() {
            return fieldName;
        }

        public DateSelectBean getDate() {
            return date;
        }

        public String getMultipleTag() {
            return multipleTag;
        }
    }

    /** Check-in is done: the screens of the check-in flow close. */
    public static class CloseActivityEvent {
    }
}

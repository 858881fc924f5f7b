package com.norsabex.android.msky.app.common.event;

/**
 * Events of the passenger detail page (module boarding CheckInfoPassengerDetailActivity).
 */
public class PassengerDetailEvents {

    /**
     * A field row's text was edited: its field name, the new value and the row's segment tag
     * (multipleTag; empty for rows that belong to no segment).
     */
    public static class PassengerFieldEvent {
        private final String fieldName;
        private final String value;
        private final String multipleTag;

        public PassengerFieldEvent(String fieldName, String value, String multipleTag) {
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

    /** Posted sticky before the page opens: the passenger's documents are locked. */
    public static class LockEvent {
    }
}

/*
 * Groups plain mutable holders with public fields: a name with a count, a six-value trip record,
 * and a single int wrapper. Reserved declares no members.
 */
package com.norsabex.android.msky.journey.myjourney.model;

public class MyJourneyData {
    public static class Reserved {
    }
    public static class NamedString {
        public String name;
        public int count;

        public NamedString(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }
    public static class TripRecord {
        public int id;
        public long timestamp;
        public String code;
        public String label;
        public String detail;
        public int status;

        /**
         * Each argument is stored in the field of the same name without checks, so null strings
         * are kept as given.
         */
        public TripRecord(int id, long timestamp, String code, String label,
                String detail, int status) {
            this.id = id;
            this.timestamp = timestamp;
            this.code = code;
            this.label = label;
            this.detail = detail;
            this.status = status;
        }
    }
    public static class IdHolder {
        public int value;

        public IdHolder(int value) {
            this.value = value;
        }
    }
}

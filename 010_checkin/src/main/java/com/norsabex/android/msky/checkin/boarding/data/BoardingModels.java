/*
 * Plain holders grouped as static nested classes; three carry values fixed at construction with
 * getters only, and Spacer, Divider and NullEntry have no fields, so only their type tells them
 * apart.
 */
package com.norsabex.android.msky.checkin.boarding.data;

import com.norsabex.android.msky.checkin.boarding.entity.DateSelectBean;

/**
 * Collection of lightweight models.
 */
public class BoardingModels {

  public static class TripInfo {
    private String code;
    private String name;
    private String date;

    /**
     * Arguments arrive as name, code, date, which differs from the field order, so callers must
     * pass name first.
     */
    public TripInfo(String name, String code, String date) {
      this.code = code;
      this.name = name;
      this.date = date;
    }

    public String getCode(){
      return code;
    }

    public String getName() {
      return name;
    }

    public String getDate() {
      return date;
    }
  }

  public static class FlightInfo2 {
    private String key;
    private String label;
    private String value;

    /**
     * Values are stored as given with no null checks, and none can change afterwards.
     */
    public FlightInfo2(String key, String label, String value) {
      this.key = key;
      this.label = label;
      this.value = value;
    }

    public String getKey() {
      return key;
    }

    public String getLabel() {
      return label;
    }

    public String getValue() {
      return value;
    }
  }

  public static class DateSelection {
    private DateSelectBean date;
    private String title;
    private String subtitle;

    /**
     * Takes title first and subtitle last, with the date in between.
     */
    public DateSelection(String title, DateSelectBean date, String subtitle) {
      this.date = date;
      this.title = title;
      this.subtitle = subtitle;
    }

    public DateSelectBean getDate() {
      return date;
    }

    public String getTitle() {
      return title;
    }

    public String getSubtitle() {
      return subtitle;
    }
  }

  public static class Spacer {
  }

  public static class Divider {
  }

  public static class NullEntry {
  }
}

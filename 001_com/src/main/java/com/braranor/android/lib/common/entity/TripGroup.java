package com.braranor.android.lib.common.entity;

/**
 * The header of a group in the trip and order lists: its title, a line under it (e.g. "3次") and
 * its icon.
 */
public class TripGroup {

    private String title;

    private String des;

    private int iconResId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}

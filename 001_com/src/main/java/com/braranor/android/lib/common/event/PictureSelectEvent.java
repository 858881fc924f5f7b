/*
 * Holds a picture path and whether that picture is selected, both as public fields set by the
 * constructor.
 */
package com.braranor.android.lib.common.event;

public class PictureSelectEvent {
    public static class SelectResult {
        public String path;
        public boolean isSelected;

        public SelectResult(String path, boolean isSelected) {
            this.path = path;
            this.isSelected = isSelected;
        }
    }
}

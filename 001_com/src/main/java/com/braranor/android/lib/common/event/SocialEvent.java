/*
 * Groups two label holders: a public int status for a refresh, and a public String with the text
 * of a label to add.
 */
package com.braranor.android.lib.common.event;

public class SocialEvent {

    /**
     * 刷新标签
     */
    public static class LabelRefresh {
        public int status;

        public LabelRefresh(int status) {
            this.status = status;
        }
    }

    /**
     * 增加标签
     */
    public static class LabelAdd {
        public String labelText;

        public LabelAdd(String labelText) {
            this.labelText = labelText;
        }
    }
}

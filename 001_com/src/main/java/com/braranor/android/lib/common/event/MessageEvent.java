package com.braranor.android.lib.common.event;

public class MessageEvent {
    /**
     * 跨域首页的跳转
     */
    public static class MessageJumpCrossHomePage {
        /**
         * Both values are stored unchecked; the setters let a receiver replace either one later.
         */
        public MessageJumpCrossHomePage(String jumpUrl, String pm) {
            this.jumpUrl = jumpUrl;
            this.pm = pm;
        }

        private String jumpUrl;
        private String pm;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getPm() {
            return pm;
        }

        public void setPm(String pm) {
            this.pm = pm;
        }
    }

}

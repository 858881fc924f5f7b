/*
 * Carries a chat session id and the message content. It also nests a holder for a cross home page
 * jump, with its URL and pm value.
 */
package com.braranor.android.lib.common.event;

public class MessageEvent {
    /** The chat session a new message arrived in, and the message's content (ChatDataHelper). */
    private String sessionId;
    private String content;

    /**
     * The no-argument constructor leaves both fields null, so receivers must handle a null session
     * id and null content.
     */
    public MessageEvent() {
    }

    public MessageEvent(String sessionId, String content) {
        this.sessionId = sessionId;
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    /**
     * 跨域首页的跳转
     */
    public static class MessageJumpCrossHomePage {
        public MessageJumpCrossHomePage(String jumpUrl, String pm) {
            this.jumpUrl = jumpUrl;
            this.pm = pm;
        }

        /**
         * Unlike the outer fields, these have setters, so a receiver can change them after
         * construction.
         */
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

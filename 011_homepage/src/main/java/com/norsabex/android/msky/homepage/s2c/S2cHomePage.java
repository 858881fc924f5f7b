/*
 * Holds a home-page result as plain mutable state. It has top-level values for authentication,
 * messages, a title bar, a fly-mode switch and a guide marker, plus a TemplateService tree. That
 * tree is a page holding GroupListBean sections, and each section holds its own CardListBean
 * entries. Each level carries its own weight, and groups and cards each carry their own group id.
 * All methods are getters and setters with no validation, sorting or copying, so any ordering or
 * matching by weight or id happens in calling code.
 */
package com.norsabex.android.msky.homepage.s2c;

import com.braranor.android.lib.common.entity.FlyModeParameter;

import java.util.List;

public class S2cHomePage {

    /**
     * This is a primitive int, so it reads 0 until set. The class applies no mapping to its
     * values.
     */
    private int authStatus;
    private TemplateService templateService;
    /**
     * This field has a getter but no setter, so it cannot be changed through this class's methods.
     */
    private FlyModeParameter flyModeParameter;
    private String latestMsgIcon;
    /**
     * Stored as an int rather than a boolean, so any value sent is kept as is, not only 0 and 1.
     */
    private int haveUnreadMsg;
    private String titlebar;
    private String msgIcon;
    /**
     * This is independent of flyModeParameter, and it defaults to false; nothing here makes one
     * depend on the other.
     */
    private boolean flyModeSwitch;
    private int homeGuideStatus;//首页服务引导标识

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public FlyModeParameter getFlyModeParameter() {
        return flyModeParameter;
    }

    public String getLatestMsgIcon() {
        return latestMsgIcon;
    }

    public void setLatestMsgIcon(String latestMsgIcon) {
        this.latestMsgIcon = latestMsgIcon;
    }

    public int getHaveUnreadMsg() {
        return haveUnreadMsg;
    }

    public void setHaveUnreadMsg(int haveUnreadMsg) {
        this.haveUnreadMsg = haveUnreadMsg;
    }

    public TemplateService getTemplateService() {
        return templateService;
    }

    public void setTemplateService(TemplateService templateService) {
        this.templateService = templateService;
    }

    public String getTitlebar() {
        return titlebar;
    }

    public void setTitlebar(String titlebar) {
        this.titlebar = titlebar;
    }

    public String getMsgIcon() {
        return msgIcon;
    }

    public void setMsgIcon(String msgIcon) {
        this.msgIcon = msgIcon;
    }

    public boolean isFlyModeSwitch() {
        return flyModeSwitch;
    }

    public void setFlyModeSwitch(boolean flyModeSwitch) {
        this.flyModeSwitch = flyModeSwitch;
    }

    public int getHomeGuideStatus() {
        return homeGuideStatus;
    }

    public void setHomeGuideStatus(int homeGuideStatus) {
        this.homeGuideStatus = homeGuideStatus;
    }

    /**
     * A static nested class, so it holds no reference to an S2cHomePage and can be created on its
     * own. The inner classes in S2cFlightDetail and S2cTktInfo cannot.
     */
    public static class TemplateService {

        /**
         * Reads 0 until set, like the other primitive int fields in this tree.
         */
        private int resultCode;
        private int pageId;
        private String pageName;
        /**
         * GroupListBean and CardListBean each also have a weight. Nothing here relates the three
         * levels or orders groupList by them.
         */
        private int weight;
        /**
         * The getter returns the stored list itself, which is null until set.
         */
        private List<GroupListBean> groupList;

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getPageId() {
            return pageId;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<GroupListBean> groupList) {
            this.groupList = groupList;
        }

        /**
         * Also static, so group entries can be built without a TemplateService instance.
         */
        public static class GroupListBean {

            private int groupId;
            private int groupStyle;
            /**
             * Two accessor pairs, isJump/setJump and isIsJump/setIsJump, read and write this one
             * field, so each pair sees the other's writes. For example, setJump(true) followed by
             * isIsJump() returns true.
             */
            private boolean isJump;
            private boolean cutlineSymbol;
            private int weight;
            private String title;
            /**
             * This starts as "", so getViceTitle returns a non-null value until setViceTitle is
             * passed null. The other String fields start as null.
             */
            private String viceTitle = "";
            private String targetPageId;
            private String parameter;
            private boolean hasArrow;
            private String backgroundImg;
            /**
             * With the wildcard, elements read as CardListBean, and a list of any CardListBean
             * subclass can be stored. Through this type, callers cannot add elements other than
             * null.
             */
            private List<? extends CardListBean> cardList;

            public boolean isCutlineSymbol() {
                return cutlineSymbol;
            }

            public void setCutlineSymbol(boolean cutlineSymbol) {
                this.cutlineSymbol = cutlineSymbol;
            }

            public boolean isJump() {
                return isJump;
            }

            public void setJump(boolean jump) {
                isJump = jump;
            }

            public List<? extends CardListBean> getCardList() {
                return cardList;
            }

            /**
             * The setter accepts a list of any CardListBean subtype and keeps the reference, not a
             * copy.
             */
            public void setCardList(List<? extends CardListBean> cardList) {
                this.cardList = cardList;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public int getGroupStyle() {
                return groupStyle;
            }

            public void setGroupStyle(int groupStyle) {
                this.groupStyle = groupStyle;
            }

            public boolean isIsJump() {
                return isJump;
            }

            public void setIsJump(boolean isJump) {
                this.isJump = isJump;
            }

            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getViceTitle() {
                return viceTitle;
            }

            public void setViceTitle(String viceTitle) {
                this.viceTitle = viceTitle;
            }

            public String getTargetPageId() {
                return targetPageId;
            }

            public void setTargetPageId(String targetPageId) {
                this.targetPageId = targetPageId;
            }

            public String getParameter() {
                return parameter;
            }

            public void setParameter(String parameter) {
                this.parameter = parameter;
            }

            public boolean isHasArrow() {
                return hasArrow;
            }

            public void setHasArrow(boolean hasArrow) {
                this.hasArrow = hasArrow;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            /**
             * This class is public, static and not final, so it can be subclassed. That is what
             * the wildcard on cardList admits.
             */
            public static class CardListBean {

                private int serviceId;
                private String serviceName;
                /**
                 * Typed as Object, so the caller must check the runtime type before using the
                 * payload.
                 */
                private Object jsonData;
                private int cardResultStyle;
                /**
                 * The card keeps its own group id, which is not filled from the enclosing
                 * GroupListBean. The two values can differ.
                 */
                private int groupId;
                private int weight;

                public int getServiceId() {
                    return serviceId;
                }

                public void setServiceId(int serviceId) {
                    this.serviceId = serviceId;
                }

                public String getServiceName() {
                    return serviceName;
                }

                public void setServiceName(String serviceName) {
                    this.serviceName = serviceName;
                }

                public Object getJsonData() {
                    return jsonData;
                }

                public void setJsonData(Object jsonData) {
                    this.jsonData = jsonData;
                }

                public int getCardResultStyle() {
                    return cardResultStyle;
                }

                public void setCardResultStyle(int cardResultStyle) {
                    this.cardResultStyle = cardResultStyle;
                }

                public int getGroupId() {
                    return groupId;
                }

                public void setGroupId(int groupId) {
                    this.groupId = groupId;
                }

                public int getWeight() {
                    return weight;
                }

                public void setWeight(int weight) {
                    this.weight = weight;
                }
            }
        }
    }
}

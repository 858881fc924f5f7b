package com.braranor.android.lib.common.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * A person's social home page (PersonalCenterActivity, SocialHotMapActivity, MyLabelActivity and the
 * social card): profile, tags and the heat map of airports visited. Filled from the server's answer by
 * Gson and handed between screens as a Serializable extra ("hotmapData").
 */
public class S2cPersonalCenter implements Serializable {

    private String nickName;
    private String headImage;
    private String headImageBig;
    private String occupation;
    private String introduction;
    private int gender;
    private String tagTitle;
    private String heatTitle;
    private int canAccess;
    private String noAccessDesc;
    private String privateChat;
    private String privateChatDesc;
    private List<TagListBean> tagList;
    private List<HeatMapBean> heatMap;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getHeadImageBig() {
        return headImageBig;
    }

    public void setHeadImageBig(String headImageBig) {
        this.headImageBig = headImageBig;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public String getHeatTitle() {
        return heatTitle;
    }

    public void setHeatTitle(String heatTitle) {
        this.heatTitle = heatTitle;
    }

    public int getCanAccess() {
        return canAccess;
    }

    public void setCanAccess(int canAccess) {
        this.canAccess = canAccess;
    }

    public String getNoAccessDesc() {
        return noAccessDesc;
    }

    public void setNoAccessDesc(String noAccessDesc) {
        this.noAccessDesc = noAccessDesc;
    }

    public String getPrivateChat() {
        return privateChat;
    }

    public void setPrivateChat(String privateChat) {
        this.privateChat = privateChat;
    }

    public String getPrivateChatDesc() {
        return privateChatDesc;
    }

    public void setPrivateChatDesc(String privateChatDesc) {
        this.privateChatDesc = privateChatDesc;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public List<HeatMapBean> getHeatMap() {
        return heatMap;
    }

    public void setHeatMap(List<HeatMapBean> heatMap) {
        this.heatMap = heatMap;
    }

    /** A tag on the page; tagType 2 is a tag the person wrote, tagId and timeStamp tell tags apart. */
    public static class TagListBean implements Serializable {
        private String tagContent;
        private int tagType;
        private long tagId;
        private long timeStamp;
        private int flag;

        public String getTagContent() {
            return tagContent;
        }

        public void setTagContent(String tagContent) {
            this.tagContent = tagContent;
        }

        public int getTagType() {
            return tagType;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }

        public long getTagId() {
            return tagId;
        }

        public void setTagId(long tagId) {
            this.tagId = tagId;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }

    /** One airport of the heat map and how often the person was there. */
    public static class HeatMapBean implements Serializable {
        private String airport;
        private int heat;

        public String getAirport() {
            return airport;
        }

        public void setAirport(String airport) {
            this.airport = airport;
        }

        public int getHeat() {
            return heat;
        }

        public void setHeat(int heat) {
            this.heat = heat;
        }
    }
}

/*
 * Carries one user's social profile card: int switches, name, avatar and introduction Strings, a
 * gender int, an occupation object and three lists of roles, tags and elements. The class and its
 * ElementListBean are Serializable, so a whole card can be written with Java serialization,
 * provided every object reachable through the lists and occupationItem is Serializable at run time
 * as well. Accessors only store and return references; nothing is validated, copied or derived.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cSocialCard implements S2cParamInf, Serializable {

    /**
     * The four switches and gender are ints with no allowed values defined here; one that was
     * never set reads as 0.
     */
    private int homePageSwitch;
    private int heatMapSwitch;
    private int distanceSwitch;
    private int privateChatSwitch;
    private String nickName;
    private String headUrl;
    private String headImageSmall;
    private String headImageBig;
    private String introduction;
    private int gender;
    private OccupationItem occupationItem;
    /**
     * The lists start null and are stored by reference; the setters keep the caller's list, so
     * mutating it afterwards also changes this card.
     */
    private List<RoleItem> roleList;
    /**
     * Reuses the tag bean from S2cPersonalCenter rather than a local type, so changes to that
     * class also change what this card holds and serializes.
     */
    private List<S2cPersonalCenter.TagListBean> tagList;
    private List<ElementListBean> elementList;

    public int getPrivateChatSwitch() {
        return privateChatSwitch;
    }

    public void setPrivateChatSwitch(int privateChatSwitch) {
        this.privateChatSwitch = privateChatSwitch;
    }

    public int getDistanceSwitch() {
        return distanceSwitch;
    }

    public void setDistanceSwitch(int distanceSwitch) {
        this.distanceSwitch = distanceSwitch;
    }


    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHeadImageBig() {
        return headImageBig;
    }

    public void setHeadImageBig(String headImageBig) {
        this.headImageBig = headImageBig;
    }

    public String getHeadImageSmall() {
        return headImageSmall;
    }

    public void setHeadImageSmall(String headImageSmall) {
        this.headImageSmall = headImageSmall;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }


    public int getHeatMapSwitch() {
        return heatMapSwitch;
    }

    public void setHeatMapSwitch(int heatMapSwitch) {
        this.heatMapSwitch = heatMapSwitch;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public OccupationItem getOccupationItem() {
        return occupationItem;
    }

    public void setOccupationItem(OccupationItem occupationItem) {
        this.occupationItem = occupationItem;
    }

    public List<RoleItem> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoleItem> roleList) {
        this.roleList = roleList;
    }

    public int getHomePageSwitch() {
        return homePageSwitch;
    }

    public void setHomePageSwitch(int homePageSwitch) {
        this.homePageSwitch = homePageSwitch;
    }

    public List<S2cPersonalCenter.TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<S2cPersonalCenter.TagListBean> tagList) {
        this.tagList = tagList;
    }

    public List<ElementListBean> getElementList() {
        return elementList;
    }

    public void setElementList(List<ElementListBean> elementList) {
        this.elementList = elementList;
    }

    /**
     * A fixed serialVersionUID lets streams written before a compatible class change still
     * deserialize; altering this number makes reading older streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -2646195416139083138L;
    /**
     * Declares no serialVersionUID of its own, so the JVM computes one from the class shape, and
     * adding or removing members changes it and breaks reading earlier serialized elements. It
     * implements Serializable but not S2cParamInf, unlike the outer class.
     */
    public static class ElementListBean implements Serializable {

        private long elementId;                     //元素ID
        private String elementName;                 //元素名称
        private String elementContend;              //元素内容
        private String jumpPageId;                  //跳转页面编号
        private int isAdd;                          //是否带下拉菜单

        public long getElementId() {
            return elementId;
        }

        public void setElementId(long elementId) {
            this.elementId = elementId;
        }

        public String getElementName() {
            return elementName;
        }

        public void setElementName(String elementName) {
            this.elementName = elementName;
        }

        public String getElementContend() {
            return elementContend;
        }

        public void setElementContend(String elementContend) {
            this.elementContend = elementContend;
        }

        public String getJumpPageId() {
            return jumpPageId;
        }

        public void setJumpPageId(String jumpPageId) {
            this.jumpPageId = jumpPageId;
        }

        public int getIsAdd() {
            return isAdd;
        }

        public void setIsAdd(int isAdd) {
            this.isAdd = isAdd;
        }
    }
}
